/*
 * Lists the saved login sites and lets the user switch to another one. On creation the list is set
 * up with pull refresh and load-more turned off. Every saved site row is then read from the
 * database, and the row whose URL matches the current user's site is marked as selected. Tapping a
 * different row rewrites that row in the database, but only if EndSign succeeds. It then opens the
 * site sign-in screen and closes the rest of the task.
 */
package com.alranex.powerpms.view.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.andview.refreshview.XRefreshView;
import com.alranex.powerpms.R;
import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.application.MainApplication;
import com.alranex.powerpms.entity.SiteUrlbean;
import com.alranex.powerpms.tool.FullyLinearLayoutManager;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.view.activity.base.SwipeBackActivity;
import com.alranex.powerpms.view.activity.currency.SiteSign;
import com.alranex.powerpms.view.adapter.SiteManagementAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 此为站点切换的页面
 */
public class SiteSwitch extends SwipeBackActivity implements View.OnClickListener, SiteManagementAdapter.OnItemClickListener {
    private SiteManagementAdapter adapter;
    private FullyLinearLayoutManager linearLayoutManager;
    private RecyclerView recyclerView;
    private XRefreshView outView;
    private List<SiteUrlbean> data = new ArrayList<>();
    private String siteUrl = ""; //登陆站点的地址
    private static final String TAG = "SiteSwitch";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycleview_list);
        initTitleBar("  ", getString(R.string.change_site), "", this);
        iniView();
        setListener();
    }

    private void setListener() {
        adapter.setOnItemClickListener(this);
    }

    private void iniView() {
        MainApplication.addActivity(this);
        adapter = new SiteManagementAdapter(this);
        recyclerView = (RecyclerView) findViewById(R.id.relativeLayout);
        linearLayoutManager = new FullyLinearLayoutManager(this);
        outView = (XRefreshView) findViewById(R.id.custom_view);
        outView.setPullLoadEnable(false);  //是否开启加载更多
        outView.setPullRefreshEnable(false); // 是否开启刷新功能
        recyclerView.setLayoutManager(linearLayoutManager);
        Begin();
    }

    /**
     * The adapter is attached before the data arrives; if several rows share the current URL, the
     * last one found stays selected.
     */
    private void Begin() {
        recyclerView.setAdapter(adapter);
        siteUrl = AppCurrentUser.getInstance().getSiteInfo().getSiteUrl();
        data = dbHelper.queryAll(daoInstant.getSiteUrlbeanDao());
        if(data != null){
            for(int i = 0; i < data.size(); i++){
                if(data.get(i).getSiteUrl().equals(siteUrl)){
                    adapter.setSelectIndex(i); //默认选中当前登录站点
                }
            }
            adapter.setData(data);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
        super.onClick(v);
    }


    @Override
    public void onViewClick(int position) {
        SiteUrlbean entity = adapter.getData().get(position);
        if(entity != null){
            // Tapping the site that is already selected only shows a notice and leaves the login
            // untouched.
            if(position == adapter.getSelectIndex()){
                showText(getString(R.string.is_current_site));
                return;
            }
            // Nothing is changed unless EndSign returns true.
            if(AppCurrentUser.getInstance().EndSign()){
                dbHelper.deleteDataById(daoInstant.getSiteUrlbeanDao(),entity.getId());
                MyLog.d(TAG,"删除的数据id：" + entity.getId());
                // The tapped row is deleted and replaced by a new bean that carries only its URL,
                // user name and password; the new bean's id is left unset.
                SiteUrlbean urlbean = new SiteUrlbean();
                urlbean.setSiteUrl(entity.getSiteUrl());
                urlbean.setuName(entity.getuName());
                urlbean.setuPassWord(entity.getuPassWord());
                dbHelper.insertData(daoInstant.getSiteUrlbeanDao(),urlbean);
                startActivity(new Intent(this, SiteSign.class));
                // finishAffinity closes this activity and the ones below it in the same task, so
                // SiteSign is what remains.
                finishAffinity();
            }
        }
    }
}
