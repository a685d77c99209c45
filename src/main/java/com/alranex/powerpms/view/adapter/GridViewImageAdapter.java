/*
 * Fills an image grid from a list of image sources, each handed straight to ImageLoad as a 120x120
 * thumbnail. In edit mode a trailing add-photo cell follows the images. In that mode each image
 * cell also shows a delete button that reports its position to a listener. Cells are recycled
 * through a holder kept in the view's tag.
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
import com.alranex.powerpms.utils.ImageLoadUtlis;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传图片适配器
 */
public class GridViewImageAdapter extends BaseAdapter {
    private static final String TAG = "GridViewImageAdapter";
    private Context mContext;
    /**
     * Each entry is passed unchanged as the image source to ImageLoad.
     */
    private List<String> list = new ArrayList<>();
    private LayoutInflater inflater;
    private boolean isEdit = false;
    private OnViewItemClickListener onItemClickListener;

    public interface OnViewItemClickListener {
        void onRemoveItemViewClick(int position);
    }

    public GridViewImageAdapter(Context mContext) {
        this.mContext = mContext;
        inflater = (LayoutInflater) this.mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // With isEdit on, the count is one more than the list: 2 images give 3 cells, and position
        // 2 is the add cell. A null list gives 0.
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
        // Returns the position, not the list entry.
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
        // The holder is created once per inflated view and read back from the tag when the view is
        // recycled.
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
            // Only the last position, equal to list.size(), is the add cell, and it hides the
            // delete button.
            if (position != list.size()) {
                temp.img_delete.setVisibility(View.VISIBLE);
                ImageLoadUtlis.ImageLoad(mContext, list.get(position), temp.phone_function_pic, 120, 120, R.mipmap.img_load_in, R.mipmap.img_load_failed);
            } else {
                temp.img_delete.setVisibility(View.GONE);
                Glide.with(mContext).load(R.drawable.icon_add_photo).into(temp.phone_function_pic);
            }
        } else {
            temp.img_delete.setVisibility(View.GONE);
            ImageLoadUtlis.ImageLoad(mContext, list.get(position), temp.phone_function_pic, 120, 120, R.mipmap.img_load_in, R.mipmap.img_load_failed);
        }
        // A new listener on every bind keeps the reported position in step with the recycled
        // view's current cell.
        temp.img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onRemoveItemViewClick(position);
                }
            }
        });
        return view;
    }


    private class GirdTemp {
        ImageView phone_function_pic;// 图标
        ImageView img_delete;
    }
}
