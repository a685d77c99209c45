/*
 * Holds the plan calendar reply after JSON parsing: the inherited success flag and message, plus a
 * nested data object carrying the calendar rows and the calendar's id string.
 */
package com.alranex.powerpms.DataAnalysis;

import com.alranex.powerpms.entity.schedule.JobCalendarBean;

import java.util.List;

/**
 * Reply of GetPlanCalendar: the calendar's rows (data.workhour) and its id (data.clndr_guid).
 */
public class AnalysisCalendar extends Analysis {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Field names match the reply's keys as written, so workhour and clndr_guid stay null when the
     * reply leaves them out.
     */
    public static class DataBean {
        private List<JobCalendarBean> workhour;
        private String clndr_guid;

        public List<JobCalendarBean> getWorkhour() {
            return workhour;
        }

        public void setWorkhour(List<JobCalendarBean> workhour) {
            this.workhour = workhour;
        }

        public String getClndr_guid() {
            return clndr_guid;
        }

        public void setClndr_guid(String clndr_guid) {
            this.clndr_guid = clndr_guid;
        }
    }
}
