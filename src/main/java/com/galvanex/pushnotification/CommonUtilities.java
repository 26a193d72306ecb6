package com.galvanex.pushnotification;

import android.content.Context;
import android.content.Intent;

/**
 * Helper class providing methods and constants common to other classes in the
 * app.
 */
public final class CommonUtilities {

	/**
	 * Tag used on log messages.
	 */
	static final String TAG = "GCM";

	/**
	 * Intent used to display a message in the screen.
	 */
	public static final String DISPLAY_MESSAGE_ACTION = "com.galvanex.pushnotification.DISPLAY_MESSAGE";
	/**
	 * Both action strings keep the PushNotifyReciever spelling, so any filter must match it
	 * exactly.
	 */
	public static final String ACTION_Dummy = "com.galvanex.PushNotifyReciever.dummy";
	/**
	 * Intent's extra that contains the message to be displayed.
	 */
	public static final String EXTRA_MESSAGE = "message";

	public static final String ACTION_MESSAGE = "com.galvanex.PushNotifyReciever.received";

	/**
	 * Notifies UI to display a message.
	 *
	 * @param context
	 *            application's context.
	 * @param message
	 *            message to be displayed.
	 */
	public static void displayMessage(Context context, String message) {
		// Receivers must register for DISPLAY_MESSAGE_ACTION and read the text under
		// EXTRA_MESSAGE.
		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
		intent.putExtra(EXTRA_MESSAGE, message);
		context.sendBroadcast(intent);
	}

	public static final String gcmDefaultSenderId = "YOUR_GCM_SENDER_ID";

}
