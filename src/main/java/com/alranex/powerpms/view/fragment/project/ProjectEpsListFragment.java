/*
 * Lists project EPS entries in a RecyclerView, loads them page by page through ProjectEpsPresenter
 * and hands a tapped entry to a HandoverProject callback. iniView wires the adapter and presenter
 * and requests page 0 at once. The presenter answers through setListData, which replaces the list
 * for page 0 and appends for later pages. search filters the loaded list by project name without
 * changing projectBeanList, so a null query brings the full list back.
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
import com.alranex.powerpms.entity.BaseEntity;
import com.alranex.powerpms.entity.ProjectBean;
import com.alranex.powerpms.presenter.ProjectEpsPresenter;
import com.alranex.powerpms.view.IProjectEpsView;
import com.alranex.powerpms.view.activity.project.HandoverProject;
import com.alranex.powerpms.view.activity.project.ProjectList;
import com.alranex.powerpms.view.adapter.project.ProjecEpstListAdapter;
import com.alranex.powerpms.view.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ProjectEpsListFragment extends BaseFragment implements View.OnClickListener, ProjecEpstListAdapter.OnRecyclerViewListener, IProjectEpsView {
    private View v;
    private XRefreshView outView;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private ProjecEpstListAdapter adapter;
    private ProjectEpsPresenter presenter;

    private final static String TAG = "ProjectEpsListFragment";
    /**
     * Holds every loaded entry across pages; it is also the list object handed to the adapter, so
     * appending to it changes what the adapter shows.
     */
    private List<ProjectBean> projectBeanList;
    /**
     * Index of the last requested page; setListData reads it to choose between replacing (0) and
     * appending (above 0).
     */
    private int page = 0;
    private ProjectBean projectData = null;
    private HandoverProject handoverProject;

    public HandoverProject getHandoverProject() {
        return handoverProject;
    }

    public void setHandoverProject(HandoverProject handoverProject) {
        this.handoverProject = handoverProject;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.recycler_view_layout, container, false);
        iniView();
        iniListener();
        return v;
    }

    private void iniListener() {
        outView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                onReload();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Advances before the request; if that page comes back null, setListData rolls it
                // back.
                page += 1;
                presenter.getProjectList(page);
            }
        });
    }


    private void iniView() {
        recyclerView = (RecyclerView) v.findViewById(R.id.relativeLayout);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ProjecEpstListAdapter(getActivity());
        adapter.setOnRecyclerViewListener(this);
        recyclerView.setAdapter(adapter);
        outView = (XRefreshView) v.findViewById(R.id.custom_view);
        outView.setPullLoadEnable(false);
        outView.setPullRefreshEnable(false);
        // Created before onReload because onReload calls the presenter right away.
        presenter = new ProjectEpsPresenter(this);
        onReload();
    }

    private void onReload() {
        // Resetting to 0 makes setListData replace the list rather than append to it.
        page = 0;
        presenter.getProjectList(page);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onViewItemClick(int position) {
        // The position indexes the adapter's current data, which after a search is the filtered
        // list rather than projectBeanList.
        projectData = adapter.getData().get(position);
        if (handoverProject != null) {
            // Without a HandoverProject set, a tap only records projectData.
            handoverProject.onStarHandover(projectData, ProjectList.HandoverProjectType.Eps);
        }
    }

    @Override
    public void onSelectItemClick(int position) {
        // Marks one row as selected, then redraws the whole list.
        adapter.setSelect(position);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void setListData(List<ProjectBean> beanList) {
        if (page == 0) {
            // A non-null page 0 replaces the held list and ends the refresh as a success; null
            // ends it as a failure and keeps the old rows.
            if (beanList != null) {
                projectBeanList = beanList;
                outView.stopRefresh();
                adapter.setData(projectBeanList);
                adapter.notifyDataSetChanged();
            } else {
                outView.stopRefresh(false);
            }
        } else if (page > 0) {
            if (beanList != null) {
                outView.stopLoadMore();
                for (int i = 0; i < beanList.size(); i++) {
                    projectBeanList.add(beanList.get(i));
                    adapter.setData(projectBeanList);
                }
                adapter.notifyDataSetChanged();
            } else {
                // Stepping back lets the next load-more ask for the same page again; for example,
                // a null page 3 sets page to 2, and the next pull requests 3 again.
                page -= 1;
                outView.stopLoadMore(false);
            }
        }
    }

    /**
     * A null cs restores the full list; otherwise names containing cs are matched
     * case-sensitively. Until a list has loaded there is nothing to search.
     */
    public void search(String cs) {
        // Each search starts from the full loaded list, so filters do not stack on one another.
        if (projectBeanList == null) return;
        List<ProjectBean> list = new ArrayList<>();
        if (cs != null) {
            for (int i = 0; i < projectBeanList.size(); i++) {
                if (projectBeanList.get(i).getProject_name().contains(cs)) {
                    list.add(projectBeanList.get(i));
                }
                adapter.setData(list);
                adapter.notifyDataSetChanged();
            }
        } else {
            adapter.setData(projectBeanList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void addProjectEps(BaseEntity base, String projectEps_id) {

    }
}
