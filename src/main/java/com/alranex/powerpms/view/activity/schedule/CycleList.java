/*
 * Lists the schedule cycles of the plan passed in the intent, marks each cycle as having feedback
 * or not, and opens the feedback record of a tapped cycle. Loading takes two presenter replies
 * through setCycleListData: the first carries the full cycle list, which is stored before the same
 * page is requested again with getData true, and the second is matched against it by id. A tap
 * stores the cycle in periodData and asks for its feedback record. When no record exists, one is
 * created and its details fetched. Either path ends in InitSuccess, which sets the static
 * isThroughAudit flag and starts CycleFeedbackList with plan, cycle and record.
 */
package com.alranex.powerpms.view.activity.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.andview.refreshview.XRefreshView;
import com.alranex.powerpms.R;
import com.alranex.powerpms.entity.schedule.ScheduleCycleBean;
import com.alranex.powerpms.entity.schedule.SchedulePlanBean;
import com.alranex.powerpms.entity.schedule.SchedulePlanFeedBackRecordBean;
import com.alranex.powerpms.presenter.SchedulePlanPresenter;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.view.activity.base.SwipeBackActivity;
import com.alranex.powerpms.view.adapter.schedule.CycleListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 周期进度 反馈 展示列表
 */
public class CycleList extends SwipeBackActivity implements CycleListAdapter.OnRecyclerViewListener {

    private static final String TAG = "CycleList";
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;  //创建线性布局
    private CycleListAdapter adapter;

    private XRefreshView outView;
    private SchedulePlanPresenter presenter;
    private String proj_guid;  // 项目id
    private String Proj_plan_guid;  // 计划id
    private SchedulePlanFeedBackRecordBean planFeedBackRecordData;
    private SchedulePlanBean planData;
    private ScheduleCycleBean periodData;   // 周期数据

