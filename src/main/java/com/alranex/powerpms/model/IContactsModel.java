package com.alranex.powerpms.model;

import com.alranex.powerpms.tool.OnRefreshData;

/**
 * Declares user-list lookups by keyword, either against a given address or within one project,
 * plus a listener setter.
 */
public interface IContactsModel {

    void getUserList(String KeyWord,String url);

    void getUserListById(String ProjectID,String KeyWord);

    void setOnRefreshData(OnRefreshData onRefreshData);


    }
