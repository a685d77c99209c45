/*
 * Base for presenters: the constructor takes the application context, the shared DAO session and
 * the DbHelper instance. composeFunction wraps an Observable so its work runs on an IO thread and
 * results arrive on the main thread. It also retries once after an error and shows the progress
 * dialog pd when subscription starts. Subclasses read these public fields directly and call
 * showText for short toasts.
 */
package com.alranex.powerpms.presenter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.alranex.powerpms.application.MainApplication;
import com.alranex.powerpms.sql.greendao.DaoSession;
import com.alranex.powerpms.sql.greendao.DbHelper;
import com.alranex.powerpms.sql.greendao.GreenDaoManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class BasePresenter<V> {
    public DbHelper dbHelper;
    public DaoSession daoInstant;
    /**
     * Passed to retry: after the first error the upstream is resubscribed once, and a second error
     * goes on to the subscriber.
     */
    private final long RETRY_TIMES = 1;
    public Context context;
    public Dialog pd;

    public Dialog getPd() {
        return pd;
    }

    public void setPd(ProgressDialog pd) {
        this.pd = pd;
    }
    public BasePresenter() {
        context=MainApplication.getContext();
        daoInstant = GreenDaoManager.getDaoInstant();
        dbHelper = DbHelper.getInstance();
    }
    public void showText(String strInfo) {
        Toast.makeText(context, strInfo, Toast.LENGTH_SHORT).show();
    }
    public ObservableTransformer<Observable, ObservableSource> composeFunction = new ObservableTransformer<Observable, ObservableSource>() {
        @Override
        public ObservableSource apply(Observable upstream) {
            // doOnSubscribe sits below retry and subscribeOn, so it fires once per subscribe, on
            // the thread that called subscribe, even if retry resubscribes. Subscribe from the
            // main thread so that pd.show runs there.
            return upstream.retry(RETRY_TIMES)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            if (pd != null && !pd.isShowing()) {
                                pd.show();
                            }

                        }
                    });

        }
    };
}
