/*
 * Describes one file for upload or listing: a key word and value pair, a path, a file id and
 * display metadata, all Strings apart from the Long TabId. Gson's toString takes its keys from the
 * field names, while fastjson reads the accessors, where the annotations pin the id key to
 * _fileid.
 */
package com.alranex.powerpms.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.Gson;

/**
 * Not Serializable, unlike the other entity beans, so it cannot go where Java serialization of the
 * object is required.
 */
public class UpLoadFileBean {
    private Long TabId;
    private String KeyWord;
    private String KeyValue;
    private String filePath; //路径
    private String _fileid;
    private String fileExt;
    private String name; //文件名字
    private String updDate; //更新日期
    /**
     * Size is held as a String, so callers must parse it before any arithmetic or comparison.
     */
    private String fileSize; //文件大小


    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    public String getKeyWord() {
        return KeyWord;
    }

    public void setKeyWord(String keyWord) {
        KeyWord = keyWord;
    }

    public String getKeyValue() {
        return KeyValue;
    }

    public void setKeyValue(String keyValue) {
        KeyValue = keyValue;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Fixes the fastjson key to "_fileid" on both read and write instead of leaving it to
     * fastjson's name derivation from the get_/set_ method names.
     */
    @JSONField(name = "_fileid")
    public String get_fileid() {
        return _fileid;
    }

    @JSONField(name = "_fileid")
    public void set_fileid(String _fileid) {
        this._fileid = _fileid;
    }

    public Long getTabId() {
        return TabId;
    }

    public void setTabId(Long tabId) {
        TabId = tabId;
    }

    public String getFileExt() {
        return fileExt;
    }

    public void setFileExt(String fileExt) {
        this.fileExt = fileExt;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUpdDate() {
        return updDate;
    }

    public void setUpdDate(String updDate) {
        this.updDate = updDate;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * Fields not passed here (TabId, fileExt, name, updDate, fileSize) stay null, and Gson omits
     * them from toString.
     */
    public UpLoadFileBean(String keyWord, String keyValue, String filePath, String _fileid) {
        KeyWord = keyWord;
        KeyValue = keyValue;
        this.filePath = filePath;
        this._fileid = _fileid;
    }

    public UpLoadFileBean() {
    }

    public UpLoadFileBean(Long tabId, String keyWord, String keyValue, String filePath, String _fileid, String fileExt, String name, String updDate, String fileSize) {
        TabId = tabId;
        KeyWord = keyWord;
        KeyValue = keyValue;
        this.filePath = filePath;
        this._fileid = _fileid;
        this.fileExt = fileExt;
        this.name = name;
        this.updDate = updDate;
        this.fileSize = fileSize;
    }

    /**
     * Same as the four-argument form plus TabId; the metadata fields still stay null.
     */
    public UpLoadFileBean(Long tabId, String keyWord, String keyValue, String filePath, String _fileid) {
        TabId = tabId;
        KeyWord = keyWord;
        KeyValue = keyValue;
        this.filePath = filePath;
        this._fileid = _fileid;
    }
}
