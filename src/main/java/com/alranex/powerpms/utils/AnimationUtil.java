package com.alranex.powerpms.utils;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 动画: the show and hide animations of a view.
 */
public class AnimationUtil {

    /**
     * Slides the view in from its own width to the right of where it stands, in 500 ms.
     */
    public static TranslateAnimation moveRightToViewLocation() {
        // A start of 1.0 relative to self is one view width to the right. The zeros end the slide
        // at the view's own place and leave y unchanged.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(500);
        return animation;
    }

    /**
     * Fades the view out over the given milliseconds.
     */
    public static AlphaAnimation alphaHide(long duration) {
        // Fill-after is not set, so the view shows again when the fade ends unless the caller
        // hides it.
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(duration);
        return animation;
    }
}
