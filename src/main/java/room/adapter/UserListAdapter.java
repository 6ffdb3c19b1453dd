/*
 * Binds a caller-owned list of BoxUserInfo to rows. The adapter keeps the list by reference, so
 * the caller's changes appear after notifyDataSetChanged. A row is inflated only when none is
 * recycled. Each call resets the name text, its colour and the avatar, so a recycled row never
 * shows the previous user.
 */
package room.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import app.image.ImageManager;
import com.mobile.ktv.chang.R;

import room.model.BoxUserInfo;
import room.show.ListenRoom;
import voice.util.BaoHelper;

/**
 * A list of room users (audience, managers, search results, gift receivers): avatar and the
 * nickname with the user's id, coloured by gender.
 */
public final class UserListAdapter extends BaseAdapter {
	private final ListenRoom room;
	private final ArrayList<BoxUserInfo> users;
	private final ImageManager imageLoader;

	public UserListAdapter(ListenRoom room, ArrayList<BoxUserInfo> users) {
		this.room = room;
		this.users = users;
		this.imageLoader = ImageManager.getInstance(room);
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The item id is the user's id rather than the position, so it follows the user if the
		// list is reordered.
		return users.get(position).userId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(room).inflate(R.layout.item_box_users_list, parent, false);
		}
		BoxUserInfo user = users.get(position);
		TextView nameView = (TextView) convertView.findViewById(R.id.user_name);
		// The id is appended before emoji parsing, so the parsed text covers the whole shown line.
		nameView.setText(BaoHelper.parseEmoji(BaoHelper.appendId(user.nickname, user.userId), room));
		nameView.setTextColor(BaoHelper.getGenderColor(user.sex));
		// Uses the one ImageManager taken in the constructor, rather than one per row.
		imageLoader.displayImage((ImageView) convertView.findViewById(R.id.user_avatar), user.headPhoto);
		return convertView;
	}
}
