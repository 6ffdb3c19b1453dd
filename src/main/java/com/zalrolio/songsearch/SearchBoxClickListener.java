/*
 * Opens KTVSearchSong when the search box is clicked, passing the controller's search type, artist
 * and language flags and topic as intent extras. The fields are read at click time, so any change
 * made through the controller before the click is what the search screen receives.
 */
package com.zalrolio.songsearch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import voice.activity.KTVSearchSong;

final class SearchBoxClickListener implements View.OnClickListener {
	final SearchHintController controller;

	SearchBoxClickListener(SearchHintController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(controller.activity, KTVSearchSong.class);
		Bundle bundle = new Bundle();
		// These bundle keys must match the ones KTVSearchSong reads.
		bundle.putInt("searchType", controller.searchType);
		bundle.putBoolean("isArtist", controller.artistOnly);
		bundle.putBoolean("isLanguage", controller.languageOnly);
		bundle.putSerializable("topicType", controller.topicType);
		intent.putExtras(bundle);
		controller.activity.startActivity(intent);
	}
}
