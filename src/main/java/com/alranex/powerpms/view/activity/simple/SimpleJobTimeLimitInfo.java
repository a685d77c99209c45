package com.alranex.powerpms.view.activity.simple;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.alranex.powerpms.DataAnalysis.simple_feedback.NewTaskFeedBackBean;
import com.alranex.powerpms.DataAnalysis.simple_feedback.NewTaskFeedBackProcBean;
import com.alranex.powerpms.DataAnalysis.simple_feedback.NewTaskFeedBackRsrcBean;
import com.alranex.powerpms.R;
import com.alranex.powerpms.application.MainApplication;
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
import com.alranex.powerpms.view.activity.schedule.JobDetails;
import com.alranex.powerpms.view.fragment.currency.BaseFragment;

import java.text.NumberFormat;
import java.util.Date;
import java.util.List;

/**
 * 任务详情的第一个界面
 * 时间、进度、开始结束时间
 */
public class SimpleJobTimeLimitInfo extends BaseFragment implements View.OnClickListener, SimpleContract.ISimpleFeedBackView {
    private static final String TAG = "JobTimeLimitInfo";
    /**
     * Root view inflated in onCreateView; iniView looks up every widget from it, so it must be set
     * first.
     */
    private View v;
    /**
     * 父控件
     */
    private XRefreshView outView;
    private TextView btnMovingPosition, tvLPProportionText;                //上次进度
    private EditText editCompleteProportionText;                    //完成比例
    private EditText editNeedTimeLimit;
    /**
     * These rows are the click targets for the pickers; the TextViews inside them only display the
     * chosen dates.
     */
    private RelativeLayout btnDataDate,btnActualStartDate, btnActualEndDate, btnExpectDate;    //数据日期。 实际开始时间 实际结束时间 期望完成时间
    private ImageView btnCleanActualStartDate, btnCleanActualStopDate;
    private TextView tvJobNameText, tvStartDateText, tvStopDateText, tvDataDate;//任务名称，开始时间 结束时间 数据日期
    private TextView tvNeedTimeLimitText, tvTimeLimitText, tvActualStartDateText, tvExpectStopDateText, tvActualStopDateText;//尚需工期 原工期 实际开始时间 期望完成时间 实际结束时间
    private TextView tvModeText;                                  //反馈方式
    private DatePickerDialog DataDateDialog,StartDateDialog,StopDateDialog,ExpectDateDialog;//时间选择控件：数据日期，开始时间，结束时间，期望完成时间
    private ProgressDialog pd;
    /**
     * Planned duration in days, i.e. the stored hours divided by 8 in Begin; it is the denominator
     * in calculationProportion and the value that ClearActualStartDate restores the remaining
     * duration to.
     */
    private int TimeLimit = 0;                                  //任务原定工期
    /**
     * Remaining duration in days; written by Begin, the duration watcher, the data-date and
     * expected-date pickers, endOperation and MilepostOperation, and turned back into hours in
     * Submit.
     */
    private int needTimeLimit = 0;                               //任务尚需工期

    /**
     * Set in Begin for task types TT_Mile and TT_FinMile; the pickers then force start and end
     * onto the same day, and the end and expected-date rows refuse input.
     */
    private boolean isMilepost = false;                          //是否是里程碑
    /**
     * One-shot switch for the duration watcher: showNeedTimeLimit clears it just before writing
     * the field, so the watcher ignores that programmatic change and sets it back to true.
     */
    private boolean isNeedTimeListener = true;
    /**
     * Task bean from the fragment arguments; the pickers, setCalenderList and Submit change it in
     * place, and Submit sends it.
     */
    private ScheduleTaskFeedBackBean data;

    private Speed_of_progress jd;

    /**
     * Display label from PublicUtil.getFeedBackType; the value "实际" makes the percentage editable
     * and "工期" makes the remaining duration editable.
     */
    private String feedbackPctType;
    /**
     * Raised by ClearActualStartDate so SaveData does not demand a start date for that save, and
     * lowered again after a successful save.
     */
    private boolean isClean = false;
    /**
     * 任务日历
     */
    private List<JobCalendarBean> jobCalendarBeanList;
    /**
     * Created in iniView with the progress dialog and attached in iniDialog, so iniView has to run
     * before iniDialog.
     */
    private SimpleFeedBackPresenter simpleFeedBackPresenter;
    /**
     * Timestamp of today's date, built in iniView from year, month and day; the upper limit for
     * the data date and the actual dates. It stays 0 if that date cannot be built.
     */
    private long st_Today;
    /**
     * Static, so values survive from one instance to the next; iniView resets only start and stop,
     * while data and expected timestamps keep whatever was last stored.
     */
    public static long nmStartDater, nmStopDater, nmDataDater, nmExpectDater;  //开始时间 结束时间 数据日期 期望完成时间的时间戳

    /**
     * Supplied by the host; checkStrEmpty and onClick check it for null, but SaveData and
     * ClearActualStartDate call it directly, so it must be set before those run.
     */
    private SimpleJobDeatils.OnMainActivityOperationListener onMainActivityOperationListener;

    public SimpleJobDeatils.OnMainActivityOperationListener getOnMainActivityOperationListener() {
        return onMainActivityOperationListener;
    }

