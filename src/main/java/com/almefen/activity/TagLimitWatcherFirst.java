/*
 * Caps the tag input at 10 GBK bytes: onTextChanged keeps the latest text, and afterTextChanged,
 * which Android calls after it for the same edit, measures that text and removes the character
 * before the cursor when it is over the limit.
 */
package com.almefen.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.io.UnsupportedEncodingException;

import voice.util.ToastUtil;

final class TagLimitWatcherFirst
  implements TextWatcher
{
  /**
   * Null until the first onTextChanged, which must run before afterTextChanged reads it.
   */
  private CharSequence text;
  private int selectionStart;
  private int selectionEnd;
  final TagSaveClickListenerOne owner;
  private final EditText editText;

  TagLimitWatcherFirst(TagSaveClickListenerOne paramOwner, EditText paramEditText)
  {
    this.owner = paramOwner;
    this.editText = paramEditText;
  }
  
  public final void afterTextChanged(Editable paramEditable)
  {
    this.selectionStart = this.editText.getSelectionStart();
    this.selectionEnd = this.editText.getSelectionEnd();
    try
    {
      // Limit is measured in GBK bytes, so a Chinese character counts twice
      if (this.text.toString().getBytes("GBK").length + 0 > 10)
      {
        ToastUtil.showToastText(this.owner.owner, "你输入的内容已经超过了限制！");
        // E.g. five Chinese characters are 10 bytes and pass; a sixth makes 12, so one character
        // is deleted, and that deletion passes through this watcher again.
        paramEditable.delete(this.selectionStart - 1, this.selectionEnd);
      }
    }
    catch (UnsupportedEncodingException localException)
    {
      localException.printStackTrace();
    }
  }
  
  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}
  
  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    this.text = paramCharSequence;
  }
}
