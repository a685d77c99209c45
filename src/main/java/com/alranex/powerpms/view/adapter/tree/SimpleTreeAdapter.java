/*
 * Binds tree Nodes from the base TreeListViewAdapter to list rows. Each row shows the node's name,
 * its planned start, finish and duration, and a completion percentage with a progress bar. It also
 * shows a fold or status icon, a status badge derived from the node's icon class, and a background
 * tinted by depth for WBS tasks. Row clicks and taps on the feedback text go to the base adapter's
 * listener, and the open button goes to its expandOrCollapse. The isShowFeedbackButton flag
 * switches rows into a feedback mode, which changes both the badge area's button visibility and
 * what a row click does.
 */
package com.alranex.powerpms.view.adapter.tree;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alranex.powerpms.R;
import com.alranex.powerpms.utils.DateUtil;
import com.alranex.powerpms.view.adapter.tree.bean.Node;

import java.math.BigDecimal;
import java.util.List;

public class SimpleTreeAdapter<T> extends TreeListViewAdapter<T>
{
    private ListView mListView;
    Context mContext;
    /**
     * Read at bind time by setStyleType and at click time by the row listener. After it changes,
     * rows already drawn keep their old feedback-button visibility until they are bound again,
     * while clicks follow the new value at once.
     */
    private boolean isShowFeedbackButton;

    public boolean isShowFeedbackButton() {
        return isShowFeedbackButton;
    }

    public void setShowFeedbackButton(boolean showFeedbackButton) {
        isShowFeedbackButton = showFeedbackButton;
    }

    /**
     * Eleven background tints, one per depth modulo 11, filled in the constructor.
     */
    private int[] colors = new int[11];

    public SimpleTreeAdapter(ListView mTree, Context context, List<T> datas,
                             int defaultExpandLevel) throws IllegalArgumentException,
            IllegalAccessException
    {
        super(mTree, context, datas, defaultExpandLevel);
        mListView = mTree;
        // Indexes 0 to 10 match the level%11 lookup in getConvertView.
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
        this.mContext = context;
    }


    @Override
    public View getConvertView(Node node, int position, View convertView,
                               ViewGroup parent)
    {
        // View-holder recycling: a new row is inflated and its child views are cached in the tag
        // once, and recycled rows reuse the cached views. For this reason every field below must
        // be rewritten on each bind, or a recycled row shows the previous node's values.
        ViewHolder viewHolder = null;
        if (convertView == null)
        {
            convertView = mInflater.inflate(R.layout.tree_list_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.icon = (ImageView) convertView
                    .findViewById(R.id.id_treenode_icon);
            viewHolder.label = (TextView) convertView
                    .findViewById(R.id.id_treenode_label);
            viewHolder.tvDateText = (TextView) convertView
                    .findViewById(R.id.tvDateText);
            viewHolder.tvType = (TextView) convertView
                    .findViewById(R.id.tvType);
            viewHolder.tvProgressNumber= (TextView) convertView
                    .findViewById(R.id.tvProgressNumber);
            viewHolder.btnToNext= (RelativeLayout) convertView
                    .findViewById(R.id.btnToNext);
            viewHolder.progressBar= (ProgressBar) convertView
                    .findViewById(R.id.mProgressBar);
            viewHolder.btnOpen= (RelativeLayout) convertView
                    .findViewById(R.id.btnOpen);
            viewHolder.tvFeedBack= (TextView) convertView
                    .findViewById(R.id.tvFeedBack);
            convertView.setTag(viewHolder);
        } else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // An icon of -1 marks a node with no icon; INVISIBLE rather than GONE keeps the icon's
        // space in the layout.
        if (node.getIcon() == -1)
        {
            viewHolder.icon.setVisibility(View.INVISIBLE);
        } else
        {
            viewHolder.icon.setVisibility(View.VISIBLE);
            viewHolder.icon.setImageResource(node.getIcon());
        }
        viewHolder.label.setText(node.getName());
        // Dates are formatted by DateUtil.showViewDate, and the duration is appended as a count of
        // days.
        String plan_start_date= "计划开始："
                + DateUtil.showViewDate(node.getStart())+"  计划结束："
                +DateUtil.showViewDate(node.getFinish())+"  工期："
                +node.getDuration()+"天";
        viewHolder.tvDateText.setText(plan_start_date);
        // The completion percentage arrives as a string. BigDecimal rounds it half-up to two
        // decimals for the text, so "33.335" shows as 33.34% and "50" as 50.0%. The bar gets the
        // nearest whole number, 33 in that example. A null or non-numeric value throws here.
        BigDecimal b = new BigDecimal(node.getComplete_pct());
        viewHolder.tvProgressNumber.setText(b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()+"%");
        viewHolder.progressBar.setProgress((int)(Math.round(Double.parseDouble(node.getComplete_pct()))));

        if(node.isWBSTask()){
            // WBS tasks are tinted by depth, wrapping after 11 levels, so level 12 uses colors[1];
            // all other rows get the white selector drawable.
            convertView.setBackgroundColor(colors[node.getLevel()%11]);
        }else {
            convertView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.course_list_selector_white));
        }

