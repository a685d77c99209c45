/*
 * Forwards job calendar and app version requests to a CalenderModel and passes the results to a
 * view held by weak reference. The model is built with this presenter as its result listener, so
 * results return through setCalenderList and setVersionInfo. A view receives them only between
 * attach and detach, and only while it has not been garbage collected. Calendar results also
 * initialize the shared JobCalendarUtils instance whether or not a view is attached.
 */
package com.alranex.powerpms.presenter;

import com.alibaba.fastjson.JSON;
import com.alranex.powerpms.DataAnalysis.AnalysisCalendar;
import com.alranex.powerpms.entity.UserDataBean;
import com.alranex.powerpms.impl.CalenderModel;
import com.alranex.powerpms.model.ICalenderModel;
import com.alranex.powerpms.tool.OnRefreshData;
import com.alranex.powerpms.utils.JobCalendarUtils;
import com.alranex.powerpms.utils.L;
import com.alranex.powerpms.view.IJobCalendarView;

import java.lang.ref.WeakReference;

/**
 * 日历控制类
 */
public class JobCalendarPresenter extends BasePresenter implements OnRefreshData, ICalenderModel.OnResultListener {
    private UserDataBean userDataBean;
    private ICalenderModel iModel = new CalenderModel(this);//通过接口链接model层
    /**
     * Held weakly so that this presenter does not by itself keep the view from being garbage
     * collected.
     */
    private WeakReference<IJobCalendarView> weakRefView;//弱引用view层接口


    //  获取任务计划表数据
    public void getCalenderList(String beforeStrDate) {
        iModel.getCalenderList(beforeStrDate);
    }

    //获取App当前最新版本
    public void getAppVersion() {
        iModel.getAppVersion();
    }

    /**
     * Left empty; this presenter receives its results through setCalenderList and setVersionInfo.
     */
    @Override
    public void onReData(Object obj, Object obj2, String method) {

    }

    public void attach(IJobCalendarView view) {//绑定
        this.weakRefView = new WeakReference<IJobCalendarView>(view);
    }

    public void detach() { //解绑
        // If the view was already collected, the reference is left in place, but isAttach still
        // reports false.
        if (isAttach()) {
            weakRefView.clear();
            weakRefView = null;
        }
    }

    //获取View层
    public IJobCalendarView obtainView() {
        return (isAttach() ? weakRefView.get() : null);
    }


    protected boolean isAttach() {
        return weakRefView != null && weakRefView.get() != null;
    }


    @Override
    public void setCalenderList(String result) {
        L.d(result);
        AnalysisCalendar calendar = JSON.parseObject(result, AnalysisCalendar.class);
        // A reply that parses to null or carries no data returns silently, so neither
        // JobCalendarUtils nor the view is updated.
        if (calendar == null || calendar.getData() == null) {
            return;
        }
        // Runs before the view check, so the shared calendar is updated even when no view is
        // attached.
        JobCalendarUtils.getInstance().initCalendar(calendar.getData().getWorkhour());
        IJobCalendarView view = obtainView();
        if (view != null) {//已解绑时不再回调
            view.getCalenderList(calendar.getData().getWorkhour(),calendar.getData().getClndr_guid());
        }

    }

    @Override
    public void setVersionInfo(String result) {
        IJobCalendarView view = obtainView();
        if (view != null) {
            view.appVersionInfo(result);
        }
    }
}
