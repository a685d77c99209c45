/*
 * Hosts a web page in a WebView inside a pull-to-refresh container and bridges it to native
 * features such as file picking, photo and video capture, QR scanning and attachment download.
 * onCreateView reads the fragment arguments, builds the view in iniView, and then loads the page
 * through a main-thread Handler. The page calls native methods on the object registered as "m3app"
 * and passes the name of a script function. That name is kept in the shared field function, and
 * once the result is ready it is invoked through a "javascript:" URL. Uploads and downloads go
 * through WebView_Presenter, which reports back through FileUpLoadIsOk and FileDownLoadIsOk; the
 * fields pathUrl, AllFileNumber, UpLoadFileNumber and fileUrls carry state between the request,
 * the activity result and these callbacks.
 */
package com.alranex.powerpms.view.activity.currency.web;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.view.XWebView;
import com.ess.filepicker.FilePicker;
import com.ess.filepicker.model.EssFile;
import com.google.zxing.activity.CaptureActivity;
import com.alranex.powerpms.DataAnalysis.web.AnalysisUpload;
import com.alranex.powerpms.R;
import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.application.MainApplication;
import com.alranex.powerpms.presenter.MessagePresenter;
import com.alranex.powerpms.presenter.WebView_Presenter;
import com.alranex.powerpms.tool.Speed_of_progress;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.utils.PublicUtil;
import com.alranex.powerpms.view.IWebViewView;
import com.alranex.powerpms.view.activity.base.BaseActivity;
import com.alranex.powerpms.view.activity.base.OnPermissionListener;
import com.alranex.powerpms.view.fragment.BaseFragment;
import com.alranex.powerpms.view.raindrop.CustomerFooter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.utils.PhotoPickerIntent;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/**
 * Fragment that implements IWebViewView so the presenter can report upload and download outcomes,
 * and View.OnClickListener for the confirm dialog buttons and back control.
 */
public class MainWebViewFragment extends BaseFragment implements View.OnClickListener, IWebViewView {


    private static final String TAG = "MAIN_WEBVIEW-->";
    private View v;
    /**
     * function holds the name of the page's script callback from the last bridge call; each new
     * bridge call overwrites it, so only the latest request's callback is invoked.
     */
    String codeSiteUrl, order, function, parameter;
    Speed_of_progress jd;
    /**
     * Type holds the select argument from the bridge and is compared against the request-code
     * constants in cameraTask, so the page must pass one of those numeric values to get an action.
     */
    int Type;
    /**
     * Static, so the path of the last picked or captured file is shared by every instance of this
     * fragment until it is overwritten.
     */
    public static String pathUrl;
    /**
     * Request codes passed to startActivityForResult; onActivityResult switches on them to pick
     * the upload path for each source.
     */
    private static final int REQUEST_CODE_CHOOSE = 35;
    private static final int ResultQrCode = 200;
    private static final int CameraCode = 22309;
    private static final int PhotoPickerCode = 5234;
    private static final int SelectVideoCode = 5235;
    private static final int VoiceCode = 5238;
    private static final int RecordVideoCode = 5237;

    private ProgressBar pb;
    XWebView webView;
    private String url;
    private WebView_Presenter presenter;
    AnalysisUpload uploadParameterData;
    private String sessionid;
    private String stTitle;
    private RelativeLayout title_bar;
    private TextView tv_title;
    private TextView tv_left;
    private String implementFunction;
    private XRefreshView outView;
    private boolean isShowMenu = false;
    private boolean isShowBack = false;
    private boolean pullUp = false;
    private boolean pullDown = false;
    private String btnid;
    private String where;
    MessagePresenter messagePresenter;
    /**
     * Created in iniView on the main thread and used by sendHandle from a background thread, so
     * loadUrl always runs on the UI thread.
     */
    private Handler mHandler = null;
    private String fileUrl;
    private String destFileDir;
    private Dialog Confirm_Dialog;
    private TextView TextDialog_tv_text;
    private TextView TextDialog_btn_no;
    private TextView TextDialog_btn_ok;
    /**
     * Last selection from the media picker, read from the SelectVideoCode result.
     */
    private List<MediaItem> mMediaSelectedList;
    private static final int RC_CAMERA_PERM = 0x5555;
    /**
     * The camera actions ask for camera plus storage, while file selection and download ask only
     * for storage.
     */
    private String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private String[] permsDownLoad = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private boolean isHasSurface = false;
    OnViewSwitchListener onViewSwitchListener;
    /**
     * PageCode becomes 1 only when both where and btnid arrive as arguments; it tells
     * onPageFinished to call the page's FirstLoad.
     */
    private int PageCode = 0;
    /**
     * Reset in onPageStarted and set in onPageFinished, so FirstLoad runs at most once per page
     * load even if the finish callback fires more than once.
     */
    private boolean isLoadOk = false;
    /**
     * 循环次数标记，用于计算是否所有文件都上传完毕
     */
    private int UpLoadFileNumber = -1;
    /**
     * 全部需要上传的文件长度。
     */
    int AllFileNumber = -1;
    /**
     * 用于存储获取到的文件的URL地址。
     */
    private List<String> fileUrls = new ArrayList<String>();

