/*
 * Action handler on the task description screen that branches on taskType. Type 2 opens KTVHome
 * over this screen, type 7 closes the screen, and any other type does nothing.
 */
package com.almefen.activity;

import android.content.Intent;
import android.view.View;

import voice.activity.KTVHome;

final class TaskDescribeNavListener implements View.OnClickListener {
    final ShowTaskDescribe describe;

    TaskDescribeNavListener(ShowTaskDescribe describe) {
        this.describe = describe;
    }

    @Override
    public void onClick(View v) {
        Intent intent=new Intent();
        switch (describe.taskType) {
            case 2:
            	intent.setClass(describe, KTVHome.class);
                describe.startActivity(intent);
                break;

            case 7:
                describe.finish();
                break;

            default:

                break;
        }
    }
}
