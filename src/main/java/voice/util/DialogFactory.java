/*
 * Builds and shows pop-ups that, apart from the loading dialog, draw into one shared layout with a
 * message text, ok and cancel buttons and a close image. Most builders create an AlertDialog, show
 * it, swap its window content for that layout, look up the four views, fill texts and hide unused
 * controls. Buttons are wired either to caller listeners, which must close the dialog themselves,
 * or to the package's small listeners that cancel or dismiss it and sometimes start an activity or
 * report an event. Builders that return the Dialog let callers dismiss it later.
 */
package voice.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

public final class DialogFactory {
    
    /**
     * Single-button notice: cancel and close are hidden and ok cancels the dialog; nothing is
     * returned, so the caller keeps no handle to close it.
     */
    public static void showNoticeDialog(Context context) {
        Dialog ret = new AlertDialog.Builder(context).create();
        // show() comes before setContentView because the AlertDialog installs its own content when
        // it is shown, which would overwrite a layout set earlier.
        ret.show();
        Window window = ret.getWindow();
        window.setContentView(2130903223);
        TextView message = (TextView)window.findViewById(2131362795);
        TextView ok = (TextView)window.findViewById(2131362821);
        TextView cancel = (TextView)window.findViewById(2131362822);
        ImageView close = (ImageView)window.findViewById(2131362819);
        message.setText(context.getString(2131165272));
        ok
        .setText(context.getString(2131165234));
        close.setVisibility(View.GONE);
        cancel.setVisibility(View.GONE);
        ok
        .setOnClickListener(new CancelNoticeListener(ret));
    }
    
    /**
     * Neither button closes the dialog by itself; both listeners come from the caller, which must
     * dismiss the returned Dialog when it should go away.
     */
    public static Dialog showTitledConfirmDialog(
            Context context,
            String ok, String cancel, String msg,
            OnClickListener okListener, OnClickListener cancelListener) {
        Dialog ret = new AlertDialog.Builder(context).create();
        ret.show();
        Window window = ret.getWindow();
        window.setContentView(2130903223);
        TextView message = (TextView)window.findViewById(2131362795);
        TextView okTv = (TextView)window.findViewById(2131362821);
        TextView cancelTv = (TextView)window.findViewById(2131362822);
        ImageView close = (ImageView)window.findViewById(2131362819);
        message.setText(msg);
        okTv.setText(ok);
        cancelTv.setText(cancel);
        close.setVisibility(View.GONE);
        okTv.setOnClickListener(okListener);
        cancelTv.setOnClickListener(cancelListener);
        return ret;
    }
    
    /**
     * Ok opens Home and cancel opens recharge, each also cancelling the dialog and reporting an
     * event; unlike the other builders the close icon stays visible, and it dismisses while
     * reporting its own event.
     */
    public static void showRechargeOrHomeDialog(Context context) {
        Dialog ret = new AlertDialog.Builder(context).create();
        ret.show();
        Window window = ret.getWindow();
        window.setContentView(2130903223);
        TextView tv_message = (TextView)window.findViewById(2131362795);
        TextView ok = (TextView)window.findViewById(2131362821);
        TextView cancel = (TextView)window.findViewById(2131362822);
        ImageView close = (ImageView)window.findViewById(2131362819);
        tv_message.setText(2131165782);
        ok
        .setText(2131166205);
        cancel.setText(2131166206);
        
        ok.setOnClickListener(new HomeClickListener(context, ret));
        cancel.setOnClickListener(new RechargeClickListener(context, ret));
        close.setOnClickListener(new DismissRechargeListener(ret, context));
    }
    
    /**
     * loginFrom is forwarded unchanged into the Login screen's extras; cancel cancels the dialog.
     */
    public static void showLoginRequiredDialog(Context context, int loginFrom) {
        Dialog ret = new AlertDialog.Builder(context).create();
        ret.show();
        Window window = ret.getWindow();
        window.setContentView(2130903223);
        TextView message = (TextView)window.findViewById(2131362795);
        TextView ok = (TextView)window.findViewById(2131362821);
        TextView cancel = (TextView)window.findViewById(2131362822);
        ImageView close = (ImageView)window.findViewById(2131362819);
        message.setText(context.getString(2131165766));
        ok.setText(context.getString(2131165234));
        cancel.setText(context.getString(2131165235));
        close.setVisibility(View.GONE);
        ok.setOnClickListener(new LoginClickListener(context, loginFrom, ret));
        cancel.setOnClickListener(new CancelLoginListener(ret));
        close.setOnClickListener(new DismissLoginListener(ret));
    }
    
