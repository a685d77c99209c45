/*
 * Lists, saves and shows organisation records through the RetroFactory service, with the
 * "Organize" business object as the keyword. Each public method fills a parameter map and passes
 * the Observable to HttpRequest with a tag. HttpRequest reads the response as a string and calls
 * the OnRefreshData listener with it. The constructor keeps the ProgressDialog for the observers
 * and reads the logged-in user's session id.
 */
package com.alranex.powerpms.impl;

import android.app.ProgressDialog;

import com.alranex.powerpms.DataAnalysis.NewOwnerParameterBean;
import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.application.MainApplication;
import com.alranex.powerpms.entity.UserDataBean;
import com.alranex.powerpms.model.IOwnerModel;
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

/**
 * 组织机构
 */
public class OwnerModel extends BaseModel implements IOwnerModel {
    private static final String TAG = "OwnerModel";
    private Observable GridPageLoad;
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
     * pd is an inherited field; HttpRequest passes it to each observer.
     */
    public OwnerModel(ProgressDialog pd) {
        this.pd = pd;
        daoInstant = GreenDaoManager.getDaoInstant();
        dbHelper = DbHelper.getInstance();
        // A failed user lookup is logged only, and userBean and sessionid stay null.
        try {
            userBean = AppCurrentUser.getInstance().getUserDataBean();
        } catch (Exception e) {
            MyLog.d(TAG, "获取登录用户数据失败" + e);
        }
        if (userBean != null)
            sessionid = userBean.getSessionid();
    }

    @Override
    public void getOwnerList(int nowListSize, String wLeft) {
        // A raw Map is needed because the paging values are Integers and the other values are
        // Strings.
        Map map = new HashMap<>();
        map.put("KeyWord" , "Organize");
        map.put("KeyWordType", "BO");
        map.put("select", "");
        map.put("swhere", wLeft);
        // A non-negative nowListSize is used as the offset of a 20-row page: with 60 rows shown,
        // index=60 and size=20. Any negative value sends index 0 and size 0.
        if (nowListSize >= 0){
            map.put("index", nowListSize);
            map.put("size", 20);
        }else {
            map.put("index", 0);
            map.put("size", 0);
        }
        // Newest first, by update date.
        map.put("sort" , "UpdDate desc");
        MyLog.d(TAG, "swhere========\n" + wLeft);
        HttpRequest(RetroFactory.getInstance().GridPageLoad(map), null, "getOwnerList");
    }

    //添加或修改组织机构
    @Override
    public void SaveOwner(NewOwnerParameterBean newOwnerParameterBean) {
        Map<String, String> map = new HashMap<>();
        // The bean's toString output is sent as the form JSON with an empty formId, for both new
        // and edited records.
        map.put("jsonData", newOwnerParameterBean.toString());
        map.put("formId", "");
        HttpRequest(RetroFactory.getInstance().SaveWebForm(map), null, "SaveOwner");
    }

    //获取组织机构详情
    @Override
    public void getOwnerDetails(String keyValue) {
        Map<String, String> map = new HashMap<>();
        map.put("select", "");
        map.put("KeyWordType", "BO");
        // A null key is replaced by an empty string.
        map.put("keyvalue", keyValue != null ? keyValue : "");
        map.put("KeyWord", "Organize");
        map.put("formstate", "view");
        MyLog.d(TAG, "OwnerId = " + keyValue);
        // The result is tagged "setOwnerDetails", not with this method's name, so the listener
        // must match that string.
        HttpRequest(RetroFactory.getInstance().FormLoad(map), null, "setOwnerDetails");
    }

    //网络连接
    private void HttpRequest(Observable GridPageLoad, final Object useData, final String GroupName) {
        GridPageLoad.compose(composeFunction)
                .subscribe(new BaseObserverResponseBodyNormalHttp(MainApplication.getContext(), pd) {
                    @Override
                    public void onHandleSuccess(ResponseBody responseBody) {
                        try {
                            MyLog.d(TAG, "请求地址为：\nGridPageLoad" + GroupName);
                            String s = responseBody.string();
                            MyLog.d(TAG, "请求到的值为：\n" + s);

                            // The listener is optional on success; a read IOException is only
                            // printed and the listener is not told.
                            if (onRefreshData != null)
                                onRefreshData.onReData(s, useData, GroupName);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // After the base observer handles the error, the listener gets null data;
                        // this call has no null check.
                        onRefreshData.onReData(null, null, GroupName);
                    }
                });
    }
}
