/*
 * Lists the props of a received group and lets the user send the checked ones as a batch.
 * showGroup has to run first: it stores the current user and the group that PropsListSendListener
 * reads, builds the adapter, and starts image loads that report to PropsListHandler. That handler
 * refreshes the list when images arrive and, after a successful batch, stores the new group state
 * and asks the owning activity to refresh.
 */
package voice.propsbag;

import com.mobile.ktv.chang.R;

import android.app.Dialog;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import voice.activity.PropsMsgActivity;
import voice.adapter.PropsAdapter2;
import voice.entity.ContactItem;
import voice.entity.LocalUsers;
import voice.entity.UserAccounts;
import voice.global.LogUtils;

public final class PropsListDialog extends Dialog {

	private final int refreshWhat = 60002;

	PropsMsgActivity activity;

	ContactItem group;

	UserAccounts user;

	private ImageView closeView;

	private TextView titleView;

	PropsAdapter2 adapter;

	private ListView listView;

	private Button sendButton;

	Handler handler = new PropsListHandler(this);

	public final void showGroup(ContactItem group_) {
		// A null group or an empty prop list only logs; the dialog stays hidden and its fields
		// keep their earlier values.
		if (group_ == null || group_.props == null || group_.props.isEmpty()) {
			LogUtils.logError("propslog", "-----包内无道具---------");
		} else {
			user = LocalUsers.getInstance().currentUser;
			group = group_;
			titleView.setText(TextUtils.isEmpty(group_.name) ? "" : "获得"
					+ group_.name);
			// States 1 and 3 disable and hide the send button; any other state shows it.
			if (group_.state == 1
					|| group_.state == 3) {
				sendButton.setEnabled(false);
				sendButton.setVisibility(View.INVISIBLE);
			} else {
				sendButton.setEnabled(true);
				sendButton.setVisibility(View.VISIBLE);
			}
			// The adapter receives the button's enabled flag, so the list follows the same state
			// check.
			adapter = new PropsAdapter2(getContext(), group_.props,
					sendButton.isEnabled());
			adapter.loadPropImages(handler);
			listView.setAdapter(adapter);
			this.show();
		}
	}

	public PropsListDialog(PropsMsgActivity activity_) {
		super(activity_, R.style.Dialog);
		setContentView(R.layout.props_loved);
		Window window = getWindow(); // 得到对话框
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.gravity = Gravity.CENTER;
		window.setAttributes(wl);
		// Touches outside do not cancel this dialog, unlike PropsDialog2.
		this.setCanceledOnTouchOutside(false);
		activity = activity_;
		titleView = (TextView) findViewById(R.id.props_name);
		listView = (ListView) findViewById(R.id.props_list);
		sendButton = (Button) findViewById(R.id.send_btn);
		closeView = (ImageView) findViewById(R.id.close_btn);
		sendButton.setOnClickListener(new PropsListSendListener(this));
		closeView.setOnClickListener(new PropsListDismissListener(this));
	}

}
