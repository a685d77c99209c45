package com.alranex.powerpms.model;

import com.alranex.powerpms.DataAnalysis.NewMessageParameterBean;
import com.alranex.powerpms.tool.OnRefreshData;

/**
 * Declares paged message listing filtered by load time, keyword and project, a message count for a
 * load time, sending a message, and listener registration.
 */
public interface IMessageModel {

    void getMessageList(int CurrentPage, String LoadTime, String KeyWord,String ProjectID);

    void getMessageCount(String LoadTime);

    void setSendMessage(NewMessageParameterBean parameterBean);

    void setOnRefreshData(OnRefreshData onRefreshData);

}
