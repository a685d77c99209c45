/*
 * Holds the parameters a web page passes to its upload call: the nested target settings and a
 * count, as plain fields with no checks or defaults beyond Java's.
 */
package com.alranex.powerpms.DataAnalysis.web;

/**
 * Parameters of a web page's upload call: where the files go (uploadServer) and how many may be
 * chosen (Number).
 */
public class AnalysisUpload {
    private UploadServerBean uploadServer;
    /**
     * Capitalised name kept so the key Number maps onto it; as an int it reads 0, not null, when
     * the caller omits it.
     */
    private int Number;

    public UploadServerBean getUploadServer() {
        return uploadServer;
    }

    public void setUploadServer(UploadServerBean uploadServer) {
        this.uploadServer = uploadServer;
    }

    public int getNumber() {
        return Number;
    }

    public void setNumber(int number) {
        Number = number;
    }

    /**
     * All three values are strings; upload is compared as text, and keyword and keyvalue each stay
     * null when absent.
     */
    public static class UploadServerBean {
        private String upload;      //"true" 时上传
        private String keyword;
        private String keyvalue;

        public String getUpload() {
            return upload;
        }

        public void setUpload(String upload) {
            this.upload = upload;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public String getKeyvalue() {
            return keyvalue;
        }

        public void setKeyvalue(String keyvalue) {
            this.keyvalue = keyvalue;
        }
    }
}
