/*
 * Packages one new task feedback record for upload. encapsulation marks the
 * ScheduleTaskFeedBackBean with _sys_check_update 1, wraps it in a one-item list inside a
 * FeedBackRecordTask tagged BO, stores that in FeedBackRecord_Task and logs the JSON. Only a
 * single-record overload exists, so several records need several calls.
 */
package com.alranex.powerpms.DataAnalysis;

import com.google.gson.Gson;
import com.alranex.powerpms.entity.schedule.ScheduleTaskFeedBackBean;
import com.alranex.powerpms.utils.MyLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 此类用于 创建 新反馈 的统一 参数类<br>
 * 如:
 * {"FeedBackRecord_Task":{"KeyWordType":"BO",
 * "data":[{"creator_id":"1","fdbkr_humanid":"1","fdbkd_date":"2018-7-6",
 * "fdbkr_id":"2","rcd_guid":"567BD6D7-233E-4E3F-0059-6F45F7F9520D",
 * "status":"实际","fdbkr_remainhour":0,"fdbkr_suspend":"否",
 * "fdbkr_oughthour":3,"wpk_id":2865,"fdbkr_fulfillhour":3,"wrk_guid":"6281A48E-BCDA-4B7C-0A23-B6F536A3F4DB"
 * }]}}
 **/

public class NewJobFeedBackParameterBean {

    /**
     * The tag string differs from the class name, so this class's log lines appear under
     * NewTaskParameterBean.
     */
    private static final String TAG = "NewTaskParameterBean";
    /**
     * FeedBackRecord_Task : {"KeyWordType":"BO","data":[{"creator_id":"1","fdbkr_humanid":"1","fdbkd_date":"2018-7-6","fdbkr_id":"2","rcd_guid":"567BD6D7-233E-4E3F-0059-6F45F7F9520D","status":"实际","fdbkr_remainhour":0,"fdbkr_suspend":"否","fdbkr_oughthour":3,"wpk_id":2865,"fdbkr_fulfillhour":3,"wrk_guid":"6281A48E-BCDA-4B7C-0A23-B6F536A3F4DB"}]}
     */

    private FeedBackRecordTask FeedBackRecord_Task;

    @Override
    public String toString() {
        // Gson keys the output by the field name FeedBackRecord_Task, not by the getTASK accessor
        // name.
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * The accessor names say TASK but they read and write FeedBackRecord_Task; renaming them does
     * not change the JSON.
     */
    public FeedBackRecordTask getTASK() {
        return FeedBackRecord_Task;
    }

    public void setTASK(FeedBackRecordTask TASK) {
        this.FeedBackRecord_Task = TASK;
    }


    /**
     * @param feedBackBean 新建反馈时反馈的bean
     * @return 上传服务器需要的标准格式的json字符串转化的类
     */
    public static NewJobFeedBackParameterBean encapsulation(ScheduleTaskFeedBackBean feedBackBean) {
        // Changes the caller's bean in place, so the flag stays set after this method returns.
        feedBackBean.set_sys_check_update("1");
        List<ScheduleTaskFeedBackBean> list = new ArrayList<>();
        list.add(feedBackBean);
        NewJobFeedBackParameterBean newReplyBean = new NewJobFeedBackParameterBean();
        FeedBackRecordTask task = new FeedBackRecordTask();
        task.setKeyWordType("BO");
        task.setData(list);
        newReplyBean.setTASK(task);
        // Serializes a second time only for logging; the caller gets the object, not the string.
        MyLog.d(TAG, newReplyBean.toString());
        return newReplyBean;
    }

    /**
     * Exposes the logging tag to other classes.
     */
    public static String getTAG() {
        return TAG;
    }

    public static class FeedBackRecordTask {
        /**
         * KeyWordType : BO
         * data : [{"creator_id":"1","fdbkr_humanid":"1","fdbkd_date":"2018-7-6","fdbkr_id":"2","rcd_guid":"567BD6D7-233E-4E3F-0059-6F45F7F9520D","status":"实际","fdbkr_remainhour":0,"fdbkr_suspend":"否","fdbkr_oughthour":3,"wpk_id":2865,"fdbkr_fulfillhour":3,"wrk_guid":"6281A48E-BCDA-4B7C-0A23-B6F536A3F4DB"}]
         */

        private String KeyWordType;
        /**
         * Gson writes this list as the data array, one object per feedback record.
         */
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
