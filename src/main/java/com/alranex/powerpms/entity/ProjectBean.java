/*
 * Holds one project record as a flat set of String properties exposed through getter/setter pairs
 * that read or write the field directly, with no parsing, validation or defaulting, so every
 * value, whatever its field name suggests, stays exactly the text that was supplied. Two
 * serializers see the class differently. toString uses Gson, which reads the fields by reflection
 * and keys the JSON by field name. Fastjson works through the getters and setters, and only the
 * _state and STATE pairs pin their key with @JSONField. The class is also Serializable under a
 * fixed version number.
 */
package com.alranex.powerpms.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 项目基础信息
 */
public class ProjectBean implements Serializable {
    /**
     * Fixed rather than computed, so Java serialization keeps accepting older streams after fields
     * are added or removed: a field missing from the stream is left null, and a stream field with
     * no match here is skipped. Changing this number makes previously serialized instances fail to
     * deserialize with InvalidClassException. Being static, it is never written by Gson in
     * toString.
     */
    static final long serialVersionUID = 42L;

    /**
     * Every property is a String with no initializer, so a new instance starts with all of them
     * null, and each stays null until its setter runs or a deserializer fills it; nothing in this
     * class converts, trims or checks a value.
     */
    private String week_id;
    private String critical_path_type;
    private String _sys_check_update;
    private String project_shortname;
    private String act_start_date;
    private String act_end_date;
    private String add_date;
    private String update_date;
    private String data_date;
    private String est_wt;
    private String critical_drtn_hr_cnt;
    private String def_complete_pct_type;
    /**
     * Field names mix leading capitals (Pro_manager_guid, City, STATE) with lower-case ones;
     * toString's Gson output uses these exact spellings as JSON keys, so renaming a field changes
     * that output even when the getter and setter names stay the same.
     */
    private String Pro_manager_guid;
    private String user_sid;
    private String project_address;
    private String zuzhijigou;
    private String Country;
    private String County;
    private String EpsProjName;
    private String Pro_manager;
    private String obs_sid;
    private String Latitude;
    private String LongCode;
    private String parent_guid;
    private String EpsProjId;
    private String City;
    private String project_type;
    private String STATE;
    private String complete_pct;
    private String expect_start_date;
    private String contract_id;
    private String _state;
    private String p3ec_project_id;
    private String target_end_date;
    private String Pro_owners;
    private String Pro_Construction_content;
    private String acct_id;
    private String Pro_owners_guid;
    private String Pro_time;
    private String RegHumName;
    private String allow_diy_web;
    private String RegHumId;
    private String Pro_manager_name;
    private String start_date;
    private String parent_id;
    private String parent_name;
    private String UseOwnProjRight;
    private String note;
    private String end_date;
    private String EpsProjType;
    private String Longitude;
    private String Pro_owners_name;
    private String risk_level;
    private String project_status_sid;
    private String remark;
    private String discolor;
    private String user_guid;
    private String acct_guid;
    private String RegDate;
    private String displayid;
    private String unContract_id;
    private String EpsProjIcon;
    private String if_plan;
    private String haschild;
    private String adder_sid;
    private String p3ec;
    private String target_start_date;
    private String program_id;
    private String BizAreaId;
    private String def_task_type;
    private String project_id;
    private String clndr_id;
    private String isLiXiang;
    private String project_type_sid;
    private String project_guid;
    private String clndr_guid;
    private String Pro_total;
    private String treelevel;
    private String Province;
    private String compute_end_date;
    private String project_name;
    private String expect_end_date;
    private String def_duration_type;
    private String obs_guid;
    private String Pro_general_situation;
    private String proj_url;

