// Stand-in for the CAD SDK's popup menu of extra commands: a PopupWindow listing the items' titles
// below the view it is shown at.
package com.brivato.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class BrivatoTitlePopup extends PopupWindow {
    private final LinearLayout list;

    public BrivatoTitlePopup(Context context) {
        super(context);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.DKGRAY));
        setFocusable(true);
    }

    public void addAction(BrivatoTitlePopupItem item) {
        TextView row = new TextView(list.getContext());
        row.setText(item.title);
        row.setTextColor(Color.WHITE);
        row.setPadding(30, 20, 30, 20);
        list.addView(row);
    }

    public void cleanAction() {
        list.removeAllViews();
    }

    public void showMenu(View anchor) {
        showAsDropDown(anchor);
    }
}
