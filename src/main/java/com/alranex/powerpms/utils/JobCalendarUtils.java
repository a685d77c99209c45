/*
 * Does working-day arithmetic against a project calendar, using one shared instance.
 * CalculationDate steps forward from a start date one day at a time until it has seen the
 * requested number of working days and returns the date it stopped on. CalculationTimeLimit counts
 * the working days from a start date to an end date, both ends included. Both first call
 * initCalendar, which sorts the given list into weekday entries and one-off exceptions and keeps
 * that split until a different list object is passed. isWorkingDate decides each single day,
 * checking the one-off exceptions before the weekday rule.
 */
package com.alranex.powerpms.utils;

import com.alranex.powerpms.entity.schedule.JobCalendarBean;

import java.util.ArrayList;
import java.util.List;

public class JobCalendarUtils {

    /**
     * Created on the first getInstance call; the calendar split below lives on this one object and
     * is shared by every caller.
     */
    private static JobCalendarUtils instance;
    private List<JobCalendarBean> normalCalendar = new ArrayList<>();//普通日历 （一周七天）
    private List<JobCalendarBean> outOfLineCalendar = new ArrayList<>();//常规没有的 例如节假日 补班等
    /**
     * Compared by reference, not by contents, so passing the same list object again reuses the
     * earlier split even if its entries changed.
     */
    private List<JobCalendarBean> loaded;//两个集合当前来自的日历
    private final DateUtil.DatePattern datePattern = DateUtil.DatePattern.ONLY_DAY;


    private JobCalendarUtils() {
    }

    public static JobCalendarUtils getInstance() {
        if (instance == null) {
            instance = new JobCalendarUtils();
        }
        return instance;
    }


    /**
     * 根据开始时间、工期和项目日历计算结束时间
     */
    public String CalculationDate(List<JobCalendarBean> calendarBean, String startTime, int timeLimit) {
        String endTime = null;
        // False when the list is null or has fewer than 7 entries, in which case null is returned.
        boolean isInit = initCalendar(calendarBean);
        if (!isInit) {
            return endTime;
        }
        int nmMoveDay = 0;  //日期的移动天数 每一次运行加一；
        int attendanceNum = 0;//判断是否上班 上班加一

        // Example with Saturday and Sunday off, starting on a Friday with timeLimit 3: offset 0 is
        // Friday (count 1), offsets 1 and 2 are skipped, offset 3 is Monday (count 2), offset 4 is
        // Tuesday (count 3), so Tuesday is returned. With timeLimit 0 the loop never runs and null
        // is returned.
        while (attendanceNum != timeLimit) {
            L.e("nmMoveDay=" + attendanceNum + "\nstTimeLimit=" + timeLimit);
            // Offset 0 uses startTime unchanged, so the start date itself counts when it is a
            // working day.
            endTime = nmMoveDay != 0 ? DateUtil.dateOfMove(startTime, nmMoveDay, datePattern) : startTime;
            if (isWorkingDate(endTime)) {//如果是工作日
                attendanceNum++;
            }
            nmMoveDay++;
        }
        L.d("开始时间为：\t" + startTime + "\n尚需工期为：\t" + attendanceNum + "\n结束时间为：\t" + endTime + "\n日历为：\t" + calendarBean);
        return endTime;
    }

