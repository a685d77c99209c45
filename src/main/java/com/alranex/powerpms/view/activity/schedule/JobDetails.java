/*
 * Shows one cycle task's feedback as tabbed pages: basic info, an optional steps page, resources
 * and attachments, chosen by the task's feedback_pct_type. The task and the plan feedback record
 * come from intent extras and are handed to every page in one shared Bundle. Pages call back
 * through MainActivityOperationListener: a percentage change from the steps or resources page is
 * pushed into the info page and then fires the title bar save, which always saves through jobInfo.
 * On finish the static isReList, reset to false on each creation, picks RESULT_OK or
 * RESULT_FIRST_USER for the caller.
 */
package com.alranex.powerpms.view.activity.schedule;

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
import com.alranex.powerpms.entity.schedule.SchedulePlanFeedBackRecordBean;
import com.alranex.powerpms.entity.schedule.ScheduleTaskFeedBackBean;
import com.alranex.powerpms.presenter.TaskJobPresenter;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.view.activity.base.OnPermissionListener;
import com.alranex.powerpms.view.activity.base.SwipeBackActivity;
import com.alranex.powerpms.view.fragment.schedule.job.JobEnclosure;
import com.alranex.powerpms.view.fragment.schedule.job.JobInfo;
import com.alranex.powerpms.view.fragment.schedule.job.JobResources;
import com.alranex.powerpms.view.fragment.schedule.job.JobStep;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class JobDetails extends SwipeBackActivity { // 周期反馈中单个作业的详情


    private JobStep jobStep;  // 步骤记录
    private JobInfo jobInfo; // 基本信息
    private JobResources jobResources;  // 资源记录
    private JobEnclosure jobEnclosure; // 附件记录
    /**
     * Its size drives the pager: 4 titles include the steps page, 3 leave it out, and 0 means no
     * pages.
     */
    private List<String> titles = new ArrayList<String>();
    private ViewPager mViewPage;
    private TabLayout mTabLayout;
    private TaskJobPresenter presenter;
    private ScheduleTaskFeedBackBean data;
    private static final String TAG = "JobDetails";
    public static boolean isReList;  // true 为需要刷新 列表界面 调用 setResult  RESULT_OK; false 为不需要刷新 调用 setResult RESULT_FIRST_USER;
    private SchedulePlanFeedBackRecordBean planFeedBackRecordData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.job_details);
        initTitleBar(" ", "周期反馈", "保存", this);
        iniView();
        iniTextDialog();
        setListener();
    }



    @Override
    public void finish() {
        if (isReList){
            MyLog.d(TAG,"isReList====true");
            setResult(RESULT_OK);
        }else {
            MyLog.d(TAG,"isReList====false");
            setResult(RESULT_FIRST_USER);

        }
        super.finish();

    }

    @Override
    public void iniTextDialog() {
        super.iniTextDialog();


    }

    private void setListener() {

        presenter.setViewListener(new TaskJobPresenter.ITaskJobresenterView() {


        });

    }

    private void iniView() {
        // Being static, the flag would otherwise carry the previous screen's value into this one.
        isReList = false; // 初始化为 false

        //  获取周期作业和反馈主表
        if (getIntent().getExtras() != null) {
            data = (ScheduleTaskFeedBackBean) getIntent().getExtras().getSerializable("data");
            planFeedBackRecordData = (SchedulePlanFeedBackRecordBean) getIntent().getExtras().getSerializable("planFeedBackRecordData");


            MyLog.d(TAG, "列表传入的周期作业为：" + data.toString());
            MyLog.d(TAG, "反馈主表的数据：\n" + planFeedBackRecordData);
        }

        presenter = new TaskJobPresenter(null);
        mViewPage = (ViewPager) findViewById(R.id.viewPage);
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        Begin();

    }

    private void Begin() {
        if (data != null) {
            // Clearing first keeps the titles from being added twice if Begin runs again.
            titles.clear();

            // "PROC" gives four tabs, while "QTY" or "ACT" gives three. A null or any other type
            // leaves titles empty, so the adapter reports zero pages.
            if (data.getFeedback_pct_type() != null && data.getFeedback_pct_type().equals("PROC")) {   // 步骤
                titles.add("基本信息");
                titles.add("步骤");
                titles.add("资源");
                titles.add("附件");

            } else if (data.getFeedback_pct_type() != null && (data.getFeedback_pct_type().equals("QTY") || data.getFeedback_pct_type().equals("ACT"))) {  // 无步骤
                titles.add("基本信息");
                titles.add("资源");
                titles.add("附件");

            }

            setViewData();
        }
    }

    private void setViewData() {

        // Pages the fragment manager restored (e.g. after rotation) are reused; resources and
        // attachments are always the last two pages, and the step page exists only with 4 titles.
        jobInfo = findPage(0) instanceof JobInfo ? (JobInfo) findPage(0) : new JobInfo(); // 基本信息 
        // With three titles page 1 holds resources, so this lookup finds no JobStep and a fresh
        // JobStep is created that the pager never shows.
        jobStep = findPage(1) instanceof JobStep ? (JobStep) findPage(1) : new JobStep();  // 步骤记录
        jobResources  = findPage(titles.size() - 2) instanceof JobResources ? (JobResources) findPage(titles.size() - 2) : new JobResources();  // 资源记录
        jobEnclosure  = findPage(titles.size() - 1) instanceof JobEnclosure ? (JobEnclosure) findPage(titles.size() - 1) : new JobEnclosure();  // 附件记录

        // These overrides only call the inner base class, so each behaves exactly as
        // MainActivityOperationListener defines it.
        jobInfo.setOnMainActivityOperationListener(new MainActivityOperationListener(){
            @Override
            public void showTextDialog(String title, String str) {
                super.showTextDialog(title, str);
            }
        });
        jobStep.setOnMainActivityOperationListener(new MainActivityOperationListener(){
            @Override
            public void changePercentage(String perData) {
                super.changePercentage(perData);
            }

            @Override
            public void showTextDialog(String title, String str) {
                super.showTextDialog(title, str);
            }
        });
        jobResources.setOnMainActivityOperationListener(new MainActivityOperationListener(){
            @Override
            public void changePercentage(String perData) {
                super.changePercentage(perData);
            }

            @Override
            public void showTextDialog(String title, String str) {
                super.showTextDialog(title, str);
            }
        });
        jobEnclosure.setOnMainActivityOperationListener(new MainActivityOperationListener(){
            @Override
            public void onOpenPictrueAction() {
                // PicturePerms comes from the base activity. Only a granted request reaches
                // jobEnclosure.JurisdictionOk(); a refusal does nothing.
                PermissionApplication(PicturePerms, "调用摄像头需要您授予权限……", new OnPermissionListener() {
                    @Override
                    public void onSuccess() {
                        // 权限获取成功后通知附件页
                        jobEnclosure.JurisdictionOk();
                    }

                    @Override
                    public void onFail() {

                    }
                });

            }
        });


        // One Bundle instance is given to all four pages, so each reads the same task and feedback
        // record.
        Bundle bundle_1 = new Bundle();
        bundle_1.putSerializable("data",data); //传递周期作业
        bundle_1.putSerializable("planFeedBackRecordData",planFeedBackRecordData); //传递计划反馈主表
        jobInfo.setArguments(bundle_1);
        jobStep.setArguments(bundle_1);
        jobResources.setArguments(bundle_1);
        jobEnclosure.setArguments(bundle_1);


        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();

            }

            @Override
            public Fragment getItem(int position) {

                // The layout depends on titles.size(). With 3 pages, position 1 is resources and
                // position 2 is attachments. With 4 pages, position 1 is steps, 2 is resources and
                // 3 is attachments. Position 0 and any other position give the info page.
                switch (position) {
                    case 1:
                        if (titles.size() == 3) {  // 无步骤页时第二页为资源
                            return jobResources;
                        }
                        return jobStep;
                    case 2:
                        if (titles.size() == 3) {  // 无步骤页时第三页为附件
                            return jobEnclosure;
                        }
                        return jobResources;
                    case 3:
                        return jobEnclosure;

                    case 0:
                        return jobInfo;

                    default:
                        return jobInfo;
                }
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        };

        mViewPage.setAdapter(pagerAdapter);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        //平分 TabLayout 的长度
        mTabLayout.setupWithViewPager(mViewPage);

        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
            }
        });

    }

    /**
     * Builds the tag FragmentPagerAdapter gives each page it adds: "android:switcher:", the
     * pager's view id, then the item id, which by default is the position. It returns null when
     * nothing is stored under that position.
     */
    private Fragment findPage(int position) {
        return getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPage + ":" + position);
    }

    /**
     * Reaches TabLayout's private mTabStrip field by reflection and lays every tab out with equal
     * weight and the given side margins. The dp values are converted to pixels with the system
     * display metrics, and the fractional part is truncated by the int cast. For example, 10 dp at
     * a density of 2.0 gives 20 px.
     */
    public void setIndicator(android.support.design.widget.TabLayout tabs, int leftDip, int rightDip) {

        //拿到tabLayout的mTabStrip属性
        Field mTabStripField = null;
        try {
            mTabStripField = tabs.getClass().getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        mTabStripField.setAccessible(true);
        LinearLayout mTabStrip = null;
        try {
            mTabStrip = (LinearLayout) mTabStripField.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            View tabView = mTabStrip.getChildAt(i);

            tabView.setPadding(0, 0, 0, 0);

            //设置tabView的宽度，各 tab 平分
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
            params.leftMargin = left;
            params.rightMargin = right;
            tabView.setLayoutParams(params);

            tabView.invalidate();
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            // Saving always goes through the basic-info fragment, whichever tab is showing; a
            // feedback type with no tabs has no such page and nothing to save.
            case R.id.tv_right: {  //  保存
                if (jobInfo.isAdded()) jobInfo.Save();  // 保存

                break;
            }

            default:

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Implemented by the activity's inner class below and handed to each page fragment.
     */
    public interface OnMainActivityOperationListener {   // 供fragment 调用


        void changePercentage(String data);  // 改变百分比
        void showTextDialog(String title, String str);
        void onOpenPictrueAction();

    }

    public class MainActivityOperationListener implements OnMainActivityOperationListener{


        /**
         * Pushes the new percentage into the info page, then triggers the title bar save through
         * onClick(tv_right). A percentage change therefore saves at once, even when perData is
         * null and nothing was pushed.
         */
        @Override
        public void changePercentage(String perData) {  // 改变百分比
            if (jobInfo != null&&perData!=null) {
                jobInfo.changePercentage(perData);
            }
            onClick(tv_right);
        }

        @Override
        public void showTextDialog(String title, String str) {
            // textDialog is created by iniTextDialog during onCreate, so the callbacks depend on
            // it being set up there first.
            textDialog.showTitle_Text(title,str);
        }

        @Override
        public void onOpenPictrueAction() {

        }
    }

}
