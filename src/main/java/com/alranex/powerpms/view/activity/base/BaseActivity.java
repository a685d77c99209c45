/*
 * A base screen whose onCreate builds the progress, text and confirm dialogs and the database
 * handles, which subclasses reach through public fields, so subclasses must call super.onCreate
 * before using them. Network calls pass through composeFunction, whose subscribe hook checks
 * connectivity and shows the progress dialog. PermissionApplication stores one listener and one
 * tip until onRequestPermissionsResult answers with the matching request code. That method then
 * clears the listener, so it fires once.
 */
package com.alranex.powerpms.view.activity.base;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.alranex.powerpms.R;
import com.alranex.powerpms.application.MainApplication;
import com.alranex.powerpms.sql.greendao.DaoSession;
import com.alranex.powerpms.sql.greendao.DbHelper;
import com.alranex.powerpms.sql.greendao.GreenDaoManager;
import com.alranex.powerpms.tool.TextDialog;
import com.alranex.powerpms.utils.NetworkUtil;
import com.alranex.powerpms.view.custom.PromptDialog;

import java.util.List;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 基类Activity: the progress and message dialogs, the database, the request transformer and the
 * run-time permission requests that every screen uses.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * The stored listener answers only results with this code; results with other codes pass it
     * by.
     */
    private static final int PERMISSION_CODE = 21831;//要求权限的请求码
    public ProgressDialog pd;
    public DbHelper dbHelper;
    public DaoSession daoInstant;
    public TextDialog textDialog;
    public Dialog Isok_Dialog;
    public TextView IsokDialog_btn_no;
    public TextView IsokDialog_btn_Jump;
    public TextView IsokDialog_Text;
    /**
     * A ready set of camera and storage permissions to pass to PermissionApplication.
     */
    public String[] PicturePerms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private PromptDialog promptDialog;
    /**
     * Read each time a request subscribes, and it keeps its value until changed, so it affects
     * every later request of the screen.
     */
    private boolean showLoading = true;
    /**
     * Held only between requestPermissions and its result. A second request made before the answer
     * replaces the first listener and tip.
     */
    private OnPermissionListener permissionListener;
    private String permissionTip;

    /**
     * Retries once, subscribes on io and delivers on the main thread; shows pd on subscribe unless
     * setLoadingFlag(false) was called.
     */
    public ObservableTransformer composeFunction = observable -> observable
            .retry(1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(disposable -> {
                // When offline the request still goes ahead after the message; this hook does not
                // cancel it.
                if (NetworkUtil.isNetworkAvailable(this)) {
                    // The isShowing check stops overlapping requests from showing the dialog
                    // again. Nothing in this transformer dismisses it.
                    if (showLoading && pd != null && !pd.isShowing()) pd.show();
                } else {
                    showText("网络连接异常，请检查网络");
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dbHelper = DbHelper.getInstance();
        daoInstant = GreenDaoManager.getDaoInstant();
        // Until this runs, pd is null and composeFunction skips showing it.
        pd = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        textDialog = new TextDialog(this);
        iniSuperDialog();
    }

    public void showText(String text) {
        // The toast uses the application context, so it can outlive this activity.
        Toast.makeText(MainApplication.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public void setLoadingFlag(boolean showLoading) {
        this.showLoading = showLoading;
    }

    /**
     * Re-creates the message dialog; screens that build their own popups override it.
     */
    public void iniTextDialog() {
        textDialog = new TextDialog(this);
    }

    /**
     * The confirm dialog: its buttons close it until a screen sets its own listeners.
     */
    private void iniSuperDialog() {
        // Inflated with no parent; the dialog gets WRAP_CONTENT params when setContentView is
        // called below.
        View alertView = getLayoutInflater().inflate(R.layout.success_dialog, null);
        IsokDialog_btn_no = alertView.findViewById(R.id.btn_no);
        IsokDialog_btn_Jump = alertView.findViewById(R.id.btn_Jump);
        IsokDialog_Text = alertView.findViewById(R.id.tv_text);
        Isok_Dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        Isok_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Isok_Dialog.setContentView(alertView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Isok_Dialog.setCanceledOnTouchOutside(false);
        // Default listeners that only close the dialog; a screen replaces them by calling
        // setOnClickListener on the public button fields.
        IsokDialog_btn_no.setOnClickListener(v -> Isok_Dialog.dismiss());
        IsokDialog_btn_Jump.setOnClickListener(v -> Isok_Dialog.dismiss());
    }

    public void showPrompt(String text) {
        // Built on first use and then reused, so later calls only change the text.
        if (promptDialog == null) promptDialog = new PromptDialog(this);
        promptDialog.setText(text);
        promptDialog.show();
    }

    public void dismissPrompt() {
        if (promptDialog != null && promptDialog.isShowing()) promptDialog.dismiss();
    }

    /**
     * Asks for the permissions that are not granted yet; the listener hears the answer, and the
     * tip is shown when they are refused.
     */
    public void PermissionApplication(String[] perms, String tip, OnPermissionListener listener) {
        // Starts true and ANDs in each check, so one missing permission sends the whole set to
        // requestPermissions. An empty array counts as granted and succeeds at once.
        boolean granted = true;
        for (String perm : perms) {
            granted &= ContextCompat.checkSelfPermission(this, perm) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            listener.onSuccess();
        } else {
            permissionListener = listener;
            permissionTip = tip;
            // Every permission in perms is requested again, including those already granted.
            ActivityCompat.requestPermissions(this, perms, PERMISSION_CODE);
        }
    }

    /**
     * EasyPermissions' answers to the screens that ask through it; they override what they use.
     */
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A result with another request code, or one that arrives with no pending listener, is
        // left alone here.
        if (requestCode != PERMISSION_CODE || permissionListener == null) return;
        OnPermissionListener listener = permissionListener;
        // Cleared before the callback runs, so the listener fires once, and a listener that starts
        // a new request does not have its new listener wiped.
        permissionListener = null;
        // Android gives empty results when the request is interrupted; that counts as a failure,
        // and the tip is not shown.
        if (grantResults.length == 0) {
            listener.onFail();
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                // One refusal among several fails the whole request and shows the tip, for example
                // camera granted but storage denied.
                showText(permissionTip);
                listener.onFail();
                return;
            }
        }
        // Reached only when every result was granted.
        listener.onSuccess();
    }
}
