/*
 * Gives the plain screens common lifecycle hooks: each callback first calls the Activity super
 * method, then reports to AppStatus, the analytics agent, ActivityLifecycle or the floating bag
 * button, and logs the callback under the subclass's name.
 */
package voice.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;

import voice.global.ActivityLifecycle;
import voice.global.AppStatus;
import voice.global.LogUtils;
import voice.propsbag.FloatingBagButton;

/** Base of the plain (non-fragment) screens: the same hooks as BaseFragmentActivity. */
public class BaseActivity extends Activity {
	public String logTag = "BaseActivity";
	public Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppStatus.onActivityCreated(this);
		context = this;
		// Set here so each subclass logs under its own class name; before onCreate the tag still
		// reads BaseActivity.
		logTag = this.getClass().getSimpleName();
		LogUtils.logInfo(logTag, "onCreate");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppStatus.onActivityDestroyed(this);
		LogUtils.logInfo(logTag, "onDestroy");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		ActivityLifecycle.onPause(this);
		LogUtils.logInfo(logTag, "onPause");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		ActivityLifecycle.onResume(this);
		LogUtils.logInfo(logTag, "onResume");
		AppStatus.onActivityResumed(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		ActivityLifecycle.onStart(this);
		// The floating bag button hears about this screen at onStart, not at onResume, and at
		// onStop it rechecks whether the app is in the foreground.
		FloatingBagButton.getInstance(this).onActivityResumed(this);
		LogUtils.logInfo(logTag, "onStart");
	}

	@Override
	protected void onStop() {
		super.onStop();
		FloatingBagButton.getInstance(this).onAppForegroundChanged((Context) this);
		LogUtils.logInfo(logTag, "onStop");
	}
}
