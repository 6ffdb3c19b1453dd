/*
 * Shows photos as square thumbnails loaded from a local cache directory. Each entry's url is
 * hashed with ToolUtil.md5 to form a file name under the photo storage path. If that file exists
 * and decodes, its bitmap is shown; otherwise BaoHelper's default image appears. The thumbnail
 * size is a quarter of the screen width and is fixed on each row when the row is inflated.
 */
package com.almefen.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.util.List;

import app.image.EmojiParser;
import voice.entity.PhotoEntity;
import voice.util.BaoHelper;
import voice.util.ToolUtil;

public final class PhotoAdapter extends BaseAdapter
{
  private Context context;
  private List<PhotoEntity> items;
  private String photoDir;
  public DisplayMetrics displayMetrics;
  /**
   * The 60 is overwritten in the constructor, so only the value derived from the screen width is
   * used.
   */
  private int thumbSize = 60;


  public PhotoAdapter(Context context, List<PhotoEntity> list)
  {
    this.context = context;
    this.items = list;
    this.photoDir = EmojiParser.getStoragePath(context, "/photo/");
    this.displayMetrics =context.getResources().getDisplayMetrics();
    // On a screen 1080 pixels wide each thumbnail is 270 by 270 pixels; integer division drops any
    // remainder.
    this.thumbSize = (displayMetrics.widthPixels / 4);
  }

  public final int getCount()
  {
    return this.items.size();
  }

  public final Object getItem(int paramInt)
  {
    return this.items.get(paramInt);
  }

  public final long getItemId(int paramInt)
  {
    return paramInt;
  }

  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    PhotoViewHolder localPhotoViewHolder;
    if(paramView == null){
      localPhotoViewHolder = new PhotoViewHolder(this);
      paramView = LayoutInflater.from(this.context).inflate(2130903306, null);
      localPhotoViewHolder.imageView =((ImageView)paramView.findViewById(2131363166));
    	  // Layout params are set only on newly inflated rows; recycled rows keep the size they
    	  // were given then.
    	  LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(this.thumbSize, this.thumbSize);
    	  localPhotoViewHolder.imageView.setLayoutParams(localLayoutParams);
      paramView.setTag(localPhotoViewHolder);
    }
    else {
    localPhotoViewHolder = (PhotoViewHolder)paramView.getTag();
  }
    String md5 = ToolUtil.md5(((PhotoEntity)this.items.get(paramInt)).url);
    File file = new File(photoDir + md5);
    if(file.exists()){
    		Bitmap localBitmap= EmojiParser.loadBitmap(photoDir + md5);
    		// A file that exists but fails to decode also falls back to the default image, so a
    		// reused row never keeps the previous photo.
    		if(localBitmap!=null)
    		localPhotoViewHolder.imageView.setImageBitmap(localBitmap);
    	else
       BaoHelper.showDefaultImage(localPhotoViewHolder.imageView);
    }else {
        BaoHelper.showDefaultImage(localPhotoViewHolder.imageView);
      }

    return paramView;
  }
}
