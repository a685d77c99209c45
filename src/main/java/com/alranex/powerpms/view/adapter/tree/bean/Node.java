/*
 * Holds one item of a displayable tree. The item carries a large set of schedule, task, resource
 * and progress values, most of them kept as strings and returned unchanged by plain accessors. The
 * tree structure comes from two object links: the parent reference and the nodeChildren list.
 * isRoot, isParentExpand, isLeaf and getLevel are all computed from those two links, not from the
 * stored id, pId, UID or level values. Setting a node collapsed also collapses every node
 * reachable through nodeChildren. Children are attached by adding to the list returned by
 * getNodeChildren, and each child's parent is set separately with setParent.
 */
package com.alranex.powerpms.view.adapter.tree.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @description:节点Bean
 */

public class Node implements Serializable {

    /**
     * Numeric identifier, set by the four-argument constructor or setId. toString prints it, but
     * none of the tree queries read it.
     */
    private int id;//节点ID
    /**
     * Numeric parent id; per the existing comment it is 0 for a root. isRoot does not consult it
     * and checks the parent object instead.
     */
    private int pId;//父ID （根节点为0）
    private String label;//内容
    /**
     * String identity. The four-argument constructor fills it together with ParentTaskUID, so
     * parent linkage can also be expressed by string keys.
     */
    private String UID;
    private String ParentTaskUID;
    /**
     * Written by setLevel only. getLevel never returns this value; it recomputes depth from the
     * parent chain on every call.
     */
    private int level;//层级（从0开始，根目录0，往上递加）
    /**
     * Defaults to false, so every new node starts collapsed until setExpand(true) is called on it.
     */
    private boolean isExpand = false;//是否展开
    /**
     * Has no initializer, so it stays null until setChildren is called. It is a separate list from
     * nodeChildren, and isLeaf and setExpand never read it.
     */
    private List<Node> children;
    /**
     * Initialized empty, so isLeaf and setExpand can iterate it without a null check.
     * setNodeChildren leaves it untouched, so children are added by mutating the list from
     * getNodeChildren.
     */
    private List<Node> nodeChildren = new ArrayList<>();
    /**
     * A null value marks a root. This reference drives isRoot, isParentExpand and getLevel.
     */
    private Node parent;//父节点对象

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public String getParentTaskUID() {
        return ParentTaskUID;
    }

    public void setParentTaskUID(String parentTaskUID) {
        ParentTaskUID = parentTaskUID;
    }
    @Override
    public String toString() {
        // Tab-separated text of the identity fields. For example, id 3, UID "a", ParentTaskUID "b"
        // and label "x" yield "id=3\tUID=a\tParentTaskUID=b\tlabel=x\t". A null field prints as
        // the text null.
        return "id="+id+"\tUID="+UID+"\tParentTaskUID="+ParentTaskUID+"\tlabel="+label+"\t";
    }
    /**
     * Written only by setRoot and never read by isRoot, which depends solely on the parent
     * reference.
     */
    private boolean Root;
    private String Name;
    private int Summary;
    private int Critical;
    private int Milestone;
    private boolean IsWBSTask;
    private boolean HasChild;
    private String ConstraintDate;
    private String ActualStart;
    private String ActualFinish;
    private String StartDate;
    private String EndDate;
    private String TargetStartDate;
    private String TargetEndDate;
    private String StatusCode;
    private String ClndrName;
    private String ClndrGuid;
    /**
     * Public field with no accessors. It is distinct from ClndrGuid, which is the value
     * getClndrGuid returns.
     */
    public String clndr_guid;

    private String proj_guid;
    private String plan_guid;
    private int plan_id;
    private int task_id;
    private String task_code;
    private String LongCode;

    private String wbs_guid;
    private int wbs_id;
    private String rsrc_guid;
    private String RsrcName;
    private double RsrcCount;

    private String memo;
    private double est_wt;
    private double est_wt_pct;
    private String sequ;
    private String total_float_hr_cnt;
    private String complete_pct;
    /**
     * Independent stored number with its own accessors. Changing it does not affect getLevel, and
     * getLevel does not update it.
     */
    private int treelevel;
    private String task_type;

