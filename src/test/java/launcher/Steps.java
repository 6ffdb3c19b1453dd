package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.android.pushservice.PushMessageReceiver;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import server.LocalServer;

/**
 * The host's part of a run, as a person at the screen and the device would do it: starts the
 * local server, builds the manifest's launcher activity and then does the given steps, following
 * each screen the app opens. Steps, separated by ';':
 * <ul>
 * <li>tap:VIEW_ID, type:VIEW_ID=TEXT, text:TEXT (tap the view that shows TEXT)</li>
 * <li>item:VIEW_ID=N (row N of a list or grid), item:VIEW_ID=N/VIEW_ID (a view inside row N)</li>
 * <li>dialog:VIEW_ID or dialog:TEXT, dtype:VIEW_ID=TEXT (in the dialog or popup showing)</li>
 * <li>back, wait, swipe:right or swipe:left (a finger drawn across the screen), pull:VIEW_ID (a finger
 * drawn down over the view, as to refresh a list), pick:NAME (the gallery or camera the app asked for hands
 * back a picture)</li>
 * <li>push:JSON (a push notice with that custom content is tapped), sms:VIEW_ID=PHONE (types the last code
 * the server sent to PHONE)</li>
 * </ul>
 * Screens the app starts are built and the result of one that finishes goes back to its opener;
 * services it starts get onStartCommand; a page loaded in a WebView finishes loading.
 */
public final class Steps {
    /** An open screen, who opened it and with what request code. */
    private static final class Screen {
        /**
         * The top screen is the last one in the list.
         */
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        /**
         * -1 when no result was asked for; returnedScreens sends a result back only for 0 or more.
         */
        final int requestCode;

        Screen(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    /**
     * A stack: the last entry is the screen on top, and every other entry has been paused and
     * stopped.
     */
    private final List<Screen> screens = new ArrayList<>();
    /**
     * Keyed by class name, so a second start of the same service reuses it and only gets
     * onStartCommand.
     */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * Keyed by identity; the value is the last URL finished, so each new URL of a WebView gets
     * onPageFinished once.
     */
    private final Map<WebView, String> loadedPages = new IdentityHashMap<>();
    /**
     * Toasts already counted; report prints only the ones shown after.
     */
    private int toasts;
    /** The last request the app sent outside itself (the gallery, the camera), for pick:. */
    private ShadowActivity.IntentForResult outside;
    /**
     * Numbers the reports and pictures; 0 means the start has not been reported yet.
     */
    private int step;
    /** Where each step's picture goes (target/launch-N.png), or null for none. */
    File pictures;

    private Steps() {
    }

    /**
     * Starts the local server, sets up the device and opens the app's launcher activity. As on a
     * device, an account that an earlier start signed in is still signed in.
     */
    public static Steps start() throws Exception {
        // The server and the microphone come first, so the app finds them from its first screen
        // on.
        LocalServer.start();
        Microphone.tone();
        // the device: an id and a mounted SD card
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "launch-device");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Environment.getExternalStorageDirectory().mkdirs();
        // the device's media player knows the length of what it plays from the server
        host.ServedMedia.install();
        Steps steps = new Steps();
        // Toasts shown before this start are not reported as new.
        steps.toasts = ShadowToast.shownToastCount();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        steps.open(launch, -1);
        return steps;
    }

    /** Does the steps, separated by ';', settling after each one. */
    public Steps run(String steps) throws Exception {
        // Only the first run reports the start, so run can be called again and the numbering goes
        // on.
        if (step == 0) {
            settle(250);
            report("start");
        }
        for (String s : steps.split(";")) {
            s = s.trim();
            if (s.isEmpty()) {
                continue;
            }
            do1(s);
            // Each settle round sleeps 20 ms, so wait allows about 10 s and other steps about 5 s.
            settle(s.equals("wait") ? 500 : 250);
            report(s);
        }
        return this;
    }

    /** The screen on top, or null once the app has closed. */
    public Activity current() {
        return screens.isEmpty() ? null : screens.get(screens.size() - 1).controller.get();
    }

    /** Whether TEXT shows on the screen, in the dialog or the popup showing. */
    public boolean shows(String text) {
        for (View root : roots()) {
            if (findText(root, text, true) != null) {
                return true;
            }
        }
        return false;
    }

    /** The visible texts of the screen, the dialog and the popup showing. */
    public String texts() {
        StringBuilder texts = new StringBuilder();
        for (View root : roots()) {
            collect(root, texts);
        }
        return texts.toString();
    }

    /** The text of the latest toast, or null. */
    public String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    // ---------------------------------------------------------------- the steps

