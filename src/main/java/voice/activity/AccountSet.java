/*
 * Account settings screen: each row's listener holds this activity and calls back into
 * bindAccount, unbind or the other methods here. userInfo is the signed-in account, reloaded on
 * every resume and read by refreshAccountInfo to redraw bound platforms, phone, location and
 * password rows. Third-party sign-ins and bindings run through accountHelper; its results,
 * LoginUtil's and the location update's all reach the same handler. Unbinding takes two steps:
 * bindAccount remembers the platform and asks, then unbind acts on it after the confirm.
 */
package voice.activity;

import com.mobile.ktv.chang.R;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.almefen.network.task.UpdateUserInfoTask;

import voice.entity.AccountType;
import voice.entity.LocalUsers;
import voice.entity.UserAccount;
import voice.entity.UserAccounts;
import voice.login.AccountBindManager;
import voice.login.LoginUtil;
import voice.util.ConfirmDialog;
import voice.util.DialogFactory;
import voice.util.ToolUtil;

/**
 * Account settings of the signed-in user: bind or unbind Sina, QQ, WeChat, Facebook and Renren,
 * bind or change the phone, change the password, location, photos, achievements, invite friends,
 * person search, the stored accounts and signing out. Extra auth=sina starts the Sina binding at
 * once.
 */
