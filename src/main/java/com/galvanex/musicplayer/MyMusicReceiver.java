/*
 * Routes broadcasts by action to the player service. The notification actions (play/pause, rewind,
 * forward, cancel) each start MyMediaPlayerService with one boolean extra naming the command, and
 * the icon action opens FileDetailsNew. Default-player state changes and headset media-button
 * presses are first checked against MyMediaPlayerService's static state before a command is sent.
 * A headset press also flips the shared video pause flags in MyAppInfo, as the other media-button
 * receiver does. Unmatched actions are only logged.
 */
package com.galvanex.musicplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;

import com.galvanex.AppConstants;
import com.galvanex.MyAppInfo;

public class MyMusicReceiver extends BroadcastReceiver {
	private static final String TAG ="MyMusicReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {

		Log.e(TAG, TAG + " onReceive intent.getAction() " + intent.getAction());
		// The noisy-audio action is matched only so that it does not reach the final else branch;
		// nothing is done for it.
		if (intent.getAction().equals(
				android.media.AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {
			// audio is about to switch to the speaker; nothing is done here

		}
		else if (intent.getAction().equals(AppConstants.ActionPlayPause)) {
			Log.d(TAG, TAG + " playpause");

			Intent startIntent = new Intent(context,
					MyMediaPlayerService.class);
			startIntent.putExtra(MyMediaPlayerService.MUSIC_PLAY_PAUSE, true);
			// From API 26 the service is started with startForegroundService, and every service
			// start in this receiver repeats this check.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				context.startForegroundService(startIntent);
			} else {
				context.startService(startIntent);
			}
		} else if (intent.getAction().equals(AppConstants.ActionRewind)) {
			Log.d(TAG, TAG + " rewind");

			Intent startIntent = new Intent(context,
					MyMediaPlayerService.class);
			startIntent.putExtra(MyMediaPlayerService.MUSIC_REWIND, true);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				context.startForegroundService(startIntent);
			} else {
				context.startService(startIntent);
			}
		} else if (intent.getAction().equals(AppConstants.ActionForward)) {
			Log.d(TAG, TAG + " forward");

			Intent startIntent = new Intent(context,
					MyMediaPlayerService.class);
			startIntent.putExtra(MyMediaPlayerService.MUSIC_FORWARD, true);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				context.startForegroundService(startIntent);
			} else {
				context.startService(startIntent);
			}
		} else if (intent.getAction().equals(AppConstants.ActionN21Icon)) {
			Log.d(TAG, TAG + " activity intent");

			Intent startIntent = new Intent(context,
					FileDetailsNew.class);
			// NEW_TASK is needed because a receiver's context is not an activity. SINGLE_TOP
			// reuses FileDetailsNew if it is already on top of its task instead of stacking a
			// second one.
			startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);

			context.startActivity(startIntent);

		} else if (intent.getAction().equals(AppConstants.ActionCancel)) {
			Log.d(TAG, TAG + " cancel");

			Intent startIntent = new Intent(context,
					MyMediaPlayerService.class);
			// Uses the literal key "MUSIC_STOP" rather than a MyMediaPlayerService constant, so
			// the key read by the service must match this exact string.
			startIntent.putExtra("MUSIC_STOP", true);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				context.startForegroundService(startIntent);
			} else {
				context.startService(startIntent);
			}

		} else if (intent.getAction().equals(
				"com.android.music.playstatechanged")) {
			// The playstate extra is read straight from the extras bundle, so this broadcast is
			// expected to carry extras.
			boolean play_status = intent.getExtras().getBoolean("playstate");

			Log.d(TAG, TAG
					+ " com.android.music.playstatechanged playstate "
					+ play_status);
			// stopDefaultPlayer works as a one-shot skip: when set, it is cleared and this state
			// change is ignored, so only the next broadcast is acted on.
			if (MyMediaPlayerService.stopDefaultPlayer) {
				MyMediaPlayerService.stopDefaultPlayer = false;
			} else {
				// Only a change to playing is handled. When playTrueFalse_DefaultPlayer() is also
				// true, a play/pause command goes to the service; otherwise the event is logged
				// only.
				if (play_status) {
					if (MyMediaPlayerService
							.playTrueFalse_DefaultPlayer()) {
						Log.e(TAG,
										TAG + " com.android.music.playstatechanged"
										+ " MyMediaPlayerService.playTrueFalse() true pause ch21 player "
								);
						Intent startIntent = new Intent(
								context, MyMediaPlayerService.class);
						startIntent.putExtra(
								MyMediaPlayerService.MUSIC_PLAY_PAUSE, true);
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
							context.startForegroundService(startIntent);
						} else {
							context.startService(startIntent);
						}
					} else {
						Log.e(TAG,
								TAG + " com.android.music.playstatechanged"
										+ " MyMediaPlayerService.playTrueFalse() false ");

					}
				}
			}
		} else if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
			Log.d(TAG, TAG + " ACTION_MEDIA_BUTTON  "
					+ intent.getAction());
			KeyEvent kEvent = (KeyEvent) intent
					.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
			Log.d(TAG, TAG + " kEvent  " + kEvent + "\n.......");
			// Acting only on ACTION_UP means one press produces one command.
			if (kEvent.getAction() == KeyEvent.ACTION_UP) {
				int keycode = kEvent.getKeyCode();
				if (keycode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
						|| keycode == KeyEvent.KEYCODE_HEADSETHOOK) {
					Log.i(TAG,
							TAG
									+ " KEYCODE_MEDIA_PLAY_PAUSE KEYCODE_HEADSETHOOK");
					if (keycode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
						Log.e(TAG,
								TAG
										+ " KEYCODE_MEDIA_PLAY_PAUSE ");
					}

					else if (keycode == KeyEvent.KEYCODE_HEADSETHOOK) {
						Log.e(TAG,
								TAG + " KEYCODE_HEADSETHOOK ");
					}

					// The service is commanded only when playTrueFalse_PhoneState() is true. Then
					// playTrueFalse_DefaultPlayer() picks the command: true sends MUSIC_PAUSE and
					// false sends MUSIC_PLAY.
					if (MyMediaPlayerService.playTrueFalse_PhoneState()) {

						Log.e(TAG,
										TAG
										+ " playTrueFalse_PhoneState true playing");

						if (MyMediaPlayerService
								.playTrueFalse_DefaultPlayer()) {

							Log.e(TAG,
											TAG
											+ " playTrueFalse_DefaultPlayer true call pause ");
							Intent startIntent = new Intent(
									context, MyMediaPlayerService.class);
							startIntent.putExtra(MyMediaPlayerService.MUSIC_PAUSE,
									true);
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
								context.startForegroundService(startIntent);
							} else {
								context.startService(startIntent);
							}
						} else {
							Log.e(TAG,
											TAG
											+ " playTrueFalse_DefaultPlayer false call play");
							Intent startIntent = new Intent(
									context, MyMediaPlayerService.class);
							startIntent.putExtra(MyMediaPlayerService.MUSIC_PLAY,
									true);
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
								context.startForegroundService(startIntent);
							} else {
								context.startService(startIntent);
							}
						}
					} else {
						Log.e(TAG,
								TAG
										+ " playTrueFalse_PhoneState false not playing");
					}
					// Runs whether or not a music command was sent above, so one press can affect
					// both music and video. While a video plays, videoPause is flipped and
					// videoHeadPhoneControl is set true.
					if (MyAppInfo.videoPlaying) {
						MyAppInfo.videoHeadPhoneControl = true;
						if (MyAppInfo.videoPause) {
							MyAppInfo.videoPause = false;
							MyAppInfo.videoHeadPhoneControl = true;
						} else {
							MyAppInfo.videoPause = true;
							MyAppInfo.videoHeadPhoneControl = true;
						}
					}
				}
			}
		} else {
			Log.e(TAG, TAG
					+ " onReceive else intent.getAction() " + intent.getAction());
		}

	}

}
