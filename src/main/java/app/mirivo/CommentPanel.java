/*
 * Shows up to five comments for a work in fixed slot rows inside a scroll view, plus a button
 * leading to the full comment list. setWork starts one of two comment list tasks. Their replies
 * come back through messageHandler, a CommentHandler, which calls showComments to fill the slots
 * and preload the commenters' avatars. needReload gates fetching: setWork clears it when it starts
 * a task, and the handler or a failed network check sets it again. The constructor needs a
 * non-null activity and root view, because every other method relies on the views it looks up.
 */
package app.mirivo;

import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.image.ImageManager;

import com.mobile.ktv.chang.R;
import voice.activity.MiriVoActivity;
import voice.entity.CommentItem;
import voice.entity.LocalUsers;
import voice.entity.UserAccounts;
import voice.entity.WorkInfo;
import voice.global.AppStatus;
import voice.view.OutScrollView;
import voice.util.NetworkState;

public final class CommentPanel {
    /**
     * Started when the work lacks a positive refId or a positive id; it is keyed by the work id
     * alone.
     */
    private com.almefen.h.comment.CommentListTask2 firstPageTask;
    /**
     * Started when the work has both a positive refId and a positive id.
     */
    private com.almefen.h.comment.CommentListTask nextPageTask;
    MiriVoActivity activity;
    private View root;
    private UserAccounts account;
    /**
     * Holders for the five slot rows; slot N receives the comment at index N-1.
     */
    UserInfoHolder slot1;
    UserInfoHolder slot2;
    UserInfoHolder slot3;
    UserInfoHolder slot4;
    UserInfoHolder slot5;
    WorkInfo work;
    /**
     * Half the screen height in pixels; ScrollListenerImpl uses it to scale the title bar alpha.
     */
    int halfHeight;
    /**
     * Advanced by arg2 of message 20070 in CommentHandler.
     */
    int pageIndex = 1;
    private int pageSize = 1;
    /**
     * True when the next accepted setWork call may start a fetch.
     */
    boolean needReload = true;
    /**
     * When true, CommentHandler drops loaded comment lists instead of showing them.
     */
    boolean fetchBlocked = false;
    private TextView moreButton;
    OutScrollView scrollView;
    /**
     * Set by setHidden; while it is true, setWork neither fetches nor rebinds the slots.
     */
    private boolean hidden = false;
    /**
     * Whether the scroll view has replaced the empty layout since the work was last null.
     */
    private boolean panelShown = false;
    DisplayMetrics metrics = new DisplayMetrics();
    private View slotRow1;
    private View slotRow2;
    private View slotRow3;
    private View slotRow4;
    private View slotRow5;
    private LinearLayout emptyLayout;
    ImageManager imageLoader;
    Handler messageHandler = new CommentHandler(this);

    public CommentPanel(MiriVoActivity activity, View parent) {
        this.activity = activity;
        this.root = parent;
        if (activity != null && this.root != null) {
            this.account = LocalUsers.getInstance().currentUser;
            this.slotRow1 = this.root.findViewById(R.id.slot1);
            this.slotRow2 = this.root.findViewById(R.id.slot2);
            this.slotRow3 = this.root.findViewById(R.id.slot3);
            this.slotRow4 = this.root.findViewById(R.id.slot4);
            this.slotRow5 = this.root.findViewById(R.id.slot5);
            // The slot fields are still null at this point, so each holder is created exactly
            // once, here.
            if (this.slot1 == null) {
                this.slot1 = new UserInfoHolder(activity, this.slotRow1);
            }
            if (this.slot2 == null) {
                this.slot2 = new UserInfoHolder(activity, this.slotRow2);
            }
            if (this.slot3 == null) {
                this.slot3 = new UserInfoHolder(activity, this.slotRow3);
            }
            if (this.slot4 == null) {
                this.slot4 = new UserInfoHolder(activity, this.slotRow4);
            }
            if (this.slot5 == null) {
                this.slot5 = new UserInfoHolder(activity, this.slotRow5);
            }
            // Starts with all five rows hidden until comments arrive.
            showSlots(0, null);
            this.moreButton = (TextView) this.root.findViewById(R.id.more_comment_text);
            this.scrollView = (OutScrollView) this.root.findViewById(R.id.pubdetail_comment_scroll);
            this.metrics = activity.getResources().getDisplayMetrics();
            this.emptyLayout = (LinearLayout) this.root.findViewById(R.id.comment_empty_layout);
            this.halfHeight = this.metrics.heightPixels / 2;
            this.scrollView.setOnScrollListener(new ScrollListenerImpl(this));
            this.moreButton.setOnClickListener(new MoreClickListener2(this));
        }
    }

