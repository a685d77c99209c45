/*
 * Holds nine string values, filled through setters or the five-argument constructor and read back
 * through matching getters. Nothing here validates or converts them, so any format rules belong to
 * the code that reads them.
 */
package com.alranex.powerpms.entity;

public class OpenViewBean {
    private String action;
    private String btnid;
    private String fileext;
    private String where;
    private String url;
    /**
     * pullUp, pullDown and showTabbar are plain strings rather than booleans, so callers must
     * agree on the exact text they set and compare against.
     */
    private String pullUp;
    private String pullDown;
    private String showTabbar;
    private String title;

    public String getWhere() {
        return where;
    }

    public void setWhere(String where) {
        this.where = where;
    }

    public String getBtnid() {
        return btnid;
    }

    public void setBtnid(String btnid) {
        this.btnid = btnid;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getFileext() {
        return fileext;
    }
    public void setFileext(String fileext) {
        this.fileext = fileext;
    }
    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public String getPullUp() {
        return pullUp;
    }
    public void setPullUp(String pullUp) {
        this.pullUp = pullUp;
    }
    public String getPullDown() {
        return pullDown;
    }
    public void setPullDown(String pullDown) {
        this.pullDown = pullDown;
    }
    public String getShowTabbar() {
        return showTabbar;
    }
    public void setShowTabbar(String showTabbar) {
        this.showTabbar = showTabbar;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public OpenViewBean() {
    }
    /**
     * Sets only url, pullUp, pullDown, showTabbar and title; action, btnid, fileext and where stay
     * null until their setters are called.
     */
    public OpenViewBean(String url, String pullUp, String pullDown, String showTabbar, String title) {
        super();
        this.url = url;
        this.pullUp = pullUp;
        this.pullDown = pullDown;
        this.showTabbar = showTabbar;
        this.title = title;
    }
}
