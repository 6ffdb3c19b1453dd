/*
 * Holds the four views of a box_item_simple row; GetFriendsBoxAdapter looks them up and assigns
 * them after building it.
 */
package com.almefen.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class FriendBoxHolder {
	
	FriendBoxHolder(GetFriendsBoxAdapter getFriendsBoxAdapter) {
		this.adapter = getFriendsBoxAdapter;
	}
	final GetFriendsBoxAdapter adapter;
	ImageView avatar;
	TextView nameView;
	TextView infoView;
	ImageView badgeIcon;

}
