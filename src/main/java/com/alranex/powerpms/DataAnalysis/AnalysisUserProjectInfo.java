/*
 * Carries a user's login and project context as a flat bean: identity, person details, admin
 * flags, and the business area, department, Posi, Major and Eps project groups. Each field is
 * reached only through its own getter and setter, with no checks or defaults beyond Java's null
 * and false. Device data sits in the nested DeviceInfoBean, held by reference. toString turns the
 * whole object into JSON with fastjson, which reads the getters, so a field added without a getter
 * stays out of that text.
 */
package com.alranex.powerpms.DataAnalysis;

import com.alibaba.fastjson.JSON;

/**
 * Has no constructor of its own, so it starts with every String null and every boolean false until
 * setters fill it.
 */
public class AnalysisUserProjectInfo {
    /**
     * The SessionId accessors appear above the field's declaration; where a member sits inside the
     * class makes no difference to Java.
     */
    public String getSessionId() {
        return SessionId;
    }

    public void setSessionId(String sessionId) {
        SessionId = sessionId;
    }

    /**
     * Session and token values are kept as opaque strings; nothing here parses or checks them.
     */
    private String SessionId;
    /**
     * User fields come as an Id, Code and Name triple, and the same pattern repeats for the Human,
     * business area, department, Posi, Major and Eps project groups.
     */
    private String UserId;
    private String UserCode;
    private String UserName;
    /**
     * Person details; the two head fields are separate strings for a big and a small value, and
     * neither is derived from the other.
     */
    private String HumanId;
    private String HumanCode;
    private String HumanName;
    private String HumanEmail;
    private String HumanMobile;
    private String HumanHeadBig;
    private String HumanHeadSmall;
    /**
     * Primitive booleans, so an unset flag reads as false and can never be null, unlike the String
     * fields around it.
     */
    private boolean IsAdmin;
    private boolean IsITAdmin;
    /**
     * Business area group; each of the three strings is set on its own, so nothing keeps Id, Code
     * and Name consistent with one another.
     */
    private String BizAreaId;
    private String BizAreaCode;
    private String BizAreaName;
    /**
     * A single id with no matching code or name field.
     */
    private String SubSystemId;
    private String DeptId;
    private String DeptCode;
    private String DeptName;
    private String PosiId;
    private String PosiCode;
    private String PosiName;
    private String MajorId;
    private String MajorCode;
    private String MajorName;
    /**
     * Eps project group, with an extra long-code string beside the usual Id, Code and Name.
     */
    private String EpsProjId;
    private String EpsProjCode;
    private String EpsProjName;
    private String EpsProjLongCode;
    /**
     * Held as a String rather than a boolean, so callers must compare text; whatever value is
     * supplied is kept as is.
     */
    private String EpsIsProject;
    /**
     * OwnProjId and the two UsingEpsProj fields are separate strings; changing the one in use
     * means setting both UsingEpsProjId and UsingEpsProjName, because neither is looked up from
     * the other.
     */
    private String OwnProjId;
    private String UsingEpsProjId;
    private String UsingEpsProjName;
    /**
     * Kept as raw text; no date parsing or format check happens here.
     */
    private String LoginDateTime;
    /**
     * Nested device details; the getter returns this same DeviceInfoBean instance, so changes made
     * through it show up in this object.
     */
    private DeviceInfoBean DeviceInfo;
    private String LoginCheckType;
    private boolean IsLockScreen;
    /**
     * Language and CssStyle are free text, and no list of allowed values is enforced here.
     */
    private String Language;
    private String CssStyle;
    private String TokenId;


    /**
     * Assembly group; the field is spelled AssemblyID with a capital D, and its accessors are
     * getAssemblyID and setAssemblyID.
     */
    private String AssemblyID;
    private String AssemblyCode;
    private String AssemblyName;

    public String getAssemblyID() {
        return AssemblyID;
    }

    public void setAssemblyID(String assemblyID) {
        AssemblyID = assemblyID;
    }

    public String getAssemblyCode() {
        return AssemblyCode;
    }

    public void setAssemblyCode(String assemblyCode) {
        AssemblyCode = assemblyCode;
    }

    public String getAssemblyName() {
        return AssemblyName;
    }

    public void setAssemblyName(String assemblyName) {
        AssemblyName = assemblyName;
    }

    public String getUsingAssemblys() {
        return UsingAssemblys;
    }

