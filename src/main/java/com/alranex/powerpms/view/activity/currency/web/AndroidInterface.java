/*
 * Bridges a web page's JavaScript calls to native Android features. AppCall takes a method name, a
 * JSON parameter and a callback function name, and dispatches the work onto the main thread. Media
 * requests record a type and the upload settings, then launch a picker, camera, recorder or
 * scanner through the fragment. onActivityResult expects the fragment's results to be passed in;
 * it uploads the chosen file through the presenter, and FileUpLoadIsOk chains the remaining
 * uploads before calling the stored function in the page. Attachment links are looked up in local
 * folders and, when missing, downloaded after the user confirms a dialog, and FileDownLoadIsOk
 * then opens the file. Fields such as function, type, pathUrl and uploadParameterData carry state
 * from one request to its later result, so each new request overwrites what the previous one left.
 */
package com.alranex.powerpms.view.activity.currency.web;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.ess.filepicker.FilePicker;
import com.ess.filepicker.model.EssFile;
import com.google.gson.Gson;
import com.google.zxing.activity.CaptureActivity;
import com.just.agentweb.AgentWeb;
import com.alranex.powerpms.DataAnalysis.web.AnalysisReload;
import com.alranex.powerpms.DataAnalysis.web.AnalysisUpload;
import com.alranex.powerpms.DataAnalysis.web.PlayVideosBean;
import com.alranex.powerpms.R;
import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.application.MainApplication;
import com.alranex.powerpms.entity.OpenViewBean;
import com.alranex.powerpms.entity.SiteUrlbean;
import com.alranex.powerpms.entity.WebBean;
import com.alranex.powerpms.presenter.MessagePresenter;
import com.alranex.powerpms.presenter.WebView_Presenter;
import com.alranex.powerpms.printer.PrintBean;
import com.alranex.powerpms.printer.PrinterActivity;
import com.alranex.powerpms.utils.MD5Builder;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.utils.PublicUtil;
import com.alranex.powerpms.utils.StringUtils;
import com.alranex.powerpms.view.IWebViewView;
import com.alranex.powerpms.view.activity.base.BaseActivity;
import com.alranex.powerpms.view.activity.base.OnPermissionListener;
import com.alranex.powerpms.view.activity.currency.Recording;
import com.alranex.powerpms.view.activity.currency.web.fragment.JsAgentWebFragment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.utils.PhotoPickerIntent;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/**
 * Implements View.OnClickListener for the buttons of the download confirm dialog, and IWebViewView
 * so WebView_Presenter can report upload and download outcomes back through FileUpLoadIsOk and
 * FileDownLoadIsOk.
 */
public class AndroidInterface implements View.OnClickListener, IWebViewView {

    /**
     * Used to call back into the page through getJsAccessEntrace().quickCallJs, with or without an
     * argument.
     */
    private AgentWeb agentWeb;

    private final String TAG = "AndroidInterface--->";

    private Context context;
    private BaseActivity activity;
    JsAgentWebFragment fragment;

    private String sessionid, codeSiteUrl;  //登录ID,网站地址

    /**
     * Name of the page's callback function, taken from the most recent AppCall. Later results,
     * such as uploads, QR scans and location, call whatever name is stored at that moment, so a
     * newer call replaces the target of an older one that has not finished.
     */
    private String function;
    /**
     * The method names the page may pass to AppCall. They are matched exactly in its switch; an
     * unmatched name does nothing.
     */
    private final static String OPEN_NEW_WEB = "appOpenNewWebView";
    private final static String PLAY_VIDEOS = "appPlayVideos";
    private final static String OPEN_DRAWING = "appOpenDrawing";
    private final static String OPEN_OTHER = "openOtherPage";
    private final static String OPEN_FILE = "appTakeSelectFile";
    private final static String OPEN_IMAGES = "appOpenImagesLibrary";
    private final static String OPEN_VIDEOS = "appOpenVideosLibrary";
    private final static String OPEN_CAMERA = "appTakePhotos";
    private final static String OPEN_CAMERA_VIDEOS = "appRecordVideos";
    private final static String OPEN_RECORD = "appRecordAudio";
    private final static String PRINT_LABEL = "appPrintLabel";
    private final static String OPEN_CORD = "openQRCode";
    private final static String OPEN_CORD_BASE64 = "openQRCodeString";
    private final static String GET_LOCATION = "getCurrentLocation";
    private final static String CLOSE_WEB = "appCloseNewWebView";

