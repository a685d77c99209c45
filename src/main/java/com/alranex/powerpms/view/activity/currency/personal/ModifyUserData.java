/*
 * Edits one contact field of the signed-in user, either mobile or email, chosen by the "type"
 * extra. The extra sets the title and hint. The save click checks the text with PublicUtil and
 * sends it to PersonalCenterPresenter.ModifyData. SettingIsOk later copies the same value into the
 * cached UserDataBean, saves it locally and returns RESULT_OK. A progress dialog spans the request
 * and is dismissed in that callback, on success or failure.
 */
package com.alranex.powerpms.view.activity.currency.personal;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.alranex.powerpms.R;
import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.entity.UserDataBean;
import com.alranex.powerpms.presenter.PersonalCenterPresenter;
import com.alranex.powerpms.tool.Speed_of_progress;
import com.alranex.powerpms.utils.PublicUtil;
import com.alranex.powerpms.view.IPersonalCenterView;
import com.alranex.powerpms.view.activity.base.SwipeBackActivity;

public class ModifyUserData extends SwipeBackActivity implements IPersonalCenterView {
    private static final String TAG = "ModifyUserData";
    private EditText editText;
    private Speed_of_progress progressDialog;
    private PersonalCenterPresenter presenter;
    public final static String MobileType = "Mobile";
    public final static String EmailType = "Email";
    /**
     * This screen has no case for HeadSmallType; PersonalInformation passes it to ModifyData when
     * saving the head image id.
     */
    public final static String HeadSmallType = "HeadSmall";
    private String type;//传过来的类型
    private UserDataBean userBean;
    private String data;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_user_data);
        iniView();
    }

    private void iniView() {
        initTitleBar(" ", getString(R.string.modify_personal_information), getString(R.string.complete), this);
        progressDialog = new Speed_of_progress(this);
        presenter = new PersonalCenterPresenter(this);
        editText = findViewById(R.id.editText);
        // Without extras, or with a type other than Mobile or Email, the title and hint keep the
        // values set by the layout and initTitleBar.
        if (getIntent().getExtras() != null) {
            type = getIntent().getExtras().getString("type");
        }
        if (type != null) {
            if (type.equals(MobileType)) {
                tv_title.setText(R.string.modify_phone);
                editText.setHint(R.string.please_enter_phone);
            } else if (type.equals(EmailType)) {
                tv_title.setText(R.string.modify_email);
                editText.setHint(R.string.please_enter_email);
            }
        }
        userBean = AppCurrentUser.getInstance().getUserDataBean();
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
                // Each branch stores the checked text in data before sending, because SettingIsOk
                // writes data back, not whatever the field holds by then.
                if (type.equals(MobileType)) {
                    if (PublicUtil.isMobileNO(editText.getText().toString())) {
                        data = editText.getText().toString();
                        // The dialog stays up until SettingIsOk dismisses it.
                        progressDialog.show();
                        presenter.ModifyData(data, type);
                    } else {
                        showText(getString(R.string.phone_incorrect));
                    }
                } else if (type.equals(EmailType)) {
                    if (PublicUtil.isEmailNO(editText.getText().toString())) {
                        data = editText.getText().toString();
                        progressDialog.show();
                        presenter.ModifyData(data, type);
                    } else {
                        showText(getString(R.string.email_incorrect));
                    }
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
        // Dismissed first, so the dialog closes on both outcomes.
        progressDialog.dismiss();
        if (result) {
            // The setter that runs depends on type, so a Mobile screen never changes the stored
            // email, and the reverse.
            if (type.equals(MobileType)) {
                userBean.setApp_mobile(data);
            } else if (type.equals(EmailType)) {
                userBean.setApp_email(data);
            }
            dbHelper.updateData(daoInstant.getUserDataBeanDao(), userBean);    //存储到本地数据库里面去
            // Returns the launching intent with RESULT_OK; PersonalInformation handles that under
            // REQUEST_REDATA by reloading its list.
            setResult(RESULT_OK, getIntent());
            finish();
        } else {
            showText(getString(R.string.info_modification_failed));
        }

    }

    @Override
    public void ModifyPassWordOk(boolean result, String ErroString) {

    }
}
