/*
 * A fragment that shows one scheduled task's progress feedback and lets the user set actual start,
 * actual end, data and expected completion dates and an actual quantity, then saves the edited
 * record through SimpleFeedBackPresenter. The record arrives as a serialized bundle argument, and
 * Begin copies it into the views and the static timestamps. From then on the views are the working
 * copy: Submit reads their text back into the record before saving. Quantity edits drive
 * Calculation, which derives remaining quantity, costs and percent, while the date pickers check
 * each date against today, the data date and the other dates. The host supplies the working-day
 * calendar through setCalenderList, before or after the views exist, and receives clear and
 * complete events through its listener.
 */
package com.alranex.powerpms.view.activity.simple;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.andview.refreshview.XRefreshView;
import com.alranex.powerpms.DataAnalysis.simple_feedback.NewTaskFeedBackBean;
import com.alranex.powerpms.DataAnalysis.simple_feedback.NewTaskFeedBackProcBean;
import com.alranex.powerpms.DataAnalysis.simple_feedback.NewTaskFeedBackRsrcBean;
import com.alranex.powerpms.R;
import com.alranex.powerpms.contract.SimpleContract;
import com.alranex.powerpms.entity.CompanyBean;
import com.alranex.powerpms.entity.schedule.JobCalendarBean;
import com.alranex.powerpms.entity.schedule.PlnRsrcBean;
import com.alranex.powerpms.entity.schedule.ResourcesBean;
import com.alranex.powerpms.entity.schedule.ScheduleTaskFeedBackBean;
import com.alranex.powerpms.entity.schedule.StepBean;
import com.alranex.powerpms.presenter.SimpleFeedBackPresenter;
import com.alranex.powerpms.tool.rejava.BaseObserverResponseBodyNormalHttp;
import com.alranex.powerpms.tool.retrofithttp.RetroFactory;
import com.alranex.powerpms.utils.DateUtil;
import com.alranex.powerpms.utils.DoubleUtils;
import com.alranex.powerpms.utils.JobCalendarUtils;
import com.alranex.powerpms.utils.L;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.utils.PublicUtil;
import com.alranex.powerpms.utils.TextViewUtil;
import com.alranex.powerpms.view.fragment.currency.BaseFragment;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

public class SimpleJobOutputInfo extends BaseFragment implements View.OnClickListener, SimpleContract.ISimpleFeedBackView {

    private static final String TAG = "SimpleJobOutputInfo";
    private View v;
    private XRefreshView outView;
    //任务名称
    private TextView tvJobNameText;
    //开始时间
    private TextView tvStartDateText;
    //结束时间
    private TextView tvStopDateText;
    //原工期
    private TextView tvTimeLimitText;
    //尚需工期
    private TextView tvNeedTimeLimitText;
    //对外的编辑工期
    private EditText editNeedTimeLimit;
    //数据日期按钮
    private RelativeLayout btnDataDate;
    //数据日期文本
    private TextView tvDataDate;
    //计算模式
    private TextView tvModeText;
    //实际开始时间
    private TextView tvActualStartDateText;
    //实际完成时间
    private TextView tvActualStopDateText;
    //期望完成时间
    private TextView tvExpectStopDateText;
    //时程完成百分比
    private TextView tvCompleteProportionText;
    //上期完成百分比
    private TextView tvLPProportionText;
    //实际开始日期
    private RelativeLayout btnActualStartDate;
    //实际结束日期
    private RelativeLayout btnActualEndDate;
    //期望完成日期
    private RelativeLayout btnExpectDate;
    //清除实际开始日期(同时清除实际完成时间)
    private ImageView btnCleanActualStartDate;
    //清除实际完成日期
    private ImageView btnCleanActualStopDate;
    //单价文本
    private TextView tvPriceText;
    //单位文本
    private TextView tvCompanyText;
    //计划数量文本
    private TextView tvPlanNumberText;
    //计划成本文本
    private TextView tvPlanCostText;
    //上期时间文本
    private TextView tvLastTimeText;
    //上期数量文本
    private TextView tvLastNumberText;
    //实际成本文本
    private TextView tvActCostText;
    //剩余数量文本
    private TextView tvNeedNumberText;
    //剩余成本文本
    private TextView tvNeedCostText;
    //实际数量编辑框
    private EditText editActNumberText;
    //完成比例按钮
    private TextView btnMovingPosition;
    private SimpleFeedBackPresenter simpleFeedBackPresenter;
    /**
     * Planned and remaining durations in days. Begin divides the stored hour counts by 8 with
     * integer division and Submit multiplies them back, so 36 hours shows as 4 days and is saved
     * as 32.
     */
    int TimeLimit = 0;
    /**
     * Remaining duration in days. The pickers, showNeedTimeLimit, setComplete and
     * ClearActualStartDate overwrite it, and getExpectStopDate counts it forward from the data
     * date.
     */
    int needTimeLimit = 0;
    /**
     * Created once in iniDialog with today preselected; each listener checks the picked date
     * before it changes any static timestamp.
     */
    private DatePickerDialog StartDateDialog;
    private DatePickerDialog StopDateDialog;
    private DatePickerDialog DataDateDialog;
    private DatePickerDialog ExpectDateDialog;
    //前期时间
    private long nmLastTime;
    /**
     * Today as a timestamp, built in iniView from year, month and day; the pickers refuse later
     * dates. It stays 0 if that date cannot be built.
     */
    private long st_Today;
    /**
     * These four dates are static, so they are shared by every instance of this fragment. A value
     * of 0 means "not set". iniView resets the start, end and expected dates; the data date
     * carries over until it is set again.
     */
    public static long nmStartDater;
    public static long nmStopDater;
    public static long nmExpectDater;
    public static long nmDataDater;

