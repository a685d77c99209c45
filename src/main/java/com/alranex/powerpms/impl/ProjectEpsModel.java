/*
 * Loads the EPS list and saves new entries through the Retrofit service, and reports results to a
 * registered OnRefreshData listener. The constructor captures the logged-in user's session. Each
 * operation builds its parameter map, keeps the observable in a field, applies BaseModel's
 * composeFunction and subscribes inline. No progress dialog is involved. The listener gets the
 * response text, or null on error, with a fixed tag per operation.
 */
package com.alranex.powerpms.impl;

import com.alranex.powerpms.DataAnalysis.NewProjectParameterBean;
import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.application.MainApplication;
import com.alranex.powerpms.entity.UserDataBean;
import com.alranex.powerpms.model.IProjectEpsModel;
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

public class ProjectEpsModel extends BaseModel implements IProjectEpsModel {
    private static final String TAG = "ProjectEpsModel";
    /**
     * Both are set when the object is created, before the constructor body runs.
     */
    public DaoSession daoInstant = GreenDaoManager.getDaoInstant();
    public DbHelper dbHelper = DbHelper.getInstance();
    private OnRefreshData onRefreshData;
    private UserDataBean userBean;
    private String sessionid;
    private String url;
    private Observable addProjectEpsObservable, GetUserObservable;

    public OnRefreshData getOnRefreshData() {
        return onRefreshData;
    }

    /**
     * Unlike the other models, it takes no progress dialog, so both observers below receive null
     * for it.
     */
    public ProjectEpsModel() {

        // A failed user lookup is only logged, leaving userBean and sessionid null.
        try {
            userBean = AppCurrentUser.getInstance().getUserDataBean();
        } catch (Exception e) {
            MyLog.d(TAG, "获取登录用户数据失败" + e);
        }
        if (null != userBean) {
            sessionid = userBean.getSessionid();
        }

    }

    @Override
    public void setOnRefreshData(OnRefreshData _onRefreshData) {
        onRefreshData = _onRefreshData;
    }

    @Override
    public void getProjectEpsList(int index) {
        Map<String, String> map = new HashMap<>();
        map.put("sessionid", userBean.getSessionid());

        this.GetUserObservable = RetroFactory.getInstance().GetEPS(map);
        GetUserObservable
                .compose(composeFunction)
                .subscribe(new BaseObserverResponseBodyNormalHttp(MainApplication.getContext(), null) {
                    @Override
                    public void onHandleSuccess(ResponseBody s) {
                        try {
                            MyLog.d(TAG, "请求地址为：\n" + "GridPageLoad" + "+" + "Project");
                            String value = s.string();
                            MyLog.d(TAG, "请求到的值为：\n" + value);
                            if (null != onRefreshData) {

                                // The reply is tagged "getProjectList", so the listener has to
                                // match on that name for EPS list results.
                                onRefreshData.onReData(value, null, "getProjectList");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        // Called after the base observer's error handling, with a null result
                        // under the same tag.
                        onRefreshData.onReData(null, null, "getProjectList");
                    }

                });


    }

    @Override
    public void addProjectEps(NewProjectParameterBean projectParameterBean) {
        Map<String, String> map = new HashMap<>();
        map.put("jsonData", projectParameterBean.toString());
        map.put("formId", "");
        addProjectEpsObservable = RetroFactory.getInstance().SaveWebForm(map);
        addProjectEpsObservable
                .compose(composeFunction)
                .subscribe(new BaseObserverResponseBodyNormalHttp(MainApplication.getContext(), null) {
                    @Override
                    public void onHandleSuccess(ResponseBody s) {
                        try {
                            MyLog.d(TAG, "请求地址为：\n" + "SaveWebForm" + "+" + "Project");
                            String value = s.string();
                            MyLog.d(TAG, "请求到的值为：\n" + value);
                            if (null != onRefreshData) {
                                onRefreshData.onReData(value, null, "addProjectEps");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        // Here the listener is null-checked before the failure is reported.
                        if (null != onRefreshData) {
                            onRefreshData.onReData(null, null, "addProjectEps");
                        }
                    }

                });

    }
}
