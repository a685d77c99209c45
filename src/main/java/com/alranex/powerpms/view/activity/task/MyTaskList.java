/*
 * Shows a paged task list with pull-to-refresh and load-more, narrowed by three dropdown filters
 * for task kind, state and priority. Every fetch goes through onReload, which passes the current
 * page and the three selected filter indices to TaskPresenter. The presenter answers through
 * setListData, which replaces the list when page is 0 and appends otherwise. The page field is
 * shared state: refresh, any filter change and a RESULT_OK return from a child screen reset it to
 * 0, load-more raises it, and an empty or failed load-more lowers it again. Touch and scroll
 * listeners show or hide the filter bar by the last scroll direction, and the add icon opens a
 * menu leading to the new-task or drafts screens.
 */
package com.alranex.powerpms.view.activity.task;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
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
 * 我的任务
 */
public class MyTaskList extends SwipeBackActivity implements TaskListAdapter.OnRecyclerViewListener, ITaskView {

    private static final String TAG = "MyTaskList";

    /**
     * Request code for the details screen; onActivityResult reloads from page 0 when that screen
     * returns RESULT_OK.
     */
    private final int TaskDetails = 1002;
    /**
     * Shared by both entries of the add menu, so a RESULT_OK from either the new-task or the
     * drafts screen triggers the same reload.
     */
    private static final int CodeNewTask = 10001;

    /**
     * Written by the scroll listener and read on ACTION_UP; true means the last significant scroll
     * had negative dy.
     */
    private boolean isDown = false;
    private boolean isUp = false;

    /**
     * Zero-based page sent to the presenter; setListData treats 0 as replace and any positive
     * value as append.
     */
    private int page = 0;

    private LinearLayoutManager linearLayoutManager;

    private Animation mShowAction;
    private Animation mHideAction;

    private RecyclerView recyclerView;
    private TaskListAdapter adapter;
    private XRefreshView outView;

    private LinearLayout linLayoutCondition;
    private RelativeLayout btnTaskSearch;
    private RelativeLayout btnStateSearch;
    private RelativeLayout btnPrioritySearch;

    private SpinerPopWindow mTaskSearchPopWindow;
    private SpinerAdapter mTaskSearchAdapter;
    private List<String> TaskSearchData;
    /**
     * Index of the chosen entry in TaskSearchData, sent unchanged to the presenter; the default 0
     * matches the first, all-tasks entry.
     */
    private int TaskSearchCode;
    private TextView tvTaskSearch;

    private SpinerPopWindow mStateSearchPopWindow;
    private SpinerAdapter mStateSearchAdapter;
    private List<String> StateSearchData;
    /**
     * Index into StateSearchData, sent unchanged to the presenter; 0 is the all-states entry.
     */
    private int StateSearchCode;
    private TextView tvStateSearch;

    private SpinerPopWindow mPriorityPopWindow;
    private SpinerAdapter mPrioritySearchAdapter;
    private List<String> PrioritySearchData;
    /**
     * Index into PrioritySearchData, sent unchanged to the presenter; 0 is the all-priorities
     * entry.
     */
    private int PrioritySearchCode;
    private TextView tvPrioritySearch;

    private TaskPresenter presenter;
    private ImageView head_img_right;
    private ImageView head_img_right2;

