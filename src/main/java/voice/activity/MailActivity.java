/*
 * Email screen whose mode onCreate picks from the current user's stored email. With none, it shows
 * the bind-email form; with one, it shows the verify form and a masked copy of the address. Back,
 * both inputs and submit use separate listener classes that receive this activity. The static
 * helpers let those classes open and clear the send confirmation dialog through the shared fields.
 */
package voice.activity;

import com.mobile.ktv.chang.R;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almefen.net.request.MailRequest;

import voice.entity.LocalUsers;
import voice.entity.UserAccounts;
import voice.util.DialogFactory;

public class MailActivity extends BaseActivity{
	/**
	 * The handler and listeners receive the activity itself, so they read and write the
	 * package-private fields below directly.
	 */
	Handler handler = new MailHandler(this);
	MailRequest mailRequest;
	private RelativeLayout backLayout,hintLayout;
	private TextView titleView;
	private TextView submitView;
	private TextView maskedEmailView;
	private LinearLayout bindEmailLayout,verifyLayout;
	EditText emailInput,codeInput;
	TextView  emailTipView,sendCodeView;
	Dialog loadingDialog;
	
	UserAccounts userAccount;
	/**
	 * Stays true unless the current user exists and has a non-blank email; a null user keeps bind
	 * mode.
	 */
	boolean needsEmail=true;
	String email="";
	
	boolean codeSent=false;
	/**
	 * Time of the last send-dialog opening, in milliseconds since the epoch.
	 */
	long lastSendTime=0L;

	/**
	 * Stamps lastSendTime before showing the dialog, whose message is formatted with the typed
	 * email; loadingDialog holds it until clearDialog drops the reference.
	 */
	static void showSendMailDialog(MailActivity activity) {
		activity.lastSendTime = System.currentTimeMillis();
		activity.loadingDialog = DialogFactory.showConfirmDialog(activity,
				activity.getString(2131232288, activity.emailInput.getText().toString()),
				new SendMailDialogListener(activity));
	}

	static void clearDialog(MailActivity activity) {
		activity.loadingDialog = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 userAccount = LocalUsers.getInstance().currentUser;
		setContentView(R.layout.mail_activity);	    
		 backLayout = (RelativeLayout) findViewById(R.id.back_lay);
		 hintLayout = (RelativeLayout) findViewById(R.id.hint_lay);
		 hintLayout.setVisibility(View.GONE);
		titleView = (TextView)findViewById(R.id.title);		
		 submitView = (TextView) findViewById(R.id.submit_view);
		 emailTipView=(TextView) findViewById(R.id.email_tip_view);
		sendCodeView=(TextView) findViewById(R.id.send_code_view);
		 maskedEmailView=(TextView) findViewById(R.id.masked_email_view);
		 emailInput=(EditText) findViewById(R.id.email_input);
		codeInput=(EditText) findViewById(R.id.code_input);
		 bindEmailLayout=(LinearLayout) findViewById(R.id.bind_email_layout);
		verifyLayout=(LinearLayout) findViewById(R.id.verify_layout);
		 //设置标题，输入框的值
		if(userAccount != null){
			email=userAccount.email;
			if(email != null && email.trim().length() >0){
				needsEmail=false;
			}
		}
		if(needsEmail){
			titleView.setText(R.string.bind_email_address);	
			bindEmailLayout.setVisibility(View.VISIBLE);				
			verifyLayout.setVisibility(View.GONE);
		}else{
			titleView.setText(R.string.verify_email_address);	
			bindEmailLayout.setVisibility(View.GONE);				
			verifyLayout.setVisibility(View.VISIBLE);
			//显示用户的邮箱
			if(email != null && !TextUtils.isEmpty(email)){
				int length=email.length();
				int atIndex=email.indexOf("@");
				if(length>3&&length>atIndex){ 
					String brief=email.substring(0,3)+"******"+email.substring(atIndex, length);
					maskedEmailView.setText(brief);
			
				}
			}
			
		}
		//返回
		backLayout.setOnClickListener(new BackClickListener(this));	
		emailInput.addTextChangedListener(new EmailTextWatcher(this));
		codeInput.addTextChangedListener(new CodeTextWatcher(this));
		submitView.setOnClickListener(new SubmitClickListener(this));
		
	}	
}
