/*
 * Holds one stored site entry: the local row id, the site's address, and the user name and
 * password kept as RC4 hex text, not plain text. toString outputs these fields as JSON.
 */
package com.alranex.powerpms.entity;

import com.google.gson.Gson;

/**
 * A site the user signed in to, with the RC4-encoded user name and password used there.
 */
public class SiteUrlbean {
    private Long id;            //本地数据库存储id
    private String siteUrl;     //站点接入地址
    private String uName;       //用户名
    private String uPassWord;   //密码

    /**
     * Argument order is id, address, name, password; the name and password are expected already
     * encoded.
     */
    public SiteUrlbean(Long id, String siteUrl, String uName, String uPassWord) {
        this.id = id;
        this.siteUrl = siteUrl;
        this.uName = uName;
        this.uPassWord = uPassWord;
    }

    public SiteUrlbean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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

    /**
     * The JSON includes uName and uPassWord exactly as stored, that is, in their encoded hex form.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
