/*
 * Login screen for one site: it takes the site base URL from the launching intent or, failing
 * that, from the site AppCurrentUser holds. It prefills the stored username and password for that
 * site and fetches the site's subtitle and logo for the header. Pressing login, or the keyboard Go
 * action on the password field, encodes the credentials and a language code with
 * MainApplication.toRc4encode and sends them through a Retrofit ApiService built on SiteUrl. On
 * success the old SiteUrlbean row is deleted, a new one holding the encoded credentials is
 * inserted along with the returned UserDataBean, and MainActivity is started. iniView has to run
 * before getLogoInfo because it sets SiteUrl, which both requests use as their base URL.
 */
package com.alranex.powerpms.view.activity.currency;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.finddreams.languagelib.MultiLanguageUtil;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.alranex.powerpms.R;
import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.application.MainApplication;
import com.alranex.powerpms.entity.SiteUrlbean;
import com.alranex.powerpms.entity.UserDataBean;
import com.alranex.powerpms.sql.greendao.SiteUrlbeanDao;
import com.alranex.powerpms.tool.CircleImageView;
import com.alranex.powerpms.tool.Status_bar_height;
import com.alranex.powerpms.tool.rejava.BaseObserverEntityNormalHttp;
import com.alranex.powerpms.tool.rejava.BaseObserverResponseBodyNormalHttp;
import com.alranex.powerpms.tool.retrofithttp.ApiService;
import com.alranex.powerpms.tool.retrofithttp.OKhttpManager;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.view.activity.base.BaseActivity;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class SignIn extends BaseActivity implements View.OnClickListener {

    public static final String TAG="SignIn--->";
    private CircleImageView ivLogo;
    private LinearLayout mLayoutHead;
    private TextView back, BtnLogin;
    private EditText edit_password;
    private EditText edit_userName;
    /**
     * Login request created afresh on each login press and subscribed straight away.
     */
    private Observable SignInObservable;
    /**
     * Stored row for the current site, found in iniView; after a successful login its row is
     * deleted by id and replaced with a new bean.
     */
    private SiteUrlbean siteUrlbean;
    //用户名及密码
    private String userName="",passWord="";
    /**
     * Base URL for both Retrofit clients; it stays empty until iniView fills it from the intent
     * extra or from AppCurrentUser.
     */
    private String SiteUrl="";
    private TextView tvTitle;
    private View  statusBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, or Android throws when the
        // feature is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sign_in);
        iniView(); //初始化界面
        setListener();//设置监听事件
        // Called after iniView so that SiteUrl is already set when the logo request builds its
        // Retrofit base URL.
        getLogoInfo();
    }

    private void setListener() {
        BtnLogin.setOnClickListener(this);
        back.setOnClickListener(this);
        //键盘左下角登录按键事件
        edit_password.setOnEditorActionListener((v, actionId, event) -> {
            // Only the Go action is handled; any other action returns false so the keyboard's
            // default handling still applies.
            if (actionId == EditorInfo.IME_ACTION_GO){
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                }
                // Calls onClick with the login view so that its id matches R.id.login and the
                // normal login branch runs.
                SignIn.this.onClick(BtnLogin);
                return true;
            }
            return false;
        });
        edit_userName.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        //键盘右下角下一项按键事件
        edit_userName.setOnEditorActionListener((v, actionId, event) -> {
            // Next moves focus to the password field, and returning true consumes the action.
            if (actionId == EditorInfo.IME_ACTION_NEXT){
                edit_password.requestFocus();//把光标再次定位回passward输入框
                return true;
            }
            return false;
        });
    }

    @SuppressLint("NewApi")
    private void iniView() {
        // On Lollipop and later the layout extends under a transparent status bar; older versions
        // get a solid colour instead.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            //5.0及以上修改状态栏
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }else{
            //4.4状态栏变色
            StatusBarUtil.setColorNoTranslucent(this, ContextCompat.getColor(this, R.color.text_on));
        }
        // Keeps the soft keyboard hidden on entry; KeyboardPatch.enable later replaces this mode
        // with ADJUST_RESIZE plus STATE_HIDDEN.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        back = (TextView) findViewById(R.id.back);
        ivLogo = (CircleImageView) findViewById(R.id.iv_logo);
        tvTitle = (TextView) findViewById(R.id.tv_subtitle);
        mLayoutHead = (LinearLayout) findViewById(R.id.layoutHead);
        edit_password = (EditText) findViewById(R.id.edit_password);
        edit_userName = (EditText) findViewById(R.id.edit_title);
        BtnLogin = (TextView) findViewById(R.id.login);
        statusBarView = findViewById(R.id.statusBarView);
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        // The placeholder view is set to the status-bar height so the content starts below the bar
        // that the fullscreen layout flag draws over.
        layoutParams.height = Status_bar_height.getStatusHeight(this);
        statusBarView.setLayoutParams(layoutParams);
        //获取上次登录的站点信息，并从数据库中获得相关数据与之前的用户名及密码
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            // A null bundle leaves SiteUrl empty; a bundle without the key makes getString return
            // null, and the next check treats both cases as no site.
            SiteUrl = getIntent().getExtras().getString("SiteUrl");
        }
        //判断是否获得站点地址
        if(SiteUrl!=null&&!SiteUrl.isEmpty()){
            MyLog.d(TAG, "登录页获得的站点地址为：\n"+SiteUrl);
            // Looks up the single stored row whose SiteUrl equals the given address.
            siteUrlbean = dbHelper.queryUniqueByCondition(daoInstant.getSiteUrlbeanDao(), SiteUrlbeanDao.Properties.SiteUrl,""+SiteUrl);
            MyLog.d(TAG, "数据库保存的站点信息为：\n"+(siteUrlbean==null?"":siteUrlbean.toString()));
            //存在则获取之前保存的用户名及密码并显示出来
            if(siteUrlbean!=null&&siteUrlbean.getuName()!=null){
                // Credentials are stored encoded, so each one is decoded with
                // MainApplication.toDecodeRc4 before it fills its field, and only when it is
                // present.
                edit_userName.setText(""+MainApplication.toDecodeRc4(siteUrlbean.getuName()));
            }
            if(siteUrlbean!=null&&siteUrlbean.getuPassWord()!=null){
                edit_password.setText(""+MainApplication.toDecodeRc4(siteUrlbean.getuPassWord()));
            }
        }else{//没有站点地址则获取当前正在使用的站点地址
            // Falls back to the site AppCurrentUser holds; that bean is also the row deleted after
            // a successful login.
            siteUrlbean = AppCurrentUser.getInstance().getSiteInfo();
            SiteUrl = siteUrlbean.getSiteUrl();
        }
        //设置登录界面的界面比例
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        //获取当前界面的宽高属性
        int mScreenWidth = dm.widthPixels;
        int mScreenHeigh = dm.heightPixels;
        ViewGroup.LayoutParams layoutParams3 = mLayoutHead.getLayoutParams();
        layoutParams3.width = mScreenWidth;
        // The header height is the screen width divided by 1.47 and cut to an int, e.g. a 1080 px
        // wide screen gives 1080 / 1.47 = 734.69, so 734 px.
        layoutParams3.height=(int)(mScreenWidth/1.47);
        MyLog.d(TAG, "屏幕宽度为"+ MainApplication.getInstance().getWidth());
        mLayoutHead.setLayoutParams(layoutParams3);
        //适屏系统根布局设置软键盘监听
        LinearLayout ll_content=(LinearLayout)findViewById(R.id.ll_content);
        // ll_content gets bottom padding equal to the keyboard height so its content stays above
        // the keyboard.
        KeyboardPatch keyboardPatch = new KeyboardPatch(this,ll_content);
        keyboardPatch.enable();
    }

    /**
     * 防止虚拟键被顶出 - 加监听
     */
    public class KeyboardPatch {
        private Activity activity;
        private View decorView;
        private View contentView;

        /**
         * Captures the window's decor view once; the layout listener measures against it, while
         * padding is applied only to the given content view.
         */
        KeyboardPatch(Activity activity, View contentView) {
            this.activity = activity;
            this.decorView = activity.getWindow().getDecorView();
            this.contentView = contentView;
        }

        /**
         * Runs on every global layout pass of the decor view and takes the keyboard height as
         * screen height minus the bottom of the visible frame, e.g. a 1920 px screen with the
         * visible bottom at 1200 gives 720 px of padding. Checking the current padding first keeps
         * setPadding from requesting another layout when nothing has changed.
         */
        private android.view.ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new android.view.ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();

                //用于获取decorView可见区域的高度
                decorView.getWindowVisibleDisplayFrame(rect);
                //屏幕高度与可见区域底部的差值即为键盘占用的高度
                int disparity = decorView.getContext().getResources().getDisplayMetrics().heightPixels - rect.bottom;
                if(disparity!=0){
                    //内容布局底部空出键盘的高度
                    if (contentView.getPaddingBottom() != disparity) {
                        // Left, top and right padding are forced to 0, so any padding those sides
                        // had is dropped.
                        contentView.setPadding(0, 0, 0, disparity);
                    }
                }else {
                    if (contentView.getPaddingBottom() != 0) {
                        contentView.setPadding(0, 0, 0, 0);
                    }
                }
            }
        };

        //开启软键盘监听
        void enable() {
            // ADJUST_RESIZE lets the window shrink for the keyboard so the visible frame reflects
            // it; the listener is added only on KitKat and later.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE|WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                decorView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
            }
        }

        //关闭软键盘监听
        @SuppressWarnings("deprecation")
        void disable() {
            // Restores pan mode and removes the same listener instance that enable added.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN|WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                decorView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                //填写站点页
                finish();
                Intent intent = new Intent();
                intent.setClass(this,SiteSign.class);
                startActivity(intent);
                break;
            case R.id.login:
                //登录事件
                //处理用户名
                userName=edit_userName.getText().toString();
                passWord=edit_password.getText().toString();
                // Credentials are encoded before sending, and these same encoded strings are later
                // stored in the database, which is why iniView decodes them.
                String rc4UserName=MainApplication.toRc4encode(userName);
                String rc4PassWord=MainApplication.toRc4encode(passWord);

				//语言Rc4加密（0为跟随系统，2为中文）
				int languageType = MultiLanguageUtil.getInstance().getLanguageType();
				String language="en-US";
				// With type 0, only a system language of zh-CN selects Chinese; every other type
				// and system language leaves the en-US default.
				if(languageType==0){
					String systemLanguage = MultiLanguageUtil.getSystemLanguage(this);
					if("zh-CN".equals(systemLanguage)){
						language="zh-CN";
					}
				}else if(languageType==2){
					language = "zh-CN";
				}

                //创建retrofit对象和apiservice对象，并得到相应的call对象，准备注册请求
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(SiteUrl)
                        .addConverterFactory(GsonConverterFactory.create(new Gson()))
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).client(OKhttpManager.getOkHttpClient())
                        .build();
                // Retrofit's baseUrl rejects an address whose path does not end in a slash;
                // SiteSign appends one before it passes the address here.
                ApiService apiService = retrofit.create(ApiService.class);
                MyLog.d(TAG,"加密后的用户名"+rc4UserName);
                MyLog.d(TAG,"加密后的密码已生成");
				Log.e("----", "onClick: "+rc4UserName+" -- "+language);
                // The language code is encoded in the same way as the credentials.
                SignInObservable = apiService.UserSignIn(rc4UserName,rc4PassWord,MainApplication.toRc4encode(language));

                //进行网络请求
                SignInObservable.compose(composeFunction)
                        .subscribe(new BaseObserverEntityNormalHttp<UserDataBean>(SignIn.this,pd) {

                    // Called with the parsed UserDataBean when the base observer reports success.
                    @Override
                    public void onHandleSuccess(UserDataBean dataBean) {
                        MyLog.d(TAG,dataBean.toString());
                        Toast.makeText(MainApplication.getContext(), getString(R.string.login_successfully), Toast.LENGTH_SHORT).show();
                        //清除数据库，并且将本次所得新数据存入数据库，覆盖旧数据
                        try {
							Log.e("----", "onHandleSuccess");
                            // The returned bean is tagged with the encoded credentials and the
                            // site address before it is inserted.
                            dataBean.setUName(rc4UserName);
                            dataBean.setUPassWord(rc4PassWord);
                            dataBean.setSiteUrl(SiteUrl);
                            //清空登录的站点信息
                            if(siteUrlbean!=null){
                                // The old row is deleted by id first, so a repeated login replaces
                                // it instead of adding another row.
                                dbHelper.deleteDataById(daoInstant.getSiteUrlbeanDao(),siteUrlbean.getId());
                            }
                            siteUrlbean = new SiteUrlbean();
                            siteUrlbean.setSiteUrl(SiteUrl);
                            siteUrlbean.setuName(rc4UserName);
                            siteUrlbean.setuPassWord(rc4PassWord);
                            MyLog.d(TAG, "新增站点数据表中的账号信息");
                            // Both inserts run inside the try, so if the database throws, the
                            // exception is only logged and MainActivity is not opened.
                            dbHelper.insertData(daoInstant.getSiteUrlbeanDao(),siteUrlbean);
                            dbHelper.insertData(daoInstant.getUserDataBeanDao(),dataBean);
                            Intent intent = new Intent(SignIn.this, MainActivity.class);
                            startActivity(intent);
                            // Finishing here removes the login screen from the back stack once
                            // MainActivity starts.
                            finish();
                        }catch (Exception e){
                            MyLog.d(TAG,"用户信息数据插入异常\n"+e);
                        }
                    }
                });

                break;

        }
    }

    /**
     * Requests the site info through its own Retrofit client on SiteUrl and, on success, shows the
     * subtitle and loads the logo into the header.
     */
    private void getLogoInfo() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(SiteUrl)
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).client(OKhttpManager.getOkHttpClient())
                .build();
        ApiService apiService = retrofit.create(ApiService.class);
        Observable<ResponseBody> observable = apiService.getSiteInfo();
        setLoadingFlag(false);
        observable.compose(composeFunction)
                .subscribe(new BaseObserverResponseBodyNormalHttp(MainApplication.getContext(),null) {

                    @Override
                    public void onHandleSuccess(ResponseBody t) {
                        try {
                            //通过 ResponseBody 拿到服务器返回的数据，并打印
                            String bodyString = t.string();
                            Log.e(TAG, "onHandleSuccess: " + bodyString);
                            SiteInfoBean siteInfoBean = JSON.parseObject(bodyString, SiteInfoBean.class);
                            // Only a true success flag updates the header; a null data object
                            // would throw inside the try, and the catch would only log it.
                            if (siteInfoBean.success) {
                                tvTitle.setText(siteInfoBean.data.SubTitle);
                                // Glide shows sign_logo2 while the logo loads and also when the
                                // logo address fails to load.
                                Glide.with(SignIn.this).load(siteInfoBean.data.Logo)
                                        .placeholder(R.mipmap.sign_logo2).error(R.mipmap.sign_logo2).into(ivLogo);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e(TAG, "onHandleSuccess: " + e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError keeps the base observer's own error handling before the
                        // extra log line.
                        super.onError(e);
                        Log.e(TAG, "onError: " + e.getMessage());
                    }
                });
    }

    /**
     * Its public fields are filled by fastjson from the site-info response, with Title, SubTitle
     * and Logo nested under data.
     */
    static class SiteInfoBean {

        public boolean success;
        public DataBean data;
        public Object detail;
        public Object list;
        public String message;

        public static class DataBean {

            public String Title;
            public String SubTitle;
            public String Logo;
        }
    }
}
