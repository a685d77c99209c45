/*
 * Pairs a guid with an rsrc_name as two strings; unlike the other beans, it is not Serializable
 * and keeps Object's toString.
 */
package com.alranex.powerpms.entity.schedule;

public class PlnRsrcBean {
    private String guid;
    private String rsrc_name;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getRsrc_name() {
        return rsrc_name;
    }

    public void setRsrc_name(String rsrc_name) {
        this.rsrc_name = rsrc_name;
    }
}
