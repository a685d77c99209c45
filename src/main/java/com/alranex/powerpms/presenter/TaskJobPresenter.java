/*
 * Builds query filter strings and forwards job, resource, step and feedback requests to a
 * TaskJobModel, then turns the model's JSON replies into typed lists or BaseEntity results for a
 * view listener. The constructor creates the model with the progress dialog and registers this
 * presenter as its OnRefreshData callback. Each reply then reaches onReData tagged with a method
 * name, and that name selects the parsing branch. Caller-supplied ids are passed through
 * quoteLiteral before they are placed between single quotes in a filter.
 */
package com.alranex.powerpms.presenter;

import android.app.ProgressDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alranex.powerpms.DataAnalysis.AnalysisProjectList;
import com.alranex.powerpms.DataAnalysis.NewJobFeedBackParameterBean;
import com.alranex.powerpms.DataAnalysis.NewTaskFeedBackParameterBean;
import com.alranex.powerpms.DataAnalysis.NewTaskRsrcParameterBean;
import com.alranex.powerpms.DataAnalysis.NewTaskStepParameterBean;
import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.entity.BaseEntity;
import com.alranex.powerpms.entity.UserDataBean;
import com.alranex.powerpms.entity.schedule.CycleJobBean;
import com.alranex.powerpms.entity.schedule.ResourcesBean;
import com.alranex.powerpms.entity.schedule.ScheduleTaskFeedBackBean;
import com.alranex.powerpms.entity.schedule.StepBean;
import com.alranex.powerpms.impl.TaskJobModel;
import com.alranex.powerpms.tool.OnRefreshData;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.view.ITaskJobView;

import java.util.ArrayList;
import java.util.List;


public class TaskJobPresenter extends BasePresenter implements OnRefreshData {

    private static final String TAG = "TaskJobPresenter";

    private ProgressDialog pd;
    /**
     * Null until setViewListener is called; every onReData branch checks it first and silently
     * discards the reply while it is null.
     */
    private ITaskJobresenterView viewListener;
    /**
     * Read once from AppCurrentUser at construction, so a later change of the current user is not
     * picked up by this instance.
     */
    private UserDataBean userDataBean;

    private TaskJobModel model;

    public ITaskJobresenterView getViewListener() {
        return viewListener;
    }

    public void setViewListener(ITaskJobresenterView viewListener) {
        this.viewListener = viewListener;
    }

    @Override
    public ProgressDialog getPd() {
        return pd;
    }

    @Override
    public void setPd(ProgressDialog pd) {
        // The dialog is handed to the model as well, so presenter and model keep referring to the
        // same one; model is never null here because the constructor creates it.
        this.pd = pd;
        model.setPd(pd);
    }

    public TaskJobPresenter(ProgressDialog pd) {
        this.pd = pd;
        // The model must exist before setOnRefreshData, and registering this presenter is what
        // routes the model's replies into onReData.
        model = new TaskJobModel(pd);
        model.setOnRefreshData(this);
        userDataBean = AppCurrentUser.getInstance().getUserDataBean();
    }

    public void SaveJob(NewJobFeedBackParameterBean newJobFeedBackParameterBean){
        // Logs the whole bean through its toString before forwarding; the model's reply is handled
        // in onReData under "SaveJob".
        MyLog.d(TAG,"需要保存的数据为：" + newJobFeedBackParameterBean.toString());
        model.SaveJob(newJobFeedBackParameterBean);
    }

    public void SaveRsrc(NewTaskRsrcParameterBean newTaskRsrcParameterBean){
        MyLog.d(TAG,"需要保存的数据为：" + newTaskRsrcParameterBean.toString());
        // Forwards to model.SaveJobRsrc, so the reply is matched in onReData under "SaveJobRsrc",
        // not under this method's own name.
        model.SaveJobRsrc(newTaskRsrcParameterBean);
    }

    public void SaveProc(NewTaskStepParameterBean newTaskStepParameterBean){
        MyLog.d(TAG,"需要保存的数据为：" + newTaskStepParameterBean.toString());
        // Forwards to model.SaveJobProc; the reply is matched under "SaveJobProc".
        model.SaveJobProc(newTaskStepParameterBean);
    }

    /**
     * Each non-null id adds one clause, joined by "and"; with neither the filter is empty and every
     * job is listed.
     */
    public void getJobList(int page, String PlanGuid, String taskguid){
        // Example: PlanGuid "a'b" and taskguid "t" give plan_guid = 'a''b' and task_guid = 't';
        // with only taskguid the " and " is skipped because the filter is still empty.
        String filter = PlanGuid != null ? "plan_guid = '" + quoteLiteral(PlanGuid) + "'" : "";
        if (taskguid != null) {
            filter += (filter.length() > 0 ? " and " : "") + "task_guid = '" + quoteLiteral(taskguid) + "'";
        }
        model.getJobList(page, filter);
    }

