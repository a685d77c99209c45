/*
 * Holds the metadata of one file record as String fields with getter and setter pairs, and
 * toString prints it as JSON through Gson. Every instance field is a String, including sizes,
 * counts, dates and flags, and the accessors store and return values unchanged, so parsing and
 * validation are left to the code that reads the bean. It is Serializable with a fixed
 * serialVersionUID. Gson uses the declared field names as JSON keys, so renaming a field changes
 * both the JSON output and the serialized form.
 */
package com.alranex.powerpms.entity;

import com.google.gson.Gson;

import java.io.Serializable;

public class EnclosureFileBean implements Serializable {
    /**
     * Static, so Gson leaves it out of toString; Java serialization checks it, and a different
     * value makes older streams unreadable.
     */
    static final long serialVersionUID = 42L;
    public String a = "12";
    /**
     * Every private field starts null and Gson omits null fields, so toString on a new bean shows
     * only the public field a.
     */
    private String ParentId;
    private String SourceFileId;
    private String BIMJson;
    /**
     * RegDate and the other date fields hold plain text with no format enforced here; comparing
     * two of them as Strings orders them by character, not by time.
     */
    private String RegDate;
    private String UpdHumName;
    private String Charger;
    private String RegPosiId;
    /**
     * FileSize is text, so the caller must parse it before doing arithmetic, and the setter
     * accepts any String.
     */
    private String FileSize;
    private String PlanDate;
    private String Labels;
    private String EncodeMethod;
    private String Memo;
    /**
     * DeletFlag, like CheckFlag, PublishFlag, EncodeFlag and HandOverFlag, is a String rather than
     * a boolean, so callers must compare its text to learn its state.
     */
    private String DeletFlag;
    /**
     * Sequ is text too, so sorting beans by it as a String puts "10" before "2".
     */
    private String Sequ;
    private String VersionKeyValue;
    private String CheckName;
    private String FolderId;
    private String TemplateId;
    /**
     * Starts null; nothing in this class gives _state a default.
     */
    private String _state;
    private String SN;
    private String CheckDate;
    private String ApprHumId;
    private String DeletDate;
    private String SecretLevel;
    private String BOKeyWord;
    private String UpdHumId;
    private String TableName;
    private String Deliverable_guid;
    private String Status;
    private String Deliverable_name;
    private String EpsProjId;
    private String DesignOrganize;
    private String CheckFlag;
    private String OwnProjName;
    private String Designer;
    private String DeletHumId;
    private String OwnProjId;
    private String Name;
    private String ArriveDate;
    private String DeletName;
    private String BizAreaId;
    private String PublishFlag;
    private String RegDeptId;
    private String RequireDate;
    private String UpdDate;
    private String EncodeFlag;
    private String ApprDate;
    private String ChargeOrganize;
    private String FileExt;
    private String FileVersion;
    private String Id;
    private String Code;
    private String ApprHumName;
    private String RecycleHumId;
    private String PageCount;
    private String CheckHumId;
    private String RegHumName;
    private String HandOverFlag;
    private String RegHumId;

    /**
     * Gson writes this field under the key _state, which matches the accessor names.
     */
    public String get_state() {
        return this._state;
    }

    public void set_state(String value) {
        this._state = value;
    }

    public String getParentId() {
        return this.ParentId;
    }

    /**
     * Only stores the value; nothing here checks that ParentId differs from Id.
     */
    public void setParentId(String value) {
        this.ParentId = value;
    }

