/*
 * Holds one user's email, ID, account, name and HEADSMALL value as plain strings with getters and
 * setters. It implements Serializable, so instances can be passed wherever Java serialization is
 * used. It has no logic beyond storing these values.
 */
package com.alranex.powerpms.DataAnalysis;

import java.io.Serializable;

public class UserListBean implements Serializable {
    private String EMAIL;
    private String ID;
    private String ACCOUNT;
    private String NAME;
    private String HEADSMALL;

    public String getEMAIL() {
        return EMAIL;
    }

    public void setEMAIL(String EMAIL) {
        this.EMAIL = EMAIL;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getACCOUNT() {
        return ACCOUNT;
    }

    public void setACCOUNT(String ACCOUNT) {
        this.ACCOUNT = ACCOUNT;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getHEADSMALL() {
        return HEADSMALL;
    }

    public void setHEADSMALL(String HEADSMALL) {
        this.HEADSMALL = HEADSMALL;
    }

    /**
     * The no-argument constructor leaves every field null, and the setters fill them in.
     */
    public UserListBean() {

    }

    /**
     * The four-argument constructor does not take an email, so EMAIL stays null until setEMAIL is
     * called.
     */
    public UserListBean(String id, String account, String name, String headsmall) {
        this.ID = id;
        this.ACCOUNT = account;
        this.NAME = name;
        this.HEADSMALL = headsmall;
    }
}
