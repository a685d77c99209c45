/*
 * Shows task feedback entries as rows with task name, code, completion percentage and planned
 * start and end dates, each behind a fixed Chinese label. setData supplies the list; RecyclerView
 * calls getItemCount, onCreateViewHolder and onBindViewHolder. Taps and long presses on a row go
 * to the listener set through setOnRecyclerViewListener, carrying the position recorded at the
 * row's last bind.
 */
package com.alranex.powerpms.view.adapter.schedule;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alranex.powerpms.R;
import com.alranex.powerpms.entity.schedule.ScheduleTaskFeedBackBean;

import java.util.List;

public class JobListAdapter extends RecyclerView.Adapter {
    private final static String TAG = "JobListAdapter";

    private LayoutInflater mInflater;
    //上下文
    private Context context;
    //数据源
    private List<ScheduleTaskFeedBackBean> data;


    public List<ScheduleTaskFeedBackBean> getData() {
        return data;
    }

    /**
     * Stores the caller's list reference as it is. The screen updates only after one of the
     * adapter's notify methods is called.
     */
    public void setData(List<ScheduleTaskFeedBackBean> data) {
        this.data = data;
    }

    public JobListAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.job_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            // Recorded on every bind because holders are reused, so clicks report the row
            // currently on screen.
            viewHolder.position = position;
            String startTime, stopTime;
            // Null planned dates become the placeholder text so the substring logic below always
            // gets a string.
            if (data.get(position).getTarget_start_date() == null) {
                startTime = "暂无数据";
            } else {
                startTime = data.get(position).getTarget_start_date();
            }
            if (data.get(position).getTarget_end_date() == null) {
                stopTime = "暂无数据";
            } else {
                stopTime = data.get(position).getTarget_end_date();
            }
            viewHolder.tvName.setText(data.get(position).getTask_name() + "");
            viewHolder.tvNumber.setText("编号：" + data.get(position).getTask_code());
            // The completion value is appended with a percent sign, so a value of 45 shows as
            // 完成比例45%.
            viewHolder.tvCompletionRatio.setText("完成比例" + data.get(position).getComplete_pct()+"%");
            // Dates longer than 10 characters keep their first 10 after the label. The placeholder
            // is short, so it shows whole as 计划开始：暂无数据.
            viewHolder.startDate.setText(startTime.length() > 10 ? "计划开始：" + startTime.substring(0, 10) : "计划开始：" + startTime);
            viewHolder.stopDate.setText(stopTime.length() > 10 ? "计划结束：" + stopTime.substring(0, 10) : "计划结束：" + stopTime);
        }

    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty, so binding never runs against null data.
        return data == null ? 0 : data.size();
    }


    /**
     * Inner class, so the click handlers reach the adapter's listener field and see whatever
     * listener is set when the tap happens.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private int position;//索引

        private TextView tvNumber;//编号
        private TextView tvName;//任务名称
        private TextView startDate;//开始时间
        private TextView stopDate;//结束时间
        private TextView tvCompletionRatio;//完成比例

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
                    // false means the long press is not consumed, so the view may still deliver a
                    // normal click afterwards.
                    return false;
                }
            });

            tvNumber = itemView.findViewById(R.id.tvNumber);
            tvName = itemView.findViewById(R.id.tvName);
            startDate = itemView.findViewById(R.id.startDate);
            stopDate = itemView.findViewById(R.id.stopDate);
            tvCompletionRatio = itemView.findViewById(R.id.tvCompletionRatio);
        }
    }

    //    <editor-fold desc="RecyclerView监听" defaultstate="collapsed">
    private OnRecyclerViewListener onRecyclerViewListener;

    public interface OnRecyclerViewListener {
        void onViewItemClick(int position);//列表项点击

        void onViewLogngItemClick(int position);//列表项长按
    }

    /**
     * Setting null turns off both callbacks, because each handler checks for null before calling.
     */
    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }//end setOnRecyclerViewListener
    // </editor-fold>
}
