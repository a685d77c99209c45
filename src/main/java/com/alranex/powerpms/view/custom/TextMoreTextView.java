package com.alranex.powerpms.view.custom;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alranex.powerpms.R;

/**
 * 可展开的文本: a text of more than three lines shows its first three and a "展开" toggle, which
 * shows the rest ("收起" folds it again).
 */
public class TextMoreTextView extends LinearLayout {
    private static final int MAX_LINES = 3;
    private final TextView tvText;
    private final TextView tvMore;
    /**
     * false shows three lines. Every setText resets it to false.
     */
    private boolean isOpen = false;

    public TextMoreTextView(Context context) {
        this(context, null);
    }

    public TextMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tvText = new TextView(context);
        tvText.setTextSize(15);
        tvText.setTextColor(ContextCompat.getColor(context, R.color.black_text));
        addView(tvText);
        tvMore = new TextView(context);
        tvMore.setTextSize(14);
        tvMore.setTextColor(ContextCompat.getColor(context, R.color.text_on));
        tvMore.setVisibility(GONE);
        addView(tvMore);
        tvMore.setOnClickListener(v -> {
            // Each tap flips between all lines and three.
            isOpen = !isOpen;
            showLines();
        });
    }

    public void setText(String text) {
        isOpen = false;
        // The limit is lifted before layout. Otherwise getLineCount would stop at the earlier
        // limit of three, and a long text would seem short.
        tvText.setMaxLines(Integer.MAX_VALUE);
        tvText.setText(text);
        // The line count is known only once the text is laid out.
        tvText.post(() -> {
            // The toggle shows only when the full text needs more than three lines. A text of
            // exactly three lines stays without it.
            tvMore.setVisibility(tvText.getLineCount() > MAX_LINES ? VISIBLE : GONE);
            showLines();
        });
    }

    private void showLines() {
        // With the toggle hidden, the text keeps no line limit.
        if (tvMore.getVisibility() == VISIBLE) {
            tvText.setMaxLines(isOpen ? Integer.MAX_VALUE : MAX_LINES);
            tvMore.setText(isOpen ? "收起" : "展开");
        }
    }
}
