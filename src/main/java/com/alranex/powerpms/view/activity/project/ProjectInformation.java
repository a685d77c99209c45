/*
 * Shows one project's details on three swipeable pages (info, dates, users) under a tab strip
 * whose sliding underline and black, bold label follow the current page. Setup builds the pages
 * and a two-entry title-bar menu, then asks the presenter for the details. The presenter's
 * callback hands the loaded ProjectBean to all three fragments. From the menu the user can make
 * this project the current one, which saves it in AppCurrentUser, asks the presenter to switch,
 * broadcasts it and closes, or open the logo editor. A saved logo reloads the details and makes
 * finish report RESULT_OK.
 */
package com.alranex.powerpms.view.activity.project;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alranex.powerpms.R;
import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.entity.PictureText;
import com.alranex.powerpms.entity.ProjectBean;
import com.alranex.powerpms.presenter.ProjectPresenter;
import com.alranex.powerpms.tool.PopupwindowList;
import com.alranex.powerpms.tool.Speed_of_progress;
import com.alranex.powerpms.utils.BroadcastManager;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.utils.PublicUtil;
import com.alranex.powerpms.view.activity.base.SwipeBackActivity;
import com.alranex.powerpms.view.adapter.ListPictureTextAdapter;
import com.alranex.powerpms.view.fragment.project.ProjectDate;
import com.alranex.powerpms.view.fragment.project.ProjectInfo;
import com.alranex.powerpms.view.fragment.project.ProjectUser;

import java.util.ArrayList;
import java.util.List;

public class ProjectInformation extends SwipeBackActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, PopupwindowList.OnOpenCloseListener {
    private static final String TAG = "ProjectInformation";
    /**
     * Request code for the logo screen; onActivityResult reacts only to this code with RESULT_OK.
     */
    private static final int LogoCode = 10022;

    private ProjectInfo projectInfo;
    private ProjectDate projectDate;
    private ProjectUser projectUser;
    private ViewPager mViewPage;
    /**
     * Index in both arrays equals the page position, so onPageSelected can restyle label x for
     * page x.
     */
    private TextView[] textViews = new TextView[3];
    private TextPaint[] textPaints = new TextPaint[3];

    private int BlackColor;
    private int GrayColor;


    private RelativeLayout relativeLayout;
    private int width;
    /**
     * Page the underline rests on now; it is the start offset of the next slide animation.
     */
    private int previousPosition = 0;
    private ProjectPresenter presenter;
    /**
     * Stays null until the presenter delivers details, and the menu refuses both actions while it
     * is null.
     */
    private ProjectBean projectData;
    private PopupwindowList popupwindowList;
    private ListView popupwindowListView;
    private ListPictureTextAdapter popupWindowAdapter;
    private Speed_of_progress progressDialog;
    private View Occlusion;
    private int height;
    private ImageView head_img_right;
    /**
     * Empty unless the launching intent carries extras; used both to load details and as the id
     * saved on a switch.
     */
    private String ProjectEpsId = "";
    private String ProjectEpsName = "";

