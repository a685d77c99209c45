/*
 * Lists task drafts stored in the local greenDAO table, newest TabId first, and lets the user open
 * one in NewTask or delete it by long press after confirming in a dialog. Opening a draft starts
 * NewTask for a result; a RESULT_OK reply reloads the list, and one whose "type" is Release marks
 * isReleaseData. finish then returns RESULT_OK only if a draft was released, so the calling screen
 * knows to refresh.
 */
package com.alranex.powerpms.view.activity.task;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.andview.refreshview.XRefreshView;
import com.alranex.powerpms.R;
import com.alranex.powerpms.entity.TaskBean;
import com.alranex.powerpms.sql.greendao.TaskBeanDao;
import com.alranex.powerpms.tool.FullyLinearLayoutManager;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.view.activity.base.SwipeBackActivity;
import com.alranex.powerpms.view.adapter.task.TaskListAdapter;

import java.util.List;

/**
 * 草稿箱 */
public class TaskDrafts extends SwipeBackActivity implements TaskListAdapter.OnRecyclerViewListener {
    private static final String TAG = "TaskDrafts";
    private RecyclerView recyclerView;
    private FullyLinearLayoutManager linearLayoutManager;
    private TaskListAdapter adapter;
    private XRefreshView outView;
    /**
     * Request code that identifies NewTask's reply in onActivityResult.
     */
    private static final int NewQualityCode = 1006;
    /**
     * Set once NewTask reports a release and never cleared, so one release during the visit is
     * enough for finish to report RESULT_OK.
     */
    private boolean isReleaseData;//是否发布过数据
    public static final String Modify = "修改";
    public static final String Release = "发布";
    /**
     * -1 means no draft is chosen; a long press sets it and the confirm button reads it.
     */
    private int deleteItem = -1;//记录要删除数据的位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quality_drafts);
        initTitleBar(" ", "草稿箱", "编辑", this);
        // The right button is hidden, and its onClick case does nothing.
        tv_right.setVisibility(View.GONE);
        iniView();
        iniDialog();
        setListener();
    }

    public void iniDialog() {
        IsokDialog_Text.setText("您确定要删除该条草稿吗?");
    }

    private void setListener() {
        tv_right.setOnClickListener(this);
        IsokDialog_btn_Jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Isok_Dialog.dismiss();
                // Deletes the row by its TabId first and only then removes it from the list; if
                // the database call throws, the list stays unchanged and an error is shown.
                if (deleteItem != -1) {
                    TaskBean data = (TaskBean) adapter.getData().get(deleteItem);
                    try {
                        dbHelper.deleteDataById(daoInstant.getTaskBeanDao(), data.getTabId());
                        adapter.getData().remove(deleteItem);
                        adapter.notifyItemRemoved(deleteItem);
                        // Re-binds the rows after the removed one so their click positions match
                        // their new indices.
                        adapter.notifyItemRangeChanged(deleteItem, adapter.getData().size());
                    } catch (Exception e) {
                        showText("抱歉,删除草稿数据失败");
                        MyLog.e(TAG, "删除草稿数据失败" + e);
                    }
                }
            }
        });
    }

    public void onReload() {
        // Reads every draft sorted by TabId descending; it is the only way the list refreshes,
        // since both pull gestures are disabled below.
        List<TaskBean> listData = dbHelper.queryDescAll(daoInstant.getTaskBeanDao(), TaskBeanDao.Properties.TabId);
        outView.stopRefresh();
        adapter.setData(listData);
        adapter.notifyDataSetChanged();
    }

    /**
     * 初始化布局控件
     */
    private void iniView() {
        recyclerView = (RecyclerView) findViewById(R.id.relativeLayout);
        linearLayoutManager = new FullyLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new TaskListAdapter(TaskDrafts.this);
        adapter.setOnRecyclerViewListener(TaskDrafts.this);
        recyclerView.setAdapter(adapter);

        outView = (XRefreshView) findViewById(R.id.custom_view);
        outView.setPullLoadEnable(false);
        outView.setPullRefreshEnable(false);
        onReload();
    }

    //点击事件
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right:
                break;
        }
    }

    //recycleview点击条目
    @Override
    public void onViewItemClick(int position) {
        //判断草稿箱数据是否是本地数据
        TaskBean taskBean = (TaskBean) adapter.getData().get(position);
        // Only drafts flagged local are opened, with their id and the whole bean passed to
        // NewTask.
        if (taskBean.isLocal()) {
            TaskBean data = (TaskBean) adapter.getData().get(position);
            Intent intent = new Intent(this, NewTask.class);
            Bundle bundle = new Bundle();
            bundle.putString("TaskId", data.getId());
            bundle.putSerializable("data", data);
            intent.putExtras(bundle);
            startActivityForResult(intent, NewQualityCode);
        } else {
            showText("抱歉,发生意外的错误");
        }
    }

    //recycleview长摁删除
    @Override
    public void onViewLogngItemClick(int position) {
        MyLog.d(TAG, "选择删除第" + position + "项");
        deleteItem = position;
        Isok_Dialog.show();
    }

    /**
     * 确定当前上一级界面是否需要刷新数据标识
     */
    @Override
    public void finish() {
        // Without a release the default result is left, so the caller gets no refresh signal.
        if (isReleaseData) {
            setResult(RESULT_OK);
        }
        super.finish();
    }

    // Activity回调数据响应方法
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled NewTask leaves the list as it is, with no reload.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            //新增条目跳转发出的请求
            case NewQualityCode:
                if (data != null && data.getExtras() != null) {
                    String type = data.getExtras().getString("type");
                    // Only a "type" equal to Release marks the visit as having released data; any
                    // OK reply still reloads the list.
                    if (type != null && type.equals(Release)) {
                        isReleaseData = true;
                    }
                }
                onReload();
                break;
        }
    }
}
