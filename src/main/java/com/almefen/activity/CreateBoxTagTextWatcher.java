/*
 * Text watcher that caps the tag input. onTextChanged keeps the latest text, and afterTextChanged
 * encodes it in GBK. When it takes more than 10 bytes, afterTextChanged shows a toast and deletes
 * from one before the selection start up to the selection end.
 */
package com.almefen.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.io.UnsupportedEncodingException;

import voice.util.ToastUtil;

final class CreateBoxTagTextWatcher implements TextWatcher {
    final CreateBoxTagInputListener outer;
    private final EditText editText;
    private int selectionStart;
    private int selectionEnd;
    /**
     * Set by onTextChanged, which runs before afterTextChanged for each edit, so it holds the text
     * just produced.
     */
    private CharSequence lastText;

    CreateBoxTagTextWatcher(CreateBoxTagInputListener outer, EditText editText) {
        this.outer = outer;
        this.editText = editText;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        this.selectionStart = this.editText.getSelectionStart();
        this.selectionEnd = this.editText.getSelectionEnd();
        // Example: in GBK a Chinese character takes 2 bytes and an ASCII letter 1, so five Chinese
        // characters (10 bytes) pass, and a sixth (12 bytes) is removed.
        try {
            // a tag may take at most 10 bytes in GBK; drop the last typed character otherwise
            if (this.lastText.toString().getBytes("GBK").length > 10) {
                ToastUtil.showToastText(outer.activity, "你输入的内容已经超过了限制！");
                // Deleting edits the Editable again, which runs this watcher again until the text
                // fits.
                editable.delete(this.selectionStart - 1, this.selectionEnd);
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
        this.lastText = s;
    }
}
