/*
 * Carries one step record with numeric fields typed as int and double instead of text, and prints
 * itself as JSON via Gson. Unlike the two feedback beans it is not Serializable, and it nests two
 * field-less classes for its Dirtys and Extends members.
 */
package com.alranex.powerpms.entity.schedule;

import com.google.gson.Gson;

public class StepBean {

    /**
     * MasterId : ecd520fac38f4072bd6da8d12d5ead3d_501c4c3fc0804b088cddb2fee36ee6c7
     * proc_name : 项目阶段1
     * Id : 501c4c3fc0804b088cddb2fee36ee6c7
     * UpdDate : null
     * proc_guid : 501c4c3fc0804b088cddb2fee36ee6c7
     * est_wt : 1
     * complete_pct : 1.611111
     * last_complete_pct : null
     * _state : 1
     * est_wt_pct : 0.006522
     * Dirtys : {}
     * Extends : {}
     * completeornot : unComplete
     */

    private String MasterId;
    private String proc_name;
    private String Id;
    private String UpdDate;
    private String proc_guid;
    /**
     * est_wt is an int, so Gson accepts 1 but rejects a fractional JSON value such as 1.5 with a
     * JsonSyntaxException. The double fields accept both forms.
     */
    private int est_wt;
    private double complete_pct;
    /**
     * Being primitive, these fields never hold null: a JSON null leaves last_complete_pct at 0.0,
     * which cannot be told apart from a real zero, and toString always emits them, even when the
     * value is 0.
     */
    private double last_complete_pct;
    private String _state;
    /**
     * sys_check_update and _sys_check_update are separate fields with separate JSON keys and
     * separate accessors, so setting one does not change the other.
     */
    private String sys_check_update;
    private double est_wt_pct;
    private String completeornot;
    private String _sys_check_update;
    /**
     * seq_num is held as text, unlike the numeric fields. String comparison would put "10" before
     * "9", so parse it before ordering.
     */
    private String seq_num;

    public String getSeq_num() {
        return seq_num;
    }

    public void setSeq_num(String seq_num) {
        this.seq_num = seq_num;
    }

    private DirtysBean Dirtys;
    private ExtendsBean Extends;

    public String getSys_check_update() {
        return sys_check_update;
    }

    public void setSys_check_update(String sys_check_update) {
        this.sys_check_update = sys_check_update;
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
        return new Gson().toJson(this);
    }

    public String getProc_guid() {
        return proc_guid;
    }

    public void setProc_guid(String proc_guid) {
        this.proc_guid = proc_guid;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public double getEst_wt_pct() {
        return est_wt_pct;
    }

    public void setEst_wt_pct(double est_wt_pct) {
        this.est_wt_pct = est_wt_pct;
    }

    public String getUpdDate() {
        return UpdDate;
    }

    public void setUpdDate(String UpdDate) {
        this.UpdDate = UpdDate;
    }

    public String getMasterId() {
        return MasterId;
    }

    public void setMasterId(String MasterId) {
        this.MasterId = MasterId;
    }

    public String getProc_name() {
        return proc_name;
    }

    public void setProc_name(String proc_name) {
        this.proc_name = proc_name;
    }

    public int getEst_wt() {
        return est_wt;
    }

    public void setEst_wt(int est_wt) {
        this.est_wt = est_wt;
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

    public String getCompleteornot() {
        return completeornot;
    }

    public void setCompleteornot(String completeornot) {
        this.completeornot = completeornot;
    }

    public DirtysBean getDirtys() {
        return Dirtys;
    }

    public void setDirtys(DirtysBean Dirtys) {
        this.Dirtys = Dirtys;
    }

    public ExtendsBean getExtends() {
        return Extends;
    }

    public void setExtends(ExtendsBean Extends) {
        this.Extends = Extends;
    }

    /**
     * DirtysBean and ExtendsBean declare no fields, so Gson reads any JSON object into them by
     * dropping all its keys and writes a non-null instance back as {}.
     */
    public static class DirtysBean {
    }

    public static class ExtendsBean {
    }
}
