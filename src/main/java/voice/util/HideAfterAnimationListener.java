/*
 * Animation listener that, when the animation ends, hides one view with GONE and clears the
 * animation on a second view, which may be a different view.
 */
package voice.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

final class HideAfterAnimationListener implements AnimationListener {
    
    private final View hideView;
    private final View animView;
    HideAfterAnimationListener(View hideView, View animView) {
        this.hideView = hideView;
        this.animView = animView;
    }
    
    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE, so the hidden view also gives up its layout space.
        hideView.setVisibility(View.GONE);
        animView.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // DO NOTHING
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // DO NOTHING
    }
    
}
