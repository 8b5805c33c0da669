/*
 * Builds two ready-made view animations that callers then start on a view: an endless even spin
 * and a half-second fade-out.
 */
package com.mellario.omkzlo.ui.util;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

public class AnimationUtil {

    /**
     * 绕自身中心无限匀速旋转
     */
    public static Animation createRotateAnimation(float fromDegrees, float toDegrees, int duration) {
        // Both pivots are RELATIVE_TO_SELF 0.5, so the view turns about its own centre whatever
        // its size.
        RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(duration);
        animation.setRepeatCount(Animation.INFINITE);
        // Linear timing keeps the speed even, with no slow-down where one turn meets the next.
        animation.setInterpolator(new LinearInterpolator());
        return animation;
    }

    /**
     * 渐隐，结束后保持隐藏
     */
    public static Animation createHideAnimation() {
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(500);
        // Without fill-after the view would jump back to full opacity once the 500 ms are over.
        animation.setFillAfter(true);
        return animation;
    }
}