    private String Start;
    private String Finish;
    /**
     * Kept as a double. complete_pct is a separate String field, and the two values are never
     * synchronized.
     */
    private double PercentComplete;
    private String UnitName;
    private String UnitPrice;
    private String target_progress_rsrc_qty;
    private String target_progress_rsrc_cost;
    private String act_progress_rsrc_qty;
    private String act_progress_rsrc_cost;
    private String remain_progress_rsrc_qty;
    private String remain_progress_rsrc_cost;
    private String feedback_data_date;
    private int icon;
    private String Code;
    private String Duration;
    private String Type;
    private String iconClass;

    private String taskStatusTitle;
    private String driving_path_flag;
    private String manager_guid;
    private String manager_name;
    private String feedback_pct_type;


    private String target_drtn_hr_cnt;
    private String remain_drtn_hr_cnt;
    private String expect_end_date;

    private boolean hasSubPlan;

    /**
     * Leaves the numeric fields at 0 and the strings null; the values are then filled through
     * setters. parent is null, so the node reports as a root and, with an empty nodeChildren, as a
     * leaf.
     */
    public Node() {
    }

    /**
     * Sets only the four identity values. No parent or child links are made, so the node counts as
     * a root and a leaf until it is linked.
     */
    public Node(int id, String uid, String parentTaskUID, String label) {
        this.id = id;
        this.UID = uid;
        this.ParentTaskUID = parentTaskUID;
        this.label = label;
    }

