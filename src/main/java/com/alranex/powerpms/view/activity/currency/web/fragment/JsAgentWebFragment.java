/*
 * Hosts a web page and exposes native code to its scripts. After the parent fragments build the
 * web view, it registers an AndroidInterface under the JavaScript name "m3app" and adds long-press
 * saving of images. Activity results are forwarded to that same interface. The nested Builder
 * gathers a title, URL and flags into a WebBean. getInstance stores that bean in the arguments
 * under "webBean", the key VasSonicFragment reads in onViewCreated.
 */
package com.alranex.powerpms.view.activity.currency.web.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alranex.powerpms.entity.WebBean;
import com.alranex.powerpms.view.activity.base.BaseActivity;
import com.alranex.powerpms.view.activity.currency.web.AndroidInterface;

/**
 * H5页面加载JSSDK封装
 */

public class JsAgentWebFragment extends VasSonicFragment {

    /**
     * Created only when mAgentWeb exists, so it can stay null; onActivityResult checks for that
     * before forwarding.
     */
    private AndroidInterface mInterface;

    public static JsAgentWebFragment getInstance(WebBean webBean) {
        JsAgentWebFragment fragment = new JsAgentWebFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("webBean", webBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A null bundle leaves the fragment with no arguments, so VasSonicFragment falls back to a
     * fresh WebBean.
     */
    public static JsAgentWebFragment getInstance(Bundle bundle) {
        JsAgentWebFragment fragment = new JsAgentWebFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The parent call must come first, because mAgentWeb is read right after it.
        super.onViewCreated(view, savedInstanceState);
        if (mAgentWeb != null) {
            // The cast requires the host activity to be a BaseActivity, or it throws
            // ClassCastException.
            mInterface = new AndroidInterface(mAgentWeb, (BaseActivity) getActivity(), this);
            mAgentWeb.getJsInterfaceHolder().addJavaObject("m3app", mInterface);

            WebView webView = mAgentWeb.getWebCreator().getWebView();
            // 长按图片时保存图片
            webView.setOnLongClickListener(v -> {
                WebView.HitTestResult result = webView.getHitTestResult();
                // Only a press on an image with a non-null extra, which is the image's URL,
                // triggers a save; any other long press is ignored.
                if (result.getType() == WebView.HitTestResult.IMAGE_TYPE) {
                    if (result.getExtra() != null) {
                        mInterface.saveWebImage(result.getExtra());
                    }
                }
                // Returning false leaves the long press unconsumed, so the web view's default
                // handling still runs.
                return false;
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mInterface != null) mInterface.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Defaults are no refresh, back button shown and no self reload; each build call makes a new
     * fragment from the current values.
     */
    public static final class Builder {
        private boolean refresh = false;
        private String title;
        private String url;
        private boolean showBack = true;
        private boolean selfReload = false;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setRefresh(boolean refresh) {
            this.refresh = refresh;
            return this;
        }

        public Builder setShowBack(boolean showBack) {
            this.showBack = showBack;
            return this;
        }

        public Builder setSelfReload(boolean selfReload) {
            this.selfReload = selfReload;
            return this;
        }

        public static Builder init() {
            return new Builder();
        }

        public JsAgentWebFragment build() {
            WebBean webBean = new WebBean()
                    .setTitle(title)
                    .setUrl(url)
                    .setRefresh(refresh)
                    .setShowBack(showBack)
                    .setSelfReload(selfReload);
            return JsAgentWebFragment.getInstance(webBean);
        }
    }
}
