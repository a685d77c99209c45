/*
 * Shows a list of schedule plans in a RecyclerView, one row per SchedulePlanBean from the list
 * given to setData. onCreateViewHolder inflates a row, and its ViewHolder looks up the text views
 * and installs the click and long-click handlers once. onBindViewHolder then fills the name, code
 * and start and end dates, and stores the row's position in the holder. The handlers pass that
 * position to the OnRecyclerViewListener set by the caller. Both dates are formatted through
 * DateUtil.showViewDate before display.
 */
package com.alranex.powerpms.view.adapter.schedule;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alranex.powerpms.R;
import com.alranex.powerpms.entity.schedule.SchedulePlanBean;
import com.alranex.powerpms.utils.DateUtil;

import java.util.List;

public class SchedulePlanListAdapter extends RecyclerView.Adapter {

    private static final String TAG = "SchedulePlanListAdapter";
    private Context context;
    private LayoutInflater mInflater;
    private List<SchedulePlanBean> data;
    private OnRecyclerViewListener onRecyclerViewListener;

    public List<SchedulePlanBean> getData() {
        return data;
    }

    /**
     * Only replaces the list reference; the RecyclerView is not redrawn until the caller notifies
     * the adapter of the change.
     */
    public void setData(List<SchedulePlanBean> data) {
        this.data = data;
    }

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    public SchedulePlanListAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.schedule_plan_list_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        if (holder instanceof ViewHolder) {
            viewHolder.position = position;
            // The empty-string prefix turns the plan name into text, so a null name shows as
            // "null" rather than failing.
            viewHolder.tvName.setText("" + data.get(position).getPlan_name());
            viewHolder.tvNumber.setText("编号：" + data.get(position).getPlan_short_name());
            viewHolder.startDate.setText("开始时间：" + DateUtil.showViewDate(data.get(position).getPlan_start_date()));
            viewHolder.stopDate.setText("结束时间：" + DateUtil.showViewDate(data.get(position).getPlan_end_date()));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never reached before setData
        // supplies data.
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
        private TextView tvNumber;
        private TextView tvChargePoople;
        private TextView stopDate;
        private TextView startDate;

        public ViewHolder(View view) {
            super(view);
            // The handlers are created once per holder but read the position field at click time,
            // so they report whichever row the holder was last bound to; while no listener is set,
            // a click does nothing.
            view.setOnClickListener(view1 -> {
                if (onRecyclerViewListener != null) {
                    onRecyclerViewListener.onViewItemClick(position);
                }
            });
            view.setOnLongClickListener(view12 -> {
                if (onRecyclerViewListener != null) {
                    onRecyclerViewListener.onViewLogngItemClick(position);
                }
                // Returning false leaves the long press unconsumed, so the framework may still
                // deliver the ordinary click after it.
                return false;
            });
            tvName = (TextView)view.findViewById(R.id.tvName);
            tvNumber = (TextView)view.findViewById(R.id.tvNumber);
            tvChargePoople = (TextView)view.findViewById(R.id.tvChargePoople);
            stopDate = (TextView)view.findViewById(R.id.stopDate);
            startDate = (TextView)view.findViewById(R.id.startDate);
        }
    }
}
