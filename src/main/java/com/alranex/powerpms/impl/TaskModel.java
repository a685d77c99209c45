/*
 * Loads one page of task records, loads one task's form data, and saves a new task. Each method
 * builds its parameter map and subscribes its own BaseObserverResponseBodyNormalHttp inline
 * instead of using a shared helper. Results go to one OnRefreshData listener as (body text, null,
 * tag), where the tag is the method name, and failures deliver null text with the same tag. The
 * list and detail requests use the dialog given to the constructor, while a save uses the dialog
 * passed to SaveTaskTask.
 */
package com.alranex.powerpms.impl;

import android.app.ProgressDialog;

import com.alranex.powerpms.DataAnalysis.NewTaskParameterBean;
import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.application.MainApplication;
import com.alranex.powerpms.entity.UserDataBean;
import com.alranex.powerpms.model.ITaskModel;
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

public class TaskModel extends BaseModel implements ITaskModel {
    private static final String TAG = "TaskModel";
    private String url;
    /**
     * GridPageLoad is overwritten by each getTaskDetails call with that call's FormLoad request.
     */
    private Observable
            GetProjectObservable,
            addProjectObservable,
            GridPageLoad;     //获取表单单条数据
    private OnRefreshData onRefreshData;
    public DaoSession daoInstant;
    public DbHelper dbHelper;
    private UserDataBean userBean;
    private String sessionid;

    public OnRefreshData getOnRefreshData() {
        return onRefreshData;
    }


    public TaskModel(ProgressDialog progressDialog) {
        this.pd = progressDialog;
        daoInstant = GreenDaoManager.getDaoInstant();
        dbHelper = DbHelper.getInstance();
        /********获取登录用户信息*************/
        try {
            // A failure to read the logged-in user is only logged; userBean and sessionid then
            // stay null.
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
    public void getTaskList(int index, String swhere) {
        Map<String, Object> params = new HashMap<>();
        params.put("KeyWord", "PS_APP_Task");
        params.put("KeyWordType", "BO");
        params.put("select", "");
        params.put("swhere", swhere);
        // The index is sent exactly as given with a fixed page size of 20; this method has no
        // index value that requests every row.
        params.put("index", index);

        /*************定义排序方式*****************/
        params.put("sort", "RegDate desc");
        params.put("size", 20);

        MyLog.d(TAG, "swhere========\n" + swhere);
        RetroFactory.getInstance().GridPageLoad(params)
                .compose(composeFunction)
                .subscribe(new BaseObserverResponseBodyNormalHttp(MainApplication.getContext(), pd) {
                    @Override
                    public void onHandleSuccess(ResponseBody baseBean) {
                        try {
                            // The body is read once before logging because string() consumes it;
                            // an IOException skips the callback entirely.
                            String s = baseBean.string();
                            MyLog.d(TAG, "请求地址为：\n" + "GridPageLoad+getTaskList");
                            MyLog.d(TAG, "请求到的值为：\n" + s);
                            // The listener is told apart from other results only by the
                            // "getTaskList" tag; the parameter slot is always null here.
                            if (onRefreshData != null) {
                                onRefreshData.onReData(s,null,"getTaskList");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the listener gets null text with the same tag, after the base
                        // observer handles the error.
                        onRefreshData.onReData(null,null,"getTaskList");
                    }
                });

    }

    @Override
    public void SaveTaskTask(NewTaskParameterBean bean,ProgressDialog dialog) {
        Map<String, String> params = new HashMap<>();
        params.put("jsonData", bean.toString());
        params.put("formId", "");
        // The observer shows the dialog argument rather than pd, so a save can report on a
        // different dialog from the list and detail requests.
        RetroFactory.getInstance().SaveWebForm(params)
                .compose(composeFunction)
                .subscribe(new BaseObserverResponseBodyNormalHttp(MainApplication.getContext(), dialog) {
                    @Override
                    public void onHandleSuccess(ResponseBody baseBean) {
                        MyLog.d(TAG, "请求地址为：\n" + "SaveWebForm+SaveTaskTask");
                        try {
                            // The response text is handed on unparsed; interpreting the save
                            // result is up to the listener.
                            String string = baseBean.string();
                            MyLog.d(TAG, "请求到的值为：\n" + string);
                            if (onRefreshData != null) {
                                onRefreshData.onReData(string,null,"SaveTaskTask");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        onRefreshData.onReData(null,null,"SaveTaskTask");
                    }
                });
    }


    @Override
    public void getTaskDetails(String keyValue) {
        //封装表单查询的参数
        Map<String, String> params = new HashMap<>();
        params.put("select", "");
        params.put("KeyWordType", "BO");
        params.put("KeyWord", "PS_APP_Task");
        // A null keyValue is sent as an empty string rather than dropped, and formstate is always
        // "view".
        params.put("keyvalue", keyValue==null?"":keyValue);
        params.put("formstate", "view");

        MyLog.d(TAG, "keyvalue = " + keyValue);


        // This single-record request uses FormLoad, not GridPageLoad, though the returned
        // observable is stored in the GridPageLoad field before subscribing.
        GridPageLoad = RetroFactory.getInstance().FormLoad(params);
        GridPageLoad.compose(composeFunction).subscribe(new BaseObserverResponseBodyNormalHttp(MainApplication.getContext(), pd) {

            @Override
            public void onHandleSuccess(ResponseBody baseBean) {
                try {
                    MyLog.d(TAG, "请求地址为：\n" + "GridPageLoad+getTaskDetails");
                    String s = baseBean.string();
                    MyLog.d(TAG, "请求到的值为：\n" + s);
                    if (onRefreshData != null) {
                        onRefreshData.onReData(s,null,"getTaskDetails");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // As in the other methods, failure delivers null text under the "getTaskDetails"
                // tag.
                onRefreshData.onReData(null,null,"getTaskDetails");
            }
        });

    }



}
