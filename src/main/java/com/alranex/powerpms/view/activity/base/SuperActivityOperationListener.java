package com.alranex.powerpms.view.activity.base;

/**
 * Lets a fragment ask its host activity for run-time permissions (BaseActivity::PermissionApplication).
 */
public interface SuperActivityOperationListener {
    void ActivityPermissionApplication(String[] permissions, String tip, OnPermissionListener listener);
}
