/*
 * Confirm action of the input dialog that TagSaveClickListenerTwo opens; it checks the typed text
 * and, once the text is accepted, puts it in tagView4 and reveals tagView5. str1 to str3 are tags
 * one to three as captured when the dialog opened, used only to reject a duplicate. The checks run
 * in order: no space, not empty, emoji filtering by filterEmoji into filteredTag, no duplicate,
 * then the two GlobalState checks.
 */
package com.almefen.activity;

import android.view.View;
import android.widget.EditText;

import voice.global.GlobalState;
import voice.global.LogUtils;
import voice.util.ToastUtil;

final class TagSaveClickListenerThree
  implements View.OnClickListener
{
  final TagSaveClickListenerTwo owner;
  private final EditText et;
  private final String str1;
  private final String str2;
  private final String str3;

  TagSaveClickListenerThree(TagSaveClickListenerTwo paramTagSaveClickListenerTwo, EditText paramEditText, String paramString1, String paramString2, String paramString3)
  {
    this.owner = paramTagSaveClickListenerTwo;
    this.et = paramEditText;
    this.str1 = paramString1;
    this.str2 = paramString2;
    this.str3 = paramString3;
  }
  
  public final void onClick(View paramView)
  {
    // Input with a space is refused, and the dialog stays open for editing.
    if (this.et.getText().toString().contains(" ")) {
      ToastUtil.showToastText(this.owner.owner, "标签中含有空格，请去除空格");
    }
    else
    {
      if (this.et.getText().length() <= 0)
      {
        ToastUtil.showToastText(this.owner.owner, "标签不能为空");
      }
      else
      {
        LogUtils.logError(this.owner.owner.logTag, "et.getText().toString()-->" + this.et.getText().toString());
        this.owner.owner.filterEmoji(this.et.getText().toString());
        // A null filteredTag after filterEmoji is taken to mean the input held emoji.
        if (this.owner.owner.filteredTag == null) {
          ToastUtil.showToastText(this.owner.owner, "标签输入不支持表情");
        } else if ((this.owner.owner.filteredTag.trim().equals(str1)) || (this.owner.owner.filteredTag.trim().equals(str2)) || (this.owner.owner.filteredTag.trim().equals(str3))) {
          ToastUtil.showToastText(this.owner.owner, "不能输入相同的标签");
        } else {
          // Either GlobalState check failing returns before dismissTagInputDialog, leaving the
          // dialog open.
          if ((GlobalState.containsSensitiveWord(this.owner.owner.filteredTag)) || (GlobalState.matchesSensitivePattern(this.owner.owner.filteredTag))) {
            ToastUtil.showToastText(this.owner.owner, "含有特殊字符,请修改！");
            return;
          }
          if ((!this.owner.owner.filteredTag.trim().equals(str1)) && (!this.owner.owner.filteredTag.trim().equals(str2)) && (!this.owner.owner.filteredTag.trim().equals(str3))) {
            this.owner.owner.tagView4.setText(this.owner.owner.filteredTag);
            this.owner.owner.tagView4.setBackgroundResource(2130838675);
            // The fifth tag slot shows once the fourth is filled.
            this.owner.owner.tagView5.setVisibility(View.VISIBLE);
          }
        }
      }
      // Empty, emoji, duplicate and accepted input all close the dialog here; the space and
      // GlobalState rejections do not.
      this.owner.owner.dismissTagInputDialog();
    }
  }
}
