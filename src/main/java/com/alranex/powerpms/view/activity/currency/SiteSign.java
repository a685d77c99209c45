/*
 * First screen, where the user types or scans a site address; if AppCurrentUser already reports a
 * signed-in user it goes straight to MainActivity. Otherwise it shows the agreement dialog until
 * the isGuided flag in the Treaty preferences is set. The address field is prefilled with the most
 * recently stored SiteUrlbean address. Confirming normalises the text and asks
 * InitializationPresenter for the site's cookie name while a progress dialog shows. The presenter
 * callback then starts SignIn with the normalised address in the SiteUrl extra. The callback is
 * registered in setListener, which onCreate runs after iniView creates the presenter.
 */
package com.alranex.powerpms.view.activity.currency;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.activity.CaptureActivity;
import com.jaeger.library.StatusBarUtil;
import com.alranex.powerpms.R;
import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.application.MainApplication;
import com.alranex.powerpms.entity.SiteUrlbean;
import com.alranex.powerpms.presenter.InitializationPresenter;
import com.alranex.powerpms.sql.greendao.SiteUrlbeanDao;
import com.alranex.powerpms.tool.Speed_of_progress;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.utils.PublicUtil;
import com.alranex.powerpms.view.activity.base.BaseActivity;
import com.alranex.powerpms.view.activity.base.OnPermissionListener;
import com.alranex.powerpms.view.activity.currency.web.WebActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import okhttp3.HttpUrl;

/**
 * 初始化界面
 */

