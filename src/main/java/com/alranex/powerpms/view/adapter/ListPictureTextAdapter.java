/*
 * Backs an AdapterView with a list of PictureText entries, each shown as an optional image over a
 * text label. getView reuses convertView and keeps a ViewHolder in its tag to avoid repeated
 * lookups, then picks the image source in order: a non-empty remote URL, else a local resource id
 * other than -1, else no image. getItem and getItemId return fixed values.
 */
package com.alranex.powerpms.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alranex.powerpms.R;
import com.alranex.powerpms.entity.PictureText;
import com.alranex.powerpms.utils.ImageLoadUtlis;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片文本适配器
 */
public class ListPictureTextAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mInflater;
    private OnRecyclerViewListener onRecyclerViewListener;

    public List<PictureText> getData() {
        return data;
    }

    public void setData(List<PictureText> data) {
        this.data = data;
    }

    /**
     * Replaced wholesale by setData; getCount reads its size directly.
     */
    private List<PictureText> data = new ArrayList<>();

    public ListPictureTextAdapter(Context c) {
        context = c;
        mInflater = LayoutInflater.from(c);
    }


    public OnRecyclerViewListener getOnRecyclerViewListener() {
        return onRecyclerViewListener;
    }

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    public interface OnRecyclerViewListener {
        void onViewItemClick(int position);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when no recycled view is offered; the holder is stored as the
        // view's tag so later calls skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.list_prcture_text_item, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every branch sets the image's visibility, so a recycled row never keeps the state of the
        // entry it last showed.
        if (data.get(position).getUrl() != null && data.get(position).getUrl().length() > 0) {
            holder.image.setVisibility(View.VISIBLE);
            // The view's current width and height are passed along; on a freshly inflated view
            // that has not been laid out yet both are 0.
            ImageLoadUtlis.ImageLoad(context, data.get(position).getUrl(), holder.image, holder.image.getWidth(), holder.image.getHeight(), 0);
        } else if (data.get(position).getLocalUrl() != -1) {
            holder.image.setVisibility(View.VISIBLE);
            holder.image.setImageResource(data.get(position).getLocalUrl());
        } else {
            holder.image.setVisibility(View.GONE);
        }
        holder.tv_name.setText(data.get(position).getText());
        return convertView;
    }

    class ViewHolder {
        TextView tv_name;
        ImageView image;
    }
}
