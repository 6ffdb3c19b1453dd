/*
 * Click handler on the box information screen that opens BoxRankActivity through an explicit class
 * intent, keeping the information screen underneath.
 */
package com.almefen.activity;

import android.content.Intent;
import android.view.View;

final class BoxRankListener implements View.OnClickListener {

    final ShowBoxInformation information;

    BoxRankListener(ShowBoxInformation information) {
        this.information = information;
    }
	@Override
	public void onClick(View arg0) {
		Intent intent=new Intent();
		intent.setClass(information, BoxRankActivity.class);
		information.startActivity(intent);
	}
}
