/*
 * Drives picking, cropping and uploading of one picture for an activity. showDialog shows a menu
 * whose listeners start the camera (request 0), a content picker (1) or a photo list screen (13),
 * and the activity must forward its results to onPickResult. Results 0 and 1 lead to the crop
 * screen (3). Its output at filePath is decoded and then either uploaded when picMode is 0, or
 * shown in imageView when picMode is 1. The listeners read and write this object's package fields,
 * and request 1 may shrink the output size until the next showDialog resets it.
 */
package com.bramerel;

import com.mobile.ktv.chang.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almefen.network.task.PhotoUploadTask;
import com.almefen.network.task.PhotoUploadType;
import com.almefen.network.task.UserListTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import app.image.BitmapCache;
import app.image.EmojiParser;
import app.image.ImageDownloadTask;
import voice.entity.LocalUsers;
import voice.entity.PhotoEntity;
import voice.entity.UserAccounts;
import voice.global.LogUtils;
import voice.util.BaoHelper;
import voice.util.NetworkState;
import voice.util.ToastUtil;
import voice.util.ToolUtil;
import voice.view.RoundedImageView;

public final class PickImageManager {
    /**
     * May be null. Most uses check it first, including every listener.
     */
    Activity activity;
    /**
     * Receives messages from the upload and download tasks and from avatar loading.
     */
    Handler callbackHandler;
    Dialog dialog;
    /**
     * The target crop size. showDialog resets it by picMode, and onPickResult shrinks it for small
     * images.
     */
    private int outputWidth = 640;
    private int outputHeight = 640;
    /**
     * The one path shared by the picker fallback, the crop output, the decode and the upload.
     */
    public String filePath;
    String logTag = "PickImageManager";
    private RoundedImageView avatarView;
    private BitmapCache imageLoader;
    private ImageView imageView;
    /**
     * The user's uploaded photos. Its emptiness decides whether the edit button shows, and
     * onPhotoListLoaded refills this same list.
     */
    ArrayList<PhotoEntity> photoList = new ArrayList();
    /**
     * 0 by default and 1 after setRoomMode. It picks the file names, title and output size, and
     * decides whether the crop is uploaded or only shown.
     */
    int picMode = 0;
    private Button btnCancel;
    private Button btnTakePhoto;
    private Button btnPickGallery;
    private Button btnEditUploaded;
    private TextView titleView;
    private UserAccounts userAccounts = null;
    private PhotoUploadTask uploadTask;
    private PhotoUploadType uploadType = PhotoUploadType.NewUploadPhotoTypeSetHeadCover;
    long workId = 0;
    /**
     * Created during field initialisation, so it is bound to the thread that constructs this
     * manager.
     */
    private Handler handler = new PickImageHandler(this);
    String tempDir;

    /**
     * Only head-cover managers fetch the photo list right away, passing the current user's id
     * twice; the result returns through handler. tempDir stays null without an activity.
     */
    public PickImageManager(Activity activity, Handler handler, PhotoUploadType mpickType) {
        this.activity = activity;
        this.callbackHandler = handler;
        this.uploadType = mpickType;
        this.userAccounts = LocalUsers.getInstance().currentUser;
        if (activity != null) {
            this.tempDir = EmojiParser.getPath("/happychang/temp/", activity.getFilesDir().getAbsolutePath() + "/temp/");
        }
        if (mpickType == PhotoUploadType.NewUploadPhotoTypeSetHeadCover) {
            new UserListTask(this.handler, String.valueOf(this.userAccounts.userId), String.valueOf(this.userAccounts.userId)).execute(new Void[0]);
        } else {
            PhotoUploadType photoUploadType = PhotoUploadType.NewUploadPhotoTypeSetCover;
        }
    }

