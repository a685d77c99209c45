/*
 * Holds one inspection record and its follow-up data as a serializable bag of properties: mostly
 * strings, several string lists, a list of EnclosureFileBean items and a list of nested
 * QualityReplyBean replies. Callers either use the long constructor, which fills every field
 * except CheckFile, Reply, _sys_check_update and ReplyType, or start empty and use setters. Every
 * setter stores the given reference as is, so any list passed in stays shared with the caller.
 * toString renders the whole object, nested replies included, as JSON through Gson, so field names
 * double as JSON keys. The isLocal flag has two accessor pairs that read and write the same field.
 */
package com.alranex.powerpms.entity;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 *  质量整改
 */
public class QualityBean implements Serializable {
    /**
     * Fixed stream version for Java serialization; changing it makes instances serialized earlier
     * fail to load with InvalidClassException. Because it is static, Gson leaves it out of the
     * toString output.
     */
    static final long serialVersionUID = 42l;
    /**
     * Leaves every field at its Java default: references null, isLocal false and ReplyType 0,
     * ready to be filled through setters.
     */
    public QualityBean(
    ){ }

    /**
     * Assigns each parameter to the field of the same name, except the first, id, which goes to
     * tabId and not to the String Id. Many String parameters sit side by side, so two swapped
     * arguments still compile; callers must follow this exact order.
     */
    public QualityBean(Long id, String _state, List<String> piclist, List<String> NotifyIdList, List<String> NotifyNameList, List<String> RectificationManIdList, List<String> RectificationManNameList, List<String> CopySomeoneIdList, List<String> CopySomeoneNameList, boolean isLocal,
                       String Id, String Title, String Tab, String CheckDate, String CheckHuman, String CheckHumanId, String CheckContent, String CheckResult, String CheckStatus, String ChangeContent, String ChangedDate, String NotifyHuman, String NotifyHumanId, String RecordHuman, String RecordHumanId, String ChangeHuman, String ChangeHumanId, String CCHuman, String CCHumanId, String RecheckHuman, String RecheckHumanId, String Sequ, String Status, String RegHumId, String RegHumName, String RegDate, String RegPosiId, String RegDeptId, String EpsProjId, String RecycleHumId, String UpdHumId, String UpdHumName, String UpdDate, String ApprHumId, String ApprHumName, String ApprDate, String Memo, String OwnProjId, String OwnProjName
    ) {
        this.tabId=id;
        this._state=_state;
        // Lists are kept by reference, not copied, so later changes the caller makes to them show
        // up here and in toString.
        this.piclist=piclist;
        this.NotifyIdList=NotifyIdList;
        this.NotifyNameList=NotifyNameList;
        this.RectificationManIdList=RectificationManIdList;
        this.RectificationManNameList=RectificationManNameList;
        this.CopySomeoneIdList=CopySomeoneIdList;
        this.CopySomeoneNameList=CopySomeoneNameList;
        this.isLocal=isLocal;
        this.Id=Id;
        this.Title=Title;
        this.Tab=Tab;
        this.CheckDate=CheckDate;
        this.CheckHuman=CheckHuman;
        this.CheckHumanId=CheckHumanId;
        this.CheckContent=CheckContent;
        this.CheckResult=CheckResult;
        this.CheckStatus=CheckStatus;
        this.ChangeContent=ChangeContent;
        this.ChangedDate=ChangedDate;
        this.NotifyHuman=NotifyHuman;
        this.NotifyHumanId=NotifyHumanId;
        this.RecordHuman=RecordHuman;
        this.RecordHumanId=RecordHumanId;
        this.ChangeHuman=ChangeHuman;
        this.ChangeHumanId=ChangeHumanId;
        this.CCHuman=CCHuman;
        this.CCHumanId=CCHumanId;
        this.RecheckHuman=RecheckHuman;
        this.RecheckHumanId=RecheckHumanId;
        this.Sequ=Sequ;
        this.Status=Status;
        this.RegHumId=RegHumId;
        this.RegHumName=RegHumName;
        this.RegDate=RegDate;
        this.RegPosiId=RegPosiId;
        this.RegDeptId=RegDeptId;
        this.EpsProjId=EpsProjId;
        this.RecycleHumId=RecycleHumId;
        this.UpdHumId=UpdHumId;
        this.UpdHumName=UpdHumName;
        this.UpdDate=UpdDate;
        this.ApprHumId=ApprHumId;
        this.ApprHumName=ApprHumName;
        this.ApprDate=ApprDate;
        this.Memo=Memo;
        this.OwnProjId=OwnProjId;
        this.OwnProjName=OwnProjName;
    }

