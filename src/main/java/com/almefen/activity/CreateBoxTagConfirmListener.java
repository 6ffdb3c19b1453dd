/*
 * Confirm button of the tag input. It rejects text containing a space, then passes non-empty text
 * through setNewTag and reads back activity.newTag. A null newTag, or one that matches a sensitive
 * word or pattern, shows a toast. Otherwise the tag goes into newTagView and firstTag is made
 * visible. The input is closed afterwards, except in the space and sensitive-word cases.
 */
package com.almefen.activity;

import com.mobile.ktv.chang.R;

import android.view.View;
import android.widget.EditText;

import voice.global.GlobalState;
import voice.global.LogUtils;
import voice.util.ToastUtil;
import voice.util.ToolUtil;

final class CreateBoxTagConfirmListener implements View.OnClickListener {
    final CreateBoxTagInputListener outer;
    private final EditText editText;

    CreateBoxTagConfirmListener(CreateBoxTagInputListener outer, EditText editText) {
        this.outer = outer;
        this.editText = editText;
    }

    @Override
    public final void onClick(View view) {
        // Only the plain space character is checked; this branch skips closeTagInput, so the input
        // stays open for editing.
        if (editText.getText().toString().contains(" ")) {
            ToastUtil.showToastText(outer.activity, "标签中含有空格，请去除空格");
        } else {
            if (editText.getText().length() > 0) {
                LogUtils.logError(outer.activity.logTag, "et.getText().toString()-->"
                        + editText.getText().toString());
                outer.activity.setNewTag(editText.getText().toString());
                // A null newTag after setNewTag is treated as unsupported input, and the toast
                // names emoji.
                if (outer.activity.newTag == null) {
                    ToastUtil.showToastText(outer.activity, "标签输入不支持表情");
                } else if (GlobalState.containsSensitiveWord(outer.activity.newTag)
                        || GlobalState.matchesSensitivePattern(outer.activity.newTag)) {
                    // keep the input open so the tag can be edited
                    ToastUtil.showToastText(outer.activity, "含有特殊字符,请修改！");
                    return;
                } else {
                    outer.activity.newTagView.setText(outer.activity.newTag);
                    outer.activity.newTagView
                            .setBackgroundResource(R.drawable.create_box_tag_spacing);
                    outer.activity.firstTag.setVisibility(View.VISIBLE);
                    ToolUtil.hideKeyboard(outer.activity);
                }
            } else {
                // Empty input still falls through to closeTagInput below.
                ToastUtil.showToastText(outer.activity, "标签不能为空");
            }
            CreateBoxMessageActivity.closeTagInput(outer.activity);
        }
    }
}
