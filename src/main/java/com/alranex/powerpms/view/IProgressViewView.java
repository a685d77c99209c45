/*
 * Callbacks for a progress view: a schedule plan list, details, a save result and tree nodes, each
 * with a code, plus a calendar list that has no code.
 */
package com.alranex.powerpms.view;

import com.alranex.powerpms.DataAnalysis.CalendarListBean;
import com.alranex.powerpms.entity.BaseEntity;
import com.alranex.powerpms.entity.schedule.ProgressViewBean;
import com.alranex.powerpms.entity.schedule.SchedulePlanBean;
import com.alranex.powerpms.view.adapter.tree.bean.Node;

import java.util.List;

public interface IProgressViewView {
    void setListData(List<SchedulePlanBean> schedulePlanBeanList, String code);

    void setProgressViewDetails(ProgressViewBean progressViewBean, String code);

    void SaveProgressView(BaseEntity saveProgressView, String code);

    /**
     * Receives already built tree nodes together with the code string.
     */
    void setTreeData(List<Node> mDatas, String code);

    /**
     * Takes the calendar type nested inside the calendar list bean, and has no code argument.
     */
    void setCalenderList(List<CalendarListBean.DataBean.CalendarBean> calendarList);
}
