/*
 * Lists WorkInfo entries as cards with an author avatar, nickname, song name, two counters, time,
 * a comment badge and up to four inline comments. getView reuses a WorkHolder from the view tag
 * and records it in the holder field. Each row creates WorkClickListener instances that read that
 * field and works, to open the comment screen or the author's profile.
 */
package voice.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.image.ImageManager;
import voice.entity.CommentItem;
import voice.entity.WorkInfo;
import voice.util.ToolUtil;

public final class WorkAdapter extends BaseAdapter {
	
	Activity activity;
	
	/**
	 * The caller's list, held directly; setWorks and addWorks change it in place.
	 */
	ArrayList<WorkInfo> works;
	
	private boolean enabled = false;
	
	private ImageManager imageLoader;
	
	/**
	 * Nothing in this class changes it, so every avatar gets a click listener.
	 */
	private boolean showImage = true;
	
	WorkHolder holder;
	
	public WorkAdapter(Activity a , ArrayList<WorkInfo> songs) {
		activity = a;
		works = songs;
		imageLoader = ImageManager.getInstance(activity);
		showImage = true;
	}
	
	public ArrayList<WorkInfo> getWorks() {
		return works;
	}
	
	public void setWorks(ArrayList<WorkInfo> items) {
		works.clear();
		works.addAll(items);
		notifyDataSetChanged();
	}
	
	public void setEnabled(boolean e) {
		enabled = e;
	}
	
	public void addWorks(ArrayList<WorkInfo> z) {
		works.addAll(z);
		notifyDataSetChanged();
	}
	
	/**
	 * The panel is rebuilt from scratch on every bind because row views are recycled, and at most
	 * four comment rows are inflated.
	 */
	private void bindComments(WorkHolder holder , List<CommentItem> comments) {
		
		holder.commentsPanel.removeAllViews();
		
		if (null==comments||comments.size()==0)
			return;
		
		int c = comments.size() < 4 ? comments.size() : 4;
		for (int i = 0 ; i < c ; i++) {
			CommentItem comment = comments.get(i);
			View v = LayoutInflater.from(activity).inflate(2130903423, null);
			TextView user = (TextView)v.findViewById(2131363695);
			TextView text = (TextView)v.findViewById(2131363696);
			
			// Each comment must have a non-null user, or this line throws.
			user.setText(comment.user.nickname);
			text.setText(ToolUtil.formatText(activity, comment.content));
			holder.commentsPanel.addView(v);
		}
	}
	
	@Override
	public int getCount() {
		return this.works.size();
	}

	@Override
	public Object getItem(int position) {
		return works.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		WorkInfo workInfo = (WorkInfo)getItem(position);
		
		if (convertView==null) {
			convertView = LayoutInflater.from(activity).inflate(2130903422, null);
			holder = new WorkHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (WorkHolder)convertView.getTag();
		}
		
		if (workInfo.user!=null && !TextUtils.isEmpty(workInfo.user.headphoto)) {
			imageLoader.showImage(holder.avatar, workInfo.user.headphoto);
		} else {
			imageLoader.setPlaceholder(holder.avatar);
		}
		
		if (showImage)
			holder.avatar.setOnClickListener(new WorkClickListener(this , position));
		
		// The nickname is cleared when user is null, which the avatar check above allows.
		holder.nickname.setText(workInfo.user!=null ? workInfo.user.nickname : "");
		
		if (workInfo.song!=null && !TextUtils.isEmpty(workInfo.song.name)) {
			holder.description.setText(workInfo.song.name);
		} else {
			holder.description.setText("");
		}
		
		holder.likeCount.setText(String.valueOf(workInfo.playCount));
		holder.shareCount.setText(String.valueOf(workInfo.likeCount));
		holder.dateText.setText(ToolUtil.formatRelativeTime(workInfo.createTime, "yyyy-MM-dd HH:mm:ss"));
		
		// The badge shows only when commentCount is nonzero and the comments list is non-null.
		if (workInfo.commentCount!=0 && workInfo.comments!=null) {
			holder.badge.setVisibility(View.VISIBLE);
		} else {
			holder.badge.setVisibility(View.GONE);
		}
		
		//comments
		if (null!=workInfo.comments&&workInfo.comments.size()>4) {
			List<CommentItem> comments = workInfo.comments.subList(0 , 4);
			bindComments(holder , comments);
			
			holder.moreText.setText(new StringBuilder(activity.getString(2131165263))
				.append(workInfo.commentCount).append(activity.getString(2131165264)).toString());
			holder.moreText.setVisibility(View.VISIBLE);
			
		} else {
			bindComments(holder , workInfo.comments);
			holder.moreText.setVisibility(View.GONE);
			
		}
		
		//comment
		holder.commentButton.setOnClickListener(new WorkClickListener(this , position));
		
		return convertView;
	}
}
