/*
 * Handles a tap on a tag slot by opening a fresh input dialog and wiring its confirm and cancel
 * buttons, so each tap gets new views and new listeners. Confirm validates the typed text in order
 * (no spaces, not empty, no emoji, not equal to tags 1 or 2, no sensitive words), writes an
 * accepted tag into the slot and reveals the next slot.
 */
package com.almefen.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mobile.ktv.chang.R;

import voice.global.GlobalState;
import voice.util.ToastUtil;

/**
 * Opens the tag input dialog for one of the first three tag slots. It hooks up confirm, cancel and
 * the length limit on the shared input field; a confirmed tag goes into the slot and reveals the
 * next one.
 */
final class TagSaveClickListenerOne
  implements View.OnClickListener
{
  /**
   * Supplies the shared dialog views and filteredTag, which filterEmoji sets and confirm then
   * reads.
   */
  final SetBoxInformation owner;
  private final TextView slot;
  private final TextView next;

  TagSaveClickListenerOne(SetBoxInformation paramSetBoxInformation, TextView slot, TextView next)
  {
    this.owner = paramSetBoxInformation;
    this.slot = slot;
    this.next = next;
  }

  public final void onClick(View paramView)
  {
    // Read before the dialog opens, so a duplicate is judged against tags 1 and 2 only: with slots
    // "rock" and "pop", typing "rock" for slot 3 is refused.
    final String str1 = this.owner.tagView1.getText().toString();
    final String str2 = this.owner.tagView2.getText().toString();
    this.owner.showTagInputDialog();
    // Only a non-null field gets listeners; showTagInputDialog sets it before this read.
    final EditText editText = this.owner.tagInput;
    if (editText != null)
    {
      this.owner.tagConfirmButton.setOnClickListener(new View.OnClickListener()
      {
        public final void onClick(View v)
        {
          String text = editText.getText().toString();
          if (text.contains(" ")) {
            ToastUtil.showToastText(owner, "标签中含有空格，请去除空格");
            // Returns before dismissing, so the dialog stays open for the user to edit.
            return;
          }
          if (text.length() <= 0) {
            ToastUtil.showToastText(owner, "标签不能为空");
          } else {
            owner.filterEmoji(text);
            if (owner.filteredTag == null) {
              ToastUtil.showToastText(owner, "标签输入不支持表情");
            } else if (owner.filteredTag.trim().equals(str1) || owner.filteredTag.trim().equals(str2)) {
              ToastUtil.showToastText(owner, "不能输入相同的标签");
            } else {
              if (GlobalState.containsSensitiveWord(owner.filteredTag) || GlobalState.matchesSensitivePattern(owner.filteredTag)) {
                ToastUtil.showToastText(owner, "含有特殊字符,请修改！");
                // Also keeps the dialog open, whereas empty, emoji or duplicate input closes it.
                return;
              }
              slot.setText(owner.filteredTag);
              slot.setBackgroundResource(R.drawable.shape);
              next.setVisibility(View.VISIBLE);
            }
          }
          owner.dismissTagInputDialog();
        }
      });
      this.owner.tagCancelButton.setOnClickListener(new View.OnClickListener()
      {
        public final void onClick(View v)
        {
          owner.dismissTagInputDialog();
        }
      });
      editText.setSingleLine(true);
      editText.addTextChangedListener(new TagLimitWatcherFirst(this, editText));
    }
  }
}