    /**
     * Builds a new Gson on every call and returns the object as JSON keyed by field name. Gson
     * skips null fields by default, so a fresh instance prints {}, and one with only project_name
     * set to "A" prints {"project_name":"A"}. The fastjson annotations on the accessors have no
     * effect on this output.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    public String get_sys_check_update() {
        return _sys_check_update;
    }

    public void set_sys_check_update(String _sys_check_update) {
        this._sys_check_update = _sys_check_update;
    }

    public String getEpsProjIcon() {
        return EpsProjIcon;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, which is why the
     * bare assignment reaches the field. Renaming the parameter to EpsProjIcon would shadow the
     * field and turn this into a self-assignment, and the same holds for the other setters that
     * assign without this.
     */
    public void setEpsProjIcon(String epsProjIcon) {
        EpsProjIcon = epsProjIcon;
    }

    @JSONField(name = "_state")
    public String get_state() {
        return _state;
    }

    @JSONField(name = "_state")
    public void set_state(String _state) {
        this._state = _state;
    }

    public String getAcct_id() {
        return acct_id;
    }

    public void setAcct_id(String acct_id) {
        this.acct_id = acct_id;
    }

    public String getStart_date() {
        return start_date;
    }

    /**
     * Dates are stored as raw text, so any ordering or arithmetic is left to callers. Comparing
     * them as Strings only matches time order when every value uses the same zero-padded layout,
     * since "9" sorts after "10".
     */
    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getCritical_path_type() {
        return critical_path_type;
    }

    public void setCritical_path_type(String critical_path_type) {
        this.critical_path_type = critical_path_type;
    }

    public String getRegHumName() {
        return RegHumName;
    }

    public void setRegHumName(String regHumName) {
        RegHumName = regHumName;
    }

    public String getClndr_guid() {
        return clndr_guid;
    }

    public void setClndr_guid(String clndr_guid) {
        this.clndr_guid = clndr_guid;
    }

    public String getPro_manager_guid() {
        return Pro_manager_guid;
    }

    public void setPro_manager_guid(String pro_manager_guid) {
        Pro_manager_guid = pro_manager_guid;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getExpect_start_date() {
        return expect_start_date;
    }

    public void setExpect_start_date(String expect_start_date) {
        this.expect_start_date = expect_start_date;
    }

    public String getPro_general_situation() {
        return Pro_general_situation;
    }

    public void setPro_general_situation(String pro_general_situation) {
        Pro_general_situation = pro_general_situation;
    }

    public String getRegDate() {
        return RegDate;
    }

    public void setRegDate(String regDate) {
        RegDate = regDate;
    }

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }

    public String getAllow_diy_web() {
        return allow_diy_web;
    }

