package com.alranex.powerpms.view.activity.currency.web;

import android.content.Intent;
import android.os.Bundle;

import com.alranex.powerpms.R;
import com.alranex.powerpms.view.activity.base.SwipeBackActivity;
import com.alranex.powerpms.view.activity.currency.web.fragment.JsAgentWebFragment;

/**
 * 打开网页: the page of the extras "url" and "stTitle" (the workflow pages and others). When the
 * page closes itself (after a workflow step) the opener gets RESULT_OK; the back key cancels.
 */
public class WebMainActivity extends SwipeBackActivity {
    private JsAgentWebFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        String title = getIntent().getStringExtra("stTitle");
        String url = getIntent().getStringExtra("url");
        fragment = new JsAgentWebFragment.Builder()
                .setTitle(title == null ? "" : title)
                .setUrl(url == null ? "" : url)
                .build();
        getSupportFragmentManager().beginTransaction().add(R.id.ll, fragment).commit();
        isRefresh = true;
    }

    @Override
    public void onBackPressed() {
        isRefresh = false;
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pages opened from the page's bridge report back to the bridge.
        fragment.onActivityResult(requestCode, resultCode, data);
    }
}
