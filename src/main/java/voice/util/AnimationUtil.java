/*
 * Starts half-second, accelerating vertical slide animations on views, with offsets measured in
 * multiples of the view's own height. Each method builds an AnimationSet holding one
 * TranslateAnimation that keeps its end position, then hands the end of the run to a listener.
 * translateView uses ClearAnimationListener, and slideViewOut uses HideAfterAnimationListener,
 * which receives both views.
 */
package voice.util;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

public final class AnimationUtil {

    /**
     * fromYValue and toYValue are fractions of v's own height because of RELATIVE_TO_SELF, so 0 to
     * 1 moves it down by exactly its height and 0 to -0.5 moves it up by half.
     */
    public static void translateView(float fromYValue, float toYValue, View v) {
        // 动画的集合
        AnimationSet animationSet = new AnimationSet(true);
        // 平移动画
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromYValue,
                Animation.RELATIVE_TO_SELF, toYValue);
        translateAnimation.setDuration(500);
        // setFillAfter keeps the view drawn at its final offset after the 500 ms run instead of
        // snapping back.
        translateAnimation.setFillAfter(true);

        // AnimationSet(true) makes its children share this interpolator, so the motion starts
        // slowly and speeds up.
        animationSet.setInterpolator(new AccelerateInterpolator());
        animationSet.addAnimation(translateAnimation);
        animationSet.setAnimationListener(new ClearAnimationListener(v));
        v.startAnimation(animationSet);
    }

    /**
     * Moves source down by one full height of itself (Y from 0 to 1).
     */
    public static void slideViewOut(View source, View after){
        // 动画的集合
        AnimationSet animationSet = new AnimationSet(true);
        // 平移动画
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1);
        translateAnimation.setDuration(500);
        translateAnimation.setFillAfter(true);

        animationSet.setInterpolator(new AccelerateInterpolator());
        animationSet.addAnimation(translateAnimation);
        // The argument order is after first, then source.
        HideAfterAnimationListener listener = new HideAfterAnimationListener(after, source);
        animationSet.setAnimationListener(listener);
        source.startAnimation(animationSet);
    }

}
