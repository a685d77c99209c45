/*
 * Presenter that delegates project EPS list loading and EPS creation to a ProjectEpsModel and
 * converts the model's JSON replies, delivered through onReData, into view calls. List results
 * with no rows or a server failure also trigger a toast through the inherited showText.
 */
package com.alranex.powerpms.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alranex.powerpms.DataAnalysis.AnalysisProjectList;
import com.alranex.powerpms.DataAnalysis.NewProjectParameterBean;
import com.alranex.powerpms.entity.BaseEntity;
import com.alranex.powerpms.entity.ProjectBean;
import com.alranex.powerpms.impl.ProjectEpsModel;
import com.alranex.powerpms.model.IProjectEpsModel;
import com.alranex.powerpms.tool.OnRefreshData;
import com.alranex.powerpms.view.IProjectEpsView;

import java.util.ArrayList;
import java.util.List;

public class ProjectEpsPresenter extends BasePresenter implements OnRefreshData {
    private IProjectEpsView view;
    private IProjectEpsModel model;

    public ProjectEpsPresenter(IProjectEpsView view) {
        this.view = view;
        model = new ProjectEpsModel();
        // Registering before any request ensures each model reply reaches onReData.
        model.setOnRefreshData(this);
    }

    public void getProjectList(int pageNumber) {
        model.getProjectEpsList(pageNumber);
    }

    public void addProjectEps(NewProjectParameterBean mNewProjectParameterBean) {
        model.addProjectEps(mNewProjectParameterBean);
    }

    /**
     * A null reply for either tag is ignored; the view is not called.
     */
    @Override
    public void onReData(Object data, Object obj, String tag) {
        switch (tag) {
            case "addProjectEps":
                if (data != null)
                    try {
                        BaseEntity mBaseEntity = JSON.parseObject(data.toString(), BaseEntity.class);
                        if (mBaseEntity.isSuccess())
                            view.addProjectEps(mBaseEntity, "请求成功");
                        else view.addProjectEps(null, mBaseEntity.getMessage() + "");
                    } catch (Exception e) {
                        view.addProjectEps(null, "项目列表数据解析出错");
                    }
                break;
            case "getProjectList":
                if (data != null)
                    try {
                        AnalysisProjectList mAnalysisLists = JSON.parseObject(data.toString(), AnalysisProjectList.class);
                        if (mAnalysisLists.isSuccess()) {
                            // The value field is a JSON array string that is parsed a second time
                            // into ProjectBean objects.
                            if (mAnalysisLists.getData().getValue().length() > 0) {
                                List<ProjectBean> mProjectBeanList = new ArrayList<ProjectBean>(JSONArray.parseArray(mAnalysisLists.getData().getValue(), ProjectBean.class));
                                view.setListData(mProjectBeanList);
                            } else {
                                // An empty page both shows a toast and hands the view a null list,
                                // which marks the end of paging.
                                showText("没有更多数据");
                                view.setListData(null);
                            }
                        } else showText(mAnalysisLists.getMessage());
                    } catch (Exception e) {
                        view.setListData(null);
                        showText("Eps列表数据解析出错");
                    }
                break;
        }
    }
}
