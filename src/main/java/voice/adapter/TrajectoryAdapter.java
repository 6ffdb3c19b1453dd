/*
 * Binds a feed of FeedWork entries into two row layouts. Type 1 entries show a follow notice built
 * from fromUser; every other type shows a work card with cover, author, song title, counters,
 * badge and first comment. The profile owner given to the constructor supplies the nickname and
 * gender icon on both layouts. getView picks the layout through getItemViewType, keeps a
 * TrajectoryHolder in the view tag, and stores it in the holder field, which
 * TrajectoryAvatarClickListener reads. When imageLoadOff is true, placeholders are shown instead
 * of loaded images.
 */
package voice.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import app.image.ImageDownInfo;
import app.image.ImageManager;
import voice.entity.FeedWork;
import voice.entity.Song;
import voice.entity.UserInfo;
import voice.entity.WorkInfo;
import voice.global.LogUtils;
import voice.util.BaoHelper;
import voice.util.ToolUtil;

public final class TrajectoryAdapter extends BaseAdapter  {
	
	Activity activity;
	
	private ImageManager imageLoader;
	
	/**
	 * This field is package-visible, like activity and holder, so TrajectoryAvatarClickListener
	 * can read the tapped entry. It is the caller's own list, so addItems and clearItems change it
	 * too.
	 */
	ArrayList<FeedWork> items;
	
	/**
	 * When true, cover and avatar requests are skipped and placeholders are set; enableImageLoad
	 * is the only method here that writes it.
	 */
	private boolean imageLoadOff = false;
	
	/**
	 * Holder of the row last passed through getView; each call overwrites it.
	 */
	TrajectoryHolder holder;
	
	private boolean allowUserClick = true;
	
	/**
	 * Profile owner whose nickname and gender icon head every row; when it is null, neither the
	 * header nor the type label is written.
	 */
	private UserInfo user;
	
	public TrajectoryAdapter(Activity activity , ArrayList<FeedWork> items
			, UserInfo owner) {
		this.activity = activity;
		this.items = items;
		imageLoader = ImageManager.getInstance(this.activity);
		allowUserClick = true;
		user = owner;
	}
	
	public void enableImageLoad() {
		imageLoadOff = false;
	}
	
	public void addItems(ArrayList<FeedWork> items) {
		this.items.addAll(items);
		notifyDataSetChanged();
	}
	
	/**
	 * Collects, in feed order, the WorkInfo of each entry whose work is non-null.
	 */
	public ArrayList<WorkInfo> getWorks() {
		ArrayList<WorkInfo> arrays = new ArrayList<WorkInfo>();
		
		for (FeedWork feedWork : items) {
			if (feedWork.work!=null) {
				arrays.add(feedWork.work);
			}
		}
		
		return arrays;
	}
	
