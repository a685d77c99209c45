package com.alranex.powerpms.model;

import android.app.ProgressDialog;

import com.alranex.powerpms.DataAnalysis.NewQualityReplyParameterBean;
import com.alranex.powerpms.tool.OnRefreshData;

/**
 * Declares adding a quality redo reply, passing the caller's ProgressDialog along, plus a listener
 * setter.
 */
public interface IQualityRedoModel {
    void addQualityRedo(NewQualityReplyParameterBean ParameterBean, ProgressDialog progressDialog);

    void setOnRefreshData(OnRefreshData onRefreshData);
}
