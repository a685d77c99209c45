package com.alranex.powerpms.model;

import com.alranex.powerpms.tool.OnRefreshData;

/**
 * Declares schedule-plan requests: plan paging, feedback details and data by task, and paged
 * feedback records. It also covers feedback initialization, a cycle list from a start time, and
 * listener registration.
 */
public interface ISchedulePlanModel {
    void getPlanList(int CurrentPage, String KeyWord);

    void getPlanFeedBackDetails(String TaskID);

    void getFeedBackData(String taskID);

    void getFeedBackRecordList(int CurrentPage, String RecordID);

    void InitProgressFeedBack(String keyWord, String TaskID, String fieldNames);

    /**
     * NeedRefresh is passed through with the page and start time. Its effect is decided by the
     * implementation.
     */
    void getCycleList(int CurrentPage, String StartTime, boolean NeedRefresh);

    void setOnRefreshData(OnRefreshData onRefreshData);
}
