/*
 * Shows a plan hierarchy as an expandable, indented list. setmAllListNode hands the caller's nodes
 * to an OverViewTreeHelp, which yields a sorted full list (mAllNodes) and from it the currently
 * visible subset (mNodes); only mNodes backs the rows. Each row shows the plan name, code and data
 * date, and the plan and actual completion as rounded text and progress bars. Background color and
 * left padding come from the node's level. Tapping the open area calls expandOrCollapse, which
 * flips the node's expand flag and rebuilds mNodes, while tapping the row body goes to the
 * OnTreeNodeClickListener.
 */
package com.alranex.powerpms.view.adapter.schedule.overview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alranex.powerpms.R;
import com.alranex.powerpms.entity.schedule.overview.OverViewBean;
import com.alranex.powerpms.utils.DateUtil;
import com.alranex.powerpms.view.adapter.tree.OverViewTreeHelp;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OverViewTreeAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Background palette indexed by node level modulo its length of 11.
     */
    private int[] colors = new int[11];
    /**
     * Passed to the helper only inside setmAllListNode, so a new value affects the tree only when
     * it is set before the next call there.
     */
    private int defaultExpandLevel = 10;

    //这个用来获取树结构
    private OverViewTreeHelp treeHelp;
    //这个用来接收用户传来的树
    private List<OverViewBean> mAllListNode = new ArrayList<>();
    //这个用来接收所用的树，包括全部展开的
    private List<OverViewBean> mAllNodes = new ArrayList<>();
    //这个是显示的树结构
    private List<OverViewBean> mNodes = new ArrayList<>();

    protected OnTreeNodeClickListener onTreeNodeClickListener;

    public interface OnTreeNodeClickListener {
        public void onClick(OverViewBean node, int position);
    }

    public void setOnTreeNodeClickListener(OnTreeNodeClickListener listener) {
        this.onTreeNodeClickListener = listener;
    }

    public int getDefaultExpandLevel() {
        return defaultExpandLevel;
    }

    public void setDefaultExpandLevel(int defaultExpandLevel) {
        this.defaultExpandLevel = defaultExpandLevel;
    }

    public List<OverViewBean> getmAllListNode() {
        return mAllListNode;
    }

    /**接收用户传来的树，排序后筛选出可见节点*/
    public void setmAllListNode(List<OverViewBean> list) throws IllegalArgumentException, IllegalAccessException{
        // Builds a new helper each time; expandOrCollapse relies on it, so this must run before
        // any expand or collapse. Nothing here notifies the RecyclerView.
        mAllListNode = list;
        treeHelp = new OverViewTreeHelp();
        // getSortedNodes receives the expand level along with the list; filterVisibleNode then
        // picks the rows to show from that sorted result.
        mAllNodes = treeHelp.getSortedNodes(list,defaultExpandLevel);
        mNodes = treeHelp.filterVisibleNode(mAllNodes);
    }

    public OverViewTreeAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        colors[0] = Color.parseColor("#95CAFC");
        colors[1] = Color.parseColor("#CEFFCE");
        colors[2] = Color.parseColor("#DDDDFF");
        colors[3] = Color.parseColor("#FFEEDD");
        colors[4] = Color.parseColor("#FFFFCE");
        colors[5] = Color.parseColor("#E8E8DD");
        colors[6] = Color.parseColor("#F1F1E2");
        colors[7] = Color.parseColor("#ECD9EC");
        colors[8] = Color.parseColor("#E6DDE6");
        colors[9] = Color.parseColor("#D6CED6");
        colors[10] = Color.parseColor("#E6EFEC");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.overview_tree_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {

        if(holder instanceof MyViewHolder) {
            final MyViewHolder viewHolder=((MyViewHolder)holder);
            final int position = pos;
            viewHolder.position = position;
            final OverViewBean overViewBean = mNodes.get(position);

            // 设置图标
            if (overViewBean.getIcon() == -1) {
                // INVISIBLE rather than GONE keeps the icon's space, so the labels of nodes with
                // and without icons stay aligned.
                viewHolder.icon.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.icon.setVisibility(View.VISIBLE);
                viewHolder.icon.setImageResource(overViewBean.getIcon());
            }

            viewHolder.id_treenode_label.setText("" + overViewBean.getPlan_name());
            String textNumber = "编号：" + overViewBean.getPlan_short_name()+ "  数据日期：" + DateUtil.showViewDate(overViewBean.getData_date());
            viewHolder.tvContext.setText(textNumber);

            // The plan percent is rounded half-up to two decimals for the text and to a whole
            // number for the bar; for 45.678 the text is "45.68%" and the bar gets 46. The actual
            // percent below follows the same steps.
            BigDecimal planDecimal = new BigDecimal(overViewBean.getPlan_complete_pct());
            viewHolder.tvProgressNumber.setText(planDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "%");
            viewHolder.mProgressBar.setProgress((int) Math.round(overViewBean.getPlan_complete_pct()));
            BigDecimal actDecimal = new BigDecimal(overViewBean.getAct_complete_pct());
            viewHolder.tvProgressNumber2.setText(actDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "%");
            viewHolder.mProgressBar2.setProgress((int) Math.round(overViewBean.getAct_complete_pct()));
            // Level picks the color cyclically and sets the indent: level 12 uses colors[1], and
            // level 2 gets 60 pixels of left padding.
            viewHolder.mView.setBackgroundColor(colors[overViewBean.getLevel() % 11]);
            viewHolder.mView.setPadding(overViewBean.getLevel() * 30, 3, 3, 3);

            // Listeners are replaced on every bind; this one reads the holder's stored position
            // when clicked, while the row-body listener below uses the position captured at this
            // bind.
            viewHolder.btnOpen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    expandOrCollapse(viewHolder.position);
                }
            });

            viewHolder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTreeNodeClickListener != null) {
                        onTreeNodeClickListener.onClick(mNodes.get(position), position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Counts only visible nodes, so collapsed descendants produce no rows.
        return mNodes == null ? 0 : mNodes.size();
    }

    /**展开或收起节点*/
    public void expandOrCollapse(int position) {
        // The position indexes the visible list mNodes, not mAllNodes. Leaves are left as they
        // are, and a toggle rebuilds the visible list through the helper and redraws every row.
        OverViewBean n = mNodes.get(position);
        // 排除叶子节点
        if (n != null && !n.isLeaf()) {
            n.setExpand(!n.isExpand());
            mNodes = treeHelp.filterVisibleNode(mAllNodes);
            notifyDataSetChanged();// 通知适配器数据发生了变化
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        int position;
        LinearLayout mView;
        ImageView icon;
        RelativeLayout btnOpen;
        TextView id_treenode_label;
        TextView tvProgressNumber;
        ProgressBar mProgressBar;
        TextView tvContext;
        TextView tvProgressNumber2;
        ProgressBar mProgressBar2;

        public MyViewHolder(View itemView) {
            super(itemView);
            mView = (LinearLayout) itemView.findViewById(R.id.mView);
            icon = (ImageView) itemView
                    .findViewById(R.id.id_treenode_icon);
            btnOpen = (RelativeLayout) itemView.findViewById(R.id.btnOpen);

            id_treenode_label = (TextView) itemView.findViewById(R.id.id_treenode_label);
            id_treenode_label = (TextView) itemView.findViewById(R.id.id_treenode_label);
            tvContext = (TextView) itemView.findViewById(R.id.tvContext);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.mProgressBar);
            mProgressBar2 = (ProgressBar) itemView.findViewById(R.id.mProgressBar2);
            tvProgressNumber = (TextView) itemView.findViewById(R.id.tvProgressNumber);
            tvProgressNumber2 = (TextView) itemView.findViewById(R.id.tvProgressNumber2);
        }
    }
}
