/*
 * An RxJava observer base for requests that return a raw OkHttp ResponseBody, leaving parsing to
 * the subclass's onHandleSuccess. onError sorts each failure into a code and message and sends
 * both to onHandleError, which by default toasts the message through the application context. An
 * optional dialog is dismissed on completion or error. Cancelling the dialog disposes the
 * subscription saved in onSubscribe.
 */
package com.alranex.powerpms.tool.rejava;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ParseException;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.google.gson.JsonParseException;
import com.alranex.powerpms.application.MainApplication;
import com.alranex.powerpms.utils.MyLog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

public abstract class BaseObserverResponseBodyNormalHttp implements Observer<ResponseBody> {

    private static final String TAG = "BaseObserverResponseBodyNormalHttp";

    /**
     * This code goes with the empty-body message in onNext.
     */
    private final int Service_Error_CODE = 100020;

    private Dialog mDialog;

    private Context mContext;

    private Disposable mDisposable;

    public BaseObserverResponseBodyNormalHttp(Context context, Dialog dialog) {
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
    public void onNext(ResponseBody body) {
        MyLog.d(TAG, "服务器返回数据：\n" + body.toString());
        if (body != null) {
            onHandleSuccess(body);
        } else {
            onHandleError(Service_Error_CODE, "获取到的值为空");
        }
    }

    @Override
    public void onError(Throwable e) {
        // String.valueOf turns a null exception message into the text null before it is logged.
        Log.e("---->", String.valueOf(e.getMessage()));
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // An HTTP status error keeps its real status code (for example 404) with a generic
        // message. Parse errors map to 1001, a refused connection to 1002, and everything else,
        // including socket timeouts, to 1000.
        if (e instanceof HttpException) {     //   HTTP错误
            HttpException httpException = (HttpException) e;
            final int code = httpException.code();
            onHandleError(httpException.code(), "网络错误");
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {   //   解析错误
            // The Gson and fastjson JSON exceptions both count as parse failures, and so does
            // Android's ParseException.
            onHandleError(1001, "抱歉,数据解析错误");
        } else if (e instanceof ConnectException) {  //   连接失败
            onHandleError(1002, "网络连接失败,请检查网络");
        } else {                                    //   未知错误
            onHandleError(1000, "网络异常，请稍后再试");
        }
    }

    @Override
    public void onComplete() {
        MyLog.d(TAG, "onComplete");
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public abstract void onHandleSuccess(ResponseBody responseBody);

    /**
     * Unlike the entity variant, these toasts use the application context and a short duration, so
     * no live Activity context is needed.
     */
    public void onHandleError(int code, String msg) {
        MyLog.d(TAG, "请求异常：code====" + code + "\nMessage=" + msg);
        if (msg != null) {
            MyLog.d(TAG, "====" +
                    "" +
                    "" +
                    "" +
                    "" + msg);
            Toast.makeText(MainApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(MainApplication.getContext(), "抱歉,数据异常", Toast.LENGTH_SHORT).show();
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
