/*
 * Fetches the user list, filtered by name or by id, from one endpoint and hands the raw body
 * string to OnRefreshData. Both lookups report under the same "getUserList" tag, so a listener
 * cannot tell which call produced a reply. The constructor takes the current user from the local
 * database to read a session id, leaving it null when that fails. No progress dialog is passed to
 * the observers, and errors are left to the base observer.
 */
package com.alranex.powerpms.impl;

import com.alranex.powerpms.application.MainApplication;
import com.alranex.powerpms.entity.UserDataBean;
import com.alranex.powerpms.model.IContactsModel;
import com.alranex.powerpms.sql.greendao.DaoSession;
import com.alranex.powerpms.sql.greendao.DbHelper;
import com.alranex.powerpms.sql.greendao.GreenDaoManager;
import com.alranex.powerpms.sql.greendao.UserDataBeanDao;
import com.alranex.powerpms.tool.OnRefreshData;
import com.alranex.powerpms.tool.rejava.BaseObserverResponseBodyNormalHttp;
import com.alranex.powerpms.tool.retrofithttp.RetroFactory;
import com.alranex.powerpms.utils.MyLog;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class ContactsModel extends BaseModel implements IContactsModel {
    private static final String TAG = "ContactsModel";
    /**
     * Hide BaseModel's fields of the same names; both are filled from the same getters.
     */
    public DaoSession daoInstant;
    public DbHelper dbHelper;
    private String url;

    /**
     * Holds only the most recent request; each lookup overwrites it.
     */
    private Observable GetUserObservable;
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

    public ContactsModel() {
        super();
        daoInstant = GreenDaoManager.getDaoInstant();
        dbHelper = DbHelper.getInstance();
        try {
            // Takes the first row of the list queryDescAll returns for the Id property; an empty
            // table makes get(0) throw, which is caught and only logged.
            userBean = (UserDataBean) dbHelper.queryDescAll(daoInstant.getUserDataBeanDao(), UserDataBeanDao.Properties.Id).get(0);
        } catch (Exception e) {
            MyLog.d(TAG, "获取登录用户数据失败" + e);
        }

        if (userBean != null) {
            sessionid = userBean.getSessionid();
        }


    }


    @Override
    public void getUserList(String s, final String name) {
        // A null name leaves the map empty, so the request goes out with no filter.
        Map<String, String> map1 = new HashMap<>();
        if (name != null)
            map1.put("name", name);
        GetUserObservable = RetroFactory.getInstance().GetUserList(map1);
        GetUserObservable.compose(composeFunction)
                .subscribe(new BaseObserverResponseBodyNormalHttp(MainApplication.getContext(), null) {
                    @Override
                    public void onHandleSuccess(ResponseBody t) {
                        try {
                            MyLog.d(TAG, "请求地址为：\ngetUserList");
                            String s = t.string();
                            MyLog.d(TAG, "请求到的值为：\n" + s);
                            // Reported only when a listener is set; a failed body read is printed
                            // and nothing is reported.
                            if (onRefreshData != null)
                                onRefreshData.onReData(s, null, "getUserList");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void getUserListById(String s, final String id) {
        MyLog.d(TAG, "请求的用户id为：\n" + id);
        // A null id likewise sends an empty filter map.
        Map<String, String> map1 = new HashMap<>();
        if (id != null)
            map1.put("id", id);
        GetUserObservable = RetroFactory.getInstance().GetUserList(map1);
        GetUserObservable.compose(composeFunction)
                .subscribe(new BaseObserverResponseBodyNormalHttp(MainApplication.getContext(), null) {
                    @Override
                    public void onHandleSuccess(ResponseBody t) {
                        try {
                            MyLog.d(TAG, "请求地址为：\ngetUserList");
                            String s = t.string();
                            MyLog.d(TAG, "请求到的值为：\n" + s);
                            if (onRefreshData != null)
                                onRefreshData.onReData(s, null, "getUserList");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


}
