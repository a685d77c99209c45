/*
 * Fetches start-up data from the server and hands each raw response body to one OnRefreshData
 * listener as a string, tagged with the request's name. The constructor takes the DAO session and
 * DbHelper singletons and reads the logged-in user's session id. getCookieName builds its own
 * Retrofit client for a base url the caller supplies, while getShowDoor goes through the shared
 * RetroFactory and the private httpRequest helper. The listener should be set through
 * setOnRefreshData before any request completes.
 */
package com.alranex.powerpms.impl;

import android.app.ProgressDialog;

import com.google.gson.Gson;
import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.application.MainApplication;
import com.alranex.powerpms.entity.UserDataBean;
import com.alranex.powerpms.model.IInitializationModel;
import com.alranex.powerpms.sql.greendao.DaoSession;
import com.alranex.powerpms.sql.greendao.DbHelper;
import com.alranex.powerpms.sql.greendao.GreenDaoManager;
import com.alranex.powerpms.tool.OnRefreshData;
import com.alranex.powerpms.tool.rejava.BaseObserverResponseBodyNormalHttp;
import com.alranex.powerpms.tool.retrofithttp.ApiService;
import com.alranex.powerpms.tool.retrofithttp.OKhttpManager;
import com.alranex.powerpms.tool.retrofithttp.RetroFactory;
import com.alranex.powerpms.utils.MyLog;

import io.reactivex.Observable;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class InitializationModel extends BaseModel implements IInitializationModel {
    private static final String TAG = "InitializationModel";
    private String url;
    private UserDataBean userBean;
    private String sessionid;
    public DaoSession daoInstant;
    public DbHelper dbHelper;
    private OnRefreshData onRefreshData;

    public OnRefreshData getOnRefreshData() {
        return onRefreshData;
    }

    public void setOnRefreshData(OnRefreshData onRefreshData) {
        this.onRefreshData = onRefreshData;
    }

    /**
     * The dialog is stored in the inherited pd field and handed to the observer in httpRequest;
     * getCookieName passes null in its place.
     */
    public InitializationModel(ProgressDialog pd) {
        this.pd = pd;
        daoInstant = GreenDaoManager.getDaoInstant();
        dbHelper = DbHelper.getInstance();
        // If the current user cannot be read, the error is only logged, and userBean and sessionid
        // both stay null.
        try {
            userBean = AppCurrentUser.getInstance().getUserDataBean();
        } catch (Exception e) {
            MyLog.d(TAG, "获取登录用户数据失败" + e);
        }
        if (userBean != null)
            sessionid = userBean.getSessionid();
    }

    //获取站点编码
    @Override
    public void getCookieName(String url) {
        // A fresh Retrofit instance is built on each call with the caller's base url instead of
        // RetroFactory's, still using the shared OkHttp client. Retrofit rejects a base url whose
        // path does not end in '/'.
        ApiService apiService = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(OKhttpManager.getOkHttpClient())

                .build()
                .create(ApiService.class);
        Observable<ResponseBody> studentObservable = apiService.GetSiteCode();
        studentObservable
                .compose(composeFunction)
                .subscribe(new BaseObserverResponseBodyNormalHttp(MainApplication.getContext(), null) {
                    @Override
                    public void onHandleSuccess(ResponseBody responseBody) {
                        // The body can be read only once; if reading fails, the listener gets null
                        // data under the same tag, the same signal onError sends.
                        try {
                            String s = responseBody.string();
                            // The listener is used here without a null check, so it must be set
                            // before this request returns.
                            onRefreshData.onReData(s, null, "getCookieName");
                        } catch (IOException e) {
                            onRefreshData.onReData(null, null, "getCookieName");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failures reach the listener as null data before the base
                        // observer's own error handling runs.
                        onRefreshData.onReData(null, null, "getCookieName");
                        super.onError(e);
                    }
                });

    }

    //获取首页显示哪些功能的数据
    @Override
    public void getShowDoor() {
        // The "APPConfig" argument is passed to showDoor, and the result arrives at the listener
        // tagged "getShowDoor".
        httpRequest(RetroFactory.getInstance().showDoor("APPConfig"), "getShowDoor");
    }


    /**
     * GroupName is passed back as the third argument of onReData so one listener can tell its
     * requests apart. On success the listener is called only if it is set, and an IOException
     * while reading is only printed, so the listener hears nothing in that case.
     */
    private void httpRequest(Observable timefuction, final String GroupName) {
        timefuction.compose(composeFunction).subscribe(new BaseObserverResponseBodyNormalHttp(MainApplication.getContext(), pd) {
            @Override
            public void onHandleSuccess(ResponseBody postRefresh) {

                try {
                    MyLog.d(TAG, "请求地址为：\nGridPageLoad" + GroupName);
                    String refreshData = null;
                    refreshData = postRefresh.string();
                    MyLog.d(TAG, "请求到的值为：\n" + refreshData);
                    if (onRefreshData != null)
                        onRefreshData.onReData(refreshData, null, GroupName);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Here the base observer handles the error first and the listener is called after
                // it, the reverse of getCookieName's order.
                super.onError(e);
                onRefreshData.onReData(null, null, GroupName);
            }
        });
    }


}
