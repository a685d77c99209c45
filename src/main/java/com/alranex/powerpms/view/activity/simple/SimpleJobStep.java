/*
 * Shows the steps of a task's feedback as a list and saves the completion percentage the user sets
 * on each step. onCreateView first builds the presenter, dialog and adapter in iniView, and only
 * then wires callbacks in iniListener, which needs those objects. iniView reads the "data"
 * argument and asks the presenter for the step list by its id; the presenter answers through
 * setFeedBackProcList, which fills the adapter. Tapping a row opens the operation dialog.
 * Confirming it saves the step and recomputes a weighted total, and a successful save reloads the
 * list. Start and stop dates come from static fields of one of three info classes, chosen by the
 * feedback percentage type.
 */
package com.alranex.powerpms.view.activity.simple;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.alranex.powerpms.view.adapter.schedule.simple.SimpleJobStepAdapter;
import com.alranex.powerpms.view.custom.simple.SimpleStepOperationDialog;
import com.alranex.powerpms.view.fragment.BaseFragment;

import java.text.DecimalFormat;
import java.util.List;

public class SimpleJobStep extends BaseFragment implements View.OnClickListener, SimpleJobStepAdapter.OnRecyclerViewListener, SimpleContract.ISimpleFeedBackView {
    private View rootView;

    private SimpleFeedBackPresenter presenter;//业务逻辑处理类
    private ProgressDialog progressDialog;//加载进度提示框

    private RecyclerView recyclerView;//步骤列表视图
    private LinearLayoutManager linearLayoutManager;
    private SimpleJobStepAdapter adapter;

    private SimpleStepOperationDialog stepOperationDialog;//步骤操作确认窗口
    private final static String TAG="JobStep";

    private NewTaskFeedBackProcBean.ProcBean stepBean;//选择的步骤

    /**
     * Set from the "data" argument in iniView. Its id is the master id for every step query, and
     * its feedback_pct_type picks the date source and whether the total is pushed to the listener.
     */
    private ScheduleTaskFeedBackBean data;//传递的数据

    /**
     * Weighted completion of all steps as of the last saveData. It stays at 0 until the first
     * save.
     */
    private double TotalPercentage;
    private XRefreshView outView;

    /**
     * Optional; every call through it is null-checked, so with no listener the messages and
     * percentage updates are simply dropped.
     */
    private SimpleJobDeatils.OnMainActivityOperationListener onMainActivityOperationListener;//与主活动联调接口

    public SimpleJobDeatils.OnMainActivityOperationListener getOnMainActivityOperationListener() {
        return onMainActivityOperationListener;
    }

