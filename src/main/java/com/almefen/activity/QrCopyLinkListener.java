/*
 * Click handler that puts the QR screen's link on the system clipboard, through the older
 * android.text.ClipboardManager, and confirms with a toast.
 */
package com.almefen.activity;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

import voice.util.ToastUtil;

final class QrCopyLinkListener implements View.OnClickListener {
	final SetBoxInformationQRcode rcode;

	QrCopyLinkListener(SetBoxInformationQRcode rcode) {
		this.rcode = rcode;
	}
	@Override
	public void onClick(View view) {
		ClipboardManager clipboard;
		clipboard = (ClipboardManager) rcode.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setText(rcode.link);
		ToastUtil.showToastText(rcode, "复制包厢链接成功！");
	}
}
