/*
 * Holds the signed-in user's profile and session details as one mutable bean, set all at once
 * through the constructor or field by field through setters. Every field is a String except the
 * Long id. The class is Java-serializable with a fixed serialVersionUID, and toString renders all
 * non-null fields as JSON through Gson, using the field names as keys.
 */
package com.alranex.powerpms.entity;

import com.google.gson.Gson;

import java.io.Serializable;

public class UserDataBean implements Serializable {
    /**
     * Same number as in TaskBean; each class's constant is checked only against streams of that
     * same class, so sharing the value causes no clash.
     */
    static final long serialVersionUID = 42;

    /**
     * Wrapper Long, null after the no-arg constructor until setId is called.
     */
    private Long id;                   //本地数据库存储id
    private String humanid;            //人员id
    private String app_smallheadid;    //头像id
    private String app_email;          //邮箱
    private String app_autoOpenUrl;    //自动打开的界面
    private String app_humanname;      //人员名字
    /**
     * sessionid and session are distinct fields with no link between them here.
     */
    private String sessionid;          //登录会话id
    private String app_mobile;         //移动电话
    private String app_posiname;       //职位
    private String app_deptname;       //部门名字
    private String app_downloadCookie; //头像的cookie
    private String app_sex;            //性别
    private String session;            //登录的清理
    /**
     * Accessors are getUName/setUName and getUPassWord/setUPassWord, so bean tools that derive
     * names from accessors see properties UName and UPassWord, while Gson, reading fields, writes
     * the keys uName and uPassWord.
     */
    private String uName;              //用户名
    private String uPassWord;          //密码
    /**
     * Starts with a capital letter while its constructor parameter is rongToKen; Gson writes it
     * under the key RongToKen.
     */
    private String RongToKen;         //融讯token
    private String siteUrl;           //站点接入地址

    /**
     * Parameters follow the field declaration order exactly; all but the Long id are Strings, so
     * two swapped arguments still compile and store values in the wrong fields.
     */
    public UserDataBean(Long id, String humanid, String app_smallheadid, String app_email, String app_autoOpenUrl, String app_humanname, String sessionid, String app_mobile, String app_posiname, String app_deptname, String app_downloadCookie, String app_sex, String session, String uName, String uPassWord, String rongToKen, String siteUrl) {
        this.id = id;
        this.humanid = humanid;
        this.app_smallheadid = app_smallheadid;
        this.app_email = app_email;
        this.app_autoOpenUrl = app_autoOpenUrl;
        this.app_humanname = app_humanname;
        this.sessionid = sessionid;
        this.app_mobile = app_mobile;
        this.app_posiname = app_posiname;
        this.app_deptname = app_deptname;
        this.app_downloadCookie = app_downloadCookie;
        this.app_sex = app_sex;
        this.session = session;
        this.uName = uName;
        this.uPassWord = uPassWord;
        this.RongToKen = rongToKen;
        this.siteUrl = siteUrl;
    }


    /**
     * Every field starts null here and is filled through setters.
     */
    public UserDataBean() {
    }

    public String getApp_sex() {
        return app_sex;
    }

    public void setApp_sex(String app_sex) {
        this.app_sex = app_sex;
    }

    public String getApp_deptname() {
        return app_deptname;
    }

    public void setApp_deptname(String app_deptname) {
        this.app_deptname = app_deptname;
    }

    public String getApp_posiname() {
        return app_posiname;
    }

    public void setApp_posiname(String app_posiname) {
        this.app_posiname = app_posiname;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getHumanid() {
        return humanid;
    }

    public void setHumanid(String humanid) {
        this.humanid = humanid;
    }

    public String getApp_smallheadid() {
        return app_smallheadid;
    }

    public void setApp_smallheadid(String app_smallheadid) {
        this.app_smallheadid = app_smallheadid;
    }

    public String getApp_email() {
        return app_email;
    }

    public void setApp_email(String app_email) {
        this.app_email = app_email;
    }

    public String getApp_autoOpenUrl() {
        return app_autoOpenUrl;
    }

    public void setApp_autoOpenUrl(String app_autoOpenUrl) {
        this.app_autoOpenUrl = app_autoOpenUrl;
    }

    public String getApp_humanname() {
        return app_humanname;
    }

    public void setApp_humanname(String app_humanname) {
        this.app_humanname = app_humanname;
    }

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public String getApp_mobile() {
        return app_mobile;
    }

    public void setApp_mobile(String app_mobile) {
        this.app_mobile = app_mobile;
    }

    public String getApp_downloadCookie() {
        return app_downloadCookie;
    }

    public void setApp_downloadCookie(String app_downloadCookie) {
        this.app_downloadCookie = app_downloadCookie;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getUName() {
        return uName;
    }

    public void setUName(String uName) {
        this.uName = uName;
    }

    public String getUPassWord() {
        return uPassWord;
    }

    public void setUPassWord(String uPassWord) {
        this.uPassWord = uPassWord;
    }

    public String getRongToKen() {
        return RongToKen;
    }

    public void setRongToKen(String rongToKen) {
        RongToKen = rongToKen;
    }

    public String getSiteUrl() {
        return siteUrl;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    /**
     * Creates a new Gson on each call; null fields are left out by default, so e.g. a bean with
     * only humanid and siteUrl set yields an object with exactly those two keys.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
