/*
 * Holds the settings of a song search screen and keeps its hint text in step with the search type.
 * SearchBoxClickListener reads these package-visible fields directly when the search box is
 * clicked and forwards them to the search screen.
 */
package com.zalrolio.songsearch;

import android.app.Activity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.ktv.chang.R;

import voice.entity.Follower;

public final class SearchHintController {
	private String tag = "KtvSongSearch";
	int searchType = 0;
	Follower topicType = null;
	public boolean artistOnly = false;
	public boolean languageOnly = false;
	Activity activity;
	//相关控件
	private TextView hintText;
	private RelativeLayout searchBox;

	public SearchHintController(Activity activity) {
		this.activity = activity;
		// With a null activity no views are looked up and hintText stays null, so setSearchType
		// needs a non-null activity at construction.
		if (activity != null) {
			hintText = (TextView) activity.findViewById(R.id.search_hint_text);
			searchBox = (RelativeLayout) activity.findViewById(R.id.search_box);
			searchBox.setOnClickListener(new SearchBoxClickListener(this));
		}
	}

	public final void setSearchType(int type) {
		searchType = type;
		String hint = "歌曲名、歌手名、首字母";
		// Type 1 hints artist names and initials, type 2 song names and initials; 0 or any other
		// value keeps the mixed hint.
		if (type == 1) {
			hint = "歌手名、首字母";
		} else if (type == 2) {
			hint = "歌曲名、首字母";
		}
		hintText.setText(hint);
	}

	public final void setTopicType(Follower follower) {
		topicType = follower;
	}
}