public class SiteSign extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "SiteSign";
    private EditText edit_url;
    private TextView btnOk,btnOpenQr;
    private RelativeLayout title_bar;
    //用于保存链接地址的数据集合
    private List<SiteUrlbean> siteUrlbeanArrayList = new ArrayList<>();
    /**
     * Progress dialog shown while the presenter request runs and dismissed in SaveCookieName.
     */
    private Speed_of_progress jd;
    private InitializationPresenter initializationPresenter;
    /**
     * Normalised address with a trailing slash, set in Begin and read by the presenter callback to
     * pass on to SignIn.
     */
    private String stBaseUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.site_sign);  //设置布局
        iniView();  //初始化界面
        setListener();//设置监听事件
        //判断用户是否已经登录
        if(AppCurrentUser.getInstance().isSign()){
            Intent intent = new Intent(this,MainActivity.class);
            startActivity(intent);
            finish();
        }else{
            SharedPreferences preferences = getSharedPreferences("Treaty", MODE_PRIVATE);
            boolean isGuided = preferences.getBoolean("isGuided", false);
            // The dialog keeps appearing on each launch until its OK button stores isGuided as
            // true.
            if (!isGuided){
                showTreatyDialog();
            }
        }
    }

    //展示协议dialog并注册协议内容点击事件
    private void showTreatyDialog() {
        // The window's setContentView runs after show because AlertDialog sets up its own content
        // when first shown, which would replace a view set earlier.
        Dialog dialog = new AlertDialog.Builder(SiteSign.this).create();
        View view = LayoutInflater.from(SiteSign.this).inflate(R.layout.dialog_treaty, null);
        view.findViewById(R.id.tv_ok).setOnClickListener((v)->{
            dialog.dismiss();
            SharedPreferences sharedPreferences = getSharedPreferences("Treaty", MODE_PRIVATE);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            // apply writes the flag in the background; onCreate reads it back on later launches.
            edit.putBoolean("isGuided", true);
            edit.apply();
        });
        WebView webView=(WebView) view.findViewById(R.id.webView);
        webView.loadUrl("file:///android_asset/treaty.html");
        webView.getSettings().setJavaScriptEnabled(true);
        // Both overrides send every link to setUrlLoading and return true, so the WebView never
        // navigates by itself. The WebResourceRequest version is used on API 24 and later, and the
        // String version on older devices.
        webView.setWebViewClient(new WebViewClient() {
            //拦截链接跳转，交由本页处理
            @Override
            @RequiresApi(api = Build.VERSION_CODES.N)
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                setUrlLoading(view,request.getUrl().toString());
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                setUrlLoading(view,url);
                return true;
            }
        });
        dialog.show();
        dialog.setCancelable(false);
        dialog.getWindow().setContentView(view);

    }

    //设置url的加载
    private void setUrlLoading(WebView webView,String url){
        if(url.startsWith("treaty://")){
            if(url.contains("privacy")){
                WebActivity.with(this).setTitle("隐私政策").setUrl("http://dev.vendor.example:7105/PrivacyInfo.html").setRefresh(true).go();
            }else if(url.contains("service")){
                WebActivity.with(this).setTitle("服务协议").setUrl("http://dev.vendor.example:7105/ServiceInfo.html").setRefresh(true).go();
            }
        }else{
            webView.loadUrl(url);
        }
    }

    //设置监听事件
    private void setListener() {
        btnOk.setOnClickListener(this);
        btnOpenQr.setOnClickListener(this);

        //软键盘确认按钮相应事件
        edit_url.setOnEditorActionListener((v, actionId, event)->{
            // Go hides the keyboard and then runs the same path as tapping OK.
            if (actionId == EditorInfo.IME_ACTION_GO){
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                }
                onClick(btnOk);
                return true;
            }
            return false;
        });

        //设置接口对象的返回事件
        initializationPresenter.setViewListener(new InitializationPresenter.IInitializationPresenterView() {
            @Override
            public void SaveCookieName(boolean code) {
                jd.dismiss();
                if (!code){
                    showText(getString(R.string.not_site_please_check));
                }
                Intent intent = new Intent (SiteSign.this,SignIn.class);
                Bundle b1 = new Bundle();
                b1.putString("SiteUrl",stBaseUrl);
                intent.putExtras(b1);
                startActivity(intent);
                // overridePendingTransition has to follow startActivity to apply to that
                // transition.
                overridePendingTransition (R.anim.base_slide_right_in,+ R.anim.base_slide_remain);
                finish();
            }
        });
    }

    @SuppressLint("NewApi")
    private void iniView() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            //5.0及以上修改状态栏
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }else{
            //4.4状态栏变色
            StatusBarUtil.setColorNoTranslucent(this, ContextCompat.getColor(this, R.color.text_on));
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The presenter must exist before setListener registers its view listener, which is why
        // onCreate calls iniView first.
        initializationPresenter = new InitializationPresenter(null);
        //设置进度条控件
        jd = new Speed_of_progress(SiteSign.this);
        title_bar = (RelativeLayout) findViewById(R.id.title_bar);
        title_bar.setVisibility(View.GONE);//隐藏标题栏
        btnOk = (TextView) findViewById(R.id.btnOk);
        btnOpenQr = (TextView) findViewById(R.id.btnOpenQr);
        edit_url = (EditText) findViewById(R.id.edit_url);
        //查找数据表中最后一个保存的地址
        siteUrlbeanArrayList= dbHelper.queryDescAll(daoInstant.getSiteUrlbeanDao(), SiteUrlbeanDao.Properties.Id);
        if(siteUrlbeanArrayList!=null&&siteUrlbeanArrayList.size()>0){
            edit_url.setText(""+siteUrlbeanArrayList.get(0).getSiteUrl());
        }

    }

    //本类点击事件处理
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnOk:
                Begin();
                break;
            case R.id.btnOpenQr:
                openQrCode();
                break;
        }
    }





    //调用服务器接口
    private void getCookieName(String url) {
        // The request starts and the progress dialog is shown right after; SaveCookieName
        // dismisses it.
        initializationPresenter.getCookieName(url);
        jd.show();
    }

    //确定输入的地址没有错
    private void Begin() {

        if (edit_url != null && edit_url.getText().toString().length() > 0) {
            String url = edit_url.getText().toString();
            if(url.length()>4&&!url.substring(0,4).equals("http")){
                url ="http://"+url;
            }
            Matcher m = PublicUtil.pattern.matcher(url);
            // Both the app's URL pattern and OkHttp's HttpUrl.parse must accept the address; if
            // either rejects it, the incorrect-URL toast is shown.
            if(!m.matches() || HttpUrl.parse(url) == null){
                Toast.makeText(MainApplication.getContext(),getString(R.string.incorrect_url),Toast.LENGTH_SHORT).show();
            }else {
                stBaseUrl = url;
                try {
                    // Appends a trailing slash when it is missing, as Retrofit's baseUrl requires
                    // one; the empty catch only surrounds the substring call.
                    if(stBaseUrl.length()>0&&!"/".equals(stBaseUrl.substring(stBaseUrl.length()-1))){
                        stBaseUrl +="/";
                    }
                }catch (Exception e){

                }
                getCookieName(stBaseUrl);
            }
        }else {
            Toast.makeText(MainApplication.getContext(),getString(R.string.site_null),Toast.LENGTH_SHORT).show();
        }
    }

    //扫码事件请求码
    private static final int ScanCode = 1010;
    private void openQrCode() {
        // CaptureActivity is started for a result only after PermissionApplication reports
        // success.
        PermissionApplication(PicturePerms, getString(R.string.need_camera_permission), new OnPermissionListener() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent(SiteSign.this, CaptureActivity.class);
                startActivityForResult(intent,ScanCode);
            }
            @Override
            public void onFail() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are handled, so a cancelled scan changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ScanCode:
                    if (data != null) {
                        // Scanned text comes in the qrcode_result extra and replaces the address
                        // field without any check; validation happens in Begin when OK is pressed.
                        String result = data.getStringExtra("qrcode_result");
                        MyLog.d(TAG,"二维码扫描返回："+result);

                        if(result!=null){
                            try{
                                edit_url.setText(result);
                            }catch (Exception e){
                                MyLog.d(TAG,"解析二维码中包含的数据出错："+e);
                                showText(result);
                            }
                        }

                    } else {
                        // A successful result that carries no Intent shows the scan-no-data
                        // message.
                        showText(getString(R.string.scan_no_data));
                    }
                    break;
            }
        }
    }
}
