/*
 * Shows and edits one task's schedule feedback (target dates and durations, data date, actual
 * start and finish, expected finish and completion percentage) and saves it through
 * SimpleFeedBackPresenter. onCreateView runs iniView, which reads the ScheduleTaskFeedBackBean
 * from the arguments and lets Begin fill the views and timestamps, then builds the four date
 * dialogs and wires the listeners. The date pickers check each choice against today, the data date
 * and the other dates before changing shared state. Dates are held in static millisecond fields
 * where 0 means unset, and durations are held in whole days at 8 hours a day. setCalenderList
 * supplies the working calendar used to turn a remaining duration into an expected finish date and
 * back.
 */
package com.alranex.powerpms.view.activity.simple;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.alranex.powerpms.DataAnalysis.simple_feedback.NewTaskFeedBackBean;
import com.alranex.powerpms.DataAnalysis.simple_feedback.NewTaskFeedBackProcBean;
import com.alranex.powerpms.DataAnalysis.simple_feedback.NewTaskFeedBackRsrcBean;
import com.alranex.powerpms.R;
import com.alranex.powerpms.contract.SimpleContract;
import com.alranex.powerpms.entity.schedule.JobCalendarBean;
import com.alranex.powerpms.entity.schedule.PlnRsrcBean;
import com.alranex.powerpms.entity.schedule.ResourcesBean;
import com.alranex.powerpms.entity.schedule.ScheduleTaskFeedBackBean;
import com.alranex.powerpms.entity.schedule.StepBean;
import com.alranex.powerpms.presenter.SimpleFeedBackPresenter;
import com.alranex.powerpms.tool.Speed_of_progress;
import com.alranex.powerpms.utils.DateUtil;
import com.alranex.powerpms.utils.JobCalendarUtils;
import com.alranex.powerpms.utils.L;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.utils.PublicUtil;
import com.alranex.powerpms.utils.TextViewUtil;
import com.alranex.powerpms.view.fragment.currency.BaseFragment;

import java.util.Date;
import java.util.List;

/**
 * Of the presenter view callbacks, only saveTaskFeedBackRetule does any work.
 */
public class SimpleJobInfo extends BaseFragment implements View.OnClickListener, SimpleContract.ISimpleFeedBackView {
    private static final String TAG = "SimpleJobInfo";

    /**
     * All four timestamps are compared against 0 throughout, and 0 means no date has been chosen.
     * They are static, so every instance of this page shares them.
     */
    public static long nmStartDater; // 实际开始时间的时间戳
    public static long nmStopDater; // 实际完成时间的时间戳
    public static long nmExpectDater; // 期望完成时间的时间戳
    public static long nmDataDater; // 数据日期的时间戳
    /**
     * TimeLimit and needTimeLimit are in whole days. Begin divides the bean's hour counts by 8
     * with integer division, so 36 hours becomes 4 days. Submit multiplies by 8 again.
     */
    int TimeLimit = 0;
    int needTimeLimit = 0;

    private SimpleJobDeatils.OnMainActivityOperationListener onMainActivityOperationListener;

    public SimpleJobDeatils.OnMainActivityOperationListener getOnMainActivityOperationListener() {
        return onMainActivityOperationListener;
    }

    public void setOnMainActivityOperationListener(SimpleJobDeatils.OnMainActivityOperationListener onMainActivityOperationListener) {
        this.onMainActivityOperationListener = onMainActivityOperationListener;
    }

    private DatePickerDialog StartDateDialog;
    private DatePickerDialog StopDateDialog;
    private DatePickerDialog ExpectDateDialog;
    private DatePickerDialog DataDateDialog;

    private View rootView;
    private TextView btnMovingPosition;// 移动的按钮
    private EditText editCompleteProportionText;// 完成比例输入框
    private TextView tvJobNameText;
    private TextView tvStartDateText; // 目标开始日期
    private TextView tvStopDateText; // 目标完成日期
    private TextView tvTimeLimitText; // 目标的工期
    private TextView tvNeedTimeLimitText; // 尚需的工期
    private RelativeLayout btnDataDate; // 数据日期
    private TextView tvDataDate; // 数据日期
    private TextView tvLPProportionText; // 上次完成进度
    private EditText editNeedTimeLimit; // 手动填写的尚需工期
    private TextView tvModeText; // 填报方式
    private TextView tvActualStartDateText; // 实际开始日期
    private TextView tvActualStopDateText;// 实际完成日期
    private TextView tvExpectStopDateText;// 期望完成日期
    private RelativeLayout btnExpectDate;
    private RelativeLayout btnActualStartDate; // 实际开始时间按钮
    private RelativeLayout btnActualEndDate; // 实际完成时间按钮
    private ImageView btnCleanActualStartDate; // 实际开始时间清除按钮
    private ImageView btnCleanActualStopDate; //实际完成时间清除按钮
    private Speed_of_progress speedOfProgressView;// 进度条
    private XRefreshView outView;// 滑动框布局
    private ProgressDialog progressDialog;
    private SimpleFeedBackPresenter simpleFeedBackPresenter;
    private ScheduleTaskFeedBackBean data;
    private String feedbackPctType;
    /**
     * Today's timestamp is built with the same DateUtil.getNowDate call as the picked dates, so
     * comparisons against it are like for like. It stays 0 if that call returns null.
     */
    private long st_Today;
    /**
     * Begin sets this for the task types TT_Mile and TT_FinMile. A milestone's actual start and
     * finish are always set to the same day.
     */
    private boolean isMilepost = false;
    /**
     * Stays null until setCalenderList is called. Until then the remaining-duration and
     * expected-date calculations are skipped or refused.
     */
    private List<JobCalendarBean> jobCalendarBeanList;
    /**
     * Set by ClearActualStartDate so that SaveData lets the save through with no start date. It is
     * reset after a successful "modified" save.
     */
    private boolean isClean = false;


