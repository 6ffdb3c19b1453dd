/*
 * Declares a plain Android service whose bind request returns no binder.
 */
package com.almefen.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class RoomService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	
}
