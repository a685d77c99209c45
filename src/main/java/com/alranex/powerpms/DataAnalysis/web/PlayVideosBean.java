package com.alranex.powerpms.DataAnalysis.web;

/**
 * Parameter of a web page's call to open a stored file: its id and its name.
 */
public class PlayVideosBean {
    /**
     * Both fields keep the page's key names and stay null when a key is missing.
     */
    private String fileid;
    private String filename;

    public String getFileid() {
        return fileid;
    }

    public void setFileid(String fileid) {
        this.fileid = fileid;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }
}
