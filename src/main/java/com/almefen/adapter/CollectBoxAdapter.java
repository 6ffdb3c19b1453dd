/*
 * Binds a list of BoxInfo rooms to box_item rows, reusing each row through a CollectBoxHolder kept
 * as the view's tag. Each bind writes the name, ID, counts, level and a type label with its
 * colour. It then picks the corner icon from the edit flag and loads the room image or a fallback.
 * setEditMode changes the flag and redraws, so every visible row swaps its corner icon. The list
 * given to the constructor is kept by reference, not copied, so a caller that changes it must call
 * notifyDataSetChanged.
 */
package com.almefen.adapter;

import com.mobile.ktv.chang.R;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import app.image.ImageManager;
import com.almefen.model.BoxInfo;
import voice.util.BaoHelper;

public final class CollectBoxAdapter extends BaseAdapter {
	String logTag = "CollectBoxAdapter";
	ImageManager imageLoader;
	private Context context;
	private List<BoxInfo> boxes = new ArrayList<BoxInfo>();
	private boolean editMode = false;
	private BaoHelper textFormatter = new BaoHelper();
	public CollectBoxAdapter(Context ctx, List<BoxInfo> list ,boolean editModel) {
		this.context = ctx;
		this.boxes = list;
		editMode = editModel;
		// The loader must exist before the first getView, because the CollectBoxHolder constructor
		// uses it.
		this.imageLoader = ImageManager.getInstance(this.context); 
	}
	
	public final void setEditMode(boolean mode){
		editMode = mode;
		notifyDataSetChanged();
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
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		View view = convertView;
		CollectBoxHolder holder;
		if (view == null) {
			view = LayoutInflater.from(this.context).inflate(
					R.layout.box_item, null);
			holder = new CollectBoxHolder(this, view);
			view.setTag(holder);
		} else {
			holder = (CollectBoxHolder) view.getTag();
		}
		BoxInfo boxInfo = boxes.get(position);
		// A null entry skips all binding, so a recycled row keeps the previous item's text and
		// images.
		if (boxInfo != null) {
			// An empty name leaves whatever text the recycled row last showed.
			if (!TextUtils.isEmpty(boxInfo.roomName)) {
				holder.nameView.setText(BaoHelper.parseEmoji(boxInfo.roomName,holder.adapter.context));
			}
			holder.idView.setText("ID" + boxInfo.roomId);
			holder.timeView.setText(boxInfo.number + "");
			holder.statusView.setText(boxInfo.maxNumber + "");
			holder.levelView.setText("LV" + boxInfo.roomLevel);
			// roomType is checked only against colors.length, and labels is read at the same
			// index, so labels needs at least as many entries. For example, with 4 colours,
			// roomType 2 gets label and colour 2, while roomType 4 or -1 leaves the old label.
			if (textFormatter != null && boxInfo.roomType>=0  && boxInfo.roomType < textFormatter.colors.length) {
				holder.countView.setText(textFormatter.labels[boxInfo.roomType]);
				holder.countView.setBackgroundColor(textFormatter.colors[boxInfo.roomType]);
			}
			// The icon is chosen again on every bind, which is why setEditMode only needs a redraw
			// to show the selected background in place of the lock.
			holder.adapter.imageLoader.setImageResOrDefault(holder.lockIcon, holder.adapter.editMode?R.drawable.selected_box_bg:R.drawable.lock_icon);
			// With a boxBase the image is requested with the logo as its default; without one the
			// logo is set directly, so a recycled row doesn't keep another room's picture.
			if (boxInfo.boxBase != null) {
				holder.adapter.imageLoader.displayRequest(holder.avatar, boxInfo.boxBase,R.drawable.icon_chatlist_logo_normal, true);
			} else {
				holder.adapter.imageLoader.setImageResOrDefault(holder.avatar, R.drawable.icon_chatlist_logo_normal);
			}
		}
		return view;
	}
	@Override
	public final void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
	
}
