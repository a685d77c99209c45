/*
 * Shows the current user's messages in a RecyclerView and opens a detail screen when a message is
 * tapped. iniView builds the presenter, adapter and refresh view, then shows the progress dialog
 * and asks the presenter for the list; pull-to-refresh repeats the same request. setListener
 * registers the callback that receives the result, which replaces the adapter's data when page is
 * 0 and appends to it when page is above 0. A touch listener and a scroll listener together track
 * the last scroll direction in isDown and pass it to onScrollUp or onScrollDown when the finger
 * lifts.
 */
package com.alranex.powerpms.view.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.andview.refreshview.XRefreshView;
import com.alranex.powerpms.R;
import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.entity.Message;
import com.alranex.powerpms.entity.UserDataBean;
import com.alranex.powerpms.presenter.MessagePresenter;
import com.alranex.powerpms.tool.Speed_of_progress;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.view.activity.base.SwipeBackActivity;
import com.alranex.powerpms.view.activity.quality.QualityRedoDetails;
import com.alranex.powerpms.view.adapter.MessageListAdapter;

import java.util.List;

/***
 * 消息列表
 */
public class MessageList extends SwipeBackActivity implements MessageListAdapter.OnRecyclerViewListener {
    private static final String TAG = "MessageList";
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private MessageListAdapter adapter;
    private boolean isDown = false;//是否向下滑动
    private boolean isUp = false;
    private MessagePresenter presenter;
    private UserDataBean userDataBean;
    /**
     * Picks the callback's branch: 0 replaces the list, above 0 appends to it; it is stepped back
     * by one when a later page returns no data.
     */
    private int page = 0;//分页
    private Speed_of_progress jd;
    private XRefreshView outView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_list);
        initTitleBar(" ", "消息", "", this);
        iniView();
        iniDialog();
        setListener();
    }

    private void setListener() {
        presenter.setViewListener(new MessagePresenter.IMessagePresenterView() {
            @Override
            public void setMessageListData(List<Message> data, String state) {
                // The progress dialog is closed for every result, including a null one.
                jd.dismiss();
                if (page == 0) {
                    if (data != null) {
                        outView.stopRefresh();
                        adapter.setData(data);
                        adapter.notifyDataSetChanged();
                    } else {
                        // A null first page ends the refresh with false and leaves the adapter's
                        // current items untouched.
                        outView.stopRefresh(false);
                    }
                } else if (page > 0) {
                    if (data != null) {
                        outView.stopLoadMore();
                        //加载更多方法
                        for (int i = 0; i < data.size(); i++) {
                            adapter.getData().add(data.get(i));
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // On a null later page the counter moves back by one; a state of "0" is
                        // treated as the end of the data and reported with a message, and any
                        // other state ends the load with false.
                        page--;
                        //没数据状态
                        if (state != null && state.equals("0")) {
                            outView.stopLoadMore();
                            showText("没有更多数据");
                        } else {
                            outView.stopLoadMore(false);
                        }
                    }
                }
            }
        });
    }


    private void iniView() {
        userDataBean = AppCurrentUser.getInstance().getUserDataBean();
        jd = new Speed_of_progress(this);
        presenter = new MessagePresenter();
        recyclerView = (RecyclerView) findViewById(R.id.relativeLayout);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MessageListAdapter(this);
        adapter.setOnRecyclerViewListener(this);
        recyclerView.setAdapter(adapter);
        outView = (XRefreshView) findViewById(R.id.custom_view);
        // Load-more is off and only pull-to-refresh is on, so onLoadMore just stops the footer if
        // it is ever called.
        outView.setPullLoadEnable(false);
        outView.setPullRefreshEnable(true);
        outView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                jd.show();
                //请求数据
                presenter.getMessageList(-1, null, userDataBean.getHumanid(), true);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                outView.stopLoadMore();
            }
        });
        //设置触摸监听
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        MyLog.d(TAG, "调用ACTION_DOWN");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        break;
                    case MotionEvent.ACTION_UP:
                        MyLog.d(TAG, "调用ACTION_UP");
                        // isDown holds the last direction set by onScrolled at the moment the
                        // finger lifts.
                        if (isDown) {
                            onScrollDown();
                        } else {
                            onScrollUp();
                        }
                        break;
                }
                // Returning false lets the RecyclerView still handle the touch, so scrolling keeps
                // working.
                return false;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            int mScrollThreshold;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // mScrollThreshold starts at 0 as an int field, so unless setScrollThreshold
                // changes it any nonzero dy counts: dy = -12 sets isDown to true, dy = 8 sets it
                // to false, and dy = 0 leaves it as it was.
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
        // The first page is requested as soon as the views exist, with the progress dialog shown
        // until the result callback closes it.
        jd.show();
        presenter.getMessageList(-1, null, userDataBean.getHumanid(), true);
    }

    @Override
    public void onViewItemClick(int position) {
        String keyWord = "";
        // A null keyword is turned into "" because switching on a null String throws a
        // NullPointerException; "" then falls to the default branch.
        if (adapter.getData().get(position).getKeyWord() != null) {
            keyWord = adapter.getData().get(position).getKeyWord();
        }
        switch (keyWord) {
            //质量检验业务模块
            case "PS_APP_Quality":
                Intent intentQuality = new Intent(this, QualityRedoDetails.class);
                Bundle bundleQuality = new Bundle();
                // The message's key value is passed to QualityRedoDetails as the quality testing
                // id.
                bundleQuality.putString("QualityTestingId", adapter.getData().get(position).getKeyValue());
                intentQuality.putExtras(bundleQuality);
                startActivity(intentQuality);
                break;
            //其他情况
            default:
                MyLog.d(TAG, "KeyWord=\n" + adapter.getData().get(position).getKeyWord());
                // Any other keyword, including an empty one, is only logged and reported to the
                // user.
                showText("暂不支持对应消息类型KeyWord为" + keyWord);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * 上下滑动监听
     */
    private void onScrollUp() {
    }

    private void onScrollDown() {
    }

    /***
     * 对话框
     */
    public void iniDialog() {
    }
}
