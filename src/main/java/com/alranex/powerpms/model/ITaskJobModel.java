package com.alranex.powerpms.model;

import com.alranex.powerpms.DataAnalysis.NewJobFeedBackParameterBean;
import com.alranex.powerpms.DataAnalysis.NewTaskFeedBackParameterBean;
import com.alranex.powerpms.DataAnalysis.NewTaskRsrcParameterBean;
import com.alranex.powerpms.DataAnalysis.NewTaskStepParameterBean;
import com.alranex.powerpms.tool.OnRefreshData;

/**
 * Declares job-level operations under a task. These are paged jobs and job feedback, task feedback
 * initialization, saving job feedback, and get-or-initialize then save steps for procedures and
 * resources, plus a listener setter.
 */
public interface ITaskJobModel {
    void getJobList(int CurrentPage,String TaskID);

    void getJobFeedBackList(int CurrentPage,String JobID);

    void InitTaskFeedBack( NewTaskFeedBackParameterBean ParameterBean);

    void SaveJob(NewJobFeedBackParameterBean ParameterBean);

    /**
     * Loads or initializes the procedure entries for a task and job pair, filtered by keyword.
     * SaveJobProc sends them back.
     */
    void GetOrInitProc(String TaskID, String JobID,String keyWord);

    void SaveJobProc(NewTaskStepParameterBean ProcParameterBean);

    /**
     * Loads or initializes the resource entries for a task and job pair, filtered by keyword.
     * SaveJobRsrc sends them back.
     */
    void GetOrInitRsrc(String TaskID, String JobID,String keyWord);

    void SaveJobRsrc(NewTaskRsrcParameterBean RsrcParameterBean);
    void setOnRefreshData(OnRefreshData onRefreshData);
}
