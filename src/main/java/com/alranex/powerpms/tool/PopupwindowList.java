package com.alranex.powerpms.tool;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alranex.powerpms.R;
import com.alranex.powerpms.utils.PublicUtil;

/**
 * 下拉菜单: a PopupWindow holding a ListView; the caller sets the list's adapter and item clicks
 * through getList().
 */
public class PopupwindowList extends PopupWindow {

    public interface OnOpenCloseListener {
        void onPopupwindowOpen();

        void onPopupwindowClose();
    }

    private ListView listView;
    private OnOpenCloseListener onOpenCloseListener;

    /**
     * The window is as wide as a row (list_prcture_text_item) that shows the given text, with an
     * icon when one is given: callers pass their longest entry, padded with spaces.
     */
    public PopupwindowList(Context context, String text, Drawable icon) {
        super(context);
        listView = new ListView(context);
        listView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        listView.setDivider(new ColorDrawable(ContextCompat.getColor(context, R.color.line)));
        // One pixel, not dp, so the divider stays a hairline on every density.
        listView.setDividerHeight(1);
        setContentView(listView);

        Paint paint = new Paint();
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, context.getResources().getDisplayMetrics()));
        // The text is measured at 15sp, plus 32dp, plus 34dp more with an icon. For example, 120px
        // of text at density 2 with no icon gives 184px. The icon only affects the width here.
        int width = (int) paint.measureText(text == null ? "" : text) + PublicUtil.dip2px(context, icon != null ? 32 + 34 : 32);
        setWidth(width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focus lets the back key reach the window and close it.
        setFocusable(true);
        setOutsideTouchable(true);
        // Any close, also a tap outside or the back key, tells the listener.
        setOnDismissListener(() -> {
            if (onOpenCloseListener != null) {
                onOpenCloseListener.onPopupwindowClose();
            }
        });
    }

    public ListView getList() {
        return listView;
    }

    public void setOnOpenCloseListener(OnOpenCloseListener onOpenCloseListener) {
        this.onOpenCloseListener = onOpenCloseListener;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // The listener hears of the open after the window is showing. showAtLocation does not pass
        // through here, so it opens without telling the listener.
        super.showAsDropDown(anchor, xoff, yoff);
        if (onOpenCloseListener != null) {
            onOpenCloseListener.onPopupwindowOpen();
        }
    }
}
