/*
 * Shows a task's resource feedback rows, lets the user enter an actual quantity for one row
 * through a dialog, and saves it through SimpleFeedBackPresenter. onCreateView runs iniView, which
 * builds the presenter, dialog and list, reads the "data" argument and queries the rows; it then
 * runs iniListener, which attaches the presenter and wires the dialog's OK handler. The presenter
 * answers through setFeedBackRsrcList, which fills the adapter, and saveRsrcRetule, which reloads
 * after a successful save. Start and stop date states come from static fields of another page,
 * chosen by the task's feedback_pct_type.
 */
package com.alranex.powerpms.view.activity.simple;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.XRefreshView;
import com.alranex.powerpms.DataAnalysis.simple_feedback.NewTaskFeedBackProcBean;
import com.alranex.powerpms.DataAnalysis.simple_feedback.NewTaskFeedBackRsrcBean;
import com.alranex.powerpms.R;
import com.alranex.powerpms.contract.SimpleContract;
import com.alranex.powerpms.entity.schedule.PlnRsrcBean;
import com.alranex.powerpms.entity.schedule.ResourcesBean;
import com.alranex.powerpms.entity.schedule.ScheduleTaskFeedBackBean;
import com.alranex.powerpms.entity.schedule.StepBean;
import com.alranex.powerpms.presenter.SimpleFeedBackPresenter;
import com.alranex.powerpms.utils.L;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.utils.PublicUtil;
import com.alranex.powerpms.view.activity.message.MessageList;
import com.alranex.powerpms.view.adapter.schedule.simple.SimpleResourcesAdapter;
import com.alranex.powerpms.view.custom.simple.SimpleResourcesOperationDialog;
import com.alranex.powerpms.view.fragment.currency.BaseFragment;

import java.text.NumberFormat;
import java.util.List;

/**
 * 简单作业资源反馈页面
 * Fragment方式加载
 */
public class SimpleJobResources extends BaseFragment implements View.OnClickListener, SimpleResourcesAdapter.OnRecyclerViewListener,SimpleContract.ISimpleFeedBackView {
    private final static String TAG = "SimpleJobResources";
    /**页面的跟节点View*/
    private View rootView;
    /**下拉刷新框架*/
    private XRefreshView outView;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private SimpleResourcesAdapter adapter;

    /**传递进来的简单作业数据的计划任务的值*/
    private ScheduleTaskFeedBackBean data;
    /**实现完成度对话框*/
    private SimpleResourcesOperationDialog resourcesOperationDialog;
    private SimpleFeedBackPresenter presenter;
    private ProgressDialog progressDialog;
    /**回调方法*/
    private SimpleJobDeatils.OnMainActivityOperationListener onMainActivityOperationListener;
    /**
     * Row last tapped in onViewItemClick; onClicOk reads its pre_act_reg_qty as the quantity
     * already recorded.
     */
    private NewTaskFeedBackRsrcBean.RsrcBean resourcesBean;

    /**
     * The listener may stay null: every call on it is null-checked, so only the dialogs and
     * percentage updates are skipped.
     */
    public SimpleJobDeatils.OnMainActivityOperationListener getOnMainActivityOperationListener() {
        return onMainActivityOperationListener;
    }

    public void setOnMainActivityOperationListener(SimpleJobDeatils.OnMainActivityOperationListener onMainActivityOperationListener) {
        this.onMainActivityOperationListener = onMainActivityOperationListener;
    }

