/*
 * Shows the user's projects as a paged list with pull-to-refresh and a local name filter, and
 * passes the tapped project to a HandoverProject callback. onReload requests page 0, and
 * setListData replaces the list for page 0 or appends to it for later pages. projectBeanList keeps
 * everything loaded so far, while the adapter may hold a filtered subset produced by search. The
 * presenter is created in iniView, so reloads and searches depend on the view having been built.
 */
package com.alranex.powerpms.view.fragment.project;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.XRefreshView;
import com.alranex.powerpms.R;
import com.alranex.powerpms.entity.ProjectBean;
import com.alranex.powerpms.presenter.ProjectPresenter;
import com.alranex.powerpms.view.activity.project.HandoverProject;
import com.alranex.powerpms.view.activity.project.ProjectList;
import com.alranex.powerpms.view.adapter.project.ProjectListAdapter;
import com.alranex.powerpms.view.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 用戶項目列表
 */

public class ProjectListFragment extends BaseFragment implements View.OnClickListener, ProjectListAdapter.OnRecyclerViewListener {
    private static final String TAG = "ProjectListFragment";
    private View v;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private ProjectListAdapter adapter;
    private XRefreshView outView;
    private ProjectPresenter presenter;
    /**
     * Zero-based page index: a result for page 0 replaces the list, and a result for a higher page
     * is appended.
     */
    private int page = 0;
    /**
     * The last tapped project, passed to handoverProject.
     */
    private ProjectBean projectData = null;
    //变量
    private List<ProjectBean> projectBeanList;
    /**
     * Receives the chosen project; while it is null, a tap only records projectData.
     */
    private HandoverProject handoverProject;


    public HandoverProject getHandoverProject() {
        return handoverProject;
    }

    public void setHandoverProject(HandoverProject handoverProject) {
        this.handoverProject = handoverProject;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // iniView also starts the first load, so data can arrive before iniListener has registered
        // the presenter callback.
        v = inflater.inflate(R.layout.recycler_view_layout, container, false);
        iniView(); //初始化控件
        iniDialog(); //初始化窗口
        iniListener();
        return v;
    }

    //监听
    private void iniListener() {
        //xRefreshView 监听
        outView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                onReload();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // The page number is advanced before the request; setListData rolls it back if
                // that page returns null.
                page++;
                presenter.getProjectList(page);
            }
        });
        //projectPresenter监听
        presenter.setViewListener(new ProjectPresenter.IProjectPresenterView() {
            //获取项目列表
            @Override
            public void setListData(List<ProjectBean> projectBeanList) {
                // For page 0, the returned list object itself becomes projectBeanList, and later
                // pages are added into that same object. A null result keeps the previous list and
                // ends the refresh as failed.
                if (page == 0) {
                    ProjectListFragment.this.projectBeanList = projectBeanList;
                    if (projectBeanList != null) {
                        outView.stopRefresh();
                        adapter.setData(ProjectListFragment.this.projectBeanList);
                        adapter.notifyDataSetChanged();
                    } else {
                        //没有数据
                        outView.stopRefresh(false);
                    }
                } else if (page > 0) {
                    if (projectBeanList != null) {
                        outView.stopLoadMore();
                        for (int i = 0; i < projectBeanList.size(); i++) {
                            ProjectListFragment.this.projectBeanList.add(projectBeanList.get(i));
                            adapter.setData(ProjectListFragment.this.projectBeanList);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // Undo the page step so that the next load-more asks for the same page
                        // again.
                        page--;
                        //没有数据
                        outView.stopLoadMore(false);
                    }
                }
            }
        });
    }

    //初始化窗口
    private void iniDialog() {

    }

    //初始化控件
    private void iniView() {
        recyclerView = (RecyclerView) v.findViewById(R.id.relativeLayout);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);//垂直布局
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ProjectListAdapter(getActivity());
        adapter.setOnRecyclerViewListener(this);
        recyclerView.setAdapter(adapter);
        //XrefreshView
        outView = (XRefreshView) v.findViewById(R.id.custom_view);
        // Only pull-to-refresh is on; load-more is switched off here.
        outView.setPullLoadEnable(false);//加载更多
        outView.setPullRefreshEnable(true);//下拉刷新
        presenter = new ProjectPresenter(null);
        // The presenter must exist before onReload, which requests the first page as soon as the
        // view is built.
        onReload();
    }

    /**
     * 刷新事件
     */
    public void onReload() {
        page = 0;
        presenter.getProjectList(page);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    //点击跳转项目详情
    @Override
    public void onViewItemClick(int position) {
        // The position indexes the adapter's current data, which after a search is the filtered
        // list rather than projectBeanList.
        projectData = (ProjectBean) adapter.getData().get(position);
        if (handoverProject != null) {
            handoverProject.onStarHandover(projectData, ProjectList.HandoverProjectType.Project);
        }
    }

    /**
     * A null search restores the full list. Matching is a case-sensitive substring test on the
     * project name; until a list has loaded there is nothing to search.
     */
    public void search(String search) {
        if (projectBeanList == null) return;
        // The filter builds a new list and leaves projectBeanList unchanged, so a later null
        // search can restore everything. Example: with names A-1, B-2 and A-3, searching "A" shows
        // A-1 and A-3.
        List<ProjectBean> newEnclosureList = new ArrayList<>();
        if (search != null) {
            for (int i = 0; i < projectBeanList.size(); i++) {
                if (projectBeanList.get(i).getProject_name() != null)
                    if (projectBeanList.get(i).getProject_name().contains(search)) {
                        newEnclosureList.add(projectBeanList.get(i));
                    }
                adapter.setData(newEnclosureList);
                adapter.notifyDataSetChanged();
            }
        } else {
            adapter.setData(projectBeanList);
            adapter.notifyDataSetChanged();
        }
    }

}
