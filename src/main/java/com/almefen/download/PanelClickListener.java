package com.almefen.download;

import android.content.Intent;
import android.view.View;

import voice.activity.MiriVoActivity;
import voice.global.GlobalState;

final class PanelClickListener implements View.OnClickListener {
	final PlayerPanel owner;

	PanelClickListener(PlayerPanel paramPlayerPanel) {
		this.owner = paramPlayerPanel;
	}

	/**
	 * Stops the panel animation first, then opens MiriVoActivity and finishes listening
	 * activities through GlobalState.
	 */
	public final void onClick(View paramView) {
		this.owner.hide();
		Intent localIntent = new Intent(this.owner.activity,
				MiriVoActivity.class);
		this.owner.activity.startActivity(localIntent);
		GlobalState.finishMiriVoActivities();
	}
}
