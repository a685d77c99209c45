/*
 * Callbacks for cycle jobs: job and feedback lists, initial task feedback, step and resource
 * lists, and save results for steps, resources and the job, each paired with a code string.
 */
package com.alranex.powerpms.view;

import com.alranex.powerpms.entity.BaseEntity;
import com.alranex.powerpms.entity.schedule.CycleJobBean;
import com.alranex.powerpms.entity.schedule.ResourcesBean;
import com.alranex.powerpms.entity.schedule.ScheduleTaskFeedBackBean;
import com.alranex.powerpms.entity.schedule.StepBean;

import java.util.List;

public interface ITaskJobView {
    void setCycleJobListData(List<CycleJobBean> schedulePlanBeanList, String code);

    void setCycleJobFeedList(List<ScheduleTaskFeedBackBean> stringList, String code);

    /**
     * Receives its initial feedback as a generic base entity rather than as a typed bean.
     */
    void InitTaskFeedBack(BaseEntity saveProgressView, String code);


    void GetOrInitProc(List<StepBean> stepBeanList, String code);

    void GetOrInitRsrc(List<ResourcesBean> resourcesBeanList, String code);

    void SaveProc(BaseEntity baseEntity, String code);

    void SaveRsrc(BaseEntity baseEntity, String code);

    void SaveJob(BaseEntity baseEntity, String code);
}
