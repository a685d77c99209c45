/*
 * Wraps a single ProjectBean into the request body
 * {"Project":{"KeyWordType":"BO","data":[project]}}. encapsulation marks the bean for update, puts
 * it in a one-element list inside a ProjectBeanParameter and sets that on a new outer bean. It
 * then logs the JSON and returns the outer bean. There is no list overload, so several projects
 * need several calls or a list built by hand through setData.
 */
package com.alranex.powerpms.DataAnalysis;

import com.google.gson.Gson;
import com.alranex.powerpms.entity.ProjectBean;
import com.alranex.powerpms.utils.MyLog;

import java.util.ArrayList;
import java.util.List;

public class NewProjectParameterBean {
    private static final String TAG = NewProjectParameterBean.class.getSimpleName();
    /**
     * Project : {"KeyWordType":"BO","data":[{"_sys_check_update":"1","ID":"...","NAME":"", ...}]}
     */

    private ProjectBeanParameter Project;

    public ProjectBeanParameter getProject() {
        return Project;
    }

    public void setProject(ProjectBeanParameter Project) {
        this.Project = Project;
    }

    public static NewProjectParameterBean encapsulation(ProjectBean project) {
        // This sets the flag on the caller's object itself, so the caller's ProjectBean reads "1"
        // afterwards.
        project.set_sys_check_update("1");
        List<ProjectBean> l = new ArrayList<ProjectBean>();
        l.add(project);
        NewProjectParameterBean projectBeen = new NewProjectParameterBean();
        ProjectBeanParameter _ProjectBeanParameter = new ProjectBeanParameter();
        _ProjectBeanParameter.setKeyWordType("BO");
        _ProjectBeanParameter.setData(l);
        projectBeen.setProject(_ProjectBeanParameter);
        // The log text prefixes the JSON from toString with a fixed label and a newline.
        MyLog.d(TAG, "项目更新的数据为:\n" + projectBeen.toString());
        return projectBeen;
    }

    @Override
    public String toString() {
        // The JSON key comes from the field name Project, since Gson reads fields rather than the
        // getters.
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public static class ProjectBeanParameter {
        /**
         * KeyWordType : BO
         * data : [{"_sys_check_update":"1","ID":"...","NAME":"", ...}]
         */

        private String KeyWordType;
        private List<ProjectBean> data;


        public String getKeyWordType() {
            return KeyWordType;
        }

        public void setKeyWordType(String KeyWordType) {
            this.KeyWordType = KeyWordType;
        }

        public List<ProjectBean> getData() {
            return data;
        }

        public void setData(List<ProjectBean> data) {
            this.data = data;
        }

    }
}
