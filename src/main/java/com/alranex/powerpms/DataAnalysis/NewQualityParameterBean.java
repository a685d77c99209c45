/*
 * Wraps one QualityBean into the request body
 * {"PS_APP_Quality":{"KeyWordType":"BO","data":[bean]}}. Before wrapping, encapsulation clears
 * seven list fields on the bean and marks it for update. It then builds a PSAPPQualityBean with
 * "BO" and a one-element list, sets it on a new outer bean, logs the JSON and returns the outer
 * bean. The accessors are named ...QualityCheck, but they read and write the PS_APP_Quality field,
 * and only that field name appears in the JSON.
 */
package com.alranex.powerpms.DataAnalysis;

import com.google.gson.Gson;
import com.alranex.powerpms.entity.QualityBean;
import com.alranex.powerpms.utils.MyLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 质量检查更新时，传递的数据对象
 */
public class NewQualityParameterBean {
    private static final String TAG = NewQualityParameterBean.class.getSimpleName();
    /**
     * PS_APP_Quality : {"KeyWordType":"BO","data":[{"_sys_check_update":"1","ID":"111","PID":"222","NAME":"333"}]}
     */

    private PSAPPQualityBean PS_APP_Quality;

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * 根据一个Bean中的对象，填装成可在发送请求时使用的数据格式
     */
    public static NewQualityParameterBean encapsulation(QualityBean taskBean) {
        // 上传时不需要的列表数据直接设置为null
        taskBean.setPiclist(null);
        // These setters run on the caller's own QualityBean, not a copy, so any code that still
        // needs these lists must read them before calling encapsulation.
        taskBean.setNotifyIdList(null);
        taskBean.setNotifyNameList(null);
        taskBean.setRectificationManNameList(null);
        taskBean.setRectificationManIdList(null);
        taskBean.setCopySomeoneNameList(null);
        taskBean.setCopySomeoneIdList(null);
        // This marks the bean for update after the lists are cleared. The flag also stays "1" on
        // the caller's object.
        taskBean.set_sys_check_update("1");
        List<QualityBean> l = new ArrayList<QualityBean>();
        l.add(taskBean);
        NewQualityParameterBean newTaskBeen = new NewQualityParameterBean();
        PSAPPQualityBean _PS_APP_QualityCheck = new PSAPPQualityBean();
        _PS_APP_QualityCheck.setKeyWordType("BO");
        _PS_APP_QualityCheck.setData(l);
        newTaskBeen.setPS_APP_QualityCheck(_PS_APP_QualityCheck);
        MyLog.d(TAG,newTaskBeen.toString());
        return newTaskBeen;
    }

    /**
     * This reads the same field the JSON key is named after. Gson uses the field name
     * PS_APP_Quality, not this getter's name.
     */
    public PSAPPQualityBean getPS_APP_QualityCheck() {
        return PS_APP_Quality;
    }

    public void setPS_APP_QualityCheck(PSAPPQualityBean PS_APP_QualityCheck) {
        this.PS_APP_Quality = PS_APP_QualityCheck;
    }

    public static class PSAPPQualityBean {
        /**
         * KeyWordType : BO
         * data : [{"_sys_check_update":"1","ID":"111","PID":"222","NAME":"333"}]
         */

        private String KeyWordType;
        private List<QualityBean> data;

        public String getKeyWordType() {
            return KeyWordType;
        }

        public void setKeyWordType(String KeyWordType) {
            this.KeyWordType = KeyWordType;
        }

        public List<QualityBean> getData() {
            return data;
        }

        public void setData(List<QualityBean> data) {
            this.data = data;
        }

    }
}
