package com.alranex.powerpms.entity.schedule;

import java.io.Serializable;

/**
 * One row of a plan calendar: type 1 is a weekday rule, type 0 a single date (finish); work 1
 * means a working day.
 */
public class JobCalendarBean implements Serializable {
    /**
     * Defaults to 0 when missing, which reads as a single-date row. A missing work likewise reads
     * as 0, not a working day.
     */
    private int type;
    private int work;
    /**
     * Date text for type 0 rows. This class sets no format.
     */
    private String finish;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getWork() {
        return work;
    }

    public void setWork(int work) {
        this.work = work;
    }

    public String getFinish() {
        return finish;
    }

    public void setFinish(String finish) {
        this.finish = finish;
    }
}
