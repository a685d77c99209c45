/*
 * Shows a paged list of owners from OwnerPresenter and returns the one the user taps to the
 * calling activity as the "ownerBean" extra with RESULT_OK. iniView builds the list and requests
 * page 0, and setListener then registers this activity to receive the presenter's results. A
 * refresh resets to page 0, while load-more increments the page before requesting it. setListData
 * uses the current page to choose between replacing and appending rows, and on a null list it
 * stops the refresh or load-more as failed.
 */
package com.alranex.powerpms.view.activity.project;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.andview.refreshview.XRefreshView;
import com.alranex.powerpms.R;
import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.entity.BaseEntity;
import com.alranex.powerpms.entity.OwnerBean;
import com.alranex.powerpms.entity.UserDataBean;
import com.alranex.powerpms.presenter.OwnerPresenter;
import com.alranex.powerpms.view.IOwnerView;
import com.alranex.powerpms.view.activity.base.SwipeBackActivity;
import com.alranex.powerpms.view.adapter.project.OwnerListAdapter;

import java.util.List;

public class SelectOwner extends SwipeBackActivity implements View.OnClickListener, OwnerListAdapter.OnRecyclerViewListener, IOwnerView {

    private static final String TAG = "SelectEps";
    private RecyclerView recyclerView;
    private OwnerListAdapter adapter;
    private UserDataBean userDataBean;
    /**
     * Page last requested; setListData treats 0 as a refresh and anything above 0 as a load-more,
     * so it must be updated before each request.
     */
    private int page = 0;
    private XRefreshView outView;
    /**
     * Loaded owner rows; load-more appends to this list in place, so a successful page 0 must have
     * set it first.
     */
    private List<OwnerBean> ownerBeanList;
    private LinearLayoutManager linearLayoutManager;
    private OwnerPresenter presenter;

    @Override
    protected void onCreate(Bundle saveInstanceState) {

        super.onCreate(saveInstanceState);
        //设置布局
        setContentView(R.layout.recycleview_list);
        //初始化头部
        initTitleBar("  ", "选择业主方", "", this);
        //初始化布局
        iniView();
        //初始化弹出框
        iniDialog();
        //初始化监听
        setListener();
    }

    private void setListener() {

        outView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh() {//下拉刷新
                onReload();
            }

            @Override
            public void onLoadMore(boolean isSilence) {//加载更多
                page++;
                presenter.getOwnerList(page);
            }
        });

        // Registers this activity, which implements IOwnerView, as the presenter's receiver;
        // setListData below handles the owner list results.
        presenter.setViewListener(this);
    }

    private void iniView() {

        userDataBean = AppCurrentUser.getInstance().getUserDataBean();
        recyclerView = (RecyclerView) findViewById(R.id.relativeLayout);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);//设置为上下滚动或左右滚动
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new OwnerListAdapter(this);
        adapter.setOnRecyclerViewListener(this);
        recyclerView.setAdapter(adapter);

        outView = (XRefreshView) findViewById(R.id.custom_view);
        outView.setPullLoadEnable(false);//上拉:false为关闭自动加载更多
        outView.setPullRefreshEnable(false);//下拉:false为关闭

        // pd is inherited from the base activity and handed to the presenter as is.
        presenter = new OwnerPresenter(pd);

        onReload();//获取网络数据的方法等
    }

    private void iniDialog() {

    }

    private void onReload() {
        // Resetting the page before the request makes setListData replace the rows instead of
        // appending them.
        page = 0;
        presenter.getOwnerList(page);

    }

    @Override
    public void onClick(View view) {

        int id = view.getId();

        switch (id) {

        }

        super.onClick(view);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void SaveOwner(BaseEntity baseEntity, String successInfo) {

    }

    @Override
    public void onViewItemClick(int position) {

        OwnerBean bean = (OwnerBean) adapter.getData().get(position);
        //返回数据

        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        // The intent that started this screen is reused to carry the selected owner back; a null
        // row leaves the screen open.
        if (bean != null) {
            bundle.putSerializable("ownerBean", bean);
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }

    }


    @Override
    public void setListData(List<OwnerBean> mlist, String errorMsg) {

        // Example: after two load-mores page is 2, so the answer is appended; after a refresh page
        // is 0, so it replaces the list.
        if (page == 0) {//刷新
            if (mlist != null) {//成功获得数据

                ownerBeanList = mlist;
                outView.stopRefresh();//成功停止下拉刷新

                adapter.setData(ownerBeanList);//获取到数据的赋值
                adapter.notifyDataSetChanged();//刷新当前页面

            } else {
                //获取数据为空
                outView.stopRefresh(false);//失败停止刷新数据
            }
        } else if (page > 0) {//加载

            // A non-null list, even an empty one, counts as success. On null, page is stepped
            // back, e.g. from 3 to 2, so the next load-more asks for page 3 again.
            if (mlist != null) {//成功获得数据
                outView.stopLoadMore();

                // Each new owner is appended to the list the adapter already holds, and the view
                // is redrawn once after the loop.
                for (int i = 0; i < mlist.size(); i++) {

                    ownerBeanList.add(mlist.get(i));
                    adapter.setData(ownerBeanList);//获取到数据的赋值
                }

                adapter.notifyDataSetChanged();//刷新当前页面

            } else {
                //获取数据为空
                page--;
                outView.stopLoadMore(false);//加载更多
            }
        }//else if 判断
    }

    @Override
    public void setOwnerDetails(OwnerBean ownerBean, String success) {

    }

    @Override
    public void onSelectItemClick(int position) {

    }
}
