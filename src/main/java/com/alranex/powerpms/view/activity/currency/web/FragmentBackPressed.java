/*
 * Lets a host pass a back-button press on to a fragment that handles it.
 */
package com.alranex.powerpms.view.activity.currency.web;

public interface FragmentBackPressed {
    void onBackPressed();
}
