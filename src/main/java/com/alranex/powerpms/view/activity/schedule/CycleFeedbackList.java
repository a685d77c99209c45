/*
 * Lists the jobs of a plan period in a JobList fragment under a pair of "from" and "to" date
 * labels, each set through its own date-picker dialog. The plan, period and feedback record beans
 * from the intent go both into the fragment's arguments and, on "下一步", to CycleDetails in SUBMIT
 * mode. A fragment restored by the manager is reused instead of adding a second one. The picked
 * dates only change the label text.
 */
package com.alranex.powerpms.view.activity.schedule;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.alranex.powerpms.R;
import com.alranex.powerpms.entity.schedule.ScheduleCycleBean;
import com.alranex.powerpms.entity.schedule.SchedulePlanBean;
import com.alranex.powerpms.entity.schedule.SchedulePlanFeedBackRecordBean;
import com.alranex.powerpms.utils.DateUtil;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.view.activity.base.SwipeBackActivity;
import com.alranex.powerpms.view.fragment.schedule.JobList;

/**
 * 周期反馈任务列表
 */
public class CycleFeedbackList extends SwipeBackActivity {

    private static final String TAG = "CycleFeedbackList";

    // 创建任务
    private static final int CodeNewTask = 10001;

    //开始时间
    private TextView startDate;
    // 结束时间
    private TextView stopDate;
    /**
     * Each dialog opens on today's date and writes only its own label.
     */
    private DatePickerDialog StartDateDialog;
    private DatePickerDialog StopDateDialog;
    //作业视图
    private JobList jobListFragmen;

    private boolean isDown = false;
    private boolean isUp = false;
    /**
     * Reset to 0 when a CodeNewTask result returns OK.
     */
    private int page = 0;

    /**
     * Taken from the intent and passed through unchanged; any of the three may be null when the
     * extras are missing.
     */
    private SchedulePlanBean planData;
    private ScheduleCycleBean periodData;
    private SchedulePlanFeedBackRecordBean planFeedBackRecordData;

    /**
     * iniView runs before setListener, because setListener needs the date labels that iniView
     * finds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cycle_feedback_list);
        initTitleBar(" ", "周期反馈", "下一步", this);
        iniView();
        iniTextDialog();
        setListener();
    }

    @Override
    public void iniTextDialog() {
        // DatePicker months are 0-based, so one is added before formatting; picking the third
        // month, day 5, gives month 2, shown as "03" and "05" after the "从" prefix.
        StartDateDialog = new DatePickerDialog(this, DatePickerDialog.THEME_DEVICE_DEFAULT_DARK, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
                int cont = month + 1;
                MyLog.d(TAG, year + "-" + cont + "-" + dayOfMonth);
                String MONTH = DateUtil.getTwoDigitNumber(cont);
                String DAY = DateUtil.getTwoDigitNumber(dayOfMonth);
                startDate.setText("从" + year + "-" + MONTH + "-" + DAY);
            }
        }, DateUtil.getNowYear(), DateUtil.getNowMonth() - 1, DateUtil.getNowDay());

        StopDateDialog = new DatePickerDialog(this, DatePickerDialog.THEME_DEVICE_DEFAULT_DARK, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
                int cont = month + 1;
                MyLog.d(TAG, year + "-" + cont + "-" + dayOfMonth);
                String MONTH = DateUtil.getTwoDigitNumber(cont);
                String DAY = DateUtil.getTwoDigitNumber(dayOfMonth);
                // Same formatting as the start dialog, but with the "到" prefix on the stop label.
                stopDate.setText("到" + year + "-" + MONTH + "-" + DAY);
            }
        }, DateUtil.getNowYear(), DateUtil.getNowMonth() - 1, DateUtil.getNowDay());
    }

    private void setListener() {
        // The activity itself handles these clicks in onClick.
        startDate.setOnClickListener(this);
        stopDate.setOnClickListener(this);
    }

    private void iniView() {
        startDate = (TextView) findViewById(R.id.startDate);
        stopDate = (TextView) findViewById(R.id.stopDate);

        if (getIntent().getExtras() != null) {
            planData = (SchedulePlanBean) getIntent().getExtras().getSerializable("planData");
            periodData = (ScheduleCycleBean) getIntent().getExtras().getSerializable("periodData");
            planFeedBackRecordData = (SchedulePlanFeedBackRecordBean) getIntent().getExtras().getSerializable("planFeedBackRecordData");
        }

        // After recreation the manager has already put the old JobList back into RootLayout, and
        // adding another would stack a second copy.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.RootLayout);
        if (restored instanceof JobList) {
            jobListFragmen = (JobList) restored;
        } else {
            jobListFragmen = new JobList();
            Bundle bundle = new Bundle();
            bundle.putSerializable("planData", planData);
            bundle.putSerializable("periodData", periodData);
            bundle.putSerializable("planFeedBackRecordData", planFeedBackRecordData);
            jobListFragmen.setArguments(bundle);
            // Adds the fragment only when the manager has not restored one already.
            addFragment(jobListFragmen);
        }

        // Both labels start at today's date, matching the dialogs' initial dates.
        startDate.setText("从" + DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY));
        stopDate.setText("到" + DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.startDate:
                // 启动选择开始日期
                StartDateDialog.show();
                break;
            case R.id.stopDate:
                // 启动选择结束日期
                StopDateDialog.show();
                break;
            // tv_right is the "下一步" title action; passing SUBMIT makes CycleDetails show its
            // submit action for the same record.
            case R.id.tv_right:
                Intent intent = new Intent(CycleFeedbackList.this, CycleDetails.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("planData", planData);
                bundle.putSerializable("periodData", periodData);
                bundle.putSerializable("planFeedBackRecordData", planFeedBackRecordData);
                bundle.putSerializable("type", CycleDetails.DetailsType.SUBMIT);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // An OK result for CodeNewTask sets page back to 0; all other results are ignored.
                case CodeNewTask:
                    page = 0;
                    break;
            }

        }
    }

    /**
     * 添加视图
     */
    public void addFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.RootLayout, fragment);
        // commit runs asynchronously and throws if the activity's state is already saved.
        transaction.commit();
    }

    /**
     * 移除视图
     */
    public void removeFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Uses plain commit, with the same timing and saved-state rules as addFragment.
        transaction.remove(fragment);
        transaction.commit();
    }

    /**
     * 显示视图
     */
    public void showFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.show(fragment);
        // commitAllowingStateLoss does not throw after the state is saved, but the show can then
        // be lost on restore.
        transaction.commitAllowingStateLoss();
    }

}
