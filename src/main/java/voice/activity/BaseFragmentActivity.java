/*
 * Base for fragment screens that forwards each lifecycle step to the app's shared trackers.
 * AppStatus gets create, resume and destroy; ActivityLifecycle gets start, resume and pause;
 * MobclickAgent gets resume and pause; FloatingBagButton gets start and stop. Each step is logged
 * under the subclass's simple name.
 */
package voice.activity;

import com.mobile.ktv.chang.R;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.umeng.analytics.MobclickAgent;

import voice.global.ActivityLifecycle;
import voice.global.AppStatus;
import voice.global.LogUtils;
import voice.propsbag.FloatingBagButton;

public class BaseFragmentActivity extends FragmentActivity{
	/**
	 * Set in onCreate and cleared in onDestroy, so it is null before creation and after
	 * destruction.
	 */
	public BaseFragmentActivity self=null;
    public String logTag="BaseFragmentActivity";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		AppStatus.onActivityCreated(this);
		self=this;
		// Replaced with the concrete subclass name so that log lines identify the actual screen.
		logTag=this.getClass().getSimpleName();
		LogUtils.logInfo(logTag, "onCreate");
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		self=null;
		AppStatus.onActivityDestroyed(this);
		LogUtils.logInfo(logTag, "onDestroy");
		// 释放资源
		 setContentView(R.layout.empty);
		 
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
		// 利用PropsBag的智能剔除特性进行内存清理
		ActivityLifecycle.onStart(this);
		// The singleton is fetched with this activity each time, so the button follows whichever
		// screen is currently started.
		FloatingBagButton.getInstance(this).onActivityResumed(this);
		LogUtils.logInfo(logTag, "onStart");
	}

	@Override
	protected void onStop() {
		super.onStop();
		// 利用PropsBag的智能剔除特性进行内存清理
		FloatingBagButton.getInstance(this).onAppForegroundChanged((Context) this);
		LogUtils.logInfo(logTag, "onStop");
	}
}
