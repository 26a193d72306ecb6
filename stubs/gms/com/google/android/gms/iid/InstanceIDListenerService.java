/*
 * Stand-in for Google Play services' com.google.android.gms.iid.InstanceIDListenerService (the
 * client library is not served here; the Play services app that tells of a token refresh is a host
 * program of the phone). The host starts the app's subclass with the action
 * com.google.android.gms.iid.InstanceID, which calls onTokenRefresh().
 */
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class InstanceIDListenerService extends Service {

	static final String ACTION_INSTANCE_ID = "com.google.android.gms.iid.InstanceID";

	/** Called when the app's tokens must be fetched again. */
	public void onTokenRefresh() {
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && ACTION_INSTANCE_ID.equals(intent.getAction())) {
			onTokenRefresh();
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
