/*
 * Shows one piece of prompt text in a dialog that uses the prompt_dialog style by default. Both
 * constructors call init, which sets the layout directly on the window and finds the text view.
 * setText depends on that lookup having succeeded, since it writes to mTxt directly.
 */
package com.alranex.powerpms.view.custom;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.TextView;

import com.alranex.powerpms.R;

public class PromptDialog extends Dialog {
    private TextView mTxt;

    public PromptDialog(@NonNull Context context) {
        super(context, R.style.prompt_dialog);
        init(context);
    }

    public PromptDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private void init(Context context) {
        Window window = getWindow();
        if(null != window) {
            window.setContentView(R.layout.prompt_dialog);
            mTxt = (TextView) window.findViewById(R.id.prompt_txt);
        }
    }

    public void setText(String str) {
        mTxt.setText(str);
    }

    public void setText(@StringRes int rid) {
        mTxt.setText(rid);
    }

    /**
     * Consuming every touch that reaches the dialog bypasses Dialog's own touch handling, so an
     * outside tap never cancels it through this path.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
