/*
 * Shows a paged, pull-to-refresh list of tasks filtered by three dropdown conditions (task scope,
 * state and priority), and opens the task details, new-task and drafts screens. Every load goes
 * through onReload, which hands the shared page counter and the three selected filter indices to
 * the presenter. The presenter answers through setListData, which replaces the list on page 0 and
 * appends on later pages. A refresh, a filter change or an OK result from a child screen resets
 * page to 0, while load-more increments it. Touch and scroll listeners track the scroll direction
 * to slide the filter bar in or out.
 */
package com.alranex.powerpms.view.activity.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.alranex.powerpms.R;
import com.alranex.powerpms.entity.BaseEntity;
import com.alranex.powerpms.entity.PictureText;
import com.alranex.powerpms.entity.TaskBean;
import com.alranex.powerpms.presenter.TaskPresenter;
import com.alranex.powerpms.tool.PopupwindowList;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.view.ITaskView;
import com.alranex.powerpms.view.activity.base.SwipeBackActivity;
import com.alranex.powerpms.view.adapter.ListPictureTextAdapter;
import com.alranex.powerpms.view.adapter.SpinerAdapter;
import com.alranex.powerpms.view.adapter.task.TaskListAdapter;
import com.alranex.powerpms.view.custom.SpinerPopWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 任务管理
 */
public class TaskList extends SwipeBackActivity implements TaskListAdapter.OnRecyclerViewListener, ITaskView {
    private static final String TAG = "TaskList";

    private RelativeLayout btnTaskSearch, btnStateSearch,btnPrioritySearch;//任务，状态条件
    private TextView tvTaskSearch, tvStateSearch,tvPrioritySearch;
    private ImageView head_img_right, head_img_right2;

    private LinearLayoutManager linearLayoutManager;
    private RecyclerView recyclerView;
    private LinearLayout linLayoutCondition;
    /**
     * Set by the scroll listener: true after the last counted scroll had a negative dy, false
     * after a positive one. It is read when the finger lifts to choose between showing and hiding
     * the filter bar.
     */
    private boolean isDown = false;
    private boolean isUp = false;
    private TaskListAdapter adapter;

    /**
     * Zero-based page index shared by every load. A value of 0 makes setListData replace the list,
     * and any value above 0 makes it append. It is stepped back when a load-more returns no list.
     */
    private int page = 0;
    private TaskPresenter presenter;
    private XRefreshView outView;

    // 任务条件
    private List<String> TaskSearchData;
    private SpinerPopWindow mTaskSearchPopWindow;
    private SpinerAdapter mTaskSearchAdapter;

    // 状态条件
    private List<String> StateSearchData;
    private SpinerPopWindow mStateSearchPopWindow;
    private SpinerAdapter mStateSearchAdapter;

    // 优先级条件
    private List<String> PrioritySearchData;
    private SpinerPopWindow mPriorityPopWindow;
    private SpinerAdapter mPrioritySearchAdapter;

    private Animation mShowAction;
    private Animation mHideAction;

    private PopupwindowList popupwindowList;
    private ListView popupwindowListView;
    private ListPictureTextAdapter popupWindowAdapter;