    private WebView_Presenter presenter;
    private MessagePresenter messagePresenter;

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     * CameraCode, PhotoPickerCode, RecordVideoCode and the two QR codes are also stored in type to
     * tell cameraTask which action to launch.
     */
    private static final int CameraCode = 22309;
    private static final int PhotoPickerCode = 5234;
    private static final int SelectVideoCode = 5235;
    private static final int RecordVideoCode = 5237;
    private static final int ResultQrCode = 200;
    private static final int ResultQrCodeString = 201;
    private static final int VoiceCode = 5238;

    /**
     * Path of the file being handled: set before launching the camera or video capture, or read
     * from a picker's result, and then checked for existence before uploading.
     */
    private String pathUrl;

    /**
     * Selects the branch cameraTask runs once permission is granted. It must be set before
     * cameraTask is called.
     */
    private int type;

    /**
     * Upload settings parsed from the page's parameter at request time. The result handlers and
     * FileUpLoadIsOk read its upload flag, keyword and keyvalue later.
     */
    private AnalysisUpload uploadParameterData;

    private Dialog mConfirmDialog;
    private TextView tvDialogCancel, tvDialogOk;

    /**
     * Hold a pending download between downLoadFile and the user's confirmation in onClick;
     * destFileDir holds the full target file path, not a folder.
     */
    private String destFileDir, fileUrl;

    public static final int WEB_REQUEST_CODE = 1606;

    /**
     * Result code a closing web page sets on its activity; onActivityResult checks it regardless
     * of the request code.
     */
    public static final int WEB_RESULT_CODE = 1607;

    private final static int REQUEST_CODE_CHOOSE = 35;

    /**
     * Bound to the main looper so that AppCall, which arrives off the UI thread, can run view and
     * activity work there.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Upload progress for a batch: allFileNumber is the total and upLoadFileNumber the 1-based
     * number of the upload in flight. Every result handler sets both before the first upload, and
     * FileUpLoadIsOk compares them.
     */
    private int upLoadFileNumber = -1;
    private int allFileNumber = -1;
    /**
     * Paths chosen in the photo picker; FileUpLoadIsOk reads the second and later entries from
     * here when it continues a batch.
     */
    private List<String> fileUrls = new ArrayList<>();

    /**
     * Asked for before any action in cameraTask, including QR scanning and picking from the
     * gallery.
     */
    private String[] perms = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Write access only; asked for before opening the file picker, downloading an attachment or
     * saving an image.
     */
    private String[] permsDownLoad = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private String[] permsLocation = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * Captures the session cookie and the site URL from AppCurrentUser once, so a later change of
     * site is not seen by an existing instance.
     */
    public AndroidInterface(AgentWeb agent, BaseActivity BaseActivity, JsAgentWebFragment fragment) {
        this.agentWeb = agent;
        this.activity = BaseActivity;
        this.context = BaseActivity;
        this.fragment = fragment;
        this.sessionid = AppCurrentUser.getInstance().getUserCookie();
        SiteUrlbean siteUrlbean = AppCurrentUser.getInstance().getSiteInfo();
        if (siteUrlbean != null) {
            this.codeSiteUrl = siteUrlbean.getSiteUrl();
        }

        if (StringUtils.notEmpty(codeSiteUrl) && codeSiteUrl.endsWith("/")) {
            codeSiteUrl = codeSiteUrl.substring(0, codeSiteUrl.length() - 1);
        }
        presenter = new WebView_Presenter(this);
        messagePresenter = new MessagePresenter();
        // Builds the download confirm dialog up front, so downLoadFile only has to show it.
        iniTextDialog();
    }

