/*
 * Carries one message record as String fields with plain accessors, and prints itself as JSON
 * through Gson. Flags such as IsMail, IsSend and IsTextMessage are Strings, so they hold text
 * rather than true or false and may be null. It is Serializable and declares no serialVersionUID,
 * so the JVM derives one from the class shape. Adding, removing or retyping a member changes that
 * identifier, and copies serialized before the change then fail to read back with
 * InvalidClassException.
 */
package com.alranex.powerpms.entity;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Model for a message
 *
 */
public class Message implements Serializable {

    /**EpsProjCode*/
    private String EpsProjCode;
    /**wfDate*/
    private String wfDate;
     /**Id*/
    private String Id;
     /**IsRTX*/
    private String IsRTX;
     /**Title*/
    private String Title;
     /**ComeDate*/
    private String ComeDate;
     /**FromDate*/
    private String FromDate;
     /**Icon*/
    private String Icon;
     /**ToHumanId*/
    private String ToHumanId;
     /**ToHumanName*/
    private String ToHumanName;
     /**FromHumanId*/
    private String FromHumanId;
     /**FromHumanName*/
    private String FromHumanName;
     /**MessageType*/
    private String MessageType;
     /**GroupId*/
    private String GroupId;
     /**KeyWord*/
    private String KeyWord;
     /**KeyValue*/
    private String KeyValue;
     /**IsMail*/
    private String IsMail;
     /**IsTextMessage*/
    private String IsTextMessage;
     /**IsPowerMessage*/
    private String IsPowerMessage;
     /**IsDeviceMessage*/
    private String IsDeviceMessage;
     /**ContentText*/
    private String ContentText;
     /**CronExpress*/
    private String CronExpress;
     /**IsSend*/
    private String IsSend;
     /**FormId*/
    private String FormId;
     /**EpsProjId*/
    private String EpsProjId;
     /**EpsProjName*/
    private String EpsProjName;
     /**_state*/
    private String _state;
     /**UpdDate*/
    private String UpdDate;
     /**WfDate*/
    private String WfDate;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    public String getWfDate() {
        return WfDate;
    }
    public void setWfDate(String wfDate) {
        WfDate = wfDate;
    }
    public String getUpdDate() {
        return UpdDate;
    }
    public void setUpdDate(String updDate) {
        UpdDate = updDate;
    }
    /**
     * Id is plain text. The class defines no equals or hashCode, so two messages with the same Id
     * are still different objects to collections unless a caller compares these strings itself.
     */
    public String getId() {
        return Id;
    }
    public void setId(String id) {
        Id = id;
    }
    /**
     * Like every Is* field here, this is text, so a check must compare its content; both null and
     * unexpected text can reach the getter.
     */
    public String getIsRTX() {
        return IsRTX;
    }
    public void setIsRTX(String isRTX) {
        IsRTX = isRTX;
    }
    public String getTitle() {
        return Title;
    }
    public void setTitle(String title) {
        Title = title;
    }
    public String getComeDate() {
        return ComeDate;
    }
    public void setComeDate(String comeDate) {
        ComeDate = comeDate;
    }
    public String getFromDate() {
        return FromDate;
    }
    public void setFromDate(String fromDate) {
        FromDate = fromDate;
    }
    public String getIcon() {
        return Icon;
    }
    public void setIcon(String icon) {
        Icon = icon;
    }
    public String getToHumanId() {
        return ToHumanId;
    }
    public void setToHumanId(String toHumanId) {
        ToHumanId = toHumanId;
    }
    public String getToHumanName() {
        return ToHumanName;
    }
    public void setToHumanName(String toHumanName) {
        ToHumanName = toHumanName;
    }
    public String getFromHumanId() {
        return FromHumanId;
    }
    public void setFromHumanId(String fromHumanId) {
        FromHumanId = fromHumanId;
    }
    public String getFromHumanName() {
        return FromHumanName;
    }
    public void setFromHumanName(String fromHumanName) {
        FromHumanName = fromHumanName;
    }
    public String getMessageType() {
        return MessageType;
    }
    public void setMessageType(String messageType) {
        MessageType = messageType;
    }
    public String getGroupId() {
        return GroupId;
    }
    public void setGroupId(String groupId) {
        GroupId = groupId;
    }
    public String getKeyWord() {
        return KeyWord;
    }
    public void setKeyWord(String keyWord) {
        KeyWord = keyWord;
    }
    public String getKeyValue() {
        return KeyValue;
    }
    public void setKeyValue(String keyValue) {
        KeyValue = keyValue;
    }
    public String getIsMail() {
        return IsMail;
    }
    public void setIsMail(String isMail) {
        IsMail = isMail;
    }
    public String getIsTextMessage() {
        return IsTextMessage;
    }
    public void setIsTextMessage(String isTextMessage) {
        IsTextMessage = isTextMessage;
    }
    public String getIsPowerMessage() {
        return IsPowerMessage;
    }
    public void setIsPowerMessage(String isPowerMessage) {
        IsPowerMessage = isPowerMessage;
    }
    public String getIsDeviceMessage() {
        return IsDeviceMessage;
    }
    public void setIsDeviceMessage(String isDeviceMessage) {
        IsDeviceMessage = isDeviceMessage;
    }
    /**
     * Returns the stored text unchanged; escaping happens only in the JSON that toString builds,
     * not here.
     */
    public String getContentText() {
        return ContentText;
    }
    public void setContentText(String contentText) {
        ContentText = contentText;
    }
    /**
     * Returned as stored; this class neither parses nor validates the expression.
     */
    public String getCronExpress() {
        return CronExpress;
    }
    public void setCronExpress(String cronExpress) {
        CronExpress = cronExpress;
    }
    public String getIsSend() {
        return IsSend;
    }
    public void setIsSend(String isSend) {
        IsSend = isSend;
    }
    public String getFormId() {
        return FormId;
    }
    public void setFormId(String formId) {
        FormId = formId;
    }
    public String getEpsProjId() {
        return EpsProjId;
    }
    public void setEpsProjId(String epsProjId) {
        EpsProjId = epsProjId;
    }
    public String getEpsProjCode() {
        return EpsProjCode;
    }
    public void setEpsProjCode(String epsProjCode) {
        this.EpsProjCode = epsProjCode;
    }
    public String getEpsProjName() {
        return EpsProjName;
    }
    public void setEpsProjName(String epsProjName) {
        EpsProjName = epsProjName;
    }
    /**
     * Gson prints this field under the key _state, with the underscore.
     */
    public String get_state() {
        return _state;
    }
    public void set_state(String state) {
        this._state = state;
    }
	public void setwfDate(String string) {
	}

}
