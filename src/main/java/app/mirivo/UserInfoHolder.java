/*
 * Binds one comment to a comment card: avatar, nickname with gender icon, comment text and time.
 * The constructor finds the card's views once, and bindData fills them from a CommentItem.
 * bindData also stores the item as the tag of the card and the avatar, the two views that get
 * click listeners. loadAvatar requests the last resolved avatar URL again.
 */
package app.mirivo;

import com.mobile.ktv.chang.R;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.image.ImageDownInfo;
import app.image.ImageManager;

import voice.entity.CommentItem;
import voice.entity.LocalUsers;
import voice.entity.WorkInfo;
import voice.entity.UserAccounts;
import voice.util.BaoHelper;
import voice.util.ToolUtil;

public final class UserInfoHolder {
	
	ImageView avatarView;
	TextView nicknameView;
	TextView timeView;
	TextView durationView;
	ImageView badgeView;
	RelativeLayout cardLayout;
	RelativeLayout backgroundLayout;
	
	ImageManager imageLoader;
	private View rootView;
	
	Activity activity;
	
	/**
	 * Set only by bindData when a photo is found, so across items without one it keeps the last
	 * URL found.
	 */
	String avatarUrl = null;
	
	WorkInfo song;
	
	UserAccounts currentUser;
	
	public UserInfoHolder(Activity activity, View rootView){
		
		this.activity = activity;
		this.rootView = rootView;
		
		// Returning here leaves every view and the image loader null, so bindData needs a non-null
		// activity and root view at construction.
		if(this.activity == null || this.rootView == null){
			return;
		}
		
		imageLoader = ImageManager.getInstance(this.activity);
		currentUser = LocalUsers.getInstance().currentUser;

		this.avatarView = (ImageView)this.rootView.findViewById(R.id.user_info_icon);
		this.nicknameView = (TextView)this.rootView.findViewById(R.id.song_author_username_view);
		this.timeView = (TextView)this.rootView.findViewById(R.id.song_author_time_view);
		this.durationView = (TextView)this.rootView.findViewById(R.id.song_author_duration_view);
		this.badgeView = (ImageView)this.rootView.findViewById(R.id.song_author_daren_badge);
		this.cardLayout = (RelativeLayout)this.rootView.findViewById(R.id.comment_card);
		this.backgroundLayout = (RelativeLayout)this.rootView.findViewById(R.id.commentcard_background_layout);
		
		this.backgroundLayout.setBackgroundResource(R.drawable.mirivo_commentcard_bg);
	}
	
	public final void loadAvatar(){
		
		// Does nothing until bindData has resolved a URL; the default portrait is passed as the
		// fallback resource.
		if(avatarUrl != null){
			ImageDownInfo info = new ImageDownInfo(avatarUrl, 0, 0, -1);
			if(imageLoader != null){
				imageLoader.displayRequest(this.avatarView, info, R.drawable.icon_viewer_default_portrait, true);
			}
		}
	}
	
	public final void bindData(CommentItem item){
		
		if(item == null){
			return;
		}
		
		// A missing user or empty photo falls back to the default portrait; the nickname and
		// gender lines below are skipped when item.user is null.
		if(item.user != null && !TextUtils.isEmpty(item.user.headphoto)){
			
			// Sina-hosted photos are used as they are
			if(item.user.headphoto.contains("sinaimg.cn")){
				avatarUrl =  item.user.headphoto;
			}else{
				avatarUrl = item.user.getHeadPhoto100();
			}

			ImageDownInfo info = new ImageDownInfo(avatarUrl, 0, 0, -1);
			if(imageLoader != null){
				imageLoader.displayRequest(this.avatarView, info, R.drawable.icon_viewer_default_portrait, true);
			}
		}else {
			if(imageLoader != null){
				imageLoader.setImageResOrDefault(this.avatarView, R.drawable.icon_viewer_default_portrait);
			}
		}
		
		// An empty nickname leaves the view's earlier text in place.
		if(item.user != null && !TextUtils.isEmpty(item.user.nickname)){
			this.nicknameView.setText(BaoHelper.parseEmoji(item.user.nickname, activity));
		}

		if(item.user != null){
			// The gender icon goes in the right-hand compound drawable slot; with no user, the
			// earlier icon stays.
			this.nicknameView.setCompoundDrawablesWithIntrinsicBounds(
					0, 0, BaoHelper.getIconRes(item.user.gender), 0);
		}
		// durationView shows the formatted comment content.
		this.durationView.setText(ToolUtil.formatText(activity, item.content));
		
		// item.time is passed to formatRelativeTime together with the pattern yyyy-MM-dd HH:mm:ss.
		this.timeView.setText(ToolUtil.formatRelativeTime(item.time, "yyyy-MM-dd HH:mm:ss"));
		
		this.cardLayout.setTag(item);
		this.cardLayout.setOnClickListener(cardClickListener);
		
		this.avatarView.setTag(item);
		this.avatarView.setOnClickListener(avatarClickListener);
	}
	
	
	/**
	 * Field initializers run before the constructor body, so both listeners exist before bindData
	 * can attach them.
	 */
	private View.OnClickListener avatarClickListener = new TagUserClickListener(this);

	private View.OnClickListener cardClickListener = new CommentClickListener(this);

}
