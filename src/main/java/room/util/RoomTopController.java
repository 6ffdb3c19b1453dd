/*
 * Drives the top area of the listen room: it owns the RoomTopView, attaches this package's click
 * listeners to its views, and switches between four numbered modes whose backgrounds, bar
 * animations and panels differ. setMode runs setTitleMode, applyLayout, the currentMode update and
 * applyMode in that order. setCurrentMic enters mode 0 for a user on the mic, and the music
 * callbacks enter mode 1 on playback start and mode 2 or 3 on finish. Delayed UI work goes through
 * uiHandler, and the listener classes read and write the package-private fields directly,
 * including the shared click timestamp.
 */
package room.util;

import com.mobile.ktv.chang.R;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.mirivo.ImageSwitcherSlideshow;
import com.almefen.model.BoxInfo;
import app.image.ImageManager;
import music.adjust.AdjustPanel;
import music.util.MusicCallback;
import music.util.PlayerCallback;
import room.model.BoxPhoneInfo;
import room.model.BoxUserInfo;
import room.show.ListenRoom;
import room.show.RoomMenuPopup;
import room.show.RoomTopView;
import voice.activity.Start;
import voice.global.GlobalState;
import voice.global.LogUtils;
import voice.util.AnimationUtil;
import voice.util.BaoHelper;
import voice.util.SystemInfo;

public final class RoomTopController {
   
    	/**
    	 * The hosting room screen, package-private so the listeners and handler can reach its
    	 * socket helper, panels and layouts. If it is null the constructor skips all setup and
    	 * leaves ui null.
    	 */
    	ListenRoom activity;
    	

        /**
         * 主界面资源包
         */
        public RoomTopView ui;

        /**
         * 弹出菜单
         */
        public RoomMenuPopup panel;

        /**
         * 加载标识
         */
        public boolean loading = false;

        /**
         * Created once by initController with the activity, the room info and the seat passed to
         * the constructor.
         */
        public UserActionPanel micController;

        /**
         * 当前麦位信息
         */
        public BoxPhoneInfo currentMic;

        /**
         * 待处理的麦位用户
         */
        public BoxUserInfo pendingSeat;

        /**
         * 候选麦位用户
         */
        public BoxUserInfo candidateSeat;

        /**
         * 当前麦位用户信息
         */
        public BoxUserInfo currentSeatInfo;

        /**
         * 选中的麦位用户信息
         */
        public BoxUserInfo selectedSeat;

        /**
         * 当前房间数据
         */
        public BoxInfo roomInfo;

        /**
         * 候选麦位面板
         */
        public RoomPanel seatPanel;

        /**
         * 背景切换渐变动画
         */
        public ImageSwitcherSlideshow tipPopup;

        /**
         * 音乐调整面板
         */
        public AdjustPanel musicAdjuster;

        /**
         * 图片管理器
         */
        private ImageManager imageLoader;

        /**
         * 当前模式
         */
        int currentMode = 0;

        /**
         * 按钮点击时间
         */
        long lastClickTime = 0;

        private String logTag = "RoomTopManager";

        /**
         * Mode last passed to applyLayout while roomInfo has a non-negative id; HidePanelsTask
         * shows the lyric only when it is 0.
         */
        int lastMode = 1;

        /**
         * Static, so every controller shares it. It starts at 30720 and is refreshed from
         * SystemInfo.getAvailableMemory in the constructor and when applyLayout enters mode 0 with
         * a mic. At least 1x memThreshold enables the bar animations; more than 3x, with
         * deviceLevel above 2, enables the slide animations.
         */
        public static long memUnused = 30720L;

        /**
         * Per-instance base for comparing memUnused; 30720 puts the slide-animation threshold at
         * 92160.
         */
        public long memThreshold = 30720;

        // 0: 初始 1: 已设置候选麦位 2: 已离开
        public int stage = 0;

