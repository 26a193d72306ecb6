/*
 * An IntentService that fetches a GCM registration token on its worker thread, stores the token
 * through MyAppInfo.InsertOrUpdateLoginDB, and reports the outcome with one local broadcast.
 */
package com.galvanex;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

public class GCMRegistrationIntentService extends IntentService {

    private static final String TAG = "GCM";
    private static final String LOGTAG = "GCMRegistrationIntentService ";
    public static final String REGISTRATION_SUCCESS = "RegistrationSuccess";
    public static final String REGISTRATION_ERROR = "RegistrationError";

    public GCMRegistrationIntentService() {
        super("");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        registerGCM();
    }

    /**
     * Any exception from getToken or from the database call switches the result to
     * REGISTRATION_ERROR, which carries no token extra. On success, REGISTRATION_SUCCESS carries
     * the token under "token". Only receivers registered with LocalBroadcastManager in this
     * process receive the broadcast.
     */
    private void registerGCM() {
        Intent registrationComplete = null;
        String token = null;
        try {
            InstanceID instanceID = InstanceID.getInstance(getApplicationContext());
            Log.i(TAG, LOGTAG + "instanceID: " + instanceID);
           
            // getToken does blocking network I/O, which is acceptable here because onHandleIntent
            // runs off the main thread.
            token = instanceID.getToken("YOUR_GCM_SENDER_ID",
                    GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
            Log.i(TAG, LOGTAG + " registrationToken received: " + (token != null));

            MyAppInfo.InsertOrUpdateLoginDB(getApplicationContext(), token,
                    MyAppInfo.RegistrationId);
            registrationComplete = new Intent(REGISTRATION_SUCCESS);
            registrationComplete.putExtra("token", token);
            
        } catch (Exception e) {
            Log.e(TAG, LOGTAG + " Registration error " + e);
            registrationComplete = new Intent(REGISTRATION_ERROR);
        }


        LocalBroadcastManager.getInstance(this).sendBroadcast(
                registrationComplete);
    }
}
