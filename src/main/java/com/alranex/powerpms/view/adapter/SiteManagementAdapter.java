/*
 * Shows the saved site URLs, ticks the row whose index equals selectIndex, and reports a tapped
 * row's position to an optional listener. The data list and the selected index are set from
 * outside without a refresh, so the owner calls notifyDataSetChanged after changing either.
 */
package com.alranex.powerpms.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alranex.powerpms.R;
import com.alranex.powerpms.entity.SiteUrlbean;

import java.util.ArrayList;
import java.util.List;

/**
 * 站点列表的适配器: one row per saved site; the selected one (the site signed in to) is ticked.
 */
public class SiteManagementAdapter extends RecyclerView.Adapter {
    private LayoutInflater mInflater;
    private List<SiteUrlbean> data = new ArrayList<>();
    /**
     * -1 matches no row, so nothing is ticked until an index is set.
     */
    private int selectIndex = -1;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onViewClick(int position);
    }

    public SiteManagementAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public List<SiteUrlbean> getData() {
        return data;
    }

    public void setData(List<SiteUrlbean> data) {
        // Keeps the caller's list object itself, so the caller's later changes show after the next
        // refresh. A null list gives zero rows.
        this.data = data;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.site_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvSiteUrl.setText(data.get(position).getSiteUrl());
        // One of the two images is set on every bind, because a reused holder may still show the
        // tick from another row.
        viewHolder.ivSelect.setImageResource(position == selectIndex ? R.mipmap.select_on : R.mipmap.select_no);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvSiteUrl;
        private ImageView ivSelect;

        public ViewHolder(View itemView) {
            super(itemView);
            tvSiteUrl = (TextView) itemView.findViewById(R.id.tvSiteUrl);
            ivSelect = (ImageView) itemView.findViewById(R.id.ivSelect);
            itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    // The position is read at tap time, not bind time, so it follows rows that
                    // have moved since the holder was bound. With no listener set, taps do
                    // nothing.
                    onItemClickListener.onViewClick(getAdapterPosition());
                }
            });
        }
    }
}
