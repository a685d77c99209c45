package com.alranex.powerpms.tool;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片: the image is cropped to fill the view and drawn inside rounded corners.
 */
public class RoundCornerImageView extends ImageView {
    /**
     * Reused across draws, so onDraw does not allocate.
     */
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public RoundCornerImageView(Context context) {
        this(context, null);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super reads the attributes, so this overrides any scaleType given in XML.
        setScaleType(ScaleType.CENTER_CROP);
    }

    /**
     * The corner radius in px for a view of the given size: 6dp.
     */
    protected float getRadius(int width, int height) {
        // At density 3 this is 18px.
        return 6 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Read on every draw, so size changes and subclass radii such as CircleImageView's take
        // effect.
        float radius = getRadius(getWidth(), getHeight());
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // The clip is set before the image is drawn. Restoring afterward keeps the clip from
        // reaching anything drawn later on the canvas.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
