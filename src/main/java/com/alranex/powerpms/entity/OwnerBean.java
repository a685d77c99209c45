/*
 * Carries one owner record as plain string fields plus a local flag, with a getter and setter per
 * field and a toString that renders the whole object as JSON through Gson. Values pass through
 * unchanged, dates and ids included, so parsing and checks happen outside this class. Every field
 * is a String or a boolean, so an instance can be written with standard Java serialization as it
 * stands.
 */
package com.alranex.powerpms.entity;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Gson's default naming uses field names verbatim as JSON keys, so Id maps to "Id" and _state to
 * "_state". Renaming a field changes the key it reads and writes.
 */
public class OwnerBean implements Serializable {
    private String Id;
    private String _state;
	private String RegDate;
	private String RegDeptId;
	private String WebSite;
	private String BankName;
	private String RegPosiId;
	private String OwnProjId;
	private String SubType;
	private String ShortName;
	private String MainLinker;
	private String ValidStatus;
	private String Memo;
	private String Sequ;
	private String UpdDate;
	private String Email;
	private String UpdHumName;
	private String ApprDate;
	private String Fax;
	private String RoleType;
	private String ApprHumId;
	private String UpdHumId;
	private String LegalPerson;
	private String TableName;
	private String ValidDate;
	private String BankAddress;
	private String RecycleHumId;
	private String ApprHumName;
	/**
	 * Status, ValidStatus and _state are three separate strings, each set on its own; setting one
	 * never changes the others.
	 */
	private String Status;
	private String EpsProjId;
	private String TaxCode;
	private String OwnProjName;
	private String Name;
	private String IsLongList;
	private String PostCode;
	private String BizAreaId;
	private String Address;
	private String RegHumName;
	private String SourceOrganizeId;
	private String Phone;
	private String Code;
	private String BankAccount;
	private String LongCode;
	private String ParentId;
	private String RegHumId;
    private String _sys_check_update;
    /**
     * isLocal is a primitive, so it is false until setLocal is called. Unlike the string fields,
     * which default to null, it always appears in Gson output.
     */
    private boolean isLocal;

    @Override
    public String toString() {
        // Builds a new Gson on each call and serializes the fields, not the getters. Gson skips
        // null fields by default, so an instance with only setId("A") called prints
        // {"Id":"A","isLocal":false}.
        return new Gson().toJson(this);
    }

    /**
     * The accessors follow the boolean pattern isLocal/setLocal, while the JSON key still comes
     * from the field name isLocal.
     */
    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public String get_sys_check_update() {
        return _sys_check_update;
    }

    public void set_sys_check_update(String _sys_check_update) {
        this._sys_check_update = _sys_check_update;
    }

    /**
     * Returns null for a new instance until setId or a deserializer fills it; no id is generated
     * here.
     */
    public String getId() {
        return Id;
    }

    /**
     * Setter parameters are lower-cased while the fields are capitalized, so the bare assignment
     * Id = id reaches the field. A parameter spelled exactly like the field would shadow it, and
     * the line would then assign the parameter to itself and leave the field unchanged.
     */
    public void setId(String id) {
        Id = id;
    }

    public String get_state() {
        return _state;
    }

    public void set_state(String _state) {
        this._state = _state;
    }

    /**
     * RegDate and the other date fields (UpdDate, ApprDate, ValidDate) are stored as strings.
     * Ordering or comparing them depends entirely on the format the source supplies.
     */
    public String getRegDate() {
        return RegDate;
    }

    public void setRegDate(String regDate) {
        RegDate = regDate;
    }

    public String getRegDeptId() {
        return RegDeptId;
    }

    public void setRegDeptId(String regDeptId) {
        RegDeptId = regDeptId;
    }

    public String getWebSite() {
        return WebSite;
    }

