/*
 * Adds a SonicImpl session around the parent web fragment. It reads the URL of the "webBean"
 * argument and creates the session before the parent builds its views. The session is bound to
 * mAgentWeb afterwards and destroyed along with the view.
 */
package com.alranex.powerpms.view.activity.currency.web.fragment;

import android.os.Bundle;
import android.view.View;

import com.alranex.powerpms.entity.WebBean;
import com.alranex.powerpms.view.activity.currency.web.sonic.SonicImpl;

public class VasSonicFragment extends AgentWebFragment {
    @Override
    public String getUrl() {
        return null;
    }

    private SonicImpl mSonicImpl;

    public static VasSonicFragment getInstance(Bundle bundle) {
        VasSonicFragment fragment = new VasSonicFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        WebBean webBean = new WebBean();
        if (getArguments() != null) {
            // getParcelable can return null when the key is missing; the next line then falls back
            // to an empty URL.
            webBean = getArguments().getParcelable("webBean");
        }
        mSonicImpl = new SonicImpl(webBean != null ? webBean.getUrl() : "", getContext());
        mSonicImpl.onCreateSession();
        // The session is created before this call, but it can only be bound afterwards, since
        // mAgentWeb is read after it.
        super.onViewCreated(view, savedInstanceState);
        mSonicImpl.bindAgentWeb(mAgentWeb);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view destroyed before onViewCreated assigned the session.
        if (mSonicImpl != null) mSonicImpl.destrory();
    }
}
