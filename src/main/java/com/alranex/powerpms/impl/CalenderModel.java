/*
 * Fetches a plan's calendar and the app version as raw response strings and passes them to the
 * OnResultListener given to the constructor. Both requests go through the inherited compose
 * transformer with no progress dialog handed to the observer. The calendar result is dropped when
 * the listener is null, while the version path calls the listener on every outcome and sends null
 * when the body cannot be read or the request fails.
 */
package com.alranex.powerpms.impl;

import com.alranex.powerpms.application.MainApplication;
import com.alranex.powerpms.model.ICalenderModel;
import com.alranex.powerpms.tool.rejava.BaseObserverResponseBodyNormalHttp;
import com.alranex.powerpms.tool.retrofithttp.RetroFactory;
import com.alranex.powerpms.utils.L;

import java.io.IOException;

import okhttp3.ResponseBody;

public class CalenderModel extends BaseModel implements ICalenderModel {

    public CalenderModel(OnResultListener onResultListener) {
        super();
        this.onResultListener = onResultListener;
    }


    /**
     * Set once in the constructor; nothing here replaces it later.
     */
    private OnResultListener onResultListener;


    @Override
    public void getCalenderList(String stPlanId) {

        L.d("传入的stPlanId=" + stPlanId);
        RetroFactory.getInstance().GetPlanCalendar(stPlanId).compose(composeFunction)
                .subscribe(new BaseObserverResponseBodyNormalHttp(MainApplication.getContext(), null) {
                    @Override
                    public void onHandleSuccess(ResponseBody t) {
                        try {
                            // The response body can be read only once, so the string is taken here
                            // and passed on.
                            String s = t.string();
                            if (onResultListener != null)
                                onResultListener.setCalenderList(s);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void getAppVersion() {

        RetroFactory.getInstance().getPPEVersion().compose(composeFunction)
                .subscribe(new BaseObserverResponseBodyNormalHttp(MainApplication.getContext(), null) {
                    @Override
                    public void onHandleSuccess(ResponseBody t) {
                        try {
                            String s = t.string();
                            // Unlike the calendar path there is no null check, so this method
                            // needs a non-null listener.
                            onResultListener.setVersionInfo(s);
                        } catch (IOException e) {
                            e.printStackTrace();
                            onResultListener.setVersionInfo(null);
                        }
                    }

                    // Overridden without calling super, so the base observer's error handling is
                    // skipped and the listener gets null as a plain "no version" signal.
                    @Override
                    public void onError(Throwable e) {
                        onResultListener.setVersionInfo(null);
                    }
                });
    }

}
