/*
 * Holds sign-in values (siteUrl, uName, uPassWord, epsprojid) as getter and setter properties on
 * top of BaseEntity.
 */
package com.alranex.powerpms.entity;

public class SignInMessageBean extends BaseEntity {
    private String siteUrl;
    private String uName;
    private String uPassWord;
    private String epsprojid;

    public String getSiteUrl() {
        return siteUrl;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public String getuName() {
        return uName;
    }

    public void setuName(String uName) {
        this.uName = uName;
    }

    public String getuPassWord() {
        return uPassWord;
    }

    public void setuPassWord(String uPassWord) {
        this.uPassWord = uPassWord;
    }

    public String getEpsprojid() {
        return epsprojid;
    }

    public void setEpsprojid(String epsprojid) {
        this.epsprojid = epsprojid;
    }

    /**
     * Leaves all four fields null for the setters to fill.
     */
    public SignInMessageBean(){

    }

    /**
     * Sets three fields; siteUrl stays null until setSiteUrl is called.
     */
    public SignInMessageBean(String uName, String uPassWord, String epsprojid) {
        this.uName = uName;
        this.uPassWord = uPassWord;
        this.epsprojid = epsprojid;
    }
}
