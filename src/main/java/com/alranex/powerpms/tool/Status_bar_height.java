package com.alranex.powerpms.tool;

import android.content.Context;

/**
 * 状态栏高度
 */
public class Status_bar_height {

    /**
     * The status bar's height in px, read from the system dimension; 0 when the system has none.
     */
    public static int getStatusHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the name is unknown, so any positive id exists.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
