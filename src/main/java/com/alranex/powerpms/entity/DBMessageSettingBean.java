/*
 * Stores message settings for one target: a targetId and two flags, one for whether a group shows
 * the sender's name and one for whether do-not-disturb is on.
 */
package com.alranex.powerpms.entity;

import java.io.Serializable;

public class DBMessageSettingBean extends BaseEntity implements Serializable {

    private String targetId;
    private boolean isShowUserName;      //群组是否显示发信人
    private boolean isOpenNoDisturb;     //开启免打扰

    public DBMessageSettingBean() {
    }

    /**
     * Sets all three values; the no-arg constructor instead leaves targetId null and both flags
     * false.
     */
    public DBMessageSettingBean(String targetId, boolean isShowUserName, boolean isOpenNoDisturb) {
        this.targetId = targetId;
        this.isShowUserName = isShowUserName;
        this.isOpenNoDisturb = isOpenNoDisturb;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    /**
     * The getter and setter follow the JavaBean boolean pattern, so tools see the property as
     * showUserName, not isShowUserName.
     */
    public boolean isShowUserName() {
        return isShowUserName;
    }

    public void setShowUserName(boolean showUserName) {
        isShowUserName = showUserName;
    }

    public boolean isOpenNoDisturb() {
        return isOpenNoDisturb;
    }

    public void setOpenNoDisturb(boolean openNoDisturb) {
        isOpenNoDisturb = openNoDisturb;
    }
}
