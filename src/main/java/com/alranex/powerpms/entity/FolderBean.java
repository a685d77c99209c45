/*
 * Holds one folder record as plain mutable fields, each a String, read and written only through
 * paired getters and setters with no logic, validation or copying. The fields sit in three
 * scattered groups, but each has exactly one getter and one setter, so the class acts as a flat
 * property bag and no call order matters. Every setter stores its argument as given, null
 * included. Unlike several sibling beans it overrides no toString and is not Serializable, so
 * printing one shows only the default Object identity text.
 */
package com.alranex.powerpms.entity;

/**
 * Model for folder bean
 *
 */
public class FolderBean {
    /**EpsProjId*/
    private String EpsProjId;
     /**Memo*/
    private String Memo;
     /**DeletFlag*/
    private String DeletFlag;
     /**Sequ*/
    private String Sequ;
     /**UpdDate*/
    private String UpdDate;
     /**ApprHumId*/
    private String ApprHumId;
     /**DeletDate*/
    private String DeletDate;
     /**UpdHumId*/
    private String UpdHumId;
     /**TableName*/
    private String TableName;
     /**Status*/
    private String Status;
     /**_state*/
    private String _state;

    /**
     * The leading underscore is part of the accessor name, so bean introspection reports this
     * property as _state, not state.
     */
    public String get_state() {
        return _state;
    }

    public void set_state(String state) {
        this._state = state;
    }

    public String getRegDeptId() {
        return RegDeptId;
    }

    /**
     * Assigns without this. because the field name starts with a capital and the parameter does
     * not. Java names are case-sensitive, so renaming the parameter to RegDeptId would shadow the
     * field and make this setter a self-assignment that never changes the bean. The same holds for
     * every setter here that omits this.
     */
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

    /**RegDeptId*/
    private String RegDeptId;
     /**UpdHumName*/
    private String UpdHumName;
     /**RegPosiId*/
    private String RegPosiId;
     /**OwnProjId*/
    private String OwnProjId;
     /**DeletHumId*/
    private String DeletHumId;
     /**OwnProjName*/
    private String OwnProjName;
     /**Name*/
    private String Name;
     /**DeletName*/
    private String DeletName;
     /**ParentId*/
    private String ParentId;
     /**BizAreaId*/
    private String BizAreaId;
     /**RecycleHumId*/
    private String RecycleHumId;
     /**RegDate*/
    private String RegDate;
     /**Id*/
    private String Id;
     /**Code*/
    private String Code;
     /**ApprHumName*/
    private String ApprHumName;
     /**LongCode*/
    private String LongCode;
     /**RegHumName*/
    private String RegHumName;
     /**ApprDate*/
    private String ApprDate;

    public String getRegHumId() {
        return RegHumId;
    }

    public void setRegHumId(String regHumId) {
        RegHumId = regHumId;
    }

    /**RegHumId*/
    private String RegHumId;
    public String getMemo() {
        return Memo;
    }
    public void setMemo(String memo) {
        Memo = memo;
    }
    /**
     * The flag is a String, not a boolean, so it can be null or any text; callers must compare its
     * content rather than test it as true or false.
     */
    public String getDeletFlag() {
        return DeletFlag;
    }
    public void setDeletFlag(String deletFlag) {
        DeletFlag = deletFlag;
    }
    /**
     * Sequ is text, so String.compareTo puts "10" before "9" because '1' is less than '9'. Numeric
     * ordering needs Integer.parseInt first, which throws NumberFormatException on null, empty or
     * non-digit values.
     */
    public String getSequ() {
        return Sequ;
    }
    public void setSequ(String sequ) {
        Sequ = sequ;
    }
    /**
     * Dates are kept as raw Strings with no parsing here, so their format is whatever the setter
     * received. String ordering matches date ordering only for fixed-width, year-first forms.
     */
    public String getUpdDate() {
        return UpdDate;
    }
    public void setUpdDate(String updDate) {
        UpdDate = updDate;
    }
    public String getApprHumId() {
        return ApprHumId;
    }
    public void setApprHumId(String apprHumId) {
        ApprHumId = apprHumId;
    }
    public String getDeletDate() {
        return DeletDate;
    }
    public void setDeletDate(String deletDate) {
        DeletDate = deletDate;
    }
    public String getUpdHumId() {
        return UpdHumId;
    }
    public void setUpdHumId(String updHumId) {
        UpdHumId = updHumId;
    }
    public String getTableName() {
        return TableName;
    }
    public void setTableName(String tableName) {
        TableName = tableName;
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
    public String getDeletHumId() {
        return DeletHumId;
    }
    public void setDeletHumId(String deletHumId) {
        DeletHumId = deletHumId;
    }
    public String getOwnProjName() {
        return OwnProjName;
    }
    public void setOwnProjName(String ownProjName) {
        OwnProjName = ownProjName;
    }
    public String getName() {
        return Name;
    }
    public void setName(String name) {
        Name = name;
    }
    public String getDeletName() {
        return DeletName;
    }
    public void setDeletName(String deletName) {
        DeletName = deletName;
    }
    /**
     * ParentId is only stored; nothing in this class links it to another FolderBean or checks it
     * against any Id.
     */
    public String getParentId() {
        return ParentId;
    }
    public void setParentId(String parentId) {
        ParentId = parentId;
    }
    public String getBizAreaId() {
        return BizAreaId;
    }
    public void setBizAreaId(String bizAreaId) {
        BizAreaId = bizAreaId;
    }
    public String getRecycleHumId() {
        return RecycleHumId;
    }
    public void setRecycleHumId(String recycleHumId) {
        RecycleHumId = recycleHumId;
    }
    public String getRegDate() {
        return RegDate;
    }
    public void setRegDate(String regDate) {
        RegDate = regDate;
    }
    public String getId() {
        return Id;
    }
    public void setId(String id) {
        Id = id;
    }
    public String getCode() {
        return Code;
    }
    public void setCode(String code) {
        Code = code;
    }
    public String getApprHumName() {
        return ApprHumName;
    }
    public void setApprHumName(String apprHumName) {
        ApprHumName = apprHumName;
    }
    public String getLongCode() {
        return LongCode;
    }
    public void setLongCode(String longCode) {
        LongCode = longCode;
    }
    public String getRegHumName() {
        return RegHumName;
    }
    public void setRegHumName(String regHumName) {
        RegHumName = regHumName;
    }
    public String getApprDate() {
        return ApprDate;
    }
    public void setApprDate(String apprDate) {
        ApprDate = apprDate;
    }

}
