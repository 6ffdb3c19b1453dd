/*
 * Builds one collapsible song list section of the player screen. The list type picks the source: 0
 * copies the global play list and binds it at once, 1 starts a SelectWorksByCollectTask for the
 * logged-in user, and 2 starts a FetchWorksTask; task results arrive through SongListHandler,
 * which fills songs and the adapter. The constructor also sets the title, tells the callback the
 * type and wires header and row taps. Later setters forward to the adapter only once it exists.
 */
package app.mirivo;

import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almefen.network.task2.FetchWorksTask;
import com.almefen.network.task2.SelectWorksByCollectTask;

import java.util.ArrayList;

import voice.activity.MiriVoActivity;
import voice.entity.LocalUsers;
import voice.entity.UserAccounts;
import voice.entity.WorkInfo;
import voice.global.AppStatus;
import voice.util.NetworkState;

public final class SongListView {

    String logTag = "MusicListView";

    MiriVoActivity activity;
    private View rootView;
    private RelativeLayout header;
    private ImageView arrowView;
    ListView listView;
    private TextView titleView;
    private UserAccounts account;

    private Handler listHandler = new SongListHandler(this);
    SongListAdapter adapter;
    private WorkInfo playingSong;

    Handler callback;

    boolean loading = false;
    /**
     * loadingMore is set before a load and cleared by SongListHandler; with either flag set the
     * constructor starts no load.
     */
    boolean loadingMore;
    /**
     * Page number sent to both tasks; no code in this class changes it from 1.
     */
    private int pageIndex = 1;
    int listType = 0;
    /**
     * Replaced by SongListHandler with each non-empty result, so row taps and setPlayingSong read
     * the latest list.
     */
    ArrayList<WorkInfo> songs = new ArrayList<WorkInfo>();

    private SelectWorksByCollectTask listTask;
    private FetchWorksTask songsTask;

    public SongListView(MiriVoActivity activity0, View rootView0,
            int type, Handler callback0) {
        activity = activity0;
        rootView = rootView0;
        listType = type;
        callback = callback0;
        // Without an activity or root view no views are looked up, so toggleVisibility and
        // setListVisible must not be called.
        if (activity == null || rootView == null) {
            return;
        }

        account = LocalUsers.getInstance().currentUser;

        header = (RelativeLayout) rootView.findViewById(2131363133);
        arrowView = (ImageView) rootView.findViewById(2131363134);
        listView = (ListView) rootView.findViewById(2131363136);
        titleView = (TextView) rootView.findViewById(2131363135);

        arrowView.setImageResource(2130838432);

        if (listType == 0) {

            if (!loading && !loadingMore) {
                loadingMore = true;

                songs.clear();
                // The play list's entries are copied into this list, so later additions or
                // removals in AppStatus do not reach this adapter.
                songs.addAll(AppStatus.getInstance().playlist);
                if (songs.size() > 0) {
                    setListVisible(true);
                    this.loadingMore = true;
                    loading = false;

                    if (songs.isEmpty()) {
                        if (adapter != null && adapter.getCount() > 0) {
                            adapter.clearSongs();
                        }
                    } else {
                        adapter = new SongListAdapter(activity, 0, this.songs);
                        adapter.clearLoadingFlag();
                        listView.setAdapter(adapter);
                    }
                } else {
                    setListVisible(false);
                }
            }

            titleView.setText(activity.getString(2131166198));

        } else if (listType == 1) {

            // Type 1 loads only for a logged-in user, since account.userId is read for both user
            // arguments.
            if (LocalUsers.isLoggedIn() && !loading && !loadingMore) {
                loadingMore = true;

                if (listTask != null
                        && listTask.getStatus() == AsyncTask.Status.RUNNING) {
                    listTask.cancel(true);
                }

                // Without network no task starts, and loadingMore stays set.
                if (!isNetworkUnavailable()) {
                    listTask = new SelectWorksByCollectTask(listHandler,
                            String.valueOf(account.userId),
                            String.valueOf(account.userId), pageIndex,
                            66, true);
                    listTask.execute();
                }

            }

            titleView.setText(activity.getString(2131166200));

        } else if (listType == 2) {

            if (!loading && !loadingMore) {
                loadingMore = true;

                if (songsTask != null
                        && songsTask.getStatus() == AsyncTask.Status.RUNNING) {
                    songsTask.cancel(true);
                }
                if (!isNetworkUnavailable()) {
                    // Type 2 also runs without an account, sending user id 0.
                    long userId = (account != null) ? account.userId : 0;
                    songsTask = new FetchWorksTask(listHandler,
                            String.valueOf(userId), pageIndex);
                    songsTask.execute();
                }
            }

            titleView.setText(activity.getString(2131166199));

        }

        // 按列表类型通知回调
        if (callback != null) {
            // The callback learns the type as 3, 4 or 5 (type plus 3); any other type sends
            // nothing.
            if (listType == 0) {
                callback.sendEmptyMessage(3);
            } else if (listType == 1) {
                callback.sendEmptyMessage(4);
            } else if (listType == 2) {
                callback.sendEmptyMessage(5);
            }
        }

        header.setOnClickListener(new HeaderClickListener(this));
        listView.setOnItemClickListener(new ItemClickListener(this));

    }

    private boolean isNetworkUnavailable() {
        return !NetworkState.isNetworkAvailable(activity);
    }

    /**
     * Flips the list between shown and hidden and swaps the arrow image to match, using the same
     * image pairing as setListVisible.
     */
    public void toggleVisibility() {

        if (listView.getVisibility() == View.VISIBLE) {
            listView.setVisibility(View.GONE);
            arrowView.setImageResource(2130838433);
        } else {
            listView.setVisibility(View.VISIBLE);
            arrowView.setImageResource(2130838432);
        }

    }

    /**
     * No redraw is triggered; the value is used when rows are next drawn.
     */
    public void setSelectedPosition(int position) {
        if (adapter != null) {
            adapter.selectedPosition = position;
        }
    }

    /**
     * The adapter redraws with the new work, then the list scrolls to the first row whose id
     * matches; with no match the position is unchanged. Example: ids 7, 9, 9 and work id 9 select
     * row 1.
     */
    public void setPlayingSong(WorkInfo work) {
        this.playingSong = work;
        if (adapter != null) {
            adapter.setPlayingSong(work);
        }

        if (work != null) {
            for (int i = 0; i < songs.size(); i++) {
                WorkInfo song = songs.get(i);
                if (song != null && work != null && song.id == work.id) {
                    if (listView != null) {
                        listView.setSelection(i);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Takes effect at the adapter's next redraw, since setShowAll does not notify it.
     */
    public void setShowAll(boolean visible) {
        if (adapter != null) {
            adapter.setShowAll(visible);
        }
    }

    public void setListVisible(boolean visible) {
        if (visible) {
            listView.setVisibility(View.VISIBLE);
            arrowView.setImageResource(2130838432);
        } else {
            listView.setVisibility(View.GONE);
            arrowView.setImageResource(2130838433);
        }
    }

}
