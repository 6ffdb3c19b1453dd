/*
 * Main-thread handler that applies a BoxSettingsInfo delivered with code 20184 to the settings
 * activity and ignores every other message code.
 */
package com.almefen.activity;

import android.os.Handler;
import android.os.Message;

import com.almefen.model.BoxSettingsInfo;

final class SettingsHandler extends Handler {
		final BoxSettingsActivity owner;
		SettingsHandler(final BoxSettingsActivity activity) {
			owner = activity;
		}
        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
            case 20184:
            	// msg.obj must be a BoxSettingsInfo, or the cast throws.
            	BoxSettingsActivity.applySettings(owner, (BoxSettingsInfo)msg.obj);
            	break;
            }
        }
    }
