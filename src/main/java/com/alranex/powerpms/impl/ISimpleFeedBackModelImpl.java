/*
 * Builds the requests for task feedback records and their process and resource rows, returning
 * Observables that are not yet subscribed. Nothing here applies composeFunction or a subscriber,
 * so the caller chooses threads and handles results. List queries use buildListParameter with size
 * -1, which sends index "0" and size "0" so paging is off; saves send the bean's toString() output
 * as jsonData with an empty formId, and single-record loads use the form endpoint in view state.
 */
package com.alranex.powerpms.impl;

import com.alranex.powerpms.DataAnalysis.simple_feedback.NewTaskFeedBackBean;
import com.alranex.powerpms.DataAnalysis.simple_feedback.NewTaskFeedBackProcBean;
import com.alranex.powerpms.DataAnalysis.simple_feedback.NewTaskFeedBackRsrcBean;
import com.alranex.powerpms.contract.SimpleContract;
import com.alranex.powerpms.tool.retrofithttp.RetroFactory;
import com.alranex.powerpms.utils.L;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class ISimpleFeedBackModelImpl extends BaseModel implements SimpleContract.ISimpleFeedBackModel {
    @Override
    public Observable QueryPlnTaskFeedBack(String taskFeedbackID) {
        // The argument goes in as the swhere filter unchanged, and the sort falls back to "UpdDate
        // desc".
        Map paraMap = buildListParameter("PS_PLN_TaskFeedback", taskFeedbackID, -1);
        return RetroFactory.getInstance().GridPageLoad(paraMap);
    }

    @Override
    public Observable QueryPlnTaskFeedBack2(String keyValue) {
        // Sized for the five entries put below.
        Map<String, String> map = new HashMap<>(5);
        map.put("select", "");
        map.put("KeyWordType", "BO");
        // A null key becomes an empty string so the map never holds null.
        map.put("keyvalue", keyValue == null ? "" : keyValue);
        map.put("KeyWord", "PS_PLN_TaskFeedback");
        map.put("formstate", "view");
        return RetroFactory.getInstance().FormLoad(map);
    }


    @Override
    public Observable SavePlnTaskFeedBack(NewTaskFeedBackBean curdata) {
        Map<String, String> map = new HashMap<>();
        map.put("jsonData", curdata.toString());
        map.put("formId", "");
        return RetroFactory.getInstance()
                .SaveWebForm(map);
    }

    @Override
    public Observable QueryFeedBackProcList(String taskFeedbackGuid) {
        // Feedback process and resource rows come back in ascending sequ_num order; the other
        // queries sort by the fields named in their calls.
        Map paraMap = buildListParameter("PS_PLN_TaskFeedback_Proc", taskFeedbackGuid, "sequ_num asc", -1);
        return RetroFactory.getInstance().GridPageLoad(paraMap);
    }

    @Override
    public Observable QueryTaskProc(String wbsGuid) {
        Map paraMap = buildListParameter("TaskProc", wbsGuid, "seq_num desc", -1);
        return RetroFactory.getInstance().GridPageLoad(paraMap);
    }

    @Override
    public Observable SaveProcBean(NewTaskFeedBackProcBean procBean) {
        Map<String, String> map = new HashMap<>();
        map.put("jsonData", procBean.toString());
        map.put("formId", "");
        return RetroFactory.getInstance().SaveWebForm(map);
    }

    @Override
    public Observable QueryFeedBackRsrcList(String taskFeedbackGuid) {
        Map paraMap = buildListParameter("PS_PLN_TaskFeedback_Rsrc", taskFeedbackGuid, "sequ_num asc", -1);
        return RetroFactory.getInstance().GridPageLoad(paraMap);
    }

    @Override
    public Observable QueryPlanRsrc(String taskGuid) {
        Map paraMap = buildListParameter("PLN_RSRC", taskGuid, "rsrc_id desc", -1);
        return RetroFactory.getInstance().GridPageLoad(paraMap);
    }

    @Override
    public Observable QueryTaskRsrc(String planResRsrc_guid) {
        Map paraMap = buildListParameter("TaskRSRC", planResRsrc_guid, "update_date desc", -1);
        return RetroFactory.getInstance().GridPageLoad(paraMap);
    }

    @Override
    public Observable SaveRsrcBean(NewTaskFeedBackRsrcBean rscBean) {
        Map<String, String> map = new HashMap<>();
        map.put("jsonData", rscBean.toString());
        map.put("formId", "");
        return RetroFactory.getInstance().SaveWebForm(map);
    }

    @Override
    public Observable submitSimpleFeedBack(String taskfeedbackGuid) {
        L.e("taskfeedbackId=="+taskfeedbackGuid);
        // Sent by guid alone through a dedicated endpoint, without a parameter map.
        return RetroFactory.getInstance().SubmitTaskFeedBackToTask(taskfeedbackGuid);
    }
}
