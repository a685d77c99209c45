package com.alranex.powerpms.tool;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

import com.alranex.powerpms.R;

/**
 * 进度条对话框: a spinning progress shown over the screen while a request runs; a tap outside
 * leaves it open.
 */
public class Speed_of_progress extends Dialog {

    public Speed_of_progress(Context context) {
        super(context, R.style.transparentFrameWindowStyle);
        // Must come before setContentView, which fixes the window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        // Only outside touches are blocked. The back key still cancels, which runs any cancel
        // listener a caller has set.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Showing twice does nothing, so repeated calls do not stack.
     */
    @Override
    public void show() {
        if (!isShowing()) {
            super.show();
        }
    }

    /**
     * Dismissing a dialog that is not showing does nothing.
     */
    @Override
    public void dismiss() {
        if (isShowing()) {
            super.dismiss();
        }
    }
}
