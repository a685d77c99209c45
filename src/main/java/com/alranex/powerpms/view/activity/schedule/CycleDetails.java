/*
 * Shows one cycle feedback record in two tabs, basic info and jobs, and opens workflow web pages
 * to approve, reject, view the flow record or submit it. The record arrives as a serialized bean
 * in the intent, or is fetched by id through SchedulePlanPresenter, whose reply stores the bean
 * and calls Begin again. Once a bean is present, Begin gives both fragments the same argument
 * bundle, builds the pager adapter and tabs, and loads the process button bar. Every workflow page
 * is opened with request code 548, and an OK result reloads the process bar for the current
 * record.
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
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alranex.powerpms.R;
import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.entity.ProcessBean;
import com.alranex.powerpms.entity.schedule.SchedulePlanFeedBackRecordBean;
import com.alranex.powerpms.presenter.SchedulePlanPresenter;
import com.alranex.powerpms.presenter.TaskJobPresenter;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.utils.ProcessUtils;
import com.alranex.powerpms.view.activity.base.SwipeBackActivity;
import com.alranex.powerpms.view.activity.currency.web.WebMainActivity;
import com.alranex.powerpms.view.custom.TechnologicalProcess;
import com.alranex.powerpms.view.fragment.schedule.CycleFeedBackInfo;
import com.alranex.powerpms.view.fragment.schedule.JobList;

import java.lang.reflect.Field;

/**
 * 周期反馈任务列表详细
 */
public class CycleDetails extends SwipeBackActivity {

    /**
     * SUBMIT makes the title bar show a "提交" right action that leads to the submit page in
     * onClick; SAVE, or no type at all, shows no right action.
     */
    public enum DetailsType {
        SAVE, SUBMIT
    }

    private static final String TAG = "CycleDetails";
    private SchedulePlanFeedBackRecordBean planFeedBackRecordData;
    /**
     * Taken from the intent extra, then replaced by the bean's id whenever a bean is passed; used
     * both to fetch the record and as KeyValue when submitting.
     */
    private String CycleFeedBackId;
    private DetailsType type;

    // 标题栏
    private TabLayout mTabLayout;
    /**
     * Its length is the adapter's page count (2), and its order must match the positions in
     * getItem: 0 is info, 1 is jobs.
     */
    private String[] titles = {"基本信息", "作业"};
    private ViewPager mViewPage;

    // 周期反馈
    private CycleFeedBackInfo cycleFeedBackInfoFragment;
    // 作业
    private JobList jobListFragmen;

    /**
     * Process button bar; loaded by Begin and reloaded after a workflow page returns OK.
     */
    private TechnologicalProcess btnsProcess;

    // 站点地址
    private String siteUrl = "";

    /**
     * Built with null and given an empty view listener; no other call on it appears in this class.
     */
    private TaskJobPresenter presenter;

    /**
     * Fetches the record when only its id is known; the reply arrives in setPlanFeedBackDetails.
     */
    private SchedulePlanPresenter schedulePlanPresenter;