    /**
     * The order matters. iniView creates the presenter and finds the views that iniDialog and
     * setListener then use.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.simple_job_info, container, false);
        iniView();
        iniDialog();
        setListener();
        return rootView;
    }

    private void setListener() {
        btnCleanActualStartDate.setOnClickListener(this);
        btnCleanActualStopDate.setOnClickListener(this);
        btnActualStartDate.setOnClickListener(this);
        btnDataDate.setOnClickListener(this);
        btnActualEndDate.setOnClickListener(this);
        btnExpectDate.setOnClickListener(this);
        btnMovingPosition.setOnClickListener(this);
        // 移动按钮text改变监听事件
        editCompleteProportionText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                System.out.println("-2-beforeTextChanged-->" + charSequence.toString());
                try {
                    // A value over 100 is replaced with "100". That setText fires this callback
                    // again with "100", which is not over 100, so it does not loop. Empty or
                    // non-numeric text, such as "暂无数据", throws and is only logged.
                    if (Double.parseDouble(charSequence.toString()) > 100) {        //如果大于100则自动变成100
                        editCompleteProportionText.setText("100");
                        showText("完成比例最大值为100");
                    }
                } catch (Exception e) {
                    MyLog.d(TAG, "发生错误" + e);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // Attaches this fragment as the presenter's view, so the save results come back to
        // saveTaskFeedBackRetule.
        simpleFeedBackPresenter.attach(this);
    }

    /**
     * Builds the four date pickers, each opening on today's date. Each listener turns the picked
     * day into a timestamp and checks it before changing any shared state.
     */
    private void iniDialog() {

        // 0 开始时间管理
        {
            StartDateDialog = new DatePickerDialog(getActivity(),
                    DatePickerDialog.THEME_DEVICE_DEFAULT_DARK,
                    new DatePickerDialog.OnDateSetListener() {
                        public void onDateSet(DatePicker dp, int year,
                                              int monthOfYear, int dayOfMonth) {
                            // DatePicker months are 0-based. March arrives as 2, becomes 3, and is
                            // padded to "03".
                            monthOfYear++;
                            MyLog.d(TAG, year + "-" + monthOfYear + "-" + dayOfMonth);
                            String month = DateUtil.getTwoDigitNumber(monthOfYear);
                            String day = DateUtil.getTwoDigitNumber(dayOfMonth);
                            Date st = DateUtil.getNowDate(year + "", month + "", day + "");
                            long startDate = st.getTime();
                            MyLog.d(TAG, "开始时间的时间戳为：" + startDate);
                            // For a milestone, the start only has to be on or before the data
                            // date. It then sets both start and finish, makes the remaining
                            // duration 0 and sets the percentage to 100.
                            if (isMilepost) {
                                if (startDate > nmDataDater) {
                                    // Passing null makes checkStrEmpty always show the message and
                                    // return true, so here it only serves to show the message.
                                    checkStrEmpty(null, "开始时间不能大于数据日期");
                                    return;
                                }
                                nmStopDater = nmStartDater = startDate;
                                MilepostOperation(year + "-" + month + "-" + day);

                            } else if (checkDate(startDate, nmStopDater)) {
                                nmStartDater = startDate;
                                setActStartDateText(year + "-" + month + "-" + day);
                                SaveData();
                            }
                        }
                    }, DateUtil.getNowYear(), DateUtil.getNowMonth() - 1,
                    DateUtil.getNowDay());
        }
        // 1 数据日期管理
        {
            DataDateDialog = new DatePickerDialog(getActivity(),
                    DatePickerDialog.THEME_DEVICE_DEFAULT_DARK,
                    new DatePickerDialog.OnDateSetListener() {
                        public void onDateSet(DatePicker dp, int year,
                                              int monthOfYear, int dayOfMonth) {
                            monthOfYear++;
                            MyLog.d(TAG, year + "-" + monthOfYear + "-" + dayOfMonth);
                            String month = DateUtil.getTwoDigitNumber(monthOfYear);
                            String day = DateUtil.getTwoDigitNumber(dayOfMonth);
                            String selectTime = year + "-" + month + "-" + day;
                            Date st = DateUtil.getNowDate(year + "", month + "", day + "");
                            long dataDate = st.getTime();
                            // The data date may not be after today, or before the actual start
                            // when one is set.
                            if (dataDate > st_Today) {//当前时间
                                textDialog.showTitle_Text("系统提示", "数据日期不能大于当前日期");
                                return;
                            }
                            if (nmStartDater != 0 && dataDate < nmStartDater) {//开始时间
                                textDialog.showTitle_Text("系统提示", "数据日期不能小于实际开始时间");
                                return;
                            }
                            nmDataDater = st.getTime();
                            MyLog.d(TAG, "数据日期选择的时间戳为：" + nmDataDater);

                            tvDataDate.setText(selectTime);
                            // The bean keeps the data date as the text shown, in yyyy-MM-dd form.
                            // The calculations below read it back from there.
                            data.setData_date(tvDataDate.getText().toString());
                            // The remaining duration is recounted in calendar working days from
                            // the new data date to the expected finish, once one is set and the
                            // calendar has arrived.
                            if (jobCalendarBeanList != null && nmExpectDater != 0) {
                                needTimeLimit = JobCalendarUtils.getInstance().CalculationTimeLimit(jobCalendarBeanList, DateUtil.showViewDate(data.getData_date()), DateUtil.getStrTime(nmExpectDater + "", DateUtil.DatePattern.ONLY_DAY));
                                showNeedTimeLimit(needTimeLimit);
                            }
                        }
                    }, DateUtil.getNowYear(), DateUtil.getNowMonth() - 1,
                    DateUtil.getNowDay());
        }
        // 2 实际完成日期管理
        {
            StopDateDialog = new DatePickerDialog(getActivity(),
                    DatePickerDialog.THEME_DEVICE_DEFAULT_DARK,
                    new DatePickerDialog.OnDateSetListener() {
                        public void onDateSet(DatePicker dp, int year,
                                              int monthOfYear, int dayOfMonth) {
                            monthOfYear++;
                            MyLog.d(TAG, year + "-" + monthOfYear + "-" + dayOfMonth);
                            String month = DateUtil.getTwoDigitNumber(monthOfYear);
                            String day = DateUtil.getTwoDigitNumber(dayOfMonth);

                            Date st = DateUtil.getNowDate(year + "", month + "", day + "");
                            long stopDate = st.getTime();
                            MyLog.d(TAG, "结束时间的时间戳为：" + stopDate);

                            // The milestone rule for the finish date is the same as for the start
                            // date. Both dates get the chosen day.
                            if (isMilepost) {
                                if (stopDate > nmDataDater) {
                                    checkStrEmpty(null, "结束时间不能大于数据日期");
                                    return;
                                }
                                nmStartDater = nmStopDater = stopDate;
                                MilepostOperation(year + "-" + month + "-" + day);

                            } else if (checkDate(nmStartDater, stopDate)) {
                                nmStopDater = stopDate;
                                endOperation();
                                changePercentage("100");
                                setActStopDateText(year + "-" + month + "-" + day, true);
                            }
                        }
                    }, DateUtil.getNowYear(), DateUtil.getNowMonth() - 1,
                    DateUtil.getNowDay());
        }
        // 3 期望完成日期管理,仅在实际开始，并且实际完成日期为空时显示
        {
            ExpectDateDialog = new DatePickerDialog(getActivity(),
                    DatePickerDialog.THEME_DEVICE_DEFAULT_DARK,
                    new DatePickerDialog.OnDateSetListener() {
                        public void onDateSet(DatePicker dp, int year,
                                              int monthOfYear, int dayOfMonth) {
                            monthOfYear++;
                            MyLog.d(TAG, year + "-" + monthOfYear + "-" + dayOfMonth);
                            String month = DateUtil.getTwoDigitNumber(monthOfYear);
                            String day = DateUtil.getTwoDigitNumber(dayOfMonth);
                            Date st = DateUtil.getNowDate(year + "", month + "", day + "");
                            long ExpectDate = st.getTime();
                            // Three checks come before anything changes. The expected finish must
                            // not precede the data date, the calendar must have arrived, and an
                            // actual start must exist.
                            if (ExpectDate < nmDataDater) {
                                showText("期望完成时间不能小于数据日期");

                                return;
                            }
                            if (jobCalendarBeanList == null) {
                                showText("日历数据为空");
                                return;
                            }
                            if (nmStartDater == 0) {
                                showText("开始时间为空");
                                return;
                            }
                            nmExpectDater = ExpectDate;
                            tvExpectStopDateText.setText(year + "-" + month + "-" + day);
                            // This counts working days from the data date to the chosen day.
                            // showNeedTimeLimit then rewrites the expected-date text from that day
                            // count through the calendar.
                            needTimeLimit = JobCalendarUtils.getInstance().CalculationTimeLimit(jobCalendarBeanList, DateUtil.showViewDate(data.getData_date()), DateUtil.getStrTime(nmExpectDater + "", DateUtil.DatePattern.ONLY_DAY));
                            showNeedTimeLimit(needTimeLimit);

                        }
                    }, DateUtil.getNowYear(), DateUtil.getNowMonth() - 1,
                    DateUtil.getNowDay());
        }

    }


