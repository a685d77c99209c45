/*
 * Runs after a permission request to save an image: on success it downloads imageUrl using the
 * hosting fragment's activity, and on failure it shows a save-failed message through the
 * interface.
 */
package com.alranex.powerpms.view.activity.currency.web;

import com.alranex.powerpms.utils.ImageLoadUtlis;
import com.alranex.powerpms.view.activity.base.OnPermissionListener;

class AndroidInterfaceClosure5 implements OnPermissionListener {
    final AndroidInterface androidInterface;
    final String imageUrl;

    AndroidInterfaceClosure5(AndroidInterface androidInterface, String imageUrl) {
        this.androidInterface = androidInterface;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onSuccess() {
        ImageLoadUtlis.downImage(androidInterface.fragment.getActivity(), imageUrl);
    }

    @Override
    public void onFail() {
        androidInterface.showText("保存失败");
    }
}
