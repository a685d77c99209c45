/*
 * Holds one schedule plan as a flat set of String fields, each with a getter and setter, and a
 * toString that writes the bean as JSON through Gson; the class also supports Java serialization.
 * Every field, whether it holds a date, count, percentage or flag, is kept as text exactly as the
 * setter received it. Nothing parses, validates or links fields, so related fields can disagree
 * unless callers keep them consistent. JSON keys come straight from the field names, so the mixed
 * snake_case and camelCase spellings are part of the output.
 */
package com.alranex.powerpms.entity.schedule;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 进度计划实体
 */

public class SchedulePlanBean implements Serializable {

    /**
     * acct_id and acct_guid form an independent pair, as do clndr_id and clndr_guid, proj_id and
     * proj_guid, obs_id and obs_guid, parent_plan_id and parent_plan_guid, proj_plan_id and
     * proj_plan_guid, and primaryVersionId and primaryVersion_guid. Setting one member never
     * updates the other, so code that changes one must set both.
     */
    private String acct_id;
    private String period_guid;
    /**
     * The date fields are plain Strings with no format enforced. String comparison orders them
     * correctly only if every value uses one fixed-width layout; otherwise callers must parse them
     * first.
     */
    private String create_date;
    private String clndr_guid;
    /**
     * create_user_guid, update_user_guid and receive_user_guid sit beside create_user, update_user
     * and receive_user as separate fields; none is filled from its partner.
     */
    private String create_user_guid;
    private String planfilter;
    private String task_code_prefix;
    /**
     * The flag-like fields isHistoryVersion, haschild, checkout_flag, project_flag,
     * critical_drtn_hr_cnt_flag and task_code_prefix_flag are Strings. Tests on them are string
     * comparisons, and null is possible as a separate state, since there is no boolean default.
     */
    private String isHistoryVersion;
    /**
     * task_code_step is text, like task_code_base and task_code_prefix; nothing here checks that
     * it is numeric or combines the three.
     */
    private String task_code_step;
    private String add_date;
    private String expect_start_date;
    private String clndr_id;
    private String discolor;
    private String def_duration_type;
    /**
     * state, status, status_code and record_status are four distinct fields, and setting one
     * leaves the others untouched.
     */
    private String state;
    private String checkout_date;
    private String receive_date;
    private String memo;
    private String acct_guid;
    /**
     * No check relates plan_end_date to plan_start_date, expect_end_date to expect_start_date, or
     * act_end_date to act_start_date, so an end earlier than its start is stored as given.
     */
    private String plan_end_date;
    private String proj_guid;
    private String apprhumid;
    private String checkout_user_id;
    private String task_code_base;
    private String haschild;
    private String def_complete_pct_type;
    private String plan_level_id;
    private String createCompany;
    /**
     * createCompany, versionCode, isHistoryVersion, primaryVersionId and feedbackType use
     * camelCase unlike most fields, and Gson writes them under those exact names; renaming any of
     * them changes its JSON key.
     */
    private String versionCode;
    /**
     * treelevel, priority_num, critical_drtn_hr_cnt and est_wt_value are Strings, so no range or
     * format check applies; "abc" is stored as readily as "3".
     */
    private String treelevel;
    private String expect_end_date;
    private String compute_end_date;
    private String plan_name;
    private String proj_plan_id;
    private String plan_short_name;
    private String apprhumname;
    private String plan_flag_id;
    private String record_status;
    private String data_date;
    private String receive_user;
    private String priority_num;
    private String critical_drtn_hr_cnt;
    private String status_code;
    private String proj_id;
    private String primaryVersionId;
    private String baseline_plan_guid;
    private String apprdate;
    private String est_wt_value;
    private String feedback_pct_type;
    private String parent_plan_id;
    private String checkout_flag;
    private String plantype;
    private String module_type;
    private String create_user;
    private String status;
    private String receive_user_guid;
    private String update_date;
    private String update_user_guid;
    private String project_flag;
    private String def_task_type;
    /**
     * complete_pct is a String here but a double in ResourcesBean, so toString writes it quoted
     * here, as "50", and unquoted there, as 50.0.
     */
    private String complete_pct;
    private String obs_id;
    private String update_user;
    private String parent_plan_guid;
    private String obs_guid;
    private String plan_start_date;
    private String risk_level;
    private String critical_drtn_hr_cnt_flag;
    private String act_start_date;
    private String web_local_root_path;
    private String primaryVersion_guid;
    private String task_code_prefix_flag;
    private String act_end_date;
    private String feedbackType;
    private String proj_plan_guid;

