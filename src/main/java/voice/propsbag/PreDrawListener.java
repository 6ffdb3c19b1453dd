/*
 * Measures the display and status bar for the floating button on each pre-draw until
 * statusBarHeight is nonzero. From these it derives the drag limits and the half-hidden edge
 * positions that the touch and hide handlers use. If the visible frame's top is 0, the values are
 * recomputed on every pre-draw.
 */
package voice.propsbag;

import com.mobile.ktv.chang.R;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final FloatingBagButton owner;
    private final Activity activity;
    private final View decorView;

    PreDrawListener(FloatingBagButton button, Activity act, View view) {
        owner = button;
        activity = act;
        decorView = view;
    }

    @Override
    public final boolean onPreDraw() {
        if (owner.statusBarHeight == 0) {
            WindowManager windowManager = activity.getWindowManager();
            owner.screenWidth = windowManager.getDefaultDisplay().getWidth();
            owner.screenHeight = windowManager.getDefaultDisplay().getHeight();
            Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);
            owner.statusBarHeight = rect.top;
            owner.buttonSize = activity.getResources().getDimensionPixelSize(R.dimen.propss_bag_button_size);
            // With a 1080x1920 screen, a 60-pixel status bar and a 120-pixel button, leftEdge is
            // -60, rightEdge 1020, maxX 960 and maxY 1740.
            owner.leftEdge = 0 - owner.buttonSize / 2;
            owner.rightEdge = owner.screenWidth - owner.buttonSize / 2;
            owner.maxX = owner.screenWidth - owner.buttonSize;
            owner.maxY = owner.screenHeight - owner.statusBarHeight - owner.buttonSize;
        }
        // Returning true lets the draw go ahead.
        return true;
    }
}
