package com.alranex.powerpms.model;

import android.app.ProgressDialog;

import com.alranex.powerpms.DataAnalysis.NewQualityParameterBean;
import com.alranex.powerpms.tool.OnRefreshData;

/**
 * Declares quality-check operations: keyword-filtered paging, details by form ID, and a change
 * list selected by a key pair. It also covers adding a check and listener registration.
 */
public interface IQualityModel {

    void getQualityList(int CurrentPage, String KeyWord);

    void getQualityDetails(String formID);

    void getQualityChangeList(int adapterPosition, String KeyWord,String KeyValue);

    /**
     * The caller's ProgressDialog travels with the parameters, so implementations receive a UI
     * object alongside the data.
     */
    void addQualityTesting(NewQualityParameterBean ParameterBean,ProgressDialog progressDialog);

    void setOnRefreshData(OnRefreshData onRefreshData);

}
