/*
 * Wraps ModuleBean records into the nested request body
 * {"PS_APP_Module":{"KeyWordType":"BO","data":[...]}}. Either encapsulation overload builds a
 * PSAPPModuleBean holding "BO" and the record list, attaches it to a new outer bean, logs the JSON
 * and returns the outer bean. toString produces that same JSON through Gson. Gson takes the JSON
 * keys from the field names, so renaming a field changes the request format.
 */
package com.alranex.powerpms.DataAnalysis;

import com.google.gson.Gson;
import com.alranex.powerpms.entity.ModuleBean;
import com.alranex.powerpms.utils.MyLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 模块更新时，传递的数据对象
 */
public class NewModuleParameterBean {
    private static final String TAG = NewModuleParameterBean.class.getSimpleName();
    /**
     * PS_APP_Module : {"KeyWordType":"BO","data":[{"_sys_check_update":"1","ID":"111","PID":"222","NAME":"333"}]}
     */

    private PSAPPModuleBean PS_APP_Module;

    @Override
    public String toString() {
        // A fresh Gson with default settings is built on each call, and it leaves null fields out
        // of the output, so an outer bean with no PS_APP_Module set serializes as {}.
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public PSAPPModuleBean getPS_APP_Module() {
        return PS_APP_Module;
    }

    public void setPS_APP_Module(PSAPPModuleBean PS_APP_Module) {
        this.PS_APP_Module = PS_APP_Module;
    }

    /**
     * 根据一个Bean中的对象，填装成可在发送请求时使用的数据格式
     */
    public static NewModuleParameterBean encapsulation(ModuleBean moduleBean) {
        // The flag is written on the caller's own ModuleBean, not on a copy, so the caller's
        // object keeps "1" after this returns.
        moduleBean.set_sys_check_update("1");
        List<ModuleBean> l = new ArrayList<ModuleBean>();
        l.add(moduleBean);
        NewModuleParameterBean taskBean = new NewModuleParameterBean();
        PSAPPModuleBean _PS_APP_Module = new PSAPPModuleBean();
        _PS_APP_Module.setKeyWordType("BO");
        _PS_APP_Module.setData(l);
        taskBean.setPS_APP_Module(_PS_APP_Module);
        MyLog.d(TAG,taskBean.toString());
        return taskBean;
    }

    /**
     * Unlike the single-bean overload, this one leaves each element's _sys_check_update unchanged.
     * It also stores the caller's list itself, so later changes to that list show up in the
     * request.
     */
    public static NewModuleParameterBean encapsulation(List<ModuleBean> moduleBeanList) {
        NewModuleParameterBean taskBean = new NewModuleParameterBean();
        PSAPPModuleBean _PS_APP_Module = new PSAPPModuleBean();
        _PS_APP_Module.setKeyWordType("BO");
        _PS_APP_Module.setData(moduleBeanList);
        taskBean.setPS_APP_Module(_PS_APP_Module);
        MyLog.d(TAG,taskBean.toString());
        return taskBean;
    }

    public static class PSAPPModuleBean {
        /**
         * KeyWordType : BO
         * data : [{"_sys_check_update":"1","ID":"111","PID":"222","NAME":"333"}]
         */

        private String KeyWordType;
        private List<ModuleBean> data;

        public String getKeyWordType() {
            return KeyWordType;
        }

        public void setKeyWordType(String KeyWordType) {
            this.KeyWordType = KeyWordType;
        }

        public List<ModuleBean> getData() {
            return data;
        }

        public void setData(List<ModuleBean> data) {
            this.data = data;
        }

    }
}