    /**
     * Leaves every field null until setters fill it.
     */
    public SchedulePlanBean() {
    }


    @Override
    public String toString() {
        Gson gson = new Gson();
        String s = gson.toJson(this);
        return s;
    }

    public String getAcct_id() {
        return acct_id;
    }

    /**
     * This setter, like the others, stores the reference as passed, including null or untrimmed
     * text, and the getter returns that same String.
     */
    public void setAcct_id(String acct_id) {
        this.acct_id = acct_id;
    }

    public String getPeriod_guid() {
        return period_guid;
    }

    public void setPeriod_guid(String period_guid) {
        this.period_guid = period_guid;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getClndr_guid() {
        return clndr_guid;
    }

    public void setClndr_guid(String clndr_guid) {
        this.clndr_guid = clndr_guid;
    }

    public String getCreate_user_guid() {
        return create_user_guid;
    }

    public void setCreate_user_guid(String create_user_guid) {
        this.create_user_guid = create_user_guid;
    }

    public String getPlanfilter() {
        return planfilter;
    }

    public void setPlanfilter(String planfilter) {
        this.planfilter = planfilter;
    }

    public String getTask_code_prefix() {
        return task_code_prefix;
    }

    public void setTask_code_prefix(String task_code_prefix) {
        this.task_code_prefix = task_code_prefix;
    }

    public String getIsHistoryVersion() {
        return isHistoryVersion;
    }

    public void setIsHistoryVersion(String isHistoryVersion) {
        this.isHistoryVersion = isHistoryVersion;
    }

    public String getTask_code_step() {
        return task_code_step;
    }

    public void setTask_code_step(String task_code_step) {
        this.task_code_step = task_code_step;
    }

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }

    public String getExpect_start_date() {
        return expect_start_date;
    }

    public void setExpect_start_date(String expect_start_date) {
        this.expect_start_date = expect_start_date;
    }

    public String getClndr_id() {
        return clndr_id;
    }

    public void setClndr_id(String clndr_id) {
        this.clndr_id = clndr_id;
    }

    public String getDiscolor() {
        return discolor;
    }

    public void setDiscolor(String discolor) {
        this.discolor = discolor;
    }

    public String getDef_duration_type() {
        return def_duration_type;
    }

