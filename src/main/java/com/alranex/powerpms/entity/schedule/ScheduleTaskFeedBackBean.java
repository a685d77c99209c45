/*
 * Holds one feedback row as text-only properties and renders it as JSON through Gson in toString.
 * Every value is a String, including the dates and the _pct, _qty and _cost fields, so numbers
 * come in and go out as text and any arithmetic must parse them first. Gson binds JSON keys to
 * field names exactly, whether public or private, so Status and clndr_guid are read and written
 * even though they have no accessors.
 */
package com.alranex.powerpms.entity.schedule;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * The class is Serializable with no declared serialVersionUID, so the runtime computes one from
 * this field list, and changing a field breaks reading instances serialized before the change.
 * Gson ignores the interface.
 */
public class ScheduleTaskFeedBackBean implements Serializable {

    private String EpsProjId;
    /**
     * Status and clndr_guid are public and have no getter or setter, so other code reads and
     * assigns them directly. Bean-style property tools look for accessor methods and therefore do
     * not list them.
     */
    public String Status;
    private String plan_guid;
    private String wbs_guid;
    /**
     * The leading underscore is part of the JSON key, so "_state" and "_sys_check_update" must
     * arrive with it. The accessors get_state and get_sys_check_update keep the underscore as
     * well.
     */
    private String _state;
    /**
     * Date fields such as act_end_date and target_start_date keep whatever text arrives; nothing
     * here parses, checks or converts them.
     */
    private String act_end_date;
    private String task_type;
    /**
     * When Gson fills a String field from a JSON number, it keeps the number's text, so
     * "plan_progress_rsrc_cost": 12.5 becomes "12.5" and Double.parseDouble recovers 12.5. A
     * missing key leaves null, which parseDouble rejects with a NullPointerException, and "" fails
     * with a NumberFormatException.
     */
    private String plan_progress_rsrc_cost;
    private String target_progress_rsrc_cost;
    private String task_name;
    private String task_code;
    /**
     * last_complete_pct, complete_pct and period_complete_pct are independent Strings. No setter
     * recomputes one from another, so changing complete_pct leaves the other two as they were.
     */
    private String last_complete_pct;
    /**
     * Sequ is text too, so comparing two values as Strings puts "10" before "9"; parse it before
     * ordering.
     */
    private String Sequ;
    private String UpdDate;
    private String Id;
    private String plan_progress_rsrc_qty;
    private String MasterId;
    private String progress_rsrc_unit_price;
    private String act_start_date;
    private String target_end_date;
    private String total_progress_rsrc_cost;
    private String total_progress_rsrc_qty;
    private String target_progress_rsrc_qty;
    private String OwnProjId;
    /**
     * data_date and last_data_date are independent Strings, and nothing here keeps them in any
     * order relative to each other.
     */
    private String data_date;
    private String est_wt_pct;
    /**
     * type and task_type are distinct fields with distinct keys, so getType and getTask_type can
     * return different values.
     */
    private String type;
    private String ParentId;
    private String progress_rsrc_unit_name;
    private String remain_drtn_hr_cnt;
    private String manager_guid;
    private String manager_name;
    /**
     * Memo is capitalised here, so its JSON key is "Memo" and a lower-case "memo" key is ignored.
     */
    private String Memo;
    /**
     * feedback_pct_type is held as text, and nothing here restricts it to a fixed set of values.
     */
    private String feedback_pct_type;
    /**
     * isApproved is a String, not a boolean, so a JSON true arrives as "true" and tests must
     * compare text, as in "true".equals(getIsApproved()).
     */
    private String isApproved;
    public String clndr_guid;
    private String target_drtn_hr_cnt;
    private String expect_end_date;
    private String period_complete_pct;
    private String act_progress_rsrc_cost;
    private String progress_rsrc_code;
    private String complete_pct;
    private String act_progress_rsrc_qty;
    private String target_start_date;
    private String last_progress_rsrc_qty;
    private String remain_progress_rsrc_cost;
    private String last_data_date;
    private String remain_progress_rsrc_qty;
    private String _sys_check_update;
    private String proj_guid;
    private String task_guid;

    /**
     * Each accessor below only reads or writes its own field with no checks, so null and any text
     * pass through unchanged.
     */
    public String getRemain_progress_rsrc_cost() {
        return remain_progress_rsrc_cost;
    }

    public void setRemain_progress_rsrc_cost(String remain_progress_rsrc_cost) {
        this.remain_progress_rsrc_cost = remain_progress_rsrc_cost;
    }

    public String getLast_progress_rsrc_qty() {
        return last_progress_rsrc_qty;
    }

