/*
 * When a logged-in user taps the cover, shows a titled dialog of photo sources handled by
 * PhotoChoiceDialogListener; taps while logged out do nothing.
 */
package voice.activity;

import android.app.AlertDialog;
import android.view.View;

import voice.entity.LocalUsers;
import voice.global.GlobalState;

final class PhotoPickerClickListener
  implements View.OnClickListener
{
  final MySpace owner;

  PhotoPickerClickListener(MySpace paramMySpace)
  {
    this.owner = paramMySpace;
  }

  @Override
  public final void onClick(View paramView)
  {
    if (LocalUsers.isLoggedIn())
    {
      // This order fixes the indexes 0, 1 and 2 that PhotoChoiceDialogListener switches on; the
      // shorter list keeps the first two in place.
      String[] allOptions = new String[] { "拍摄新照片", "选择手机中照片", "编辑已上传照片" };
      String[] arrayOfString;
      // Editing uploaded photos is only offered when there are any
      if ((this.owner.coverImages == null) || (this.owner.coverImages.isEmpty()))
        arrayOfString = new String[] { "拍摄新照片", "选择手机中照片" };
      else
        arrayOfString = allOptions;
      // popupSyncPending is raised each time the dialog is shown and is not cleared here.
      GlobalState.popupSyncPending = true;
      new AlertDialog.Builder(this.owner.context).setTitle(this.owner.getString(2131165324)).setItems(arrayOfString, new PhotoChoiceDialogListener(this)).create().show();
    }
  }
}
