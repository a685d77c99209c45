/*
 * Fills an image grid with attached files, loading each one as a 120x120 thumbnail from the
 * server's file handler keyed by the file's id. In edit mode the grid gets one extra trailing cell
 * showing a more icon. In that mode every file cell also shows a delete button that reports its
 * position to a listener. Views are recycled through a tag holder, and the site URL is read once
 * when the adapter is built.
 */
package com.alranex.powerpms.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.alranex.powerpms.R;
import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.entity.EnclosureFileBean;
import com.alranex.powerpms.utils.ImageLoadUtlis;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传图片适配器
 */
public class GridViewEnclosureAdapter extends BaseAdapter {
    private static final String TAG = "GridViewEnclosureAdapter";
    private Context mContext;
    private List<EnclosureFileBean> list = new ArrayList<EnclosureFileBean>();
    private LayoutInflater inflater;
    private boolean isEdit = false;
    private String siteUrl="";
    private OnViewItemClickListener onItemClickListener;

    public interface OnViewItemClickListener {
        void onRemoveItemViewClick(int position);
    }

    public GridViewEnclosureAdapter(Context mContext) {
        this.mContext = mContext;
        inflater = (LayoutInflater) this.mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Read only here, so a site change after construction is not seen by this adapter.
        siteUrl = AppCurrentUser.getInstance().getSiteInfo().getSiteUrl();
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public OnViewItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnViewItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public List<EnclosureFileBean> getList() {
        return list;
    }

    /**
     * Replaces the list reference; the grid redraws only after notifyDataSetChanged.
     */
    public void setList(List<EnclosureFileBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // Edit mode adds one cell past the files: 3 files give a count of 4, with position 3 as
        // the extra cell. A null list gives 0.
        if (list != null) {
            if (!isEdit) {
                return list.size();
            } else {
                return list.size() + 1;
            }
        }
        return 0;
    }

    @Override
    public Object getItem(int arg0) {
        // Returns the position itself rather than a file entry.
        return arg0;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GirdTemp temp;
        View view = convertView;
        // New views get a holder in their tag and recycled ones reuse it, so each branch below
        // must set the delete button's visibility.
        if (view == null) {
            view = inflater.inflate(R.layout.gridview_img_item, null);
            temp = new GirdTemp();
            temp.phone_function_pic = (ImageView) view.findViewById(R.id.icon);
            temp.img_delete = (ImageView) view.findViewById(R.id.img_delete);
            view.setTag(temp);
        } else {
            temp = (GirdTemp) view.getTag();
        }
        if (isEdit) {
            // A position equal to list.size() is the extra edit cell; all lower positions are
            // files.
            if (position != list.size()) {
                temp.img_delete.setVisibility(View.VISIBLE);
                String src = siteUrl + "/PowerPlat/Control/File.ashx?action=browser&_type=ftp&_fileid="
                        + list.get(position).getId();
                ImageLoadUtlis.ImageLoad(mContext, src, temp.phone_function_pic, 120, 120, R.mipmap.img_load_in, R.mipmap.img_load_failed);
            } else {
                temp.img_delete.setVisibility(View.GONE);
                Glide.with(mContext).load(R.mipmap.icon_logo_more).into(temp.phone_function_pic);
            }
        } else {
            temp.img_delete.setVisibility(View.GONE);
            String src = siteUrl + "/PowerPlat/Control/File.ashx?action=browser&_type=ftp&_fileid="
                    + list.get(position).getId();
            ImageLoadUtlis.ImageLoad(mContext, src, temp.phone_function_pic, 120, 120, R.mipmap.img_load_in, R.mipmap.img_load_failed);

        }
        // Reattached on every bind so the lambda captures this cell's current position, not the
        // one from an earlier use of the recycled view.
        temp.img_delete.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onRemoveItemViewClick(position);
            }
        });
        return view;
    }


    private class GirdTemp {
        ImageView phone_function_pic;// 图标
        ImageView img_delete;
    }
}
