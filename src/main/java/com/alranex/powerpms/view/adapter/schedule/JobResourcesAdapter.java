/*
 * Shows the resources of a task as rows with a resource name, a budget quantity and an actual
 * quantity. setData provides the list; RecyclerView sizes it with getItemCount and fills reused
 * rows in onBindViewHolder. Each row's holder forwards taps and long presses, with its last-bound
 * position, to the listener set on the adapter.
 */
package com.alranex.powerpms.view.adapter.schedule;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alranex.powerpms.R;
import com.alranex.powerpms.entity.schedule.ResourcesBean;

import java.util.List;

public class JobResourcesAdapter extends RecyclerView.Adapter {
    private final static String TAG = "JobResourcesAdapter";

    private LayoutInflater mInflater;
    //上下文
    private Context context;
    //数据源
    private List<ResourcesBean> data;


    public List<ResourcesBean> getData() {
        return data;
    }

    /**
     * Keeps the given list without copying it. Rows refresh only after the caller notifies the
     * adapter.
     */
    public void setData(List<ResourcesBean> data) {
        this.data = data;
    }

    public JobResourcesAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.job_resources_adapter_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            // Saved on the holder because one holder is rebound to different rows while scrolling;
            // the click handlers read this value.
            viewHolder.position = position;

            viewHolder.tvName.setText("" + data.get(position).getRsrc_name());
            // Budget and actual quantities get the labels 预算数量 and 实际数量 in front of the raw
            // values.
            viewHolder.tvTargetQty.setText("预算数量：" + data.get(position).getTarget_qty());
            viewHolder.tvActRegQty.setText("实际数量：" + data.get(position).getAct_reg_qty());
        }

    }

    @Override
    public int getItemCount() {
        // A null list means zero rows, which keeps onBindViewHolder from reading it.
        return data == null ? 0 : data.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private int position;//索引

        private TextView tvName;//资源名称
        private TextView tvTargetQty;//预算数量
        private TextView tvActRegQty;//实际数量

        /**
         * Listeners are attached once per holder, not per bind. They look up the adapter's
         * listener and this holder's position only when the event fires.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            //列表项点击事件

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRecyclerViewListener != null) {
                        onRecyclerViewListener.onViewItemClick(position);
                    }
                }
            });


            //列表项长按事件
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onRecyclerViewListener != null) {
                        onRecyclerViewListener.onViewLogngItemClick(position);
                    }
                    // Not consuming the long press lets the view go on to treat the release as a
                    // click as well.
                    return false;
                }
            });
            tvName = itemView.findViewById(R.id.tvName);
            tvActRegQty = itemView.findViewById(R.id.tvActRegQty);
            tvTargetQty = itemView.findViewById(R.id.tvTargetQty);
        }


    }

    //    <editor-fold desc="RecyclerView监听" defaultstate="collapsed">
    private OnRecyclerViewListener onRecyclerViewListener;

    public interface OnRecyclerViewListener {
        void onViewItemClick(int position);//列表项点击

        void onViewLogngItemClick(int position);//列表项长按
    }

    /**
     * With null, taps and long presses are silently ignored, because both handlers check for null.
     */
    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }//end setOnRecyclerViewListener
    // </editor-fold>
}
