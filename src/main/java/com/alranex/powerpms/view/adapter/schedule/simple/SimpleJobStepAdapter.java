/*
 * Lists the process steps of a simple task feedback, one row per ProcBean from setData. Each row
 * shows a 1-based step number, the step name, the previous cumulative percent, the weight percent
 * and the percent completed. The number's badge is colored by whether the two completion figures
 * reach 100. The connecting line view is hidden on the last row only. Click and long-click
 * handlers installed in the ViewHolder pass the row's bound position to the
 * OnRecyclerViewListener.
 */
package com.alranex.powerpms.view.adapter.schedule.simple;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alranex.powerpms.DataAnalysis.simple_feedback.NewTaskFeedBackProcBean;
import com.alranex.powerpms.R;

import java.util.List;

public class SimpleJobStepAdapter extends RecyclerView.Adapter {

    private static final String TAG = "JobStepAdapter";
    private Context context;
    private LayoutInflater mInflater;
    private List<NewTaskFeedBackProcBean.ProcBean> data;
    private OnRecyclerViewListener onRecyclerViewListener;

    public List<NewTaskFeedBackProcBean.ProcBean> getData() {
        return data;
    }

    /**
     * Only swaps the list reference; the caller must notify the adapter for the rows to change.
     */
    public void setData(List<NewTaskFeedBackProcBean.ProcBean> data) {
        this.data = data;
    }

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    public SimpleJobStepAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.job_step_adapter_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        if (holder instanceof ViewHolder) {
            viewHolder.position = position;
            // With 3 steps only position 2 hides the line; the else branch is needed because a
            // recycled holder may have been hidden for an earlier last row.
            if (position == getItemCount() - 1) {
                viewHolder.lineView.setVisibility(View.GONE);
            } else {
                viewHolder.lineView.setVisibility(View.VISIBLE);
            }
            // Shown numbers start at 1, so position 0 reads "1".
            viewHolder.tvNumber.setText("" + (position + 1));
            viewHolder.tvName.setText("" + data.get(position).getProc_name());
            viewHolder.tvLastComplete.setText("上期累计：" + data.get(position).getLast_complete_pct() + "%");
            viewHolder.tvPercentage.setText("权重百分比：" + data.get(position).getEst_wt_pct() + "%");
            viewHolder.tvCompletePercentage.setText("完成：" + data.get(position).getComplete_pct() + "%");
            // 本期完成与上期累计之和不足100则为未完成，否则为完成
            if (data.get(position).getComplete_pct() + data.get(position).getLast_complete_pct() < 100.0) {
                // 30 completed now and 60 before sum to 90, below 100, so this yellow badge shows;
                // 30 and 70 reach 100 and take the green branch.
                viewHolder.tvNumber.setBackgroundResource(R.drawable.yellow_dot);
            } else {
                viewHolder.tvNumber.setBackgroundResource(R.drawable.green_dot);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows, so binding never touches data before setData.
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
        private TextView tvPercentage;
        private TextView tvCompletePercentage;
        private View lineView;
        private TextView tvNumber;
        private TextView tvLastComplete;

        public ViewHolder(View view) {
            super(view);
            tvName = (TextView)view.findViewById(R.id.tvName);
            tvPercentage = (TextView)view.findViewById(R.id.tvPercentage);
            tvCompletePercentage = (TextView)view.findViewById(R.id.tvCompletePercentage);
            lineView = view.findViewById(R.id.lineView);
            tvNumber = (TextView)view.findViewById(R.id.tvNumber);
            tvLastComplete = (TextView)view.findViewById(R.id.tvLastComplete);
            // Handlers are set once per holder and read the position field at click time, so after
            // recycling they report the holder's latest bound row.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onRecyclerViewListener != null) {
                        onRecyclerViewListener.onViewItemClick(position);
                    }
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (onRecyclerViewListener != null) {
                        onRecyclerViewListener.onViewLogngItemClick(position);
                    }
                    // Returning false leaves the long press unconsumed, so the ordinary click may
                    // follow it.
                    return false;
                }
            });
        }
    }
}