    public void setWebSite(String webSite) {
        WebSite = webSite;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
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

    public String getSubType() {
        return SubType;
    }

    public void setSubType(String subType) {
        SubType = subType;
    }

    public String getShortName() {
        return ShortName;
    }

    public void setShortName(String shortName) {
        ShortName = shortName;
    }

    public String getMainLinker() {
        return MainLinker;
    }

    public void setMainLinker(String mainLinker) {
        MainLinker = mainLinker;
    }

    public String getValidStatus() {
        return ValidStatus;
    }

    public void setValidStatus(String validStatus) {
        ValidStatus = validStatus;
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

    public String getUpdDate() {
        return UpdDate;
    }

    public void setUpdDate(String updDate) {
        UpdDate = updDate;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getUpdHumName() {
        return UpdHumName;
    }

    public void setUpdHumName(String updHumName) {
        UpdHumName = updHumName;
    }

    public String getApprDate() {
        return ApprDate;
    }

    public void setApprDate(String apprDate) {
        ApprDate = apprDate;
    }

    public String getFax() {
        return Fax;
    }

    public void setFax(String fax) {
        Fax = fax;
    }

    public String getRoleType() {
        return RoleType;
    }

    public void setRoleType(String roleType) {
        RoleType = roleType;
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

    public String getLegalPerson() {
        return LegalPerson;
    }

    public void setLegalPerson(String legalPerson) {
        LegalPerson = legalPerson;
    }

    public String getTableName() {
        return TableName;
    }

    public void setTableName(String tableName) {
        TableName = tableName;
    }

    public String getValidDate() {
        return ValidDate;
    }

    public void setValidDate(String validDate) {
        ValidDate = validDate;
    }

    public String getBankAddress() {
        return BankAddress;
    }

    public void setBankAddress(String bankAddress) {
        BankAddress = bankAddress;
    }

    public String getRecycleHumId() {
        return RecycleHumId;
    }

    public void setRecycleHumId(String recycleHumId) {
        RecycleHumId = recycleHumId;
    }

    public String getApprHumName() {
        return ApprHumName;
    }

    public void setApprHumName(String apprHumName) {
        ApprHumName = apprHumName;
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

    public String getTaxCode() {
        return TaxCode;
    }

    public void setTaxCode(String taxCode) {
        TaxCode = taxCode;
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

    /**
     * IsLongList is a string, not a boolean, so checks against it need the exact text the data
     * carries. Its getter is getIsLongList, keeping the whole field name after get.
     */
    public String getIsLongList() {
        return IsLongList;
    }

    public void setIsLongList(String isLongList) {
        IsLongList = isLongList;
    }

    public String getPostCode() {
        return PostCode;
    }

    public void setPostCode(String postCode) {
        PostCode = postCode;
    }

    public String getBizAreaId() {
        return BizAreaId;
    }

    public void setBizAreaId(String bizAreaId) {
        BizAreaId = bizAreaId;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getRegHumName() {
        return RegHumName;
    }

    public void setRegHumName(String regHumName) {
        RegHumName = regHumName;
    }

    public String getSourceOrganizeId() {
        return SourceOrganizeId;
    }

    public void setSourceOrganizeId(String sourceOrganizeId) {
        SourceOrganizeId = sourceOrganizeId;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    /**
     * Code and LongCode are independent strings; nothing here keeps them consistent with each
     * other.
     */
    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getBankAccount() {
        return BankAccount;
    }

    public void setBankAccount(String bankAccount) {
        BankAccount = bankAccount;
    }

    public String getLongCode() {
        return LongCode;
    }

    public void setLongCode(String longCode) {
        LongCode = longCode;
    }

    /**
     * ParentId holds another record's id as text; nothing here checks that it exists or that it
     * differs from Id.
     */
    public String getParentId() {
        return ParentId;
    }

    public void setParentId(String parentId) {
        ParentId = parentId;
    }

    public String getRegHumId() {
        return RegHumId;
    }

    public void setRegHumId(String regHumId) {
        RegHumId = regHumId;
    }
}