    /**
     * Used once an actual finish is picked. It blanks the expected finish and its timestamp, sets
     * the remaining duration to 0 days and hides the manual entry box.
     */
    private void endOperation() {       //关闭期望工日。
        tvExpectStopDateText.setText("");
        nmExpectDater = 0;
        needTimeLimit = 0;
        tvNeedTimeLimitText.setText(needTimeLimit + "天");
        editNeedTimeLimit.setVisibility(View.GONE);
    }

    /**
     * A null date does nothing. Otherwise the start and finish texts get the same day, the
     * remaining duration becomes 0 and the percentage becomes 100, without saving.
     */
    private void MilepostOperation(String date) { //里程碑的开始与完成日期相同。
        if (date != null) {
            setActStartDateText(date);
            setActStopDateText(date, false);
            needTimeLimit = 0;
            showNeedTimeLimit(needTimeLimit);
            changePercentage("100");
        }
    }


    /**
     * Stores and shows the remaining days. When the calendar and a data date exist, it also
     * replaces the expected-finish text with the date reached by counting that many calendar days
     * from the data date. nmExpectDater is left as it was.
     */
    private void showNeedTimeLimit(int needTimeLimit) {
        this.needTimeLimit = needTimeLimit;
        editNeedTimeLimit.setVisibility(View.GONE);
        tvNeedTimeLimitText.setText(needTimeLimit + "天");

        if (jobCalendarBeanList != null && data != null && data.getData_date() != null) {
            tvExpectStopDateText.setText(JobCalendarUtils.getInstance().CalculationDate(jobCalendarBeanList, DateUtil.showViewDate(data.getData_date()), needTimeLimit));
        }

    }


