/*
 * Shows a list of CommentItem rows; each row is built and bound by a UserListHolder, which also
 * attaches the shared avatar click listener. The adapter holds the caller's list itself, so clear,
 * setItems and addItems change it in place and then refresh.
 */
package voice.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import app.image.ImageManager;
import voice.entity.CommentItem;

public final class UserListAdapter extends BaseAdapter {

	 Activity activity;
	 
	 ImageManager imageLoader;
	 
	 /**
	  * When true, UserListHolder skips avatar downloads and shows the default image.
	  */
	 boolean enabled = false;
	 
	 private UserListHolder holder;
	 
	 private ArrayList<CommentItem> songs;
	 
	 /**
	  * One listener serves every row; it reads the tapped item from the avatar's tag rather than
	  * from a position.
	  */
	 View.OnClickListener clickListener = new UserListClickListener(this);
	 
	 public UserListAdapter(Activity a , ArrayList<CommentItem> songs) {
		 this.activity = a;
		 this.songs = songs;
		 this.imageLoader = ImageManager.getInstance(this.activity);
	 }
	 
	 public void clear() {
		 this.songs.clear();
		 this.notifyDataSetChanged();
	 }
	 
	 /**
	  * u must be a different list from songs, since clearing first would empty both.
	  */
	 public void setItems(ArrayList<CommentItem> u) {
		 this.songs.clear();
		 this.songs.addAll(u);
		 this.notifyDataSetChanged();
	 }
	 
	 public void setEnabled(boolean e) {
		 this.enabled = e;
	 }
	 
	 public ArrayList<CommentItem> getItems() {
		 return songs;
	 }
	 
	 public void addItems(ArrayList<CommentItem> newItems) {
		 songs.addAll(newItems);
		 this.notifyDataSetChanged();
	 }

	 /** Id of the last comment shown, 0 with none; the next page starts after it. */
	 public long getLastCommentId() {
		 return songs.isEmpty() ? 0L : songs.get(songs.size() - 1).id;
	 }

	@Override
	public int getCount() {
		return songs.size();
	}

	@Override
	public Object getItem(int position) {
		return songs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A new holder inflates its own root and sets itself as the root's tag, so getTag returns
		// it for recycled views.
		if (convertView==null) {
			this.holder = new UserListHolder(this);
			convertView = this.holder.root;
		} else {
			this.holder = (UserListHolder)convertView.getTag();
		}
		
		CommentItem item = (CommentItem)getItem(position);
		this.holder.bind(item);
		return convertView;
	 }
	
}
