/*
 * Holds one plan entry as a mix of text fields, int fields and boolean flags, with accessors for
 * all 22 fields and a toString that renders the object as JSON through Gson. The ints and booleans
 * default to 0 and false, so an unset value cannot be told apart from a real zero or false. Every
 * field is a String or a primitive, so the class can go through Java serialization as it is.
 */
package com.alranex.powerpms.entity.schedule;

import com.google.gson.Gson;

import java.io.Serializable;

public class ProgressViewBean implements Serializable {
    private String Id;
    private String _state;
    private String _sys_check_update;
    private String apprstatus;
    private String data_date;
    private String proj_name;
    /**
     * When Gson reads JSON into this class, a missing proj_state key leaves 0 here, and a
     * non-numeric value such as "x" makes Gson throw a JsonSyntaxException.
     */
    private int proj_state;
    private String parent_plan_guid;
    private String feedbackstatus;
    /**
     * The accessor is isIsalowfeedback because the field name already starts with "is"; Gson still
     * uses the key isalowfeedback.
     */
    private boolean isalowfeedback;
    private String plan_short_name;
    private int proj_plan_id;
    private int discolor;
    private String plan_start_date;
    private String plan_name;
    private String plantype;
    private String longcode;
    private String lastfeedbackdate;
    private String plan_end_date;
    private String proj_guid;
    private String proj_plan_guid;
    /**
     * Gson writes this field under the key isLocal, while the accessor pair isLocal and setLocal
     * names it local, so the JSON name and the bean-style property name differ. It is not
     * transient, so toString and Java serialization both write it like the other fields.
     */
    private boolean isLocal;

    @Override
    public String toString() {
        // Gson omits null Strings but always writes primitives. A fresh instance therefore still
        // prints proj_state, proj_plan_id and discolor as 0, and isalowfeedback and isLocal as
        // false.
        return new Gson().toJson(this);
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public String get_sys_check_update() {
        return _sys_check_update;
    }

    public void set_sys_check_update(String _sys_check_update) {
        this._sys_check_update = _sys_check_update;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String get_state() {
        return _state;
    }

    public void set_state(String _state) {
        this._state = _state;
    }

    public String getApprstatus() {
        return apprstatus;
    }

    public void setApprstatus(String apprstatus) {
        this.apprstatus = apprstatus;
    }

    public String getData_date() {
        return data_date;
    }

    public void setData_date(String data_date) {
        this.data_date = data_date;
    }

    public String getProj_name() {
        return proj_name;
    }

    public void setProj_name(String proj_name) {
        this.proj_name = proj_name;
    }

    public int getProj_state() {
        return proj_state;
    }

    public void setProj_state(int proj_state) {
        this.proj_state = proj_state;
    }

    public String getParent_plan_guid() {
        return parent_plan_guid;
    }

    public void setParent_plan_guid(String parent_plan_guid) {
        this.parent_plan_guid = parent_plan_guid;
    }

    public String getFeedbackstatus() {
        return feedbackstatus;
    }

    public void setFeedbackstatus(String feedbackstatus) {
        this.feedbackstatus = feedbackstatus;
    }

    public boolean isIsalowfeedback() {
        return isalowfeedback;
    }

    public void setIsalowfeedback(boolean isalowfeedback) {
        this.isalowfeedback = isalowfeedback;
    }

    public String getPlan_short_name() {
        return plan_short_name;
    }

    public void setPlan_short_name(String plan_short_name) {
        this.plan_short_name = plan_short_name;
    }

    public int getProj_plan_id() {
        return proj_plan_id;
    }

    public void setProj_plan_id(int proj_plan_id) {
        this.proj_plan_id = proj_plan_id;
    }

    public int getDiscolor() {
        return discolor;
    }

    /**
     * Accepts any int, including negative values; nothing here limits the range.
     */
    public void setDiscolor(int discolor) {
        this.discolor = discolor;
    }

    public String getPlan_start_date() {
        return plan_start_date;
    }

    public void setPlan_start_date(String plan_start_date) {
        this.plan_start_date = plan_start_date;
    }

    public String getPlan_name() {
        return plan_name;
    }

    public void setPlan_name(String plan_name) {
        this.plan_name = plan_name;
    }

    public String getPlantype() {
        return plantype;
    }

    public void setPlantype(String plantype) {
        this.plantype = plantype;
    }

    public String getLongcode() {
        return longcode;
    }

    public void setLongcode(String longcode) {
        this.longcode = longcode;
    }

    public String getPlan_end_date() {
        return plan_end_date;
    }

    public void setPlan_end_date(String plan_end_date) {
        this.plan_end_date = plan_end_date;
    }

    public String getLastfeedbackdate() {
        return lastfeedbackdate;
    }

    public void setLastfeedbackdate(String lastfeedbackdate) {
        this.lastfeedbackdate = lastfeedbackdate;
    }

    public String getProj_guid() {
        return proj_guid;
    }

    public void setProj_guid(String proj_guid) {
        this.proj_guid = proj_guid;
    }

    public String getProj_plan_guid() {
        return proj_plan_guid;
    }

    /**
     * Like the other String setters, this stores null or any text unchanged, and proj_plan_guid
     * and proj_guid are set independently.
     */
    public void setProj_plan_guid(String proj_plan_guid) {
        this.proj_plan_guid = proj_plan_guid;
    }
}
