/*
 * Handles media-button broadcasts by acting only on the release (ACTION_UP) of the play/pause or
 * headset-hook key. For either key it flips the shared video pause flag in MyAppInfo while a video
 * is playing. The two key branches only log, and nothing is sent to a player service.
 */
package com.galvanex.musicplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;

import com.galvanex.MyAppInfo;

public class MediaButtonIntentReceiver_notuse extends BroadcastReceiver {
 	private static final String TAG ="MediaButtonIntentReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {

		Log.d(TAG, "MyMusicReceiver onReceive  " + intent.getAction());

		if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
			Log.d(TAG, "MyMusicReceiver ACTION_MEDIA_BUTTON  "
					+ intent.getAction());
			KeyEvent kEvent = (KeyEvent) intent
					.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
			Log.d(TAG, "MyMusicReceiver kEvent  " + kEvent + "\n.......");
			// Only key release counts, so a single press is not acted on twice for its down and up
			// events.
			if (kEvent.getAction() == KeyEvent.ACTION_UP) {
				int keycode = kEvent.getKeyCode();
				if (keycode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
						|| keycode == KeyEvent.KEYCODE_HEADSETHOOK) {
					Log.i(TAG,
							"MyMusicReceiver KEYCODE_MEDIA_PLAY_PAUSE KEYCODE_HEADSETHOOK");
					if (keycode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
						Log.e(TAG,
								"MyMusicReceiver KEYCODE_MEDIA_PLAY_PAUSE ");
					}

					else if (keycode == KeyEvent.KEYCODE_HEADSETHOOK) {
						Log.e(TAG,
								"MyMusicReceiver KEYCODE_HEADSETHOOK ");
					}

					// toggle the video pause state from the headset button
					if (MyAppInfo.videoPlaying) {
						// videoHeadPhoneControl is set whenever a video is playing, which tells
						// readers of MyAppInfo that the pause change came from the headset and not
						// from the screen. For example, videoPause false becomes true.
						MyAppInfo.videoHeadPhoneControl = true;
						if (MyAppInfo.videoPause) {
							MyAppInfo.videoPause = false;
						} else {
							MyAppInfo.videoPause = true;
						}
					}

				}
			}
		}
	}
}