    /**
     * Same as showTitledConfirmDialog with the standard ok and cancel strings, so closing is again
     * left to the two listeners.
     */
    public static Dialog showMessageWithActions(
            Context context,
            String msg, OnClickListener okListener, OnClickListener cancelListener) {
        return showTitledConfirmDialog(context,
                context.getString(2131165234),
                context.getString(2131165235), 
                msg, 
                okListener, 
                cancelListener);
    }
    
    /**
     * Ok runs only the caller's listener, which must dismiss the returned dialog itself if it
     * should close; cancel dismisses without firing a cancel listener.
     */
    public static Dialog showTitledDialog(Context context,
            String ok, String cancel, String msg,
            OnClickListener clickListener) {
        Dialog ret = new AlertDialog.Builder(context).create();
        ret.show();
        Window window = ret.getWindow();
        window.setContentView(2130903223);
        TextView message = (TextView)window.findViewById(2131362795);
        TextView okTv = (TextView)window.findViewById(2131362821);
        TextView cancelTv = (TextView)window.findViewById(2131362822);
        ImageView close = (ImageView)window.findViewById(2131362819);
        message.setText(msg);
        okTv.setText(ok);
        cancelTv.setText(cancel);
        close.setVisibility(View.GONE);
        okTv.setOnClickListener(clickListener);
        cancelTv.setOnClickListener(new DismissConfirmListener(ret));
        return ret;
    }
    
    /**
     * Status 1 selects the first message and any other value the second; showMessageDialog then
     * shows it with a dismissing ok and no cancel or close.
     */
    public static void showExitStatusDialog(Context context, int status) {
        // 1 -- 播放状态
        // 其他 -- 录制状态
        String message = status == 1 ? "您好！播放作品将退出挂包厢状态" : "您好！录制歌曲将退出挂包厢状态";
        showMessageDialog(context, message);
    }
    
    /**
     * Ok-only dialog whose button cancels; it differs from showExitRoomHint only in the message
     * resource and listener class.
     */
    public static void showExitRoomDialog(Context context) {
        Dialog ret = new AlertDialog.Builder(context).create();
        ret.show();
        Window window = ret.getWindow();
        window.setContentView(2130903223);
        TextView message = (TextView)window.findViewById(2131362795);
        TextView ok = (TextView)window.findViewById(2131362821);
        TextView cancel = (TextView)window.findViewById(2131362822);
        ImageView close = (ImageView)window.findViewById(2131362819);
        message.setText(context.getString(2131165275));
        ok
        .setText(context.getString(2131165234));
        close.setVisibility(View.GONE);
        cancel.setVisibility(View.GONE);
        ok
        .setOnClickListener(new CancelDialogListener(ret));
    }

    public static void showExitRoomHint(Context context) {
        Dialog ret = new AlertDialog.Builder(context).create();
        ret.show();
        Window window = ret.getWindow();
        window.setContentView(2130903223);
        TextView message = (TextView)window.findViewById(2131362795);
        TextView ok = (TextView)window.findViewById(2131362821);
        TextView cancel = (TextView)window.findViewById(2131362822);
        ImageView close = (ImageView)window.findViewById(2131362819);
        message.setText(context.getString(2131165276));
        ok.setText(context.getString(2131165234));
        close.setVisibility(View.GONE);
        cancel.setVisibility(View.GONE);
        ok.setOnClickListener(new CancelExitListener(ret));
    }
    
    /**
     * Fixed texts on ok and in the message; it delegates, so both listeners must close the dialog
     * themselves.
     */
    public static Dialog showConfirmDialog(Context context,
                                      OnClickListener okListener, 
                                      OnClickListener cancelListener) {
        return showTitledConfirmDialog(context,  
                                       context.getString(2131166201),
                                       context.getString(2131165235), 
                                       context.getString(2131166202),
                                       okListener, 
                                       cancelListener); 
    }
    