        /**
         * 构造方法
         */
        public RoomTopController(ListenRoom activity, BoxInfo roomInfo, BoxUserInfo dataDummy) {
                // The order matters: selectedSeat and roomInfo must be set before initController
                // and the RoomMenuPopup read them.
                this.activity = activity;
                this.selectedSeat = dataDummy;
           
                this.roomInfo = roomInfo;

                if (activity != null) {
                        imageLoader = ImageManager.getInstance(activity);

                        // ui and panel are always null at this point in a new instance, so both
                        // are created here.
                        if (ui == null) {
                                ui = new RoomTopView(this.activity);
                        }

                        if (panel == null) {
                                panel = new RoomMenuPopup(this.activity, this.roomInfo);
                        }

                        // 初始化用户操作面板
                        initController();

                        // Enters mode 2 by hand: title and layout first, then currentMode, then
                        // applyMode(2) once the switcher has its view factory.
                        setTitleMode(2);
                        applyLayout(2);

                        
                        
                        // Set before applyMode(2) below, which hands a background resource to this
                        // switcher.
                        ui.bgSwitcher.setFactory(new CenterCropImageFactory(this, (byte) 0));

                        currentMode = 2;

                        // 切换面板显示
                        ui.bgSwitcher.setOnClickListener(new ToggleListenClickListener(this));
                        // 房间锁定
                        ui.nameText.setOnClickListener(new ListenClickListener(this));
                        // 弹出菜单
                        ui.avatarView.setOnClickListener(new ShowPanelClickListener(this));

                        // giftIcon opens the gift view for the current seat, labelThree asks for
                        // the mic, and labelFour opens the music adjust panel.
                        ui.giftIcon.setOnClickListener(new SeatClickListener(this));
                        ui.labelThree.setOnClickListener(new ApplyClickListener(this));
                        ui.labelFour.setOnClickListener(new MusicPanelClickListener(this));

                        // labelTwo and sendIcon both toggle sendText, while bottomBar, closeIcon
                        // and micIcon all toggle tipText; each reveal is hidden again 2 s later
                        // through uiHandler.
                        ui.labelTwo.setOnClickListener(new ToggleFirstBadgeClickListener(this));
                        ui.sendIcon.setOnClickListener(new ToggleSecondBadgeClickListener(this));

                        ui.bottomBar.setOnClickListener(new ToggleFirstPanelClickListener(this));
                        ui.closeIcon.setOnClickListener(new ToggleSecondPanelClickListener(this));
                        ui.micIcon.setOnClickListener(new ToggleThirdPanelClickListener(this));

                        ui.infoLayout.setOnClickListener(new NoOpClickListener(this));

                        // 应用模式
                        applyMode(2);

                        // The room name is sent as a notice message, so labelFive is filled on a
                        // later pass of the message queue, not here.
                        if (roomInfo != null) {
                                showNotice(roomInfo.roomName);
                        }
                        // Refreshes the shared static memory sample once setup is done; the value
                        // stays until applyLayout reads it again in mode 0.
                        memUnused = SystemInfo.getAvailableMemory(activity);
                }
        }

        /**
         * Writes the level number into the text view, makes the icon visible if it was GONE, and
         * picks drawables by range. Levels 0-10 and 11-20 share the bad background with the grade2
         * and grade1 icons, 21-30 uses ok with grade3, and anything else, negatives included, uses
         * great with grade4. For example, level 25 gets ok and grade3.
         */
        private static void setLevelIcon(int pLevel, ImageView pLevelIcon, TextView pLevel1) {
        	    pLevel1.setText(String.valueOf(pLevel));
                if (pLevelIcon.getVisibility() == View.GONE) {
                        pLevelIcon.setVisibility(View.VISIBLE);
                }
                if (pLevel >= 0 && pLevel <= 10) {
                        pLevel1.setBackgroundResource(R.drawable.ic_common_bad);
                        pLevelIcon.setImageResource(R.drawable.ic_common_grade2);
                } else if (pLevel > 10 && pLevel <= 20)  {
                        pLevel1.setBackgroundResource(R.drawable.ic_common_bad);
                        pLevelIcon.setImageResource(R.drawable.ic_common_grade1);
                } else if (pLevel > 20 && pLevel <= 30)  {
                        pLevel1.setBackgroundResource(R.drawable.ic_common_ok);
                        pLevelIcon.setImageResource(R.drawable.ic_common_grade3);
                } else {
                        pLevel1.setBackgroundResource(R.drawable.ic_common_great);
                        pLevelIcon.setImageResource(R.drawable.ic_common_grade4);
                }
        }

