/*
 * Shows a task's comments in a RecyclerView, one row per CommentBean with the commenter name, the
 * comment text and a formatted time. Each holder remembers its bound position so that tapping a
 * row reports it to the listener.
 */
package com.alranex.powerpms.view.adapter.task;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alranex.powerpms.R;
import com.alranex.powerpms.entity.CommentBean;
import com.alranex.powerpms.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class TaskInfoAdapter extends RecyclerView.Adapter{

    private static final String TAG = "TaskInfoAdapter";
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Starts empty rather than null, so the list can be drawn before any setData call.
     */
    private List<CommentBean> data = new ArrayList<>();
    private OnRecyclerViewListener onRecyclerViewListener;
    public TaskInfoAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public List<CommentBean> getData() {
        return data;
    }

    public void setData(List<CommentBean> data) {
        // A null list is tolerated, because getItemCount then reports zero rows.
        this.data = data;
    }

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.task_info_item_comment,parent,false);
        return new CommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Null names and comment texts are shown as empty strings so a missing field never prints
        // "null"; the registration date is formatted for display by DateUtil.showViewDate.
        if (holder instanceof CommentViewHolder){
            ((CommentViewHolder) holder).position = position ;

            ((CommentViewHolder) holder).tvUname.setText(data.get(position).getRegHumName() == null ? "" : data.get(position).getRegHumName());
            ((CommentViewHolder) holder).tvCommentText.setText(data.get(position).getCommentText()==null?"":data.get(position).getCommentText());
            //评论时间
            ((CommentViewHolder) holder).tvTime.setText(DateUtil.showViewDate(data.get(position).getRegDate()));
        }
    }

    @Override
    public int getItemCount() {
        return data==null ? 0 : data.size();
    }


    public class CommentViewHolder extends RecyclerView.ViewHolder{
        private TextView tvUname;//用户名字
        private TextView tvCommentText;//评论内容
        private TextView tvTime;//评论时间
        private  int position ;
        public CommentViewHolder (View view) {
            super(view);

            tvUname = (TextView) view.findViewById(R.id.tvUname);
            tvCommentText = (TextView) view.findViewById(R.id.tvCommentText);
            tvTime = (TextView) view.findViewById(R.id.tvTime);

            // The listener and position are read at click time, so a recycled holder reports the
            // row it was last bound to; with no listener the tap is ignored.
            view.setOnClickListener((v)->{

                if (onRecyclerViewListener != null){
                    onRecyclerViewListener.onViewItemClick(position);
                }
            });
        }
    }


    /**
     * Positions passed here are direct indices into getData().
     */
    public interface OnRecyclerViewListener{
        void onViewItemClick(int position);
    }

}
