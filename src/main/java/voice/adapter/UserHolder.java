/*
 * Builds one row view for the user list and fills it either from a user or from a work. The
 * constructor inflates the row, gives the frame and sing icon their default images, and tags the
 * row with the holder so the list adapter can get it back on reuse. Each display overload writes
 * the name, second line, info line and avatar; a null argument leaves the row unchanged.
 */
package voice.adapter;

import com.mobile.ktv.chang.R;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import voice.entity.KtvUser;
import voice.entity.WorkInfo;
import voice.util.BaoHelper;

final class UserHolder
{ 
	final UserListAdapter2 owner;
	 
	View rootView;
	ImageView avatar;
	TextView nameText, levelText, infoText;
	
	public UserHolder(UserListAdapter2 o)
	{
		owner = o;
		// Inflated without a parent; the adapter returns rootView as the row.
		rootView = LayoutInflater.from(owner.context).inflate(R.layout.user_item_layout, null);
		avatar = (ImageView)rootView.findViewById(R.id.user_avatar);
		nameText = (TextView)rootView.findViewById(R.id.user_name);
		levelText = (TextView)rootView.findViewById(R.id.user_level);
		infoText = (TextView)rootView.findViewById(R.id.user_info);
		owner.imageLoader.setBackgroundResOrDefault(rootView.findViewById(R.id.user_frame), R.drawable.default_user_avatar_frame);
		owner.imageLoader.setImageResOrDefault((ImageView)rootView.findViewById(R.id.user_sing_icon), R.drawable.default_work);
		
		rootView.setTag(this);
	}
	
	void display(KtvUser user)
	{
		if (user != null)
		{
			if (!TextUtils.isEmpty(user.nickname))
			{
				nameText.setText(BaoHelper.parseEmoji(user.nickname, owner.context));
			}
			else
			{
				nameText.setText("");
			}
			// Puts the gender icon to the right of the name, at its intrinsic size.
			nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, BaoHelper.getIconRes(user.gender), 0);
			nameText.setCompoundDrawablePadding(5);
			
			// Show the total experience when known, otherwise the optional title
			if (user.score > 0)
			{
				// Example: level 5 and score 1200 give "Lv.5 ", a fixed label, then 1200.
				levelText.setText("Lv." + user.level + " \u603b\u7ecf\u9a8c\uff1a" + user.score);
			}
			else
			{
				// Example: level 5 with title "Star" gives "Lv.5 Star"; with no title just "Lv.5".
				levelText.setText("Lv." + user.level + (!TextUtils.isEmpty(user.title) ? " " + user.title : ""));
			}
			Drawable levelIcon = owner.context.getResources().getDrawable(R.drawable.user_level_icon);
			// setCompoundDrawables draws with the drawable's own bounds, so they are set first;
			// with empty bounds the icon would not show.
			levelIcon.setBounds(0, 0, levelIcon.getMinimumWidth(), levelIcon.getMinimumHeight());
			levelText.setCompoundDrawables(levelIcon, null, null, null);
			levelText.setCompoundDrawablePadding(5);
			
			infoText.setText(owner.context.getString(R.string.user_count_format, Integer.valueOf(user.fansNum)));
			
			if (!TextUtils.isEmpty(user.headphoto))
			{
				owner.imageLoader.displayImage(avatar, user.headphoto);
			}
			else
			{
				owner.imageLoader.setDefaultImage(avatar);
			}
		}
	}
	
	void display(WorkInfo work)
	{
		if (work != null)
		{
			// Falls back to "..." when the work has no song or the song name is empty.
			nameText.setText(work.song != null && !TextUtils.isEmpty(work.song.name) ? work.song.name : "...");
			nameText.setTextColor(owner.context.getResources().getColor(R.color.work_title_color));
			
			// The author line, play count and avatar are only set when the work has a user.
			if (work.user != null)
			{
				if (!TextUtils.isEmpty(work.user.nickname))
				{
					levelText.setText(BaoHelper.parseEmoji(!TextUtils.isEmpty(work.user.nickname) ? work.user.nickname : "...", owner.context));
				}
				levelText.setTextColor(owner.context.getResources().getColor(R.color.work_author_color));
				// The author's gender icon goes on the song name line, not the author line.
				nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, BaoHelper.getIconRes(work.user.gender), 0);
				levelText.setCompoundDrawablePadding(5);
				
				infoText.setText(owner.context.getString(R.string.work_play_count_format, Integer.valueOf(work.playCount)));
				Drawable playIcon = owner.context.getResources().getDrawable(R.drawable.work_play_icon);
				playIcon.setBounds(0, 0, playIcon.getMinimumWidth(), playIcon.getMinimumHeight());
				// Play icon bounds are set for the same reason as the level icon's.
				infoText.setCompoundDrawables(playIcon, null, null, null);
				infoText.setCompoundDrawablePadding(2);
				
				if (!TextUtils.isEmpty(work.user.headphoto))
				{
					owner.imageLoader.displayImage(avatar, work.user.headphoto);
				}
				else
				{
					owner.imageLoader.setDefaultImage(avatar);
				}
			}
		}
	}
}