    public void setUsingAssemblys(String usingAssemblys) {
        UsingAssemblys = usingAssemblys;
    }

    public String getExtendParam() {
        return ExtendParam;
    }

    public void setExtendParam(String extendParam) {
        ExtendParam = extendParam;
    }

    /**
     * UsingAssemblys and ExtendParam are single strings; any structure inside them is left to the
     * caller to parse.
     */
    private String UsingAssemblys;
    private String ExtendParam;


    /**
     * Builds a fresh JSON string on each call. By default fastjson leaves out properties whose
     * value is null, so unset String fields do not appear, while the booleans always do; a
     * DeviceInfo that has been set becomes a nested object.
     */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getUserCode() {
        return UserCode;
    }

    public void setUserCode(String userCode) {
        UserCode = userCode;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getHumanId() {
        return HumanId;
    }

    public void setHumanId(String humanId) {
        HumanId = humanId;
    }

    public String getHumanCode() {
        return HumanCode;
    }

    public void setHumanCode(String humanCode) {
        HumanCode = humanCode;
    }

    public String getHumanName() {
        return HumanName;
    }

    public void setHumanName(String humanName) {
        HumanName = humanName;
    }

    public String getHumanEmail() {
        return HumanEmail;
    }

    public void setHumanEmail(String humanEmail) {
        HumanEmail = humanEmail;
    }

    public String getHumanMobile() {
        return HumanMobile;
    }

    public void setHumanMobile(String humanMobile) {
        HumanMobile = humanMobile;
    }

    public String getHumanHeadBig() {
        return HumanHeadBig;
    }

    public void setHumanHeadBig(String humanHeadBig) {
        HumanHeadBig = humanHeadBig;
    }

    public String getHumanHeadSmall() {
        return HumanHeadSmall;
    }

    public void setHumanHeadSmall(String humanHeadSmall) {
        HumanHeadSmall = humanHeadSmall;
    }

    /**
     * The getter is isIsAdmin because the field already begins with Is; getter-based tools such as
     * fastjson take the property name from this method, so renaming it changes the JSON key.
     */
    public boolean isIsAdmin() {
        return IsAdmin;
    }

    public void setIsAdmin(boolean isAdmin) {
        IsAdmin = isAdmin;
    }

    public boolean isIsITAdmin() {
        return IsITAdmin;
    }

    public void setIsITAdmin(boolean isITAdmin) {
        IsITAdmin = isITAdmin;
    }

    public String getBizAreaId() {
        return BizAreaId;
    }

    public void setBizAreaId(String bizAreaId) {
        BizAreaId = bizAreaId;
    }

    public String getBizAreaCode() {
        return BizAreaCode;
    }

    public void setBizAreaCode(String bizAreaCode) {
        BizAreaCode = bizAreaCode;
    }

    public String getBizAreaName() {
        return BizAreaName;
    }

    public void setBizAreaName(String bizAreaName) {
        BizAreaName = bizAreaName;
    }

    public String getSubSystemId() {
        return SubSystemId;
    }

    public void setSubSystemId(String subSystemId) {
        SubSystemId = subSystemId;
    }

    public String getDeptId() {
        return DeptId;
    }

    public void setDeptId(String deptId) {
        DeptId = deptId;
    }

    public String getDeptCode() {
        return DeptCode;
    }

    public void setDeptCode(String deptCode) {
        DeptCode = deptCode;
    }

    public String getDeptName() {
        return DeptName;
    }

    public void setDeptName(String deptName) {
        DeptName = deptName;
    }

    public String getPosiId() {
        return PosiId;
    }

    public void setPosiId(String posiId) {
        PosiId = posiId;
    }

    public String getPosiCode() {
        return PosiCode;
    }

    public void setPosiCode(String posiCode) {
        PosiCode = posiCode;
    }

    public String getPosiName() {
        return PosiName;
    }

    public void setPosiName(String posiName) {
        PosiName = posiName;
    }

    public String getMajorId() {
        return MajorId;
    }

    public void setMajorId(String majorId) {
        MajorId = majorId;
    }

    public String getMajorCode() {
        return MajorCode;
    }

    public void setMajorCode(String majorCode) {
        MajorCode = majorCode;
    }

    public String getMajorName() {
        return MajorName;
    }

    public void setMajorName(String majorName) {
        MajorName = majorName;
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
        EpsProjCode = epsProjCode;
    }

    public String getEpsProjName() {
        return EpsProjName;
    }

    public void setEpsProjName(String epsProjName) {
        EpsProjName = epsProjName;
    }

    public String getEpsProjLongCode() {
        return EpsProjLongCode;
    }

    public void setEpsProjLongCode(String epsProjLongCode) {
        EpsProjLongCode = epsProjLongCode;
    }

    public String getEpsIsProject() {
        return EpsIsProject;
    }

    public void setEpsIsProject(String epsIsProject) {
        EpsIsProject = epsIsProject;
    }

    public String getOwnProjId() {
        return OwnProjId;
    }

    public void setOwnProjId(String ownProjId) {
        OwnProjId = ownProjId;
    }

    public String getUsingEpsProjId() {
        return UsingEpsProjId;
    }

    public void setUsingEpsProjId(String usingEpsProjId) {
        UsingEpsProjId = usingEpsProjId;
    }

    public String getUsingEpsProjName() {
        return UsingEpsProjName;
    }

    public void setUsingEpsProjName(String usingEpsProjName) {
        UsingEpsProjName = usingEpsProjName;
    }

    public String getLoginDateTime() {
        return LoginDateTime;
    }

    public void setLoginDateTime(String loginDateTime) {
        LoginDateTime = loginDateTime;
    }

    /**
     * Returns the held reference itself, which is null if setDeviceInfo was never called.
     */
    public DeviceInfoBean getDeviceInfo() {
        return DeviceInfo;
    }

    public void setDeviceInfo(DeviceInfoBean deviceInfo) {
        DeviceInfo = deviceInfo;
    }

    public String getLoginCheckType() {
        return LoginCheckType;
    }

    public void setLoginCheckType(String loginCheckType) {
        LoginCheckType = loginCheckType;
    }

    public boolean isIsLockScreen() {
        return IsLockScreen;
    }

    public void setIsLockScreen(boolean isLockScreen) {
        IsLockScreen = isLockScreen;
    }

    public String getLanguage() {
        return Language;
    }

    public void setLanguage(String language) {
        Language = language;
    }

    public String getCssStyle() {
        return CssStyle;
    }

    public void setCssStyle(String cssStyle) {
        CssStyle = cssStyle;
    }

    public String getTokenId() {
        return TokenId;
    }

    public void setTokenId(String tokenId) {
        TokenId = tokenId;
    }

    /**
     * Static nested bean for device data; because it is static, it can be created without an outer
     * AnalysisUserProjectInfo and then attached with setDeviceInfo.
     */
    public static class DeviceInfoBean {
        private String DeviceType;
        private String DevicePlatform;
        private String DeviceAppName;
        private String DeviceAppVersion;
        /**
         * The address is kept as plain text with no format check.
         */
        private String DeviceIP;
        /**
         * IsPhone and IsPad are independent flags; nothing stops both from being true, or both
         * from being false.
         */
        private boolean IsPhone;
        private boolean IsPad;
        private String MobileExt;

        public String getDeviceType() {
            return DeviceType;
        }

        public void setDeviceType(String deviceType) {
            DeviceType = deviceType;
        }

        public String getDevicePlatform() {
            return DevicePlatform;
        }

        public void setDevicePlatform(String devicePlatform) {
            DevicePlatform = devicePlatform;
        }

        public String getDeviceAppName() {
            return DeviceAppName;
        }

        public void setDeviceAppName(String deviceAppName) {
            DeviceAppName = deviceAppName;
        }

        public String getDeviceAppVersion() {
            return DeviceAppVersion;
        }

        public void setDeviceAppVersion(String deviceAppVersion) {
            DeviceAppVersion = deviceAppVersion;
        }

        public String getDeviceIP() {
            return DeviceIP;
        }

        public void setDeviceIP(String deviceIP) {
            DeviceIP = deviceIP;
        }

        /**
         * Follows the same isIs naming as the outer class's boolean getters, because the field
         * starts with Is.
         */
        public boolean isIsPhone() {
            return IsPhone;
        }

        public void setIsPhone(boolean isPhone) {
            IsPhone = isPhone;
        }

        public boolean isIsPad() {
            return IsPad;
        }

        public void setIsPad(boolean isPad) {
            IsPad = isPad;
        }

        public String getMobileExt() {
            return MobileExt;
        }

        public void setMobileExt(String mobileExt) {
            MobileExt = mobileExt;
        }
    }

}
