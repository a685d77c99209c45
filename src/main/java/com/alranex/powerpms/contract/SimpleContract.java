/*
 * Declares the two halves of a simple task feedback contract: ISimpleFeedBackView receives results
 * and ISimpleFeedBackModel produces them. Each model method takes an id string or a feedback bean
 * and returns an RxJava Observable for the caller to subscribe to. The Observable is raw, so the
 * subscriber decides what type the emitted items are. View methods are void callbacks that carry
 * an errorFlag and an errorMessage next to their payload, so one callback covers both success and
 * failure. Nothing here links a model call to a view callback; whatever code subscribes to the
 * model decides which callback gets each result.
 */
package com.alranex.powerpms.contract;

import com.alranex.powerpms.DataAnalysis.simple_feedback.NewTaskFeedBackBean;
import com.alranex.powerpms.DataAnalysis.simple_feedback.NewTaskFeedBackProcBean;
import com.alranex.powerpms.DataAnalysis.simple_feedback.NewTaskFeedBackRsrcBean;
import com.alranex.powerpms.entity.schedule.PlnRsrcBean;
import com.alranex.powerpms.entity.schedule.ResourcesBean;
import com.alranex.powerpms.entity.schedule.ScheduleTaskFeedBackBean;
import com.alranex.powerpms.entity.schedule.StepBean;

import io.reactivex.Observable;

import java.util.List;

public class SimpleContract {
    /**
     * Every callback puts errorFlag first and errorMessage last, with the payload, if any, between
     * them.
     */
    public interface ISimpleFeedBackView {
        void setPlanTaskFeedBack(boolean errorFlag, List<ScheduleTaskFeedBackBean> dataList, String errorMessage);

        /**
         * Single-bean form of the plan task feedback result, beside the list form above it.
         */
        void setPlanTaskFeedBack2(boolean errorFlag, ScheduleTaskFeedBackBean planBean, String errorMessage);

        void setProcList(boolean errorFlag, List<StepBean> stepBeans, String errorMessage);

        void setRsrcList(boolean errorFlag, List<ResourcesBean> stepBeans, String errorMessage);

        void setPlnRsrcList(boolean errorFlag, List<PlnRsrcBean> resourcesBeans, String errorMessage);

        void setFeedBackProcList(boolean errorFlag, List<NewTaskFeedBackProcBean.ProcBean> procBeans, String errorMessage);

        void setFeedBackRsrcList(boolean errorFlag, List<NewTaskFeedBackRsrcBean.RsrcBean> rsrcBeans, String errorMessage);

        void submitRetule(boolean errorFlag, String errorMessage);

        void saveTaskFeedBackRetule(boolean errorFlag, String fbid, String errorMessage);

        void saveProcRetule(boolean errorFlag, String tabid, String errorMessage);

        void saveRsrcRetule(boolean errorFlag, String tabid, String errorMessage);
    }
    /**
     * Query methods take one id string and save methods take one bean; none of them declares what
     * its Observable emits.
     */
    public interface ISimpleFeedBackModel {
        Observable QueryPlnTaskFeedBack(String taskId);
        Observable QueryPlnTaskFeedBack2(String taskId);

        Observable QueryPlanRsrc(String planId);

        Observable QueryTaskProc(String taskId);

        Observable QueryTaskRsrc(String taskId);

        Observable QueryFeedBackProcList(String fbId);
        Observable QueryFeedBackRsrcList(String fbId);
        Observable SavePlnTaskFeedBack(NewTaskFeedBackBean taskBean);
        Observable SaveProcBean(NewTaskFeedBackProcBean taskBean);
        Observable SaveRsrcBean(NewTaskFeedBackRsrcBean taskBean);
        Observable submitSimpleFeedBack(String taskId);
    }
}
