/*
 * Handles the profile header's replies on the constructing thread, keyed by message code. The
 * works reply chooses the header background. With no works it uses the default image; otherwise it
 * takes the first work's cover from the bitmap cache or, on a miss while online, from a download
 * whose bitmap comes back under code 90 and is handled here too. The counts reply fills in the
 * follow and fan numbers.
 */
package myinfo.profile;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.ArrayList;

import app.image.BitmapCache;
import app.image.EmojiParser;
import app.image.ImageDownloadTask;
import voice.entity.AchievementInfo;
import voice.entity.PhotoEntity;

final class ProfileHeaderHandler extends Handler { //NO_UCD (use default)
    final ProfileHeader owner;

    ProfileHeaderHandler(ProfileHeader owner) { // NO_UCD (use default)
        super();
        this.owner = owner;
    }


    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 20100:
                owner.workList = (ArrayList<PhotoEntity>) msg.obj;
                // 有作品则显示作品封面，没有则显示默认背景
                if (owner.workList == null || owner.workList.isEmpty()) {
                    // A null list and an empty list both fall back to the default background.
                    owner.showBackground(BitmapFactory.decodeResource(owner.activity.getResources(),
                            2130837698));
                } else {
                    String cover = owner.workList.get(0).photoUrl;
                    // If the first work has no cover URL, the background is left as it is.
                    if (!TextUtils.isEmpty(cover)) {
                        // The cache instance is fetched once and then kept on the header for later
                        // replies.
                        if (owner.photoLoader == null) {
                            owner.photoLoader = BitmapCache.getInstance();
                        }
                        String fileName = owner.activity.getFilesDir().getAbsolutePath();
                        String cacheName = EmojiParser.getPath("/happychang/photo/",
                                new StringBuilder(String.valueOf(fileName)).append("/photo/").toString());
                        Bitmap bitmap = owner.photoLoader.get(cover, cacheName);
                        if (bitmap != null) {
                            owner.showBackground(bitmap);
                        } else if (!owner.isOffline()) {
                            // The download is given this handler and code 90, which matches the
                            // case below that shows the delivered bitmap; when offline, a cache
                            // miss is left unfilled.
                            new ImageDownloadTask(owner.handler, cover, cacheName, 90).execute();
                        }
                    }
                }
                break;
            case 90:
                owner.showBackground((Bitmap) msg.obj);
                break;
            case 20035:
                owner.userInfo = (AchievementInfo) msg.obj;
                // A missing counts reply shows 0 for both numbers.
                if (owner.userInfo != null) {
                    owner.followCountView.setText(String.valueOf(owner.userInfo.followCount));
                    owner.fansCountView.setText(String.valueOf(owner.userInfo.fansCount));
                } else {
                    owner.followCountView.setText("0");
                    owner.fansCountView.setText("0");
                }
                break;
            default:
                break;
        }
    }
}
