/*
 * Shows a paged, pull-to-refresh list of schedule feedback records and opens a record's details
 * when it is tapped. onCreate builds the views and the presenter, then the popup menu, then wires
 * the listeners. The XRefreshView gestures only change the shared page counter and call onReload,
 * which asks the presenter for that page. The presenter callback setFeedBackListData reads the
 * same counter to decide whether to replace the adapter's rows or append to them. A RESULT_OK from
 * either activity started from the popup resets to page 0 and reloads.
 */
package com.alranex.powerpms.view.activity.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.alranex.powerpms.R;
import com.alranex.powerpms.entity.PictureText;
import com.alranex.powerpms.entity.schedule.SchedulePlanFeedBackRecordBean;
import com.alranex.powerpms.presenter.SchedulePlanPresenter;
import com.alranex.powerpms.tool.PopupwindowList;
import com.alranex.powerpms.view.activity.base.SwipeBackActivity;
import com.alranex.powerpms.view.activity.task.NewTask;
import com.alranex.powerpms.view.activity.task.TaskDrafts;
import com.alranex.powerpms.view.adapter.ListPictureTextAdapter;
import com.alranex.powerpms.view.adapter.schedule.ScheduleListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 反馈记录列表
 */
public class ScheduleFeedbackList extends SwipeBackActivity implements ScheduleListAdapter.OnRecyclerViewListener {

    private final static String TAG = "ScheduleFeedbackList";
    //new task请求码
    private static final int CodeNewTask = 10001;

    /**
     * Created in iniView. setListener registers the callback on it, so it must exist before
     * setListener runs.
     */
    private SchedulePlanPresenter presenter;

    /**
     * Built in iniTextDialog. Row 0 of its list starts NewTask and row 1 starts TaskDrafts, as set
     * up in setListener.
     */
    private PopupwindowList popupwindowList;
    private ListView popupwindowListView;
    private ListPictureTextAdapter popupWindowAdapter;

    /**
     * Holds the rows shown. Page-0 results replace its data, and later pages are appended to the
     * list returned by getData.
     */
    private ScheduleListAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Zero-based index of the page last requested. onRefresh resets it to 0 and onLoadMore
     * increments it before the request. A load-more that returns null data decrements it, so the
     * next pull asks for the same page again. Example: with pages 0 and 1 loaded, a pull-up sets
     * it to 2; if that reply has no data, it drops back to 1.
     */
    private int page = 0;

    private RecyclerView recyclerView;
    //新增按钮
    private ImageView head_img_right;
    //搜索按钮
    private ImageView head_img_right2;
    //筛选控件
    private RelativeLayout btnTaskSearch;
    private TextView tvTaskSearch;
    private RelativeLayout btnStateSearch;
    private TextView tvStateSearch;
    private RelativeLayout btnPrioritySearch;
    private TextView tvPrioritySearch;

    //显示\隐藏筛选动画
    private Animation mShowAction;
    private Animation mHideAction;

