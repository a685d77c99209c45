/*
 * Holds one comment record as private String fields with getter and setter pairs, plus a boolean
 * isLocal flag set through setLocal. Instances are Serializable, and toString renders them as JSON
 * through Gson, so a bean can be passed between components or logged as its field values.
 */
package com.alranex.powerpms.entity;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Suppresses warnings for members that nothing in this file references.
 */
@SuppressWarnings("unused")
public class CommentBean implements Serializable {

    /**
     * Plain boolean, so it reads false until setLocal is called; its JavaBean property name is
     * local, while Gson writes it under the field name isLocal.
     */
    private boolean isLocal;

    private String _sys_check_update;

    private String Id;

    private String _state;

    private String KeyWord;

    private String KeyValue;

    private String FormUrl;

    private String RegHumId;

    private String RegHumName;

    private String RegDate;

    private String CommentText;

    /**
     * Builds a new Gson on each call and writes every non-null field under its declared name; with
     * only Id set to x the output is {"isLocal":false,"Id":"x"}, because a primitive boolean is
     * always written and null Strings are left out.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }


    public String get_sys_check_update() {
        return this._sys_check_update;
    }

    public void set_sys_check_update(String value) {
        this._sys_check_update = value;
    }


    public String getId() {
        return this.Id;
    }

    public void setId(String value) {
        this.Id = value;
    }


    public String get_state() {
        return this._state;
    }

    public void set_state(String value) {
        this._state = value;
    }


    public String getKeyWord() {
        return this.KeyWord;
    }

    public void setKeyWord(String value) {
        this.KeyWord = value;
    }


    public String getKeyValue() {
        return this.KeyValue;
    }

    public void setKeyValue(String value) {
        this.KeyValue = value;
    }


    public String getFormUrl() {
        return this.FormUrl;
    }

    public void setFormUrl(String value) {
        this.FormUrl = value;
    }


    public String getRegHumId() {
        return this.RegHumId;
    }

    public void setRegHumId(String value) {
        this.RegHumId = value;
    }


    public String getRegHumName() {
        return this.RegHumName;
    }

    public void setRegHumName(String value) {
        this.RegHumName = value;
    }


    public String getRegDate() {
        return this.RegDate;
    }

    public void setRegDate(String value) {
        this.RegDate = value;
    }


    public String getCommentText() {
        return this.CommentText;
    }

    public void setCommentText(String value) {
        this.CommentText = value;
    }

}
