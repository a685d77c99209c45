/*
 * Holds one record of resource values as plain mutable fields, each with a getter and setter, and
 * renders the record as JSON through Gson in toString. No setter validates, converts or recomputes
 * anything, so each field keeps exactly what the last setter call stored. Unset fields keep Java
 * defaults: null for the String and Object fields, 0 or 0.0 for the numbers, and false for the two
 * booleans. Gson reads fields by reflection, so the JSON keys are the declared field names, not
 * the getter names.
 */
package com.alranex.powerpms.entity.schedule;

import com.google.gson.Gson;

public class ResourcesBean {

    /**
     * taskrsrc_id, guid, taskrsrc_guid, rsrc_guid, Id and MasterId are separate fields; none is
     * derived from another, and no setter keeps them in step.
     */
    private String taskrsrc_id;
    /**
     * act_ot_qty and cost_per_qty are Strings while their neighbours are doubles, so toString
     * writes them quoted, as "3" rather than 3, and any arithmetic on them needs parsing by the
     * caller.
     */
    private String act_ot_qty;
    private String guid;
    private String _state;
    private String _sys_check_update;
    private String cost_per_qty;
    private String taskrsrc_guid;
    /**
     * The doubles start at 0.0 and are never computed from each other: setting target_qty to 10
     * and act_reg_qty to 4 leaves remain_qty at its last stored value, or 0.0 if it was never set.
     */
    private double act_ot_cost;
    private double complete_pct;
    private String rsrc_guid;
    private double last_complete_pct;
    private double target_qty;
    private double pend_act_ot_qty;
    private double act_reg_qty;
    private double pre_act_reg_qty;
    private double remain_qty;
    private double rsrc_price;
    private double target_cost;
    /**
     * Gson uses field names, so the capitalised UpdDate, Id and MasterId appear as those exact
     * JSON keys; renaming the field changes the output.
     */
    private String UpdDate;
    private double sequ_num;
    private double act_reg_cost;
    private double remain_cost;
    private String rsrc_name;
    /**
     * Any int is accepted here; nothing restricts ismain to 0 or 1.
     */
    private int ismain;
    private String Id;
    private String MasterId;
    private double MyMethodType;
    /**
     * Typed as Object, so Gson serializes it by its runtime type and nests that object's fields
     * inside this bean's JSON.
     */
    private Object Parent;
    private boolean IsReadOnly;
    private boolean IsForceUpdate;

    public String getAct_ot_qty() {
        return act_ot_qty;
    }

    public void setAct_ot_qty(String act_ot_qty) {
        this.act_ot_qty = act_ot_qty;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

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
        // A fresh default Gson is built on each call. It omits null fields but always writes
        // primitives, so a new bean prints only its numbers and booleans, such as
        // "act_ot_cost":0.0 and "IsReadOnly":false. A NaN or infinite double makes default Gson
        // throw IllegalArgumentException.
        Gson gson = new Gson();
        String s = gson.toJson(this);
        return s;
    }

    public String getTaskrsrc_id() {
        return taskrsrc_id;
    }

    public void setTaskrsrc_id(String taskrsrc_id) {
        this.taskrsrc_id = taskrsrc_id;
    }

    public String getCost_per_qty() {
        return cost_per_qty;
    }

    public void setCost_per_qty(String cost_per_qty) {
        this.cost_per_qty = cost_per_qty;
    }

    public double getAct_ot_cost() {
        return act_ot_cost;
    }

    public void setAct_ot_cost(double act_ot_cost) {
        this.act_ot_cost = act_ot_cost;
    }

    public double getComplete_pct() {
        return complete_pct;
    }

    public void setComplete_pct(double complete_pct) {
        this.complete_pct = complete_pct;
    }

    public double getLast_complete_pct() {
        return last_complete_pct;
    }

    public void setLast_complete_pct(double last_complete_pct) {
        this.last_complete_pct = last_complete_pct;
    }

    public double getPend_act_ot_qty() {
        return pend_act_ot_qty;
    }

    public void setPend_act_ot_qty(double pend_act_ot_qty) {
        this.pend_act_ot_qty = pend_act_ot_qty;
    }

    public double getPre_act_reg_qty() {
        return pre_act_reg_qty;
    }

    public void setPre_act_reg_qty(double pre_act_reg_qty) {
        this.pre_act_reg_qty = pre_act_reg_qty;
    }

    public double getRsrc_price() {
        return rsrc_price;
    }

    public void setRsrc_price(double rsrc_price) {
        this.rsrc_price = rsrc_price;
    }

    public double getSequ_num() {
        return sequ_num;
    }

    public void setSequ_num(double sequ_num) {
        this.sequ_num = sequ_num;
    }

    public String getUpdDate() {
        return UpdDate;
    }

    public void setUpdDate(String UpdDate) {
        this.UpdDate = UpdDate;
    }

    public String getRsrc_name() {
        return rsrc_name;
    }

    public void setRsrc_name(String rsrc_name) {
        this.rsrc_name = rsrc_name;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getMasterId() {
        return MasterId;
    }

    public void setMasterId(String MasterId) {
        this.MasterId = MasterId;
    }

    public String getTaskrsrc_guid() {
        return taskrsrc_guid;
    }

    public void setTaskrsrc_guid(String taskrsrc_guid) {
        this.taskrsrc_guid = taskrsrc_guid;
    }

    public String getRsrc_guid() {
        return rsrc_guid;
    }

    public void setRsrc_guid(String rsrc_guid) {
        this.rsrc_guid = rsrc_guid;
    }

    public double getTarget_qty() {
        return target_qty;
    }

    public void setTarget_qty(double target_qty) {
        this.target_qty = target_qty;
    }

    public double getAct_reg_qty() {
        return act_reg_qty;
    }

    public void setAct_reg_qty(double act_reg_qty) {
        this.act_reg_qty = act_reg_qty;
    }

    public double getRemain_qty() {
        return remain_qty;
    }

    public void setRemain_qty(double remain_qty) {
        this.remain_qty = remain_qty;
    }

    public double getTarget_cost() {
        return target_cost;
    }

    public void setTarget_cost(double target_cost) {
        this.target_cost = target_cost;
    }

    public double getAct_reg_cost() {
        return act_reg_cost;
    }

    public void setAct_reg_cost(double act_reg_cost) {
        this.act_reg_cost = act_reg_cost;
    }

    public double getRemain_cost() {
        return remain_cost;
    }

    public void setRemain_cost(double remain_cost) {
        this.remain_cost = remain_cost;
    }

    public int getIsmain() {
        return ismain;
    }

    public void setIsmain(int ismain) {
        this.ismain = ismain;
    }

    public double getMyMethodType() {
        return MyMethodType;
    }

    public void setMyMethodType(double MyMethodType) {
        this.MyMethodType = MyMethodType;
    }

    public Object getParent() {
        return Parent;
    }

    public void setParent(Object Parent) {
        this.Parent = Parent;
    }

    public boolean isIsReadOnly() {
        return IsReadOnly;
    }

    public void setIsReadOnly(boolean IsReadOnly) {
        this.IsReadOnly = IsReadOnly;
    }

    public boolean isIsForceUpdate() {
        return IsForceUpdate;
    }

    public void setIsForceUpdate(boolean IsForceUpdate) {
        this.IsForceUpdate = IsForceUpdate;
    }
}
