/*
 * Shows recordings as rows with a title and a line holding the duration and date. Two kinds of
 * tap, on the row and on its select button, go to one optional listener, each with the row's
 * current adapter position. setData replaces the list without a refresh, so the owner notifies
 * after it.
 */
package com.alranex.powerpms.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alranex.powerpms.R;
import com.alranex.powerpms.entity.SongBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 录音列表的适配器: a tap on a row plays the recording, its "选择" button picks it.
 */
public class VoiceListAdapter extends RecyclerView.Adapter {
    private LayoutInflater mInflater;
    private List<SongBean> data = new ArrayList<>();
    private OnRecyclerViewListener onRecyclerViewListener;

    public interface OnRecyclerViewListener {
        void onItemClick(int position);

        void onItemSelect(int position);
    }

    public VoiceListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public List<SongBean> getData() {
        return data;
    }

    public void setData(List<SongBean> data) {
        // Keeps the caller's list object. A null list gives zero rows.
        this.data = data;
    }

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.voice_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        SongBean songBean = data.get(position);
        viewHolder.tvTitle.setText(songBean.getTitle());
        // Duration and date are joined by four spaces into one line, so duration d and date x show
        // as "d    x".
        viewHolder.tvInfo.setText(songBean.getDuration() + "    " + songBean.getDate());
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private TextView tvInfo;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvInfo = (TextView) itemView.findViewById(R.id.tvInfo);
            // Both click handlers are set once per holder and look up the listener at tap time, so
            // a listener set after the holders exist still receives taps.
            itemView.setOnClickListener(v -> {
                if (onRecyclerViewListener != null) {
                    onRecyclerViewListener.onItemClick(getAdapterPosition());
                }
            });
            // The button has its own click handler, so a tap on it reports onItemSelect instead of
            // onItemClick.
            itemView.findViewById(R.id.btnSelect).setOnClickListener(v -> {
                if (onRecyclerViewListener != null) {
                    onRecyclerViewListener.onItemSelect(getAdapterPosition());
                }
            });
        }
    }
}
