/*
 * Holds the room screen's header, tab, lyric, singer and bottom-bar views, looked up once from the
 * host activity, and switches their visibility. setPageMode applies a fixed pattern for page modes
 * 0 to 3. Each mode sets only part of the views, so the rest keep whatever an earlier call or
 * other code left. The four VoiceView and four VoiceSingView objects are driven as two groups.
 * Each group has a hidden flag that gates its visible setter, and its reset method sets that flag
 * back to true while stopping the animation.
 */
package room.show;

import com.mobile.ktv.chang.R;

import android.app.Activity;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.image.ImageManager;
import music.util.LyricView;
import music.util.MusicLyricView;

import voice.view.VoiceSingView;
import voice.view.VoiceView;

/**
 * 包厢顶部View类
 */
public final class RoomTopView {
    /**
     * All lookups run against this activity, so its layout holding these ids must be set before
     * construction or the fields come back null.
     */
    public Activity host;
    public ImageSwitcher bgSwitcher;
    public ImageView topLeftIcon;
    public ImageView avatarView;
    public TextView nameText;
    public RelativeLayout topBar;
    public RelativeLayout infoLayout;
    public ImageView giftIcon;
    public TextView countText;
    public ImageView coinIcon;
    public ImageView micIcon;
    public TextView timeText;
    public TextView titleText;
    public TextView hintText;
    public LinearLayout tabLayout;
    /**
     * Only labelOne to labelFour are switched by setPageMode; labelFive to labelSeven are looked
     * up but not changed in this class.
     */
    public TextView labelOne;
    public TextView labelTwo;
    public TextView labelThree;
    public TextView labelFour;
    public TextView labelFive;
    public TextView labelSix;
    public TextView labelSeven;
    /**
     * This, musicLayout, adjustLayout and bgSwitcher are only looked up; no method of this class
     * changes them.
     */
    public RelativeLayout karaokeLayout;
    public LyricView ktvLyric;
    public TextView scoreText;
    public RelativeLayout musicLayout;
    public MusicLyricView musicLyric;
    public View adjustLayout;
    public TextView roomNumText;
    /**
     * Singer views driven together by resetSingViews and setSingViewsVisible.
     */
    public VoiceSingView singViewOne;
    public VoiceSingView singViewTwo;
    public VoiceSingView singViewThree;
    public VoiceSingView singViewFour;
    /**
     * Voice views driven together by resetVoiceViews and setVoiceViewsVisible.
     */
    public VoiceView voiceViewOne;
    public VoiceView voiceViewTwo;
    public VoiceView voiceViewThree;
    public VoiceView voiceViewFour;
    public LinearLayout bottomLayout;
    /**
     * Private, unlike the others, so only setPageMode changes it: shown in mode 1 and gone in
     * modes 0, 2 and 3.
     */
    private View dividerView;
    public View bottomBar;
    public ImageView sendIcon;
    public TextView sendText;
    public ImageView closeIcon;
    public TextView tipText;
    /**
     * While true, setVoiceViewsVisible does nothing; it starts true and nothing in this class sets
     * it false, so the voice views react only after code outside this class clears it.
     */
    public boolean voiceViewsHidden = true;
    /**
     * Same gate for setSingViewsVisible; resetSingViews sets it back to true.
     */
    public boolean singViewsHidden = true;
    private String logTag = "RoomTopView";

