/*
 * Shows the web page of a WebBean argument inside an AgentWeb view. onCreate reads the bean.
 * onViewCreated sets up the title bar, stores the user's session cookie for the URL, wraps the
 * view in a pull-to-refresh layout if asked, and then loads the page. A tapped link stays in the
 * view when it points to the page's own host or the signed-in site's host; other links go to other
 * apps. The AgentWeb instance receives the fragment's resume, pause and view-destroy events, and
 * the back key goes through the page history before leaving.
 */
package com.alranex.powerpms.view.activity.currency.web.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alranex.powerpms.R;
import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.entity.WebBean;
import com.alranex.powerpms.tool.Status_bar_height;
import com.alranex.powerpms.view.activity.currency.web.FragmentKeyDown;
import com.alranex.powerpms.view.activity.currency.web.SmartRefreshWebLayout;
import com.alranex.powerpms.view.fragment.BaseFragment;
import com.andview.refreshview.XRefreshView;
import com.just.agentweb.AgentWeb;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 网页fragment: shows the page of the "webBean" argument under a title bar (title, back when
 * showBack), with pull-to-refresh when refresh is set, and the user's login cookie for the page.
 */
public class AgentWebFragment extends BaseFragment implements FragmentKeyDown {
    /**
     * This is created only in onViewCreated, so the methods that can run before or after it check
     * it for null.
     */
    protected AgentWeb mAgentWeb;
    public WebBean webBean;
    private View titleBar;
    /**
     * Remembered so that a visibility set through setTitleBar before the view exists is applied
     * once the title bar is found.
     */
    private int titleBarVisibility = View.VISIBLE;
    /**
     * Stays null unless the bean asks for refresh, which is why onPageFinished tests it before
     * stopping the refresh.
     */
    private SmartRefreshLayout refreshLayout;

    /**
     * The page the web view opens; null opens nothing.
     */
    public String getUrl() {
        return webBean.getUrl();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments or a "webBean" entry an empty WebBean is used, so getUrl and the title
        // calls never see a null bean.
        if (getArguments() != null) webBean = getArguments().getParcelable("webBean");
        if (webBean == null) webBean = new WebBean();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_agentweb, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hosts that draw behind a transparent status bar (the home screen, WebActivity) leave its
        // height free above the title bar.
        if ((getActivity().getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0)
            view.findViewById(R.id.statusBarHeight).getLayoutParams().height = Status_bar_height.getStatusHeight(getActivity());
        titleBar = view.findViewById(R.id.title_bar);
        titleBar.setVisibility(titleBarVisibility);
        ((TextView) view.findViewById(R.id.tv_title)).setText(webBean.getTitle());
        TextView tvLeft = view.findViewById(R.id.tv_left);
        tvLeft.setVisibility(webBean.getShowBack() ? View.VISIBLE : View.GONE);
        // Goes back one page in the web history when there is one. Only when that history is empty
        // does the host activity handle back.
        tvLeft.setOnClickListener(v -> {
            if (!mAgentWeb.back()) getActivity().onBackPressed();
        });
        // Runs before go() so the first request already carries the login cookie.
        syncCookie(webBean.getUrl());
        // Left null when refresh is off, so the page is shown without the pull-to-refresh wrapper.
        SmartRefreshWebLayout webLayout = null;
        if (webBean.getRefresh()) {
            webLayout = new SmartRefreshWebLayout(getActivity());
            refreshLayout = (SmartRefreshLayout) webLayout.getLayout();
            refreshLayout.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
                @Override
                public void onRefresh() {
                    refresh();
                }
            });
        }
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent((ViewGroup) view.findViewById(R.id.web_parent),
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .setWebLayout(webLayout)
                .setWebViewClient(new WebViewClient() {
                    // Links of the site or of the first page's host open here, as in
                    // MainWebViewFragment; the system opens the others.
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Hosts are compared without regard to case. A link to the first page's
                        // host or to the signed-in site's host returns false and loads in this
                        // view. String.valueOf turns a null URL into "null", which parses with no
                        // host, so in that case only the site host can match. A link that has no
                        // host never matches.
                        String host = Uri.parse(url).getHost();
                        if (host != null && (host.equalsIgnoreCase(Uri.parse(String.valueOf(webBean.getUrl())).getHost())
                                || AppCurrentUser.getInstance().getSiteInfo() != null
                                && host.equalsIgnoreCase(Uri.parse(String.valueOf(AppCurrentUser.getInstance().getSiteInfo().getSiteUrl())).getHost()))) {
                            return false;
                        }
                        try {
                            // Other links go to whatever app handles ACTION_VIEW. If no app can
                            // open the link, the exception is only logged.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Returning true tells the WebView the link was handled, so the WebView
                        // does not load it itself.
                        return true;
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        if (refreshLayout != null) refreshLayout.stopRefresh();
                    }
                })
                .createAgentWeb()
                .go(getUrl());
    }

    /**
     * Hides or shows the title bar; may be called before the view exists.
     */
    public void setTitleBar(int visibility) {
        titleBarVisibility = visibility;
        if (titleBar != null) titleBar.setVisibility(visibility);
    }

    /**
     * The back key goes back in the page's history first.
     */
    @Override
    public boolean onFragmentKeyDown(int keyCode, KeyEvent event) {
        // Returns true only for the back key when the web view had history to go back through.
        // Otherwise the host handles the key.
        return keyCode == KeyEvent.KEYCODE_BACK && mAgentWeb != null && mAgentWeb.back();
    }

    /**
     * 刷新页面
     */
    public void refresh() {
        if (mAgentWeb != null) mAgentWeb.getUrlLoader().reload();
    }

    /**
     * The pages of the site read the login from the session cookie.
     */
    private void syncCookie(String url) {
        // A null or empty URL sets no cookie. flush writes the cookie store out so the cookie is
        // in place when the web view sends its request.
        if (url == null || url.isEmpty()) return;
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, AppCurrentUser.getInstance().getUserCookie());
        cookieManager.flush();
    }

    @Override
    public void onResume() {
        // The web view is resumed, and in onPause paused, before the fragment's own callback runs.
        if (mAgentWeb != null) mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mAgentWeb != null) mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The web view is destroyed with the fragment's view rather than the fragment, because it
        // lives in that view and the next onViewCreated builds a new one.
        if (mAgentWeb != null) mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroyView();
    }
}
