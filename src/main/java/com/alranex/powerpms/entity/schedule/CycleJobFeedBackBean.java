/*
 * Holds one task feedback record as plain text, with a getter and setter for each of its 36 fields
 * and a toString that renders the object as JSON through Gson. Its field names match
 * CycleJobBean's exactly, so JSON written from a CycleJobBean can be read into this class and back
 * without losing a field. Nothing here parses or validates values: dates, amounts, percentages and
 * flags stay as the strings a caller sets, and any of them may be null.
 */
package com.alranex.powerpms.entity.schedule;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 周期性填报任务反馈的实体类
 */
public class CycleJobFeedBackBean implements Serializable {
    /**
     * Sequ, UpdDate, Id, ParentId and MasterId keep their capital letters as JSON keys, because
     * Gson names keys after fields. The setters for these fields assign without this. and depend
     * on the parameter being spelled in lower case.
     */
    private String Sequ;
    private String UpdDate;
    private String task_guid;
    private String progress_rsrc_code;
    private String target_drtn_hr_cnt;
    private String expect_end_date;
    private String remain_drtn_hr_cnt;
    /**
     * complete_pct is text, so a caller comparing it with last_complete_pct or period_complete_pct
     * has to parse each one and handle null itself.
     */
    private String complete_pct;
    private String act_progress_rsrc_qty;
    private String task_type;
    private String est_wt_pct;
    private String total_progress_rsrc_cost;
    private String target_progress_rsrc_cost;
    private String task_name;
    private String task_code;
    private String period_complete_pct;
    private String act_progress_rsrc_cost;
    private String feedback_pct_type;
    /**
     * A String, not a boolean, so it may hold null or any text, and the accessors are named
     * getIsApproved and setIsApproved.
     */
    private String isApproved;
    private String last_complete_pct;
    private String target_progress_rsrc_qty;
    private String target_start_date;
    /**
     * Declared here before plan_progress_rsrc_cost, unlike in CycleJobBean. Gson matches fields by
     * name, so the different order does not affect reading JSON from one class into the other.
     */
    private String plan_progress_rsrc_qty;
    private String plan_progress_rsrc_cost;
    private String act_start_date;
    private String progress_rsrc_unit_name;
    private String total_progress_rsrc_qty;
    private String act_end_date;
    private String Id;
    private String target_end_date;
    private String progress_rsrc_unit_price;
    private String ParentId;
    private String type;
    private String MasterId;
    /**
     * The underscore prefix appears in the JSON key and in get_state and set_state, so any lookup
     * by name must keep it.
     */
    private String _state;
    private String _sys_check_update;

    public String get_state() {
        return _state;
    }

    public void set_state(String _state) {
        this._state = _state;
    }

    public String get_sys_check_update() {
        return _sys_check_update;
    }

    public void set_sys_check_update(String _sys_check_update) {
        this._sys_check_update = _sys_check_update;
    }

    @Override
    public String toString() {
        // Serialises every non-null field through a new Gson instance. With default settings, a
        // record holding only Id "7" and complete_pct "40" prints an object with just those two
        // keys, and a record with nothing set prints {}.
        return new Gson().toJson(this);
    }

    public String getAct_end_date() {
        return act_end_date;
    }

    /**
     * Stores the date text unchanged with no format enforced, so act_end_date and act_start_date
     * need not agree with each other.
     */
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

    public void setSequ(String sequ) {
        // The bare Sequ refers to the field only because the parameter is lower-case sequ. A
        // parameter named Sequ would shadow the field, and the value would be lost.
        Sequ = sequ;
    }

    public String getUpdDate() {
        return UpdDate;
    }

    public void setUpdDate(String updDate) {
        UpdDate = updDate;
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

    /**
     * Any string is stored with no range or format check, so "120" or "n/a" is kept as it is.
     */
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

    public String getIsApproved() {
        return isApproved;
    }

    /**
     * Accepts any text, so code reading getIsApproved must decide for itself which strings count
     * as approved.
     */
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

    public void setMasterId(String masterId) {
        MasterId = masterId;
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

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        // Uses the same case-only difference as setSequ, here between the parameter id and the
        // field Id, so the parameter name must stay lower-case.
        Id = id;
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
        // type is a separate field from task_type, and setting one never changes the other.
        this.type = type;
    }

    public String getParentId() {
        return ParentId;
    }

    public void setParentId(String parentId) {
        ParentId = parentId;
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

    /**
     * Like each setter here, this accepts null. getRemain_drtn_hr_cnt then returns null, and the
     * key is missing from toString's JSON.
     */
    public void setRemain_drtn_hr_cnt(String remain_drtn_hr_cnt) {
        this.remain_drtn_hr_cnt = remain_drtn_hr_cnt;
    }
}
