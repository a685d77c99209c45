/*
 * Holds one person's contact fields as strings and serves both as a row of the local table through
 * DBUserListBeanDao and as a Serializable, sortable list item. The nine-argument constructor takes
 * the fields in the DAO's column order, Id first, and the DAO reads rows back through it.
 * SortLetters has no column, so beans read from the table have it null until setSortLetters is
 * called.
 */
package com.alranex.powerpms.entity;

import com.alranex.powerpms.tool.sortListView.SortModel;
import com.google.gson.Gson;

import java.io.Serializable;

/**
 * A person (a row of Human): kept in the local contact table, keyed by the person's id.
 */
public class DBUserListBean implements Serializable, SortModel {
    /**
     * Fixed serial version so serialized beans stay readable as long as the fields keep matching.
     */
    static final long serialVersionUID = 42;

    private String Id;          //人员id
    private String Name;        //姓名
    private String HeadSmall;   //头像id
    private String Sex;         //性别，"1"为男
    private String Mobile;      //移动电话
    private String Phone;       //电话
    private String Email;       //邮箱
    private String DeptName;    //部门名字
    private String PosiName;    //职位
    private String SortLetters; //排序字母，不存入数据库

    /**
     * Argument order matches the DAO's columns 0 to 8 one to one; SortLetters is not set here, so
     * it starts null.
     */
    public DBUserListBean(String id, String name, String headSmall, String sex, String mobile, String phone, String email, String deptName, String posiName) {
        this.Id = id;
        this.Name = name;
        this.HeadSmall = headSmall;
        this.Sex = sex;
        this.Mobile = mobile;
        this.Phone = phone;
        this.Email = email;
        this.DeptName = deptName;
        this.PosiName = posiName;
    }

    /**
     * Leaves every field null, including Id, which the table needs non-null before insert.
     */
    public DBUserListBean() {
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getHeadSmall() {
        return HeadSmall;
    }

    public void setHeadSmall(String headSmall) {
        HeadSmall = headSmall;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getDeptName() {
        return DeptName;
    }

    public void setDeptName(String deptName) {
        DeptName = deptName;
    }

    public String getPosiName() {
        return PosiName;
    }

    public void setPosiName(String posiName) {
        PosiName = posiName;
    }

    public String getSortLetters() {
        return SortLetters;
    }

    public void setSortLetters(String sortLetters) {
        SortLetters = sortLetters;
    }

    /**
     * Writes all fields with Gson, SortLetters included, giving the bean as one JSON line.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
