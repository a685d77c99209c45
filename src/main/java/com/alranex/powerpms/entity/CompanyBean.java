/*
 * One unit of base data as a plain holder: id, display text and a free-form otherinfo string, all
 * strings with no logic or checks.
 */
package com.alranex.powerpms.entity;

/**
 * A unit of the base data BD_Unit.
 */
public class CompanyBean {
    private String id;
    private String text;
    private String otherinfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getOtherinfo() {
        return otherinfo;
    }

    public void setOtherinfo(String otherinfo) {
        this.otherinfo = otherinfo;
    }
}
