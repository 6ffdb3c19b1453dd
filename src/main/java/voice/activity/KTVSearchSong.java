/*
 * Runs the song search screen. Typed text becomes a SearchSongTask, and the shared handler feeds
 * that task's results to showSearchResult, which rebuilds the adapter's song list with the direct
 * matches followed by the related ones. A trending-keyword list is requested by WeiboTagTask in
 * onCreate and handed to showHotKeywords. Accepted searches must be more than searchIntervalMillis
 * apart. When the remote "Hao123" parameter reads "on", each search also requests the hao123 URL.
 * The static helpers take the activity as their first argument, a form usable from the separate
 * handler, listener and timer-task classes built in onCreate.
 */
package voice.activity;

import com.mobile.ktv.chang.R;

import android.os.Bundle;

import com.zalrolio.songsearch.SongListDatabase;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.almefen.net.UrlConfig;
import com.almefen.net.UrlRequestTask;
import com.almefen.h.tasks.SearchSongTask;
import com.almefen.h.tasks.WeiboTagTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import voice.adapter.StringListAdapter;
import voice.adapter.SongsAdapter;
import voice.entity.Song;
import voice.entity.LocalUsers;
import voice.global.AppStatus;
import voice.global.LogUtils;
import voice.global.GlobalState;
import voice.util.ToastUtil;
import voice.view.DrawableClickEditText;

public class KTVSearchSong extends KTVActivity {

    private RelativeLayout titleBar;
    private TextView titleView;
    DrawableClickEditText searchInput;
    Button searchButton;
    ListView hotKeywordList;
    ListView resultList;
    private TextView emptyTextView;
    RelativeLayout loadingLayout;
    SongsAdapter songAdapter;
    ArrayList<Song> songs = new ArrayList();
    List<String> hotKeywords = new ArrayList();
    private SearchSongTask pendingTask = null;
    private boolean hao123Enabled = false;
    
    // control the search frequency
    private long lastSearchTime = 0;
    /**
     * With 1000, a search started 900 ms after the last accepted one gets the too-fast toast,
     * while one started 1001 ms after runs; exactly 1000 ms is still rejected because the test is
     * strictly greater.
     */
    private long searchIntervalMillis = 1000;
    
    private RelativeLayout netErrorLayout;
    
    /**
     * Shared by SearchSongTask, WeiboTagTask and SongsAdapter. It also receives the 20061 and
     * 20063 messages sent from onResume and onPause.
     */
    Handler handler = new SearchSongHandler(this);
    /** The downloaded song-name database: names matching the typed text are shown as hints. */
    SongListDatabase songDb;
    /** 0 songs and singers, 1 singers, 2 songs (the "searchType" extra of the search box). */
    int searchType;

    /**
     * Created together by startTimer and released together by cancelTimer, so at most one periodic
     * task is scheduled at a time.
     */
    Timer timer = null;
    TimerTask timerTask = null;
    
    /**
     * Cancels both the Timer and its task and nulls the fields so that a later startTimer begins
     * from scratch; with nothing scheduled it does nothing.
     */
    final void cancelTimer() {
        String str = logTag;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }
    
    /**
     * Throttles before anything else. An accepted call updates lastSearchTime and hides the
     * keyboard even when the text is null or empty, so an empty submission still starts a new
     * one-second window in which a real search is rejected.
     */
    private void search(String text) {
        String str = logTag;
        if (System.currentTimeMillis() - lastSearchTime > searchIntervalMillis) {
            if (text != null && text.length() > 0) {
                // The loading overlay is shown and the empty hint forced invisible here;
                // showSearchResult reverses both once results arrive.
                loadingLayout.setVisibility(View.VISIBLE);
                setEmptyViewVisible(true);
                new SearchSongTask(handler, LocalUsers.getCurrentUserIdString(), text, false, false).execute(new Void[0]);
                MobclickAgent.onEvent(this, "sing_search");
                if (hao123Enabled) {
                    // The encoded text becomes the title parameter, giving hao123Url followed by
                    // "/?title=" and the encoded query.
                    String hao123Query = UrlRequestTask.encode(text);
                    String url = new StringBuilder(String.valueOf(UrlConfig.hao123Url)).append("/?title=")
                            .append(hao123Query).toString();
                    new UrlRequestTask().execute(new String[]{url});
                }
            }
            lastSearchTime = System.currentTimeMillis();
            // Any failure while hiding the keyboard is ignored, because the search has already
            // been started by this point.
            try {
                ((InputMethodManager)getSystemService("input_method")).hideSoftInputFromWindow(
                        searchInput.getWindowToken(), 0);
            } catch (Exception e) {
            }
            
        } else {
            ToastUtil.showToastRes(this, R.string.search_too_fast);
        }
    }

