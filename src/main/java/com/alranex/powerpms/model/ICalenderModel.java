/*
 * Declares requests for a year's calendar list and the app version, with a nested listener
 * receiving each result.
 */
package com.alranex.powerpms.model;

public interface ICalenderModel {
    void getCalenderList(String year);

    void getAppVersion();

    /**
     ** 网络请求回调结果接口
     **
      */

    interface OnResultListener {
        void setCalenderList(String RequestUrl);

        void setVersionInfo(String RequestUrl);
    }

}
