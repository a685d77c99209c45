/*
 * Lists the stored labels in a flow layout, where tapping a tag or its delete icon removes that
 * label. The label is removed from the database first and then from the list backing the adapter.
 * isDelete records whether any deletion succeeded. On finish, that flag sets RESULT_OK, which
 * makes AddLabel reload its labels. The dialog and listener setup methods are empty.
 */
package com.alranex.powerpms.view.activity.label;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.alranex.powerpms.R;
import com.alranex.powerpms.entity.LabelBean;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.view.activity.base.SwipeBackActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 删除标签
 */
public class DeleteLabel extends SwipeBackActivity implements View.OnClickListener {

    private final static String TAG = "SelectLabel";
    //主界面布局
    private XRefreshView outView;
    //流式布局
    private TagFlowLayout mFlowLayout;

    //标签数据
    private List<LabelBean> mLabelData = new ArrayList<>();

    //加载布局Adapter
    private TagAdapter tagAdapter;

    /**
     * Set after the first successful deletion and never reset, so one deletion is enough for
     * finish to report RESULT_OK.
     */
    private boolean isDelete=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delete_label);
        initTitleBar("  ", "标签", "取消", this);
        iniView();
        iniDialog();
        setListener();
    }


    private void iniDialog() {

    }

    private void setListener() {

    }

    private void iniView() {
        mFlowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
        outView = (XRefreshView) findViewById(R.id.custom_view);
        outView.setPullLoadEnable(false);
        outView.setPullRefreshEnable(false);


        mLabelData = dbHelper.queryAll(daoInstant.getLabelBeanDao());
        tagAdapter = new TagAdapter<LabelBean>(mLabelData) {
            @Override
            public View getView(FlowLayout parent, int position, LabelBean lableBean) {
                View view = LayoutInflater.from(DeleteLabel.this).inflate(R.layout.label_tv_selected_delete,
                        parent, false);
                TextView tvText = (TextView) view.findViewById(R.id.tvText);
                tvText.setText(mLabelData.get(position).getTitle());

                ImageView img_b = (ImageView) view.findViewById(R.id.btnDelete);
                // The listener keeps the position the view was built with and deletes through the
                // same path as a tag click.
                img_b.setOnClickListener(v -> {
                    deleteData(position);
                });

                return view;
            }

            @Override
            public boolean setSelected(int position, LabelBean o) {
                return false;
            }
        };

        mFlowLayout.setAdapter(tagAdapter);


        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                deleteData(position);
                // Returning true marks the click as handled after the tag is deleted.
                return true;
            }
        });

    }


    /**
     * The database delete runs first; the list removal, refresh and flag happen only if it does
     * not throw, so the list matches the database on failure. Example: with three labels, deleting
     * position 1 removes the middle one, and the third moves to index 1.
     */
    private void deleteData(int position) {
        try {
            dbHelper.deleteDataById(daoInstant.getLabelBeanDao(), mLabelData.get(position).getId());
            mLabelData.remove(position);
            tagAdapter.notifyDataChanged();
            isDelete=true;
        } catch (Exception e) {
            MyLog.d(TAG, "删除标签数据失败" + e);
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Both cases are empty, so any handling of these ids comes only from super.onClick.
            case R.id.btnAdd:

                break;
            case R.id.tv_right:

                break;

        }
    }


  @Override
  public void finish() {
    if (isDelete){
        // Without a deletion no result is set, so the default RESULT_CANCELED reaches AddLabel and
        // it skips the reload.
        setResult(RESULT_OK,getIntent());
    }
      super.finish();
  }
}
