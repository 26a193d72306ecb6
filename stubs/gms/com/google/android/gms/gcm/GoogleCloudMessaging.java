/*
 * Stand-in for Google Play services' com.google.android.gms.gcm.GoogleCloudMessaging (the GCM
 * client library is not served here). Only the scope the app asks an InstanceID token for.
 */
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {

	public static final String INSTANCE_ID_SCOPE = "GCM";
}
