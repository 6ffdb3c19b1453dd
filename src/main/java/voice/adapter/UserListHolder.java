/*
 * Inflates one comment row, keeps its views, and binds a CommentItem into them: the nickname with
 * emoji and gender icon, the formatted content, the relative time and the avatar. The holder sets
 * itself as the root's tag, which UserListAdapter reads back for recycled rows.
 */
package voice.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageDownInfo;
import voice.entity.CommentItem;
import voice.util.BaoHelper;
import voice.util.ToolUtil;
import voice.view.RoundedImageView;

final class UserListHolder {
	
	final UserListAdapter owner;
	
	View root;
	
	RoundedImageView avatar;
	
	TextView nickname;
	
	TextView dateText;
	
	TextView subtitle;//用户评论

	ImageView arrow;
	
	UserListHolder(UserListAdapter o) {
		this.owner = o;
		this.root = LayoutInflater.from(owner.activity).inflate(2130903342, null);
		this.avatar = (RoundedImageView)root.findViewById(2131362836);
		this.nickname = (TextView)root.findViewById(2131363141);
		this.dateText = (TextView)root.findViewById(2131363139);
		this.subtitle = (TextView)root.findViewById(2131363142);
		this.arrow = (ImageView)root.findViewById(2131363140);
		
		this.root.setTag(this);
		
		owner.imageLoader.setBackgroundResOrDefault(root.findViewById(2131362202), 2130837668);
		owner.imageLoader.setImageResOrDefault(arrow, 2130838261);
	}
	final void bind(CommentItem item) {
		// The user is read here, before the null check at the avatar step, so every item must have
		// a non-null user.
		if(!TextUtils.isEmpty(item.user.nickname)){
			this.nickname.setText(BaoHelper.parseEmoji(item.user.nickname,owner.activity));
		}
		this.nickname.setCompoundDrawablesWithIntrinsicBounds(0, 0, BaoHelper.getIconRes(item.user.gender), 0);
		this.subtitle.setText(ToolUtil.formatText(owner.activity,item.content));
		this.dateText.setText(ToolUtil.formatRelativeTime(item.time , "yyyy-MM-dd HH:mm:ss"));
		
		// Images load only while the adapter's enabled flag is false; otherwise the default avatar
		// resource is set.
		if (!owner.enabled&&item.user!= null&&!TextUtils.isEmpty(item.user.headphoto)) {
			String headPhoto = null;
			// URLs containing sinaimg.cn are used as stored; any other URL goes through
			// getHeadPhoto100.
			if (item.user.headphoto.contains("sinaimg.cn")) {
				headPhoto = item.user.headphoto;
			} else {
				headPhoto = item.user.getHeadPhoto100();
			}
			ImageDownInfo imageInfo = new ImageDownInfo(headPhoto,0,0,-1);
			owner.imageLoader.displayRequest(this.avatar, imageInfo, 2130838489, true);
		} else {
			owner.imageLoader.setImageResOrDefault(this.avatar, 2130838489);
		}
		// The item is stored on the avatar so the shared listener knows which author was tapped.
		this.avatar.setTag(item);
    	this.avatar.setOnClickListener(owner.clickListener);
	}
}
