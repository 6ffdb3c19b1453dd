/*
 * Guide-tip confirmation for KTVHome. It sets the box guide as the current step in the shared
 * GuidePrefs state, then simulates a tap on the box button.
 */
package voice.activity;

import voice.guide.GuidePrefs;
import voice.guide.GuideTarget;
import voice.guide.TipListener;

final class KTVHomeBoxCallback implements TipListener {
    final KTVHome home;

    KTVHomeBoxCallback(KTVHome param1KTVHome) {
        this.home = param1KTVHome;
    }

    @Override
    public final void onConfirm() {
        // This is set before performClick, so any guide check run by that click already sees
        // BOX_IN.
        GuidePrefs.currentGuide = GuideTarget.BOX_IN;
        this.home.boxButton.performClick();
    }
}
