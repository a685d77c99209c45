/*
 * Lets the user pick at most three labels from those stored in the database, create new ones
 * through a dialog, and return the picked list to the calling screen. iniView loads every stored
 * label into the unselected list. Two TagFlowLayouts show the selected and unselected lists
 * through their own TagAdapters. Tapping a tag moves it to the other list and calls
 * notifyDataChanged on the affected adapters, and ReView runs after each change to show or hide
 * the selected-label container. A click on tv_right in onClick hands the selected list back as a
 * result under "labels" and finishes the activity.
 */
package com.alranex.powerpms.view.activity.label;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.alranex.powerpms.R;
import com.alranex.powerpms.entity.LabelBean;
import com.alranex.powerpms.utils.AnimationUtil;
import com.alranex.powerpms.utils.DateUtil;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.view.activity.base.SwipeBackActivity;
import com.alranex.powerpms.view.custom.AddLabelDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 标签选择
 */
public class SelectLabel extends SwipeBackActivity implements View.OnClickListener {
    private static final String TAG = "SelectLabel";
    private TagFlowLayout mSelectedFlowLayout;//选中标签
    private TagFlowLayout mUnselectedFlowLayout;// 未选中标签
    private LinearLayout layout_selected_label;//已选标签容器
    private TextView btnAdd;//添加标签按钮

    private TagAdapter tagSelectedadapter;
    private TagAdapter tagUnselectedadapter;
    /**
     * Labels picked so far, kept at three entries or fewer; its entries are new LabelBean objects
     * built by selectLadel with a null first argument, not the rows read from the database.
     */
    private List<LabelBean> mLabelDataSelected = new ArrayList<>();
    /**
     * Replaced in iniView by the database query result; tags moved back from the selected list and
     * labels saved from the dialog are appended here.
     */
    private List<LabelBean> mLabelDataUnselected = new ArrayList<>();