    public void getJobFeedBackList(int page,String masterid,String taskguid){

        // The type = 'TASK' clause is always present, so the filter is never empty. Example:
        // masterid "m" and taskguid "t" give type = 'TASK' and MasterId = 'm' and task_guid = 't'.
        String filter = "type = 'TASK'";
        if (masterid != null) {
            filter = "type = 'TASK' and MasterId = '" + quoteLiteral(masterid) + "'";
        }

        if(taskguid != null){
            if (filter.length() > 0) {
                filter += " and task_guid = '" + quoteLiteral(taskguid) + "'";
            }else {
                filter += "task_guid = '" + quoteLiteral(taskguid) + "'";
            }
        }
        MyLog.d(TAG,"周期作业反馈查询条件为：" + filter );
        model.getJobFeedBackList(page, filter);
    }

    /**
     * Doubles each single quote so the value stays inside its quoted literal, e.g. O'Neil becomes
     * O''Neil. A null value throws NullPointerException, which is why every caller checks for null
     * first.
     */
    private static String quoteLiteral(String value) {
        return value.replace("'", "''");
    }

    public void GetOrInitRsrc(String plan_guid,String task_guid, String masterid){
        MyLog.d(TAG,"plan_guid：" + plan_guid);
        MyLog.d(TAG,"task_guid：" + task_guid);
        MyLog.d(TAG,"masterid：" + masterid);
        // The reply is handled under "GetOrInitRsrc" and parsed into ResourcesBean items.
        model.GetOrInitRsrc(plan_guid, task_guid, masterid);
    }

    public void GetOrInitProc(String plan_guid,String task_guid, String masterid){
        MyLog.d(TAG,"plan_guid：" + plan_guid);
        MyLog.d(TAG,"task_guid：" + task_guid);
        MyLog.d(TAG,"masterid：" + masterid);
        // The reply is handled under "GetOrInitProc" and parsed into StepBean items.
        model.GetOrInitProc(plan_guid, task_guid, masterid);
    }

    public void SaveTaskFeedBack(NewTaskFeedBackParameterBean newTaskFeedBackParameterBean){
        MyLog.d(TAG,"初始化作业反馈内容为：" + newTaskFeedBackParameterBean.toString());
        // Forwards to model.InitTaskFeedBack, so the reply is matched under "InitTaskFeedBack".
        model.InitTaskFeedBack(newTaskFeedBackParameterBean);
    }

