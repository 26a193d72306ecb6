/*
 * Handles three broadcast actions that download notifications send. A cancel broadcast copies the
 * notification key, file id and list position into DownloadService's static cancel fields and
 * drops the file id from MyAppInfo.downCepIdList. The other two actions close any open system
 * dialogs and bring up the MyDownloads activity; the completed action first removes its own
 * notification.
 */
package com.galvanex;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.galvanex.cep.MyDownloads;

public class DownReceiver extends BroadcastReceiver {
	public static final String TAG = "DownReceiver";
		
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i(TAG, "onReceive ");
			
		if (intent.getAction().equals(AppConstants.downCancel)) {
			Log.i(TAG, "onReceive downCancel");

			// If the intent has no extras, getExtras() returns null and the catch below absorbs
			// the NullPointerException, leaving the list unchanged. A missing int key reads as 0.
			try {
				int key = intent.getExtras().getInt("key");
				String fileId = intent.getExtras().getString("FileId");
				int downPos = intent.getExtras().getInt("downPosVal");

				// The service and this receiver share the cancel state only through these static
				// fields; nothing here calls the service directly.
				DownloadService.cancelNotifyVal = key;
				DownloadService.cancelFileId = fileId;
				DownloadService.cancelFileStatus = true;
				DownloadService.cancelDownPos = downPos;

				Log.i(TAG, " cancel Notification " + key + " file id  " + fileId
						+ " downPos " + downPos);

				// indexOf compares with equals, and remove(int) removes by index, so only the
				// first match goes. For example, with the list [a, b, a] and fileId a, index 0 is
				// removed and [b, a] remains.
				int removePos = MyAppInfo.downCepIdList.indexOf(fileId);
				if (removePos != -1) {
					Log.d(TAG, " removePos " + removePos
							+ " MyAppInfo.downCepIdList size & val "
							+ MyAppInfo.downCepIdList.size() + " "
							+ MyAppInfo.downCepIdList.get(removePos));

					if(removePos >= 0 && removePos < MyAppInfo.downCepIdList.size())
					{
						MyAppInfo.downCepIdList.remove(removePos);
						Log.d(TAG, " MyAppInfo.downCepIdList size after removed "
								+ MyAppInfo.downCepIdList.size());
					}
				} else {
					Log.d(TAG, " MyAppInfo.downCepIdList size not removed "
							+ MyAppInfo.downCepIdList.size());
				}
			} catch (Exception ex) {
				Log.i(TAG, "Exception " + ex);
			}
		} else if (intent.getAction().equals(AppConstants.myDownload)) {
			Log.i(TAG, "onReceive myDownload");
						
			// Closing system dialogs collapses the notification shade, so the activity opened next
			// is visible.
			context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

			Intent nIntent = new Intent(context, MyDownloads.class);
			// NEW_TASK is needed to start an activity from a receiver's context. SINGLE_TOP reuses
			// MyDownloads when it is already on top instead of stacking another copy.
			nIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			context.startActivity(nIntent);
		} else if (intent.getAction().equals(AppConstants.myDownloadCompleted)) {
			Log.i(TAG, "onReceive myDownloadCompleted");
			
			int intNotify_id = intent.getExtras().getInt("notify_id");

			Log.d(TAG,
					" intNotify_id "
							+ intNotify_id
							+ " NOTIFICATION_ID "
							+ intent.getExtras().getInt("NOTIFICATION_ID")
							+ " cancelId "
							+ intent.getExtras().getInt("cancelId"));

			NotificationManager nMgr = (NotificationManager) context.getSystemService(
			        Context.NOTIFICATION_SERVICE);
			// The notification is cancelled by the notify_id extra; the NOTIFICATION_ID and
			// cancelId extras are only logged.
			nMgr.cancel(intNotify_id);
			
			context.sendBroadcast(new Intent(
					Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

			Intent nIntent = new Intent(context, MyDownloads.class);
			nIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			context.startActivity(nIntent);
		}
		
		
		
	}

}