        /**
         * 更新锁定按钮
         */
        void updateLockButton(long id) {
                // popupFunsIds is a global list of locked ids; indexOf autoboxes id to a Long, so
                // it matches the Long entries that markLocked adds.
                boolean isContained = (GlobalState.popupFunsIds.indexOf(id) != -1);
                if (isContained) {
                        ui.nameText.setText(activity.getString(R.string.text_btn_locked));
                        ui.nameText.setClickable(false);
                } else {
                        ui.nameText.setText(activity.getString(R.string.btn_text_lock_program));
                        ui.nameText.setClickable(true);
                }

        }

        /**
         * 设置模式标题栏
         */
        final void setTitleMode(int mode) {
                // Modes other than 2 and 3 only change the page mode and leave hintText as it was.
                if (ui != null) {
                        ui.setPageMode(mode);
                        if (mode == 2) {
                                ui.hintText.setText(activity.getString(R.string.top_cue_receiving));
                        } else if (mode == 3) {
                                ui.hintText.setText(activity.getString(R.string.top_cue_broadcast));
                        }
                }
        }

        /**
         * 应用模式背景
         */
        final void applyMode(int mode) {

                // Every mode except 0 clears the current seat and mic, resets the seat views, and
                // stops and drops the cover slideshow; mode 0 keeps them.
                if (ui != null) {
                        if (mode != 0) {
                                // Cleared before resetSeatView runs, so that method always takes
                                // its null branch here and blanks giftIcon and micIcon.
                                currentSeatInfo = null;
                                currentMic = null;
                                resetSeatView();
                                if (tipPopup != null) {
                                        tipPopup.stop();
                                        tipPopup = null;
                                }
                        }
                        {
                                if (mode == 0) {

                                        // In mode 0 the background is reset only while
                                        // GlobalState.isLoading is true; otherwise the current
                                        // switcher image stays.
                                        if (GlobalState.isLoading && imageLoader != null) {
                                                imageLoader.setSwitcherRes(ui.bgSwitcher, R.drawable.bg_decorate_skin);
                                        }

                                } else if (mode == 1) {

                                        if (imageLoader != null)
                                                imageLoader.setSwitcherRes(ui.bgSwitcher, R.drawable.listen_front_bg_icon_before);
                                } else if (mode == 2) {

                                        if (imageLoader != null) {
                                                imageLoader.setSwitcherRes(ui.bgSwitcher, R.drawable.bg_decorate_skin);
                                        }
                                } else if (mode == 3) {

                                        if (imageLoader != null)
                                                imageLoader.setSwitcherRes(ui.bgSwitcher, R.drawable.listen_front_bg_icon_after);
                                }
                                // Leaving mode 0 also clears the loading flag and requests a
                                // garbage collection after the images were swapped.
                                if (mode != 0) {
                                        loading = false;
                                        System.gc();
                                }
                        }
                }
        }

        /**
         * With a seat user set, it clears the switcher animation and resets the background,
         * logging an OutOfMemoryError instead of throwing it; without one, it blanks giftIcon and
         * micIcon.
         */
        private void resetSeatView() {

                if (ui != null) {
                        if (currentSeatInfo != null) {
                                ui.bgSwitcher.clearAnimation();
                                try {
                                        if (imageLoader != null) {
                                                imageLoader.setSwitcherRes(ui.bgSwitcher, R.drawable.bg_decorate_skin);
                                        }
                                } catch (OutOfMemoryError e) {
                                        LogUtils.logError(logTag, "e:" + e);
                                }
                        } else {
                                ui.giftIcon.setImageDrawable(null);
                                ui.micIcon.setImageResource(0);
                        }
                }
        }

