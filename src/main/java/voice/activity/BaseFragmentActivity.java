package voice.activity;

import com.mobile.ktv.chang.R;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.umeng.analytics.MobclickAgent;

import voice.global.ActivityLifecycle;
import voice.global.AppStatus;
import voice.global.DebugLog;
import voice.propsbag.PropsBag;

public class BaseFragmentActivity extends FragmentActivity{
	public BaseFragmentActivity self=null;
    public String logTag="BaseFragmentActivity";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		AppStatus.onActivityCreated(this);
		self=this;
		logTag=this.getClass().getSimpleName();
		DebugLog.info(logTag, "onCreate");
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		self=null;
		AppStatus.onActivityDestroyed(this);
		DebugLog.info(logTag, "onDestroy");
		// 释放资源
		 setContentView(R.layout.empty);
		 
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		ActivityLifecycle.onPause(this);
		DebugLog.info(logTag, "onPause");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		ActivityLifecycle.onResume(this);
		DebugLog.info(logTag, "onResume");
		AppStatus.onActivityResumed(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// 利用PropsBag的智能剔除特性进行内存清理
		ActivityLifecycle.onStart(this);
		PropsBag.getInstance(this).attach(this);
		DebugLog.info(logTag, "onStart");
	}

	@Override
	protected void onStop() {
		super.onStop();
		// 利用PropsBag的智能剔除特性进行内存清理
		PropsBag.getInstance(this).cleanUpProps((Context) this);
		DebugLog.info(logTag, "onStop");
	}
}
