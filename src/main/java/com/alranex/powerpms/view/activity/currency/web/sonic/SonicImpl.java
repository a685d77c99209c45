package com.alranex.powerpms.view.activity.currency.web.sonic;

import android.content.Context;

import com.just.agentweb.AgentWeb;

/**
 * The page session of VasSonicFragment: created with the page's URL before the web view exists,
 * it opens that URL once the web view is bound. (The Sonic engine, which would also fetch the page
 * ahead, is not used.)
 */
public class SonicImpl {
    private final String url;
    private boolean sessionCreated;

    public SonicImpl(String url, Context context) {
        this.url = url;
    }

    public void onCreateSession() {
        sessionCreated = url != null && !url.isEmpty();
    }

    /**
     * Opens the session's page in the bound web view.
     */
    public void bindAgentWeb(AgentWeb agentWeb) {
        if (sessionCreated && agentWeb != null) agentWeb.getUrlLoader().loadUrl(url);
    }

    public void destrory() {
        sessionCreated = false;
    }
}
