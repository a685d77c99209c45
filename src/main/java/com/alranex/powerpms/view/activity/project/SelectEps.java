/*
 * Shows a paged list of projects from ProjectEpsPresenter and returns the one the user taps to the
 * calling activity as the "epsBean" extra with RESULT_OK. onCreate builds the list and requests
 * page 0, a refresh resets to page 0, and load-more increments the page before requesting it.
 * setListData reads the current page to decide whether results replace the list or are appended.
 * On a null result it stops the refresh or load-more as failed.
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
import com.alranex.powerpms.entity.ProjectBean;
import com.alranex.powerpms.entity.UserDataBean;
import com.alranex.powerpms.presenter.ProjectEpsPresenter;
import com.alranex.powerpms.view.IProjectEpsView;
import com.alranex.powerpms.view.activity.base.SwipeBackActivity;
import com.alranex.powerpms.view.adapter.project.ProjecEpstListAdapter;

import java.util.List;

public class SelectEps extends SwipeBackActivity implements View.OnClickListener, ProjecEpstListAdapter.OnRecyclerViewListener, IProjectEpsView {

    private static final String TAG = "SelectEps";
    private RecyclerView recyclerView;
    private ProjecEpstListAdapter adapter;
    private UserDataBean userDataBean;
    /**
     * Page last requested; setListData relies on it to tell a refresh (0) from a load-more (above
     * 0), so it must be set before each request.
     */
    private int page = 0;
    private XRefreshView outView;
    /**
     * Holds the loaded rows; load-more appends to it in place, so a successful page 0 must have
     * set it first.
     */
    private List<ProjectBean> projectBeanList;
    private LinearLayoutManager linearLayoutManager;
    private ProjectEpsPresenter presenter;

    @Override
    protected void onCreate(Bundle outState) {
        super.onCreate(outState);
        setContentView(R.layout.recycleview_list);
        initTitleBar("  ", "选择所属Eps", "", this);
        iniView();
        iniDialog();
        setListener();
    }

    private void setListener() {
        outView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                onReload();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                page++;
                presenter.getProjectList(page);
            }
        });
    }

    private void iniView() {
        userDataBean = AppCurrentUser.getInstance().getUserDataBean();

        recyclerView = (RecyclerView) findViewById(R.id.relativeLayout);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ProjecEpstListAdapter(this);
        adapter.setOnRecyclerViewListener(this);
        recyclerView.setAdapter(adapter);

        outView = (XRefreshView) findViewById(R.id.custom_view);
        outView.setPullLoadEnable(false);//关闭到底自动加载
        outView.setPullRefreshEnable(false);//关闭下拉刷新

        // This activity is passed to the presenter; it implements IProjectEpsView, whose
        // setListData handles the list results.
        presenter = new ProjectEpsPresenter(this);

        onReload();
    }

    private void onReload() {
        // Resetting the page first makes the answer count as a replacement of the list, not an
        // append.
        page = 0;

        presenter.getProjectList(page);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {

        }
        super.onClick(view);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onViewItemClick(int position) {
        //处理点击事件后的业务逻辑

        ProjectBean bean = (ProjectBean) adapter.getData().get(position);
        //返回数据
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        if (bean != null) {
            bundle.putSerializable("epsBean", bean);
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }

    }


    @Override
    public void addProjectEps(BaseEntity baseEntity, String successInfo) {

    }

    @Override
    public void setListData(List<ProjectBean> mlist) {
        if (page == 0) {//刷新
            if (mlist != null) {//成功获得数据
                projectBeanList = mlist;
                outView.stopRefresh();

                adapter.setData(projectBeanList);
                adapter.notifyDataSetChanged();

            } else {
                //获取数据为空
                outView.stopRefresh(false);//失败停止刷新数据
            }
        } else if (page > 0) {//加载
            // A non-null list, even an empty one, counts as success. Example: page 2 is requested
            // and null comes back, so page drops to 1 and the next load-more asks for page 2
            // again.
            if (mlist != null) {//成功获得数据
                outView.stopLoadMore();

                // Each new row is appended to the list the adapter already holds, and the view is
                // redrawn once after the loop.
                for (int i = 0; i < mlist.size(); i++) {
                    projectBeanList.add(mlist.get(i));
                    adapter.setData(projectBeanList);
                }


                adapter.notifyDataSetChanged();

            } else {
                //获取数据为空
                page--;
                outView.stopLoadMore(false);
            }
        }
    }

    @Override
    public void onSelectItemClick(int position) {

    }

    private void iniDialog() {

    }


}
