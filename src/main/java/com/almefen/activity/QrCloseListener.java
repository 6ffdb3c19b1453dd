/*
 * Click handler that closes the box QR code screen by finishing SetBoxInformationQRcode.
 */
package com.almefen.activity;

import android.view.View;

final class QrCloseListener implements View.OnClickListener {
	final SetBoxInformationQRcode rcode;

	QrCloseListener(SetBoxInformationQRcode rcode) {
		this.rcode = rcode;
	}
	@Override
	public void onClick(View view) {
		rcode.finish();
	}
}
