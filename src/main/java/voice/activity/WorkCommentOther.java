package voice.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.os.AsyncTask;

import java.util.ArrayList;

import com.almefen.h.comment.CommentListTask;
import com.almefen.h.comment.CommentListTask2;
import com.mobile.ktv.chang.R;
import voice.adapter.UserListAdapter;
import voice.entity.CommentItem;
import voice.entity.LocalUsers;
import voice.entity.UserAccounts;
import voice.entity.WorkInfo;
import voice.util.DialogFactory;
import voice.view.LoadMoreListView;

/**
 * All comments of a work (extra "work"), page by page; tapping one replies to its author, the bar
 * writes a new comment. Both need a signed-in user.
 */
public class WorkCommentOther extends BaseActivity {
	WorkInfo work;
	/** The viewer, whose id the comment lists are asked with. */
	UserAccounts targetUser;
	UserListAdapter commentAdapter;
	private LoadMoreListView listView;
	View loadingView;
	boolean canLoadMore = true;
	boolean hotMode = false;
	/**
	 * The offset and page both start at 1; loadFirstPage resets them.
	 */
	int commentOffset = 1;
	int pageIndex = 1;
	CommentListTask commentTask;
	CommentListTask2 commentTask2;
	/** The sign-in prompt; LoginRedirectClickListener closes it. */
	Dialog loadingTask;
	/** Set when a publish screen was opened, so the list is reloaded on return. */
	private boolean reloadOnResume = false;
	Handler handler = new CommentHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_workcomment_other);
		work = (WorkInfo) getIntent().getSerializableExtra("work");
		targetUser = LocalUsers.getInstance().currentUser;
		loadingView = findViewById(R.id.comment_loading);
		listView = (LoadMoreListView) findViewById(R.id.comment_list);
		commentAdapter = new UserListAdapter(this, new ArrayList<CommentItem>());
		listView.setAdapter(commentAdapter);
		listView.setOnItemClickListener(new CommentItemClickListener(this));
		listView.setOnLoadMoreListener(new CommentLoadMoreListener(this));
		findViewById(R.id.comment_publish_bar).setOnClickListener(new CommentPublishClickListener(this));
		findViewById(R.id.comment_title_bar).setOnClickListener(new CommentBarClickListener(this));
		if (work == null) {
			// Opened from a push without a work: there is nothing to list.
			finish();
			return;
		}
		loadFirstPage();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reset before loading, so the next resume does not reload again.
		if (reloadOnResume) {
			reloadOnResume = false;
			loadFirstPage();
		}
	}

	private void loadFirstPage() {
		// Running requests are cancelled first, so their pages do not land in the new list.
		cancelTasks();
		commentAdapter.clear();
		commentOffset = 1;
		pageIndex = 1;
		// canLoadMore false makes updateLoadingState show the spinner.
		canLoadMore = false;
		updateLoadingState();
		// refId above 0 selects the paged list task, otherwise the offset one; both ask for 20
		// comments.
		if (work.refId > 0L) {
			commentTask = new CommentListTask(handler, targetUser.userId, work.refId, work.id, pageIndex, 20, 0L);
			commentTask.execute(new Void[0]);
		} else {
			commentTask2 = new CommentListTask2(handler, String.valueOf(targetUser.userId), String.valueOf(work.id), commentOffset, 20);
			commentTask2.execute(new Void[0]);
		}
	}

	/** Back to the first comments. */
	final void focusCommentBar() {
		listView.setSelection(0);
	}

	/** The spinner shows while a page is loading. */
	final void updateLoadingState() {
		loadingView.setVisibility(canLoadMore ? View.GONE : View.VISIBLE);
	}

	/** Appends a page of comments. */
	final void showComments(ArrayList<CommentItem> comments) {
		commentAdapter.addItems(comments);
		listView.onLoadMoreComplete();
		// 20 is the page size asked for, so a shorter page is the last.
		if (comments.size() < 20) {
			listView.setNoMoreData();
		}
	}

	/** Hot comments replace the list. */
	final void showHotComments(ArrayList<CommentItem> comments) {
		commentAdapter.setItems(comments);
		listView.onLoadMoreComplete();
	}

	final void showLoginPrompt() {
		loadingTask = DialogFactory.showConfirmDialog(this, getString(R.string.popdialogdontlogin),
				new LoginRedirectClickListener(this));
	}

	final void reloadOnReturn() {
		reloadOnResume = true;
	}

	/** Stops page requests still running. */
	final void cancelTasks() {
		// Only running tasks are cancelled; pending or finished ones are left as they are.
		if (commentTask != null && commentTask.getStatus() == AsyncTask.Status.RUNNING) {
			commentTask.cancel(true);
		}
		if (commentTask2 != null && commentTask2.getStatus() == AsyncTask.Status.RUNNING) {
			commentTask2.cancel(true);
		}
	}
}