    private PopupwindowList popupwindowList;
    private ListView popupwindowListView;
    private ListPictureTextAdapter popupWindowAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_list);
        initTitleBar(" ", "我的任务", " ", this);
        // Order matters: iniView creates the presenter and finds the views, iniTextDialog builds
        // the popups, and setListener needs both to attach handlers.
        iniView();
        iniTextDialog();
        setListener();
    }

    @Override
    public void iniTextDialog() {
        // The position of each string is the filter code sent to the presenter, so reordering
        // these entries changes what each code selects.
        TaskSearchData = new ArrayList<>();
        TaskSearchData.add("全部任务");
        TaskSearchData.add("我发布的");
        TaskSearchData.add("我执行的");
        TaskSearchData.add("我负责的");
        mTaskSearchAdapter = new SpinerAdapter(this, TaskSearchData);
        // Passes index 0 with the list, matching the default code 0 held in TaskSearchCode.
        mTaskSearchAdapter.refreshData(TaskSearchData, 0);
        mTaskSearchPopWindow = new SpinerPopWindow(this);
        mTaskSearchPopWindow.setAdatper(mTaskSearchAdapter);
        // Lets a touch outside the dropdown close it without choosing an entry.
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

        // Builds the menu shown under the add icon; its list view gets its own adapter below.
        popupwindowList = new PopupwindowList(this, "草稿箱     ", ContextCompat.getDrawable(this, R.mipmap.icon_add_quality));
        popupwindowList.setBackgroundDrawable(null);
        popupwindowListView = popupwindowList.getList();
        popupWindowAdapter = new ListPictureTextAdapter(this);
        List<PictureText> list = new ArrayList<>();
        PictureText pt = new PictureText(R.mipmap.icon_add_quality, null, "新增     ");
        list.add(pt);
        pt = new PictureText(R.mipmap.icon_add_drafts, null, "草稿箱     ");
        list.add(pt);
        // The item order here fixes the positions handled in setListener: 0 opens NewTask, 1 opens
        // TaskDrafts.
        popupWindowAdapter.setData(list);
        popupwindowListView.setAdapter(popupWindowAdapter);
    }

    private void setListener() {
        head_img_right.setOnClickListener(this);
        head_img_right2.setOnClickListener(this);
        btnTaskSearch.setOnClickListener(this);
        btnStateSearch.setOnClickListener(this);
        btnPrioritySearch.setOnClickListener(this);
        // On a pick, the label and code are updated, the popup closes, and page resets to 0 so the
        // new filter replaces the list instead of appending to it.
        mTaskSearchPopWindow.getmListView().setOnItemClickListener((arg0, arg1, pos, arg3) -> {
            if (pos >= 0 && pos <= TaskSearchData.size()) {
                tvTaskSearch.setText(TaskSearchData.get(pos));
                TaskSearchCode = pos;
            }
            mTaskSearchPopWindow.dismiss();
            page = 0;
            onReload();
        });
        mStateSearchPopWindow.getmListView().setOnItemClickListener((arg0, arg1, pos, arg3) -> {
            if (pos >= 0 && pos <= TaskSearchData.size()) {
                tvStateSearch.setText(StateSearchData.get(pos));
                StateSearchCode = pos;
            }
            mStateSearchPopWindow.dismiss();
            page = 0;
            onReload();
        });
        mPriorityPopWindow.getmListView().setOnItemClickListener((arg0, arg1, pos, arg3) -> {
            if (pos >= 0 && pos <= PrioritySearchData.size()) {
                tvPrioritySearch.setText(PrioritySearchData.get(pos));
                PrioritySearchCode = pos;
            }
            mPriorityPopWindow.dismiss();
            page = 0;
            onReload();
        });
        // Closes the menu before starting the child screen; both targets use CodeNewTask, so
        // either one's result reloads the list.
        popupwindowListView.setOnItemClickListener((arg0, arg1, pos, arg2) -> {
            popupwindowList.dismiss();
            if (pos == 0) {
                Intent intent = new Intent(MyTaskList.this, NewTask.class);
                startActivityForResult(intent, CodeNewTask);
            } else if (pos == 1) {
                Intent intent = new Intent(MyTaskList.this, TaskDrafts.class);
                startActivityForResult(intent, CodeNewTask);
            }
        });
    }

    private void iniView() {
        // Created first because onReload at the end of this method calls the presenter; pd comes
        // from the base activity.
        presenter = new TaskPresenter(this, pd);
        mShowAction = AnimationUtils.loadAnimation(this, R.anim.top_in_anim);
        mHideAction = AnimationUtils.loadAnimation(this, R.anim.top_out_anim);
        linLayoutCondition = (LinearLayout) findViewById(R.id.linLayoutCondition);
        head_img_right = (ImageView) findViewById(R.id.head_img_right);
        head_img_right2 = (ImageView) findViewById(R.id.head_img_right2);

        head_img_right.setVisibility(View.VISIBLE);
        // Only the add icon is visible; the search icon is hidden even though setListener still
        // attaches a click handler to it.
        head_img_right2.setVisibility(View.GONE);

        head_img_right.setImageResource(R.mipmap.icon_add);
        head_img_right2.setImageResource(R.mipmap.icon_search2);

        btnTaskSearch = (RelativeLayout) findViewById(R.id.btnTaskSearch);
        btnStateSearch = (RelativeLayout) findViewById(R.id.btnStateSearch);
        btnPrioritySearch = (RelativeLayout) findViewById(R.id.btnPrioritySearch);
        tvTaskSearch = (TextView) findViewById(R.id.tvTaskSearch);
        tvStateSearch = (TextView) findViewById(R.id.tvStateSearch);
        tvPrioritySearch = (TextView) findViewById(R.id.tvPrioritySearch);

        // The view with id relativeLayout is the RecyclerView itself.
        recyclerView = (RecyclerView) findViewById(R.id.relativeLayout);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new TaskListAdapter(this);
        adapter.setOnRecyclerViewListener(this);
        recyclerView.setAdapter(adapter);

        outView = (XRefreshView) findViewById(R.id.custom_view);
        // Enables both pull gestures: pulling down resets page to 0 and reloads, pulling up
        // increments page and requests the next page.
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

        // Toggles the filter bar when the finger lifts, using the direction last recorded by the
        // scroll listener.
        recyclerView.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    MyLog.d(TAG, "调用ACTION_DOWN");
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    MyLog.d(TAG, "调用ACTION_UP");
                    // Lists with 9 or fewer tasks never toggle the bar, so it keeps its current
                    // visibility.
                    if (adapter.getData() != null && adapter.getData().size() > 9) {
                        if (isDown) {
                            onScrollDown();
                        } else {
                            onScrollUp();
                        }
                    }
                    break;
                }
            }
            // Returning false leaves the event unconsumed, so the RecyclerView still scrolls
            // normally.
            return false;
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            int mScrollThreshold;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only moves whose absolute dy exceeds mScrollThreshold change isDown; for example
                // dy = -20 sets isDown true, and dy = 15 sets it false.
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
        onReload();

    }

    /**
     * Shows the filter bar with the slide-in animation, but only when it is hidden and the adapter
     * reports more than 10 items.
     */
    private void onScrollDown() {
        if (linLayoutCondition.getVisibility() == View.GONE) {
            if (adapter.getItemCount() > 10) {
                linLayoutCondition.startAnimation(mShowAction);
                linLayoutCondition.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Hides the filter bar with the slide-out animation, under the same more-than-10-items rule as
     * onScrollDown.
     */
    private void onScrollUp() {
        if (linLayoutCondition.getVisibility() == View.VISIBLE) {
            if (adapter.getItemCount() > 10) {
                linLayoutCondition.startAnimation(mHideAction);
                linLayoutCondition.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onViewItemClick(int position) {
        Bundle bundle = new Bundle();
        // Assumes every adapter item is a TaskBean; the id goes in as TaskId and the whole bean as
        // data for the details screen.
        bundle.putString("TaskId", ((TaskBean) adapter.getData().get(position)).getId());
        bundle.putSerializable("data", (Serializable) adapter.getData().get(position));
        Intent intent = new Intent(this, TaskDetails.class);
        intent.putExtras(bundle);
        // The result is checked in onActivityResult, which reloads from page 0 if the details
        // screen returns RESULT_OK.
        startActivityForResult(intent, TaskDetails);
    }

    @Override
    public void onViewLogngItemClick(int position) {

    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; this switch then handles the filter buttons and
        // the add icon.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnTaskSearch:
                // Each filter button toggles its dropdown: a first click opens it and a second
                // click while it is open closes it.
                if (!mTaskSearchPopWindow.isShowing()) {
                    showTaskSearchSpinWindow();
                } else {
                    mTaskSearchPopWindow.dismiss();
                }
                break;
            case R.id.btnStateSearch:
                if (!mStateSearchPopWindow.isShowing()) {
                    showStateSearchSpinWindow();
                } else {
                    mStateSearchPopWindow.dismiss();
                }
                break;
            case R.id.btnPrioritySearch:
                if (!mPriorityPopWindow.isShowing()) {
                    showPrioritySearchSpinWindow();
                } else {
                    mPriorityPopWindow.dismiss();
                }
                break;
            case R.id.head_img_right:
                // Sets the animation style before showing, and anchors the menu under the add
                // icon.
                popupwindowList.setAnimationStyle(R.style.ActionSheetDialogAnimation);
                popupwindowList.showAsDropDown(head_img_right, 0, 0);
                break;
        }
    }

    /**
     * 显示任务类别列表
     **/
    private void showTaskSearchSpinWindow() {
        if (TaskSearchData.size() > 0) {
            // Matches the dropdown width to the button it hangs from; setFocusable lets the popup
            // take focus while open.
            mTaskSearchPopWindow.setWidth(btnTaskSearch.getWidth());
            mTaskSearchPopWindow.setFocusable(true);
            mTaskSearchPopWindow.showAsDropDown(btnTaskSearch, 0, 0);
        } else {
            showText("暂无数据");
        }
    }

    /**
     * 显示任务状态列表
     **/
    private void showStateSearchSpinWindow() {
        if (StateSearchData.size() > 0) {
            mStateSearchPopWindow.setWidth(btnStateSearch.getWidth());
            mStateSearchPopWindow.setFocusable(true);
            mStateSearchPopWindow.showAsDropDown(btnStateSearch, 0, 0);
        } else {
            showText("暂无数据");
        }
    }

    /**
     * 显示任务优先及列表
     **/
    private void showPrioritySearchSpinWindow() {
        if (PrioritySearchData.size() > 0) {
            mPriorityPopWindow.setWidth(btnStateSearch.getWidth());
            mPriorityPopWindow.setFocusable(true);
            mPriorityPopWindow.showAsDropDown(btnPrioritySearch, 0, 0);
        } else {
            showText("暂无数据");
        }
    }

    /**
     * 获取数据完毕后操作
     **/
    @Override
    public void setListData(List<TaskBean> list, String ResultCode) {
        // A page-0 result replaces the list. A null list with ResultCode "0" counts as an empty
        // result: the list is cleared and a no-data message is shown. A null list with any other
        // code stops the refresh with false.
        if (page == 0) {
            if (list != null) {
                outView.stopRefresh();
                adapter.setData(list);
                adapter.notifyDataSetChanged();
            } else {
                if (ResultCode != null && ResultCode.equals("0")) {
                    outView.stopRefresh();
                    adapter.setData(list);
                    adapter.notifyDataSetChanged();
                    showText("暂无数据");
                } else {
                    outView.stopRefresh(false);
                }
            }
        } else if (page > 0) {
            // A later page is appended item by item to the adapter's existing list, so earlier
            // pages stay in place.
            if (list != null) {
                outView.stopLoadMore();
                for (int i = 0; i < list.size(); i++) {
                    adapter.getData().add(list.get(i));
                }
                adapter.notifyDataSetChanged();
            } else {
                // Rolls page back so the next load-more asks for the same page again; for example
                // a failed load of page 3 leaves page at 2, and the next pull asks for page 3.
                page--;
                // ResultCode "0" with no list means there are no more pages; any other code ends
                // the load-more with false.
                if (ResultCode != null && ResultCode.equals("0")) {
                    showText("没有更多数据");
                    outView.stopLoadMore();
                } else {
                    outView.stopLoadMore(false);
                }
            }
        }
    }

    @Override
    public void setTaskDetails(TaskBean task, String resultCode) {

    }

    @Override
    public void SaveTaskTask(BaseEntity baseEntity, String resultCode) {

    }

    /**
     * Activity跳转后返回的值
     **/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled child screens leave the list as it is; only RESULT_OK from either request code
        // reloads it from page 0.
        if (resultCode == RESULT_OK) {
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
    }

    private void onReload() {
        // The single fetch path: every refresh, load-more, filter change and return from a child
        // screen ends here, with page and the three filter codes passed in that order.
        presenter.getMyTaskList(page, TaskSearchCode, StateSearchCode, PrioritySearchCode);
    }
}
