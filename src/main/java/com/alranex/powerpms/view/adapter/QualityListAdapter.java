/*
 * Binds QualityBean inspection records to rows showing a coloured status label, the title, the
 * inspector, a trimmed check date and an optional selection marker. The status string is parsed to
 * an index into two parallel arrays, one of label backgrounds and one of label texts. In edit mode
 * each row's marker comes from two position sets, existence for rows that cannot be chosen and
 * isSelected for chosen ones, which SetSelect toggles. Taps and long presses are forwarded with
 * the row's bound position.
 */
package com.alranex.powerpms.view.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alranex.powerpms.R;
import com.alranex.powerpms.entity.QualityBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * 质量列表
 */
public class QualityListAdapter extends RecyclerView.Adapter {
    private static final String TAG = "QualityListAdapter";
    /**
     * 质量
     */
    private int[] labels = {R.mipmap.icon_label_yellow, R.mipmap.icon_label_blule, R.mipmap.icon_label_green};
    /**
     * Texts that pair with labels index for index; status 1, for example, uses labels[1] with
     * "合格".
     */
    private String[] StLabels = {"不合格", "合格", "让步接受"};
    private LayoutInflater mInflater;//得到一个LayoutInfalter对象用来导入布局
    private Context context;
    private List<QualityBean> data = new ArrayList<>();
    /**
     * Line colour resolved once in the constructor and used as the background when a status cannot
     * be shown.
     */
    private int Gray;

    private OnRecyclerViewListener onRecyclerViewListener;
    /**
     * 已选中的Item
     */
    private Set<Integer> isSelected = new TreeSet<>();
    /**
     * 已存在的Item,不可再选中
     */
    private Set<Integer> existence = new HashSet<>();
    /**
     * 是否允许编辑
     */
    private boolean isEdit;

    public QualityListAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        Gray = ContextCompat.getColor(context, R.color.line);
    }


    /**
     * isSelected starts as a TreeSet, so iterating the returned set gives positions in ascending
     * order unless setIsSelected replaced it.
     */
    public Set<Integer> getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(Set<Integer> isSelected) {
        this.isSelected = isSelected;
    }

    public Set<Integer> getExistence() {
        return existence;
    }

    public void setExistence(Set<Integer> existence) {
        this.existence = existence;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public List<QualityBean> getData() {
        return data;
    }

    public void setData(List<QualityBean> data) {
        this.data = data;
    }

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.quality_list_item, parent, false);//引入布局
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.position = position;

            // -1 marks a status with no label; parseInt throws on null or non-numeric text, which
            // also lands on -1.
            int types = -1;
            try {
                types = Integer.parseInt(data.get(position).getCheckStatus());
            } catch (Exception e) {
                types = -1;
            }
            // -1 and values of 3 or more get the gray background and "状态获取错误"; for example "1"
            // shows labels[1] with "合格", while "5" shows the gray error label.
            if (types == -1 || types >= labels.length) {
                viewHolder.tvState.setBackgroundColor(Gray);
                viewHolder.tvState.setText("状态获取错误");
            } else {
                viewHolder.tvState.setBackgroundResource(labels[types]);
                viewHolder.tvState.setText(StLabels[types]);
            }
            // A missing check date becomes the text "null"; longer values keep only their first 10
            // characters.
            String date = data.get(position).getCheckDate() == null ? "null" : data.get(position).getCheckDate();
            viewHolder.tvName.setText("" + data.get(position).getTitle());
            viewHolder.tvExaminer.setText("检查人：" + data.get(position).getCheckHuman());
            viewHolder.Date.setText(date.length() > 10 ? date.substring(0, 10) : date);
            // Runs on every bind so a recycled row replaces or hides the marker left from its
            // previous position.
            EditShowView(viewHolder, position);
        }
    }

    /**
     * 根据IsEdit加载编辑框
     *
     * @param viewHolder holder
     * @param position   位置
     */
    private void EditShowView(ViewHolder viewHolder, int position) {

        if (isEdit) {
            viewHolder.ivSelect.setVisibility(View.VISIBLE);
            // existence is checked first, so a position in both sets shows prohibited rather than
            // checked.
            if (existence.contains(position)) {
                viewHolder.ivSelect.setImageResource(R.mipmap.select_prohibit);
            } else if (isExistence(position)) {
                viewHolder.ivSelect.setImageResource(R.mipmap.select_on);
            } else {
                viewHolder.ivSelect.setImageResource(R.mipmap.select_no);
            }

        } else {
            viewHolder.ivSelect.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    private boolean isExistence(int position) {
        return isSelected.contains(position);
    }

    /**
     * Toggles a position in isSelected unless it is in existence; the marker changes on screen
     * only after the caller notifies the adapter.
     */
    public void SetSelect(int position) {
        if (!existence.contains(position)) {
            if (isExistence(position)) {
                // Set.remove takes the boxed position as a value, not as an index.
                isSelected.remove(position);
            } else {
                isSelected.add(position);
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvState;//状态
        private TextView tvName;//质量名称
        private TextView tvExaminer;//检查人
        private ImageView ivSelect;//选中
        private TextView Date;//日期
        /**
         * Position at the last bind, read by both the click and long-click listeners.
         */
        private int position;
        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRecyclerViewListener != null) {
                        onRecyclerViewListener.onViewItemClick(position);
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onRecyclerViewListener != null) {
                        onRecyclerViewListener.onViewLogngItemClick(position);
                    }
                    // Returning false leaves the long press unconsumed, so the view can still
                    // deliver a normal click when the finger lifts.
                    return false;
                }
            });
            tvState = (TextView) itemView.findViewById(R.id.tvState);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvExaminer = (TextView) itemView.findViewById(R.id.tvExaminer);
            Date = (TextView) itemView.findViewById(R.id.Date);
            ivSelect = (ImageView) itemView.findViewById(R.id.ivSelect);
        }
    }

    /**
     * Both methods receive the adapter position of the touched row.
     */
    public interface OnRecyclerViewListener {
        void onViewItemClick(int position);

        /**
         * 长按监听
         *
         * @param position 位置
         */
        void onViewLogngItemClick(int position);

    }
}