    @Override
    public String toString() {
        Gson gson =new Gson();
        String jsonString = gson.toJson(this);
        return jsonString;
    }

    /**
     * Reads the same field as getIsLocal further down, and setLocal writes the field that
     * setIsLocal writes, so both pairs must keep pointing at isLocal.
     */
    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    /**
     * Not a constructor parameter, so it is null until setCheckFile is called or a deserializer
     * fills it.
     */
    private List<EnclosureFileBean> CheckFile;
    public List<EnclosureFileBean> getCheckFile() {
        return CheckFile;
    }
    public void setCheckFile(List<EnclosureFileBean> checkFile) {
        CheckFile = checkFile;
    }


    /**
     * Nested replies are serialized inside this object's JSON. For Java serialization to succeed,
     * the list object itself and every element in it must be serializable.
     */
    private List<QualityReplyBean> Reply;
    public List<QualityReplyBean> getReply() {
        return Reply;
    }
    public void setReply(List<QualityReplyBean> reply) {
        Reply = reply;
    }

    /**
     * Not a constructor parameter; it stays null until set.
     */
    private String _sys_check_update;
    public String get_sys_check_update() {
        return _sys_check_update;
    }
    public void set_sys_check_update(String _sys_check_update) {
        this._sys_check_update = _sys_check_update;
    }

    /**
     * A primitive int, so it defaults to 0 and always appears in JSON. QualityReplyBean holds its
     * own ReplyType as a String, so values moved between the two classes need conversion.
     */
    private int ReplyType;
    public int getReplyType() {
        return ReplyType;
    }
    public void setReplyType(int replyType) {
        ReplyType = replyType;
    }

    /**
     * Boxed Long taken from the constructor's id parameter; it may be null and is separate from
     * the String Id field.
     */
    private Long tabId;
    public Long getTabId() {
        return tabId;
    }
    public void setTabId(Long tabId) {
        this.tabId = tabId;
    }

    private String _state;
    public String get_state() {
        return _state;
    }
    public void set_state(String _state) {
        this._state = _state;
    }

    private List<String> piclist;
    public List<String> getPiclist() {
        return piclist;
    }
    public void setPiclist(List<String> piclist) {
        this.piclist = piclist;
    }

    /**
     * Ids and names are held in parallel lists; nothing here keeps NotifyIdList and NotifyNameList
     * the same length or order.
     */
    private List<String> NotifyIdList;
    public List<String> getNotifyIdList() {
        return NotifyIdList;
    }
    public void setNotifyIdList(List<String> notifyIdList) {
        NotifyIdList = notifyIdList;
    }

    private List<String> NotifyNameList;
    public List<String> getNotifyNameList() {
        return NotifyNameList;
    }
    public void setNotifyNameList(List<String> notifyNameList) {
        NotifyNameList = notifyNameList;
    }

    private boolean isLocal;
    public boolean getIsLocal() {
        return isLocal;
    }
    public void setIsLocal(boolean isLocal) {
        this.isLocal = isLocal;
    }

    /**
     * Text identifier kept apart from tabId; each one is written to JSON under its own key.
     */
    private String Id;
    public String getId() {
        return Id;
    }
    public void setId(String id) {
        Id = id;
    }

    private String Title;
    public String getTitle() {
        return Title;
    }
    public void setTitle(String title) {
        Title = title;
    }

    private String Tab;
    public String getTab() {
        return Tab;
    }
    public void setTab(String tab) {
        Tab = tab;
    }

