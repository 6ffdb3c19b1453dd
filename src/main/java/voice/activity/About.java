/*
 * Shows the app name with its version name and closes on the back button.
 */
package voice.activity;

import com.mobile.ktv.chang.R;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/** About the app: its version. */
public class About extends BaseActivity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_about);
		String version = "";
		try {
			// On NameNotFoundException version stays "", so the text shows the app name followed
			// by a single space.
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			logTag = "About";
		}
		((TextView) findViewById(R.id.about_version)).setText(getString(R.string.app_name) + " " + version);
		findViewById(R.id.about_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The back button is the only view registered here, so any click closes the screen.
		finish();
	}
}
