package com.alranex.powerpms.view.activity.currency.web;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alranex.powerpms.R;
import com.alranex.powerpms.view.activity.base.SwipeBackActivity;

/**
 * 打开网页: the page of the extras "url" and "stTitle" (the workflow pages and others), and the
 * pages it opens in its place (MainWebFragment; the page's m3app is WebAppInterface). When the
 * first page closes itself (after a workflow step) the opener gets RESULT_OK; the back key closes
 * the top page, and at the first one cancels.
 */
public class WebMainActivity extends SwipeBackActivity {
    private MainWebFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.ll);
        if (restored instanceof MainWebFragment) {
            fragment = (MainWebFragment) restored;
        } else {
            fragment = new MainWebFragment();
            fragment.setArguments(getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras());
            // Adds the page only when the fragment manager has not restored one already.
            getSupportFragmentManager().beginTransaction().add(R.id.ll, fragment).commit();
        }
        isRefresh = true;
    }

    @Override
    public void onBackPressed() {
        isRefresh = false;
        fragment.onBackPressed();
        isRefresh = true;
    }
}
