package com.alranex.powerpms.model;

import com.alranex.powerpms.tool.OnRefreshData;

/**
 * Declares the upload, download and listener contract implemented by WebViewModel.
 */
public interface IWebViewModel {
    /**
     * In WebViewModel the fourth argument is the local path of the file to upload and the fifth is
     * the ID of the record it belongs to, despite the names used here.
     */
    void UpLoadFile(String uRL, String keyWord, String keyValue, String downLoadUrl, String s);

    void DownLoadFile(String uRL, String FileId);

    void setOnRefreshData(OnRefreshData onRefreshData);
}
