/*
 * Wraps one StepBean into the request body
 * {"FeedBackRecord_Task_Proc":{"KeyWordType":"BO","data":[step]}}. encapsulation sets the step's
 * update flag to "1", puts the step in a one-element list inside a FeedBackRecordTaskProc,
 * attaches that to a new outer bean, logs the JSON and returns the outer bean. toString produces
 * that JSON through Gson, using the field names as keys.
 */
package com.alranex.powerpms.DataAnalysis;

import com.google.gson.Gson;
import com.alranex.powerpms.entity.schedule.StepBean;
import com.alranex.powerpms.utils.MyLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 对步骤信息进行上传时，传递的数据对象
 */
public class NewTaskStepParameterBean {
    /**
     * This fixed string is both the log tag in encapsulation and the value getTAG returns.
     */
    private static final String TAG = "NewTaskRsrcParameterBean";
    /**
     * FeedBackRecord_Task_Proc : {"KeyWordType":"BO","data":[...]}
     */

    private FeedBackRecordTaskProc FeedBackRecord_Task_Proc;

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public FeedBackRecordTaskProc getFeedBackRecord_Task_Proc() {
        return FeedBackRecord_Task_Proc;
    }

    public void setFeedBackRecord_Task_Proc(FeedBackRecordTaskProc FeedBackRecord_Task_Proc) {
        this.FeedBackRecord_Task_Proc = FeedBackRecord_Task_Proc;
    }

    public static NewTaskStepParameterBean encapsulation(StepBean stepBean) {
        // The flag is changed on the caller's StepBean itself, not on a copy.
        stepBean.set_sys_check_update("1");
        List<StepBean> l = new ArrayList<StepBean>();
        l.add(stepBean);
        NewTaskStepParameterBean taskBean = new NewTaskStepParameterBean();
        FeedBackRecordTaskProc _FeedBackRecord_Task_Proc = new FeedBackRecordTaskProc();
        _FeedBackRecord_Task_Proc.setKeyWordType("BO");
        _FeedBackRecord_Task_Proc.setData(l);
        taskBean.setFeedBackRecord_Task_Proc(_FeedBackRecord_Task_Proc);
        // The logged text is the same JSON that toString yields for the request.
        MyLog.d(TAG,taskBean.toString());
        return taskBean;
    }

    /**
     * This returns the literal TAG string above unchanged.
     */
    public static String getTAG() {
        return TAG;
    }

    public static class FeedBackRecordTaskProc {
        /**
         * KeyWordType : BO
         * data : [...]
         */

        private String KeyWordType;
        private List<StepBean> data;

        public String getKeyWordType() {
            return KeyWordType;
        }

        public void setKeyWordType(String KeyWordType) {
            this.KeyWordType = KeyWordType;
        }

        public List<StepBean> getData() {
            return data;
        }

        public void setData(List<StepBean> data) {
            this.data = data;
        }

    }
}