    /**
     * The task record from the bundle argument. Most handlers read it without a null check, so
     * they rely on Begin having run with arguments present.
     */
    private ScheduleTaskFeedBackBean data;
    /**
     * Display name of the feedback percent type from PublicUtil. changePercentage writes a percent
     * only when this is not '实际' or when the task is a milestone.
     */
    private String feedbackPctType;
    /**
     * True for task types TT_Mile and TT_FinMile. Such tasks keep start and end on one date and
     * cannot take an expected date.
     */
    private boolean isMilepost = false;
    /**
     * Working-day calendar from setCalenderList, null until the host delivers it. The dialogs and
     * showNeedTimeLimit skip calendar work while it is null.
     */
    private List<JobCalendarBean> jobCalendarBeanList;
    /**
     * Host callbacks for dialogs and for clear and complete events. SaveData, ClearActualStartDate
     * and setComplete call it without a null check, so it must be set before those run.
     */
    private SimpleJobDeatils.OnMainActivityOperationListener onMainActivityOperationListener;

    /**
     * Set by ClearActualStartDate and reset after a successful save. While it is set, SaveData
     * allows a positive percent with no start date, and changePercentage accepts a non-100 value
     * even though an end date exists.
     */
    private boolean isClean = false;

    public SimpleJobDeatils.OnMainActivityOperationListener getOnMainActivityOperationListener() {
        return onMainActivityOperationListener;
    }

    public void setOnMainActivityOperationListener(SimpleJobDeatils.OnMainActivityOperationListener onMainActivityOperationListener) {
        this.onMainActivityOperationListener = onMainActivityOperationListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup
            container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.simple_output_job_info, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters: iniView finds the views and creates the presenter, and iniDialog and
        // setListener both use them.
        super.onViewCreated(view, savedInstanceState);
        iniView();
        iniDialog();
        setListener();
    }

    private void setListener() {
        btnCleanActualStartDate.setOnClickListener(this);
        btnCleanActualStopDate.setOnClickListener(this);
        btnActualStartDate.setOnClickListener(this);
        btnDataDate.setOnClickListener(this);
        btnActualEndDate.setOnClickListener(this);
        btnExpectDate.setOnClickListener(this);
        btnMovingPosition.setOnClickListener(this);
        // Attaching this view lets the presenter report save results to saveTaskFeedBackRetule.
        simpleFeedBackPresenter.attach(this);
        editActNumberText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both values are parsed in one try. Bad input leaves both at 0. A missing plan
                // quantity leaves targetQty at 0, which caps any positive entry to 0.
                double actQty = 0;
                double targetQty = 0;
                if (s != null && s.length() > 0) {
                    try {
                        //实际数量
                        actQty = Double.parseDouble(s.toString());
                        //计划数量
                        targetQty = Double.parseDouble(data.getTarget_progress_rsrc_qty());
                    } catch (Exception e) {
                        L.d(e.toString());
                    }
                }
                // An entry above the plan is replaced by the plan value. The setText call
                // re-enters this watcher, which now sees a value within the plan and computes it,
                // and then this call computes the same capped value again. Example: plan 100 and
                // typed 150 give a message, text 100.0, and Calculation(100) twice.
                if (actQty > targetQty) {
                    showText("实际数量不能大于计划数量");
                    editActNumberText.setText("" + Math.min(actQty, targetQty));
                }
                Calculation(Math.min(actQty, targetQty));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Derives remaining quantity, remaining cost, actual cost and percent from the given actual
     * quantity and the record's plan quantity and unit price. Example: plan 200, price 1.5 and
     * actual 50 give remaining 150, remaining cost 225, actual cost 75 and 25 percent. If the plan
     * or price cannot be parsed they stay 0, and the percent stays 0 when the plan is 0.
     */
    private void Calculation(double actQty) {
        double targetQty = 0;
        double priceText = 0;
        double remainQty = 0;
        double remainCost = 0;
        double actCost = 0;
        double percent = 0;

        //计划数量和单价
        try {
            targetQty = Double.parseDouble(data.getTarget_progress_rsrc_qty());
            priceText = Double.parseDouble(data.getProgress_rsrc_unit_price());
        } catch (Exception e) {
            L.d(e.toString());
        }
        //剩余数量
        remainQty = targetQty - actQty;
        //剩余成本:剩余数量 * 单价 (保留六位小数)
        remainCost = remainQty * priceText;
        //实际成本：实际数量 * 单价 (保留六位小数)
        actCost = priceText * actQty;
        //根据实际数量重新计算完成比例
        if (targetQty != 0) {
            percent = (actQty / targetQty) * 100;
        }
        tvNeedNumberText.setText("" + DoubleUtils.retainToX2("" + remainQty, 2));
        tvNeedCostText.setText("" + DoubleUtils.retainToX2("" + remainCost, 6));
        tvActCostText.setText("" + DoubleUtils.retainToX2("" + actCost, 6));
        // changePercentage may not show this value: it forces 100 once an end date is set, and it
        // writes nothing in '实际' mode unless the task is a milestone.
        changePercentage("" + DoubleUtils.retainToX2(percent, 2));
    }

    private void iniDialog() {
        // textDialog, which the data-date picker uses, is a base-fragment member; it is prepared
        // here before the pickers are built.
        iniSuperDialog();
        // DatePicker months are zero-based, hence monthOfYear + 1 here and getNowMonth() - 1 as
        // the initial value. Picked days become timestamps through the same DateUtil.getNowDate
        // call used for today, so a date compares equal to st_Today on the same day.
        StartDateDialog = new DatePickerDialog(getActivity(), DatePickerDialog.THEME_DEVICE_DEFAULT_DARK, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                int i = monthOfYear + 1;
                MyLog.d(TAG, year + "-" + i + "-" + dayOfMonth);
                String month = DateUtil.getTwoDigitNumber(i);
                String Day = DateUtil.getTwoDigitNumber(dayOfMonth);
                Date date = DateUtil.getNowDate("" + year, "" + month, "" + Day);
                long time = date.getTime();
                MyLog.d(TAG, "开始时间的时间戳为：" + time);
                // A milestone's start and end are one day, so picking either date sets both. The
                // only check is that the date is not after the data date. This path does not call
                // SaveData.
                if (isMilepost) {
                    //如果是里程碑设置的逻辑
                    if (time > nmDataDater) {
                        checkStrEmpty(null, "开始时间不能大于数据日期");
                    } else {
                        nmStartDater = time;
                        nmStopDater = nmStartDater;
                        MilepostOperation(year + "-" + month + "-" + Day);
                    }
                } else {
                    //否则执行正常的逻辑
                    if (checkDate(time, nmStopDater)) {
                        nmStartDater = time;
                        setActStartDateText(year + "-" + month + "-" + Day);
                        SaveData();
                    }
                }
            }
        }, DateUtil.getNowYear(), DateUtil.getNowMonth() - 1, DateUtil.getNowDay());

