/*
 * Shows the details of one tracked job in four swipeable tabs: basic info, steps, resources and
 * attachments. The job node comes from the NodeHelper singleton, and the project and plan guids
 * come from intent extras; without extras no node is read and no tabs are built. Each tab fragment
 * is reused if the pager already created it, and all four receive the same guid arguments. The
 * attachments tab asks for camera permission through this activity, and finish reports to the
 * caller, based on the static isReList flag, whether the list should be reloaded.
 */
package com.alranex.powerpms.view.activity.schedule.see;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.alranex.powerpms.R;
import com.alranex.powerpms.application.NodeHelper;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.view.activity.base.OnPermissionListener;
import com.alranex.powerpms.view.activity.base.SwipeBackActivity;
import com.alranex.powerpms.view.activity.schedule.JobDetails;
import com.alranex.powerpms.view.adapter.tree.bean.Node;
import com.alranex.powerpms.view.fragment.schedule.see.job.SeeJobEnclosure;
import com.alranex.powerpms.view.fragment.schedule.see.job.SeeJobInfo;
import com.alranex.powerpms.view.fragment.schedule.see.job.SeeJobResources;
import com.alranex.powerpms.view.fragment.schedule.see.job.SeeJobStep;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class SeeJobDetails extends SwipeBackActivity {
    private static final String TAG = "JobDetails";
    private SeeJobInfo jobInfo;
    private SeeJobStep seeJobStep;
    private SeeJobResources seeJobResources;
    private SeeJobEnclosure seeJobEnclosure;


    private Node data;//跟踪的作业详情

    private String projGuid;//项目Guid
    private String projPlanGuid;//作业Guid

    private ViewPager mViewPage;
    private TabLayout mTabLayout;
    private List<String> titles = new ArrayList<>();
    //是否重新加载列表
    public static boolean isReList = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.job_details);
        initTitleBar(" ", "作业详情", "", this);
        iniView();
        iniTextDialog();
    }

    @Override
    public void finish() {
        // RESULT_OK is -1, so the caller gets -1 when a reload is wanted and 1 otherwise.
        if (isReList) {
            setResult(RESULT_OK);
        } else {
            setResult(1);
        }
        super.finish();
    }

    @Override
    public void iniTextDialog() {
        super.iniTextDialog();
    }

    private void iniView() {
        isReList = false;
        // data is read only when extras exist; otherwise it stays null and Begin builds no pages.
        if (getIntent().getExtras() != null) {
            data = NodeHelper.INSTANCE.getNode();
            projGuid = getIntent().getStringExtra("projGuid");
            projPlanGuid = getIntent().getStringExtra("projPlanGuid");
            MyLog.d(TAG, "列表传入的树状结构单条数据：" + data);
        }
        mViewPage = (ViewPager) findViewById(R.id.viewPage);
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        Begin();
    }

    private void Begin() {
        if (data != null) {
            // The four titles set the pager's page count, so they have to match the four cases in
            // getItem.
            titles.clear();
            titles.add("基本信息");
            titles.add("步骤");
            titles.add("资源");
            titles.add("附件");
            setViewData();
        }
    }

    private void setViewData() {
        // findPage looks up the tag FragmentPagerAdapter gives each page ("android:switcher:" plus
        // the pager id and position), so after the activity is recreated the existing fragments
        // are reused instead of new ones being made.
        jobInfo = findPage(0) instanceof SeeJobInfo ? (SeeJobInfo) findPage(0) : new SeeJobInfo();
        seeJobStep = findPage(1) instanceof SeeJobStep ? (SeeJobStep) findPage(1) : new SeeJobStep();
        seeJobResources = findPage(2) instanceof SeeJobResources ? (SeeJobResources) findPage(2) : new SeeJobResources();
        seeJobEnclosure = findPage(3) instanceof SeeJobEnclosure ? (SeeJobEnclosure) findPage(3) : new SeeJobEnclosure();
        seeJobEnclosure.setOnMainActivityOperationListener(new JobDetails.OnMainActivityOperationListener() {
            @Override
            public void showTextDialog(String name, String stContent) {
            }

            @Override
            public void changePercentage(String percentagge) {

            }

            // The camera action in the attachments tab first asks for PicturePerms; only when
            // permission is granted is the fragment told to go on, and a refusal does nothing.
            @Override
            public void onOpenPictrueAction() {
                //调取摄像头之前需要检查权限
                PermissionApplication(PicturePerms, "调用摄像头需要您授予权限……", new OnPermissionListener() {
                    @Override
                    public void onSuccess() {
                        seeJobEnclosure.JurisdictionOk();
                    }

                    @Override
                    public void onFail() {

                    }
                });
            }
        });
        // One Bundle instance is given to all four fragments as their arguments.
        Bundle bundle = new Bundle();
        bundle.putString("projGuid", projGuid);
        bundle.putString("projPlanGuid", projPlanGuid);
        seeJobStep.setArguments(bundle);
        seeJobResources.setArguments(bundle);
        jobInfo.setArguments(bundle);
        seeJobEnclosure.setArguments(bundle);
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return jobInfo;
                    case 1:
                        return seeJobStep;
                    case 2:
                        return seeJobResources;
                    case 3:
                        return seeJobEnclosure;
                    // Positions outside 0 to 3 fall back to the basic-info page.
                    default:
                        return jobInfo;
                }
            }

            @Override
            public int getCount() {
                return (titles == null) ? 0 : titles.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        };
        mViewPage.setAdapter(pagerAdapter);

        // MODE_FIXED gives all tabs the same share of the bar; setupWithViewPager takes each label
        // from getPageTitle.
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);

        mTabLayout.setupWithViewPager(mViewPage);
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    private Fragment findPage(int position) {
        return getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPage + ":" + position);
    }

    /**
     * Uses reflection to read TabLayout's private mTabStrip, then gives each tab equal weight-1
     * width with the given side margins. The margins are converted from dip with the system
     * display metrics: leftDip 10 at density 2.0 becomes 20 px, and the int cast drops any
     * fraction.
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        view.getId();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Callbacks a tab fragment uses to ask its host activity for a text dialog, a percentage
     * change, or the camera.
     */
    public interface OnMainActivityOperationListener {//在主界面中操作dialog的接口
        void changePercentage(String percentage);

        void showTextDialog(String Title, String stContent);

        void onOpenPictrueAction();
    }

    /**
     * Only showTextDialog does anything; it forwards the title and content to the enclosing
     * activity's textDialog.
     */
    public class MainActivityOperationListener implements OnMainActivityOperationListener {

        public MainActivityOperationListener() {
        }

        @Override
        public void changePercentage(String nub) {
        }

        @Override
        public void showTextDialog(String Title, String stContent) {
            textDialog.showTitle_Text(Title, stContent);
        }

        @Override
        public void onOpenPictrueAction() {

        }
    }
}
