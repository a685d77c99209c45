/*
 * Builds request parameters for task, job feedback, resource and step operations and sends each
 * through the shared HttpRequest helper. Listing calls go to GridPageLoad with a keyword, filter
 * string, page and sort order. The GetOrInit calls send only the ids that are non-null. Save calls
 * send a bean's toString text as jsonData to SaveWebForm. Every outcome reaches the single
 * OnRefreshData listener as (body text, parameter, group name), so the listener should be set
 * before a request finishes and tells results apart by the group name string.
 */
package com.alranex.powerpms.impl;

import android.app.ProgressDialog;

import com.alranex.powerpms.DataAnalysis.NewJobFeedBackParameterBean;
import com.alranex.powerpms.DataAnalysis.NewTaskFeedBackParameterBean;
import com.alranex.powerpms.DataAnalysis.NewTaskRsrcParameterBean;
import com.alranex.powerpms.DataAnalysis.NewTaskStepParameterBean;
import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.application.MainApplication;
import com.alranex.powerpms.entity.UserDataBean;
import com.alranex.powerpms.model.ITaskJobModel;
import com.alranex.powerpms.sql.greendao.DaoSession;
import com.alranex.powerpms.sql.greendao.DbHelper;
import com.alranex.powerpms.sql.greendao.GreenDaoManager;
import com.alranex.powerpms.tool.OnRefreshData;
import com.alranex.powerpms.tool.rejava.BaseObserverResponseBodyNormalHttp;
import com.alranex.powerpms.tool.retrofithttp.RetroFactory;
import com.alranex.powerpms.utils.MyLog;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class TaskJobModel extends BaseModel implements ITaskJobModel {
    private static final String TAG = "TaskJobModel";
    private Observable GridPageLoad;
    /**
     * Single receiver for every request's result; setOnRefreshData replaces it, so only the last
     * listener set is called.
     */
    private OnRefreshData onRefreshData;
    public DaoSession daoInstant;
    public DbHelper dbHelper;
    private UserDataBean userBean;
    private String sessionid;

    public OnRefreshData getOnRefreshData() {
        return onRefreshData;
    }

    public TaskJobModel(ProgressDialog progressDialog) {
        this.pd = progressDialog;
        daoInstant = GreenDaoManager.getDaoInstant();
        dbHelper = DbHelper.getInstance();
        /********获取登录用户信息*************/
        try {
            // If reading the logged-in user throws, the error is only logged and userBean stays
            // null, which leaves sessionid null too.
            userBean = AppCurrentUser.getInstance().getUserDataBean();
        } catch (Exception e) {
            MyLog.d(TAG, "获取登录用户数据失败" + e);
        }
        if (userBean != null)
            sessionid = userBean.getSessionid();
    }

    @Override
    public void setOnRefreshData(OnRefreshData onRefreshData) {
        this.onRefreshData = onRefreshData;
    }

    @Override
    public void getJobList(int index, String swhere) {
        // Only this listing call shows the dialog before sending; the observer built in
        // HttpRequest receives the same pd and handles it from there.
        if (pd != null) {
            pd.show();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("KeyWord", "TASK");
        params.put("KeyWordType", "BO");
        params.put("select", "");
        params.put("swhere", swhere);
        // A non-negative index asks for one page of 20 rows at that index; any negative value
        // sends index 0 with size 0, which the inline comment describes as fetching all rows, e.g.
        // -1 or -5 both give index=0,size=0.
        if (index >= 0) {
            params.put("index", index);
            params.put("size", 20);
        } else {//负数为查询所有的数据
            params.put("index", 0);
            params.put("size", 0);
        }
        // Rows come back with the most recently updated first.
        params.put("sort", "UpdDate desc");
        MyLog.d(TAG, "swhere========\n" + swhere);
        HttpRequest(RetroFactory.getInstance().GridPageLoad(params), null, "getJobList");
    }

    @Override
    public void getJobFeedBackList(int index, String swhere) {
        Map<String, Object> params = new HashMap<>();
        params.put("KeyWord", "FeedBackRecord_Task");
        params.put("KeyWordType", "BO");
        params.put("select", "");
        params.put("swhere", swhere);
        // Same paging rule as getJobList: negative index means index 0 and size 0, otherwise pages
        // of 20.
        if (index >= 0) {
            params.put("index", index);
            params.put("size", 20);
        } else {//负数为查询所有的数据
            params.put("index", 0);
            params.put("size", 0);
        }
        // Feedback rows are ordered by task code ascending instead of by update date.
        params.put("sort", "task_code asc");
        MyLog.d(TAG, "swhere========\n" + swhere);
        HttpRequest(RetroFactory.getInstance().GridPageLoad(params), null, "getJobFeedBackList");
    }

    @Override
    public void GetOrInitRsrc(String plan_guid, String task_guid, String masterid) {
        Map<String, String> params = new HashMap<>();
        // Each id is added only when non-null, so a null argument leaves its key out of the
        // request instead of sending an empty value; GetOrInitProc follows the same rule.
        if (plan_guid != null) {
            params.put("plan_guid", plan_guid);
            MyLog.d(TAG, "plan_guid：" + plan_guid);
        }
        if (task_guid != null) {
            params.put("task_guid", task_guid);
            MyLog.d(TAG, "task_guid：" + task_guid);
        }
        if (masterid != null) {
            params.put("masterid", masterid);
            MyLog.d(TAG, "masterid：" + masterid);
        }
        HttpRequest(RetroFactory.getInstance().GetOrInitRsrc(params), null, "GetOrInitRsrc");
    }

    @Override
    public void GetOrInitProc(String plan_guid, String task_guid, String masterid) {
        Map<String, String> params = new HashMap<>();
        if (plan_guid != null) {
            params.put("plan_guid", plan_guid);
            MyLog.d(TAG, "plan_guid：" + plan_guid);
        }
        if (task_guid != null) {
            params.put("task_guid", task_guid);
            MyLog.d(TAG, "task_guid：" + task_guid);
        }
        if (masterid != null) {
            params.put("masterid", masterid);
            MyLog.d(TAG, "masterid：" + masterid);
        }
        HttpRequest(RetroFactory.getInstance().GetOrInitProc(params), null, "GetOrInitProc");
    }

    @Override
    public void InitTaskFeedBack(NewTaskFeedBackParameterBean bean) {
        Map<String, String> params = new HashMap<>();
        // The whole bean travels as its toString text with an empty formId; SaveJob, SaveJobRsrc
        // and SaveJobProc use the same SaveWebForm call and differ only in bean type and group
        // name.
        params.put("jsonData", bean.toString());
        params.put("formId", "");
        HttpRequest(RetroFactory.getInstance().SaveWebForm(params), null, "InitTaskFeedBack");
    }

    @Override
    public void SaveJob(NewJobFeedBackParameterBean bean) {
        Map<String, String> params = new HashMap<>();
        params.put("jsonData", bean.toString());
        params.put("formId", "");
        HttpRequest(RetroFactory.getInstance().SaveWebForm(params), null, "SaveJob");
    }

    @Override
    public void SaveJobRsrc(NewTaskRsrcParameterBean bean) {
        Map<String, String> params = new HashMap<>();
        params.put("jsonData", bean.toString());
        params.put("formId", "");
        HttpRequest(RetroFactory.getInstance().SaveWebForm(params), null, "SaveJobRsrc");
    }

    @Override
    public void SaveJobProc(NewTaskStepParameterBean bean) {
        Map<String, String> params = new HashMap<>();
        params.put("jsonData", bean.toString());
        params.put("formId", "");
        HttpRequest(RetroFactory.getInstance().SaveWebForm(params), null, "SaveJobProc");
    }

    /**
     * @param observable 请求
     */
    private void HttpRequest(Observable observable, final Object parameter, final String GroupName) {

        // composeFunction comes from BaseModel and is applied before subscribing; the observer is
        // built with the pd value current at this moment, so a later change to pd does not reach
        // requests already started.
        observable.compose(composeFunction).subscribe(new BaseObserverResponseBodyNormalHttp(MainApplication.getContext(), pd) {
            @Override
            public void onHandleSuccess(ResponseBody baseBean) {
                try {
                    MyLog.d(TAG, "请求地址为：\n" + "GridPageLoad" + GroupName);
                    // ResponseBody.string() consumes the body, so it is read once here and the
                    // same text is used for logging and the callback.
                    String s = baseBean.string();
                    MyLog.d(TAG, "请求到的值为：\n" + s);
                    // With no listener set the result is dropped; if reading throws IOException
                    // the trace is printed and the listener is not called.
                    if (onRefreshData != null) {
                        onRefreshData.onReData(s, parameter, GroupName);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // After the base observer's own error handling, the listener receives null data
                // and a null parameter under the same group name.
                onRefreshData.onReData(null, null, GroupName);
            }
        });
    }
}
