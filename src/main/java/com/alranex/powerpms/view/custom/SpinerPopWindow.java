/*
 * Shows a drop-down list in a popup. init inflates the layout and finds the list and its
 * XRefreshView container, with both pull actions turned off. setAdatper must be called before
 * refreshData: it sizes the container from the item count and attaches the adapter that
 * refreshData forwards to. Dismissing also clears focusability.
 */
package com.alranex.powerpms.view.custom;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.andview.refreshview.XRefreshView;
import com.alranex.powerpms.R;
import com.alranex.powerpms.utils.PublicUtil;
import com.alranex.powerpms.view.adapter.SpinerAdapter;

import java.util.List;

/**
 * 功能:选择dropdown弹框
 */
public class SpinerPopWindow extends PopupWindow {
    private Context mContext;
    private ListView mListView;
    private SpinerAdapter mAdapter;
    private XRefreshView outView;

    public ListView getmListView() {
        return mListView;
    }

    public void setmListView(ListView mListView) {
        this.mListView = mListView;
    }

    public SpinerPopWindow(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public void setAdatper(SpinerAdapter adapter) {
        mAdapter = adapter;
        // More than six items fixes the container at 150dp so the list scrolls. Otherwise the
        // height is 29dp per item, so 4 items give 116dp, converted to pixels by dip2px.
        if (mAdapter.getCount() > 6) {//显示最多六个记录
            ViewGroup.LayoutParams params = outView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // 这里就是限制最大高度
            params.height = PublicUtil.dip2px(mContext, 150);
            outView.setLayoutParams(params);
        } else {
            ViewGroup.LayoutParams params = outView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = PublicUtil.dip2px(mContext, mAdapter.getCount() * 29);
            outView.setLayoutParams(params);
        }
        mListView.setAdapter(mAdapter);
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.spiner_window_layout, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A fully transparent colour, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        mListView = (ListView) view.findViewById(R.id.listview);
        outView = (XRefreshView) view.findViewById(R.id.custom_view);
        outView.setPullLoadEnable(false);
        outView.setPullRefreshEnable(false);
    }

    /**
     * 功能:更新数据源
     *
     * @param data     (参数)数据源
     * @param position (参数)刷新为指定状态位置
     */
    public void refreshData(List<String> data, int position) {
        // Null data, position -1 or no adapter yet makes this call do nothing.
        if (data != null && position != -1 && mAdapter != null) {
            mAdapter.refreshData(data, position);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Focusability changes apply on the next show or update, so a later show starts
        // unfocusable unless the caller sets it again.
        setFocusable(false);
    }
}