    /**
     * The message with the usual ok and cancel texts; ok runs okListener, cancel only dismisses.
     */
    public static Dialog showConfirmDialog(Context context, String msg, OnClickListener okListener) {
        return showTitledDialog(context,
                context.getString(2131165234),
                context.getString(2131165235),
                msg,
                okListener);
    }

    /**
     * Cancel only dismisses; ok runs the caller's listener and leaves closing to it through the
     * returned Dialog.
     */
    public static Dialog showDeleteTagDialog(Context context,
                                        OnClickListener okListener) {
        Dialog ret = new AlertDialog.Builder(context).create();
        ret.show();
        Window window = ret.getWindow();
        window.setContentView(2130903223);
        TextView message = (TextView)window.findViewById(2131362795);
        TextView ok = (TextView)window.findViewById(2131362821);
        TextView cancel = (TextView)window.findViewById(2131362822);
        ImageView close = (ImageView)window.findViewById(2131362819);
        message.setText("您确定删除当前包厢标签吗？");
        ok.setText(context.getString(2131165234));
        cancel.setText(context.getString(2131165235));
        close.setVisibility(View.GONE);
        ok.setOnClickListener(okListener);
        cancel.setOnClickListener(new DismissDialogListener(ret));
        return ret;
    }
    
    /**
     * Same layout and wiring as showDeleteTagDialog with a different fixed message.
     */
    public static Dialog showCancelCollectDialog(Context context,
                                        OnClickListener okListener) {
        Dialog ret = new AlertDialog.Builder(context).create();
        ret.show();
        Window window = ret.getWindow();
        window.setContentView(2130903223);
        TextView message = (TextView)window.findViewById(2131362795);
        TextView ok = (TextView)window.findViewById(2131362821);
        TextView cancel = (TextView)window.findViewById(2131362822);
        ImageView close = (ImageView)window.findViewById(2131362819);
        message.setText("您确定取消收藏当前包厢吗？");
        ok.setText(context.getString(2131165234));
        cancel.setText(context.getString(2131165235));
        close.setVisibility(View.GONE);
        ok.setOnClickListener(okListener);
        cancel.setOnClickListener(new DismissFavoriteListener(ret));
        return ret;
    }

