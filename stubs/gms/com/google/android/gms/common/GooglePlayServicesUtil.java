/*
 * Stand-in for Google Play services' com.google.android.gms.common.GooglePlayServicesUtil (the
 * Play services client library is not served here; the Play services app it asks is a host program
 * of the phone). The host here is always present, so the availability check answers available.
 */
package com.google.android.gms.common;

import android.content.Context;

public final class GooglePlayServicesUtil {

	private GooglePlayServicesUtil() {
	}

	public static int isGooglePlayServicesAvailable(Context context) {
		return ConnectionResult.SUCCESS;
	}

	/** The stand-in never reports an error, so there is none the user could recover from. */
	public static boolean isUserRecoverableError(int errorCode) {
		return false;
	}

	/** Nothing to show: the stand-in never reports an error. */
	public static void showErrorNotification(int errorCode, Context context) {
	}
}
