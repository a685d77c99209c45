/*
 * Builds the JSON payload for the main record of a simple task feedback. ScheduleTaskFeedBackBean
 * items go into a PSPLNTaskFeedback holder whose KeyWordType is always "BO", and that holder goes
 * into this wrapper. Callers pick one of the two static encapsulation overloads, which build the
 * tree, log it and return it. toString renders the whole tree with Gson, so field names become
 * JSON keys.
 */
package com.alranex.powerpms.DataAnalysis.simple_feedback;

import com.google.gson.Gson;
import com.alranex.powerpms.entity.schedule.ScheduleTaskFeedBackBean;
import com.alranex.powerpms.utils.L;
import com.alranex.powerpms.utils.MyLog;

import java.util.ArrayList;
import java.util.List;

public class NewTaskFeedBackBean {
    private static final String TAG = "NewTaskFeedBackBean";
    /**
     * Gson writes this under its exact field name as the top-level key, so renaming it changes the
     * payload; while it is null, Gson's default settings omit the key.
     */
    private PSPLNTaskFeedback PS_PLN_TaskFeedback;


    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    public PSPLNTaskFeedback getPS_PLN_TaskFeedback() {
        return PS_PLN_TaskFeedback;
    }

    public void setPS_PLN_TaskFeedback(PSPLNTaskFeedback PS_PLN_TaskFeedback) {
        this.PS_PLN_TaskFeedback = PS_PLN_TaskFeedback;
    }


    /**
     * 构造简单反馈（主表）对象
     */
    public static NewTaskFeedBackBean encapsulation(ScheduleTaskFeedBackBean scheduleTaskFeedBackBean) {
        // Sets the flag on the caller's bean in place before wrapping it, so the caller's object
        // changes too; a null argument throws NullPointerException here.
        scheduleTaskFeedBackBean.set_sys_check_update("1");
        List<ScheduleTaskFeedBackBean> scheduleTaskFeedBackBeans = new ArrayList<>();

        scheduleTaskFeedBackBeans.add(scheduleTaskFeedBackBean);

        NewTaskFeedBackBean newTaskFeedBackBean = new NewTaskFeedBackBean();
        PSPLNTaskFeedback psplnTaskFeedback = new PSPLNTaskFeedback();
        psplnTaskFeedback.setKeyWordType("BO");
        psplnTaskFeedback.setData(scheduleTaskFeedBackBeans);
        newTaskFeedBackBean.setPS_PLN_TaskFeedback(psplnTaskFeedback);
        L.d("简单反馈保存的主表数据：\n" + newTaskFeedBackBean.toString());
        return newTaskFeedBackBean;
    }

    /**
     * 构造简单反馈（主表）对象
     */
    public static NewTaskFeedBackBean encapsulation(List<ScheduleTaskFeedBackBean> scheduleTaskFeedBackBean) {

        // The list is stored by reference without setting any element's update flag, so items keep
        // whatever flag the caller gave them, and later edits to the list show up in the result.
        NewTaskFeedBackBean newTaskFeedBackBean = new NewTaskFeedBackBean();
        PSPLNTaskFeedback psplnTaskFeedback = new PSPLNTaskFeedback();
        psplnTaskFeedback.setKeyWordType("BO");
        psplnTaskFeedback.setData(scheduleTaskFeedBackBean);
        newTaskFeedBackBean.setPS_PLN_TaskFeedback(psplnTaskFeedback);
        MyLog.d("NewTaskFeedBackBean", newTaskFeedBackBean.toString());
        return newTaskFeedBackBean;
    }


    public static class PSPLNTaskFeedback {
        private String KeyWordType;
        private List<ScheduleTaskFeedBackBean> data;

        public String getKeyWordType() {
            return KeyWordType;
        }

        public void setKeyWordType(String KeyWordType) {
            this.KeyWordType = KeyWordType;
        }

        public List<ScheduleTaskFeedBackBean> getData() {
            return data;
        }

        public void setData(List<ScheduleTaskFeedBackBean> data) {
            this.data = data;
        }
    }


}