    private boolean isDown = false;
    private boolean isUp = false;
    /**
     * Reset to 0 by pull-refresh and by a RESULT_OK return. setListData fills the adapter only
     * while this is 0, so each load replaces the list rather than appending to it.
     */
    private int page = 0;
    /**
     * Written by InitSuccess just before each launch of CycleFeedbackList; being static, it keeps
     * the last value across instances.
     */
    public static boolean isThroughAudit = false; // 是否已经通过审核  true  通过 只读    false 没有通过 可编辑
    private List<ScheduleCycleBean> data = new ArrayList<>();
    /**
     * Request code checked in onActivityResult; a RESULT_OK reply carrying it reloads the first
     * page.
     */
    private static final int CodeNewTask = 10001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cycle_list);
        initTitleBar(" ", "周期", "", this);

        // iniView must run before setListener because it creates the presenter that setListener
        // registers on.
        iniView();
        iniTextDialog();
        setListener();
    }

    @Override
    public void iniTextDialog() {
        super.iniTextDialog();
    }

    private void setListener() {
        presenter.setViewListener(new SchedulePlanPresenter.ISchedulePlanPresenterView() {


            @Override
            public void setFeedBackData(List<SchedulePlanFeedBackRecordBean> data, String strErr) {
                // Only the first record in the list is used as the plan's feedback record for this
                // cycle.
                if (data != null && data.size() > 0) {  // 说明已经创建了
                    MyLog.d(TAG, "反馈主表已有的数据为：" + data);

                    planFeedBackRecordData = data.get(0);
                    MyLog.d(TAG, "计划反馈主表的id为：" + planFeedBackRecordData.getId());

                    InitSuccess(planFeedBackRecordData);
                } else { //没有主表的数据 说明没有创建 调用初始化接口
                    MyLog.d(TAG, "计划反馈主表暂无数据 调用初始化接口");

                    // Uses periodData, which onViewItemClick set before asking for the feedback
                    // data; the reply arrives in InitProgressFeedBack.
                    presenter.InitProgressFeedBack(planData.getProj_plan_guid(), planData.getPlan_name(), periodData.getId());
                }
            }

            @Override
            public void InitProgressFeedBack(String data, String strErr) {
                // A non-null value is taken as the new record's id, and its full details are
                // requested and delivered to setPlanFeedBackDetails.
                if (data != null) { // 请求到了主表 id
                    presenter.getPlanFeedBackDetails(data);
                } else { // 请求未到 显示 错误
                    if (textDialog != null) {
                        textDialog.showTitle_Text("系统提示", "" + strErr);
                    } else {
                        showText("" + strErr);
                    }
                }
            }

            @Override
            public void setPlanFeedBackDetails(SchedulePlanFeedBackRecordBean data, String strErr) {
                if (data != null) {
                    MyLog.d(TAG, "进度反馈记录数据为：" + data.toString());
                    planFeedBackRecordData = data;
                    InitSuccess(planFeedBackRecordData);


                } else {
                    textDialog.showTitle_Text("系统提示", "初始化进度反馈记录出错");
                }

            }

            @Override
            public void setCycleListData(List<ScheduleCycleBean> data, String strErr, boolean getData) {
                // First phase: the reply holds the full cycle list, which is kept while the same
                // page is requested again with getData true. Second phase: each kept cycle whose
                // id appears anywhere in the new reply becomes "已反馈", and every other one becomes
                // "未反馈". For example, first reply A, B, C and second reply B gives B "已反馈", while
                // A and C get "未反馈".
                if (!getData) {
                    presenter.getCycleList(page, proj_guid, Proj_plan_guid, true);
                    CycleList.this.data = data;
                } else {
                    // If the second reply is null, no marks are set, but the kept list is still
                    // shown.
                    if (CycleList.this.data != null) {
                        if (data != null) {
                            for (int i = 0; i < CycleList.this.data.size(); i++) {
                                String id = CycleList.this.data.get(i).getId();
                                boolean isFeedBack = false;
                                for (int j = 0; j < data.size(); j++) {
                                    if (id.equals(data.get(j).getId())) {
                                        isFeedBack = true;
                                    }
                                }

                                if (isFeedBack) {
                                    CycleList.this.data.get(i).setIsFeedBack("已反馈");
                                } else {
                                    CycleList.this.data.get(i).setIsFeedBack("未反馈");
                                }
                            }
                        }
                        setListData();
                    }
                }
            }

        });
    }

    private void setListData() {
        if (page == 0 && this.data != null) {
            MyLog.d(TAG, "进度周期列表数据：" + this.data.toString());
            // Ends the pull-to-refresh animation before the new rows are shown.
            outView.stopRefresh();
            adapter.setData(this.data);
            adapter.notifyDataSetChanged();
        }
    }

    private void iniView() {
        //  获取进度计划
        if (getIntent().getExtras() != null) {
            // Without a "planData" extra, proj_guid and Proj_plan_guid stay null and the cycle
            // requests are sent with null ids.
            planData = (SchedulePlanBean) getIntent().getExtras().getSerializable("planData");

            if (planData != null) {
                proj_guid = planData.getProj_guid();
                Proj_plan_guid = planData.getProj_plan_guid();
            }


        }


        presenter = new SchedulePlanPresenter(pd);

        recyclerView = (RecyclerView) findViewById(R.id.relativeLayout);
        linearLayoutManager = new LinearLayoutManager(this);             //创建线性布局
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);//设置为垂直布局，这也是默认的
        recyclerView.setLayoutManager(linearLayoutManager);                 //将创建的布局管理器添加到RecyclerView中
        adapter = new CycleListAdapter(this);                       //实例化adpter
        adapter.setOnRecyclerViewListener(this);  // 设置自定义显示事件
        recyclerView.setAdapter(adapter);                                //将适配器与RecyclerView关联

        outView = ((XRefreshView) findViewById(R.id.custom_view));


        // Pull-to-load is off, so pulling never reaches onLoadMore. Only pull-down refresh resets
        // page and reloads.
        outView.setPullLoadEnable(false);
        outView.setPullRefreshEnable(true);
        outView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh(boolean isPullDown) {

                page = 0;
                onReload();
            }


            @Override
            public void onLoadMore(boolean isSilence) {
                page++;
                onReload();
            }

        });
        // The first load starts here, after the adapter and refresh view are ready to receive the
        // result.
        onReload();


    }

    //    进行初始化
    @Override
    public void onViewItemClick(int i) {


        // The index refers to the adapter's current list, which is the list last passed to
        // setListData.
        periodData = adapter.getData().get(i);

        // The reply comes back through setFeedBackData, which either opens the existing record or
        // creates one.
        presenter.getPlanFeedBackData(planData.getProj_plan_guid(), periodData.getId());

    }


    @Override
    public void onViewLogngItemClick(int i) {
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            default:

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CodeNewTask:
                    page = 0;
                    onReload();
                    break;
            }
        }
    }

    private void onReload() {
        presenter.getCycleList(page, proj_guid, Proj_plan_guid, false);
    }

    private void InitSuccess(SchedulePlanFeedBackRecordBean data) { // 初始化周期反馈成功后调用

        // Status "50" opens the next screen read-only. Any other status, or a null record, makes
        // it editable.
        if (data!=null&&data.getStatus().equals("50")){ // 审核通过 只读
            isThroughAudit = true;
        }else { // 未通过 为可编辑
            isThroughAudit = false;
        }
        Intent intent = new Intent(this, CycleFeedbackList.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("planData", planData);   // 传递进度计划
        bundle.putSerializable("periodData", periodData); // 一个周期数据
        bundle.putSerializable("planFeedBackRecordData", data); // 传递反馈主表的数据（整体状态）
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
