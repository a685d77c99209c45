/*
 * Shared base for presenters that need the app context, the DAO session and DbHelper, all set once
 * in the constructor. composeFunction moves upstream work to an IO thread, delivers on the main
 * thread, retries once and shows the dialog pd on subscribe. setPd accepts any Dialog, and
 * showText is visible only inside this package.
 */
package com.alranex.powerpms.presenter;

import android.app.Dialog;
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

public class BasePresenter2<V> {
    public DbHelper dbHelper;
    public DaoSession daoInstant;
    /**
     * Retry count: one error triggers a single resubscription, and the next error reaches the
     * subscriber.
     */
    private final long RETRY_TIMES = 1;
    public Context context;
    public Dialog pd;

    public Dialog getPd() {
        return pd;
    }

    public void setPd(Dialog pd) {
        this.pd = pd;
    }
    public BasePresenter2() {
        context=MainApplication.getContext();
        daoInstant = GreenDaoManager.getDaoInstant();
        dbHelper = DbHelper.getInstance();
    }
    void showText(String strInfo) {
        Toast.makeText(context, strInfo, Toast.LENGTH_SHORT).show();
    }
    public ObservableTransformer<Observable, ObservableSource> composeFunction = new ObservableTransformer<Observable, ObservableSource>() {
        @Override
        public ObservableSource apply(Observable upstream) {
            return upstream.retry(RETRY_TIMES)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Consumer<Disposable>() {

                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            // Runs on the thread that called subscribe, not on the IO thread, and
                            // only once even when retry resubscribes. A null pd means no dialog,
                            // and the isShowing check keeps show from being called on a dialog
                            // that is already up.
                            if (pd != null && !pd.isShowing()) {
                                pd.show();
                            }

                        }
                    });

        }
    };

}
