/*
 * Records the result of one file download: the network URL, the local path, a success flag with a
 * description and a failure code, and file details such as suffix, update date, size and name,
 * plus an optional tabId. The three constructors fill different subsets of these fields, and any
 * field a constructor skips keeps its Java default. toString prints the whole object as JSON
 * through Gson.
 */
package com.alranex.powerpms.entity;

import com.google.gson.Gson;

import java.io.Serializable;

public class DownLoadInfo implements Serializable {
    /**
     * Fixed serialization id; changing it makes instances serialized earlier fail to deserialize.
     * Gson leaves it out of toString because it is static.
     */
    static final long serialVersionUID = 42L;
    /**
     * Boxed Long, so it stays null unless the full constructor or setTabId supplies it.
     */
    private Long tabId;

    private String NetUrl;
    private String LocalUrl;
    private boolean Success;
    private String Description;

    private String fileSuffix;
    private String updDate;
    private String fileSize;
    private String name;


    /**
     * Stays 0 when a constructor without a FailCode argument is used, so that 0 looks the same as
     * an explicit 0.
     */
    private int FailCode;

    /**
     * The argument order differs from the field order: FailCode comes after fileSuffix, and
     * updDate, fileSize and name are three adjacent Strings, so swapping any two of them still
     * compiles.
     */
    public DownLoadInfo(Long tabId, String NetUrl, String LocalUrl, boolean Success, String Description, String fileSuffix, int FailCode, String updDate, String fileSize, String name) {
        this.tabId = tabId;
        this.NetUrl = NetUrl;
        this.LocalUrl = LocalUrl;
        this.Success = Success;
        this.Description = Description;
        this.fileSuffix = fileSuffix;
        this.FailCode = FailCode;
        this.updDate = updDate;
        this.fileSize = fileSize;
        this.name = name;
    }

    public DownLoadInfo() {
    }
    /**
     * Leaves tabId, fileSuffix, updDate, fileSize and name null and FailCode at 0.
     */
    public DownLoadInfo(String NetUrl, String LocalUrl, boolean Success, String Description) {

        this.NetUrl = NetUrl;
        this.LocalUrl = LocalUrl;
        this.Success = Success;
        this.Description = Description;

    }

    public DownLoadInfo(String NetUrl, String LocalUrl, boolean Success, String Description, int FailCode) {

        this.NetUrl = NetUrl;
        this.LocalUrl = LocalUrl;
        this.Success = Success;
        this.Description = Description;
        this.FailCode = FailCode;


    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    public Long getTabId() {
        return this.tabId;
    }

    public void setTabId(Long tabId) {
        this.tabId = tabId;
    }

    public String getNetUrl() {
        return this.NetUrl;
    }

    public void setNetUrl(String value) {
        this.NetUrl = value;
    }

    public String getLocalUrl() {
        return this.LocalUrl;
    }

    public void setLocalUrl(String value) {
        this.LocalUrl = value;
    }

    public boolean getSuccess() {
        return this.Success;
    }

    public void setSuccess(boolean success) {
        this.Success = success;
    }

    public String getDescription() {
        return this.Description;
    }

    public void setDescription(String value) {
        this.Description = value;
    }

    public int getFailCode() {
        return this.FailCode;
    }

    public void setFailCode(int FailCode) {
        this.FailCode = FailCode;
    }

    public String getFileSuffix() {
        return this.fileSuffix;
    }

    public void setFileSuffix(String fileSuffix) {
        this.fileSuffix = fileSuffix;
    }

    public String getUpdDate() {
        return this.updDate;
    }

    public void setUpdDate(String updDate) {
        this.updDate = updDate;
    }

    public String getFileSize() {
        return this.fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
