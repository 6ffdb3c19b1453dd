package voice.activity;

import com.mobile.ktv.chang.R;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.almefen.model.ShareInfo;
import com.almefen.service.WorkService;

import voice.entity.AccountType;
import voice.login.FacebookShare;
import voice.util.ToolUtil;

/**
 * Facebook share page opened by FacebookShare with the ShareInfo under "sharekey": shows what is
 * shared and takes a comment. Sharing needs a bound, unexpired Facebook account; without one
 * FacebookShare signs in first (the share is then tapped again). The share itself goes to
 * WorkService, as the other direct shares do.
 */
public class FBShareActivity extends BaseActivity {
    ShareInfo shareInfo;
    EditText commentInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_fb_share);
        shareInfo = (ShareInfo) getIntent().getSerializableExtra("sharekey");
        // Without the extra, an empty ShareInfo is used, so the summary and comment still have
        // fields to read.
        if (shareInfo == null) {
            shareInfo = new ShareInfo();
        }
        ((TextView) findViewById(R.id.fb_share_summary)).setText(shareInfo.summary);
        commentInput = (EditText) findViewById(R.id.fb_share_input);
        // The comment box is prefilled only when the ShareInfo already carries a comment.
        if (!TextUtils.isEmpty(shareInfo.comment)) {
            commentInput.setText(shareInfo.comment);
        }
        findViewById(R.id.fb_share_cancel).setOnClickListener(new FBShareCancelListener(this));
        findViewById(R.id.fb_share_confirm).setOnClickListener(new FBShareConfirmListener(this));
    }

    /** Shares when Facebook is bound; otherwise FacebookShare has started the sign-in. */
    final void share() {
        // No handler is given; the page learns the outcome only through isTokenValid.
        FacebookShare facebookShare = FacebookShare.getInstance(this, (Handler) null);
        // Without a bound, unexpired Facebook account, FacebookShare starts sign-in; the page
        // stays open, and the user taps share again afterwards.
        if (!facebookShare.isTokenValid(false)) {
            return;
        }
        // What the user typed replaces any earlier content of this ShareInfo.
        shareInfo.content = commentInput.getText().toString().trim();
        shareInfo.isShareFacebook = true;
        shareInfo.type = AccountType.FACEBOOK;
        // The share itself is posted by WorkService, so it goes on after this page closes.
        Intent intent = new Intent(this, WorkService.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("shareInfo", shareInfo);
        intent.putExtras(bundle);
        startService(intent);
        // The keyboard is hidden before finish, so it is not left over the screen below.
        ToolUtil.hideKeyboard(this);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Facebook sign-in results are passed to FacebookShare.
        FacebookShare.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The page is closed: the next share may open it again.
        FacebookShare.getInstance().sharePending = false;
    }
}
