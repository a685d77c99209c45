package com.alranex.powerpms.entity;

import java.io.Serializable;

/**
 * A label kept in the local table: its title and the time it was made.
 */
public class LabelBean implements Serializable {
    /**
     * Long, not long, so the id can be null before the row is stored.
     */
    private Long id;        //本地数据库存储id
    private String title;   //标签名
    /**
     * Kept as text. This class imposes no format.
     */
    private String date;    //创建时间

    public LabelBean(Long id, String title, String date) {
        this.id = id;
        this.title = title;
        this.date = date;
    }

    public LabelBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
