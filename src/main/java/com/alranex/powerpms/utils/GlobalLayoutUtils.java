package com.alranex.powerpms.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * 软键盘监听: in a screen drawn under a transparent status bar, adjustResize does not shrink the
 * content for the soft keyboard; this keeps the content as tall as the part of the window that
 * the keyboard leaves visible, so the focused input stays in view.
 */
public class GlobalLayoutUtils {
    private final View mChildOfContent;
    private int usableHeightPrevious;

    public GlobalLayoutUtils(Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        // Runs on every layout pass, including when the keyboard shows or hides.
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // The content starts at the top of the screen, so the visible part ends at r.bottom.
        int usableHeightNow = r.bottom;
        // Setting the height causes another layout pass. Resizing only on a change keeps the
        // layout from looping.
        if (usableHeightNow != usableHeightPrevious) {
            mChildOfContent.getLayoutParams().height = usableHeightNow;
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
