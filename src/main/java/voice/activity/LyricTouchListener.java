/*
 * Turns a vertical drag on the lyrics into a bottom-margin change on KTVRecord, measured from
 * where the press began.
 */
package voice.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Dragging the lyrics moves them up or down inside the photo area.
 */
final class LyricTouchListener implements View.OnTouchListener {
    final KTVRecord record;
    private float downY;

    LyricTouchListener(KTVRecord param1KTVRecord) {
        this.record = param1KTVRecord;
    }

    @Override
    public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        switch (paramMotionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw Y is measured on the screen, so the distance stays right while the lyric
                // view itself moves.
                this.downY = paramMotionEvent.getRawY();
                this.record.initLyricViewMovedParams();
                this.record.setStartMargin();
                break;
            case MotionEvent.ACTION_MOVE:
                // For example, a press at 400 and a move to 350 pass -50.
                this.record.changeLyricViewBottomMargin((int) (paramMotionEvent.getRawY() - this.downY));
                break;
            default:
                break;
        }
        // Returning true takes the gesture, so the later move events keep arriving.
        return true;
    }
}
