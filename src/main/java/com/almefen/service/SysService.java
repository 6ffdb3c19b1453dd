/*
 * Sticky service whose constructor builds a ServiceBinderImpl. onBind hands that binder out, and
 * onCreate has it start the remote service only when the process "com.almefen.service:service1" is
 * not running.
 */
package com.almefen.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.almefen.aidl.ServiceBinder;

import voice.util.AppUtils;

public class SysService extends Service {
	private ServiceBinder binder;
	private String serviceProcess;
	private String className;

	public SysService() {
		className = getClass().getName();
		serviceProcess = "com.almefen.service:service1";
		binder = new ServiceBinderImpl(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return (IBinder) binder;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY has the system recreate the service after it is killed, which repeats
		// onCreate's process check.
		return START_STICKY;
	}

	@Override
	public void onCreate() {
		Log.d("AlarmReceiver", "SysService onCreate...");
		try {

			if (!AppUtils.isProcessRunning(this, serviceProcess)) {
				binder.startRemoteService();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

}
