/*
 * Binds Message records to rows built from message_childs_list_item. Each row shows the title, a
 * trimmed date, and an icon with a type label chosen from the message keyword. The caller supplies
 * the list through setData and a click callback through setOnRecyclerViewListener. Each ViewHolder
 * remembers the position it was last bound to and hands that index back when its row is tapped.
 */
package com.alranex.powerpms.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alranex.powerpms.R;
import com.alranex.powerpms.entity.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表的适配器
 */
public class MessageListAdapter extends RecyclerView.Adapter {
    private static final String TAG = "MessageListAdapter";
    private LayoutInflater mInflater;//得到一个LayoutInfalter对象用来导入布局
    private Context context;
    /**
     * Starts empty, so getItemCount returns 0 until setData is called; getData hands back this
     * same list, not a copy.
     */
    private List<Message> data = new ArrayList<>();
    private OnRecyclerViewListener onRecyclerViewListener;

    public MessageListAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    public List<Message> getData() {
        return data;
    }

    /**
     * Only swaps the reference and does not refresh the list, so the caller has to notify the
     * adapter afterwards; a null list counts as zero rows.
     */
    public void setData(List<Message> data) {
        this.data = data;
    }

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row layout params from the
        // RecyclerView, which still attaches the row itself.
        View view = mInflater.inflate(R.layout.message_childs_list_item, parent, false);//引入布局
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Stored so the click listener made in the ViewHolder constructor reports the row's
            // current index.
            viewHolder.position = position;
            if (data != null) {
                viewHolder.tvNumber.setVisibility(View.VISIBLE);
                if (data.size() == 0) {
                    viewHolder.tvNumber.setVisibility(View.GONE);
                } else {
                    viewHolder.tvNumber.setVisibility(View.VISIBLE);
                }
                // A missing update date becomes the four-character text "null", which is shorter
                // than 10 and so is shown whole.
                String date = data.get(position).getUpdDate() == null ? "null" : data.get(position).getUpdDate();
                viewHolder.tvTitle.setText("" + data.get(position).getTitle());
                // Longer values keep only their first 10 characters; a 19-character timestamp
                // string, for example, shows characters 0 to 9.
                viewHolder.tvDate.setText(date.length() > 10 ? date.substring(0, 10) : date);
                // A switch on a null String throws NullPointerException, so a missing keyword
                // becomes "" and falls to the default case.
                String Keyword = data.get(position).getKeyWord() == null ? "" : data.get(position).getKeyWord();
                switch (Keyword) {
                    case "PS_APP_Task":
                        viewHolder.imgLogo.setImageResource(R.mipmap.icon_logo_task);
                        viewHolder.tvName.setText("任务");
                        break;
                    case "PS_APP_Quality":
                        viewHolder.imgLogo.setImageResource(R.mipmap.icon_logo_quality);
                        viewHolder.tvName.setText("质量");
                        break;
                    case "PS_APP_Safety":
                        viewHolder.imgLogo.setImageResource(R.mipmap.icon_logo_safe);
                        viewHolder.tvName.setText("安全");
                        break;
                    // Any keyword other than the three listed gets the contact icon and the
                    // "暂不提供类型" label.
                    default:
                        viewHolder.imgLogo.setImageResource(R.mipmap.icon_logo_contact);
                        viewHolder.tvName.setText("暂不提供类型");
                        break;

                }


            } else {
                viewHolder.tvNumber.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgLogo;
        private TextView tvName;//logo类型名称


        private TextView tvNumber;//数量

        private TextView tvTitle;//标题
        private TextView tvDate;//日期
        private int position;

        public ViewHolder(View itemView) {
            super(itemView);

            imgLogo = (ImageView) itemView.findViewById(R.id.imgLogo);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvNumber = (TextView) itemView.findViewById(R.id.tvNumber);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            // The lambda reads the adapter's listener at click time, so a listener set after the
            // holders exist still receives clicks.
            itemView.setOnClickListener(v -> {
                if (onRecyclerViewListener != null) {
                    onRecyclerViewListener.onViewItemClick(position);
                }
            });
        }
    }

    public interface OnRecyclerViewListener {
        void onViewItemClick(int position);

    }
}
