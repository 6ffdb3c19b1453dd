/*
 * Manages one floating props-bag button, added to the WindowManager as an overlay, together with
 * the props dialog it opens. The touch listener moves the button and calls showDialog on a tap.
 * HideMessageHandler tucks the button half off-screen two seconds after it is shown or released,
 * and PreDrawListener fills in the screen and size limits once the activity draws. show and hide
 * attach and detach the view; they are gated by shouldShow, which enable and disable set, and by
 * pendingShow across foreground changes. requestProps starts a props request, and PropsDataHandler
 * turns its result into the icon state through setHasProps.
 */
package voice.propsbag;

import com.mobile.ktv.chang.R;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import java.util.Iterator;
import java.util.List;

import com.almefen.network.task.PropsRequestTask;
import voice.entity.LocalUsers;
import voice.entity.UserAccounts;
import voice.global.AppStatus;
import voice.util.ToastUtil;

/**
 * Draggable floating button that opens the props bag.
 */
public final class FloatingBagButton {
    private static FloatingBagButton instance = null;

    /**
     * maxX and maxY are the largest window offsets that keep the button fully on screen; leftEdge
     * and rightEdge are the half-hidden x positions used by auto-hide. All stay 0 until
     * PreDrawListener runs.
     */
    int maxX;
    int leftEdge;
    int maxY;
    int rightEdge;
    int buttonSize;
    public PropsDialog bagDialog;
    /**
     * The activity the current dialog was opened in; it is cleared on dismiss and compared in
     * onActivityResumed.
     */
    Activity activity;
    /**
     * True from a touch DOWN until a move passes the slop, as ButtonTouchListener explains.
     */
    boolean dragging;
    float downX;
    float rawX;
    float downY;
    float rawY;

    private boolean attached;
    private boolean shouldShow;
    private boolean hasProps;
    private ImageView icon;
    private final int margin;

    /**
     * Status bar height in pixels; 0 means PreDrawListener has not measured it yet.
     */
    int statusBarHeight;
    /**
     * Set when the overlay was removed because the app left the foreground, so onActivityResumed
     * adds it back.
     */
    public boolean pendingShow;
    /**
     * Message code for auto-hide, matching the case 1000 in HideMessageHandler.
     */
    final int hideWhat;
    /**
     * True once auto-hide has moved the button to an edge; scheduleAutoHide does nothing while it
     * is set.
     */
    boolean hidden;

    Handler hideHandler;

    WindowManager windowManager;
    WindowManager.LayoutParams layoutParams;

    Handler dataHandler;

    int screenHeight;
    int screenWidth;

    View bagView;

    private FloatingBagButton(Activity activity) {
        this.attached = false;
        this.shouldShow = false;
        this.margin = 12;
        this.statusBarHeight = 0;
        this.pendingShow = false;
        this.hideWhat = 1000;
        this.hidden = false;
        this.hasProps = false;
        this.hideHandler = new HideMessageHandler(this);
        this.dataHandler = new PropsDataHandler(this);

        int resId = R.layout.prop_bag;
        bagView = LayoutInflater.from(activity).inflate(resId, null);
        icon = (ImageView) bagView.findViewById(R.id.iv_prop_button);
        // Registers the measurement of screen and status bar; the listener itself stops
        // recalculating once statusBarHeight is nonzero.
        if (statusBarHeight <= 0) {
            View decorView = activity.getWindow().getDecorView();
            decorView.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(this, activity, decorView));
        }

        bagView.setOnTouchListener(new ButtonTouchListener(this, (byte) 0));
        bagView.setOnKeyListener(new BackKeyListener(this));