    /**
     * Creates a new Gson on each call and reads every instance field by reflection; a bean with
     * only Id set to 5 prints just a and Id.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    public String getSourceFileId() {
        return this.SourceFileId;
    }

    public void setSourceFileId(String value) {
        this.SourceFileId = value;
    }

    public String getBIMJson() {
        return this.BIMJson;
    }

    public void setBIMJson(String value) {
        this.BIMJson = value;
    }

    public String getRegDate() {
        return this.RegDate;
    }

    public void setRegDate(String value) {
        this.RegDate = value;
    }

    public String getUpdHumName() {
        return this.UpdHumName;
    }

    public void setUpdHumName(String value) {
        this.UpdHumName = value;
    }

    public String getCharger() {
        return this.Charger;
    }

    public void setCharger(String value) {
        this.Charger = value;
    }

    public String getRegPosiId() {
        return this.RegPosiId;
    }

    public void setRegPosiId(String value) {
        this.RegPosiId = value;
    }

    public String getFileSize() {
        return this.FileSize;
    }

    public void setFileSize(String value) {
        this.FileSize = value;
    }

    public String getPlanDate() {
        return this.PlanDate;
    }

    public void setPlanDate(String value) {
        this.PlanDate = value;
    }

    public String getLabels() {
        return this.Labels;
    }

    public void setLabels(String value) {
        this.Labels = value;
    }

    public String getEncodeMethod() {
        return this.EncodeMethod;
    }

    public void setEncodeMethod(String value) {
        this.EncodeMethod = value;
    }

    public String getMemo() {
        return this.Memo;
    }

    public void setMemo(String value) {
        this.Memo = value;
    }

    public String getDeletFlag() {
        return this.DeletFlag;
    }

    public void setDeletFlag(String value) {
        this.DeletFlag = value;
    }

    public String getSequ() {
        return this.Sequ;
    }

    public void setSequ(String value) {
        this.Sequ = value;
    }

    public String getVersionKeyValue() {
        return this.VersionKeyValue;
    }

    public void setVersionKeyValue(String value) {
        this.VersionKeyValue = value;
    }

    public String getCheckName() {
        return this.CheckName;
    }

    public void setCheckName(String value) {
        this.CheckName = value;
    }

    public String getTemplateId() {
        return this.TemplateId;
    }

    public void setTemplateId(String value) {
        this.TemplateId = value;
    }

    /**
     * ServerUrl is declared after its accessors; Java accepts a field anywhere in the class body,
     * and Gson and serialization still include it.
     */
    public String getServerUrl() {
        return this.ServerUrl;
    }

    public void setServerUrl(String value) {
        this.ServerUrl = value;
    }

    private String ServerUrl;

    public String getSN() {
        return this.SN;
    }

    public void setSN(String value) {
        this.SN = value;
    }

    public String getCheckDate() {
        return this.CheckDate;
    }

    public void setCheckDate(String value) {
        this.CheckDate = value;
    }

    public String getApprHumId() {
        return this.ApprHumId;
    }

    public void setApprHumId(String value) {
        this.ApprHumId = value;
    }

    public String getDeletDate() {
        return this.DeletDate;
    }

    public void setDeletDate(String value) {
        this.DeletDate = value;
    }

    public String getSecretLevel() {
        return this.SecretLevel;
    }

    public void setSecretLevel(String value) {
        this.SecretLevel = value;
    }

    public String getBOKeyWord() {
        return this.BOKeyWord;
    }

    public void setBOKeyWord(String value) {
        this.BOKeyWord = value;
    }

    public String getUpdHumId() {
        return this.UpdHumId;
    }

    public void setUpdHumId(String value) {
        this.UpdHumId = value;
    }

    public String getTableName() {
        return this.TableName;
    }

    public void setTableName(String value) {
        this.TableName = value;
    }

    /**
     * Gson uses field names as they are, so the JSON keys keep their underscores, as in
     * Deliverable_guid and Deliverable_name.
     */
    public String getDeliverable_guid() {
        return this.Deliverable_guid;
    }

    public void setDeliverable_guid(String value) {
        this.Deliverable_guid = value;
    }

    public String getStatus() {
        return this.Status;
    }

    /**
     * Accepts any text; no set of allowed Status values is checked here.
     */
    public void setStatus(String value) {
        this.Status = value;
    }

    public String getDeliverable_name() {
        return this.Deliverable_name;
    }

    public void setDeliverable_name(String value) {
        this.Deliverable_name = value;
    }

    public String getEpsProjId() {
        return this.EpsProjId;
    }

    public void setEpsProjId(String value) {
        this.EpsProjId = value;
    }

    public String getDesignOrganize() {
        return this.DesignOrganize;
    }

    public void setDesignOrganize(String value) {
        this.DesignOrganize = value;
    }

    public String getCheckFlag() {
        return this.CheckFlag;
    }

    public void setCheckFlag(String value) {
        this.CheckFlag = value;
    }

