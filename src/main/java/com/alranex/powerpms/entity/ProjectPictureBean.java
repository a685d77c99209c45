/*
 * Holds one record of mostly String properties plus several Object-typed ones, exposed through
 * plain getter/setter pairs that store and return values unchanged. toString renders it as JSON
 * with Gson, keyed by field name, and the class is Serializable. Unlike ProjectBean, it declares
 * no serialVersionUID and carries no @JSONField annotations, so any JSON key mapping through the
 * accessors is left to the library's own naming rules.
 */
package com.alranex.powerpms.entity;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * With no declared serialVersionUID, Java computes one from the class structure, so adding,
 * removing or retyping a member changes it and makes earlier serialized instances fail to load
 * with InvalidClassException.
 */
public class ProjectPictureBean implements Serializable {
    private String Code;
    private String Id;
    private String Title;
    private String EpsProjId;
    /**
     * Object-typed properties take whatever the parser produced for that key, such as a String, a
     * number or a map, so callers must check the runtime type before casting. Gson writes them by
     * their runtime type, and Java serialization fails with NotSerializableException if one holds
     * a non-Serializable value.
     */
    private Object ApprDate;
    private String UpdHumName;
    private String RegDate;
    private Object ApprHumId;
    private String OwnProjId;
    private String Status;
    private Object ApprHumName;
    private String UpdDate;
    private String OwnProjName;
    private Object wbs_short_name;
    private Object EeventsText;
    private Object EeventsMemo;
    private String UpdHumId;
    private Object wbs_guid;
    private String RegHumId;
    private Object wbs_name;
    private String EeventsType;
    private String RegHumName;
    private String _state;
    private String _sys_check_update;
    private Object Memo;

    @Override
    public String toString() {
        // Creates a new Gson on each call; null fields, including any unset Object property, are
        // left out of the output.
        return new Gson().toJson(this);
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

    public String getId() {
        return Id;
    }

    /**
     * Assigns without this because the parameter's lower-case first letter keeps it distinct from
     * the field Id.
     */
    public void setId(String id) {
        Id = id;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getEpsProjId() {
        return EpsProjId;
    }

    public void setEpsProjId(String epsProjId) {
        EpsProjId = epsProjId;
    }

    public Object getApprDate() {
        return ApprDate;
    }

    public void setApprDate(Object apprDate) {
        ApprDate = apprDate;
    }

    public String getUpdHumName() {
        return UpdHumName;
    }

    public void setUpdHumName(String updHumName) {
        UpdHumName = updHumName;
    }

    public String getRegDate() {
        return RegDate;
    }

    public void setRegDate(String regDate) {
        RegDate = regDate;
    }

    public Object getApprHumId() {
        return ApprHumId;
    }

    public void setApprHumId(Object apprHumId) {
        ApprHumId = apprHumId;
    }

    public String getOwnProjId() {
        return OwnProjId;
    }

    public void setOwnProjId(String ownProjId) {
        OwnProjId = ownProjId;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public Object getApprHumName() {
        return ApprHumName;
    }

    public void setApprHumName(Object apprHumName) {
        ApprHumName = apprHumName;
    }

    public String getUpdDate() {
        return UpdDate;
    }

    public void setUpdDate(String updDate) {
        UpdDate = updDate;
    }

    public String getOwnProjName() {
        return OwnProjName;
    }

    public void setOwnProjName(String ownProjName) {
        OwnProjName = ownProjName;
    }

    public Object getWbs_short_name() {
        return wbs_short_name;
    }

    public void setWbs_short_name(Object wbs_short_name) {
        this.wbs_short_name = wbs_short_name;
    }

    public Object getEeventsText() {
        return EeventsText;
    }

    public void setEeventsText(Object eeventsText) {
        EeventsText = eeventsText;
    }

    public Object getEeventsMemo() {
        return EeventsMemo;
    }

    public void setEeventsMemo(Object eeventsMemo) {
        EeventsMemo = eeventsMemo;
    }

    public String getUpdHumId() {
        return UpdHumId;
    }

    public void setUpdHumId(String updHumId) {
        UpdHumId = updHumId;
    }

    public Object getWbs_guid() {
        return wbs_guid;
    }

    public void setWbs_guid(Object wbs_guid) {
        this.wbs_guid = wbs_guid;
    }

    public String getRegHumId() {
        return RegHumId;
    }

    public void setRegHumId(String regHumId) {
        RegHumId = regHumId;
    }

    public Object getWbs_name() {
        return wbs_name;
    }

    public void setWbs_name(Object wbs_name) {
        this.wbs_name = wbs_name;
    }

    public String getEeventsType() {
        return EeventsType;
    }

    public void setEeventsType(String eeventsType) {
        EeventsType = eeventsType;
    }

    public String getRegHumName() {
        return RegHumName;
    }

    public void setRegHumName(String regHumName) {
        RegHumName = regHumName;
    }

    public Object getMemo() {
        return Memo;
    }

    public void setMemo(Object memo) {
        Memo = memo;
    }
}
