/*
 * Lets the signed-in user change their password. The save button, or the Go key on the confirm
 * field, reads the three fields, checks that they match and are long enough, and sends them to
 * PersonalCenterPresenter.ModifyPassWord. The presenter answers through ModifyPassWordOk. On
 * success that callback writes the new password into the cached UserDataBean, saves it through the
 * inherited dbHelper, returns RESULT_OK and closes. The data field holds the new password between
 * the request and the callback, so the callback stores exactly the value that was sent.
 */
package com.alranex.powerpms.view.activity.currency.personal;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.alranex.powerpms.R;
import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.application.MainApplication;
import com.alranex.powerpms.entity.UserDataBean;
import com.alranex.powerpms.presenter.PersonalCenterPresenter;
import com.alranex.powerpms.view.IPersonalCenterView;
import com.alranex.powerpms.view.activity.base.SwipeBackActivity;

public class ModifyPassword extends SwipeBackActivity implements IPersonalCenterView {
    private static final String TAG = "ModifyUserData";
    private EditText editOriginalPassword;  //原始密码
    private EditText editNewPassword;       //新密码
    private EditText editConfirmPassword;   //确认密码
    private PersonalCenterPresenter presenter;
    /**
     * These type keys have the same values as those in ModifyUserData, and nothing in this class
     * reads them.
     */
    public final static String MobileType = "Mobile";
    public final static String EmailType = "Email";
    public final static String HeadSmallType = "HeadSmall";
    private UserDataBean userBean;
    /**
     * Holds the new password from the save click until ModifyPassWordOk, which encodes it and
     * stores it in the user record.
     */
    private String data;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_password);
        iniView();
    }

    private void iniView() {
        initTitleBar(" ", getString(R.string.change_password), getString(R.string.save), this);
        presenter = new PersonalCenterPresenter(this);
        editOriginalPassword = findViewById(R.id.editOriginalPassword);
        editNewPassword = findViewById(R.id.editNewPassword);
        editConfirmPassword = findViewById(R.id.editConfirmPassword);
        userBean = AppCurrentUser.getInstance().getUserDataBean();

        //密码输完点击回车，完成后就进行上传
        editConfirmPassword.setOnEditorActionListener((v, actionId, event) -> {
                    // Only the Go action is consumed here; any other action returns false, so the
                    // input method handles it as usual.
                    if (actionId == EditorInfo.IME_ACTION_GO) {
                        final InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                        if (imm != null && imm.isActive()) {
                            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                        }
                        // Runs the same save handler as the title bar's right button, so pressing
                        // Enter goes through identical checks, after the keyboard has been hidden.
                        onClick(tv_right);
                        return true;
                    }
                    return false;

        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.tv_left:
                finish();
                break;
            //保存
            case R.id.tv_right: {
                // The match test comes before the length test, so mismatched entries show the
                // inconsistent message even when they are also too short.
                if (editNewPassword.getText().toString().equals(editConfirmPassword.getText().toString())) {
                    // A length above 5 means at least six characters: "abc12" (5) is rejected and
                    // "abc123" (6) is sent. The original password is passed as typed, with no
                    // local check.
                    if (editNewPassword.getText().toString().length() > 5) {
                        data = editNewPassword.getText().toString();
                        presenter.ModifyPassWord(editOriginalPassword.getText().toString(),data);
                    } else {
                        textDialog.showTitle_Text(getString(R.string.reminder), getString(R.string.password_least_6));
                    }
                } else {
                    textDialog.showTitle_Text(getString(R.string.reminder), getString(R.string.password_inconsistent));
                }
                break;
            }

        }
    }


    @Override
    public void FileUpLoadIsOk(boolean result) {

    }

    @Override
    public void SettingIsOk(boolean result) {

    }

    @Override
    public void ModifyPassWordOk(boolean result, String ErroString) {
        if (result) {
            // Only a record that already holds a password gets the encoded new one; when
            // getUPassWord is null the field stays null, but the record is still saved below.
            if (userBean.getUPassWord()!=null){
                userBean.setUPassWord(MainApplication.toRc4encode(data));
            }
            dbHelper.updateData(daoInstant.getUserDataBeanDao(), userBean);    //存储到本地数据库里面去
            // On success, a non-null message is still shown with showText before the screen
            // closes.
            if (ErroString != null)
            showText(ErroString);
            setResult(RESULT_OK, getIntent());
            finish();
        } else {
            // A null message gets the generic failure text under an error title; a supplied
            // message is shown unchanged under a reminder title.
            if (ErroString == null) {
                textDialog.showTitle_Text(getString(R.string.error), getString(R.string.password_modification_failed));
            } else {
                textDialog.showTitle_Text(getString(R.string.reminder), ErroString);
            }
        }
    }

}
