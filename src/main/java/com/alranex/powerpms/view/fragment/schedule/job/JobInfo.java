/*
 * Shows one scheduled job's planned data and lets the user fill in actual start, actual end and
 * expected end dates plus a completion percentage, then sends them through TaskJobPresenter.
 * onCreateView must run iniView first (it creates the presenter, reads the "data" and
 * "planFeedBackRecordData" arguments and fills the screen via Begin), then iniDialog (which
 * registers the save callback on that presenter), then setListener. The picked dates are kept as
 * millisecond timestamps in the static st_StartDater and st_StopDater, which the date dialogs
 * cross-check and Save validates before Submit writes the form back into the bean. Every editing
 * path is blocked once isThroughAudit reports true.
 */
package com.alranex.powerpms.view.fragment.schedule.job;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.alranex.powerpms.DataAnalysis.NewJobFeedBackParameterBean;
import com.alranex.powerpms.R;
import com.alranex.powerpms.entity.BaseEntity;
import com.alranex.powerpms.entity.schedule.SchedulePlanFeedBackRecordBean;
import com.alranex.powerpms.entity.schedule.ScheduleTaskFeedBackBean;
import com.alranex.powerpms.presenter.TaskJobPresenter;
import com.alranex.powerpms.tool.Speed_of_progress;
import com.alranex.powerpms.utils.DateUtil;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.utils.PublicUtil;
import com.alranex.powerpms.view.activity.schedule.CycleList;
import com.alranex.powerpms.view.activity.schedule.JobDetails;
import com.alranex.powerpms.view.fragment.currency.BaseFragment;

import java.util.Date;

/**
 * 作业填报信息
 */

public class JobInfo extends BaseFragment implements View.OnClickListener{
    private static final String TAG="JobInfo";
    private View v;
    private EditText editCompleteProportionText;
    private TextView btnMovingPosition, tvJobNameText, tvStartDateText, tvStopDateText, tvTimeLimitText, tvModeText, tvActualStartDateText,
            tvActualStopDateText, tvExpectStopDateText;
    private RelativeLayout btnActualStartDate, btnActualEndDate, btnExpectDate;
    private DatePickerDialog StartDateDialog, StopDateDialog, ExpectDateDialog;
    /**
     * Midnight of today, from iniView; stays 0 if DateUtil.getNowDate returns null, and then every
     * start or end date is rejected as later than today.
     */
    private long st_Today;// 当前日期的时间戳
    /**
     * Static, so shared across instances and left over from any earlier screen; iniView resets
     * both to 0, and 0 means "not chosen" in the dialog checks and in Save.
     */
    public static long st_StartDater = 0;//开始时间的时间戳
    public static long st_StopDater = 0;//结束时间的时间戳
    /**
     * Display text from PublicUtil.getFeedBackType; only the value "实际" lets the user type the
     * percentage, while other modes take it from changePercentage.
     */
    private String feedbackPctType;//反馈完成比例类型
    private XRefreshView outView;
    private Speed_of_progress jd;// 查询状态对话框
    private ProgressDialog pd;// 进度条
    private TaskJobPresenter presenter;
    private JobDetails.OnMainActivityOperationListener onMainActivityOperationListener;
    /**
     * Also the object that Submit edits in place and sends, so it must be non-null before Save is
     * called.
     */
    private ScheduleTaskFeedBackBean data;// 作业反馈数据

    public JobDetails.OnMainActivityOperationListener getOnMainActivityOperationListener() {
        return onMainActivityOperationListener;
    }

