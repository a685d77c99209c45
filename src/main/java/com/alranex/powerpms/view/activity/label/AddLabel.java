/*
 * Shows every stored label in a flow layout and lets the user add one through a dialog. Saving a
 * label inserts it with dbHelper and appends it to the list that backs the adapter. The right-hand
 * title action opens DeleteLabel for a result. When that screen returns RESULT_OK, all labels are
 * reloaded from the database and handed to the adapter.
 */
package com.alranex.powerpms.view.activity.label;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.alranex.powerpms.R;
import com.alranex.powerpms.entity.LabelBean;
import com.alranex.powerpms.utils.DateUtil;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.view.activity.base.SwipeBackActivity;
import com.alranex.powerpms.view.custom.AddLabelDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加标签
 */
public class AddLabel extends SwipeBackActivity implements View.OnClickListener {

    private final static String TAG = "AddLabel";
    //主界面布局
    private XRefreshView outView;
    //流式布局
    private TagFlowLayout mFlowLayout;
    //添加标签Btn
    private TextView btnAdd;
    //添加标签弹出框
    private AddLabelDialog addLabelDialog;

    //标签数据 未选择的标签数据
    private List<LabelBean> mLabelDataUnselected = new ArrayList<>();

    //加载布局Adapter
    private TagAdapter tagSelectedadapter;

    //删除返回码
    private final int DelectLaeblCode = 12131;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_label);
        initTitleBar("  ", "标签", "删除", this);
        iniView();
        iniDialog();
        // Must run after iniView and iniDialog, because it attaches listeners to btnAdd and
        // addLabelDialog, which those two create.
        setListener();
    }


    /**
     * Only buttons one and three get text; the callback for button two does nothing.
     */
    private void iniDialog() {
        addLabelDialog = new AddLabelDialog(this);
        addLabelDialog.setStTitle("添加标签");
        addLabelDialog.setStOneButtonText("取消");
        addLabelDialog.setStThreeButtonText("保存");
    }

    private void setListener() {

        //添加标签Btn
        btnAdd.setOnClickListener(this);
        //添加标签弹框事件
        addLabelDialog.setOnButtonClickListener(new AddLabelDialog.OnButtonClickListener() {
            @Override
            public void onClicOne(String msg) {
                addLabelDialog.dismiss();
            }

            @Override
            public void onClicTwo(String msg) {

            }

            @Override
            public void onClicThree(String msg) {
                // Accepts 1 to 10 characters: "abcdefghij" (10) is saved, an 11-character text
                // gets the length message, and an empty one gets the empty message.
                if (msg.length() > 0) {
                    if (msg.length() < 11) {
                        LabelBean labelBean = new LabelBean(null, msg, DateUtil.getNowDate(DateUtil.DatePattern.ALL_TIME));
                        try {
                            dbHelper.insertData(daoInstant.getLabelBeanDao(), labelBean);
                            // The label appears on screen only if the insert did not throw; on
                            // failure the error is logged and the dialog still closes.
                            LabelDataRefresh(labelBean);
                        } catch (Exception e) {
                            MyLog.d(TAG, "标签数据插入异常\n" + e);
                        }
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
        mFlowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
        //添加标签
        btnAdd = (TextView) findViewById(R.id.btnAdd);
        outView = (XRefreshView) findViewById(R.id.custom_view);
        outView.setPullLoadEnable(false);
        outView.setPullRefreshEnable(false);



        //标签数据初始化
        mLabelDataUnselected = dbHelper.queryAll(daoInstant.getLabelBeanDao());

        // The add branch of LabelDataRefresh appends to this same list and calls notifyDataChanged
        // without passing the list again.
        tagSelectedadapter = new TagAdapter<LabelBean>(mLabelDataUnselected) {

            @Override
            public View getView(FlowLayout parent, int position, LabelBean s) {
                TextView tv = (TextView) LayoutInflater.from(AddLabel.this).inflate(R.layout.label_tv_selected,
                        mFlowLayout, false);
                tv.setText(s.getTitle());
                return tv;
            }

            @Override
            public boolean setSelected(int position, LabelBean s) {
                // Returning false means no tag starts out selected.
                return false;
            }
        };
        mFlowLayout.setAdapter(tagSelectedadapter);


    }

    public Observable<String> getObservable() {
        // Emits these four fixed strings in order, then completes.
        return Observable.just("日暮苍山远", "你值得拥有", "取消关注", "但还是要保持微笑");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnAdd:
                addLabelDialog.show();
                break;
            case R.id.tv_right:
                // The request code 12131 is matched in onActivityResult to reload the labels after
                // deletions.
                startActivityForResult(new Intent(this, DeleteLabel.class), DelectLaeblCode);
                break;

        }
    }


    /**
     * 数据刷新
     */
    private void LabelDataRefresh(LabelBean labelBean) {
        // A non-null label is appended in place. A null label reloads everything from the database
        // and gives the new list to the adapter; if that reload throws, the old list stays.
        if (labelBean != null) {
            mLabelDataUnselected.add(labelBean);
        } else {
            try {
                mLabelDataUnselected = dbHelper.queryAll(daoInstant.getLabelBeanDao());
                tagSelectedadapter.setmTagDatas(mLabelDataUnselected);
            } catch (Exception e) {
                MyLog.d(TAG, "标签数据获取失败");
            }
        }
        tagSelectedadapter.notifyDataChanged();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK returns early. DeleteLabel sets RESULT_OK only after a
        // deletion, so backing out without deleting causes no reload.
        switch (resultCode) {
            case RESULT_OK:
                break;
            default:
                return;

        }
        switch (requestCode) {
            case DelectLaeblCode:
                LabelDataRefresh(null);
                break;
        }
    }


}
