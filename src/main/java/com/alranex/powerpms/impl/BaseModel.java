/*
 * Base for the request models: the constructor picks up the shared database session and helper and
 * builds one ObservableTransformer that subclasses apply with compose to each request. That
 * transformer retries a failed request once, subscribes on the IO scheduler, delivers results on
 * the Android main thread and shows the progress dialog when the subscription starts. A static
 * helper builds the parameter map used by list queries, with or without paging.
 */
package com.alranex.powerpms.impl;

import android.app.ProgressDialog;

import com.alranex.powerpms.sql.greendao.DaoSession;
import com.alranex.powerpms.sql.greendao.DbHelper;
import com.alranex.powerpms.sql.greendao.GreenDaoManager;
import com.alranex.powerpms.utils.MyLog;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 每个封装实现model，都从此类继承，实现一些通用的功能
 **/

public class BaseModel {
    private static final String TAG = "BaseModel";
    //重连次数
    private final long RETRY_TIMES = 1;
    public DaoSession daoInstant;
    public DbHelper dbHelper;
    public ProgressDialog pd;
    /**
     * Built once per model and reused by every call; it reads pd only when a subscription starts,
     * so a dialog set later with setPd or by a subclass constructor is still picked up.
     */
    public ObservableTransformer composeFunction;

    public ProgressDialog getPd() {
        return pd;
    }

    public void setPd(ProgressDialog pd) {
        this.pd = pd;
    }



    public BaseModel() {
        daoInstant = GreenDaoManager.getDaoInstant();
        dbHelper = DbHelper.getInstance();
        composeFunction = new ObservableTransformer<Observable, ObservableSource>() {
            @Override
            public ObservableSource apply(Observable observable) {
                return observable
                        .retry(RETRY_TIMES)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                                // Only shows a dialog that exists and is not already up, so
                                // several requests sharing one dialog do not show it twice.
                                if (pd != null && !pd.isShowing())
                                    pd.show();
                            }
                        });
            }
        };
    }

    /**
     * description:组装查询列表需要的参数
     *
     * @return Map类型
     */
    protected Map buildListParameter(String keyWord, String swhere, int size) {

        // Defaults the sort to "UpdDate desc"; callers needing another order use the four-argument
        // overload.
        return buildListParameter(keyWord, swhere, "UpdDate desc", size);

    }

    /**
     * description:组装查询列表需要的参数
     *
     * @return Map类型
     */
    public static Map buildListParameter(String keyWord, String swhere, String order, int size) {
        Map getParameter = new HashMap();
        getParameter.put("KeyWord", keyWord);
        getParameter.put("KeyWordType", "BO");
        getParameter.put("select", "");
        getParameter.put("swhere", swhere);
        //size 大于等于0的时候，才会按分页查询
        if (size >= 0) {
            // Values go in as strings; for example size 40 gives index "40" and a fixed page size
            // of "20", while size -1 gives index "0" and size "0".
            getParameter.put("index", size + "");
            getParameter.put("size", "20");
        } else {
            getParameter.put("index", "0");
            getParameter.put("size", "0");
        }

        getParameter.put("sort", order);
        // Logs every entry so the exact query sent can be checked in the log.
        Set<Map.Entry<String, String>> entries = getParameter.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            MyLog.d(TAG, entry.getKey() + "：" + entry.getValue());
        }
        return getParameter;
    }
}