        /**
         * Shows the top bar, sliding it in only when memUnused is more than three times
         * memThreshold and deviceLevel is above 2.
         */
        final void showLeftPanel() {
                ui.topBar.setVisibility(View.VISIBLE);
                if ((memUnused > memThreshold * 3) && (Start.deviceLevel > 2)) {
                        AnimationUtil.translateView(-1, 0, ui.topBar);
                }
        }

        /**
         * The top bar is the left panel and infoLayout the right one; hidden means GONE, so an
         * INVISIBLE panel counts as shown.
         */
        public final boolean isLeftHidden() {
                return ui.topBar.getVisibility() == View.GONE;
        }

        final boolean isRightHidden() {
                return ui.infoLayout.getVisibility() == View.GONE;
        }

        final void showRightPanel() {
                ui.infoLayout.setVisibility(View.VISIBLE);
                if ((memUnused > memThreshold * 3) && (Start.deviceLevel > 2)) {
                        AnimationUtil.translateView(1, 0, ui.infoLayout);
                }
        }

        /**
         * Does nothing without ui; otherwise it resets the seat views for the current seat state,
         * blanks two image views and stops any running panel animation.
         */
        public final void resetControls() {
                if (ui == null)
                        return;
                resetSeatView();

                ui.topLeftIcon.setImageResource(0);
                ui.avatarView.setImageResource(0);

                ui.topBar.clearAnimation();
                ui.infoLayout.clearAnimation();
        }

        /**
         * Reveals sendIcon when labelTwo is visible and closeIcon otherwise, then writes the level
         * into each visible icon with its own text view; both are updated if both are already
         * visible.
         */
        public final void updateLevelIcons(int plevel) {

                if (ui.labelTwo.getVisibility() == View.VISIBLE) {
                        if (ui.sendIcon.getVisibility() == View.GONE) {
                                ui.sendIcon.setVisibility(View.VISIBLE);
                        }
                } else {
                        if (ui.closeIcon.getVisibility() == View.GONE) {
                                ui.closeIcon.setVisibility(View.VISIBLE);
                        }
                }

                if (ui != null && ui.sendIcon.getVisibility() == View.VISIBLE) {
                        setLevelIcon(plevel, ui.sendIcon, ui.sendText);
                }

                if (ui != null && ui.closeIcon.getVisibility() == View.VISIBLE) {
                        setLevelIcon(plevel, ui.closeIcon, ui.tipText);
                }

        }

        /**
         * Marks stage 2 and drops the candidate seat.
         */
        public final void onLeave() {
                // The order is stage, layout, dropping the candidate, resetting the seat panel,
                // hiding the room panel, then requesting GC; seatPanel itself is kept so
                // setCandidateSeat can reuse it.
                stage = 2;
                if (activity != null) {
                    activity.rootLayout.requestLayout();
                }
                candidateSeat = null;
                if (seatPanel != null) {
                        seatPanel.resetLayout();
                }
              

                if (activity != null && activity.roomPanel != null) {
                    
                    activity.roomPanel.hide();
                }
                System.gc();
        }

        /**
         * 显示通知栏
         */
        public final void showNoticeButton() {
                // Posts 3005, which shows both side panels again on a later pass if a seat user is
                // set; the musicLayout click listener is replaced on each call.
                ui.musicLayout.setVisibility(View.VISIBLE);
                uiHandler.sendEmptyMessage(3005);
                ui.musicLayout.setOnClickListener(new HistoryListenClickListener(this));
        }

        /**
         * 隐藏通知栏
         */
        public final void hideNoticeButton() {
                // An INVISIBLE layout is left alone; only a VISIBLE one is set to GONE.
                if (ui.musicLayout.getVisibility() == View.VISIBLE) {
                        ui.musicLayout.setVisibility(View.GONE);
                }
        }

        /**
         * 显示公告信息
         * @param msg 公告信息
         */
        public final void showNotice(String msg) {
                // Message 20145 carries the text in obj; RoomTopHandler ignores an empty string
                // and writes the rest, emoji parsed, into labelFive.
                if (uiHandler != null) {
                        Message message = uiHandler.obtainMessage();
                        message.what = 20145;
                        message.arg1 = 1;
                        message.obj = msg;
                        uiHandler.sendMessage(message);
                }
        }