        DataDateDialog = new DatePickerDialog(getActivity(), DatePickerDialog.THEME_DEVICE_DEFAULT_DARK, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                int i = monthOfYear + 1;
                MyLog.d(TAG, year + "-" + i + "-" + dayOfMonth);
                String month = DateUtil.getTwoDigitNumber(i);
                String Day = DateUtil.getTwoDigitNumber(dayOfMonth);
                Date date = DateUtil.getNowDate("" + year, "" + month, "" + Day);
                long time = date.getTime();
                // The data date may not be after today and may not be before a set actual start.
                // Example: with the start two days ago, picking three days ago is refused.
                if (time > st_Today) {
                    textDialog.showTitle_Text("系统提示", "数据日期不能大于当前日期");
                } else if (nmStartDater != 0 && time < nmStartDater) {
                    textDialog.showTitle_Text("系统提示", "数据日期不能小于实际开始时间");
                } else {
                    nmDataDater = date.getTime();
                    MyLog.d(TAG, "数据日期选择的时间戳为：" + nmDataDater);
                    tvDataDate.setText(year + "-" + month + "-" + Day);
                    // The record's data date changes, but nothing is submitted here. When both an
                    // expected date and the calendar exist, the remaining duration is recounted in
                    // working days from the new data date to the expected date.
                    data.setData_date(tvDataDate.getText().toString());
                    if (jobCalendarBeanList != null && nmExpectDater != 0) {
                        needTimeLimit = JobCalendarUtils.getInstance().CalculationTimeLimit(jobCalendarBeanList,
                                DateUtil.showViewDate(data.getData_date()), DateUtil.getStrTime("" + nmExpectDater, DateUtil.DatePattern.ONLY_DAY));
                        showNeedTimeLimit(needTimeLimit);
                    }
                }
            }
        }, DateUtil.getNowYear(), DateUtil.getNowMonth() - 1, DateUtil.getNowDay());

        StopDateDialog = new DatePickerDialog(getActivity(), DatePickerDialog.THEME_DEVICE_DEFAULT_DARK, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                int i = monthOfYear + 1;
                MyLog.d(TAG, year + "-" + i + "-" + dayOfMonth);
                String month = DateUtil.getTwoDigitNumber(i);
                String Day = DateUtil.getTwoDigitNumber(dayOfMonth);
                Date date = DateUtil.getNowDate("" + year, "" + month, "" + Day);
                long time = date.getTime();
                MyLog.d(TAG, "结束时间的时间戳为：" + time);
                // Same milestone rule as the start picker, anchored on the picked end date.
                if (isMilepost) {
                    //如果是里程碑设置的逻辑
                    if (time > nmDataDater) {
                        checkStrEmpty(null, "结束时间不能大于数据日期");
                    } else {
                        nmStopDater = time;
                        nmStartDater = nmStopDater;
                        MilepostOperation(year + "-" + month + "-" + Day);
                    }
                } else {
                    // A valid end date completes the task. setActStopDateText with true runs
                    // setComplete and then SaveData. endOperation and changePercentage("100")
                    // adjust the screen only after SaveData has run.
                    if (checkDate(nmStartDater, time)) {
                        nmStopDater = time;
                        setActStopDateText(year + "-" + month + "-" + Day, true);
                        endOperation();
                        changePercentage("100");
                    }
                }
            }
        }, DateUtil.getNowYear(), DateUtil.getNowMonth() - 1, DateUtil.getNowDay());

        ExpectDateDialog = new DatePickerDialog(getActivity(), DatePickerDialog.THEME_DEVICE_DEFAULT_DARK, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                int i = monthOfYear + 1;
                MyLog.d(TAG, year + "-" + i + "-" + dayOfMonth);
                String month = DateUtil.getTwoDigitNumber(i);
                String Day = DateUtil.getTwoDigitNumber(dayOfMonth);
                Date date = DateUtil.getNowDate("" + year, "" + month, "" + Day);
                long time = date.getTime();
                // An expected date before the data date is refused. A valid one also needs the
                // calendar and an actual start, and the remaining duration is then counted in
                // working days from the data date to it. showNeedTimeLimit then rewrites the shown
                // expected date from that count.
                if (time < nmDataDater) {
                    showText("期望完成时间不能小于数据日期");
                    return;
                }
                if (jobCalendarBeanList == null) {
                    showText("日历数据为空");
                } else if (nmStartDater == 0) {
                    showText("开始时间为空");
                } else {
                    nmExpectDater = time;
                    tvExpectStopDateText.setText(year + "-" + month + "-" + Day);
                    needTimeLimit = JobCalendarUtils.getInstance().CalculationTimeLimit(jobCalendarBeanList,
                            DateUtil.showViewDate(data.getData_date()), DateUtil.getStrTime("" + nmExpectDater, DateUtil.DatePattern.ONLY_DAY));
                    showNeedTimeLimit(needTimeLimit);
                }
            }
        }, DateUtil.getNowYear(), DateUtil.getNowMonth() - 1, DateUtil.getNowDay());

    }

    /**
     * 结束相关的一些操作
     */
    private void endOperation() {
        // Clears the expected date to empty text and 0, not to the placeholder, and zeroes the
        // remaining duration, since a finished task has nothing left.
        tvExpectStopDateText.setText("");
        nmExpectDater = 0;
        needTimeLimit = 0;
        tvNeedTimeLimitText.setText(needTimeLimit + "天");
        editNeedTimeLimit.setVisibility(View.GONE);
    }

    /**
     * 设置里程碑专用的时间传入进去就可以了
     *
     * @param date
     */
    private void MilepostOperation(String date) {
        // Shows the one date as both start and end, with false so that no completion or save runs.
        // It then zeroes the remaining duration and sets 100 percent.
        if (date != null) {
            setActStartDateText(date);
            setActStopDateText(date, false);
            needTimeLimit = 0;
            showNeedTimeLimit(needTimeLimit);
            changePercentage("100");
        }
    }

    /**
     * Stores the count and shows it in days. When the calendar and data date are present, it
     * replaces the expected-date text with the date that many working days after the data date.
     * nmExpectDater is not updated here.
     */
    private void showNeedTimeLimit(int needTimeLimit) {
        this.needTimeLimit = needTimeLimit;
        editNeedTimeLimit.setVisibility(View.GONE);
        tvNeedTimeLimitText.setText(needTimeLimit + "天");
        if (jobCalendarBeanList != null) {
            if (data != null && data.getData_date() != null) {
                //根据当前的数据日期和尚需工期
                //更新期望完成时间的内容
                tvExpectStopDateText.setText(JobCalendarUtils.getInstance()
                        .CalculationDate(jobCalendarBeanList, DateUtil.showViewDate(data.getData_date()), needTimeLimit));
            }
        }
    }

    private void iniView() {
        nmStartDater = 0;
        nmStopDater = 0;
        nmExpectDater = 0;
        // pd is a base-fragment field; both the presenter and getCompanyList's observer receive
        // this same dialog.
        pd = new ProgressDialog(getActivity());
        simpleFeedBackPresenter = new SimpleFeedBackPresenter(pd);
        // Today at day resolution, built the same way as picked dates so that comparisons work by
        // day.
        Date date = DateUtil.getNowDate("" + DateUtil.getNowYear(), DateUtil.getTwoDigitNumber(DateUtil.getNowMonth()), DateUtil.getTwoDigitNumber(DateUtil.getNowDay()));
        if (date != null) {
            st_Today = date.getTime();
        }
        MyLog.d(TAG, "当前日期时间戳为：" + st_Today);

        outView = (XRefreshView) v.findViewById(R.id.custom_view);
        //关闭加载更多
        outView.setPullLoadEnable(false);
        //关闭下拉刷新
        outView.setPullRefreshEnable(false);

        btnMovingPosition = (TextView) v.findViewById(R.id.btnMovingPosition);
        tvJobNameText = (TextView) v.findViewById(R.id.tvJobNameText);
        tvStartDateText = (TextView) v.findViewById(R.id.tvStartDateText);
        tvStopDateText = (TextView) v.findViewById(R.id.tvStopDateText);
        tvTimeLimitText = (TextView) v.findViewById(R.id.tvTimeLimitText);
        tvNeedTimeLimitText = (TextView) v.findViewById(R.id.tvNeedTimeLimitText);
        btnDataDate = (RelativeLayout) v.findViewById(R.id.btnDataDate);
        tvDataDate = (TextView) v.findViewById(R.id.tvDataDate);
        tvLPProportionText = (TextView) v.findViewById(R.id.tvLPProportionText);
        tvCompleteProportionText = (TextView) v.findViewById(R.id.tvCompleteProportionText);
        editNeedTimeLimit = (EditText) v.findViewById(R.id.editNeedTimeLimit);
        editNeedTimeLimit.setVisibility(View.GONE);
        tvModeText = (TextView) v.findViewById(R.id.tvModeText);
        tvActualStartDateText = (TextView) v.findViewById(R.id.tvActualStartDateText);
        tvActualStopDateText = (TextView) v.findViewById(R.id.tvActualStopDateText);
        tvExpectStopDateText = (TextView) v.findViewById(R.id.tvExpectStopDateText);
        btnActualStartDate = (RelativeLayout) v.findViewById(R.id.btnActualStartDate);
        btnActualEndDate = (RelativeLayout) v.findViewById(R.id.btnActualEndDate);
        btnExpectDate = (RelativeLayout) v.findViewById(R.id.btnExpectDate);
        btnCleanActualStartDate = (ImageView) v.findViewById(R.id.btnCleanActualStartDate);
        btnCleanActualStopDate = (ImageView) v.findViewById(R.id.btnCleanActualStopDate);
        tvPriceText = (TextView) v.findViewById(R.id.tvPriceText);
        tvCompanyText = (TextView) v.findViewById(R.id.tvCompanyText);
        tvPlanNumberText = (TextView) v.findViewById(R.id.tvPlanNumberText);
        tvPlanCostText = (TextView) v.findViewById(R.id.tvPlanCostText);
        tvLastTimeText = (TextView) v.findViewById(R.id.tvLastTimeText);
        tvLastNumberText = (TextView) v.findViewById(R.id.tvLastNumberText);
        tvActCostText = (TextView) v.findViewById(R.id.tvActCostText);
        tvNeedNumberText = (TextView) v.findViewById(R.id.tvNeedNumberText);
        tvNeedCostText = (TextView) v.findViewById(R.id.tvNeedCostText);
        editActNumberText = (EditText) v.findViewById(R.id.editActNumberText);
        Bundle mBundle = getArguments();    //通过getArguments()方法获取Bundle对象
        // Without arguments, data stays null and no view is filled.
        if (mBundle != null) {
            data = (ScheduleTaskFeedBackBean) mBundle.getSerializable("data");
            Begin();
        }
    }

    /**
     * Fills every view from the record and sets the static timestamps. It runs only from iniView,
     * and only when arguments exist.
     */
    private void Begin() {
        //加载数据进去
        if (data != null) {
            try {
                // A missing data date is replaced with today in the record itself, so the next
                // submit saves it.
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
            //计划工期
            try {
                // Hour counts arrive as strings, and null counts as 0. A non-integer string stops
                // this block, and the later assignments and the division by 8 are skipped.
                TimeLimit = Integer.parseInt(data.getTarget_drtn_hr_cnt() != null ? data.getTarget_drtn_hr_cnt() : "0");
                needTimeLimit = Integer.parseInt(data.getRemain_drtn_hr_cnt() != null ? data.getRemain_drtn_hr_cnt() : "0");
                MyLog.d(TAG, "原工期数据为：" + TimeLimit);
                MyLog.d(TAG, "尚需工期数据为：" + needTimeLimit);
                TimeLimit = (TimeLimit / 8);
                needTimeLimit = (needTimeLimit / 8);
                MyLog.d(TAG, "除以8之后的原定工期数据为：" + TimeLimit);
                MyLog.d(TAG, "除以8之后的尚需工期数据为：" + needTimeLimit);
            } catch (Exception e) {
                MyLog.e(TAG, e.toString());
            }

            if (data.getTask_type() != null && (data.getTask_type().equals("TT_Mile")
                    || data.getTask_type().equals("TT_FinMile"))) {
                //判断是否是里程碑的任务
                isMilepost = true;
            }
            tvTimeLimitText.setText(TimeLimit + "天");
            tvNeedTimeLimitText.setText(needTimeLimit + "天");
            feedbackPctType = PublicUtil.getFeedBackType(data.getFeedback_pct_type());
            tvModeText.setText("" + feedbackPctType);
            // Dates are shown through the same setters the pickers use. The timestamps below are
            // read back from the shown text, not from the record.
            setActStartDateText(data.getAct_start_date());
            setActStopDateText(data.getAct_end_date(), false);
            //期望完成时间
            tvExpectStopDateText.setText(TextViewUtil.isTextDateEmpty(data.getExpect_end_date())
                    ? "请选择" : DateUtil.showViewDate(data.getExpect_end_date()));
            //完成比例
            tvCompleteProportionText.setText(DoubleUtils.retainToX2(data.getComplete_pct(), 2));

            try {
                // The shown date is split on '-' into year, month and day. Any failure, such as
                // text not in that form, resets both start and end to 0.
                if (tvActualStartDateText.getText().toString() != null
                        && !tvActualStartDateText.getText().toString().equals("请选择")) {
                    String[] startDateArray = tvActualStartDateText.getText().toString().split("-");
                    nmStartDater = DateUtil.getNowDate(startDateArray[0], startDateArray[1], startDateArray[2]).getTime();
                }
                if (tvActualStopDateText.getText().toString() != null
                        && !tvActualStopDateText.getText().toString().equals("请选择")) {
                    String[] stopDateArray = tvActualStopDateText.getText().toString().split("-");
                    nmStopDater = DateUtil.getNowDate(stopDateArray[0], stopDateArray[1], stopDateArray[2]).getTime();
                }
            } catch (Exception e) {
                nmStartDater = 0;
                nmStopDater = 0;
            }
        }
        if (data == null) {
            return;
        }
        // Unit price is shown to 4 places, plan quantity to 2 and plan cost to 6.
        tvPriceText.setText("" + DoubleUtils.retainToX2(data.getProgress_rsrc_unit_price(), 4));
        tvCompanyText.setText(data.getProgress_rsrc_unit_name());
        tvPlanNumberText.setText("" + DoubleUtils.retainToX2(data.getTarget_progress_rsrc_qty(), 2));
        tvPlanCostText.setText("" + DoubleUtils.retainToX2(data.getTarget_progress_rsrc_cost(), 6));
        tvLastTimeText.setText("" + DateUtil.showViewDate(data.getLast_data_date()));
        try {
            // Only a full yyyy-MM-dd text of 10 characters is converted. Other text leaves
            // nmLastTime unchanged, and a parse failure sets it to 0.
            if (tvLastTimeText.getText().toString().length() == 10) {
                nmLastTime = Long.parseLong(DateUtil.getTime(tvLastTimeText.getText().toString(),
                        DateUtil.DatePattern.ONLY_DAY));
            }
        } catch (Exception e) {
            nmLastTime = 0;
        }
        tvLastNumberText.setText("" + DoubleUtils.retainToX2(data.getLast_progress_rsrc_qty(), 2));
        // Setting this text fires the quantity watcher, which runs Calculation once before the
        // explicit call below.
        editActNumberText.setText("" + DoubleUtils.retainToX2(data.getAct_progress_rsrc_qty(), 2));

        // Recalculates from the stored quantity, capped at the plan. This is skipped if either
        // stored quantity is null or not a number.
        try {
            Calculation(Math.min(Double.parseDouble(data.getAct_progress_rsrc_qty()),
                    Double.parseDouble(data.getTarget_progress_rsrc_qty())));
        } catch (Exception e) {
            L.d(e.toString());
        }
        // Asks for the unit list so that the shown unit value can be replaced by its name; the
        // answer arrives asynchronously.
        getCompanyList();
        // The calendar may have come before this page was made.
        if (jobCalendarBeanList != null) getExpectStopDate();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnActualEndDate:
                // isThroughAudit returns false for every call, so each guarded picker opens
                // directly.
                if (isThroughAudit()) {
                    if (onMainActivityOperationListener != null) {
                        onMainActivityOperationListener.showTextDialog("系统提示", "已经通过审核的数据不能进行修改");
                    }
                } else {
                    StopDateDialog.show();
                }
                break;
            case R.id.btnActualStartDate:
                if (isThroughAudit()) {
                    if (onMainActivityOperationListener != null) {
                        onMainActivityOperationListener.showTextDialog("系统提示", "已经通过审核的数据不能进行修改");
                    }
                } else {
                    StartDateDialog.show();
                }
                break;
            case R.id.btnCleanActualStartDate:
                // Clearing takes no audit or confirmation step and saves at once.
                ClearActualStartDate();
                break;
            case R.id.btnDataDate:
                if (isThroughAudit()) {
                    if (onMainActivityOperationListener != null) {
                        onMainActivityOperationListener.showTextDialog("系统提示", "已经通过审核的数据不能进行修改");
                    }
                } else {
                    DataDateDialog.show();
                }
                break;
            case R.id.btnExpectDate:
                if (isThroughAudit()) {
                    if (onMainActivityOperationListener != null) {
                        onMainActivityOperationListener.showTextDialog("系统提示", "已经通过审核的数据不能进行修改");
                    }
                } else {
                    // An expected date is refused for milestones, then for finished tasks, then
                    // when no actual start exists, in that order.
                    if (isMilepost) {
                        //如果是里程碑类型
                        if (onMainActivityOperationListener != null) {
                            onMainActivityOperationListener.showTextDialog("系统提示", "里程碑不能输入期望完成时间");
                        }
                    } else if (nmStopDater > 0) {
                        //由于完成了时间
                        if (onMainActivityOperationListener != null) {
                            onMainActivityOperationListener.showTextDialog("系统提示", "已经结束不可再选期望完成时间");
                        }
                    } else if (nmStartDater == 0) {
                        if (onMainActivityOperationListener != null) {
                            onMainActivityOperationListener.showTextDialog("系统提示", "请先选择实际开始时间");
                        }
                    } else {
                        ExpectDateDialog.show();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 提交数据
     */
    public void SaveData() {
        String cpmpleteText = tvCompleteProportionText.getText().toString();
        // Empty text or the no-data text stops the save; text that is not a number counts as 0.
        if (cpmpleteText != null && cpmpleteText.length() > 0 && !tvCompleteProportionText.getText().equals("暂无数据")) {
            //完成百分比
            double cpmpleteNumber = 0;
            try {
                cpmpleteNumber = Double.parseDouble(tvCompleteProportionText.getText().toString());
            } catch (Exception e) {
                MyLog.e(TAG, "类型转换错误：" + e);
            }
            if (nmStartDater <= 0 && !isClean && cpmpleteNumber > 0) {
                //如果没有开始时间，完成百分比必须为0
                onMainActivityOperationListener.showTextDialog("系统提示", "请输入开始时间");
            } else if (((int) cpmpleteNumber) == 100) {
                if (nmStopDater > 0) {
                    Submit();
                } else {
                    onMainActivityOperationListener.showTextDialog("系统提示", "完成度为100%请您输入结束时间");
                }
            } else if (nmStopDater > 0) {
                onMainActivityOperationListener.showTextDialog("系统提示", "结束时间已经填写,完成度需要为100");
            } else {
                Submit();
            }
        } else {
            showText("完成比例不能为空");
        }
    }

    /**
     * Copies the visible values back into the record. A shown placeholder becomes an empty actual
     * date, the expected date is left unchanged when it shows the placeholder, and the data date
     * is kept only when it is a full 10-character date.
     */
    private void Submit() {
        String actualStartDateText = tvActualStartDateText.getText().toString();
        String actualStopDateText = tvActualStopDateText.getText().toString();
        String expectStopDateText = tvExpectStopDateText.getText().toString();
        String dataDateText = tvDataDate.getText().toString();

        if (actualStartDateText == null || actualStartDateText.equals("请选择")) {
            data.setAct_start_date("");
        } else {
            //实际开始时间
            data.setAct_start_date(tvActualStartDateText.getText().toString());
        }
        if (actualStopDateText == null || actualStopDateText.equals("请选择")) {
            data.setAct_end_date("");
        } else {
            //实际结束时间
            data.setAct_end_date(tvActualStopDateText.getText().toString());
        }
        if (expectStopDateText != null && !expectStopDateText.equals("请选择")) {
            //期望结束时间
            data.setExpect_end_date(tvExpectStopDateText.getText().toString());
        }
        if (dataDateText.length() == 10) {
            //数据日期
            data.setData_date(dataDateText);
        }
        //完成比例
        data.setComplete_pct(tvCompleteProportionText.getText().toString());
        //原工期
        data.setTarget_drtn_hr_cnt("" + TimeLimit * 8);
        //剩余工期
        data.setRemain_drtn_hr_cnt("" + needTimeLimit * 8);

        // The price view is refilled with the record's raw unit price before it is read back, so
        // the 4-place display rounding is not saved.
        tvPriceText.setText("" + data.getProgress_rsrc_unit_price());

        //单价
        String price = tvPriceText.getText().toString();
        //计划数量
        String planNumberText = tvPlanNumberText.getText().toString();
        //计划成本
        String planCostText = tvPlanCostText.getText().toString();
        //上期数量
        String lastNumberText = tvLastNumberText.getText().toString();
        //实际数量
        String actNumberText = editActNumberText.getText().toString();
        //实际成本
        String actCostText = tvActCostText.getText().toString();
        //剩余数量
        String needNumberText = tvNeedNumberText.getText().toString();
        //剩余成本
        String needCostText = tvNeedCostText.getText().toString();
        //单价
        data.setProgress_rsrc_unit_price(price);
        //计划数量
        data.setTarget_progress_rsrc_qty(planNumberText);
        //计划成本
        data.setTarget_progress_rsrc_cost(planCostText);
        //上期数量
        data.setLast_progress_rsrc_qty(lastNumberText);
        //实际数量
        data.setAct_progress_rsrc_qty(actNumberText);
        //实际成本
        data.setAct_progress_rsrc_cost(actCostText);
        //剩余数量
        data.setRemain_progress_rsrc_qty(needNumberText);
        //剩余成本
        data.setRemain_progress_rsrc_cost(needCostText);

        // The save result comes back through saveTaskFeedBackRetule with this state.
        data.set_state("modified");
        simpleFeedBackPresenter.SavePlnTaskFeedBack(data.get_state(), NewTaskFeedBackBean.encapsulation(data));

    }

    /**
     * 换算百分比
     *
     * @param percentage
     */
    public void changePercentage(String percentage) {
        MyLog.d(TAG, "传入的比例为：" + percentage);
        if (!isThroughAudit()) {
            //没有通过审核的前提下可以修改完成比例
            if (nmStopDater > 0) {
                //表示设置了结束时间的
                if (((int) Float.parseFloat(percentage)) != 100 && !isClean) {
                    //如果完成比例不等于100,不显示到界面上
                    if (onMainActivityOperationListener != null) {
                        btnMovingPosition.setText("100%");
                        tvCompleteProportionText.setText("100");
                    }
                    return;
                }
            }
            //非"实际"模式或者里程碑的数据才设置完成比例
            if (feedbackPctType != null && !feedbackPctType.equals("实际") || isMilepost) {
                tvCompleteProportionText.setText(DoubleUtils.retainToX2(percentage, 2));
            }
        }
    }

    /**
     * 验证日期
     */
    private boolean checkDate(long nmStartDater, long nmStopDater) {
        if (nmStartDater > nmStopDater && nmStartDater != 0 && nmStopDater != 0) {
            return !checkStrEmpty(null, "开始时间不能大于结束时间");
        } else if (nmStopDater < nmStartDater && nmStartDater != 0 && nmStopDater != 0) {
            return !checkStrEmpty(null, "结束时间不能小于开始时间");
        } else if (nmStartDater > st_Today) {
            return !checkStrEmpty(null, "开始时间不能大于当前时间");
        } else if (nmStopDater > st_Today) {
            return !checkStrEmpty(null, "结束时间不能大于当前时间");
        } else if (nmStartDater > nmDataDater && nmStartDater != 0) {
            return !checkStrEmpty(null, "开始时间不能大于数据日期");
        } else if (nmStopDater > nmDataDater && nmStopDater != 0) {
            return !checkStrEmpty(null, "结束时间不能大于数据日期");
        } else {
            return true;
        }
    }

    /**
     * Called here only with null, so it always shows the message, through the host dialog if one
     * is set and through showText otherwise, and returns true.
     */
    private boolean checkStrEmpty(String str, String message) {
        if (TextUtils.isEmpty(str)) {
            if (onMainActivityOperationListener != null) {
                onMainActivityOperationListener.showTextDialog("系统提示", message);
            } else {
                showText(message);
            }
            return true;
        }
        return false;
    }

    /**
     * Returns false for every call, so no audit lock applies anywhere in this class.
     */
    private boolean isThroughAudit() {
        return false;
    }

    @Override
    public void submitRetule(boolean success, String message) {

    }

    @Override
    public void setFeedBackProcList(boolean success, List<NewTaskFeedBackProcBean.ProcBean> procList, String message) {

    }

    @Override
    public void setFeedBackRsrcList(boolean success, List<NewTaskFeedBackRsrcBean.RsrcBean> rsrclist, String message) {

    }

    @Override
    public void saveProcRetule(boolean success, String state, String message) {
    }

    @Override
    public void saveRsrcRetule(boolean success, String state, String message) {
    }

    /**
     * On success with the modified state, it sets the static SimpleJobDeatils.isReList flag and
     * ends a clear operation by resetting isClean. On failure it shows the returned message.
     */
    @Override
    public void saveTaskFeedBackRetule(boolean success, String state, String message) {
        if (success) {
            if (state != null && state.equals("modified")) {
                showText("保存成功");
                SimpleJobDeatils.isReList = true;

                if (isClean) {
                    //如果是清除了实际开始时间
                    isClean = false;
                }
            }
        } else {
            showText("" + message);
        }
    }

    @Override
    public void setPlnRsrcList(boolean success, List<PlnRsrcBean> plnRsrcBeanList, String message) {
    }

    @Override
    public void setPlanTaskFeedBack2(boolean success, ScheduleTaskFeedBackBean taskFeedBackBean, String message) {

    }

    @Override
    public void setPlanTaskFeedBack(boolean success, List<ScheduleTaskFeedBackBean> scheduleTaskFeedBackBeen, String message) {
    }

    @Override
    public void setProcList(boolean success, List<StepBean> stepBeanList, String message) {
    }

    @Override
    public void setRsrcList(boolean success, List<ResourcesBean> resourcesBeanList, String message) {
    }


    /**
     * Resets the task to not started and saves at once. Setting the quantity to 0 fires the
     * watcher, so costs and percent recompute for zero. isClean lets SaveData accept this state.
     */
    public void ClearActualStartDate() {
        isClean = true;
        editActNumberText.setText("0");
        nmStartDater = 0;
        nmStopDater = 0;
        nmExpectDater = 0;
        setActStartDateText(null);
        setActStopDateText(null, false);
        tvExpectStopDateText.setText("请选择");
        changePercentage("0");
        // The remaining duration goes back to the full planned duration. With the calendar loaded,
        // showNeedTimeLimit replaces the placeholder just set with a date counted from the data
        // date.
        needTimeLimit = TimeLimit;
        showNeedTimeLimit(needTimeLimit);
        tvNeedTimeLimitText.setText((TimeLimit) + "天");
        // Called without a null check, so the host listener must be set.
        onMainActivityOperationListener.actionClearData();
        SaveData();
    }

    /**
     * Acts only once an end date is set. It copies the plan quantity into the actual quantity,
     * which fires the watcher to recompute costs, then forces 100 percent and zeroes the remaining
     * duration.
     */
    private void setComplete() {
        if (nmStopDater == 0) {
            return;
        }
        //设置实际数量等于计划数量：
        editActNumberText.setText(tvPlanNumberText.getText().toString());
        //设置比例为100%
        changePercentage("100");
        needTimeLimit = 0;
        showNeedTimeLimit(needTimeLimit);
        nmExpectDater = 0;
        // Runs after showNeedTimeLimit, so the placeholder replaces the date that call computed.
        tvExpectStopDateText.setText("请选择");

        //通知activity修改底部的比例
        onMainActivityOperationListener.actionComplete();
    }

    /**
     * An empty date shows the placeholder and hides the clear button; any other date is shown
     * formatted and reveals it.
     */
    private void setActStartDateText(String date) {
        if (TextViewUtil.isTextDateEmpty(date)) {
            tvActualStartDateText.setText("请选择");
            btnCleanActualStartDate.setVisibility(View.GONE);
        } else {
            tvActualStartDateText.setText(DateUtil.showViewDate(date));
            btnCleanActualStartDate.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The end-date clear button stays hidden in both branches. With complete set to true, the task
     * is completed and saved; callers pass false when they only display a date.
     */
    private void setActStopDateText(String date, boolean complete) {
        if (TextViewUtil.isTextDateEmpty(date)) {
            tvActualStopDateText.setText("请选择");
            btnCleanActualStopDate.setVisibility(View.GONE);
        } else {
            tvActualStopDateText.setText(DateUtil.showViewDate(date));
            btnCleanActualStopDate.setVisibility(View.GONE);
        }
        if (complete) {
            setComplete();
            SaveData();
        }
    }

    /**
     * 获取单位数据
     */
    private void getCompanyList() {
        // Fetches the unit list. The response body is read as a JSON array of CompanyBean with
        // fastjson, and only a non-empty list is applied.
        RetroFactory.getInstance().getUnitList()
                .compose(composeFunction)
                .subscribe(new BaseObserverResponseBodyNormalHttp(getActivity(), pd) {
                    @Override
                    public void onHandleSuccess(ResponseBody responseBody) {
                        try {
                            String json = responseBody.string();
                            L.d("getCompanyList：" + json);
                            List<CompanyBean> companyBeanList = JSON.parseArray(json, CompanyBean.class);
                            if (companyBeanList != null && companyBeanList.size() > 0) {
                                setCompanyList(companyBeanList);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The record's unit field holds an id. An entry whose id matches and whose otherinfo is not
     * null supplies the display text. With no match the raw value stays shown; with several
     * matches the last one wins.
     */
    private void setCompanyList(List<CompanyBean> companyBeanList) {
        if (data != null && companyBeanList != null) {
            final String unitsGuidString = data.getProgress_rsrc_unit_name();
            if (companyBeanList != null && unitsGuidString != null) {
                for (int i = 0; i < companyBeanList.size(); i++) {
                    if (companyBeanList.get(i).getOtherinfo() != null) {
                        if (companyBeanList.get(i).getId().equals(unitsGuidString)) {
                            tvCompanyText.setText(companyBeanList.get(i).getText());
                        }
                    }
                }
            }
        }

    }


    /**
     * Called by the host when the calendar arrives. It stores the calendar, sets the record's
     * calendar id when the record exists, and recomputes the expected date. If the view is not yet
     * made, data is null, so Begin does the recompute later.
     */
    public void setCalenderList(List<JobCalendarBean> jobCalendarBeanList, String clndr_guid) {
        this.jobCalendarBeanList = jobCalendarBeanList;
        if (data != null) {
            data.clndr_guid = clndr_guid;
        }
        getExpectStopDate();
    }

    /**
     * 根据当前的尚需工期获取期望完成时间
     */
    public void getExpectStopDate() {
        if (data == null) {
            return;
        }
        String expectStopDate = JobCalendarUtils.getInstance().CalculationDate(jobCalendarBeanList, DateUtil.showViewDate(data.getData_date()), needTimeLimit);
        tvExpectStopDateText.setText(expectStopDate);
        try {
            nmExpectDater = DateUtil.stringToDate(tvExpectStopDateText.getText().toString(), DateUtil.DatePattern.ONLY_DAY).getTime();
        } catch (Exception e) {
            L.d(e.toString());
        }
    }

}
