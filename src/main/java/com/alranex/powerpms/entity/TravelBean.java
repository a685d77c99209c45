/*
 * Holds one travel record as a plain mutable bean: fields are set only through setters after the
 * implicit no-arg constructor and read back through getters with no conversion or validation.
 * Every value is a String except Status, an int that reads 0 until set. The class is
 * Java-serializable but has no toString override, so printing it shows Object's default
 * class-and-hash text rather than JSON.
 */
package com.alranex.powerpms.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape; adding, removing
 * or retyping members changes it and makes streams written earlier fail to deserialize with
 * InvalidClassException.
 */
public class TravelBean implements Serializable {
    private String Title; //标题
    private String Id; //ID
    private String Human; //人
    /**
     * Human and HumanId are separate Strings; changing one leaves the other as it was.
     */
    private String HumanId; //人id
    private String StartDate; //开始日期
    private String EndDate; //结束日期
    /**
     * StartDate, EndDate and Duration are stored independently; setting the dates does not
     * recompute Duration, so callers must keep the three consistent.
     */
    private String Duration; //进行期间
    private String Reason;
    private String Sequ;
    private String Place;
    /**
     * Primitive int, unlike the String status in TaskBean; a record whose status was never set
     * cannot be told apart from one set to 0.
     */
    private int Status;
    /**
     * The registration, update and approval groups each pair an id with a display name, and
     * nothing here keeps a name in step with its id.
     */
    private String RegHumId;
    private String RegHumName;
    private String RegDate;
    private String RegPosiId;
    private String RegDeptId;
    private String EpsProjId;
    private String RecycleHumId;
    private String UpdHumId;
    private String UpdHumName;
    private String UpdDate;
    private String ApprHumId;
    private String ApprHumName;
    private String ApprDate;
    private String Memo;
    private String OwnProjId;
    private String OwnProjName;
    private String _state;

    public String get_sys_check_update() {
        return _sys_check_update;
    }

    public void set_sys_check_update(String _sys_check_update) {
        this._sys_check_update = _sys_check_update;
    }

    /**
     * Declared after its accessors; field position does not affect access, so it behaves like the
     * fields above and starts null.
     */
    private String _sys_check_update;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getHuman() {
        return Human;
    }

    public void setHuman(String human) {
        Human = human;
    }

    public String getHumanId() {
        return HumanId;
    }

    public void setHumanId(String humanId) {
        HumanId = humanId;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String duration) {
        Duration = duration;
    }

    public String getReason() {
        return Reason;
    }

    public void setReason(String reason) {
        Reason = reason;
    }

    public String getSequ() {
        return Sequ;
    }

    public void setSequ(String sequ) {
        Sequ = sequ;
    }

    public String getPlace() {
        return Place;
    }

    public void setPlace(String place) {
        Place = place;
    }

    public int getStatus() {
        return Status;
    }

    /**
     * Accepts any int; no range of allowed status codes is checked here.
     */
    public void setStatus(int status) {
        Status = status;
    }

    public String getRegHumId() {
        return RegHumId;
    }

    public void setRegHumId(String regHumId) {
        RegHumId = regHumId;
    }

    public String getRegHumName() {
        return RegHumName;
    }

    public void setRegHumName(String regHumName) {
        RegHumName = regHumName;
    }

    public String getRegDate() {
        return RegDate;
    }

    public void setRegDate(String regDate) {
        RegDate = regDate;
    }

    public String getRegPosiId() {
        return RegPosiId;
    }

    public void setRegPosiId(String regPosiId) {
        RegPosiId = regPosiId;
    }

    public String getRegDeptId() {
        return RegDeptId;
    }

    public void setRegDeptId(String regDeptId) {
        RegDeptId = regDeptId;
    }

    public String getEpsProjId() {
        return EpsProjId;
    }

    public void setEpsProjId(String epsProjId) {
        EpsProjId = epsProjId;
    }

    public String getRecycleHumId() {
        return RecycleHumId;
    }

    public void setRecycleHumId(String recycleHumId) {
        RecycleHumId = recycleHumId;
    }

    public String getUpdHumId() {
        return UpdHumId;
    }

    public void setUpdHumId(String updHumId) {
        UpdHumId = updHumId;
    }

    public String getUpdHumName() {
        return UpdHumName;
    }

    public void setUpdHumName(String updHumName) {
        UpdHumName = updHumName;
    }

    public String getUpdDate() {
        return UpdDate;
    }

    public void setUpdDate(String updDate) {
        UpdDate = updDate;
    }

    public String getApprHumId() {
        return ApprHumId;
    }

    public void setApprHumId(String apprHumId) {
        ApprHumId = apprHumId;
    }

    public String getApprHumName() {
        return ApprHumName;
    }

    public void setApprHumName(String apprHumName) {
        ApprHumName = apprHumName;
    }

    public String getApprDate() {
        return ApprDate;
    }

    public void setApprDate(String apprDate) {
        ApprDate = apprDate;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String memo) {
        Memo = memo;
    }

    public String getOwnProjId() {
        return OwnProjId;
    }

    public void setOwnProjId(String ownProjId) {
        OwnProjId = ownProjId;
    }

    public String getOwnProjName() {
        return OwnProjName;
    }

    public void setOwnProjName(String ownProjName) {
        OwnProjName = ownProjName;
    }

    public String get_state() {
        return _state;
    }

    public void set_state(String _state) {
        this._state = _state;
    }
}
