/*
 * Wraps ScheduleTaskFeedBackBean records into the request body
 * {"FeedBackRecord_Task":{"KeyWordType":"BO","data":[...]}}. Both encapsulation overloads build a
 * FeedBackRecordTaskBean with "BO" and the records, attach it to a new outer bean and return the
 * outer bean. Neither one changes the records' update flags or writes a log. The outer and inner
 * classes each have a Gson toString, for the full body and the inner part respectively.
 */
package com.alranex.powerpms.DataAnalysis;

import com.google.gson.Gson;
import com.alranex.powerpms.entity.schedule.ScheduleTaskFeedBackBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务反馈更新时，传递的数据对象
 */
public class NewTaskFeedBackParameterBean {
    /**
     * FeedBackRecord_Task : {"KeyWordType":"BO","data":[{"_sys_check_update":"1","ID":"111","PID":"222","NAME":"333"}]}
     */

    private FeedBackRecordTaskBean FeedBackRecord_Task;

    @Override
    public String toString() {
        // This gives the full body, with FeedBackRecord_Task as the top-level key.
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * 根据一个Bean中的对象，填装成可在发送请求时使用的数据格式
     */
    public static NewTaskFeedBackParameterBean encapsulation(ScheduleTaskFeedBackBean bean) {
        // The single record is wrapped without touching its fields, so any flag must already be
        // set by the caller.
        List<ScheduleTaskFeedBackBean> l = new ArrayList<ScheduleTaskFeedBackBean>();
        l.add(bean);
        NewTaskFeedBackParameterBean newTaskBeen = new NewTaskFeedBackParameterBean();
        FeedBackRecordTaskBean _FeedBackRecord_Task = new FeedBackRecordTaskBean();
        _FeedBackRecord_Task.setKeyWordType("BO");
        _FeedBackRecord_Task.setData(l);
        newTaskBeen.setFeedBackRecord_Task(_FeedBackRecord_Task);
        return newTaskBeen;
    }

    /**
     * The caller's list becomes the data field directly. Adding to or clearing that list later
     * changes what this bean serializes, and an empty list serializes as "data":[].
     */
    public static NewTaskFeedBackParameterBean encapsulation(List<ScheduleTaskFeedBackBean> beans) {
        NewTaskFeedBackParameterBean newTaskBeen = new NewTaskFeedBackParameterBean();
        FeedBackRecordTaskBean _FeedBackRecord_Task = new FeedBackRecordTaskBean();
        _FeedBackRecord_Task.setKeyWordType("BO");
        _FeedBackRecord_Task.setData(beans);
        newTaskBeen.setFeedBackRecord_Task(_FeedBackRecord_Task);
        return newTaskBeen;
    }

    public FeedBackRecordTaskBean getFeedBackRecord_Task() {
        return FeedBackRecord_Task;
    }

    public void setFeedBackRecord_Task(FeedBackRecordTaskBean FeedBackRecord_Task) {
        this.FeedBackRecord_Task = FeedBackRecord_Task;
    }

    public static class FeedBackRecordTaskBean {
        /**
         * KeyWordType : BO
         * data : [{"_sys_check_update":"1","ID":"111","PID":"222","NAME":"333"}]
         */

        private String KeyWordType;
        private List<ScheduleTaskFeedBackBean> data;

        /**
         * This renders only the inner object, {"KeyWordType":"BO","data":[...]}, without the
         * FeedBackRecord_Task wrapper key, so it is not the full request body.
         */
        @Override
        public String toString() {
            Gson gson = new Gson();
            return gson.toJson(this);
        }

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