    /**
     * Returns null when there is no activity, the file is missing or the stream cannot be decoded.
     */
    private Bitmap decodeUri(Uri selectedImage) {
        Bitmap bitmap = null;
        try {
            if (this.activity != null) {
                bitmap = BitmapFactory.decodeStream(this.activity.getContentResolver().openInputStream(selectedImage));
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Null bitmaps are ignored. Otherwise the avatar view gets the image along with the album
     * rotate animation.
     */
    private void showBitmap(Bitmap img) {
        if (img != null) {
            Animation albumAnim = AnimationUtils.loadAnimation(this.activity, R.anim.album_rotate);
            if (this.avatarView != null) {
                this.avatarView.setImageBitmap(img);
                this.avatarView.setAnimation(albumAnim);
            }
        }
    }

    /**
     * Starts the crop screen with request 3 and points its output at filePath, where case 3 reads
     * the result. picMode travels as the uploadType extra, and the current output size is given as
     * both target and maximum.
     */
    private void startCrop(Uri uri, boolean isPhoto) {
        if (this.activity != null) {
            Intent intent = new Intent(this.activity, CropImageActivity.class);
            intent.setData(uri);
            intent.putExtra("output", Uri.fromFile(new File(this.filePath)));
            intent.putExtra("isPhoto", isPhoto);
            intent.putExtra("filePath", this.filePath);
            intent.putExtra("uploadType", this.picMode);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", this.outputWidth);
            intent.putExtra("outputY", this.outputHeight);
            intent.putExtra("maxOutputX", this.outputWidth);
            intent.putExtra("maxOutputY", this.outputHeight);
            this.activity.startActivityForResult(intent, 3);
        }
    }

    private boolean isNetworkUnavailable() {
        return !NetworkState.isNetworkAvailable(this.activity);
    }

    public final void setRoomMode() {
        this.picMode = 1;
    }

    /**
     * Dispatches on the request codes used by the menu listeners and by startCrop, where -1 is the
     * platform's OK result. An OutOfMemoryError anywhere below ends in an error toast.
     */
    public final void onPickResult(int requestCode, int resultCode, Intent data) {
        Uri selectedImage;
        try {
            switch (requestCode) {
                case 0:
                    if (resultCode == -1) {
                        // The camera wrote to the file that CaptureClickListener chose from the
                        // same picMode, so the path is rebuilt here and cropped.
                        if (ToolUtil.isExternalStorageReady()) {
                            if (this.picMode == 1) {
                                this.filePath = new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory())).append("/roomimg.jpg").toString();
                            } else {
                                this.filePath = new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory())).append("/headpic.jpg").toString();
                            }
                            startCrop(Uri.fromFile(new File(this.filePath)), false);
                        } else {
                            ToastUtil.showToastText(this.activity, "SD卡不可用");
                        }
                    }
                    break;
                case 1:
                    if (resultCode == -1) {
                        Bitmap image = null;
                        // A picker result without a URI falls back to filePath, which
                        // PickFromFileClickListener set before launching.
                        selectedImage = data.getData();
                        if (selectedImage == null) {
                            selectedImage = Uri.fromFile(new File(this.filePath));
                        }
                        if (selectedImage != null) {
                            try {
                                // The bitmap is loaded only to read its size. Cropping still
                                // starts from the URI when loading fails.
                                image = MediaStore.Images.Media.getBitmap(this.activity.getContentResolver(), selectedImage);
                                LogUtils.logError(this.logTag, "image:" + image);
                                if (image != null) {
                                    int width = image.getWidth();
                                    int height = image.getHeight();
                                    // Head mode shrinks the target to fit the image, then makes it
                                    // square on its smaller side. A 500x900 image gives 500x500,
                                    // halved to 250x250 when ToolUtil.isMeizu is set.
                                    if (this.picMode == 0) {
                                        if (width < this.outputWidth) {
                                            this.outputWidth = width;
                                        }
                                        if (height < this.outputHeight) {
                                            this.outputHeight = height;
                                        }
                                        if (this.outputWidth <= this.outputHeight) {
                                            this.outputHeight = this.outputWidth;
                                        } else {
                                            this.outputWidth = this.outputHeight;
                                        }
                                        if (ToolUtil.isMeizu) {
                                            this.outputWidth /= 2;
                                            this.outputHeight = this.outputWidth;
                                        }
                                    } else if (this.picMode == 1) {
                                        if (width < this.outputWidth || height < this.outputHeight) {
                                            if (this.outputWidth <= this.outputHeight) {
                                                this.outputHeight = (this.outputWidth * 3) / 5;
                                            } else {
                                                this.outputHeight /= 2;
                                                this.outputWidth = (this.outputHeight * 5) / 3;
                                            }
                                            if (ToolUtil.isMeizu) {
                                                this.outputWidth /= 2;
                                                this.outputHeight /= 2;
                                            }
                                        }
                                    }
                                }
                            } catch (FileNotFoundException e) {
                                LogUtils.logError(this.logTag, "FileNotFoundException 1");
                                e.printStackTrace();
                            } catch (IOException e2) {
                                LogUtils.logError(this.logTag, "IOException 1");
                                e2.printStackTrace();
                            } catch (OutOfMemoryError e3) {
                                if (image != null) {
                                    image.recycle();
                                }
                            }
                        }
                        startCrop(selectedImage, true);
                    } else if (resultCode == 11) {
                        ToastUtil.showToastText(this.activity, this.activity.getString(R.string.photo_nomemory));
                    }
                    break;
                case 3:
                    if (resultCode == -1) {
                        if (data != null) {
                            // The crop result is read from filePath, not from data, and saved back
                            // to the same path before use.
                            Bitmap photo = decodeUri(Uri.fromFile(new File(this.filePath)));
                            if (photo != null) {
                                EmojiParser.saveBitmap(photo, this.filePath);
                                if (this.picMode == 0) {
                                    // A running upload is cancelled so the newer picture replaces
                                    // it.
                                    if (!(this.uploadTask == null || this.uploadTask.getStatus() != AsyncTask.Status.RUNNING)) {
                                        this.uploadTask.cancel(true);
                                    }
                                    if (!isNetworkUnavailable()) {
                                        // Work covers upload under a different file name, but the
                                        // uploaded content always comes from filePath.
                                        String fileName = this.uploadType == PhotoUploadType.NewUploadPhotoTypeSetWorkCover ? "photocache.jpg" : "headpic.jpg";
                                        this.uploadTask = new PhotoUploadTask(this.callbackHandler, String.valueOf(this.userAccounts.userId), fileName, this.filePath, this.uploadType, this.workId);
                                        this.uploadTask.execute(new Void[0]);
                                    } else if (this.activity != null) {
                                        if (this.uploadType == PhotoUploadType.NewUploadPhotoTypeSetNothing) {
                                            ToastUtil.showToastText(this.activity, "无网络，上传失败");
                                        } else if (this.uploadType == PhotoUploadType.NewUploadPhotoTypeSetCover) {
                                            ToastUtil.showToastText(this.activity, "无网络，上传个人封面失败");
                                        } else if (this.uploadType == PhotoUploadType.NewUploadPhotoTypeSetHeadCover) {
                                            ToastUtil.showToastText(this.activity, "无网络，上传头像失败");
                                        } else if (this.uploadType == PhotoUploadType.NewUploadPhotoTypeSetWorkCover) {
                                            ToastUtil.showToastText(this.activity, "无网络，上传作品封面失败");
                                        }
                                    }
                                } else {
                                    // Room mode never uploads. It shows the crop in imageView, if
                                    // one was set.
                                    if (this.imageView != null) {
                                        this.imageView.setImageBitmap(photo);
                                    }
                                }
                            } else if (this.activity != null) {
                                ToastUtil.showToastText(this.activity, this.activity.getString(R.string.img_exception));
                            }
                        } else if (this.activity != null) {
                            ToastUtil.showToastText(this.activity, this.activity.getString(R.string.img_exception));
                        }
                    } else if (resultCode == 11) {
                        ToastUtil.showToastText(this.activity, this.activity.getString(R.string.photo_nomemory));
                    } else if (resultCode == 12) {
                        ToastUtil.showToastText(this.activity, this.activity.getString(R.string.data_uphead_err));
                    }
                    break;
                case 13:
                    if (resultCode == -1) {
                        if (!(data == null || data.getExtras() == null)) {
                            // The OK result carries the updated user, whose head photo is reloaded
                            // into the avatar view.
                            this.userAccounts = (UserAccounts) data.getExtras().get("user");
                            if (this.avatarView != null) {
                                BaoHelper.loadAvatar(this.activity, this.callbackHandler, this.userAccounts.headphoto, this.avatarView, 0);
                            }
                        }
                    } else if (resultCode == 101) {
                        // This replaces the field rather than refilling it. An empty list shows
                        // the default album icon. Otherwise the first photo comes from the cache
                        // or is downloaded, reporting to callbackHandler with code 7.
                        this.photoList = (ArrayList) data.getExtras().get("data");
                        if (this.photoList == null || this.photoList.isEmpty()) {
                            showBitmap(BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.album_icon));
                        } else {
                            String pathImg = this.photoList.get(0).url;
                            if (!TextUtils.isEmpty(pathImg)) {
                                if (this.imageLoader == null) {
                                    this.imageLoader = BitmapCache.getInstance();
                                }
                                String photoDir = EmojiParser.getPath("/happychang/photo/", this.activity.getFilesDir().getAbsolutePath() + "/photo/");
                                Bitmap bitmap = this.imageLoader.get(pathImg, photoDir);
                                if (bitmap != null) {
                                    showBitmap(bitmap);
                                } else if (!isNetworkUnavailable()) {
                                    new ImageDownloadTask(this.callbackHandler, pathImg, photoDir, 7).execute(new Void[0]);
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (OutOfMemoryError e4) {
            ToastUtil.showToastText(this.activity, this.activity.getString(R.string.data_uphead_err));
        }
    }

    public final void setWorkId(long workId) {
        this.workId = workId;
    }

    public final void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public final void setPhotoList(ArrayList<PhotoEntity> photoList) {
        this.photoList = photoList;
    }

    public final void setAvatarView(RoundedImageView avatarView) {
        this.avatarView = avatarView;
    }

    /**
     * Builds the dialog only on the first call and reuses it afterwards. The texts, visibility,
     * title and output size below are reapplied on every call. The edit button's listener depends
     * on uploadType, and is chosen only when the dialog is first built.
     */
    public final void showDialog() {
        Window window;
        if (this.dialog == null) {
            this.dialog = new Dialog(this.activity, 2131230808);
            View view = (LinearLayout) ((LayoutInflater) this.activity.getSystemService("layout_inflater")).inflate(R.layout.alert_dialog_menu_layout, null);
            view.setMinimumWidth(10000);
            this.btnCancel = (Button) view.findViewById(R.id.btn_choose_cancel);
            this.btnTakePhoto = (Button) view.findViewById(R.id.btn_take_photo);
            this.btnPickGallery = (Button) view.findViewById(R.id.btn_pick_photo);
            this.btnEditUploaded = (Button) view.findViewById(R.id.btn_eidt_uploaded);
            this.titleView = (TextView) view.findViewById(R.id.dialog_title);
            this.titleView.setVisibility(View.VISIBLE);
            window = this.dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            lp.y = -1000;
            lp.gravity = 80;
            this.dialog.onWindowAttributesChanged(lp);
            this.dialog.setCanceledOnTouchOutside(true);
            this.dialog.setContentView(view);
            this.dialog.show();
            this.btnCancel.setOnClickListener(new CancelClickListener(this));
            this.btnTakePhoto.setOnClickListener(new CaptureClickListener(this));
            this.btnPickGallery.setOnClickListener(new PickFromFileClickListener(this));
            if (this.uploadType == PhotoUploadType.NewUploadPhotoTypeSetWorkCover) {
                this.btnEditUploaded.setOnClickListener(new WorkPhotosClickListener(this));
            } else {
                this.btnEditUploaded.setOnClickListener(new GalleryClickListener(this));
            }
        } else {
            this.dialog.show();
        }
        System.gc();
        String title = "设置头像";
        this.btnTakePhoto.setText("拍摄新照片");
        this.btnPickGallery.setText("选择手机中照片");
        this.btnEditUploaded.setText("编辑已上传照片");
        // An empty list hides the edit button. Work covers show it anyway, and onPhotoListLoaded
        // reveals it once a list arrives.
        if (this.photoList == null || this.photoList.isEmpty()) {
            this.btnEditUploaded.setVisibility(View.GONE);
        }
        if (this.uploadType == PhotoUploadType.NewUploadPhotoTypeSetCover) {
            title = "设置封面";
        } else if (this.uploadType == PhotoUploadType.NewUploadPhotoTypeSetWorkCover) {
            title = "设置作品封面";
            this.btnTakePhoto.setVisibility(View.GONE);
            this.btnEditUploaded.setVisibility(View.VISIBLE);
        }
        // Room mode's title overrides any title set from uploadType.
        if (this.picMode == 1) {
            title = "设置包厢图片";
        }
        this.titleView.setText(title);
        // Resetting the size here keeps a shrink from an earlier small image from carrying over to
        // the next pick.
        if (this.picMode == 0) {
            this.outputWidth = 640;
            this.outputHeight = 640;
        } else if (this.picMode == 1) {
            this.outputWidth = 640;
            this.outputHeight = 384;
        }
    }

    /**
     * Called by PickImageHandler with the fetched list. Null or empty input, or a null field, is
     * ignored. Otherwise the items are copied into the existing list, so every holder of that list
     * sees them.
     */
    final void onPhotoListLoaded(ArrayList<PhotoEntity> photoList) {
        if (photoList != null && !photoList.isEmpty() && this.photoList != null) {
            // The list may arrive before the dialog has been built
            if (this.btnEditUploaded != null) {
                this.btnEditUploaded.setVisibility(View.VISIBLE);
            }
            this.photoList.clear();
            this.photoList.addAll(photoList);
        }
    }
}
