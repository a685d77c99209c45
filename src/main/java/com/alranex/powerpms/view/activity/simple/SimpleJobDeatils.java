/*
 * Shows one task feedback record across tabbed fragment pages and lets the user save it or send it
 * into a web workflow. The record comes either as a serialized bean in the intent or, when the
 * "type" extra is 100, by id through the feedback presenter, whose setPlanTaskFeedBack2 callback
 * then runs Begin. Begin fills the tab titles, builds the fragments around one shared Bundle,
 * starts the workflow buttons and asks the calendar presenter for app version info. appVersionInfo
 * then picks a calendar, either taken from the intent or fetched by plan guid, and setCalendarList
 * hands it to the info fragments. Every workflow page opens WebMainActivity with request code 548,
 * and an OK result from it closes this activity.
 */
package com.alranex.powerpms.view.activity.simple;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alranex.powerpms.DataAnalysis.AppVersionInfo;
import com.alranex.powerpms.DataAnalysis.CalendarListBean;
import com.alranex.powerpms.DataAnalysis.simple_feedback.NewTaskFeedBackProcBean;
import com.alranex.powerpms.DataAnalysis.simple_feedback.NewTaskFeedBackRsrcBean;
import com.alranex.powerpms.R;
import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.contract.SimpleContract;
import com.alranex.powerpms.entity.ProcessBean;
import com.alranex.powerpms.entity.schedule.JobCalendarBean;
import com.alranex.powerpms.entity.schedule.PlnRsrcBean;
import com.alranex.powerpms.entity.schedule.ResourcesBean;
import com.alranex.powerpms.entity.schedule.SchedulePlanFeedBackRecordBean;
import com.alranex.powerpms.entity.schedule.ScheduleTaskFeedBackBean;
import com.alranex.powerpms.entity.schedule.StepBean;
import com.alranex.powerpms.presenter.JobCalendarPresenter;
import com.alranex.powerpms.presenter.SimpleFeedBackPresenter;
import com.alranex.powerpms.utils.JobCalendarUtils;
import com.alranex.powerpms.utils.L;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.utils.ProcessUtils;
import com.alranex.powerpms.view.IJobCalendarView;
import com.alranex.powerpms.view.activity.base.OnPermissionListener;
import com.alranex.powerpms.view.activity.base.SwipeBackActivity;
import com.alranex.powerpms.view.activity.currency.web.WebMainActivity;
import com.alranex.powerpms.view.custom.TechnologicalProcess;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 作业反馈详情页
 * <p>
 * 该界面是作业详情各页面的父界面，详情中的按钮和动态权限都在这里设置
 */
public class SimpleJobDeatils extends SwipeBackActivity implements IJobCalendarView,SimpleContract.ISimpleFeedBackView {
    private static final String TAG = "SimpleJobDetails--->";
    /**
     * Workflow button strip (agree, reject, flow record); Begin starts it with the simple-job form
     * id and the record id, and setListener turns its clicks into web workflow pages.
     */
    private TechnologicalProcess processBtn;
    /**
     * Submit button in the title bar; hidden in the type 100 path, and also when the bean's Status
     * is set and is not "0".
     */
    private ImageView head_img_right;
    /**
     * Save button; hidden in the type 100 path until Begin shows it again once a bean has arrived.
     */
    private ImageView head_img_right2;
    // Tablayout 的大标题
    private List<String> titles = new ArrayList<>();
    // 作业信息的id，用于获取作业详情
    private String id;
    // 为100时需要重新请求作业数据
    private int type;

    private TabLayout mTabLayout;


    /**
     * 作业基本信息
     */
    private SimpleJobInfo jobInfo;
    /**
     * 作业步骤
     */
    private SimpleJobStep jobStep;
    /**
     * 作业资源
     */
    private SimpleJobResources jobResources;
    /**
     * 作业附件
     */
    private SimpleJobEnclosure jobEnclosure;
    /**
     * 时间进度作业
     */
    private SimpleJobTimeLimitInfo jobTimeLimitInfo;
    /**
     * First tab when the bean's feedback_pct_type is "OUTPUT", and the page the save button saves
     * through in that case.
     */
    private SimpleJobOutputInfo jobOutputLimitInfo;
    private ViewPager mViewPage;
    private SimpleFeedBackPresenter simpleFeedBackPresenter;
    /**
     * The feedback record on screen, set from the intent extra "data" or from
     * setPlanTaskFeedBack2; Begin does nothing while it is null.
     */
    private ScheduleTaskFeedBackBean data;
    private SchedulePlanFeedBackRecordBean planFeedBackRecordData;

