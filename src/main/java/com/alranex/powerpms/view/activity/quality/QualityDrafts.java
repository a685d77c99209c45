/*
 * Shows the quality-inspection drafts kept in the local greenDAO store as a vertical list, and
 * lets the user open, delete or batch-delete them. Tapping a local draft opens NewQualityRedo or
 * NewQualityTesting for a result. A long press deletes one draft after confirmation in the
 * inherited dialog. The title-bar toggle puts the adapter into multi-select mode and shows a batch
 * delete button. The list reloads from the store on create, on an OK result from either edit
 * screen, and on each "ReQualityDraftsList" broadcast; a "发布" result in that broadcast makes
 * finish report RESULT_OK to the caller.
 */
package com.alranex.powerpms.view.activity.quality;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.andview.refreshview.XRefreshView;
import com.alranex.powerpms.R;
import com.alranex.powerpms.entity.QualityBean;
import com.alranex.powerpms.sql.greendao.QualityBeanDao;
import com.alranex.powerpms.tool.FullyLinearLayoutManager;
import com.alranex.powerpms.utils.BroadcastManager;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.view.activity.base.SwipeBackActivity;
import com.alranex.powerpms.view.adapter.QualityListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     func   :质量巡检草稿箱页面
 * </pre>
 */

public class QualityDrafts extends SwipeBackActivity implements QualityListAdapter.OnRecyclerViewListener {
    private static final String TAG = "QualityList";
    // ========================== 常量 ========================
    public static final String Modify = "修改";
    public static final String Release = "发布";
    /**
     * Request code for both edit screens; onActivityResult reloads only for this code with
     * RESULT_OK.
     */
    private static final int NewQualityCode = 1006;
    // ========================== UI ========================
    private XRefreshView outView;
    /**
     * Mirrors the adapter's edit mode and is flipped by each tv_right click.
     */
    private boolean isEdit;
    private Button btnDelete;


    // ========================== View ========================
    private RecyclerView recyclerView;