        windowManager = (WindowManager) activity.getApplicationContext().getSystemService("window");
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = 2002;
        layoutParams.format = 1;
        layoutParams.flags = 520;
        // The touch listener overwrites this gravity and the offsets on the first drag or snap.
        layoutParams.gravity = 21;
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width = -2;
        layoutParams.height = -2;
    }

    /**
     * Creates the single instance lazily; later calls return it and ignore their argument.
     */
    public static FloatingBagButton getInstance(Activity activity) {
        if (instance == null) {
            instance = new FloatingBagButton(activity);
        }
        return instance;
    }

    /**
     * Looks for a running process whose name equals the package name and whose importance is 100;
     * a null process list counts as not in the foreground.
     */
    private static boolean isAppInForeground(Context context) {
        Context app = context.getApplicationContext();
        ActivityManager manager = (ActivityManager) app.getSystemService("activity");
        String packageName = app.getPackageName();
        List<RunningAppProcessInfo> runningProcesses = manager.getRunningAppProcesses();
        if (runningProcesses != null) {
            Iterator<RunningAppProcessInfo> iterator = runningProcesses.iterator();
            while (iterator.hasNext()) {
                RunningAppProcessInfo info = iterator.next();
                if (info.processName.equals(packageName) && info.importance == 100) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reads the "showbagbtn" flag from the "BagBtn" preferences and defaults to true when it was
     * never stored.
     */
    public static boolean isButtonEnabled() {
        boolean flag;
        SharedPreferences prefs = AppStatus.getAppContext().getSharedPreferences("BagBtn", 0);
        flag = prefs.getBoolean("showbagbtn", true);
        return flag;
    }

    /**
     * The attached flag keeps addView and removeView from running twice for the same view.
     */
    private void show() {
        if (!attached) {
            attached = true;
            windowManager.addView(bagView, layoutParams);
            scheduleAutoHide();
        }
    }

    private void hide() {
        if (attached) {
            attached = false;
            if (hideHandler.hasMessages(hideWhat)) {
                hideHandler.removeMessages(hideWhat);
            }
            windowManager.removeView(bagView);
        }
    }

    /**
     * Restarts the 2000 ms auto-hide timer, removing any earlier message first so only one is
     * pending. It is skipped while the button is already hidden.
     */
    final void scheduleAutoHide() {
        if (!hidden) {
            hideHandler.removeMessages(hideWhat);
            hideHandler.sendEmptyMessageDelayed(hideWhat, 2000L);
        }
    }

    public final void enable() {
        shouldShow = true;
        show();
    }

    /**
     * Shows a toast when no user is logged in. Otherwise it acts only while the button is on
     * screen: it hides the button, closes any open dialog, and opens a new PropsDialog in the
     * current activity. The tap path passes -1, which PropsDialog treats as having no target user.
     */
    public final void showDialog(long userId) {
        boolean loggedIn = LocalUsers.isLoggedIn();
        if (!loggedIn) {
            ToastUtil.showToastRes(AppStatus.getAppContext(), 2131165668);
        } else if (bagView.isShown()) {
            bagView.setVisibility(View.GONE);
            if (bagDialog != null && bagDialog.isShowing()) {
                // The dismiss listener is removed first so closing the old dialog does not make
                // the button visible again.
                bagDialog.setOnDismissListener(null);
                bagDialog.dismissAll();
            }
            activity = AppStatus.currentActivity;
            bagDialog = new PropsDialog(activity);
            bagDialog.setOnDismissListener(new DialogDismissListener(this));
            bagDialog.showForUser(userId);
        }
    }

    /**
     * When the app is no longer in the foreground, the overlay is detached and marked to be added
     * again on the next resume.
     */
    public final void onAppForegroundChanged(Context context) {
        if (shouldShow && !isAppInForeground(context)) {
            hide();
            pendingShow = true;
        }
    }

    /**
     * The icon is changed only when the value flips, so repeated results do not reset the image.
     */
    public final void setHasProps(boolean hasProps) {
        if (this.hasProps != hasProps) {
            this.hasProps = hasProps;
            if (this.hasProps) {
                icon.setImageResource(R.drawable.prop_large_indicator);
            } else {
                icon.setImageResource(R.drawable.prop_large);
            }
        }

    }

    public final void disable() {
        shouldShow = false;
        hide();
    }

    /**
     * The button stays GONE only while a dialog opened from this same activity is showing;
     * otherwise it is made visible. A detached overlay is added back only when it is still enabled
     * and the app is in the foreground.
     */
    public final void onActivityResumed(Activity activity) {
        if (bagDialog == null || !bagDialog.isShowing() || activity != this.activity) {
            bagView.setVisibility(View.VISIBLE);
        } else {
            bagView.setVisibility(View.GONE);
        }
        if (shouldShow && pendingShow && isAppInForeground(activity)) {
            show();
            pendingShow = false;
        }
    }

    /**
     * Type 3 accounts send pwd as the credential and others send their token; the result arrives
     * on dataHandler.
     */
    public final void requestProps() {
        UserAccounts user = LocalUsers.getInstance().currentUser;
        int accounttypeid = user.accounttypeid;
        String token = user.token;
        String credential = accounttypeid == 3 ? user.pwd : token;
        PropsRequestTask task = new PropsRequestTask(dataHandler, user.userId, credential, accounttypeid);
        task.execute(new Void[0]);
    }
}
