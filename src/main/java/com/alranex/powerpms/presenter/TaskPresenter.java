/*
 * Builds task-list filter strings from the selected status, role and priority options. It asks an
 * ITaskModel for task lists, task details or a save, and hands the parsed results to an ITaskView.
 * It also reads locally stored tasks straight from the database. The model is given this presenter
 * as its OnRefreshData callback, and replies are dispatched in onReData by method name. The
 * project id and user are read once at construction, so later changes to the current project are
 * not reflected.
 */
package com.alranex.powerpms.presenter;

import android.app.ProgressDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alranex.powerpms.DataAnalysis.AnalysisProjectList;
import com.alranex.powerpms.DataAnalysis.NewTaskParameterBean;
import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.entity.BaseEntity;
import com.alranex.powerpms.entity.TaskBean;
import com.alranex.powerpms.entity.UserDataBean;
import com.alranex.powerpms.impl.TaskModel;
import com.alranex.powerpms.model.ITaskModel;
import com.alranex.powerpms.sql.greendao.TaskBeanDao;
import com.alranex.powerpms.tool.OnRefreshData;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.view.ITaskView;

import java.util.ArrayList;
import java.util.List;

public class TaskPresenter extends BasePresenter implements OnRefreshData {

    private static final String TAG = "TaskPresenter";
    private ITaskModel model;
    private ITaskView view;
    private ProgressDialog pd;
    private String projectId;
    private UserDataBean userDataBean;

    public TaskPresenter(ITaskView view, ProgressDialog pd) {
        this.view = view;
        this.pd = pd;
        model=new TaskModel(pd);
        model.setOnRefreshData(this);
        projectId= AppCurrentUser.getInstance().getProjectEpsId();
        userDataBean= AppCurrentUser.getInstance().getUserDataBean();
    }

    /** The status filter's entries 全部状态/执行中/已完成/未进行 as TaskStatus codes (0 未开始 1 执行中 2 待评价 3 已关闭). */
    private static final String[] STATUS = {"0,1,2,3", "1", "2,3", "0"};

    /**
     * status is the position in the status filter (see STATUS). date 1, 2 and 3
     * filter by publisher, executor or responsible person. Priority p maps to |p-4|, so 1 becomes
     * 3 and 3 becomes 1. projectId and humanid are inserted without quote escaping.
     */
    public void getTaskList(int page,int date,int status,int priority){
        // Every filter from this method is restricted to the project id captured in the
        // constructor.
        String filter="OwnProjId = '"+projectId+"'";

        // status must be 0 to 3; any other value throws ArrayIndexOutOfBoundsException at
        // STATUS[status]. Example: status 2, date 2 and priority 1 append TaskStatus in(2,3),
        // ExecutorId like '%h%' (h being the human id) and Priority = 3.
        if (status==0){
            filter+="and TaskStatus in(0,1,2,3)";
        }else {
            filter+="and TaskStatus in("+STATUS[status]+")";
        }
        // A date of 0 or any value above 3 adds no role clause. The like '%id%' forms match the id
        // anywhere inside the executor or responsible field.
        if (date==1){
            filter+=" and PublishId = '"+userDataBean.getHumanid()+"'";
        }else if (date==2){
            filter+=" and ExecutorId like '%"+userDataBean.getHumanid()+"%'";
        }else if (date==3){
            filter+=" and ResponsibleId like '%"+userDataBean.getHumanid()+"%'";
        }

        if (priority!=0){
            filter+=" and Priority = "+Math.abs(priority-4);
        }
        model.getTaskList(page, filter);
    }

    /**
     * Same filter as getTaskList but without the project clause, so it spans all projects. It
     * calls model.getTaskList, so its replies arrive in the same "getTaskList" branch.
     */
    public void getMyTaskList(int page,int date,int status,int priority){
        String filter="";

        if (status==0){
            filter+="TaskStatus in(0,1,2,3)";
        }else {
            filter+="TaskStatus in("+STATUS[status]+")";
        }
        if (date==1){
            filter+=" and PublishId = '"+userDataBean.getHumanid()+"'";
        }else if (date==2){
            filter+=" and ExecutorId like '%"+userDataBean.getHumanid()+"%'";
        }else if (date==3){
            filter+=" and ResponsibleId like '%"+userDataBean.getHumanid()+"%'";
        }

        if (priority!=0){
            filter+=" and Priority = "+ Math.abs(priority-4);
        }
        model.getTaskList(page, filter);
    }

