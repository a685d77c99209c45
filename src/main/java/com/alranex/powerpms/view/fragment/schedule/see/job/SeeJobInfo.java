/*
 * Displays the read-only plan fields of the task node held by NodeHelper. onCreateView inflates
 * the layout and iniView binds the text views. When arguments are present, iniView reads the node
 * and the "type" argument, hides the float-time row for "wbs", and calls Begin to write every
 * field. The listener, dialog and click methods do nothing.
 */
package com.alranex.powerpms.view.fragment.schedule.see.job;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.alranex.powerpms.R;
import com.alranex.powerpms.application.NodeHelper;
import com.alranex.powerpms.tool.Speed_of_progress;
import com.alranex.powerpms.utils.DateUtil;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.view.activity.schedule.JobDetails;
import com.alranex.powerpms.view.adapter.tree.bean.Node;
import com.alranex.powerpms.view.fragment.currency.BaseFragment;

/*
 *作业信息
 */

public class SeeJobInfo extends BaseFragment implements View.OnClickListener {
    private static final  String TAG ="SeeJobInfo";
    /**
     * Static, so one value is shared by every instance; iniView resets both dates to 0 each time a
     * view is created.
     */
    public static long st_StartDater;
    public static long st_StopDater;

    private JobDetails.OnMainActivityOperationListener onMainActivityOperationListener;
    private View v;

    private XRefreshView outView;

    private TextView tvJobNameText;
    private TextView tvStartDateText;
    private TextView tvStopDateText;
    private TextView tvTimeLimitText;
    private TextView tvTypeText;
    private TextView tvCodeText;
    private TextView tvFloatingTimeText;
    private TextView tvActualStartDateText;
    private TextView tvActualStopDateText;
    private TextView tvPercentageText;
    private RelativeLayout layoutFloatingTime;
    private String type;
    private Speed_of_progress speedProgress;
    private Node data;
    private String feedbackPctType;

    private ProgressDialog pd;

    public JobDetails.OnMainActivityOperationListener getOnMainActivityOperationListener() {
        return onMainActivityOperationListener;
    }

    public void setOnMainActivityOperationListener(JobDetails.OnMainActivityOperationListener onMainActivityOperationListener) {
        this.onMainActivityOperationListener = onMainActivityOperationListener;
    }

    /**
     * 视图启动器
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.see_job_info, container, false);
        iniView();
        iniDialog();
        setListener();
        return v;
    }

    /**
     * 实例化
     */
    private void iniView() {

        // Runs before the node is read, so both static dates start from 0 even when no arguments
        // are given.
        st_StartDater = 0;
        st_StopDater = 0;
        pd = new ProgressDialog(getActivity());
        speedProgress = new Speed_of_progress(getActivity());
        outView = (XRefreshView) v.findViewById(R.id.custom_view);
        outView.setPullLoadEnable(false);
        outView.setPullRefreshEnable(false);
        tvJobNameText = (TextView) v.findViewById(R.id.tvJobNameText);
        tvStartDateText = (TextView) v.findViewById(R.id.tvStartDateText);
        tvStopDateText = (TextView) v.findViewById(R.id.tvStopDateText);
        tvTimeLimitText = (TextView) v.findViewById(R.id.tvTimeLimitText);
        tvTypeText = (TextView) v.findViewById(R.id.tvTypeText);
        tvCodeText = (TextView) v.findViewById(R.id.tvCodeText);
        tvFloatingTimeText = (TextView) v.findViewById(R.id.tvFloatingTimeText);
        tvActualStartDateText = (TextView) v.findViewById(R.id.tvActualStartDateText);
        tvActualStopDateText = (TextView) v.findViewById(R.id.tvActualStopDateText);
        tvPercentageText = (TextView) v.findViewById(R.id.tvPercentageText);
        layoutFloatingTime = (RelativeLayout) v.findViewById(R.id.layoutFloatingTime);

        Bundle arguments = getArguments();
        if (arguments != null) {
            data = NodeHelper.INSTANCE.getNode();
            type = arguments.getString("type");
            // Only the exact string "wbs" hides the float-time row; any other value or a missing
            // type leaves it visible.
            if (type != null && type.equals("wbs")) {
                layoutFloatingTime.setVisibility(View.GONE);
            }
            // Logging also accepts a null node, so Begin can check for null.
            MyLog.d(TAG, String.valueOf(data));
            Begin();
        }
    }

    private void Begin() {
        if (data == null) {
            return;
        }
        // The empty-string prefix turns a null name or code into the text "null" instead of
        // failing.
        tvJobNameText.setText("" + data.getName());
        tvCodeText.setText("" + data.getCode());
        // Because the code is concatenated first, getTaskTypeNam never receives null here; a null
        // task type arrives as "null" and gets the default label.
        tvTypeText.setText(getTaskTypeNam("" + data.getTask_type()));
        // The duration is shown as a number with a day suffix, and the percentage below with a "%"
        // suffix.
        tvTimeLimitText.setText(data.getDuration() + "天");
        tvStartDateText.setText(DateUtil.showViewDate(data.getStart()));
        tvStopDateText.setText(DateUtil.showViewDate(data.getFinish()));
        // Actual dates go through the same DateUtil formatter as planned dates; only the "" prefix
        // differs.
        tvActualStartDateText.setText("" + DateUtil.showViewDate(data.getActualStart()));
        tvActualStopDateText.setText("" + DateUtil.showViewDate(data.getActualFinish()));
        tvPercentageText.setText(data.getComplete_pct() + "%");
        tvFloatingTimeText.setText("" + data.getTotal_float_hr_cnt());
    }

    /**
     * Maps the six known task-type codes to their display labels, such as "TT_Mile" to the
     * start-milestone label; any other code falls to the default "wbs".
     */
    private String getTaskTypeNam(String taskType) {
        if (taskType == null) {
            return "";
        }
        switch (taskType) {
            case "TT_LOE":
                return "配合作业";
            case "TT_Mile":
                return "开始里程碑";
            case "TT_FinMile":
                return "完成里程碑";
            case "TT_WBS":
                return "wbs作业";
            case "TT_Task":
                return "任务作业";
            case "TT_Rsrc":
                return "独立式作业";
            default:
                return "wbs";
        }
    }

    /**
     * 设置监听
     */
    private void setListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default: { }
            break;
        }
    }

    private void iniDialog() {

    }
}
