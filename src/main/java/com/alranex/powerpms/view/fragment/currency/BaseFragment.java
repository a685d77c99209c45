/*
 * Base fragment that sets up shared UI helpers once its view exists: a progress dialog, an RxJava
 * transformer for network calls, a two-button confirmation dialog and a TextDialog. onViewCreated
 * stores the root view and then runs initConfig and iniSuperDialog, so initTitleBar, which looks
 * up views in that root, works only after it. Subclasses pass their Observables through
 * composeFunction so the work runs on an io thread, results arrive on the main thread and the
 * progress dialog shows when a subscription starts. initEmptyView separately inflates empty, error
 * and loading placeholders for a RecyclerView, which the caller must attach itself.
 */
package com.alranex.powerpms.view.fragment.currency;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.alranex.powerpms.R;
import com.alranex.powerpms.application.MainApplication;
import com.alranex.powerpms.tool.TextDialog;
import com.alranex.powerpms.utils.NetworkUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 基类fragment
 *
 */
public class BaseFragment<V, P> extends com.alranex.powerpms.view.fragment.BaseFragment {
    public ProgressDialog pd;
    /**
     * Shared transformer meant for Observable.compose; it is built once in initConfig and reused
     * by every call that applies it.
     */
    public ObservableTransformer<Observable, ObservableSource> composeFunction;
    /**
     * Passed to retry, so a failing source is resubscribed once after its first error, giving at
     * most two attempts before the error reaches the subscriber.
     */
    private final long RETRY_TIMES = 1;
    public TextDialog textDialog;
    private boolean showLoading = true;
    private View view;
    public View errorView;      //异常界面
    public View noDataView;    //空的界面
    public View loadingView;  //加载中界面
    public TextView errText;  //异常提示文字
    private static final int PhotoPickerCode = 5234;//要求权限的请求码
    private static final int RC_CAMERA_PERM = 21830;//要求权限的请求码
    public Dialog Isok_Dialog;
    public TextView IsokDialog_btn_no;
    public TextView IsokDialog_btn_Jump;
    public TextView IsokDialog_Text;
    public  String[] PicturePerms = {Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE };

    public void initConfig() {
        // Both the dialog and the transformer are created only on the first call, so a repeat
        // call, as LazyLoadFragment makes, reuses them.
        if (pd == null && getActivity() != null) {
            pd = new ProgressDialog(getActivity());
        }
        pd.setCanceledOnTouchOutside(false);
        if (composeFunction == null) {
            composeFunction = new ObservableTransformer<Observable, ObservableSource>() {
                @Override
                public ObservableSource apply(Observable observable) {
                    // retry sits upstream of doOnSubscribe, so a retry resubscribes only the
                    // source and does not show the dialog or the toast a second time.
                    return observable
                            .retry(RETRY_TIMES)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe(new Consumer<Disposable>() {
                                // Placed after subscribeOn, this callback runs on the thread that
                                // calls subscribe, not on the io scheduler.
                                @Override
                                public void accept(Disposable disposable) {
                                    // Without a network only a toast is shown; the subscription
                                    // still goes ahead, and the request is left to fail and retry
                                    // on its own.
                                    if (NetworkUtil.isNetworkAvailable(getActivity())) {
                                        // The isShowing check keeps overlapping subscriptions from
                                        // calling show on a dialog that is already open.
                                        if (showLoading && pd != null && !pd.isShowing()) {
                                            pd.show();
                                        }
                                    } else {
                                        Toast.makeText(MainApplication.getContext(), "网络连接异常，请检查网络", Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                }
            };
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Adds a slide-in transition to every launch from this fragment, so it needs an attached
        // activity when called.
        getActivity().overridePendingTransition(com.alranex.powerpms.R.anim.base_slide_right_in, com.alranex.powerpms.R.anim.base_slide_remain);

    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept so that initTitleBar can later look up the title bar views inside this root.
        this.view = view;
        initConfig();
        iniSuperDialog();
    }

    /**
     * 初始化标题栏
     */
    protected void initTitleBar(String LeftText, String titleText, String RightText, View.OnClickListener onClickListener) {
        TextView tv_left = (TextView) view.findViewById(com.alranex.powerpms.R.id.tv_left);
        TextView tv_title = (TextView) view.findViewById(com.alranex.powerpms.R.id.tv_title);
        TextView tv_right = (TextView) view.findViewById(com.alranex.powerpms.R.id.tv_right);
        // Each side button is made visible and clickable only when it has text; both share one
        // listener, which has to tell them apart by view id.
        if (!TextUtils.isEmpty(LeftText)) {
            tv_left.setText(LeftText);
            tv_left.setVisibility(View.VISIBLE);
            tv_left.setOnClickListener(onClickListener);
        }
        if (!TextUtils.isEmpty(titleText))
            tv_title.setText(titleText);

        if (!TextUtils.isEmpty(RightText)) {
            tv_right.setText(RightText);
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setOnClickListener(onClickListener);
        }
    }

    public void initEmptyView(RecyclerView recyclerView) {
        // Each placeholder is inflated with the list's parent for layout params but not attached
        // (false), so the caller decides where to place it.
        noDataView = LayoutInflater.from(recyclerView.getContext()).inflate(com.alranex.powerpms.R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        errorView = LayoutInflater.from(recyclerView.getContext()).inflate(com.alranex.powerpms.R.layout.error_view, (ViewGroup) recyclerView.getParent(), false);
        loadingView = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.loading_view, (ViewGroup) recyclerView.getParent(), false);
        errText = errorView.findViewById(R.id.errText);
    }

    /**
     * superDialog
     */
    public void iniSuperDialog(){
        // Built only once; both buttons only close the dialog, and since the fields are public a
        // subclass can replace these listeners and set IsokDialog_Text.
        if (Isok_Dialog == null) {
            View alertView = getLayoutInflater().inflate(R.layout.success_dialog, null);
            IsokDialog_btn_no = alertView.findViewById(R.id.btn_no);
            IsokDialog_btn_Jump = alertView.findViewById(R.id.btn_Jump);
            IsokDialog_Text = alertView.findViewById(R.id.tv_text);
            Isok_Dialog = new Dialog(getActivity(), R.style.transparentFrameWindowStyle);
            Isok_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Isok_Dialog.setContentView(alertView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Isok_Dialog.setCanceledOnTouchOutside(false);
            IsokDialog_btn_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Isok_Dialog != null && Isok_Dialog.isShowing()) {
                        Isok_Dialog.dismiss();
                    }
                }
            });
            IsokDialog_btn_Jump.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Isok_Dialog != null && Isok_Dialog.isShowing()) {
                        Isok_Dialog.dismiss();
                    }
                }
            });
        }
        if (textDialog==null){
            textDialog=new TextDialog(getActivity());
        }
    }
}
