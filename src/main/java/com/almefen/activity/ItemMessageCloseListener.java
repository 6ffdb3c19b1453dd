/*
 * Click handler that finishes ShowItemMessageActivity directly, with no other work before closing.
 */
package com.almefen.activity;

import android.view.View;

/**
 * 关闭按钮
 */
final class ItemMessageCloseListener implements View.OnClickListener {
    final ShowItemMessageActivity activity;

    ItemMessageCloseListener(ShowItemMessageActivity activity){
        this.activity = activity;
    }
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
