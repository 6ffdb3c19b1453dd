package com.almefen.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.a.i;
import com.image.util.BitmapLoader;

import com.almefen.model.BoxInfo;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;
import com.mobile.ktv.chang.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import voice.activity.BaseActivity;
import voice.global.LogUtils;

/**
 * Shows the box's page link (the room page the share code opens) as a QR code and as text, with a
 * button that copies it.
 */
public class SetBoxInformationQRcode extends BaseActivity {
	/**
	 * This stays null when the BoxInfo extra is missing.
	 */
	public String link;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_set_box_information_code);
		BoxInfo boxInfo = (BoxInfo) getIntent().getSerializableExtra("BoxInfo");
		// Without the box, no link or code is shown, but both buttons are still wired.
		if (boxInfo != null) {
			try {
				// Same room page link as the room share: "roomid=N" encoded, then URL-encoded.
				link = ApiUrls.webBase + ApiUrls.roomWebPagePrefix
						+ URLEncoder.encode(NetUtils.encode("roomid=" + boxInfo.roomId), "utf-8");
			} catch (UnsupportedEncodingException e) {
				// Java guarantees UTF-8 support, so this branch cannot run.
				throw new AssertionError(e);
			}
			((TextView) findViewById(R.id.box_link)).setText(link);
			// A failure to build the code image is only logged; the link text has already been
			// set.
			try {
				((ImageView) findViewById(R.id.box_qrcode)).setImageBitmap(BitmapLoader.loadBitmap(link));
			} catch (i e) {
				LogUtils.logException(e);
			}
		}
		findViewById(R.id.back_button).setOnClickListener(new QrCloseListener(this));
		findViewById(R.id.copy_link_button).setOnClickListener(new QrCopyLinkListener(this));
	}
}
