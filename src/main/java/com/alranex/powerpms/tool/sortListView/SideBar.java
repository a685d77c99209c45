/*
 * Draws the 27 index letters in equal horizontal bands down the view and maps a touch's vertical
 * position to one of them. While the finger is down the bar gets a shaded background and the
 * touched letter is coloured; each change of letter is reported once to the listener and shown in
 * the optional TextView. Lifting or cancelling clears the choice and hides that TextView.
 */
package com.alranex.powerpms.tool.sortListView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alranex.powerpms.R;

/**
 * 右侧字母索引条: touching a letter tells the listener and shows the letter in the given
 * TextView until the finger lifts.
 */
public class SideBar extends View {
    public static final String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /**
     * Index into letters of the highlighted letter; -1 means none, so the first touch always
     * counts as a change.
     */
    private int choose = -1;
    private final Paint paint = new Paint();
    private TextView mTextDialog;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextView(TextView mTextDialog) {
        this.mTextDialog = mTextDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer division, so a few pixels may stay unused at the bottom, e.g. height 280 gives
        // 27 bands of 10 px.
        int singleHeight = getHeight() / letters.length;
        for (int i = 0; i < letters.length; i++) {
            paint.reset();
            paint.setAntiAlias(true);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            // The text fits both the band and the bar's width, e.g. a 40 px band and 30 px width
            // give size min(32, 18) = 18.
            paint.setTextSize(Math.min(singleHeight * 0.8f, getWidth() * 0.6f));
            paint.setColor(i == choose ? ContextCompat.getColor(getContext(), R.color.text_on)
                    : ContextCompat.getColor(getContext(), R.color.text_color));
            float x = getWidth() / 2f - paint.measureText(letters[i]) / 2f;
            // Baseline at 80% down the band, leaving room below for the glyph.
            float y = singleHeight * i + singleHeight * 0.8f;
            canvas.drawText(letters[i], x, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Scales the touch y to a letter index, e.g. y 150 on a 270 px bar gives 150 / 270 * 27 =
        // 15, "P"; a touch above or below the view gives an index outside 0..26, which the range
        // check below skips.
        int c = (int) (event.getY() / getHeight() * letters.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            setBackgroundColor(Color.TRANSPARENT);
            choose = -1;
            if (mTextDialog != null) {
                mTextDialog.setVisibility(View.INVISIBLE);
            }
        } else {
            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.occlusion));
            // Only a new, in-range letter notifies, so sliding within one band does not repeat the
            // callback.
            if (c != choose && c >= 0 && c < letters.length) {
                if (onTouchingLetterChangedListener != null) {
                    onTouchingLetterChangedListener.onTouchingLetterChanged(letters[c]);
                }
                if (mTextDialog != null) {
                    mTextDialog.setText(letters[c]);
                    mTextDialog.setVisibility(View.VISIBLE);
                }
                choose = c;
            }
        }
        invalidate();
        // Returning true claims the whole gesture, so the later move and up events also arrive
        // here.
        return true;
    }
}
