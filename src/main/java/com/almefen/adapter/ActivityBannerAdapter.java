package com.almefen.adapter;

import com.mobile.ktv.chang.R;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import app.image.ImageManager;
import voice.activity.UserSpace;
import voice.entity.UserEntity;

/**
 * The banner pages at the top of the works feed: one picture per featured user; tapping it opens
 * the user's space. Pictures not yet cached are downloaded once a handler is set, which then gets
 * message 2016 to redraw the pages.
 */
public final class ActivityBannerAdapter extends PagerAdapter {
    /** The handler's "banner pictures arrived" message (WorkAdapter2's RefreshHandler). */
    static final int MSG_BANNER_LOADED = 2016;

    private final Context context;
    private final ImageManager imageLoader;
    /**
     * Starts empty, so getCount is 0 before setData.
     */
    private List<UserEntity> banners = new ArrayList<UserEntity>();

    public ActivityBannerAdapter(Context context) {
        this.context = context;
        this.imageLoader = ImageManager.getInstance(context);
    }

    /** Shows these users and queues their pictures for download. */
    public void setData(List<UserEntity> users) {
        // The caller's list is kept as is, so later changes to it show on the next redraw.
        this.banners = users;
        for (UserEntity user : users) {
            // Each call makes a new request per user and replaces the old one.
            user.imageDownInfo = imageLoader.createRequest(user.headphoto, 3);
        }
        notifyDataSetChanged();
    }

    /** Starts the queued downloads; handler gets MSG_BANNER_LOADED as pictures arrive. */
    public void setHandler(Handler handler) {
        imageLoader.preload(MSG_BANNER_LOADED, handler);
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are rebuilt on every notifyDataSetChanged so new pictures show.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Final so the click listener can capture the user.
        final UserEntity user = banners.get(position);
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageLoader.displayRequest(view, user.imageDownInfo, R.drawable.ic_loading_android_pic_place_holder, true);
        // Users with an id of 0 or less get no click, so their pages are pictures only.
        if (user.userId > 0) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, UserSpace.class);
                    intent.putExtra("user", user);
                    context.startActivity(intent);
                }
            });
        }
        // The view itself is returned as the page key, because isViewFromObject compares by
        // identity.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the ImageView from instantiateItem, so it can be removed directly.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
