package com.alranex.powerpms.view.fragment;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.alranex.powerpms.application.MainApplication;

/**
 * 基类fragment: the pages of the home screen and the project screens; the fuller
 * view.fragment.currency.BaseFragment builds on it.
 */
public class BaseFragment extends Fragment {

    public void showText(String text) {
        // Needs no activity, because the context comes from MainApplication rather than this
        // fragment.
        Toast.makeText(MainApplication.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
