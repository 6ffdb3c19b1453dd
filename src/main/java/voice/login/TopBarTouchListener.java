/*
 * Gives the adjust control pressed feedback: ACTION_DOWN sets one icon and text colour, and
 * ACTION_UP sets the other pair.
 */
package voice.login;

import android.view.MotionEvent;
import android.view.View;

final class TopBarTouchListener implements View.OnTouchListener {
	final LoginTopBar topBar;
	
	TopBarTouchListener(LoginTopBar topBar){
		this.topBar = topBar;
	}
	
	@Override
	public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        if (paramMotionEvent.getAction() == MotionEvent.ACTION_UP) {
            topBar.adjustIcon.setImageResource(2130838024);
            topBar.adjustText.setTextColor(topBar.activity.getResources().getColor(2131296319));
        }
        if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            topBar.adjustIcon.setImageResource(2130837747);
            topBar.adjustText.setTextColor(topBar.activity.getResources().getColor(2131296313));
        }
        // Returning false leaves the event unconsumed, so TopBarAdjustListener still receives the
        // click.
        return false;
    }
}
