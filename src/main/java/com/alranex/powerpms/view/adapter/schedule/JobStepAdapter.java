/*
 * Shows a task's steps as a numbered vertical sequence. Each row has a weight percentage, a
 * completion percentage and a dot coloured by completion, and a connector line that is hidden
 * below the last step. setData supplies the list, RecyclerView binds rows by position, and each
 * holder forwards taps and long presses to the adapter's current listener.
 */
package com.alranex.powerpms.view.adapter.schedule;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alranex.powerpms.R;
import com.alranex.powerpms.entity.schedule.StepBean;

import java.util.List;

public class JobStepAdapter extends RecyclerView.Adapter {
    private final static String TAG = "JobStepAdapter";

    private LayoutInflater mInflater;
    //上下文
    private Context context;
    //数据源
    private List<StepBean> data;


    public List<StepBean> getData() {
        return data;
    }

    /**
     * Stores the list reference directly. The display changes only after a notify call on the
     * adapter.
     */
    public void setData(List<StepBean> data) {
        this.data = data;
    }

    public JobStepAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.job_step_adapter_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            // Kept on the holder so clicks report the row it was last bound to, not the one it was
            // created for.
            viewHolder.position = position;

            // Hides the connector only under the last step. The else branch is needed because a
            // holder that showed the last row can be reused for a middle one. With 3 steps, only
            // position 2 hides it.
            if (position == getItemCount() - 1) {
                viewHolder.lineView.setVisibility(View.GONE);
            } else {
                viewHolder.lineView.setVisibility(View.VISIBLE);
            }

            // Numbers start at 1, so position 0 shows 1.
            viewHolder.tvNumber.setText((position + 1) + "");
            viewHolder.tvName.setText(data.get(position).getProc_name() + "");
            viewHolder.tvPercentage.setText("权重百分比：" + data.get(position).getEst_wt_pct()+"%");
            viewHolder.tvCompletePercentage.setText("完成：" + data.get(position).getComplete_pct()+"%");
            // Completion below 100 gets the yellow dot and 100 or more gets the green one. For
            // example, 99 is yellow and 100 is green.
            if (data.get(position).getComplete_pct() < 100) {
                viewHolder.tvNumber.setBackgroundResource(R.drawable.yellow_dot);
            } else {
                viewHolder.tvNumber.setBackgroundResource(R.drawable.green_dot);
            }
        }

    }

    @Override
    public int getItemCount() {
        // An unset list counts as empty, so getItemCount() - 1 above is only reached with data
        // present.
        return data == null ? 0 : data.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private int position;//索引

        private TextView tvNumber;//序号
        private TextView tvName;//名称
        private TextView tvPercentage;//权重百分比
        private TextView tvCompletePercentage;//完成百分比
        private View lineView;

        public ViewHolder(View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.tvName);
            tvPercentage = itemView.findViewById(R.id.tvPercentage);
            tvCompletePercentage = itemView.findViewById(R.id.tvCompletePercentage);
            lineView = itemView.findViewById(R.id.lineView);
            tvNumber = itemView.findViewById(R.id.tvNumber);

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
                // false leaves the long press unconsumed, so a normal click may follow on release.
                return false;
            });
        }//end ViewHolder
    }

    //  RecyclerView回调
    private OnRecyclerViewListener onRecyclerViewListener;

    public interface OnRecyclerViewListener {
        void onViewItemClick(int position);//列表项点击

        void onViewLogngItemClick(int position);//列表项长按
    }

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }//end setOnRecyclerViewListener
}
