/*
 * Looks up the views of one work card once, so WorkAdapter can rebind recycled rows without
 * further lookups.
 */
package voice.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**录音Holder**/
final class WorkHolder {
	
	/**
	 * The view must come from the layout WorkAdapter inflates, since findViewById returns null for
	 * an id that layout lacks.
	 */
	WorkHolder(View convertView) {
		
		this.avatar = (ImageView)convertView.findViewById(2131363681);
		this.nickname = (TextView)convertView.findViewById(2131363685);
		this.description = (TextView)convertView.findViewById(2131363686);
		this.dateText = (TextView)convertView.findViewById(2131363684);
		this.likeCount = (TextView)convertView.findViewById(2131363687);
		this.shareCount = (TextView)convertView.findViewById(2131363688);
		this.moreText = (TextView)convertView.findViewById(2131363693);
		this.commentsPanel = (LinearLayout)convertView.findViewById(2131363692);
		this.commentButton = (RelativeLayout)convertView.findViewById(2131363689);
		this.badge = (ImageView)convertView.findViewById(2131363691);
		
	}
	
	ImageView avatar;
	
	TextView nickname;
	
	TextView description;
	
	TextView dateText;
	
	TextView likeCount;
	
	TextView shareCount;
	
	TextView moreText;
	
	/**
	 * WorkAdapter.bindComments removes and re-adds these child rows on every bind.
	 */
	LinearLayout commentsPanel;
	
	RelativeLayout commentButton;//评论按钮布局
	
	ImageView badge;//有评论时显示的图标
}
