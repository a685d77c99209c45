/*
 * Holds one module entry's seven String fields behind plain accessors and prints itself as JSON
 * through Gson.
 */
package com.alranex.powerpms.entity;

import com.google.gson.Gson;

public class HtmlModuleBean  {

    /**Id*/
    private String Id;
     /**IconClass16*/
    private String IconClass16;
     /**ParentId*/
    private String ParentId;
     /**Sequ*/
    private String Sequ;
     /**LinkWidget*/
    private String LinkWidget;
     /**TabFlag*/
    private String TabFlag;
     /**Name*/
    private String Name;
    public String getId() {
        return Id;
    }

    public String getIconClass16() {
        return IconClass16;
    }

    public void setIconClass16(String iconClass16) {
        IconClass16 = iconClass16;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getParentId() {
        return ParentId;
    }

    public void setParentId(String parentId) {
        ParentId = parentId;
    }

    public String getLinkWidget() {
        return LinkWidget;
    }

    public void setLinkWidget(String linkWidget) {
        LinkWidget = linkWidget;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getSequ() {
        return Sequ;
    }public String getTabFlag() {
        return TabFlag;
    }
    public void setSequ(String sequ) {
        Sequ = sequ;
    }

    public void setTabFlag(String tabFlag) {
        TabFlag = tabFlag;
    }

    /**
     * Builds a new Gson instance on each call and writes every non-null field under its exact Java
     * name, casing included, so renaming a field changes the printed key. A bean with only Name
     * set to "x" prints {"Name":"x"}.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
