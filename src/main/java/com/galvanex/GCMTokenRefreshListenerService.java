/*
 * When the instance ID token is refreshed, starts GCMRegistrationIntentService so that a new token
 * is fetched and stored again.
 */
package com.galvanex;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

public class GCMTokenRefreshListenerService extends InstanceIDListenerService {
    @Override
    public void onTokenRefresh() {
    	startService(new Intent(this, GCMRegistrationIntentService.class));
    }
}
