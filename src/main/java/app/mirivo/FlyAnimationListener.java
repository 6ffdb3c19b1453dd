/*
 * Keeps the flying gift icon visible only while its animation runs. The icon is shown at the
 * start; at the end its animation is cleared and it is hidden, so the filled-after final state
 * does not linger.
 */
package app.mirivo;

import android.view.View;
import android.view.animation.Animation;

final class FlyAnimationListener implements Animation.AnimationListener {
    final MiriVoPanel2 owner;
    private final View target;

    FlyAnimationListener(MiriVoPanel2 owner, View target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.target.clearAnimation();
        this.target.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        this.target.setVisibility(View.VISIBLE);
    }
}
