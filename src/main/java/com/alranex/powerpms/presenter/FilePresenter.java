/*
 * Handles project files and folders: uploads, attachment lists, folder and file listings, new
 * folders, file edits and downloads. Each request goes to UpLoadFileModel, which shares the
 * progress dialog and calls back onReData with a flag naming the request. onReData parses the JSON
 * reply and passes the result to viewListener. Folder and file queries are where-clause strings
 * scoped by the project id, read from AppCurrentUser at construction.
 */
package com.alranex.powerpms.presenter;

import android.app.ProgressDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alranex.powerpms.DataAnalysis.AnalysisProjectList;
import com.alranex.powerpms.DataAnalysis.NewEnclosureFileBeanParameterBean;
import com.alranex.powerpms.DataAnalysis.NewFolderParameterBean;
import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.entity.BaseEntity;
import com.alranex.powerpms.entity.EnclosureFileBean;
import com.alranex.powerpms.entity.UpLoadFileBean;
import com.alranex.powerpms.impl.UpLoadFileModel;
import com.alranex.powerpms.model.IUpLoadFileModel;
import com.alranex.powerpms.tool.OnRefreshData;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.view.IUpLoadFileView;

import java.util.ArrayList;
import java.util.List;

public class FilePresenter extends BasePresenter implements OnRefreshData {
    private static final String TAG = "FilePresenter";
    /**
     * Starts as a no-op view, so replies that arrive before setViewListener is called go nowhere
     * without error.
     */
    private IFilePresenterView viewListener = new IFilePresenterView();
    private ProgressDialog progressDialog;
    private IUpLoadFileModel model;
    private UpLoadFileBean upLoadFileBean;
    private String projectId;

    public FilePresenter(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
        model = new UpLoadFileModel(progressDialog);
        model.setOnRefreshData(this);
        projectId = AppCurrentUser.getInstance().getProjectEpsId();
    }

    public IFilePresenterView getViewListener() {
        return viewListener;
    }

    public void setViewListener(IFilePresenterView viewListener) {
        this.viewListener = viewListener;
    }

    public ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    public void setProgressDialog(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
        // Forwards the new dialog to the model so that the model works with the same dialog as the
        // presenter.
        if (model!=null) {
            model.setProgressDialog(progressDialog);
        }
    }

    public void upLoadFile(UpLoadFileBean bean) {
        upLoadFileBean = bean;
        model.upLoadFile(bean);
    }

    /**
     * 获取附件列表
     */
    public void getEnclosureList(int pageNo, String KeyWord, String KeyValue) {
        MyLog.d("FilePresenter", "BOKeyWord：" + KeyWord);
        MyLog.d("FilePresenter", "BOKeyValue：" + KeyValue);
        model.getEnclosureList(pageNo, KeyWord, KeyValue,"");
    }

    /**
     * 新增文件夹
     */
    public void addFolder(NewFolderParameterBean params) {
        MyLog.d("FilePresenter", "新增的文件夹内容为：" + params);
        model.addFolder(params);
    }

    /**
     * 修改文件
     */
    public void updateFile(NewEnclosureFileBeanParameterBean params) {
        MyLog.d("FilePresenter", "修改的文件内容为：" + params.toString());
        model.updateFile(params);
    }

    /**
     * 获取查看文件夹列表
     */
    public void getFolderList(int pageNo, String parentId) {
        // With project P and parentId f1 this builds EpsProjId = 'P' and ParentId = 'f1'. Quotes
        // in parentId are doubled, so a'b becomes 'a''b'.
        String swhere = "EpsProjId = '" + projectId + "'";
        // A null or empty parentId instead matches folders whose ParentId is null or equals the id
        // literal written below.
        if (parentId != null && parentId.length() > 0)
            swhere = swhere + " and ParentId = '" + parentId.replace("'", "''") + "'";
        else
            swhere = swhere + " and (ParentId is null or ParentId = '" + "00000000-0000-0000-0000-000000000000" + "')";
        MyLog.d("FilePresenter", "swhere=：" + swhere);
        model.getFolderList(pageNo, swhere);
    }

    /**
     * 根据文件夹主键，获取文件夹下的所有文件列表
     */
    public void getFileList(int pageNo, String folderId) {
        // Only rows with DeletFlag = 0 are listed. For project P and folderId f1 the clause is
        // OwnProjId = 'P' and DeletFlag = 0 and FolderId = 'f1'. A null or empty folderId lists
        // files whose FolderId is null.
        String swhere = "OwnProjId = '" + projectId + "' and DeletFlag = 0";
        if (folderId != null && folderId.length() > 0)
            swhere = swhere + " and FolderId = '" + folderId.replace("'", "''") + "'";
        else
            swhere = swhere + " and FolderId is null";
        MyLog.d("FilePresenter", "swhere=：" + swhere);
        model.getFileList(pageNo, swhere);
    }

    public void DownLoadFile(String FileUrl, String filePath) {
        model.DownLoadFile(FileUrl, filePath);
    }

