/*
 * Sends profile edits, password changes and file uploads to the server, and passes each reply's
 * text to one OnRefreshData listener. Each reply is tagged with a caller name so one listener can
 * tell them apart. Each public operation builds a form-parameter map and writes the target address
 * into the shared url field. It then hands off to HttpPostRequest or UploadFile, which read that
 * field and post asynchronously through OKhttpManager. The address must therefore be set before
 * the sending helper runs. Failed requests reach the listener with a null result.
 */
package com.alranex.powerpms.impl;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.application.MainApplication;
import com.alranex.powerpms.entity.UserDataBean;
import com.alranex.powerpms.model.IPersonalCenterModel;
import com.alranex.powerpms.tool.OnRefreshData;
import com.alranex.powerpms.tool.rejava.BaseObserverResponseBodyNormalHttp;
import com.alranex.powerpms.tool.retrofithttp.OKhttpManager;
import com.alranex.powerpms.utils.MyLog;

import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.ResponseBody;

public class PersonalCenterModel extends BaseModel implements IPersonalCenterModel {
    private static final String TAG = "WebViewModel";
    /**
     * Receives every reply in this class; while it is null, successful and failed replies are
     * dropped without notice.
     */
    private OnRefreshData onRefreshData;


    private UserDataBean userBean;
    /**
     * Taken from the logged-in user at construction and stays null when there is none; only
     * UpLoadFile sends it, while the other operations take a session id argument.
     */
    private String sessionid;
    /**
     * url is overwritten by each operation and read later by the sending helper, so two
     * overlapping operations share one address slot.
     */
    private String url,uName,languag;

    /**
     * Keeps the dialog in the inherited pd field, which HttpRequest passes to its observer.
     */
    public PersonalCenterModel(ProgressDialog _pd) {
        this.pd = _pd;
        userBean = AppCurrentUser.getInstance().getUserDataBean();
        if (null != userBean) {
            sessionid = userBean.getSessionid();
        }

    }

    public OnRefreshData getOnRefreshData() {
        return onRefreshData;
    }

    @Override
    public void setOnRefreshData(OnRefreshData _onRefreshData) {
        onRefreshData = _onRefreshData;
    }

    @Override
    public void ModifyData(String url,String sessionId,String humanId,String code,String  content) {
        this.url=url + "/APPAccount/AppUpdateHumanInfo?";
        Map<String, String> Parameter=new HashMap<>();
        Map<String, String> infPara=new HashMap<>();
        infPara.put(code,content);
        MyLog.e(TAG, "url====" +url );
        MyLog.e(TAG, "sessionid====" +sessionId );
        MyLog.e(TAG, "humanid====" +humanId );
        Parameter.put("sessionid",sessionId);
        Parameter.put("humanid",humanId);
        String info= JSON.toJSONString(infPara,true);
        MyLog.e(TAG, "humaninfo====" +info);
        Parameter.put("humaninfo",info);
        // The session id serves both as a form field and as the cookie argument for the request.
        HttpPostRequest("ModifyData",sessionId,Parameter);

    }
    @Override
    public void ModifyPassWord(String url, String sessionId,String oldPass,String newPass) {
        this.url=url+"/APPAccount/AppChangePass?";
        Map<String, String> Parameter=new HashMap<>();
        MyLog.e(TAG, "sessionid====" +sessionId );
        Parameter.put("sessionid",sessionId);
        Parameter.put("oldpass",oldPass);
        Parameter.put("newpass",newPass);

        HttpPostRequest("ModifyPassWord",sessionId,Parameter);
    }

    @Override
    public void UpLoadFile(String url, String ketword, String KeyValue,String FilePath,String _fileid) {
        this.url=url;
        if (this.url.length()>4&&!(this.url.substring(0,4).equals("http"))) {
            this.url = "http://" + this.url;
        }
        this.url=this.url+"/PowerPlat/Control/File.ashx";
        UploadFile("UpLoadFile", sessionid, ketword, KeyValue,FilePath,_fileid);
    }

    /**
     * Uploads the whole file as one chunk: _start is "0" and _end and _total are both the file
     * length. The raw Map lets those two lengths go in as long values beside the strings.
     */
    public void UploadFile(final String type, String Cookie, String ketword, String KeyValue,String FilePath,String _fileid) {
        File TrueFile=new File(FilePath);
        Map Parameter=new HashMap<>();
        Parameter.put("KeyWord",ketword);
        MyLog.e(TAG, "FilePath====" + FilePath);
        MyLog.e(TAG, "KeyWord====" + ketword);
        MyLog.e(TAG, "KeyValue====" + KeyValue);
        MyLog.e(TAG, "_fileid====" + _fileid);
        MyLog.e(TAG, "_end====" +TrueFile.length());
        MyLog.e(TAG, "name====" +TrueFile.getName().replaceAll("[.][^.]+$",""));
        Parameter.put("KeyValue",KeyValue);
        Parameter.put("_fileid",_fileid);
        Parameter.put("_start","0");
        Parameter.put("_end",TrueFile.length());
        Parameter.put("_total",TrueFile.length());
        Parameter.put("action","upload");
        // The regex removes only the last extension, so "photo.v2.jpg" gives the name "photo.v2"
        // and "README" stays unchanged.
        Parameter.put("name",TrueFile.getName().replaceAll("[.][^.]+$",""));
        Parameter.put("_filename",TrueFile.getName());
        Parameter.put("fileName",TrueFile.getName());
        Map<String, File> fileMap=new HashMap<>();
        fileMap.put("FileData",new File(FilePath));

        System.out.println("请求地址" + url);
        System.out.println("调用者" + type);
        OKhttpManager.postAsyncFile(url, Cookie, Parameter, fileMap, new OKhttpManager.DataCallBack() {

            @Override
            public void requestFailure(Call call, IOException e) {
                // Shows a short failure toast, then reports a null result under the same caller
                // tag so the listener can end its waiting state.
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


    public void HttpPostRequest(final String type, String Cookie,Map<String,String> Parameter) {
        // Uses the same scheme rule as UpLoadFile, because ModifyData and ModifyPassWord store the
        // address without checking it.
        if ((this.url.length()>4)&&(!(this.url.substring(0,4).equals("http")))) {
            this.url = "http://" + this.url;
        }
        System.out.println("请求地址"+url);
        System.out.println("调用者" + type);
        OKhttpManager.postAsyncCookie(url,Cookie,Parameter, new OKhttpManager.DataCallBack() {

            @Override
            public void requestFailure(Call call, IOException e) {
                Toast.makeText(MainApplication.getContext(), "请求失败请检查网络", Toast.LENGTH_SHORT).show();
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
     * @param para
     * @param GroupName
     */
    private void HttpRequest(Observable observable, final Object para, final String GroupName) {
        // Applies BaseModel's composeFunction and subscribes with an observer tied to pd. On
        // success the body is read once into a string and handed back with para and GroupName. An
        // IOException while reading is only printed, and the listener is not called.
        observable
                .compose(composeFunction)
                .subscribe(new BaseObserverResponseBodyNormalHttp(MainApplication.getContext(), pd) {
                    @Override
                    public void onHandleSuccess(ResponseBody s) {
                        try {
                            MyLog.d(TAG, "请求地址为：\n" + GroupName);
                            String value = s.string();
                            MyLog.d(TAG, "请求到的值为：\n" + value);
                            if (null != onRefreshData) {

                                onRefreshData.onReData(value, para, GroupName);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Lets the base observer handle the error first, then reports a null
                        // result under GroupName.
                        super.onError(e);
                        onRefreshData.onReData(null, null, GroupName);
                    }

                });
    }


}
