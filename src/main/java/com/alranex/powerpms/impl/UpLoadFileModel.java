/*
 * Uploads one local file as a multipart form, lists attachments, folders and files, and saves
 * folder and file records, routing every request through the shared HttpRequest helper. Each
 * outcome reaches the OnRefreshData listener as (body text or null, parameter, group name). For
 * uploads the parameter is the UpLoadFileBean, which upLoadFile fills with size, name, date and
 * extension before sending, so the listener sees those values on success and on failure. Pictures
 * are compressed before upload, and setProgressDialog can replace the dialog used by later
 * requests.
 */
package com.alranex.powerpms.impl;

import android.app.ProgressDialog;

import com.nanchen.compresshelper.CompressHelper;
import com.alranex.powerpms.DataAnalysis.NewEnclosureFileBeanParameterBean;
import com.alranex.powerpms.DataAnalysis.NewFolderParameterBean;
import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.application.MainApplication;
import com.alranex.powerpms.entity.UpLoadFileBean;
import com.alranex.powerpms.entity.UserDataBean;
import com.alranex.powerpms.model.IUpLoadFileModel;
import com.alranex.powerpms.sql.greendao.DaoSession;
import com.alranex.powerpms.sql.greendao.DbHelper;
import com.alranex.powerpms.sql.greendao.GreenDaoManager;
import com.alranex.powerpms.tool.OnRefreshData;
import com.alranex.powerpms.tool.rejava.BaseObserverResponseBodyNormalHttp;
import com.alranex.powerpms.tool.retrofithttp.RetroFactory;
import com.alranex.powerpms.utils.DateUtil;
import com.alranex.powerpms.utils.FileUtil;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.utils.SuffixUtil;