    @JavascriptInterface
    public void AppCall(String method, String parameter, final String function) {
        //此方法运行在子线程中 不能操作UI线程
        Log.e("--->", "AppCall: " + method + " -- " + parameter + " -- " + function);

        // Stored before posting, so the callback name is already in place when the posted work, or
        // a result it triggers later, reads it.
        this.function = function;
        // Every branch runs on the main thread. Parse errors inside a branch are caught there and
        // turned into a toast, so the page gets no callback.
        handler.post(() -> {
            switch (method) {
                case OPEN_NEW_WEB:
                    openNewAct(parameter);
                    break;
                case PLAY_VIDEOS:
                    playVideos(parameter);
                    break;
                case OPEN_DRAWING:
                    openDrawing(parameter);
                    break;
                case OPEN_OTHER:
                    // Native pages are refused with a message.
                    showText("PowerPMS不支持打开原生页面");
                    break;
                case OPEN_FILE:
                    try {
                        uploadParameterData = JSON.parseObject(parameter, AnalysisUpload.class);
                        openSelectFile();
                    } catch (Exception e) {
                        showText("打开文件选择器发生数据解析错误");
                    }
                    break;
                case OPEN_IMAGES:// 打开本地相册
                    try {
                        uploadParameterData = JSON.parseObject(parameter, AnalysisUpload.class);
                        // The page's requested photo count; cameraTask raises it to at least 1
                        // before opening the picker.
                        allFileNumber = uploadParameterData.getNumber();
                        type = PhotoPickerCode;
                        cameraTask();
                    } catch (Exception e) {
                        showText("打开相册发生数据解析错误");
                    }
                    break;
                case OPEN_VIDEOS:
                    try {
                        uploadParameterData = JSON.parseObject(parameter, AnalysisUpload.class);
                        // Opens the video library directly, without going through cameraTask, so
                        // no camera or storage permission is asked for first; the result comes
                        // back under SelectVideoCode.
                        type = SelectVideoCode;
                        MediaOptions options = new MediaOptions.Builder()
                                .selectVideo()
                                .canSelectMultiVideo(false)
                                .build();
                        MediaPickerActivity.open(fragment, SelectVideoCode, options);
                    } catch (Exception e) {
                        showText("打开视频库发生数据解析错误");
                    }
                    break;
                case OPEN_RECORD:
                    try {
                        uploadParameterData = JSON.parseObject(parameter, AnalysisUpload.class);
                        Intent it = new Intent(activity, Recording.class);
                        // Started from the fragment so that the result is delivered there and
                        // forwarded to onActivityResult under VoiceCode.
                        fragment.startActivityForResult(it, VoiceCode);
                    } catch (Exception e) {
                        showText("打开音频选择时发生数据解析错误");
                    }
                    break;
                case OPEN_CAMERA://打开相机
                    try {
                        uploadParameterData = JSON.parseObject(parameter, AnalysisUpload.class);
                        type = CameraCode;
                        cameraTask();
                    } catch (Exception e) {
                        showText("打开相机发生数据解析错误");
                    }
                    break;
                case OPEN_CAMERA_VIDEOS://打开相机录影
                    try {
                        uploadParameterData = JSON.parseObject(parameter, AnalysisUpload.class);
                        type = RecordVideoCode;
                        cameraTask();
                    } catch (Exception e) {
                        showText("录像发生数据解析错误");
                    }
                    break;
                case OPEN_CORD://打开二维码
                case OPEN_CORD_BASE64://打开二维码
                    try {
                        // The type also becomes the request code, so onActivityResult knows
                        // whether to return the scan as plain text or Base64.
                        type = method.equals(OPEN_CORD) ? ResultQrCode : ResultQrCodeString;
                        cameraTask();
                    } catch (Exception e) {
                        showText("二维码扫描调用失败");
                    }
                    break;
                case GET_LOCATION:
                    getLocation();
                    break;
                case PRINT_LABEL:
                    try {
                        PrintBean mPrintBean = JSON.parseObject(parameter, PrintBean.class);
                        // Printing is handed to PrinterActivity; no callback to the page is made
                        // from here.
                        activity.startActivity(new Intent(context, PrinterActivity.class).putExtra("printBean", mPrintBean));
                    } catch (Exception e) {
                        e.printStackTrace();
                        showText("数据解析失败");
                    }
                    break;
                case CLOSE_WEB:
                    try {
                        AnalysisReload reload = JSON.parseObject(parameter, AnalysisReload.class);
                        Intent intent = new Intent();
                        // Asks the opener to refresh if the page passed reload "true" or if this
                        // web page was opened with selfReload set.
                        intent.putExtra("refresh", "true".equals(reload.getReload()) || fragment.webBean.getSelfReload());
                        fragment.webBean.setSelfReload(false);   // WebActivity.finish keeps this result
                        // The closing call's function and parameter travel to the opener, whose
                        // onActivityResult calls that function in its own page.
                        intent.putExtra("function", function);
                        intent.putExtra("parameter", parameter);
                        activity.setResult(WEB_RESULT_CODE, intent);
                        activity.finish();
                    } catch (Exception e) {
                        showText("appCloseNewWebView调用失败");
                    }
                    break;
            }
        });
    }

    @SuppressLint("MissingPermission")
    private void getLocation() {
        Log.e(TAG, "getLocation: ");
        activity.PermissionApplication(permsLocation, "获取位置信息需要您打开相应的权限。", new OnPermissionListener() {
            @Override
            public void onSuccess() {
                LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
                // Without a location service, nothing is reported to the page.
                if (locationManager == null) return;

                //子线程获取位置信息
                new Thread() {
                    @Override
                    public void run() {
                        @SuppressLint("MissingPermission")
                        Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        if (location != null) {
                            agentWeb.getJsAccessEntrace().quickCallJs(function, location.getLongitude() + "," + location.getLatitude());
                        }
                    }
                }.start();

            }

            @Override
            public void onFail() {
                showText("获取位置信息失败");
            }
        });

    }

