package com.almefen.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.almefen.model.BoxInfo;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;
import com.mobile.ktv.chang.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import voice.activity.BaseActivity;

/**
 * Shows the box's page link (the room page the share code opens) with a button that copies it.
 */
public class SetBoxInformationQRcode extends BaseActivity {
	public String link;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_set_box_information_code);
		BoxInfo boxInfo = (BoxInfo) getIntent().getSerializableExtra("BoxInfo");
		if (boxInfo != null) {
			try {
				// Same room page link as the room share: "roomid=N" encoded, then URL-encoded.
				link = ApiUrls.webBase + ApiUrls.roomWebPagePrefix
						+ URLEncoder.encode(NetUtils.encode("roomid=" + boxInfo.roomId), "utf-8");
			} catch (UnsupportedEncodingException e) {
				throw new AssertionError(e);
			}
			((TextView) findViewById(R.id.box_link)).setText(link);
		}
		findViewById(R.id.back_button).setOnClickListener(new QrCloseListener(this));
		findViewById(R.id.copy_link_button).setOnClickListener(new QrCopyLinkListener(this));
	}
}
