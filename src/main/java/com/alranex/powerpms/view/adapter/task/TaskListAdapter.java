/*
 * Lists tasks in a RecyclerView, each row showing a status badge, the task name, a shortened due
 * date and the person responsible. The numeric task status string picks both the badge background
 * and its label from two parallel arrays. A missing status shows the first background with an
 * unpublished label. Taps and long presses report the row's bound position to the listener.
 */
package com.alranex.powerpms.view.adapter.task;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alranex.powerpms.R;
import com.alranex.powerpms.entity.TaskBean;

import java.util.List;

public class TaskListAdapter extends RecyclerView.Adapter{

    private static final String TAG = "TaskListAdapter";
    private Context context;
    private LayoutInflater mInflater;
    private List<TaskBean> data;
    /**
     * Indexed by task status in step with StLabels: status 1 uses the second background together
     * with the label 执行中.
     */
    private int[] labels = {
            R.mipmap.icon_label_blule,
            R.mipmap.icon_label_green,
            R.mipmap.icon_label_yellow,
            R.mipmap.icon_label_orange
    };
    /**
     * Must keep the same length and order as labels, since both arrays are read with the same
     * status index.
     */
    private String[] StLabels = {
            "未开始",
            "执行中",
            "待评价",
            "已关闭"
    };

    private OnRecyclerViewListener onRecyclerViewListener;

    public TaskListAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);

    }

    public List<TaskBean> getData() {
        return data;
    }

    public void setData(List<TaskBean> data) {
        this.data = data;
    }

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.task_list_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder view = (ViewHolder) holder;
        if (holder instanceof ViewHolder){
            // A missing due date becomes the literal text "null" so the length check below can
            // still run on it.
            String date = data.get(position).getDueDate() == null ? "null" : data.get(position).getDueDate();
            //任务状态判断
            Integer st = data.get(position).getTaskStatus() != null ? Integer.parseInt(data.get(position).getTaskStatus()) : -1;
            ((ViewHolder) holder).position = position ;
            // Status -1 stands for a null status; any other value comes from Integer.parseInt of
            // the stored string, so "2" picks the third badge and label.
            if(st != -1) {
                //根据状态改变背景
                view.tvState.setBackgroundResource(labels[st]);
                view.tvState.setText(StLabels[st]);
            }else{
                view.tvState.setBackgroundResource(labels[0]);
                view.tvState.setText("未发布");
            }

            view.tvName.setText("" + data.get(position).getName());
            view.stopDate.setText(""+data.get(position).getDueDate());
            // The text shown is set here: a due date longer than ten characters, such as one with
            // a time after the yyyy-MM-dd part, keeps only its first ten, and shorter values are
            // shown whole.
            view.stopDate.setText("截止时间："+(date.length() > 10 ? date.substring(0,10):date));
            //负责人
            view.tvCharge.setText((data.get(position).getResponsibleName() != null ? "负责人："+data.get(position).getResponsibleName() : "暂无负责人"));
        }
    }

    @Override
    public int getItemCount() {
        // Null data yields no rows, so the list can be attached before setData is called.
        if (data == null) return 0;
        return data.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tvState;
        private TextView tvName;
        private TextView tvCharge;
        private TextView stopDate;
        private  int position ;
        public ViewHolder (View view) {
            super(view);

            view.setOnClickListener((v)->{

                if (onRecyclerViewListener != null){
                    onRecyclerViewListener.onViewItemClick(position);
                }
            });

            // Returning false leaves the long press unconsumed, so Android may still deliver the
            // ordinary click when the finger lifts after this callback runs.
            view.setOnLongClickListener((v)->{
                if (onRecyclerViewListener != null){
                    onRecyclerViewListener.onViewLogngItemClick(position);
                }

                return false;
            });

            tvState = (TextView) view.findViewById(R.id.tvState);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvCharge = (TextView) view.findViewById(R.id.tvCharge);
            stopDate = (TextView) view.findViewById(R.id.stopDate);
        }
    }


    public interface OnRecyclerViewListener{
        void onViewItemClick(int position);
        /**
         * Called on a long press with the row's bound position, which indexes getData() directly.
         */
        void onViewLogngItemClick(int position);
    }

}
