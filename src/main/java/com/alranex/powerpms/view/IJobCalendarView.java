/*
 * Callbacks that deliver job calendar entries with a code, and an app version result carrying only
 * a code.
 */
package com.alranex.powerpms.view;

import com.alranex.powerpms.entity.schedule.JobCalendarBean;

import java.util.List;

public interface IJobCalendarView {
    void getCalenderList(List<JobCalendarBean> jobCalendarBeanList, String code);

    void appVersionInfo(String code);
}
