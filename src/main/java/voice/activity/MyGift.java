/*
 * Shows the current user's received gifts in pages requested by GiftListTask. Each request is
 * keyed by lastCursor, the id of the last raw record of the previous page. The handler hands a
 * first page to showGifts, which replaces the list, and later pages to appendGifts, which adds to
 * it. Both pass pages through mergeGifts, which collapses runs of matching records. Later pages
 * are requested through loadMore.
 */
package voice.activity;

import com.mobile.ktv.chang.R;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almefen.net.user.GiftListTask;

import java.util.ArrayList;
import java.util.List;

import voice.adapter.GiftListAdapter;
import com.almefen.model.GiftRecord;
import voice.entity.UserAccounts;
import voice.entity.LocalUsers;
import voice.util.NetworkState;
import voice.util.ToastUtil;
import voice.view.LoadMoreListView;

public class MyGift extends BaseActivity implements AbsListView.OnScrollListener {

    private RelativeLayout titleBar;
    private TextView titleView;
    LoadMoreListView giftListView;
    GiftListAdapter giftAdapter;
    RelativeLayout emptyLayout;
    View loadingView;
    TextView emptyTextView;
    private GiftListTask loadTask;

    private RelativeLayout netErrorLayout;

    private UserAccounts userAccount;
    /**
     * Reset to 0 by an initial load and set to the last raw record's id after each non-empty page.
     */
    long lastCursor = 0;
    boolean canLoadMore = true;
    boolean loadingMore = false;
    List<GiftRecord> gifts = new ArrayList();

    // Adjacent records of the same gift from the same user on the same day
    // are merged into one record with the summed count.
    final void mergeGifts(List<GiftRecord> list) {
        // Needs a non-empty list. Records match when both gift ids and user ids are equal and
        // f1.time starts with the first 10 characters of f2.time. The last record of each run is
        // kept, carrying the summed count. For example, counts A2, A3, B1 (where the As match)
        // start with sum 2, then give 5, and produce A3 with count 5 followed by B with count 1.
        // Counts are changed on the records themselves. Runs are never joined across two calls.
        int sum = ((GiftRecord) list.get(0)).count;
        int lastIndex = list.size() - 1;
        String tag = this.tag;
        new StringBuilder("data size: ").append(lastIndex + 1);
        // A single record has no pair to compare, so it is added as is.
        if (lastIndex == 0) {
            this.gifts.add((GiftRecord) list.get(0));
        }
        int index = 0;
        while (index < lastIndex) {
            GiftRecord f1 = (GiftRecord) list.get(index);
            GiftRecord f2 = (GiftRecord) list.get(index + 1);
            tag = this.tag;
            new StringBuilder("f1.time: ").append((Object) f1.time.subSequence(0, 10));
            if (f1.gift != null && f2.gift != null && f1.gift.id == f2.gift.id && f1.user != null && f2.user != null
                    && f1.user.userId == f2.user.userId && !TextUtils.isEmpty(f1.time)
                    && !TextUtils.isEmpty(f2.time)
                    && f1.time.startsWith(String.valueOf(f2.time.subSequence(0, 10)))) {
                int newSum = sum + f2.count;
                // When the run reaches the final pair, the last record is added with the whole
                // run's total and the loop ends.
                if (index == lastIndex - 1) {
                    f1.count = newSum;
                    this.gifts.add(f1);
                    return;
                }
                sum = newSum;
            } else {
                // The run ends at f1, which takes the running total. A fresh total starts from f2,
                // and on the final pair f2 is added alone.
                f1.count = sum;
                this.gifts.add(f1);
                sum = f2.count;
                if (index == lastIndex - 1) {
                    this.gifts.add(f2);
                }
            }
            index += 1;
        }
    }

    static void enableLoadMore(MyGift gift) {
        gift.canLoadMore = true;
    }