    /**
     * iniView must run before setListener, because setListener dereferences the presenters and
     * btnsProcess that iniView assigns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cycle_details);
        iniView();
        iniTextDialog();
        setListener();
    }

    @Override
    public void iniTextDialog() {
        super.iniTextDialog();
    }

    private void setListener() {

        presenter.setViewListener(new TaskJobPresenter.ITaskJobresenterView() {
        });

        // Each callback builds a page path under siteUrl by plain string concatenation, with no
        // encoding of the appended values.
        btnsProcess.setOnProcessItemClick(new TechnologicalProcess.OnProcessItemClick() {

            //同意审批流程
            @Override
            public void onAgreeClick(ProcessBean bean) {
                // A null bean means there is no flow item to act on, so the click does nothing.
                if (bean == null) {
                    return;
                }
                Intent intent = new Intent(CycleDetails.this, WebMainActivity.class);
                Bundle bundle = new Bundle();
                MyLog.d(TAG, "WorkInfoID===" + bean.getWorkInfoID());
                // For example, WorkInfoID 7 and SequeID 2 give
                // "/Form/OpenURL?url=/Apps/workflow/WorkNodeSelect.html?WorkInfoID=7&SequeID=2&flowOperate="
                // followed by the operate value.
                bundle.putString("url", siteUrl + "/Form/OpenURL?url=/Apps/workflow/WorkNodeSelect.html?WorkInfoID=" + bean.getWorkInfoID()
                        + "&SequeID=" + bean.getCanFlowOperate().getSequeID()
                        + "&flowOperate=" + bean.getCanFlowOperate().getFlowOperate());
                bundle.putString("stTitle", "同意审批");
                intent.putExtras(bundle);
                // All workflow pages share request code 548, so onActivityResult treats approve,
                // reject, record and submit returns alike.
                startActivityForResult(intent, 548);
            }

            //拒绝流程
            @Override
            public void onRejectClick(ProcessBean bean) {
                if (bean == null) {
                    return;
                }
                Intent intent = new Intent(CycleDetails.this, WebMainActivity.class);
                Bundle bundle = new Bundle();
                MyLog.d(TAG, "WorkInfoID===" + bean.getWorkInfoID());
                bundle.putString("url", siteUrl + "/Form/OpenURL?url=/Apps/workflow/WorkReturnSelect.html?WorkInfoID=" + bean.getWorkInfoID()
                        + "&SequeID=" + bean.getCanFlowOperate().getSequeID()
                        + "&flowOperate=" + bean.getCanFlowOperate().getFlowOperate());
                bundle.putString("stTitle", "驳回审批");
                intent.putExtras(bundle);
                startActivityForResult(intent, 548);
            }

            @Override
            public void onRecordClick(ProcessBean bean) {
                if (bean == null) {
                    return;
                }
                Intent intent = new Intent(CycleDetails.this, WebMainActivity.class);
                Bundle bundle = new Bundle();
                MyLog.d(TAG, "WorkInfoID===" + bean.getWorkInfoID());
                // Unlike approve and reject, this uses the ShowMonitor entry's WorkInfoID rather
                // than the bean's own WorkInfoID that is logged above.
                bundle.putString("url", siteUrl + "/Form/OpenURL?url=/Apps/workflow/ShowMonitor.html?WorkInfoID="
                        + bean.getCanFlowOperate().getCanFlowList().getShowMonitor().getWorkInfoID());
                bundle.putString("stTitle", "流转记录");
                intent.putExtras(bundle);
                startActivityForResult(intent, 548);
            }

        });

        schedulePlanPresenter.setViewListener(new SchedulePlanPresenter.ISchedulePlanPresenterView() {
            @Override
            public void setPlanFeedBackDetails(SchedulePlanFeedBackRecordBean data, String msg) {
                // A non-null reply replaces the record, so Begin now takes its build branch; a
                // null reply only shows the presenter's message.
                if (data != null) {
                    planFeedBackRecordData = data;
                    Begin();
                } else {
                    showText(msg);
                }
            }
        });

    }

    private void iniView() {
        // 传递过来的数据
        if (getIntent().getExtras() != null) {
            // The id inside a passed bean takes precedence over a separately passed
            // CycleFeedBackId.
            planFeedBackRecordData = (SchedulePlanFeedBackRecordBean) getIntent().getExtras().getSerializable("planFeedBackRecordData");
            CycleFeedBackId = getIntent().getExtras().getString("CycleFeedBackId");
            if (planFeedBackRecordData != null){
                CycleFeedBackId = planFeedBackRecordData.getId();
            }
            // Left null when the extra is absent; the title bar then falls to the branch without a
            // right action.
            type = (DetailsType) getIntent().getExtras().getSerializable("type");
        }
        // 标题栏
        if (type != null && type == DetailsType.SAVE) {
            initTitleBar(" ", "周期反馈", "", this);
        } else if (type != null && type == DetailsType.SUBMIT) {
            initTitleBar(" ", "周期反馈", "提交", this);
        } else {
            initTitleBar(" ", "周期反馈", "", this);
        }
        // 站点地址
        siteUrl = AppCurrentUser.getInstance().getSiteInfo().getSiteUrl();
        // 布局页面
        mViewPage = (ViewPager) findViewById(R.id.viewPage);
        // 标题栏
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        presenter = new TaskJobPresenter(null);
        // Created here rather than in setListener, because Begin below may call
        // getPlanFeedBackDetails on it right away.
        schedulePlanPresenter = new SchedulePlanPresenter(pd);
        // 流程
        btnsProcess = (TechnologicalProcess) findViewById(R.id.btnsProcess);

        // With a bean this builds the tabs at once; otherwise it starts the fetch, and the reply
        // calls Begin a second time.
        Begin();
    }

    /**
     * Runs in one of two modes: build the pages when the record is known, or request it by
     * CycleFeedBackId, or report an error when neither is available.
     */
    private void Begin() {
        if (planFeedBackRecordData != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("planFeedBackRecordData", planFeedBackRecordData);
            // Pages the fragment manager restored (e.g. after rotation) are reused. Begin can run
            // from the fetch reply after the state is saved, when a restored page refuses new
            // arguments; it keeps its restored ones then.
            cycleFeedBackInfoFragment = findPage(0) instanceof CycleFeedBackInfo ? (CycleFeedBackInfo) findPage(0) : new CycleFeedBackInfo();
            jobListFragmen = findPage(1) instanceof JobList ? (JobList) findPage(1) : new JobList();
            if (!cycleFeedBackInfoFragment.isStateSaved()) cycleFeedBackInfoFragment.setArguments(bundle);
            if (!jobListFragmen.isStateSaved()) jobListFragmen.setArguments(bundle);

            // The same form id and record id are passed again in onActivityResult to refresh the
            // flow state.
            btnsProcess.Begin(ProcessUtils.FormId.SpeedOfProgress.getValue(), planFeedBackRecordData.getId());

            // A fresh adapter is made on each Begin call; getItem returns the kept fragment
            // fields, so reused pages are not duplicated.
            FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

                @Override
                public int getCount() {
                    return titles.length;
                }

                @Override
                public Fragment getItem(int position) {
                    switch (position) {
                        case 0:
                            return cycleFeedBackInfoFragment;
                        case 1:
                            return jobListFragmen;
                        default:
                            // Any position other than 1 maps to the info page.
                            return cycleFeedBackInfoFragment;
                    }
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return titles[position];
                }
            };
            mViewPage.setAdapter(adapter);
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);// 设置tab模式，当前为系统默认模式
            mTabLayout.setupWithViewPager(mViewPage);// 将TabLayout和ViewPager关联起来。
            // Rebuilds the tabs from the same adapter after linking, so there is one tab per
            // title.
            mTabLayout.setTabsFromPagerAdapter(adapter);// 给Tabs设置适配器
            // Posted so the tab views already exist when their margins are changed; doing it
            // synchronously here could find no children yet.
            mTabLayout.post(new Runnable() {
                @Override
                public void run() {
                    setIndicator(mTabLayout, 60, 60);
                }
            });
        } else {
            // Without a bean the id is the only way to load the record; a null id shows a
            // data-fetch error dialog instead.
            if (CycleFeedBackId != null) {
                schedulePlanPresenter.getPlanFeedBackDetails(CycleFeedBackId);
            } else {
                textDialog.showTitle_Text("系统提示", "数据获取出错");
            }
        }
    }

    /**
     * FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so this finds
     * a page that was restored under that tag, or returns null.
     */
    private Fragment findPage(int position) {
        return getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPage + ":" + position);
    }

    /**
     * 设置tabLayout
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // Reaches the private tab strip field of the support TabLayout (28.0.0 names it
        // "slidingTabIndicator") by reflection. If that field is missing, the caught exception
        // leaves tabStrip null and the next line throws.
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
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
        // Converts dp to pixels with the system display metrics and truncates; for example, 60 dp
        // at density 2.0 becomes 120 px.
        int left = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());
        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // A width of 0 with weight 1 makes every tab take an equal share of the strip, and the
            // margins inset each tab from its share.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * head_img_right2 is accepted but does nothing; tv_right is the title bar's right text, which
     * is labelled "提交" only in SUBMIT mode.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.head_img_right2:
                break;
            case R.id.tv_right:
                // Submitting needs a non-empty record id; without one, an error dialog is shown
                // instead.
                if (CycleFeedBackId != null && CycleFeedBackId.length() > 0) {
                    Intent intent = new Intent(CycleDetails.this, WebMainActivity.class);
                    Bundle bundle = new Bundle();
                    MyLog.d(TAG, "周期id===" + CycleFeedBackId);
                    // Starts the flow by record key (KeyWord FeedBackRecord, KeyValue id, FormID,
                    // flowOperate=Active) rather than by a WorkInfoID, because no flow item exists
                    // before submission.
                    bundle.putString("url", siteUrl + "/Form/OpenURL?url=/Apps/workflow/WorkNodeSelect.html?KeyWord=FeedBackRecord" +
                            "&KeyValue=" + CycleFeedBackId +
                            "&FormID=" + ProcessUtils.FormId.SpeedOfProgress.getValue() +
                            "&flowOperate=Active");
                    bundle.putString("stTitle", "进度提交");
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 548);
                } else {
                    textDialog.showTitle_Text("系统提示", "周期反馈数据生成出错");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only an OK result with code 548 reloads the process bar, using the current record's id;
     * other results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 548:
                    // 重新加载流程
                    btnsProcess.Begin(ProcessUtils.FormId.SpeedOfProgress.getValue(), planFeedBackRecordData.getId());
                    break;
            }
        }
    }

}
