/*
 * Inflates the box-users layout and binds two user lists, their two count labels and the
 * right-hand title button to fields for later use. Nothing else is set up when the screen is
 * created.
 */
package com.almefen.activity;

import com.mobile.ktv.chang.R;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import voice.activity.BaseActivity;

public class BoxUsersActivity extends BaseActivity{
	
	private Button actionButton;
	private ListView primaryUserList;
	private TextView secondaryCountText;
	private TextView primaryCountText;	
	private ListView secondaryUserList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		this.setContentView(R.layout.activity_box_users);
		
		// The primary and secondary lists each pair with the count label of the same role.
		primaryUserList = (ListView)this.findViewById(R.id.user_primary_list);
		secondaryUserList = (ListView)this.findViewById(R.id.user_secondary_list);
		
		primaryCountText = (TextView)this.findViewById(R.id.user_primary_count);
		secondaryCountText = (TextView)this.findViewById(R.id.user_secondary_count);
		actionButton = (Button)this.findViewById(R.id.btn_right);
	}
	
	
}