        boolean isHasSubPlan = node.isHasSubPlan();

        // Listeners are set on every bind because a recycled row view would otherwise keep the
        // listeners of the position it last showed.
        viewHolder.tvFeedBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTreeNodeClickListener != null) {
                    onTreeNodeClickListener.onFeedBackClick(mNodes.get(position),
                            position);
                }
            }
        });
        // In feedback mode, only rows that have no sub-plan and are not WBS tasks report
        // onFeedBackClick, and all other rows ignore the click; outside feedback mode every row
        // reports onClick.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShowFeedbackButton && (!isHasSubPlan && !node.isWBSTask())) {
                    if (onTreeNodeClickListener != null) {
                        onTreeNodeClickListener.onFeedBackClick(mNodes.get(position),
                                position);
                    }
                } else if (!isShowFeedbackButton){
                    if (onTreeNodeClickListener != null) {
                        onTreeNodeClickListener.onClick(mNodes.get(position),
                                position);
                    }
                }
            }
        });
        // The open button toggles the node at this position through the base adapter's
        // expandOrCollapse.
        final int p = position;
        viewHolder.btnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    expandOrCollapse(p);
            }
        });
        // Runs last so that the feedback button's visibility reflects this node's class and
        // sub-plan flag, overriding whatever a recycled row showed.
        setStyleType(node.getIconClass(),viewHolder.tvType,viewHolder.tvFeedBack, isHasSubPlan);
        return convertView;
    }

    /**
     * Holds one row's child views, created once per inflated row and kept in its tag.
     */
    private final class ViewHolder {
        ImageView icon;
        TextView label;
        TextView tvDateText;
        TextView tvType;
        TextView tvProgressNumber;
        RelativeLayout btnToNext;
        ProgressBar progressBar;
        RelativeLayout btnOpen;
        TextView tvFeedBack;
    }

    /**
     * Sets the badge text and background from iconClass and decides whether the feedback button
     * shows: it shows only in feedback mode for nodes without a sub-plan, unless the class is
     * missing or unknown.
     */
    private void setStyleType(String iconClass,TextView tvTypeText, TextView tvFeedBack, boolean isHasSubPlan){
        // A missing class clears the badge and hides the feedback button, as an unknown class does.
        if (iconClass == null){
            tvTypeText.setBackground(null);
            tvTypeText.setText("");
            tvFeedBack.setVisibility(View.GONE);
            return;
        }
        int i;
        // Visibility is decided before the badge, and the default branch below can still hide the
        // button.
        if (isShowFeedbackButton && !isHasSubPlan) {
            tvFeedBack.setVisibility(View.VISIBLE);
        } else {
            tvFeedBack.setVisibility(View.GONE);
        }

        // The first switch maps each class string to a code from 0 to 10, and the second maps
        // codes to badges, with each plain status and its milestone variant sharing a badge. For
        // example, "icon-task-delay milestone" gives 6 and the same sky-blue delayed-completion
        // badge as "icon-task-delay", which gives 7.
        switch(iconClass){
            case "icon-task-delay": i=7;
                break;
            case "icon-task-delay-not-completed": i=1;
                break;
            case "icon-task-delay milestone": i=6;
                break;
            case "icon-task-delay-not-completed milestone": i=0;
                break;
            case "icon-task-normal": i=5;
                break;
            case "icon-task-not-start": i=3;
                break;
            case "icon-task-normal milestone": i=4;
                break;
            case "icon-task-not-start milestone": i=2;
                break;
            case "icon-task-delay-start": i=8;
                break;
            case "icon-task-normal-start": i=9;
                break;
            case "icon-task-early-start": i=10;
                break;
            // Matching is exact, so any other string, including one with extra spaces, reaches the
            // default branch of the second switch.
            default:i=-1;
                break;

        }

        switch (i){
            case 0:
            case 1:
                tvTypeText.setBackgroundResource(R.drawable.corners_bg_orange_red);
                tvTypeText.setText("延期未完成");
                break;
            case 2:
            case 3:
                tvTypeText.setBackgroundResource(R.drawable.corners_bg_green);
                tvTypeText.setText("未启动");
                break;
            case 4:
            case 5:
                tvTypeText.setBackgroundResource(R.drawable.corners_bg_sky_blue);
                tvTypeText.setText("已完成");
                break;
            case 6:
            case 7:
                tvTypeText.setBackgroundResource(R.drawable.corners_bg_sky_blue);
                tvTypeText.setText("延期完成");
                break;
            case 8:
                tvTypeText.setBackgroundResource(R.drawable.corners_bg_yellow);
                tvTypeText.setText("延期开始");
                break;
            case 9:
                tvTypeText.setBackgroundResource(R.drawable.corners_bg_light_green);
                tvTypeText.setText("已开始");
                break;
            // Normal start (9) and early start (10) share the light-green background and differ
            // only in text.
            case 10:
                tvTypeText.setBackgroundResource(R.drawable.corners_bg_light_green);
                tvTypeText.setText("提前开始");
                break;
            default:
                tvTypeText.setBackground(null);
                tvTypeText.setText("");
                tvFeedBack.setVisibility(View.GONE);
                break;
        }
    }
}
