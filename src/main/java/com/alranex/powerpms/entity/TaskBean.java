/*
 * Holds one task record as a plain mutable bean: every value goes in and comes out as a String
 * except the Long tabId and the boolean isLocal, and nothing here parses, validates or links one
 * field to another. Values are set either all at once through the long constructor or one by one
 * through setters after the no-arg constructor; reference fields not given stay null and isLocal
 * stays false. The class can be Java-serialized, and toString renders it as JSON with Gson, so the
 * field names themselves become the JSON keys.
 */
package com.alranex.powerpms.entity;

import com.google.gson.Gson;

import java.io.Serializable;

public class TaskBean implements Serializable {
    /**
     * Java serialization finds this constant whatever its access modifier; keeping it fixed lets
     * earlier serialized tasks still deserialize after compatible member changes, and Gson skips
     * it in toString because it is static.
     */
    static final long serialVersionUID = 42;

    /**
     * Wrapper Long, so it is null until set through the constructor or setTabId; callers that
     * unbox it must handle null.
     */
    private Long tabId;
    /**
     * Not a constructor parameter, so it stays null unless set_sys_check_update is called, and
     * Gson then leaves it out of toString output.
     */
    private String _sys_check_update;

    public String get_sys_check_update() {
        return _sys_check_update;
    }

    public void set_sys_check_update(String _sys_check_update) {
        this._sys_check_update = _sys_check_update;
    }

    /**
     * Primitive, so it defaults to false and, unlike the String fields, always appears in the Gson
     * output; two accessor pairs, isLocal/setLocal and getIsLocal/setIsLocal, read and write this
     * same field.
     */
    private boolean isLocal; //是否为本地数据

    public boolean isLocal() {
        return isLocal;
    }

    /**
     * setLocal and setIsLocal are interchangeable; whichever runs last decides the value.
     */
    public void setLocal(boolean local) {
        isLocal = local;
    }

    /**
     * Parameters follow the field declaration order from ResponsibleId to _state, with tabId first
     * and isLocal last. Because nearly all are Strings, swapping two neighbours still compiles and
     * silently stores values in the wrong fields, so match positions by name when calling.
     * _sys_check_update is not a parameter and is left null.
     */
    public TaskBean(Long tabId, String responsibleId, String regDeptId, String updHumName, String regPosiId, String ownProjId, String executorId, String publishId, String memo, String sequ, String regDate, String describe, String apprHumId, String updHumId, String dueDate, String responsibleName, String status, String epsProjId, String executorName, String taskStatus, String name, String beginDate, String finishDate, String evaluationLevel, String priority, String updDate, String publishName, String regHumId, String apprDate, String id, String ownProjName, String apprHumName, String recycleHumId, String regHumName, String evaluation, String _state, boolean isLocal) {
        this.tabId = tabId;
        ResponsibleId = responsibleId;
        RegDeptId = regDeptId;
        UpdHumName = updHumName;
        RegPosiId = regPosiId;
        OwnProjId = ownProjId;
        ExecutorId = executorId;
        PublishId = publishId;
        Memo = memo;
        Sequ = sequ;
        RegDate = regDate;
        Describe = describe;
        ApprHumId = apprHumId;
        UpdHumId = updHumId;
        DueDate = dueDate;
        ResponsibleName = responsibleName;
        Status = status;
        EpsProjId = epsProjId;
        ExecutorName = executorName;
        TaskStatus = taskStatus;
        Name = name;
        BeginDate = beginDate;
        FinishDate = finishDate;
        EvaluationLevel = evaluationLevel;
        Priority = priority;
        UpdDate = updDate;
        PublishName = publishName;
        RegHumId = regHumId;
        ApprDate = apprDate;
        Id = id;
        OwnProjName = ownProjName;
        ApprHumName = apprHumName;
        RecycleHumId = recycleHumId;
        RegHumName = regHumName;
        Evaluation = evaluation;
        this._state = _state;
        this.isLocal = isLocal;
    }

    /**
     * Every reference field starts null and isLocal false; values are then filled through setters.
     */
    public TaskBean() {
    }


    /**
     * Field names are capitalised and Gson uses them as JSON keys verbatim, e.g. ResponsibleId is
     * written as "ResponsibleId", so renaming a field changes the toString output.
     */
    private String ResponsibleId; //负责人ID
    private String RegDeptId; //登记部门id
    private String UpdHumName; //更新人名字
    private String RegPosiId; //登记职位id
    private String OwnProjId; //所属项目id
    private String ExecutorId; //执行者id
    private String PublishId; //控制器id
    private String Memo; //备忘录
    private String Sequ; //序号
    /**
     * Dates are plain Strings in whatever format the caller supplies; no ordering between RegDate,
     * DueDate, BeginDate, FinishDate, UpdDate and ApprDate is checked.
     */
    private String RegDate; //登记日期
    private String Describe; //描述
    private String ApprHumId; //评价人id
    private String UpdHumId; //更新人id
    private String DueDate; //到期日期
    private String ResponsibleName; //负责人名字
    /**
     * Status, TaskStatus and _state are three independent Strings; setting one does not change the
     * others.
     */
    private String Status; //状态
    private String EpsProjId; //Eps项目ID
    private String ExecutorName; //执行者名字
    private String TaskStatus; //任务状态
    private String Name; //任务名字
    private String BeginDate; //开始日期
    private String FinishDate; //完成日期
    private String EvaluationLevel; //评价等级
    private String Priority; //优先级
    private String UpdDate; //更新日期
    private String PublishName; //控制名字
    private String RegHumId; //登记人ID
    private String ApprDate; //评价日期
    /**
     * Id is a String kept apart from tabId; the two are never compared or kept in step here.
     */
    private String Id; //ID
    private String OwnProjName; //所属项目名字
    private String ApprHumName; //评价人名字
    private String RecycleHumId; //再生周期 ID
    private String RegHumName; //登记人名字
    private String Evaluation; //评价
    private String _state;     //任务状态标志




