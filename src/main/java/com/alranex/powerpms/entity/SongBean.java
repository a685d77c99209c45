/*
 * Holds one recording's details as strings plus a Long local row id: names, length, date, source,
 * size and the path of its file. The two full constructors differ only in whether the row id is
 * supplied; the nine-argument one passes null for it and keeps the other arguments in the same
 * order. There is no logic beyond getters and setters, so values such as duration and size are
 * stored as given and never parsed.
 */
package com.alranex.powerpms.entity;

import java.io.Serializable;

/**
 * A recording kept in the local table: file name, title, length, date, where it came from and
 * the path of its file.
 */
public class SongBean implements Serializable {
    private Long TabId;         //本地数据库存储id
    private String fileName;    //文件名
    private String title;       //标题
    private String duration;    //时长
    private String singer;      //演唱者
    private String album;       //专辑
    private String date;        //日期 yyyy/MM/dd
    private String source;      //来源
    private String size;        //大小
    private String fileUrl;     //文件地址

    /**
     * Parameter order is row id, file name, title, length, singer, album, date, source, size, file
     * path.
     */
    public SongBean(Long tabId, String fileName, String title, String duration, String singer, String album, String date, String source, String size, String fileUrl) {
        this.TabId = tabId;
        this.fileName = fileName;
        this.title = title;
        this.duration = duration;
        this.singer = singer;
        this.album = album;
        this.date = date;
        this.source = source;
        this.size = size;
        this.fileUrl = fileUrl;
    }

    /**
     * Delegates with a null TabId; otherwise identical, so argument order must match the full
     * constructor after its first parameter.
     */
    public SongBean(String fileName, String title, String duration, String singer, String album, String date, String source, String size, String fileUrl) {
        this(null, fileName, title, duration, singer, album, date, source, size, fileUrl);
    }

    /**
     * Leaves every field null, TabId included.
     */
    public SongBean() {
    }

    public Long getTabId() {
        return TabId;
    }

    public void setTabId(Long tabId) {
        TabId = tabId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
