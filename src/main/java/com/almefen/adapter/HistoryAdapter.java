/*
 * Shows BoxRecord history entries in history_item rows. Each row has the box name in 《》 brackets,
 * the formatted content, the time turned from "yyyy-MM-dd HH:mm:ss" into "MM-dd HH:mm", and the
 * user's head photo or a placeholder. Binding also reads and updates a stored message id in
 * GlobalState, so drawing rows changes shared state.
 */
package com.almefen.adapter;

import com.mobile.ktv.chang.R;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import app.image.ImageManager;
import voice.entity.BoxRecord;
import voice.global.GlobalState;
import voice.global.LogUtils;
import voice.util.ToolUtil;

/**
 * 历史记录适配器
 */
public final class HistoryAdapter extends BaseAdapter {
	private Activity activity;
	private List<BoxRecord> list;
	/**
	 * The field is overwritten on every getView and only means anything during the current call;
	 * each row's own holder lives in its tag.
	 */
	private HistoryHolder holder = null;
	ImageManager imageLoader;
	public HistoryAdapter(Activity activity, List<BoxRecord> list) {
		super();
		this.activity = activity;
		this.list = list;
		this.imageLoader = ImageManager.getInstance(this.activity); 
	}

	@Override
	public final int getCount() {
		return this.list.size();
	}
	@Override
	public final Object getItem(int position) {
		return this.list.get(position);
	}
	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
	    View v = convertView;
		if (v == null) {
			v = LayoutInflater.from(activity).inflate(
					R.layout.history_item, null);
			holder = new HistoryHolder(this,v);
			v.setTag(holder);
		} else {
			holder = (HistoryHolder) v.getTag();
		}
		BoxRecord boxRecord = (BoxRecord) getItem(position);
		if(boxRecord!=null){
			if (boxRecord.box != null && !TextUtils.isEmpty(boxRecord.box.roomName)) {
				holder.nameView.setText("《" + boxRecord.box.roomName + "》");
			} else {
				holder.nameView.setText("");
			}
			//消息ID不小于已记录的ID时高亮显示，并记录该消息ID
			long msgId = GlobalState.getPopMsgId(GlobalState.messageCommentFlagKey);
			// For example, with a stored id of 100, a record with msgId 120 turns orange and the
			// stored id becomes 120. A record with 110 bound after it is then below the stored id
			// and is not highlighted, so the order rows are bound in decides which ones highlight.
			if(msgId <= boxRecord.msgId){
				holder.nameView.setTextColor(holder.adapter.activity.getResources().getColor(R.color.orange));
				GlobalState.savePopMsgId(boxRecord.msgId, GlobalState.messageCommentFlagKey);
			}
			holder.countView.setText(ToolUtil.formatText(holder.adapter.activity, boxRecord.content));
			// The date is parsed with the server-side pattern and then formatted without the year
			// or seconds.
			holder.timeView.setText(LogUtils.formatDate(ToolUtil.parseTimeMillis(boxRecord.dateTime, "yyyy-MM-dd HH:mm:ss"), "MM-dd HH:mm"));
			if (boxRecord.user != null && !TextUtils.isEmpty(boxRecord.user.headphoto)) {
				holder.adapter.imageLoader.showImage(holder.avatar, boxRecord.user.headphoto);
			} else {
				holder.adapter.imageLoader.setPlaceholder(holder.avatar);
			}
		}
		return v;
	}
	

}