    /**
     * Each field is found by id once; the casts throw ClassCastException if an id names a view of
     * another type, and a missing id leaves the field null.
     */
    public RoomTopView(Activity h) {
        super();
        this.host = h;

        bgSwitcher = (ImageSwitcher) this.host
                .findViewById(R.id.roombase_switcher);
        topLeftIcon = (ImageView) this.host.findViewById(R.id.back_imageview);
        avatarView = (ImageView) this.host
                .findViewById(R.id.roombase_avatarview);
        nameText = (TextView) this.host
                .findViewById(R.id.roombase_nameTextView);
        topBar = (RelativeLayout) this.host.findViewById(R.id.roombase_topbar);
        infoLayout = (RelativeLayout) this.host
                .findViewById(R.id.roombase_info_layout);
        giftIcon = (ImageView) this.host
                .findViewById(R.id.roombase_gift_imageview);
        countText = (TextView) this.host
                .findViewById(R.id.roombase_count_textview);
        coinIcon = (ImageView) this.host
                .findViewById(R.id.roombase_coin_imageview);
        micIcon = (ImageView) this.host
                .findViewById(R.id.roombase_mic_imageview);
        timeText = (TextView) this.host
                .findViewById(R.id.roombase_timeTextView);
        titleText = (TextView) this.host
                .findViewById(R.id.roombase_title_textview);
        hintText = (TextView) this.host.findViewById(R.id.roombase_hint);
        tabLayout = (LinearLayout) this.host
                .findViewById(R.id.roombaseTabLayout);

        labelOne = (TextView) this.host.findViewById(R.id.roombase_label_one);
        labelTwo = (TextView) this.host.findViewById(R.id.roombase_label_two);
        labelThree = (TextView) this.host
                .findViewById(R.id.roombase_label_three);
        labelFour = (TextView) this.host.findViewById(R.id.roombase_label_four);
        labelFive = (TextView) this.host.findViewById(R.id.roombase_label_five);
        labelSix = (TextView) this.host.findViewById(R.id.roombase_label_six);
        labelSeven = (TextView) this.host
                .findViewById(R.id.roombase_label_seven);

        karaokeLayout = (RelativeLayout) this.host
                .findViewById(R.id.roombaseKaraokeLayout);
        ktvLyric = (LyricView) this.host
                .findViewById(R.id.roombaseKtvLyricView);

        scoreText = (TextView) this.host
                .findViewById(R.id.roombaseScoreTextView);
        musicLayout = (RelativeLayout) this.host
                .findViewById(R.id.roombaseMusicLayout);
        musicLyric = (MusicLyricView) this.host
                .findViewById(R.id.roombase_ktvlistenLyric);
        adjustLayout = this.host.findViewById(R.id.roombase_adjust_layout);
        roomNumText = (TextView) this.host
                .findViewById(R.id.roombase_room_num_textview);
        // Kept only as a local: the header image gets notice_bg through ImageManager and is not
        // stored in a field.
        ImageView headView = (ImageView) this.host
                .findViewById(R.id.roombase_head_imageview);
        ImageManager.getInstance(this.host).setImageRes(headView,
                R.drawable.notice_bg);
        singViewOne = (VoiceSingView) this.host
                .findViewById(R.id.roombase_listenView_one);
        singViewTwo = (VoiceSingView) this.host
                .findViewById(R.id.roombase_listenView_two);
        singViewThree = (VoiceSingView) this.host
                .findViewById(R.id.roombase_listenView_three);
        singViewFour = (VoiceSingView) this.host
                .findViewById(R.id.roombase_listenView_four);
        voiceViewOne = (VoiceView) this.host
                .findViewById(R.id.roombase_voiceView_one);
        voiceViewTwo = (VoiceView) this.host
                .findViewById(R.id.roombase_voiceView_two);
        voiceViewThree = (VoiceView) this.host
                .findViewById(R.id.roombase_voiceView_three);
        voiceViewFour = (VoiceView) this.host
                .findViewById(R.id.roombase_voiceView_four);

        bottomLayout = (LinearLayout) this.host
                .findViewById(R.id.roombase_InteractMessageLayout);
        dividerView = this.host.findViewById(R.id.roombase_viewDividerLine);
        bottomBar = this.host.findViewById(R.id.bottombar);
        sendIcon = (ImageView) this.host
                .findViewById(R.id.interaction_image_presentgift);
        sendText = (TextView) this.host
                .findViewById(R.id.roombase_textview_send);
        closeIcon = (ImageView) this.host
                .findViewById(R.id.roombase_clearScreen_imageview);
        tipText = (TextView) this.host.findViewById(R.id.roombase_tip_textview);

    }

    /**
     * 按页面模式（0~3）切换顶部控件的显示
     */
    public final void setPageMode(int type) {
        int mode = type;

        // These first steps apply for every value, including ones outside 0 to 3: the top bar
        // shows and the tip text and close icon go away.
        topBar.setVisibility(View.VISIBLE);
        tipText.setVisibility(View.GONE);

        // Mode 1 keeps sendText's space with INVISIBLE; every other value removes it from layout
        // with GONE.
        if (mode == 1)
            sendText.setVisibility(View.INVISIBLE);
        else
            sendText.setVisibility(View.GONE);
        closeIcon.setVisibility(View.GONE);

        // Mode 0 shows the full header: back icon, avatar, info block, name, gift and coin icons,
        // count, mic, time, room number and the message layout. It hides tabs, divider, hint,
        // score, bottom bar and the KTV lyric. musicLyric is not set, so it keeps its previous
        // visibility.
        if (mode == 0) {
            topLeftIcon.setVisibility(View.VISIBLE);
            avatarView.setVisibility(View.VISIBLE);
            infoLayout.setVisibility(View.VISIBLE);
            nameText.setVisibility(View.VISIBLE);
            giftIcon.setVisibility(View.VISIBLE);
            countText.setVisibility(View.VISIBLE);
            coinIcon.setVisibility(View.VISIBLE);
            micIcon.setVisibility(View.VISIBLE);

            timeText.setVisibility(View.VISIBLE);
            roomNumText.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.GONE);
            hintText.setVisibility(View.GONE);
            scoreText.setVisibility(View.GONE);

            tabLayout.setVisibility(View.GONE);
            labelOne.setVisibility(View.GONE);
            labelTwo.setVisibility(View.GONE);
            labelThree.setVisibility(View.GONE);
            labelFour.setVisibility(View.GONE);

            bottomBar.setVisibility(View.GONE);

            ktvLyric.setVisibility(View.GONE);
        } else if (mode == 1) {
            tabLayout.setVisibility(View.VISIBLE);
            labelOne.setVisibility(View.VISIBLE);
            labelTwo.setVisibility(View.VISIBLE);
            labelThree.setVisibility(View.VISIBLE);
            labelFour.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);

