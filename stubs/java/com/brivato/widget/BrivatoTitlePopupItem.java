// Stand-in for the CAD SDK's popup menu item: a title, the command it runs and its icon.
package com.brivato.widget;

import android.content.Context;

public class BrivatoTitlePopupItem {
    public final String title;
    public final int cmdValue;
    public final int iconRes;

    public BrivatoTitlePopupItem(Context context, String title, int cmdValue, int iconRes) {
        this.title = title;
        this.cmdValue = cmdValue;
        this.iconRes = iconRes;
    }
}
