/*
 * Sends, counts and lists messages through the shared RetroFactory service. Each public method
 * fills a parameter map, gets an Observable, and passes it to HttpRequest with a tag. HttpRequest
 * subscribes, reads the body as a string and calls the OnRefreshData listener with that string and
 * the tag. The session id is read from the current user when the model is created. No constructor
 * here sets the inherited pd field, so the observer gets whatever value pd already holds.
 */
package com.alranex.powerpms.impl;

import com.alranex.powerpms.DataAnalysis.NewMessageParameterBean;
import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.application.MainApplication;
import com.alranex.powerpms.entity.UserDataBean;
import com.alranex.powerpms.model.IMessageModel;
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

public class MessageModel extends BaseModel implements IMessageModel {
    private static final String TAG = "MessageModel-->";
    private UserDataBean userBean;
    private String sessionid;
    public DaoSession daoInstant = GreenDaoManager.getDaoInstant();
    public DbHelper dbHelper = DbHelper.getInstance();
    private OnRefreshData onRefreshData;

    public OnRefreshData getOnRefreshData() {
        return onRefreshData;
    }

    public void setOnRefreshData(OnRefreshData onRefreshData) {
        this.onRefreshData = onRefreshData;
    }

    /**
     * A failed lookup of the current user is logged and leaves userBean and sessionid null.
     */
    public MessageModel() {
        try {
            userBean = AppCurrentUser.getInstance().getUserDataBean();
        } catch (Exception e) {
            MyLog.d(TAG, "获取登录用户数据失败" + e);
        }
        if (userBean != null)
            sessionid = userBean.getSessionid();
    }

    //发送消息
    @Override
    public void setSendMessage(NewMessageParameterBean newMessageParameterBean) {
        Map<String, String> map = new HashMap<>();
        // The form JSON is whatever NewMessageParameterBean.toString returns, so that method must
        // produce the body the server expects. formId is left empty.
        map.put("jsonData", newMessageParameterBean.toString());
        map.put("formId", "");
        HttpRequest(RetroFactory.getInstance().SaveWebForm(map), null, "setSendMessage");
    }

    //获取消息数量
    @Override
    public void getMessageCount(String humanId) {
        Map<String, String> map = new HashMap<>();
        map.put("humanid", humanId);
        HttpRequest(RetroFactory.getInstance().GetMessageCount(map), null, "getMessageCount");
    }

    //获取消息列表
    @Override
    public void getMessageList(int nowListSize, String keyWord, String message, String wLeft) {
        // A raw Map is used because index and size are Integers while the other values are
        // Strings.
        Map map = new HashMap<>();
        map.put("KeyWord" , keyWord);
        map.put("select", "");
        map.put("swhere", wLeft);
        map.put("sort" , "UpdDate desc");
        map.put("KeyWordType", "BO");
        //-1表示不分页
        if (nowListSize == -1) {
            map.put("index", 0);
            map.put("size", 0);
        } else {
            map.put("index", nowListSize);
            map.put("size", 20);
        }
        MyLog.d(TAG, "swhere========\n" + wLeft);
        HttpRequest(RetroFactory.getInstance().GridPageLoad(map), null, "getMessageList");
    }



    //网络连接
    private void HttpRequest(Observable GridPageLoad, final Object useData, final String GroupName) {
        GridPageLoad.compose(composeFunction)
                .subscribe(new BaseObserverResponseBodyNormalHttp(MainApplication.getContext(), pd) {
                    @Override
                    public void onHandleSuccess(ResponseBody responseBody) {
                        try {
                            MyLog.e(TAG, "请求地址为：\nGridPageLoad" + GroupName);
                            String s = responseBody.string();
                            MyLog.e(TAG, "请求到的值为：\n" + s);
                            // The listener is optional on success; a read IOException is only
                            // printed, and the listener is not called.
                            if (onRefreshData != null)
                                onRefreshData.onReData(s, useData, GroupName);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The listener is called here without a null check, after the base
                        // observer's error handling.
                        onRefreshData.onReData(null, null, GroupName);
                    }
                });
    }
}
