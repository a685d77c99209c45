/*
 * Relays two model requests, the cookie name lookup and the portal display settings, and turns the
 * model's replies into view callbacks. The constructor builds an InitializationModel around the
 * given ProgressDialog, registers this presenter as its OnRefreshData listener, and takes the base
 * address from the current user's site info. Replies come back through onReData, keyed by the
 * requesting method's name. The cookie reply is written to the "Cookie" SharedPreferences before
 * the view hears of success. The portal reply is parsed into DoorBean entries that drive setDoor
 * and setSelectedPos. A view listener must be set before replies arrive; otherwise only showText
 * is called.
 */
package com.alranex.powerpms.presenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alranex.powerpms.DataAnalysis.AnalysisProjectList;
import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.application.MainApplication;
import com.alranex.powerpms.entity.DoorBean;
import com.alranex.powerpms.entity.SiteUrlbean;
import com.alranex.powerpms.impl.InitializationModel;
import com.alranex.powerpms.model.IInitializationModel;
import com.alranex.powerpms.tool.OnRefreshData;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.view.IInitializationView;

import java.util.ArrayList;

/**
 * 首页面Presenter
 */

public class InitializationPresenter extends BasePresenter implements OnRefreshData {
    private static final String TAG = "InitializationPre-->";
    private IInitializationView viewListener;
    private IInitializationModel model;
    private SiteUrlbean siteUrlbean;
    /**
     * Base address handed to the model's cookie request; set once in the constructor and replaced
     * by getCookieName(String).
     */
    private String stBaseUrl;

    public IInitializationView getViewListener() {
        return viewListener;
    }

    public void setViewListener(IInitializationView viewListener) {
        this.viewListener = viewListener;
    }


    public InitializationPresenter(ProgressDialog pd) {
        AppCurrentUser appCurrentUser =  AppCurrentUser.getInstance();
        model = new InitializationModel(pd);
        model.setOnRefreshData(this);
        siteUrlbean = appCurrentUser.getSiteInfo();
        // With no site info the address becomes an empty string, so the model is never handed null
        // from here.
        if (siteUrlbean != null) stBaseUrl = siteUrlbean.getSiteUrl();
        else stBaseUrl = "";
    }

    /**
     * 获取Cookie名称
     */
    public void getCookieName() {
        model.getCookieName(stBaseUrl);
    }

    /**
     * 获取Cookie名称
     */
    public void getCookieName(String BaseUrl) {
        // Stores the new address so that later calls to the no-argument getCookieName reuse it.
        this.stBaseUrl = BaseUrl;
        model.getCookieName(stBaseUrl);
    }

    /**
     * 获取首页门户是否显示
     */
    public void getShowDoor() {
        model.getShowDoor();
    }

    /**
     * Called by the model when a request finishes; obj carries the raw reply and method names the
     * request that produced it.
     */
    @Override
    public void onReData(Object obj, Object obj2, String method) {
        if (viewListener != null) {
            int code = -1;
            // Translates the request name into a case number; any other name leaves -1, which no
            // case below matches, so the reply is ignored.
            switch (method) {
                case "getCookieName":
                    code = 0;
                    break;
                case "getShowDoor":
                    code = 1;
                    break;
            }
            switch (code) {
                case 0:
                    // A null reply is reported as failure without touching the stored preferences.
                    if (obj == null) {
                        viewListener.SaveCookieName(false);
                    } else {
                        try {
                            String stCookieName = obj.toString();
                            MyLog.d(TAG, "请求地址为：\ngetCookieName");
                            MyLog.d(TAG, "请求到的值为：\n" + stCookieName);
                            MyLog.d(TAG, "Cookie==\n" + stCookieName);
                            SharedPreferences preferences = MainApplication.getContext().getSharedPreferences("Cookie", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            // The stored value is the fixed prefix followed by the reply text,
                            // e.g. a reply of "abc" is saved as "PowerWebCertificateabc".
                            editor.putString("CookieName", "PowerWebCertificate" + (stCookieName == null ? "" : stCookieName));//保存Cookie值
                            // commit writes synchronously, so the value is already saved when
                            // SaveCookieName(true) runs on the next lines.
                            editor.commit();
                            viewListener.SaveCookieName(true);
                        } catch (Exception e) {
                            viewListener.SaveCookieName(false);
                            e.printStackTrace();
                        }
                    }
                    break;
                case 1:
                    try {
                        // A null reply throws here and lands in the catch below, which falls back
                        // to full portal display.
                        AnalysisProjectList projectListModel = JSON.parseObject(obj.toString(), AnalysisProjectList.class);
                        if (projectListModel.isSuccess()) {
                            // A null or empty value list produces no view callback at all.
                            if (projectListModel.getData().getValue() != null && projectListModel.getData().getValue().length() > 0) {
                                ArrayList<DoorBean> groupList = new ArrayList<DoorBean>(JSONArray.parseArray(projectListModel.getData().getValue(), DoorBean.class));
                                boolean isShowPortal = false;
                                // The loop does not stop at a match, so each ShowPortal entry
                                // makes its own setDoor call and each selectedIndex entry its own
                                // setSelectedPos call.
                                for (DoorBean bean : groupList) {
                                    if ("ShowPortal".equals(bean.getCode())) {
                                        isShowPortal = true;
                                        String isShowPortal_value = bean.getValue();
                                        Log.e(TAG, "onReData: " + isShowPortal_value);
                                        // "1" shows the portal in full, "2" shows it not in full,
                                        // and any other value, including null, hides it.
                                        if ("1".equals(isShowPortal_value)) {
                                            viewListener.setDoor(true, true);
                                        } else if ("2".equals(isShowPortal_value)) {
                                            viewListener.setDoor(true, false);
                                        } else {//不显示
                                            viewListener.setDoor(false, false);
                                        }
                                    }
                                    if ("selectedIndex".equals(bean.getCode())) {
                                        String selectedIndex = bean.getValue();
                                        viewListener.setSelectedPos(selectedIndex);
                                    }
                                }
                                // When the list holds no ShowPortal entry, the portal defaults to
                                // shown in full.
                                if (!isShowPortal)
                                    viewListener.setDoor(true, true);
                            }

                        } else {
                            // An unsuccessful reply also defaults to full display, as does any
                            // exception below.
                            viewListener.setDoor(true, true);
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "onReData: " + e.getMessage());
                        viewListener.setDoor(true,true);
                    }
                    break;
            }
        } else showText("请设置回调接收数据viewListener");
    }

    /**
     * Every callback is empty, so a caller can subclass this and override only the callbacks it
     * needs.
     */
    public static class IInitializationPresenterView implements IInitializationView {

        @Override
        public void setDoor(boolean isShow, boolean isFull) {

        }

        @Override
        public void SaveCookieName(boolean isOk) {

        }

        @Override
        public void setSelectedPos(String selPosForGuide) {

        }
    }
}
