/*
 * Lists the task feedback entries of one plan feedback record, with pull-to-refresh and paged
 * loading, and opens an entry's details on tap. iniView builds the progress dialog, presenter,
 * adapter and refresh view, reads the record from the "planFeedBackRecordData" argument and
 * requests page 0. iniListener, run right after, installs the presenter callback that receives
 * each page. The field page is shared state: the refresh and load-more handlers set it before
 * calling onReload. The callback then reads it to decide between replacing the adapter's data
 * (page 0) and appending to it (page above 0). Coming back from the details screen with a success
 * result reloads from page 0.
 */
package com.alranex.powerpms.view.fragment.schedule;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.XRefreshView;
import com.alranex.powerpms.R;
import com.alranex.powerpms.entity.schedule.CycleJobBean;
import com.alranex.powerpms.entity.schedule.SchedulePlanFeedBackRecordBean;
import com.alranex.powerpms.entity.schedule.ScheduleTaskFeedBackBean;
import com.alranex.powerpms.presenter.TaskJobPresenter;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.view.activity.schedule.JobDetails;
import com.alranex.powerpms.view.adapter.schedule.JobListAdapter;
import com.alranex.powerpms.view.fragment.currency.BaseFragment;

import java.io.Serializable;
import java.util.List;

/**
 * 作业反馈列表
 */

public class JobList extends BaseFragment implements View.OnClickListener, JobListAdapter.OnRecyclerViewListener {
    /**
     * 日志统一标签
     */
    private static final String TAG = "JobList";
    /**
     * 自定义主页布局
     */
    private View v;
    //页面显示
    private RecyclerView recyclerView;
    /**
     * 适配器
     */
    private JobListAdapter adapter;
    /**
     * 列表显示的样式控制器
     */
    private LinearLayoutManager linearLayoutManager;

    /**
     * Dialog that cannot be dismissed by touching outside it; it is handed to the TaskJobPresenter
     * constructor.
     */
    private ProgressDialog pd;
    //数据
    private TaskJobPresenter presenter;
    private XRefreshView outView;
    /**
     * 页码
     */
    private int page = 0;

    private SchedulePlanFeedBackRecordBean planFeedBackRecordData;
    /**
     * 反馈计划ID
     */
    private String PlanFeedBackId;

