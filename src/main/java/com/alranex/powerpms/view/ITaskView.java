/*
 * Callbacks that give a task view its list, one task's details and a save result, each with a code
 * string.
 */
package com.alranex.powerpms.view;

import com.alranex.powerpms.entity.BaseEntity;
import com.alranex.powerpms.entity.TaskBean;

import java.util.List;

public interface ITaskView {
    void setListData(List<TaskBean> cardListData, String code);

    void setTaskDetails(TaskBean taskBean, String code);

    void SaveTaskTask(BaseEntity taskBeanBaseEntity, String code);
}
