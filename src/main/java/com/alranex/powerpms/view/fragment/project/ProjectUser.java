/*
 * Lists the users of the current project and opens a user's detail screen when a row is tapped.
 * iniView creates the presenter and adapter and immediately requests the user list. setListener
 * then registers the callback that puts returned users into the adapter, along with the click
 * handler that reads the same adapter list. Refresh and load-more are both turned off, so the list
 * is loaded only once, when the view is created.
 */
package com.alranex.powerpms.view.fragment.project;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.XRefreshView;
import com.alranex.powerpms.R;
import com.alranex.powerpms.entity.DBUserListBean;
import com.alranex.powerpms.entity.ProjectBean;
import com.alranex.powerpms.presenter.ProjectPresenter;
import com.alranex.powerpms.view.activity.currency.UserDetails;
import com.alranex.powerpms.view.adapter.task.TaskUserAdapter;
import com.alranex.powerpms.view.fragment.BaseFragment;

import java.io.Serializable;
import java.util.List;

/**
 * 用戶在本项目中用画像
 */

public class ProjectUser extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "ProjectInfo";
    private View v;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private TaskUserAdapter adapter;
    private com.andview.refreshview.XRefreshView outView;
    private ProjectPresenter presenter;
    //变量
    private ProjectBean projectBean;

    public ProjectBean getProjectBean() {
        return projectBean;
    }

    public void setProjectBean(ProjectBean projectBean) {
        this.projectBean = projectBean;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // iniView must run before setListener, because setListener registers on the presenter and
        // adapter that iniView creates.
        v = inflater.inflate(R.layout.project_item_user, container, false);
        iniView(); //初始化控件
        setListener();
        return v;
    }

    private void setListener() {
        presenter.setViewListener(new ProjectPresenter.IProjectPresenterView() {
            @Override
            public void setProjectUserListData(List<DBUserListBean> projectToDoListBeanList, String content) {
                // A null list leaves the current rows unchanged, and the content message is not
                // shown.
                if (projectToDoListBeanList != null) {
                    adapter.setListBeen(projectToDoListBeanList);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        //点击事件
        adapter.setOnRecyclerViewListener(new TaskUserAdapter.OnRecyclerViewListener() {
            @Override
            public void onViewItemClick(int i) {
                //跳转用户画像界面

                Intent intent = new Intent(getActivity(), UserDetails.class);
                Bundle bundle = new Bundle();
                // The tapped row's user bean is passed to UserDetails as a Serializable extra
                // under the key data.
                bundle.putSerializable("data", (Serializable) adapter.getListBeen().get(i));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private void iniView() {
        // The presenter is created first so that the request at the end of this method can use it.
        presenter = new ProjectPresenter(null);
        recyclerView = (RecyclerView) v.findViewById(R.id.relativeLayout);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);//垂直布局
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new TaskUserAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        //XrefreshView
        outView = (com.andview.refreshview.XRefreshView) v.findViewById(R.id.custom_view);
        outView.setPullLoadEnable(false);//加载更多
        // Pulling is turned off in both directions; the list is filled only by the single request
        // below.
        outView.setPullRefreshEnable(false);//下拉刷新
        adapter.notifyDataSetChanged();
        presenter.getProjectUserList(-1);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }

    }
    


}
