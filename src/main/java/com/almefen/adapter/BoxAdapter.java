/*
 * Binds each BoxInfo of the shared list to a recycled or newly inflated cell. The cell's views are
 * kept in a holder stored as the view's tag, so each cell looks up its views only once. Photos go
 * through the ImageManager singleton fetched at construction, with the chat-list logo as the
 * fallback image.
 */
package com.almefen.adapter;

import com.mobile.ktv.chang.R;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import app.image.ImageManager;
import com.almefen.model.BoxInfo;
import voice.util.BaoHelper;

/**
 * The box grid of the home page: one cell per box with its photo, name, id, level and how many
 * people are in it out of how many it holds. The list is the caller's, so notifyDataSetChanged
 * shows its changes.
 */
public final class BoxAdapter extends BaseAdapter {
	ImageManager imageLoader;
	private Context context;
	private List<BoxInfo> boxes;

	public BoxAdapter(Context context, List<BoxInfo> boxes) {
		this.context = context;
		this.boxes = boxes;
		this.imageLoader = ImageManager.getInstance(context);
	}

	@Override
	public final int getCount() {
		return this.boxes.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.boxes.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		BoxViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(this.context).inflate(R.layout.item_fragment_box, null);
			// The holder is built only for fresh views; a recycled view already carries its holder
			// as its tag, which the else branch casts back.
			holder = new BoxViewHolder(this, view);
			view.setTag(holder);
		} else {
			holder = (BoxViewHolder) view.getTag();
		}
		BoxInfo boxInfo = this.boxes.get(position);
		if (boxInfo != null) {
			// An empty or null roomName is shown as empty text rather than passed to parseEmoji.
			holder.nameView.setText(TextUtils.isEmpty(boxInfo.roomName) ? ""
					: BaoHelper.parseEmoji(boxInfo.roomName, this.context));
			// With these prefixes, roomId 57 and roomLevel 3 read ID57 and LV3.
			holder.idView.setText("ID" + boxInfo.roomId);
			holder.levelView.setText("LV" + boxInfo.roomLevel);
			holder.countView.setText(String.valueOf(boxInfo.number));
			holder.statusView.setText(String.valueOf(boxInfo.maxNumber));
			// Without a photo, the logo resource is set directly instead of making an image
			// request.
			if (boxInfo.boxBase != null) {
				this.imageLoader.displayRequest(holder.avatar, boxInfo.boxBase, R.drawable.icon_chatlist_logo_normal, true);
			} else {
				this.imageLoader.setImageResOrDefault(holder.avatar, R.drawable.icon_chatlist_logo_normal);
			}
		}
		return view;
	}
}