    /**
     * Each holds the selected index in its matching option list and is sent to the presenter as
     * the filter. The default is 0, the first ("all") entry, until the user picks something.
     */
    private int TaskSearchCode;
    private int StateSearchCode;
    private int PrioritySearchCode;
    /**
     * Request codes for child screens. Because they are final with constant initializers, they can
     * be used as case labels in onActivityResult. The new-task and drafts entries both use
     * CodeNewTask.
     */
    private final int TaskDetails = 1002;
    private static final int CodeNewTask = 10001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_list);

        initTitleBar(" ", "任务", " ", this);
        // iniView also issues the first load, with every filter code still 0. setListener runs
        // last because it needs the views from iniView and the popups from iniTextDialog.
        iniView();//初始化各种控件。
        iniTextDialog();//初始化条件控件
        setListener();//绑定点击事件
    }

    @Override
    public void iniTextDialog() {
        // An option's position in each list doubles as its filter code, so the order matters: the
        // third entry here sends 2 as the task filter.
        TaskSearchData = new ArrayList<>();
        TaskSearchData.add("全部任务");
        TaskSearchData.add("我发布的");
        TaskSearchData.add("我执行的");
        TaskSearchData.add("我负责的");

        mTaskSearchAdapter = new SpinerAdapter(this, TaskSearchData);
        mTaskSearchAdapter.refreshData(TaskSearchData, 0);
        mTaskSearchPopWindow = new SpinerPopWindow(this);
        mTaskSearchPopWindow.setAdatper(mTaskSearchAdapter);
        mTaskSearchPopWindow.setOutsideTouchable(true);

        StateSearchData = new ArrayList<>();
        StateSearchData.add("全部状态");
        StateSearchData.add("执行中");
        StateSearchData.add("已完成");
        StateSearchData.add("未进行");

        mStateSearchAdapter = new SpinerAdapter(this, StateSearchData);
        mStateSearchAdapter.refreshData(StateSearchData, 0);
        mStateSearchPopWindow = new SpinerPopWindow(this);
        mStateSearchPopWindow.setAdatper(mStateSearchAdapter);
        mStateSearchPopWindow.setOutsideTouchable(true);

        PrioritySearchData = new ArrayList<>();
        PrioritySearchData.add("全部优先级");
        PrioritySearchData.add("高");
        PrioritySearchData.add("中");
        PrioritySearchData.add("低");
        PrioritySearchData.add("一般");

        mPrioritySearchAdapter = new SpinerAdapter(this, PrioritySearchData);
        mPrioritySearchAdapter.refreshData(PrioritySearchData, 0);
        mPriorityPopWindow = new SpinerPopWindow(this);
        mPriorityPopWindow.setAdatper(mPrioritySearchAdapter);
        mPriorityPopWindow.setOutsideTouchable(true);

        /**
         * 右上方弹出列表
         */
        popupwindowList = new PopupwindowList(this, "草稿箱     ", ContextCompat.getDrawable(this, R.mipmap.icon_add_quality));
        popupwindowList.setBackgroundDrawable(null);
        popupwindowListView = popupwindowList.getList();
        popupWindowAdapter = new ListPictureTextAdapter(this);

        // Positions are matched in setListener: position 0 opens NewTask and position 1 opens
        // TaskDrafts.
        List<PictureText> list = new ArrayList<>();
        list.add(new PictureText(R.mipmap.icon_add_quality, null, "新增     "));
        list.add(new PictureText(R.mipmap.icon_add_drafts, null, "草稿箱     "));

        popupWindowAdapter.setData(list);
        popupwindowListView.setAdapter(popupWindowAdapter);
    }

    /**
     * 绑定点击事件
     */
    private void setListener() {
        head_img_right.setOnClickListener(this);
        head_img_right2.setOnClickListener(this);

        btnTaskSearch.setOnClickListener(this);
        btnStateSearch.setOnClickListener(this);
        btnPrioritySearch.setOnClickListener(this);

        mTaskSearchPopWindow.getmListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                // Stores the tapped position as the filter code and shows its label. For example,
                // tapping "我执行的" sets TaskSearchCode to 2.
                if (pos >= 0 && pos <= TaskSearchData.size()) {
                    String value =  TaskSearchData.get(pos);
                    tvTaskSearch.setText(value);
                    TaskSearchCode = pos;
                }
                mTaskSearchPopWindow.dismiss();

                // Resetting the page makes setListData replace the list rather than append to it.
                page = 0;
                onReload();
            }
        });

        mStateSearchPopWindow.getmListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                // Same flow for the state filter: tapping "已完成" gives StateSearchCode 2 and a
                // reload from page 0.
                if (pos >= 0 && pos <= TaskSearchData.size()) {
                    String value =  StateSearchData.get(pos);
                    tvStateSearch.setText(value);
                    StateSearchCode = pos;
                }
                mStateSearchPopWindow.dismiss();
                page = 0;
                onReload();
            }
        });

        mPriorityPopWindow.getmListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                // Priority follows the same pattern: tapping "高" gives PrioritySearchCode 1, and
                // "一般" gives 4.
                if (pos >= 0 && pos <= PrioritySearchData.size()) {
                    String value =  PrioritySearchData.get(pos);
                    tvPrioritySearch.setText(value);
                    PrioritySearchCode = pos;
                }
                mPriorityPopWindow.dismiss();
                page = 0;
                onReload();
            }
        });

        popupwindowListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                popupwindowList.dismiss();
                // Both entries use the same request code, so an OK result from either screen
                // reloads the list from page 0.
                if (pos==0)
                {
                    Intent intent =new Intent(TaskList.this,NewTask.class);
                    startActivityForResult(intent, CodeNewTask);
                }
                else  if (pos==1)
                {
                    Intent intent =new Intent(TaskList.this,TaskDrafts.class);
                    startActivityForResult(intent, CodeNewTask);
                }

            }
        });
    }

    /**
     * 初始化各种控件。
     */
    private void iniView() {
        // Created first because the onReload call at the end of this method uses it. pd is an
        // inherited field.
        presenter = new TaskPresenter(this, pd);

        // Slide animations played when onScrollDown or onScrollUp shows or hides the filter bar.
        mShowAction = AnimationUtils.loadAnimation(this, R.anim.top_in_anim);
        mHideAction = AnimationUtils.loadAnimation(this, R.anim.top_out_anim);

        linLayoutCondition = (LinearLayout) findViewById(R.id.linLayoutCondition);
        head_img_right = (ImageView) findViewById(R.id.head_img_right);
        head_img_right2 = (ImageView) findViewById(R.id.head_img_right2);
        head_img_right.setVisibility(View.VISIBLE);
        // Only the add button is visible. Tapping it opens the new/drafts popup in onClick.
        head_img_right2.setVisibility(View.GONE);
        head_img_right.setImageResource(R.mipmap.icon_add);
        head_img_right2.setImageResource(R.mipmap.icon_search2);

        btnTaskSearch = (RelativeLayout) findViewById(R.id.btnTaskSearch);
        btnStateSearch = (RelativeLayout) findViewById(R.id.btnStateSearch);
        btnPrioritySearch = (RelativeLayout) findViewById(R.id.btnPrioritySearch);
        tvTaskSearch = (TextView) findViewById(R.id.tvTaskSearch);
        tvStateSearch = (TextView) findViewById(R.id.tvStateSearch);
        tvPrioritySearch = (TextView) findViewById(R.id.tvPrioritySearch);

        recyclerView = (RecyclerView) findViewById(R.id.relativeLayout);
        linearLayoutManager = new LinearLayoutManager(TaskList.this);
        // 设置排列方向（默认是RecyclerView.VERTICAL）
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new TaskListAdapter(TaskList.this);
        adapter.setOnRecyclerViewListener(this);
        recyclerView.setAdapter(adapter);

        outView = (XRefreshView) findViewById(R.id.custom_view);
        // Pull-down refresh reloads page 0. Pull-up load-more advances the page and fetches the
        // next one, which setListData then appends.
        outView.setPullLoadEnable(true);
        outView.setPullRefreshEnable(true);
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

        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:

                        MyLog.d(TAG, "调用ACTION_DOWN");
                        break;
                    // When the finger lifts and more than 9 tasks are loaded, the last scroll
                    // direction decides whether the filter bar slides in or out.
                    case MotionEvent.ACTION_UP:
                        MyLog.d(TAG, "调用ACTION_UP");
                        if (adapter.getData() != null && adapter.getData().size() > 9) {
                            if (isDown) {
                                onScrollDown();
                            } else {
                                onScrollUp();
                            }
                        }
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event to the RecyclerView, so normal scrolling still
                // works.
                return false;
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int mScrollThreshold;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only scrolls larger than mScrollThreshold change the direction. A positive dy
                // (moving toward later items) clears isDown so the bar hides, and a negative dy
                // (moving back toward the top) sets it so the bar shows.
                boolean isSignificantDelta = Math.abs(dy) > mScrollThreshold;
                if (isSignificantDelta) {
                    if (dy > 0) {
                        isDown = false;
                    } else if (dy < 0) {
                        isDown = true;
                    }
                }
            }

            public void setScrollThreshold(int scrollThreshold) {
                mScrollThreshold = scrollThreshold;
            }
        });
        // First load, with page 0 and all three filter codes at their default of 0.
        onReload();//加载数据
    }

    private void onScrollDown() {
        // Acts only when the bar is hidden and the adapter reports more than 10 items, so shorter
        // lists keep the bar as it is.
        if (linLayoutCondition.getVisibility() == View.GONE && adapter.getItemCount() > 10) {
            linLayoutCondition.startAnimation(mShowAction);
            linLayoutCondition.setVisibility(View.VISIBLE);
        }
    }

    private void onScrollUp() {
        // Mirror of onScrollDown: hides the bar only when it is visible and there are more than 10
        // items.
        if (linLayoutCondition.getVisibility() == View.VISIBLE && adapter.getItemCount() > 10) {
            linLayoutCondition.startAnimation(mHideAction);
            linLayoutCondition.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewItemClick(int pos) {
        Bundle bundle = new Bundle();
        // Passes both the id and the whole bean to the details screen. An OK result comes back
        // under the TaskDetails request code and triggers a reload.
        bundle.putString("TaskId", adapter.getData().get(pos).getId());
        bundle.putSerializable("data", adapter.getData().get(pos));
        Intent intent = new Intent(TaskList.this, TaskDetails.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, TaskDetails);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnTaskSearch:
                // Each filter button toggles its popup, so a second tap dismisses it.
                if (mTaskSearchPopWindow.isShowing()) {
                    mTaskSearchPopWindow.dismiss();
                } else {
                    showTaskSearchSpinWindow();
                }
                break;
            case R.id.btnStateSearch:
                if (mStateSearchPopWindow.isShowing()) {
                    mStateSearchPopWindow.dismiss();
                } else {
                    showStateSearchSpinWindow();
                }
                break;
            case R.id.btnPrioritySearch:
                if (mPriorityPopWindow.isShowing()) {
                    mPriorityPopWindow.dismiss();
                } else {
                    showPrioritySearchSpinWindow();
                }
                break;

            case R.id.head_img_right:
                popupwindowList.setAnimationStyle(R.style.ActionSheetDialogAnimation);
                // Drops the new/drafts menu directly under the add icon.
                popupwindowList.showAsDropDown(head_img_right, 0, 0);
                break;
        }
    }

    private void showTaskSearchSpinWindow() {
        if (TaskSearchData.size() > 0) {
            // The popup is sized to the button's width and anchored beneath it. If the option list
            // is empty, a "暂无数据" text is shown instead.
            mTaskSearchPopWindow.setWidth(btnTaskSearch.getWidth());
            mTaskSearchPopWindow.setFocusable(true);

            mTaskSearchPopWindow.showAsDropDown(btnTaskSearch, 0, 0);
        } else {
            showText("暂无数据");
        }
    }

    private void showStateSearchSpinWindow() {
        if (StateSearchData.size() > 0) {
            mStateSearchPopWindow.setWidth(btnStateSearch.getWidth());
            mStateSearchPopWindow.setFocusable(true);

            mStateSearchPopWindow.showAsDropDown(btnStateSearch, 0, 0);
        } else {
            showText("暂无数据");
        }
    }

    private void showPrioritySearchSpinWindow() {
        if (PrioritySearchData.size() > 0) {
            mPriorityPopWindow.setWidth(btnStateSearch.getWidth());
            mPriorityPopWindow.setFocusable(true);

            mPriorityPopWindow.showAsDropDown(btnPrioritySearch, 0, 0);
        } else {
            showText("暂无数据");
        }
    }

    @Override
    public void setTaskDetails(TaskBean taskBean, String msg) {

    }

    @Override
    public void SaveTaskTask(BaseEntity entity, String msg) {

    }

    /**
     * 设置列表数据（刷新或加载更多）
     *
     * @param list
     * @param code
     */
    @Override
    public void setListData(List<TaskBean> list, String code) {

        // Page 0 is a refresh, and a non-null list replaces the adapter data. A null list with
        // code "0" is treated as a successful empty result: the null is handed to the adapter and
        // "暂无数据" is shown. Any other null result stops the refresh as failed.
        if (page == 0) {
            if (list != null) {
                outView.stopRefresh();

                adapter.setData(list);
                adapter.notifyDataSetChanged();
            } else {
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
            // Later pages add each returned task to the end of the adapter's existing list.
            if (list != null) {
                outView.stopLoadMore();

                for (int i = 0; i < list.size(); i++) {
                    adapter.getData().add(list.get(i));
                }
                adapter.notifyDataSetChanged();
            } else {
                // Rolling the page back means the next load-more asks for the same page again. For
                // example, if page 3 returns null, page becomes 2 and the next pull requests 3.
                // Code "0" ends loading normally with "没有更多数据", and any other code ends it as
                // failed.
                page--;
                if (code != null && code.equals("0")) {
                    showText("没有更多数据");
                    outView.stopLoadMore();
                } else {
                    outView.stopLoadMore(false);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled child screens leave the list untouched. OK results from the details screen or
        // from new/drafts reload from page 0.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case TaskDetails:
                page = 0;
                onReload();
                break;
            case CodeNewTask:
                page = 0;
                onReload();
                break;
        }
    }

    /**
     * 刷新数据
     */
    private void onReload() {
        // Sends the shared page and the three filter indices. The resulting list is filled in
        // through setListData.
        presenter.getTaskList(page, TaskSearchCode, StateSearchCode, PrioritySearchCode);
    }

    @Override
    public void onViewLogngItemClick(int position) {

    }
}