    public void setOnMainActivityOperationListener(SimpleJobDeatils.OnMainActivityOperationListener onMainActivityOperationListener) {
        this.onMainActivityOperationListener = onMainActivityOperationListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating comes first because iniView reads every widget from v.
        v = inflater.inflate(R.layout.simple_job_info, container, false);

        // Order matters: iniView creates the widgets and the presenter, iniDialog attaches the
        // presenter, and setListener needs the widgets.
        iniView();
        iniDialog();
        setListener();
        return v;
    }

    private void setListener() {
        btnCleanActualStartDate.setOnClickListener(this);
        btnCleanActualStopDate.setOnClickListener(this);
        btnActualStartDate.setOnClickListener(this);
        btnDataDate.setOnClickListener(this);
        btnActualEndDate.setOnClickListener(this);
        btnExpectDate.setOnClickListener(this);

        btnMovingPosition.setOnClickListener(this);
        tvNeedTimeLimitText.setOnClickListener(this);

        // Caps the percentage at 100 by replacing the text, which fires this watcher again with
        // "100" and passes the check. Non-numeric text such as the "暂无数据" placeholder throws, and
        // the exception is only logged.
        editCompleteProportionText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("-2-beforeTextChanged-->" + s.toString());

                try {
                    // For example, typing "150" rewrites the field to "100" and shows a toast.
                    if (Double.parseDouble(s.toString()) > 100) {
                        editCompleteProportionText.setText("100");
                        showText("完成比例最大值为100");
                    }
                } catch (Exception e) {
                    MyLog.d(TAG, "发生错误" + e);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Begin wrote the field before this watcher existed, so no write is left for it to skip.
        isNeedTimeListener = true;
        // When the user types a remaining duration, this recomputes the expected finish from the
        // data date through the work calendar and then the percentage.
        editNeedTimeLimit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence str, int arg1, int arg2, int arg3) {
                // Skips (and re-arms the switch) when no calendar is loaded, the text is empty, or
                // the change came from showNeedTimeLimit.
                if (jobCalendarBeanList == null || str == null || str.length() == 0 || !isNeedTimeListener) {
                    isNeedTimeListener = true;
                    return;
                }
                // More than three characters is refused with a toast and needTimeLimit keeps its
                // old value; with plain digits this rejects 1000 and above.
                if (str.length() > 3) {
                    Toast.makeText(MainApplication.getContext(), "工期请小于1000天", Toast.LENGTH_SHORT).show();
                } else {
                    L.d("期望完成时间为：" + JobCalendarUtils.getInstance().CalculationDate(jobCalendarBeanList, DateUtil.showViewDate(data.getData_date()), Integer.parseInt("" + str)));
                    // CalculationDate counts the typed number of days forward from the data date;
                    // it runs once for the log line above and once here.
                    tvExpectStopDateText.setText(JobCalendarUtils.getInstance().CalculationDate(jobCalendarBeanList, DateUtil.showViewDate(data.getData_date()), Integer.parseInt("" + str)));                //重新计算期望完成时间
                    needTimeLimit = Integer.parseInt(str.toString());
                    // Example: planned 10 days, typed 4 remaining gives (10 − 4) / 10 × 100 =
                    // "60".
                    changePercentage(calculationProportion());
                }
            }

            @Override
            public void afterTextChanged(Editable str) {

            }
        });
    }

    private void iniDialog() {
        // All four pickers open on today's date; DatePicker months are zero-based, hence the −1
        // when they are built and the ++ in each callback.
        StartDateDialog = new DatePickerDialog(getActivity(), DatePickerDialog.THEME_DEVICE_DEFAULT_DARK, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker dp, int year, int monthOfYear, int dayOfMonth) {
                monthOfYear++;//月份从0开始所以加一
                MyLog.d(TAG, year + "-" + monthOfYear + "-" + dayOfMonth);
                String mOfY = DateUtil.getTwoDigitNumber(monthOfYear);
                String dayOfM = DateUtil.getTwoDigitNumber(dayOfMonth);
                // The picked day becomes a timestamp comparable with the static ones, built from
                // two-digit month and day strings.
                long date = DateUtil.getNowDate(year+"",mOfY+"",dayOfM+"").getTime();

                MyLog.d(TAG, "开始时间选择的时间戳为：" + nmStartDater);
                // A milestone start may not be after the data date, and start and end are both set
                // to the picked day.
                if (isMilepost) {
                    if (date > nmDataDater) {
                        checkStrEmpty(null, "开始时间不能大于数据日期");
                        return;
                    }
                    nmStartDater = date;
                    nmStopDater = nmStartDater;
                    MilepostOperation(year + "-" + mOfY + "-" + dayOfM);
                } else {
                    // checkDate compares the picked start with the current end, which is 0 when
                    // unset and then skips the order checks.
                    if (checkDate(date, nmStopDater)) {
                        nmStartDater = date;
                        setActStartDateText(year + "-" + mOfY + "-" + dayOfM);

                        // The data is submitted immediately after the start is chosen, before
                        // showNeedTimeLimit makes the remaining duration editable (start set, end
                        // still 0).
                        SaveData();       //保存数据
                        showNeedTimeLimit(needTimeLimit);
                    }
                }
            }
        }, DateUtil.getNowYear(), DateUtil.getNowMonth() - 1, DateUtil.getNowDay());

        DataDateDialog = new DatePickerDialog(getActivity(), DatePickerDialog.THEME_DEVICE_DEFAULT_DARK, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker dp, int year, int monthOfYear, int dayOfMonth) {
                monthOfYear++;//月份从0开始所以加一
                MyLog.d(TAG, year + "-" + monthOfYear + "-" + dayOfMonth);
                String mOfY = DateUtil.getTwoDigitNumber(monthOfYear);
                String dayOfM = DateUtil.getTwoDigitNumber(dayOfMonth);
                Date nowDate = DateUtil.getNowDate(year+"",mOfY+"",dayOfM+"");//传回的日期
                long selectedTime = nowDate.getTime();
                // The data date may not be later than today.
                if (selectedTime > st_Today) {
                    textDialog.showTitle_Text("系统提示", "数据日期不能大于当前日期");
                    return;
                }
                nmDataDater = nowDate.getTime();
                MyLog.d(TAG, "数据日期选择的时间戳为：" + nmDataDater);
                tvDataDate.setText(year + "-" + mOfY + "-" + dayOfM);

                // Writing the date into the bean makes every later CalculationDate and
                // CalculationTimeLimit call count from it.
                data.setData_date(tvDataDate.getText().toString());                //设置数据日期到当前对象中

                try {
                    // Re-derives the remaining days from the new data date to the shown expected
                    // finish; if that text is the "请选择" placeholder the parse throws and
                    // needTimeLimit stays as it was.
                    nmExpectDater = DateUtil.stringToDate(tvExpectStopDateText.getText().toString(), DateUtil.DatePattern.ONLY_DAY).getTime();
                    needTimeLimit = JobCalendarUtils.getInstance().CalculationTimeLimit(jobCalendarBeanList, DateUtil.showViewDate(data.getData_date()), DateUtil.getStrTime(nmExpectDater + "", DateUtil.DatePattern.ONLY_DAY));
                } catch (Exception e) {
                    L.d(e.toString());
                }
                // showNeedTimeLimit then recomputes the expected date from the new data date and
                // the remaining days, if a calendar is loaded.
                showNeedTimeLimit(needTimeLimit);
            }
        }, DateUtil.getNowYear(), DateUtil.getNowMonth() - 1, DateUtil.getNowDay());

        StopDateDialog = new DatePickerDialog(getActivity(), DatePickerDialog.THEME_DEVICE_DEFAULT_DARK, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker dp, int year, int monthOfYear, int dayOfMonth) {
                monthOfYear++;//月份从0开始所以加一
                MyLog.d(TAG, year + "-" + monthOfYear + "-" + dayOfMonth);
                String mOfY = DateUtil.getTwoDigitNumber(monthOfYear);
                String dayOfM = DateUtil.getTwoDigitNumber(dayOfMonth);
                long date = DateUtil.getNowDate(year+"",mOfY+"",dayOfM+"").getTime();

                MyLog.d(TAG, "结束时间的时间戳为：" + nmStopDater);
                if (isMilepost) {                                     //里程碑：结束时间不能大于数据日期
                    if (date > nmDataDater) {
                        checkStrEmpty(null, "结束时间不能大于数据日期");
                        return;
                    }
                    // Milestone end and start are kept equal, mirroring the start picker.
                    nmStopDater = date;
                    nmStartDater = nmStopDater;
                    MilepostOperation(year + "-" + mOfY + "-" + dayOfM);
                } else {
                    // Here the picked day is the end and the stored start is the other bound.
                    if (checkDate(nmStartDater, date)) {
                        nmStopDater = date;
                        setActStopDateText(year + "-" + mOfY + "-" + dayOfM);
                        // A finished task has no expected date and 0 remaining days, so
                        // calculationProportion then returns 100 when the planned duration is
                        // positive, e.g. (5 − 0) / 5 × 100 = "100".
                        endOperation();
                        changePercentage(calculationProportion());
                    }

                }
            }
        }, DateUtil.getNowYear(), DateUtil.getNowMonth() - 1, DateUtil.getNowDay());

        ExpectDateDialog = new DatePickerDialog(getActivity(), DatePickerDialog.THEME_DEVICE_DEFAULT_DARK, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker dp, int year, int monthOfYear, int dayOfMonth) {
                monthOfYear++;//月份从0开始所以加一
                MyLog.d(TAG, year + "-" + monthOfYear + "-" + dayOfMonth);
                String mOfY = DateUtil.getTwoDigitNumber(monthOfYear);
                String dayOfM = DateUtil.getTwoDigitNumber(dayOfMonth);
                long date = DateUtil.getNowDate(year+"",mOfY+"",dayOfM+"").getTime();

                // The expected finish may not be before the data date.
                if (date < nmDataDater) {
                    showText("期望完成时间不能小于数据日期");
                    return;
                }
                // Without a calendar or a start date the pick is silently dropped.
                if (jobCalendarBeanList == null || nmStartDater == 0)
                    return;
                nmExpectDater = date;
                tvExpectStopDateText.setText(year + "-" + mOfY + "-" + dayOfM);

                //重新计算尚需工期
                needTimeLimit = JobCalendarUtils.getInstance().CalculationTimeLimit(jobCalendarBeanList, DateUtil.showViewDate(data.getData_date()), DateUtil.getStrTime(nmExpectDater + "", DateUtil.DatePattern.ONLY_DAY));

                showNeedTimeLimit(needTimeLimit);

                //重新计算进度表
                changePercentage(calculationProportion());
            }
        }, DateUtil.getNowYear(), DateUtil.getNowMonth() - 1, DateUtil.getNowDay());

        // Attaching lets the presenter deliver its results to the callbacks at the end of this
        // class.
        simpleFeedBackPresenter.attach(this);
    }

    /**
     * 检测结束时间 开始时间
     *
     * @param nmStartDater
     * @param nmStopDater
     * @return
     */
    private boolean checkDate(long nmStartDater, long nmStopDater) {
        // Rules are tested in order and the first one broken shows its message and returns false;
        // checkStrEmpty with null shows the message and returns true, hence the negation. A 0
        // timestamp means unset and is excluded from the order and data-date rules. Example: start
        // on the 10th, end on the 5th fails the first rule.
        if (nmStartDater > nmStopDater && nmStartDater != 0 && nmStopDater != 0)
            return !checkStrEmpty(null, "开始时间不能大于结束时间");
        else if (nmStopDater < nmStartDater && nmStartDater != 0 && nmStopDater != 0)
            return !checkStrEmpty(null, "结束时间不能小于开始时间");
        else if (nmStartDater > st_Today)
            return !checkStrEmpty(null, "开始时间不能大于当前时间");
        else if (nmStopDater > st_Today)
            return !checkStrEmpty(null, "结束时间不能大于当前时间");
        else if (nmStartDater > SimpleJobTimeLimitInfo.nmDataDater && nmStartDater != 0)
            return !checkStrEmpty(null, "开始时间不能大于数据日期");
        else if (nmStopDater > SimpleJobTimeLimitInfo.nmDataDater && nmStopDater != 0)
            return !checkStrEmpty(null, "结束时间不能大于数据日期");
        return true;
    }

    /**
     * Shows msg when str is empty, preferring the host's dialog and falling back to a toast; every
     * caller here passes null, so the message is shown and true returned.
     */
    private boolean checkStrEmpty(String str, String msg) {
        if (TextUtils.isEmpty(str)) {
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
     * 里程碑的操作
     */
    private void MilepostOperation(String time) {
        // Puts the picked day into both actual-date fields, sets 0 remaining days and 100 percent;
        // unlike the ordinary start picker it does not save.
        if (time != null) {
            setActStartDateText(time);
            setActStopDateText(time);

            needTimeLimit = 0;
            showNeedTimeLimit(needTimeLimit);
            changePercentage("100");
        }
    }

    /**
     * 结束任务处理
     */
    private void endOperation() {
        // Writes the label directly instead of calling showNeedTimeLimit, so the expected finish
        // it just cleared is not recomputed.
        tvExpectStopDateText.setText("");
        needTimeLimit = 0;
        tvNeedTimeLimitText.setText(needTimeLimit + "天");
        editNeedTimeLimit.setVisibility(View.GONE);
    }

    /**
     * 初始化控件
     */
    private void iniView() {
        // Start and end are static, so values left by an earlier instance are cleared before this
        // task is loaded.
        nmStartDater = 0;
        nmStopDater = 0;
        pd = new ProgressDialog(getActivity());
        simpleFeedBackPresenter = new SimpleFeedBackPresenter(pd);
        // Today's date without time of day, used as st_Today.
        Date nowDate = DateUtil.getNowDate(DateUtil.getNowYear() + "", DateUtil.getTwoDigitNumber(DateUtil.getNowMonth()), DateUtil.getTwoDigitNumber(DateUtil.getNowDay()));
        if (nowDate != null) {
            st_Today = nowDate.getTime();
        }
        MyLog.d(TAG, "当前日期时间戳为：" + st_Today);
        jd = new Speed_of_progress(getActivity());

        outView = (XRefreshView) v.findViewById(R.id.custom_view);
        // Pulling to refresh or load is turned off; the view only acts as the scrolling container.
        outView.setPullLoadEnable(false);
        outView.setPullRefreshEnable(false);

        btnMovingPosition = (TextView) v.findViewById(R.id.btnMovingPosition);
        btnDataDate = v.findViewById(R.id.btnDataDate);
        tvDataDate = (TextView) v.findViewById(R.id.tvDataDate);
        tvLPProportionText = (TextView) v.findViewById(R.id.tvLPProportionText);
        tvJobNameText = (TextView) v.findViewById(R.id.tvJobNameText);
        tvStartDateText = (TextView) v.findViewById(R.id.tvStartDateText);
        tvStopDateText = (TextView) v.findViewById(R.id.tvStopDateText);
        tvTimeLimitText = (TextView) v.findViewById(R.id.tvTimeLimitText);
        tvNeedTimeLimitText = (TextView) v.findViewById(R.id.tvNeedTimeLimitText);
        tvModeText = (TextView) v.findViewById(R.id.tvModeText);
        tvActualStartDateText = (TextView) v.findViewById(R.id.tvActualStartDateText);
        tvActualStopDateText = (TextView) v.findViewById(R.id.tvActualStopDateText);
        tvExpectStopDateText = (TextView) v.findViewById(R.id.tvExpectStopDateText);
        editCompleteProportionText = (EditText) v.findViewById(R.id.editCompleteProportionText);
        editNeedTimeLimit = (EditText) v.findViewById(R.id.editNeedTimeLimit);

        btnDataDate = v.findViewById(R.id.btnDataDate);
        btnActualStartDate = v.findViewById(R.id.btnActualStartDate);
        btnActualEndDate = v.findViewById(R.id.btnActualEndDate);
        btnExpectDate = v.findViewById(R.id.btnExpectDate);

        btnCleanActualStartDate = (ImageView) v.findViewById(R.id.btnCleanActualStartDate);
        btnCleanActualStopDate = (ImageView) v.findViewById(R.id.btnCleanActualStopDate);
        // Begin runs only when arguments exist; otherwise data stays null and no task values are
        // shown.
        Bundle bundle = getArguments();
        if (bundle != null) {
            data = (ScheduleTaskFeedBackBean) bundle.getSerializable("data");
            Log.e("---", "iniView: bundle != null" );
            Begin();
        }
    }

    /**
     * 视图编排
     */
    private void Begin() {
        // Fills every widget from the bean and parses the timestamps the pickers compare against.
        if (data != null) {
            Log.e("---", "Begin: data != null" );
            try {
                // A missing data date defaults to today and is written back into the bean.
                if (data.getData_date() != null && data.getData_date().length() > 0){
                    nmDataDater = DateUtil.stringToDate(DateUtil.showViewDate(data.getData_date()), DateUtil.DatePattern.ONLY_DAY).getTime();
                }else {
                    data.setData_date(DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY));
                    nmDataDater = DateUtil.stringToDate(DateUtil.showViewDate(data.getData_date()), DateUtil.DatePattern.ONLY_DAY).getTime();
                }
            }catch (Exception e){
                L.e(e.toString());
            }

            tvJobNameText.setText("" + data.getTask_name());                                                //工作名称
            tvStartDateText.setText(DateUtil.showViewDate(data.getTarget_start_date()));                    //开始时间
            tvStopDateText.setText(DateUtil.showViewDate(data.getTarget_end_date()));                       //结束时间
            tvDataDate.setText(DateUtil.showViewDate(data.getData_date()));                                 //数据日期

            tvLPProportionText.setText(data.getLast_complete_pct() + "%");                                    //上次比例

            try {
                // Null hour counts count as "0". If the second parse throws, the division below is
                // skipped and TimeLimit keeps its hour value.
                TimeLimit = Integer.parseInt(data.getTarget_drtn_hr_cnt() != null ? data.getTarget_drtn_hr_cnt() : "0");         //原定工期
                needTimeLimit = Integer.parseInt(data.getRemain_drtn_hr_cnt() != null ? data.getRemain_drtn_hr_cnt() : "0");     //尚需工期
                MyLog.d(TAG, "原工期数据为：" + TimeLimit);
                // The stored durations are divided by 8 using integer division, so the remainder
                // is dropped. For example, 20 becomes 2 and 7 becomes 0.
                TimeLimit = TimeLimit / 8;
                needTimeLimit = needTimeLimit / 8;
                MyLog.d(TAG, "除以8之后的原定工期数据为：" + TimeLimit);
                MyLog.d(TAG, "除以8之后的尚需工期数据为：" + needTimeLimit);
            } catch (Exception e1) {
                MyLog.e(TAG, e1.toString());
            }

            // Either milestone type makes the task a milestone.
            if (data.getTask_type() != null && (data.getTask_type().equals("TT_Mile") || data.getTask_type().equals("TT_FinMile")))
                isMilepost = true;                                                             //里程碑
            feedbackPctType = PublicUtil.getFeedBackType(data.getFeedback_pct_type());
            tvModeText.setText("" + feedbackPctType);                                                   //反馈模式

            setActStartDateText(data.getAct_start_date());                                             //实际开始时间
            setActStopDateText(data.getAct_end_date());                                                 //实际结束时间

            // An empty expected date shows the placeholder; parsing that placeholder throws,
            // leaving nmExpectDater unchanged.
            tvExpectStopDateText.setText(TextViewUtil.isTextDateEmpty(data.getExpect_end_date()) ? "请选择" : DateUtil.showViewDate(data.getExpect_end_date()));
            try {
                nmExpectDater = DateUtil.stringToDate(tvExpectStopDateText.getText().toString(), DateUtil.DatePattern.ONLY_DAY).getTime();
            } catch (Exception e) {
                L.d(e.toString());
            }
            // A null percentage shows the placeholder, which SaveData rejects as empty.
            editCompleteProportionText.setText(data.getComplete_pct() == null ? "暂无数据" : data.getComplete_pct());//完成比例

            // Unless the feedback type is "实际", the percentage is shown read-only on
            // btnMovingPosition and the editor is hidden.
            if (feedbackPctType == null || !feedbackPctType.equals("实际") || isThroughAudit()) {                                                        //完成比例
                btnMovingPosition.setText(data.getComplete_pct() != null ? (data.getComplete_pct() + "%") : "暂无数据");        //完成比例
                editCompleteProportionText.setVisibility(View.INVISIBLE);
            }

            try {
                // The timestamps are rebuilt from the displayed yyyy-MM-dd text, skipping the
                // placeholder; any parse failure resets both start and end to 0.
                if (tvActualStartDateText.getText().toString() != null && !tvActualStartDateText.getText().toString().equals("请选择")) {
                    String[] strings = tvActualStartDateText.getText().toString().split("-");
                    nmStartDater = DateUtil.getNowDate(strings[0], strings[1], strings[2]).getTime();
                }
                if (tvActualStopDateText.getText().toString() != null && !tvActualStopDateText.getText().toString().equals("请选择")) {
                    String[] strings = tvActualStopDateText.getText().toString().split("-");
                    nmStopDater = DateUtil.getNowDate(strings[0], strings[1], strings[2]).getTime();
                }
            } catch (Exception e) {
                nmStartDater = 0;
                nmStopDater = 0;
            }

            tvTimeLimitText.setText(TimeLimit + "天");                                                     //原定工期
            // Also decides whether the remaining duration is editable, which depends on the start
            // and end just parsed.
            showNeedTimeLimit(needTimeLimit);                                                            //尚需工期，会检测时间是否合法（是否有结束时间）
        }
    }


    @Override
    public void onClick(View view) {
        // Every date row is blocked with a message when isThroughAudit reports the data as
        // audited.
        switch (view.getId()) {
            case R.id.btnCleanActualStartDate:
                ClearActualStartDate();
                break;
            case R.id.btnActualStartDate://开始时间选择
                if (isThroughAudit()) {
                    if (onMainActivityOperationListener != null)
                        onMainActivityOperationListener.showTextDialog("系统提示", "已经通过审核的数据不能进行修改");
                } else StartDateDialog.show();
                break;
            case R.id.btnActualEndDate://结束时间选择
                if (isThroughAudit()) {
                    if (onMainActivityOperationListener != null)
                        onMainActivityOperationListener.showTextDialog("系统提示", "已经通过审核的数据不能进行修改");
                } else if (nmStartDater != 0) {                              //开始时间不为0
                    if (isMilepost) {
                        if (onMainActivityOperationListener != null)
                            onMainActivityOperationListener.showTextDialog("系统提示", "里程碑不能输入结束时间");
                        return;
                    }
                    StopDateDialog.show();
                } else {
                    if (onMainActivityOperationListener != null)
                        onMainActivityOperationListener.showTextDialog("系统提示", "请先选择实际开始时间");
                }
                break;
            case R.id.btnDataDate:
                if (isThroughAudit()) {
                    if (onMainActivityOperationListener != null)
                        onMainActivityOperationListener.showTextDialog("系统提示", "已经通过审核的数据不能进行修改");
                } else DataDateDialog.show();
                break;
            case R.id.btnExpectDate://期望完成时间
                if (isThroughAudit()) {
                    if (onMainActivityOperationListener != null)
                        onMainActivityOperationListener.showTextDialog("系统提示", "已经通过审核的数据不能进行修改");
                } else if (isMilepost) {
                    if (onMainActivityOperationListener != null)
                        onMainActivityOperationListener.showTextDialog("系统提示", "里程碑不能输入期望完成时间");
                } else if (nmStopDater > 0) {
                    if (onMainActivityOperationListener != null)
                        onMainActivityOperationListener.showTextDialog("系统提示", "已经结束不可再选期望完成时间");
                } else if (nmStartDater == 0) {
                    if (onMainActivityOperationListener != null)
                        onMainActivityOperationListener.showTextDialog("系统提示", "请先选择实际开始时间");
                } else ExpectDateDialog.show();
                break;
            case R.id.btnMovingPosition:
                // Only in "实际" mode does a tap focus the percentage editor, toggle the soft
                // keyboard and move the cursor to the end.
                if (feedbackPctType != null && feedbackPctType.equals("实际")) {                          //反馈方式是实际，则可以输入
                    editCompleteProportionText.setFocusable(true);
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    editCompleteProportionText.setSelection(editCompleteProportionText.getText().length());
                }
                break;
            case R.id.tvNeedTimeLimitText://尚需工期

                // Only in "工期" mode, with a start and no end, does a tap open the
                // remaining-duration editor.
                if (feedbackPctType != null && feedbackPctType.equals("工期")) {                          //反馈方式是工期，则可以输入
                    if (nmStartDater > 0 && nmStopDater == 0) {
                        editNeedTimeLimit.setFocusable(true);
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        editNeedTimeLimit.setSelection(editNeedTimeLimit.getText().length());
                    }

                }
                break;
        }
    }

    /**
     * 显示尚需工期，并根据工作日历重新计算期望完成时间
     */
    private void showNeedTimeLimit(int nT) {

        // Stores the days, then shows them either in the editable field or as plain text.
        this.needTimeLimit = nT;
        if (nmStartDater > 0 && nmStopDater == 0 && !isMilepost) {                        //已填开始时间且没有填选结束时间时才可编辑, 而且不能是里程碑
            // Cleared before setText so the duration watcher ignores this write; example: nT 3
            // shows "3" in the field and "天" beside it.
            isNeedTimeListener = false;
            editNeedTimeLimit.setVisibility(View.VISIBLE);
            editNeedTimeLimit.setText("" + nT);
            tvNeedTimeLimitText.setText("天");
        } else {                                                                      //如果不符合条件也要显示
            editNeedTimeLimit.setVisibility(View.GONE);
            tvNeedTimeLimitText.setText(nT + "天");
        }

        // The expected finish is recomputed only when a calendar and a data date are available.
        if (this.jobCalendarBeanList != null && data != null && data.getData_date() != null) {
            tvExpectStopDateText.setText(JobCalendarUtils.getInstance().CalculationDate(this.jobCalendarBeanList, DateUtil.showViewDate(data.getData_date()), nT));                //重新计算期望完成时间
        }

    }


    /**
     * 百分比计算
     * 通过原定工期和尚需工期来计算
     *
     * @return
     */
    private String calculationProportion() {
        L.d("原定工期" + TimeLimit);
        L.d("尚需工期" + needTimeLimit);
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(2);//设置输出小数的位数
        // When the remaining days reach or exceed the planned days the result is "0"; this also
        // covers a planned duration of 0 with 0 remaining, avoiding a division by zero below.
        if (TimeLimit - needTimeLimit <= 0) {
            return "0";
        }

        L.d((TimeLimit - needTimeLimit) / TimeLimit + "相除");

        // Rounded to at most two decimals in the default locale; example: planned 3, remaining 2
        // gives 1 / 3 × 100 = 33.333… shown as "33.33".
        return numberFormat.format((float) ((float) TimeLimit - needTimeLimit) / TimeLimit * 100);
    }


    /**
     * 校验并保存当前界面的数据
     */
    public void SaveData() {
        // Refuses to save with an empty percentage or the placeholder.
        if (editCompleteProportionText.getText().toString() == null || editCompleteProportionText.getText().toString().length() <= 0 || editCompleteProportionText.getText().toString().equals("暂无数据")) {
            showText("完成比例不能为空");
            return;
        }

        // Text that does not parse counts as 0 percent.
        double proportion = 0;
        try {
            proportion = Double.parseDouble(editCompleteProportionText.getText().toString());
        } catch (Exception e) {
            MyLog.e(TAG, "类型转换错误：" + e);
        }

        //进行是否选择实际时间的校验
        if (nmStartDater <= 0 && !isClean && proportion > 0) {
            onMainActivityOperationListener.showTextDialog("系统提示", "请输入开始时间");
            return;
        }
        // The cast truncates, so 99.9 counts as 99. A value of 100 requires an end date, and an
        // end date requires 100.
        if ((int) (proportion) == 100) {                        //是否完成比例为100%
            if (nmStopDater > 0) {                                   //是否选择结束时间
                Submit();
            } else {
                onMainActivityOperationListener.showTextDialog("系统提示", "完成度为100%请您输入结束时间");
            }
        } else {
            if (nmStopDater > 0) {
                onMainActivityOperationListener.showTextDialog("系统提示", "结束时间已经填写,完成度需要为100");
            } else {
                Submit();
            }
        }
    }

    /**
     * 提交数据到服务器
     */
    private void Submit() {
        // Copies the shown texts into the bean: a placeholder actual date becomes an empty string,
        // while a placeholder expected or data date leaves the bean's value untouched.
        String aT = tvActualStartDateText.getText().toString();
        String eT = tvActualStopDateText.getText().toString();
        String expectET = tvExpectStopDateText.getText().toString();
        String dd = tvDataDate.getText().toString();
        if (aT != null && !aT.equals("请选择")) {
            data.setAct_start_date(aT);
        } else {
            data.setAct_start_date("");
        }
        if (eT != null && !eT.equals("请选择")) {
            data.setAct_end_date(eT);
        } else {
            data.setAct_end_date("");
        }
        if (expectET != null && !expectET.equals("请选择")) {
            data.setExpect_end_date(expectET);
        }
        if (dd != null && !dd.equals("请选择")) {
            data.setData_date(dd);
        }
        // The percentage is sent as the raw text of the editor.
        data.setComplete_pct(editCompleteProportionText.getText().toString());
        // Back to hours, 8 a day, from the days shown; a day count that is unchanged keeps the hours
        // it came with.
        if (TimeLimit != SimpleJobInfo.hoursInDays(data.getTarget_drtn_hr_cnt()))
            data.setTarget_drtn_hr_cnt(TimeLimit * 8 + "");
        if (needTimeLimit != SimpleJobInfo.hoursInDays(data.getRemain_drtn_hr_cnt()))
            data.setRemain_drtn_hr_cnt(needTimeLimit * 8 + "");

        // Marks the record as changed and sends it in the request format built by
        // NewTaskFeedBackBean.encapsulation; the answer comes back in saveTaskFeedBackRetule.
        data.set_state("modified");

        Log.e("---", "Submit: "+data.clndr_guid );
        simpleFeedBackPresenter.SavePlnTaskFeedBack("modified", NewTaskFeedBackBean.encapsulation(data));
    }

    /**
     * 设置完成比例
     * 已有结束时间时比例固定为100
     *
     * @param proportion
     */
    public void changePercentage(String proportion) {
        // Once an end date exists, any value other than 100 (after truncation) is replaced by 100
        // when a host listener is set, and the method returns.
        MyLog.d(TAG, "传入的比例为：" + proportion);
        if (isThroughAudit())
            return;
        if (nmStopDater > 0) {//结束时间大于0  即结束了
            if ((int) Float.parseFloat(proportion) != 100) {
                if (onMainActivityOperationListener != null) {
                    btnMovingPosition.setText("100%");
                    editCompleteProportionText.setText("100");
                }
                return;
            }
        }
        // Writes the value to both the label and the editor; writing the editor fires the
        // percentage watcher, which caps it at 100.
        if (feedbackPctType != null && !feedbackPctType.equals("实际")) {
            btnMovingPosition.setText(proportion + "%");
            editCompleteProportionText.setText(proportion + "");
        } else {
            btnMovingPosition.setText(proportion + "%");
            editCompleteProportionText.setText(proportion + "");

        }
    }

    /**
     * 设置工作日历
     *
     * @param list
     */
    public void setCalenderList(List<JobCalendarBean> list, String guid) {
        // Stores the calendar and puts guid on the bean, then recomputes the expected finish from
        // the data date and the current remaining days and refreshes nmExpectDater from it.
        this.jobCalendarBeanList = list;
        Log.e("----","SimpleJobTimeInfo setCalenderList: "+guid );
        if (data!=null) {
            data.clndr_guid = guid;
        }else {
            Log.e("----","SimpleJobTimeInfo setCalenderList: data=null");
        }

        MyLog.d(TAG, "工作日历：" + jobCalendarBeanList.toString());

        // Without a bean there is no data date to count from, so only the list and the log are
        // kept.
        if (data == null) {
            return;
        }

        String ed = JobCalendarUtils.getInstance().CalculationDate(jobCalendarBeanList, DateUtil.showViewDate(data.getData_date()), needTimeLimit);

        tvExpectStopDateText.setText(ed);
        try {
            nmExpectDater = DateUtil.stringToDate(tvExpectStopDateText.getText().toString(), DateUtil.DatePattern.ONLY_DAY).getTime();
        } catch (Exception e) {
            L.d(e.toString());
        }
    }

    @Override

    public void submitRetule(boolean isSuccess, String b) {
    }

    @Override
    public void setPlanTaskFeedBack(boolean isSuccess, List<ScheduleTaskFeedBackBean> list, String msg) {

    }

    @Override
    public void setPlanTaskFeedBack2(boolean isSuccess, ScheduleTaskFeedBackBean data, String msg) {

    }

    @Override
    public void saveTaskFeedBackRetule(boolean isSuccess, String msg, String errMsg) {
        // Acts on the save result: on success it raises JobDetails.isReList and ends the clearing
        // state started by ClearActualStartDate, otherwise it shows the server's error text.
        if (isSuccess) {
            showText("保存成功");
            JobDetails.isReList = true;
            if (isClean) {
                isClean = false;
            }
        } else {
            showText(errMsg);
        }
    }

    @Override
    public void saveProcRetule(boolean isSuccess, String msg, String errMsg) {

    }

    @Override
    public void saveRsrcRetule(boolean isSuccess, String msg, String errMsg) {

    }

    @Override
    public void setFeedBackProcList(boolean isSuccess, List<NewTaskFeedBackProcBean.ProcBean> procBean, String errMsg) {

    }

    @Override
    public void setFeedBackRsrcList(boolean isSuccess, List<NewTaskFeedBackRsrcBean.RsrcBean> data, String msg) {

    }

    @Override
    public void setProcList(boolean isSuccess, List<StepBean> stepBeanList, String errMsg) {

    }

    @Override
    public void setPlnRsrcList(boolean isSuccess, List<PlnRsrcBean> plnRsrcBeanList, String errMsg) {
    }

    @Override
    public void setRsrcList(boolean isSuccess, List<ResourcesBean> data, String msg) {

    }

    /**
     * Resets the actual start, end and expected dates, the percentage and the remaining duration,
     * tells the host, then saves straight away.
     */
    public void ClearActualStartDate() {
        isClean = true;
        nmStartDater = 0;
        nmStopDater = 0;
        nmExpectDater = 0;

        setActStartDateText(null);
        setActStopDateText(null);
        tvExpectStopDateText.setText("请选择");

        // This runs after nmStopDater is 0, so changePercentage does not force the value back to
        // 100.
        changePercentage("0");
        // Remaining days return to the planned days; with start now 0, showNeedTimeLimit shows
        // them as plain text.
        needTimeLimit = TimeLimit;
        showNeedTimeLimit(needTimeLimit);
        tvTimeLimitText.setText(TimeLimit + "天");
        onMainActivityOperationListener.actionClearData();
        // With isClean raised and a 0 percentage and no end date, SaveData goes straight to
        // Submit.
        SaveData();
    }

    /**
     * 设置实际开始时间的显示/隐藏时间控件
     *
     * @param date
     */
    private void setActStartDateText(String date) {
        // An empty date shows the placeholder and hides the clear button, so clearing is offered
        // only once a start date is shown.
        if (TextViewUtil.isTextDateEmpty(date)) {
            tvActualStartDateText.setText("请选择");
            btnCleanActualStartDate.setVisibility(View.GONE);

        } else {
            tvActualStartDateText.setText(DateUtil.showViewDate(date));
            btnCleanActualStartDate.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置实际开结束时间的显示/隐藏时间控件
     *
     * @param date
     */
    private void setActStopDateText(String date) {
        // The end row's clear button is hidden in both cases, so clearing goes through the start
        // row's button.
        if (TextViewUtil.isTextDateEmpty(date)) {
            tvActualStopDateText.setText("请选择");
            btnCleanActualStopDate.setVisibility(View.GONE);
        } else {
            tvActualStopDateText.setText(DateUtil.showViewDate(date));                                             //实际结束时间
            btnCleanActualStopDate.setVisibility(View.GONE);
        }
    }

    private boolean isThroughAudit() {

        return false;
    }
}
