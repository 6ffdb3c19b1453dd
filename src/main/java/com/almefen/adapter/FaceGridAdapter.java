/*
 * Each face in the given list becomes a plain ImageView whose picture is the resource id held in
 * ContentInfo.type. Clicks go to the one shared listener, which finds the face through the view's
 * tag.
 */
package com.almefen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import java.util.List;
import room.model.ContentInfo;

/**
 * 一页表情：每格显示表情图（ContentInfo.type 是图片资源），点击时把表情作为 tag 交给监听器。
 */
public final class FaceGridAdapter extends BaseAdapter {

	private final Context context;
	private final List<ContentInfo> faces;
	private final View.OnClickListener clickListener;

	public FaceGridAdapter(Context context, List<ContentInfo> faces, View.OnClickListener clickListener) {
		this.context = context;
		this.faces = faces;
		this.clickListener = clickListener;
	}

	@Override
	public int getCount() {
		return faces.size();
	}

	@Override
	public Object getItem(int position) {
		return faces.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView faceView = (ImageView) convertView;
		if (faceView == null) {
			faceView = new ImageView(context);
			// The listener is attached only when the view is created; recycled views keep it.
			faceView.setOnClickListener(clickListener);
		}
		ContentInfo face = faces.get(position);
		faceView.setImageResource(face.type);
		// The tag is reset on every bind, so a recycled view reports the face it now shows, not
		// the earlier one.
		faceView.setTag(face);
		return faceView;
	}
}