    /**
     * Dispatches on the flag sent by the model, and flags not listed here are ignored. For every
     * flag except upLoadFile, a null reply returns without telling the view.
     */
    @Override
    public void onReData(Object object, Object object2, String flag) {
        AnalysisProjectList bean;
        switch (flag) {
            case "upLoadFile":
                try {
                    // upLoadFile is the one flag that reports a null reply to the view, as a
                    // request-failure message.
                    if (object != null) {
                        BaseEntity Entitybean = JSON.parseObject(object.toString(), BaseEntity.class);
                        if (Entitybean.isSuccess()) {
                            // object2 must be the UpLoadFileBean the model sent, and its file id
                            // goes to the view as text. A wrong type or a null bean throws, and
                            // the catch below reports it as a parse error.
                            UpLoadFileBean bean1 = (UpLoadFileBean) object2;
                            viewListener.UpLoadResult(Entitybean, "" + bean1.get_fileid());
                        } else {
                            viewListener.UpLoadResult(null, Entitybean.getMessage());
                            showText(Entitybean.getMessage());
                        }
                    } else {
                        viewListener.UpLoadResult(null, "请求失败");
                    }
                } catch (Exception e) {
                    // Upload parse errors are also shown as a toast and logged together with the
                    // exception.
                    viewListener.UpLoadResult(null, "上传图片数据解析出错");
                    showText("上传图片数据解析出错");
                    MyLog.d(TAG, "上传图片数据解析出错" + e);
                }
                break;

            case "getEnclosureList":
                if (object == null) {
                    return;
                }
                try {
                    bean = JSON.parseObject(object.toString(), AnalysisProjectList.class);
                    if (bean.isSuccess()) {
                        // The value field holds a JSON array as a string and is parsed again into
                        // EnclosureFileBean items. An empty string reaches the view as a null list
                        // with error text 0.
                        if (bean.getData().getValue().length() > 0) {
                            List<EnclosureFileBean> list = new ArrayList<>(JSONArray.parseArray(bean.getData().getValue(), EnclosureFileBean.class));
                            viewListener.setEnclosureListData(list, null);
                        } else {
                            viewListener.setEnclosureListData(null, "0");
                        }
                    } else {
                        viewListener.setEnclosureListData(null, bean.getMessage());
                    }
                } catch (Exception e) {
                    // The message has the exception's text appended after a newline.
                    viewListener.setEnclosureListData(null, "获取附件列表数据解析出错\n" + e);
                }
                break;

            case "getFolderList":
                if (object == null) {
                    return;
                }
                try {
                    bean = JSON.parseObject(object.toString(), AnalysisProjectList.class);
                    if (bean.isSuccess()) {
                        if (bean.getData().getValue().length() > 0) {
                            List<EnclosureFileBean> list = new ArrayList<>(JSONArray.parseArray(bean.getData().getValue(), EnclosureFileBean.class));
                            viewListener.setFolderListData(list, null);
                        } else {
                            viewListener.setFolderListData(null, "0");
                        }
                    } else {
                        viewListener.setFolderListData(null, bean.getMessage());
                    }
                } catch (Exception e) {
                    viewListener.setFolderListData(null, "获取附件列表数据解析出错\n" + e);
                }
                break;

            case "getFileList":
                if (object == null) {
                    return;
                }
                try {
                    bean = JSON.parseObject(object.toString(), AnalysisProjectList.class);
                    if (bean.isSuccess()) {
                        if (bean.getData().getValue().length() > 0) {
                            List<EnclosureFileBean> list = new ArrayList<>(JSONArray.parseArray(bean.getData().getValue(), EnclosureFileBean.class));
                            // File-list results go through the same setEnclosureListData method as
                            // getEnclosureList results.
                            viewListener.setEnclosureListData(list, null);
                        } else {
                            viewListener.setEnclosureListData(null, "0");
                        }
                    } else {
                        viewListener.setEnclosureListData(null, bean.getMessage());
                    }
                } catch (Exception e) {
                    viewListener.setEnclosureListData(null, "获取附件列表数据解析出错\n" + e);
                }
                break;

            case "addFolder":
                if (object == null) {
                    return;
                }
                try {
                    BaseEntity baseEntity = JSON.parseObject(object.toString(), BaseEntity.class);
                    if (baseEntity.isSuccess()) {
                        viewListener.addFolderIsOk(baseEntity, "新建文件夹成功");
                    } else {
                        viewListener.addFolderIsOk(null, "" + baseEntity.getMessage());
                        showText(baseEntity.getMessage());
                    }
                } catch (Exception e) {
                    viewListener.addFolderIsOk(null, "新建文件夹数据解析出错");
                    showText("新建文件夹数据解析出错");
                }
                break;

            case "updateFile":
                if (object == null) {
                    return;
                }
                try {
                    BaseEntity baseEntity = JSON.parseObject(object.toString(), BaseEntity.class);
                    if (baseEntity.isSuccess()) {
                        // updateFile replies also go through addFolderIsOk, with their own success
                        // text and error text.
                        viewListener.addFolderIsOk(baseEntity, "操作成功");
                    } else {
                        viewListener.addFolderIsOk(null, "" + baseEntity.getMessage());
                        showText(baseEntity.getMessage());
                    }
                } catch (Exception e) {
                    viewListener.addFolderIsOk(null, "操作文件数据解析出错");
                    showText("操作文件数据解析出错");
                }
                break;
        }
    }

    /**
     * No-op IUpLoadFileView that serves as the default listener; subclass it and override only the
     * callbacks a screen needs.
     */
    public static class IFilePresenterView implements IUpLoadFileView {

        @Override
        public void UpLoadResult(BaseEntity msg, String fileid) {

        }

        @Override
        public void setEnclosureListData(List<EnclosureFileBean> listdata, String errorinfo) {

        }

        @Override
        public void setFolderListData(List<EnclosureFileBean> listdata, String errorinfo) {

        }

        @Override
        public void addFolderIsOk(BaseEntity baseEntity, String errorinfo) {

        }
    }
}
