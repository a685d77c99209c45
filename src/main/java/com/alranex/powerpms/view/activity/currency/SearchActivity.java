/*
 * Shows a filter screen with six fixed filter tags in a flow layout, above a search box whose look
 * follows its content. While the box is empty it shows centered text with a search icon and wraps
 * its content. Once text is entered the icon is removed, and the box fills the width with
 * left-aligned text and a visible cursor. onCreate sets the content view before the title bar and
 * views are looked up, then attaches the text listener.
 */
package com.alranex.powerpms.view.activity.currency;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.alranex.powerpms.R;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.view.activity.base.SwipeBackActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends SwipeBackActivity implements View.OnClickListener {
    private static final String TAG = "SearchActivity";
    private TagFlowLayout mFlowLayout;
    /**
     * Labels shown as tags; iniView fills the list before building the adapter, because the
     * adapter takes the list when it is constructed.
     */
    private List<String> SearchMarkData = new ArrayList<>();
    private TagAdapter tagSelectedadapter;
    private EditText editSearch;
    private Drawable searchDrawable;
    private ImageView head_img_right;
    private XRefreshView outView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);

        initTitleBar("  ", "筛选", "", this);
        iniView();
        setListener();
        iniDialog();
    }

    private void iniView() {

        SearchMarkData.add("常用筛选项1");
        SearchMarkData.add("常用筛选项2");
        SearchMarkData.add("常用筛选项3");
        SearchMarkData.add("常用筛选项4");
        SearchMarkData.add("常用筛选项5");
        SearchMarkData.add("常用筛选项6");
        mFlowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
        editSearch = (EditText) findViewById(R.id.editSearch);
        // Loaded once and reused each time the box becomes empty.
        searchDrawable = ContextCompat.getDrawable(this, R.mipmap.icon_search);

        outView = (XRefreshView) findViewById(R.id.custom_view);
        outView.setPullLoadEnable(false);
        outView.setPullRefreshEnable(false);


        tagSelectedadapter = new TagAdapter<String>(SearchMarkData) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(SearchActivity.this).inflate(R.layout.label_tv_selected,
                        mFlowLayout, false);
                tv.setText(s);
                return tv;
            }

            @Override
            public boolean setSelected(int position, String s) {
                return false;
            }
        };
        mFlowLayout.setAdapter(tagSelectedadapter);
    }

    private void setListener() {
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                MyLog.e("输入前确认执行该方法", "开始输入");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                MyLog.e("输入过程中执行该方法", "文字变化");
                // Reads the box's current text rather than s, and switches between the typing
                // layout and the empty layout.
                if (editSearch.getText().length() > 0) {
                    editSearch.setGravity(Gravity.LEFT);
                    editSearch.setCompoundDrawables(null, null, null, null);
                    ViewGroup.LayoutParams para2 = editSearch.getLayoutParams();
                    para2.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    para2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    editSearch.setLayoutParams(para2);
                    editSearch.setCursorVisible(true);
                } else {
                    editSearch.setGravity(Gravity.CENTER);
                    // setCompoundDrawables draws with the drawable's own bounds, so they are set
                    // to its intrinsic size first or the icon would not show.
                    searchDrawable.setBounds(0, 0, searchDrawable.getIntrinsicWidth(), searchDrawable.getIntrinsicHeight());
                    editSearch.setCompoundDrawables(searchDrawable, null, null, null);
                    ViewGroup.LayoutParams para1 = editSearch.getLayoutParams();
                    para1.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    para1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    editSearch.setLayoutParams(para1);
                    editSearch.setCursorVisible(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                MyLog.e("输入结束执行该方法", "输入结束");

            }

        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Nothing extra happens for this id; every click, this one included, then goes to the
            // base class handler.
            case R.id.tv_left:

                break;
        }
        super.onClick(view);

    }


    private void iniDialog() {

    }
}