    //刷新
    private XRefreshView outView;
    //无数据界面
    private LinearLayout NoListDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.schedule_list);
        initTitleBar(" ", "进度", " ", this);
        // The order matters. iniView creates the presenter and finds the header and filter views,
        // and iniTextDialog creates popupwindowListView. setListener dereferences all of these.
        iniView();
        iniTextDialog();
        setListener();
    }

    @Override
    public void iniTextDialog() {
        // Creates the popup with a label and icon, then gives its ListView a two-row adapter. Row
        // order matters because setListener maps positions 0 and 1 to different activities.
        popupwindowList = new PopupwindowList(this, "草稿箱     ", ContextCompat.getDrawable(this, R.mipmap.icon_add_quality));
        popupwindowList.setBackgroundDrawable(null);
        popupwindowListView = popupwindowList.getList();
        popupWindowAdapter = new ListPictureTextAdapter(this);
        List<PictureText> pictureTextList = new ArrayList<>();
        pictureTextList.add(new PictureText(R.mipmap.icon_add_quality, null, "新增     "));
        pictureTextList.add(new PictureText(R.mipmap.icon_add_drafts, null, "草稿箱     "));
        popupWindowAdapter.setData(pictureTextList);
        popupwindowListView.setAdapter(popupWindowAdapter);
    }

    private void setListener() {
        head_img_right.setOnClickListener(this);
        head_img_right2.setOnClickListener(this);
        btnTaskSearch.setOnClickListener(this);
        btnStateSearch.setOnClickListener(this);
        btnPrioritySearch.setOnClickListener(this);
        // Dismisses the popup before opening the chosen screen. Both rows use CodeNewTask, so a
        // RESULT_OK from either one triggers a page-0 reload in onActivityResult.
        popupwindowListView.setOnItemClickListener((parent, view, position, id) -> {
            popupwindowList.dismiss();
            if (position == 0) {
                Intent intent = new Intent(ScheduleFeedbackList.this, NewTask.class);
                startActivityForResult(intent, CodeNewTask);
            } else if (position == 1) {
                Intent intent = new Intent(ScheduleFeedbackList.this, TaskDrafts.class);
                startActivityForResult(intent, CodeNewTask);
            }
        });
        // The callback reads page when the results arrive, not the value that was sent with the
        // request.
        presenter.setViewListener(new SchedulePlanPresenter.ISchedulePlanPresenterView() {
            @Override
            public void setFeedBackListData(List<SchedulePlanFeedBackRecordBean> data, String status) {
                // Refresh result. Non-null data hides the empty view and replaces the list. Null
                // data with status "0" shows the empty view and the 暂无数据 toast. Any other status,
                // or a null status, stops the refresh with false.
                if (page == 0) {
                    if (data != null) {
                        NoListDataView.setVisibility(View.GONE);
                        outView.stopRefresh();
                        adapter.setData(data);
                        adapter.notifyDataSetChanged();
                    } else if (status != null) {
                        if (status.equals("0")) {
                            NoListDataView.setVisibility(View.VISIBLE);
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
                        // Nothing came back, so this undoes the increment from onLoadMore. Status
                        // "0" then counts as the end of the data, with the 没有更多数据 toast and a
                        // normal stop. Other statuses stop load-more with false.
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

        mShowAction = AnimationUtils.loadAnimation(this, R.anim.top_in_anim);
        mHideAction = AnimationUtils.loadAnimation(this, R.anim.top_out_anim);

        head_img_right = (ImageView) findViewById(R.id.head_img_right);
        head_img_right2 = (ImageView) findViewById(R.id.head_img_right2);
        // Both header icons are made visible and given images here. Clicks on them reach onClick
        // through setListener.
        head_img_right.setVisibility(View.VISIBLE);
        head_img_right2.setVisibility(View.VISIBLE);
        head_img_right.setImageResource(R.mipmap.icon_add);
        head_img_right2.setImageResource(R.mipmap.icon_search2);
        btnTaskSearch = (RelativeLayout) findViewById(R.id.btnTaskSearch);
        btnStateSearch = (RelativeLayout) findViewById(R.id.btnStateSearch);
        btnPrioritySearch = (RelativeLayout) findViewById(R.id.btnPrioritySearch);
        tvTaskSearch = (TextView) findViewById(R.id.tvTaskSearch);
        tvStateSearch = (TextView) findViewById(R.id.tvStateSearch);
        tvPrioritySearch = (TextView) findViewById(R.id.tvPrioritySearch);

        recyclerView = (RecyclerView) findViewById(R.id.relativeLayout);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new ScheduleListAdapter(this);
        adapter.setOnRecyclerViewListener(this);
        recyclerView.setAdapter(adapter);

        outView = (XRefreshView) findViewById(R.id.custom_view);

        outView.setPullLoadEnable(true);//允许上拉加载更多
        outView.setPullRefreshEnable(true);//允许下拉刷新

        //无数据列表
        NoListDataView = (LinearLayout) findViewById(R.id.NoListDataView);

        // Both gestures only move page and call onReload. The results are handled by the presenter
        // callback registered in setListener.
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

        // Loads page 0 once, as the activity is created.
        onReload();
    }

    @Override
    public void onViewItemClick(int position) {
        // position indexes the adapter's list directly, so it must be below getData().size(). The
        // item is cast to SchedulePlanFeedBackRecordBean and passed to CycleDetails under
        // planFeedBackRecordData, together with DetailsType.SAVE under type.
        SchedulePlanFeedBackRecordBean data = (SchedulePlanFeedBackRecordBean) adapter.getData().get(position);
        Intent intent = new Intent(this, CycleDetails.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("planFeedBackRecordData", data);
        bundle.putSerializable("type", CycleDetails.DetailsType.SAVE);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onViewLogngItemClick(int position) {

    }

    @Override
    public void onClick(View view) {
        // super.onClick runs first for the base activity's views. head_img_right opens
        // SchedulePlanList without asking for a result.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.head_img_right:
                Intent intent = new Intent(this, SchedulePlanList.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child activity that ends without RESULT_OK leaves the list unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            //新建任务
            case CodeNewTask:
                // Resetting to page 0 makes the callback replace the rows rather than append to
                // them.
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
        // Sends the current page index to the presenter.
        presenter.getSchedulePlanList(page);
    }
}
