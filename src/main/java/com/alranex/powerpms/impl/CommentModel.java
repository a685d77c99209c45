/*
 * Loads a list of comments, loads one comment's detail and saves a comment by filling parameter
 * maps for the generic grid, form and save endpoints. Every request goes through the private
 * HttpRequest, which applies the inherited transformer and hands the body string to OnRefreshData
 * together with a tag ("getCommentList", "SaveComment" or "setCommentDetails") so one listener can
 * tell the replies apart. The progress dialog given to the constructor is shown when a request
 * starts and is also passed to the observer. The constructor reads the current user's session id,
 * leaving it null when that lookup fails.
 */
package com.alranex.powerpms.impl;

import android.app.ProgressDialog;

import com.alranex.powerpms.DataAnalysis.NewCommentParameterBean;
import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.application.MainApplication;
import com.alranex.powerpms.entity.UserDataBean;
import com.alranex.powerpms.model.ICommentModel;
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

public class CommentModel extends BaseModel implements ICommentModel {
    private static final String TAG = "CommentModel";
    /**
     * These fields hide BaseModel's fields of the same names; both sets are filled from the same
     * getters, the base ones by super() and these in the constructor below.
     */
    public DaoSession daoInstant;
    public DbHelper dbHelper;
    private String url;

    private Observable GridPageLoad;
    private String sessionid;
    private UserDataBean userBean;
    private OnRefreshData onRefreshData;

    public OnRefreshData getOnRefreshData() {
        return onRefreshData;
    }

    @Override
    public void setOnRefreshData(OnRefreshData onRefreshData) {
        this.onRefreshData = onRefreshData;
    }

    public CommentModel(ProgressDialog pd) {
        super();
        // Set after super(), which is fine because the shared transformer reads pd only when a
        // request is subscribed.
        this.pd = pd;
        daoInstant = GreenDaoManager.getDaoInstant();
        dbHelper = DbHelper.getInstance();
        // A failed user lookup is only logged, leaving userBean and sessionid null.
        try {
            userBean = AppCurrentUser.getInstance().getUserDataBean();
        } catch (Exception e) {
            MyLog.d(TAG, "获取登录用户数据失败" + e);
        }

        if (userBean != null) {
            sessionid = userBean.getSessionid();
        }

    }

    /**
     * description:获取评论列表
     *
     * @param swhere 查询条件
     */
    @Override
    public void getCommentList(int size, String swhere) {
        Map getParameter = new HashMap();
        getParameter.put("KeyWord", "Comment");
        getParameter.put("KeyWordType", "BO");
        getParameter.put("select", "");
        getParameter.put("swhere", swhere);
        // Unlike buildListParameter, index and size are stored as Integer values; for example size
        // 20 sends index 20 with page size 20, and a negative size sends 0 and 0.
        if (size >= 0) {
            getParameter.put("index", size);
            getParameter.put("size", 20);
        } else {

            getParameter.put("index", 0);
            getParameter.put("size", 0);
        }
        // Newest comments come first by registration date rather than the base default of update
        // date.
        getParameter.put("sort", "RegDate desc");
        MyLog.d(TAG, "swhere========\n" + swhere);
        Observable observable = RetroFactory.getInstance()
                .GridPageLoad(getParameter);
        HttpRequest(observable, null, "getCommentList");
    }

    @Override
    public void SaveComment(NewCommentParameterBean bean) {
        Map<String, String> map = new HashMap<>();
        // The bean's toString() output is sent as the JSON payload, with an empty formId.
        map.put("jsonData", bean.toString());
        map.put("formId", "");
        Observable observable = RetroFactory.getInstance().SaveWebForm(map);
        HttpRequest(observable, null, "SaveComment");
    }

    /**
     * description:传入评论ID 获取评论详细内容
     *
     * @param CommentId The ID of comment
     */
    @Override
    public void getCommentDetails(String CommentId) {
        Map<String, String> map = new HashMap<>();
        map.put("select", "");
        map.put("KeyWordType", "BO");
        // A null id is sent as an empty string instead of putting null into the map.
        map.put("keyvalue", CommentId != null ? CommentId : "");
        map.put("KeyWord", "Comment");
        map.put("formstate", "view");
        MyLog.d(TAG, "CommentId = " + CommentId);
        Observable observable = RetroFactory.getInstance().FormLoad(map);
        // The tag differs from the method name, so listeners have to match "setCommentDetails".
        HttpRequest(observable, null, "setCommentDetails");
    }

    private void HttpRequest(Observable o, final Object requestParameter, final String GroupName) {
        o.compose(composeFunction)
                .subscribe(new BaseObserverResponseBodyNormalHttp(MainApplication.getContext(), pd) {
                    @Override
                    public void onHandleSuccess(ResponseBody t) {
                        try {
                            MyLog.d(TAG, "请求地址为：\nGridPageLoad" + GroupName);
                            String s = t.string();
                            MyLog.d(TAG, "请求到的值为：\n" + s);
                            // Success is reported only when a listener is set; a body read failure
                            // is printed and nothing is reported.
                            if (onRefreshData != null)
                                onRefreshData.onReData(s, requestParameter, GroupName);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After the base handling, the listener gets null data and a null
                        // parameter with the request's tag; this path has no null check, so a
                        // listener must be set before any request can fail.
                        super.onError(e);
                        onRefreshData.onReData(null,null,GroupName);
                    }
                });
    }


}
