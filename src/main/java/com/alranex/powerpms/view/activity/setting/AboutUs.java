/*
 * Shows the about screen with two underlined text views that open the service agreement and the
 * privacy policy in the in-app WebActivity.
 */
package com.alranex.powerpms.view.activity.setting;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alranex.powerpms.R;
import com.alranex.powerpms.view.activity.base.SwipeBackActivity;
import com.alranex.powerpms.view.activity.currency.web.WebActivity;

/**
 * 关于我们
 *
 */
public class AboutUs extends SwipeBackActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us);
        initTitleBar("  ",getString(R.string.about_as),"",this);
        TextView textView = (TextView) findViewById(R.id.tv_service);
        textView.setOnClickListener(this);
        //下划线
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        //抗锯齿
        textView.getPaint().setAntiAlias(true);

        TextView tvPolicy = (TextView) findViewById(R.id.tv_privacy);
        tvPolicy.setOnClickListener(this);
        tvPolicy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvPolicy.getPaint().setAntiAlias(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_service:
                // Opens the service agreement page in WebActivity with refresh enabled. The
                // privacy case below does the same with its own title and page.
                WebActivity.with(this).setTitle("服务协议").setUrl("http://docs.example:7105/ServiceInfo.html").setRefresh(true).go();
                break;
            case R.id.tv_privacy:
                WebActivity.with(this).setTitle("隐私政策").setUrl("http://docs.example:7105/PrivacyInfo.html").setRefresh(true).go();
                break;
        }
    }
}
