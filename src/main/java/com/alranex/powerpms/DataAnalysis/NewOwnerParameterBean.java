/*
 * Wraps OwnerBean records into the request body
 * {"PS_APP_Owner":{"KeyWordType":"BO","data":[...]}}. One encapsulation overload takes a single
 * record and marks it for update, and the other takes a ready list. Both build a PSAPPOwnerBean,
 * hang it on a new outer bean, log the Gson JSON and return the outer bean, whose toString gives
 * that JSON.
 */
package com.alranex.powerpms.DataAnalysis;

import com.google.gson.Gson;
import com.alranex.powerpms.entity.OwnerBean;
import com.alranex.powerpms.utils.MyLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 业主信息更新时，传递的数据对象
 */
public class NewOwnerParameterBean {
    private static final String TAG = NewOwnerParameterBean.class.getSimpleName();
    private PSAPPOwnerBean PS_APP_Owner;

    @Override
    public String toString() {
        // Gson serializes fields, not getters, so the JSON key is the field name PS_APP_Owner.
        // Null fields are left out under default settings.
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public PSAPPOwnerBean getPS_APP_Owner() {
        return PS_APP_Owner;
    }

    public void setPS_APP_Owner(PSAPPOwnerBean PS_APP_Owner) {
        this.PS_APP_Owner = PS_APP_Owner;
    }

    public static NewOwnerParameterBean encapsulation(OwnerBean ownerBean) {
        // The caller's OwnerBean is changed in place, and its flag stays "1" after the call.
        ownerBean.set_sys_check_update("1");
        List<OwnerBean> l = new ArrayList<OwnerBean>();
        l.add(ownerBean);
        NewOwnerParameterBean taskBean = new NewOwnerParameterBean();
        PSAPPOwnerBean _PS_APP_Owner = new PSAPPOwnerBean();
        _PS_APP_Owner.setKeyWordType("BO");
        _PS_APP_Owner.setData(l);
        taskBean.setPS_APP_Owner(_PS_APP_Owner);
        MyLog.d(TAG,taskBean.toString());
        return taskBean;
    }

    /**
     * No flag is set here, so each owner in the list is sent with whatever _sys_check_update it
     * already carries. The list is stored by reference, not copied.
     */
    public static NewOwnerParameterBean encapsulation(List<OwnerBean> ownerBeanList) {
        NewOwnerParameterBean taskBean = new NewOwnerParameterBean();
        PSAPPOwnerBean _PS_APP_Owner = new PSAPPOwnerBean();
        _PS_APP_Owner.setKeyWordType("BO");
        _PS_APP_Owner.setData(ownerBeanList);
        taskBean.setPS_APP_Owner(_PS_APP_Owner);
        MyLog.d(TAG, taskBean.toString());
        return taskBean;
    }

    public static class PSAPPOwnerBean {
        /**
         * KeyWordType : BO
         * data : [{"_sys_check_update":"1","ID":"111","PID":"222","NAME":"333"}]
         */

        private String KeyWordType;
        private List<OwnerBean> data;

        public String getKeyWordType() {
            return KeyWordType;
        }

        public void setKeyWordType(String KeyWordType) {
            this.KeyWordType = KeyWordType;
        }

        public List<OwnerBean> getData() {
            return data;
        }

        public void setData(List<OwnerBean> data) {
            this.data = data;
        }

    }
}
