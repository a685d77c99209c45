/*
 * Shows a paged, pull-to-refresh list of schedule plans and opens CycleList for the plan that is
 * tapped. iniView sets up the RecyclerView, adapter, presenter and refresh listeners, then
 * requests page 0. setListener then registers the presenter callback setPlanListData. The shared
 * page counter ties these together: refresh sets it to 0, load-more increments it, and onReload
 * passes it to getPlanList. The callback replaces the list on page 0 and appends on later pages.
 */
package com.alranex.powerpms.view.activity.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.andview.refreshview.XRefreshView;
import com.alranex.powerpms.R;
import com.alranex.powerpms.entity.schedule.SchedulePlanBean;
import com.alranex.powerpms.presenter.SchedulePlanPresenter;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.view.activity.base.SwipeBackActivity;
import com.alranex.powerpms.view.adapter.schedule.SchedulePlanListAdapter;

import java.io.Serializable;
import java.util.List;

/**
 * 进度计划列表
 */
public class SchedulePlanList extends SwipeBackActivity implements SchedulePlanListAdapter.OnRecyclerViewListener {

    private final static String TAG = "SchedulePlanList";
    //new task请求码
    private static final int CodeNewTask = 10001;

    /**
     * Created in iniView. setListener registers the callback on it, so it runs after iniView.
     */
    private SchedulePlanPresenter presenter;
    private SchedulePlanListAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Zero-based page index. Example: after pages 0 and 1 have loaded, a pull-up asks for 2, and
     * it falls back to 1 if that reply has no data.
     */
    private int page = 0;

    private RecyclerView recyclerView;


    //刷新
    private XRefreshView outView;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycleview_list);
        initTitleBar(" ", "计划", " ", this);
        // iniView must run before setListener, because setListener dereferences the presenter that
        // iniView creates.
        iniView();
        iniTextDialog();
        setListener();
    }

    @Override
    public void iniTextDialog() {

    }


    private void setListener() {

        presenter.setViewListener(new SchedulePlanPresenter.ISchedulePlanPresenterView() {
            @Override
            public void setPlanListData(List<SchedulePlanBean> data, String status) {
                // Refresh result. Non-null data is logged and replaces the list. Null data with
                // status "0" shows the 暂无数据 toast. Any other status, or a null status, stops the
                // refresh with false.
                if (page == 0) {
                    if (data != null) {
                        MyLog.d(TAG, "进度计划列表数据：" + data.toString());
                        outView.stopRefresh();
                        adapter.setData(data);
                        adapter.notifyDataSetChanged();
                    } else if (status != null) {
                        if (status.equals("0")) {
                            outView.stopRefresh();
                            adapter.setData(data);
                            adapter.notifyDataSetChanged();
                            showText("暂无数据");
                        } else {
                            outView.stopRefresh(false);
                        }
                    } else {
                        outView.stopRefresh(false);
                    }
                } else if (page > 0) {
                    if (data != null) {
                        outView.stopLoadMore();
                        for (int i = 0; i < data.size(); i++) {
                            adapter.getData().add(data.get(i));
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        page--;
                        if (status != null) {
                            if (status.equals("0")) {
                                showText("没有更多数据");
                                outView.stopLoadMore();
                            } else {
                                outView.stopLoadMore(false);
                            }
                        } else {
                            outView.stopLoadMore(false);
                        }
                    }
                }
            }
        });
    }

    private void iniView() {
        presenter = new SchedulePlanPresenter(pd);

        recyclerView = (RecyclerView) findViewById(R.id.relativeLayout);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new SchedulePlanListAdapter(this);
        adapter.setOnRecyclerViewListener(this);
        recyclerView.setAdapter(adapter);
        outView = (XRefreshView) findViewById(R.id.custom_view);
        outView.setPullLoadEnable(true);//允许上拉加载更多
        outView.setPullRefreshEnable(true);//允许下拉刷新
        // Refresh and load-more gestures only adjust page and call onReload, so the callback can
        // tell them apart by the page value.
        outView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh() {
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
        Intent intent = new Intent(this, CycleList.class);
        Bundle bundle = new Bundle();
        // The adapter item is cast to Serializable and passed under planData. position must be a
        // valid index into getData().
        bundle.putSerializable("planData", (Serializable) adapter.getData().get(position));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onViewLogngItemClick(int position) {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK together with CodeNewTask triggers a page-0 reload.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            //新建任务
            case CodeNewTask:
                page = 0;
                onReload();
                break;
            default:
                break;
        }
    }

    /**
     * 开始刷新
     */
    private void onReload() {
        // Requests whatever page the counter currently holds. The callback reads page again when
        // the data arrives.
        presenter.getPlanList(page);
    }


}