    private QualityListAdapter adapter;
    private FullyLinearLayoutManager linearLayoutManager;
    /**
     * Set by a broadcast whose result is "发布" and read in finish; nothing here clears it once set.
     */
    private boolean isReleaseData;
    /**
     * Row index chosen by the last long press, read when deletion is confirmed; -1 means no row
     * has been chosen.
     */
    private int deleteItem = -1;//删除第几项

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quality_drafts);
        initTitleBar(" ", "草稿箱", "编辑", this);
        // The edit toggle starts hidden.
        tv_right.setVisibility(View.GONE);
        // iniView must run before setListener, because it creates btnDelete and the adapter that
        // the listeners use; it also registers the receiver and does the first load.
        iniView();
        iniDialog();
        setListener();
    }

    /**
     * 初始化删除弹框内容
     */
    public void iniDialog() {
        // The confirm dialog and its text view come from the base class; both single and batch
        // delete reuse it.
        IsokDialog_Text.setText("您确定要删除该条草稿吗?");
    }


    private void setListener() {
        tv_right.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        IsokDialog_btn_Jump.setOnClickListener(v -> {
            Isok_Dialog.dismiss();
            // Skips deletion if no row was ever long-pressed.
            if (deleteItem != -1) {
                QualityBean bean = (QualityBean) adapter.getData().get(deleteItem);
                try {
                    // The store row is deleted before the list row, so if the delete throws, the
                    // list keeps the draft and still matches the store.
                    dbHelper.deleteDataById(daoInstant.getQualityBeanDao(), bean.getTabId());
                    adapter.getData().remove(deleteItem);
                    adapter.notifyItemRemoved(deleteItem);
                    // Rebinds the rows from the removed index to the end so their positions stay
                    // correct; removing index 2 of 5 rebinds from index 2.
                    adapter.notifyItemRangeChanged(deleteItem, adapter.getData().size());
                } catch (Exception e) {
                    showText("抱歉,删除草稿数据失败");
                    MyLog.e(TAG, "删除草稿数据失败" + e);
                }
            }
        });
    }


    /**
     * 加载数据
     */
    public void onReload() {
        // Reads every draft ordered by the TabId property and replaces the adapter's data with it.
        List<QualityBean> list = dbHelper.queryDescAll(daoInstant.getQualityBeanDao(), QualityBeanDao.Properties.TabId);
        // Pull gestures are disabled, so this only ends any refresh indicator still showing.
        outView.stopRefresh();
        adapter.setData(list);
        adapter.notifyDataSetChanged();
    }

    private void iniView() {
        btnDelete = (Button) findViewById(R.id.btnDelete);

        // The RecyclerView's layout id is relativeLayout.
        recyclerView = (RecyclerView) findViewById(R.id.relativeLayout);
        linearLayoutManager = new FullyLinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new QualityListAdapter(this);
        adapter.setOnRecyclerViewListener(this);
        recyclerView.setAdapter(adapter);


        outView = (XRefreshView) findViewById(R.id.custom_view);
        // Both pull gestures are off; reloads come only from results and the broadcast.
        outView.setPullLoadEnable(false);
        outView.setPullRefreshEnable(false);
        // The receiver is bound before the first load, so a broadcast sent during setup is not
        // lost.
        bindReceiver();
        onReload();
    }

    @Override
    public void onViewItemClick(int position) {
        // In edit mode a tap changes the row's selection, and the title shows the selected count,
        // e.g. three selected gives "取消(3)".
        if (adapter.isEdit()) {
            adapter.SetSelect(position);
            adapter.notifyItemChanged(position);
            tv_right.setText(adapter.getIsSelected().size() > 0 ? "取消(" + adapter.getIsSelected().size() + ")" : "取消");
        } else {
            // Only drafts flagged as local can be opened; any other draft shows an error.
            if (((QualityBean) adapter.getData().get(position)).getIsLocal()) {
                QualityBean bean = (QualityBean) adapter.getData().get(position);
                /**
                 * CheckStatus 为 0 且有整改内容时进入重新检测页面，否则进入新建检测页面
                 */
                if (bean.getCheckStatus().equals("0") && (bean.getChangeContent() != null && bean.getChangeContent().length() > 0)) {
                    // The redo screen receives the draft under "bean" and its pictures under
                    // "FileUrls", while the testing screen expects "data".
                    Intent intent = new Intent(this, NewQualityRedo.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean", bean);
                    if (bean.getPiclist() != null) {
                        // The cast needs getPiclist to return an ArrayList at runtime, or it
                        // throws ClassCastException.
                        bundle.putStringArrayList("FileUrls", (ArrayList<String>) bean.getPiclist());
                    }
                    intent.putExtras(bundle);
                    startActivityForResult(intent, NewQualityCode);
                } else {
                    MyLog.d(TAG, adapter.getData().get(position).toString());
                    Intent intent = new Intent(this, NewQualityTesting.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", (QualityBean) adapter.getData().get(position));
                    intent.putExtras(bundle);
                    startActivityForResult(intent, NewQualityCode);
                }

            } else {
                showText("抱歉,发生意外的错误");
            }
        }
    }

    @Override
    public void onViewLogngItemClick(int position) {
        // A long press works in both normal and edit mode and does not depend on the selection.
        MyLog.d(TAG, "选择删除第" + position + "项");
        this.deleteItem = position;
        Isok_Dialog.show();
    }

    @Override
    public void finish() {
        // RESULT_OK is returned only if a release broadcast arrived while this screen was open.
        if (isReleaseData)
            setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public void onClick(View v) {
        // The base class receives the click first, then the title toggle and delete button are
        // handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right:
                // The label and the delete button's visibility follow the new mode: "取消" with the
                // button shown, "编辑" with it hidden.
                isEdit = !isEdit;
                if (isEdit) {
                    tv_right.setText("取消");
                    btnDelete.setVisibility(View.VISIBLE);
                } else {
                    tv_right.setText("编辑");
                    btnDelete.setVisibility(View.GONE);
                }
                adapter.setEdit(isEdit);
                // Every row is redrawn so each one switches to or from its selection view.
                adapter.notifyDataSetChanged();
                break;

            case R.id.btnDelete:
                // getIsSelected holds row indexes, and its size is the selected count.
                if (adapter.getIsSelected().size() > 0) {
                    // 先取出选中的草稿，避免删除时下标错位
                    List<QualityBean> selected = new ArrayList<>();
                    for (int i : adapter.getIsSelected()) {
                        selected.add((QualityBean) adapter.getData().get(i));
                    }
                    // Each draft is removed by identity, so earlier removals cannot shift later
                    // ones.
                    for (QualityBean bean : selected) {
                        dbHelper.deleteDataById(daoInstant.getQualityBeanDao(), bean.getTabId());
                        adapter.getData().remove(bean);
                    }
                    // The reload replaces the adapter data from the store, so the list shows
                    // exactly what survived.
                    onReload();
                } else
                    textDialog.showTitle_Text("系统提示", "请您选择需要删除的数据");
                break;

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed returns leave the list as it is.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case NewQualityCode:
                onReload();
                break;
        }
    }

    // ========================== 草稿箱刷新通知的监听 ========================
    public void bindReceiver() {
        BroadcastManager.getInstance(this)
                .addAction("ReQualityDraftsList", new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        String action = intent.getAction();
                        Bundle b = intent.getExtras();
                        MyLog.d(TAG, "收到通知");
                        // Only the registered action is handled, and extras are optional.
                        if (action != null && action.equals("ReQualityDraftsList")) {
                            // Missing extras become "", which matches neither constant. "修改" only
                            // reloads, "发布" also sets isReleaseData, and any other value or null
                            // only reloads.
                            String result = b == null ? "" : b.getString("result");
                            if (result != null && !result.equals(Modify)) {
                                if (result.equals(Release)) {
                                    isReleaseData = true;
                                }
                            }
                            // The reload runs for every result value.
                            onReload();

                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters by action name so the receiver, which holds this activity, does not outlive
        // it.
        BroadcastManager.getInstance(this).destroy("ReQualityDraftsList");
    }
    // ============================= end ===============================

}
