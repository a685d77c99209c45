/*
 * Holds one reply as a serializable set of string properties plus a list of EnclosureFileBean
 * items. Instances are either built empty and filled through setters or built through the
 * all-strings constructor, and toString turns them into JSON with Gson. QualityBean keeps a list
 * of these in its Reply field, so they also appear nested in that class's JSON.
 */
package com.alranex.powerpms.entity;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 *  质量整改回复
 */

public class QualityReplyBean implements Serializable{
    /**
     * Same fixed value as in QualityBean; changing it breaks loading of instances serialized
     * before the change.
     */
    static final long serialVersionUID = 42l;

    /**
     * Not a constructor parameter, so it is null until setReplyFile is called or a deserializer
     * fills it.
     */
    private List<EnclosureFileBean> ReplyFile;
    public List<EnclosureFileBean> getReplyFile() {
        return ReplyFile;
    }
    public void setReplyFile(List<EnclosureFileBean> replyFile) {
        ReplyFile = replyFile;
    }

    private String _state;
    public String get_state() {
        return _state;
    }
    public void set_state(String _state) {
        this._state = _state;
    }

    /**
     * Builds a new Gson on each call; keys are the field names, null fields are left out and
     * ReplyFile items are serialized inline.
     */
    @Override
    public String toString() {
        Gson gson =new Gson();
        String jsonString = gson.toJson(this);
        return jsonString;
    }

    /**
     * All fields start null.
     */
    public QualityReplyBean(){

    }

    /**
     * Takes only strings and stores them unchanged, with the first parameter, state, going into
     * _state. With 26 adjacent String parameters, swapped arguments still compile, so callers must
     * match this order exactly.
     */
    public QualityReplyBean(String state, String Id,String MasterId, String ReplyContent, String ReplyDate, String ReplyHumanId, String ReplyHuman, String ReplyType, String Sequ, String Status, String RegHumId, String RegHumName, String RegDate, String RegPosiId, String RegDeptId, String EpsProjId, String RecycleHumId, String UpdHumId, String UpdHumName, String UpdDate, String ApprHumId, String ApprHumName, String ApprDate, String Memo, String OwnProjId, String OwnProjName
) {
        this._state=state;
        this.Id=Id;
        this.MasterId=MasterId;
        this.ReplyContent=ReplyContent;
        this.ReplyDate=ReplyDate;
        this.ReplyHumanId=ReplyHumanId;
        this.ReplyHuman=ReplyHuman;
        this.ReplyType=ReplyType;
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

	private String Id;
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}

	/**
	 * Plain text that is never checked here against any QualityBean Id; any link between the two
	 * is up to the caller.
	 */
	private String MasterId;
	public String getMasterId() {
		return MasterId;
	}
	public void setMasterId(String masterId) {
		MasterId = masterId;
	}

	private String ReplyContent;
	public String getReplyContent() {
		return ReplyContent;
	}
	public void setReplyContent(String replyContent) {
		ReplyContent = replyContent;
	}

	/**
	 * Stored as text; no date parsing or format check happens in this class.
	 */
	private String ReplyDate;
	public String getReplyDate() {
		return ReplyDate;
	}
	public void setReplyDate(String replyDate) {
		ReplyDate = replyDate;
	}

	/**
	 * Set independently of ReplyHuman; the class does not keep the pair consistent.
	 */
	private String ReplyHumanId;
	public String getReplyHumanId() {
		return ReplyHumanId;
	}
	public void setReplyHumanId(String replyHumanId) {
		ReplyHumanId = replyHumanId;
	}

	private String ReplyHuman;
	public String getReplyHuman() {
		return ReplyHuman;
	}
	public void setReplyHuman(String replyHuman) {
		ReplyHuman = replyHuman;
	}

	/**
	 * A String here but an int in QualityBean, so copying between them needs a conversion, and a
	 * non-numeric value here has no int equivalent.
	 */
	private String ReplyType;
	public String getReplyType() {
		return ReplyType;
	}
	public void setReplyType(String replyType) {
		ReplyType = replyType;
	}

	/**
	 * Text; nothing here parses it as a number.
	 */
	private String Sequ;
	public String getSequ() {
		return Sequ;
	}
	public void setSequ(String sequ) {
		Sequ = sequ;
	}

	private String Status;
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}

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
