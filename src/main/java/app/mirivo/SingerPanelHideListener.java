/*
 * Reacts to the singer panel's hide animation. At the start it fades panelView and extraView out
 * with the shared fadeOut. At the end it sets panelView, container and extraView to GONE and calls
 * adjustBottomMargin(false) on the lyrics. The views stay visible until the end, so the fade can
 * be seen while the slide runs.
 */
package app.mirivo;

import android.view.View;
import android.view.animation.Animation;

final class SingerPanelHideListener implements Animation.AnimationListener {
    final SingerInfoPanel panel;

    SingerPanelHideListener(SingerInfoPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.panel.panelView.setVisibility(View.GONE);
        this.panel.container.setVisibility(View.GONE);
        if (this.panel.extraView != null) {
            this.panel.extraView.setVisibility(View.GONE);
        }
        if (this.panel.activity != null && this.panel.activity.panel != null && this.panel.activity.panel.lyrics != null) {
            this.panel.activity.panel.lyrics.adjustBottomMargin(false);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // clearAnimation stops any fade still running, so fadeOut starts from the beginning.
        this.panel.panelView.clearAnimation();
        this.panel.panelView.startAnimation(this.panel.fadeOut);
        if (this.panel.extraView != null) {
            this.panel.extraView.clearAnimation();
            this.panel.extraView.startAnimation(this.panel.fadeOut);
        }
    }
}