    public void setRoot(boolean root) {
        Root = root;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getpId() {
        return pId;
    }

    public void setpId(int pId) {
        this.pId = pId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isExpand() {
        return isExpand;
    }

    /**
     * Returns the live list rather than a copy. Adding through it immediately changes what isLeaf
     * reports and what setExpand(false) cascades into.
     */
    public List<Node> getNodeChildren() {
        return nodeChildren;
    }

    //不替换子节点列表
    public void setNodeChildren(List<Node> nodeChildren) {
    }

    public Node getParent() {
        return parent;
    }

    /**
     * Sets only this side of the link and does not add this node to the parent's nodeChildren.
     * Both sides must be linked for getLevel, isLeaf and collapsing to agree with each other.
     */
    public void setParent(Node parent) {
        this.parent = parent;
    }

    //是否是根节点
    public boolean isRoot() {
        // True whenever no parent object has been set, regardless of pId or ParentTaskUID. A node
        // that is built but not yet attached therefore reports as a root.
        return parent == null;
    }

    //父节点的展开状态
    public boolean isParentExpand() {
        // A root has no parent whose state could be checked, so it yields false here even though
        // nothing above it is collapsed.
        if (parent == null)
            return false;
        return parent.isExpand();
    }

    //是否是叶子节点
    public boolean isLeaf() {
        // A node is a leaf when nodeChildren is empty. The children list and the HasChild flag are
        // ignored, so a node whose HasChild is true but whose nodeChildren is empty still counts
        // as a leaf.
        return nodeChildren.size() == 0;
    }

    //节点层级
    public int getLevel() {
        // Recurses up the parent chain, adding one per step. A root gives 0, its child gives 1,
        // and a grandchild gives 1 + 1 = 2. A cycle in the parent links would recurse without end
        // and overflow the stack.
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    //节点的展开状态，收起时子节点一并收起
    public void setExpand(boolean isExpand) {
        // Expanding changes only this node. Collapsing walks nodeChildren recursively and sets
        // every descendant to false. For example, if A and its child B are both expanded,
        // setExpand(false) on A also collapses B, and a later setExpand(true) on A leaves B
        // collapsed.
        this.isExpand = isExpand;
        if (!isExpand) {
            for (Node node : nodeChildren) {
                node.setExpand(isExpand);
            }
        }
    }


    public String getUnitName() {
        return UnitName;
    }

    public void setUnitName(String unitName) {
        UnitName = unitName;
    }

    public String getUnitPrice() {
        return UnitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        UnitPrice = unitPrice;
    }

    public String getTarget_progress_rsrc_qty() {
        return target_progress_rsrc_qty;
    }

    public void setTarget_progress_rsrc_qty(String target_progress_rsrc_qty) {
        this.target_progress_rsrc_qty = target_progress_rsrc_qty;
    }

    public String getTarget_progress_rsrc_cost() {
        return target_progress_rsrc_cost;
    }

    public void setTarget_progress_rsrc_cost(String target_progress_rsrc_cost) {
        this.target_progress_rsrc_cost = target_progress_rsrc_cost;
    }

    public String getAct_progress_rsrc_qty() {
        return act_progress_rsrc_qty;
    }

    public void setAct_progress_rsrc_qty(String act_progress_rsrc_qty) {
        this.act_progress_rsrc_qty = act_progress_rsrc_qty;
    }

    public String getAct_progress_rsrc_cost() {
        return act_progress_rsrc_cost;
    }

    public void setAct_progress_rsrc_cost(String act_progress_rsrc_cost) {
        this.act_progress_rsrc_cost = act_progress_rsrc_cost;
    }

    public String getRemain_progress_rsrc_qty() {
        return remain_progress_rsrc_qty;
    }

    public void setRemain_progress_rsrc_qty(String remain_progress_rsrc_qty) {
        this.remain_progress_rsrc_qty = remain_progress_rsrc_qty;
    }

    public String getRemain_progress_rsrc_cost() {
        return remain_progress_rsrc_cost;
    }

    public void setRemain_progress_rsrc_cost(String remain_progress_rsrc_cost) {
        this.remain_progress_rsrc_cost = remain_progress_rsrc_cost;
    }

    public String getFeedback_data_date() {
        return feedback_data_date;
    }

    public void setFeedback_data_date(String feedback_data_date) {
        this.feedback_data_date = feedback_data_date;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getLongCode() {
        return LongCode;
    }

    public void setLongCode(String longCode) {
        LongCode = longCode;
    }

    public String getTask_code() {
        return task_code;
    }

    public void setTask_code(String task_code) {
        this.task_code = task_code;
    }

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String duration) {
        Duration = duration;
    }

    public String getTask_type() {
        return task_type;
    }

    public void setTask_type(String task_type) {
        this.task_type = task_type;
    }

    public String getStart() {
        return Start;
    }

    public void setStart(String start) {
        Start = start;
    }

    public String getFinish() {
        return Finish;
    }

    public void setFinish(String finish) {
        Finish = finish;
    }

    public double getPercentComplete() {
        return PercentComplete;
    }

    public void setPercentComplete(double percentComplete) {
        PercentComplete = percentComplete;
    }

    public int getSummary() {
        return Summary;
    }

    public void setSummary(int summary) {
        Summary = summary;
    }

    public int getCritical() {
        return Critical;
    }

    public void setCritical(int critical) {
        Critical = critical;
    }

    public int getMilestone() {
        return Milestone;
    }

    public void setMilestone(int milestone) {
        Milestone = milestone;
    }

    public boolean isWBSTask() {
        return IsWBSTask;
    }

    public void setWBSTask(boolean WBSTask) {
        IsWBSTask = WBSTask;
    }

    /**
     * A stored flag that is independent of nodeChildren. It can disagree with isLeaf unless the
     * caller keeps the two consistent.
     */
    public boolean isHasChild() {
        return HasChild;
    }

    public void setHasChild(boolean hasChild) {
        HasChild = hasChild;
    }

    public String getConstraintDate() {
        return ConstraintDate;
    }

    public void setConstraintDate(String constraintDate) {
        ConstraintDate = constraintDate;
    }

    public String getActualStart() {
        return ActualStart;
    }

    public void setActualStart(String actualStart) {
        ActualStart = actualStart;
    }

    public String getActualFinish() {
        return ActualFinish;
    }

    public void setActualFinish(String actualFinish) {
        ActualFinish = actualFinish;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public String getTargetStartDate() {
        return TargetStartDate;
    }

    public void setTargetStartDate(String targetStartDate) {
        TargetStartDate = targetStartDate;
    }

    public String getTargetEndDate() {
        return TargetEndDate;
    }

    public void setTargetEndDate(String targetEndDate) {
        TargetEndDate = targetEndDate;
    }

    public String getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(String statusCode) {
        StatusCode = statusCode;
    }

    public String getClndrName() {
        return ClndrName;
    }

    public void setClndrName(String clndrName) {
        ClndrName = clndrName;
    }

    public String getClndrGuid() {
        return ClndrGuid;
    }

    public void setClndrGuid(String clndrGuid) {
        ClndrGuid = clndrGuid;
    }

    public String getProj_guid() {
        return proj_guid;
    }

    public void setProj_guid(String proj_guid) {
        this.proj_guid = proj_guid;
    }

    public String getPlan_guid() {
        return plan_guid;
    }

    public void setPlan_guid(String plan_guid) {
        this.plan_guid = plan_guid;
    }

    public int getPlan_id() {
        return plan_id;
    }

    public void setPlan_id(int plan_id) {
        this.plan_id = plan_id;
    }

    public int getTask_id() {
        return task_id;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    public String getWbs_guid() {
        return wbs_guid;
    }

    public void setWbs_guid(String wbs_guid) {
        this.wbs_guid = wbs_guid;
    }

    public int getWbs_id() {
        return wbs_id;
    }

    public void setWbs_id(int wbs_id) {
        this.wbs_id = wbs_id;
    }

    public String getRsrc_guid() {
        return rsrc_guid;
    }

    public void setRsrc_guid(String rsrc_guid) {
        this.rsrc_guid = rsrc_guid;
    }

    public double getRsrcCount() {
        return RsrcCount;
    }

    public void setRsrcCount(double rsrcCount) {
        RsrcCount = rsrcCount;
    }

    public String getRsrcName() {
        return RsrcName;
    }

    public void setRsrcName(String rsrcName) {
        RsrcName = rsrcName;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public double getEst_wt() {
        return est_wt;
    }

    public void setEst_wt(double est_wt) {
        this.est_wt = est_wt;
    }

    public double getEst_wt_pct() {
        return est_wt_pct;
    }

    public void setEst_wt_pct(double est_wt_pct) {
        this.est_wt_pct = est_wt_pct;
    }

    public String getSequ() {
        return sequ;
    }

    public void setSequ(String sequ) {
        this.sequ = sequ;
    }

    public String getTotal_float_hr_cnt() {
        return total_float_hr_cnt;
    }

    public void setTotal_float_hr_cnt(String total_float_hr_cnt) {
        this.total_float_hr_cnt = total_float_hr_cnt;
    }

    public String getComplete_pct() {
        return complete_pct;
    }

    public void setComplete_pct(String complete_pct) {
        this.complete_pct = complete_pct;
    }


    public int getTreelevel() {
        return treelevel;
    }

    public void setTreelevel(int treelevel) {
        this.treelevel = treelevel;
    }

    public String getIconClass() {
        return iconClass;
    }

    public void setIconClass(String iconClass) {
        this.iconClass = iconClass;
    }

    public String getTaskStatusTitle() {
        return taskStatusTitle;
    }

    public void setTaskStatusTitle(String taskStatusTitle) {
        this.taskStatusTitle = taskStatusTitle;
    }

    public String getDriving_path_flag() {
        return driving_path_flag;
    }

    public void setDriving_path_flag(String driving_path_flag) {
        this.driving_path_flag = driving_path_flag;
    }

    public String getManager_guid() {
        return manager_guid;
    }

    public void setManager_guid(String manager_guid) {
        this.manager_guid = manager_guid;
    }

    public String getManager_name() {
        return manager_name;
    }

    public void setManager_name(String manager_name) {
        this.manager_name = manager_name;
    }

    public String getFeedback_pct_type() {
        return feedback_pct_type;
    }

    public void setFeedback_pct_type(String feedback_pct_type) {
        this.feedback_pct_type = feedback_pct_type;
    }

    public String getTarget_drtn_hr_cnt() {
        return target_drtn_hr_cnt;
    }

    public void setTarget_drtn_hr_cnt(String target_drtn_hr_cnt) {
        this.target_drtn_hr_cnt = target_drtn_hr_cnt;
    }

    public String getRemain_drtn_hr_cnt() {
        return remain_drtn_hr_cnt;
    }

    public void setRemain_drtn_hr_cnt(String remain_drtn_hr_cnt) {
        this.remain_drtn_hr_cnt = remain_drtn_hr_cnt;
    }

    public String getExpect_end_date() {
        return expect_end_date;
    }

    public void setExpect_end_date(String expect_end_date) {
        this.expect_end_date = expect_end_date;
    }

    public boolean isHasSubPlan() {
        return hasSubPlan;
    }

    public void setHasSubPlan(boolean hasSubPlan) {
        this.hasSubPlan = hasSubPlan;
    }

    /**
     * Returns the field itself, which is null unless setChildren was called.
     */
    public List<Node> getChildren() {
        return children;
    }

    /**
     * Replaces only this reference. nodeChildren and the children's parent links are left
     * unchanged, so the tree queries do not see the new list.
     */
    public void setChildren(List<Node> children) {
        this.children = children;
    }
}
