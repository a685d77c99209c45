/*
 * Runs the app's main screen: a pager of three or four pages switched by four fixed bottom
 * buttons. onCreate builds the views and the approval, project and "my" pages. It then asks the
 * presenter whether a door web page should be shown. If so, setDoor inserts that page at pager
 * index 0 and reveals the first button. The shared flag showDoor maps fixed button positions 0..3
 * to pager indexes, which are shifted down by one while no door page exists. A session reset at
 * startup feeds Begin, which either starts the project page or shows a login-timeout dialog. The
 * activity also routes scan and web-page results and handles a double-press back exit.
 */
package com.alranex.powerpms.view.activity.currency;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.fastjson.JSON;
import com.finddreams.languagelib.MultiLanguageUtil;
import com.google.zxing.activity.CaptureActivity;
import com.jaeger.library.StatusBarUtil;
import com.alranex.powerpms.R;
import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.application.MainApplication;
import com.alranex.powerpms.entity.BaseEntity;
import com.alranex.powerpms.entity.UserDataBean;
import com.alranex.powerpms.presenter.InitializationPresenter;
import com.alranex.powerpms.tool.NoScrollViewPager;
import com.alranex.powerpms.tool.Status_bar_height;
import com.alranex.powerpms.tool.TextDialog;
import com.alranex.powerpms.tool.rejava.BaseObserverResponseBodyNormalHttp;
import com.alranex.powerpms.tool.retrofithttp.RetroFactory;
import com.alranex.powerpms.utils.L;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.utils.SPUtils;
import com.alranex.powerpms.view.activity.base.BaseActivity;
import com.alranex.powerpms.view.activity.base.OnPermissionListener;
import com.alranex.powerpms.view.activity.currency.web.WebActivity;
import com.alranex.powerpms.view.activity.currency.web.fragment.JsAgentWebFragment;
import com.alranex.powerpms.view.adapter.SimpleFragmentPagerAdapter;
import com.alranex.powerpms.view.fragment.BaseFragment;
import com.alranex.powerpms.view.fragment.ItemMy;
import com.alranex.powerpms.view.fragment.ItemProject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.ResponseBody;

/**
 * 主页
 */
