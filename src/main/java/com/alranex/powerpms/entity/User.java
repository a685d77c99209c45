/*
 * Holds the head row of a person's details: avatar address, name and gender, each a plain string
 * with no checks.
 */
package com.alranex.powerpms.entity;

/**
 * The head row of a person's details: avatar address, name and gender.
 */
public class User {
    private String icon;
    private String name;
    private String gender;

    /**
     * Argument order is icon, name, gender, the same order as the fields.
     */
    public User(String icon, String name, String gender) {
        this.icon = icon;
        this.name = name;
        this.gender = gender;
    }

    public User() {
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