    /**返回fragment的View*/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.recycleview_background_ffffff, container, false);
        // iniView must run first because iniListener uses presenter and resourcesOperationDialog,
        // which are created there.
        iniView();
        iniListener();
        return rootView;
    }

    private void iniListener() {
        presenter.attach(this);
        resourcesOperationDialog.setOnWideTextDialogButtonClickListener(new SimpleResourcesOperationDialog.OnWideTextDialogButtonClickListener() {
            @Override
            public void onClicOk(NewTaskFeedBackRsrcBean.RsrcBean resourcesBean, double ActualNumb, double RemainNumb) {
                // Example: target 10, previous 4, entered 6 gives a total of 10 and the text
                // "100". With a target of 0, the float division yields Infinity or NaN rather than
                // throwing.
                double Numb = resourcesBean.getTarget_qty();
                double oldActualNumb = 0.00d;
                try {
                    // A null or unparseable previous quantity leaves oldActualNumb at 0; a parse
                    // exception is only logged.
                    if (SimpleJobResources.this.resourcesBean.getPre_act_reg_qty() != null) {
                        oldActualNumb = Double.parseDouble(SimpleJobResources.this.resourcesBean.getPre_act_reg_qty());
                    }
                }catch (Exception e){
                    L.e(e.toString());
                }

                NumberFormat numberFormat = NumberFormat.getInstance();
                // Formats with the default locale's NumberFormat, which groups digits and keeps at
                // most three fraction digits; a previous quantity of 1 and an entry of 0 against a
                // target of 3 give "33.333".
                String percentage = numberFormat.format(((float) (oldActualNumb+ ActualNumb) / (float) Numb) * 100);

                // saveData passes this state to the presenter as the save type, and saveRsrcRetule
                // only reloads when the reply type is "modified".
                resourcesBean.set_state("modified");
                presenter.setPd(progressDialog);
                L.d("Numb===" + Numb);
                L.d("ActualNumb===" + ActualNumb);
                L.d("SimpleJobInfo.st_StopDater===" +getStopDate());
                // Compares truncated integers: against a target of 10.0, a total of 9.6 counts as
                // incomplete (10 vs 9) while 10.4 counts as complete. A complete total is saved if
                // the stop date is positive, or if the row is not the main quantity measure. An
                // incomplete total is saved only when the stop date state is 0.
                if ((int)Numb == (int) (oldActualNumb + ActualNumb)) {
                    // 结束时间是否为未打开
                    if (getStopDate() != 0) {
                        // 结束时间已经打开

                        // 结束日期已填写则直接保存
                        if (getStopDate() > 0) {
                            saveData(resourcesBean, percentage, ActualNumb, RemainNumb);
                        } else {
                            // 判断填写的完成百分比是不是主进度度量指标
                            if (isMainCondition(resourcesBean)) {
                                // 如果是主进度，则判断是否填写的完成百分比是不是100
                                if (onMainActivityOperationListener != null) {
                                    onMainActivityOperationListener.showTextDialog("系统提示", "完成百分比为100时必须填写结束时间");
                                }
                            } else {
                                saveData(resourcesBean, percentage, ActualNumb, RemainNumb);
                            }
                        }
                    } else {
                        // 结束日期如果为禁用
                        // 判断填写的完成百分比是不是主进度度量指标
                        if (isMainCondition(resourcesBean)) {
                            // 如果是主进度，则判断是否填写的完成百分比是不是100
                            if (onMainActivityOperationListener != null) {
                                onMainActivityOperationListener.showTextDialog("系统提示", "完成百分比为100时必须填写结束时间");
                            }
                        } else {
                            saveData(resourcesBean, percentage, ActualNumb, RemainNumb);
                        }
                    }
                } else {
                    // 结束日期是否是已经填写
                    if (getStopDate() != 0) {
                        // 已填写结束日期时完成比例只能为100
                        if (onMainActivityOperationListener != null) {
                            // Any non-zero stop date state, negative included, blocks saving a
                            // total below the target.
                            onMainActivityOperationListener.showTextDialog("系统提示", "结束时间已填写完成比例只能为100");
                        }
                    } else {
                        // No stop date state set and an incomplete total: saved without further
                        // checks.
                        saveData(resourcesBean, percentage, ActualNumb, RemainNumb);
                    }
                }
            }

            @Override
            public void onClicClose() {

            }
        });
    }
    /**
     * 保存资源反馈数据
     *
     * @param percentage    百分比
     * @param ActualNumb    实际进度
     * @param RemainNumb    剩余量
     */
    private void saveData(NewTaskFeedBackRsrcBean.RsrcBean resourcesBean, String percentage, double ActualNumb, double RemainNumb) {
        // Writes the entered values into the row before encapsulating it. The parent's percentage
        // is pushed right away, without waiting for saveRsrcRetule.
        resourcesBean.setAct_reg_qty(ActualNumb);
        resourcesBean.setRemain_qty(RemainNumb);
        presenter.SaveRsrcBean(resourcesBean.get_state(), NewTaskFeedBackRsrcBean.encapsulation(resourcesBean));
        if (isMainCondition(resourcesBean)) {
            if (onMainActivityOperationListener != null) {
                onMainActivityOperationListener.changePercentage(percentage);
            }
        }
    }
    /**
     * 主进度条件
     *
     * @return true主进度
     */
    private boolean isMainCondition(NewTaskFeedBackRsrcBean.RsrcBean resourcesBean) {
        // Both conditions are needed: the row's ismain flag must be 1 and the task's mapped
        // feedback type label must equal "数量"; a null label gives false.
        String FeedBackType = PublicUtil.getFeedBackType(data.getFeedback_pct_type());
        if (resourcesBean.getIsmain() == 1 && FeedBackType != null && FeedBackType.equals("数量")) {
            return true;
        }
        return false;
    }

    /** 初始化布局*/
    private void iniView() {
        // The presenter gets null through setPd here, and onClicOk hands it progressDialog before
        // each save, so the first load and later saves differ in the dialog it holds.
        progressDialog = new ProgressDialog(getActivity());
        presenter = new SimpleFeedBackPresenter(progressDialog);
        presenter.setPd(null);
        resourcesOperationDialog = new SimpleResourcesOperationDialog(getActivity());

        recyclerView = (RecyclerView) rootView.findViewById(R.id.relativeLayout);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new SimpleResourcesAdapter(getActivity());
        adapter.setOnRecyclerViewListener(this);
        recyclerView.setAdapter(adapter);

        outView = (XRefreshView) rootView.findViewById(R.id.custom_view);
        // Pull-to-refresh and load-more are both off; the list is only reloaded through Begin, yet
        // the callbacks still call stopRefresh.
        outView.setPullLoadEnable(false);
        outView.setPullRefreshEnable(false);
        rootView.findViewById(R.id.btnMessage).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.btnMessage).setOnClickListener(this);


        // Nothing is loaded without a "data" argument. getStartDate, getStopDate and
        // isMainCondition read data directly, so the later handlers expect it to have been
        // supplied.
        Bundle bundle = getArguments();
        if (bundle != null) {
            data = (ScheduleTaskFeedBackBean) bundle.getSerializable("data");
            if (data != null)
                Begin();
        }
    }

    private void Begin() {
        // Also called from saveRsrcRetule, so after a save the rows are fetched again with their
        // new previous quantities.
        GetOrInitRsrc(data.getId());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnMessage) {
            startActivity(new Intent(getActivity(), MessageList.class));
        }

    }

    /**
     * 获得或者初始化完成进度信息
     *
     * @param task_id 计划任务ID
     */
    public void GetOrInitRsrc(String task_id) {
        // Public entry point: before onCreateView has run, rootView and presenter are null and
        // only an error text is shown.
        if (rootView != null && presenter != null) {
            presenter.QueryFeedBackRsrcList(task_id);
        } else {
            showText("数据出错");
        }
    }

    @Override
    public void onViewItemClick(int position) {


        // 判断当前计划是否 已经通过企业自定义的审核工作流
        if (isThroughAudit()) {
            if (onMainActivityOperationListener != null) {
                onMainActivityOperationListener.showTextDialog("系统提示", "已经通过审核的数据不能进行修改");
            }
        } else {
            // Editing needs a positive start date state. The tapped row is stored in the field
            // before the dialog opens, since onClicOk reads it back.
            if (getStartDate() > 0) {
                // 对于可以进行反馈的情况
                resourcesBean = adapter.getData().get(position);
                resourcesOperationDialog.setResourcesBean(resourcesBean);
                resourcesOperationDialog.show();
            } else {
                // 对于开始日期非开启的，则提示需要填写开始时间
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
     * 判断是否通过了工作流审核
     *
     * @return true通过，false未通过
     */
    private boolean isThroughAudit() {
        return false;
    }
    @Override
    public void setFeedBackRsrcList(boolean success, List<NewTaskFeedBackRsrcBean.RsrcBean> rsrc, String error) {
        // Decides by the list and error code, not by success. A non-null list is shown; a null
        // list with error "0" is passed to the adapter as null and the refresh ends normally; any
        // other case ends the refresh as failed.
        if (rsrc != null) {
            MyLog.d(TAG, "资源列表的数据为：" + rsrc.toString());
            outView.stopRefresh();
            adapter.setData(rsrc);
            adapter.notifyDataSetChanged();
        } else {
            if (error != null && error.equals("0")) {
                outView.stopRefresh();
                adapter.setData(rsrc);
                adapter.notifyDataSetChanged();
            } else {
                outView.stopRefresh(false);
            }
        }
    }

    @Override
    public void saveRsrcRetule(boolean success, String messageType, String messageTxt) {
        // Only a successful reply of type "modified" counts as saved and triggers a reload; every
        // other reply shows messageTxt as is.
        if (success && messageType.equals("modified")) {
            showText("保存成功");
            Begin();
        } else {
            showText("" + messageTxt);
        }
    }

    @Override
    public void setRsrcList(boolean success, List<ResourcesBean> Rsrc, String error) {

    }

    @Override
    public void submitRetule(boolean resultCode, String resultTxt) {

    }

    @Override
    public void saveTaskFeedBackRetule(boolean success, String messageType, String messageTxt) {
    }

    @Override
    public void setPlanTaskFeedBack(boolean success, List<ScheduleTaskFeedBackBean> taskFeedBack, String error) {

    }

    @Override
    public void setPlanTaskFeedBack2(boolean success, ScheduleTaskFeedBackBean taskFeedBack, String error) {

    }

    @Override
    public void setPlnRsrcList(boolean success, List<PlnRsrcBean> rsrc, String error) {

    }

    @Override
    public void setProcList(boolean success, List<StepBean> Proc, String error) {

    }

    @Override
    public void setFeedBackProcList(boolean success, List<NewTaskFeedBackProcBean.ProcBean> proc, String error) {
    }

    @Override
    public void saveProcRetule(boolean success, String messageType, String messageTxt) {
    }

    /**
     * 作业完成将所有分解进度条设置为百分之百
     */
    public void setComplete() {
        // Each row's actual quantity becomes min(target, target - previous) and remaining becomes
        // 0. With target 10, previous 4 gives 6, previous 0 gives 10 and previous -2 gives 10. All
        // rows go out in one save. No date or main-measure checks are made, and the parent's
        // percentage is not updated.
        if (adapter != null && adapter.getData() != null) {
            List<NewTaskFeedBackRsrcBean.RsrcBean> rsrcBeanList = adapter.getData();
            for (int i = 0; i < rsrcBeanList.size(); i++) {
                NewTaskFeedBackRsrcBean.RsrcBean rsrcBean = rsrcBeanList.get(i);
                double Numb = rsrcBean.getTarget_qty();
                double oldActualNumb = 0.00d;
                try {
                    if (rsrcBean.getPre_act_reg_qty() != null) {
                        oldActualNumb = Double.parseDouble(rsrcBean.getPre_act_reg_qty());
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
                double actualNumber=Math.min(Numb, (Numb - oldActualNumb));
                // 同时提交多个修改资源
                rsrcBean.set_state("modified");
                rsrcBean.setAct_reg_qty(actualNumber);
                rsrcBean.setRemain_qty(0);
            }
            presenter.SaveRsrcBean("modified", NewTaskFeedBackRsrcBean.encapsulation(rsrcBeanList));
        }
    }

    /**
     * 获得反馈的开始时间状态，根据任务的开始度量指标不同，读取不同的反馈的页面的开始时间
     */
    private long getStartDate() {
        // "DUR" reads SimpleJobTimeLimitInfo, "OUTPUT" reads SimpleJobOutputInfo, and any other or
        // null type falls back to SimpleJobInfo. The static value is read at call time, so it
        // reflects whatever that page last stored.
        if (data.getFeedback_pct_type() != null && data.getFeedback_pct_type().equals("DUR")) {
            return SimpleJobTimeLimitInfo.nmStartDater;
        } else if (data.getFeedback_pct_type() != null && data.getFeedback_pct_type().equals("OUTPUT")) {
            return SimpleJobOutputInfo.nmStartDater;
        }
        return SimpleJobInfo.nmStartDater;
    }

    /**
     * 获得反馈的结束时间状态，根据任务的开始度量指标不同，读取不同的反馈的页面的结束时间
     */
    private long getStopDate() {
        // Uses the same type mapping as getStartDate. onClicOk treats 0 as not enabled, a positive
        // value as filled in, and a negative value as enabled but empty.
        if (data.getFeedback_pct_type() != null && data.getFeedback_pct_type().equals("DUR")) {
            return SimpleJobTimeLimitInfo.nmStopDater;
        } else if (data.getFeedback_pct_type() != null && data.getFeedback_pct_type().equals("OUTPUT")) {
            return SimpleJobOutputInfo.nmStopDater;
        }

        return SimpleJobInfo.nmStopDater;
    }
}