    /**
     * Static entry point to the private search, subject to the same throttle and empty-text rules.
     */
    static void searchKeyword(KTVSearchSong song, String text) {
        song.search(text);
    }

    // The first list holds the direct matches, the second the related songs,
    // separated by an empty placeholder item.
    static void showSearchResult(KTVSearchSong song, ArrayList list) {
        // The list must hold two ArrayLists of Song. For example, 3 direct matches and 2 related
        // songs produce 6 items: the blank separator sits at index 3, which is also the position
        // passed to setThirdPartyPosition. With no related songs, no separator is added and
        // setThirdPartyPosition is not called.
        ArrayList firstList = (ArrayList) list.get(0);
        ArrayList secondList = (ArrayList) list.get(1);
        String str = song.logTag;
        new StringBuilder("list1.size() : ").append(firstList.size()).append(", list2.size() : ")
                .append(secondList.size());
        song.songs.clear();
        song.songs.addAll(firstList);
        if (secondList.size() > 0) {
            Song separator = new Song();
            song.songs.add(separator);
            song.songAdapter.setThirdPartyPosition(firstList.size());
            song.songs.addAll(secondList);
        }
        song.songAdapter.setSongs(song.songs);
        song.songAdapter.notifyDataSetChanged();
        // The loading overlay always goes away here. The empty hint then appears only if the
        // rebuilt songs list has no items.
        song.loadingLayout.setVisibility(View.GONE);
        song.setEmptyViewVisible(false);
    }

    /**
     * Both branches clear the adapter's data, but not the songs field. Entering search mode shows
     * the button and result list, and the empty hint then depends on whether songs is already
     * empty. Leaving hides both views, closes the keyboard and forces the hint invisible.
     */
    static void setSearchMode(KTVSearchSong song, boolean searching) {
        String str = song.logTag;
        if (searching) {
            song.searchButton.setVisibility(View.VISIBLE);
            song.resultList.setVisibility(View.VISIBLE);
            song.songAdapter.setSongs(null);
            song.songAdapter.notifyDataSetChanged();
        } else {
            song.searchButton.setVisibility(View.GONE);
            song.resultList.setVisibility(View.GONE);
            song.songAdapter.setSongs(null);
            song.songAdapter.notifyDataSetChanged();
            try {
                ((InputMethodManager) song.getSystemService("input_method"))
                        .hideSoftInputFromWindow(song.searchInput.getWindowToken(), 0);
            } catch (Exception e) {
            }
        }
        song.setEmptyViewVisible(!searching);
    }
    
    /**
     * A true argument always hides the hint. Otherwise the hint shows only when songs is empty.
     * INVISIBLE rather than GONE keeps its layout space.
     */
    private void setEmptyViewVisible(boolean loading) {
        String str = logTag;
        if (loading || songs != null && songs.size() > 0) {
            emptyTextView.setVisibility(View.INVISIBLE);
        } else {
            emptyTextView.setVisibility(View.VISIBLE);
        }
    }

    static void showHotKeywords(KTVSearchSong song, List list) {
        String str = song.logTag;
        new StringBuilder("initSearchHotKeywords").append(LogUtils.joinStringList(list));
        // A null or empty keyword list leaves any earlier adapter in place.
        if (list != null && !list.isEmpty()) {
            StringListAdapter adapter = new StringListAdapter(song, list);
            song.hotKeywordList.setAdapter(adapter);
        }
    }

    /**
     * Any earlier schedule is cancelled first. The new Timer is a daemon, and it runs
     * SearchSongTimerTask after 50 ms and then every 600 ms until cancelTimer.
     */
    static void startTimer(KTVSearchSong song) {
        String str = song.logTag;
        song.cancelTimer();
        song.timerTask = new SearchSongTimerTask(song);
        song.timer = new Timer(true);
        song.timer.schedule(song.timerTask, 50L, 600L);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_song_face);
        // Defaults to 0 when the intent has no "searchType" extra.
        searchType = getIntent().getIntExtra("searchType", 0);
        songDb = new SongListDatabase(this);

