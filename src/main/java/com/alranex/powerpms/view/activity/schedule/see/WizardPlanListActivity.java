/*
 * Shows a paged list of schedule plans and opens a plan's tree when a row is tapped. onCreate
 * builds the list, adapter, presenter and refresh container, and iniView issues the first request
 * for page 0 through onReload. Results come back through the presenter's setListData callback.
 * That callback replaces the adapter data for page 0 and appends for later pages. The shared page
 * field drives each request: refresh sets it to 0, load-more increments it, a failed load-more
 * steps it back, and a successful result for CodeNewTask resets it to 0.
 */
package com.alranex.powerpms.view.activity.schedule.see;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.andview.refreshview.XRefreshView;
import com.alranex.powerpms.R;
import com.alranex.powerpms.entity.schedule.SchedulePlanBean;
import com.alranex.powerpms.presenter.ProgressViewPresenter;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.view.activity.base.SwipeBackActivity;
import com.alranex.powerpms.view.adapter.schedule.SchedulePlanListAdapter;

import java.util.List;

/**
 * 进度计划列表
 *
 */
public class WizardPlanListActivity extends SwipeBackActivity implements SchedulePlanListAdapter.OnRecyclerViewListener {

    private static final String TAG = "WizardPlanListActivity";

    private LinearLayoutManager linearLayoutManager;
    private RecyclerView recyclerView;
    private SchedulePlanListAdapter adapter;
    private int page;
    private XRefreshView outView;

    private ProgressViewPresenter presenter;

    /**
     * Request code checked in onActivityResult; a RESULT_OK result carrying it reloads the list
     * from page 0.
     */
    private static final int CodeNewTask = 0x2711;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = 0;
        setContentView(R.layout.recycleview_list);
        initTitleBar(" ", "进度查看", " ", this);
        iniView();
        iniTextDialog();
        setListener();
    }

    private void setListener() {
        presenter.setViewListener(new ProgressViewPresenter.IProgressViewPresenterView() {
            @Override
            public void setListData(List<SchedulePlanBean> listData, String result) {
                super.setListData(listData, result);

                // Page 0 is a full refresh. A non-null list replaces whatever the adapter held.
                if (page == 0) {
                    if (listData != null) {
                        MyLog.d(TAG, "进度计划列表数据：" + listData.toString());
                        outView.stopRefresh();
                        adapter.setData(listData);
                        adapter.notifyDataSetChanged();
                    } else {
                        // A null list with result "0" is treated as an empty success: the adapter
                        // is given null data and "no data" is shown. Any other null result ends
                        // the refresh as failed.
                        if (result != null && result.equals("0")) {
                            outView.stopRefresh();
                            adapter.setData(listData);
                            adapter.notifyDataSetChanged();
                            showText("暂无数据");
                        } else {
                            outView.stopRefresh(false);
                        }
                    }
                } else if (page > 0) {
                    // A later page is appended item by item to the adapter's existing list, so
                    // earlier pages stay visible above it.
                    if (listData != null) {
                        outView.stopLoadMore();
                        for (int i = 0; i < listData.size(); i++) {
                            adapter.getData().add(listData.get(i));
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // Undo the increment made in onLoadMore so the next load-more asks for the
                        // same page again. For example, page 2 loads, page 3 comes back null, and
                        // page drops back to 2.
                        page--;
                        if (result != null && result.equals("0")) {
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
        presenter = new ProgressViewPresenter(pd);
        recyclerView = (RecyclerView) findViewById(R.id.relativeLayout);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new SchedulePlanListAdapter(this);
        adapter.setOnRecyclerViewListener(this);
        recyclerView.setAdapter(adapter);

        outView = (XRefreshView) findViewById(R.id.custom_view);
        outView.setPullLoadEnable(false);
        outView.setPullRefreshEnable(false);
        outView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Both listener paths set page before calling onReload, because onReload reads the
                // field rather than taking an argument.
                page = 0;
                onReload();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                page++;
                onReload();
            }
        });

        onReload();
    }

    @Override
    public void onViewItemClick(int position) {
        Intent mIntent = new Intent(this, PlanTreeActivity.class);
        // Passes the tapped bean's plan guid, plan name and project guid to PlanTreeActivity.
        mIntent.putExtra("projPlanGuid", ((SchedulePlanBean) adapter.getData().get(position)).getProj_plan_guid());
        mIntent.putExtra("stTitle", ((SchedulePlanBean) adapter.getData().get(position)).getPlan_name());
        mIntent.putExtra("projGuid", ((SchedulePlanBean) adapter.getData().get(position)).getProj_guid());
        startActivity(mIntent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        v.getId();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case CodeNewTask:
                page = 0;
                onReload();
                break;
        }
    }

    private void onReload() {
        presenter.getProgressViewList(page);
    }

    @Override
    public void onViewLogngItemClick(int position) {
    }

    @Override
    public void iniTextDialog() {
    }

}