    private void do1(String s) throws Exception {
        // Split at the first ':' only, so an argument may hold ':' (a push JSON); a step without
        // ':' has an empty argument.
        String verb = s.contains(":") ? s.substring(0, s.indexOf(':')) : s;
        String arg = s.contains(":") ? s.substring(s.indexOf(':') + 1) : "";
        switch (verb) {
            case "tap":
                tap(find(screenRoot(), arg));
                break;
            case "type":
                type(screenRoot(), arg);
                break;
            case "text":
                tap(text(roots(), arg));
                break;
            case "item":
                item(arg);
                break;
            case "hold":
                hold(arg);
                break;
            case "dialog":
                View root = dialogRoot();
                View byId = byId(root, arg);
                // An id is tried first; only when it names no view in the dialog is the argument
                // taken as text.
                tap(byId != null ? byId : text(List.of(root), arg));
                break;
            case "dtype":
                type(dialogRoot(), arg);
                break;
            case "back":
                back();
                break;
            case "swipe":
                swipe(arg.equals("right"));
                break;
            case "pull":
                pull(find(screenRoot(), arg));
                break;
            case "wait":
                break;
            case "pick":
                pick(arg);
                break;
            case "push":
                // the push service shows the notice and the person taps it
                RuntimeEnvironment.getApplication().sendBroadcast(new Intent(PushMessageReceiver.NOTIFICATION_CLICKED)
                        .setPackage(RuntimeEnvironment.getApplication().getPackageName()).putExtra("custom_content", arg));
                break;
            case "sms": {
                // Limit 2: the id is before the first '=' and the phone after it.
                String[] idAndPhone = arg.split("=", 2);
                String code = LocalServer.smsCode(idAndPhone[1]);
                if (code == null) {
                    throw new IllegalStateException("no SMS came to " + idAndPhone[1]);
                }
                ((TextView) find(screenRoot(), idAndPhone[0])).setText(code);
                break;
            }
            default:
                throw new IllegalArgumentException("unknown step " + s);
        }
    }

    /**
     * pick:NAME: the host's gallery or camera, that the app asked for last, hands back a picture
     * (a small PNG file NAME on the SD card) to the screen on top.
     */
    private void pick(String name) throws Exception {
        // Set only by startedScreens, when the app started an activity outside itself.
        if (outside == null) {
            throw new IllegalStateException("the app asked for no picture");
        }
        File file = new File(Environment.getExternalStorageDirectory(), name);
        Bitmap picture = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xff3366cc);
        if (file == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picture goes to the screen on top; clearing the request allows one pick for each
        // request.
        shadowOf(current()).callOnActivityResult(outside.requestCode, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(file)));
        outside = null;
    }

