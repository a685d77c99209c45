/*
 * Holds one feedback-record row as plain properties and turns it into JSON text through Gson in
 * toString, with no logic beyond field access. Gson matches JSON keys to field names exactly, so
 * mixed-case names such as RegDate and period_guid are the keys themselves, and renaming a field
 * quietly stops it from being filled.
 */
package com.alranex.powerpms.entity.schedule;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 进度计划----进度反馈记录----bean
 */

public class SchedulePlanFeedBackRecordBean implements Serializable {

    /**
     * The class is Serializable but declares no serialVersionUID, so the runtime derives one from
     * these fields. Adding, removing or retyping any field makes instances serialized before the
     * change unreadable.
     */
    private String EpsProjId;
    private String period_guid;
    /**
     * Date fields such as RegDate and UpdDate keep their text exactly as received; nothing here
     * parses or checks their format.
     */
    private String RegDate;
    private String Id;
    private String OwnProjId;
    private String period_begindate;
    /**
     * The Object-typed fields (ApprHumId, UpdHuman, ApprHumName, memo, ApprDate) take whatever
     * JSON type arrives. When Gson fills them, a string stays a String, a number becomes a Double
     * (3 arrives as 3.0), and an object becomes a Map, so callers must check the type before
     * casting.
     */
    private Object ApprHumId;
    private String UpdDate;
    private String RegHumId;
    private Object UpdHuman;
    private String Status;
    private String UpdHumId;
    private String plan_name;
    private Object ApprHumName;
    private String OwnProjName;
    private String period_enddate;
    /**
     * memo is lower-case here, so its JSON key is "memo" and a "Memo" key is not matched.
     */
    private Object memo;
    private String plan_guid;
    private String RegHumName;
    private Object ApprDate;

    public String getEpsProjId() {
        return EpsProjId;
    }

    public void setEpsProjId(String EpsProjId) {
        this.EpsProjId = EpsProjId;
    }

    public String getPeriod_guid() {
        return period_guid;
    }

    public void setPeriod_guid(String period_guid) {
        this.period_guid = period_guid;
    }

    public String getRegDate() {
        return RegDate;
    }

    public void setRegDate(String RegDate) {
        this.RegDate = RegDate;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getOwnProjId() {
        return OwnProjId;
    }

    public void setOwnProjId(String OwnProjId) {
        this.OwnProjId = OwnProjId;
    }

    public String getPeriod_begindate() {
        return period_begindate;
    }

    public void setPeriod_begindate(String period_begindate) {
        this.period_begindate = period_begindate;
    }

    public Object getApprHumId() {
        return ApprHumId;
    }

    public void setApprHumId(Object ApprHumId) {
        this.ApprHumId = ApprHumId;
    }

    public String getUpdDate() {
        return UpdDate;
    }

    public void setUpdDate(String UpdDate) {
        this.UpdDate = UpdDate;
    }

    public String getRegHumId() {
        return RegHumId;
    }

    public void setRegHumId(String RegHumId) {
        this.RegHumId = RegHumId;
    }

    public Object getUpdHuman() {
        return UpdHuman;
    }

    public void setUpdHuman(Object UpdHuman) {
        this.UpdHuman = UpdHuman;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getUpdHumId() {
        return UpdHumId;
    }

    public void setUpdHumId(String UpdHumId) {
        this.UpdHumId = UpdHumId;
    }

    public String getPlan_name() {
        return plan_name;
    }

    public void setPlan_name(String plan_name) {
        this.plan_name = plan_name;
    }

    public Object getApprHumName() {
        return ApprHumName;
    }

    public void setApprHumName(Object ApprHumName) {
        this.ApprHumName = ApprHumName;
    }

    public String getOwnProjName() {
        return OwnProjName;
    }

    public void setOwnProjName(String OwnProjName) {
        this.OwnProjName = OwnProjName;
    }

    public String getPeriod_enddate() {
        return period_enddate;
    }

    public void setPeriod_enddate(String period_enddate) {
        this.period_enddate = period_enddate;
    }

    public Object getMemo() {
        return memo;
    }

    public void setMemo(Object memo) {
        this.memo = memo;
    }

    public String getPlan_guid() {
        return plan_guid;
    }

    public void setPlan_guid(String plan_guid) {
        this.plan_guid = plan_guid;
    }

    public String getRegHumName() {
        return RegHumName;
    }

    public void setRegHumName(String RegHumName) {
        this.RegHumName = RegHumName;
    }

    public Object getApprDate() {
        return ApprDate;
    }

    public void setApprDate(Object ApprDate) {
        this.ApprDate = ApprDate;
    }

    @Override
    public String toString() {
        // A new Gson is built on each call and null fields are left out, so a bean with only Id
        // set to "a1" prints {"Id":"a1"}.
        return new Gson().toJson(this);
    }
}
