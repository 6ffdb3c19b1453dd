/*
 * Holds the state behind the player's top bar: the activity, the current account, the shown work,
 * user info and song, and the flags the more dialog reads. The constructor finds the back, title
 * and more views and wires their listeners. The listeners in this package read and write the
 * panel's package-private fields directly, so the dialog, its buttons, the report task and the
 * last click time all live here.
 */
package app.mirivo;

import android.app.Dialog;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.almefen.network.task2.WorkReportTask;

import voice.activity.MiriVoActivity;
import voice.entity.LocalUsers;
import voice.entity.Song;
import voice.entity.UserAccounts;
import voice.entity.UserInfo;
import voice.entity.WorkInfo;

public final class MiriVoPanel {

    MiriVoActivity activity;
    private ImageView backButton;
    private TextView titleView;
    private ImageView moreButton;
    UserAccounts account;
    Dialog moreDialog;
    WorkInfo currentSong;
    private UserInfo currentSongInfo;
    Song songUser;
    boolean busy = false;
    boolean favorite = false;
    boolean locked = false;
    private boolean autoPlay = true;
    Handler handler = new PanelHandler(this);
    WorkReportTask updateTask;
    long lastClickTime;

    Button cancelButton;
    Button searchButton;
    Button changeButton;
    Button closeButton;

    public MiriVoPanel(MiriVoActivity activity0) {
        activity = activity0;
        // With a null activity no views or listeners are set up, so setSongInfo must not be called
        // on such a panel.
        if (activity == null) {
            return;
        }

        account = LocalUsers.getInstance().currentUser;
        backButton = (ImageView) activity.findViewById(2131363400);
        titleView = (TextView) activity.findViewById(2131363401);
        moreButton = (ImageView) activity.findViewById(2131363402);

        backButton.setOnClickListener(new BackClickListener(this));
        moreButton.setOnClickListener(new MoreClickListener(this));
    }

    public void setSongInfo(WorkInfo work, UserInfo user, Song song) {
        currentSong = work;
        currentSongInfo = user;
        songUser = song;

        // A null work still replaces the stored fields but leaves favorite, locked and the title
        // as they were.
        if (currentSong == null) {
            return;
        }

        favorite = currentSong.favorite;
        locked = currentSong.locked;

        if (songUser != null) {
            titleView.setText(songUser.name);
        }

    }

}
