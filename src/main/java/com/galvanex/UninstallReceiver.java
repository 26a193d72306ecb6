/*
 * Logs the action of each broadcast it receives and does nothing else. The public no-argument
 * constructor lets the system instantiate it.
 */
package com.galvanex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class UninstallReceiver extends BroadcastReceiver
{
	private static final String TAG       = "log";
	private static final String LOGTAG       = "UninstallReceiver ";
	public UninstallReceiver() {}
	@Override
	public void onReceive(Context context, Intent intent)
	{
		Log.i(TAG, LOGTAG + "ACTION " + intent.getAction());
	}
}
