package com.alranex.powerpms.model;

import com.alranex.powerpms.tool.OnRefreshData;

/**
 * Declares paged retrieval of the progress view list plus a listener setter.
 */
public interface IProgressViewModel {
    void getProgressViewList(int CurrentPage);
    void setOnRefreshData(OnRefreshData onRefreshData);
}