    /**
     * Routes a downloadfile action with both action and fileext set to the local cache and
     * download path; any other parameter opens a new web page.
     */
    private void openNewAct(String parameter) {

        OpenViewBean bean = JSON.parseObject(parameter, OpenViewBean.class);
        if (bean.getAction() != null && bean.getFileext() != null && "downloadfile".equals(bean.getAction())) {
            String fieext = bean.getFileext();
            //1、创建一个DownLoadFile文件夹
            File fileDir = new File(PublicUtil.LocalPath + "/DownLoadFile");
            // The folder is created on first use; mkdir does not create missing parents.
            if (!fileDir.exists() && !fileDir.isDirectory()) {
                fileDir.mkdir();
            }
            //2、根据fileName获取文件夹中对应的文件
            String fileUlr = codeSiteUrl + bean.getUrl();
            File[] files = fileDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    // Compares names with the last extension removed, e.g. "<md5>.pdf" becomes
                    // "<md5>", so a cached copy matches whatever extension it was saved with.
                    if (file.isFile() && file.getName().replaceAll("[.][^.]+$", "").equals(MD5Builder.build(fileUlr))) {
                        PublicUtil.openFile(context, file);
                        return;
                    }
                }
                // No cached copy was found: download to "<md5>" plus fileext, with fileext
                // appended as is and no separator added. An unreadable folder (null listing) takes
                // the same path.
                downLoadFileInDir(fileUlr, fileDir, PublicUtil.LocalPath + "/DownLoadFile/" + MD5Builder.build(fileUlr) + fieext);
            } else {
                downLoadFileInDir(fileUlr, fileDir, PublicUtil.LocalPath + "/DownLoadFile/" + MD5Builder.build(fileUlr) + fieext);
            }

