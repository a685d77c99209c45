/*
 * Shows a list of schedule cycles as rows with a sequence number, feedback state and start and end
 * dates, and tints rows whose state is 已反馈. The caller hands in the list through setData.
 * RecyclerView then asks getItemCount, and calls onCreateViewHolder and onBindViewHolder for the
 * visible rows. Each ViewHolder reports taps and long presses to whichever OnRecyclerViewListener
 * is set at that moment, using the position stored at its last bind.
 */
package com.alranex.powerpms.view.adapter.schedule;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alranex.powerpms.R;
import com.alranex.powerpms.entity.schedule.ScheduleCycleBean;

import java.util.List;

/**
 * 周期列表适配器
 */
public class CycleListAdapter extends RecyclerView.Adapter {
    private final static String TAG = "CycleListAdapter";

    private LayoutInflater mInflater;
    //上下文
    private Context context;
    //数据源
    private List<ScheduleCycleBean> data;
    //状态颜色
    private int[] colors = new int[2];

    public CycleListAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        colors[0] = ContextCompat.getColor(context, R.color.white);
        colors[1] = ContextCompat.getColor(context, R.color.cycleListColor1);
    }

    public List<ScheduleCycleBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference without copying it. RecyclerView only redraws after one of
     * the adapter's notify methods is called.
     */
    public void setData(List<ScheduleCycleBean> data) {
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.cycle_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            // Stored so the listeners created in the holder's constructor report the row this
            // holder shows now, because RecyclerView reuses holders for other positions.
            viewHolder.position = position;
            String startTime, stopTime;
            // A missing start or end date falls back to the placeholder text, so the length checks
            // below never see null.
            if (data.get(position).getPeriodStart() == null) {
                startTime = "暂无数据";
            } else {
                startTime = data.get(position).getPeriodStart();
            }
            if (data.get(position).getPeriodEnd() == null) {
                stopTime = "暂无数据";
            } else {
                stopTime = data.get(position).getPeriodEnd();
            }
            viewHolder.tvNumber.setText(data.get(position).getSequ() + "");
            // Both branches set a color because a reused holder may still carry the tint from an
            // earlier fed-back row. A null state counts as not fed back.
            if (data.get(position).getIsFeedBack() != null && data.get(position).getIsFeedBack().equals("已反馈"))//已反馈的
                viewHolder.RootLayout.setBackgroundColor(colors[1]);
            else
                viewHolder.RootLayout.setBackgroundColor(colors[0]);
            viewHolder.tvState.setText(data.get(position).getIsFeedBack() == null ? "" : data.get(position).getIsFeedBack() + "");//是否反馈
            // Keeps only the first 10 characters. A 19-character timestamp is cut to 10, while the
            // 4-character placeholder is shown whole.
            viewHolder.tvStartDate.setText(startTime.length() > 10 ? "" + startTime.substring(0, 10) : "" + startTime);
            viewHolder.tvStopDate.setText(stopTime.length() > 10 ? stopTime.substring(0, 10) : "" + stopTime);
        }//end if
    }

    @Override
    public int getItemCount() {
        // If no list was ever set there are 0 rows, so onBindViewHolder is never asked to read a
        // null list.
        return data == null ? 0 : data.size();
    }


    /**
     * An inner class rather than a static one, so its listeners read the adapter's current
     * onRecyclerViewListener at click time. A listener set after rows exist still gets events.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private int position;//索引

        private LinearLayout RootLayout;//根布局
        private TextView tvState;//状态
        private TextView tvNumber;//编号
        private TextView tvStartDate;//开始时间
        private TextView tvStopDate;//结束时间

        public ViewHolder(View itemView) {
            super(itemView);

            //列表项点击事件
            itemView.setOnClickListener(view -> {
                if (onRecyclerViewListener != null) {
                    onRecyclerViewListener.onViewItemClick(position);
                }
            });
            //列表项长按事件
            itemView.setOnLongClickListener(view -> {
                if (onRecyclerViewListener != null) {
                    onRecyclerViewListener.onViewLogngItemClick(position);
                }
                // Returning false leaves the long press unconsumed, so the view may also run the
                // click listener when the finger lifts.
                return false;
            });

            RootLayout = itemView.findViewById(R.id.RootLayout);
            tvState = itemView.findViewById(R.id.tvState);
            tvNumber = itemView.findViewById(R.id.tvNumber);
            tvStartDate = itemView.findViewById(R.id.tvStartDate);
            tvStopDate = itemView.findViewById(R.id.tvStopDate);
        }//end ViewHolder
    }

    //    <editor-fold desc="RecyclerView监听" defaultstate="collapsed">
    private OnRecyclerViewListener onRecyclerViewListener;

    public interface OnRecyclerViewListener {
        void onViewItemClick(int position);//列表项点击

        void onViewLogngItemClick(int position);//列表项长按
    }

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }//end setOnRecyclerViewListener
    // </editor-fold>
}
