package com.alranex.powerpms.model;

import com.alranex.powerpms.DataAnalysis.NewProjectParameterBean;
import com.alranex.powerpms.tool.OnRefreshData;

/**
 * Declares paged listing of project EPS entries, adding one from a project parameter bean, and
 * listener registration.
 */
public interface IProjectEpsModel {
    void getProjectEpsList(int CurrentPage);

    void addProjectEps(NewProjectParameterBean projectParameterBean);
    void setOnRefreshData(OnRefreshData onRefreshData);
}
