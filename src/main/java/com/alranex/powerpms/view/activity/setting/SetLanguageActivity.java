/*
 * Lists three language choices, where a row's index equals the language type stored by
 * MultiLanguageUtil. Tapping a row stores that type and sends the matching server language code,
 * encoded, for the user's session. Whether that call succeeds or fails, MainActivity is then
 * restarted in a fresh task, so the next screens are built in the new language.
 */
package com.alranex.powerpms.view.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.alranex.powerpms.R;
import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.application.MainApplication;
import com.alranex.powerpms.tool.rejava.BaseObserverResponseBodyNormalHttp;
import com.alranex.powerpms.tool.retrofithttp.RetroFactory;
import com.alranex.powerpms.view.activity.base.SwipeBackActivity;
import com.alranex.powerpms.view.activity.currency.MainActivity;
import com.finddreams.languagelib.MultiLanguageUtil;

import butterknife.ButterKnife;
import okhttp3.ResponseBody;

/**
 * 多语言: follow the system (0), English (1) or Simplified Chinese (2). The choice is kept, told to
 * the server for the session, and the home screen starts again in the new language.
 */
public class SetLanguageActivity extends SwipeBackActivity {
    TextView tvLeft;
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_language);
        ButterKnife.bind(this);
        // This order is the type order: index 0 follows the system, 1 is English and 2 is Chinese.
        // The row of the current type is coloured.
        int[] rows = {R.id.tv_follow_system, R.id.tv_english, R.id.tv_chinese};
        int current = MultiLanguageUtil.getInstance().getLanguageType();
        for (int type = 0; type < rows.length; type++) {
            TextView row = findViewById(rows[type]);
            if (type == current) row.setTextColor(ContextCompat.getColor(this, R.color.text_on));
            final int languageType = type;
            row.setOnClickListener(v -> setLanguage(languageType));
        }
    }

    public void onViewClicked() {
        finish();
    }

    private void setLanguage(int type) {
        MultiLanguageUtil.getInstance().updateLanguage(type);
        String language = "en-US";
        // Maps the type to a server code. Type 2 is always zh-CN, and type 0 is zh-CN only when
        // the system language is exactly "zh-CN". Every other case, including type 1, is en-US.
        // For example, type 0 on an English system sends en-US.
        if (type == 2 || (type == 0 && "zh-CN".equals(MultiLanguageUtil.getSystemLanguage(this)))) {
            language = "zh-CN";
        }
        RetroFactory.getInstance().changeLanguage(AppCurrentUser.getInstance().getUserDataBean().getSessionid(),
                MainApplication.toRc4encode(language))
                .compose(composeFunction).subscribe(new BaseObserverResponseBodyNormalHttp(this, pd) {
            @Override
            public void onHandleSuccess(ResponseBody responseBody) {
                restart();
            }

            // A failed call still restarts the app, after the base observer's error handling,
            // because the local choice was already stored at the start of setLanguage.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                restart();
            }
        });
    }

    private void restart() {
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity of the task, this screen
        // included, so no screen from the old language stays on the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
