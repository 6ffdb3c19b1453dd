/*
 * Reacts to the singer panel's show animation. At its start, panelView and container become
 * visible and fade in with the shared fadeIn, extraView fades in if set, and the lyrics get
 * adjustBottomMargin(true). Nothing happens at its end.
 */
package app.mirivo;

import android.view.View;
import android.view.animation.Animation;

final class SingerPanelShowListener implements Animation.AnimationListener {
    final SingerInfoPanel panel;

    SingerPanelShowListener(SingerInfoPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // Views are made visible before the fade starts, so they are drawn while fading in.
        this.panel.panelView.setVisibility(View.VISIBLE);
        this.panel.container.setVisibility(View.VISIBLE);
        this.panel.panelView.clearAnimation();
        this.panel.panelView.startAnimation(this.panel.fadeIn);
        if (this.panel.extraView != null) {
            this.panel.extraView.clearAnimation();
            this.panel.extraView.startAnimation(this.panel.fadeIn);
            this.panel.extraView.setVisibility(View.VISIBLE);
        }
        if (this.panel.activity != null && this.panel.activity.panel != null && this.panel.activity.panel.lyrics != null) {
            this.panel.activity.panel.lyrics.adjustBottomMargin(true);
        }
    }
}
