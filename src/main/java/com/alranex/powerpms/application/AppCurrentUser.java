package com.alranex.powerpms.application;

import android.content.Context;
import android.content.SharedPreferences;

import com.alranex.powerpms.entity.SiteUrlbean;
import com.alranex.powerpms.entity.UserDataBean;
import com.alranex.powerpms.sql.greendao.DaoSession;
import com.alranex.powerpms.sql.greendao.DbHelper;
import com.alranex.powerpms.sql.greendao.GreenDaoManager;
import com.alranex.powerpms.sql.greendao.SiteUrlbeanDao;
import com.alranex.powerpms.sql.greendao.UserDataBeanDao;
import com.alranex.powerpms.tool.retrofithttp.RetroFactory;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.utils.SPUtils;

import java.util.List;

/**
 * The signed-in user: the newest stored user and site rows, the session cookie, and the chosen
 * project (kept in the "Project" preferences).
 */
public class AppCurrentUser {
    private static final String TAG = "AppCurrentUser";
    private static final String PROJECT = "Project";
    private static AppCurrentUser instance;

    /**
     * Lazy singleton, synchronized so two threads cannot make two instances. It holds no state,
     * and every getter reads the database or preferences anew.
     */
    public static synchronized AppCurrentUser getInstance() {
        if (instance == null) {
            instance = new AppCurrentUser();
        }
        return instance;
    }

    /**
     * An empty list gives null instead of throwing. That null is how the getters report that no
     * row exists.
     */
    private static <T> T first(List<T> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The newest user row, or null when nobody is signed in.
     */
    public UserDataBean getUserDataBean() {
        DaoSession daoInstant = GreenDaoManager.getDaoInstant();
        // Sorted by id descending, so the first row is the one stored last.
        return first(DbHelper.getInstance().queryDescAll(daoInstant.getUserDataBeanDao(), UserDataBeanDao.Properties.Id));
    }

    /**
     * The newest site row (the site last signed in to), or null.
     */
    public SiteUrlbean getSiteInfo() {
        DaoSession daoInstant = GreenDaoManager.getDaoInstant();
        // Same rule as for users: the highest id is taken as the current site.
        return first(DbHelper.getInstance().queryDescAll(daoInstant.getSiteUrlbeanDao(), SiteUrlbeanDao.Properties.Id));
    }

    private SharedPreferences project() {
        return MainApplication.getContext().getSharedPreferences(PROJECT, Context.MODE_PRIVATE);
    }

    public String getProjectEpsId() {
        // Empty string, not null, when no project has been chosen.
        return project().getString("ProjectEpsId", "");
    }

    public String getProjectEpsName() {
        return project().getString("ProjectEpsName", "");
    }

    public boolean setProjectEpsId(String id, String name) {
        // commit() writes synchronously and returns whether the write succeeded. Id and name go in
        // one edit so they cannot disagree.
        return project().edit().putString("ProjectEpsId", id).putString("ProjectEpsName", name).commit();
    }

    /**
     * The cookie of the session: the site's cookie name (preference "Cookie"/"CookieName"), "="
     * and the user's sessionid.
     */
    public String getUserCookie() {
        SharedPreferences preferences = MainApplication.getContext().getSharedPreferences("Cookie", Context.MODE_PRIVATE);
        UserDataBean user = getUserDataBean();
        // With nobody signed in this yields the cookie name and "=" with an empty value, never
        // null.
        return preferences.getString("CookieName", "") + "=" + (user == null ? "" : user.getSessionid());
    }

    /**
     * The administrator is the account "admin".
     */
    public boolean isAdmin() {
        UserDataBean user = getUserDataBean();
        // The stored name is RC4 hex, so it is decoded before the case-insensitive comparison.
        return user != null && user.getUName() != null && "admin".equalsIgnoreCase(MainApplication.toDecodeRc4(user.getUName()));
    }

    public boolean isSign() {
        return getUserDataBean() != null;
    }

    /**
     * Signs out: drops the user rows, the chosen project and the push alias, and the cached
     * server client.
     */
    public boolean EndSign() {
        // The steps run in order. An exception part way leaves the later steps undone, and the
        // method returns false.
        try {
            GreenDaoManager.getDaoInstant().getUserDataBeanDao().deleteAll();
            // Clears every key of the Project preferences, not only the two written here.
            project().edit().clear().commit();
            SPUtils.remove(MainApplication.getContext(), "JPshAlias");
            RetroFactory.reset();
            return true;
        } catch (Exception e) {
            MyLog.d(TAG, "退出登录失败" + e);
            return false;
        }
    }
}
