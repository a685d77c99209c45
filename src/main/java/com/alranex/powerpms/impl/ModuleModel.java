/*
 * Loads, saves and shows app modules, and fetches an HTML menu, through the RetroFactory service.
 * List and detail requests use the "PS_APP_Module" business object. Each public method builds its
 * parameters and passes the Observable to HttpRequest with a tag. HttpRequest reads the body as a
 * string and sends it, the useData argument and the tag to the OnRefreshData listener. The
 * constructor keeps the ProgressDialog for the observer and reads the logged-in user's session id.
 */
package com.alranex.powerpms.impl;

import android.app.ProgressDialog;
import android.util.Log;

import com.alranex.powerpms.DataAnalysis.NewModuleParameterBean;
import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.application.MainApplication;
import com.alranex.powerpms.entity.UserDataBean;
import com.alranex.powerpms.model.IModuleModel;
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

//模块
public class ModuleModel extends BaseModel implements IModuleModel {
    private static final String TAG = "ModuleModel";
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
     * The dialog goes into the inherited pd field, which HttpRequest passes to every observer it
     * creates.
     */
    public ModuleModel(ProgressDialog pd) {
        this.pd = pd;
        daoInstant = GreenDaoManager.getDaoInstant();
        dbHelper = DbHelper.getInstance();
        // If the user lookup throws, the error is only logged, and userBean and sessionid stay
        // null.
        try {
            userBean = AppCurrentUser.getInstance().getUserDataBean();
        } catch (Exception e) {
            MyLog.d(TAG, "获取登录用户数据失败" + e);
        }
        if (userBean != null)
            sessionid = userBean.getSessionid();
    }

    @Override
    public void getModuleList(int nowListSize, String wLeft) {
        // A raw Map holds both String filters and Integer paging values.
        Map map = new HashMap<>();
        map.put("KeyWord" , "PS_APP_Module");
        map.put("KeyWordType", "BO");
        map.put("select", "");
        map.put("swhere", wLeft);
        // Any non-negative value is the row offset of a 20-row page; for example, 20 asks for rows
        // 20 to 39. Any negative value sends index 0 and size 0 in place of a page.
        if (nowListSize >= 0){
            map.put("index", nowListSize);
            map.put("size", 20);
        }else {
            map.put("index", 0);
            map.put("size", 0);
        }
        // Rows are sorted by Sequ in ascending order.
        map.put("sort" , "Sequ asc");
        MyLog.d(TAG, "swhere========\n" + wLeft);
        HttpRequest(RetroFactory.getInstance().GridPageLoad(map), null, "getModuleList");
    }

    //添加或修改模块
    @Override
    public void SaveModule(NewModuleParameterBean newModuleParameterBean) {
        Map<String, String> map = new HashMap<>();
        // The saved form is the bean's toString output; an empty formId is sent, and the same call
        // is used both to add and to edit.
        map.put("jsonData", newModuleParameterBean.toString());
        map.put("formId", "");
        HttpRequest(RetroFactory.getInstance().SaveWebForm(map), null, "SaveModule");
    }

    //获取模块详情
    @Override
    public void setModuleDetails(String keyValue) {
        Map<String, String> map = new HashMap<>();
        map.put("select", "");
        map.put("KeyWordType", "BO");
        // A null key is sent as an empty string, so the map never holds null.
        map.put("keyvalue", keyValue != null ? keyValue : "");
        map.put("KeyWord", "PS_APP_Module");
        // formstate "view" asks for the record in view mode.
        map.put("formstate", "view");
        MyLog.d(TAG, "ModuleId = " + keyValue);
        HttpRequest(RetroFactory.getInstance().FormLoad(map), null, "setModuleDetails");
    }

    //获取HTML菜单
    @Override
    public void getHtmlMenu() {
        // No parameters are built; the result is tagged "getHtmlMenu".
        HttpRequest(RetroFactory.getInstance().getHtmlMenu(), null, "getHtmlMenu");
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
                            // The body is written a second time, to the Android error log under
                            // the "----->" tag.
                            Log.e("----->" , "onHandleSuccess: " + s);
                            // On success the listener is optional; an IOException while reading is
                            // printed, and the listener gets nothing.
                            if (onRefreshData != null)
                                onRefreshData.onReData(s, useData, GroupName);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Errors reach the listener as null data, after the base observer; this
                        // call has no null check, so the listener must be set.
                        onRefreshData.onReData(null, null, GroupName);
                    }
                });
    }
}
