/*
 * TextWatcher that TagSaveClickListenerTwo adds to the tag input to limit it to 10 GBK bytes:
 * onTextChanged stores the latest text, and afterTextChanged, which follows it in each edit,
 * checks that text's size and trims the character before the cursor when it is too long.
 */
package com.almefen.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.io.UnsupportedEncodingException;

import voice.util.ToastUtil;

final class TagLimitWatcherSecond
  implements TextWatcher
{
  /**
   * Latest text from onTextChanged; it stays null until that callback has run once.
   */
  private CharSequence text;
  private int selectionStart;
  private int selectionEnd;
  final TagSaveClickListenerTwo owner;
  private final EditText editText;

  TagLimitWatcherSecond(TagSaveClickListenerTwo paramTagSaveClickListenerTwo, EditText paramEditText)
  {
    this.owner = paramTagSaveClickListenerTwo;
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
        // E.g. ten ASCII letters are 10 bytes and pass; an eleventh gives 11, so the character
        // before the cursor goes, and the deletion re-enters this watcher.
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
