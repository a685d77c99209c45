package com.alranex.powerpms.model;

import com.alranex.powerpms.tool.OnRefreshData;

/**
 * Declares startup requests, getCookieName from a web address and getShowDoor, plus a listener
 * setter.
 */
public interface IInitializationModel {

    void getCookieName(String WebUrl);

    void setOnRefreshData(OnRefreshData onRefreshData);

    void getShowDoor();
}
