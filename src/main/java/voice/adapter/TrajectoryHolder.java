/*
 * Looks up the views of one feed row for the layout chosen by the constructor's type, and fills
 * the reply panel from a comment. Type 0 fills the work card fields and leaves photo null. Any
 * other type fills only nickname, time, typeLabel and photo and leaves the rest null, so callers
 * must touch only the fields of the row's own type.
 */
package voice.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import voice.entity.CommentItem;
import voice.util.ToolUtil;
import voice.view.RoundCornerImageView;

final class TrajectoryHolder {
	
	/**
	 * Gives bindComments the adapter's activity for text formatting.
	 */
	final TrajectoryAdapter adapter;
	
	TrajectoryHolder(TrajectoryAdapter owner , View convertView ,int type) {
		adapter = owner;
		
		// Must receive the same type as getItemViewType so the looked-up ids match the inflated
		// layout.
		if (type==0) {
			nickname = (TextView)convertView.findViewById(2131363222);
			time = (TextView)convertView.findViewById(2131363223);
			typeLabel = (TextView)convertView.findViewById(2131363224);
			workPanel = (RelativeLayout)convertView.findViewById(2131363225);
			workImage = (RoundCornerImageView)convertView.findViewById(2131363226);
			workTitle = (TextView)convertView.findViewById(2131363227);
			avatar = (ImageView)convertView.findViewById(2131363232);
			avatarName = (TextView)convertView.findViewById(2131363233);
			levelText = (TextView)convertView.findViewById(2131363234);
			viewCount = (TextView)convertView.findViewById(2131363235);
			stat = (TextView)convertView.findViewById(2131363236);
			shareCount = (TextView)convertView.findViewById(2131363237);
			commentCount = (TextView)convertView.findViewById(2131363238);
			badge = (TextView)convertView.findViewById(2131363228);
			// bindComments needs replyPanel, replyUser and replyText, so it may only be called on
			// type 0 holders.
			replyPanel = (LinearLayout)convertView.findViewById(2131363239);
			replyUser = (TextView)convertView.findViewById(2131363240);
			replyText = (TextView)convertView.findViewById(2131363241);
		} else {
			nickname = (TextView)convertView.findViewById(2131363217);
			time = (TextView)convertView.findViewById(2131363218);
			typeLabel = (TextView)convertView.findViewById(2131363219);
			photo = (RoundCornerImageView)convertView.findViewById(2131363220);
		}
	}
	
	/** 某条录音的评论***/
	void bindComments(CommentItem comment , int commentNum) {		
		
		// This branch hides the panel and returns, so a null comment never reaches
		// the field reads below.
		if (null == comment) {
			replyPanel.setVisibility(View.GONE);
			return;
		}
		
		// Without a user the reply name keeps its earlier text, while the content is always reset,
		// to empty when blank.
		if (null!=comment.user) {
			replyUser.setText(TextUtils.isEmpty(comment.user.nickname) ? "" : comment.user.nickname);
		}
		replyText.setText(TextUtils.isEmpty(comment.content) ? "" : ToolUtil.formatText(adapter.activity , comment.content));
	}
	
	/**用户名**/
	TextView nickname;
	
	/**时间**/
	TextView time;
	
	/**动态类型Label**/
	TextView typeLabel;
	
	/**评论互动面板**/
	LinearLayout replyPanel;
	
	/**评论互动 - 用户**/
	TextView replyUser;
	
	/**评论互动-回复**/
	TextView replyText;
	
	/**录音面板**/
	RelativeLayout workPanel;
	
	/**录音封面图**/
	RoundCornerImageView workImage;
	
	/**录音标题**/
	TextView workTitle;
	
	/**关注者头像**/
	RoundCornerImageView photo;
	
	/**数量标识**/
	TextView badge;
	
	/**录音作者头像**/
	ImageView avatar;
	
	/**录音作者昵称**/
	TextView avatarName;
	
	/**录音作者等级**/
	TextView levelText;
	
	/**录音的播放数量**/
	TextView viewCount;
	
	/**录音的分享数量**/
	TextView shareCount;
	
	/**录音的评论数量**/
	TextView commentCount;
	
	TextView stat;
}
