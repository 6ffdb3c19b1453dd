/*
 * Updates the UserSpace header from messages. Code 1 sets the background bitmap, 2 sets the avatar
 * image, and 20181 sets or blanks the location text; other codes are ignored.
 */
package voice.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import voice.entity.UserInfo;
import voice.global.LogUtils;
import voice.util.ToastUtil;

final class UserInfoHandler extends Handler {
	final UserSpace owner;

	UserInfoHandler(UserSpace userspace) {
		owner = userspace;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		try {
			switch (message.what) {
			default:
				break;

			case 1:
				Bitmap bitmap = (Bitmap) message.obj;
				UserSpace.showBackground(owner, bitmap);
				break;

			case 2:
				// OutOfMemoryError is an Error, not an Exception, so the outer catch would not
				// take it. This inner catch shows a default toast instead.
				try {
					Bitmap bitmap1 = (Bitmap) message.obj;
					owner.avatarImage.setImageBitmap(bitmap1);
				} catch (OutOfMemoryError outofmemoryerror) {
					ToastUtil.showDefaultToast(owner);
				}
				break;

			case 20181:
				UserInfo userinfo = (UserInfo) message.obj;
				LogUtils.logVerbose(owner.logTag, "获取用户地区信息返回  ");
				LogUtils.logVerbose(owner.logTag, (new StringBuilder(
						"singer.showLocationFlag-->")).append(
						userinfo.showLocationFlag).toString());
				LogUtils.logVerbose(owner.logTag, (new StringBuilder(
						"singer.locationName-->")).append(
						userinfo.locationName).toString());
				// The location is shown only when showLocationFlag is 0 and the name is non-empty
				// and not the literal text "null". In every other case the field is cleared, so an
				// earlier name does not remain.
				if (userinfo.showLocationFlag != 0
						|| TextUtils.isEmpty(userinfo.locationName)
						|| userinfo.locationName.equals("null")) {
					owner.locationText.setText("");
				} else {
					owner.locationText.setText(userinfo.locationName);
				}
				break;
			}
		} catch (Exception exception) {
			LogUtils.logException(exception);
		}
	}
}
