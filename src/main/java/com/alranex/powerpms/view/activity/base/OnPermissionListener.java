package com.alranex.powerpms.view.activity.base;

/**
 * The answer to a run-time permission request made through BaseActivity.PermissionApplication.
 */
public interface OnPermissionListener {
    void onSuccess();

    void onFail();
}