    public void setLast_progress_rsrc_qty(String last_progress_rsrc_qty) {
        this.last_progress_rsrc_qty = last_progress_rsrc_qty;
    }

    public String getRemain_progress_rsrc_qty() {
        return remain_progress_rsrc_qty;
    }

    public void setRemain_progress_rsrc_qty(String remain_progress_rsrc_qty) {
        this.remain_progress_rsrc_qty = remain_progress_rsrc_qty;
    }

    public String get_sys_check_update() {
        return _sys_check_update;
    }

    public void set_sys_check_update(String _sys_check_update) {
        this._sys_check_update = _sys_check_update;
    }

    /**
     * Builds a new Gson on each call and leaves out null fields, so a bean with only task_code set
     * to "T1" prints {"task_code":"T1"}. The public fields appear under their names like the rest.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    public String getLast_data_date() {
        return last_data_date;
    }

    public void setLast_data_date(String last_data_date) {
        this.last_data_date = last_data_date;
    }

    public String getProj_guid() {
        return proj_guid;
    }

    public void setProj_guid(String proj_guid) {
        this.proj_guid = proj_guid;
    }

    public String getOwnProjId() {
        return OwnProjId;
    }

    /**
     * The parameter is lower-case ownProjId while the field is OwnProjId. Java names are
     * case-sensitive, so the parameter does not shadow the field and the assignment reaches it
     * without this.
     */
    public void setOwnProjId(String ownProjId) {
        OwnProjId = ownProjId;
    }

    public String getEpsProjId() {
        return EpsProjId;
    }

    public void setEpsProjId(String EpsProjId) {
        this.EpsProjId = EpsProjId;
    }

    public String getPlan_guid() {
        return plan_guid;
    }

    public void setPlan_guid(String plan_guid) {
        this.plan_guid = plan_guid;
    }

    public String getWbs_guid() {
        return wbs_guid;
    }

    public void setWbs_guid(String wbs_guid) {
        this.wbs_guid = wbs_guid;
    }

    public String get_state() {
        return _state;
    }

    public void set_state(String _state) {
        this._state = _state;
    }

    public String getAct_end_date() {
        return act_end_date;
    }

    public void setAct_end_date(String act_end_date) {
        this.act_end_date = act_end_date;
    }

    public String getTask_type() {
        return task_type;
    }

    public void setTask_type(String task_type) {
        this.task_type = task_type;
    }

    public String getPlan_progress_rsrc_cost() {
        return plan_progress_rsrc_cost;
    }

    public void setPlan_progress_rsrc_cost(String plan_progress_rsrc_cost) {
        this.plan_progress_rsrc_cost = plan_progress_rsrc_cost;
    }

    public String getTarget_progress_rsrc_cost() {
        return target_progress_rsrc_cost;
    }

    public void setTarget_progress_rsrc_cost(String target_progress_rsrc_cost) {
        this.target_progress_rsrc_cost = target_progress_rsrc_cost;
    }