    private AddLabelDialog addLabelDialog;
    private XRefreshView outView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_label);
        initTitleBar("  ", "标签", "应用", this);
        // iniView and iniDialog must run before setListener, which attaches listeners to btnAdd
        // and addLabelDialog and would hit null fields otherwise; ReView runs last so the selected
        // container is hidden if the layout shows it while nothing is selected.
        iniView();
        iniDialog();
        setListener();
        ReView();
    }

    /***
     * 对话框
     */
    private void iniDialog() {
        addLabelDialog = new AddLabelDialog(this);
        addLabelDialog.setStTitle("添加标签");
        addLabelDialog.setStOneButtonText("取消");
        addLabelDialog.setStTwoButtonText("保存");
        addLabelDialog.setStThreeButtonText("保存并应用");
    }

    private void setListener() {
        btnAdd.setOnClickListener(this);
        addLabelDialog.setOnButtonClickListener(new AddLabelDialog.OnButtonClickListener() {
            @Override
            public void onClicOne(String text) {
                addLabelDialog.dismiss();
            }

            @Override
            public void onClicTwo(String text) {
                //保存
                if (text.length() > 0) {
                    if (text.length() < 11) {
                        LabelBean label = new LabelBean(null, text, DateUtil.getNowDate(DateUtil.DatePattern.ALL_TIME));
                        // The label is added to the unselected list and the dialog closed only
                        // after the insert succeeds; if insertData throws, the error is logged,
                        // nothing is added and the dialog stays open.
                        try {
                            dbHelper.insertData(daoInstant.getLabelBeanDao(), label);
                            mLabelDataUnselected.add(label);
                            tagUnselectedadapter.notifyDataChanged();
                            addLabelDialog.dismiss();
                        } catch (Exception e) {
                            MyLog.d(TAG, "标签数据插入异常\n" + e);
                        }
                    } else {
                        showText("标签长度请控制在10个字以内");
                    }
                } else {
                    showText("标签不能为空");
                }
            }

            @Override
            public void onClicThree(String text) {
                //保存并应用
                if (text.length() > 0) {
                    if (text.length() < 11) {
                        LabelBean label = new LabelBean(null, text, DateUtil.getNowDate(DateUtil.DatePattern.ALL_TIME));
                        // Unlike the plain save, an insert failure here is only logged, and the
                        // label is still selected and the dialog still closed.
                        try {
                            dbHelper.insertData(daoInstant.getLabelBeanDao(), label);
                        } catch (Exception e) {
                            MyLog.d(TAG, "标签数据插入异常\n" + e);
                        }
                        // The new title goes only into the selected list, not the unselected one;
                        // if three labels are already selected, selectLadel shows its limit
                        // message and the label exists only in the database.
                        selectLadel(text);
                        ReView();
                        addLabelDialog.dismiss();
                    } else {
                        showText("标签长度请控制在10个字以内");
                    }
                } else {
                    showText("标签不能为空");
                }
            }
        });
    }


    private void iniView() {
        mSelectedFlowLayout = (TagFlowLayout) findViewById(R.id.id_selected_flowlayout);
        mUnselectedFlowLayout = (TagFlowLayout) findViewById(R.id.id_unselected_flowlayout);
        layout_selected_label = (LinearLayout) findViewById(R.id.layout_selected_label);
        btnAdd = (TextView) findViewById(R.id.btnAdd);
        outView = (XRefreshView) findViewById(R.id.custom_view);
        // Both pull gestures are turned off, so the refresh view starts no loading on this screen.
        outView.setPullLoadEnable(false);
        outView.setPullRefreshEnable(false);
        // Assigned before the unselected adapter is built, so that adapter is handed the queried
        // list rather than the empty list from the field initializer.
        mLabelDataUnselected = dbHelper.queryAll(daoInstant.getLabelBeanDao());
        tagSelectedadapter = new TagAdapter<LabelBean>(mLabelDataSelected) {
            @Override
            public View getView(FlowLayout parent, int position, LabelBean labelsBean) {
                TextView tv = (TextView) LayoutInflater.from(SelectLabel.this).inflate(R.layout.label_tv_selected, mSelectedFlowLayout, false);
                tv.setText(labelsBean.getTitle());
                return tv;
            }

            // Returning false leaves every tag unchecked when the layout is filled.
            @Override
            public boolean setSelected(int position, LabelBean labelsBean) {
                return false;
            }
        };

        tagUnselectedadapter = new TagAdapter<LabelBean>(mLabelDataUnselected) {
            @Override
            public View getView(FlowLayout parent, int position, LabelBean labelsBean) {
                TextView tv = (TextView) LayoutInflater.from(SelectLabel.this).inflate(R.layout.label_tv_unselected, mUnselectedFlowLayout, false);
                tv.setText(labelsBean.getTitle());
                return tv;
            }

            @Override
            public boolean setSelected(int position, LabelBean labelsBean) {
                return false;
            }
        };
        mSelectedFlowLayout.setAdapter(tagSelectedadapter);//加载自定义的adapter
        mUnselectedFlowLayout.setAdapter(tagUnselectedadapter);//加载自定义的adapter

        mSelectedFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The tapped bean is appended to the unselected list before it is removed from the
                // selected one, so get(position) still refers to the tapped tag.
                mLabelDataUnselected.add(mLabelDataSelected.get(position));
                tagUnselectedadapter.notifyDataChanged();
                mLabelDataSelected.remove(position);
                tagSelectedadapter.notifyDataChanged();
                ReView();
                return true;
            }
        });
        //未选中添加点击事件
        mUnselectedFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The limit is checked here as well as in selectLadel so that a tag leaves the
                // unselected list only when it was really added to the selected one; with three
                // already selected it stays where it is.
                if (mLabelDataSelected.size() < 3) {
                    // selectLadel copies only the title into a new LabelBean stamped with the
                    // current time, and the original is then dropped from the unselected list by
                    // position.
                    selectLadel(mLabelDataUnselected.get(position).getTitle());
                    mLabelDataUnselected.remove(position);
                    tagUnselectedadapter.notifyDataChanged();
                    ReView();
                } else {
                    showText("您最多可选择三项标签");
                }
                return true;
            }
        });
    }


    /***
     * 选择标签
     */
    private void selectLadel(String title) {
        if (mLabelDataSelected.size() < 3) {
            mLabelDataSelected.add(new LabelBean(null, title, DateUtil.getNowDate(DateUtil.DatePattern.ALL_TIME)));
            tagSelectedadapter.notifyDataChanged();
        } else {
            showText("您最最多可以选择三个标签");
        }
    }

    /***
     * 判断已选标签容器是否显示
     */
    private void ReView() {
        // The visibility checks make the slide-in or fade-out play only when the list switches
        // between empty and non-empty, not on every call.
        if (mLabelDataSelected.size() > 0) {
            if (layout_selected_label.getVisibility() == View.GONE) {
                layout_selected_label.setAnimation(AnimationUtil.moveRightToViewLocation());
                layout_selected_label.setVisibility(View.VISIBLE);
            }
        } else {
            if (layout_selected_label.getVisibility() == View.VISIBLE) {
                layout_selected_label.setAnimation(AnimationUtil.alphaHide(500));
                layout_selected_label.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnAdd:
                addLabelDialog.show();
                break;
            case R.id.tv_right:
                Intent intent = getIntent();
                Bundle bundle = new Bundle();
                // The selected list is passed as a Serializable extra under "labels" on the intent
                // that started this activity, and RESULT_OK returns it to the caller.
                bundle.putSerializable("labels", (Serializable) mLabelDataSelected);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
