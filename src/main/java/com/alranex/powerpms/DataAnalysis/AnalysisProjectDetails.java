/*
 * Holds the project detail reply: the inherited success flag and message, with data wrapping
 * exactly one project.
 */
package com.alranex.powerpms.DataAnalysis;

import com.alranex.powerpms.entity.ProjectBean;

/**
 * Reply of GetProjectDetail: data.project is one project.
 */
public class AnalysisProjectDetails extends Analysis {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A single project rather than a list; it stays null when the reply's data has no project key.
     */
    public static class DataBean {
        private ProjectBean project;

        public ProjectBean getProject() {
            return project;
        }

        public void setProject(ProjectBean project) {
            this.project = project;
        }
    }
}
