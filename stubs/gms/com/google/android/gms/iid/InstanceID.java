/*
 * Stand-in for Google Play services' com.google.android.gms.iid.InstanceID (the client library is
 * not served here; the Play services app that issues tokens is a host program of the phone).
 * getToken issues a random token for this app install and keeps it in the app's private
 * preferences, so later calls for the same sender and scope get the same token until the app is
 * reinstalled or its data cleared.
 */
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;
import java.util.UUID;

public class InstanceID {

	private static final String STORE = "gms_instance_id";

	private final Context context;

	private InstanceID(Context context) {
		this.context = context;
	}

	public static InstanceID getInstance(Context context) {
		return new InstanceID(context.getApplicationContext());
	}

	public String getToken(String authorizedEntity, String scope, Bundle extras) throws IOException {
		SharedPreferences store = context.getSharedPreferences(STORE, Context.MODE_PRIVATE);
		String key = authorizedEntity + "|" + scope;
		String token = store.getString(key, null);
		if (token == null) {
			token = UUID.randomUUID().toString().replace("-", "");
			if (!store.edit().putString(key, token).commit()) {
				throw new IOException("token could not be stored");
			}
		}
		return token;
	}
}