    /**
     * Shows the first count rows, capped at five, and binds comments 0 to count-1 to them; a count
     * of zero or below hides every row. With count 3, rows 1 to 3 show and rows 4 and 5 are
     * hidden. With count 7, all five rows show and only the first five comments are bound. The
     * comments list must hold at least min(count, 5) entries, because get is called on each index.
     */
    private void showSlots(int count, ArrayList<CommentItem> comments) {
        if (count <= 0) {
            this.slotRow1.setVisibility(View.GONE);
            this.slotRow2.setVisibility(View.GONE);
            this.slotRow3.setVisibility(View.GONE);
            this.slotRow4.setVisibility(View.GONE);
            this.slotRow5.setVisibility(View.GONE);
        } else if (count == 1) {
            this.slotRow1.setVisibility(View.VISIBLE);
            this.slotRow2.setVisibility(View.GONE);
            this.slotRow3.setVisibility(View.GONE);
            this.slotRow4.setVisibility(View.GONE);
            this.slotRow5.setVisibility(View.GONE);
            if (this.slot1 != null && comments != null) {
                this.slot1.bindData(comments.get(0));
            }
        } else if (count == 2) {
            this.slotRow1.setVisibility(View.VISIBLE);
            this.slotRow2.setVisibility(View.VISIBLE);
            this.slotRow3.setVisibility(View.GONE);
            this.slotRow4.setVisibility(View.GONE);
            this.slotRow5.setVisibility(View.GONE);
            if (this.slot1 != null && comments != null) {
                this.slot1.bindData(comments.get(0));
            }
            if (this.slot2 != null && comments != null) {
                this.slot2.bindData(comments.get(1));
            }
        } else if (count == 3) {
            this.slotRow1.setVisibility(View.VISIBLE);
            this.slotRow2.setVisibility(View.VISIBLE);
            this.slotRow3.setVisibility(View.VISIBLE);
            this.slotRow4.setVisibility(View.GONE);
            this.slotRow5.setVisibility(View.GONE);
            if (this.slot1 != null && comments != null) {
                this.slot1.bindData(comments.get(0));
            }
            if (this.slot2 != null && comments != null) {
                this.slot2.bindData(comments.get(1));
            }
            if (this.slot3 != null && comments != null) {
                this.slot3.bindData(comments.get(2));
            }
        } else if (count == 4) {
            this.slotRow1.setVisibility(View.VISIBLE);
            this.slotRow2.setVisibility(View.VISIBLE);
            this.slotRow3.setVisibility(View.VISIBLE);
            this.slotRow4.setVisibility(View.VISIBLE);
            this.slotRow5.setVisibility(View.GONE);
            if (this.slot1 != null && comments != null) {
                this.slot1.bindData(comments.get(0));
            }
            if (this.slot2 != null && comments != null) {
                this.slot2.bindData(comments.get(1));
            }
            if (this.slot3 != null && comments != null) {
                this.slot3.bindData(comments.get(2));
            }
            if (this.slot4 != null && comments != null) {
                this.slot4.bindData(comments.get(3));
            }
        } else if (count >= 5) {
            this.slotRow1.setVisibility(View.VISIBLE);
            this.slotRow2.setVisibility(View.VISIBLE);
            this.slotRow3.setVisibility(View.VISIBLE);
            this.slotRow4.setVisibility(View.VISIBLE);
            this.slotRow5.setVisibility(View.VISIBLE);
            if (this.slot1 != null && comments != null) {
                this.slot1.bindData(comments.get(0));
            }
            if (this.slot2 != null && comments != null) {
                this.slot2.bindData(comments.get(1));
            }
            if (this.slot3 != null && comments != null) {
                this.slot3.bindData(comments.get(2));
            }
            if (this.slot4 != null && comments != null) {
                this.slot4.bindData(comments.get(3));
            }
            if (this.slot5 != null && comments != null) {
                this.slot5.bindData(comments.get(4));
            }
        }
    }

    /**
     * Gives a slot holder the current work, which CommentClickListener later sends as the work
     * extra. Null slots are skipped.
     */
    private static void bindSlot(UserInfoHolder slot, WorkInfo work) {
        if (slot != null) {
            slot.song = work;
        }
    }

