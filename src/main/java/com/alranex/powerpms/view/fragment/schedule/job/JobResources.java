/*
 * Shows a job's resource rows in a list and lets the user edit one row through a dialog and save
 * it. onCreateView inflates the layout. iniView then builds the progress dialog, presenter, edit
 * dialog and list, reads the task and plan data from the arguments and requests the rows through
 * Begin. iniListener then attaches the presenter callbacks and the dialog's OK handler. A tap
 * opens the dialog only when the feedback is not audited and JobInfo holds a start date. OK works
 * out a completion percentage, applies the end-date rule and saves; a successful save reloads the
 * list.
 */
package com.alranex.powerpms.view.fragment.schedule.job;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.XRefreshView;
import com.alranex.powerpms.DataAnalysis.NewTaskRsrcParameterBean;
import com.alranex.powerpms.R;
import com.alranex.powerpms.entity.BaseEntity;
import com.alranex.powerpms.entity.schedule.ResourcesBean;
import com.alranex.powerpms.entity.schedule.SchedulePlanFeedBackRecordBean;
import com.alranex.powerpms.entity.schedule.ScheduleTaskFeedBackBean;
import com.alranex.powerpms.presenter.TaskJobPresenter;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.utils.PublicUtil;
import com.alranex.powerpms.view.activity.message.MessageList;
import com.alranex.powerpms.view.activity.schedule.CycleList;
import com.alranex.powerpms.view.activity.schedule.JobDetails;
import com.alranex.powerpms.view.adapter.schedule.JobResourcesAdapter;
import com.alranex.powerpms.view.custom.ResourcesOperationDialog;
import com.alranex.powerpms.view.fragment.currency.BaseFragment;

import java.text.NumberFormat;
import java.util.List;

/**
 * 描述：作业的人员机构
 */
public class JobResources extends BaseFragment implements View.OnClickListener, JobResourcesAdapter.OnRecyclerViewListener {
    private final static String TAG = "JobResources";
    /**
     * Inflated root view; GetOrInitRsrc refuses to send a request while it is still null, that is
     * before onCreateView has run.
     */
    private View v;

    private XRefreshView outView;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;//创建线性布局
    private ProgressDialog pd;

    private TaskJobPresenter presenter;//计划
    private JobResourcesAdapter adapter;

    private ScheduleTaskFeedBackBean scheduleTaskFeedBackBean;
    private SchedulePlanFeedBackRecordBean planFeedBackRecordData;
    /**
     * Taken from the "planGuid" argument, then replaced by the record's plan guid when a feedback
     * record was also passed.
     */
    private String planGuid;
    private ResourcesBean resourcesBean;

    private ResourcesOperationDialog resourcesOperationDialog;