    /**
     * Builds a new Gson on each call and writes every non-static field that is not null; e.g. a
     * bean from the no-arg constructor with only Name set to "A" yields an object holding just
     * isLocal (false) and Name ("A"), since the null tabId and Strings are omitted.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }


    public String get_state() {
        return _state;
    }

    public void set_state(String _state) {
        this._state = _state;
    }

    public String getResponsibleId() {
        return ResponsibleId;
    }

    public void setResponsibleId(String responsibleId) {
        ResponsibleId = responsibleId;
    }

    public String getRegDeptId() {
        return RegDeptId;
    }

    public void setRegDeptId(String regDeptId) {
        RegDeptId = regDeptId;
    }

    public String getUpdHumName() {
        return UpdHumName;
    }

    public void setUpdHumName(String updHumName) {
        UpdHumName = updHumName;
    }

    public String getRegPosiId() {
        return RegPosiId;
    }

    public void setRegPosiId(String regPosiId) {
        RegPosiId = regPosiId;
    }

    public String getOwnProjId() {
        return OwnProjId;
    }

    public void setOwnProjId(String ownProjId) {
        OwnProjId = ownProjId;
    }

    public String getExecutorId() {
        return ExecutorId;
    }

    public void setExecutorId(String executorId) {
        ExecutorId = executorId;
    }

    public String getPublishId() {
        return PublishId;
    }

    public void setPublishId(String publishId) {
        PublishId = publishId;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String memo) {
        Memo = memo;
    }

    public String getSequ() {
        return Sequ;
    }

    public void setSequ(String sequ) {
        Sequ = sequ;
    }

    public String getRegDate() {
        return RegDate;
    }

    public void setRegDate(String regDate) {
        RegDate = regDate;
    }

    public String getDescribe() {
        return Describe;
    }

    public void setDescribe(String describe) {
        Describe = describe;
    }

    public String getApprHumId() {
        return ApprHumId;
    }

    public void setApprHumId(String apprHumId) {
        ApprHumId = apprHumId;
    }

    public String getUpdHumId() {
        return UpdHumId;
    }

    public void setUpdHumId(String updHumId) {
        UpdHumId = updHumId;
    }

    public String getDueDate() {
        return DueDate;
    }

    public void setDueDate(String dueDate) {
        DueDate = dueDate;
    }

    public String getResponsibleName() {
        return ResponsibleName;
    }

    public void setResponsibleName(String responsibleName) {
        ResponsibleName = responsibleName;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getEpsProjId() {
        return EpsProjId;
    }

    public void setEpsProjId(String epsProjId) {
        EpsProjId = epsProjId;
    }

    public String getExecutorName() {
        return ExecutorName;
    }

    public void setExecutorName(String executorName) {
        ExecutorName = executorName;
    }

    public String getTaskStatus() {
        return TaskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        TaskStatus = taskStatus;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getBeginDate() {
        return BeginDate;
    }

    public void setBeginDate(String beginDate) {
        BeginDate = beginDate;
    }

    public String getFinishDate() {
        return FinishDate;
    }

    public void setFinishDate(String finishDate) {
        FinishDate = finishDate;
    }

    public String getEvaluationLevel() {
        return EvaluationLevel;
    }

    public void setEvaluationLevel(String evaluationLevel) {
        EvaluationLevel = evaluationLevel;
    }

    public String getPriority() {
        return Priority;
    }

    public void setPriority(String priority) {
        Priority = priority;
    }

    public String getUpdDate() {
        return UpdDate;
    }

    public void setUpdDate(String updDate) {
        UpdDate = updDate;
    }

    public String getPublishName() {
        return PublishName;
    }

    public void setPublishName(String publishName) {
        PublishName = publishName;
    }

    public String getRegHumId() {
        return RegHumId;
    }

    public void setRegHumId(String regHumId) {
        RegHumId = regHumId;
    }

    public String getApprDate() {
        return ApprDate;
    }

    public void setApprDate(String apprDate) {
        ApprDate = apprDate;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getOwnProjName() {
        return OwnProjName;
    }

    public void setOwnProjName(String ownProjName) {
        OwnProjName = ownProjName;
    }

    public String getApprHumName() {
        return ApprHumName;
    }

    public void setApprHumName(String apprHumName) {
        ApprHumName = apprHumName;
    }

    public String getRecycleHumId() {
        return RecycleHumId;
    }

    public void setRecycleHumId(String recycleHumId) {
        RecycleHumId = recycleHumId;
    }

    public String getRegHumName() {
        return RegHumName;
    }

    public void setRegHumName(String regHumName) {
        RegHumName = regHumName;
    }

    public String getEvaluation() {
        return Evaluation;
    }

    public void setEvaluation(String evaluation) {
        Evaluation = evaluation;
    }

    public Long getTabId() {
        return tabId;
    }

    public void setTabId(Long tabId) {
        this.tabId = tabId;
    }

    /**
     * Reads the same field as isLocal(); bean tools that derive names from accessors see a
     * property called isLocal through this pair and one called local through isLocal/setLocal.
     */
    public boolean getIsLocal() {
        return isLocal;
    }

    public void setIsLocal(boolean isLocal) {
        this.isLocal = isLocal;
    }
}
