/*
 * Sends file uploads and downloads to a WebViewModel and reports each outcome to an IWebViewView.
 * Uploads go to the site URL read from AppCurrentUser at construction, while downloads take their
 * URL from the caller.
 */
package com.alranex.powerpms.presenter;

import com.alibaba.fastjson.JSON;
import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.entity.BaseEntity;
import com.alranex.powerpms.entity.SiteUrlbean;
import com.alranex.powerpms.impl.WebViewModel;
import com.alranex.powerpms.model.IWebViewModel;
import com.alranex.powerpms.tool.OnRefreshData;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.view.IWebViewView;

public class WebView_Presenter extends BasePresenter implements OnRefreshData {
    private static final String TAG = "WebView_Presenter";

    private IWebViewView view;
    private IWebViewModel modle;

    private String Url;
    private String codeSiteUrl;
    public WebView_Presenter(IWebViewView view) {
        this.view = view;
        modle = new WebViewModel();
        modle.setOnRefreshData(this);
        SiteUrlbean siteUrlbean = AppCurrentUser.getInstance().getSiteInfo();
        // If there is no site info or no site URL, Url stays null and is passed to the model as
        // null.
        if (siteUrlbean != null){
            codeSiteUrl = siteUrlbean.getSiteUrl();
        }
        if(codeSiteUrl != null){
            WebView_Presenter.this.Url=codeSiteUrl;
        }
    }

    public void UpLoadFile(final String filepath, final String recordId, final String tablename, final String nickname) {
             // Uses the stored site URL field; the caller cannot choose the target.
             modle.UpLoadFile(Url,filepath, recordId, tablename, nickname);
    }

    /**
     * The Url parameter shadows the field, so downloads ignore the site URL.
     */
    public void DownLoadFile(String Url, String path){
        modle.DownLoadFile(Url,path);
    }

    /**
     * Upload success is the parsed BaseEntity's success flag, and a null or unparsable reply
     * counts as failure. A non-null download reply is passed on as a string with true, while null
     * gives false with an empty string.
     */
    @Override
    public void onReData(Object result, Object class_object, String methodName) {
        if (methodName.equals("UpLoadFile")){
            MyLog.e(TAG,String.valueOf(result));
            if (result == null){
                view.FileUpLoadIsOk(false);
            }else {
                try {
                    BaseEntity en = JSON.parseObject(result.toString(), BaseEntity.class);
                    view.FileUpLoadIsOk(en.isSuccess());
                }catch (Exception e){
                    view.FileUpLoadIsOk(false);
                }
            }
        }else if (methodName.equals("DownLoadFile")){

            if (result == null){
                view.FileDownLoadIsOk(false,"");
            }else {
                view.FileDownLoadIsOk(true,result.toString());

            }
        }
    }
}