    /**
     * 初始化视图
     */
    private void iniView() {
        // nmDataDater is not reset here, because Begin sets it from the bean.
        nmStartDater = 0;
        nmStopDater = 0;
        nmExpectDater = 0;
        progressDialog = new ProgressDialog(getActivity());
        simpleFeedBackPresenter = new SimpleFeedBackPresenter(progressDialog);

        // getNowMonth is used as is here, while the dialogs subtract 1 from it for DatePicker's
        // 0-based months.
        Date date = DateUtil.getNowDate(DateUtil.getNowYear() + "", DateUtil.getTwoDigitNumber(DateUtil.getNowMonth()) + "", DateUtil.getTwoDigitNumber(DateUtil.getNowDay()) + "");
        if (date != null) {
            st_Today = date.getTime();
        }
        MyLog.d(TAG, "当前日期时间戳为：" + st_Today);

        speedOfProgressView = new Speed_of_progress(getActivity());
        outView = (XRefreshView) rootView.findViewById(R.id.custom_view);
        outView.setPullLoadEnable(false);
        outView.setPullRefreshEnable(false);
        btnMovingPosition = (TextView) rootView.findViewById(R.id.btnMovingPosition);
        tvJobNameText = (TextView) rootView.findViewById(R.id.tvJobNameText);
        tvStartDateText = (TextView) rootView.findViewById(R.id.tvStartDateText);
        tvStopDateText = (TextView) rootView.findViewById(R.id.tvStopDateText);
        tvTimeLimitText = (TextView) rootView.findViewById(R.id.tvTimeLimitText);
        tvNeedTimeLimitText = (TextView) rootView.findViewById(R.id.tvNeedTimeLimitText);
        btnDataDate = (RelativeLayout) rootView.findViewById(R.id.btnDataDate);
        tvDataDate = (TextView) rootView.findViewById(R.id.tvDataDate);
        tvLPProportionText = (TextView) rootView.findViewById(R.id.tvLPProportionText);
        editNeedTimeLimit = (EditText) rootView.findViewById(R.id.editNeedTimeLimit);
        editNeedTimeLimit.setVisibility(View.GONE);
        tvModeText = (TextView) rootView.findViewById(R.id.tvModeText);
        tvActualStartDateText = (TextView) rootView.findViewById(R.id.tvActualStartDateText);
        tvActualStopDateText = (TextView) rootView.findViewById(R.id.tvActualStopDateText);
        tvExpectStopDateText = (TextView) rootView.findViewById(R.id.tvExpectStopDateText);
        editCompleteProportionText = (EditText) rootView.findViewById(R.id.editCompleteProportionText);
        btnActualStartDate = (RelativeLayout) rootView.findViewById(R.id.btnActualStartDate);
        btnActualEndDate = (RelativeLayout) rootView.findViewById(R.id.btnActualEndDate);
        btnExpectDate = (RelativeLayout) rootView.findViewById(R.id.btnExpectDate);
        btnCleanActualStartDate = (ImageView) rootView.findViewById(R.id.btnCleanActualStartDate);
        btnCleanActualStopDate = (ImageView) rootView.findViewById(R.id.btnCleanActualStopDate);

        // Begin runs only when the page was given arguments. Without them, data stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            data = (ScheduleTaskFeedBackBean) bundle.getSerializable("data");
            Begin();
        }
    }

    /**
     * 处理数据
     */
    private void Begin() {
        if (data != null) {

            try {
                // An empty data date defaults to today and is written back into the bean. If
                // parsing fails, the error is only logged and nmDataDater keeps its previous
                // value.
                if (data.getData_date() != null && data.getData_date().length() > 0) {
                    nmDataDater = DateUtil.stringToDate(DateUtil.showViewDate(data.getData_date()), DateUtil.DatePattern.ONLY_DAY).getTime();
                } else {
                    data.setData_date(DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY));
                    nmDataDater = DateUtil.stringToDate(DateUtil.showViewDate(data.getData_date()), DateUtil.DatePattern.ONLY_DAY).getTime();
                }
            } catch (Exception e) {
                L.e(e.toString());
            }

            tvJobNameText.setText("" + data.getTask_name());
            tvStartDateText.setText(DateUtil.showViewDate(data.getTarget_start_date()));
            tvStopDateText.setText(DateUtil.showViewDate(data.getTarget_end_date()));
            tvDataDate.setText(DateUtil.showViewDate(data.getData_date()));
            tvLPProportionText.setText(data.getLast_complete_pct() + "%");

            try {
                // A null hour count is read as "0". A non-numeric one throws, and the exception is
                // logged.
                TimeLimit = Integer.parseInt(data.getTarget_drtn_hr_cnt() != null ? data.getTarget_drtn_hr_cnt() : "0");
                needTimeLimit = Integer.parseInt(data.getRemain_drtn_hr_cnt() != null ? data.getRemain_drtn_hr_cnt() : "0");        // 如果为空默认为0
                MyLog.d(TAG, "原工期数据为：" + TimeLimit);
                MyLog.d(TAG, "尚需工期数据为：" + needTimeLimit);

                // 小时换算为天
                TimeLimit = TimeLimit / 8;
                needTimeLimit = needTimeLimit / 8;
                MyLog.d(TAG, "除以8之后的原定工期数据为：" + TimeLimit);
                MyLog.d(TAG, "除以8之后的尚需工期数据为：" + needTimeLimit);

            } catch (Exception e) {
                MyLog.e(TAG, e.toString());
            }
            if (data.getTask_type() != null && (data.getTask_type().equals("TT_Mile") || data.getTask_type().equals("TT_FinMile"))) {//判断是否为里程碑
                isMilepost = true;
            }

            tvTimeLimitText.setText(TimeLimit + "天");
            tvNeedTimeLimitText.setText(needTimeLimit + "天");

            feedbackPctType = PublicUtil.getFeedBackType(data.getFeedback_pct_type());
            tvModeText.setText("" + feedbackPctType);
            setActStartDateText(data.getAct_start_date());
            setActStopDateText(data.getAct_end_date(), false);
            tvExpectStopDateText.setText(TextViewUtil.isTextDateEmpty(data.getExpect_end_date()) ? "请选择" : DateUtil.showViewDate(data.getExpect_end_date()));
            // A null completion shows "暂无数据". SaveData treats that text as an empty completion.
            editCompleteProportionText.setText(data.getComplete_pct() == null ? "暂无数据" : data.getComplete_pct());

            // Only in the "实际" feedback mode, for a task that is not a milestone, does the
            // percentage stay editable. Otherwise the edit box is hidden and the value shows on
            // the moving button instead.
            if (feedbackPctType == null || !feedbackPctType.equals("实际")||isThroughAudit()||isMilepost) {

                btnMovingPosition.setText(data.getComplete_pct() != null ? data.getComplete_pct() + "%" : "暂无数据");// 移动按钮的text

                editCompleteProportionText.setText(data.getComplete_pct() != null ? data.getComplete_pct() : "");

                editCompleteProportionText.setVisibility(View.INVISIBLE);

            }
            try {

                // Turns the shown actual dates back into timestamps. "请选择" is the unset
                // placeholder. The text is split on "-", so it must be yyyy-MM-dd. Any failure
                // resets both timestamps to 0.
                if (tvActualStartDateText.getText().toString() != null && !tvActualStartDateText.getText().toString().equals("请选择")) {
                    String[] date1 = tvActualStartDateText.getText().toString().split("-");
                    nmStartDater = DateUtil.getNowDate(date1[0], date1[1], date1[2]).getTime();
                }

                if (tvActualStopDateText.getText().toString() != null && !tvActualStopDateText.getText().toString().equals("请选择")) {
                    String[] date2 = tvActualStopDateText.getText().toString().split("-");
                    nmStopDater = DateUtil.getNowDate(date2[0], date2[1], date2[2]).getTime();
                }
            } catch (Exception e) {
                nmStartDater = 0;
                nmStopDater = 0;
            }
            // The calendar may have come before this page was made.
            if (jobCalendarBeanList != null) getExpectStopDate();
        }

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btnMovingPosition:            //移动按钮

                // Focuses the percentage box and toggles the soft keyboard, only in "实际" mode.
                if (feedbackPctType != null && feedbackPctType.equals("实际")) {

                    editCompleteProportionText.setFocusable(true);
                    InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    editCompleteProportionText.setSelection(editCompleteProportionText.getText().length());
                }
                break;

            case R.id.btnCleanActualStartDate:               //清空实际开始时间
                ClearActualStartDate();


                break;

            case R.id.btnActualStartDate:               // 实际开始时间

                if(isThroughAudit()){

                    if (onMainActivityOperationListener != null) {
                        onMainActivityOperationListener.showTextDialog("系统提示", "已经通过审核的数据不能进行修改");
                    }

                }else{
                    StartDateDialog.show();
                }


                break;

            case R.id.btnActualEndDate:               //实际完成时间

                if(isThroughAudit()){

                    if (onMainActivityOperationListener != null) {
                        onMainActivityOperationListener.showTextDialog("系统提示", "已经通过审核的数据不能进行修改");
                    }

                }else{
                    StopDateDialog.show();
                }


                break;

            case R.id.btnDataDate:               //数据时间


                if(isThroughAudit()){

                    if (onMainActivityOperationListener != null) {
                        onMainActivityOperationListener.showTextDialog("系统提示", "已经通过审核的数据不能进行修改");
                    }

                }else{
                    DataDateDialog.show();
                }



                break;

            case R.id.btnExpectDate:             /// 期望完成时间

                // The checks for the expected date run in order: audited, milestone, already
                // finished, not started. Only after all four pass does the picker open.
                if(isThroughAudit()){

                    if (onMainActivityOperationListener != null) {
                        onMainActivityOperationListener.showTextDialog("系统提示", "已经通过审核的数据不能进行修改");
                    }

                } else if (isMilepost) {
                    if (onMainActivityOperationListener != null) {
                        onMainActivityOperationListener.showTextDialog("系统提示", "里程碑不能输入期望完成时间");
                    }
                    return;
                } else if (nmStopDater > 0) {
                    if (onMainActivityOperationListener != null) {
                        onMainActivityOperationListener.showTextDialog("系统提示", "已经结束不可再选期望完成时间");
                    }
                    return;
                } else if (nmStartDater == 0) {
                    if (onMainActivityOperationListener != null) {
                        onMainActivityOperationListener.showTextDialog("系统提示", "请先选择实际开始时间");
                    }
                    return;
                } else {
                    ExpectDateDialog.show();
                }

                break;
        }


    }

    private boolean isThroughAudit() {
        return false;
    }

    /**
     * 保存计划工作安排反馈
     */
    public void SaveData() {

        // Validation before submitting. The completion must be non-empty and must not be "暂无数据".
        // Either the task has started, a clear is in progress, or the proportion is at most 0.
        L.d("okhttp保存前" + data.toString());
        if (editCompleteProportionText.getText().toString() != null &&
                editCompleteProportionText.getText().toString().length() > 0 &&
                !editCompleteProportionText.getText().toString().equals("暂无数据")) {          // 如果进度不为空
            double proportion = 0;
            try {
                proportion = Double.parseDouble(editCompleteProportionText.getText().toString());//转换成double类型
            } catch (Exception e) {
                MyLog.e(TAG, "类型转换错误：" + e);
            }

            // Text that cannot be parsed leaves the proportion at 0, so it passes this gate.
            if (nmStartDater > 0 || isClean || proportion <= 0) {//判断是否已经开始。
                // The cast truncates. 100.4 counts as 100, but 99.9 counts as 99 and is refused
                // once a finish date exists. A proportion of 100 needs a finish date before it can
                // be submitted.
                if ((int) proportion == 100) {//如果完成比例是100则提示
                    if (nmStopDater > 0) {//判断实际完成时间是否为0
                        Submit();
                    } else {
                        onMainActivityOperationListener.showTextDialog("系统提示", "完成度为100%请您输入结束时间");
                    }
                } else if (nmStopDater > 0) {
                    showText("完成度为：" + proportion);
                    onMainActivityOperationListener.showTextDialog("系统提示", "结束时间已经填写,完成度需要为100");
                } else {
                    Submit();
                }
            } else { //如果未开始
                onMainActivityOperationListener.showTextDialog("系统提示", "请输入开始时间");
            }


        } else {
            showText("完成比例不能为空");
        }
    }

    //提交保存计划工作安排反馈
    private void Submit() {

        // "请选择" means unset. Unset actual dates are sent as empty strings, while an unset expected
        // date leaves the bean's existing value.
        String st = tvActualStartDateText.getText().toString();
        String et = tvActualStopDateText.getText().toString();
        String mt = tvExpectStopDateText.getText().toString();

        if (st != null && !st.equals("请选择")) {
            data.setAct_start_date(tvActualStartDateText.getText().toString());
        } else {
            data.setAct_start_date("");
        }

        if (et != null && !et.equals("请选择")) {
            data.setAct_end_date(tvActualStopDateText.getText().toString());
        } else {
            data.setAct_end_date("");
        }

        if (mt != null && !mt.equals("请选择")) {
            data.setExpect_end_date(tvExpectStopDateText.getText().toString());
        }
        data.setComplete_pct(editCompleteProportionText.getText().toString());
        // Durations go back in hours, 8 a day. One whose day count is unchanged keeps the hours it
        // came with, which need not be whole days.
        if (TimeLimit != hoursInDays(data.getTarget_drtn_hr_cnt()))
            data.setTarget_drtn_hr_cnt(TimeLimit * 8 + "");
        if (needTimeLimit != hoursInDays(data.getRemain_drtn_hr_cnt()))
            data.setRemain_drtn_hr_cnt(needTimeLimit * 8 + "");
        // The "modified" state is what saveTaskFeedBackRetule matches on when the result returns.
        data.set_state("modified");
        simpleFeedBackPresenter.SavePlnTaskFeedBack(data.get_state(), NewTaskFeedBackBean.encapsulation(data));
    }

    /** The whole days that the page shows for hours, or -1 when there are none to read. */
    static int hoursInDays(String hours) {
        try {
            // "36" gives 4. A null, empty or non-numeric string throws NumberFormatException and
            // gives -1. That differs from any non-negative day count, so Submit then writes the
            // hours.
            return Integer.parseInt(hours) / 8;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public void changePercentage(String percentage) {
        MyLog.d(TAG, "传入的比例为：" + percentage);
        if (!isThroughAudit()) {
            // Once a finish date exists, any value other than 100 is turned back into 100 and
            // nothing else changes. Callers in this file pass only "0" or "100", so
            // Float.parseFloat always receives a number.
            if (nmStopDater > 0 && (int) Float.parseFloat(percentage) != 100) {

                if (onMainActivityOperationListener != null) {

                    btnMovingPosition.setText("100%");
                    editCompleteProportionText.setText("100");
                }

                return;
            }
            // In the non-"实际" modes or for a milestone, the button shows "N%". In "实际" mode the
            // button shows only "%" and the number lives in the edit box.
            if ((feedbackPctType != null && !feedbackPctType.equals("实际")) || isMilepost) {
                btnMovingPosition.setText(percentage + "%");// 移动按钮的text
                editCompleteProportionText.setText("" + percentage);
            } else {
                btnMovingPosition.setText("%");// 移动按钮的text
                editCompleteProportionText.setText("" + percentage);
            }
        }
    }


    /**
     * @param st_time 开始时间戳
     * @param en_time 完成时间戳
     * @return 是否正确
     */
    private boolean checkDate(long st_time, long en_time) {
        // Returns false after showing the message for the first rule broken, and true if none is.
        // Zero means unset, so the start-after-finish and data-date rules skip unset dates. For
        // example, picking tomorrow as the start with no finish fails at the today check.
        if (st_time > en_time && st_time != 0 && en_time != 0) {        // 开始时间 大于 完成时间
            return !checkStrEmpty(null, "开始时间不能大于结束时间");

        } else if (en_time < st_time && st_time != 0 && en_time != 0) {  // 完成时间 小于 开始时间
            return !checkStrEmpty(null, "结束时间不能小于开始时间");

        } else if (st_time > st_Today) {            // 开始时间  大于 当前时间
            return !checkStrEmpty(null, "开始时间不能大于当前时间");

        } else if (en_time > st_Today) {            //  完成时间 大于 当前时间
            return !checkStrEmpty(null, "结束时间不能大于当前时间");

        } else if (st_time > nmDataDater && st_time != 0) {            //  开始时间 大于 数据日期
            return !checkStrEmpty(null, "开始时间不能大于数据日期");
        } else if (en_time > nmDataDater && en_time != 0) {            //  完成时间 大于 数据日期
            return !checkStrEmpty(null, "结束时间不能大于数据日期");
        }
        return true;
    }

    /**
     * 检测文本时间是否为空，为空时显示提示
     *
     * @param string 检测的文本
     * @param msg    提示的文本
     * @return 为空时返回true
     */
    private boolean checkStrEmpty(String string, String msg) {
        // A null or empty string counts as empty. The message goes to the activity's dialog when a
        // listener is set, and to showText otherwise.
        if (TextUtils.isEmpty(string)) {
            if (onMainActivityOperationListener != null) {
                onMainActivityOperationListener.showTextDialog("系统提示", msg);
            } else {
                showText(msg);
            }
            return true;
        }
        return false;
    }

    /**
     * Begin also calls getExpectStopDate when the calendar is already present. Whichever of the
     * bean and the calendar arrives second therefore triggers the expected-date calculation.
     */
    public void setCalenderList(List<JobCalendarBean> jobCalendarBeanList, String clndr_guid) {
        this.jobCalendarBeanList = jobCalendarBeanList;
        if (data != null) {
            data.clndr_guid = clndr_guid;
        }
        getExpectStopDate();
    }

    public void getExpectStopDate() {
        if (data == null) {
            return;
        }


        // The expected finish is the data date plus needTimeLimit calendar days. Its timestamp is
        // then parsed from the shown text. If parsing fails, the error is logged and the old
        // timestamp is kept.
        String stopDate = JobCalendarUtils.getInstance().CalculationDate(jobCalendarBeanList, DateUtil.showViewDate(data.getData_date()), needTimeLimit);
        tvExpectStopDateText.setText(stopDate);

        try {
            nmExpectDater = DateUtil.stringToDate(tvExpectStopDateText.getText().toString(), DateUtil.DatePattern.ONLY_DAY).getTime();
        } catch (Exception e) {
            L.d(e.toString());
        }
    }

    /**
     * @param isSuccess 状态
     * @param s         请求状态
     * @param reMsg     文本信息
     */
    @Override
    public void saveTaskFeedBackRetule(boolean isSuccess, String s, String reMsg) {
        // On success for a "modified" save, it sets SimpleJobDeatils.isReList and ends a clear in
        // progress. On failure it shows reMsg, and a null message appears as "null".
        if (isSuccess) {
            if ("modified".equals(s)) {
                SimpleJobDeatils.isReList = true;
                if (isClean) {
                    isClean = false;
                }
            }
        } else
            showText(reMsg + "");
    }

    /**
     * The remaining presenter callbacks have empty bodies on this page.
     */
    @Override
    public void submitRetule(boolean b, String reMsg) {

    }

    @Override
    public void saveProcRetule(boolean isSuccess, String s, String reMsg) {

    }

    @Override
    public void saveRsrcRetule(boolean isSuccess, String s, String reMsg) {

    }

    @Override
    public void setFeedBackProcList(boolean isSuccess, List<NewTaskFeedBackProcBean.ProcBean> list, String reMsg) {

    }

    @Override
    public void setFeedBackRsrcList(boolean isSuccess, List<NewTaskFeedBackRsrcBean.RsrcBean> list, String reMsg) {

    }

    @Override
    public void setPlanTaskFeedBack(boolean isSuccess, List<ScheduleTaskFeedBackBean> list, String reMsg) {

    }

    @Override
    public void setPlanTaskFeedBack2(boolean isSuccess, ScheduleTaskFeedBackBean bean, String reMsg) {

    }

    @Override
    public void setPlnRsrcList(boolean isSuccess, List<PlnRsrcBean> list, String reMsg) {

    }

    @Override
    public void setProcList(boolean isSuccess, List<StepBean> list, String reMsg) {

    }

    @Override
    public void setRsrcList(boolean isSuccess, List<ResourcesBean> mList, String reMsg) {

    }

    /**
     * 清空实际日期，修改界面数据并保存
     */
    public void ClearActualStartDate() {
        // isClean is set first so that SaveData accepts the missing start. The timestamps are
        // zeroed before changePercentage("0"), because a set finish date would force the value
        // back to 100.
        isClean = true;
        nmStartDater = 0;
        nmStopDater = 0;
        nmExpectDater = 0;
        setActStartDateText(null);
        setActStopDateText(null, false);
        tvExpectStopDateText.setText("请选择");
        changePercentage("0");
        // With no actual dates left, the remaining duration goes back to the full target duration.
        needTimeLimit = TimeLimit;
        showNeedTimeLimit(needTimeLimit);
        tvNeedTimeLimitText.setText(TimeLimit + "天");
        onMainActivityOperationListener.actionClearData();
        SaveData();//清空数据之后保存
    }

    /**
     * 仅当已填写实际完成时间时生效，完成度设为100%
     */
    private void setComplete() {
        // Does nothing unless a finish date is set. The "请选择" text is written after
        // showNeedTimeLimit, which would otherwise put a calendar date there.
        if (nmStopDater == 0) return;
        changePercentage("100");
        needTimeLimit = 0;
        showNeedTimeLimit(needTimeLimit);
        nmExpectDater = 0;
        tvExpectStopDateText.setText("请选择");
        onMainActivityOperationListener.actionComplete();
    }

    private void setActStartDateText(String actStartDate) {

        // The start-date clear button appears only when a start exists. Pressing it clears both
        // actual dates.
        if (TextViewUtil.isTextDateEmpty(actStartDate)) {
            tvActualStartDateText.setText("请选择");
            btnCleanActualStartDate.setVisibility(View.GONE);
        } else {
            tvActualStartDateText.setText(DateUtil.showViewDate(actStartDate));
            btnCleanActualStartDate.setVisibility(View.VISIBLE);
        }


    }

    private void setActStopDateText(String actStopDate, boolean isParent) {
        // The stop-date clear button stays hidden in both branches. isParent is true only from the
        // stop-date picker, which then marks the task complete and saves.
        if (TextViewUtil.isTextDateEmpty(actStopDate)) {
            tvActualStopDateText.setText("请选择");
            btnCleanActualStopDate.setVisibility(View.GONE);
        } else {
            tvActualStopDateText.setText(DateUtil.showViewDate(actStopDate));
            btnCleanActualStopDate.setVisibility(View.GONE);
        }
        if (isParent) {
            setComplete();
            SaveData();// 这里可以保存数据。
        }
    }
}
