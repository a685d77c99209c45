/*
 * Shows one feedback record, passed in as the serialized argument "planFeedBackRecordData", as
 * read-only text. onCreateView inflates the layout and then calls iniView. iniView binds every
 * TextView, sets up a vertical list and turns off both pull actions of the XRefreshView. Only
 * after that does it read the argument and call Begin to fill in the text. The views must be bound
 * before Begin runs, because Begin writes straight into them. The click, listener and dialog hooks
 * have no behaviour in this code.
 */
package com.alranex.powerpms.view.fragment.schedule;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.alranex.powerpms.R;
import com.alranex.powerpms.entity.schedule.SchedulePlanFeedBackRecordBean;
import com.alranex.powerpms.tool.FullyLinearLayoutManager;
import com.alranex.powerpms.tool.Speed_of_progress;
import com.alranex.powerpms.utils.DateUtil;
import com.alranex.powerpms.utils.PublicUtil;
import com.alranex.powerpms.view.fragment.currency.BaseFragment;

/**
 * 周期计划反馈意见详情
 */

public class CycleFeedBackInfo extends BaseFragment implements View.OnClickListener {
    /**
     * 日志统一标签
     */
    private static final String TAG = "CycleFeedBackInfo";
    /**
     * 自定义主页布局
     */
    private View v;

    //布局控件
    private TextView tvNameText;
    private TextView tvStartDateText;
    private TextView tvStopDateText;
    private TextView tvStateText;
    private TextView tvInputPeopleText;
    private TextView tvInputDateText;
    private RecyclerView recyclerView;
    private FullyLinearLayoutManager linearLayoutManager;


    /**
     * Progress helper built against the host activity in iniView; nothing in this code shows or
     * dismisses it.
     */
    private Speed_of_progress jd;

    //数据
    private XRefreshView outView;
    /**
     * Record read from the fragment arguments. When the argument is missing it stays null, and
     * Begin then leaves every text field at its layout default.
     */
    private SchedulePlanFeedBackRecordBean planFeedBackRecordData;

    /**
     * 重写Fragment中的onCreateView方法，加载布局，初始化界面，设置监听器
     *
     * @param inflater           是布局转换器
     * @param container          容器
     * @param savedInstanceState 保存的状态
     * @return View 返回cycle_feed_back_item_info布局
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //加载布局
        v = inflater.inflate(R.layout.cycle_feed_back_item_info, container, false);
        //初始化界面
        iniView();
        //初始化对话框
        iniDialog();
        //设置监听器
        setListener();
        return v;
    }

    /**
     * 初始化对话框
     */
    private void iniDialog() {
    }

    /**
     * 初始化界面
     */
    private void iniView() {
        jd = new Speed_of_progress(getActivity());
        // The list is looked up under the id relativeLayout; it gets a layout manager here but no
        // adapter in this code.
        recyclerView = (RecyclerView) v.findViewById(R.id.relativeLayout);
        recyclerView.setFocusable(false);
        linearLayoutManager = new FullyLinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        //布局控件
        tvInputPeopleText = (TextView) v.findViewById(R.id.tvInputPeopleText);
        tvInputDateText = (TextView) v.findViewById(R.id.tvInputDateText);
        tvStateText = (TextView) v.findViewById(R.id.tvStateText);
        tvNameText = (TextView) v.findViewById(R.id.tvNameText);
        tvStartDateText = (TextView) v.findViewById(R.id.tvStartDateText);
        tvStopDateText = (TextView) v.findViewById(R.id.tvStopDateText);

        // With nested scrolling off, the list does not take part in scroll gestures with the
        // enclosing refresh view.
        recyclerView.setNestedScrollingEnabled(false);

        outView = (XRefreshView) v.findViewById(R.id.custom_view);
        // Both pull gestures are turned off, so here the refresh view only acts as a container.
        outView.setPullLoadEnable(false);
        outView.setPullRefreshEnable(false);

        //获取传参
        if (getArguments() != null) {
            planFeedBackRecordData = (SchedulePlanFeedBackRecordBean) getArguments().getSerializable("planFeedBackRecordData");
            Begin();
        } else {
            // Reached when the fragment was created without arguments; the text fields stay
            // unfilled.
            showText("数据获取错误");
        }
    }

    private void Begin() {
        if (planFeedBackRecordData != null) {
            // Appending an empty string turns a null name into the text "null" instead of
            // throwing.
            tvNameText.setText(planFeedBackRecordData.getPlan_name() + "");
            // Placeholder shown when the record has no start date; it is shorter than 10
            // characters, so the trim below leaves it intact.
            String StartDate = "暂无数据";
            if (planFeedBackRecordData.getPeriod_begindate() != null) {
                StartDate = planFeedBackRecordData.getPeriod_begindate();
            }
            String StopDate = "暂无数据";
            if (planFeedBackRecordData.getPeriod_enddate() != null) {
                StopDate = planFeedBackRecordData.getPeriod_enddate();
            }
            // Keeps only the first 10 characters. A 19-character value keeps characters 0 to 9,
            // and a value of 10 or fewer characters is shown unchanged.
            if (StartDate.length() > 10) {
                StartDate = StartDate.substring(0, 10);
            }
            if (StopDate.length() > 10) {
                StopDate = StopDate.substring(0, 10);
            }
            tvStartDateText.setText(StartDate);
            tvStopDateText.setText(StopDate);

            // The raw status is turned into display text by PublicUtil.getFeedBackState before it
            // is shown.
            tvStateText.setText(PublicUtil.getFeedBackState(planFeedBackRecordData.getStatus()));

            tvInputPeopleText.setText(planFeedBackRecordData.getRegHumName() + "");
            // The registration date goes through DateUtil.showViewDate; the appended empty string
            // makes a null result show as "null".
            tvInputDateText.setText(DateUtil.showViewDate(planFeedBackRecordData.getRegDate()) + "");
        }
    }

    /**
     * 设置监听器
     */
    private void setListener() {

    }

    /**
     * 实现OnClickListener监听方法
     *
     * @param v 被点击的控件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    private void ReData() {

    }

}