    public void setAllow_diy_web(String allow_diy_web) {
        this.allow_diy_web = allow_diy_web;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getData_date() {
        return data_date;
    }

    public void setData_date(String data_date) {
        this.data_date = data_date;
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

    public String getObs_sid() {
        return obs_sid;
    }

    public void setObs_sid(String obs_sid) {
        this.obs_sid = obs_sid;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getAcct_guid() {
        return acct_guid;
    }

    public void setAcct_guid(String acct_guid) {
        this.acct_guid = acct_guid;
    }

    public String getProject_guid() {
        return project_guid;
    }

    public void setProject_guid(String project_guid) {
        this.project_guid = project_guid;
    }

    public String getProject_type() {
        return project_type;
    }

    public void setProject_type(String project_type) {
        this.project_type = project_type;
    }

    public String getProject_address() {
        return project_address;
    }

    public void setProject_address(String project_address) {
        this.project_address = project_address;
    }

    public String getParent_guid() {
        return parent_guid;
    }

    /**
     * The parent link is kept as a plain id string; this class holds no reference to a parent
     * object and does not check that parent_guid, parent_id and parent_name agree with each other.
     */
    public void setParent_guid(String parent_guid) {
        this.parent_guid = parent_guid;
    }

    public String getTarget_start_date() {
        return target_start_date;
    }

    public void setTarget_start_date(String target_start_date) {
        this.target_start_date = target_start_date;
    }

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

    public String getProj_url() {
        return proj_url;
    }

    public void setProj_url(String proj_url) {
        this.proj_url = proj_url;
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

    public String getDef_task_type() {
        return def_task_type;
    }

    public void setDef_task_type(String def_task_type) {
        this.def_task_type = def_task_type;
    }

    public String getBizAreaId() {
        return BizAreaId;
    }

    public void setBizAreaId(String bizAreaId) {
        BizAreaId = bizAreaId;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public String getPro_manager() {
        return Pro_manager;
    }

    public void setPro_manager(String pro_manager) {
        Pro_manager = pro_manager;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public String getEpsProjName() {
        return EpsProjName;
    }

    public void setEpsProjName(String epsProjName) {
        EpsProjName = epsProjName;
    }

    /**
     * Same pinning as the _state pair: the annotation keeps the fastjson key as upper-case
     * "STATE", matching both the field and the key Gson writes in toString.
     */
    @JSONField(name = "STATE")
    public String getSTATE() {
        return STATE;
    }

    @JSONField(name = "STATE")
    public void setSTATE(String STATE) {
        this.STATE = STATE;
    }

    public String getEst_wt() {
        return est_wt;
    }

    public void setEst_wt(String est_wt) {
        this.est_wt = est_wt;
    }

    public String getUnContract_id() {
        return unContract_id;
    }

    public void setUnContract_id(String unContract_id) {
        this.unContract_id = unContract_id;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public String getPro_owners() {
        return Pro_owners;
    }

    public void setPro_owners(String pro_owners) {
        Pro_owners = pro_owners;
    }

    public String getCritical_drtn_hr_cnt() {
        return critical_drtn_hr_cnt;
    }

    public void setCritical_drtn_hr_cnt(String critical_drtn_hr_cnt) {
        this.critical_drtn_hr_cnt = critical_drtn_hr_cnt;
    }

    public String getCompute_end_date() {
        return compute_end_date;
    }

    public void setCompute_end_date(String compute_end_date) {
        this.compute_end_date = compute_end_date;
    }

    public String getLatitude() {
        return Latitude;
    }

    /**
     * Stored exactly as given: no numeric parsing or range check happens here, so malformed or
     * out-of-range text only surfaces in code that later converts it.
     */
    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getPro_manager_name() {
        return Pro_manager_name;
    }

    public void setPro_manager_name(String pro_manager_name) {
        Pro_manager_name = pro_manager_name;
    }

    public String getP3ec() {
        return p3ec;
    }

    public void setP3ec(String p3ec) {
        this.p3ec = p3ec;
    }

    public String getIsLiXiang() {
        return isLiXiang;
    }

    public void setIsLiXiang(String isLiXiang) {
        this.isLiXiang = isLiXiang;
    }

    public String getProject_type_sid() {
        return project_type_sid;
    }

    public void setProject_type_sid(String project_type_sid) {
        this.project_type_sid = project_type_sid;
    }

    public String getZuzhijigou() {
        return zuzhijigou;
    }

    public void setZuzhijigou(String zuzhijigou) {
        this.zuzhijigou = zuzhijigou;
    }

    public String getPro_owners_name() {
        return Pro_owners_name;
    }

    public void setPro_owners_name(String pro_owners_name) {
        Pro_owners_name = pro_owners_name;
    }

    public String getProject_shortname() {
        return project_shortname;
    }

    public void setProject_shortname(String project_shortname) {
        this.project_shortname = project_shortname;
    }

    public String getUser_guid() {
        return user_guid;
    }

    public void setUser_guid(String user_guid) {
        this.user_guid = user_guid;
    }

    public String getEpsProjType() {
        return EpsProjType;
    }

    public void setEpsProjType(String epsProjType) {
        EpsProjType = epsProjType;
    }

    public String getUpdate_date() {
        return update_date;
    }

    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }

    public String getPro_time() {
        return Pro_time;
    }

    public void setPro_time(String pro_time) {
        Pro_time = pro_time;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getP3ec_project_id() {
        return p3ec_project_id;
    }

    public void setP3ec_project_id(String p3ec_project_id) {
        this.p3ec_project_id = p3ec_project_id;
    }

    public String getEpsProjId() {
        return EpsProjId;
    }

    public void setEpsProjId(String epsProjId) {
        EpsProjId = epsProjId;
    }

    public String getWeek_id() {
        return week_id;
    }

    public void setWeek_id(String week_id) {
        this.week_id = week_id;
    }

    public String getIf_plan() {
        return if_plan;
    }

    public void setIf_plan(String if_plan) {
        this.if_plan = if_plan;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getPro_Construction_content() {
        return Pro_Construction_content;
    }

    public void setPro_Construction_content(String pro_Construction_content) {
        Pro_Construction_content = pro_Construction_content;
    }

    public String getDisplayid() {
        return displayid;
    }

    public void setDisplayid(String displayid) {
        this.displayid = displayid;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getUser_sid() {
        return user_sid;
    }

    public void setUser_sid(String user_sid) {
        this.user_sid = user_sid;
    }

    public String getLongCode() {
        return LongCode;
    }

    public void setLongCode(String longCode) {
        LongCode = longCode;
    }

    /**
     * Returned as text even where a caller needs a number; converting it, and handling a null or
     * empty value, is left to the caller.
     */
    public String getComplete_pct() {
        return complete_pct;
    }

    /**
     * Nothing here limits the value to a numeric range or format, so any such rule must be applied
     * by whoever sets or reads it.
     */
    public void setComplete_pct(String complete_pct) {
        this.complete_pct = complete_pct;
    }

    public String getAdder_sid() {
        return adder_sid;
    }

    public void setAdder_sid(String adder_sid) {
        this.adder_sid = adder_sid;
    }

    public String getObs_guid() {
        return obs_guid;
    }

    public void setObs_guid(String obs_guid) {
        this.obs_guid = obs_guid;
    }

    public String getRisk_level() {
        return risk_level;
    }

    public void setRisk_level(String risk_level) {
        this.risk_level = risk_level;
    }

    public String getContract_id() {
        return contract_id;
    }

    public void setContract_id(String contract_id) {
        this.contract_id = contract_id;
    }

    public String getAct_start_date() {
        return act_start_date;
    }

    public void setAct_start_date(String act_start_date) {
        this.act_start_date = act_start_date;
    }

    public String getCounty() {
        return County;
    }

    public void setCounty(String county) {
        County = county;
    }

    public String getRegHumId() {
        return RegHumId;
    }

    public void setRegHumId(String regHumId) {
        RegHumId = regHumId;
    }

    public String getProject_id() {
        return project_id;
    }

    /**
     * Setters replace the old value outright, and no field is derived from another, so setting
     * project_id leaves project_guid, displayid and the other identifiers untouched; each must be
     * set separately.
     */
    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public String getProject_status_sid() {
        return project_status_sid;
    }

    public void setProject_status_sid(String project_status_sid) {
        this.project_status_sid = project_status_sid;
    }

    public String getPro_owners_guid() {
        return Pro_owners_guid;
    }

    public void setPro_owners_guid(String pro_owners_guid) {
        Pro_owners_guid = pro_owners_guid;
    }

    public String getTarget_end_date() {
        return target_end_date;
    }

    public void setTarget_end_date(String target_end_date) {
        this.target_end_date = target_end_date;
    }

    public String getAct_end_date() {
        return act_end_date;
    }

    public void setAct_end_date(String act_end_date) {
        this.act_end_date = act_end_date;
    }

    public String getPro_total() {
        return Pro_total;
    }

    public void setPro_total(String pro_total) {
        Pro_total = pro_total;
    }

    public String getUseOwnProjRight() {
        return UseOwnProjRight;
    }

    public void setUseOwnProjRight(String useOwnProjRight) {
        UseOwnProjRight = useOwnProjRight;
    }

    public String getProgram_id() {
        return program_id;
    }

    public void setProgram_id(String program_id) {
        this.program_id = program_id;
    }
}
