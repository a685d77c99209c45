/*
 * Callbacks for project EPS screens: a project list and the result of adding an entry.
 */
package com.alranex.powerpms.view;

import com.alranex.powerpms.entity.BaseEntity;
import com.alranex.powerpms.entity.ProjectBean;

import java.util.List;

public interface IProjectEpsView {
    void setListData(List<ProjectBean> cardListData);

    void addProjectEps(BaseEntity baseEntity, String code);
}
