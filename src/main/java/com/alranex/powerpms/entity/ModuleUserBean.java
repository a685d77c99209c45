/*
 * Holds one module-user record: a ModuleId and a UserId beside the bookkeeping Strings that
 * ModuleBean also carries, plus a boolean isLocal, all behind plain accessors. It declares no
 * constructor, so Java supplies only the no-arg one and every field is set through setters. It
 * prints itself as Gson JSON. It is Serializable without a serialVersionUID, so adding, removing
 * or retyping a member changes the computed identifier and older serialized copies stop reading
 * back.
 */
package com.alranex.powerpms.entity;

import com.google.gson.Gson;

import java.io.Serializable;

public class ModuleUserBean  implements Serializable{
	

	/**EpsProjId*/
    private String EpsProjId;
     /**Memo*/
    private String Memo;
     /**IsUsed*/
    private String IsUsed;

     /**Sequ*/
    private String Sequ;
     /**UpdDate*/
    private String UpdDate;
     /**ApprHumId*/
    private String ApprHumId;
    
	/**
	 * A fresh bean prints {"isLocal":false} because Gson skips null Strings but always writes the
	 * primitive. After setModuleId("7"), the output also contains "ModuleId":"7".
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
     * Starts false, since no constructor sets it; only setLocal changes it.
     */
    private boolean isLocal;

    public boolean isLocal() {
        return isLocal;
    }

    /**
     * Bean tools treat isLocal() with this setter as the property local, while Gson keys the field
     * as isLocal.
     */
    public void setLocal(boolean _local) {
        this.isLocal = _local;
    }
    
    /** 是否有修改 */
    private String _sys_check_update;
    /**
     * A String flag that starts null, so callers must compare its text rather than treat it as a
     * boolean.
     */
    public String get_sys_check_update() {
        return _sys_check_update;
    }

    public void set_sys_check_update(String _sys_check_update) {
        this._sys_check_update = _sys_check_update;
    }
    
    /**Id*/
    private String Id;
     /**_state*/
    private String _state;

    public String getId() {
        return Id;
    }

    /**
     * Stores the text as given, null included. The class has no equals or hashCode, so two beans
     * with the same Id are still distinct to collections.
     */
    public void setId(String id) {
        this.Id = id;
    }

    public String get_state() {
        return _state;
    }

    public void set_state(String state) {
        this._state = state;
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

     /**UpdHumName*/
    private String UpdHumName;
     /**RegDate*/
    private String RegDate;
     /**RecycleHumId*/
    private String RecycleHumId;
     /**RegDeptId*/
    private String RegDeptId;
     /**ApprHumName*/
    private String ApprHumName;
     /**RegHumId*/
    private String RegHumId;
     /**OwnProjName*/
    private String OwnProjName;
     /**RegPosiId*/
    private String RegPosiId;
     /**UpdHumId*/
    private String UpdHumId;
     /**RegHumName*/
    private String RegHumName;
     /**ApprDate*/
    private String ApprDate;
    
    public String getApprDate() {
        return ApprDate;
    }

    public void setApprDate(String apprDate) {
        this.ApprDate = apprDate;
    }
     /**OwnProjId*/
    private String OwnProjId;
     /**ModuleId*/
    private String ModuleId;
     /**UserId*/
    private String UserId;

    /**
     * ModuleId is only stored; nothing in this class checks that it matches the Id of any
     * ModuleBean.
     */
    public String getModuleId() {
        return ModuleId;
    }

    public void setModuleId(String moduleId) {
        this.ModuleId = moduleId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        this.UserId = userId;
    }
    
}
