/*
 * Holds one node of a plan overview tree: plan fields such as dates, completion percentages, cost
 * and work values sit in plain getters and setters, while parent, children and an expand flag give
 * the tree shape. Depth is worked out by walking the parent chain rather than stored, and
 * collapsing a node collapses every descendant below it. Callers have to link both directions
 * themselves, since setChildren does not set the parent of the given nodes and setParent does not
 * add this node to the parent's list.
 */
package com.alranex.powerpms.entity.schedule.overview;

import java.util.ArrayList;
import java.util.List;

public class OverViewBean {
    /**
     * Nodes start collapsed, so a freshly built tree shows only what is visible under collapsed
     * parents until setExpand(true) is called.
     */
    private boolean isExpand = false;

    /**
     * Starts as an empty list so isLeaf and a collapsing setExpand work before any setChildren
     * call; passing null to setChildren would make both of those throw.
     */
    private List<OverViewBean> children = new ArrayList<>();
    private OverViewBean parent;
    private String lastfeedbackdate;
    /**
     * Stored as given by the caller and not kept in step with the children list; isLeaf reads the
     * list, not this value.
     */
    private int haschild;
    private int level;

    public String getLastfeedbackdate() {
        return lastfeedbackdate;
    }

    public void setLastfeedbackdate(String lastfeedbackdate) {
        this.lastfeedbackdate = lastfeedbackdate;
    }

    public String getPlan_start_date() {
        return plan_start_date;
    }

    public void setPlan_start_date(String plan_start_date) {
        this.plan_start_date = plan_start_date;
    }

    private String plan_start_date;

    public double getBsws() {
        return bsws;
    }

    public void setBsws(double bsws) {
        this.bsws = bsws;
    }

    private double bsws;

    public int getProj_plan_id() {
        return proj_plan_id;
    }

    public void setProj_plan_id(int proj_plan_id) {
        this.proj_plan_id = proj_plan_id;
    }

    private int proj_plan_id;
    private String receive_user;

    public String getReceive_user() {
        return receive_user;
    }

    public void setReceive_user(String receive_user) {
        this.receive_user = receive_user;
    }

    public String getParent_plan_guid() {
        return parent_plan_guid;
    }

    public void setParent_plan_guid(String parent_plan_guid) {
        this.parent_plan_guid = parent_plan_guid;
    }

    private String parent_plan_guid;
    private double bswp;

    public double getBswp() {
        return bswp;
    }

    public void setBswp(double bswp) {
        this.bswp = bswp;
    }

    public String getData_date() {
        return data_date;
    }

    public void setData_date(String data_date) {
        this.data_date = data_date;
    }

    private String data_date;
    private String proj_guid;

    public String getProj_guid() {
        return proj_guid;
    }

    public void setProj_guid(String proj_guid) {
        this.proj_guid = proj_guid;
    }

    public double getSv() {
        return sv;
    }

    public void setSv(double sv) {
        this.sv = sv;
    }

    private double sv;

    public String getPlan_short_name() {
        return plan_short_name;
    }

    public void setPlan_short_name(String plan_short_name) {
        this.plan_short_name = plan_short_name;
    }

    private String plan_short_name;

    public String getProj_plan_guid() {
        return proj_plan_guid;
    }

    public void setProj_plan_guid(String proj_plan_guid) {
        this.proj_plan_guid = proj_plan_guid;
    }

    private String proj_plan_guid;

    public double getBcws_cost() {
        return bcws_cost;
    }

    public void setBcws_cost(double bcws_cost) {
        this.bcws_cost = bcws_cost;
    }

    private double bcws_cost;

    public double getAct_complete_pct() {
        return act_complete_pct;
    }

    public void setAct_complete_pct(double act_complete_pct) {
        this.act_complete_pct = act_complete_pct;
    }

    public double getPlan_complete_pct() {
        return plan_complete_pct;
    }

    public void setPlan_complete_pct(double plan_complete_pct) {
        this.plan_complete_pct = plan_complete_pct;
    }

    private double act_complete_pct;
    private double plan_complete_pct;
    private int icon;

    public String getPlan_name() {
        return plan_name;
    }

    public void setPlan_name(String plan_name) {
        this.plan_name = plan_name;
    }

    private String plan_name;

    public String getPlan_end_date() {
        return plan_end_date;
    }

    public void setPlan_end_date(String plan_end_date) {
        this.plan_end_date = plan_end_date;
    }

    private String plan_end_date;

    /**
     * Separate from getLevel, which ignores this value and counts ancestors instead.
     */
    public int getLevel_id() {
        return level_id;
    }

    public void setLevel_id(int level_id) {
        this.level_id = level_id;
    }

    private int level_id;

    public int getHaschild() {
        return haschild;
    }

    public void setHaschild(int haschild) {
        this.haschild = haschild;
    }



    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }






    public boolean isExpand() {
        return isExpand;
    }






    public List<OverViewBean> getChildren() {
        return children;
    }

    public void setChildren(List<OverViewBean> children) {
        this.children = children;
    }

    public OverViewBean getParent() {
        return parent;
    }

    public void setParent(OverViewBean parent) {
        this.parent = parent;
    }

    public boolean isRoot() {
        return parent == null;
    }

    /**
     * A root has no parent to be expanded, so it reports false here rather than throwing.
     */
    public boolean isParentExpand() {
        if (parent == null)
            return false;
        return parent.isExpand();
    }

    /**
     * True for any node whose children list is empty, whatever haschild says.
     */
    public boolean isLeaf() {
        return children.size() == 0;
    }

    /**
     * Recurses up to the root on every call, for example root 0, its child 1, a grandchild 2, so
     * the cost grows with depth and the level field is not consulted.
     */
    public int getLevel() {
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    /**
     * Collapsing pushes false down through all descendants, but expanding sets only this node, so
     * children that were collapsed earlier stay collapsed and must be expanded one level at a
     * time.
     */
    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
        if (!isExpand) {
            for (OverViewBean bean : children) {
                bean.setExpand(isExpand);
            }
        }
    }


}
