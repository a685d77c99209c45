/*
 * Shows a job's steps in a list and lets the user edit one step through a dialog and save it.
 * Setup follows the same path as the resource list: iniView builds the presenter, dialog and list
 * and requests the steps, then iniListener attaches the callbacks. On OK the handler sums every
 * step's weighted completion, using the dialog's edited values for the edited row. A total of 100
 * or more needs an end date on JobInfo. After saving, under step-based feedback, the total is
 * pushed to the host with two decimals; a successful save resets the dialog and reloads the list.
 */
package com.alranex.powerpms.view.fragment.schedule.job;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.XRefreshView;
import com.alranex.powerpms.DataAnalysis.NewTaskStepParameterBean;
import com.alranex.powerpms.R;
import com.alranex.powerpms.entity.BaseEntity;
import com.alranex.powerpms.entity.schedule.SchedulePlanFeedBackRecordBean;
import com.alranex.powerpms.entity.schedule.ScheduleTaskFeedBackBean;
import com.alranex.powerpms.entity.schedule.StepBean;
import com.alranex.powerpms.presenter.TaskJobPresenter;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.utils.PublicUtil;
import com.alranex.powerpms.view.activity.schedule.CycleList;
import com.alranex.powerpms.view.activity.schedule.JobDetails;
import com.alranex.powerpms.view.adapter.schedule.JobStepAdapter;
import com.alranex.powerpms.view.custom.StepOperationDialog;
import com.alranex.powerpms.view.fragment.currency.BaseFragment;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 描述：作业的步骤
 */
public class JobStep extends BaseFragment implements View.OnClickListener, JobStepAdapter.OnRecyclerViewListener {
    private final static String TAG = "JobStep";
    private View v;

    private XRefreshView outView;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;//创建线性布局
    private ProgressDialog pd;

    private TaskJobPresenter presenter;//计划
    private JobStepAdapter adapter;

    private ScheduleTaskFeedBackBean data;
    private SchedulePlanFeedBackRecordBean planFeedBackRecordData;
    private String planGuid;
    /**
     * Kept between clicks: it is reset and recomputed only when the adapter has data, otherwise
     * the last value (initially 0) is used for the checks and the pushed percentage.
     */
    private double TotalPercentage;//总完成百分比

    private StepOperationDialog stepOperationDialog;
    private StepBean stepBean;

    private JobDetails.OnMainActivityOperationListener onMainActivityOperationListener;

    public JobDetails.OnMainActivityOperationListener getOnMainActivityOperationListener() {
        return onMainActivityOperationListener;
    }

