/*
 * Builds SQL-style filter strings for schedule plans, cycles and feedback records, then hands them
 * to a model. The filters are scoped by the project id and user id that are read once at
 * construction. The model answers asynchronously through onReData, tagging each answer with a
 * method name. onReData picks a branch by that name, unwraps the JSON envelope into
 * AnalysisProjectList and sends either a parsed list or an error text to the view listener. A view
 * listener must be set before answers arrive; otherwise they are silently dropped.
 */
package com.alranex.powerpms.presenter;

import android.app.ProgressDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alranex.powerpms.DataAnalysis.AnalysisProjectList;
import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.entity.schedule.ScheduleCycleBean;
import com.alranex.powerpms.entity.schedule.SchedulePlanBean;
import com.alranex.powerpms.entity.schedule.SchedulePlanFeedBackRecordBean;
import com.alranex.powerpms.impl.SchedulePlanModel;
import com.alranex.powerpms.model.ISchedulePlanModel;
import com.alranex.powerpms.tool.OnRefreshData;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.view.ISchedulePlanView;

import java.util.ArrayList;
import java.util.List;

public class SchedulePlanPresenter extends BasePresenter implements  OnRefreshData{
    private static final String  TAG = "SchedulePlanPresenter";
    /**
     * The presenter keeps this dialog but only uses it to build the model in the constructor.
     */
    private ProgressDialog pd;
    private ISchedulePlanModel model;
    private ISchedulePlanView viewListener;
    /**
     * Captured once in the constructor, so a later project change in AppCurrentUser is not seen by
     * this instance.
     */
    private String projectId;
    private String userId;

    public ISchedulePlanView getViewListener() {
        return viewListener;
    }

    public void setViewListener(ISchedulePlanView viewListener) {
        this.viewListener = viewListener;
    }

    public SchedulePlanPresenter(ProgressDialog pd) {
        this.pd = pd;
        this.model = new SchedulePlanModel(pd);
        // Registering this presenter as the callback routes every model response into onReData.
        this.model.setOnRefreshData(this);
        this.projectId = AppCurrentUser.getInstance().getProjectEpsId();
        // A logged-in user is required here: if getUserDataBean returned null, construction would
        // throw a NullPointerException.
        this.userId = AppCurrentUser.getInstance().getUserDataBean().getHumanid();
    }

    /**
     * 获取进度反馈计划列表
     */
    public  void getSchedulePlanList(int recordCount){
        // The value is placed between single quotes exactly as it is; for example, projectId P1
        // gives EpsProjId = 'P1'.
        String condition = "EpsProjId = " + "'" + projectId + "'";
        this.model.getFeedBackRecordList(recordCount,condition);
    }

    /**
     * 获取指定进度反馈的反馈详情
     * @param recId
     */
    public void getPlanFeedBackDetails(String recId){
        MyLog.d(TAG, "传入的进度主表id为：" + recId);
        this.model.getPlanFeedBackDetails(recId);
    }

    /**
     * 获取计划列表
     */
    public void getPlanList(int recordCount){
        // Keeps only plans of the current project that the user may update or read. Access comes
        // either from a PlanLimit row with the user's HumanId or from a position linked to the
        // user through PB_HumanRelation with RelationType 3 and Actived 1. The embedded newlines
        // are just part of the query text.
        String condition = "proj_plan_guid in (select x1.proj_plan_guid from V_PS_PlN_PlanStatus x1 inner join \n" +
                "(select distinct plan_guid from V_PS_PLN_PlanLimit \n" +
                " where (HumanId='"+userId+"' or\n" +
                " PositionId in (select y1.RelationId from PB_HumanRelation y1 inner join V_PS_PosiDefaultField y2 on \n" +
                " y1.RelationId = y2.DefaultFieldId where y1.HumanId = '"+userId+"' \n" +
                " and y1.RelationType = 3\n" +
                " and y1.Actived = 1 )) and (CanUpdate=1 or ReadOnly = 1)) x2 on x1.proj_plan_guid=x2.plan_guid \n" +
                " where x1.proj_guid='" + projectId +"')";
        this.model.getPlanList(recordCount,condition);
    }

    /**
     * 获取指定计划下指定条件的周期列表
     * @param IsUnFinshed 项目id
     * @param planId 计划id
     * @param recordCount 未使用，始终查询全部数据
     * @param isAll 是否只获取该计划已有反馈的周期
     */
    public void getCycleList(int recordCount,String IsUnFinshed,String planId,boolean isAll){
        String condition;
        // With a null first argument the filter stays empty, so the model is asked for cycles
        // without any condition.
        if(IsUnFinshed != null){
            condition = "proj_guid = " + "'" + IsUnFinshed + "'";
            // The plan restriction is added only when isAll is true and planId is non-null;
            // otherwise only the proj_guid clause is used.
            if(isAll){
                if(planId != null){
                    condition += "and Id in (select period_guid from PS_PLN_FeedBackRecord a where a.plan_guid ='" + planId + "')";
                }
            }

        }else{
            condition = "";
        }
        // The count is fixed at -1 whatever recordCount is. isAll is passed through so that it
        // comes back as the extra argument of onReData.
        this.model.getCycleList(-1,condition,isAll);
    }

