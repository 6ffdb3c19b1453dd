/*
 * Lists the songs of one singer, given as a serialized SingerInfo under the "content" extra.
 * onCreate starts ArtistWorkTask only for a positive singer id while the network is up. The
 * handler then passes the result to showSongs, which refills the adapter or falls back to
 * showEmptyState. startTimer and cancelTimer manage one daemon Timer running
 * SingerSongListTimerTask, created and released as a pair.
 */
package voice.activity;

import com.mobile.ktv.chang.R;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almefen.h.tasks.ArtistWorkTask;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import voice.adapter.SongsAdapter;
import voice.entity.SingerInfo;
import voice.entity.Song;
import voice.entity.LocalUsers;
import voice.global.GlobalState;
import voice.util.NetworkState;

public class KTVSingerSongList extends KTVActivity {

    private TextView emptyTextView;

    /**
     * Null when the intent has no extras. The title then keeps its layout text, no task is
     * started, and the loading overlay shown in onCreate stays visible.
     */
    private SingerInfo singerInfo;

    private ListView songListView;
    SongsAdapter songAdapter;
    ArrayList<Song> songs = new ArrayList();

    private View noNetworkView;
    RelativeLayout loadingLayout;

    private RelativeLayout titleBar;
    
    private RelativeLayout netErrorLayout;

    private int page = 1;

    Handler handler = new SingerSongListHandler(this);

    Timer timer = null;
    TimerTask timerTask = null;


    /**
     * Stops and nulls both the Timer and its task; with nothing scheduled it does nothing.
     */
    final void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    static void startTimer(KTVSingerSongList list) {
        // Cancelling first keeps at most one schedule alive: a 50 ms delay, then a run every 600
        // ms.
        list.cancelTimer();
        list.timerTask = new SingerSongListTimerTask(list);
        list.timer = new Timer(true);
        list.timer.schedule(list.timerTask, 50L, 600L);
    }

    // The first list holds the singer's songs, the second the related songs,
    // separated by an empty placeholder item.
    static void showSongs(KTVSingerSongList list, ArrayList result) {
        // The result holds two lists. For example, 4 singer songs and 2 related songs give 7
        // items, with the blank separator at index 4 passed to setThirdPartyPosition. The loading
        // overlay is always hidden, and the empty state appears only when both lists were empty.
        ArrayList firstList = (ArrayList) result.get(0);
        ArrayList secondList = (ArrayList) result.get(1);
        String str = list.logTag;
        new StringBuilder("list1.size() : ").append(firstList.size()).append(", list2.size() : ")
                .append(secondList.size()).append(", songAdapter---").append(list.songAdapter);
        list.songs.clear();
        list.songs.addAll(firstList);
        if (secondList.size() > 0) {
            Song separator = new Song();
            list.songs.add(separator);
            list.songAdapter.setThirdPartyPosition(firstList.size());
            list.songs.addAll(secondList);
        }
        list.songAdapter.setSongs(list.songs);
        list.songAdapter.notifyDataSetChanged();
        list.loadingLayout.setVisibility(View.GONE);
        if (list.songs.size() <= 0) {
            list.showEmptyState();
        }
    }

    /**
     * The empty view is looked up lazily, because onCreate never assigns emptyTextView.
     */
    final void showEmptyState() {
        if (emptyTextView == null) {
            emptyTextView = (TextView) this.findViewById(R.id.empty_item);
        }
        songListView.setVisibility(View.GONE);
        emptyTextView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras may be absent, which leaves singerInfo null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.singerInfo = (SingerInfo) bundle.getSerializable("content");
        }
        setContentView(R.layout.singer_song_face);

        TextView titleTextView = (TextView) this.findViewById(R.id.title_text);
        if (this.singerInfo != null) {
            if (this.singerInfo.name != null && this.singerInfo.name.length() > 0) {
                titleTextView.setText(this.singerInfo.name);
            }
        }
        titleBar = (RelativeLayout)findViewById(R.id.title_bar);
        netErrorLayout = (RelativeLayout)findViewById(R.id.net_error_layout);
        netErrorLayout.setVisibility(View.GONE);

        titleBar.setOnClickListener(new SingerSongListBackListener(this));
        

        songListView = (ListView) this.findViewById(R.id.str_list);
        noNetworkView = findViewById(R.id.no_network_view);
        GlobalState.applyVisibilityByMode(titleBar);

        loadingLayout = (RelativeLayout) findViewById(R.id.image_load_layout);
        loadingLayout.setVisibility(View.VISIBLE);

        boolean isNetworkAvailable = true;
        // Without a positive id nothing is requested. Without network, the no-network view
        // replaces the loading overlay and this code never retries.
        if (this.singerInfo != null && this.singerInfo.id > 0) {
            if (!NetworkState.isNetworkAvailable(this)) {
                noNetworkView.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                isNetworkAvailable = false;
            } else {
                noNetworkView.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
                isNetworkAvailable = true;
            }

            if (isNetworkAvailable) {
                // The current user's token is read directly, so currentUser must already be set.
                new ArtistWorkTask(handler, LocalUsers.getInstance().currentUser.token, this.singerInfo.id)
                        .execute(new Void[0]);
            }
        }
        // The adapter wraps the same songs list that showSongs clears and refills.
        songAdapter = new SongsAdapter(this, handler, songs, false, false, false);
        songAdapter.enabled = false;
        songListView.setAdapter(songAdapter);
        songListView.setOnItemClickListener(new SingerSongClickListener(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.sendEmptyMessage(20063);

    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.sendEmptyMessage(20061);
    }
}
