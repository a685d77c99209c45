/*
 * Lays out its children in a square whose side is the measured width.
 */
package com.alranex.powerpms.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 功能:可以保持宽高为1：1的自定义RelativeLayout
 * <p/>
 */
public class SquareLayout extends RelativeLayout {


    public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context) {
        super(context);
    }

    /**
     * 以测得的宽度作为宽高，保持正方形
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = 0;

        // getDefaultSize returns the spec size for exact and at-most specs, and 0 for unspecified
        // ones. An unspecified width therefore yields a 0 by 0 square.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

        size = getMeasuredWidth();
        int height = getMeasuredHeight();

        // Passes the width as an exact spec for both sides, so a 300-pixel width measures children
        // inside 300 by 300.
        super.onMeasure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));

    }
}
