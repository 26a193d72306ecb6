/*
 * An Android service that starts background downloads. onStartCommand reads the boolean extras
 * named by ACTION_START, ACTION_STOP and ACTION_UPDATE in that order. Start runs a DownloadTask on
 * the FileUrl of the given MyAppInfo.downList entry, stop ends the service, and update only logs.
 * A null intent, which Android passes when it recreates a sticky service, clears notifications and
 * stops the service. Static fields hold the cancel state that DownReceiver writes.
 */
package com.galvanex;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

public class DownloadService extends Service {
	/**
	 * Static notification fields shared by all instances. The null-intent branch checks
	 * notificationManager to choose between cancelling one id and cancelling every notification.
	 */
	static Notification notificationDown = null;
	static NotificationManager notificationManager = null;
	static final String MY_ACTION = "MY_ACTION";
	private final static String TAG = "MyService";
	private final static String ProgressTAG = "progressupdate";
	/**
	 * Through LocalBinder, a client bound in the same process can call getService() and use this
	 * instance directly.
	 */
	private final Binder binder = new LocalBinder();
	
	private Handler downHandler;
	final int NOTIFICATION_ID = 1;
	Notification mNotification = null;
	NotificationManager mNotificationManager = null;
	
	Intent intent = null;
	/**
	 * Cancel state filled in by DownReceiver: notification key, file id, a flag and list position.
	 * The fields start at -1 or false until a cancel broadcast arrives.
	 */
	static int cancelNotifyVal = -1;
	static int tempNotifyVal = -1;
	static public String cancelFileId = "";
	static public boolean cancelFileStatus = false;
	static int cancelDownPos = -1;
	static boolean downStop = false;
	static int notiId = 10;
	
	DownloadTask downTask;

	public class LocalBinder extends Binder {
		public DownloadService getService() {
			return DownloadService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		Log.d(TAG, "Service In onBind with intent=" + intent.getAction());
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.d(TAG, "Service In onCreate.");
		mNotificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Override
	public void onStart(Intent intent, int flags) {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "Service onDestroy ");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStart(intent, startId);
		// START_STICKY_COMPATIBILITY asks the system to recreate the service after it is killed,
		// without redelivering the last intent, so onStartCommand can receive null.
		int returnValue = START_STICKY_COMPATIBILITY;
		String action = null;
		Log.d(TAG, "Service In onStart...." + intent);

		if (intent != null) {
			action = intent.getAction();
			Bundle extras = intent.getExtras();
			// Only the first flag found true is handled. An intent carrying none of the three does
			// nothing, and the service keeps running.
			if (intent.getBooleanExtra(AppConstants.ACTION_START, false)) {

				// downList_position defaults to 0 when it is missing, so such an intent downloads
				// the first list entry.
				int strDownPosition = intent
						.getIntExtra("downList_position", 0);

				Log.d(TAG, "Service In onStart strDownPosition "
						+ strDownPosition);

				processStart(strDownPosition);

			} else if (intent.getBooleanExtra(AppConstants.ACTION_STOP, false)) {
				processStop();
			} else if (intent.getBooleanExtra(AppConstants.ACTION_UPDATE, false)) {
				processUpdate();
			}

		} else {
			Log.e(TAG, "null called");
			// If the static manager has been set, only notification notiId (initially 10) is
			// cancelled; otherwise all of the app's notifications are cancelled.
			if (notificationManager != null) {
				notificationManager.cancel(notiId);
				Log.e(TAG, "null called cancelling notification processStop");
			} else {
				Log.e(TAG, "null called else cancell all notification");
				try {
					NotificationManager notificationManager = (NotificationManager) getApplicationContext()
							.getSystemService(Context.NOTIFICATION_SERVICE);
					notificationManager.cancelAll();
				} catch (Exception e) {
					Log.e(TAG, "onStartCommand Exception");
				}

			}
			DownloadService.downStop = true;
			this.stopSelf();

		}
		return returnValue;

	}

	private void processUpdate() {
		Log.d(TAG, "Service Update  processUpdate");

	}

	private void processStop() {
		Log.d(TAG, "Service processStop ");
		this.stopSelf();

	}

	/**
	 * Passes the entry's FileUrl both to the DownloadTask constructor and as the execute argument.
	 * A null list skips the download, and a position outside the list makes get throw.
	 * THREAD_POOL_EXECUTOR lets several downloads run in parallel instead of queuing on the serial
	 * default executor.
	 */
	private void processStart(int strDownPosition) {
		Log.d(TAG, "Service Started  processStart");

		mNotificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		int downPosition = strDownPosition;

		if (MyAppInfo.downList != null) {
			String strURL = MyAppInfo.downList.get(downPosition).get("FileUrl");
			downTask = new DownloadTask(this, downPosition, strURL);
			downTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,strURL);
		}
		System.gc();
	}

}
