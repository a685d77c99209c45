/*
 * Lists projects and EPS entries on two swipeable pages, with a search box that filters the page
 * on screen and a tab underline that slides between screen halves. When the user picks an entry,
 * either page fragment calls onStarHandover. That method keeps the entry and fills a confirmation
 * dialog; its confirm button stores the entry's id and name in AppCurrentUser and asks the
 * presenter to switch. A successful switch broadcasts the picked entry under "HandoverProject" and
 * closes the screen. The title-bar add button opens a menu to create a project, whose success
 * reloads the project page, or an EPS.
 */
package com.alranex.powerpms.view.activity.project;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alranex.powerpms.R;
import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.application.MainApplication;
import com.alranex.powerpms.entity.PictureText;
import com.alranex.powerpms.entity.ProjectBean;
import com.alranex.powerpms.presenter.ProjectPresenter;
import com.alranex.powerpms.tool.PopupwindowList;
import com.alranex.powerpms.tool.Speed_of_progress;
import com.alranex.powerpms.utils.BroadcastManager;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.view.activity.base.SwipeBackActivity;
import com.alranex.powerpms.view.adapter.ListPictureTextAdapter;
import com.alranex.powerpms.view.fragment.project.ProjectEpsListFragment;
import com.alranex.powerpms.view.fragment.project.ProjectListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 项目列表界面
 */