    public void setOnMainActivityOperationListener(JobDetails.OnMainActivityOperationListener onMainActivityOperationListener) {
        this.onMainActivityOperationListener = onMainActivityOperationListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.job_info, container, false);
        iniView();
        iniDialog();
        setListener();
        return v;
    }

    private void setListener() {
        btnActualStartDate.setOnClickListener(this);
        btnActualEndDate.setOnClickListener(this);
        btnExpectDate.setOnClickListener(this);
        btnMovingPosition.setOnClickListener(this);
        // 当输入框中的内容发生变化时
        editCompleteProportionText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("-2-beforeTextChanged-->" + s.toString());
                try {
                    double a = Double.parseDouble(s.toString());
                    if (a > 100) {
                        editCompleteProportionText.setText("100");
                        showText("完成比例最大值为100");
                    }
                } catch (Exception e) {
                    MyLog.d(TAG,"发生错误"+e);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Needs presenter, so it must run after iniView.
     */
    private void iniDialog() {
        StartDateDialog = new DatePickerDialog(getActivity(), DatePickerDialog.THEME_DEVICE_DEFAULT_DARK, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int y, int m, int d) {
                // DatePicker months start at 0 and getNowMonth is passed with 1 subtracted, so
                // adding 1 gives the calendar month used in the displayed text and timestamp.
                m=m+1;
                MyLog.d(TAG,y+"-"+m+"-"+d);
                String month = DateUtil.getTwoDigitNumber(m);
                String day = DateUtil.getTwoDigitNumber(d);
                long picked = DateUtil.getNowDate(y + "", month + "", day + "").getTime();
                MyLog.d(TAG, "开始时间的时间戳为：" + picked);
                // 当选择日期时,进行时间戳对比
                if (st_StopDater < picked && st_StopDater != 0) {
                    MyLog.d(TAG,"st_StopDater:"+st_StopDater);
                    showText("开始时间不能大于结束时间");
                } else if (picked <= st_Today) {
                    st_StartDater = picked;
                    tvActualStartDateText.setText(y + "-" + month + "-" + day);
                } else {
                    showText("开始时间不能大于当前时间");
                }
            }
        }, DateUtil.getNowYear(), DateUtil.getNowMonth() - 1, DateUtil.getNowDay());
        StopDateDialog = new DatePickerDialog(getActivity(), DatePickerDialog.THEME_DEVICE_DEFAULT_DARK, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int y, int m, int d) {
                m=m+1;
                MyLog.d(TAG,y+"-"+m+"-"+d);
                String month = DateUtil.getTwoDigitNumber(m);
                String day = DateUtil.getTwoDigitNumber(d);
                long picked = DateUtil.getNowDate(y + "", month + "", day + "").getTime();
                MyLog.d(TAG, "结束时间的时间戳为：" + picked);
                // 当选择日期时,进行时间戳对比
                if (picked <= st_Today) {
                    // With no start chosen st_StartDater is 0, so any end date up to today passes;
                    // an end on the same day as the start is allowed.
                    if (picked >= st_StartDater) {
                        st_StopDater = picked;
                        tvActualStopDateText.setText(y + "-" + month + "-" + day);
                    } else {
                        showText("结束时间不能小于开始时间");
                    }
                } else {
                    showText("结束时间不能大于当前时间");
                }
            }
        }, DateUtil.getNowYear(), DateUtil.getNowMonth() - 1, DateUtil.getNowDay());
        ExpectDateDialog = new DatePickerDialog(getActivity(), DatePickerDialog.THEME_DEVICE_DEFAULT_DARK, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int y, int m, int d) {
                m=m+1;
                MyLog.d(TAG,y+"-"+m+"-"+d);
                String month = DateUtil.getTwoDigitNumber(m);
                String day = DateUtil.getTwoDigitNumber(d);
                // No range check and no timestamp kept; this date only travels as text to Submit.
                tvExpectStopDateText.setText(y + "-" + month + "-" + day);
            }
        }, DateUtil.getNowYear(), DateUtil.getNowMonth() - 1, DateUtil.getNowDay());
        // Save result arrives here; on success JobDetails.isReList is set so the job list is
        // refreshed. A null or failed result shows nothing.
        presenter.setViewListener(new TaskJobPresenter.ITaskJobresenterView() {
            @Override
            public void SaveJob(BaseEntity result, String errorInfo) {
                if (result != null) {
                    if (result.isSuccess()) {
                        showText("保存成功");
                        JobDetails.isReList=true;
                    }
                }
            }
        });
    }

    /**
     * 初始化控件
     */
    private void iniView() {
        // 初始化时间戳变量
        st_StartDater = 0;
        st_StopDater = 0;
        pd = new ProgressDialog(getActivity());
        presenter = new TaskJobPresenter(pd);
        // Rebuilds today from year, month and day alone so st_Today holds midnight and matches the
        // timestamps built by the date dialogs, which also carry no time of day.
        Date stNowDate = DateUtil.getNowDate("" + DateUtil.getNowYear(), DateUtil.getTwoDigitNumber(DateUtil.getNowMonth()), DateUtil.getTwoDigitNumber(DateUtil.getNowDay()));
        if (stNowDate != null) {
            st_Today = stNowDate.getTime();
        }
        MyLog.d(TAG, "当前日期时间戳为：" + st_Today);
        jd = new Speed_of_progress(getActivity());
        outView = (XRefreshView) v.findViewById(R.id.custom_view);
        // Pull-to-load and pull-to-refresh are both switched off, so the XRefreshView serves only
        // as a scrolling container.
        outView.setPullLoadEnable(false);
        outView.setPullRefreshEnable(false);
        btnMovingPosition = (TextView) v.findViewById(R.id.btnMovingPosition);
        tvJobNameText = (TextView) v.findViewById(R.id.tvJobNameText);
        tvStartDateText = (TextView) v.findViewById(R.id.tvStartDateText);
        tvStopDateText = (TextView) v.findViewById(R.id.tvStopDateText);
        tvTimeLimitText = (TextView) v.findViewById(R.id.tvTimeLimitText);
        tvModeText = (TextView) v.findViewById(R.id.tvModeText);
        tvActualStartDateText = (TextView) v.findViewById(R.id.tvActualStartDateText);
        tvActualStopDateText = (TextView) v.findViewById(R.id.tvActualStopDateText);
        tvExpectStopDateText = (TextView) v.findViewById(R.id.tvExpectStopDateText);
        editCompleteProportionText = (EditText) v.findViewById(R.id.editCompleteProportionText);
        btnActualStartDate = (RelativeLayout) v.findViewById(R.id.btnActualStartDate);
        btnActualEndDate = (RelativeLayout) v.findViewById(R.id.btnActualEndDate);
        btnExpectDate = (RelativeLayout) v.findViewById(R.id.btnExpectDate);
        Bundle bundle = getArguments();
        // Without arguments, Begin never runs: the fields keep their layout text and data stays
        // null.
        if (bundle != null) {
            data = (ScheduleTaskFeedBackBean) bundle.getSerializable("data");
            planFeedBackRecordData = (SchedulePlanFeedBackRecordBean) bundle.getSerializable("planFeedBackRecordData");
            Begin();
        }
    }

    private SchedulePlanFeedBackRecordBean planFeedBackRecordData;

    /**
     * Fills the labels from data, then rebuilds the date timestamps from the shown text so the
     * dialog checks and Save see dates that were already saved.
     */
    private void Begin() {
        if (data != null) {
            tvJobNameText.setText(data.getTask_name() + "");
            tvStartDateText.setText(DateUtil.showViewDate(data.getTarget_start_date()));
            tvStopDateText.setText(DateUtil.showViewDate(data.getTarget_end_date()));
            Double timeLimit=0.0;
            try {
                // A missing hour count is treated as "0"; a non-numeric one is logged and leaves
                // timeLimit at 0.0.
                String dayWork = data.getTarget_drtn_hr_cnt()!=null?data.getTarget_drtn_hr_cnt():"0";
                timeLimit = Double.parseDouble(dayWork);
                MyLog.d(TAG,"原工期数据为："+timeLimit);
                // The stored count is divided by 8 before the day suffix is added, so "40" is
                // shown as "5.0天" and "12" as "1.5天".
                timeLimit = timeLimit/8;
                MyLog.d(TAG,"除以8之后的工期数据为："+timeLimit);
            }catch (Exception e){
                MyLog.e(TAG,e.toString());
            }
            tvTimeLimitText.setText(timeLimit +"天");
            feedbackPctType = PublicUtil.getFeedBackType(data.getFeedback_pct_type());
            tvModeText.setText(feedbackPctType + "");
            tvActualStartDateText.setText(data.getAct_start_date() == null ? "请选择" : DateUtil.showViewDate(data.getAct_start_date()));
            tvActualStopDateText.setText(data.getAct_end_date() == null ? "请选择" : DateUtil.showViewDate(data.getAct_end_date()));
            tvExpectStopDateText.setText(data.getExpect_end_date() == null ? "请选择" : DateUtil.showViewDate(data.getExpect_end_date()));
            // The placeholder written here is rejected by Save, so an empty bean must be given a
            // real percentage before saving.
            editCompleteProportionText.setText(data.getComplete_pct() == null ? "暂无数据" : data.getComplete_pct());
            // Outside the "实际" mode, or once approved, the percentage is shown read-only on
            // btnMovingPosition and the edit box is hidden, though it still holds the value that
            // Save reads.
            if (feedbackPctType == null || !feedbackPctType.equals("实际") || isThroughAudit()) {
                btnMovingPosition.setText(data.getComplete_pct() != null ? data.getComplete_pct() + "%" : "暂无数据");
                editCompleteProportionText.setVisibility(View.INVISIBLE);
            }

            try {
                // "请选择" marks an unset date and leaves its timestamp at 0.
                if (tvActualStartDateText.getText().toString() != null && !tvActualStartDateText.getText().toString().equals("请选择")) {
                    String[] dateDater = tvActualStartDateText.getText().toString().split("-");
                    // The split expects year-month-day text; if the shown date has another form,
                    // the indexing or parsing throws and the catch below resets both timestamps.
                    st_StartDater = DateUtil.getNowDate(dateDater[0], dateDater[1], dateDater[2]).getTime();
                }
                if (tvActualStopDateText.getText().toString() != null && !tvActualStopDateText.getText().toString().equals("请选择")) {
                    String[] share = tvActualStopDateText.getText().toString().split("-");
                    st_StopDater = DateUtil.getNowDate(share[0], share[1], share[2]).getTime();
                }
            } catch (Exception e) {
                // Both go back to 0 together, so Save then reports a missing start date.
                st_StartDater = 0;
                st_StopDater = 0;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // All three date buttons follow the same rule: open the picker unless isThroughAudit is
        // true; otherwise show a message, but only when the activity listener has been set.
        switch (view.getId()) {
            case R.id.btnActualEndDate:
                if (!isThroughAudit()) {
                    StopDateDialog.show();
                } else {
                    if (onMainActivityOperationListener != null) {
                        onMainActivityOperationListener.showTextDialog("系统提示", "已经通过审核的数据不能进行修改");
                    }
                }
                break;
            case R.id.btnActualStartDate:
                if (!isThroughAudit()) {
                    StartDateDialog.show();
                } else {
                    if (onMainActivityOperationListener != null) {
                        onMainActivityOperationListener.showTextDialog("系统提示", "已经通过审核的数据不能进行修改");
                    }
                }
                break;
            case R.id.btnExpectDate:
                if (!isThroughAudit()) {
                    ExpectDateDialog.show();
                } else {
                    if (onMainActivityOperationListener != null) {
                        onMainActivityOperationListener.showTextDialog("系统提示", "已经通过审核的数据不能进行修改");
                    }
                }
                break;
            case R.id.btnMovingPosition:
                // Only in the "实际" mode does tapping the percentage toggle the soft keyboard and
                // move the cursor to the end of the text, so the user can overwrite the value.
                if (feedbackPctType != null && feedbackPctType.equals("实际")) {
                    editCompleteProportionText.setFocusable(true);
                    InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    editCompleteProportionText.setSelection(editCompleteProportionText.getText().length());
                }
                break;
        }
    }

    /**
     * Public entry for the host activity. It requires a percentage, then a start date, and ties
     * the end date to the percentage: exactly 100 needs an end date, and any other value must have
     * none. For example, "100" with an end date submits, while "80" with an end date is refused.
     */
    public void Save() {
        if (editCompleteProportionText.getText().toString() != null && editCompleteProportionText.getText().toString().length() > 0 && !editCompleteProportionText.getText().toString().equals("暂无数据")) {
            if (st_StartDater > 0) {
                double a = 0;
                try {
                    // A value that is not a number is logged and left at 0, so it is handled as an
                    // unfinished job.
                    a = Double.parseDouble(editCompleteProportionText.getText().toString());
                } catch (Exception e) {
                    MyLog.e(TAG,"类型转换错误："+e);
                }
                if (a == 100) {
                    if (st_StopDater > 0) {
                        Submit();
                    } else {
                        // Unlike showText, these dialog calls assume
                        // setOnMainActivityOperationListener has already been called.
                        onMainActivityOperationListener.showTextDialog("系统提示", "完成度为100%请您输入结束时间");
                    }
                } else {
                    if (st_StopDater > 0) {
                        showText("完成度为："+a);
                        onMainActivityOperationListener.showTextDialog("系统提示", "结束时间已经填写,完成度需要为100");
                    } else {
                        Submit();
                    }
                }
            } else {
                onMainActivityOperationListener.showTextDialog("系统提示", "请输入开始时间");
            }
        }else {
            showText("完成比例不能为空");
        }
    }

    /**
     * Only dates the user set are copied onto data, so "请选择" never overwrites a stored date. The
     * bean is marked "modified" and converted by NewJobFeedBackParameterBean.encapsulation before
     * the presenter sends it; the outcome comes back in the callback set up in iniDialog.
     */
    private void Submit() {
        String actStartDate = tvActualStartDateText.getText().toString();
        String actEndDate = tvActualStopDateText.getText().toString();
        String expectEndDate = tvExpectStopDateText.getText().toString();
        if (actStartDate != null && !actStartDate.equals("请选择")) {
            data.setAct_start_date(tvActualStartDateText.getText().toString());
        }
        if (actEndDate != null && !actEndDate.equals("请选择")) {
            data.setAct_end_date(tvActualStopDateText.getText().toString());
        }
        if (expectEndDate != null && !expectEndDate.equals("请选择")) {
            data.setExpect_end_date(tvExpectStopDateText.getText().toString());
        }
        data.setComplete_pct(editCompleteProportionText.getText().toString());
        data.set_state("modified");
        presenter.SaveJob(NewJobFeedBackParameterBean.encapsulation(data));
    }

    /**
     * 重置比例
     */
    public void changePercentage(String percentage) {
        // Called from outside with the new percentage; it is ignored once approved and in the "实际"
        // mode, where the user types the value. If feedbackPctType is still null because Begin
        // never ran, it is ignored as well.
        MyLog.d(TAG,"传入的比例为："+percentage);
        if (!isThroughAudit()) {
            if (feedbackPctType != null && !feedbackPctType.equals("实际")) {
                btnMovingPosition.setText(percentage + "%");
                // Keeping the hidden edit box in step matters because Save and Submit read the
                // percentage from it, not from the button text.
                editCompleteProportionText.setText(percentage+"");
            }
        }
    }

    /**
     * Plan feedback data, when passed in, decides through its status string: only "50" counts as
     * approved, and getStatus must not return null. Without that data, the static flag on
     * CycleList decides.
     */
    private boolean isThroughAudit() {
        if (planFeedBackRecordData != null) {
            return planFeedBackRecordData.getStatus().equals("50");
        } else {
            return CycleList.isThroughAudit;
        }
    }
}
