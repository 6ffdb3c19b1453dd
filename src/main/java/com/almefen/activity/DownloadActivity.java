package com.almefen.activity;

import android.os.Bundle;
import android.view.View;
import com.mobile.ktv.chang.R;
import voice.activity.BaseActivity;

/**
 * 新版本下载页（extra fileMaxSize）。设置页在有新版本时打开它。
 */
public class DownloadActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_download_update);
		findViewById(R.id.close_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
