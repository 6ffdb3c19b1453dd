/*
 * Inflates a top bar, attaches it to a container in the given activity and wires its back, listen
 * and adjust controls to the TopBar listeners. Those listeners read the activity, icon and text
 * fields back from this object. Because topBarShow is static, each new bar overwrites the value
 * that every bar's TopBarBackListener checks.
 */
package voice.login;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class LoginTopBar {
    public View contentView = null;
    /**
     * Shared across all instances: the constructor sets it, and TopBarBackListener reads it on
     * click.
     */
    static boolean topBarShow = false;
    private ImageView backIcon;
    ImageView adjustIcon;
    TextView adjustText;
    private RelativeLayout backLayout;
    private TextView listenText;
    private LinearLayout adjustLayout;
    Activity activity;

    public LoginTopBar(Activity activity, boolean topBarShow){
        this.activity = activity;
        LoginTopBar.topBarShow = topBarShow;
        contentView = this.activity.getLayoutInflater().inflate(2130903277, null);
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-1, -2);
        contentView.setLayoutParams(localLayoutParams);

        this.backIcon = ((ImageView)this.contentView.findViewById(2131362023));
        this.backLayout = ((RelativeLayout)this.contentView.findViewById(2131363030));
        this.listenText = ((TextView)this.contentView.findViewById(2131363031));
        this.adjustText = ((TextView)this.contentView.findViewById(2131363033));
        this.adjustLayout = ((LinearLayout)this.contentView.findViewById(2131363032));
        this.adjustIcon = ((ImageView)this.contentView.findViewById(2131362431));

        // A true topBarShow hides the adjust control and a false one shows it. The same false
        // value also lets the back action leave the KTVHome screen for ListenRoom.
        if (LoginTopBar.topBarShow)
            this.adjustLayout.setVisibility(View.GONE);
        else {
            this.adjustLayout.setVisibility(View.VISIBLE);
        }

        ((ViewGroup)this.activity.findViewById(16908290)).addView(this.contentView);

        this.backLayout.setOnClickListener(new TopBarBackListener(this));

        this.listenText.setOnClickListener(new TopBarListenListener(this));

        this.adjustLayout.setOnClickListener(new TopBarAdjustListener(this));

        // The touch listener only swaps the adjust icon and text colour and returns false, so the
        // click listener above still fires.
        this.adjustLayout.setOnTouchListener(new TopBarTouchListener(this));
    }
}
