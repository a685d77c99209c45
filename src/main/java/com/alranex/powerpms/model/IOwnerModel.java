package com.alranex.powerpms.model;

import com.alranex.powerpms.DataAnalysis.NewOwnerParameterBean;
import com.alranex.powerpms.tool.OnRefreshData;

/**
 * Declares keyword-filtered paging of owners, fetching one owner by ID, saving an owner from a
 * parameter bean, and listener registration.
 */
public interface IOwnerModel {

    void getOwnerList(int CurrentPage, String KeyWord);

    void getOwnerDetails(String ID);

    void SaveOwner(NewOwnerParameterBean ParameterBean);

    void setOnRefreshData(OnRefreshData onRefreshData);

}