    /**
     * This field, like ChangedDate, RegDate, UpdDate and ApprDate, is plain text; this class
     * neither parses nor checks its format.
     */
    private String CheckDate;
    public String getCheckDate() {
        return CheckDate;
    }
    public void setCheckDate(String checkDate) {
        CheckDate = checkDate;
    }

    /**
     * Each person field has a separate Id partner, such as CheckHumanId; the two are set
     * independently and never checked against each other.
     */
    private String CheckHuman;
    public String getCheckHuman() {
        return CheckHuman;
    }
    public void setCheckHuman(String checkHuman) {
        CheckHuman = checkHuman;
    }

    private String CheckHumanId;
    public String getCheckHumanId() {
        return CheckHumanId;
    }
    public void setCheckHumanId(String checkHumanId) {
        CheckHumanId = checkHumanId;
    }

    private String CheckContent;
    public String getCheckContent() {
        return CheckContent;
    }
    public void setCheckContent(String checkContent) {
        CheckContent = checkContent;
    }

    private String CheckResult;
    public String getCheckResult() {
        return CheckResult;
    }
    public void setCheckResult(String checkResult) {
        CheckResult = checkResult;
    }

    private String CheckStatus;
    public String getCheckStatus() {
        return CheckStatus;
    }
    public void setCheckStatus(String checkStatus) {
        CheckStatus = checkStatus;
    }

    private String ChangeContent;
    public String getChangeContent() {
        return ChangeContent;
    }
    public void setChangeContent(String changeContent) {
        ChangeContent = changeContent;
    }

    private String ChangedDate;
    public String getChangedDate() {
        return ChangedDate;
    }
    public void setChangedDate(String changedDate) {
        ChangedDate = changedDate;
    }

    private String NotifyHuman;
    public String getNotifyHuman() {
        return NotifyHuman;
    }
    public void setNotifyHuman(String notifyHuman) {
        NotifyHuman = notifyHuman;
    }

    private String NotifyHumanId;
    public String getNotifyHumanId() {
        return NotifyHumanId;
    }
    public void setNotifyHumanId(String notifyHumanId) {
        NotifyHumanId = notifyHumanId;
    }

    private String RecordHuman;
    public String getRecordHuman() {
        return RecordHuman;
    }
    public void setRecordHuman(String recordHuman) {
        RecordHuman = recordHuman;
    }

    private String RecordHumanId;
    public String getRecordHumanId() {
        return RecordHumanId;
    }
    public void setRecordHumanId(String recordHumanId) {
        RecordHumanId = recordHumanId;
    }

    private String ChangeHuman;
    public String getChangeHuman() {
        return ChangeHuman;
    }
    public void setChangeHuman(String changeHuman) {
        ChangeHuman = changeHuman;
    }

    private String ChangeHumanId;
    public String getChangeHumanId() {
        return ChangeHumanId;
    }
    public void setChangeHumanId(String changeHumanId) {
        ChangeHumanId = changeHumanId;
    }

    private String CCHuman;
    public String getCCHuman() {
        return CCHuman;
    }
    public void setCCHuman(String cCHuman) {
        CCHuman = cCHuman;
    }

    private String CCHumanId;
    public String getCCHumanId() {
        return CCHumanId;
    }
    public void setCCHumanId(String cCHumanId) {
        CCHumanId = cCHumanId;
    }

    private String RecheckHuman;
    public String getRecheckHuman() {
        return RecheckHuman;
    }
    public void setRecheckHuman(String recheckHuman) {
        RecheckHuman = recheckHuman;
    }

    private String RecheckHumanId;
    public String getRecheckHumanId() {
        return RecheckHumanId;
    }
    public void setRecheckHumanId(String recheckHumanId) {
        RecheckHumanId = recheckHumanId;
    }

    /**
     * Kept as text; nothing here parses it as a number.
     */
    private String Sequ;
    public String getSequ() {
        return Sequ;
    }
    public void setSequ(String sequ) {
        Sequ = sequ;
    }

    /**
     * Like the notify lists, the id and name lists for this group and for CopySomeone are
     * independent, with no length or order check.
     */
    private List<String> RectificationManIdList;
    public List<String> getRectificationManIdList() {
        return RectificationManIdList;
    }
    public void setRectificationManIdList(List<String> rectificationManIdList) {
        RectificationManIdList = rectificationManIdList;
    }

