/*
 * Shows the current user's props messages in a list whose RefreshLayout gets both a refresh
 * listener and a load listener. onCreate wires the views and listeners and asks PropsMsgTask for
 * page 1; its answers reach PropsMsgHandler, which holds this activity and can call appendList or
 * updateList. editMode goes on in enterEditMode and off again in refreshList, which also resets
 * the adapter, bar and labels.
 */
package voice.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.almefen.task.props.PropsMsgTask;
import com.mobile.ktv.chang.R;
import java.util.ArrayList;
import voice.adapter.PropsAdapter;
import voice.entity.ContactItem;
import voice.entity.LocalUsers;
import voice.entity.UserAccounts;
import voice.util.DialogFactory;
import voice.view.RefreshLayout;

/**
 * 道具消息：下拉刷新、上拉加载更多；编辑模式下勾选，退出编辑时确认删除所选。
 */
public class PropsMsgActivity extends BaseActivity {

	PropsAdapter adapter;
	UserAccounts user;
	PropsMsgHandler handler;
	Dialog dialog;
	/**
	 * Edit and select-all state start off, and refreshList sets both back to false.
	 */
	boolean editMode = false;
	boolean allSelected = false;
	boolean loadingMore = false;
	boolean refreshing = false;
	TextView titleText;
	TextView selectAllText;
	View editBar;
	View progressView;
	RefreshLayout footer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_propsmsg);
		user = LocalUsers.getInstance().currentUser;
		handler = new PropsMsgHandler(this);
		titleText = (TextView) findViewById(R.id.title);
		selectAllText = (TextView) findViewById(R.id.select_all_text);
		editBar = findViewById(R.id.edit_bar);
		progressView = findViewById(R.id.progress_view);
		footer = (RefreshLayout) findViewById(R.id.refresh_layout);
		footer.setOnRefreshListener(new PropsMsgRefreshListener(this));
		footer.setOnLoadListener(new PropsMsgLoadMoreListener(this));
		adapter = new PropsAdapter(this, new ArrayList<ContactItem>());
		((ListView) findViewById(R.id.props_list)).setAdapter(adapter);
		findViewById(R.id.back_button).setOnClickListener(new PropsMsgBackClickListener(this));
		findViewById(R.id.edit_button).setOnClickListener(new PropsMsgEditClickListener(this));
		selectAllText.setOnClickListener(new PropsMsgSelectAllClickListener(this));
		// Only page 1 is asked for here; later pages come through the load listener.
		new PropsMsgTask(handler, user.userId, 1).execute();
	}

	/** 第一页：替换列表 */
	void appendList(ArrayList<ContactItem> items) {
		adapter.setItems(items);
	}

	/** 下一页：接在列表后面 */
	void updateList(ArrayList<ContactItem> items) {
		adapter.addItems(items);
	}

	void enterEditMode() {
		editMode = true;
	}

	/** 离开编辑模式；有勾选的消息时先确认删除 */
	void exitEditMode() {
		// An empty selection skips the dialog, so leaving edit mode then deletes nothing.
		if (!adapter.getSelectedItems().isEmpty()) {
			dialog = DialogFactory.showMessageWithActions(this, getString(R.string.props_msg_delete_confirm),
					new PropsMsgDeleteConfirmClickListener(this), new PropsMsgDismissClickListener(this));
		}
		// This runs whether or not the dialog opened, so browse mode returns while the dialog is
		// still on screen.
		refreshList();
	}

	/** 某条道具消息的状态变了，重画列表 */
	public void refreshProps() {
		adapter.notifyDataSetChanged();
	}

	/** 回到浏览模式并刷新显示 */
	void refreshList() {
		editMode = false;
		allSelected = false;
		// Turning selection off in the adapter hides the check boxes before the edit bar goes.
		adapter.setSelectable(false);
		editBar.setVisibility(View.GONE);
		titleText.setText(getString(R.string.props_msg_title));
		selectAllText.setText(2131166248);
	}
}