            bottomLayout.setVisibility(View.GONE);
            topLeftIcon.setVisibility(View.GONE);
            avatarView.setVisibility(View.GONE);
            infoLayout.setVisibility(View.GONE);
            scoreText.setVisibility(View.GONE);
            // INVISIBLE, here and in modes 2 and 3, hides the room number while keeping its space
            // in the layout.
            roomNumText.setVisibility(View.INVISIBLE);

            musicLyric.setVisibility(View.GONE);
        } else if (mode == 2) {
            topLeftIcon.setVisibility(View.VISIBLE);
            avatarView.setVisibility(View.VISIBLE);
            infoLayout.setVisibility(View.VISIBLE);
            hintText.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            nameText.setVisibility(View.GONE);
            giftIcon.setVisibility(View.GONE);
            countText.setVisibility(View.GONE);
            coinIcon.setVisibility(View.GONE);
            micIcon.setVisibility(View.GONE);

            timeText.setVisibility(View.GONE);
            scoreText.setVisibility(View.GONE);

            tabLayout.setVisibility(View.GONE);
            labelOne.setVisibility(View.GONE);
            labelTwo.setVisibility(View.GONE);
            labelThree.setVisibility(View.GONE);
            roomNumText.setVisibility(View.INVISIBLE);
            labelFour.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
            musicLyric.setVisibility(View.GONE);
            ktvLyric.setVisibility(View.GONE);
        } else if (mode == 3) {
            topLeftIcon.setVisibility(View.VISIBLE);
            avatarView.setVisibility(View.VISIBLE);
            infoLayout.setVisibility(View.VISIBLE);
            hintText.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            scoreText.setVisibility(View.GONE);
            nameText.setVisibility(View.GONE);
            giftIcon.setVisibility(View.GONE);
            countText.setVisibility(View.GONE);
            coinIcon.setVisibility(View.GONE);
            micIcon.setVisibility(View.GONE);

            timeText.setVisibility(View.GONE);

            tabLayout.setVisibility(View.GONE);
            labelOne.setVisibility(View.GONE);
            labelTwo.setVisibility(View.GONE);
            labelThree.setVisibility(View.GONE);
            roomNumText.setVisibility(View.INVISIBLE);
            labelFour.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
            musicLyric.setVisibility(View.GONE);
            ktvLyric.setVisibility(View.GONE);
        }
    }


    /**
     * Passes visible to showVoice on all four voice views, but only while voiceViewsHidden is
     * false; at the initial true the call is ignored.
     */
    public final void setVoiceViewsVisible(boolean visible) {
        if (!voiceViewsHidden) {
            voiceViewOne.showVoice(visible);
            voiceViewTwo.showVoice(visible);
            voiceViewThree.showVoice(visible);
            voiceViewFour.showVoice(visible);
        }
    }

    /**
     * Sets voiceViewsHidden so later setVoiceViewsVisible calls are ignored, then calls
     * setAnimating(false) on each voice view.
     */
    public final void resetVoiceViews() {
        voiceViewsHidden = true;
        voiceViewOne.setAnimating(false);
        voiceViewTwo.setAnimating(false);
        voiceViewThree.setAnimating(false);
        voiceViewFour.setAnimating(false);
    }

    /**
     * Same as resetVoiceViews for the four singer views and singViewsHidden.
     */
    public final void resetSingViews() {
        singViewsHidden = true;
        singViewOne.setAnimating(false);
        singViewTwo.setAnimating(false);
        singViewThree.setAnimating(false);
        singViewFour.setAnimating(false);
    }

    /**
     * Passes visible to showVoice on all four singer views only while singViewsHidden is false.
     */
    public final void setSingViewsVisible(boolean visible) {
        if (!singViewsHidden) {
            singViewOne.showVoice(visible);
            singViewTwo.showVoice(visible);
            singViewThree.showVoice(visible);
            singViewFour.showVoice(visible);

        }
    }

}
