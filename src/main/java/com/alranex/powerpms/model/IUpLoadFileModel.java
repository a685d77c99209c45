package com.alranex.powerpms.model;

import android.app.ProgressDialog;

import com.alranex.powerpms.DataAnalysis.NewEnclosureFileBeanParameterBean;
import com.alranex.powerpms.DataAnalysis.NewFolderParameterBean;
import com.alranex.powerpms.entity.UpLoadFileBean;
import com.alranex.powerpms.tool.OnRefreshData;

/**
 * Declares document operations: folder and file listings per node, adding a folder, uploading and
 * downloading files, paged attachment listing per form and field, and updating a file record. A
 * ProgressDialog and a result listener are set separately.
 */
public interface IUpLoadFileModel {
    void getFolderList(int node,String KeyWord);

    void getFileList(int node,String KeyWord);

    void addFolder(NewFolderParameterBean ParameterBean);

    void upLoadFile(UpLoadFileBean UpLoadParameterBean);

    /**
     * Has the same signature as IWebViewModel.DownLoadFile, taking a server address and the file's
     * ID.
     */
    void DownLoadFile(String uRL, String FileId);

    /**
     * Supplied separately, so it must be set before any call that expects to use it.
     */
    void setProgressDialog(ProgressDialog progressDialog);

    void setOnRefreshData(OnRefreshData onRefreshData);

    void getEnclosureList(int CurrentPage, String KeyWord, String fieldNames, String formId);

    void updateFile(NewEnclosureFileBeanParameterBean ParameterBean);
}
