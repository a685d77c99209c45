/*
 * Stores one schedule cycle as fields with getters and setters, renders it as JSON through Gson in
 * toString, and supports Java serialization. Nothing is validated or converted, so PeriodStart and
 * PeriodEnd are stored in whatever order they are given, and the flag fields isFeedBack, IsNewAdd
 * and isDefault take any text.
 */
package com.alranex.powerpms.entity.schedule;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 进度周期实体
 */

public class ScheduleCycleBean implements Serializable {

    private String isFeedBack;
    /**
     * sequ is text, so sorting by it compares characters: "10" comes before "9" unless callers
     * parse it to a number first.
     */
    private String sequ;
    private String IsNewAdd;
    private String UpdDate;
    private String PeriodStart;
    private String Id;
    private String isDefault;
    private String proj_guid;
    /**
     * plan_guid is the only field that is not a String. Under Java serialization, the value stored
     * here must itself be Serializable, or writing throws NotSerializableException.
     */
    private Object plan_guid;
    private String EarlyWarning;
    private String PeriodEnd;

    public ScheduleCycleBean() {
    }


    @Override
    public String toString() {
        // Default Gson drops null fields, so a bean made with the no-argument constructor prints
        // as {}.
        Gson gson = new Gson();
        String s = gson.toJson(this);
        return s;
    }

    public String getIsFeedBack() {
        return isFeedBack;
    }

    public void setIsFeedBack(String isFeedBack) {
        this.isFeedBack = isFeedBack;
    }

    public String getSequ() {
        return sequ;
    }

    public void setSequ(String sequ) {
        this.sequ = sequ;
    }

    public String getIsNewAdd() {
        return IsNewAdd;
    }

    public void setIsNewAdd(String IsNewAdd) {
        this.IsNewAdd = IsNewAdd;
    }

    public String getUpdDate() {
        return UpdDate;
    }

    public void setUpdDate(String UpdDate) {
        this.UpdDate = UpdDate;
    }

    public String getPeriodStart() {
        return PeriodStart;
    }

    public void setPeriodStart(String PeriodStart) {
        this.PeriodStart = PeriodStart;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getProj_guid() {
        return proj_guid;
    }

    public void setProj_guid(String proj_guid) {
        this.proj_guid = proj_guid;
    }

    public Object getPlan_guid() {
        return plan_guid;
    }

    public void setPlan_guid(Object plan_guid) {
        this.plan_guid = plan_guid;
    }

    public String getEarlyWarning() {
        return EarlyWarning;
    }

    public void setEarlyWarning(String EarlyWarning) {
        this.EarlyWarning = EarlyWarning;
    }

    public String getPeriodEnd() {
        return PeriodEnd;
    }

    public void setPeriodEnd(String PeriodEnd) {
        this.PeriodEnd = PeriodEnd;
    }
}
