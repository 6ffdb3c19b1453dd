/*
 * Click handler on the box information screen that opens SetBoxInformationQRcode. It passes the
 * current boxInfo as a Serializable under "BoxInfo", and the information screen stays open.
 */
package com.almefen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class BoxQrListener implements View.OnClickListener {
    final ShowBoxInformation information;

    BoxQrListener(ShowBoxInformation information) {
        this.information = information;
    }
	@Override
	public void onClick(View v) {
		Intent intent=new Intent(information,SetBoxInformationQRcode.class);
		Bundle bundle=new Bundle();
		bundle.putSerializable("BoxInfo", information.boxInfo);
		intent.putExtras(bundle);
		information.startActivity(intent);
	}
}