    public void setOnMainActivityOperationListener(SimpleJobDeatils.OnMainActivityOperationListener onMainActivityOperationListener) {
        this.onMainActivityOperationListener = onMainActivityOperationListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.recycleview_background_ffffff,container,false);
        iniView();
        iniListener();
        return rootView;
    }

    private void iniListener() {
        presenter.attach(this);
        stepOperationDialog.setOnWideTextDialogButtonClickListener(new SimpleStepOperationDialog.OnWideTextDialogButtonClickListener() {
            @Override
            public void onClicOk(int number, NewTaskFeedBackProcBean.ProcBean bean, double percentage) {
                bean.set_state("modified");
                presenter.setPd(progressDialog);
                if(TotalPercentage<100D){
                    if(getStopDate()==0){
                        saveData(bean,percentage);
                    }else{
                        if (onMainActivityOperationListener!=null)
                            onMainActivityOperationListener.showTextDialog("系统提示","结束时间已填写完成比例只能为100");
                    }
                }else{
                    if(getStopDate()>0){
                        saveData(bean,percentage);
                    }else{
                        if (onMainActivityOperationListener!=null)
                            onMainActivityOperationListener.showTextDialog("系统提示","完成百分比为100时必须填写结束时间");
                    }
                }
            }

            @Override
            public void onClicClose() {

            }
        });
    }

    /**
     * 保存Proc数据
     * @param bean proc 步骤
     * @param percentage complete_pct 完成百分比
     */
    private void saveData(NewTaskFeedBackProcBean.ProcBean bean, double percentage) {
        // Writes the new value first so the recomputation below can see it.
        bean.setComplete_pct(percentage);
        if(adapter.getData()!=null){
            // Each step adds est_wt_pct * complete_pct / 100. For example, weights 40 and 60 at
            // 50% and 100% give 20 + 60 = 80.
            TotalPercentage=0D;
            for(int i=0;i<adapter.getData().size();i++){
                NewTaskFeedBackProcBean.ProcBean cBean=adapter.getData().get(i);
                double pweit=cBean.getEst_wt_pct();
                double ppercent=cBean.getComplete_pct();
                TotalPercentage+=pweit*ppercent/100;
            }
        }
        presenter.SaveProcBean(bean.get_state(), NewTaskFeedBackProcBean.encapsulation(bean));
        // The total is forwarded only when the feedback type maps to "步骤". DecimalFormat
        // "######0.00" turns 80 into "80.00" and 0.5 into "0.50".
        String typ= PublicUtil.getFeedBackType(data.getFeedback_pct_type());
        if (typ!=null&&typ.equals("步骤")) {//设置百分比之间的联动
            if (onMainActivityOperationListener!=null){
                DecimalFormat df = new DecimalFormat("######0.00");
                onMainActivityOperationListener.changePercentage(""+df.format(TotalPercentage));
            }

        }
    }

    private void iniView() {
        progressDialog=new ProgressDialog(getActivity());
        presenter=new SimpleFeedBackPresenter(null);
        stepOperationDialog=new SimpleStepOperationDialog(getActivity());

        recyclerView= (RecyclerView) rootView.findViewById(R.id.relativeLayout);
        linearLayoutManager=new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter=new SimpleJobStepAdapter(getActivity());
        adapter.setOnRecyclerViewListener(this);
        recyclerView.setAdapter(adapter);
        outView= (XRefreshView) rootView.findViewById(R.id.custom_view);
        outView.setPullLoadEnable(false);
        outView.setPullRefreshEnable(false);
        Bundle bundle = getArguments();
        if(bundle!=null) {
            // With no bundle or no "data" entry, no query is made and the list stays empty.
            data= (ScheduleTaskFeedBackBean) bundle.getSerializable("data");
            if(data!=null)
                Begin();
        }
    }

    private void Begin() {
        GetOrInitProc(data.getId());
        L.d("stMasterId："+data.getId());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

        }
    }

    /**
     * 查询NewTaskFeedBackProc数据
     * @param masterId NewTaskFeedBackProc的master_id
     */

    public void GetOrInitProc(String masterId){
        // Both are set only once onCreateView has run, so a call before then shows an error
        // instead of querying.
        if(rootView==null||presenter==null){
            showText("数据出错");
        }else{
            presenter.QueryFeedBackProcList(masterId);//查询
        }
    }

    @Override
    public void setFeedBackProcList(boolean respond, List<NewTaskFeedBackProcBean.ProcBean> o, String detail) {
        // Three cases. A null list with detail "0" ends the refresh normally and clears the
        // adapter. Any other null list ends the refresh with false. A real list replaces the
        // adapter data.
        if(o==null&&detail!=null&&detail.equals("0")){
            outView.stopRefresh();
            adapter.setData(o);
            adapter.notifyDataSetChanged();
        }else if(o==null){
            outView.stopRefresh(false);
        }else{
            MyLog.d(TAG,"步骤列表的数据为："+o.toString());
            outView.stopRefresh();
            adapter.setData(o);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Left empty; only step-list and step-save results are acted on in this fragment.
     */
    @Override
    public void setFeedBackRsrcList(boolean respond, List<NewTaskFeedBackRsrcBean.RsrcBean> o, String detail) {

    }

    @Override
    public void saveRsrcRetule(boolean respond, String trueAction, String failingAction) {

    }

    @Override
    public void saveProcRetule(boolean respond, String trueAction, String failingAction) {
        // On success, re-queries the list so the adapter shows the saved values.
        if(respond){
            Begin();
        }
    }

    @Override
    public void setPlanTaskFeedBack(boolean respond, List<ScheduleTaskFeedBackBean> o, String detail) {

    }

    @Override
    public void saveTaskFeedBackRetule(boolean respond, String trueAction, String failingAction) {

    }

    @Override
    public void setPlanTaskFeedBack2(boolean respond, ScheduleTaskFeedBackBean o, String detail) {

    }

    @Override
    public void setProcList(boolean respond, List<StepBean> o, String detail) {

    }

    @Override
    public void setRsrcList(boolean respond, List<ResourcesBean> o, String detail) {

    }

    @Override
    public void setPlnRsrcList(boolean respond, List<PlnRsrcBean> o, String detail) {

    }

    @Override
    public void onViewItemClick(int number) {
        // isThroughAudit returns false, so the flow goes straight to the start-date check.
        if(isThroughAudit()){
            if (onMainActivityOperationListener!=null)
                onMainActivityOperationListener.showTextDialog("系统提示","已经通过审核的数据不能进行修改");
        }else {
            // A start date of 0 counts as not filled in, so no step can be edited until the basic
            // info has one.
            if(getStartDate()>0){
                // number is the adapter position, and the chosen bean is kept in stepBean and
                // passed to the dialog.
                stepBean= (NewTaskFeedBackProcBean.ProcBean) adapter.getData().get(number);
                stepOperationDialog.setNumber(number);
                stepOperationDialog.setStepBean(stepBean);
                stepOperationDialog.show();
            }else{
                if (onMainActivityOperationListener!=null)
                    onMainActivityOperationListener.showTextDialog("系统提示","修改数据需要先填写基本信息中的开始时间");
            }
        }
    }


    @Override
    public void onViewLogngItemClick(int number) {

    }

    /**
     * Marks every step "modified" and sends the whole list in one save call.
     */
    public void setComplete(){
        if(adapter!=null&&adapter.getData()!=null){
            List<NewTaskFeedBackProcBean.ProcBean> list=adapter.getData();
            for(int i=0;i<list.size();i++) {
                NewTaskFeedBackProcBean.ProcBean bean=list.get(i);
                bean.set_state("modified");
                // Math.max keeps the value at 100 or above; for example, last 30 gives max(100,
                // 70) = 100.
                bean.setComplete_pct(Math.max(100D,100D-bean.getLast_complete_pct()));
            }
            presenter.SaveProcBean("modified", NewTaskFeedBackProcBean.encapsulation(list));
        }
    }
    /**
     * Zeroes both current and last completion on every step, then saves the whole list in one
     * call.
     */
    public void ClearData(){
        if(adapter!=null&&adapter.getData()!=null){
            List<NewTaskFeedBackProcBean.ProcBean> list=adapter.getData();
            for(int i=0;i<list.size();i++) {
                NewTaskFeedBackProcBean.ProcBean bean=list.get(i);
                bean.set_state("modified");
                bean.setComplete_pct(0D);
                bean.setLast_complete_pct(0D);
            }
            presenter.SaveProcBean("modified", NewTaskFeedBackProcBean.encapsulation(list));
        }
    }
    /**
     * "DUR" reads SimpleJobTimeLimitInfo and "OUTPUT" reads SimpleJobOutputInfo. Any other type,
     * or null, falls back to SimpleJobInfo. Needs data to be non-null.
     */
    private long getStartDate() {
        if(data.getFeedback_pct_type() != null && data.getFeedback_pct_type().equals("DUR")){
            return SimpleJobTimeLimitInfo.nmStartDater;
        }else if(data.getFeedback_pct_type() != null && data.getFeedback_pct_type().equals("OUTPUT")){
            return SimpleJobOutputInfo.nmStartDater;
        }else{
            return SimpleJobInfo.nmStartDater;
        }
    }
    /**
     * Uses the same type-to-class choice as getStartDate; a result of 0 means no stop date.
     */
    private long getStopDate() {
        if(data.getFeedback_pct_type() != null && data.getFeedback_pct_type().equals("DUR")){
            return SimpleJobTimeLimitInfo.nmStopDater;
        }else if(data.getFeedback_pct_type() != null && data.getFeedback_pct_type().equals("OUTPUT")){
            return SimpleJobOutputInfo.nmStopDater;
        }else{
            return SimpleJobInfo.nmStopDater;
        }
    }
    private boolean isThroughAudit() {
        return false;
    }

    @Override
    public void submitRetule(boolean respond, String trueAction) {

    }
}
