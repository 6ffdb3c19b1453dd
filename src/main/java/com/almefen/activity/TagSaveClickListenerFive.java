/*
 * Confirm action of the tag input dialog that TagSaveClickListenerFour opens; it validates the
 * typed text and, if the text is accepted, places it in tagView5. str1 to str4 hold tags one to
 * four as they were when the dialog opened and serve only the duplicate check. Checks run in
 * order: no space, not empty, emoji filtering through filterEmoji into filteredTag, no duplicate,
 * then the two GlobalState checks.
 */
package com.almefen.activity;

import android.view.View;
import android.widget.EditText;

import voice.global.GlobalState;
import voice.global.LogUtils;
import voice.util.ToastUtil;
import voice.util.ToolUtil;

final class TagSaveClickListenerFive
  implements View.OnClickListener
{
  final TagSaveClickListenerFour owner;
  private final EditText et;
  private final String str1;
  private final String str2;
  private final String str3;
  private final String str4;

  TagSaveClickListenerFive(TagSaveClickListenerFour paramTagSaveClickListenerFour, EditText paramEditText, String paramString1, String paramString2, String paramString3, String paramString4)
  {
    this.owner = paramTagSaveClickListenerFour;
    this.et = paramEditText;
    this.str1 = paramString1;
    this.str2 = paramString2;
    this.str3 = paramString3;
    this.str4 = paramString4;
  }
  
  public final void onClick(View paramView)
  {
    // A space rejects the input without closing the dialog, so the user can edit it.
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
        // The code treats a null filteredTag after filterEmoji as emoji input.
        if (this.owner.owner.filteredTag == null) {
          ToastUtil.showToastText(this.owner.owner, "标签输入不支持表情");
        } else if ((this.owner.owner.filteredTag.trim().equals(str1)) || (this.owner.owner.filteredTag.trim().equals(str2)) || (this.owner.owner.filteredTag.trim().equals(str3)) || (this.owner.owner.filteredTag.trim().equals(str4))) {
          ToastUtil.showToastText(this.owner.owner, "不能输入相同的标签");
        } else {
          // Failing either check returns early and skips dismissTagInputDialog, so the dialog
          // stays open.
          if ((GlobalState.containsSensitiveWord(this.owner.owner.filteredTag)) || (GlobalState.matchesSensitivePattern(this.owner.owner.filteredTag))) {
            ToastUtil.showToastText(this.owner.owner, "含有特殊字符,请修改！");
            return;
          }
          if ((!this.owner.owner.filteredTag.trim().equals(str1)) && (!this.owner.owner.filteredTag.trim().equals(str2)) && (!this.owner.owner.filteredTag.trim().equals(str3)) && (!this.owner.owner.filteredTag.trim().equals(str4))) {
            this.owner.owner.tagView5.setText(this.owner.owner.filteredTag);
            this.owner.owner.tagView5.setBackgroundResource(2130838675);
            ToolUtil.hideKeyboard(this.owner.owner);
          }
        }
      }
      // Runs after empty, emoji, duplicate and accepted input alike; only the space and
      // GlobalState rejections leave the dialog open.
      this.owner.owner.dismissTagInputDialog();
    }
  }
}
