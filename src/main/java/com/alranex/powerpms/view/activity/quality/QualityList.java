/*
 * Shows a filterable, paged list of quality inspection records in a RecyclerView inside an
 * XRefreshView, and offers a menu to create a record, add a label or open the drafts. Three pop-up
 * spinners set integer filter codes, and each of them resets page to 0 before calling onReload,
 * which sends page and the three codes to QualityPresenter. setListData takes a delivered page and
 * either replaces the adapter data (page 0) or appends to it (page > 0), then ends the refresh or
 * load-more gesture. The fields page and the three filter codes are shared by the spinners, the
 * pull gestures, the broadcast receiver and onActivityResult, so every reload path queries with
 * whatever filters are currently selected. Scroll direction, tracked in isDown, shows or hides the
 * filter bar with an animation when the finger lifts.
 */
package com.alranex.powerpms.view.activity.quality;

import android.content.BroadcastReceiver;
import android.content.Context;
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
import com.alranex.powerpms.DataAnalysis.AnalysisQualityDetails;
import com.alranex.powerpms.R;
import com.alranex.powerpms.entity.BaseEntity;
import com.alranex.powerpms.entity.PictureText;
import com.alranex.powerpms.entity.QualityBean;
import com.alranex.powerpms.presenter.QualityPresenter;
import com.alranex.powerpms.sql.greendao.QualityBeanDao;
import com.alranex.powerpms.tool.PopupwindowList;
import com.alranex.powerpms.tool.Speed_of_progress;
import com.alranex.powerpms.utils.BroadcastManager;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.view.IQualityView;
import com.alranex.powerpms.view.activity.base.SwipeBackActivity;
import com.alranex.powerpms.view.activity.label.AddLabel;
import com.alranex.powerpms.view.adapter.ListPictureTextAdapter;
import com.alranex.powerpms.view.adapter.QualityListAdapter;
import com.alranex.powerpms.view.adapter.SpinerAdapter;
import com.alranex.powerpms.view.custom.SpinerPopWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Describe：质量检查主页
 */

