/*
 * Declares a callback with one no-argument method, ReData.
 */
package com.alranex.powerpms.view.activity.task;

public interface TaskSuperOperationListener {
    void ReData();
}
