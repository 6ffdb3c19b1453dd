/*
 * TextWatcher that TagSaveClickListenerFour adds to the tag input to hold it at 10 GBK bytes;
 * onTextChanged saves the text, and afterTextChanged, called after it for the same edit, deletes
 * the character before the cursor whenever that text is too long.
 */
package com.almefen.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.io.UnsupportedEncodingException;

import voice.util.ToastUtil;

final class TagLimitWatcherThird
  implements TextWatcher
{
  /**
   * Set by onTextChanged; afterTextChanged relies on it having been set first.
   */
  private CharSequence text;
  private int selectionStart;
  private int selectionEnd;
  final TagSaveClickListenerFour owner;
  private final EditText editText;

  TagLimitWatcherThird(TagSaveClickListenerFour paramTagSaveClickListenerFour, EditText paramEditText)
  {
    this.owner = paramTagSaveClickListenerFour;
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
        // E.g. four Chinese characters plus two letters make 10 bytes and pass; one more letter
        // makes 11, so the character before the cursor is removed and the watcher runs again on
        // the shorter text.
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