    /**
     * Brings the view into view as a person would scroll (a scrolling parent, a list), then refuses
     * it when a finger could not touch it: hidden, with no size, or off the screen.
     */
    private View reachable(View view) throws Exception {
        // true means a parent scrolled, so the layout is given time to follow before the view is
        // measured.
        if (view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true)) {
            settle(25);
        }
        // Checked in this order: hidden, then no size, then not on the screen.
        String why = !view.isShown() ? "hidden" : view.getWidth() <= 0 || view.getHeight() <= 0 ? "no size "
                + view.getWidth() + "x" + view.getHeight() : !view.getGlobalVisibleRect(new android.graphics.Rect()) ? "off the screen" : null;
        if (why != null) {
            String name = view.getId() == View.NO_ID ? view.getClass().getSimpleName() : view.getResources().getResourceEntryName(view.getId());
            if (view instanceof TextView) {
                name += " '" + ((TextView) view).getText() + "'";
            }
            throw new IllegalStateException("can't tap " + name + " on " + current().getClass().getName() + ": " + why);
        }
        return view;
    }

    /** A finger on the view: its own click, or the row's click of the list it is in. */
    private void tap(View view) throws Exception {
        reachable(view);
        // Walks up from the view: a row of an AdapterView without its own listener gets the list's
        // item click; otherwise the first clickable ancestor is clicked, or the view itself when
        // none is.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getParent() instanceof AdapterView && !v.hasOnClickListeners()) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            if (v.isClickable() || v.hasOnClickListeners()) {
                v.performClick();
                return;
            }
        }
        view.performClick();
    }

    private void type(View root, String arg) {
        String[] idAndText = arg.split("=", 2);
        ((TextView) find(root, idAndText[0])).setText(idAndText[1]);
    }

    private void item(String arg) throws Exception {
        String[] idAndRow = arg.split("=", 2);
        String[] rowAndView = idAndRow[1].split("/", 2);
        int n = Integer.parseInt(rowAndView[0]);
        View found = null;
        for (View root : roots()) {
            // The first root with the id wins: the screen before the dialog and the popup.
            found = found != null ? found : byId(root, idAndRow[0]);
        }
        if (found == null) {
            throw new IllegalStateException("no view " + idAndRow[0] + " on " + current().getClass().getName());
        }
        View row;
        if (found instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) found;
            row = row(list, n);
            if (rowAndView.length == 1) {
                list.performItemClick(row, n, list.getItemIdAtPosition(n));
                return;
            }
        } else {
            // Not an AdapterView: it must be a ViewGroup, and row N is its child N.
            row = ((ViewGroup) found).getChildAt(n);
            if (rowAndView.length == 1) {
                tap(row);
                return;
            }
        }
        tap(find(row, rowAndView[1]));
    }

    /** hold:ID=N: a finger held on row N of the list ID, as its own long click. */
    private void hold(String arg) throws Exception {
        String[] idAndRow = arg.split("=", 2);
        AdapterView<?> list = (AdapterView<?>) find(screenRoot(), idAndRow[0]);
        int n = Integer.parseInt(idAndRow[1]);
        // The list must have a long-click listener; it is called directly.
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, n), n, list.getItemIdAtPosition(n));
    }

    /** Row N as the list laid it out, the list scrolled to it as a person would, refused if it can't be touched. */
    private View row(AdapterView<?> list, int n) throws Exception {
        // Children hold the visible rows only: with the first visible at 3 and 5 children, rows 3
        // to 7 are there and row 9 needs setSelection.
        if (n < list.getFirstVisiblePosition() || n - list.getFirstVisiblePosition() >= list.getChildCount()) {
            list.setSelection(n);
            settle(25);
        }
        View row = list.getChildAt(n - list.getFirstVisiblePosition());
        if (row == null) {
            throw new IllegalStateException("row " + n + " of " + list.getResources().getResourceEntryName(list.getId())
                    + " is not laid out on " + current().getClass().getName());
        }
        return reachable(row);
    }

    /** The view with the id that is on the screen (a pager's other pages hold views of the same id). */
    private static View onScreen(View view, int id) {
        // Among views sharing an id, the one on the screen wins; a pager's other pages are
        // skipped.
        if (view.getId() == id && view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = onScreen(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** back closes the dialog or popup showing, else the screen's own back. */
    /** A finger drawn sideways across the screen, to the right or to the left. */
    private void swipe(boolean right) {
        // Only a down and an up event, 100 ms apart, at y = 1 and 10 px in from the edges.
        int width = current().getResources().getDisplayMetrics().widthPixels;
        float from = right ? 10 : width - 10;
        float to = right ? width - 10 : 10;
        long now = android.os.SystemClock.uptimeMillis();
        current().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, from, 1, 0));
        current().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 100, android.view.MotionEvent.ACTION_UP, to, 1, 0));
    }

    /** A finger drawn down over the view from its top edge, as to refresh a list. */
    private void pull(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        // Ends 200 dp below the top edge: with density 2 that is 400 px.
        float to = at[1] + 1 + 200 * view.getResources().getDisplayMetrics().density;
        long now = android.os.SystemClock.uptimeMillis();
        current().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, at[1] + 1, 0));
        current().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_MOVE, x, to, 0));
        current().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 100, android.view.MotionEvent.ACTION_UP, x, to, 0));
    }

    private void back() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // A dialog or popup only counts when it belongs to the screen on top.
        if (dialog != null && dialog.isShowing() && ownedByCurrent(dialog.getContext())) {
            dialog.onBackPressed();
        } else if (popup != null && popup.isShowing() && popup.getContentView() != null
                && ownedByCurrent(popup.getContentView().getContext())) {
            popup.dismiss();
        } else {
            current().onBackPressed();
        }
    }

    // ---------------------------------------------------------------- the host

    private void open(Intent intent, int requestCode) throws Exception {
        // A screen reused by clearTop is not built again.
        if (clearTop(intent)) {
            return;
        }
        // A finishing screen is paused and stopped by returnedScreens, so it is not paused here
        // too.
        if (!screens.isEmpty() && !current().isFinishing()) {
            screens.get(screens.size() - 1).controller.pause().stop();
        }
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        screens.add(new Screen(Robolectric.buildActivity(screen, intent).setup(), intent, requestCode));
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP, or a singleTask screen, with the screen already open: the screens
     * above it close and it gets the intent (onNewIntent) and comes to the front.
     */
    private boolean clearTop(Intent intent) throws Exception {
        // Neither the flag nor singleTask: a new screen is built.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) == 0 && RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(intent.getComponent(), 0).launchMode != ActivityInfo.LAUNCH_SINGLE_TASK) {
            return false;
        }
        for (int i = screens.size() - 1; i >= 0; i--) {
            Activity open = screens.get(i).controller.get();
            if (open.getClass().getName().equals(intent.getComponent().getClassName()) && !open.isFinishing()) {
                boolean running = true;
                // Only the screen just above was running; the others were stopped when covered, so
                // they are only destroyed.
                while (screens.size() > i + 1) {
                    Screen above = screens.remove(screens.size() - 1);
                    if (running) {
                        above.controller.pause().stop();
                        running = false;
                    }
                    above.controller.destroy();
                }
                // The intent arrives before the screen restarts and resumes.
                screens.get(i).controller.newIntent(intent).restart().resume();
                return true;
            }
        }
        return false;
    }

    /** Runs the app's threads and handlers until nothing changes for a while, doing the device's part. */
    private void settle(int most) throws Exception {
        String seen = null;
        int still = 0;
        // Ends after most rounds, or after 25 rounds in a row (about 0.5 s) without a change.
        for (int i = 0; i < most && still < 25; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            // | and not ||, so all four run every round even after one has moved.
            boolean moved = startedScreens() | returnedScreens() | startedServices() | loadedPages();
            // The screen's identity and its texts; any change resets the count of still rounds.
            String now = current() == null ? "" : current().toString() + texts();
            still = moved || !now.equals(seen) ? 0 : still + 1;
            seen = now;
        }
    }

    private boolean startedScreens() throws Exception {
        boolean moved = false;
        ShadowActivity.IntentForResult next;
        // Both queues are taken together so they stay in step.
        while (!screens.isEmpty() && (next = shadowOf(current()).getNextStartedActivityForResult()) != null) {
            shadowOf(current()).getNextStartedActivity();
            Intent intent = next.intent;
            // An implicit intent opens in the app only when it resolves to one of the app's
            // activities; otherwise it is kept for pick.
            if (intent.getComponent() == null) {
                ResolveInfo inApp = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
                if (inApp == null || !inApp.activityInfo.packageName.equals(RuntimeEnvironment.getApplication().getPackageName())) {
                    System.out.println("    (outside the app: " + intent + ")");
                    outside = next;
                    continue;
                }
                intent.setClassName(inApp.activityInfo.packageName, inApp.activityInfo.name);
            }
            open(intent, next.requestCode);
            moved = true;
        }
        return moved;
    }

    /** Closes the screens that finished; the top one's result goes back to the screen below. */
    private boolean returnedScreens() {
        boolean moved = false;
        // From the top down, so removing a screen leaves the ones not yet visited at their
        // indices.
        for (int i = screens.size() - 1; i >= 0; i--) {
            Screen screen = screens.get(i);
            Activity activity = screen.controller.get();
            if (!activity.isFinishing()) {
                continue;
            }
            boolean top = i == screens.size() - 1;
            screens.remove(i);
            screen.controller.pause().stop().destroy();
            moved = true;
            if (top && !screens.isEmpty()) {
                Screen opener = screens.get(screens.size() - 1);
                if (screen.requestCode >= 0) {
                    shadowOf(opener.controller.get()).callOnActivityResult(screen.requestCode,
                            shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                }
                // A finishing opener is closed later in this same pass rather than resumed.
                if (!opener.controller.get().isFinishing()) {
                    opener.controller.restart().resume();
                }
            }
        }
        return moved;
    }

    private boolean startedServices() {
        boolean moved = false;
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            // Services started without a component are skipped.
            if (intent.getComponent() == null) {
                continue;
            }
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> service = services.get(name);
            try {
                if (service == null) {
                    service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
                    services.put(name, service);
                }
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            service.withIntent(intent).startCommand(0, services.size());
            moved = true;
        }
        return moved;
    }

    /** A browser engine finishes loading each page the app's WebViews load. */
    private boolean loadedPages() {
        boolean moved = false;
        for (View root : roots()) {
            for (WebView web : webViews(root, new ArrayList<>())) {
                ShadowWebView shadow = shadowOf(web);
                String url = shadow.getLastLoadedUrl();
                if (url != null && !url.equals(loadedPages.get(web))) {
                    loadedPages.put(web, url);
                    // Without a client the page still counts as loaded, so it is not reported
                    // again.
                    if (shadow.getWebViewClient() != null) {
                        shadow.getWebViewClient().onPageFinished(web, url);
                    }
                    moved = true;
                }
            }
        }
        return moved;
    }

    private static List<WebView> webViews(View view, List<WebView> found) {
        if (view instanceof WebView) {
            found.add((WebView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                webViews(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    // ---------------------------------------------------------------- what shows

    private View screenRoot() {
        return current().getWindow().getDecorView();
    }

    private View dialogRoot() {
        List<View> roots = roots();
        // The screen is always the first root, so fewer than two means only the screen shows.
        if (roots.size() < 2) {
            throw new IllegalStateException("no dialog or popup shows on " + current().getClass().getName());
        }
        // The popup when a dialog and a popup both show.
        return roots.get(roots.size() - 1);
    }

    /** The screen, then the dialog and the popup showing over it. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        if (current() == null) {
            return roots;
        }
        roots.add(screenRoot());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && ownedByCurrent(dialog.getContext())) {
            roots.add(dialog.getWindow().getDecorView());
        }
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing() && popup.getContentView() != null
                && ownedByCurrent(popup.getContentView().getContext())) {
            roots.add(popup.getContentView());
        }
        return roots;
    }

    /** Whether a dialog's or popup's context is the screen on top (another screen's window is behind it). */
    private boolean ownedByCurrent(android.content.Context context) {
        // Unwraps wrappers down to an activity; a context that is no activity counts as the top
        // screen's.
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return !(context instanceof Activity) || context == current();
    }

    private View byId(View root, String idName) {
        // The app's ids first, then the platform's (android:id/...); 0 means the name is unknown.
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName());
        if (id == 0) {
            id = RuntimeEnvironment.getApplication().getResources().getIdentifier(idName, "id", "android");
        }
        if (id == 0) {
            return null;
        }
        View shown = onScreen(root, id);
        // A view that is not on the screen is still returned; tap then refuses it as off the
        // screen or hidden.
        return shown != null ? shown : root.findViewById(id);
    }

    private View find(View root, String idName) {
        View view = byId(root, idName);
        if (view == null) {
            throw new IllegalStateException("no view " + idName + " on " + current().getClass().getName());
        }
        return view;
    }

    private View text(List<View> roots, String text) {
        // The topmost root first; in each root an exact match wins over text that only contains
        // it.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = findText(roots.get(i), text, true);
            if (found == null) {
                found = findText(roots.get(i), text, false);
            }
            if (found != null) {
                return found;
            }
        }
        throw new IllegalStateException("no view shows \"" + text + "\" on " + current().getClass().getName());
    }

    private static View findText(View view, String text, boolean whole) {
        // A hidden view hides its whole subtree.
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView) {
            String shown = ((TextView) view).getText().toString();
            if (whole ? shown.equals(text) : shown.contains(text)) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text, whole);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Prints what shows after a step (screen, texts, new toast, dialog) and draws the picture. */
    private void report(String s) throws Exception {
        // The number is taken before counting up, so the start is 0.
        int n = step++;
        if (current() == null) {
            System.out.println("[" + n + "] " + s + " -> (the app closed)");
            return;
        }
        System.out.println("[" + n + "] " + s + " -> " + current().getClass().getName() + ":" + texts());
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("    toast: " + toast());
        }
        // the device draws the screen after each step, which moves its scrolling views (a pager's page)
        draw(roots(), pictures == null ? null : new File(pictures, "launch-" + n + ".png"));
    }

    /** Draws the screen with the dialog or popup over it, into a PNG file when one is given. */
    private static void draw(List<View> roots, File file) throws Exception {
        View screen = roots.get(0);
        int width = screen.getWidth();
        int height = screen.getHeight();
        // A screen not laid out yet is not drawn.
        if (width <= 0 || height <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View root : roots) {
            if (root.getWidth() <= 0 || root.getHeight() <= 0) {
                continue;
            }
            canvas.save();
            if (root != screen) {
                // the system dims the screen behind a dialog, which shows on a plain panel
                canvas.drawColor(0x99000000);
                // Centres the dialog or popup: on a 1080 px screen an 800 px one starts at 140;
                // one wider than the screen starts at 0.
                canvas.translate(Math.max(0, (width - root.getWidth()) / 2), Math.max(0, (height - root.getHeight()) / 2));
                canvas.clipRect(0, 0, root.getWidth(), root.getHeight());
                canvas.drawColor(0xFFFFFFFF);
            }
            root.draw(canvas);
            canvas.restore();
        }
        if (file == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
