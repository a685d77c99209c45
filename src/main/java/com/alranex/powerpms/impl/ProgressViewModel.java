/*
 * Fetches the progress-plan list through the Retrofit service and passes the raw response text to
 * a registered OnRefreshData listener. The constructor takes the local database session and helper
 * and the logged-in user's session id. getProgressViewList builds the query map and hands the
 * observable to HttpRequest. HttpRequest applies the shared composeFunction and subscribes with an
 * observer bound to the progress dialog.
 */
package com.alranex.powerpms.impl;

import android.app.ProgressDialog;

import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.application.MainApplication;
import com.alranex.powerpms.entity.UserDataBean;
import com.alranex.powerpms.model.IProgressViewModel;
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

public class ProgressViewModel extends BaseModel implements IProgressViewModel {
    private static final String TAG = "ProgressViewModel";
    public DaoSession daoInstant;
    public DbHelper dbHelper;
    private UserDataBean userBean;
    private OnRefreshData onRefreshData;
    private String sessionid;
    private String url;
    private Observable GridPageLoad;

    public OnRefreshData getOnRefreshData() {
        return onRefreshData;
    }

    public ProgressViewModel(ProgressDialog _pd) {
        this.pd = _pd;
        daoInstant = GreenDaoManager.getDaoInstant();
        dbHelper = DbHelper.getInstance();
        // The user lookup sits in a try block so a failure only logs and leaves userBean and
        // sessionid null.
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
    public void getProgressViewList(int index) {
        Map<String, String> map = new HashMap<>();
        map.put("action", "ReadOnly;CanEdit;CanUpdate;AllLimit;");
        map.put("plan_name","");
        HttpRequest(RetroFactory.getInstance().GetPlanViewList(map), null, "getProgressViewList");
    }

    /**
     * 框架集成请求
     *
     * @param observable
     * @param para
     * @param GroupName
     */
    private void HttpRequest(Observable observable, final Object para, final String GroupName) {
        // On success the body is read once into a string and passed on with para; a read failure
        // is only printed and the listener is not notified.
        observable
                .compose(composeFunction)
                .subscribe(new BaseObserverResponseBodyNormalHttp(MainApplication.getContext(), pd) {
                    @Override
                    public void onHandleSuccess(ResponseBody s) {
                        try {
                            MyLog.d(TAG, "请求地址为：\n" + "GridPageLoad" + GroupName);
                            String value = s.string();
                            MyLog.d(TAG, "请求到的值为：\n" + value);
                            if (null != onRefreshData) {

                                onRefreshData.onReData(value, para, GroupName);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        // Runs after the base observer's error handling and reports a null result
                        // under the same tag.
                        onRefreshData.onReData(null, null, GroupName);
                    }

                });
    }

}