            //3、不存在则从服务器下载
            Log.e(TAG, "下载地址" + fileUlr);
            Log.e(TAG, "本地地址" + PublicUtil.LocalPath + "/DownLoadFile/" + MD5Builder.build(fileUlr) + fieext);
        } else {
            // Not a download request, so the parameter is treated as a WebBean page description.
            openNewWeb(parameter);
        }

    }

    //打开网页
    private void openNewWeb(String parameter) {
        try {
            WebBean bean = new Gson().fromJson(parameter, WebBean.class);   // fastjson takes a Kotlin bean's Parcel constructor
            String url = codeSiteUrl + bean.getUrl();
            if (url.length() > 4 && !"http".equals(url.substring(0, 4))) {    //防止格式异常。
                url = "http://" + url;
            }
            // Opened for a result so that the child page's appCloseNewWebView comes back here
            // through onActivityResult with WEB_RESULT_CODE.
            WebActivity.with(activity)
                    .setUrl(url)
                    .setTitle(bean.getTitle() == null ? "" : bean.getTitle())
                    .setRefresh("true".equals(bean.getPullDown()))
                    .setSelfReload(bean.needSelfReload())
                    .setShowBack(true)
                    .setForResult(true)
                    .go();
        } catch (Exception e) {
            showText("数据解析异常");
        }
    }

    //播放视频
    private void playVideos(String parameter) {
        // Looks for the video in the local video folder by file name, opens it if found, and
        // otherwise asks to download it by file id from the site.
        PlayVideosBean bean = JSON.parseObject(parameter, PlayVideosBean.class);
        //1、创建一个video文件夹
        File fileDir = new File(PublicUtil.LocalPath + "/video");
        if (!fileDir.exists() && !fileDir.isDirectory()) {
            fileDir.mkdir();
        }
        //2、根据fileName获取文件夹中对应的文件
        String fileUrl = codeSiteUrl;
        // With no site URL, or one of four characters or fewer, nothing is opened or downloaded;
        // only the logs below run.
        if (fileUrl != null && fileUrl.length() > 4) {
            if (!fileUrl.substring(0, 4).equals("http")) {
                fileUrl = "http://" + fileUrl;
            }
            fileUrl = fileUrl + "/File/Download/default/" + bean.getFileid();
            File[] files = fileDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isFile()) {
                        String fileName = file.getName().replaceAll("[.][^.]+$", "");
                        MyLog.e(TAG, "fileName====" + fileName);
                        MyLog.e(TAG, "getFilename====" + bean.getFilename());
                        // Matches the full name including extension; the stripped fileName above
                        // is only logged.
                        if (file.getName().equals(bean.getFilename())) {
                            PublicUtil.openFile(activity, file);
                            return;
                        }
                    }
                }
                // The target path is checked by downLoadFileInDir, so a filename that resolves
                // outside the video folder is refused.
                downLoadFileInDir(fileUrl, fileDir, PublicUtil.LocalPath + "/video/" + bean.getFilename());
            } else {
                downLoadFileInDir(fileUrl, fileDir, PublicUtil.LocalPath + "/video/" + bean.getFilename());
            }
        }
        //3、不存在则从服务器下载
        Log.e(TAG, "下载地址" + fileUrl);
        Log.e(TAG, "本地地址" + PublicUtil.LocalPath + "/video" + bean.getFilename());
    }

    //打开图纸
    private void openDrawing(String parameter) {
        // Works like playVideos, with the drawing folder in place of the video folder.
        PlayVideosBean bean = JSON.parseObject(parameter, PlayVideosBean.class);
        //1、创建一个drawing文件夹
        File fileDir = new File(PublicUtil.LocalPath + "/drawing");
        if (!fileDir.exists() && !fileDir.isDirectory()) {
            fileDir.mkdir();
        }
        //2、根据fileName获取文件夹中对应的文件
        String fileUrl = codeSiteUrl;
        if (fileUrl != null && fileUrl.length() > 4) {
            if (!fileUrl.substring(0, 4).equals("http")) {
                fileUrl = "http://" + fileUrl;
            }
            fileUrl = fileUrl + "/File/Download/default/" + bean.getFileid();
            File[] files = fileDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isFile()) {
                        String fileName = file.getName().replaceAll("[.][^.]+$", "");
                        MyLog.e(TAG, "fileName====" + fileName);
                        MyLog.e(TAG, "getFilename====" + bean.getFilename());
                        if (file.getName().equals(bean.getFilename())) {
                            PublicUtil.openFile(activity, file);
                            return;
                        }
                    }
                }
                downLoadFileInDir(fileUrl, fileDir, PublicUtil.LocalPath + "/drawing/" + bean.getFilename());
            } else {
                downLoadFileInDir(fileUrl, fileDir, PublicUtil.LocalPath + "/drawing/" + bean.getFilename());
            }
        }
        //3、不存在则从服务器下载
        Log.e(TAG, "下载地址" + fileUrl);
        Log.e(TAG, "本地地址" + PublicUtil.LocalPath + "/drawing" + bean.getFilename());
    }

    /**
     * Opens a single-file picker limited to the listed extensions; its result arrives as
     * REQUEST_CODE_CHOOSE. Refusing permission does nothing.
     */
    private void openSelectFile() {
        activity.PermissionApplication(permsDownLoad, "打开文件选择器需要您授予文件读写权限。", new OnPermissionListener() {
            @Override
            public void onSuccess() {
                FilePicker.from(fragment)
                        .chooseForBrowser()
                        .setMaxCount(1)
                        .setFileTypes("png", "pdf", "xlsx", "doc", "apk", "mp3", "gif", "txt", "mp4", "zip", "dwg", "dxf")
                        .requestCode(REQUEST_CODE_CHOOSE)
                        .start();
            }

            @Override
            public void onFail() {
            }
        });

    }

    /**
     * Asks for camera and storage permission, then launches the action chosen by type. On refusal
     * nothing happens and the page is not called.
     */
    private void cameraTask() {
        activity.PermissionApplication(perms, "为了功能正常使用本应用需要您授予权限",
                new OnPermissionListener() {
                    @Override
                    public void onSuccess() {
                        if (type == CameraCode) {   //拍照
                            // OpenPhoto returns the path the photo will be written to; the
                            // CameraCode result handler checks that the file exists at that path.
                            pathUrl = PublicUtil.OpenPhoto(fragment, CameraCode);
                        } else if (type == PhotoPickerCode) {//打开相册
                            // A missing or zero count from the page (e.g. number 0) becomes 1, so
                            // the picker allows at least one photo.
                            if (allFileNumber < 1) allFileNumber = 1;
                            PhotoPickerIntent intent = new PhotoPickerIntent(activity);
                            intent.setPhotoCount(allFileNumber);
                            intent.setShowCamera(true);
                            fragment.startActivityForResult(intent, PhotoPickerCode);
                        } else if (type == RecordVideoCode) {//打开摄像机
                            // The output file is fixed before capture and named by
                            // getPhotoFileName, so the result handler can find it in pathUrl
                            // without reading the returned intent.
                            pathUrl = PublicUtil.LocalPath + "/video/" + PublicUtil.getPhotoFileName() + ".mp4";
                            File dir = new File(PublicUtil.LocalPath + "/video");
                            if (!dir.exists()) {
                                dir.mkdirs();
                            }
                            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                            // The camera app writes the recording to this file URI instead of
                            // returning it in the intent.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(pathUrl)));
                            //设置视频录制的画质
                            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                            fragment.startActivityForResult(intent, RecordVideoCode);
                        } else if (type == ResultQrCode || type == ResultQrCodeString) {//二维码
                            Intent intent = new Intent(context, CaptureActivity.class);
                            fragment.startActivityForResult(intent, type);
                        }
                    }

                    @Override
                    public void onFail() {

                    }
                });

    }

    /**
     * Handles the results of everything AppCall launched, plus the closing of a child web page.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e(TAG, "onActivityResult: " + requestCode + " -- " + resultCode);
        // Checked before RESULT_OK and independent of the request code, because a child page
        // returns WEB_RESULT_CODE as its result code.
        if (resultCode == WEB_RESULT_CODE) {//网页关闭
            boolean refresh = data.getBooleanExtra("refresh", false);
            Log.e(TAG, "onActivityResult: " + refresh);
            if (refresh) fragment.refresh();
            String function = data.getStringExtra("function");
            String parameter = data.getStringExtra("parameter");
            // Calls the child's function with its parameter when both are present, without an
            // argument when only the function is present, and skips the call when there is no
            // function.
            if (StringUtils.notEmpty(function)) {
                if (StringUtils.notEmpty(parameter)) {
                    agentWeb.getJsAccessEntrace().quickCallJs(function, parameter);
                } else {
                    agentWeb.getJsAccessEntrace().quickCallJs(function);
                }
            }
        } else if (resultCode == -1) {
            switch (requestCode) {
                case REQUEST_CODE_CHOOSE:
                    // With an empty selection, pathUrl keeps whatever the previous request left in
                    // it.
                    List<EssFile> list = data.getParcelableArrayListExtra("extra_result_selection");
                    if (list.size() > 0) {
                        pathUrl = list.get(0).getFile().getPath();
                    }
                    // A batch of one, so the first successful upload completes it in
                    // FileUpLoadIsOk.
                    allFileNumber = 1;
                    upLoadFileNumber = 1;
                    Log.e(TAG, "选择的文件地址为" + pathUrl);
                    if (new File(pathUrl).exists()) {
                        // Uploading happens only when the page's upload flag is the string "true";
                        // otherwise the file is chosen but the page is never called.
                        if ("true".equals(uploadParameterData.getUploadServer().getUpload())) {
                            activity.showPrompt("正在保存…");
                            presenter.UpLoadFile(uploadParameterData.getUploadServer().getKeyword(),
                                    uploadParameterData.getUploadServer().getKeyvalue(), pathUrl, PublicUtil.getUUid());
                        }
                    } else {
                        showText("文件选择发生错误,文件不存在");
                    }
                    break;
                case PhotoPickerCode://本地图片
                    if (data != null) {
                        // All selected paths are kept for FileUpLoadIsOk. Only the first is
                        // checked for existence before the chain starts.
                        fileUrls = data.getStringArrayListExtra("SELECTED_PHOTOS");
                        Log.e(TAG, "onActivityResult: " + fileUrls.size());
                        allFileNumber = fileUrls.size();
                        pathUrl = fileUrls.get(0);
                        if (new File(pathUrl).exists()) {
                            if ("true".equals(uploadParameterData.getUploadServer().getUpload())) {
                                activity.showPrompt("正在保存…");
                                allFileNumber = fileUrls.size();
                                upLoadFileNumber = 1;
                                presenter.UpLoadFile(uploadParameterData.getUploadServer().getKeyword(),
                                        uploadParameterData.getUploadServer().getKeyvalue(), pathUrl, PublicUtil.getUUid());
                            }
                        } else {
                            showText("相册发生错误,照片不存在");
                        }
                    }
                    break;
                case CameraCode://照片
                    if (new File(pathUrl).exists()) {
                        // Same "true" upload flag check as the file picker branch.
                        if (uploadParameterData.getUploadServer().getUpload().equals("true")) {
                            allFileNumber = 1;
                            upLoadFileNumber = 1;
                            activity.showPrompt("正在保存…");
                            presenter.UpLoadFile(uploadParameterData.getUploadServer().getKeyword(),
                                    uploadParameterData.getUploadServer().getKeyvalue(), pathUrl, PublicUtil.getUUid());
                        }
                    } else {
                        Toast.makeText(MainApplication.getContext(), "拍照发生错误,照片不存在", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case RecordVideoCode://录像
                    // Unlike the photo branches, this branch and the audio and library-video
                    // branches upload without checking the upload flag.
                    if (new File(pathUrl).exists()) {
                        activity.showPrompt("正在保存…");
                        allFileNumber = 1;
                        upLoadFileNumber = 1;
                        // Registers the new recording's folder with the media store before
                        // uploading.
                        PublicUtil.updateMediaDataBase(activity, PublicUtil.LocalPath + "/video");
                        presenter.UpLoadFile(uploadParameterData.getUploadServer().getKeyword(),
                                uploadParameterData.getUploadServer().getKeyvalue(), pathUrl, PublicUtil.getUUid());
                    } else {
                        showText("视频选择发生错误,视频不存在");
                    }
                    break;
                case VoiceCode://录音
                    // The recorder returns its file path in the "url" extra.
                    pathUrl = data.getStringExtra("url");
                    if (new File(pathUrl).exists()) {
                        activity.showPrompt("正在保存…");
                        allFileNumber = 1;
                        upLoadFileNumber = 1;
                        presenter.UpLoadFile(uploadParameterData.getUploadServer().getKeyword(),
                                uploadParameterData.getUploadServer().getKeyvalue(), pathUrl, PublicUtil.getUUid());
                    } else {
                        showText("音频选择发生错误,视频不存在");
                    }
                    break;
                case SelectVideoCode://选择视频结果
                    List<MediaItem> mediaItemSelected = MediaPickerActivity.getMediaItemSelected(data);
                    if (mediaItemSelected != null && mediaItemSelected.size() > 0) {
                        allFileNumber = 1;
                        upLoadFileNumber = 1;
                        // Only the first selected item is used, matching
                        // canSelectMultiVideo(false) in AppCall.
                        pathUrl = mediaItemSelected.get(0).getPathOrigin(activity);
                        if (new File(pathUrl).exists()) {
                            activity.showPrompt("正在保存…");
                            presenter.UpLoadFile(uploadParameterData.getUploadServer().getKeyword(),
                                    uploadParameterData.getUploadServer().getKeyvalue(), pathUrl, PublicUtil.getUUid());
                        } else {
                            showText("视频选择发生错误,视频不存在");
                        }
                    } else {
                        MyLog.e("AndroidInterface--->", "Error to get media, NULL");
                    }
                    break;
                case ResultQrCode://二维码
                    // Passes the scanned text, trimmed of surrounding whitespace, to the stored
                    // function.
                    String result = data.getStringExtra("qrcode_result");
                    Log.e(TAG, "onActivityResult: " + function + " -- " + result.trim());
                    agentWeb.getJsAccessEntrace().quickCallJs(function, result.trim());
                    break;
                case ResultQrCodeString:
                    String result1 = data.getStringExtra("qrcode_result");
                    // Base64.DEFAULT wraps lines and ends with a newline; trim removes only the
                    // trailing newline, so any inner line breaks remain in what the page receives.
                    String encoded = Base64.encodeToString(result1.getBytes(), Base64.DEFAULT);
                    Log.e(TAG, "onActivityResult: " + function + " -- " + result1 + " -- " + encoded.trim());
                    agentWeb.getJsAccessEntrace().quickCallJs(function, encoded.trim());
                    break;
            }
        }
    }

    /**
     * The cancel button falls through to the dismiss at the end; other view ids return without
     * dismissing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_no:
                break;
            case R.id.btn_Jump:
                // Dismissed before the permission prompt so the dialog does not stay over it; the
                // second dismiss below then has nothing left to close.
                mConfirmDialog.dismiss();
                activity.PermissionApplication(permsDownLoad, "下载文件需要您授予文件读写权限。",
                        new OnPermissionListener() {
                            @Override
                            public void onSuccess() {
                                // Both values are set by downLoadFile; the presenter reports back
                                // through FileDownLoadIsOk, which clears the prompt shown here.
                                if (fileUrl != null && destFileDir != null) {
                                    activity.showPrompt("正在下载…");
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
        mConfirmDialog.dismiss();
    }

    /**
     * The dialog is built at most once per instance, while the listeners are reattached on every
     * call.
     */
    private void iniTextDialog() {
        if (mConfirmDialog == null) {
            LayoutInflater layoutInflater = activity.getLayoutInflater();
            View mDialogView = layoutInflater.inflate(R.layout.confirm_dialog, null);
            ((TextView) mDialogView.findViewById(R.id.tv_text)).setText("查阅该附件需要您进行下载操作");
            tvDialogCancel = (TextView) mDialogView.findViewById(R.id.btn_no);
            tvDialogOk = (TextView) mDialogView.findViewById(R.id.btn_Jump);
            mConfirmDialog = new Dialog(activity, R.style.transparentFrameWindowStyle);
            mConfirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mConfirmDialog.setContentView(mDialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            mConfirmDialog.setCanceledOnTouchOutside(false);
        }
        tvDialogCancel.setOnClickListener(this);
        tvDialogOk.setOnClickListener(this);
    }

    /**
     * Downloads only when the canonical target path lies inside dir. The separator on base stops a
     * sibling such as "/video2/x" from matching "/video". A name like "../x" resolves outside the
     * folder and ends in the failure toast, as does an IOException while resolving.
     */
    private void downLoadFileInDir(String url, File dir, String path) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            if (new File(path).getCanonicalPath().startsWith(base)) {
                downLoadFile(url, path);
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        showText("文件下载失败");
    }

    /**
     * Does not download by itself: it stores the request and shows the confirm dialog, and onClick
     * starts the download.
     */
    private void downLoadFile(String url, String path) {
        this.fileUrl = url;
        this.destFileDir = path;
        Log.e(TAG, "AppCall: downLoadFile" + "222");
        mConfirmDialog.show();
    }

    /**
     * Called by the presenter after each upload. Example with three photos: the first OK sees 1 !=
     * 3, uploads fileUrls[1] and moves to 2; the next sees 2 != 3, uploads fileUrls[2] and moves
     * to 3; the last sees 3 == 3 and calls the page.
     */
    @Override
    public void FileUpLoadIsOk(boolean isOk) {
        Log.e(TAG, "FileUpLoadIsOk: 全部需要上传的文件长度：" + allFileNumber + "，当前正在上传的文件下标：" + upLoadFileNumber);
        // A failure stops the batch; the counters are not advanced, and the remaining files are
        // not uploaded.
        if (!isOk) {//上传失败: the page is not told it is done
            activity.dismissPrompt();
            showText("文件上传失败");
            return;
        }
        if (upLoadFileNumber == allFileNumber) {//全部已经上传完
            activity.dismissPrompt();
            Log.e(TAG, "FileUpLoadIsOk: " + function);
            agentWeb.getJsAccessEntrace().quickCallJs(function);
        } else {//继续上传
            // upLoadFileNumber is 1-based, so as an index it picks the next unsent path in
            // fileUrls before being incremented below.
            presenter.UpLoadFile(uploadParameterData.getUploadServer().getKeyword(),
                    uploadParameterData.getUploadServer().getKeyvalue(), fileUrls.get(upLoadFileNumber),
                    PublicUtil.getUUid());
        }
        // Runs after both branches, so a completed batch leaves the counter one past the total
        // until the next request resets it.
        upLoadFileNumber++;
    }

    @Override
    public void FileDownLoadIsOk(boolean isOk, String path) {
        activity.dismissPrompt();
        if (isOk) {
            File file = new File(path);
            if (file.exists()) {
                Log.e(TAG, "FileDownLoadIsOk: " + path);
                PublicUtil.openFile(MainApplication.getContext(), file);
            } else {
                showText("没有找到该附件,打开附件失败。");
            }
        } else {
            showText("文件下载失败");
        }

    }

    /**
     * Skips the toast once the activity is finishing, since messages can arrive from callbacks
     * after the page was closed.
     */
    final void showText(String content) {
        if (activity != null && !activity.isFinishing())
            activity.showText(content);
    }

    /**
     * Builds a new confirm dialog on each call, unlike the reused download dialog.
     */
    public void saveWebImage(String url) {
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        View mDialogView = layoutInflater.inflate(R.layout.success_dialog, null);
        TextView tvCancel = (TextView) mDialogView.findViewById(R.id.btn_no);
        TextView tvOk = (TextView) mDialogView.findViewById(R.id.btn_Jump);
        TextView title = mDialogView.findViewById(R.id.tv_text);
        final Dialog dialog = new Dialog(activity, R.style.transparentFrameWindowStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(mDialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(false);
        title.setText("保存图片到本地？");
        tvOk.setOnClickListener(v -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
                // The dialog is dismissed before the permission request; the listener is given
                // this interface and the image url.
                activity.PermissionApplication(permsDownLoad, "保存图片需要您授予文件读写权限。", new AndroidInterfaceClosure5(this, url));
            }
        });

        tvCancel.setOnClickListener(v -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