public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    public static final String TAG = "MainActivity-->";
    /**
     * Sizes every per-button array below. Index 0 is always the door button and indexes 1..3 are
     * approval, project and "my", whether or not the door page exists.
     */
    private static final int itemNumb = 4; //导航按钮数目
    private List<BaseFragment> mFragmentList; //Fragment 子类集合
    private NoScrollViewPager mViewPage;//分页控画件
    private SimpleFragmentPagerAdapter mAdapter; //分页器
    private RelativeLayout[] btnItems = new RelativeLayout[itemNumb];    //底部按钮
    private ImageView[] ivMenus = new ImageView[itemNumb];
    private TextView[] tvMenus = new TextView[itemNumb];
    /**
     * Indexed by button position, not pager index, so entry 0 is used only while the door button
     * is visible.
     */
    private int[] select_on = {R.drawable.icon_see_board2, R.mipmap.icon_item_message2, R.mipmap.icon_item_project2, R.mipmap.icon_item_my2};
    private int[] select_off = {R.drawable.icon_see_board1, R.mipmap.icon_item_message1, R.mipmap.icon_item_project1, R.mipmap.icon_item_my1};
    private TextView[] tvs = new TextView[itemNumb];	 //需要设置颜色的
    /**
     * These are the same view ids as tvMenus, so tvs and tvMenus end up holding the same
     * TextViews; the highlight code uses tvs.
     */
    private int[] tvs_id = new int[]{R.id.text1, R.id.text2, R.id.text3, R.id.text4};
    /**
     * Static and written in iniView, so other classes read the size measured by the most recently
     * created instance.
     */
    public static int width, height, statusBarHeight;//屏幕宽、高
    private String CookieName;
    /**
     * Maximum gap in milliseconds between two back presses for onKeyDown to close the screen.
     */
    private long distinceTime = 1000;
    private long oldTime;
    /**
     * Back-press counter; an odd value means the next press is the confirming second press.
     */
    private long times;
    private TextDialog OkDialog;
    private JsAgentWebFragment doorFragment;
    private JsAgentWebFragment approvalFragment;
    private ItemProject itemProject;
    private String ProjectEpsId;
    private String codeSiteUrl;
    private UserDataBean userDataBean;
    private InitializationPresenter initializationPresenter;
    /**
     * Stays false until the presenter calls setDoor(true), and decides the button-to-page mapping
     * in onClick and onPageSelected.
     */
    private boolean showDoor;
    private static final int ScanCode = 1010;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // iniView must run before setListener, which uses the views, dialog and presenter it
        // creates; getShowDoor runs last so its callback is already registered.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        iniView();//初始化
        setListener();
        initializationPresenter.getShowDoor();
    }

    private void setListener() {
        mViewPage.addOnPageChangeListener(this);
        for (RelativeLayout itemView : btnItems) {
            itemView.setOnClickListener(this);
        }
        // Confirming the timeout dialog clears the stored sign-in via EndSign. Only when that
        // succeeds does the app move to SiteSign and close this screen.
        OkDialog.setTextDialogListener(() -> {
            if (AppCurrentUser.getInstance().EndSign()) {
                OkDialog.dismiss();
                startActivity(new Intent(MainActivity.this, SiteSign.class));
                finish();
            } else {
                showText(getString(R.string.sorry_data_cleanup_failed));
            }
        });
        initializationPresenter.setViewListener(new InitializationPresenter.IInitializationPresenterView() {
            @Override
            public void SaveCookieName(boolean show) {
                // A false answer ends in the timeout dialog through Begin(false); a true answer
                // needs no action here.
                if (!show) {
                    Begin(false);
                }
            }

            @Override
            public void setDoor(boolean show, boolean showTitleBar) {
                Log.e(TAG, "setDoor: " + show + " -- " + showTitleBar);
                // Stored before the check so a false answer also fixes the three-page mapping.
                showDoor = show;
                if (show) {
                    // Raised from 3 so that all four pages, door included, stay alive off screen.
                    mViewPage.setOffscreenPageLimit(4);
                    doorFragment = new JsAgentWebFragment.Builder()
                            .setTitle(getString(R.string.door))
                            .setUrl(codeSiteUrl + "/weixin3.0/static/html/index.html?HumanId=" + userDataBean.getHumanid())
                            .setShowBack(false)
                            .build();
                    // Inserting at 0 shifts approval, project and "my" to indexes 1..3, matching
                    // onClick's mapping once showDoor is true.
                    mFragmentList.add(0, doorFragment);
                    mAdapter.setNewFragments(mFragmentList);
                    btnItems[0].setVisibility(View.VISIBLE);
                    // The pager stays on index 0, which now holds the door page, so button 0 is
                    // lit and the approval button is dimmed.
                    for (int i = 0; i < ivMenus.length; i++) {
                        if (i == 0) {
                            ivMenus[0].setImageResource(select_on[0]);
                            tvs[i].setTextColor(ContextCompat.getColor(MainActivity.this, R.color.text_on));
                        } else {
                            ivMenus[i].setImageResource(select_off[i]);
                            tvs[i].setTextColor(ContextCompat.getColor(MainActivity.this, R.color.text_color));
                        }
                    }
                    if (!showTitleBar) {
                        doorFragment.setTitleBar(View.GONE);
                    }
                }
            }

            @Override
            public void setSelectedPos(String position) {
                try {
                    // The position is a pager index and is applied after a 100 ms delay through
                    // onPageSelected, which adds the door shift.
                    new Handler().postDelayed(() -> onPageSelected(Integer.parseInt(position)), 100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void iniView() {
        MainApplication.addActivity(MainActivity.this);
        // pd is the progress dialog from BaseActivity; the presenter and network observers share
        // it.
        initializationPresenter = new InitializationPresenter(pd);
        // On Lollipop and later the layout draws under a transparent status bar, and its height is
        // saved for padding. Older versions get a solid status bar colour instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 状态栏透明和间距处理
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            statusBarHeight = Status_bar_height.getStatusHeight(MainActivity.this);
        } else {
            StatusBarUtil.setColorNoTranslucent(MainActivity.this, ContextCompat.getColor(MainActivity.this, R.color.text_on));
        }
        OkDialog = new TextDialog(MainActivity.this);
        btnItems[0] = findViewById(R.id.btnItem1);
        btnItems[1] = findViewById(R.id.btnItem2);
        btnItems[2] = findViewById(R.id.btnItem3);
        btnItems[3] = findViewById(R.id.btnItem4);
        ivMenus[0] = findViewById(R.id.iv_menu1);
        ivMenus[1] = findViewById(R.id.iv_menu2);
        ivMenus[2] = findViewById(R.id.iv_menu3);
        ivMenus[3] = findViewById(R.id.iv_menu4);
        tvMenus[0] = findViewById(R.id.text1);
        tvMenus[1] = findViewById(R.id.text2);
        tvMenus[2] = findViewById(R.id.text3);
        tvMenus[3] = findViewById(R.id.text4);
        for (int i = 0; i < tvs.length; i++) {
            tvs[i] = findViewById(tvs_id[i]);
        }
        // The door button stays hidden until setDoor. The approval button is lit because approval
        // is the first page the pager shows.
        btnItems[0].setVisibility(View.GONE);
        ivMenus[1].setImageResource(select_on[1]);
        tvs[1].setTextColor(ContextCompat.getColor(this, R.color.text_on));
        ProjectEpsId = AppCurrentUser.getInstance().getProjectEpsId();
        userDataBean = AppCurrentUser.getInstance().getUserDataBean();
        codeSiteUrl = AppCurrentUser.getInstance().getSiteInfo().getSiteUrl();
        mFragmentList = new ArrayList<>();
        // The approval and door URLs both embed the current user's human id; codeSiteUrl comes
        // from the stored site info.
        approvalFragment = new JsAgentWebFragment.Builder()
                .setTitle(getString(R.string.my_approval))
                .setUrl(codeSiteUrl + "Form/OpenURL?url=/apps/Apps2.0/assets/html/review.html&HumanId=" + userDataBean.getHumanid())
                .setShowBack(false)
                .setRefresh(true)
                .build();
        mFragmentList.add(approvalFragment);//我的审批
        itemProject = new ItemProject();//项目
        // Lets the project page ask this activity for runtime permissions through
        // PermissionApplication.
        itemProject.setSuperActivityOperationListener(this::PermissionApplication);
        mFragmentList.add(itemProject);
        mFragmentList.add(new ItemMy());//我的
        mAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList);
        mViewPage = findViewById(R.id.viewPage);
        // showDoor is still false at this point, so this always sets 3; setDoor raises it later.
        mViewPage.setOffscreenPageLimit(showDoor ? 4 : 3);
        mViewPage.setAdapter(mAdapter);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);     //获取屏幕宽度
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);   //全局设置界面自适应
        width = dm.widthPixels;
        height = dm.heightPixels;
        MyLog.d(TAG, "宽度" + width);
        MyLog.d(TAG, "高度" + height);
        MainApplication.getInstance().setHeight(height);
        MainApplication.getInstance().setWidth(width);
        // Called to mark the first run in the "share" preferences.
        isFristRun();
        // A cached cookie name means Begin skips fetching one from the server.
        CookieName = getSharedPreferences("Cookie", MODE_PRIVATE).getString("CookieName", null);
        // The session is reset only when user data and a non-empty project id exist; otherwise
        // Begin is never reached from here.
        if (userDataBean != null && ProjectEpsId != null && ProjectEpsId.length() > 0) {
            ResetSession();
        }
        String JPshAlias = (String) SPUtils.getParam(this, "JPshAlias", "");
        // The push alias is registered only while none is saved. It is saved on success, so later
        // launches skip this and a failed attempt is retried on the next launch.
        if (JPshAlias == null || JPshAlias.length() == 0) {
            setJPshAlias(userDataBean.getHumanid());
        } else {
            Log.i("---->", "极光推送：" + JPshAlias);
        }
    }




    /**
     * true starts the project page and fetches a cookie name if it is null or empty. false shows
     * the timeout dialog, whose confirm action is set in setListener.
     */
    private void Begin(boolean show) {
        if (show) {
            if (itemProject != null) {
                itemProject.Begin();
            }
            if (CookieName == null || CookieName.length() <= 0) {
                initializationPresenter.getCookieName();
            } else {
                MyLog.d(TAG, "CookieName====\n" + CookieName);
            }
        } else {
            OkDialog.showTitle_Text("信息提示", "登录超时,请您进行手动登录。");
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the screen only when the pager is off index 0; on index 0 the press does nothing.
        if (mViewPage.getCurrentItem() != 0) {
            finish();
        }
    }

    private void ResetSession() {
        // Picks the language sent to the server. Type 0 follows the system: "zh-CN" is kept and
        // any other system language becomes "en-US". Type 1 gives "en-US", type 2 gives "zh-CN",
        // and any other value keeps the "en-US" default.
        int languageType = MultiLanguageUtil.getInstance().getLanguageType();
        String lodName = "en-US";
        if (languageType == 0) {  //跟随系统
            //判断系统语言是否支持
            String systemLanguage = MultiLanguageUtil.getSystemLanguage(this);
            if ("zh-CN".equals(systemLanguage)) {
                lodName = systemLanguage;
            } else {
                lodName = "en-US";
            }
        } else if (languageType == 1) { //英语
            lodName = "en-US";
        } else if (languageType == 2) { //中文
            lodName = "zh-CN";
        }
        // Sends the stored session id, user name, password and project id, plus the language name
        // passed through toRc4encode.
        RetroFactory.getInstance().ResetSession(userDataBean.getSessionid(), userDataBean.getUName(), userDataBean.getUPassWord(), ProjectEpsId, MainApplication.toRc4encode(lodName))
                .compose(composeFunction).subscribe(new BaseObserverResponseBodyNormalHttp(MainApplication.getContext(), pd) {
            @Override
            public void onHandleSuccess(ResponseBody t) {
                try {
                    // The body can be read only once, so it is kept in a string for both logging
                    // and parsing.
                    String body = t.string();
                    MyLog.d(TAG, "请求地址为：\n" + "ResetSession");
                    MyLog.d(TAG, "请求到的值为：\n" + body);
                    try {
                        // A failed read or a parse failure also calls Begin(false), so any
                        // unreadable answer shows the timeout dialog just like a non-success
                        // answer.
                        BaseEntity baseEntity = JSON.parseObject(body, BaseEntity.class);
                        Begin(baseEntity.isSuccess());
                    } catch (Exception e) {
                        Begin(false);
                        MyLog.d(TAG, "重置session数据解析失败");
                    }
                } catch (IOException e) {
                    Begin(false);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Only the base error handling runs here; Begin is not called on a network error.
                super.onError(e);
            }
        });
    }


    /**
     * Returns true only on the first call ever: that call sees the default true and writes false.
     */
    private boolean isFristRun() {
        //创建实例
        SharedPreferences sharedPreferences = getSharedPreferences("share", MODE_PRIVATE);
        //判断是否是第一次运行
        boolean isFristRun = sharedPreferences.getBoolean("isFirstRun", true);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (!isFristRun) { //不是第一次运行
            return false;
        } else {
            editor.putBoolean("isFirstRun", false);
            editor.apply();
            return true;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The settings item is consumed without any action.
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPageSelected(int position) {
        // Converts a pager index to a button position. Without a door page, pager 0 is button 1.
        // For example, page 1 becomes button 2 (project), whose click keeps the pager on page 1.
        if (!showDoor) {
            position += 1;
        }
        onClick(btnItems[position]);
        // Lights the selected button's icon and text and dims the other three.
        for (int i = 0; i < ivMenus.length; i++) {
            if (position == i) {
                ivMenus[position].setImageResource(select_on[position]);
                tvs[i].setTextColor(ContextCompat.getColor(MainActivity.this, R.color.text_on));
            } else {
                ivMenus[i].setImageResource(select_off[i]);
                tvs[i].setTextColor(ContextCompat.getColor(MainActivity.this, R.color.text_color));
            }
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onClick(View v) {
        // The inverse of onPageSelected's mapping. For example, btnItem3 opens page 2 with a door
        // page and page 1 without; btnItem1 can only be clicked once it is made visible.
        switch (v.getId()) {
            case R.id.btnItem1:
                mViewPage.setCurrentItem(0);
                break;
            case R.id.btnItem2:
                mViewPage.setCurrentItem(showDoor ? 1 : 0);
                break;
            case R.id.btnItem3:
                mViewPage.setCurrentItem(showDoor ? 2 : 1);
                break;
            case R.id.btnItem4:
                mViewPage.setCurrentItem(showDoor ? 3 : 2);
                break;
        }
    }

    private void setJPshAlias(String humanId) {
        // Hyphens are removed from the human id, and the result is used both as the alias and as
        // the only tag.
        final String id = humanId.replace("-", "");
        L.d("传入设置的极光推送别名：" + id);
        Set<String> tag = new HashSet<>();
        tag.add(id);
        JPushInterface.resumePush(getApplicationContext());
        JPushInterface.setAliasAndTags(this, id, tag, new TagAliasCallback() {
            @Override
            public void gotResult(int code, String alias, Set<String> tags) {
                // Dismisses the shared progress dialog whatever the result code.
                pd.dismiss();
                if (code != 0) {
                    MyLog.d(TAG, "极光推送设置回调码：" + code + "\n" + id);
                } else {
                    // Saved only on result code 0, which is the check iniView uses to skip
                    // registration.
                    SPUtils.setParam(MainActivity.this, "JPshAlias", id);
                    JPushInterface.resumePush(MainActivity.this);
                    MyLog.d(TAG, "极光推送设置回调码：成功" + "\n" + id);
                }
            }
        });
    }

    public void openQrCode() {
        // The scanner opens only after the camera permission (PicturePerms from BaseActivity) is
        // granted; if it is refused, nothing happens.
        PermissionApplication(PicturePerms, getString(R.string.need_camera_permission),new OnPermissionListener() {
            @Override
            public void onSuccess() {
                Intent openCameraIntent = new Intent(MainActivity.this, CaptureActivity.class);
                startActivityForResult(openCameraIntent, ScanCode);
            }

            @Override
            public void onFail() {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes result 1607 for request 1606 to the web page on screen. With three pages, index 0
        // is approval. With four, index 0 is the door and 1 is approval. Other pages ignore it.
        if (requestCode == 1606 && resultCode == 1607) {
            if (mFragmentList.size() == 3 && mViewPage.getCurrentItem() == 0) {
                approvalFragment.onActivityResult(requestCode, resultCode, data);
            } else {
                if (mViewPage.getCurrentItem() == 0) {
                    doorFragment.onActivityResult(requestCode, resultCode, data);
                } else if (mViewPage.getCurrentItem() == 1) {
                    approvalFragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == ScanCode) {
            if (data != null) {
                String result = data.getStringExtra("qrcode_result");
                Log.e("---->", "二维码扫描返回：" + result);
                if (result != null) {
                    // A result that starts with neither "http" nor "www" is treated as relative;
                    // for example "abc" opens siteUrl + "abc".
                    if (!result.startsWith("http") && !result.startsWith("www")) {
                        String siteUrl = AppCurrentUser.getInstance().getSiteInfo().getSiteUrl();
                        result = siteUrl + result;
                    }

                    WebActivity.Companion.with(this).setUrl(result).setShowBack(true).go();
                } else {
                    showText(getString(R.string.scan_no_data));
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Double-press exit. The first press sets times to 1, shows a hint and records the time. A
        // second press within 1000 ms closes the screen. A later second press sets times back to
        // 1, so it counts as a new first press.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            times++;
            if (times % 2 == 1) {
                if (hasWindowFocus()) {
                    showText(getString(R.string.again_to_exit));
                }
                oldTime = System.currentTimeMillis();
            } else {
                long currentTime = System.currentTimeMillis();
                if ((currentTime - oldTime) < distinceTime) {
                    finish();
                } else {
                    times = 1;
                    if (hasWindowFocus()) {
                        showText(getString(R.string.again_to_exit));
                    }
                }
                oldTime = currentTime;
            }
        }
        // Returns false for every key without calling the superclass.
        return false;
    }


}
