/*
 * Limits the tag input to 10 bytes when encoded as GBK. In GBK a Chinese character takes two bytes
 * and an ASCII letter takes one, so five Chinese characters or ten letters fit.
 */
package com.almefen.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.io.UnsupportedEncodingException;

import voice.util.ToastUtil;

final class TwoTagLengthWatcher implements TextWatcher {
	private final EditText et;
	final TwoTagClickListener parentListener;
	private CharSequence lastText;
	private int selectionStart;
	private int selectionEnd;

	TwoTagLengthWatcher(TwoTagClickListener parent, EditText et) {
		this.parentListener = parent;
		this.et = et;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		this.selectionStart = this.et.getSelectionStart();
		this.selectionEnd = this.et.getSelectionEnd();
		try {
			// For example, a sixth Chinese character makes 12 bytes, so the character before the
			// cursor is deleted. That deletion triggers the watcher again, and the check repeats
			// while the text is still over 10 bytes.
			if (this.lastText.toString().getBytes("GBK").length > 10) {
				ToastUtil.showToastText(parentListener.activity, "\u4f60\u8f93\u5165\u7684\u5185\u5bb9\u5df2\u7ecf\u8d85\u8fc7\u4e86\u9650\u5236\uff01");
				s.delete(this.selectionStart - 1, this.selectionEnd);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// This stores the text the framework passed in, which afterTextChanged then measures.
		this.lastText = s;
	}
}
