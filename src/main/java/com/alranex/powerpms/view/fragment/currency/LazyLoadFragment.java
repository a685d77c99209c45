/*
 * Delays the first loadData until the fragment both has a view and is visible to the user, and
 * runs it at most once per instance; subclasses supply loadData and createPresenter.
 */
package com.alranex.powerpms.view.fragment.currency;

import android.os.Bundle;
import android.view.View;

import com.alranex.powerpms.presenter.BasePresenter;
import com.alranex.powerpms.utils.L;

/**
 * 懒加载fragment，当用户滑动可见时才加载数据
 *
 */
public abstract class LazyLoadFragment<V, P extends BasePresenter<V>> extends BaseFragment<V, P> {
    private boolean isFirstLoad = true;
    private boolean isCreatr = false;

    @Override
    public void onStart() {
        super.onStart();
        // Re-sends the current hint so that a fragment marked visible before its view existed,
        // when the check below failed, still loads once it starts.
        setUserVisibleHint(getUserVisibleHint());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isCreatr = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // All three conditions are needed: visible, not yet loaded, and a view already created by
        // onViewCreated.
        if (isVisibleToUser && isFirstLoad && isCreatr) {
            L.d("setUserVisibleHint");
            isFirstLoad = false;
            initConfig();
            loadData();
        }
    }

    public abstract P createPresenter();

    public abstract void loadData();
}
