/*
 * Lets a host forward key-down events to a fragment, which reports whether it consumed them.
 */
package com.alranex.powerpms.view.activity.currency.web;

import android.view.KeyEvent;

public interface FragmentKeyDown {

    boolean onFragmentKeyDown(int keyCode, KeyEvent event);

}
