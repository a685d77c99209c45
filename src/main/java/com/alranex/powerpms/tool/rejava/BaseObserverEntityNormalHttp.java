/*
 * An RxJava observer base for requests whose reply is wrapped in a BaseEntity envelope. onNext
 * unwraps the envelope: a successful entity passes its data to the subclass's onHandleSuccess, and
 * a failed one passes the server message to onHandleError with a fixed code. An optional progress
 * dialog is dismissed on completion or error. Cancelling the dialog disposes the subscription that
 * onSubscribe stored. Network failures show a fixed toast instead.
 */
package com.alranex.powerpms.tool.rejava;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.alranex.powerpms.application.MainApplication;
import com.alranex.powerpms.entity.BaseEntity;
import com.alranex.powerpms.utils.MyLog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserverEntityNormalHttp<T> implements Observer<BaseEntity<T>> {

    private static final String TAG = "BaseObserverEntityNormalHttp";

    /**
     * This fixed code is reported for every envelope whose isSuccess is false, whatever the server
     * sent.
     */
    private final int Service_Error_CODE = 100020;

    private ProgressDialog mDialog;

    private Context mContext;

    private Disposable mDisposable;

    public BaseObserverEntityNormalHttp(Context context, ProgressDialog dialog) {
        this.mContext = context;
        this.mDialog = dialog;

        if (mDialog != null) {
            mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    mDisposable.dispose();
                }
            });
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.mDisposable = d;
    }

    @Override
    public void onNext(BaseEntity<T> baseEntity) {
        MyLog.d(TAG, "服务器返回数据：\n" + baseEntity.toString());
        if (baseEntity.isSuccess()) {
            onHandleSuccess(baseEntity.getData());
        } else {
            onHandleError(Service_Error_CODE, baseEntity.getMessage());
        }
    }

    @Override
    public void onError(Throwable e) {
        MyLog.d(TAG, "error:" + e.toString());
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // This uses the application context rather than mContext and bypasses onHandleError, so a
        // subclass that overrides onHandleError does not see network failures.
        Toast.makeText(MainApplication.getContext(), "网络异常，请稍后再试", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onComplete() {
        MyLog.d(TAG, "onComplete");
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public abstract void onHandleSuccess(T entity);

    /**
     * Subclasses may override this. The default toasts the server message, or fixed fallback text
     * when the message is null, using the context given to the constructor.
     */
    public void onHandleError(int code, String msg) {
        MyLog.d(TAG, "请求异常：code====" + code + "\nMessage=" + msg);
        if (msg != null) {
            Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(mContext, "抱歉,数据异常", Toast.LENGTH_LONG).show();
        }
    }

    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;


}
