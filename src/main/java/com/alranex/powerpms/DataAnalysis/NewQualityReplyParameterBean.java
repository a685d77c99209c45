/*
 * Wraps one QualityReplyBean into the request body
 * {"PS_APP_QualityReply":{"KeyWordType":"BO","data":[reply]}}. encapsulation puts the reply in a
 * one-element list inside a PSAPPQualityReplyBean, sets that on a new outer bean and returns it.
 * Unlike most of the other wrappers, it neither sets _sys_check_update nor logs. toString renders
 * the whole structure through Gson.
 */
package com.alranex.powerpms.DataAnalysis;

import com.google.gson.Gson;
import com.alranex.powerpms.entity.QualityReplyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 质量回复更新时，传递的数据对象
 */
public class NewQualityReplyParameterBean {
    /**
     * PS_APP_QualityReply : {"KeyWordType":"BO","data":[{"_sys_check_update":"1","ID":"111","PID":"222","NAME":"333"}]}
     */

    private PSAPPQualityReplyBean PS_APP_QualityReply;

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * 根据一个Bean中的对象，填装成可在发送请求时使用的数据格式
     */
    public static NewQualityReplyParameterBean encapsulation(QualityReplyBean taskBean) {
        // The reply is wrapped as it stands, so its update flag is whatever the caller left on it.
        List<QualityReplyBean> l = new ArrayList<QualityReplyBean>();
        l.add(taskBean);
        NewQualityReplyParameterBean newTaskBeen = new NewQualityReplyParameterBean();
        PSAPPQualityReplyBean _PS_APP_Quality = new PSAPPQualityReplyBean();
        _PS_APP_Quality.setKeyWordType("BO");
        _PS_APP_Quality.setData(l);
        newTaskBeen.setPS_APP_QualityChange(_PS_APP_Quality);
        return newTaskBeen;
    }

    /**
     * The getter and setter say QualityChange, but the JSON key is the field name
     * PS_APP_QualityReply, since Gson reads fields.
     */
    public PSAPPQualityReplyBean getPS_APP_QualityChange() {
        return PS_APP_QualityReply;
    }

    public void setPS_APP_QualityChange(PSAPPQualityReplyBean PS_APP_Quality) {
        this.PS_APP_QualityReply = PS_APP_Quality;
    }

    public static class PSAPPQualityReplyBean {
        /**
         * KeyWordType : BO
         * data : [{"_sys_check_update":"1","ID":"111","PID":"222","NAME":"333"}]
         */

        private String KeyWordType;
        private List<QualityReplyBean> data;

        public String getKeyWordType() {
            return KeyWordType;
        }

        public void setKeyWordType(String KeyWordType) {
            this.KeyWordType = KeyWordType;
        }

        public List<QualityReplyBean> getData() {
            return data;
        }

        public void setData(List<QualityReplyBean> data) {
            this.data = data;
        }

    }
}
