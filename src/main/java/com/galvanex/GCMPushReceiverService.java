/*
 * Turns each GCM push message into a stored record and a system notification. onMessageReceived
 * reads the message, msg_type, time and msg_cat fields, and saves them with
 * MyAppInfo.InsertNotificationTable, adding a trailing "0". It then passes the text to
 * CommonUtilities.displayMessage and calls generateNotificationNew. That method builds a
 * notification on a custom layout whose icon and text areas both broadcast to PushNotifyReciever.
 * It advances AppConstants.notifyId_push on every call and posts the notification under that id.
 */
package com.galvanex;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.galvanex.database.DbHelper;
import com.galvanex.pushnotification.CommonUtilities;
import com.google.android.gms.gcm.GcmListenerService;

public class GCMPushReceiverService extends GcmListenerService {

	private static final String LOGTAG = "GCMPushReceiverService ";

	private static final String TAG = "GCM";
	private static final String Push_ChannelId = "Push_ChannelId";
	
	DbHelper dbHelper;
	
	
	

	@Override
	public void onMessageReceived(String from, Bundle data) {
		try{
			// A DbHelper is created for each message and kept in the field. A NullPointerException
			// here is logged and processing continues.
			dbHelper = new DbHelper(getApplicationContext());			
		}catch(NullPointerException ex){
			Log.e(TAG, "dbHelper NullPointerException " + ex);
		}
		
		// Bundle.getString returns null for a missing key, so an absent field reaches the insert
		// and the notification as null.
		String data_message = data.getString("message");		
		String strMsg_type = data.getString("msg_type");
		String strTime = data.getString("time");
		String msg_cat = data.getString("msg_cat");
		Log.i(TAG, LOGTAG + "Received message " + data_message + " \n strMsg_type "+ strMsg_type +" \n strTime "+ strTime+" \n msg_cat "+ msg_cat);
		
		MyAppInfo.InsertNotificationTable(getApplicationContext(),
				data_message,strMsg_type,strTime,msg_cat,"0");
		CommonUtilities.displayMessage(getApplicationContext(), data_message);
		
		long when = System.currentTimeMillis();
		
		GCMPushReceiverService.generateNotificationNew(getApplicationContext(), data_message);	
	}

	private static void generateNotificationNew(Context context,String message) {

		String title = context.getString(R.string.app_name);
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		long when = System.currentTimeMillis();
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.app_icon).setTicker(message).setWhen(when);
		// From Android O a notification without a channel is not shown.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// The channel is created on every message. Creating a channel id that already exists
			// is allowed and leaves the user's settings for that channel in place.
			notificationManager.createNotificationChannel(new NotificationChannel(Push_ChannelId,
					context.getString(R.string.notifications), NotificationManager.IMPORTANCE_HIGH));
			builder.setChannelId(Push_ChannelId);
		}
		Notification notification = builder.build();

		// Push notification ids cycle through 11..20
		if (AppConstants.notifyId_push == 20) {
			AppConstants.notifyId_push = 10;
		}
		AppConstants.notifyId_push = AppConstants.notifyId_push + 1;

		// On the custom layout, the icon, title and message are shown and the cancel image is
		// removed. The progress bar is made invisible but still takes up its space.
		RemoteViews contentView = new RemoteViews(context.getPackageName(),
				R.layout.custom_notification);
		contentView.setImageViewResource(R.id.cus_notify_image_app,R.drawable.app_icon);
		contentView.setTextViewText(R.id.cus_notify_title, title);
		contentView.setTextViewText(R.id.cus_notify_text, message);
		contentView.setViewVisibility(R.id.cus_notify_image_cancel, View.GONE);
		contentView.setViewVisibility(R.id.cus_notify_text, View.VISIBLE);
		contentView.setViewVisibility(R.id.cus_notify_progressBar1,View.INVISIBLE);
		notification.contentView = contentView;

		Intent notificationIntent = new Intent(context, PushNotifyReciever.class);
		notificationIntent.setAction("com.galvanex.PushNotifyReciever.received");
		notificationIntent.setData(Uri.parse("content://" + when));
		notificationIntent.putExtra("message", message);
		notificationIntent.putExtra("key", AppConstants.notifyId_push);

		// Request codes 50 and 51 keep the icon and text PendingIntents apart, because extras do
		// not count when intents are matched and the two intents are otherwise equal.
		PendingIntent contentIntent = PendingIntent.getBroadcast(context, 50,
				notificationIntent, android.app.PendingIntent.FLAG_CANCEL_CURRENT);

		contentView.setOnClickPendingIntent(R.id.cus_notify_image_app,contentIntent);

		Intent notificationIntent2 = new Intent(context, PushNotifyReciever.class);
		notificationIntent2.setAction("com.galvanex.PushNotifyReciever.received");
		notificationIntent2.setData(Uri.parse("content://" + when));
		notificationIntent2.putExtra("message", message);
		notificationIntent2.putExtra("key", AppConstants.notifyId_push);

		PendingIntent contentIntent2 = PendingIntent.getBroadcast(context, 51,
				notificationIntent2, android.app.PendingIntent.FLAG_CANCEL_CURRENT);

		contentView.setOnClickPendingIntent(R.id.cus_notify_text_layout,contentIntent2);

		// The black background is applied only on Lollipop and later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			contentView.setInt(R.id.cus_notify_layout, "setBackgroundColor",
					Color.BLACK);
		}
		
		 // FLAG_AUTO_CANCEL removes the notification when its content is tapped. Sound and
		 // vibration use the system defaults.
		 notification.flags |= Notification.FLAG_AUTO_CANCEL;		 
		 notification.defaults |= Notification.DEFAULT_SOUND;
		 notification.defaults |= Notification.DEFAULT_VIBRATE;
		// Posting under an id that is still on screen replaces that notification, so the eleventh
		// push takes id 11 again and replaces the first one.
		notificationManager.notify(AppConstants.notifyId_push, notification);

		Log.d(TAG, LOGTAG + " generateNotification notifyId_push "
				+ AppConstants.notifyId_push);
	}

}