    /**
     * Reads the arguments first, because iniView uses isShowBack, pullUp, pullDown and stTitle,
     * and the handler loads url; getArguments must therefore not be null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.webview, container, false);

        /**
         * 接收前面页面传递过来的参数。
         */
        Bundle bundle = getArguments();
        url = bundle.getString("url");
        implementFunction = bundle.getString("implementFunction");
        stTitle = bundle.getString("stTitle");
        btnid = bundle.getString("btnid");
        where = bundle.getString("where");
        // Example: opening with where="A" and btnid="B" sets PageCode to 1, and after the page
        // finishes FirstLoad('A','B') is called.
        if (where != null && btnid != null) {
            //说明是一进入流程界面 就打开了功能填写窗口
            PageCode = 1;
        }
        isShowMenu = bundle.getBoolean("isShowMenu");
        isShowBack = bundle.getBoolean("isShowBack");
        // The pull flags arrive as strings; only the exact text "true" enables them, while null or
        // any other value leaves them false.
        pullUp = bundle.getString("pullUp") != null && bundle.getString("pullUp").equals("true") ? true : false;
        pullDown = bundle.getString("pullDown") != null && bundle.getString("pullDown").equals("true") ? true : false;

        // lazyLoad builds the view and schedules the load, and iniTextDialog then prepares the
        // download confirmation dialog before the root view is returned.
        lazyLoad();
        iniTextDialog();
        return v;
    }

    /**
     * 发送控件初始化信息。
     */
    private void sendHandle() {
        // Sends message 1; the handler ignores what the message holds and always loads url.
        if (mHandler != null) {
            Message msg = Message.obtain(mHandler, 1);
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Builds the dialog only once, but the button listeners are set again on every call.
     */
    private void iniTextDialog() {
        if (Confirm_Dialog == null) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.confirm_dialog, null);
            TextDialog_tv_text = view.findViewById(R.id.tv_text);
            TextDialog_tv_text.setText("查阅该附件需要您进行下载操作");
            TextDialog_btn_no = (TextView) view.findViewById(R.id.btn_no);
            TextDialog_btn_ok = (TextView) view.findViewById(R.id.btn_Jump);
            Confirm_Dialog = new Dialog(getActivity(), R.style.transparentFrameWindowStyle);
            Confirm_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Confirm_Dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Confirm_Dialog.setCanceledOnTouchOutside(false);
        }
        // Both buttons route to onClick in this fragment, which handles the cancel and confirm
        // choices.
        TextDialog_btn_no.setOnClickListener(this);
        TextDialog_btn_ok.setOnClickListener(this);
    }

    /**
     * 刷新及创建Webview等控件初始信息
     */
    @JavascriptInterface
    private void iniView() {
        // This Handler is made without a Looper argument while iniView runs on the main thread, so
        // handleMessage and loadUrl run there.
        mHandler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);

                MyLog.d(TAG, "需要打开的url为：" + url);
                webView.loadUrl(url);
            }
        };
        // The site URL and the session cookie come from the current user singleton; the site host
        // later decides which links stay inside this WebView.
        codeSiteUrl = AppCurrentUser.getInstance().getSiteInfo().getSiteUrl();
        sessionid = AppCurrentUser.getInstance().getUserCookie();
        webView = (XWebView) v.findViewById(R.id.webView);
        pb = (ProgressBar) v.findViewById(R.id.pb);
        pb.setMax(100);
        title_bar = (RelativeLayout) v.findViewById(R.id.title_bar);
        tv_title = (TextView) v.findViewById(R.id.tv_title);
        tv_left = (TextView) v.findViewById(R.id.tv_left);
        // The back control shows a blank text and is visible only when isShowBack was passed;
        // tapping it calls onClose with null, unlike close() from the page, which passes
        // implementFunction.
        tv_left.setText(" ");
        if (isShowBack) {
            tv_left.setVisibility(View.VISIBLE);
        } else {
            tv_left.setVisibility(View.GONE);
        }
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onViewSwitchListener != null) {
                    onViewSwitchListener.onClose(null);
                }
            }
        });

        // The presenter receives this fragment as its view, so upload and download results return
        // through FileUpLoadIsOk and FileDownLoadIsOk.
        presenter = new WebView_Presenter(this);
        messagePresenter = new MessagePresenter();
        jd = new Speed_of_progress(getActivity());
        tv_title.setText("" + stTitle);
        // 设置刷新控件
        outView = (XRefreshView) v.findViewById(R.id.custom_view);
        // 设置刷新控件
        outView.setMoveHeadWhenDisablePullRefresh(false);
        outView.setMoveFootWhenDisablePullLoadMore(false);
        // 设置刷新view
        outView.setPullLoadEnable(pullUp);
        // Each pull direction is both enabled and allowed to move only when its flag is true,
        // which overrides the false values set just above.
        outView.setPullRefreshEnable(pullDown);
        outView.setMoveFootWhenDisablePullLoadMore(pullUp);
        outView.setMoveHeadWhenDisablePullRefresh(pullDown);
        outView.setPinnedTime(1000);

        // 设置刷新view
        outView.setCustomFooterView(new CustomerFooter(getActivity()));
        //设置刷新效果
        outView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                onReload();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Waits one second, asks the page to load its next page through AndroidLoadPage,
                // and then hides the footer; the page itself appends the content.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:AndroidLoadPage()");
                        outView.stopLoadMore();
                    }
                }, 1000);
            }
        });
        // lastRefreshTime is static, so a new instance shows the refresh time saved by the last
        // finished page load in any instance.
        outView.restoreLastRefreshTime(lastRefreshTime);

        /**
         * 处理 webview相关配置
         */
        WebSettings webSettings = webView.getSettings();
        // JavaScript, DOM storage and database storage are enabled because the page calls the
        // m3app bridge and native code calls back through "javascript:" URLs.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setDisplayZoomControls(false);
        webSettings.setAppCacheEnabled(true);// H5 api，打开web站内设置存储，启用H5应用缓存站点层级。
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.supportMultipleWindows();

        // Decides where each navigation goes: external app schemes to the system, other hosts to
        // an outside browser, and matching hosts into this WebView.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url == null) {
                    return false;
                }

                try {
                    MyLog.d(TAG, "url===" + url);
                    // These schemes cannot be shown in a WebView, so they are passed to whichever
                    // app handles them, and true stops the WebView from trying.
                    if (url.startsWith("weixin:") || url.startsWith("alipays:") || url.startsWith("mailto:") || url.startsWith("tel:")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }

                } catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                    // Returning false lets the WebView handle the URL itself when no app can open
                    // the scheme.
                    return false;
                }

                // File viewer links get "&online=1" appended before the host check, so the
                // modified URL is the one loaded.
                if (url.contains("PowerPlat/FormXML/FileViewer.aspx?pdfurl=")) {
                    url = url + "&online=1";
                    MyLog.e(TAG, "URL=====" + url);
                }

                //本站url在当前webview中打开，其余链接交由系统处理
                if (!isTrustedHost(url)) {
                    // Links whose host differs from both the site URL and the starting url go to
                    // an outside app; if none can open them the error is logged and the navigation
                    // is still consumed.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        MyLog.e(TAG, "无法打开外部链接");
                    }
                    return true;
                }
                // Loads the URL in this same view and returns true, so same-host links never open
                // a second window.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The cookie read here is not used later in this method.
                CookieManager cookieManager = CookieManager.getInstance();
                String CookieStr = cookieManager.getCookie(url);
                outView.stopRefresh();
                lastRefreshTime = outView.getLastRefreshTime();
                // Example: with where="x'y" the script becomes FirstLoad('x\'y','...'), because
                // both arguments go through escapeJsString.
                if (PageCode == 1 && where != null && btnid != null && isLoadOk == false) {
                    isLoadOk = true;
                    System.out.println("javascript:FirstLoad(" + "'" + escapeJsString(where) + "'" + "," + "'" + escapeJsString(btnid) + "'" + ")");
                    webView.loadUrl("javascript:FirstLoad(" + "'" + escapeJsString(where) + "'" + "," + "'" + escapeJsString(btnid) + "'" + ")");
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                MyLog.d(TAG, "开始加载");
                // Clearing the flag on each page start lets FirstLoad run again after the next
                // page finishes.
                isLoadOk = false;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {

                super.onScaleChanged(view, oldScale, newScale);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides at 100 and is not shown again by this client, so later loads keep
                // it hidden.
                pb.setProgress(newProgress);
                if (newProgress == 100) {
                    pb.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        // Pages loaded in this view can call the methods marked @JavascriptInterface on this
        // object as m3app.method(...).
        webView.addJavascriptInterface(getHtmlObject(), "m3app");
        // Downloads are not saved here; the URL is handed to a browsable ACTION_VIEW intent, and
        // startActivity is not wrapped in a try block here.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            Uri uri = Uri.parse(url);

            intent.setData(uri);
            startActivity(intent);

        });

        // The session cookie is set only when the user has one and a url was passed, so that the
        // first load carries it.
        if (sessionid != null) {
            if (url != null && url.length() > 0) {
                String[] split = url.split("\\/");
                //获取URL长度
                int length = url.length();
                if (split.length > 2) {
                    try {
                        int end = (split[0] + "//" + split[1] + "/" + split[2]).length();
                        System.out.println("end==" + end);
                        String siteUrl = url.substring(0, end);
                        MyLog.e(TAG, siteUrl);
                        synCookies(getActivity(), siteUrl);
                    } catch (Exception ex) {

                    }
                }
            }

        }
    }

    /**
     * 将用户cookies信息存储。
     *
     * @param context
     * @param url
     */
    public void synCookies(Context context, String url) {
        // Writes sessionid as the cookie for url and then syncs CookieSyncManager; the before and
        // after reads only feed the log.
        if (url != null) {
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            String oldCookie = cookieManager.getCookie(url);
            if (oldCookie != null) {
                MyLog.e(TAG, "Nat: webView.syncCookieOutter.oldCookie exists");
            }
            // sessionid is used as the whole cookie string, so it must already be in the
            // name=value form that CookieManager.setCookie expects.
            cookieManager.setCookie(url, sessionid);
            CookieSyncManager.getInstance().sync();
            if (cookieManager.getCookie(url) != null) {
                MyLog.e(TAG, "Nat: webView.syncCookie.newCookie set");
            }
        }
    }

    /**
     * 懒加载初始化基本数据
     */
    protected void lazyLoad() {
        // iniView must run before the thread starts, because sendHandle needs mHandler and the
        // handler needs webView.
        iniView();
        // The zero sleep only moves the message onto a background thread; the actual load is
        // posted back to the main thread after onCreateView has returned.
        new Thread() {
            public void run() {
                super.run();
                try {
                    Thread.sleep(0);
                    sendHandle();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }

    /**
     * jstojava 是本地与网页交互的关键。
     *
     * @return
     */
    private Object getHtmlObject() {
        // The bridge methods run on a WebView background thread, not the UI thread, and they share
        // the function and Type fields with the activity-result flow.
        Object insertObj = new WebAppInterface(this) {
            //app信息
            @JavascriptInterface
            public String getAppVersionCode() {
                return PublicUtil.getAppVersionCode();
            }

            @JavascriptInterface
            public String getAppPackage() {
                return PublicUtil.getAppPackage();
            }

            @JavascriptInterface
            public String getAppVersionName() {
                return PublicUtil.getAppVersionName();
            }

            @JavascriptInterface
            public String getImplementFunction() {
                return implementFunction;
            }

            /**
             * 打开选择框
             * @param fileNumber
             * @param fileLong
             * @param FileUrl
             */
            @JavascriptInterface
            public void openFileSelect(int fileNumber, int fileLong, String FileUrl) {
                // fileLong is not read; the stored count is later replaced by 1 in the
                // REQUEST_CODE_CHOOSE result, because the picker allows one file.
                AllFileNumber = fileNumber;
                function = FileUrl;
                openSelectFile();
            }

            /*
             *打开图片
             * @param Select 1、从相册中选择。2、拍照.
             */
            @JavascriptInterface
            public void openCamera(int select, String FileUrl) {
                // openCamera, openRecord and SelectImage all do the same thing: the action is
                // chosen only by select in cameraTask, not by which method was called.
                function = FileUrl;
                Type = select;
                cameraTask();
            }

            /**
             * 关闭
             */
            @JavascriptInterface
            public void close() {
                if (onViewSwitchListener != null) {
                    onViewSwitchListener.onClose(implementFunction);
                }
            }

            /**
             * 选择视频
             * @param select
             * @param FileUrl
             */
            @JavascriptInterface
            public void openRecord(int select, String FileUrl) {
                function = FileUrl;
                Type = select;
                cameraTask();
            }

            /**
             * 调用手机上的相机扫码枪
             * @param FileUrl
             */
            @JavascriptInterface
            public void Qrcode(String FileUrl) {
                // Opens the scanner without a permission request, unlike the ResultQrCode branch
                // of cameraTask; the result reaches function in onActivityResult.
                function = FileUrl;
                Intent intent = new Intent(getContext(), CaptureActivity.class);
                startActivityForResult(intent, ResultQrCode);
            }

            /**
             * 图片选择
             * @param FileUrl
             */
            @JavascriptInterface
            public void SelectImage(int select, String FileUrl) {
                function = FileUrl;
                Type = select;
                cameraTask();
            }

            @JavascriptInterface
            public void xianchang(String obj, String btnname) {
                // Passes the page's arguments straight to MessagePresenter.Live together with the
                // current user.
                messagePresenter.Live(MainApplication.getContext(), AppCurrentUser.getInstance(), obj, btnname);
            }


        };
        return insertObj;
    }

    /**
     * 显示选择文件对话框
     */
    final void openSelectFile() {
        ((BaseActivity) getActivity()).PermissionApplication(permsDownLoad, "打开文件选择器需要您授予文件读写权限。", new OnPermissionListener() {
            @Override
            public void onSuccess() {
                // The picker returns at most one file of the listed extensions, and the result
                // comes back under REQUEST_CODE_CHOOSE.
                FilePicker.from(MainWebViewFragment.this)
                        .chooseForBrowser()
                        .setMaxCount(1)
                        .setFileTypes(new String[]{"png", "pdf", "xlsx", "doc", "apk", "mp3", "gif", "txt", "mp4", "zip"})
                        .requestCode(REQUEST_CODE_CHOOSE)
                        .start();
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * 点击附件下载。
     *
     * @param fileUrl
     * @param destFileDir
     */
    final void DownLoadFile(String fileUrl, String destFileDir) {
        // Saves the target until the user confirms in the dialog; onClick's btn_Jump case reads
        // these fields to start the download.
        this.fileUrl = fileUrl;
        this.destFileDir = destFileDir;
        Confirm_Dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so cancelled or failed pickers and cameras are ignored and no
        // callback reaches the page.
        if (resultCode == -1) {
            switch (requestCode) {
                case REQUEST_CODE_CHOOSE:
                    // Each upload branch sets AllFileNumber and UpLoadFileNumber to 1 before
                    // uploading, so the first success completes the sequence in FileUpLoadIsOk.
                    ArrayList<EssFile> files = data.getParcelableArrayListExtra("extra_result_selection");

                    // When the list is empty, pathUrl keeps its earlier value and the existence
                    // check below runs on that path.
                    if (files.size() > 0) {
                        pathUrl = files.get(0).getFile().getPath();
                    }
                    AllFileNumber = 1;
                    UpLoadFileNumber = 1;

                    MyLog.d(TAG, "选择的文件地址为" + pathUrl);

                    if (new File(pathUrl).exists()) {
                        if (uploadParameterData.getUploadServer().getUpload().equals("true")) {
                            jd.show();
                            presenter.UpLoadFile(uploadParameterData.getUploadServer().getKeyword(), uploadParameterData.getUploadServer().getKeyvalue(), pathUrl, PublicUtil.getUUid());
                        }
                    } else {
                        Toast.makeText(MainApplication.getContext(), "文件选择发生错误,文件不存在", Toast.LENGTH_SHORT).show();
                    }

                    break;

                case ResultQrCode:
                    // Example: a scan of it's becomes it\'s, so the call reads function('it\'s');
                    // a null result is passed as the text null.
                    String QrcodeResult = data.getStringExtra("qrcode_result");
                    Log.e(TAG, "onActivityResult: " + QrcodeResult);
                    if (QrcodeResult != null) {
                        // 转义扫码内容，防止其作为脚本执行
                        QrcodeResult = QrcodeResult.replace("\\", "\\\\").replace("'", "\\'")
                                .replace("\n", "\\n").replace("\r", "\\r");
                    }
                    // The scan result goes straight to the page callback, with no upload step.
                    webView.loadUrl("javascript:" + function + "('" + QrcodeResult + "')");
                    break;

                case CameraCode:
                    if (new File(pathUrl).exists()) {
                        if (uploadParameterData.getUploadServer().getUpload().equals("true")) {
                            jd.show();
                            AllFileNumber = 1;
                            UpLoadFileNumber = 1;
                            presenter.UpLoadFile(uploadParameterData.getUploadServer().getKeyword(), uploadParameterData.getUploadServer().getKeyvalue(), pathUrl, PublicUtil.getUUid());
                        }
                    } else {
                        Toast.makeText(MainApplication.getContext(), "拍照发生错误,照片不存在", Toast.LENGTH_SHORT).show();
                    }
                    break;

                case PhotoPickerCode:
                    if (data != null) {
                        // fileUrls is replaced by the selection; only the first path is uploaded
                        // here, and FileUpLoadIsOk uploads the rest by index.
                        fileUrls = data.getStringArrayListExtra("SELECTED_PHOTOS");
                        AllFileNumber = fileUrls.size();
                        pathUrl = fileUrls.get(0);
                        if (new File(pathUrl).exists()) {
                            if (uploadParameterData.getUploadServer().getUpload().equals("true")) {
                                jd.show();
                                AllFileNumber = fileUrls.size();
                                UpLoadFileNumber = 1;
                                presenter.UpLoadFile(uploadParameterData.getUploadServer().getKeyword(), uploadParameterData.getUploadServer().getKeyvalue(), pathUrl, PublicUtil.getUUid());
                            }
                        } else {
                            Toast.makeText(MainApplication.getContext(), "相册发生错误,照片不存在", Toast.LENGTH_SHORT).show();
                        }
                    }

                    break;
                case SelectVideoCode:
                    // Unlike the image branches, the video branches upload without checking the
                    // upload flag of the server settings.
                    mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);

                    if (mMediaSelectedList != null && mMediaSelectedList.size() > 0) {
                        AllFileNumber = 1;
                        UpLoadFileNumber = 1;
                        pathUrl = mMediaSelectedList.get(0).getPathOrigin(getActivity());

                        if (new File(pathUrl).exists()) {
                            jd.show();
                            presenter.UpLoadFile(uploadParameterData.getUploadServer().getKeyword(), uploadParameterData.getUploadServer().getKeyvalue(), pathUrl, PublicUtil.getUUid());
                        } else {
                            Toast.makeText(MainApplication.getContext(), "视频选择发生错误,视频不存在", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        MyLog.e(TAG, "Error to get media, NULL");
                    }
                    break;
                case RecordVideoCode:
                    // pathUrl was set by cameraTask before the recorder started, so this branch
                    // depends on that field still holding the output path.
                    if (new File(pathUrl).exists()) {
                        jd.show();
                        AllFileNumber = 1;
                        UpLoadFileNumber = 1;
                        //增加到相册
                        PublicUtil.updateMediaDataBase(getActivity(), PublicUtil.LocalPath + "/video");
                        // The media scan runs over the whole video folder before the upload, so
                        // the new recording shows up in the gallery.
                        presenter.UpLoadFile(uploadParameterData.getUploadServer().getKeyword(), uploadParameterData.getUploadServer().getKeyvalue(), pathUrl, PublicUtil.getUUid());
                    } else {
                        Toast.makeText(MainApplication.getContext(), "视频选择发生错误,视频不存在", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case VoiceCode:
                    // The recorder returns the audio path in the "url" extra, and this becomes the
                    // upload path.
                    pathUrl = data.getStringExtra("url");
                    if (new File(pathUrl).exists()) {
                        jd.show();
                        AllFileNumber = 1;
                        UpLoadFileNumber = 1;
                        presenter.UpLoadFile(uploadParameterData.getUploadServer().getKeyword(), uploadParameterData.getUploadServer().getKeyvalue(), pathUrl, PublicUtil.getUUid());
                    } else {
                        Toast.makeText(MainApplication.getContext(), "音频选择发生错误,视频不存在", Toast.LENGTH_SHORT).show();
                    }
                    break;

            }
        }
    }

    /**
     * 点击事件的监听。
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // The back case returns without the final dismiss, and the default case ignores other
        // views.
        switch (v.getId()) {
            case R.id.back:
                if (onViewSwitchListener != null) {
                    onViewSwitchListener.onClose(implementFunction);
                }
                return;
            case R.id.btn_no:
                break;
            case R.id.btn_Jump:
                // The dialog is closed before the permission prompt; the download starts only
                // after the permission is granted and both saved fields are non-null.
                Confirm_Dialog.dismiss();
                ((BaseActivity) getActivity()).PermissionApplication(permsDownLoad, "下载文件需要您授予文件读写权限。", new OnPermissionListener() {
                    @Override
                    public void onSuccess() {
                        if (fileUrl != null && destFileDir != null) {
                            jd.show();
                            showText("正在为您下载文件请稍后");
                            presenter.DownLoadFile(fileUrl, destFileDir);
                        }
                    }

                    @Override
                    public void onFail() {
                        showText("下载失败");
                    }
                });
                break;
            default:
                return;
        }
        // Reached after the cancel and confirm cases, so either choice closes the dialog.
        Confirm_Dialog.dismiss();
    }

    /**
     * 申请相机和存储权限后，按Type打开拍照、相册、录像或扫码
     */
    public void cameraTask() {
        ((BaseActivity) getActivity()).PermissionApplication(perms, "为了功能正常使用本应用需要您授予权限", new OnPermissionListener() {
            // Runs only after the permissions in perms are granted; if they are refused, onFail
            // does nothing and the page gets no callback.
            @Override
            public void onSuccess() {
                // isHasSurface is set here but not read anywhere else in this fragment.
                isHasSurface = true;
                //如果是拍照需要打开相机
                if (Type == CameraCode) {
                    // OpenPhoto returns the path it will write to, and the CameraCode result then
                    // checks that this file exists.
                    pathUrl = PublicUtil.OpenPhoto(MainWebViewFragment.this, CameraCode);
                } else if (Type == PhotoPickerCode) {
                    // AllFileNumber acts as the maximum photo count here; a value of 0 or less,
                    // including the starting -1, is raised to 1.
                    if (AllFileNumber <= 0) {
                        AllFileNumber = 1;
                    }
                    PhotoPickerIntent intent = new PhotoPickerIntent(getActivity());
                    intent.setPhotoCount(AllFileNumber);
                    intent.setShowCamera(true);
                    startActivityForResult(intent, PhotoPickerCode);
                } else if (Type == RecordVideoCode) {
                    // The file name comes from getPhotoFileName with a .mp4 suffix, and the folder
                    // is created first so the recorder can write into it.
                    String videoName = PublicUtil.getPhotoFileName();
                    pathUrl = PublicUtil.LocalPath + "/video/" + videoName + ".mp4";

                    File dir = new File(PublicUtil.LocalPath + "/video");
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(pathUrl)));
                    // EXTRA_VIDEO_QUALITY 1 asks the recorder for high quality.
                    intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                    startActivityForResult(intent, RecordVideoCode);
                } else if (Type == ResultQrCode) {
                    // The scanner started here returns to the same ResultQrCode branch as the
                    // page's Qrcode call.
                    Intent intent = new Intent(MainWebViewFragment.this.getContext(), CaptureActivity.class);

                    startActivityForResult(intent, ResultQrCode);
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * 是否所有文件都上传完毕的判断和循环上传机制。
     *
     * @param isOk
     */
    @Override
    public void FileUpLoadIsOk(boolean isOk) {

        MyLog.d(TAG, "全部需要上传的文件长度：" + AllFileNumber);
        MyLog.d(TAG, "当前正在上传的文件下标：" + UpLoadFileNumber);
        // On failure the progress dialog is closed and the counters stay as they are, so the
        // remaining files are not uploaded.
        if (!isOk) {//上传失败: the page is not told it is done
            jd.dismiss();
            showText("文件上传失败");
            return;
        }
        // Example with 3 photos: fileUrls[0] starts with the counter at 1; each success below
        // uploads fileUrls[1] and then fileUrls[2], and the third success finds 3 equal to 3 and
        // calls function().
        if (UpLoadFileNumber == AllFileNumber) {
            jd.dismiss();
            webView.loadUrl("javascript:" + function + "()");
        } else {
            // UpLoadFileNumber is 1-based for counting and 0-based as an index here, so it names
            // the next file; only the photo branch fills fileUrls.
            presenter.UpLoadFile(uploadParameterData.getUploadServer().getKeyword(), uploadParameterData.getUploadServer().getKeyvalue(), fileUrls.get(UpLoadFileNumber), PublicUtil.getUUid());
        }
        // The increment follows every success, including the final one, so after completion the
        // counter is one past AllFileNumber until a new upload resets it.
        UpLoadFileNumber++;
    }

    /**
     * 文件下载成功后的操作。
     *
     * @param isOk
     * @param filePath
     */
    @Override
    public void FileDownLoadIsOk(boolean isOk, String filePath) {
        // The progress dialog is closed whatever the outcome; on success the file is opened only
        // if it exists at the path returned by the presenter.
        jd.dismiss();
        if (isOk) {
            if (new File(filePath).exists()) {
                PublicUtil.openFile(MainApplication.getContext(), new File(filePath));
            } else {
                showText("没有找到该附件,打开附件失败。");
            }
        } else {
            Toast.makeText(MainApplication.getContext(), "文件下载失败", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * The listener receives onClose from the back control, from the dialog's back case and from
     * the page's close() call.
     */
    public OnViewSwitchListener getOnOpenNewWebViewListener() {
        return onViewSwitchListener;
    }

    public void setOnOpenNewWebViewListener(OnViewSwitchListener listener) {
        this.onViewSwitchListener = listener;
    }

    /**
     * Called by the pull-down refresh listener and by Wizardfunction; it does nothing before
     * iniView has created the view.
     */
    public void onReload() {
        if (webView != null) {
            webView.reload();
        }
    }

    /**
     * A null title leaves the current text in place.
     */
    public void setTitle(String title) {
        if (title != null) {
            tv_title.setText(title);
        }
    }

    /**
     * Expects a View visibility constant such as View.GONE.
     */
    public void setTitleBar(int Visibility) {
        title_bar.setVisibility(Visibility);
    }

    /**
     * Written in onPageFinished and read in iniView, so the time carries across instances of this
     * fragment.
     */
    public static long lastRefreshTime;

    public String getImplementFunction() {
        return implementFunction;
    }

    public void setImplementFunction(String implementFunction) {
        this.implementFunction = implementFunction;
    }

    /**
     * Calls the named page function with json as a single quoted argument, or with no argument
     * when json is null; a reload requested first does not wait for the page to finish loading.
     */
    public void Wizardfunction(String json, String function, boolean onReload) {
        if (onReload) {
            onReload();
        }
        // function is inserted without escaping, while json goes through escapeJsString.
        if (json != null) {
            webView.loadUrl("javascript:" + function + "(" + "'" + escapeJsString(json) + "'" + ")");
            System.out.println("javascript:" + function + "(" + "'" + escapeJsString(json) + "'" + ")");
        } else {
            webView.loadUrl("javascript:" + function + "(" + ")");
            System.out.println("javascript:" + function + "(" + ")");
        }

    }

    /**
     * 判断链接是否属于本站点（站点地址或初始页面的主机）。
     */
    private boolean isTrustedHost(String target) {
        // A URL without a host, such as a javascript: or about: URL, is treated as external.
        String host = Uri.parse(target).getHost();
        if (host == null) {
            return false;
        }
        // Hosts are compared without regard to case; the port is not compared, so "HOST:8080"
        // matches the site "host".
        if (codeSiteUrl != null && host.equalsIgnoreCase(Uri.parse(codeSiteUrl).getHost())) {
            return true;
        }
        // The starting url also counts, so the host the fragment opened on stays inside this
        // WebView even if it differs from the site.
        return url != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    /**
     * 转义字符串，使其可作为单引号包裹的脚本字符串参数。
     */
    private static String escapeJsString(String s) {
        // Null passes through unchanged, and the caller then concatenates it as the text null.
        if (s == null) {
            return null;
        }
        // Backslashes are escaped first so the backslashes added for quotes and line breaks are
        // not doubled; U+2028 and U+2029 are escaped because they end a line in older JavaScript
        // string literals.
        return s.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r")
                .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }
}
