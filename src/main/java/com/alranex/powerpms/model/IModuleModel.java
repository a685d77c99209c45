package com.alranex.powerpms.model;

import com.alranex.powerpms.DataAnalysis.NewModuleParameterBean;
import com.alranex.powerpms.tool.OnRefreshData;

/**
 * Declares fetching the HTML menu, keyword-filtered paging of modules, loading one module's
 * details by form ID, saving a module, and listener registration.
 */
public interface IModuleModel {

    void getHtmlMenu();

    void getModuleList(int CurrentPage,  String KeyWord);

    void setModuleDetails(String FormID);

    void setOnRefreshData(OnRefreshData onRefreshData);

    void SaveModule(NewModuleParameterBean ParameterBean);
}