    /**
     * A non-empty page replaces gifts with its merged form. The adapter is created on the first
     * page and only notified afterwards. An empty or null page shows the empty layout instead.
     */
    static void showGifts(MyGift gift, ArrayList list) {
        if (list != null && !list.isEmpty()) {
            gift.gifts.clear();
            gift.mergeGifts(list);
            if (gift.giftAdapter != null) {
                gift.giftAdapter.notifyDataSetChanged();
            } else {
                gift.giftAdapter = new GiftListAdapter(gift, gift.gifts);
                gift.giftListView.setAdapter(gift.giftAdapter);
            }
            // The cursor comes from the raw page's last record, not the merged one, so the next
            // request continues after every record received.
            gift.lastCursor = ((GiftRecord) list.get(list.size() - 1)).id;
        } else {
            gift.emptyLayout.setVisibility(View.VISIBLE);
            gift.emptyTextView.setText(gift.getString(2131427416));
        }
    }

    /**
     * When offline, only a toast appears and no state changes. An initial load resets the cursor
     * to 0 so the first page is fetched. A still-running earlier task is cancelled before the new
     * one starts, so one request is active at a time.
     */
    final void loadGifts(boolean initLoad, boolean isTop) {
        if (!NetworkState.isNetworkAvailable(this)) {
            ToastUtil.showToastText(this, getString(R.string.err_no_internet));
        } else {
            if (initLoad) {
                loadingMore = false;
                lastCursor = 0;
            } else {
                this.loadingMore = true;
            }
            if (this.loadTask != null && this.loadTask.getStatus() == AsyncTask.Status.RUNNING) {
                this.loadTask.cancel(true);
            }
            this.loadTask = new GiftListTask(handler, String.valueOf(userAccount.userId), lastCursor, isTop);
            this.loadTask.execute(new Void[0]);
        }
    }

    /**
     * A non-empty page is merged onto the end of gifts only when an adapter already exists;
     * otherwise it is dropped. An empty or null page tells the list there is no more data.
     */
    static void appendGifts(MyGift gift, ArrayList list) {
        if (list != null && !list.isEmpty()) {
            if (gift.giftAdapter != null) {
                gift.mergeGifts(list);
                gift.giftAdapter.notifyDataSetChanged();
                gift.lastCursor = ((GiftRecord) list.get(list.size() - 1)).id;
            }
        } else {
            gift.giftListView.setNoMoreData();
        }
    }

    /**
     * Requests the next page from the current cursor, without resetting it.
     */
    static void loadMore(MyGift gift) {
        gift.loadGifts(false, false);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_my_gifts);

        this.userAccount = LocalUsers.getInstance().currentUser;
        titleView = (TextView) findViewById(R.id.title_text);
        giftListView = (LoadMoreListView) findViewById(R.id.art_detail_comment_list);
        loadingView = findViewById(R.id.no_name);
        emptyLayout = (RelativeLayout) findViewById(R.id.emptyListView);
        emptyTextView = (TextView) findViewById(2131166061);
        titleBar = (RelativeLayout)findViewById(R.id.title_bar);
        netErrorLayout = (RelativeLayout)findViewById(R.id.net_error_layout);
        netErrorLayout.setVisibility(View.GONE);
        titleView.setText(getString(R.string.my_gifts));
        giftListView.setOnScrollListener(this);
        // The list is given a page size of 100.
        giftListView.setPageSize(100);

        titleBar.setOnClickListener(new MyGiftBackListener(this));

        giftListView.setOnItemClickListener(new MyGiftItemClickListener(this));
        giftListView.setOnLoadMoreListener(new MyGiftLoadMoreListener(this));

        // The first request resets the cursor and passes true for isTop.
        loadGifts(true, true);
    }

    /**
     * As a field initializer, the handler exists before onCreate runs, so the first GiftListTask
     * already has it.
     */
    Handler handler = new MyGiftHandler(this);
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {

    }

}
