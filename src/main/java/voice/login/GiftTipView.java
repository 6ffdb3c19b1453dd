/*
 * Builds a room-upgrade popup from a RoomUpgradeInfo, adds it to the activity's content frame, and
 * lists the powers that changed. The constructor does all the work. It sets the GlobalState flags
 * and returns early when there is no info or no powers. Otherwise it finds and lays out the views,
 * fills in the title and power rows, and attaches the listeners. The three listener classes read
 * activity, rootView, info, items and lastClickTime directly, which is why those fields are
 * package-private.
 */
package voice.login;

import com.mobile.ktv.chang.R;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import com.almefen.model.RoomUpgradeInfo;
import com.almefen.model.RoomUpgradePower;

import voice.global.GlobalState;
import voice.util.BaoHelper;

public final class GiftTipView {
	Activity activity;

	/**
	 * Time of the last accepted message-button click; GiftTipMessageListener uses it to drop
	 * repeat clicks within one second.
	 */
	long lastClickTime = 0L;

	RoomUpgradeInfo info;
	ArrayList<RoomUpgradePower> items;

	View rootView;
	private View dimView;
	private TextView contentText;
	private TextView messageButton;
	private ImageView closeButton;
	private TextView maxMemberText;
	private TextView giftRatioText;
	private TextView onlineExpText;
	private TextView upMicExpText;
	private TextView rewardText;
	private RelativeLayout contentLayout;
	private TextView hintText;

	public GiftTipView(Activity activity, RoomUpgradeInfo info) {
		this.activity = activity;
		// Both flags are set even when the popup is then skipped for lack of data.
		GlobalState.popupSyncPending = true;
		GlobalState.popupNeedsRefresh = true;
		this.info = info;
		if (this.info != null) {
			this.items = this.info.powerList;
		}

		// With no info, or a null or empty power list, nothing is inflated, so rootView and every
		// view field stay null.
		if (items == null || items.isEmpty() || this.info == null) {
			return;
		}

		rootView = this.activity.getLayoutInflater().inflate(
				2130903140, null);
		rootView.setVisibility(View.VISIBLE);
		dimView = rootView.findViewById(2131362466);
		contentText = (TextView) rootView.findViewById(2131362469);
		messageButton = (TextView) rootView.findViewById(2131362477);
		closeButton = (ImageView) rootView.findViewById(2131362478);
		maxMemberText = (TextView) rootView.findViewById(2131362472);
		giftRatioText = (TextView) rootView.findViewById(2131362473);
		onlineExpText = (TextView) rootView.findViewById(2131362474);
		upMicExpText = (TextView) rootView.findViewById(2131362475);
		rewardText = (TextView) rootView.findViewById(2131362476);
		contentLayout = (RelativeLayout) rootView
				.findViewById(2131362467);
		hintText = (TextView) rootView
				.findViewById(2131362471);

		int contentLRMargin = getDimensionPixels(2131099717);
		int hintMargin = getDimensionPixels(2131099718);
		int hintTopMargin = getDimensionPixels(2131099719);
		int rewardLRMargin = getDimensionPixels(2131099720);
		int rewardTopMargin = getDimensionPixels(2131099721);

		// These margins come from dimension resources truncated to whole pixels and replace the
		// ones set in the layout. The content layout gets only left and right margins.
		setViewMargins(contentLayout, contentLRMargin, 0, contentLRMargin, 0);
		setViewMargins(hintText, hintMargin, hintTopMargin, hintMargin,
				hintMargin);
		setViewMargins(rewardText, rewardLRMargin, rewardTopMargin,
				rewardLRMargin, hintMargin);

		((ViewGroup) activity.findViewById(android.R.id.content))
				.addView(rootView);

		String roomname = "";
		// Names longer than seven characters are cut to their first six plus "...". An
		// eight-character name shows six characters and the dots; a name of exactly seven is kept
		// whole.
		if (this.info.roomName.length() > 7) {
			roomname = this.info.roomName.substring(0, 6);
			roomname += "...";
		} else {
			roomname = this.info.roomName;
		}
		// The formatted string takes the emoji-parsed name, room type and level and is rendered as
		// HTML. An empty name leaves the layout's text unchanged.
		if (!TextUtils.isEmpty(roomname)) {
			String content = this.activity.getString(
					2131165552,
					BaoHelper.parseEmoji(roomname, activity),
					this.info.roomType, this.info.roomLevel);
			contentText.setText(Html.fromHtml(content));
		}

		// Runs after the views are found, since it writes to the row text views.
		updateLimitTexts();

		bindEvent();
	}

	private void bindEvent() {
		dimView.setOnClickListener(new GiftTipDimListener(this));

		closeButton.setOnClickListener(new GiftTipCloseListener(this));
		messageButton.setOnClickListener(new GiftTipMessageListener(this));
	}

	/**
	 * Casts the dimension to int, dropping the fraction: 12.7px becomes 12.
	 */
	private int getDimensionPixels(int resId) {
		return (int) activity.getResources().getDimension(resId);
	}

	/**
	 * Shows one row per known powerId. Ids 1, 3 and 4 show only when the value went up, and id 2
	 * only when its text changed. Null entries and unknown ids are skipped. A later entry with the
	 * same id overwrites the earlier entry's row.
	 */
	private void updateLimitTexts() {
		for (int i = 0; i < items.size(); i++) {
			RoomUpgradePower item = items.get(i);
			if (item == null) {
				continue;
			}
			switch (item.powerId) {
			// room max member count
			case 1:
				// An unchanged or lower value hides the row. Before 20 and after 20 hides it;
				// before 20 and after 30 shows "20->30".
				if (item.beforePowerValue >= item.afterPowerValue) {
					maxMemberText.setVisibility(View.GONE);
					break;
				}

				maxMemberText.setVisibility(View.VISIBLE);
				maxMemberText.setText("包厢人数上限  " + item.beforePowerValue
						+ "->" + item.afterPowerValue);
				break;
			// gift bonus distribute ratio
			case 2:
				// Id 2 compares the two description strings after trimming instead of the numeric
				// values, and displays them untrimmed.
				if (item.powerDesc.trim().equals(item.powerExtra.trim())) {
					giftRatioText.setVisibility(View.GONE);
					break;
				}
				giftRatioText.setVisibility(View.VISIBLE);
				giftRatioText.setText("礼物分红比例  " + item.powerDesc + "->"
						+ item.powerExtra);
				break;
			// room max online exp
			case 3:
				if (item.beforePowerValue >= item.afterPowerValue) {
					onlineExpText.setVisibility(View.GONE);
					break;
				}
				onlineExpText.setVisibility(View.VISIBLE);
				onlineExpText.setText("在线经验上限  " + item.beforePowerValue + "->"
						+ item.afterPowerValue);
				break;
			// room max up-mic exp
			case 4:
				if (item.beforePowerValue >= item.afterPowerValue) {
					upMicExpText.setVisibility(View.GONE);
					break;
				}
				upMicExpText.setVisibility(View.VISIBLE);
				upMicExpText.setText("上麦经验上限  " + item.beforePowerValue + "->"
						+ item.afterPowerValue);
				break;
			}
		}
	}

	/**
	 * Edits the view's existing params object in place. The cast throws if the view's params are
	 * not RelativeLayout params.
	 */
	private static void setViewMargins(View view, int left, int top, int right,
			int bottom) {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view
				.getLayoutParams();
		lp.setMargins(left, top, right, bottom);
	}

}
