/*
 * Describes one module record. It has every field ModuleUserBean has except ModuleId, and adds
 * ParentId, TabFlag, ModuleName, ModuleIcon, ModuleLink, urlId and LinkWidget. Every field is a
 * String except the boolean isLocal. The three constructors set at most ModuleName, ModuleIcon,
 * urlId and LinkWidget, so every other field comes from setters. The two classes share no parent,
 * so a field added to one does not appear in the other. It is Serializable without a
 * serialVersionUID, so changing its members breaks reading back older serialized copies.
 */
package com.alranex.powerpms.entity;

import com.google.gson.Gson;

import java.io.Serializable;

public class ModuleBean  implements Serializable{
	/** ParentId */
	private String ParentId;
	/** EpsProjId */
	private String EpsProjId;
	/** Memo */
	private String Memo;
	/** IsUsed */
	private String IsUsed;

	/** Sequ */
	private String Sequ;
	/** TabFlag */
	private String TabFlag;
	/** UpdDate */
	private String UpdDate;
	/** ApprHumId */
	private String ApprHumId;

	public String getTabFlag() {
		return TabFlag;
	}

	public void setTabFlag(String tabFlag) {
		TabFlag = tabFlag;
	}

	public String getParentId() {
		return ParentId;
	}

	public void setParentId(String parentId) {
		ParentId = parentId;
	}

	/**
	 * Null Strings are dropped from the output, but the primitive isLocal is always written. So
	 * new ModuleBean("Home").toString() yields JSON with only the keys isLocal (false) and
	 * ModuleName ("Home").
	 */
	@Override
	public String toString() {
		return new Gson().toJson(this);
	}

	public String getIsUsed() {
		return IsUsed;
	}

	public void setIsUsed(String isUsed) {
		IsUsed = isUsed;
	}

	/**
	 * Starts false under every constructor; only setLocal changes it.
	 */
	private boolean isLocal;

	/**
	 * Bean tools see the isLocal/setLocal pair as the property local, while Gson writes the field
	 * under isLocal.
	 */
	public boolean isLocal() {
		return isLocal;
	}

	public void setLocal(boolean isLocal) {
		this.isLocal = isLocal;
	}

	/** 是否有修改 */
	private String _sys_check_update;

	/**
	 * Held as a String rather than a boolean and starts null, so callers must compare its text.
	 */
	public String get_sys_check_update() {
		return _sys_check_update;
	}

	public void set_sys_check_update(String _sys_check_update) {
		this._sys_check_update = _sys_check_update;
	}