    public String getOwnProjName() {
        return this.OwnProjName;
    }

    public void setOwnProjName(String value) {
        this.OwnProjName = value;
    }

    public String getDesigner() {
        return this.Designer;
    }

    public void setDesigner(String value) {
        this.Designer = value;
    }

    public String getDeletHumId() {
        return this.DeletHumId;
    }

    public void setDeletHumId(String value) {
        this.DeletHumId = value;
    }

    public String getOwnProjId() {
        return this.OwnProjId;
    }

    public void setOwnProjId(String value) {
        this.OwnProjId = value;
    }

    public String getName() {
        return this.Name;
    }

    public void setName(String value) {
        this.Name = value;
    }

    public String getArriveDate() {
        return this.ArriveDate;
    }

    public void setArriveDate(String value) {
        this.ArriveDate = value;
    }

    public String getDeletName() {
        return this.DeletName;
    }

    public void setDeletName(String value) {
        this.DeletName = value;
    }

    public String getBizAreaId() {
        return this.BizAreaId;
    }

    public void setBizAreaId(String value) {
        this.BizAreaId = value;
    }

    public String getPublishFlag() {
        return this.PublishFlag;
    }

    public void setPublishFlag(String value) {
        this.PublishFlag = value;
    }

    public String getRegDeptId() {
        return this.RegDeptId;
    }

    public void setRegDeptId(String value) {
        this.RegDeptId = value;
    }

    public String getRequireDate() {
        return this.RequireDate;
    }

    public void setRequireDate(String value) {
        this.RequireDate = value;
    }

    public String getUpdDate() {
        return this.UpdDate;
    }

    public void setUpdDate(String value) {
        this.UpdDate = value;
    }

    public String getEncodeFlag() {
        return this.EncodeFlag;
    }

    public void setEncodeFlag(String value) {
        this.EncodeFlag = value;
    }

    public String getApprDate() {
        return this.ApprDate;
    }

    public void setApprDate(String value) {
        this.ApprDate = value;
    }

    public String getChargeOrganize() {
        return this.ChargeOrganize;
    }

    public void setChargeOrganize(String value) {
        this.ChargeOrganize = value;
    }

    public String getFileExt() {
        return this.FileExt;
    }

    public void setFileExt(String value) {
        this.FileExt = value;
    }

    /**
     * FileVersion is text, so comparing versions as Strings puts "10" before "9".
     */
    public String getFileVersion() {
        return this.FileVersion;
    }

    public void setFileVersion(String value) {
        this.FileVersion = value;
    }

    /**
     * Plain accessors: nothing stops Id from being set to null or to a value another bean already
     * uses.
     */
    public String getId() {
        return this.Id;
    }

    public void setId(String value) {
        this.Id = value;
    }

    public String getCode() {
        return this.Code;
    }

    public void setCode(String value) {
        this.Code = value;
    }

    public String getApprHumName() {
        return this.ApprHumName;
    }

    public void setApprHumName(String value) {
        this.ApprHumName = value;
    }

    public String getRecycleHumId() {
        return this.RecycleHumId;
    }

    public void setRecycleHumId(String value) {
        this.RecycleHumId = value;
    }

    public String getPageCount() {
        return this.PageCount;
    }

    public void setPageCount(String value) {
        this.PageCount = value;
    }

    public String getCheckHumId() {
        return this.CheckHumId;
    }

    public void setCheckHumId(String value) {
        this.CheckHumId = value;
    }

    public String getRegHumName() {
        return this.RegHumName;
    }

    public void setRegHumName(String value) {
        this.RegHumName = value;
    }

    public String getHandOverFlag() {
        return this.HandOverFlag;
    }

    public void setHandOverFlag(String value) {
        this.HandOverFlag = value;
    }

    public String getRegHumId() {
        return this.RegHumId;
    }

    public void setRegHumId(String value) {
        this.RegHumId = value;
    }

    /**
     * The FolderId accessors come last although the field is declared among the others; accessor
     * order has no effect on Gson output or Java serialization, which both work from fields.
     */
    public String getFolderId() {
        return this.FolderId;
    }

    public void setFolderId(String value) {
        this.FolderId = value;
    }
}
