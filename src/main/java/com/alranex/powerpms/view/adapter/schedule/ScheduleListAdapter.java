/*
 * Shows schedule plan feedback records as rows with plan name, the person who gave feedback, and
 * the cycle's start and end dates. The caller supplies the list through setData; RecyclerView
 * calls getItemCount, then creates and binds holders for visible rows. Each holder stores its
 * bound position and passes taps and long presses to whatever OnRecyclerViewListener is set when
 * they happen.
 */
package com.alranex.powerpms.view.adapter.schedule;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alranex.powerpms.R;
import com.alranex.powerpms.entity.schedule.SchedulePlanFeedBackRecordBean;

import java.util.List;

/**
 * 进度计划列表适配器
 */
public class ScheduleListAdapter extends RecyclerView.Adapter {
    private final static String TAG = "ScheduleListAdapter";

    private LayoutInflater mInflater;
    //上下文
    private Context context;
    //数据源
    private List<SchedulePlanFeedBackRecordBean> data;
    //标签图标
    private int[] labels = new int[]{
            R.mipmap.icon_label_green,
            R.mipmap.icon_label_blule,
            R.mipmap.icon_label_yellow,
    };
    //标签名称
    private String[] StLabels = new String[]{
            "执行中", "已完成", "未执行"
    };


    public ScheduleListAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    public List<SchedulePlanFeedBackRecordBean> getData() {
        return data;
    }

    /**
     * Holds the caller's list reference, not a copy. The list on screen refreshes only after the
     * adapter is notified.
     */
    public void setData(List<SchedulePlanFeedBackRecordBean> data) {
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.schedule_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            // Needed because holders are reused for other rows; the click handlers report this
            // stored index.
            viewHolder.position = position;
            String startTime, stopTime;
            // Missing cycle dates are replaced by the placeholder, so the length check and
            // substring below always have a string.
            if (data.get(position).getPeriod_begindate() == null) {
                startTime = "暂无数据";
            } else {
                startTime = data.get(position).getPeriod_begindate();
            }
            if (data.get(position).getPeriod_enddate() == null) {
                stopTime = "暂无数据";
            } else {
                stopTime = data.get(position).getPeriod_enddate();
            }
            viewHolder.tvName.setText(data.get(position).getPlan_name() + "");
            // The feedback person's name follows the label 反馈人 directly, with no fallback for a
            // missing value.
            viewHolder.tvFeedbackPeople.setText("反馈人："+data.get(position).getRegHumName());
            // Timestamps longer than 10 characters are cut to their first 10 after the 周期开始 label.
            // A short value such as the placeholder is shown unchanged.
            viewHolder.startDate.setText(startTime.length() > 10 ? "周期开始：" + startTime.substring(0, 10) : "周期开始：" + startTime);
            viewHolder.stopDate.setText(stopTime.length() > 10 ? "周期截止：" + stopTime.substring(0, 10) : "周期截止：" + stopTime);
        }

    }

    @Override
    public int getItemCount() {
        // Returns 0 until setData is given a list, so onBindViewHolder never runs on null data.
        return data == null ? 0 : data.size();
    }


    /**
     * Inner class, so its handlers use the adapter's listener field as it is at the moment of the
     * tap.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private int position;//索引

        private TextView tvName;//计划名称
        private TextView startDate;//开始时间
        private TextView stopDate;//结束时间
        private TextView tvFeedbackPeople;//反馈人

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
                    // Returning false does not consume the long press, so a click may still be
                    // delivered on release.
                    return false;
                }
            });

            tvName = itemView.findViewById(R.id.tvName);
            stopDate = itemView.findViewById(R.id.stopDate);
            startDate = itemView.findViewById(R.id.startDate);
            tvFeedbackPeople = itemView.findViewById(R.id.tvFeedbackPeople);
        }
    }

    //    <editor-fold desc="RecyclerView监听" defaultstate="collapsed">
    private OnRecyclerViewListener onRecyclerViewListener;

    public interface OnRecyclerViewListener {
        void onViewItemClick(int position);//列表项点击

        void onViewLogngItemClick(int position);//列表项长按
    }

    /**
     * Passing null disables both callbacks, because each handler checks for null first.
     */
    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }//end setOnRecyclerViewListener
    // </editor-fold>
}
