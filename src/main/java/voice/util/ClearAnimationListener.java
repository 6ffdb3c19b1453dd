/*
 * Animation listener that clears the animation from its view once it ends; start and repeat events
 * are ignored.
 */
package voice.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

final class ClearAnimationListener implements AnimationListener {
    
    private final View view;
    ClearAnimationListener(View view) {
        this.view = view;
    }
    
    @Override
    public void onAnimationEnd(Animation animation) {
        // Detaching the ended animation drops any transformation it left applied to the view.
        view.clearAnimation();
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