    /**
     * 重写Fragment中的onCreateView方法，加载布局，初始化界面，设置监听器
     *
     * @param inflater           是布局转换器
     * @param container          容器
     * @param savedInstanceState 保存的状态
     * @return View 返回recycleview_background_ebeeee布局
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //加载布局
        v = inflater.inflate(R.layout.recycleview_background_ebeeee, container, false);
        //初始化界面
        iniView();
        iniListener();
        return v;
    }

    //监听
    private void iniListener() {
        //列表接口
        presenter.setViewListener(new TaskJobPresenter.ITaskJobresenterView() {
            // Cycle job list results are not used by this screen.
            @Override
            public void setCycleJobListData(List<CycleJobBean> list, String code) {
            }

            /**
             * 作业反馈列表数据回调，page为0时刷新，大于0时追加
             *
             * @param list 列表数据
             * @param code 结果码
             */
            @Override
            public void setCycleJobFeedList(List<ScheduleTaskFeedBackBean> list, String code) {
                // Page 0 means the reply replaces the list; any higher page means it is appended
                // to the rows already shown.
                if (page == 0) {
                    if (list != null) {
                        MyLog.d(TAG, "作业反馈列表的数据为：" + list.toString());
                        outView.stopRefresh();
                        adapter.setData(list);
                        adapter.notifyDataSetChanged();
                    } else {
                        // A null list with code "0" counts as an empty result: the adapter is
                        // given the null list and the user sees a no-data message. Any other code
                        // ends the refresh through stopRefresh(false) and leaves the old rows in
                        // place.
                        if (code != null && code.equals("0")) {
                            outView.stopRefresh();
                            adapter.setData(list);
                            adapter.notifyDataSetChanged();
                            showText("暂无数据");
                        } else {
                            outView.stopRefresh(false);
                        }
                    }
                } else if (page > 0) {
                    if (list != null) {
                        outView.stopLoadMore();
                        // Each row is added to the list the adapter already holds, so earlier
                        // pages stay in place.
                        for (int i = 0; i < list.size(); i++) {
                            adapter.getData().add(list.get(i));
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // Undoes the increment made in onLoadMore. For example, if page went from
                        // 2 to 3 and page 3 came back without a list, page returns to 2 and the
                        // next pull asks for 3 again.
                        page--;
                        // Code "0" with no list means there are no further rows; any other code
                        // closes load-more through stopLoadMore(false).
                        if (code != null && code.equals("0")) {
                            showText("没有更多数据");
                            outView.stopLoadMore();
                        } else {
                            outView.stopLoadMore(false);
                        }
                    }
                }
            }
        });
    }

    private void iniView() {
        pd = new ProgressDialog(getActivity());
        pd.setCanceledOnTouchOutside(false);
        // Created here because iniListener, called after iniView, registers its callback on this
        // presenter.
        presenter = new TaskJobPresenter(pd);

        //RecycleView
        recyclerView = (RecyclerView) v.findViewById(R.id.relativeLayout);

        //设置布局样式
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        //设置Apapter
        adapter = new JobListAdapter(getActivity());
        adapter.setOnRecyclerViewListener(this);
        recyclerView.setAdapter(adapter);
        outView = (XRefreshView) v.findViewById(R.id.custom_view);
        // Both pull gestures are enabled; they drive the listener set further down.
        outView.setPullLoadEnable(true);
        outView.setPullRefreshEnable(true);

        //获取传参
        if (getArguments() != null) {
            planFeedBackRecordData = (SchedulePlanFeedBackRecordBean) getArguments().getSerializable("planFeedBackRecordData");
            // Key for every later request; onReload then asks for page 0 straight away.
            PlanFeedBackId = planFeedBackRecordData.getId();
            onReload();
        } else {
            showText("数据获取错误");
        }


        //下拉刷新监听
        outView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down starts over from the first page, so the reply replaces the list.
                page = 0;
                //刷新数据
                onReload();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // page is raised before the request; the callback lowers it again if no list comes
                // back.
                page++;
                //刷新数据
                onReload();
            }

        });
    }

    /**
     * 实现OnClickListener监听方法
     *
     * @param v 被点击的控件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * Request code that marks results coming back from JobDetails in onActivityResult.
     */
    private static final int JobDetailsCode = 10002;

    /**
     * 作业列表点击，打开作业详情
     *
     * @param position 点击的位置
     */
    @Override
    public void onViewItemClick(int position) {
        //显示作业详情
        Intent intent = new Intent(getActivity(), JobDetails.class);
        Bundle bundle = new Bundle();
        // Passes both the tapped row and the parent record, so the details screen has the task and
        // its plan; the row is cast to Serializable as putSerializable requires.
        bundle.putSerializable("data", (Serializable) adapter.getData().get(position));
        bundle.putSerializable("planFeedBackRecordData", planFeedBackRecordData);
        intent.putExtras(bundle);
        startActivityForResult(intent, JobDetailsCode);
    }

    /**
     * 列表长久点击时的事件
     *
     * @param position 点击的位置
     */
    @Override
    public void onViewLogngItemClick(int position) {

    }

    /**
     * 重新加载数据
     */
    private void onReload() {
        if (PlanFeedBackId != null) {
            // The third argument is passed as null; the reply arrives through the callback set in
            // iniListener, not as a return value.
            presenter.getJobFeedBackList(page, PlanFeedBackId, null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; any other result, such as backing out of the details screen,
        // leaves the list as it is.
        if (resultCode != -1) {
            return;
        }
        if (requestCode == JobDetailsCode) {
            // Resets paging so the reload replaces the whole list instead of appending a page.
            page = 0;
            onReload();
        }
    }
}