public class AccountSet extends BaseActivity {
	/**
	 * May be null when nobody is signed in; refreshAccountInfo returns early and bindAccount falls
	 * through to sign-in in that case.
	 */
	UserAccounts userInfo;
	AccountBindManager accountHelper;
	LoginUtil searchHelper;
	Dialog confirmDialog;
	Dialog resultDialog;
	/** The bound phone number, 0 when none is bound. */
	long phoneNum;
	/** Passed on to the third-party password screen. */
	int flagLoginPwd;
	long lastClickTime;
	/** The platform the open unbind question is about. */
	private AccountType unbindType;
	/**
	 * Created during field initialization, so it exists before onCreate hands it to accountHelper,
	 * searchHelper and the update task.
	 */
	private Handler handler = new AccountSetHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_account_set);
		userInfo = LocalUsers.getInstance().currentUser;
		accountHelper = new AccountBindManager(this, handler);
		searchHelper = new LoginUtil(this, handler);
		findViewById(R.id.account_set_back).setOnClickListener(new AccountSetExitListener(this));
		findViewById(R.id.account_set_sina).setOnClickListener(new AccountSetSinaClickListener(this));
		findViewById(R.id.account_set_qq).setOnClickListener(new QqLoginClickListener(this));
		findViewById(R.id.account_set_weixin).setOnClickListener(new AccountSetWeixinListener(this));
		findViewById(R.id.account_set_facebook).setOnClickListener(new AccountSetFacebookListener(this));
		findViewById(R.id.account_set_renren).setOnClickListener(new AccountSetRenrenClickListener(this));
		findViewById(R.id.account_set_phone).setOnClickListener(new PhoneBindClickListener(this));
		findViewById(R.id.account_set_change_pwd).setOnClickListener(new AccountSetChangePwdListener(this));
		findViewById(R.id.account_set_change_pwd_third).setOnClickListener(new AccountSetChangePwdThirdListener(this));
		findViewById(R.id.account_set_location).setOnClickListener(new AccountSetLocationListener(this));
		findViewById(R.id.account_set_my_photo).setOnClickListener(new AccountSetMyPhotoListener(this));
		findViewById(R.id.account_set_achievement).setOnClickListener(new AccountSetAchievementListener(this));
		findViewById(R.id.account_set_invite).setOnClickListener(new AccountSetInviteListener(this));
		findViewById(R.id.account_set_search).setOnClickListener(new AccountSetSearchListener(this));
		findViewById(R.id.account_set_manage).setOnClickListener(new AccountSetManageClickListener(this));
		findViewById(R.id.account_set_logout).setOnClickListener(new AccountSetLogoutListener(this));
		// Runs before the auth check, so the rows show the current state before a Sina binding
		// starts.
		refreshAccountInfo();
		// Calling equals on the literal keeps a missing extra (null) from throwing.
		if ("sina".equals(getIntent().getStringExtra("auth"))) {
			bindAccount(AccountType.SINA);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded because the signed-in account may have changed while the screen was in the
		// background.
		userInfo = LocalUsers.getInstance().currentUser;
		refreshAccountInfo();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result of the location picker, read from extra "location"; it is applied only if the
		// user is still known.
		if (requestCode == 10001) {
			if (resultCode == RESULT_OK && data != null && userInfo != null) {
				userInfo.locationName = data.getStringExtra("location");
				// The location is stored locally first and sent with the unchanged nickname and
				// gender; refreshAccountInfo then shows it without waiting for the task.
				new UpdateUserInfoTask(this, handler, String.valueOf(userInfo.userId), userInfo.nickname,
						userInfo.locationName, userInfo.gender, 0).execute();
				refreshAccountInfo();
			}
			return;
		}
		// Every other request code goes to accountHelper, which owns the third-party sign-in
		// flows.
		accountHelper.onActivityResult(requestCode, resultCode, data);
	}

	/** A bound platform asks whether to unbind it; an unbound one starts its sign-in to bind it. */
	final void bindAccount(AccountType type) {
		// A platform counts as bound when getUserAccount returns an account for it; with no user
		// the platform goes straight to sign-in.
		if (userInfo != null && userInfo.getUserAccount(type) != null) {
			// Remembered so unbind can act on it once the confirm dialog answers.
			unbindType = type;
			ConfirmDialog question = new ConfirmDialog(this, getString(R.string.common_dialog_title),
					"解除" + type.getLabel() + "绑定?", "", new AccountSetActionListener(this));
			confirmDialog = DialogFactory.showDialogFromData(this, question);
		} else {
			loginWith(type);
		}
	}

	final void loginWith(AccountType type) {
		accountHelper.loginWith(type);
	}

	final void unbind() {
		if (confirmDialog != null) {
			confirmDialog.dismiss();
		}
		// With no question asked before, unbindType is null and unbind only dismisses the dialog.
		if (unbindType != null) {
			accountHelper.bindOrUnbind(unbindType);
		}
	}

	final void dismissProgress() {
		accountHelper.dismissProgress();
	}

	/** Shows which platforms are bound, the phone, the location and which password row applies. */
	final void refreshAccountInfo() {
		if (userInfo == null) {
			return;
		}
		showBound(R.id.account_set_sina_state, AccountType.SINA);
		showBound(R.id.account_set_qq_state, AccountType.QQ);
		showBound(R.id.account_set_weixin_state, AccountType.WEIXIN);
		showBound(R.id.account_set_facebook_state, AccountType.FACEBOOK);
		showBound(R.id.account_set_renren_state, AccountType.RENREN);
		UserAccount phone = userInfo.getUserAccount(AccountType.PHONE);
		// Parsed only when the account id is non-empty and all digits: "12345" gives 12345,
		// "12-34" gives 0, and 0 leaves the phone text empty.
		phoneNum = phone != null && phone.accountId.length() > 0 && ToolUtil.isDigitsOnly(phone.accountId)
				? Long.parseLong(phone.accountId) : 0L;
		((TextView) findViewById(R.id.account_set_phone_text)).setText(phoneNum == 0L ? "" : String.valueOf(phoneNum));
		((TextView) findViewById(R.id.account_set_location_text)).setText(userInfo.locationName);
		// Own-password and phone accounts change their password; other platforms set one.
		boolean ownPassword = userInfo.accounttypeid == AccountType.VOICE.getTypeId()
				|| userInfo.accounttypeid == AccountType.PHONE.getTypeId();
		// The two password rows are mutually exclusive, so exactly one of them is visible.
		findViewById(R.id.account_set_change_pwd).setVisibility(ownPassword ? View.VISIBLE : View.GONE);
		findViewById(R.id.account_set_change_pwd_third).setVisibility(ownPassword ? View.GONE : View.VISIBLE);
	}

	private void showBound(int textId, AccountType type) {
		// userInfo is not null here because refreshAccountInfo, the only caller, returns early
		// when it is.
		UserAccount account = userInfo.getUserAccount(type);
		((TextView) findViewById(textId)).setText(account != null ? account.nickname : getString(R.string.account_unbound));
	}
}