    /**
     * 在Activity创建时调用.
     *
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.project_information);
        initTitleBar("  ", getString(R.string.project_info), "", this);
        iniView();
        setListener();
    }

    /**
     * 初始化布局.
     *
     */
    private void iniView() {
        progressDialog = new Speed_of_progress(this);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        height = dm.heightPixels;
        presenter = new ProjectPresenter(null);
        BlackColor = ContextCompat.getColor(this, R.color.black_text);
        GrayColor = ContextCompat.getColor(this, R.color.gray_text);

        popupwindowList = new PopupwindowList(this,getString(R.string.switch_project), ContextCompat.getDrawable(this, R.mipmap.icon_project_switch));
        popupwindowList.setOnOpenCloseListener(this);
        popupwindowList.setBackgroundDrawable(null);
        popupwindowListView = popupwindowList.getList();
        popupWindowAdapter = new ListPictureTextAdapter(this);

        // List order fixes the positions the item click handler switches on, so reordering here
        // changes which action runs.
        List<PictureText> pictureTextlist = new ArrayList<>();
        pictureTextlist.add(new PictureText(R.mipmap.icon_project_switch,null, getString(R.string.switch_project)));
        pictureTextlist.add(new PictureText(R.mipmap.icon_edit,null, getString(R.string.edit_bianji)));
        popupWindowAdapter.setData(pictureTextlist);
        popupwindowListView.setAdapter(popupWindowAdapter);
        Occlusion = findViewById(R.id.Occlusion);

        // After the activity is recreated the pager restores its old fragments, so reusing them
        // makes listeners and data reach the pages actually on screen.
        projectInfo = findPage(0) instanceof ProjectInfo ? (ProjectInfo) findPage(0) : new ProjectInfo();
        projectInfo.setSuperActivityOperationListener(this::PermissionApplication);
        projectDate = findPage(1) instanceof ProjectDate ? (ProjectDate) findPage(1) : new ProjectDate();
        projectUser = findPage(2) instanceof ProjectUser ? (ProjectUser) findPage(2) : new ProjectUser();
        head_img_right = (ImageView) findViewById(R.id.head_img_right);
        head_img_right.setImageResource(R.drawable.common_meun_arrow_selector);
        head_img_right.setVisibility(View.VISIBLE);
        mViewPage = (ViewPager) findViewById(R.id.viewPage);
        relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
        textViews[0] = (TextView) findViewById(R.id.tv_info);
        textPaints[0] = textViews[0].getPaint();
        // Page 0 shows first and onPageSelected fires only on a change, so the first label's bold
        // state is set here by hand.
        textPaints[0].setFakeBoldText(true);
        textViews[1] = (TextView) findViewById(R.id.tv_date);
        textPaints[1] = textViews[1].getPaint();
        textViews[2] = (TextView) findViewById(R.id.tv_user);
        textPaints[2] = textViews[2].getPaint();
        if (getIntent().getExtras() != null) {
            ProjectEpsId = getIntent().getExtras().getString("ProjectEpsId");
            ProjectEpsName = getIntent().getExtras().getString("ProjectEpsName");
            MyLog.d(TAG, "ProjectEpsId=" + ProjectEpsId);
        }
        // Returns the held fragment instances rather than new ones, so setProjectBean calls reach
        // what the pager shows.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return projectInfo;
                    case 1:
                        return projectDate;
                    case 2:
                        return projectUser;
                    default:
                        // getCount is 3, so the pager only asks for positions 0 to 2.
                        return new ProjectInfo();
                }
            }

            @Override
            public int getCount() {
                return 3;
            }
        };

        // With three pages at most two are offscreen, so this keeps every page's fragment alive
        // and able to take new data while hidden.
        mViewPage.setOffscreenPageLimit(3);
        mViewPage.setAdapter(adapter);
        // The answer comes back through setProjectDetails, which is registered in setListener.
        presenter.getProjectDetails(ProjectEpsId);
    }

    private Fragment findPage(int position) {
        // Tag in the form FragmentPagerAdapter gives the fragments it adds: view id plus item
        // position.
        return getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPage + ":" + position);
    }

    /**
     * 设置监听事件.
     *
     */
    private void setListener() {
        mViewPage.addOnPageChangeListener(this);
        for (TextView tv : textViews) {
            tv.setOnClickListener(this);
        }

        presenter.setViewListener(new ProjectPresenter.IProjectPresenterView() {
            @Override
            public void setProjectDetails(ProjectBean projectData, String result) {
                if (projectData != null) {
                    ProjectInformation.this.projectData = projectData;
                    MyLog.d(TAG, projectData.toString());
                    projectInfo.setProjectBean(ProjectInformation.this.projectData);
                    projectDate.setProjectBean(ProjectInformation.this.projectData);
                    projectUser.setProjectBean(ProjectInformation.this.projectData);
                } else {
                    MyLog.d(TAG, result);
                    showText(result);
                }
            }
            @Override
            public void HandoverProjectIsOk(boolean isOk, String resp) {
                progressDialog.dismiss();
                if (isOk) {
                    sendBroadCast();
                    showText(getString(R.string.switch_success));
                    finish();
                } else if (resp != null) {
                    showText(resp);
                } else {
                    showText(getString(R.string.switch_failure));
                }
            }


        });
        head_img_right.setOnClickListener(this);
        popupwindowListView.setOnItemClickListener((parent, view, position, id) -> {
            popupwindowList.dismiss();
            if (projectData != null) {
                // The switch entry, position 0, or the edit entry, which opens the logo screen.
                switch (position) {
                    case 0:
                        // Saves this project as the current one first; only if that returns true
                        // is the server-side switch started.
                        if (AppCurrentUser.getInstance().setProjectEpsId(ProjectEpsId, ProjectEpsName)) {
                            progressDialog.show();
                            presenter.HandoverProject();
                        } else {
                            showText(getString(R.string.switch_failure));
                        }
                        break;
                    case 1:
                        // Passes the bean held by the info page to the logo screen; the result
                        // comes back as LogoCode.
                        startActivityForResult(new Intent(this, ProjectLogo.class).putExtra("data", projectInfo.getProjectBean()), LogoCode);
                        break;
                }
            } else {
                textDialog.showTitle_Text(getString(R.string.system_reminder), getString(R.string.no_project_info));
            }
        });

    }

    /**
     * 页面滑动监听.
     *
     */
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    /**
     * 页面滑动监听.
     *
     */
    @Override
    public void onPageSelected(int position) {

        MyLog.d(TAG, "previousPosition=" + previousPosition);
        MyLog.d(TAG, "width=" + width);
        MyLog.d(TAG, "position=" + position);
        // Integer math: with width 1080, moving from page 0 to page 2 slides from 0*1080/3 = 0 to
        // 2*1080/3 = 720 pixels.
        TranslateAnimation animation = new TranslateAnimation(
                previousPosition *width/3 ,
                position * width/3, 0, 0);//显然这里的两个参数的单位都是像素，但一般情况下我们习惯使用dp，这里需要注意适配问题，由于在xhdpi的手机上本来是一个下划线的偏移也就一个像素二个像素的也就出不来效果了（无法反映到整数上）但如果使用了大分辨率，如xxhdpi 6.0寸以上的手机，一个dp可能就是三个像素了。就会有很明显的效果出来
        animation.setDuration(300);
        animation.setFillAfter(true);// true:图片停在动画结束位置
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        relativeLayout.startAnimation(animation);
        previousPosition = position;

        // Exactly one label, the selected one, gets black bold text; the rest turn gray and plain.
        for (int x = 0; x < textViews.length; x++) {
            if (position != x) {
                textViews[x].setTextColor(GrayColor);
                textPaints[x].setFakeBoldText(false);
            } else {
                textViews[x].setTextColor(BlackColor);
                textPaints[x].setFakeBoldText(true);
            }

        }
    }

    /**
     * 页面滑动监听.
     *
     */
    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.head_img_right:
                popupwindowList.setAnimationStyle(R.style.ActionSheetDialogAnimation);
                // The menu is nudged 10 dp right of the arrow, converted to pixels for this
                // screen's density.
                popupwindowList.showAsDropDown(head_img_right, PublicUtil.dip2px(this, 10), 0);
                break;
            case R.id.tv_info:
                mViewPage.setCurrentItem(0);
                break;
            case R.id.tv_date:
                mViewPage.setCurrentItem(1);
                break;
            case R.id.tv_user:
                mViewPage.setCurrentItem(2);
                break;
        }
    }

    @Override
    public void onPopupwindowOpen() {
        // The overlay dims the page for as long as the menu is open and is hidden again on close.
        Occlusion.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPopupwindowClose() {
        Occlusion.setVisibility(View.GONE);
    }

    public void sendBroadCast() {
        // Other screens listening for "HandoverProject" get the bean loaded for this project.
        BroadcastManager.getInstance(this).sendBroadcast("HandoverProject", projectData);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new logo shows here at once, and on the Projects page after this screen closes.
        if (requestCode == LogoCode && resultCode == RESULT_OK) {
            projectInfo.setBackRefresh(true);
            presenter.getProjectDetails(ProjectEpsId);
        }
    }

    @Override
    public void finish() {
        // Back navigation and the switch-success path both end here, so either one reports
        // RESULT_OK after a logo change. The result must be set before super.finish to reach the
        // caller.
        if (projectInfo.isBackRefresh()) {
            setResult(RESULT_OK);
        }
        super.finish();
    }
}
