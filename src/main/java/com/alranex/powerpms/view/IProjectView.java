/*
 * Callbacks for project screens: the list, details, member users, and the results of adding,
 * uploading a logo and handing over. Every callback except the list carries a code string.
 */
package com.alranex.powerpms.view;

import com.alranex.powerpms.entity.BaseEntity;
import com.alranex.powerpms.entity.DBUserListBean;
import com.alranex.powerpms.entity.ProjectBean;

import java.util.List;

public interface IProjectView {
    void setListData(List<ProjectBean> cardListData);

    void setProjectDetails(ProjectBean projectBean, String code);

    void setProjectUserListData(List<DBUserListBean> userListData, String code);

    void addProject(BaseEntity baseEntity, String code);

    void uploadLogoIsOk(BaseEntity baseEntity, String code);

    void HandoverProjectIsOk(boolean isOk, String code);
}
