/*
 * Lists plain strings in centred text rows from center_text_item, used to choose a priority. The
 * caller supplies titles with setTitleList and a listener with setOnRecyclerViewListener. Tapping
 * a row reports the position that row was last bound to.
 */
package com.alranex.powerpms.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alranex.powerpms.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 优先级选择的适配器
 */
public class PrioritySelectAdapter extends RecyclerView.Adapter {
    private static final String TAG = "PrioritySelectAdapter";
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Titles in display order; a null list set through setTitleList counts as zero rows.
     */
    private List<String> TitleList = new ArrayList<>();
    private OnRecyclerViewListener onRecyclerViewListener;

    public PrioritySelectAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    public List<String> getTitleList() {
        return TitleList;
    }

    /**
     * Stores the reference without refreshing, so the caller has to notify the adapter afterwards.
     */
    public void setTitleList(List<String> titleList) {
        TitleList = titleList;
    }

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.center_text_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Saved for the click listener, which reads it at tap time rather than when the holder
            // is created.
            viewHolder.position = position;
            viewHolder.tvText.setText(TitleList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return TitleList != null ? TitleList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvText;
        private int position;

        public ViewHolder(View itemView) {
            super(itemView);
            // Attaching the listener before tvText is found is harmless, since the listener reads
            // only position and the listener field when tapped.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRecyclerViewListener != null) {
                        onRecyclerViewListener.onViewItemClick(position);
                    }
                }
            });
            tvText = (TextView) itemView.findViewById(R.id.tvText);
        }
    }

    public interface OnRecyclerViewListener {
        void onViewItemClick(int position);

    }
}
