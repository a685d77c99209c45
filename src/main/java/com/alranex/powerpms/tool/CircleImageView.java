package com.alranex.powerpms.tool;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形图片: a RoundCornerImageView whose corners meet, so the image shows as a circle.
 */
public class CircleImageView extends RoundCornerImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float getRadius(int width, int height) {
        // Half the shorter side: a 100x60 px view gets radius 30, so only a square view shows a
        // full circle.
        return Math.min(width, height) / 2f;
    }
}
