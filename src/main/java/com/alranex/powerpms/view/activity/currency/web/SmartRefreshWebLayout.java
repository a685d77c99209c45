/*
 * Supplies AgentWeb with a custom web layout whose WebView sits inside a SmartRefreshLayout. The
 * constructor inflates fragment_srl_web once, and both getters return those same two views, so the
 * container and the WebView stay paired.
 */
package com.alranex.powerpms.view.activity.currency.web;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.just.agentweb.IWebLayout;
import com.alranex.powerpms.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SmartRefreshWebLayout implements IWebLayout {
    private final WebView mWebView;
    private final SmartRefreshLayout mSmartRefreshLayout;

    public SmartRefreshWebLayout(Activity activity) {

        // The view is inflated with a null parent, so no parent layout params apply, and the root
        // is then looked up by the smarkLayout id.
        mSmartRefreshLayout = (SmartRefreshLayout) activity.getLayoutInflater().inflate(R.layout.fragment_srl_web,null).findViewById(R.id.smarkLayout);
        mWebView = (WebView) mSmartRefreshLayout.findViewById(R.id.webView);

    }
    @Override
    public ViewGroup getLayout() {
        return mSmartRefreshLayout;
    }

    @Override
    public WebView getWebView() {
        return mWebView;
    }
}
