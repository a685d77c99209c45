/*
 * Wraps one ResourcesBean into the request body
 * {"FeedBackRecord_Task_Rsrc":{"KeyWordType":"BO","data":[resource]}}. encapsulation forces the
 * resource's update flag to "1", puts it in a one-element list inside a FeedBackRecordTaskRsrc,
 * attaches that to a new outer bean, logs the JSON and returns the outer bean. getTAG exposes the
 * log tag.
 */
package com.alranex.powerpms.DataAnalysis;

import com.google.gson.Gson;
import com.alranex.powerpms.entity.schedule.ResourcesBean;
import com.alranex.powerpms.utils.MyLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 对资源信息进行上传时，传递的数据对象
 */
public class NewTaskRsrcParameterBean {
    private static final String TAG = NewTaskRsrcParameterBean.class.getSimpleName();
    /**
     * FeedBackRecord_Task_Rsrc : {"KeyWordType":"BO","data":[{"_sys_check_update":"0","ID":"9C81418768FF4612A4903EE824B941C8","NAME":"人员投入","NUMBER":"12345"}]}
     */

    private FeedBackRecordTaskRsrc FeedBackRecord_Task_Rsrc;

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public FeedBackRecordTaskRsrc getFeedBackRecord_Task_Rsrc() {
        return FeedBackRecord_Task_Rsrc;
    }

    public void setFeedBackRecord_Task_Rsrc(FeedBackRecordTaskRsrc FeedBackRecord_Task_Rsrc) {
        this.FeedBackRecord_Task_Rsrc = FeedBackRecord_Task_Rsrc;
    }

    public static NewTaskRsrcParameterBean encapsulation(ResourcesBean resourcesBean) {
        // This overwrites any existing flag. A resource like the sample above that carries "0" is
        // sent with "1", and the caller's bean keeps "1" afterwards.
        resourcesBean.set_sys_check_update("1");
        List<ResourcesBean> l = new ArrayList<ResourcesBean>();
        l.add(resourcesBean);
        NewTaskRsrcParameterBean taskBean = new NewTaskRsrcParameterBean();
        FeedBackRecordTaskRsrc _FeedBackRecord_Task_Rsrc = new FeedBackRecordTaskRsrc();
        _FeedBackRecord_Task_Rsrc.setKeyWordType("BO");
        _FeedBackRecord_Task_Rsrc.setData(l);
        taskBean.setFeedBackRecord_Task_Rsrc(_FeedBackRecord_Task_Rsrc);
        // This logs the full JSON body under the simple class name.
        MyLog.d(TAG,taskBean.toString());
        return taskBean;
    }

    /**
     * This returns the log tag, which is the class's simple name as given by getSimpleName.
     */
    public static String getTAG() {
        return TAG;
    }

    public static class FeedBackRecordTaskRsrc {
        /**
         * KeyWordType : BO
         * data : [{"_sys_check_update":"0","ID":"9C81418768FF4612A4903EE824B941C8","NAME":"人员投入","NUMBER":"12345"}]
         */

        private String KeyWordType;
        private List<ResourcesBean> data;

        public String getKeyWordType() {
            return KeyWordType;
        }

        public void setKeyWordType(String KeyWordType) {
            this.KeyWordType = KeyWordType;
        }

        public List<ResourcesBean> getData() {
            return data;
        }

        public void setData(List<ResourcesBean> data) {
            this.data = data;
        }

    }
}