    /**
     * 为true时关闭页面返回RESULT_OK，用于刷新作业列表
     */
    public static boolean isReList;
    /**
     * Asks for app version info and calendars; its answers come back through appVersionInfo and
     * getCalenderList.
     */
    private JobCalendarPresenter jobCalendarPresenter;
    /**
     * Last calendar list passed to setCalendarList.
     */
    private List<JobCalendarBean> jobCalendarBeans;
    /**
     * Guid of the intent calendar entry whose guid matched the bean's clndr_guid; stays null in
     * the type 100 path.
     */
    private String clndr_guid;
    /**
     * Work-hour list of that matched entry; appVersionInfo uses it only when it is non-null and
     * the version value is above zero.
     */
    private List<JobCalendarBean> calendarList;
    /**
     * Base address put in front of every workflow page URL this activity opens.
     */
    private String siteUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.job_details);
        initTitleBar(" ", "作业反馈", "", this);
        // iniView must run before setListener and before the type branch, because it finds the
        // views the listeners attach to and creates the presenters the branch calls.
        iniView();
        iniTextDialog();//重新实例化可以复制的dialog
        setListener();
        //当为100时证明要重新请求数据
        type = getIntent().getIntExtra("type", 0);
        // Both queries go out by id; the pages are only built once setPlanTaskFeedBack2 receives a
        // bean, since setPlanTaskFeedBack has an empty body here.
        if (type == 100) {
            id = getIntent().getStringExtra("id");
            simpleFeedBackPresenter.QueryPlnTaskFeedBack(0, id);
            simpleFeedBackPresenter.QueryPlnTaskFeedBack2(id);
            head_img_right.setVisibility(View.GONE);
            head_img_right2.setVisibility(View.GONE);
        } else {
            if (getIntent().getExtras() != null) {
                data = (ScheduleTaskFeedBackBean) getIntent().getExtras().getSerializable("data");
                L.e("尚需工期1:","22尚需工期:" + data.getRemain_drtn_hr_cnt() + "\n原定工期:" + data.getTarget_drtn_hr_cnt());
            }
            // Submit stays only for an unset or "0" Status: Status "1" hides it, while null or "0"
            // leaves it visible.
            if (data.Status != null && !"0".equals(data.Status)) {
                head_img_right.setVisibility(View.GONE);
            }
            Log.e(TAG, "onCreate: clndr_guid " + data.clndr_guid);
            // This local list shadows the calendarList field; its entries are CalendarBean objects
            // carrying a guid and a work-hour list, and only the matched entry's work hours reach
            // the field through this.
            List<CalendarListBean.DataBean.CalendarBean> calendarList = null;
            // Any exception while reading the extra leaves the list null, and then the matching
            // loop is skipped.
            try {
                calendarList = (List<CalendarListBean.DataBean.CalendarBean>) getIntent().getSerializableExtra("calenderList");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (calendarList != null && !calendarList.isEmpty()) {
                Log.e(TAG, "onCreate: size = " + calendarList.size());
                // Entries with a null or empty guid are skipped; if several entries match the
                // bean's guid, the last match wins because each match overwrites both fields.
                for (CalendarListBean.DataBean.CalendarBean calendarBean : calendarList) {
                    if (calendarBean.clndr_guid != null && !calendarBean.clndr_guid.isEmpty()) {
                        if (calendarBean.clndr_guid.equals(data.clndr_guid)) {
                            this.calendarList = calendarBean.workhour;
                            clndr_guid = calendarBean.clndr_guid;
                            Log.e(TAG, "onCreate: 比对成功 " + data.clndr_guid);
                        }
                    }
                }
            }
            Begin();
        }


    }

    @Override
    public void finish() {
        // isReList is static, so any code that sets it changes the result of this page; iniView
        // resets it to false on every create. Result 1 is Activity.RESULT_FIRST_USER.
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

    /**
     * 设置该界面的监听器
     */
    private void setListener() {
        head_img_right.setOnClickListener(SimpleJobDeatils.this);
        head_img_right2.setOnClickListener(SimpleJobDeatils.this);

        // Each callback ignores a null bean and opens a web workflow page with request code 548,
        // so an OK result from that page closes this activity through onActivityResult.
        processBtn.setOnProcessItemClick(new TechnologicalProcess.OnProcessItemClick() {
            @Override
            public void onAgreeClick(ProcessBean flowOperateBean) {
                if (flowOperateBean != null) {
                    Intent intent = new Intent(SimpleJobDeatils.this, WebMainActivity.class);
                    Bundle bundle = new Bundle();
                    MyLog.d(TAG, "WorkInfoID===" + flowOperateBean.getWorkInfoID());
                    // Agree and reject both send the bean's WorkInfoID together with the SequeID
                    // and flowOperate of its CanFlowOperate; only the page name differs.
                    bundle.putString("url", siteUrl + "/Form/OpenURL?url=/Apps/workflow/WorkNodeSelect.html?WorkInfoID=" + flowOperateBean.getWorkInfoID() + "&SequeID=" + flowOperateBean.getCanFlowOperate().getSequeID() + "&flowOperate=" + flowOperateBean.getCanFlowOperate().getFlowOperate());
                    bundle.putString("stTitle", "同意审批");
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 548);
                }
            }

            @Override
            public void onRejectClick(ProcessBean flowOperateBean) {
                if (flowOperateBean != null) {
                    Intent intent = new Intent(SimpleJobDeatils.this, WebMainActivity.class);
                    Bundle bundle = new Bundle();
                    MyLog.d(TAG, "WorkInfoID===" + flowOperateBean.getWorkInfoID());
                    bundle.putString("url", siteUrl + "/Form/OpenURL?url=/Apps/workflow/WorkReturnSelect.html?WorkInfoID=" + flowOperateBean.getWorkInfoID() + "&SequeID=" + flowOperateBean.getCanFlowOperate().getSequeID() + "&flowOperate=" + flowOperateBean.getCanFlowOperate().getFlowOperate());
                    bundle.putString("stTitle", "驳回审批");
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 548);
                }
            }

            @Override
            public void onRecordClick(ProcessBean flowOperateBean) {
                if (flowOperateBean != null) {

                    Intent intent = new Intent(SimpleJobDeatils.this, WebMainActivity.class);
                    Bundle bundle = new Bundle();
                    MyLog.d(TAG, "WorkInfoID===" + flowOperateBean.getWorkInfoID());
                    // The record page takes its WorkInfoID from the nested ShowMonitor object, not
                    // from the bean's own WorkInfoID.
                    bundle.putString("url", siteUrl + "/Form/OpenURL?url=/Apps/workflow/ShowMonitor.html?WorkInfoID=" + flowOperateBean.getCanFlowOperate().getCanFlowList().getShowMonitor().getWorkInfoID());
                    bundle.putString("stTitle", "流转记录");
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 548);

                }
            }
        });
    }

    /**
     * 初始化页面布局
     */
    private void iniView() {
        // Reset here because the static flag outlives earlier instances of this page.
        isReList = false;
        siteUrl= AppCurrentUser.getInstance().getSiteInfo().getSiteUrl();
        simpleFeedBackPresenter = new SimpleFeedBackPresenter(pd);
        simpleFeedBackPresenter.attach(this);
        head_img_right = findViewById(R.id.head_img_right);
        head_img_right2 = findViewById(R.id.head_img_right2);
        // Both buttons start visible; onCreate then hides them depending on type and Status.
        head_img_right.setVisibility(View.VISIBLE);
        head_img_right2.setVisibility(View.VISIBLE);
        head_img_right.setImageResource(R.drawable.icon_submit);
        head_img_right2.setImageResource(R.mipmap.icon_save);

        jobCalendarPresenter = new JobCalendarPresenter();
        jobCalendarPresenter.attach(this);

        mViewPage = (ViewPager) findViewById(R.id.viewPage);
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        processBtn = (TechnologicalProcess) findViewById(R.id.btnsProcess);
    }

    /**
     * 设置标题并初始化各页面数据
     */
    private void Begin() {
        if (data != null) {
            // Five titles give five pages, because the adapter's getCount follows the size of this
            // list.
            titles.clear();
            titles.add("基本信息");
            titles.add("步骤");
            titles.add("资源");
            titles.add("附件");
            titles.add("评论");
            setViewData();
            // The answer arrives in appVersionInfo, which chooses where the calendar comes from.
            jobCalendarPresenter.getAppVersion();
            head_img_right2.setVisibility(View.VISIBLE);


            processBtn.Begin(ProcessUtils.FormId.SimpleJob.getValue(), data.getId());
        }
    }

    private void setViewData() {

        // All six fragments are created, but tab 0 shows only one of the first three, chosen by
        // feedback_pct_type.
        jobTimeLimitInfo = new SimpleJobTimeLimitInfo();
        jobOutputLimitInfo = new SimpleJobOutputInfo();
        jobInfo = new SimpleJobInfo();
        jobStep = new SimpleJobStep();
        jobResources = new SimpleJobResources();
        jobEnclosure = new SimpleJobEnclosure();

        // These overrides only call super, so they behave exactly like
        // MainActivityOperationListener.
        jobInfo.setOnMainActivityOperationListener(new MainActivityOperationListener() {
            @Override
            public void showTextDialog(String title, String getText) {
                super.showTextDialog(title, getText);
            }
        });
        jobOutputLimitInfo.setOnMainActivityOperationListener(new MainActivityOperationListener() {
            @Override
            public void showTextDialog(String title, String getText) {
                super.showTextDialog(title, getText);
            }
        });
        jobTimeLimitInfo.setOnMainActivityOperationListener(new MainActivityOperationListener() {
            @Override
            public void showTextDialog(String title, String getText) {
                super.showTextDialog(title, getText);
            }
        });


        // For step and resource pages, changePercentage forwards the new percentage to jobInfo and
        // then runs the save button's click path.
        jobStep.setOnMainActivityOperationListener(new MainActivityOperationListener() {
            @Override
            public void changePercentage(String newPercentage) {
                super.changePercentage(newPercentage);
            }

            @Override
            public void showTextDialog(String title, String getText) {
                super.showTextDialog(title, getText);
            }
        });
        jobResources.setOnMainActivityOperationListener(new MainActivityOperationListener() {
            @Override
            public void changePercentage(String newPercentage) {
                super.changePercentage(newPercentage);
            }

            @Override
            public void showTextDialog(String title, String getText) {
                super.showTextDialog(title, getText);
            }
        });


        // Asks for camera permission and tells jobEnclosure once it is granted; a refusal does
        // nothing.
        jobEnclosure.setOnMainActivityOperationListener(new MainActivityOperationListener() {

            @Override
            public void onOpenPictrueAction() {
                PermissionApplication(PicturePerms, "调用摄像头需要您授予权限……", new OnPermissionListener() {
                    @Override
                    public void onSuccess() {
                        jobEnclosure.JurisdictionOk();
                    }

                    @Override
                    public void onFail() {

                    }
                });
            }

        });


        // The same Bundle instance, holding the bean under "data", becomes the arguments of all
        // six fragments.
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        jobOutputLimitInfo.setArguments(bundle);
        jobTimeLimitInfo.setArguments(bundle);
        jobInfo.setArguments(bundle);
        jobStep.setArguments(bundle);
        jobResources.setArguments(bundle);
        jobEnclosure.setArguments(bundle);
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        // Tab 0 choice: "DUR" gives the time page, "OUTPUT" the output page, and
                        // null or any other value the basic info page, the same rule the save
                        // button uses.
                        if (data.getFeedback_pct_type() != null && data.getFeedback_pct_type().equals("DUR")) {
                            return jobTimeLimitInfo;
                        } else if (data.getFeedback_pct_type() != null && data.getFeedback_pct_type().equals("OUTPUT")) {
                            return jobOutputLimitInfo;
                        } else {
                            return jobInfo;
                        }
                    case 1:
                        return jobStep;
                    case 2:
                        return jobResources;
                    case 3:
                        return jobEnclosure;
                    case 4: {
                        // The comment page is built anew on each getItem call, keyed by the task
                        // guid and a fixed form id.
                        CommentFragment fragment = new CommentFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("KeyWord", "TASK");
                        bundle.putString("KeyValue", data.getTask_guid());
                        bundle.putString("Formid", "34399717-2ebe-40fe-9fd7-bca7b76f54e4");
                        fragment.setArguments(bundle);
                        return fragment;
                    }
                    // With five titles the position never goes past 4, so this branch is not
                    // reached.
                    default:
                        return jobInfo;
                }
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        };
        mViewPage.setAdapter(fragmentPagerAdapter);
        // A limit equal to the page count keeps every page's fragment in place when it is off
        // screen, so later calls such as setCalendarList or SaveData go to fragments that still
        // have views.
        mViewPage.setOffscreenPageLimit(fragmentPagerAdapter.getCount());
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setupWithViewPager(mViewPage);
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Reaches TabLayout's private mTabStrip field by reflection and gives every tab child equal
     * weight width plus the given margins. The dip values are turned into pixels using the system
     * display metrics: 10 dip at density 2.0 becomes 20 px.
     */
    public void setIndicator(TabLayout tabLayout, int leftDip, int rightDip) {
        Class<?> tabLayoutClass = tabLayout.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayoutClass.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabLayout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) { // 选项卡个数
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1); // 按weight平分宽度
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    @Override
    public void onClick(View view) {
        // super.onClick still handles the views the base activity owns, before the cases for the
        // two title-bar buttons.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.head_img_right: {//作业反馈提交
                isRefresh = true;
                Intent intent = new Intent(SimpleJobDeatils.this, WebMainActivity.class);
                Bundle bundle = new Bundle();
                // Starts the workflow for this record: KeyWord PS_PLN_TaskFeedback, the record id
                // as KeyValue, the simple-job form id and flowOperate Active.
                bundle.putString("url", siteUrl + "/Form/OpenURL?url=/Apps/workflow/WorkNodeSelect.html?KeyWord=PS_PLN_TaskFeedback&KeyValue=" + data.getId() + "&FormID=" + ProcessUtils.FormId.SimpleJob.getValue() + "&flowOperate=Active");
                bundle.putString("stTitle", "作业反馈提交");
                intent.putExtras(bundle);
                startActivityForResult(intent, 548);
                break;
            }
            case R.id.head_img_right2: {//保存反馈
                // A null getFeedback_pct_type() saves through jobInfo. Only "OUTPUT"
                // and "DUR" pick their own page; any other value saves through jobInfo. This
                // matches the choice made for tab 0 in getItem.
                switch (String.valueOf(data.getFeedback_pct_type())) {
                    case "OUTPUT": {
                        jobOutputLimitInfo.SaveData();
                    }
                    break;
                    case "DUR": {
                        jobTimeLimitInfo.SaveData();
                    }
                    break;
                    default:
                        jobInfo.SaveData();
                        break;
                }
                break;
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK returns early, so only an OK from a 548 page closes this
        // activity; finish then sets the result code from isReList. The parameter data here hides
        // the field.
        switch (resultCode) {
            case RESULT_OK:
                break;
            default:
                return;
        }
        switch (requestCode) {
            case 548: {

                SimpleJobDeatils.this.finish();
                break;
            }
        }
    }

    /**
     * Callbacks the fragments use to reach this activity and the other fragments.
     */
    public interface OnMainActivityOperationListener {
        public void changePercentage(String newPercentage);

        public void actionComplete();

        public void actionClearData();

        public void showTextDialog(String title, String getText);

        void onOpenPictrueAction();
    }

    /**
     * Default callbacks; as an inner class it reaches this activity's fragments, buttons and text
     * dialog directly.
     */
    public class MainActivityOperationListener implements OnMainActivityOperationListener {

        public MainActivityOperationListener() {
            super();
        }

        @Override
        public void changePercentage(String newPercentage) {
            if (jobInfo != null && newPercentage != null) {
                jobInfo.changePercentage(newPercentage);
            }
            // Saves right after each percentage change by running the save button's click, which
            // picks the page to save by feedback_pct_type.
            onClick(head_img_right2);
        }

        @Override
        public void actionComplete() {
            // Marks both the step and the resource pages complete, skipping any that has not been
            // created yet.
            if (jobStep != null) {
                jobStep.setComplete();
            }
            if (jobResources != null) {
                jobResources.setComplete();
            }

        }

        @Override
        public void actionClearData() {
            if (jobStep != null) {
                jobStep.ClearData();
            }

        }

        @Override
        public void showTextDialog(String title, String getText) {
            // Uses the copyable text dialog that iniTextDialog creates in onCreate.
            textDialog.showTitle_Text(title, getText);
        }

        /**
         * Empty by default; only the listener given to jobEnclosure fills it in.
         */
        @Override
        public void onOpenPictrueAction() {

        }
    }


    @Override
    public void getCalenderList(List<JobCalendarBean> jobCalendarBeans, String clnd_guid) {
        Log.e(TAG, "getCalenderList: ");
        setCalendarList(jobCalendarBeans, clnd_guid);
    }

    @Override
    public void appVersionInfo(String appVersionInfo) {
        Log.e(TAG, "appVersionInfo: " + appVersionInfo);
        // Null input, a parse failure, a value of 0 or below, or no matched intent calendar all
        // lead to fetching calendars by plan guid. A value of 3 with a matched calendar uses the
        // intent list. In the type 100 path the field is never set, so the calendar is always
        // fetched.
        if (appVersionInfo != null) {
            try {
                AppVersionInfo info = JSON.parseObject(appVersionInfo, AppVersionInfo.class);
                if (info.data.value > 0 && calendarList != null) {
                    // The helper is given the work hours before the fragments receive them.
                    JobCalendarUtils.getInstance().initCalendar(calendarList);
                    setCalendarList(calendarList, clndr_guid);

                } else {
                    jobCalendarPresenter.getCalenderList(data.getPlan_guid());
                }
            } catch (Exception e) {
                e.printStackTrace();
                jobCalendarPresenter.getCalenderList(data.getPlan_guid());
            }
        } else {
            jobCalendarPresenter.getCalenderList(data.getPlan_guid());
        }
    }


    /**
     * Only the three info fragments get the calendar, and only those already created; the step,
     * resource and attachment pages do not.
     */
    public void setCalendarList(List<JobCalendarBean> jobCalendarBeans, String clnd_guid) {
        Log.e("---->", "setCalendarList: " + jobCalendarBeans.toString() + "\n" + clnd_guid);
        this.jobCalendarBeans = jobCalendarBeans;
        if (jobTimeLimitInfo != null)
            jobTimeLimitInfo.setCalenderList(jobCalendarBeans, clnd_guid);
        if (jobInfo != null)
            jobInfo.setCalenderList(jobCalendarBeans, clnd_guid);
        if (jobOutputLimitInfo != null)
            jobOutputLimitInfo.setCalenderList(jobCalendarBeans, clnd_guid);
        Log.e(TAG, "setCalendarList: ");

    }

    @Override
    public void setPlanTaskFeedBack2(boolean success, ScheduleTaskFeedBackBean taskFeedBackBean, String errorMsg) {
        // A received bean replaces the current one, and Begin rebuilds the titles, fragments and
        // adapter around it; a failure only shows the error text.
        if (success && taskFeedBackBean != null) {
            data = taskFeedBackBean;
            Begin();
        } else {
            showText(errorMsg);
        }
    }

    /**
     * These presenter callbacks have empty bodies, so their results change nothing on this page.
     */
    @Override
    public void setFeedBackRsrcList(boolean success, List<NewTaskFeedBackRsrcBean.RsrcBean> feedbackRsrcList, String errorMsg) {

    }

    @Override
    public void setPlnRsrcList(boolean success, List<PlnRsrcBean> plnRsrcBeans, String errorMsg) {

    }

    @Override
    public void setRsrcList(boolean success, List<ResourcesBean> resourcesBeans, String errorMsg) {

    }

    @Override
    public void setFeedBackProcList(boolean success, List<NewTaskFeedBackProcBean.ProcBean> feedbackProcList, String errorMsg) {

    }

    @Override
    public void setProcList(boolean success, List<StepBean> stepBeans, String errorMsg) {

    }

    @Override
    public void setPlanTaskFeedBack(boolean success, List<ScheduleTaskFeedBackBean> taskFeedBackList, String errorMsg) {

    }

    //修改后返回的数据
    @Override
    public void saveTaskFeedBackRetule(boolean success, String msg, String Operation) {

    }


    @Override
    public void submitRetule(boolean success, String msg) {
        L.d("简单反馈提交后返回的数据"+msg);
        isRefresh = true;
        if (success){//提交后打开流程
            Intent intent = new Intent(SimpleJobDeatils.this, WebMainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", siteUrl + "/Form/OpenURL?url=/Apps/workflow/WorkNodeSelect.html?KeyWord=PS_PLN_TaskFeedback&KeyValue=" + data.getId() + "&FormID=" + ProcessUtils.FormId.SimpleJob.getValue() + "&flowOperate=Active");
            bundle.putString("stTitle", "作业反馈提交");
            intent.putExtras(bundle);
            startActivityForResult(intent, 548);
        }else {
            showText(msg);
        }
    }

    @Override
    public void saveRsrcRetule(boolean success, String msg, String Operation) {

    }

    @Override
    public void saveProcRetule(boolean success, String msg, String Operation) {

    }

}
