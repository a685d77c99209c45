/*
 * Wraps one TaskBean into the request body {"PS_APP_Task":{"KeyWordType":"BO","data":[task]}}.
 * encapsulation sets the task's update flag, places it in a one-element list inside a
 * PSAPPTaskBean, attaches that to a new outer bean, logs the JSON and returns the outer bean.
 * toString gives that JSON through Gson.
 */
package com.alranex.powerpms.DataAnalysis;

import com.google.gson.Gson;
import com.alranex.powerpms.entity.TaskBean;
import com.alranex.powerpms.utils.MyLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 进度更新时，传递的数据对象
 */
public class NewTaskParameterBean {
    private static final String TAG = NewTaskParameterBean.class.getSimpleName();
    /**
     * PS_APP_Task : {"KeyWordType":"BO","data":[{"_sys_check_update":"1","ID":"111","PID":"222","NAME":"333"}]}
     */

    private PSAPPTaskBean PS_APP_Task;

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public PSAPPTaskBean getPS_APP_Task() {
        return PS_APP_Task;
    }

    public void setPS_APP_Task(PSAPPTaskBean PS_APP_Task) {
        this.PS_APP_Task = PS_APP_Task;
    }

    public static NewTaskParameterBean encapsulation(TaskBean taskBean) {
        // This is done on the caller's TaskBean itself, so the "1" flag stays on it after the
        // request is built.
        taskBean.set_sys_check_update("1");
        List<TaskBean> l = new ArrayList<TaskBean>();
        l.add(taskBean);
        NewTaskParameterBean newTaskBeen = new NewTaskParameterBean();
        PSAPPTaskBean _PS_APP_Task = new PSAPPTaskBean();
        _PS_APP_Task.setKeyWordType("BO");
        _PS_APP_Task.setData(l);
        newTaskBeen.setPS_APP_Task(_PS_APP_Task);
        // The debug log shows exactly the JSON that toString returns for sending.
        MyLog.d(TAG,newTaskBeen.toString());
        return newTaskBeen;
    }

    public static class PSAPPTaskBean {
        /**
         * KeyWordType : BO
         * data : [{"_sys_check_update":"1","ID":"111","PID":"222","NAME":"333"}]
         */

        private String KeyWordType;
        private List<TaskBean> data;

        public String getKeyWordType() {
            return KeyWordType;
        }

        public void setKeyWordType(String KeyWordType) {
            this.KeyWordType = KeyWordType;
        }

        public List<TaskBean> getData() {
            return data;
        }

        public void setData(List<TaskBean> data) {
            this.data = data;
        }

    }
}
