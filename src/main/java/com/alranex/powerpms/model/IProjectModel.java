package com.alranex.powerpms.model;

import com.alranex.powerpms.DataAnalysis.NewProjectParameterBean;
import com.alranex.powerpms.tool.OnRefreshData;

/**
 * Declares project operations: paged listing, details by project ID, adding a project, paged users
 * of one project, handover, and logo upload. A result listener is also registered here.
 */
public interface IProjectModel {

    void getProjectList(int CurrentPage);

    void getProjectDetails(String ProjectID);

    void addProject(NewProjectParameterBean projectParameterBean);

    void getProjectUserList(int CurrentPage, String ProjectID);

    void HandoverProject();

    void setOnRefreshData(OnRefreshData onRefreshData);

    /**
     * Takes a local file path plus the keyword pair that identifies the record the logo belongs
     * to.
     */
    void uploadLogo(String filePath, String keyWord, String keyValue);

}