        /**
         * Although declared after the constructor, it is initialised with the other field
         * initialisers before the constructor body runs, so showNotice in the constructor finds it
         * set. It is bound to the Looper of the thread that creates the controller.
         */
        public Handler uiHandler = new RoomTopHandler(this);

        public final void setCurrentMic(BoxPhoneInfo micInfo, BoxUserInfo userInfo) {
                LogUtils.logError(logTag, "setCurrentMicOthersView getMemUnused:" + SystemInfo.getAvailableMemory(activity));
                // Mode 0 is fixed here, so the currentMode == 0 check below is always true.
                currentMode = 0;
                this.currentMic = micInfo;
                this.currentSeatInfo = userInfo;
                // A null mic or a negative userId stores the arguments but leaves the views and
                // layout untouched.
                if (this.currentMic != null && currentMic.userId >= 0) {

                        ui.setPageMode(currentMode);

                        if (currentMode == 0) {
                                // The title text is "musicName - artist"; String.valueOf turns a
                                // null musicName into "null".
                                ui.countText.setText(new StringBuilder(String.valueOf(currentMic.musicName)).append(" - ").append(currentMic.artist).toString());
                                // phoneType 0 and 1 choose the two volume icons; any other value
                                // keeps the previous icon.
                                if (userInfo != null && userInfo.phoneType == 0) {
                                        ui.coinIcon.setImageResource(R.drawable.room_icon_volumefirsttop);
                                } else if (userInfo != null && userInfo.phoneType == 1) {
                                        ui.coinIcon.setImageResource(R.drawable.room_icon_volumesecondtop);
                                }
                                ui.giftIcon.setImageResource(R.drawable.listen_head_default_gongge);

                                // Without a user (null or a negative id) the method returns here
                                // and skips applyLayout(0).
                                if (userInfo == null || userInfo.userId < 0) {
                                        return;
                                }
                                if ((userInfo != null) && (userInfo.userId >= 0)) {
                                        if (!TextUtils.isEmpty(userInfo.nickname)) {
                                                ui.timeText.setText(BaoHelper.parseEmoji(userInfo.nickname, this.activity));
                                        }
                                        ui.micIcon.setImageResource(BaoHelper.getIconRes(userInfo.sex));
                                        ui.timeText.setTextColor(BaoHelper.getGenderColor(userInfo.sex));
                                        ui.titleText.setTextColor(BaoHelper.getGenderColor(userInfo.sex));
                                }
                                ImageManager manager = ImageManager.getInstance(activity);

                                if (userInfo.headPhoto != null) {
                                        manager.displayImage(ui.giftIcon, userInfo.headPhoto);
                                } else {
                                        manager.setPlaceholder(ui.giftIcon);
                                }
                                // Refreshes the lock button by checking the user's weiboId against
                                // the global locked list.
                                updateLockButton(userInfo.weiboId);
                        }
                        // Runs the mode-0 layout: the sing bars, the cover slideshow for
                        // currentMic and the auto-hide of the side panels.
                        applyLayout(currentMode);
                }
                
        }

        /***
         * 设置候选麦位
         * @param seat 用户信息
         */
        public final void setCandidateSeat(BoxUserInfo seat) {
                this.candidateSeat = seat;

               

                // Only a positive userId opens the candidate panel, which is made of the activity's
                // views. Null or 0, or no activity, just stores the seat and leaves stage unchanged.
                if ((this.candidateSeat != null) && (this.candidateSeat.userId > 0) && (activity != null)) {
                        // The panel is created once and bound again for each new candidate.
                        if (seatPanel == null) {
                                seatPanel = new RoomPanel(activity);
                        }
                        seatPanel.bindRoom(this.candidateSeat);
                        seatPanel.toggleLayout(false);
                        stage = 1;

                        // pendingSeat becomes the socket helper's current user, whose state the
                        // panel then shows.
                        this.pendingSeat = activity.socketHelper.currentUser;

                        seatPanel.updateRoomState(pendingSeat);

                        if (activity != null && activity.roomPanel != null) {
                                // The shared static flag is cleared before the room panel
                                // refreshes, as on applyLayout's mode-0 path.
                                ListenRoom.inListenMode = false;
                                activity.roomPanel.refreshPanel();
                        }

                }
        }