public class ProjectList extends SwipeBackActivity implements View.OnClickListener, ViewPager.OnPageChangeListener,
        HandoverProject{
    private static final String TAG = "ProjectList";
    /**
     * Request code for the new-project screen; only this code with RESULT_OK reloads the list.
     */
    private static final int CodeNewProject = 257;
    private ProjectListFragment projectListFragment;
    private ProjectEpsListFragment projectEpsListFragment;
    private ViewPager mViewPage;
    /**
     * Its length is also the pager's page count, so the tabs and the pages stay in step.
     */
    private TextView[] textViews = new TextView[2];
    private int BlueColor;
    private int GrayColor;
    private RelativeLayout relativeLayout;
    private int width;
    private ImageView head_img_right;
    private int previousPosition = 0;
    private ProjectPresenter presenter;
    /**
     * Set in onStarHandover and read by the confirm button, so a switch always uses the entry last
     * picked.
     */
    private String HandoverProjectEpsId;
    private String HandoverProjectEpsName;
    private PopupwindowList popupwindowList;
    private ListView popupwindowListView;
    private ListPictureTextAdapter popupWindowAdapter;
    private Speed_of_progress progressDialog;
    private int height;
    private EditText editSearch;

    /**
     * 在Activity创建时调用.
     *
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.project_list);
        initTitleBar("  ", getString(R.string.project_or_eps), "", this);
        iniView();
        iniDoalog();
        setListener();
    }

    private void iniDoalog() {
        popupwindowList = new PopupwindowList(this, getString(R.string.new_project), ContextCompat.getDrawable(this, R.mipmap.icon_add_quality));
        popupwindowList.setBackgroundDrawable(null);
        popupwindowListView = popupwindowList.getList();
        popupWindowAdapter = new ListPictureTextAdapter(this);

        // Position 0 opens the new-project screen and position 1 the new-EPS screen, in this
        // order.
        List<PictureText> pictureTextlist = new ArrayList<>();
        pictureTextlist.add(new PictureText(R.mipmap.icon_add_quality,null, getString(R.string.new_project)));
        pictureTextlist.add(new PictureText(R.mipmap.icon_add_label,null, getString(R.string.new_eps)));
        popupWindowAdapter.setData(pictureTextlist);
        popupwindowListView.setAdapter(popupWindowAdapter);
    }

    /**
     * 初始化布局.
     *
     */
    private void iniView() {
        progressDialog = new Speed_of_progress(this);
        presenter = new ProjectPresenter(null);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        editSearch = (EditText) findViewById(R.id.editSearch);
        head_img_right = (ImageView) findViewById(R.id.head_img_right);
        head_img_right.setImageResource(R.mipmap.icon_add);
        head_img_right.setVisibility(View.VISIBLE);
        // Screen width from the application object; the underline slides in steps of half of it.
        width = MainApplication.getInstance().getWidth();
        height = MainApplication.getInstance().getHeight();
        BlueColor = ContextCompat.getColor(this, R.color.text_on);
        GrayColor = ContextCompat.getColor(this, R.color.gray_text);
        mViewPage = (ViewPager) findViewById(R.id.viewPage);
        relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
        textViews[0] = (TextView) findViewById(R.id.tvProject);
        textViews[1] = (TextView) findViewById(R.id.tvEps);
        // Reuses fragments the pager restored after recreation so the handover callback and
        // searches reach the visible pages.
        projectListFragment = findPage(0) instanceof ProjectListFragment ? (ProjectListFragment) findPage(0) : new ProjectListFragment();
        projectEpsListFragment = findPage(1) instanceof ProjectEpsListFragment ? (ProjectEpsListFragment) findPage(1) : new ProjectEpsListFragment();
        // Both pages report a picked entry to onStarHandover on this activity.
        projectListFragment.setHandoverProject(this);
        projectEpsListFragment.setHandoverProject(this);

        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return projectListFragment;
                    case 1:
                        return projectEpsListFragment;
                    default:
                        return new ProjectListFragment();
                }
            }

            @Override
            public int getCount() {
                return textViews.length;
            }
        };
        mViewPage.setAdapter(adapter);
    }

    private Fragment findPage(int position) {
        return getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPage + ":" + position);
    }

    /**
     * 设置监听事件.
     *
     */
    private void setListener() {
        // Only the switch result is handled here; on success HandoverProjectData is broadcast
        // before the screen closes.
        presenter.setViewListener(new ProjectPresenter.IProjectPresenterView() {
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
        mViewPage.addOnPageChangeListener(this);
        for (TextView tv : textViews) {
            tv.setOnClickListener(this);
        }
        popupwindowListView.setOnItemClickListener((parent, view, position, id) -> {
            popupwindowList.dismiss();
            switch (position) {
                case 0:
                    Intent projectIntent = new Intent(ProjectList.this, NewProject.class);
                    // Started for a result so a created project can reload the project page; the
                    // EPS screen below returns none.
                    startActivityForResult(projectIntent, CodeNewProject);
                    break;
                case 1:
                    Intent projectEpsIntent = new Intent(ProjectList.this, NewProjectEps.class);
                    startActivity(projectEpsIntent);
                    break;
            }
        });
        // Cancel just closes the confirmation dialog and leaves the current project unchanged.
        IsokDialog_btn_no.setOnClickListener(v -> {
            if (Isok_Dialog != null && Isok_Dialog.isShowing())
                Isok_Dialog.dismiss();
        });
        IsokDialog_btn_Jump.setOnClickListener(v -> {
            if (Isok_Dialog != null && Isok_Dialog.isShowing()) {
                Isok_Dialog.dismiss();
                // Runs only while the dialog is showing. The server switch starts only if the id
                // and name were stored, and the answer arrives in HandoverProjectIsOk.
                if (AppCurrentUser.getInstance().setProjectEpsId(HandoverProjectEpsId, HandoverProjectEpsName)) {
                    MyLog.d(TAG, "存入的projectEpsID = " + HandoverProjectEpsId);
                    MyLog.d(TAG, "存入的projectEpsName = " + HandoverProjectEpsName);
                    progressDialog.show();
                    presenter.HandoverProject();
                } else {
                    showText(getString(R.string.switch_failure));
                }
            }
        });
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the page on screen is filtered; the other page keeps its last filter when
                // the user swipes to it.
                if (mViewPage.getCurrentItem() == 0)
                    projectListFragment.search(s.toString());
                else
                    projectEpsListFragment.search(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_img_right:
                popupwindowList.setAnimationStyle(R.style.ActionSheetDialogAnimation);
                popupwindowList.showAsDropDown(head_img_right, 0, 0);
                break;
            case R.id.tvProject:
                mViewPage.setCurrentItem(0);
                break;
            case R.id.tvEps:
                mViewPage.setCurrentItem(1);
                break;
        }
        // Runs the base handling after the tab and menu cases, for views not matched above.
        super.onClick(v);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        MyLog.d(TAG, "previousPosition=" + previousPosition);
        MyLog.d(TAG, "width=" + width);
        MyLog.d(TAG, "position=" + position);
        // With width 1080, moving from page 0 to page 1 slides the underline from 0 to 1*1080/2 =
        // 540 pixels; setFillAfter keeps it there.
        TranslateAnimation animation = new TranslateAnimation(
                previousPosition *(width)/2 ,
                position * (width)/2, 0, 0);//显然这里的两个参数的单位都是像素，但一般情况下我们习惯使用dp，这里需要注意适配问题，由于在xhdpi的手机上本来是一个下划线的偏移也就一个像素二个像素的也就出不来效果了（无法反映到整数上）但如果使用了大分辨率，如xxhdpi 6.0寸以上的手机，一个dp可能就是三个像素了。就会有很明显的效果出来
        animation.setDuration(300);
        animation.setFillAfter(true);// True:图片停在动画结束位置
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        relativeLayout.startAnimation(animation);
        previousPosition = position;

        // The selected tab turns blue and the other turns gray.
        for (int x = 0; x < textViews.length; x++) {
            if (position != x) {
                textViews[x].setTextColor(GrayColor);
            } else {
                textViews[x].setTextColor(BlueColor);
            }
        }

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code with RESULT_OK is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CodeNewProject:
                    projectListFragment.onReload();
                    break;
            }

        }
    }

    @Override
    public void onStarHandover(ProjectBean handover, HandoverProjectType type) {
        HandoverProjectData = handover;
        String name = HandoverProjectData.getProject_name();
        HandoverProjectEpsId = HandoverProjectData.getProject_guid();
        // Entries without an EPS name fall back to the project name for the stored display name.
        HandoverProjectEpsName = HandoverProjectData.getEpsProjName() == null ? HandoverProjectData.getProject_name() : HandoverProjectData.getEpsProjName();
        if (name != null) {
            String result;
            switch (type) {
                case Eps:
                    result = getString(R.string.eps);
                    break;
                case Project:
                    result = getString(R.string.project_not_s);
                    break;
                default:
                    result = "";
            }
            // The kind label and the entry name fill the confirm_switch_to format string.
            String mess = String.format(getResources().getString(R.string.confirm_switch_to), result, name);
            SpannableStringBuilder style = new SpannableStringBuilder(mess);
            // Colors the first occurrence of the name red, e.g. name "Bridge" found at index 10
            // gives the span 10 to 16.
            int indexStart = style.toString().indexOf(name);
            int endIndex = indexStart + name.length();
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), indexStart, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            IsokDialog_Text.setText(style);
        } else {
            // Without a name the dialog shows a fixed prompt with no highlight.
            IsokDialog_Text.setText(R.string.confirm_switch_project);
        }
        Isok_Dialog.show();
    }

    /**
     * Chooses the label in the prompt: EPS text for Eps and project text for Project.
     */
    public enum HandoverProjectType {
        Eps,
        Project
    }

    /**
     * Entry the user last picked; it is the payload of the success broadcast.
     */
    private ProjectBean HandoverProjectData;
    public void sendBroadCast(){
        BroadcastManager.getInstance(this).sendBroadcast("HandoverProject",HandoverProjectData);
    }
}
