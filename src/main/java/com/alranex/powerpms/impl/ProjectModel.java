/*
 * Handles project operations against the server: listing projects and users, saving a project,
 * switching the current EPS project, reading project details and uploading a project logo. It
 * reports results to a registered OnRefreshData listener tagged with the operation name. Most
 * operations build a parameter map and pass the service observable to HttpRequest, which
 * subscribes with an observer bound to the progress dialog. The logo upload goes instead through
 * uploadFile and OKhttpManager. It first sets the shared url field to the site's file handler,
 * which uploadFile then reads.
 */
package com.alranex.powerpms.impl;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.nanchen.compresshelper.CompressHelper;
import com.alranex.powerpms.DataAnalysis.NewProjectParameterBean;
import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.application.MainApplication;
import com.alranex.powerpms.entity.UserDataBean;
import com.alranex.powerpms.model.IProjectModel;
import com.alranex.powerpms.sql.greendao.DaoSession;
import com.alranex.powerpms.sql.greendao.DbHelper;
import com.alranex.powerpms.sql.greendao.GreenDaoManager;
import com.alranex.powerpms.tool.OnRefreshData;
import com.alranex.powerpms.tool.rejava.BaseObserverResponseBodyNormalHttp;
import com.alranex.powerpms.tool.retrofithttp.OKhttpManager;
import com.alranex.powerpms.tool.retrofithttp.RetroFactory;
import com.alranex.powerpms.utils.MyLog;