        /**
         * 初始化控制器
         */
        public final void initController() {
                // Calling this again keeps the first panel, even if roomInfo or selectedSeat has
                // changed since.
                if (micController == null) {
                        micController = new UserActionPanel(activity, roomInfo, selectedSeat);
                }
        }

        /**
         * 切换到指定模式
         */
        public final void setMode(int mode) {
                // Without ui nothing happens, not even the currentMode update.
                if (ui != null) {

                        setTitleMode(mode);
                        applyLayout(mode);

                        this.currentMode = mode;

                        applyMode(mode);
                }
        }

        /**
         * 判定提示框是否显示
         *
         * @return true | false
         */
        public final boolean isTipShowing() {

                // True only when the lyric view exists and is VISIBLE; INVISIBLE counts as not
                // showing.
                return ui.musicLyric != null && ui.musicLyric.getVisibility() == View.VISIBLE;
        }

        /***
         * 根据模式应用布局
         * @param mode 模式
         */
        final void applyLayout(int mode) {
                // Mode 0 shows the four sing bars (bar indexes 9 to 12) and resets the voice bars,
                // mode 1 shows the four voice bars (indexes 1 to 4) and resets the sing bars, and
                // any other mode resets both. Bars show only when deviceLevel exceeds 1 and
                // memUnused is at least memThreshold; for example, 30720 against 30720 passes.
                if (mode == 0) {
                        if ((Start.deviceLevel > 1) && (memUnused >= memThreshold)) {
                                ui.singViewsHidden = false;
                                ui.singViewOne.setVisibility(View.VISIBLE);
                                ui.singViewTwo.setVisibility(View.VISIBLE);
                                ui.singViewThree.setVisibility(View.VISIBLE);
                                ui.singViewFour.setVisibility(View.VISIBLE);
                                ui.singViewOne.setAnimating(true);
                                ui.singViewTwo.setAnimating(true);
                                ui.singViewThree.setAnimating(true);
                                ui.singViewFour.setAnimating(true);
                                ui.singViewOne.setBarIndex(9);
                                ui.singViewTwo.setBarIndex(10);
                                ui.singViewThree.setBarIndex(11);
                                ui.singViewFour.setBarIndex(12);
                        } else {
                                ui.singViewsHidden = true;
                                ui.singViewOne.setVisibility(View.GONE);
                                ui.singViewTwo.setVisibility(View.GONE);
                                ui.singViewThree.setVisibility(View.GONE);
                                ui.singViewFour.setVisibility(View.GONE);
                        }
                        ui.resetVoiceViews();
                } else if (mode == 1) {
                        if ((Start.deviceLevel > 1) && (memUnused >= memThreshold)) {
                                ui.voiceViewsHidden = false;
                                ui.voiceViewOne.setVisibility(View.VISIBLE);
                                ui.voiceViewTwo.setVisibility(View.VISIBLE);
                                ui.voiceViewThree.setVisibility(View.VISIBLE);
                                ui.voiceViewFour.setVisibility(View.VISIBLE);
                                ui.voiceViewOne.setAnimating(true);
                                ui.voiceViewTwo.setAnimating(true);
                                ui.voiceViewThree.setAnimating(true);
                                ui.voiceViewFour.setAnimating(true);
                                ui.voiceViewOne.setBarIndex(1);
                                ui.voiceViewTwo.setBarIndex(2);
                                ui.voiceViewThree.setBarIndex(3);
                                ui.voiceViewFour.setBarIndex(4);
                        } else {
                                ui.voiceViewsHidden = true;
                                ui.voiceViewOne.setVisibility(View.GONE);
                                ui.voiceViewTwo.setVisibility(View.GONE);
                                ui.voiceViewThree.setVisibility(View.GONE);
                                ui.voiceViewFour.setVisibility(View.GONE);
                        }
                        ui.resetSingViews();
                } else {
                        ui.resetSingViews();
                        ui.resetVoiceViews();
                }

                // In mode 0, with a mic and no global loading, memory is sampled again; if there
                // is still enough, a cover slideshow is created once and loads the mic user's
                // cover by weiboId.
                if ((mode == 0) && (!GlobalState.isLoading) && (this.currentMic != null)) {
                        memUnused = SystemInfo.getAvailableMemory(activity);
                        if ((Start.deviceLevel > 1) && (memUnused >= memThreshold)) {
                                if (tipPopup == null) {
                                        tipPopup = new ImageSwitcherSlideshow(activity, ui.bgSwitcher, true);
                                }
                                tipPopup.loadUserCover(String.valueOf(currentMic.weiboId));
                        }
                }

                // Everything below needs a room with a non-negative id, and lastMode is updated
                // only on this path.
                if (roomInfo != null && roomInfo.roomId >= 0) {
                        ui.labelSix.setText("ID " + roomInfo.roomId);
                        ui.roomNumText.setText("");

                        lastMode = mode;
                        // Mode 0 starts the 5 s auto-hide, mode 1 hides the info panel, and modes
                        // 2 and 3 hide the room number.
                        if (mode == 0) {
                                autoHidePanels();
                                ui.roomNumText.setVisibility(View.VISIBLE);
                        } else if (mode == 1) {
                                ui.infoLayout.setVisibility(View.GONE);
                        } else if (mode == 2 || mode == 3) {
                                ui.roomNumText.setVisibility(View.INVISIBLE);
                        }
                        // Modes 2 and 3 hide the activity's room panel; modes 0 and 1 refresh it
                        // after setting inListenMode, which is true only for mode 1.
                        if (mode == 2 || mode == 3) {
                                if ((activity != null) && (activity.roomPanel != null)) {
                                        activity.roomPanel.hide();
                                }
                        } else {
                                if ((activity != null) && (activity.roomPanel != null)) {
                                        if (mode == 1) {
                                        	 ListenRoom.inListenMode = true;
                                        } else {
                                        	 ListenRoom.inListenMode = false;
                                        }
                                        activity.roomPanel.refreshPanel();
                                }

                        }
                }

        }

