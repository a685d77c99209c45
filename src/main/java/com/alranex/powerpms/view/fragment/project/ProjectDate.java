/*
 * Shows a project's planned start, planned finish and actual finish dates from a ProjectBean, and
 * lets admin users pick an actual finish date. onCreateView inflates the layout, binds the views
 * and builds the date picker, then calls setData; setProjectBean calls setData again only after
 * views exist. A tap on the actual-finish row opens the picker for admins and shows a notice to
 * anyone else. The picked date goes into the text view and st_month/st_day but is not written into
 * projectBean.
 */
package com.alranex.powerpms.view.fragment.project;

import android.app.DatePickerDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.alranex.powerpms.R;
import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.entity.FormItem;
import com.alranex.powerpms.entity.ProjectBean;
import com.alranex.powerpms.utils.DateUtil;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.utils.PublicUtil;
import com.alranex.powerpms.view.adapter.ListFormAdapter;
import com.alranex.powerpms.view.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目时间界面
 *
 */

public class ProjectDate extends BaseFragment implements View.OnClickListener {
    private View v;
    private XRefreshView outView;
    private final static String TAG = "ProjectDate";
    private DatePickerDialog dateDialog;
    private ProjectBean projectBean;

    private TextView tvStartDateText;
    private TextView tvStopDateText;
    private TextView tvActualStopDateText;
    private RelativeLayout btnActualStopDate;
    /**
     * Loaded in iniView and attached to the actual-finish text only while that date is empty.
     */
    private Drawable dateDrawable;  //边角日历图标

    /**
     * Two-digit month and day of the last picked date; both stay empty until the picker is first
     * used.
     */
    private String st_month = "";
    private String st_day = "";

    public ProjectDate() {
    }

    public ProjectBean getProjectBean() {
        return projectBean;
    }

    /**
     * Refreshes the views right away; before onCreateView, which shows the bean then, there are none.
     */
    public void setProjectBean(ProjectBean projectBean) {
        this.projectBean = projectBean;
        if (v != null) setData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.project_item_date, container, false);
        iniView();
        iniDialog();
        setData();
        return v;
    }

    private void iniDialog() {
        // The picker starts on today's date; its month is zero-based, which is why one is
        // subtracted from DateUtil.getNowMonth() here and added back in the callback.
        dateDialog = new DatePickerDialog(getActivity(), DatePickerDialog.THEME_DEVICE_DEFAULT_DARK, (view1, year, month, dayOfMonth) -> {
            // For example, a pick in the twelfth month arrives as 11 and is shown as 12.
            int realMonth = month + 1;
            MyLog.d(TAG, year + "-" + realMonth + "-" + dayOfMonth);
            st_month = DateUtil.getTwoDigitNumber(realMonth);
            st_day = DateUtil.getTwoDigitNumber(dayOfMonth);
            tvActualStopDateText.setText(year + "-" + st_month + "-" + st_day);
        }, DateUtil.getNowYear(), DateUtil.getNowMonth() - 1, DateUtil.getNowDay());
    }

    private void iniView() {
        outView = (XRefreshView) v.findViewById(R.id.custom_view);
        outView.setPullLoadEnable(false);//取消加载更多
        outView.setPullRefreshEnable(false);//取消刷新
        tvStartDateText = (TextView) v.findViewById(R.id.tvStartDateText);
        tvStopDateText = (TextView) v.findViewById(R.id.tvStopDateText);
        tvActualStopDateText = (TextView) v.findViewById(R.id.tvActualStopDateText);
        dateDrawable = ContextCompat.getDrawable(getActivity(), R.mipmap.icon_date);
        btnActualStopDate = (RelativeLayout) v.findViewById(R.id.btnActualStopDate);
        btnActualStopDate.setOnClickListener(this);
        List<FormItem> itemList = new ArrayList<>();
        itemList.add(new FormItem(ListFormAdapter.FormAdapterType.LEFTRIGHT, getString(R.string.planned_start), "2017-08-01", null, null, false, true, true));
        itemList.add(new FormItem(ListFormAdapter.FormAdapterType.LEFTRIGHT, getString(R.string.planned_finish_date), "2017-10-01", null, null, false, true, true));
        FormItem end_times = new FormItem(ListFormAdapter.FormAdapterType.LEFTRIGHT, getString(R.string.actual_finish_date), "", null, null, false, true, true);
        end_times.setRightIcon(ContextCompat.getDrawable(getActivity(), R.mipmap.icon_date));
        itemList.add(end_times);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnActualStopDate:
                // Only admins may change the actual finish date; everyone else gets a localized
                // notice through showText instead of the picker.
                if (AppCurrentUser.getInstance().isAdmin()) {
                    dateDialog.show();
                } else {
                    showText(getString(R.string.only_admin_edit_finish_data));
                }
                break;
        }
    }

    /**
     * Does nothing while projectBean is null, so the layout's own texts stay in place until a bean
     * is set.
     */
    private void setData() {
        if (projectBean != null) {
            String StartDate = projectBean.getTarget_start_date() == null ? "" : projectBean.getTarget_start_date();
            String StopDate = projectBean.getTarget_end_date() == null ? "" : projectBean.getTarget_end_date();
            String ActualStopDate = projectBean.getAct_end_date();
            // Values longer than 10 characters keep only their first 10; for example, a
            // 19-character value is cut to its leading 10.
            StartDate = StartDate.length() > 10 ? StartDate.substring(0, 10) : StartDate;
            StopDate = StopDate.length() > 10 ? StopDate.substring(0, 10) : StopDate;
            tvStartDateText.setText(StartDate);
            tvStopDateText.setText(StopDate);
            // A null actual end date leaves the text view untouched, an empty one shows the
            // calendar icon as a hint to pick, and a filled one shows the value with the icon
            // removed.
            if (ActualStopDate != null) {
                if (ActualStopDate.length() > 0) {
                    tvActualStopDateText.setText(ActualStopDate);
                    tvActualStopDateText.setCompoundDrawables(null, null, null, null);
                } else {
                    // The 10 dp gap is converted to pixels for the current screen density before
                    // it is set.
                    tvActualStopDateText.setCompoundDrawablePadding(PublicUtil.dip2px(getActivity(), 10));
                    tvActualStopDateText.setCompoundDrawables(null, null, dateDrawable, null);
                }
            }
        }
    }
}
