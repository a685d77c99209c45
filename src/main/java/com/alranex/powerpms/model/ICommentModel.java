package com.alranex.powerpms.model;

import com.alranex.powerpms.DataAnalysis.NewCommentParameterBean;
import com.alranex.powerpms.tool.OnRefreshData;

/**
 * Declares comment saving, keyword-filtered paging of the comment list, and fetching one comment
 * by ID, plus registration of a result listener.
 */
public interface ICommentModel {
    void SaveComment(NewCommentParameterBean ParameterBean);

    void getCommentList(int CurrentPage, String KeyWord);

    void getCommentDetails(String ID);

    void setOnRefreshData(OnRefreshData onRefreshData);


}