import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class ProjectModel extends BaseModel implements IProjectModel {
    private static final String TAG = "ProjectModel-->";
    public DaoSession daoInstant;
    public DbHelper dbHelper;
    private OnRefreshData onRefreshData;
    private UserDataBean userBean;
    private String sessionid;
    private String url;
    /**
     * Each holds the most recent observable created by its operation; calling again replaces it.
     */
    private Observable addProjectObservable, GetProjectObservable, GridPageLoad, uploadLogoObservable;

    public OnRefreshData getOnRefreshData() {
        return onRefreshData;
    }

    /**
     * Keeps the dialog in the inherited pd field and takes the database helpers and the logged-in
     * user's session. A failed user lookup is only logged.
     */
    public ProjectModel(ProgressDialog _pd) {
        this.pd = _pd;
        daoInstant = GreenDaoManager.getDaoInstant();
        dbHelper = DbHelper.getInstance();
        try {
            userBean = AppCurrentUser.getInstance().getUserDataBean();
        } catch (Exception e) {
            MyLog.d(TAG, "获取登录用户数据失败" + e);
        }
        if (null != userBean) {
            sessionid = userBean.getSessionid();
        }

    }

    @Override
    public void setOnRefreshData(OnRefreshData _onRefreshData) {
        onRefreshData = _onRefreshData;
    }

    @Override
    public void getProjectList(int index) {
        Map<String, String> map = new HashMap<>();
        map.put("sessionid", userBean.getSessionid());
        GetProjectObservable = RetroFactory.getInstance().getProject(map);
        HttpRequest(GetProjectObservable, "getProjectList");
    }

    @Override
    public void getProjectUserList(int index, String keyValue) {
        Map map = new HashMap<>();
        map.put("KeyWord", "Human");
        map.put("KeyWordType", "BO");
        map.put("select", "");


        map.put("swhere", keyValue);
        if (index >= 0) {
            map.put("index", index);
            map.put("size", 20);
        } else {
            map.put("index", 0);
            map.put("size", 0);
        }
        map.put("sort", "");
        MyLog.d(TAG, "swhere========\n" + keyValue);
        HttpRequest(RetroFactory.getInstance().GridPageLoad(map), "getProjectUserList");
    }

    @Override
    public void addProject(NewProjectParameterBean projectParameterBean) {
        Map<String, String> map = new HashMap<>();
        map.put("jsonData", projectParameterBean.toString());
        map.put("formId", "");
        addProjectObservable = RetroFactory.getInstance().SaveWebForm(map);
        HttpRequest(addProjectObservable, "addProject");
    }

    @Override
    public void HandoverProject() {
        HttpRequest(
                RetroFactory.getInstance().SwitchEpsProject(
                        AppCurrentUser.getInstance().getProjectEpsId()), "HandoverProject");
    }

    @Override
    public void getProjectDetails(String keyValue) {
        Map<String, String> map = new HashMap<>();
        // A null key is sent as an empty project_guid, so the request is still made.
        map.put("project_guid", keyValue == null ? "" : keyValue);
        MyLog.d(TAG, "keyvalue = " + keyValue);
        GridPageLoad = RetroFactory.getInstance().GetProjectDetail(
                map);
        HttpRequest(GridPageLoad, "getProjectDetails");
    }

    @Override
    public void uploadLogo(String keyValue, String path, String fileid) {
        File file = new File(path);
        file = CompressHelper.getDefault(MainApplication.getContext()).compressToFile(file);
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part.createFormData("FileData", file.getName(), fileBody);
        Map<String, String> map = new HashMap<>();
        map.put("KeyWord", "Project");
        map.put("KeyValue", keyValue);
        map.put("_fileid", fileid);
        map.put("_start", "0");
        map.put("_end", file.length() + "");
        map.put("_total", file.length() + "");
        map.put("action", "upload");
        map.put("name", file.getName().replaceAll("[.][^.]+$", ""));
        map.put("_filename", file.getName());
        map.put("fileName", file.getName());

        // uploadFile reads this field, so it has to be set before the call below; no "http" prefix
        // is added here.
        url = AppCurrentUser.getInstance().getSiteInfo().getSiteUrl() + "/PowerPlat/Control/File.ashx";

        MyLog.e(TAG, "FilePath====" + file.getPath());
        MyLog.e(TAG, "KeyWord====" + "Project");
        MyLog.e(TAG, "KeyValue====" + keyValue);
        MyLog.e(TAG, "_fileid====" + fileid);
        MyLog.e(TAG, "_end====" + file.length());
        MyLog.e(TAG, "name====" + file.getName().replaceAll("[.][^.]+$", ""));
        uploadFile("uploadLogo", AppCurrentUser.getInstance().getUserCookie(),
                "Project",
                keyValue, path, fileid);
    }

    public void uploadFile(final String type, String Cookie,
                           String Ketword, String KeyValue,
                           String FilePath, String fileId) {
        File TrueFile = new File(FilePath);
        Map params = new HashMap<>();
        Map<String, File> fileMap = new HashMap<>();

        params.put("KeyWord", Ketword);
        MyLog.e(TAG, "FilePath====" + FilePath);
        MyLog.e(TAG, "KeyWord====" + Ketword);
        MyLog.e(TAG, "KeyValue====" + KeyValue);
        MyLog.e(TAG, "_fileid====" + fileId);
        MyLog.e(TAG, "_end====" + TrueFile.length());
        MyLog.e(TAG, "name====" + TrueFile.getName().replaceAll("[.][^.]+$", ""));

        params.put("KeyValue", KeyValue);
        params.put("_fileid", fileId);
        params.put("_start", "0");
        params.put("_end", TrueFile.length());
        params.put("_total", TrueFile.length());
        params.put("action", "upload");
        params.put("name", TrueFile.getName().replaceAll("[.][^.]+$", ""));
        params.put("_filename", TrueFile.getName());
        params.put("fileName", TrueFile.getName());

        fileMap.put("FileData", new File(FilePath));
        System.out.println("请求地址" + url);
        System.out.println("调用者" + type);
        OKhttpManager.postAsyncFile(
                url, Cookie, params, fileMap, new OKhttpManager.DataCallBack() {

                    @Override
                    public void requestFailure(Call call, IOException e) {
                        // Shows a short failure toast, then reports a null result so the caller
                        // can leave its waiting state.
                        Toast.makeText(MainApplication.getContext(), "请求失败", Toast.LENGTH_SHORT).show();
                        if (null != onRefreshData) {
                            onRefreshData.onReData(null, null, type);
                        }

                    }

                    @Override
                    public void requestSuccess(String result) {
                        System.out.println(result);
                        if (null != onRefreshData) {
                            onRefreshData.onReData(result, null, type);
                        }
                    }
                });
    }

    /**
     * 框架集成请求
     *
     * @param observable
     * @param GroupName
     */
    private void HttpRequest(Observable observable, final String GroupName) {
        // Subscribes with the dialog-bound observer and reads the body once into a string. It
        // always passes null as the parameter object because this version takes none. A read
        // IOException is only printed.
        observable
                .compose(composeFunction)
                .subscribe(new BaseObserverResponseBodyNormalHttp(MainApplication.getContext(), pd) {
                    @Override
                    public void onHandleSuccess(ResponseBody s) {
                        try {
                            MyLog.d(TAG, "请求地址为：\n" + "GridPageLoad" + GroupName);
                            String value = s.string();
                            MyLog.d(TAG, "请求到的值为：\n" + value);
                            if (null != onRefreshData) {

                                onRefreshData.onReData(value, null, GroupName);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        // Reports a null result under GroupName after the base observer's error
                        // handling.
                        onRefreshData.onReData(null, null, GroupName);
                    }

                });
    }
}
