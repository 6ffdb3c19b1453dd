/*
 * Turns the comment scroll offset into the alpha of the activity's title bar background.
 */
package app.mirivo;

import voice.view.ScrollListener;

final class ScrollListenerImpl implements ScrollListener {
    final CommentPanel owner;

    ScrollListenerImpl(CommentPanel owner) {
        this.owner = owner;
    }

    // Fades the title bar in while scrolling, from alpha 80 up to fully opaque.
    @Override
    public final boolean onScroll(int movy) {
        int speciala = 80;
        if (this.owner.activity != null) {
            // The threshold is two thirds of halfHeight. With halfHeight 960 it is 640, so an
            // offset of 320 gives alpha 127. An offset of 100 gives 39, which is raised to 80, and
            // any offset above 640 gives 255.
            if (movy > this.owner.halfHeight / 3.0f * 2.0f) {
                speciala = 255;
            } else {
                int alpha = (int) (movy / (this.owner.halfHeight / 3.0f * 2.0f * 1.0f) * 255.0f);
                if (alpha >= 80) {
                    speciala = alpha;
                }
            }
            this.owner.activity.titleBar.getBackground().setAlpha(speciala);
        }
        return true;
    }
}
