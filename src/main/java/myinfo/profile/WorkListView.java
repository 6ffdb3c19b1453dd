/*
 * A pull-to-refresh list of the current user's works for one category type. loadIfNeeded starts
 * the first load once the device is online. loadData sends the page and type to WeiboCategoryTask,
 * guarded by the loading flag, and WorkListHandler fills the adapter and clears the flag when the
 * reply comes back. The refresh callback resets page and loadingMore before it loads. The
 * show*Dialog methods open confirm dialogs and keep them in dialog so that their action listeners
 * can close them.
 */
package myinfo.profile;

import com.mobile.ktv.chang.R;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import voice.util.DialogFactory;
import com.almefen.network.task2.WeiboCategoryTask;

import voice.adapter.RecordListAdapter;
import voice.entity.LocalUsers;
import voice.entity.UserAccounts;
import voice.entity.WorkInfo;
import voice.util.NetworkState;
import voice.view.RefreshLayout;

/**
 *
 * 作品列表
 */
public final class WorkListView extends RelativeLayout {
    private final int pageSize = 20;
    private int type;

    /**
     * The adapter flags depend on type: type 3 uses false, true and every other type uses true,
     * false.
     */
    RecordListAdapter adapter;
    public Activity activity;
    private AsyncTask<Void, String, String> loadTask;
    /**
     * Set once the first online load starts, so later loadIfNeeded calls do nothing.
     */
    private boolean requested = false;

    Handler handler = new WorkListHandler(this);

    /**
     * Page number sent with each request; the refresh callback resets it to 1.
     */
    int page = 1;
    RefreshLayout refreshLayout;
    /**
     * True from loadData until WorkListHandler handles a reply, which blocks overlapping requests.
     */
    boolean loading = false;
    /**
     * Tells WorkListHandler to append the reply instead of replacing the list.
     */
    boolean loadingMore = false;

    private RelativeLayout emptyLayout;

    UserAccounts user;
    private ListView listView;
    View loadingView;
    private View offlineView;
    private TextView emptyText;
    /**
     * The last confirm dialog shown, kept so that an action listener such as WorkDeleteListener
     * can cancel it.
     */
    Dialog dialog;

    public WorkListView(Activity activity, int type) {
        super(activity);

        View view = LayoutInflater.from(activity).inflate(2130903242, this);

        this.activity = activity;
        this.type = type;
        user = LocalUsers.getInstance().currentUser;

        // bind views
        listView = (ListView) view.findViewById(R.id.music_list);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.voice_list_refresh_layout);
        loadingView = view.findViewById(R.id.loading_view);
        offlineView = view.findViewById(R.id.offline_view);
        emptyLayout = (RelativeLayout) view.findViewById(R.id.list_empty_layout);
        emptyText = (TextView) view.findViewById(R.id.list_empty_text);

        switch (type) {
            case 3:
                adapter = new RecordListAdapter(this, new ArrayList<WorkInfo>(), false, true);
                break;
            default:
                adapter = new RecordListAdapter(this, new ArrayList<WorkInfo>(), true, false);
                break;
        }
        listView.setAdapter(adapter);

        loadingView.setOnClickListener(new HeaderClickListener(this));

        offlineView.setOnClickListener(new FooterClickListener(this));

        listView.setOnItemClickListener(new WorkItemClickListener(this));
        listView.setOnItemLongClickListener(new WorkItemLongClickListener(this));
        // 下拉刷新
        refreshLayout.setOnRefreshListener(new RefreshCallback(this));
        refreshLayout.setOnLoadListener(new LoadMoreCallback(this));
    }

    void showEmptyState(boolean show) {
        if (show) {
            // Type 0 uses a string resource for the empty text; every other type shows 暂无作品.
            switch (type) {
                case 0:
                    emptyText.setText(2131165290);
                    break;
                default:
                    emptyText.setText("暂无作品");
                    break;
            }

            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /** 加载数据 */
    final void loadData() {
        if (loading) {
            return;
        }
        loading = true;
        // The request is made from the user ID string, the current page and the type.
        loadTask = new WeiboCategoryTask(handler, String.valueOf(user.userId), page, type);
        loadTask.execute();
    }

    /**
     * @return true if is offline
     */
    final boolean isOffline() {
        return !(NetworkState.isNetworkAvailable(activity));
    }

    /**
     * load data
     */
    public final void loadIfNeeded() {
        if (requested) {
            return;
        }
        // When offline, the offline view is shown and requested stays false, so the next call
        // tries again.
        if (!isOffline()) {
            offlineView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            loadData();
            requested = true;
        } else {
            loadingView.setVisibility(View.GONE);
            offlineView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * display edit dialog
     *
     */
    public final void showEditDialog(WorkInfo workInfo) {
        if (workInfo != null) {
            dialog = DialogFactory.showConfirmDialog(activity, activity.getString(2131165247), new WorkEditListener(this, workInfo));
        }
    }

    /**
     * 置顶
     *
     * @param workInfo
     */
    public final void showTopDialog(WorkInfo workInfo) {
        if (workInfo != null) {
            // topState 0 selects one title and any other value selects the other.
            String title = workInfo.topState == 0 ? activity.getString(2131165249) : activity.getString(2131165250);
            dialog = DialogFactory.showConfirmDialog(activity, title, new WorkTopListener(this, workInfo));
        }
    }

    /**
     * display delete dialog
     *
     */
    public final void showDeleteDialog(WorkInfo workInfo) {
        // Only works with a non-zero deleteFlag get a dialog.
        if (workInfo == null || workInfo.deleteFlag == 0) {
            return;
        }
        dialog = DialogFactory.showConfirmDialog(activity, activity.getString(2131166116), new WorkDeleteListener(this, workInfo));
    }
}