    private List<String> RectificationManNameList;
    public List<String> getRectificationManNameList() {
        return RectificationManNameList;
    }
    public void setRectificationManNameList(List<String> rectificationManNameList) {
        RectificationManNameList = rectificationManNameList;
    }

    private List<String> CopySomeoneIdList;
    public List<String> getCopySomeoneIdList() {
        return CopySomeoneIdList;
    }
    public void setCopySomeoneIdList(List<String> copySomeoneIdList) {
        CopySomeoneIdList = copySomeoneIdList;
    }

    private List<String> CopySomeoneNameList;
    public List<String> getCopySomeoneNameList() {
        return CopySomeoneNameList;
    }
    public void setCopySomeoneNameList(List<String> copySomeoneNameList) {
        CopySomeoneNameList = copySomeoneNameList;
    }

    /**
     * Separate from CheckStatus; both are free text that is set independently.
     */
    private String Status;
    public String getStatus() {
        return Status;
    }
    public void setStatus(String status) {
        Status = status;
    }

    /**
     * The Reg, Upd and Appr groups each pair an id, a name and a date string; they are plain
     * values with no logic linking them.
     */
    private String RegHumId;
    public String getRegHumId() {
        return RegHumId;
    }
    public void setRegHumId(String regHumId) {
        RegHumId = regHumId;
    }

    private String RegHumName;
    public String getRegHumName() {
        return RegHumName;
    }
    public void setRegHumName(String regHumName) {
        RegHumName = regHumName;
    }

    private String RegDate;
    public String getRegDate() {
        return RegDate;
    }
    public void setRegDate(String regDate) {
        RegDate = regDate;
    }

    private String RegPosiId;
    public String getRegPosiId() {
        return RegPosiId;
    }
    public void setRegPosiId(String regPosiId) {
        RegPosiId = regPosiId;
    }

    private String RegDeptId;
    public String getRegDeptId() {
        return RegDeptId;
    }
    public void setRegDeptId(String regDeptId) {
        RegDeptId = regDeptId;
    }

    private String EpsProjId;
    public String getEpsProjId() {
        return EpsProjId;
    }
    public void setEpsProjId(String epsProjId) {
        EpsProjId = epsProjId;
    }

    private String RecycleHumId;
    public String getRecycleHumId() {
        return RecycleHumId;
    }
    public void setRecycleHumId(String recycleHumId) {
        RecycleHumId = recycleHumId;
    }

    private String UpdHumId;
    public String getUpdHumId() {
        return UpdHumId;
    }
    public void setUpdHumId(String updHumId) {
        UpdHumId = updHumId;
    }

    private String UpdHumName;
    public String getUpdHumName() {
        return UpdHumName;
    }
    public void setUpdHumName(String updHumName) {
        UpdHumName = updHumName;
    }

    private String UpdDate;
    public String getUpdDate() {
        return UpdDate;
    }
    public void setUpdDate(String updDate) {
        UpdDate = updDate;
    }

    private String ApprHumId;
    public String getApprHumId() {
        return ApprHumId;
    }
    public void setApprHumId(String apprHumId) {
        ApprHumId = apprHumId;
    }

    private String ApprHumName;
    public String getApprHumName() {
        return ApprHumName;
    }
    public void setApprHumName(String apprHumName) {
        ApprHumName = apprHumName;
    }

    private String ApprDate;
    public String getApprDate() {
        return ApprDate;
    }
    public void setApprDate(String apprDate) {
        ApprDate = apprDate;
    }

    private String Memo;
    public String getMemo() {
        return Memo;
    }
    public void setMemo(String memo) {
        Memo = memo;
    }

    private String OwnProjId;
    public String getOwnProjId() {
        return OwnProjId;
    }
    public void setOwnProjId(String ownProjId) {
        OwnProjId = ownProjId;
    }

    private String OwnProjName;
    public String getOwnProjName() {
        return OwnProjName;
    }
    public void setOwnProjName(String ownProjName) {
        OwnProjName = ownProjName;
    }
}