    public void setDef_duration_type(String def_duration_type) {
        this.def_duration_type = def_duration_type;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCheckout_date() {
        return checkout_date;
    }

    public void setCheckout_date(String checkout_date) {
        this.checkout_date = checkout_date;
    }

    public String getReceive_date() {
        return receive_date;
    }

    public void setReceive_date(String receive_date) {
        this.receive_date = receive_date;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getAcct_guid() {
        return acct_guid;
    }

    public void setAcct_guid(String acct_guid) {
        this.acct_guid = acct_guid;
    }

    public String getPlan_end_date() {
        return plan_end_date;
    }

    public void setPlan_end_date(String plan_end_date) {
        this.plan_end_date = plan_end_date;
    }

    public String getProj_guid() {
        return proj_guid;
    }

    public void setProj_guid(String proj_guid) {
        this.proj_guid = proj_guid;
    }

    public String getApprhumid() {
        return apprhumid;
    }

    public void setApprhumid(String apprhumid) {
        this.apprhumid = apprhumid;
    }

    public String getCheckout_user_id() {
        return checkout_user_id;
    }

    public void setCheckout_user_id(String checkout_user_id) {
        this.checkout_user_id = checkout_user_id;
    }

    public String getTask_code_base() {
        return task_code_base;
    }

    public void setTask_code_base(String task_code_base) {
        this.task_code_base = task_code_base;
    }

    /**
     * haschild is stored independently of parent_plan_id and parent_plan_guid; no other plan's
     * fields are updated when it changes.
     */
    public String getHaschild() {
        return haschild;
    }

    public void setHaschild(String haschild) {
        this.haschild = haschild;
    }

    public String getDef_complete_pct_type() {
        return def_complete_pct_type;
    }

    public void setDef_complete_pct_type(String def_complete_pct_type) {
        this.def_complete_pct_type = def_complete_pct_type;
    }

    public String getPlan_level_id() {
        return plan_level_id;
    }

    public void setPlan_level_id(String plan_level_id) {
        this.plan_level_id = plan_level_id;
    }

    public String getCreateCompany() {
        return createCompany;
    }

    public void setCreateCompany(String createCompany) {
        this.createCompany = createCompany;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getTreelevel() {
        return treelevel;
    }

    public void setTreelevel(String treelevel) {
        this.treelevel = treelevel;
    }

    public String getExpect_end_date() {
        return expect_end_date;
    }

    public void setExpect_end_date(String expect_end_date) {
        this.expect_end_date = expect_end_date;
    }

    public String getCompute_end_date() {
        return compute_end_date;
    }

    public void setCompute_end_date(String compute_end_date) {
        this.compute_end_date = compute_end_date;
    }

    public String getPlan_name() {
        return plan_name;
    }

    public void setPlan_name(String plan_name) {
        this.plan_name = plan_name;
    }

    public String getProj_plan_id() {
        return proj_plan_id;
    }

    public void setProj_plan_id(String proj_plan_id) {
        this.proj_plan_id = proj_plan_id;
    }

    public String getPlan_short_name() {
        return plan_short_name;
    }

    public void setPlan_short_name(String plan_short_name) {
        this.plan_short_name = plan_short_name;
    }

    public String getApprhumname() {
        return apprhumname;
    }

    public void setApprhumname(String apprhumname) {
        this.apprhumname = apprhumname;
    }

    public String getPlan_flag_id() {
        return plan_flag_id;
    }

    public void setPlan_flag_id(String plan_flag_id) {
        this.plan_flag_id = plan_flag_id;
    }

    public String getRecord_status() {
        return record_status;
    }

    public void setRecord_status(String record_status) {
        this.record_status = record_status;
    }

    public String getData_date() {
        return data_date;
    }

    public void setData_date(String data_date) {
        this.data_date = data_date;
    }

    public String getReceive_user() {
        return receive_user;
    }

    public void setReceive_user(String receive_user) {
        this.receive_user = receive_user;
    }

    public String getPriority_num() {
        return priority_num;
    }

    public void setPriority_num(String priority_num) {
        this.priority_num = priority_num;
    }

    public String getCritical_drtn_hr_cnt() {
        return critical_drtn_hr_cnt;
    }

    public void setCritical_drtn_hr_cnt(String critical_drtn_hr_cnt) {
        this.critical_drtn_hr_cnt = critical_drtn_hr_cnt;
    }

    public String getStatus_code() {
        return status_code;
    }

    public void setStatus_code(String status_code) {
        this.status_code = status_code;
    }

    public String getProj_id() {
        return proj_id;
    }

    public void setProj_id(String proj_id) {
        this.proj_id = proj_id;
    }

    public String getPrimaryVersionId() {
        return primaryVersionId;
    }

    public void setPrimaryVersionId(String primaryVersionId) {
        this.primaryVersionId = primaryVersionId;
    }

    /**
     * baseline_plan_guid, primaryVersion_guid and proj_plan_guid are separate fields; setting one
     * does not change the others.
     */
    public String getBaseline_plan_guid() {
        return baseline_plan_guid;
    }

    public void setBaseline_plan_guid(String baseline_plan_guid) {
        this.baseline_plan_guid = baseline_plan_guid;
    }

    public String getApprdate() {
        return apprdate;
    }

    public void setApprdate(String apprdate) {
        this.apprdate = apprdate;
    }

    public String getEst_wt_value() {
        return est_wt_value;
    }

    public void setEst_wt_value(String est_wt_value) {
        this.est_wt_value = est_wt_value;
    }

    public String getFeedback_pct_type() {
        return feedback_pct_type;
    }

    public void setFeedback_pct_type(String feedback_pct_type) {
        this.feedback_pct_type = feedback_pct_type;
    }

    public String getParent_plan_id() {
        return parent_plan_id;
    }

    public void setParent_plan_id(String parent_plan_id) {
        this.parent_plan_id = parent_plan_id;
    }

    public String getCheckout_flag() {
        return checkout_flag;
    }

    public void setCheckout_flag(String checkout_flag) {
        this.checkout_flag = checkout_flag;
    }

    public String getPlantype() {
        return plantype;
    }

    public void setPlantype(String plantype) {
        this.plantype = plantype;
    }

    public String getModule_type() {
        return module_type;
    }

    public void setModule_type(String module_type) {
        this.module_type = module_type;
    }

    public String getCreate_user() {
        return create_user;
    }

    public void setCreate_user(String create_user) {
        this.create_user = create_user;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReceive_user_guid() {
        return receive_user_guid;
    }

    public void setReceive_user_guid(String receive_user_guid) {
        this.receive_user_guid = receive_user_guid;
    }

    public String getUpdate_date() {
        return update_date;
    }

    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }

    public String getUpdate_user_guid() {
        return update_user_guid;
    }

    public void setUpdate_user_guid(String update_user_guid) {
        this.update_user_guid = update_user_guid;
    }

    public String getProject_flag() {
        return project_flag;
    }

    public void setProject_flag(String project_flag) {
        this.project_flag = project_flag;
    }

    public String getDef_task_type() {
        return def_task_type;
    }

    public void setDef_task_type(String def_task_type) {
        this.def_task_type = def_task_type;
    }

    /**
     * No range is enforced, so "150" or a negative value is kept as given.
     */
    public String getComplete_pct() {
        return complete_pct;
    }

    public void setComplete_pct(String complete_pct) {
        this.complete_pct = complete_pct;
    }

    public String getObs_id() {
        return obs_id;
    }

    public void setObs_id(String obs_id) {
        this.obs_id = obs_id;
    }

    public String getUpdate_user() {
        return update_user;
    }

    public void setUpdate_user(String update_user) {
        this.update_user = update_user;
    }

    public String getParent_plan_guid() {
        return parent_plan_guid;
    }

    public void setParent_plan_guid(String parent_plan_guid) {
        this.parent_plan_guid = parent_plan_guid;
    }

    public String getObs_guid() {
        return obs_guid;
    }

    public void setObs_guid(String obs_guid) {
        this.obs_guid = obs_guid;
    }

    public String getPlan_start_date() {
        return plan_start_date;
    }

    public void setPlan_start_date(String plan_start_date) {
        this.plan_start_date = plan_start_date;
    }

    public String getRisk_level() {
        return risk_level;
    }

    public void setRisk_level(String risk_level) {
        this.risk_level = risk_level;
    }

    public String getCritical_drtn_hr_cnt_flag() {
        return critical_drtn_hr_cnt_flag;
    }

    public void setCritical_drtn_hr_cnt_flag(String critical_drtn_hr_cnt_flag) {
        this.critical_drtn_hr_cnt_flag = critical_drtn_hr_cnt_flag;
    }

    /**
     * act_start_date and act_end_date are independent, so either can be set while the other stays
     * null.
     */
    public String getAct_start_date() {
        return act_start_date;
    }

    public void setAct_start_date(String act_start_date) {
        this.act_start_date = act_start_date;
    }

    /**
     * The path is kept as given, with no normalisation or existence check.
     */
    public String getWeb_local_root_path() {
        return web_local_root_path;
    }

    public void setWeb_local_root_path(String web_local_root_path) {
        this.web_local_root_path = web_local_root_path;
    }

    public String getPrimaryVersion_guid() {
        return primaryVersion_guid;
    }

    public void setPrimaryVersion_guid(String primaryVersion_guid) {
        this.primaryVersion_guid = primaryVersion_guid;
    }

    public String getTask_code_prefix_flag() {
        return task_code_prefix_flag;
    }

    public void setTask_code_prefix_flag(String task_code_prefix_flag) {
        this.task_code_prefix_flag = task_code_prefix_flag;
    }

    public String getAct_end_date() {
        return act_end_date;
    }

    public void setAct_end_date(String act_end_date) {
        this.act_end_date = act_end_date;
    }

    /**
     * feedbackType is a separate field from feedback_pct_type, and they appear as separate JSON
     * keys.
     */
    public String getFeedbackType() {
        return feedbackType;
    }

    public void setFeedbackType(String feedbackType) {
        this.feedbackType = feedbackType;
    }

    /**
     * proj_plan_guid pairs with proj_plan_id, but updating one leaves the other unchanged.
     */
    public String getProj_plan_guid() {
        return proj_plan_guid;
    }

    public void setProj_plan_guid(String proj_plan_guid) {
        this.proj_plan_guid = proj_plan_guid;
    }
}
