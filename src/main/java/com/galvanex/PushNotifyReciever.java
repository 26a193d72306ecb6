/*
 * Handles the app's notification "received" broadcast by cancelling the notification whose id is
 * in the "key" extra and then opening a screen. The static MyAppInfo.pushNotifyFirst flag picks
 * which screen: the profile screen once the flag is set, otherwise the splash screen after setting
 * it. It ends by closing system dialogs such as the notification shade. The "dummy" action is
 * accepted but ignored.
 */
package com.galvanex;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.galvanex.fragments.MyProfile;

public class PushNotifyReciever extends BroadcastReceiver {
	
	public static final String TAG = "DownReceiver";
	public static final String LOGTAG = "PushNotifyReciever ";
	
	@Override
	public void onReceive(Context context, Intent intent) {	
		Log.i(TAG, LOGTAG + "onReceive ");
		if (intent.getAction().equals("com.galvanex.PushNotifyReciever.received")){
			String msg = intent.getExtras().getString("message");
			int notifyId = intent.getExtras().getInt("key");
			Log.i(TAG, LOGTAG + "onReceive " + msg + " notifyId " + notifyId);
			
			try{
				NotificationManager nMgr = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
				// A failure here is only logged, so the screen launch below still happens.
				nMgr.cancel(notifyId);
			}catch(Exception e){
				Log.e(TAG, LOGTAG + "onReceive Exception " + e);
			}
			Log.e(TAG, LOGTAG + "onReceive MyAppInfo.pushNotifyFirst " + MyAppInfo.pushNotifyFirst);
	        // The flag is static and shared within the process. The first broadcast sets it and
	        // goes to the splash screen, and every later one opens MyProfile with position 3.
	        if(MyAppInfo.pushNotifyFirst){
	            Intent intentProfile = new Intent(context, MyProfile.class);
	            // A receiver context is not an activity, so starting an activity from it requires
	            // NEW_TASK.
	            intentProfile.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            intentProfile.putExtra("position", 3);
	            context.startActivity(intentProfile);
	        }else{
	        	MyAppInfo.pushNotifyFirst = true;
	        	Intent intentNews = new Intent(context, SplashScreen.class);
	        	intentNews.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        	context.startActivity(intentNews);
	        }
	        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		}else if(intent.getAction().equals("com.galvanex.PushNotifyReciever.dummy")) {
			
		}
	}
}