    public void getPreservationList(){
        try {
            // Reads every stored TaskBean ordered by TabId descending; no network request or
            // onReData reply is involved.
            List<TaskBean> list=dbHelper.queryDescAll(daoInstant.getTaskBeanDao(),TaskBeanDao.Properties.TabId);
            String msg=null;
            // An empty result still passes the empty list, not null, together with the "0" marker.
            if (list.size()<=0){
                msg="0";
            }
            view.setListData(list,msg);
        }catch (Exception e){
            MyLog.e(TAG,"获取本地任务列表失败"+e);
            view.setListData(null,"获取本地任务列表失败");
        }
    }

    public void SaveTask(NewTaskParameterBean newTaskParameterBean){
        // The presenter's dialog is passed on each save call in addition to the one given to the
        // model at construction.
        model.SaveTaskTask(newTaskParameterBean,pd);
    }

    public void getTaskDetails(String id){
        model.getTaskDetails(id);
    }

    @Override
    public void onReData(Object result, Object class_object, String methodName) {
        // There is no null check on view, unlike the listener checks in TaskJobPresenter. A null
        // result produces no callback, and unmatched method names are ignored.
        switch (methodName) {
            case "getTaskList":
                if (result != null) {
                    try {
                        AnalysisProjectList obj = JSON.parseObject(result.toString(), AnalysisProjectList.class);
                        if (obj.isSuccess()) {
                            if (obj.getData().getValue().length()>0) {
                                // The raw ArrayList copy is used unchecked as a List of TaskBean.
                                List<TaskBean> list = new ArrayList(JSONArray.parseArray(obj.getData().getValue(), TaskBean.class));
                                view.setListData(list, null);
                            } else {
                                view.setListData(null,"0");
                            }
                        } else {
                            view.setListData(null, obj.getMessage());
                        }
                    } catch (Exception e) {
                        view.setListData(null, "项目列表数据解析出错");
                    }
                }
                break;
            case "SaveTaskTask":
                if (result != null) {
                    try {
                        BaseEntity obj = JSON.parseObject(result.toString(), BaseEntity.class);
                        if (obj.isSuccess()) {
                            view.SaveTaskTask(obj, "请求成功");
                        } else {
                            view.SaveTaskTask(null, "" + obj.getMessage());
                            showText(obj.getMessage());
                        }
                    } catch (Exception e) {
                        view.SaveTaskTask(null, "任务数据解析出错");
                        showText("任务数据解析出错");
                    }
                }
                break;
            case "getTaskDetails":
                if (result != null) {
                    try {
                        AnalysisProjectList obj = JSON.parseObject(result.toString(), AnalysisProjectList.class);
                        if (obj.isSuccess()) {
                            if (obj.getData().getValue().length()>0) {
                                // Details arrive as a single JSON object in the value string, so
                                // it is parsed with parseObject rather than as an array.
                                TaskBean bean = JSON.parseObject(obj.getData().getValue(), TaskBean.class);
                                if (bean != null) {
                                    view.setTaskDetails(bean, "请求成功");
                                } else {
                                    view.setTaskDetails(null, "没有找到对应任务数据");
                                }
                            }else {
                                view.setTaskDetails(null, "没有找到对应任务数据");
                            }
                        } else {
                            MyLog.d(TAG,""+obj.getMessage());
                            view.setTaskDetails(null, obj.getMessage());
                        }
                    } catch (Exception e) {
                        MyLog.e(TAG,""+e);
                        view.setTaskDetails(null, "获取任务详情数据异常");
                    }
                }
                break;
        }
    }
}