    /**
     * Uses its own layout and a themed plain Dialog instead of the shared AlertDialog layout.
     * Outside touches do not close it, but the back key can still cancel it since it stays
     * cancelable; callers dismiss it through the return value.
     */
    public static Dialog showLoadingDialog(Context context, String tip) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(2130903217, null);
        Dialog ret = new Dialog(context, 2131230802);
        ret.setContentView(v);
        ret.setCanceledOnTouchOutside(false);
        Window window = ret.getWindow();
        window.setGravity(Gravity.CENTER);
        // An empty BitmapDrawable replaces the window's default background, leaving nothing drawn
        // behind the inflated layout.
        window.setBackgroundDrawable(new BitmapDrawable());
        ret.show();
        // The tip view is found in the inflated view v, already the content; setting its text
        // after show() still updates the visible dialog.
        TextView tv = (TextView) v.findViewById(2131362795);
        tv.setText(tip);
        return ret;
    }

    /**
     * Ok keeps the layout's own text, since none is set here, and dismisses the dialog.
     */
    public static Dialog showMessageDialog(Context context, String message) {
        Dialog ret = new AlertDialog.Builder(context).create();
        ret.show();
        Window window = ret.getWindow();
        window.setContentView(2130903223);
        TextView tv_message = (TextView)window.findViewById(2131362795);
        TextView ok = (TextView)window.findViewById(2131362821);
        TextView cancel = (TextView)window.findViewById(2131362822);
        ImageView close = (ImageView)window.findViewById(2131362819);
        tv_message.setText(message);
        cancel.setVisibility(View.GONE);
        close.setVisibility(View.GONE);
        ok.setOnClickListener(new DismissNoticeListener(ret));
        return ret;
    }

    /**
     * Like showMessageDialog, but ok runs only the given action, which must dismiss the returned
     * dialog if it should close.
     */
    public static Dialog showMessageWithAction(
            Context context, String message, OnClickListener action) {
        Dialog ret = new AlertDialog.Builder(context).create();
        ret.show();
        Window window = ret.getWindow();
        window.setContentView(2130903223);
        TextView tv_message = (TextView)window.findViewById(2131362795);
        TextView ok = (TextView)window.findViewById(2131362821);
        TextView cancel = (TextView)window.findViewById(2131362822);
        ImageView close = (ImageView)window.findViewById(2131362819);
        tv_message.setText(message);
        cancel.setVisibility(View.GONE);
        close.setVisibility(View.GONE);
        ok.setOnClickListener(action);
        return ret;
    }
    
    /**
     * The subtitle view is made visible only by this builder; String.valueOf turns a null subtitle
     * into the text "null".
     */
    public static Dialog showDialogWithSubtitle(
            Context context, String title, String subtitle) {
        Dialog ret = new AlertDialog.Builder(context).create();
        ret.show();
        Window window = ret.getWindow();
        window.setContentView(2130903223);
        TextView message = (TextView)window.findViewById(2131362795);
        TextView ok = (TextView)window.findViewById(2131362821);
        TextView cancel = (TextView)window.findViewById(2131362822);
        ImageView close = (ImageView)window.findViewById(2131362819);
        TextView tvsub = (TextView)window.findViewById(2131362820);
        tvsub.setVisibility(View.VISIBLE);
        tvsub.setText(new StringBuilder(String.valueOf(subtitle)).toString());
        message.setText(title);
        cancel.setVisibility(View.GONE);
        close.setVisibility(View.GONE);
        ok
        .setOnClickListener(new DismissSubtitleListener(ret));
        return ret;
    }
    
    public static Dialog showDialogFromData(Context context, ConfirmDialog data) {
        // A null context returns null before any dialog is created.
        if (context == null) {
            return null;
        }
        Dialog ret = new AlertDialog.Builder(context).create();
        ret.show();
        Window window = ret.getWindow();
        window.setContentView(2130903223);
        TextView message = (TextView)window.findViewById(2131362795);
        TextView ok = (TextView)window.findViewById(2131362821);
        TextView cancel = (TextView)window.findViewById(2131362822);
        ImageView close = (ImageView)window.findViewById(2131362819);
        message.setText(data.footer);
        ok.setText(data.title);
        cancel.setText(data.message);
        // Stored on the data object so its listeners can reach the dialog to close it.
        data.dialog = ret;
        ok.setOnClickListener(data.positiveListener);
        cancel.setOnClickListener(data.negativeListener);
        // Only when dismissed is set do outside touches cancel the dialog, and only then is
        // data.cancelListener installed.
        if (data.dismissed) {
            ret.setCanceledOnTouchOutside(true);
            ret.setOnCancelListener(data.cancelListener);
        }
        // The dismiss listener is set in every case and runs however the dialog closes.
        ret.setOnDismissListener(data.dismissListener);
        // The close icon shows only for pending data and then runs neutralListener; otherwise it
        // is hidden.
        if (!data.pending) {
            close.setVisibility(View.GONE);
        } else {
            close.setOnClickListener(data.neutralListener);
        }
        return ret;
    }

    /**
     * The ok/cancel dialog of showTitledDialog shown in the caller's own dialog, so that the
     * caller's listener can dismiss it.
     */
    public static Dialog showConfirmDialog(Context context, Dialog dialog,
            String ok, String cancel, String msg, OnClickListener okListener) {
        // The caller's dialog is shown first so the layout replaces its content; returning the
        // same instance lets the ok listener dismiss it.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(2130903223);
        ((TextView)window.findViewById(2131362795)).setText(msg);
        TextView okTv = (TextView)window.findViewById(2131362821);
        TextView cancelTv = (TextView)window.findViewById(2131362822);
        okTv.setText(ok);
        cancelTv.setText(cancel);
        ((ImageView)window.findViewById(2131362819)).setVisibility(View.GONE);
        okTv.setOnClickListener(okListener);
        cancelTv.setOnClickListener(new DismissConfirmListener(dialog));
        return dialog;
    }
}
