/*
 * Stand-in for Google Play services' com.google.android.gms.gcm.GcmListenerService (the GCM client
 * library is not served here; the Play services app that delivers pushes is a host program of the
 * phone). The host delivers a push by starting the app's subclass with the GCM receive intent:
 * the message fields are its extras and the sender is the extra "from". This class hands them to
 * onMessageReceived(from, data).
 */
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmListenerService extends Service {

	static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
	static final String EXTRA_FROM = "from";

	/** Called for each push, with the message fields in data. */
	public void onMessageReceived(String from, Bundle data) {
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && ACTION_RECEIVE.equals(intent.getAction())) {
			Bundle data = intent.getExtras() == null ? new Bundle() : new Bundle(intent.getExtras());
			String from = data.getString(EXTRA_FROM);
			data.remove(EXTRA_FROM);
			onMessageReceived(from, data);
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