	public void clearItems() {
		items.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getViewTypeCount() {
		// 两种Item：动态和新关注
		return 2;
	}
	
	/**
	 * Type 1 maps to view type 1, and every other type, including 2 to 4, maps to 0. Results must
	 * stay below getViewTypeCount for ListView recycling to work.
	 */
	@Override
	public int getItemViewType(int position) {
		if (this.items.get(position).type==1) {
			return 1;
		} else {
			return 0;
		}
	}
    
    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
    	FeedWork localMessage = (FeedWork) getItem(position);
		
		int type = getItemViewType(position);
		
		// ListView hands back only a convertView of the same view type, so its tag holds a holder
		// built for this layout.
		if (convertView==null) {
			
			if (type==1) {
				convertView = LayoutInflater.from(this.activity).inflate(2130903323, null);		
			} else {
				convertView = LayoutInflater.from(this.activity).inflate(2130903324, null);
			}
			
			holder = new TrajectoryHolder(this , convertView , type);
			convertView.setTag(holder);
		} else {
			holder = (TrajectoryHolder)convertView.getTag();
		}
		
		if (type==0) {
			LogUtils.logVerbose("TrajectoryAdapter", null == localMessage ? "null" : localMessage.toString());
			if (null != user) {
				if(!TextUtils.isEmpty(user.nickname))
					holder.nickname.setText(BaoHelper.parseEmoji(user.nickname, activity));
				holder.nickname.setCompoundDrawablesWithIntrinsicBounds(0, 0, BaoHelper.getIconRes(user.gender), 0);
				
				// Any type other than 2, 3 or 4 leaves the label empty.
				String text = "";
				switch (localMessage.type) {
				case 2:
					text = this.activity.getString(2131165385);
					break;
				case 3:
					text = this.activity.getString(2131165386);
					break;
					
				case 4:
					text = this.activity.getString(2131165387);
					break;
				}
				
				holder.typeLabel.setText(text);
			}			
			
			if (!TextUtils.isEmpty(localMessage.time)) {
				holder.time.setText(ToolUtil.formatRelativeTime(localMessage.time, "yyyy-MM-dd HH:mm:ss"));
			}
			
			LogUtils.logDebug("TrajectoryAdapter", "localMessage.userwork.workImage: "
					+ (localMessage.work == null ? null : localMessage.work.workImage));
			// With loading off or no cover URL, the cover is reset to the same default drawable
			// that the request is given.
			if (!imageLoadOff && localMessage.work!=null && !TextUtils.isEmpty(localMessage.work.workImage)) {
				ImageDownInfo imageInfo = new ImageDownInfo(localMessage.work.workImage,0,0,2);
				imageInfo.resolveUrl();
				this.imageLoader.displayRequest(holder.workImage, imageInfo, 2130837699,true);
			} else {
				this.imageLoader.setImageResOrDefault(holder.workImage, 2130837699);
			}
			
			if (null != localMessage.work) {
				if (null != localMessage.work.user) {
					UserInfo singer = localMessage.work.user;
					String avatar =  singer.getHeadPhoto100();
					if (!imageLoadOff && !TextUtils.isEmpty(avatar)) {
						this.imageLoader.showImage(holder.avatar, avatar);
					} else {
						this.imageLoader.setPlaceholder(holder.avatar);
					}
					
					//是否允许点击
					holder.avatar.setOnClickListener(null);
					holder.avatar.setClickable(false);
					if (allowUserClick) {
						// The listener is set only for authors other than the owner; any listener
						// from an earlier position is cleared first.
						if (user != null && user.userId>0 && user.userId!=singer.userId) {
							holder.avatar.setOnClickListener(new TrajectoryAvatarClickListener(this , position));
						}
					}
					
					LogUtils.logDebug("TrajectoryAdapter", "singer.nickname: " + singer.nickname);
					if(!TextUtils.isEmpty(singer.nickname)) {
						holder.avatarName.setText(BaoHelper.parseEmoji(singer.nickname, activity));
					}

					// With level 5 and title "Star" this gives "Lv.5Star"; no separator is added.
					String level = "Lv."+singer.level + singer.title;
					holder.levelText.setText(level);

				}				
				
				if (null != localMessage.work.song) {
					Song song = localMessage.work.song;
					String singerName = "" , songName = "";
					
					if (!TextUtils.isEmpty(song.name)) {
						songName = song.name;
					}
					
					if (!TextUtils.isEmpty(song.singerName)) {
						singerName = song.singerName;
					}
					
					// Both empty falls back to a string resource. A missing singer shows the song
					// name alone. A missing song name with singer "X" shows " - X".
					if (TextUtils.isEmpty(songName) && TextUtils.isEmpty(singerName))
						holder.workTitle.setText(activity.getString(2131165389));
					else if (TextUtils.isEmpty(singerName))
						holder.workTitle.setText(songName);
					else
						holder.workTitle.setText(songName + " - " + singerName);
				} 
				
				holder.viewCount.setText(String.valueOf(localMessage.work.playCount));
				holder.shareCount.setText(String.valueOf(localMessage.work.shareCount));
				holder.commentCount.setText(String.valueOf(localMessage.work.commentCount));
				
				if (localMessage.work.badgeCount>0) {
					holder.badge.setText(String.valueOf(localMessage.work.badgeCount));
					holder.badge.setVisibility(View.VISIBLE);
				} else {
					holder.badge.setVisibility(View.GONE);
				}
				
				//Reply panel
				if (null!=localMessage.work.comments && localMessage.work.comments.size()>0) {
					holder.replyPanel.setVisibility(View.VISIBLE);
					
					holder.bindComments(localMessage.work.comments.get(0) , localMessage.work.commentCount);
					
					this.imageLoader.setBackgroundRes(holder.workPanel, 2130837692);
					this.imageLoader.setBackgroundRes(holder.replyPanel, 2130837691);
					
				} else {
					holder.replyPanel.setVisibility(View.GONE);
					
					this.imageLoader.setBackgroundRes(holder.workPanel, 2130837690);
				}
			}
			
		} else {
			
			// The follow notice is written only when both the owner and fromUser exist. fromUser's
			// nickname is placed into a string resource and highlighted in it.
			if (user!=null && localMessage.fromUser!=null) {
				if(!TextUtils.isEmpty(user.nickname))
					holder.nickname.setText(BaoHelper.parseEmoji(user.nickname, activity));
				holder.nickname.setCompoundDrawablesWithIntrinsicBounds(0, 0, BaoHelper.getIconRes(user.gender), 0);
				
				String nickname = TextUtils.isEmpty(localMessage.fromUser.nickname) ? "" : localMessage.fromUser.nickname;
				holder.typeLabel.setText(ToolUtil.highlightKeyword(
						(CharSequence)activity.getString(2131165384,nickname),
						nickname));
				
				String avatar = localMessage.fromUser.getHeadPhoto100();
				if (!TextUtils.isEmpty(avatar) && !imageLoadOff) {
					this.imageLoader.showImage(holder.photo, avatar);
				} else {
					this.imageLoader.setPlaceholder(holder.photo);
				}
			}
			holder.time.setText(ToolUtil.formatRelativeTime(localMessage.time,"yyyy-MM-dd HH:mm:ss"));
		}
		return convertView;
	}
}