import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class UpLoadFileModel extends BaseModel implements IUpLoadFileModel {
    private static final String TAG = "UpLoadFileModel";

    private String url;
    private Observable
            uploadObservable;

    /**
     * Single listener for every result; setOnRefreshData replaces it, and the upload checks call
     * it directly.
     */
    private OnRefreshData onRefreshData;
    public DaoSession daoInstant;
    public DbHelper dbHelper;
    private UserDataBean userBean;
    private String sessionid;

    public OnRefreshData getOnRefreshData() {
        return onRefreshData;
    }


    public UpLoadFileModel(ProgressDialog progressDialog) {
        this.pd = progressDialog;
        daoInstant = GreenDaoManager.getDaoInstant();
        dbHelper = DbHelper.getInstance();
        /********获取登录用户信息*************/
        try {
            // If reading the logged-in user throws, only a log line is written and sessionid stays
            // null.
            userBean = AppCurrentUser.getInstance().getUserDataBean();
        } catch (Exception e) {
            MyLog.d(TAG, "获取登录用户数据失败" + e);
        }
        if (userBean != null)
            sessionid = userBean.getSessionid();
    }

    @Override
    public void setOnRefreshData(OnRefreshData onRefreshData) {
        this.onRefreshData = onRefreshData;
    }

    @Override
    public void upLoadFile(UpLoadFileBean upLoad) {
        String KeyWord = upLoad.getKeyWord();
        String KeyValue = upLoad.getKeyValue();
        String FilePath = upLoad.getFilePath();
        String fileID = upLoad.get_fileid();
        // A null path returns at once and the listener hears nothing about this call.
        if (FilePath == null) {
            return;
        }
        File file = new File(FilePath);
        // A path that does not exist or names something other than a regular file is reported to
        // the listener as null data with group "upLoadFile" and no parameter.
        if (!file.exists() || !file.isFile()) {
            onRefreshData.onReData(null, null, "upLoadFile");
            return;
        }
        //文件名字
        String filename = file.getName();
        //按文件类型判断，如果是图片，就要压缩后再上传
        if (SuffixUtil.SuffixToType(FileUtil.getFileType(FilePath)) == SuffixUtil.FileType.PICTURE) {
            MyLog.d(TAG, "图片" + FilePath + "压缩前大小为：\n" + file.length());
            // The compressed copy replaces file, so every later length and all multipart parts
            // describe the compressed file, while filename still holds the name taken before
            // compression.
            file = CompressHelper.getDefault(MainApplication.getContext()).compressToFile(file);//压缩后的文件
            MyLog.d(TAG, "图片" + FilePath + "压缩后大小为：\n" + file.length());
        }

        Map<String, String> params = new HashMap<>();
        params.put("KeyWord", KeyWord);
        params.put("KeyValue", KeyValue);
        params.put("_fileid", fileID);
        params.put("_start", "0");
        // _start 0 with _end and _total both equal to the file length describes the whole file as
        // one range, e.g. a 52000-byte file gives 0, 52000 and 52000.
        params.put("_end", file.length() + "");
        params.put("_total", file.length() + "");
        params.put("action", "upload");
        // The regex strips only the last extension: "site.photo.jpg" becomes "site.photo", and a
        // name without a dot stays unchanged.
        params.put("name", filename.replaceAll("[.][^.]+$", ""));
        params.put("_filename", filename);
        params.put("fileName", filename);


        MyLog.e(TAG, "FilePath====" + file.getPath());
        MyLog.e(TAG, "KeyWord====" + KeyWord);
        MyLog.e(TAG, "KeyValue====" + KeyValue);
        MyLog.e(TAG, "_fileid====" + fileID);
        MyLog.e(TAG, "_end====" + file.length());
        MyLog.e(TAG, "name====" + filename.replaceAll("[.][^.]+$", ""));

        // These setters change the caller's bean, which is later handed to HttpRequest as the
        // callback parameter so the listener sees the uploaded size, name and time.
        upLoad.setFileSize("" + file.length());
        upLoad.setName("" + file.getName());
        upLoad.setUpdDate(DateUtil.getNowDate(DateUtil.DatePattern.ALL_TIME));
        // The extension is the text after the last dot of the pre-compression name; with no dot
        // lastIndexOf gives -1, so the whole name is used, e.g. "README" stays "README" and
        // "a.pdf" gives "pdf".
        upLoad.setFileExt(filename.substring(filename.lastIndexOf(".") + 1));

        //将文件转化为请求体
        RequestBody filePart = RequestBody.create(MediaType.parse("multipart/form-data"), file);

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Prefixing with an empty string turns a null KeyWord into the text "null" rather than
        // passing null, whereas KeyValue is left out entirely when null.
        builder.addFormDataPart("KeyWord",""+KeyWord);
        if(KeyValue!=null) {
            builder.addFormDataPart("KeyValue", KeyValue);
        }
        builder.addFormDataPart("_fileid", fileID);
        builder.addFormDataPart("_start","0");
        builder.addFormDataPart("_end",""+file.length());
        builder.addFormDataPart("_total",""+file.length());
        builder.addFormDataPart("action","upload");
        // Name fields here come from the current file, which after compression may differ from the
        // pre-compression filename used above.
        builder.addFormDataPart("name",file.getName().replaceAll("[.][^.]+$", ""));
        builder.addFormDataPart("_filename",""+file.getName());
        builder.addFormDataPart("fileName",""+ file.getName());
        //FileData为文件
        builder.addFormDataPart("FileData",file.getName(),filePart);

        // Only the list of parts is passed on, so uploadFile receives the individual fields and
        // the file rather than one built body.
        List<MultipartBody.Part> parts = builder.build().parts();


        // The bean is passed as the parameter so both the success and the error callback hand it
        // back with the "upLoadFile" group name.
        HttpRequest(RetroFactory.getInstance().uploadFile(parts), upLoad,"upLoadFile");
    }




    @Override
    public void getEnclosureList(int index, String BOKeyWord, String BOKeyValue, String swhere) {
        Map<String,Object> params = new HashMap<>();
        params.put("BOKeyWord", BOKeyWord);
        params.put("BOKeyValue", BOKeyValue);
        params.put("select", "");
        params.put("swhere", swhere);
        params.put("sort", "RegDate desc");
        // Only exactly -1 requests all rows (index 0, size 0); any other value, including other
        // negatives, is sent as a page index with size 20. getFolderList and getFileList use the
        // same rule.
        if(index == -1){//index=-1查询全部的数据
            params.put("index", 0);
            params.put("size", 0);
        }else {
            params.put("index", index);
            params.put("size", 20);
        }

        MyLog.d(TAG, "swhere========\n" + swhere);
        // Attachments are fetched by the owning record's keyword and key value through GetDocFiles
        // rather than GridPageLoad.
        HttpRequest(RetroFactory.getInstance().GetDocFiles(params),null,"getEnclosureList");
    }

    @Override
    public void getFolderList(int index, String swhere) {
        Map<String,Object> params = new HashMap<>();
        params.put("swhere", swhere);
        params.put("KeyWord", "DocFolder");
        params.put("KeyWordType", "BO");
        params.put("select", "");
        if(index == -1){//index=-1查询全部的数据
            params.put("index", 0);
            params.put("size", 0);
        }else {
            params.put("index", index);
            params.put("size", 20);
        }
        params.put("sort", "RegDate desc");
        // Folders are listed through GridPageLoad with the DocFolder keyword, newest registered
        // first.
        HttpRequest(RetroFactory.getInstance().GridPageLoad(params),null,"getFolderList");
    }

    @Override
    public void getFileList(int index, String swhere) {
        Map<String,Object> params = new HashMap<>();
        params.put("swhere", swhere);
        params.put("KeyWord", "DocFile");
        params.put("KeyWordType", "BO");
        params.put("select", "");
        if(index == -1){//index=-1查询全部的数据
            params.put("index", 0);
            params.put("size", 0);
        }else {
            params.put("index", index);
            params.put("size", 20);
        }
        params.put("sort", "RegDate desc");
        // Identical to getFolderList except for the DocFile keyword and the group name.
        HttpRequest(RetroFactory.getInstance().GridPageLoad(params),null,"getFileList");
    }

    @Override
    public void addFolder(NewFolderParameterBean bean) {
        //封装表单查询的参数
        Map<String, String> params = new HashMap<>();
        // Folder and file records are saved the same way as other forms: bean toString text as
        // jsonData with an empty formId.
        params.put("jsonData",bean.toString());
        params.put("formId", "");
        HttpRequest(RetroFactory.getInstance().SaveWebForm(params),null,"addFolder");

    }

    @Override
    public void updateFile(NewEnclosureFileBeanParameterBean bean) {
        //封装表单查询的参数
        Map<String, String> params = new HashMap<>();
        params.put("jsonData",bean.toString());
        params.put("formId", "");
        HttpRequest(RetroFactory.getInstance().SaveWebForm(params),null,"updateFile");
    }

    @Override
    public void setProgressDialog(ProgressDialog pd) {
        // Affects only requests started afterwards; each observer keeps the dialog it was built
        // with.
        this.pd = pd;
    }

    @Override
    public void DownLoadFile(String fileid, String savePath) {

    }

    /**
     * @param observable 请求
     */
    private void HttpRequest(Observable observable, final Object parameter, final String GroupName) {

        // The observer is created with the pd value at subscription time and posts results on the
        // listener under the given group name.
        observable.compose(composeFunction).subscribe(new BaseObserverResponseBodyNormalHttp(MainApplication.getContext(), pd) {
            @Override
            public void onHandleSuccess(ResponseBody baseBean) {
                try {
                    MyLog.d(TAG, "请求地址为：\n" + "GridPageLoad" + GroupName);
                    // string() consumes the body, so it is read once and the text reused for
                    // logging and the callback; an IOException skips the callback.
                    String s = baseBean.string();
                    MyLog.d(TAG, "请求到的值为：\n" + s);
                    if (onRefreshData != null) {
                        onRefreshData.onReData(s, parameter, GroupName);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure the listener still receives the original parameter, so a failed
                // upload hands back the same UpLoadFileBean with null data.
                onRefreshData.onReData(null, parameter, GroupName);
            }
        });
    }

}
