/*
 * Acts on the item picked from the photo dialog built by PhotoPickerClickListener. It first marks
 * the coming upload as a cover upload on MySpace, then launches the camera, the system content
 * picker or the PhotoGallery screen by index, each with its own request code for the activity
 * result, and finally dismisses the dialog.
 */
package voice.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import java.io.File;

import com.almefen.network.task.PhotoUploadType;
import voice.util.ToolUtil;

final class PhotoChoiceDialogListener
  implements DialogInterface.OnClickListener
{
  final PhotoPickerClickListener owner;

  PhotoChoiceDialogListener(PhotoPickerClickListener paramPhotoPickerClickListener)
  {
    this.owner = paramPhotoPickerClickListener;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Set before any branch, so the later upload reply is handled as a cover upload by
    // PhotoUploadHandler.
    this.owner.owner.uploadPhotoType = PhotoUploadType.NewUploadPhotoTypeSetCover;
    switch (paramInt)
    {
    // Indexes follow the order of the options array in PhotoPickerClickListener; index 2 exists
    // only when uploaded photos are offered.
    case 0:
      Intent localIntent1 = new Intent("android.media.action.IMAGE_CAPTURE");
      // Without ready external storage the capture intent gets no output file, so the camera app
      // chooses how to return its picture.
      if (ToolUtil.isExternalStorageReady())
        localIntent1.putExtra("output", Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "addphoto.jpg")));
      this.owner.owner.startActivityForResult(localIntent1, 104);
      break;
    case 1:
      // The path is built by plain concatenation, so tempDir must already end with a separator.
      this.owner.owner.tempFilePath = (this.owner.owner.tempDir + "photocache.jpg");
      Intent localIntent2 = new Intent("android.intent.action.GET_CONTENT");
      localIntent2.addCategory("android.intent.category.OPENABLE");
      localIntent2.setType("image/*");
      localIntent2.putExtra("output", Uri.fromFile(new File(this.owner.owner.tempFilePath)));
      Intent localIntent3 = Intent.createChooser(localIntent2, null);
      this.owner.owner.startActivityForResult(localIntent3, 105);
      break;
    case 2:
      // The gallery receives the current cover images plus flags marking them as the user's own,
      // non-portrait photos.
      Intent localIntent4 = new Intent(this.owner.owner.context, PhotoGallery.class);
      Bundle localBundle = new Bundle();
      localBundle.putSerializable("photos", this.owner.owner.coverImages);
      localBundle.putBoolean("isMySelf", true);
      localBundle.putBoolean("isPortrait", false);
      localIntent4.putExtras(localBundle);
      this.owner.owner.startActivityForResult(localIntent4, 106);
      break;
    default:
      break;
    }
    // Dismissal runs for every index, including ones with no action.
    paramDialogInterface.dismiss();
  }
}
