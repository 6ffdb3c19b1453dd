/*
 * Holds a photo row's image view, so PhotoAdapter finds it once per inflation.
 */
package com.almefen.adapter;

import android.widget.ImageView;

final class PhotoViewHolder {
	ImageView imageView;
	final PhotoAdapter adapter;

	PhotoViewHolder(PhotoAdapter adapter) {
		this.adapter = adapter;
	}
}