    // Fills the slots with the loaded comments and queues their avatars for loading.
    static void showComments(CommentPanel panel, ArrayList<CommentItem> result) {
        // A null or empty result only reveals the more button and hides every row.
        if (result != null && !result.isEmpty()) {
            panel.showSlots(result.size(), result);
            // Returns to the top so the refreshed list is seen from its first row.
            panel.scrollView.smoothScrollTo(0, 0);
            // The image loader is obtained on the first non-empty result and kept on the panel.
            if (panel.imageLoader == null) {
                panel.imageLoader = ImageManager.getInstance(panel.activity);
            }
            for (int i = 0; i < result.size(); i++) {
                CommentItem commentItem = result.get(i);
                if (commentItem != null && commentItem.user != null &&
                        !TextUtils.isEmpty(commentItem.user.headphoto)) {
                    // Queues one request for each commenter with a non-empty headphoto; entries
                    // without a user are skipped.
                    panel.imageLoader.createRequest(commentItem.user.headphoto, 0);
                }
            }
            // The preload answers with message 50001 on messageHandler, where CommentHandler
            // reloads each slot's avatar.
            panel.imageLoader.preload(50001, panel.messageHandler);
            return;
        }
        panel.showMoreButton();
        panel.showSlots(0, result);
    }

    /**
     * Returns true when no network is available. The more button is made visible either way, so
     * the full list stays reachable.
     */
    private boolean hasNetworkError() {
        if (NetworkState.isNetworkAvailable(this.activity)) {
            showMoreButton();
            return false;
        }
        showMoreButton();
        return true;
    }

    final void showMoreButton() {
        this.moreButton.setVisibility(View.VISIBLE);
    }

    /**
     * A null work switches to the empty layout and resets panelShown, so the next work switches
     * back. A non-null work is ignored entirely when viewMode is 1, when the panel is hidden, or
     * when the work is inviteOnly without allowGuests. For example, inviteOnly true with
     * allowGuests false skips both fetching and slot binding.
     */
    public final void setWork(WorkInfo work) {
        this.work = work;
        if (this.work == null) {
            setEmptyState(true);
            this.panelShown = false;
        } else if (AppStatus.viewMode != 1 && !this.hidden && (!work.inviteOnly || work.allowGuests)) {
            this.moreButton.setVisibility(View.VISIBLE);
            this.scrollView.smoothScrollTo(0, 0);
            if (!this.panelShown) {
                this.panelShown = true;
                setEmptyState(false);
            }
            if (this.needReload) {
                // A running task of either kind is cancelled before a new one is started.
                if (!(this.firstPageTask == null || this.firstPageTask.getStatus() != AsyncTask.Status.RUNNING ||
                        this.firstPageTask == null)) {
                    this.firstPageTask.cancel(true);
                }
                if (!(this.nextPageTask == null || this.nextPageTask.getStatus() != AsyncTask.Status.RUNNING ||
                        this.nextPageTask == null)) {
                    this.nextPageTask.cancel(true);
                }
                // Cleared before a task starts, so repeated calls don't launch duplicate fetches.
                // It is set back to true below when the network check fails, so the next call
                // retries.
                this.needReload = false;
                if (this.work != null) {
                    // Works with a positive refId and a positive id use CommentListTask; all
                    // others use CommentListTask2.
                    if (this.work.refId > 0 && this.work.id > 0) {
                        if (!hasNetworkError()) {
                            this.nextPageTask = new com.almefen.h.comment.CommentListTask(this.messageHandler, this.account.userId, this.work.refId, this.work.id, this.pageSize, 5, 1);
                            this.nextPageTask.execute(new Void[0]);
                        } else {
                            this.needReload = true;
                        }
                    } else if (!hasNetworkError()) {
                        this.firstPageTask = new com.almefen.h.comment.CommentListTask2(this.messageHandler, String.valueOf(this.account.userId), String.valueOf(this.work.id), 1, 5);
                        this.firstPageTask.execute(new Void[0]);
                    } else {
                        this.needReload = true;
                    }
                } else {
                    this.needReload = true;
                    showMoreButton();
                }
            }
            // The slots receive the work on every accepted call, even when no fetch was started.
            bindSlot(this.slot1, work);
            bindSlot(this.slot2, work);
            bindSlot(this.slot3, work);
            bindSlot(this.slot4, work);
            bindSlot(this.slot5, work);
        }
    }

    /**
     * Takes effect only on the next setWork call; it does not hide any view by itself.
     */
    public final void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    /**
     * Swaps between the comment scroll view and the empty layout, so exactly one of them is
     * visible afterwards.
     */
    public final void setEmptyState(boolean empty) {
        if (empty) {
            this.scrollView.setVisibility(View.GONE);
            this.emptyLayout.setVisibility(View.VISIBLE);
            return;
        }
        this.scrollView.setVisibility(View.VISIBLE);
        this.emptyLayout.setVisibility(View.GONE);
    }

    public final void setMoreVisible(boolean visible) {
        if (!visible) {
            this.moreButton.setVisibility(View.GONE);
        } else {
            this.moreButton.setVisibility(View.VISIBLE);
        }
    }
}