    public void setOnMainActivityOperationListener(JobDetails.OnMainActivityOperationListener onMainActivityOperationListener) {
        this.onMainActivityOperationListener = onMainActivityOperationListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.recycleview_background_ffffff, container, false);
        iniView();
        iniListener();
        return v;
    }

    private void iniListener() {
        presenter.setViewListener(new TaskJobPresenter.ITaskJobresenterView() {
            @Override
            public void GetOrInitProc(List<StepBean> stepList, String isnull) {
                if (stepList != null) {
                    MyLog.d(TAG, "步骤列表的数据为：" + stepList.toString());
                    outView.stopRefresh();
                    adapter.setData(stepList);
                    adapter.notifyDataSetChanged();
                } else {
                    if (isnull != null && isnull.equals("0")) {
                        outView.stopRefresh();
                        adapter.setData(stepList);
                        adapter.notifyDataSetChanged();
                        showText("暂无数据");
                    } else {
                        outView.stopRefresh(false);
                    }
                }
            }

            @Override
            public void SaveProc(BaseEntity baseEntity,String message) {
                if (baseEntity.isSuccess()){
                    stepOperationDialog.Reduction();
                    Begin();
                }else {
                    showText("" + message);
                }

            }
        });
        stepOperationDialog.setOnWideTextDialogButtonClickListener(new StepOperationDialog.OnWideTextDialogButtonClickListener() {
            @Override
            public void onClicOk(int number, StepBean stepBean) {
                if (adapter.getData() != null) {
                    //按各步骤的权重累计总完成百分比，被修改的步骤取对话框中的新值
                    TotalPercentage = 0;
                    // Each step adds weight times completion / 100; weights 40 and 60 with
                    // completions 100 and 50 give 40 + 30 = 70.
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        double est_wt_pct, complete_pct;
                        StepBean bean;
                        // number is the row index the dialog got from setNumber when it was
                        // opened, so the edited bean's values replace that row's stored ones in
                        // the sum.
                        if (number != i) {
                            bean = (StepBean) adapter.getData().get(i);
                        } else {
                            bean = stepBean;
                        }
                        est_wt_pct = bean.getEst_wt_pct();
                        complete_pct = bean.getComplete_pct();
                        TotalPercentage = TotalPercentage + (est_wt_pct * complete_pct / 100);
                    }
                }
                stepBean.set_state("modified");
                presenter.setPd(pd);
                // The comparison uses the raw double, so three steps weighted 33.3 at 100 percent
                // total 99.9 and save without the end-date check.
                if (TotalPercentage<100) {
                    //总完成百分比小于100%
                    saveData(stepBean);
                }else{
                    if (JobInfo.st_StopDater >0){
                        //现有结束日期不为空
                        saveData(stepBean);
                    }else{
                        //现有结束日期为空
                        if (onMainActivityOperationListener != null)
                            onMainActivityOperationListener.showTextDialog("系统提示","完成百分比为100时必须填写结束时间");
                        // Returning here leaves the bean flagged modified but unsaved, and nothing
                        // is pushed to the host.
                        return;
                    }
                }

            }

            @Override
            public void onClicClose() {

            }
        });
    }

    /**
     * Sends the save and, only when the task's feedback type label is "步骤", pushes the total to
     * the host before the save result arrives.
     */
    private void saveData(StepBean stepBean) {
        presenter.SaveProc(NewTaskStepParameterBean.encapsulation(stepBean));
        if (PublicUtil.getFeedBackType(data.getFeedback_pct_type()).equals("步骤")) {
            if (onMainActivityOperationListener != null) {
                // Always two decimals with at least one integer digit: 70 becomes "70.00" and 0.5
                // becomes "0.50".
                DecimalFormat df = new DecimalFormat("######0.00");
                onMainActivityOperationListener.changePercentage(df.format(TotalPercentage)+"");
            }
        }
    }

    /**
     * 获取界面控件
     */
    private void iniView() {

        pd = new ProgressDialog(getActivity());
        presenter = new TaskJobPresenter(pd);//计划
        // The presenter is built with the progress dialog and then told to use none, so loading
        // runs without it; the OK handler sets it again for saving.
        presenter.setPd(null);
        stepOperationDialog = new StepOperationDialog(getActivity());

        recyclerView = (RecyclerView) v.findViewById(R.id.relativeLayout);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new JobStepAdapter(getActivity());
        adapter.setOnRecyclerViewListener(this);
        recyclerView.setAdapter(adapter);

        outView = (XRefreshView) v.findViewById(R.id.custom_view);
        outView.setPullLoadEnable(false);
        outView.setPullRefreshEnable(false);

        Bundle bundle = getArguments();
        if (bundle != null) {
            //获取任务详情中的数据
            data = (ScheduleTaskFeedBackBean) bundle.getSerializable("data");
            planFeedBackRecordData = (SchedulePlanFeedBackRecordBean) getArguments().getSerializable
                    ("planFeedBackRecordData");
            // planGuid is taken from planFeedBackRecordData when it was passed, else it stays
            // null. The arguments carry no separate planGuid here.
            if (planFeedBackRecordData != null) {
                planGuid = planFeedBackRecordData.getPlan_guid();
            }
            // The first request is sent before iniListener registers the presenter's view
            // listener.
            Begin();
        }
    }

    /**
     * 开始处理数据
     */
    private void Begin() {
        //获取步骤
        GetOrInitProc(planGuid, data.getTask_guid(), data.getId());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void onViewItemClick(int position) {
        if (isThroughAudit()){
            if (onMainActivityOperationListener != null) {
                onMainActivityOperationListener.showTextDialog("系统提示", "已经通过审核的数据不能进行修改");
            }
            return;
        }else {
            // A JobInfo.st_StartDater of zero or less counts as no start date, and editing is
            // refused.
            if (JobInfo.st_StartDater > 0) {
                stepBean = (StepBean) adapter.getData().get(position);
                // The dialog keeps the row index so the OK handler knows which row its edited bean
                // replaces in the total.
                stepOperationDialog.setNumber(position);
                stepOperationDialog.setStepBean(stepBean);
                stepOperationDialog.show();
            } else {
                if (onMainActivityOperationListener != null) {
                    onMainActivityOperationListener.showTextDialog("系统提示", "修改数据需要先填写基本信息中的开始时间");
                }
            }
        }


    }

    @Override
    public void onViewLogngItemClick(int position) {

    }

    /**
     * 获取或初始化作业的步骤列表
     */
    public void GetOrInitProc(String Id, String TaskID, String ID) {
        // Refuses requests before the view and presenter exist, that is before onCreateView has
        // run.
        if (v == null || presenter == null) {
            showText("数据出错");
            return;
        }
        presenter.GetOrInitProc(Id, TaskID, ID);
    }

    /**
     * 判断当前的数据是否已经通过审核
     */
    private boolean isThroughAudit() {
        if (planFeedBackRecordData != null) {
            // With a feedback record, a status of "50" counts as audited; without one, the static
            // flag on CycleList decides.
            return planFeedBackRecordData.getStatus().equals("50");
        } else {
            return CycleList.isThroughAudit;
        }
    }
}