    /**
     * 根据开始时间和结束时间计算出工期
     *
     * @param calendarBean
     * @param startTime
     * @param endTime
     * @throws NullPointerException
     */
    public int CalculationTimeLimit(List<JobCalendarBean> calendarBean, String startTime, String endTime) {

        //初始化日历
        if (!initCalendar(calendarBean)) {
            // Thrown when the list is null or has fewer than 7 entries.
            throw new NullPointerException("calendarBean is null");
        }

        // These timestamps are only used to reject a start that falls after the end.
        long startTimestamp = Long.parseLong(DateUtil.getTime(startTime, datePattern));
        long endTimestamp = Long.parseLong(DateUtil.getTime(endTime, datePattern));


        L.d("开始时间的时间戳：" + startTimestamp);
        L.d("结束时间的时间戳：" + endTimestamp);

        int timeLimit = 0;

        if (startTimestamp > endTimestamp) {
            L.e("开始时间大于结束时间");
            return timeLimit;
        }

        String stTime = new String(startTime);
        // The dates are compared as strings, so endTime must use the same format that dateOfMove
        // produces, or the two never match.
        while (!stTime.equals(endTime)) {//如果开始时间和结束时间不一样
            String moveDate = stTime;
            if (isWorkingDate(moveDate)) {
                L.e("moveDate=" + moveDate + "上班");
                timeLimit++;
            } else {
                L.e("moveDate=" + moveDate + "不上班");
            }
            stTime = DateUtil.dateOfMove(stTime, 1, datePattern);
        }
        // The loop stops before the end date, so it is counted here. Example with the weekend off,
        // Friday to Monday: Friday is counted in the loop, Saturday and Sunday are not, and Monday
        // is added here, giving 2. When start equals end only this check runs.
        if (isWorkingDate(endTime)) {
            L.e("最后一天上班");
            timeLimit++;
        }
        L.d("开始时间为：\t" + startTime + "\n尚需工期为：\t" + timeLimit + "\n结束时间为：\t" + endTime + "\n日历为：\t" + calendarBean);
        return timeLimit;
    }


    /**
     * 获取该日期是否上班
     */
    private boolean isWorkingDate(String dateOfMove) {
        L.d(dateOfMove);
        if (dateOfMove == null) {
            L.e("日期数据为空");
            throw new NullPointerException("日期数据为空");
        }
        if (outOfLineCalendar == null || normalCalendar == null) {
            L.e("日历数据为空");
            throw new NullPointerException("日历数据为空");
        }
        // A type 0 entry whose finish date matches overrides the weekday rule, and the first match
        // decides.
        for (JobCalendarBean bean : outOfLineCalendar) {
            if (bean.getType() == 0 && DateUtil.showViewDate(bean.getFinish()).equals(DateUtil.showViewDate(dateOfMove))) {//如果是一次性日期
                //上班返回true 不上班返回false;
                if (bean.getWork() == 1) {
                    L.e("特殊日期上班");
                    return true;
                } else {
                    return false;
                }
            }
        }

        //获取今天是星期几
        int indexWeek = DateUtil.getIndexWeekOfDate(DateUtil.stringToDate(dateOfMove, datePattern));
        L.d("星期" + (indexWeek + 1));
        if (indexWeek == 7) {
            L.d("星期几的下标" + indexWeek);
            indexWeek = indexWeek - 7;
        }

        if (normalCalendar.get(indexWeek).getType() == 1 && normalCalendar.get(indexWeek).getWork() == 1) {
            //如果是普遍工作日并且上班
            L.e("普通日期上班");
            return true;
        } else {
            L.e("普通日期不上班");
            return false;
        }
    }

    /**
     * 初始化日历
     */
    public boolean initCalendar(List<JobCalendarBean> list) {
        L.d("传入的工作日历：" + list);
        // A list with fewer than 7 entries is rejected before any sorting, leaving the previous
        // split in place.
        if (list == null || list.size() < 7)
            return false;
        if (list != loaded) {//换了日历就重新分拣
            loaded = list;
            normalCalendar.clear();
            outOfLineCalendar.clear();
            if (list.size() >= 7) {
                boolean isFullrest = true;
                for (int i = 0; i < list.size(); i++) {
                    // Up to 8 type 1 entries go to the weekday list; further type 1 entries and
                    // every other type go to the exceptions.
                    if (list.get(i).getType() == 1 && normalCalendar.size() < 8) {
                        normalCalendar.add(list.get(i));
                    } else {
                        outOfLineCalendar.add(list.get(i));
                    }
                    if (list.get(i).getWork() == 1) {
                        isFullrest = false;
                    }
                }
                // Clearing loaded makes the next call sort the list again instead of reusing this
                // rejected split.
                if (isFullrest) {
                    loaded = null;
                    throw new SecurityException("错误数据 日历中所有时间都不上班会造成死循环");
                }
            }
        }
        return true;
    }


}
