/*
 * Boolean success callbacks for a password change, a settings change and a file upload.
 */
package com.alranex.powerpms.view;

public interface IPersonalCenterView {
    void ModifyPassWordOk(boolean isOk, String code);

    void SettingIsOk(boolean isOk);

    void FileUpLoadIsOk(boolean isOk);
}
