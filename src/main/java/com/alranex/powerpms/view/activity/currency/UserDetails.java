/*
 * Shows one member's details as a read-only form. The member arrives as a DBUserListBean under the
 * "data" extra. iniView turns it into a fixed list of FormItems: a custom header with avatar link,
 * name and sex, a separator, then five label/value rows for mobile, phone, email, department and
 * position. That list goes to a ListFormAdapter inside a vertical RecyclerView. Pull-to-refresh
 * and load-more are switched off, so the list is built once in onCreate.
 */
package com.alranex.powerpms.view.activity.currency;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.andview.refreshview.XRefreshView;
import com.alranex.powerpms.R;
import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.entity.DBUserListBean;
import com.alranex.powerpms.entity.FormItem;
import com.alranex.powerpms.entity.User;
import com.alranex.powerpms.view.activity.base.SwipeBackActivity;
import com.alranex.powerpms.view.adapter.ListFormAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *  成员详情
 */

public class UserDetails extends SwipeBackActivity implements ListFormAdapter.OnRecyclerViewListener {


    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private ListFormAdapter adapter;
    private String codeSiteUrl;
    private XRefreshView outView;
    /**
     * Filled only when the intent carries extras, but every row built in iniView reads from it, so
     * callers must pass a DBUserListBean under "data".
     */
    private DBUserListBean userBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.project_user_details);
        initTitleBar("  ", "成员详情", "", this);
        iniView();

    }

    private void iniView() {
        if(getIntent().getExtras()!=null){
            userBean= (DBUserListBean) getIntent().getExtras().getSerializable("data");
        }
        // The current site's base URL, used only to build the avatar link in the header row.
        codeSiteUrl= AppCurrentUser.getInstance().getSiteInfo().getSiteUrl();

        recyclerView = (RecyclerView) findViewById(R.id.relativeLayout);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new ListFormAdapter(this, this);
        recyclerView.setAdapter(adapter);



        outView= (XRefreshView) findViewById(R.id.custom_view);
        // Both pull gestures are turned off because the form is built once from the passed bean
        // and has nothing to reload.
        outView.setPullLoadEnable(false);
        outView.setPullRefreshEnable(false);

        FormItem formItem;
        List<FormItem> formItems = new ArrayList<>();

        //第1条**********************************************************************
        formItem = new FormItem(ListFormAdapter.FormAdapterType.COSTOM, null, null, null, null, false, false, false);
        // The header row is serialized to JSON with fastjson and stored on the COSTOM item for the
        // adapter to render. The avatar link is the site URL plus a file-browser path ending in
        // the small-head id. A null name shows "无数据", unlike the "暂无数据" used elsewhere. For sex,
        // "1" maps to 男, any other non-null value to 女, and null to 暂无数据.
        formItem.setCostomJson( JSON.toJSONString(new User(codeSiteUrl+"/PowerPlat/Control/File.ashx?action=browser&_type=ftp&_fileid="+userBean.getHeadSmall(),
                userBean.getName()==null?"无数据":userBean.getName(),
                userBean.getSex()==null?"暂无数据":userBean.getSex().equals("1")?"男":"女")));
        formItems.add(formItem);
        //第2条**********************************************************************
        formItem = new FormItem(ListFormAdapter.FormAdapterType.LINE, null, null, null, null, false, false, false);
        // A LINE item carries no text and only separates the header from the contact rows.
        formItems.add(formItem);
        //第3条**********************************************************************
        formItem = new FormItem(ListFormAdapter.FormAdapterType.LEFTRIGHT,
                "手机",
                userBean.getMobile()==null?"暂无数据":userBean.getMobile(),
                null,
                null, false, true, false);
        // Mobile, phone and email rows get a right-arrow icon, but onViewItemClick is empty, so
        // tapping them does nothing here.
        formItem.setRightIcon(ContextCompat.getDrawable(this, R.mipmap.to_right));

        formItems.add(formItem);
        //第4条**********************************************************************
        formItem = new FormItem(ListFormAdapter.FormAdapterType.LEFTRIGHT,
                "电话",
                userBean.getPhone()==null?"暂无数据":userBean.getPhone(),
                null,
                null, false, true, false);
        formItem.setRightIcon(ContextCompat.getDrawable(this, R.mipmap.to_right));
        formItems.add(formItem);
        //第5条**********************************************************************
        formItem = new FormItem(ListFormAdapter.FormAdapterType.LEFTRIGHT,
                "邮箱",
                userBean.getEmail()==null?"暂无数据":userBean.getEmail(),
                null, null, false, true, false);
        formItem.setRightIcon(ContextCompat.getDrawable(this, R.mipmap.to_right));
        formItems.add(formItem);
        //第6条**********************************************************************
        formItem = new FormItem(ListFormAdapter.FormAdapterType.LEFTRIGHT,
                "部门",
                userBean.getDeptName()==null?"暂无数据":userBean.getDeptName(),
                null,
                null, false, true, false);
        // The department row gets no arrow icon, unlike the three rows above it.
        formItems.add(formItem);

        //第7条**********************************************************************
        formItem = new FormItem(ListFormAdapter.FormAdapterType.LEFTRIGHT,
                "职位",
                userBean.getPosiName()!=null?userBean.getPosiName():"暂无数据",
                null, null, false, true, false);
        // Only the last row sets its bottom divider's right margin, to 0.
        formItem.setBelowLineRightMargin(0);
        formItems.add(formItem);
        //**********************************************************************
        adapter.setList(formItems);
        // setList replaces the adapter's data, and notifyDataSetChanged is needed for the
        // RecyclerView to draw it.
        adapter.notifyDataSetChanged();

    }

    /**
     * Required by ListFormAdapter.OnRecyclerViewListener; left empty, so row taps have no effect.
     */
    @Override
    public void onViewItemClick(int position) {
    }


}