        this.titleBar = (RelativeLayout)findViewById(R.id.title_bar);
        GlobalState.applyVisibilityByMode(this.titleBar);

        this.netErrorLayout = (RelativeLayout)findViewById(R.id.net_error_layout);
        this.netErrorLayout.setVisibility(View.GONE);

        this.titleView = (TextView) this.findViewById(R.id.title_text);
        this.titleView.setText(R.string.search_song);
        searchInput = (DrawableClickEditText) findViewById(R.id.search_text);
        searchButton = (Button) findViewById(R.id.search_button);

        hotKeywordList = (ListView) this.findViewById(R.id.hot_keywords_list);
        resultList = (ListView) this.findViewById(R.id.search_result_list);
        emptyTextView = (TextView) this.findViewById(R.id.empty_item);
        loadingLayout = (RelativeLayout) findViewById(R.id.image_load_layout);

        GlobalState.applyBottomMargin(hotKeywordList, this);
        GlobalState.applyBottomMargin(resultList, this);

        
        this.titleBar.setOnClickListener(new SearchSongBackListener(this));

        searchInput.setOnFocusChangeListener(new SearchInputFocusListener(this));
        searchInput.addTextChangedListener(new SearchInputWatcher(this));

        searchButton.setOnClickListener(new SearchButtonListener(this));

        hotKeywordList.setOnItemClickListener(new HotKeywordClickListener(this));
        
        resultList.setOnItemClickListener(new SongResultClickListener(this));
        resultList.setOnItemLongClickListener(new SearchResultLongClickListener(this));

        String str = logTag;
        // LocalUsers.getInstance().currentUser must already be set, since its token is read
        // directly.
        new WeiboTagTask(handler, LocalUsers.getInstance().currentUser.token).execute(new Void[0]);

        // The adapter wraps the same songs list that showSearchResult clears and refills.
        songAdapter = new SongsAdapter(this, handler, songs, false, false, false);
        songAdapter.enabled = false;
        this.resultList.setAdapter(songAdapter);

        searchInput.requestFocus();

        // Only a case-insensitive "on" enables the request; a null, empty or other value leaves it
        // off. The value is read once per onCreate.
        String promptText = MobclickAgent.getConfigParams(this, "Hao123");
        if (!TextUtils.isEmpty(promptText) && promptText.equalsIgnoreCase("on")) {
            hao123Enabled = true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        String str = logTag;
        // Back unwinds one level per press. The first press clears the text, the next hides the
        // result list (and its empty hint), and the next hides the keyword list and drops focus.
        // Only then does the key reach super. Held-key repeats and a caught NullPointerException
        // also fall through to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                if (event.getRepeatCount() == 0) {
                    if (searchInput.getText().length() > 0) {
                        searchInput.setText("");
                        return true;
                    } else if (resultList.getVisibility() == View.VISIBLE) {
                        if (emptyTextView.getVisibility() == View.VISIBLE) {
                            this.emptyTextView.setVisibility(View.GONE);
                        }
                        resultList.setVisibility(View.GONE);
                        return true;
                    } else if (hotKeywordList.getVisibility() == View.VISIBLE) {
                        hotKeywordList.setVisibility(View.GONE);
                        searchInput.clearFocus();
                        return true;
                    }
                    
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        handler.sendEmptyMessage(20063);
        // Only a pending SearchSongTask is cancelled; search tasks already started keep running.
        if (this.pendingTask != null) {
            this.pendingTask.cancel(true);
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        handler.sendEmptyMessage(20061);
        // The shared keyword is consumed once and cleared before searching, so a later resume does
        // not repeat it. The search still obeys the throttle, and if it is rejected the text stays
        // in the box without results.
        if (!TextUtils.isEmpty(AppStatus.searchKeyword)) {
            String keyword = AppStatus.searchKeyword;
            AppStatus.searchKeyword = null;
            
            String str = logTag;
            searchInput.setText(keyword);
            search(keyword);
        }
    }
}
