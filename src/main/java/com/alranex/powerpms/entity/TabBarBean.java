package com.alranex.powerpms.entity;

/**
 * An item of the bottom menu of a web page: its address, title and whether it pulls up or down.
 */
public class TabBarBean {
    /**
     * Names match the keys of the page's menu items.
     */
    private String url;
    private String title;
    /**
     * pullUp and pullDown are text, not booleans. This class gives their values no meaning.
     */
    private String pullUp;
    private String pullDown;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPullUp() {
        return pullUp;
    }

    public void setPullUp(String pullUp) {
        this.pullUp = pullUp;
    }

    public String getPullDown() {
        return pullDown;
    }

    public void setPullDown(String pullDown) {
        this.pullDown = pullDown;
    }
}