        /**
         * 隐藏底部信息栏
         */
        public final void hideBottomBar() {
                // Hides the lyric view, first showing the karaoke lyric if the karaoke layout is
                // visible.
                if (ui.karaokeLayout.getVisibility() == View.VISIBLE) {
                        ui.ktvLyric.setVisibility(View.VISIBLE);
                }
                ui.musicLyric.setVisibility(View.GONE);
        }

        /**
         * 标记当前麦位已锁定
         */
        public final void markLocked() {
                // Message 20135 locks the button on a later pass, but the weiboId is added to the
                // global list at once, so updateLockButton reports it locked from then on;
                // currentMic must be set.
                uiHandler.sendEmptyMessage(20135);
                GlobalState.popupFunsIds.add(Long.valueOf(currentMic.weiboId));
        }

        /**
         * 显示左右面板，5 秒后自动隐藏
         */
        public final void autoHidePanels() {
                // A hidden left panel, or both showing (as setPageMode(0) leaves them), posts the
                // hide task; with only the right one hidden nothing happens.
                if (isLeftHidden() || !isRightHidden()) {
                        // Shows whichever panel is hidden and hides the lyric, then posts
                        // HidePanelsTask for 5000 ms; each call posts another task without
                        // removing earlier ones.
                        if (isLeftHidden()) {
                                showLeftPanel();
                        }
                        if (isRightHidden()) {
                                showRightPanel();
                        }
                        if (isTipShowing()) {
                                ui.musicLyric.setVisibility(View.INVISIBLE);
                        }
                        uiHandler.postDelayed(new HidePanelsTask(this), 5000L);
                }
        }

        /**
         * 业务接口回调实现
         */
        public MusicCallback musicCallback = new MusicPlayerCallback(this);

        /**
         * 播放器接口回调实现
         */
        public PlayerCallback progressCallback = new MusicProgressCallback(this);

}
