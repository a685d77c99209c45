package com.alranex.powerpms.model;

import android.app.ProgressDialog;

import com.alranex.powerpms.DataAnalysis.NewTaskParameterBean;
import com.alranex.powerpms.tool.OnRefreshData;

/**
 * Declares keyword-filtered task paging, task details by ID, and saving a task with the caller's
 * ProgressDialog, plus listener registration.
 */
public interface ITaskModel {

    void getTaskList(int CurrentPage, String KeyWord);

    void getTaskDetails(String TaskID);

    void SaveTaskTask(NewTaskParameterBean ParameterBean, ProgressDialog progressDialog);

    void setOnRefreshData(OnRefreshData onRefreshData);
}
