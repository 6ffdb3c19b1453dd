/*
 * Lists friends' rooms from FriendRoomInfo entries in box_item_simple rows. Each bind clears the
 * two text fields first. When the entry has a box, it shows the emoji-parsed room name, the
 * friend's nickname coloured by gender and the room photo; without one it shows a default locked
 * image. The owner badge loads the boxUserInfo head photo or a placeholder. Binding runs in
 * try/catch, so an exception is logged and the row is returned partly bound.
 */
package com.almefen.adapter;

import com.mobile.ktv.chang.R;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import app.image.EmojiParser;
import app.image.ImageManager;
import com.almefen.model.BoxInfo;
import room.model.BoxUserInfo;
import voice.chatroom.udp.FriendRoomInfo;
import voice.util.ToolUtil;
import voice.global.LogUtils;
import voice.util.BaoHelper;

public final class GetFriendsBoxAdapter extends BaseAdapter {
	private List<FriendRoomInfo> friends;
	private int roomType;
	private ImageManager imageLoader;
	public static boolean selectionEnabled = false;
	private Context context;
	/**
	 * The list is kept by reference, and getCount and getView read it live.
	 */
	public GetFriendsBoxAdapter(Context ctx, List<FriendRoomInfo> list, int roomType) {
		context = ctx;
		this.friends = list;
		this.roomType = roomType;
		this.imageLoader = ImageManager.getInstance(this.context); 
	}
	
	@Override
	public final int getCount() {
		return this.friends.size();
	}
	@Override
	public final Object getItem(int position) {
		return this.friends.get(position);
	}
	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View v,
			ViewGroup parent) {
	    View v1 = v;
	    FriendBoxHolder holder = null;
		if (v1 == null) {
			v1 = LayoutInflater.from(context).inflate(
					R.layout.box_item_simple, null);
			holder = new FriendBoxHolder(this);
			holder.avatar = ((ImageView) v1.findViewById(R.id.player_name_Photo));
			holder.nameView = ((TextView) v1.findViewById(R.id.user_id));
			holder.infoView = ((TextView) v1.findViewById(R.id.owner_nickname));
			holder.badgeIcon = ((ImageView) v1.findViewById(R.id.owner_photo));
			v1.setTag(holder);
			// The arrow is set once on inflation and is not kept in the holder, since it never
			// changes.
			this.imageLoader.setImageResOrDefault((ImageView) v1.findViewById(R.id.selected_status), R.drawable.history_arrow);
		} else {
			holder = (FriendBoxHolder) v1.getTag();
		}
		try {
		    FriendRoomInfo friendRoomInfo = this.friends.get(position);
		    BoxUserInfo boxUserInfo = friendRoomInfo.boxUserInfo;
		    BoxInfo boxInfo = friendRoomInfo.box;
			LogUtils.logInfo("GetFriendsBoxAdapter-->boxUserInfo-->",boxUserInfo == null ? "null":boxUserInfo.toString());
			// Clearing first stops a recycled row from showing the previous friend's name when
			// this entry has no box or an empty name.
			holder.nameView.setText("");
			holder.infoView.setText("");
			if(boxInfo != null){
				LogUtils.logInfo("GetFriendsBoxAdapter-->boxInfo-->",boxInfo.toString());
				if (!TextUtils.isEmpty(boxInfo.roomName)) {
					// The "包厢名:" prefix is added before emoji parsing, so the prefix and name are
					// parsed as one string.
					String name = "包厢名:"+boxInfo.roomName;
					CharSequence c = EmojiParser.parse(context, name, 0);
					holder.nameView.setText(c);
				}
				if (!TextUtils.isEmpty(friendRoomInfo.nickname)) {
					CharSequence c = EmojiParser.parse(context, friendRoomInfo.nickname, 0);
					holder.infoView.setText(c);
				}
				// The last argument is 0 when ToolUtil.isLargeScreen is set and 4 otherwise.
				this.imageLoader.displayImageSized(holder.avatar, boxInfo.roomPhoto, ToolUtil.isLargeScreen ? 0 : 4);
                     
				// boxUserInfo is read here without a null check; if it is null this throws into
				// the catch, and the badge code below is skipped for that row.
				holder.infoView.setTextColor(BaoHelper.getGenderColor(boxUserInfo.sex));
			}else{
				this.imageLoader.setImageResOrDefault(holder.avatar, R.drawable.icon_chatlist_logdefaultlock);
			}
			// The badge depends only on boxUserInfo, not on whether the entry has a box.
			if (boxUserInfo != null) {
				this.imageLoader.showImage(holder.badgeIcon, boxUserInfo.headPhoto);
			} else {
				this.imageLoader.setPlaceholder(holder.badgeIcon);
			}
		} catch (Exception e) {
			// The message names the case that failed: a null list, a null item, or the item's own
			// toString.
			LogUtils.logError("GetFriendsBoxAdapter",
					"getView error--" + position
							+ (this.friends == null ? "list == null" : this.friends.get(position) == null ? "list.get(position) == null" : this.friends.get(
									position).toString()));
		}
		return v1;
	}
	@Override
	public final void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
	

}
