package voice.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;

import com.almefen.adapter.HistoryAdapter;
import com.almefen.h.comment.CommentTask;
import com.almefen.network.task.CommentListTask;
import com.mobile.ktv.chang.R;
import voice.entity.BoxRecord;
import voice.entity.LocalUsers;
import voice.entity.WorkInfo;
import voice.util.ToastUtil;
import voice.view.LoadMoreListView;

/**
 * Comments the user received (opened from a push). Tapping one picks its author, and the input
 * below sends that author a comment.
 */
public class WorkMsgComment extends BaseActivity {
	/**
	 * Only declared here; nothing in this class reads or changes it.
	 */
	boolean canSubmit = true;
	/** Set once the first page is shown; later results are appended. */
	boolean isFirstPage = false;
	HistoryAdapter commentAdapter;
	private ArrayList<BoxRecord> comments;
	CommentTask commentTask;
	/** The text being sent, taken from the input by resetInput. */
	String commentText;
	/** userId is the author that the comment goes to. */
	WorkInfo work = new WorkInfo();
	private LoadMoreListView listView;
	private View progressView;
	private EditText input;
	Handler handler = new WorkMsgCommentHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_msg_comment);
		progressView = findViewById(R.id.progress_view);
		listView = (LoadMoreListView) findViewById(R.id.comment_list);
		input = (EditText) findViewById(R.id.comment_input);
		listView.setOnItemClickListener(new WorkMsgCommentItemClickListener(this));
		findViewById(R.id.back_button).setOnClickListener(new WorkMsgCommentCloseListener(this));
		final WorkMsgCommentSubmitListener submitListener = new WorkMsgCommentSubmitListener(this);
		findViewById(R.id.comment_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// userId 0 means no author has been picked yet. The send is refused with a hint
				// until a comment is tapped.
				if (work.userId == 0L) {
					ToastUtil.showToastRes(WorkMsgComment.this, R.string.msg_comment_pick_author);
				} else if (input.getText().toString().trim().length() > 0) {
					submitListener.onSubmit();
				}
			}
		});
		progressView.setVisibility(View.VISIBLE);
		// The list loads under the progress view, and showFirstPage hides it. Results reach this
		// screen through handler.
		new CommentListTask(this, LocalUsers.getCurrentUserId(), handler).execute();
	}

	/**
	 * Must run before appendComments, because comments and commentAdapter stay null until this
	 * first page arrives.
	 */
	final void showFirstPage(ArrayList<BoxRecord> list) {
		progressView.setVisibility(View.GONE);
		comments = list;
		commentAdapter = new HistoryAdapter(this, comments);
		listView.setAdapter(commentAdapter);
		listView.onLoadMoreComplete();
		isFirstPage = true;
	}

	final void appendComments(ArrayList<BoxRecord> list) {
		// comments is the very list the adapter was built on, so adding here and notifying shows
		// the new rows.
		comments.addAll(list);
		commentAdapter.notifyDataSetChanged();
		listView.onLoadMoreComplete();
	}

	/** The tapped comment's author becomes the one the input replies to. */
	final void onCommentClick(BoxRecord record) {
		// A record without a user leaves the chosen author as it was.
		if (record != null && record.user != null) {
			work.userId = record.user.userId;
			input.setHint(getString(R.string.msg_comment_reply_hint, record.user.nickname));
			input.requestFocus();
		}
	}

	final void showSubmitProgress() {
		ToastUtil.showToastRes(this, R.string.msg_comment_sending);
	}

	/** Takes the text to send and empties the input. */
	final void resetInput() {
		// Read before clearing, and trimmed so surrounding spaces are not sent.
		commentText = input.getText().toString().trim();
		input.setText("");
	}
}