public class QualityList extends SwipeBackActivity implements QualityListAdapter.OnRecyclerViewListener
        , PopupwindowList.OnOpenCloseListener, IQualityView {
    private ImageView head_img_right, head_img_right2;
    private TextView tvMeSearch, tvStateSearch, tvDateSearch;
    private QualityPresenter presenter;
    private LinearLayout linLayoutCondition;
    private View Occlusion;//遮挡灰色框
    private PopupwindowList popupwindowList;//新建菜单列表
    private ListPictureTextAdapter popupWindowAdapter;//新建菜单适配器
    private ListView popupwindowListView;//新建菜单listview
    /**
     * Progress dialog shown before a user-triggered reload; setListData dismisses it as soon as
     * any result arrives.
     */
    private Speed_of_progress jd;

    private SpinerPopWindow mStateSearchPopWindow;//状态选择下拉表
    private SpinerPopWindow mMeSearchPopWindow;//搜索选择下拉表
    private SpinerPopWindow mDatePopWindow;//时间下拉表
    private SpinerAdapter mStateSearchAdapter, mMeSearchAdapter, mDateSearchAdapter;//适配器
    private List<String> StateSearchData;//状态下拉表数据
    private List<String> MeSearchData;//搜索下拉表数据
    private List<String> DateSearchData;//时间下拉表数据

    private QualityListAdapter adapter;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private XRefreshView outView;
    private RelativeLayout btnDateSearch, btnMeSearch, btnStateSearch;//筛选按钮
    private Animation mShowAction, mHideAction;

    /**
     * Zero-based page index of the last request; reset to 0 for a fresh query, incremented on
     * load-more and stepped back when a load-more page comes back null.
     */
    private int page = 0;
    /**
     * The filter codes are the chosen index in the matching spinner list, so the default 0 means
     * the first entry ("全部状态", "全部表单", "全部").
     */
    private int StateSearchCode;
    private int QualitySearchCode;
    private int DateSearchCode;

    /**
     * True after the latest significant scroll had negative dy; read on ACTION_UP to decide
     * whether to show or hide the filter bar.
     */
    private boolean isDown = false;
    private boolean isUp = false;

    private static final String TAG = "QualityList";
    /**
     * Request codes for startActivityForResult; onActivityResult reloads from page 0 for either
     * one.
     */
    private static final int NewQualityCode = 10005;
    private static final int QualityRedoDetailsCode = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quality_list);
        initTitleBar(" ", "质量", " ", this);
        // Order matters: iniView finds the views and creates presenter and jd, iniDialog builds
        // the pop-ups, and setListener needs both, so it would hit null fields if run earlier.
        iniView();
        iniDialog();
        setListener();
    }

    /**
     * Builds the three filter spinners and the new-item menu; each spinner's list order defines
     * the codes sent to the presenter, e.g. "合格" sits at index 2, so choosing it makes
     * StateSearchCode 2.
     */
    public void iniDialog() {
        StateSearchData = new ArrayList<>();
        StateSearchData.add("全部状态");
        StateSearchData.add("不合格");
        StateSearchData.add("合格");
        StateSearchData.add("让步接受");
        mStateSearchAdapter = new SpinerAdapter(this, StateSearchData);
        mStateSearchAdapter.refreshData(StateSearchData, 0);
        mStateSearchPopWindow = new SpinerPopWindow(this);
        mStateSearchPopWindow.setAdatper(mStateSearchAdapter);
        mStateSearchPopWindow.setOutsideTouchable(true);

        MeSearchData = new ArrayList<>();
        MeSearchData.add("全部表单");
        MeSearchData.add("我发起的");
        MeSearchData.add("我整改的");
        mMeSearchAdapter = new SpinerAdapter(this, MeSearchData);
        mMeSearchAdapter.refreshData(MeSearchData, 0);
        mMeSearchPopWindow = new SpinerPopWindow(this);
        mMeSearchPopWindow.setAdatper(mMeSearchAdapter);
        mMeSearchPopWindow.setOutsideTouchable(true);

        DateSearchData = new ArrayList<>();
        DateSearchData.add("全部");
        DateSearchData.add("今日");
        DateSearchData.add("本周");
        DateSearchData.add("本月");
        DateSearchData.add("本季");
        mDateSearchAdapter = new SpinerAdapter(this, DateSearchData);
        mDateSearchAdapter.refreshData(DateSearchData, 0);
        mDatePopWindow = new SpinerPopWindow(this);
        mDatePopWindow.setAdatper(mDateSearchAdapter);
        mDatePopWindow.setOutsideTouchable(true);

        // Menu rows map by position in setListener: 0 opens a new inspection, 1 adds a label, and
        // any other row opens the drafts.
        popupwindowList = new PopupwindowList(this, "草稿箱     ", ContextCompat.getDrawable(this, R.mipmap.icon_add_quality));
        popupwindowList.setOnOpenCloseListener(this);
        popupwindowList.setBackgroundDrawable(null);
        popupwindowListView = popupwindowList.getList();
        popupWindowAdapter = new ListPictureTextAdapter(this);
        List<PictureText> list = new ArrayList<>();
        list.add(new PictureText(R.mipmap.icon_add_quality, null, "新增     "));
        list.add(new PictureText(R.mipmap.icon_add_label, null, "标签     "));
        list.add(new PictureText(R.mipmap.icon_add_drafts, null, "草稿箱     "));
        popupWindowAdapter.setData(list);
        popupwindowListView.setAdapter(popupWindowAdapter);//设置新建菜单列表

    }

    private void setListener() {
        head_img_right.setOnClickListener(this);
        btnMeSearch.setOnClickListener(this);
        btnStateSearch.setOnClickListener(this);
        btnDateSearch.setOnClickListener(this);
        head_img_right2.setOnClickListener(this);
        // Each filter pick stores the row index as its code, updates the button label, closes the
        // pop-up, and restarts from page 0 so old pages are not mixed with the new filter.
        mMeSearchPopWindow.getmListView().setOnItemClickListener((adapterView, view, i, l) -> {
            if (i >= 0 && i <= MeSearchData.size()) {
                tvMeSearch.setText(MeSearchData.get(i));
                QualitySearchCode = i;
            }
            mMeSearchPopWindow.dismiss();
            page = 0;
            jd.show();
            onReload();

        });
        mStateSearchPopWindow.getmListView().setOnItemClickListener((adapterView, view, i, l) -> {
            if (i >= 0 && i <= StateSearchData.size()) {
                tvStateSearch.setText(StateSearchData.get(i));
                StateSearchCode = i;
            }
            mStateSearchPopWindow.dismiss();
            page = 0;
            jd.show();
            onReload();

        });
        mDatePopWindow.getmListView().setOnItemClickListener((adapterView, view, i, l) -> {
            if (i >= 0 && i <= DateSearchData.size()) {
                tvDateSearch.setText(DateSearchData.get(i));
                DateSearchCode = i;
            }
            mDatePopWindow.dismiss();
            page = 0;
            jd.show();
            onReload();

        });
        // New inspection and drafts both use NewQualityCode so a RESULT_OK return from either
        // reloads the list; the label screen is started without a result, so returning from it
        // does not reload.
        popupwindowListView.setOnItemClickListener((adapterView, view, i, l) -> {
            popupwindowList.dismiss();
            if (i == 0) {
                startActivityForResult(new Intent(QualityList.this, NewQualityTesting.class), NewQualityCode);
            } else if (i == 1) {
                startActivity(new Intent(this, AddLabel.class));
            } else {
                startActivityForResult(new Intent(QualityList.this, QualityDrafts.class), NewQualityCode);
            }
        });
        outView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always asks for page 0 with the current filters.
                page = 0;
                onReload();

            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // page is advanced before the request; if the page comes back null, setListData
                // steps it back so the next load-more asks for the same page again.
                page++;
                presenter.getQualityViewList(page, StateSearchCode, QualitySearchCode, DateSearchCode);
            }
        });

    }

    /**
     * Registers a receiver under the action key "ReQualityList" so other screens can ask this list
     * to reload; onDestroy removes it with the same key.
     */
    public void bindReceiver() {
        BroadcastManager.getInstance(QualityList.this).addAction("ReQualityList", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                final String action = intent.getAction();
                Bundle bundle = intent.getExtras();
                MyLog.d(TAG, "收到通知");
                // The reload here does not reset page, so it requests whatever page index was last
                // used; any exception from showing the dialog or reloading is discarded.
                if (action != null && action.equals("ReQualityList")) {
                    try {
                        jd.show();
                        onReload();
                    } catch (Exception e) {
                    }
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver added in bindReceiver; the key string must match the one used
        // there.
        BroadcastManager.getInstance(QualityList.this).destroy("ReQualityList");
    }

    /**
     * Single entry point for queries; callers set page first, and the result comes back through
     * setListData, which branches on that same page value.
     */
    public void onReload() {
        presenter.getQualityViewList(page, StateSearchCode, QualitySearchCode, DateSearchCode);
    }

    private void iniView() {
        mShowAction = AnimationUtils.loadAnimation(QualityList.this, R.anim.top_in_anim);
        mHideAction = AnimationUtils.loadAnimation(QualityList.this, R.anim.top_out_anim);
        linLayoutCondition = (LinearLayout) findViewById(R.id.linLayoutCondition);
        head_img_right = (ImageView) findViewById(R.id.head_img_right);
        head_img_right2 = (ImageView) findViewById(R.id.head_img_right2);
        head_img_right.setVisibility(View.VISIBLE);
        head_img_right2.setVisibility(View.VISIBLE);
        head_img_right.setImageResource(R.mipmap.icon_add);
        head_img_right2.setImageResource(R.mipmap.icon_search2);
        btnMeSearch = (RelativeLayout) findViewById(R.id.btnMeSearch);
        btnStateSearch = (RelativeLayout) findViewById(R.id.btnStateSearch);
        btnDateSearch = (RelativeLayout) findViewById(R.id.btnDateSearch);
        tvMeSearch = (TextView) findViewById(R.id.tvMeSearch);
        tvStateSearch = (TextView) findViewById(R.id.tvStateSearch);
        tvDateSearch = (TextView) findViewById(R.id.tvDateSearch);
        Occlusion = findViewById(R.id.Occlusion);

        // The RecyclerView's layout id is R.id.relativeLayout; the vertical LinearLayoutManager
        // gives a one-column list.
        recyclerView = (RecyclerView) findViewById(R.id.relativeLayout);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new QualityListAdapter(this);
        adapter.setOnRecyclerViewListener(this);
        recyclerView.setAdapter(adapter);

        outView = (XRefreshView) findViewById(R.id.custom_view);
        outView.setPullLoadEnable(true);
        outView.setPullRefreshEnable(true);
        // The presenter must exist before bindReceiver and onReload below, since both of them end
        // in presenter calls.
        presenter = new QualityPresenter(this, pd);
        jd = new Speed_of_progress(this);

        // Touch is only observed: on ACTION_UP the direction captured by the scroll listener
        // decides whether the filter bar is shown or hidden.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        MyLog.d(TAG, "调用ACTION_DOWN");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        MyLog.d(TAG, "调用ACTION_UP");
                        if (isDown) {
                            onScrollDown();
                        } else {
                            onScrollUp();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        break;
                }
                // Returning false leaves the event to the RecyclerView, so normal scrolling and
                // clicks still work.
                return false;
            }
        });

        // Records scroll direction into isDown; with mScrollThreshold left at its default 0, any
        // nonzero dy counts as significant.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int mScrollThreshold;

            public void setScrollThreshold(int scrollThreshold) {
                mScrollThreshold = scrollThreshold;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                boolean isSignificantDelta = Math.abs(dy) > mScrollThreshold;
                if (isSignificantDelta) {
                    // Positive dy (content moving toward later items) clears isDown; negative dy
                    // (back toward the top) sets it, and a zero dy leaves it unchanged.
                    if (dy > 0) {
                        isDown = false;
                    } else if (dy < 0) {
                        isDown = true;
                    }
                }
            }
        });
        // The first query is sent during onCreate with page 0 and all filter codes 0.
        bindReceiver();
        onReload();
        jd.show();
    }

    private void onScrollDown() {
        // Shows the filter bar only if it is hidden and the list holds more than 10 items; with 10
        // or fewer it stays as it is, and the visibility check keeps the animation from
        // restarting.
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
    public void onViewItemClick(int position) {
        // Records from the server open the detail screen by id and reload on RESULT_OK; locally
        // stored records reopen in the editor with the whole bean passed as a Serializable extra.
        if (!((QualityBean) adapter.getData().get(position)).getIsLocal()) {
            Intent intent = new Intent(QualityList.this, QualityRedoDetails.class);
            Bundle bundle = new Bundle();
            bundle.putString("QualityTestingId", ((QualityBean) adapter.getData().get(position)).getId());
            intent.putExtras(bundle);
            startActivityForResult(intent, QualityRedoDetailsCode);
        } else {
            MyLog.d(TAG, ((QualityBean) adapter.getData().get(position)).toString());
            Intent intent = new Intent(QualityList.this, NewQualityTesting.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", (Serializable) adapter.getData().get(position));
            intent.putExtras(bundle);
            // Started without a result, so editing a local record does not by itself trigger a
            // reload here.
            startActivity(intent);
        }
    }

    @Override
    public void onViewLogngItemClick(int position) {

    }

    @Override
    public void onClick(View v) {
        // Each filter button toggles its pop-up: a tap while it is showing closes it instead of
        // reopening it.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnDateSearch:
                if (!mDatePopWindow.isShowing()) {
                    showDateSearchSpinWindow();
                } else {
                    mDatePopWindow.dismiss();
                }
                break;
            case R.id.btnMeSearch:
                if (!mMeSearchPopWindow.isShowing()) {
                    showMeSearchSpinWindow();
                } else {
                    mMeSearchPopWindow.dismiss();
                }
                break;
            case R.id.btnStateSearch:
                if (!mStateSearchPopWindow.isShowing()) {
                    showStateSearchSpinWindow();
                } else {
                    mStateSearchPopWindow.dismiss();
                }
                break;
            case R.id.head_img_right:
                popupwindowList.setAnimationStyle(R.style.ActionSheetDialogAnimation);
                popupwindowList.showAsDropDown(head_img_right, 0, 0);
                break;
            case R.id.head_img_right2:
                // When the Me filter label reads "我保存的", the list is filled from the local
                // QualityBeanDao table, newest TabId first, with no server query; otherwise the
                // search button reloads page 0.
                if (tvMeSearch.getText().equals("我保存的")) {
                    List<QualityBean> lock = dbHelper.queryDescAll(daoInstant.getQualityBeanDao(), QualityBeanDao.Properties.TabId);//获取所有本地存储数据
                    outView.stopRefresh();
                    adapter.setData(lock);
                    adapter.notifyDataSetChanged();
                } else {
                    page = 0;
                    onReload();
                }
                break;
        }
    }

    private void showMeSearchSpinWindow() {
        // The pop-up is matched to the width of its button and made focusable before it is shown
        // below the button; an empty list shows "暂无数据" instead.
        if (MeSearchData.size() > 0) {
            mMeSearchPopWindow.setWidth(btnMeSearch.getWidth());
            mMeSearchPopWindow.setFocusable(true);
            mMeSearchPopWindow.showAsDropDown(btnMeSearch, 0, 0);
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

    private void showDateSearchSpinWindow() {
        if (DateSearchData.size() > 0) {
            mDatePopWindow.setWidth(btnDateSearch.getWidth());
            mDatePopWindow.setFocusable(true);
            mDatePopWindow.showAsDropDown(btnDateSearch, 0, 0);
        } else {
            showText("暂无数据");
        }
    }

    @Override
    public void onPopupwindowOpen() {
        // Greys the screen behind the new-item menu while it is open; onPopupwindowClose hides the
        // overlay again.
        Occlusion.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPopupwindowClose() {
        Occlusion.setVisibility(View.GONE);
    }

    @Override
    public void setListData(List<QualityBean> qualityBeenList, String flag) {
        jd.dismiss();
        // For page 0 a non-null list replaces the adapter contents; a null list with flag "0"
        // means an empty result, so the adapter is cleared and "暂无数据" is shown.
        if (page == 0) {
            if (qualityBeenList != null) {
                outView.stopRefresh();
                adapter.setData(qualityBeenList);
                adapter.notifyDataSetChanged();
            } else {
                if (flag != null && flag.equals("0")) {//如果为空
                    outView.stopRefresh();
                    adapter.setData(qualityBeenList);
                    adapter.notifyDataSetChanged();
                    showText("暂无数据");
                } else {
                    // Any other flag with a null list is reported to XRefreshView with
                    // stopRefresh(false) and keeps the rows already shown.
                    outView.stopRefresh(false);
                }

            }
        } else if (page > 0) {
            // For later pages each item is appended to the adapter's existing list, so results
            // accumulate: page 1 then page 2 show both pages in order.
            if (qualityBeenList != null) {
                outView.stopLoadMore();
                for (int i = 0; i < qualityBeenList.size(); i++) {
                    adapter.getData().add(qualityBeenList.get(i));
                }
                adapter.notifyDataSetChanged();
            } else {
                // Undoes the increment from onLoadMore, e.g. a null page 3 sets page back to 2 so
                // a retry asks for 3 again; flag "0" means there is nothing more to load.
                page--;
                if (flag != null && flag.equals("0")) {
                    showText("没有更多数据");
                    outView.stopLoadMore();
                } else {
                    outView.stopLoadMore(false);
                }

            }
        }
    }

    @Override
    public void addQuality(BaseEntity data, String flag) {

    }

    @Override
    public void setQualityDetails(AnalysisQualityDetails data, String flag) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed returns leave the list untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Both request codes restart from page 0 so records added or changed by the returning
        // screen appear at the top.
        switch (requestCode) {
            case QualityRedoDetailsCode:
                page = 0;
                onReload();
                break;
            case NewQualityCode:
                page = 0;
                onReload();
                break;
        }
    }
}