    /**
     * Host callback used to show message dialogs and push the new percentage; every use is
     * null-checked, so the fragment still loads and saves without it.
     */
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
        // iniView must run before iniListener, since it creates the presenter and dialog that
        // iniListener registers on; swapping them would dereference nulls.
        iniView();
        iniListener();
        return v;
    }

    private void iniListener() {
        presenter.setViewListener(new TaskJobPresenter.ITaskJobresenterView() {
            @Override
            public void GetOrInitRsrc(List<ResourcesBean> resourcesBeanList, String isnull) {
                if (resourcesBeanList != null) {
                    MyLog.d(TAG, "作业反馈列表的数据为：" + resourcesBeanList.toString());
                    outView.stopRefresh();
                    adapter.setData(resourcesBeanList);
                    adapter.notifyDataSetChanged();
                } else {
                    if (isnull != null && isnull.equals("0")) {
                        outView.stopRefresh();
                        adapter.setData(resourcesBeanList);
                        adapter.notifyDataSetChanged();
                        showText("暂无数据");
                    } else {
                        outView.stopRefresh(false);
                    }
                }

            }

            @Override
            public void SaveRsrc(BaseEntity baseEntity, String message) {
                if (baseEntity.isSuccess()) {
                    showText("保存成功");
                    Begin();
                } else {
                    showText("" + message);
                }

            }
        });

        resourcesOperationDialog.setOnWideTextDialogButtonClickListener(new ResourcesOperationDialog.OnWideTextDialogButtonClickListener() {
            @Override
            public void onClicOk(ResourcesBean resourcesBean) {
                // The target quantity is kept as a double when comparing and dividing. A target
                // of 0 gives a float division by zero, so the percentage text becomes infinity or
                // NaN rather than an exception.
                double Numb = resourcesBean.getTarget_qty();
                double ActualNumb = resourcesBean.getAct_reg_qty();
                // 获取格式化对象
                NumberFormat nt = NumberFormat.getInstance();
                // Float division, times 100, formatted with the default locale; target 8 and
                // actual 6 give 0.75 * 100 = 75, shown as "75".
                String percentage = nt.format(((float) ActualNumb / (float) Numb) * 100);
                // Set before any branch, so the flag stays on the bean even when the end-date
                // check below returns without saving.
                resourcesBean.set_state("modified");
                // iniView cleared the presenter's dialog so loading runs without one; only saving
                // is given the progress dialog.
                presenter.setPd(pd);
                MyLog.d(TAG, "Numb===" + Numb);
                MyLog.d(TAG, "ActualNumb===" + ActualNumb);
                MyLog.d(TAG, "JobInfo.st_StopDater===" + JobInfo.st_StopDater);
                // A target of 10.5 with actual 10.5 counts as complete, and actual 10 does not.
                if (Numb == ActualNumb) {
                    //判断现有的日期是否为空
                    if (JobInfo.st_StopDater <= 0) {
                        //现有结束日期为空
                        if (isMainCondition(resourcesBean)) {
                            if (onMainActivityOperationListener != null)
                                onMainActivityOperationListener.showTextDialog("系统提示", "完成百分比为100时必须填写结束时间");
                            return;
                        }
                    }
                    // Both branches save; the equal branch only adds the end-date check, and that
                    // check blocks the save only for a main row under quantity feedback while
                    // JobInfo.st_StopDater is zero or less.
                    saveData(resourcesBean, percentage);
                } else {
                    saveData(resourcesBean, percentage);
                }


            }

            @Override
            public void onClicClose() {

            }
        });
    }

    /**
     * Sends the save request and then, for a main row under quantity feedback only, pushes the
     * percentage to the host right away, before the save result arrives.
     */
    private void saveData(ResourcesBean resourcesBean, String percentage) {
        presenter.SaveRsrc(NewTaskRsrcParameterBean.encapsulation(resourcesBean));
        if (isMainCondition(resourcesBean)) {
            if (onMainActivityOperationListener != null)
                onMainActivityOperationListener.changePercentage(percentage);
        }
    }

    /**
     * 是否满足修改主要字段的条件
     */
    private boolean isMainCondition(ResourcesBean resourcesBean) {
        // A row counts only when its ismain value is exactly 1 and the task's feedback type label
        // is "数量"; any other ismain value leaves the percentage untouched.
        return resourcesBean.getIsmain() == 1 && PublicUtil.getFeedBackType(scheduleTaskFeedBackBean.getFeedback_pct_type()).equals("数量");
    }

    /**
     * 获取界面控件
     */
    private void iniView() {

        pd = new ProgressDialog(getActivity());
        presenter = new TaskJobPresenter(pd);//计划
        presenter.setPd(null);
        resourcesOperationDialog = new ResourcesOperationDialog(getActivity());

        recyclerView = (RecyclerView) v.findViewById(R.id.relativeLayout);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new JobResourcesAdapter(getActivity());
        adapter.setOnRecyclerViewListener(this);
        recyclerView.setAdapter(adapter);

        outView = (XRefreshView) v.findViewById(R.id.custom_view);
        // Both pull gestures are off, so the list changes only through Begin and the stopRefresh
        // calls in the load callback.
        outView.setPullLoadEnable(false);
        outView.setPullRefreshEnable(false);
        // The message button is hidden by default in this layout; here it is shown and opens
        // MessageList through onClick.
        v.findViewById(R.id.btnMessage).setVisibility(View.VISIBLE);
        v.findViewById(R.id.btnMessage).setOnClickListener(this);

        // Without arguments no data is requested and the task bean stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            //获取任务详情中的数据
            scheduleTaskFeedBackBean = (ScheduleTaskFeedBackBean) bundle.getSerializable("data");
            planGuid = bundle.getString("planGuid");
            planFeedBackRecordData = (SchedulePlanFeedBackRecordBean) getArguments().getSerializable
                    ("planFeedBackRecordData");
            if (planFeedBackRecordData != null) {
                planGuid = planFeedBackRecordData.getPlan_guid();
            }
            // The first request is sent here, before iniListener has registered the presenter's
            // view listener.
            Begin();//开始处理数据
        }
    }

    /**
     * 开始处理数据
     */
    private void Begin() {
        //获取机构人员
        GetOrInitRsrc(planGuid, scheduleTaskFeedBackBean.getTask_guid(), scheduleTaskFeedBackBean.getId());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnMessage:
                Intent intent2 = new Intent(getActivity(), MessageList.class);
                startActivity(intent2);
                break;
        }
    }

    /**
     * 获取或初始化作业的资源列表
     */
    public void GetOrInitRsrc(String Id, String TaskID, String ID) {
        if (v == null || presenter == null) {
            showText("数据出错");
            return;
        }
        presenter.GetOrInitRsrc(Id, TaskID, ID);
    }

    @Override
    public void onViewItemClick(int position) {
        //判断当前的环境状态
        //如果反馈的数据已经通过审核，则不允许进行修改操作
        if (isThroughAudit()) {
            // Audited feedback is never editable, whatever the start date.
            if (onMainActivityOperationListener != null) {
                onMainActivityOperationListener.showTextDialog("系统提示", "已经通过审核的数据不能进行修改");
            }
            return;
        }else {
            //判断当前的实际开始时间是否为空
            if (JobInfo.st_StartDater > 0) {
                //获取资源信息
                resourcesBean = (ResourcesBean) adapter.getData().get(position);
                //弹出显示对话框
                resourcesOperationDialog.setResourcesBean(resourcesBean);
                resourcesOperationDialog.show();
            } else {
                // A JobInfo.st_StartDater of zero or less counts as no start date, so the dialog
                // is not opened.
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
