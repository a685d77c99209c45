/*
 * Lists the resources of a simple task feedback, one row per RsrcBean from setData. Each row shows
 * the resource name and its budget, actual, cumulative and remaining quantities with fixed labels.
 * A status label appears only for resources flagged as main. The ViewHolder looks up the views and
 * installs click and long-click handlers that report the holder's last bound position to the
 * OnRecyclerViewListener.
 */
package com.alranex.powerpms.view.adapter.schedule.simple;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alranex.powerpms.DataAnalysis.simple_feedback.NewTaskFeedBackRsrcBean;
import com.alranex.powerpms.R;

import java.util.List;

public class SimpleResourcesAdapter extends RecyclerView.Adapter {

    private static final String TAG = "SimpleJobResourcesAdapter";
    private Context context;
    private LayoutInflater mInflater;
    private List<NewTaskFeedBackRsrcBean.RsrcBean> data;
    private OnRecyclerViewListener onRecyclerViewListener;

    public List<NewTaskFeedBackRsrcBean.RsrcBean> getData() {
        return data;
    }

    /**
     * Replaces the reference only; the RecyclerView redraws after the caller notifies the adapter.
     */
    public void setData(List<NewTaskFeedBackRsrcBean.RsrcBean> data) {
        this.data = data;
    }

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    public SimpleResourcesAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.simple_job_resources_adapter_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        if (holder instanceof ViewHolder) {
            viewHolder.position = position;
            viewHolder.tvName.setText("" + data.get(position).getRsrc_name());
            // Quantities are joined straight into the text with no formatting, so they appear in
            // their default string form.
            viewHolder.tvTargetQty.setText("预算数量：" + data.get(position).getTarget_qty());
            viewHolder.tvActRegQty.setText("实际数量：" + data.get(position).getAct_reg_qty());
            viewHolder.tvAccumulativeQty.setText("累计数量：" + data.get(position).getPre_act_reg_qty());
            viewHolder.tvNeedQty.setText("尚需数量：" + data.get(position).getRemain_qty());
            // Only a flag of exactly 1 shows the label; both branches set visibility because a
            // recycled row may still carry the previous resource's state.
            if (data.get(position).getIsmain() == 1) {
                viewHolder.tvState.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvState.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Null data means zero rows, which keeps onBindViewHolder from indexing a missing list.
        return data == null ? 0 : data.size();
    }

    public interface OnRecyclerViewListener {
        /**
         * 点击事件
         * @param position
         */
        void onViewItemClick(int position);

        /**
         * 长按事件
         * @param position
         */
        void onViewLogngItemClick(int position);
    }

    /**
     * viewholder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private int position;
        private TextView tvName;
        private TextView tvActRegQty;
        private TextView tvTargetQty;
        private TextView tvAccumulativeQty;
        private TextView tvNeedQty;
        private TextView tvState;

        public ViewHolder(View view) {
            super(view);
            // Set once per holder; the position field is read when clicked, so the reported row
            // follows the latest bind, and nothing happens while no listener is set.
            view.setOnClickListener(view1 -> {
                if (onRecyclerViewListener != null) {
                    onRecyclerViewListener.onViewItemClick(position);
                }
            });
            view.setOnLongClickListener(view12 -> {
                if (onRecyclerViewListener != null) {
                    onRecyclerViewListener.onViewLogngItemClick(position);
                }
                // False leaves the long press unconsumed, so a normal click can still follow it.
                return false;
            });
            tvName = (TextView)view.findViewById(R.id.tvName);
            tvActRegQty = (TextView)view.findViewById(R.id.tvActRegQty);
            tvTargetQty = (TextView)view.findViewById(R.id.tvTargetQty);
            tvAccumulativeQty = (TextView)view.findViewById(R.id.tvAccumulativeQty);
            tvNeedQty = (TextView)view.findViewById(R.id.tvNeedQty);
            tvState = (TextView)view.findViewById(R.id.tvState);
        }
    }
}