    /**
     * List branches share one pattern: a successful reply with a non-empty value string yields a
     * parsed list and a null message. An empty value yields a null list with the marker "0", and
     * an unsuccessful reply passes the server message. Any exception is reported as fixed
     * parse-error text. A null result or a null listener produces no callback at all.
     */
    @Override
    public void onReData(Object result, Object class_object, String methodName) {
        switch (methodName) {
            case "getJobList":
               if (viewListener !=null){
                    if (result != null) {
                        try {
                            AnalysisProjectList obj = JSON.parseObject(result.toString(), AnalysisProjectList.class);
                            if (obj.isSuccess()) {
                                // If getData() or getValue() returns null, the resulting
                                // NullPointerException is caught below and reported as a parse
                                // error.
                                if (obj.getData().getValue().length() > 0) {
                                    // The value field holds a JSON array string, which is parsed
                                    // into beans and copied into a new ArrayList before it is
                                    // handed to the listener.
                                    List<CycleJobBean> list = new ArrayList<CycleJobBean>(JSONArray.parseArray(obj.getData().getValue(), CycleJobBean.class));
                                    viewListener.setCycleJobListData(list, null);
                                } else {
                                    viewListener.setCycleJobListData(null, "0");
                                }
                            } else {
                                viewListener.setCycleJobListData(null, obj.getMessage());
                            }
                        } catch (Exception e) {
                            viewListener.setCycleJobListData(null, "周期作业列表数据解析出错");
                        }
                    }
                }
                break;
            case "getJobFeedBackList":
                if (viewListener !=null){
                    if (result != null) {
                        try {
                            AnalysisProjectList obj = JSON.parseObject(result.toString(), AnalysisProjectList.class);
                            if (obj.isSuccess()) {
                                if (obj.getData().getValue().length() > 0) {
                                    List<ScheduleTaskFeedBackBean> list = new ArrayList<ScheduleTaskFeedBackBean>(JSONArray.parseArray(obj.getData().getValue(), ScheduleTaskFeedBackBean.class));
                                    viewListener.setCycleJobFeedList(list, null);
                                } else {
                                    viewListener.setCycleJobFeedList(null, "0");
                                }
                            } else {
                                viewListener.setCycleJobFeedList(null, obj.getMessage());
                            }
                        } catch (Exception e) {
                            viewListener.setCycleJobFeedList(null, "周期作业反馈列表数据解析出错");
                        }
                    }
                }
                break;
            case "GetOrInitRsrc":
                if (viewListener !=null){
                    if (result != null) {
                        try {
                            AnalysisProjectList obj = JSON.parseObject(result.toString(), AnalysisProjectList.class);
                            if (obj.isSuccess()) {
                                if (obj.getData().getValue().length() > 0) {
                                    List<ResourcesBean> list = new ArrayList<ResourcesBean>(JSONArray.parseArray(obj.getData().getValue(), ResourcesBean.class));
                                    viewListener.GetOrInitRsrc(list, null);
                                } else {
                                    viewListener.GetOrInitRsrc(null, "0");
                                }
                            } else {
                                viewListener.GetOrInitRsrc(null, obj.getMessage());
                            }
                        } catch (Exception e) {
                            viewListener.GetOrInitRsrc(null, "资源列表数据解析出错");
                        }
                    }
                }
                break;
            case "GetOrInitProc":
                if (viewListener !=null){
                    if (result != null) {
                        try {
                            AnalysisProjectList obj = JSON.parseObject(result.toString(), AnalysisProjectList.class);
                            if (obj.isSuccess()) {
                                if (obj.getData().getValue().length() > 0) {
                                    List<StepBean> list = new ArrayList<StepBean>(JSONArray.parseArray(obj.getData().getValue(), StepBean.class));
                                    viewListener.GetOrInitProc(list, null);
                                } else {
                                    viewListener.GetOrInitProc(null, "0");
                                }
                            } else {
                                viewListener.GetOrInitProc(null, obj.getMessage());
                            }
                        } catch (Exception e) {
                            viewListener.GetOrInitProc(null, "步骤列表数据解析出错");
                        }
                    }
                }
                break;
            // Single-result branches pass the parsed BaseEntity with a fixed success text. On
            // failure they pass null with the server message, and this branch and "SaveJob" also
            // show that message through showText.
            case "InitTaskFeedBack":
                if (viewListener !=null){
                    if (result != null) {
                        try {
                            BaseEntity obj = JSON.parseObject(result.toString(), BaseEntity.class);
                            if (obj.isSuccess()) {
                                viewListener.InitTaskFeedBack(obj, "请求成功");
                            } else {
                                // The "" + concatenation turns a null server message into the text
                                // "null" rather than passing null.
                                viewListener.InitTaskFeedBack(null, "" + obj.getMessage());
                                showText(obj.getMessage());
                            }
                        } catch (Exception e) {
                            viewListener.InitTaskFeedBack(null, "初始化作业反馈数据解析出错");
                            showText("初始化作业反馈数据解析出错");
                        }
                    }
                }
                break;
            case "SaveJob":
                if (viewListener !=null){
                    if (result != null) {
                        try {
                            BaseEntity obj = JSON.parseObject(result.toString(), BaseEntity.class);
                            if (obj.isSuccess()) {
                                viewListener.SaveJob(obj, "请求成功");
                            } else {
                                viewListener.SaveJob(null, "" + obj.getMessage());
                                showText(obj.getMessage());
                            }
                        } catch (Exception e) {
                            viewListener.SaveJob(null, "保存作业数据解析出错");
                            showText("保存作业数据解析出错");
                        }
                    }
                }
                break;
            // Unlike "SaveJob", this branch and "SaveJobProc" do not call showText, so showing a
            // failure is left to the listener.
            case "SaveJobRsrc":
                if (viewListener !=null){
                    if (result != null) {
                        try {
                            BaseEntity obj = JSON.parseObject(result.toString(), BaseEntity.class);
                            if (obj.isSuccess()) {
                                viewListener.SaveRsrc(obj, "请求成功");
                            } else {
                                viewListener.SaveRsrc(null, "" + obj.getMessage());
                            }
                        } catch (Exception e) {
                            viewListener.SaveRsrc(null, "保存作业数据解析出错");
                        }
                    }
                }
                break;
            case "SaveJobProc":
                if (viewListener !=null){
                    if (result != null) {
                        try {
                            BaseEntity obj = JSON.parseObject(result.toString(), BaseEntity.class);
                            if (obj.isSuccess()) {
                                viewListener.SaveProc(obj, "请求成功");
                            } else {
                                viewListener.SaveProc(null, "" + obj.getMessage());
                            }
                        } catch (Exception e) {
                            viewListener.SaveProc(null, "保存步骤数据解析出错");
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Every callback is an empty body, so a subclass can override just the results it needs; any
     * result it does not override is dropped.
     */
    public static class ITaskJobresenterView implements ITaskJobView{

        @Override
        public void setCycleJobListData(List<CycleJobBean> list, String showType) {

        }

        @Override
        public void GetOrInitProc(List<StepBean> list, String showType) {

        }

        @Override
        public void GetOrInitRsrc(List<ResourcesBean> list, String showType) {

        }

        @Override
        public void InitTaskFeedBack(BaseEntity baseEntity, String msg) {

        }

        @Override
        public void setCycleJobFeedList(List<ScheduleTaskFeedBackBean> list, String showType) {

        }

        @Override
        public void SaveProc(BaseEntity baseEntity, String msg) {

        }

        @Override
        public void SaveRsrc(BaseEntity baseEntity, String msg) {

        }

        @Override
        public void SaveJob(BaseEntity baseEntity, String msg) {

        }
    }
}
