/*
 * Edits the new-work notification switches in the shared AppStatus.pushSwitches object, where each
 * flag is an int: 1 for on, 0 for off. onCreate first normalizes the master flag, then copies the
 * stored flags into a master checkbox and two sub-option checkboxes. Only after that does it
 * attach listeners that write each change straight back to those shared fields. The screen stores
 * nothing itself; the back button just ends it with RESULT_OK.
 */
package com.almefen.activity;

import com.mobile.ktv.chang.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import voice.activity.BaseActivity;
import voice.global.AppStatus;

/**
 * 新作品通知
 */
 public class PushNewWorkActivity extends BaseActivity {
  /**
   * Master switch. Its checked state decides whether the sub-option block is shown.
   */
  CheckBox enableCheckBox;

     private CheckBox subOptionOneBox;
     private CheckBox subOptionTwoBox;
     /**
      * Holds both sub-option checkboxes. It is hidden with INVISIBLE, so it keeps its space in the
      * layout.
      */
     LinearLayout optionsLayout;
      private RelativeLayout backButton;
     private TextView titleText;
     private TextView descriptionText;

     private RelativeLayout hiddenLayout;

     @Override
     protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.switch_push_layout);

      backButton = (RelativeLayout) findViewById(R.id.back_button);
      hiddenLayout = (RelativeLayout) findViewById(R.id.hidden_layout);
      optionsLayout = (LinearLayout) findViewById(R.id.sub_options_layout);
      descriptionText = (TextView) findViewById(R.id.push_description);
      titleText = (TextView) findViewById(R.id.title);
      enableCheckBox = (CheckBox) findViewById(R.id.enable_push);
      subOptionOneBox = (CheckBox) findViewById(R.id.sub_option_one_box);
      subOptionTwoBox = (CheckBox) findViewById(R.id.sub_option_two_box);

                 hiddenLayout.setVisibility(View.GONE);
                 descriptionText.setText(getString(R.string.remind_push_des));

                 // A master switch with no enabled sub-option counts as off. For example, flags 1,
                 // 0, 0 become 0, 0, 0 here, so the screen opens with the master unchecked. This
                 // check runs only on create, so unticking both sub-options later leaves the
                 // master flag alone until the next open.
                 if (AppStatus.pushSwitches.newWorkOptionOne == 0 && AppStatus.pushSwitches.newWorkOptionTwo == 0) {
                     AppStatus.pushSwitches.newWorkPush = 0;
                 }

                 // Both branches load the sub-option states, so they are already correct when the
                 // block is revealed later. Only the master state and the block's visibility
                 // differ.
                 if (AppStatus.pushSwitches.newWorkPush == 1) {
                     enableCheckBox.setChecked(true);
                     optionsLayout.setVisibility(LinearLayout.VISIBLE);
                     subOptionOneBox.setChecked(AppStatus.pushSwitches.newWorkOptionOne == 1?true:false);
                     subOptionTwoBox.setChecked(AppStatus.pushSwitches.newWorkOptionTwo == 1?true:false);
                 } else {
                     enableCheckBox.setChecked(false);
                     optionsLayout.setVisibility(LinearLayout.INVISIBLE);
                     subOptionOneBox.setChecked(AppStatus.pushSwitches.newWorkOptionOne == 1?true:false);
                     subOptionTwoBox.setChecked(AppStatus.pushSwitches.newWorkOptionTwo == 1?true:false);
                 }
                 // Finishes with RESULT_OK and an empty intent, so the caller gets the result code
                 // but no extras.
                 backButton.setOnClickListener(new OnClickListener() {
                  @Override
                  public void onClick(View arg0) {
                   final Intent intent = new Intent();
                   setResult(RESULT_OK, intent);
                   finish();
                  }
                 });

                 // These listeners are attached after the initial setChecked calls, so loading the
                 // stored state does not write anything back. From here on, every toggle updates
                 // the shared field at once.
                 enableCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

                     @Override
                     public void onCheckedChanged(CompoundButton arg0,
                                                  boolean arg1) {
                         if (arg1) {
                             optionsLayout.setVisibility(LinearLayout.VISIBLE);
                         } else {
                             optionsLayout.setVisibility(LinearLayout.INVISIBLE);
                         }
                         // Turning the master off keeps the sub-option flags, so turning it on
                         // again restores them unchanged.
                         AppStatus.pushSwitches.newWorkPush = arg1? 1 : 0;
                     }
                 });
                 subOptionOneBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

                     @Override
                     public void onCheckedChanged(CompoundButton arg0,
                                                  boolean arg1) {
                         AppStatus.pushSwitches.newWorkOptionOne = arg1? 1 : 0;
                     }
                 });
                 subOptionTwoBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

                     @Override
                     public void onCheckedChanged(CompoundButton arg0,
                                                  boolean arg1) {
                         AppStatus.pushSwitches.newWorkOptionTwo = arg1? 1 : 0;
                     }
                 });
             }

 }
