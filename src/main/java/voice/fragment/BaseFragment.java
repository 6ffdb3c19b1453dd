package voice.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import com.almefen.download.PlayerPanel;

import voice.activity.Home;
import voice.global.LogUtils;

/** Base of Home's tab fragments: the root view, the host and the player panel. */
public class BaseFragment extends Fragment {
	/**
	 * The subclass's simple name, used as the log tag.
	 */
	public String logTag = getClass().getSimpleName();
	public Home activity;
	public Activity context;
	public View rootView;
	public PlayerPanel playerPanel;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
		// The host must be Home. Attaching to any other activity throws ClassCastException.
		this.activity = (Home) activity;
	}

	/** Back and other keys are not used here. */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	/** Called by subclasses once the view is built. */
	protected void afterCreateView() {
		LogUtils.logInfo(logTag, "afterCreateView");
	}

	/** Stops the player panel's animation. */
	protected void release() {
		// playerPanel is only set by subclasses that have one, so it may be null.
		if (playerPanel != null) {
			playerPanel.hide();
		}
	}
}
