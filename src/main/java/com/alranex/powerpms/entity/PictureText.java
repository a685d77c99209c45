package com.alranex.powerpms.entity;

/**
 * A menu entry: a local image (-1 for none) or an image address, and its text.
 */
public class PictureText {
    /**
     * Resource id of the image. There are no setters, so an entry is fixed once built.
     */
    private int localUrl;
    private String url;
    private String text;

    public PictureText(int localUrl, String url, String text) {
        this.localUrl = localUrl;
        this.url = url;
        this.text = text;
    }

    public int getLocalUrl() {
        return localUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getText() {
        return text;
    }
}