    public String getTask_name() {
        return task_name;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public String getTask_code() {
        return task_code;
    }

    public void setTask_code(String task_code) {
        this.task_code = task_code;
    }

    public String getLast_complete_pct() {
        return last_complete_pct;
    }

    public void setLast_complete_pct(String last_complete_pct) {
        this.last_complete_pct = last_complete_pct;
    }

    public String getSequ() {
        return Sequ;
    }

    public void setSequ(String Sequ) {
        this.Sequ = Sequ;
    }

    public String getUpdDate() {
        return UpdDate;
    }

    public void setUpdDate(String UpdDate) {
        this.UpdDate = UpdDate;
    }

    public String getPlan_progress_rsrc_qty() {
        return plan_progress_rsrc_qty;
    }

    public void setPlan_progress_rsrc_qty(String plan_progress_rsrc_qty) {
        this.plan_progress_rsrc_qty = plan_progress_rsrc_qty;
    }

    public String getAct_progress_rsrc_qty() {
        return act_progress_rsrc_qty;
    }

    public void setAct_progress_rsrc_qty(String act_progress_rsrc_qty) {
        this.act_progress_rsrc_qty = act_progress_rsrc_qty;
    }

    public String getTask_guid() {
        return task_guid;
    }

    public void setTask_guid(String task_guid) {
        this.task_guid = task_guid;
    }

    public String getTarget_start_date() {
        return target_start_date;
    }

    public void setTarget_start_date(String target_start_date) {
        this.target_start_date = target_start_date;
    }

    public String getProgress_rsrc_code() {
        return progress_rsrc_code;
    }

    public void setProgress_rsrc_code(String progress_rsrc_code) {
        this.progress_rsrc_code = progress_rsrc_code;
    }

    public String getComplete_pct() {
        return complete_pct;
    }

    public void setComplete_pct(String complete_pct) {
        this.complete_pct = complete_pct;
    }

    public String getAct_progress_rsrc_cost() {
        return act_progress_rsrc_cost;
    }

    public void setAct_progress_rsrc_cost(String act_progress_rsrc_cost) {
        this.act_progress_rsrc_cost = act_progress_rsrc_cost;
    }

    public String getPeriod_complete_pct() {
        return period_complete_pct;
    }

    public void setPeriod_complete_pct(String period_complete_pct) {
        this.period_complete_pct = period_complete_pct;
    }

    public String getExpect_end_date() {
        return expect_end_date;
    }

    public void setExpect_end_date(String expect_end_date) {
        this.expect_end_date = expect_end_date;
    }

    public String getTarget_drtn_hr_cnt() {
        return target_drtn_hr_cnt;
    }

    public void setTarget_drtn_hr_cnt(String target_drtn_hr_cnt) {
        this.target_drtn_hr_cnt = target_drtn_hr_cnt;
    }

    /**
     * Because the getter is named getIsApproved, bean introspection reports a String property
     * called isApproved rather than treating it as a boolean flag.
     */
    public String getIsApproved() {
        return isApproved;
    }

    public void setIsApproved(String isApproved) {
        this.isApproved = isApproved;
    }

    public String getFeedback_pct_type() {
        return feedback_pct_type;
    }

    public void setFeedback_pct_type(String feedback_pct_type) {
        this.feedback_pct_type = feedback_pct_type;
    }

    public String getMasterId() {
        return MasterId;
    }

    public void setMasterId(String MasterId) {
        this.MasterId = MasterId;
    }

    public String getProgress_rsrc_unit_price() {
        return progress_rsrc_unit_price;
    }

    public void setProgress_rsrc_unit_price(String progress_rsrc_unit_price) {
        this.progress_rsrc_unit_price = progress_rsrc_unit_price;
    }

    public String getAct_start_date() {
        return act_start_date;
    }

    public void setAct_start_date(String act_start_date) {
        this.act_start_date = act_start_date;
    }

    public String getTarget_end_date() {
        return target_end_date;
    }

    public void setTarget_end_date(String target_end_date) {
        this.target_end_date = target_end_date;
    }

    public String getTotal_progress_rsrc_cost() {
        return total_progress_rsrc_cost;
    }

    public void setTotal_progress_rsrc_cost(String total_progress_rsrc_cost) {
        this.total_progress_rsrc_cost = total_progress_rsrc_cost;
    }

    public String getTotal_progress_rsrc_qty() {
        return total_progress_rsrc_qty;
    }

    public void setTotal_progress_rsrc_qty(String total_progress_rsrc_qty) {
        this.total_progress_rsrc_qty = total_progress_rsrc_qty;
    }

    public String getTarget_progress_rsrc_qty() {
        return target_progress_rsrc_qty;
    }

    public void setTarget_progress_rsrc_qty(String target_progress_rsrc_qty) {
        this.target_progress_rsrc_qty = target_progress_rsrc_qty;
    }

    /**
     * Id and MasterId are separate fields; nothing here links them or checks either for null.
     */
    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getEst_wt_pct() {
        return est_wt_pct;
    }

    public void setEst_wt_pct(String est_wt_pct) {
        this.est_wt_pct = est_wt_pct;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * ParentId is only text; no object reference is kept.
     */
    public String getParentId() {
        return ParentId;
    }

    public void setParentId(String ParentId) {
        this.ParentId = ParentId;
    }

    public String getProgress_rsrc_unit_name() {
        return progress_rsrc_unit_name;
    }

    public void setProgress_rsrc_unit_name(String progress_rsrc_unit_name) {
        this.progress_rsrc_unit_name = progress_rsrc_unit_name;
    }

    public String getRemain_drtn_hr_cnt() {
        return remain_drtn_hr_cnt;
    }

    public void setRemain_drtn_hr_cnt(String remain_drtn_hr_cnt) {
        this.remain_drtn_hr_cnt = remain_drtn_hr_cnt;
    }

    public String getManager_guid() {
        return manager_guid;
    }

    public void setManager_guid(String manager_guid) {
        this.manager_guid = manager_guid;
    }

    public String getManager_name() {
        return manager_name;
    }

    public void setManager_name(String manager_name) {
        this.manager_name = manager_name;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String Memo) {
        this.Memo = Memo;
    }

    public String getData_date() {
        return data_date;
    }

    public void setData_date(String data_date) {
        // Passing null here removes data_date from toString output, since Gson skips null fields.
        this.data_date = data_date;
    }
}