    /**
     * 获取进度反馈单，计划任务信息
     * @param planGuid
     */
    public void getPlanFeedBackData(String planGuid,String periodGuid) {
        String condition = "";
        // Both clauses join with " and ". For example, planGuid A and periodGuid B give plan_guid
        // = 'A' and period_guid = 'B', while a null planGuid leaves only period_guid = 'B'.
        if(planGuid != null){
            condition = "plan_guid = " + "'" + planGuid + "'";
        }
        if(condition.length() > 0){
            condition = condition + " and period_guid = " + "'" + periodGuid + "'";
        }else{
            condition = condition + "period_guid = " + "'" + periodGuid + "'";
        }
        this.model.getFeedBackData(condition);
    }

    /**
     * 新建反馈进度
     */
    public void InitProgressFeedBack(String plan_guid, String plan_name, String period_guid) {
        MyLog.d(TAG, "plan_guid：" + plan_guid);
        MyLog.d(TAG, "plan_name：" + plan_name);
        MyLog.d(TAG, "period_guid：" + period_guid);
        // The model answers this request under the method name InitProgressFeedBack.
        this.model.InitProgressFeedBack(plan_guid, plan_name, period_guid);

    }

    /**
     * 接口返回公共接收数据
     * @param result
     * @param methodName
     */
    @Override
    public void onReData(Object result,Object extra, String methodName) {
        // Answers that come in while no view listener is set are thrown away without any callback.
        if(viewListener != null){
            // Each case string must equal the name the model reports; any other name falls through
            // and nothing happens.
            switch (methodName){
                case "getFeedBackRecordList":
                    // A null result skips the callback entirely, so the view gets no notice for
                    // this request.
                    if(result != null){
                        try{
                            String json = result.toString();
                            AnalysisProjectList response = JSON.parseObject(json,AnalysisProjectList.class);
                            // There are three outcomes: a parsed list with a null message, a null
                            // list with "0" when the server succeeded but returned an empty value
                            // string, or a null list with the server's own message on failure.
                            if(response.isSuccess()){
                                if(response.getData().getValue().length() > 0){
                                    // The parsed array is copied into a new ArrayList before it is
                                    // handed to the view.
                                    List<SchedulePlanFeedBackRecordBean> projectCards = new ArrayList<>(JSONArray.parseArray(response.getData().getValue(), SchedulePlanFeedBackRecordBean.class));
                                    viewListener.setFeedBackListData(projectCards,null);
                                }else{
                                    viewListener.setFeedBackListData(null,"0");
                                }
                            }else{
                                viewListener.setFeedBackListData(null,response.getMessage());
                            }

                        }catch (Exception ex){
                            viewListener.setFeedBackListData(null,"进度反馈数据解析出错");
                        }
                    }
                    break;
                case "getPlanList":
                    if(result != null){
                        try{
                            String json = result.toString();
                            AnalysisProjectList response = JSON.parseObject(json,AnalysisProjectList.class);
                            if(response.isSuccess()){
                                if(response.getData().getValue().length() > 0){
                                    List<SchedulePlanBean> agentBeans = new ArrayList<>(JSONArray.parseArray(response.getData().getValue(), SchedulePlanBean.class));
                                    viewListener.setPlanListData(agentBeans,null);
                                }else{
                                    viewListener.setPlanListData(null,"0");
                                }
                            }else{
                                viewListener.setPlanListData(null,response.getMessage());
                            }
                        }catch (Exception ex){
                            viewListener.setPlanListData(null,"进度计划列表数据解析出错");
                        }
                    }
                    break;
                case "getCycleList":
                    if(result != null){
                        // isAll defaults to false. If extra is not a Boolean, the cast throws, and
                        // the catch below reports with isAll still false.
                        boolean isAll =false;
                        try{
                            if(extra != null){
                                isAll = (boolean)extra;
                            }

                            String json = result.toString();
                            AnalysisProjectList response = JSON.parseObject(json,AnalysisProjectList.class);
                            if(response.isSuccess()){
                                if(response.getData().getValue().length() > 0){
                                    List<ScheduleCycleBean> cycleListBeans = new ArrayList<>(JSONArray.parseArray(response.getData().getValue(), ScheduleCycleBean.class));
                                    viewListener.setCycleListData(cycleListBeans,null,isAll);
                                }else{
                                    viewListener.setCycleListData(null,"0",isAll);
                                }
                            }else{
                                viewListener.setCycleListData(null,response.getMessage(),isAll);
                            }
                        }catch (Exception ex){
                            viewListener.setCycleListData(null,"进度周期列表数据解析出错",isAll);
                        }
                    }
                    break;
                case "InitProgressFeedBack":
                    // Here the null check sits inside the try, but a null result still produces no
                    // callback.
                    try{
                        if(result != null) {
                            String json = result.toString();
                            AnalysisProjectList response = JSON.parseObject(json, AnalysisProjectList.class);
                            if(response.isSuccess()){
                                if(response.getData().getValue().length() > 0){
                                    // The value string goes to the view as it is, not parsed into
                                    // beans.
                                    viewListener.InitProgressFeedBack(response.getData().getValue(),null);
                                }else{
                                    // Unlike the list branches, a successful but empty value
                                    // passes the server message instead of "0".
                                    viewListener.InitProgressFeedBack(null,response.getMessage());
                                }
                            }else{
                                viewListener.InitProgressFeedBack(null,response.getMessage());
                            }
                        }
                    }catch (Exception ex){
                        viewListener.InitProgressFeedBack(null,"计划反馈列表数据解析出错");
                    }
                    break;
                case "getPlanFeedBackDetails":
                    if(result != null){
                        try {
                            AnalysisProjectList response = JSON.parseObject(result.toString(), AnalysisProjectList.class);
                            MyLog.d(TAG, "请求到的值======" + result.toString());
                            if(response.isSuccess()){
                                if (response.getData().getValue().length() > 0) {
                                    // The value is parsed as one object, not an array. A null bean
                                    // is reported as not found rather than as an error.
                                    SchedulePlanFeedBackRecordBean bean = JSON.parseObject(response.getData().getValue(), SchedulePlanFeedBackRecordBean.class);
                                    MyLog.d(TAG, "解析出的值======" + bean);
                                    if (bean != null) {
                                        // On success this branch sends a non-null message together
                                        // with the bean, while the list branches send null.
                                        viewListener.setPlanFeedBackDetails(bean,"请求成功");
                                    }else{
                                        viewListener.setPlanFeedBackDetails(null,"没有找到对应反馈数据");
                                    }
                                }
                                else {
                                    viewListener.setPlanFeedBackDetails(null,"没有找到对应反馈数据");
                                }
                            }else{
                                MyLog.d(TAG, ""+response.getMessage());
                                viewListener.setPlanFeedBackDetails(null,response.getMessage());
                            }
                        }catch (Exception ex){
                            // The exception is logged before the generic error text goes to the
                            // view.
                            MyLog.d(TAG,"进度反馈详情数据解析出错：\n" + ex);
                            viewListener.setPlanFeedBackDetails(null,"进度反馈详情数据解析出错");
                        }
                    }
                    break;
                case "getFeedBackData":
                    if(result != null){
                        try{
                            String json = result.toString();
                            AnalysisProjectList response = JSON.parseObject(json,AnalysisProjectList.class);
                            if(response.isSuccess()){
                                if(response.getData().getValue().length() > 0){
                                    // This branch works like getFeedBackRecordList but reports
                                    // through setFeedBackData.
                                    List<SchedulePlanFeedBackRecordBean> list = new ArrayList<>(JSONArray.parseArray(response.getData().getValue(), SchedulePlanFeedBackRecordBean.class));
                                    viewListener.setFeedBackData(list,null);
                                }else{
                                    viewListener.setFeedBackData(null,"0");
                                }
                            }else{
                                viewListener.setFeedBackData(null,response.getMessage());
                            }

                        }catch (Exception ex) {
                            viewListener.setFeedBackData(null,"计划反馈列表数据解析出错");
                        }
                    }
                    break;
            }
        }

    }


    //进度反馈界面接口
    public static class ISchedulePlanPresenterView implements ISchedulePlanView {
        @Override
        public void setPlanFeedBackDetails(SchedulePlanFeedBackRecordBean bean, String msg) {

        }

        @Override
        public void setPlanListData(List<SchedulePlanBean> planBeans, String msg) {

        }

        @Override
        public void setCycleListData(List<ScheduleCycleBean> cycleBeans, String msg,boolean isAll) {

        }

        @Override
        public void InitProgressFeedBack(String result,String msg){

        }

        @Override
        public void setFeedBackData(List<SchedulePlanFeedBackRecordBean> planBeans,String msg) {

        }
        @Override
        public void setFeedBackListData(List<SchedulePlanFeedBackRecordBean> planBeans, String msg) {

        }
    }
}