	/** Id */
	private String Id;
	/** _state */
	private String _state;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		this.Id = id;
	}

	public String get_state() {
		return _state;
	}

	public void set_state(String state) {
		this._state = state;
	}

	/**
	 * Needs an explicit declaration. Because other constructors exist, Java supplies no default
	 * one, and code that creates an empty bean and fills it through setters depends on this
	 * constructor.
	 */
	public ModuleBean() {
	}

	public String getEpsProjId() {
		return EpsProjId;
	}

	public void setEpsProjId(String epsProjId) {
		this.EpsProjId = epsProjId;
	}

	private String Status;

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		this.Status = status;
	}

	public String getUpdHumName() {
		return UpdHumName;
	}

	public void setUpdHumName(String updHumName) {
		this.UpdHumName = updHumName;
	}

	public String getRegDate() {
		return RegDate;
	}

	public void setRegDate(String regDate) {
		this.RegDate = regDate;
	}

	public String getRecycleHumId() {
		return RecycleHumId;
	}

	public void setRecycleHumId(String recycleHumId) {
		this.RecycleHumId = recycleHumId;
	}

	public String getApprHumId() {
		return ApprHumId;
	}

	public void setApprHumId(String apprHumId) {
		this.ApprHumId = apprHumId;
	}

	public String getOwnProjId() {
		return OwnProjId;
	}

	public void setOwnProjId(String ownProjId) {
		this.OwnProjId = ownProjId;
	}

	public String getSequ() {
		return Sequ;
	}

	public void setSequ(String sequ) {
		this.Sequ = sequ;
	}

	public String getRegDeptId() {
		return RegDeptId;
	}

	public void setRegDeptId(String regDeptId) {
		this.RegDeptId = regDeptId;
	}

	public String getApprHumName() {
		return ApprHumName;
	}

	public void setApprHumName(String apprHumName) {
		this.ApprHumName = apprHumName;
	}

	public String getRegHumId() {
		return RegHumId;
	}

	public void setRegHumId(String regHumId) {
		this.RegHumId = regHumId;
	}

	public String getOwnProjName() {
		return OwnProjName;
	}

	public void setOwnProjName(String ownProjName) {
		this.OwnProjName = ownProjName;
	}

	public String getMemo() {
		return Memo;
	}

	public void setMemo(String memo) {
		this.Memo = memo;
	}

	public String getRegPosiId() {
		return RegPosiId;
	}

	public void setRegPosiId(String regPosiId) {
		this.RegPosiId = regPosiId;
	}

	public String getUpdHumId() {
		return UpdHumId;
	}

	public void setUpdHumId(String updHumId) {
		this.UpdHumId = updHumId;
	}

	public String getRegHumName() {
		return RegHumName;
	}

	public void setRegHumName(String regHumName) {
		this.RegHumName = regHumName;
	}

	public String getUpdDate() {
		return UpdDate;
	}

	public void setUpdDate(String updDate) {
		this.UpdDate = updDate;
	}

	/** UpdHumName */
	private String UpdHumName;
	/** RegDate */
	private String RegDate;
	/** RecycleHumId */
	private String RecycleHumId;
	/** RegDeptId */
	private String RegDeptId;
	/** ApprHumName */
	private String ApprHumName;
	/** RegHumId */
	private String RegHumId;
	/** OwnProjName */
	private String OwnProjName;
	/** RegPosiId */
	private String RegPosiId;
	/** UpdHumId */
	private String UpdHumId;
	/** RegHumName */
	private String RegHumName;
	/** ApprDate */
	private String ApprDate;

	public String getApprDate() {
		return ApprDate;
	}

	public void setApprDate(String apprDate) {
		this.ApprDate = apprDate;
	}

	/** OwnProjId */
	private String OwnProjId;
	/** ModuleName */
	private String ModuleName;
	/** ModuleIcon */
	private String ModuleIcon;
	/** ModuleLink */
	private String ModuleLink;
	/** UserId */
	private String UserId;

	public String getModuleName() {
		return ModuleName;
	}

	public void setModuleName(String moduleName) {
		this.ModuleName = moduleName;
	}

	public String getModuleIcon() {
		return ModuleIcon;
	}

	public void setModuleIcon(String moduleIcon) {
		this.ModuleIcon = moduleIcon;
	}

	public String getModuleLink() {
		return ModuleLink;
	}

	public void setModuleLink(String moduleLink) {
		this.ModuleLink = moduleLink;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		this.UserId = userId;
	}

	/**
	 * The parameter has the same name as the field, so this. is required. Without it, the
	 * assignment would write the parameter to itself and leave ModuleName null.
	 */
	public ModuleBean(String ModuleName) {
		this.ModuleName = ModuleName;
	}

	/**
	 * The one lowercase-named String field, so its JSON key is urlId while the other String keys
	 * start with a capital.
	 */
	private String urlId;

	public String getUrlId() {
		return urlId;
	}

	public void setUrlId(String urlId) {
		this.urlId = urlId;
	}

	private String LinkWidget;

	public String getLinkWidget() {
		return LinkWidget;
	}

	public void setLinkWidget(String linkWidget) {
		this.LinkWidget = linkWidget;
	}

	/**
	 * Sets only the four display fields. All four arguments are Strings, so an argument placed in
	 * the wrong slot still compiles.
	 */
	public ModuleBean(String ModuleName, String ModuleIcon, String urlId,
			String LinkWidget) {
		super();
		this.ModuleName = ModuleName;
		this.ModuleIcon = ModuleIcon;
		this.urlId = urlId;
		this.LinkWidget = LinkWidget;
	}

}
