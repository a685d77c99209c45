/*
 * Callbacks through which schedule plan screens receive plan lists, feedback records, cycle lists
 * and the raw JSON used to set up a progress feedback edit, each with a code string.
 */
package com.alranex.powerpms.view;

import com.alranex.powerpms.entity.schedule.ScheduleCycleBean;
import com.alranex.powerpms.entity.schedule.SchedulePlanBean;
import com.alranex.powerpms.entity.schedule.SchedulePlanFeedBackRecordBean;

import java.util.List;

public interface ISchedulePlanView {
    /**
     * 计划列表
     * @param schedulePlanBeanList
     * @param code
     */
    void setPlanListData(List<SchedulePlanBean> schedulePlanBeanList, String code);

    /**
     * 反馈记录列表
     * @param schedulePlanFeedBackRecordBeanList
     * @param code
     */
    void setFeedBackListData(List<SchedulePlanFeedBackRecordBean> schedulePlanFeedBackRecordBeanList, String code);

    /**
     * A second feedback list callback, separate from setFeedBackListData although it takes the
     * same list type.
     */
    void setFeedBackData(List<SchedulePlanFeedBackRecordBean> listFeedBack, String code);

    /**
     * Delivers a single feedback record, the detail form of the list entries above.
     */
    void setPlanFeedBackDetails(SchedulePlanFeedBackRecordBean schedulePlanFeedBackRecordBean, String code);


    /**
     * 编辑前初始化进度反馈
     * @param jsonString
     * @param code
     */
    void InitProgressFeedBack(String jsonString, String code);

    /**
     * 计划周期列表
     * @param scheduleCycleBeanList
     * @param code
     * @param isRefresh
     */
    void setCycleListData(List<ScheduleCycleBean> scheduleCycleBeanList, String code, boolean isRefresh);
}
