/*
 * Single-method callback that receives a ProjectBean together with a
 * ProjectList.HandoverProjectType value.
 */
package com.alranex.powerpms.view.activity.project;

import com.alranex.powerpms.entity.ProjectBean;

public interface HandoverProject {
    void onStarHandover(ProjectBean projectBean , ProjectList.HandoverProjectType handoverProjectType);
}
