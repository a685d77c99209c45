/*
 * Maps a calendar list response: a success flag and message, then data holding calendars, each
 * with a guid, a numeric id, a name and a list of JobCalendarBean work hours.
 */
package com.alranex.powerpms.DataAnalysis;

import com.alranex.powerpms.entity.schedule.JobCalendarBean;

import java.io.Serializable;
import java.util.List;

public class CalendarListBean {

    public boolean success;
    public String message;
    public DataBean data;
    public Object list;
    public Object detail;

    /**
     * Serializable applies only to DataBean and CalendarBean, not to the outer response.
     */
    public static class DataBean implements Serializable {
        public List<CalendarBean> calendar;

        public static class CalendarBean implements Serializable {
            public String clndr_guid;
            public int clndr_id;
            public String clndr_name;
            public List<JobCalendarBean> workhour;

            public static class WorkhourBean {
                public int type;
                public int work;
                public int day;
            }

        }
    }
}
