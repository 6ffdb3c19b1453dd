/*
 * Opens the gallery on the tapped photo. It passes the whole photoList and the tapped position as
 * "index", flags the photos as the user's own and not portraits, then notifies the activity that
 * the gallery was opened.
 */
package com.almefen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import voice.activity.PhotoGallery;

final class MyPhotoItemClickListener implements AdapterView.OnItemClickListener {
    final MyPhotoActivity activity;

    MyPhotoItemClickListener(MyPhotoActivity parama)
    {
      this.activity = parama;
    }

    @Override
    public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
    {
      Intent localIntent = new Intent(activity, PhotoGallery.class);
      Bundle localBundle = new Bundle();
      // photoList is put into the bundle as a Serializable, so the list and its items must be
      // serializable for the extras to be delivered.
      localBundle.putSerializable("photos", activity.photoList);
      localBundle.putInt("index", paramInt);
      localBundle.putBoolean("isMySelf", true);
      localBundle.putBoolean("isPortrait", false);
      localIntent.putExtras(localBundle);
      activity.startActivity(localIntent);
      MyPhotoActivity.onGalleryOpened(activity);
    }
}
