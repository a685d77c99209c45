/*
 * Shows a paged list of schedule plans for work feedback, fetched through ProgressViewPresenter
 * into a RecyclerView wrapped in an XRefreshView. iniView builds the views and the presenter, then
 * requests page 0. setListener must run after iniView, because it registers a callback on the
 * presenter that iniView creates. That callback replaces the list when page is 0 and appends to it
 * when page is above 0, so the page field is shared between the refresh listener, onReload and the
 * callback. Tapping a row opens PlanTreeActivity with that plan's identifiers.
 */
package com.alranex.powerpms.view.activity.simple;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.andview.refreshview.XRefreshView;
import com.alranex.powerpms.R;
import com.alranex.powerpms.entity.schedule.SchedulePlanBean;
import com.alranex.powerpms.presenter.ProgressViewPresenter;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.view.activity.base.SwipeBackActivity;
import com.alranex.powerpms.view.activity.schedule.see.PlanTreeActivity;
import com.alranex.powerpms.view.adapter.schedule.SchedulePlanListAdapter;

import java.util.List;

/**
 * 作业反馈
 */

public class SimpleFeedbackActivity extends SwipeBackActivity implements SchedulePlanListAdapter.OnRecyclerViewListener {
    private static final String TAG = "SimpleFeedbackActivity";
    private XRefreshView outView;
    private RecyclerView recyclerView;//列表
    private SchedulePlanListAdapter adapter;//适配器
    /**
     * Request code checked in onActivityResult; an OK result for it reloads the list from page 0.
     */
    private static final  int CodeNewTask = 10001;
    private ProgressViewPresenter presenter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * 0 means the first page or a refresh. Each load-more adds 1, and a failed load-more subtracts
     * 1 again.
     */
    private int page = 0;                     //页码
    /**
     * Read from the "pageType" extra (default 0) and passed on unchanged to PlanTreeActivity.
     */
    private int pageType ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.recycleview_list);
        this.initTitleBar(" ", "作业反馈", " ",this);
        this.iniView();
        this.iniTextDialog();
        this.setListener();
    }

    private void setListener() {
        this.presenter.setViewListener(new ProgressViewPresenter.IProgressViewPresenterView() {
            @Override
            public void setListData(List<SchedulePlanBean> pBeanList, String pError) {
                super.setListData(pBeanList, pError);
                // On page 0 the adapter's data is replaced, not appended to.
                if (page == 0) {
                    if (pBeanList != null) {
                        MyLog.d(TAG, "进度计划列表数据：" + pBeanList.toString());
                        outView.stopRefresh();
                        adapter.setData(pBeanList);
                        adapter.notifyDataSetChanged();
                    } else if (pError != null && pError.equals("0")) {
                        outView.stopRefresh();
                        adapter.setData(pBeanList);
                        adapter.notifyDataSetChanged();
                        showText("暂无数据");
                    } else {
                        outView.stopRefresh(false);
                    }
                } else if (page > 0) {
                    if (pBeanList != null) {
                        outView.stopLoadMore();
                        // Adds each new item to the adapter's own list in place, so earlier pages
                        // stay visible.
                        for (int i = 0; i < pBeanList.size(); i++) {
                            adapter.getData().add(pBeanList.get(i));
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // Rolls the page back so the next load-more asks for the same page. For
                        // example, a failed request for page 2 sets page to 1, and the next pull
                        // requests 2 again.
                        page--;
                        if (pError != null && pError.equals("0")) {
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
        // Only reads pageType when extras exist, so an intent without extras keeps the default of
        // 0.
        if (this.getIntent().getExtras() != null) {
            pageType = this.getIntent().getIntExtra("pageType", 0);
        }
        this.presenter = new ProgressViewPresenter(pd);
        this.recyclerView = (RecyclerView) findViewById(R.id.relativeLayout);
        this.linearLayoutManager = new LinearLayoutManager(this);
        this.linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.adapter = new SchedulePlanListAdapter(this);
        this.adapter.setOnRecyclerViewListener(this);
        this.recyclerView.setAdapter(this.adapter);
        this.outView = (XRefreshView) findViewById(R.id.custom_view);
        // Both pull gestures start disabled, and the first page is requested directly at the end
        // of this method.
        this.outView.setPullLoadEnable(false);
        this.outView.setPullRefreshEnable(false);
        this.outView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                page = 0;
                onReload();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // The page is raised before the request, so the callback sees page above 0 and
                // takes the append branch.
                page = page + 1;
                onReload();
            }
        });
        onReload();
    }


    /**
     * 单项选择时调用
     *
     * @param position 位置
     */
    @Override
    public void onViewItemClick(int position) {
        // All three extras come from the adapter's current list at the tapped position, which
        // includes any appended pages.
        Intent intent = new Intent(this, PlanTreeActivity.class);
        intent.putExtra("projPlanGuid", this.adapter.getData().get(position).getProj_plan_guid());
        intent.putExtra("stTitle", this.adapter.getData().get(position).getPlan_name());
        intent.putExtra("projGuid", this.adapter.getData().get(position).getProj_guid());
        intent.putExtra("isShowFeedbackButton",true);
        intent.putExtra("pageType",this.pageType);
        this.startActivity(intent);
    }

    /**
     * 长按操作
     *
     * @param position 选中项
     */
    @Override
    public void onViewLogngItemClick(int position) {

    }

    @Override
    public void onClick(View pView) {
        super.onClick(pView);
        switch (pView.getId()) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK is ignored, so a cancelled child screen does not trigger a
        // reload.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case CodeNewTask:
                page = 0;
                onReload();
                break;
        }
    }

    private void onReload() {
        // Sends the request for the current page; the reply arrives in the setListData callback
        // registered in setListener.
        this.presenter.getProgressViewList(page);
    }

    @Override
    public void iniTextDialog() {

    }
}
