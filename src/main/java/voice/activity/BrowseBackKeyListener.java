/*
 * Back-key listener for the SimpleBrowse web view: a key-down press goes back one page while
 * history exists; otherwise it returns false so normal back handling runs.
 */
package voice.activity;

import android.view.KeyEvent;
import android.view.View;

final class BrowseBackKeyListener implements View.OnKeyListener {
	final SimpleBrowse owner;
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if ((event.getAction() == KeyEvent.ACTION_DOWN)
				&& (keyCode == KeyEvent.KEYCODE_BACK)
				&& owner.webView.canGoBack()) {
			owner.webView.goBack(); 
			return true;
		}
		return false;
	}
	BrowseBackKeyListener(SimpleBrowse owner) {
		this.owner = owner;
	}

}
