/*
 * Runs audio playback as a started Android service: other components send intents whose boolean
 * extras name one command, and onStartCommand routes the first one set to play, pause, toggle,
 * seek or stop handlers that all act on one static MediaPlayer. A toggle with no player yet builds
 * one on a worker thread, which sets the data source (an HTTP stream with a Basic auth header, or
 * a local file) and prepares it. That thread then hands control to a main-thread Handler that
 * starts playback and begins the progress task. The task reposts itself on mHandler and pushes
 * position and percentage to FileDetailsNew and to the foreground notification drawn by the inner
 * NotificationPlayer, whose buttons broadcast back to MyMusicReceiver. Static flags such as
 * isPlaying, playTruFalse, tempBroadCast and bAudioFocusPause are shared with static query and
 * pause methods that other classes call, and teardown goes through stop(), which releases the
 * player, drops the progress task and leaves the foreground state.
 */
package com.galvanex.musicplayer;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.galvanex.AppConstants;
import com.galvanex.MyAppInfo;
import com.galvanex.R;
import com.galvanex.cep.CEP_Month;
import com.galvanex.cep.MyDownloads;
import com.galvanex.medialibrary.MediaItemList;
import com.galvanex.playlist.PlayList_Files;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Registers itself as the audio focus listener in onCreate, so onAudioFocusChange receives focus
 * changes until onDestroy abandons focus.
 */
public class MyMediaPlayerService extends Service implements
		AudioManager.OnAudioFocusChangeListener {
	/**
	 * Extra key and value for the stop broadcast that stopDefaultPlayer sends to other players;
	 * SERVICECMD is that broadcast's action.
	 */
	public static final String CMDNAME = "command";
	public static final String CMDTOGGLEPAUSE = "togglepause";
	public static final String CMDSTOP = "stop";
	public static final String CMDPAUSE = "pause";

	public static final String CMDPREVIOUS = "previous";
	public static final String CMDNEXT = "next";
	public static final String SERVICECMD = "com.android.music.musicservicecommand";
	/**
	 * Names of boolean intent extras read by onStartCommand; a sender sets one to true, and if
	 * several are true only the first in the order checked there is acted on.
	 */
	public static final String MUSIC_SEEK_START = "MUSIC_SEEK_START";
	public static final String MUSIC_SEEK_STOP = "MUSIC_SEEK_STOP";
	private static final String LOGTAG = "MusicService ";
	public static String MUSIC_PAUSE = "MUSIC_PAUSE";
	public static String MUSIC_PLAY = "MUSIC_PLAY";
	public static String MUSIC_PLAY_PAUSE = "MUSIC_PLAY_PAUSE";
	public static String MUSIC_REWIND = "MUSIC_REWIND";
	public static String MUSIC_FORWARD = "MUSIC_FORWARD";
	public static final String MUSIC_STOP = "MUSIC_STOP";

	/**
	 * True until the first progress tick of a playback: while true the tick redraws the whole
	 * notification with createNotification, afterwards it uses the lighter progressUpdate; stop()
	 * sets it back to true so the next playback gets a full redraw again.
	 */
	boolean bNotify = true;
	private NotificationCompat.Builder mNotificationBuilder;
	NotificationManager notificationManager;

	/**
	 * Main-thread handler that runs mUpdateTimeTask; removing callbacks from it is how seeking,
	 * completion and stop() halt progress updates.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Set by StopService so that a progress tick still scheduled changes nothing on screen;
	 * cleared again by the pause and toggle commands.
	 */
	public static boolean stopPlaying = false;

	private Utilities utils;

	/**
	 * The single player, static so the static query and pause methods can reach it; null before
	 * creation, after completion and after stop(), which is why nearly every method checks it
	 * first.
	 */
	static MediaPlayer mediaPlayer;
	/**
	 * Seek steps in milliseconds; forward() and rewind() overwrite them from the track duration on
	 * every call.
	 */
	private int seekForwardTime = 10000;
	private int seekBackwardTime = 10000;
	static final String PROGTAG = "MyService";

	/**
	 * True while this service has the player started, false after any pause, completion or stop;
	 * mUpdateTimeTask uses it to choose between the playing and paused update paths.
	 */
	public static boolean playTruFalse = false;
	static boolean calPauseTrue = false;
	/**
	 * Latched to true by playTrueFalse_PhoneState the first time it sees the player playing, and
	 * cleared only in onDestroy.
	 */
	static boolean tempBroadCast = false;
	boolean playPause = true;
	private static final String TAG = "MyService";
	/**
	 * Set true as soon as createPlayer begins, before the player is prepared, and false on
	 * completion, stop or failed preparation; playPause uses it to choose between building a new
	 * player and toggling the existing one.
	 */
	static boolean isPlaying = false;
	/**
	 * Last progress value logged by the notification methods; starting at -1 means the first
	 * value, even 0, is logged.
	 */
	static int intProgVal = -1;
	/**
	 * Records whether the last stopDefaultPlayer call found other music active and sent the stop
	 * broadcast.
	 */
	static boolean stopDefaultPlayer = false;
	AudioManager audioManager;
	NotificationPlayer mNotificationPlayer;
	/**
	 * True after a transient focus loss and false after a permanent one; regained focus resumes
	 * playback only when this is true.
	 */
	boolean bAudioFocus = false;

	public MyMediaPlayerService() {
		super();
	}

	/**
	 * Prepares what later commands rely on: notification managers, audio focus, and the
	 * NotificationPlayer, whose loading notification puts the service in the foreground before any
	 * track is prepared.
	 */
	public void onCreate() {
		super.onCreate();
		Log.d(TAG, "MyMediaPlayerService In onCreate.");

		mNotificationBuilder = new NotificationCompat.Builder(
				getApplicationContext())
				.setSmallIcon(R.drawable.app_icon)
				.setTicker(
						this.getResources().getString(R.string.playing_media)
								+ "...").setAutoCancel(false);
		// This manager is the one onDestroy uses to cancel the notification; NotificationPlayer
		// keeps its own.
		notificationManager = (NotificationManager) getApplicationContext()
				.getSystemService(Context.NOTIFICATION_SERVICE);

		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		// Focus is requested once for the life of the service; changes arrive at
		// onAudioFocusChange and focus is abandoned in onDestroy.
		audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
				AudioManager.AUDIOFOCUS_GAIN);

		// createNotificationLoading must run before any progressUpdate call, because
		// progressUpdate reuses the builder and manager it sets.
		mNotificationPlayer = new NotificationPlayer(getApplicationContext());
		mNotificationPlayer.createNotificationLoading();

		// Routes hardware media button events to MyMusicReceiver; stop() unregisters it when it
		// releases a live player.
		audioManager.registerMediaButtonEventReceiver(new ComponentName(this,
				MyMusicReceiver.class.getName()));
	}

	/**
	 * Extras are checked in a fixed order and only the first true one is handled, so an intent
	 * carrying both MUSIC_PLAY and MUSIC_STOP only plays; an intent with none of them does
	 * nothing. A null intent throws NullPointerException on the first getBooleanExtra, and that or
	 * any NullPointerException from a handler stops the service and removes its notification.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			if (intent.getBooleanExtra(MUSIC_PLAY, false)) {
				Log.i(PROGTAG, LOGTAG + "onStartCommand MUSIC_PLAY "
						+ intent.getBooleanExtra(MUSIC_PLAY, false));
				// MUSIC_PLAY only resumes an existing paused player and never creates one; see
				// playMethod.
				playMethod();

			} else if (intent.getBooleanExtra(MUSIC_PAUSE, false)) {
				Log.i(PROGTAG, LOGTAG + "onStartCommand MUSIC_PAUSE "
						+ intent.getBooleanExtra(MUSIC_PAUSE, false));
				pauseBeforeCall();
				// Clearing stopPlaying lets progress ticks update the screen again after an
				// earlier stop command.
				stopPlaying = false;
				Log.i(PROGTAG, LOGTAG + "onStartCommand MUSIC_PAUSE ");
			} else if (intent.getBooleanExtra(MUSIC_PLAY_PAUSE, false)) {

				Log.i(PROGTAG, LOGTAG + "onStartCommand MUSIC_PLAY_PAUSE ");

				// bNotify is true only before the first progress tick of a playback, so the
				// loading notification reappears only while a new track is being set up.
				if (bNotify) {
					Log.i(PROGTAG, LOGTAG + "onStartCommand PLAY_PAUSE bNotify "
							+ bNotify);
					mNotificationPlayer.createNotificationLoading();
				}
				playPause();
				// The receiver component is enabled so notification and media buttons reach it;
				// onDestroy disables it again.
				enableBroadcastReceiver();
				stopPlaying = false;
				Log.i(PROGTAG, LOGTAG + "onStartCommand PLAY_PAUSE ");

			} else if (intent.getBooleanExtra(MUSIC_REWIND, false)) {
				Log.i(PROGTAG, LOGTAG + "onStartCommand REWIND ");
				rewind();
			} else if (intent.getBooleanExtra(MUSIC_FORWARD, false)) {
				Log.i(PROGTAG, LOGTAG + "onStartCommand FORWARD ");
				forward();
			} else if (intent.getBooleanExtra(MUSIC_SEEK_START, false)) {
				Log.i(PROGTAG, LOGTAG + "onStartCommand SEEK_START ");
				seekStart();
			} else if (intent.getBooleanExtra(MUSIC_SEEK_STOP, false)) {
				Log.i(PROGTAG, LOGTAG + "onStartCommand SEEK_STOP ");
				seekStop();
			} else if (intent.getBooleanExtra(MUSIC_STOP, false)) {
				Log.i(PROGTAG, LOGTAG + "onStartCommand StopService ");
				StopService();
			}
		} catch (NullPointerException e) {
			Log.e(PROGTAG, LOGTAG + "onStartCommand NullPointerException "
					+ e);
			this.stopSelf();
			mNotificationPlayer.cancelled();
		}
		return Service.START_STICKY_COMPATIBILITY;
	}

	/**
	 * Handles MUSIC_STOP: removes the notification, tells the detail screen the track is finished,
	 * releases the player through stop(), refreshes the animation of whichever list screen is
	 * flagged in MyAppInfo, and sets stopPlaying. It does not stop the service itself.
	 */
	private void StopService() {
		Log.e(PROGTAG, LOGTAG + "StopService ");

		mNotificationPlayer.cancelled();
		FileDetailsNew.updateCompletion();
		stop();

		// The MyAppInfo flags are tested in this order and only the first set one is notified; the
		// same four-way chain follows every play or pause change below.
		if (MyAppInfo.mediaItemList) {
			MediaItemList.pauseAnimation();
		}else if (MyAppInfo.myDownloads){
			MyDownloads.pauseAnimation();			
		}else if (MyAppInfo.cepMonth){
			CEP_Month.pauseAnimation();			
		}else if (MyAppInfo.playListFiles){
			PlayList_Files.pauseAnimation();			
		}
		stopPlaying = true;
	}

	/**
	 * Binding is not supported; clients reach the service only through intents sent to
	 * onStartCommand.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Handles MUSIC_PLAY_PAUSE. With no player requested yet it asks other players to stop and
	 * builds a new one; otherwise it toggles the current one. Because isPlaying turns true before
	 * preparation ends, a second toggle during loading goes to playOrPause, where mediaPlayer may
	 * still be null and nothing happens.
	 */
	private void playPause() {

		Log.i(PROGTAG, LOGTAG + "playPause ");
		stopDefaultPlayer = false;

		if (!isPlaying) {
			stopDefaultPlayer();
			createPlayer();
		} else {
			playOrPause();
		}
	}

	/**
	 * Checks whether any app is producing music output and, if so, sends the SERVICECMD broadcast
	 * with command stop; the outcome is kept in the static stopDefaultPlayer flag. It runs before
	 * every new player, resume and focus-driven resume.
	 */
	private void stopDefaultPlayer() {

		AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		if (mAudioManager.isMusicActive()) {
			// another player is active: ask it to stop
			stopDefaultPlayer = true;
			Intent i = new Intent(SERVICECMD);
			i.putExtra(CMDNAME, CMDSTOP);
			sendBroadcast(i);
			Log.e(PROGTAG, LOGTAG + "stopDefaultPlayer mAudioManager isMusicActive stop audio player ");
		} else {
			stopDefaultPlayer = false;
			Log.e(PROGTAG, LOGTAG + "stopDefaultPlayer mAudioManager is not active");
		}
	}

	/**
	 * Handles MUSIC_PLAY. With no player it only logs, so this command cannot start a new track;
	 * with a player it resumes it if paused and enables the receiver.
	 */
	private void playMethod() {

		Log.d(PROGTAG, LOGTAG + " playMethod ");
		if (!isPlaying) {
			Log.d(PROGTAG, LOGTAG + " playMethod if");
		} else {
			Log.d(PROGTAG, LOGTAG + " playMethod else");
			playAfterCall();
			enableBroadcastReceiver();
		}
	}

	/**
	 * Builds and starts a player in two stages: a worker thread creates it, sets the source and
	 * calls the blocking prepare(), then sends one message to the handler below, which starts
	 * playback on the main thread. Setting isPlaying first sends later toggles to playOrPause
	 * instead of building a second player while this one loads.
	 */
	@SuppressWarnings("deprecation")
	private void createPlayer() {

		isPlaying = true;

		// A Handler made with no Looper argument is bound to the creating thread, the main thread
		// here via onStartCommand, so handleMessage runs there even though the worker sends the
		// message.
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				String str2 = (String) msg.obj;
				Log.d(PROGTAG, LOGTAG + "handleMessage ");

				try {
					// Null when preparation failed or the path was empty, because the worker
					// released the player; the message then only logs.
					if (mediaPlayer != null) {
						Log.d(TAG, LOGTAG + "createPlayer handleMessage mediaPlayer.start");
						mediaPlayer.setLooping(false);
						mediaPlayer.start();

						Log.d(TAG, LOGTAG + "createPlayer handleMessage mediaPlayer.start complete");
						// playTruFalse true makes the next progress ticks take the playing branch.
						playTruFalse = true;
						calPauseTrue = false;

						// On the natural end of the track the player is released and nulled, the
						// progress task removed and the service stopped, which leads to onDestroy;
						// stop() there finds isPlaying false and does nothing more.
						mediaPlayer
								.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
									@Override
									public void onCompletion(MediaPlayer mp) {
										FileDetailsNew.updateCompletion();
										if (MyAppInfo.mediaItemList) {
											MediaItemList.pauseAnimation();
										}else if (MyAppInfo.myDownloads){
											MyDownloads.pauseAnimation();											
										}else if (MyAppInfo.cepMonth){
											CEP_Month.pauseAnimation();											
										}else if (MyAppInfo.playListFiles){
											PlayList_Files.pauseAnimation();											
										}

										Log.i(PROGTAG, LOGTAG + "OnCompletionListener onCompletion");

										mediaPlayer.stop();
										mediaPlayer.release();
										mediaPlayer = null;
										mHandler.removeCallbacks(mUpdateTimeTask);
										isPlaying = false;
										stopSelf();
										playTruFalse = false;
										calPauseTrue = false;
									}
								});

						FileDetailsNew.updateButton("Pause");
						if (MyAppInfo.mediaItemList) {
							MediaItemList.pauseAnimation();
						}else if (MyAppInfo.myDownloads){
							MyDownloads.pauseAnimation();							
						}else if (MyAppInfo.cepMonth){
							CEP_Month.pauseAnimation();							
						}else if (MyAppInfo.playListFiles){
							PlayList_Files.pauseAnimation();							
						}
						// The progress task is scheduled only if the player is actually playing;
						// its first run comes after 100 ms and it then reposts itself every 500
						// ms.
						FileDetailsNew.updateVisiblity(true);
						if (mediaPlayer.isPlaying()) {
							mHandler.postDelayed(mUpdateTimeTask, 100);
						}
					}

				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
			}
		};

		// Runs off the main thread because prepare() blocks until the source is ready, including
		// network buffering for streams.
		Thread thread = new Thread() {
			@Override
			public void run() {
				Log.d(PROGTAG, LOGTAG + " creating player");
				Log.d(PROGTAG, LOGTAG + "run ");
				boolean prepared = false;

				try {
					utils = new Utilities();

					mediaPlayer = new MediaPlayer();
					mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
					Log.e(TAG, "MediaPlayer Username credentials "
							+ MyAppInfo.UserName);
					// NO_WRAP keeps the encoded credentials on one line; a line break inside a
					// header value would make the header invalid.
					int flags = Base64.NO_WRAP;

					String UserNamePass = MyAppInfo.UserName + ":"
							+ MyAppInfo.PassWord;

					String authHeader = "Basic "
							+ Base64.encodeToString(UserNamePass.getBytes(),
									flags);

					// The header map is passed only for paths starting with http, which also
					// covers https; local files get no credentials.
					Map<String, String> header = new HashMap<>();
					header.put("Authorization", authHeader);

					String filePath = FileDetailsNew.songPath;
					// The path and file id are recorded in MyAppInfo as the old values before
					// loading starts, even if loading then fails.
					MyAppInfo.OldSongPath = FileDetailsNew.songPath;
					MyAppInfo.OldCepFileID_or_Path = FileDetailsNew.tempStaticCepStr;
					Log.e(TAG, "MediaPlayer MyAppInfo.OldCepFileID_or_Path "
							+ MyAppInfo.OldCepFileID_or_Path);
					// Runtime failures from setting the source or preparing are caught by the
					// inner handlers; an IOException from opening the file, setDataSource or
					// prepare goes to the outer catch. Either way prepared stays false.
					try {

						// A null or empty path skips loading; prepared stays false and the player
						// is released below.
						if (filePath == null
								|| filePath.equalsIgnoreCase("")) {
							Log.e(TAG, LOGTAG + " receiveFile is null "
									+ filePath);

						} else {

							Uri uri = Uri.parse(filePath);
							if (filePath.startsWith("http")) {
								// remote stream with basic auth header
								mediaPlayer.setDataSource(
										getApplicationContext(), uri,
										header);
								Log.i(PROGTAG, LOGTAG + "url file " + filePath);
							} else {
								// Assume the Uri passed is just a local file
								// path
								FileInputStream fis = new FileInputStream(
										filePath);
								// The player does not need the stream once setDataSource returns,
								// so it is closed in finally, also when the call throws.
								try {
									mediaPlayer.setDataSource(fis.getFD());
								} finally {
									fis.close();
								}
								Log.i(PROGTAG, LOGTAG + "internal file "
										+ filePath);
							}

							Log.d(TAG, LOGTAG + "createPlayer mediaPlayer.prepare");

							mediaPlayer.prepare();
							// prepared turns true only after prepare returns normally; this flag
							// decides below whether the player is kept or released.
							prepared = true;

							Log.d(TAG, LOGTAG + "createPlayer mediaPlayer.prepare complete");
						}
					} catch (NullPointerException e) {
						Log.e(PROGTAG, "createPlayer run() NullPointerException " + e);

					} catch (RuntimeException e) {
						Log.e(PROGTAG, "createPlayer run() RuntimeException " + e);

					}

				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

				// This message is sent whether or not preparation succeeded, including when the
				// path was empty. A player that was never prepared is released first, so
				// handleMessage relies on its null check in that case.
				if (!prepared) {
					if (mediaPlayer != null) {
						mediaPlayer.release();
						mediaPlayer = null;
					}
					isPlaying = false;
				}
				// handleMessage does not act on the what value or the object; it only checks
				// mediaPlayer.
				Message message = handler.obtainMessage(1, "");
				handler.sendMessage(message);
			}
		};
		thread.start();

	}

	/**
	 * Toggles an existing player: a playing one is paused and the Play label shown; a paused one
	 * is resumed after other players are asked to stop, and flags and the Pause label change only
	 * after start() succeeds. With mediaPlayer null it does nothing.
	 */
	private void playOrPause() {

		Log.d(PROGTAG, LOGTAG + " playOrPause ");
		if (mediaPlayer != null) {

			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();

				playTruFalse = false;
				calPauseTrue = false;

				Log.d(PROGTAG, LOGTAG + " pausing ");
				FileDetailsNew.updateButton("Play");
				if (MyAppInfo.mediaItemList) {
					MediaItemList.pauseAnimation();
				}else if (MyAppInfo.myDownloads){
					MyDownloads.pauseAnimation();					
				}else if (MyAppInfo.cepMonth){
					CEP_Month.pauseAnimation();					
				}else if (MyAppInfo.playListFiles){
					PlayList_Files.pauseAnimation();					
				}
			} else {

				Log.d(PROGTAG, LOGTAG + " resume play ");
				stopDefaultPlayer();
				try {
					mediaPlayer.start();
				} catch (IllegalStateException e) {
					// still preparing; handleMessage starts playback once ready
					Log.e(PROGTAG, LOGTAG + "playOrPause IllegalStateException " + e);
					return;
				}
				playTruFalse = true;
				calPauseTrue = false;
				FileDetailsNew.updateButton("Pause");
				if (MyAppInfo.mediaItemList) {
					MediaItemList.pauseAnimation();
				}else if (MyAppInfo.myDownloads){
					MyDownloads.pauseAnimation();					
				}else if (MyAppInfo.cepMonth){
					CEP_Month.pauseAnimation();					
				}else if (MyAppInfo.playListFiles){
					PlayList_Files.pauseAnimation();					
				}
			}
		}
	}

	/**
	 * Handles MUSIC_PAUSE: pauses only a player that exists and is playing, so repeated pause
	 * commands change nothing; unlike playOrPause it never resumes.
	 */
	private void pauseBeforeCall() {

		Log.d(PROGTAG, LOGTAG + " pauseBeforeCall ");

		if (mediaPlayer != null)
			if (mediaPlayer.isPlaying()) {

				enableBroadcastReceiver();
				mediaPlayer.pause();
				playTruFalse = false;
				calPauseTrue = false;
				Log.d(PROGTAG, LOGTAG + "pauseBeforeCall pausing ");
				FileDetailsNew.updateButton("Play");
				if (MyAppInfo.mediaItemList) {
					MediaItemList.pauseAnimation();
				}else if (MyAppInfo.myDownloads){
					MyDownloads.pauseAnimation();					
				}else if (MyAppInfo.cepMonth){
					CEP_Month.pauseAnimation();					
				}else if (MyAppInfo.playListFiles){
					PlayList_Files.pauseAnimation();					
				}
			}
	}

	/**
	 * Counterpart of pauseBeforeCall: resumes only an existing, paused player. Called for
	 * MUSIC_PLAY and for regained audio focus.
	 */
	private void playAfterCall() {

		Log.d(PROGTAG, LOGTAG + " playAfterCall ");
		if (mediaPlayer != null)
			if (!mediaPlayer.isPlaying()) {

				Log.d(PROGTAG, LOGTAG + "playAfterCall resume play ");
				stopDefaultPlayer();
				mediaPlayer.start();

				playTruFalse = true;
				calPauseTrue = false;
				FileDetailsNew.updateButton("Pause");
				if (MyAppInfo.mediaItemList) {
					MediaItemList.pauseAnimation();
				}else if (MyAppInfo.myDownloads){
					MyDownloads.pauseAnimation();					
				}else if (MyAppInfo.cepMonth){
					CEP_Month.pauseAnimation();					
				}else if (MyAppInfo.playListFiles){
					PlayList_Files.pauseAnimation();					
				}
			}
	}

	/**
	 * True when the last focus loss found the player playing and paused it, false when it found
	 * the player already paused, so regained focus does not start a track the user had paused.
	 */
	static boolean bAudioFocusPause = false;

	/**
	 * Static so it works without a service instance; besides pausing, it records in
	 * bAudioFocusPause whether there was anything to pause. With no player it leaves that flag
	 * unchanged.
	 */
	public static void PausePlayer_Audiofocus() {
		Log.d(PROGTAG, LOGTAG + "PausePlayer_Audiofocus  ");

		if (mediaPlayer != null) {
			Log.d(PROGTAG, LOGTAG + "PausePlayer_Audiofocus mediaPlayer!=null  ");

			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				bAudioFocusPause = true;
				playTruFalse = false;
				calPauseTrue = false;

				Log.d(PROGTAG, LOGTAG + "PausePlayer_Audiofocus pausing ");
				FileDetailsNew.updateButton("Play");
				if (MyAppInfo.mediaItemList) {
					MediaItemList.pauseAnimation();
				}else if (MyAppInfo.myDownloads){
					MyDownloads.pauseAnimation();					
				}else if (MyAppInfo.cepMonth){
					CEP_Month.pauseAnimation();					
				}else if (MyAppInfo.playListFiles){
					PlayList_Files.pauseAnimation();					
				}
			} else {
				bAudioFocusPause = false;
			}
		}
	}

	/**
	 * Playing returns true and latches tempBroadCast; once latched, a paused player also returns
	 * true until onDestroy clears the latch. Before any playback was seen a paused player gives
	 * false, and no player always gives false.
	 */
	public static boolean playTrueFalse_PhoneState() {
		if (mediaPlayer != null) {

			if (mediaPlayer.isPlaying()) {
				Log.i(PROGTAG, LOGTAG + "playTrueFalse_PhoneState true : playing ret True");
				tempBroadCast = true;
				return true;
			} else {
				if (tempBroadCast) {
					Log.i(PROGTAG, LOGTAG
							+ "playTrueFalse_PhoneState tempBroadCast : true pause incoming ret true ");
					return true;
				} else {
					Log.i(PROGTAG, LOGTAG
							+ "playTrueFalse_PhoneState tempBroadCast : false play call ended ret false ");
					return false;
				}
			}
		}

		return false;
	}

	/**
	 * Plain playing check with logging; false when there is no player.
	 */
	public static boolean playTrueFalse_DefaultPlayer() {
		if (mediaPlayer != null) {

			if (mediaPlayer.isPlaying()) {
				Log.i(PROGTAG, LOGTAG + "playTrueFalse_DefaultPlayer true : playing ret True");
				return true;
			} else {
				Log.i(PROGTAG, LOGTAG
						+ "playTrueFalse_DefaultPlayer false : playing ret false");
				return false;
			}
		}

		return false;
	}

	/**
	 * Same result as playTrueFalse_DefaultPlayer without logging; the notification methods call it
	 * on each draw to pick the play or pause icon.
	 */
	public static boolean playTrueFalse_NotifyCheck() {
		if (mediaPlayer != null) {

			if (mediaPlayer.isPlaying()) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	// seek next
	private void forward() {
		// Step size follows track length: if the minute count from utils is above 30 the step is
		// 30 s, above 10 up to 30 it is 20 s, otherwise 10 s; the target is clamped to the
		// duration. Example: a 45 minute track at 44:50 asks for 45:20, past the end, so it seeks
		// to 45:00. With no player the NullPointerException reaches onStartCommand, which stops
		// the service.
		int currentPosition = mediaPlayer.getCurrentPosition();

		int minute = utils.milliSecondsToMinutes(mediaPlayer.getDuration());
		if (minute > 30) {
			seekForwardTime = 30000;
		} else if (minute > 10 && minute <= 30) {
			seekForwardTime = 20000;
		} else {
			seekForwardTime = 10000;
		}
		// check if we can go forward at forwardTime seconds before end of song
		if (currentPosition + seekForwardTime <= mediaPlayer.getDuration()) {
			// forward song
			mediaPlayer.seekTo(currentPosition + seekForwardTime);
		} else {
			// forward to end position
			mediaPlayer.seekTo(mediaPlayer.getDuration());
		}
	}

	// seek backword
	private void rewind() {
		// Same duration-based step as forward(), clamped at 0. Example: a 5 minute track at 0:06
		// uses a 10 s step; 6000 - 10000 is negative, so it seeks to the start.
		int currentPosition = mediaPlayer.getCurrentPosition();

		int minute = utils.milliSecondsToMinutes(mediaPlayer.getDuration());
		if (minute > 30) {
			seekBackwardTime = 30000;
		} else if (minute > 10 && minute <= 30) {
			seekBackwardTime = 20000;
		} else {
			seekBackwardTime = 10000;
		}

		if (currentPosition - seekBackwardTime >= 0) {
			// rewind song
			mediaPlayer.seekTo(currentPosition - seekBackwardTime);
		} else {
			// backward to starting position
			mediaPlayer.seekTo(0);
		}
	}

	/**
	 * Applies a speed only while the player is playing; a paused or absent player keeps its speed
	 * and the call is only logged. PlaybackParams need API 23, which the annotation marks.
	 */
	@TargetApi(Build.VERSION_CODES.M)
	public static void updateAudioSpeed(float setSpeed) {
		try {
			if (mediaPlayer != null) {
				Log.d(PROGTAG, LOGTAG + "updateAudioSpeed if  ");

				if (mediaPlayer.isPlaying()) {
					Log.e(PROGTAG, LOGTAG
							+ "updateAudioSpeed if if setPlaybackParams ");
					// The current parameters are read and only their speed replaced, so other
					// settings such as pitch stay as they were.
					mediaPlayer.setPlaybackParams(mediaPlayer
							.getPlaybackParams().setSpeed(setSpeed));
				} else {
					Log.e(PROGTAG, LOGTAG + "updateAudioSpeed if else ");

				}
			}
		} catch (NullPointerException e) {
			Log.e(PROGTAG, LOGTAG + "updateAudioSpeed NullPointerException "
					+ e);
		}
	}

	/**
	 * Update timer on seekbar
	 * */
	public void updateProgressBar() {
		// Schedules the progress task once after 100 ms; the task keeps itself running from there.
		mHandler.postDelayed(mUpdateTimeTask, 100);
	}

	/**
	 * Periodic progress update, reposted on mHandler
	 */
	private Runnable mUpdateTimeTask = new Runnable() {
		// Each run reads duration and position, turns them into a percentage with
		// utils.getProgressPercentage, sends the same values to FileDetailsNew and the
		// notification, then reposts itself after 500 ms. Rescheduling ends when mediaPlayer is
		// null or a caught exception is thrown before the repost, such as IllegalStateException
		// from a released player.
		@SuppressWarnings("deprecation")
		public void run() {
			long totalDuration;
			long currentDuration;
			try {
				if (mediaPlayer != null) {
					totalDuration = mediaPlayer.getDuration();
					currentDuration = mediaPlayer.getCurrentPosition();

					// Updating progress bar
					int progress = utils.getProgressPercentage(
							currentDuration, totalDuration);
					double degrees = (progress / 100.0) * 360.0;
					try {
						Math.ceil(degrees);

						// With stopPlaying set nothing on screen changes, yet the task still
						// reposts while a player exists.
						if (!stopPlaying) {
							if (playTruFalse) {
								Log.e(PROGTAG, LOGTAG
										+ "mUpdateTimeTask playTruFalse true...... playing true");
								FileDetailsNew.updateMethod(currentDuration, progress,
										utils.milliSecondsToTimer(currentDuration),
										utils.milliSecondsToTimer(totalDuration));
								// The first playing tick redraws everything with
								// createNotification, which shows the controls and hides the
								// spinner; later ticks only refresh text and progress.
								if (bNotify) {
									mNotificationPlayer.createNotification(
											progress,
											utils.milliSecondsToTimer(currentDuration),
											utils.milliSecondsToTimer(totalDuration));
								} else {
									mNotificationPlayer
											.progressUpdate(
													progress,
													utils.milliSecondsToTimer(currentDuration),
													utils.milliSecondsToTimer(totalDuration));
								}
							} else {
								// A paused player gets only progressUpdate, whatever bNotify
								// holds.
								Log.e(PROGTAG, LOGTAG
										+ "mUpdateTimeTask playTruFalse false...... pause true");
								FileDetailsNew.updateMethod(currentDuration, progress,
										utils.milliSecondsToTimer(currentDuration),
										utils.milliSecondsToTimer(totalDuration));
								mNotificationPlayer.progressUpdate(
										progress,
										utils.milliSecondsToTimer(currentDuration),
										utils.milliSecondsToTimer(totalDuration));

							}

						} else {
							Log.e(PROGTAG, LOGTAG
									+ "mUpdateTimeTask StopService true");
						}
					} catch (NumberFormatException e) {
						Log.e(PROGTAG, LOGTAG
								+ "NumberFormatException " + e);
					}

					// Cleared after every tick, whichever branch ran, so only the first tick after
					// stop() reset it can trigger a full redraw.
					bNotify = false;
					// Running this task again after 500 milliseconds
					mHandler.postDelayed(this, 500);
				}
			} catch (IllegalStateException e) {
				Log.e(PROGTAG, LOGTAG
						+ "mUpdateTimeTask IllegalStateException " + e);
			} catch (NullPointerException e) {
				Log.e(PROGTAG, LOGTAG + "mUpdateTimeTask NullPointerException "
						+ e);
			}
		}
	};

	/**
	 * When user starts moving the progress handler
	 * */
	private void seekStart() {

		// remove message Handler from updating progress bar
		if (mediaPlayer != null)
			mHandler.removeCallbacks(mUpdateTimeTask);
	}

	/**
	 * When user stops moving the progress hanlder
	 * */
	private void seekStop() {
		// Handles MUSIC_SEEK_STOP: converts FileDetailsNew.seekProgress into a position with
		// utils.progressToTimer against the duration, seeks there and restarts the progress task,
		// which seekStart removed while the bar was dragged. Callbacks are removed again first so
		// restarting never leaves two copies of the task reposting.
		try {
			if (mediaPlayer != null) {
				mHandler.removeCallbacks(mUpdateTimeTask);
				int totalDuration = mediaPlayer.getDuration();
				int currentPosition = utils.progressToTimer(
						FileDetailsNew.seekProgress, totalDuration);

				// forward or backward to certain seconds
				mediaPlayer.seekTo(currentPosition);

				// update timer progress again
				updateProgressBar();
			}
		} catch (IllegalStateException e) {
			Log.e(PROGTAG, LOGTAG + "seekStop IllegalStateException " + e);
		}
	}

	/**
	 * Tears down in order: release through stop(), remove the notification, clear the
	 * tempBroadCast latch, disable MyMusicReceiver so buttons no longer reach it, and give up
	 * audio focus.
	 */
	public void onDestroy() {
		stop();
		Log.d(PROGTAG, LOGTAG + "onDestroy MyMediaPlayerService");

		if (notificationManager != null) {
			Log_E("onDestroy if cancel notificationManager "
					+ notificationManager);
			notificationManager.cancel(AppConstants.notifyId_player);
		} else {
			Log_E("onDestroy else cancel " + notificationManager);
		}
		tempBroadCast = false;

		disableBroadcastReceiver();
		audioManager.abandonAudioFocus(this);
	}

	/**
	 * Releases only when isPlaying is true, so a second call, or one after completion cleared
	 * isPlaying, just logs; bNotify is reset every time. If isPlaying is true but the worker has
	 * not yet assigned mediaPlayer, only flags are cleared and foreground dropped. Exceptions are
	 * logged and swallowed so callers go on with their remaining steps.
	 */
	private void stop() {
		try {
			bNotify = true;
			if (isPlaying) {

				isPlaying = false;
				playTruFalse = false;
				calPauseTrue = false;
				if (mediaPlayer != null) {
					mediaPlayer.release();
					mediaPlayer = null;
					mHandler.removeCallbacks(mUpdateTimeTask);
					Log.e(PROGTAG, LOGTAG
							+ "stop isPlaying true stopping mediaPlayer != null ");
					// The media button receiver is unregistered only here, where a live player was
					// released.
					audioManager.unregisterMediaButtonEventReceiver(new ComponentName(
							this, MyMusicReceiver.class.getName()));
				} else {

					Log.e(PROGTAG, LOGTAG
							+ "stop isPlaying true stopping mediaPlayer == null ");
				}
				// Passing true also removes the notification shown in the foreground.
				stopForeground(true);

			} else {

				Log.e(PROGTAG, LOGTAG
						+ "stop isPlaying false not stopping mediaPlayer   ");
			}
		} catch (Exception e) {
			Log.e(PROGTAG, LOGTAG + " stop Exception " + e);
		}
	}

	/**
	 * Turns the MyMusicReceiver component on in the package manager without killing this process;
	 * the setting stays until disableBroadcastReceiver runs.
	 */
	public void enableBroadcastReceiver() {
		ComponentName receiver = new ComponentName(this,
				MyMusicReceiver.class);
		PackageManager pm = getPackageManager();
		pm.setComponentEnabledSetting(receiver,
				PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
				PackageManager.DONT_KILL_APP);

		Log.e(PROGTAG, LOGTAG + " Enabled MyMusicReceiver receiver");
	}

	public void disableBroadcastReceiver() {
		ComponentName receiver = new ComponentName(this,
				MyMusicReceiver.class);
		PackageManager pm = getPackageManager();
		pm.setComponentEnabledSetting(receiver,
				PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
				PackageManager.DONT_KILL_APP);

		Log.e(PROGTAG, LOGTAG + " Disabled MyMusicReceiver receiver");
	}

	/**
	 * Transient loss pauses and marks the loss transient; permanent loss pauses and marks it
	 * permanent; regained focus resumes through playAfterCall only if the last loss was transient
	 * and actually paused a playing track. Example: LOSS_TRANSIENT then GAIN while playing
	 * resumes; LOSS then GAIN stays paused. Other values, such as a loss that allows ducking, are
	 * only logged.
	 */
	@Override
	public void onAudioFocusChange(int focusChange) {
		Log.e(PROGTAG, "onAudioFocusChange focusChange "
				+ focusChange);
		if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
			// Pause

			Log.e(PROGTAG, "onAudioFocusChange AUDIOFOCUS_LOSS_TRANSIENT "
					+ focusChange);
			bAudioFocus = true;
			PausePlayer_Audiofocus();
		} else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
			// Resume

			Log.e(PROGTAG, "onAudioFocusChange AUDIOFOCUS_GAIN "
					+ focusChange + " bAudioFocusPause " + bAudioFocusPause
					+ " bAudioFocus " + bAudioFocus);
			if (bAudioFocusPause && bAudioFocus) {
				playAfterCall();
			}
		} else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
			// Stop

			Log.e(PROGTAG, "onAudioFocusChange AUDIOFOCUS_LOSS "
					+ focusChange);
			bAudioFocus = false;
			PausePlayer_Audiofocus();
		}
	}

	public void Log_D(String strMsg) {

		Log.d(PROGTAG, LOGTAG + strMsg);
	}

	public void Log_E(String strMsg) {

		Log.e(PROGTAG, LOGTAG + strMsg);
	}

	/**
	 * Draws the single foreground notification with id AppConstants.notifyId_player in three
	 * forms: loading, full and progress-only. Each ends with the service's startForeground, which
	 * replaces the notification already shown under that id. The builder and manager fields are
	 * set by the two create methods and reused by progressUpdate and cancelled.
	 */
	public class NotificationPlayer {

		private Context mContext;
		private NotificationManager mNotificationManager;
		private NotificationCompat.Builder mNotificationBuilder;

		public NotificationPlayer(Context context) {
			mContext = context;
		}

		/**
		 * Starts a fresh builder and layout showing only the title and a loading spinner; controls
		 * and progress bar are hidden, so nothing can be pressed until the first full notification
		 * is drawn.
		 */
		public void createNotificationLoading() {
			Log.d(TAG, "createNotificationLoading.... ");

			mNotificationManager = (NotificationManager) mContext
					.getSystemService(Context.NOTIFICATION_SERVICE);

			long when = System.currentTimeMillis();

			mNotificationBuilder = new NotificationCompat.Builder(mContext)
					.setSmallIcon(R.drawable.app_icon)
					.setTicker(
							mContext.getResources().getString(
									R.string.playing_media)
									+ "...").setAutoCancel(false);

			RemoteViews contentView = new RemoteViews(
					mContext.getPackageName(), R.layout.notify_audio_player);

			contentView.setTextViewText(R.id.notify_status_text,
					FileDetailsNew.songTitle);
			contentView.setTextViewText(R.id.notify_text_percent, "");
			contentView.setTextViewText(R.id.notify_CurrentTextDuration, "");
			contentView.setTextViewText(R.id.notify_TotalTextDuration, "");
			contentView.setProgressBar(R.id.notify_progressBar1, 100, 0, false);

			contentView.setViewVisibility(R.id.notify_progressBar1,
					View.INVISIBLE);
			contentView.setViewVisibility(R.id.notify_PlayPauseImage,
					View.INVISIBLE);
			contentView.setViewVisibility(R.id.notify_RewindImage,
					View.INVISIBLE);
			contentView.setViewVisibility(R.id.notify_ForwardImage,
					View.INVISIBLE);
			contentView
					.setViewVisibility(R.id.notify_cross, View.INVISIBLE);
			contentView.setViewVisibility(R.id.notify_progressBar_loading,
					View.VISIBLE);

			// The black background is set only from Lollipop on; older versions keep the layout's
			// own background.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {

				contentView.setInt(R.id.notify_Linear_Layout_player,
						"setBackgroundColor", Color.BLACK);
			}

			/** Button Click Listeners **/
			Intent ToggleWhatever = new Intent(mContext,
					MyMusicReceiver.class);
			// Each control gets its own action and request code, so the five PendingIntents stay
			// distinct and FLAG_UPDATE_CURRENT refreshes each one in place.
			ToggleWhatever.setAction(AppConstants.ActionPlayPause);
			PendingIntent PIToggleWhatever = PendingIntent.getBroadcast(
					mContext, 1, ToggleWhatever,
					PendingIntent.FLAG_UPDATE_CURRENT);
			contentView.setOnClickPendingIntent(R.id.notify_PlayPauseImage,
					PIToggleWhatever);

			Intent Rewind = new Intent(mContext, MyMusicReceiver.class);
			Rewind.setAction(AppConstants.ActionRewind);
			PendingIntent PIRewind = PendingIntent.getBroadcast(mContext, 5,
					Rewind, PendingIntent.FLAG_UPDATE_CURRENT);
			contentView.setOnClickPendingIntent(R.id.notify_RewindImage,
					PIRewind);

			Intent Forward = new Intent(mContext, MyMusicReceiver.class);
			Forward.setAction(AppConstants.ActionForward);
			PendingIntent PIForward = PendingIntent.getBroadcast(mContext, 3,
					Forward, PendingIntent.FLAG_UPDATE_CURRENT);
			contentView.setOnClickPendingIntent(R.id.notify_ForwardImage,
					PIForward);

			Intent n21Button = new Intent(mContext, MyMusicReceiver.class);
			n21Button.setAction(AppConstants.ActionN21Icon);
			PendingIntent PIn21Button = PendingIntent.getBroadcast(mContext, 4,
					n21Button, PendingIntent.FLAG_UPDATE_CURRENT);
			contentView.setOnClickPendingIntent(R.id.notify_imageView1,
					PIn21Button);

			Intent cancel = new Intent(mContext, MyMusicReceiver.class);
			cancel.setAction(AppConstants.ActionCancel);
			// A data Uri built from the current time makes this PendingIntent differ from those
			// built at any other millisecond.
			cancel.setData(Uri.parse("content://" + System.currentTimeMillis()));
			PendingIntent PIcancel = PendingIntent.getBroadcast(mContext, 6,
					cancel, PendingIntent.FLAG_UPDATE_CURRENT);
			contentView.setOnClickPendingIntent(R.id.notify_cross, PIcancel);

			mNotificationBuilder.setContent(contentView);

			// From Oreo a notification needs a channel; creating it again with the same id on each
			// draw adds no second channel. With a null manager the channel id is not set at all.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				int importance = NotificationManager.IMPORTANCE_HIGH;
				NotificationChannel notificationChannel = new NotificationChannel(
						AppConstants.Player_ChannelId,
						mContext.getResources().getString(
								R.string.playing_media), importance);
				if (mNotificationManager != null) {
					mNotificationBuilder
							.setChannelId(AppConstants.Player_ChannelId);
					mNotificationManager
							.createNotificationChannel(notificationChannel);
				}
			}
			// Only-alert-once keeps the frequent redraws from sounding or vibrating again.
			mNotificationBuilder.setOnlyAlertOnce(true);
			startForeground(AppConstants.notifyId_player,
					mNotificationBuilder.build());

		}

		/**
		 * Full form: a new builder and layout with percentage, both times, progress bar and all
		 * controls visible and the spinner gone; it replaces the builder that progressUpdate
		 * reuses. Example: progress 42 shows 42% and a bar at 42 of 100.
		 */
		public void createNotification(int progress, String currTime,
				String durTime) {
			Log.d(TAG, "createNotification ");

			mNotificationManager = (NotificationManager) mContext
					.getSystemService(Context.NOTIFICATION_SERVICE);

			long when = System.currentTimeMillis();

			mNotificationBuilder = new NotificationCompat.Builder(mContext)
					.setSmallIcon(R.drawable.app_icon)
					.setTicker(
							mContext.getResources().getString(
									R.string.playing_media)
									+ "...").setAutoCancel(false);

			RemoteViews contentView = new RemoteViews(
					mContext.getPackageName(), R.layout.notify_audio_player);

			contentView.setTextViewText(R.id.notify_status_text,
					FileDetailsNew.songTitle);
			contentView.setTextViewText(R.id.notify_text_percent, progress + "%");
			contentView.setTextViewText(R.id.notify_CurrentTextDuration, currTime);
			contentView.setTextViewText(R.id.notify_TotalTextDuration, durTime);
			contentView.setProgressBar(R.id.notify_progressBar1, 100,
					progress, false);

			contentView.setViewVisibility(R.id.notify_progressBar1,
					View.VISIBLE);
			contentView.setViewVisibility(R.id.notify_PlayPauseImage,
					View.VISIBLE);
			contentView.setViewVisibility(R.id.notify_RewindImage,
					View.VISIBLE);
			contentView
					.setViewVisibility(R.id.notify_ForwardImage, View.VISIBLE);
			contentView.setViewVisibility(R.id.notify_cross, View.VISIBLE);
			contentView.setViewVisibility(R.id.notify_progressBar_loading,
					View.GONE);

			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {

				contentView.setInt(R.id.notify_Linear_Layout_player,
						"setBackgroundColor", Color.BLACK);
			}

			// The icon shows what a tap would do, pause while playing and play otherwise, with a
			// matching spoken description.
			if (playTrueFalse_NotifyCheck()) {
				contentView.setImageViewResource(R.id.notify_PlayPauseImage,
						R.drawable.notify_pause);
				contentView.setContentDescription(R.id.notify_PlayPauseImage,
						mContext.getResources().getString(R.string.pause));
			} else {
				contentView.setImageViewResource(R.id.notify_PlayPauseImage,
						R.drawable.notify_play);
				contentView.setContentDescription(R.id.notify_PlayPauseImage,
						mContext.getResources().getString(R.string.play));
			}

			// Logs only when the percentage changed since the last log; intProgVal is static and
			// shared with progressUpdate.
			if (intProgVal != progress) {
				intProgVal = progress;
				Log.e(PROGTAG, LOGTAG
						+ " createNotification FileDetails.PlayPause "
						+ FileDetailsNew.PlayPause + " intProgVal " + intProgVal);
			}

			/** Button Click Listeners **/
			Intent ToggleWhatever = new Intent(mContext,
					MyMusicReceiver.class);
			ToggleWhatever.setAction(AppConstants.ActionPlayPause);
			PendingIntent PIToggleWhatever = PendingIntent.getBroadcast(
					mContext, 1, ToggleWhatever,
					PendingIntent.FLAG_UPDATE_CURRENT);
			contentView.setOnClickPendingIntent(R.id.notify_PlayPauseImage,
					PIToggleWhatever);

			Intent Rewind = new Intent(mContext, MyMusicReceiver.class);
			Rewind.setAction(AppConstants.ActionRewind);
			PendingIntent PIRewind = PendingIntent.getBroadcast(mContext, 5,
					Rewind, PendingIntent.FLAG_UPDATE_CURRENT);
			contentView.setOnClickPendingIntent(R.id.notify_RewindImage,
					PIRewind);

			Intent Forward = new Intent(mContext, MyMusicReceiver.class);
			Forward.setAction(AppConstants.ActionForward);
			PendingIntent PIForward = PendingIntent.getBroadcast(mContext, 3,
					Forward, PendingIntent.FLAG_UPDATE_CURRENT);
			contentView.setOnClickPendingIntent(R.id.notify_ForwardImage,
					PIForward);

			Intent n21Button = new Intent(mContext, MyMusicReceiver.class);
			n21Button.setAction(AppConstants.ActionN21Icon);
			PendingIntent PIn21Button = PendingIntent.getBroadcast(mContext, 4,
					n21Button, PendingIntent.FLAG_UPDATE_CURRENT);
			contentView.setOnClickPendingIntent(R.id.notify_imageView1,
					PIn21Button);

			Intent cancel = new Intent(mContext, MyMusicReceiver.class);
			cancel.setAction(AppConstants.ActionCancel);
			cancel.setData(Uri.parse("content://" + System.currentTimeMillis()));
			PendingIntent PIcancel = PendingIntent.getBroadcast(mContext, 6,
					cancel, PendingIntent.FLAG_UPDATE_CURRENT);
			contentView.setOnClickPendingIntent(R.id.notify_cross, PIcancel);

			mNotificationBuilder.setContent(contentView);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				int importance = NotificationManager.IMPORTANCE_HIGH;
				NotificationChannel notificationChannel = new NotificationChannel(
						AppConstants.Player_ChannelId,
						mContext.getResources().getString(
								R.string.playing_media), importance);
				if (mNotificationManager != null) {
					mNotificationBuilder
							.setChannelId(AppConstants.Player_ChannelId);
					mNotificationManager
							.createNotificationChannel(notificationChannel);
				}
			}
			mNotificationBuilder.setOnlyAlertOnce(true);
			startForeground(AppConstants.notifyId_player,
					mNotificationBuilder.build());

		}

		/**
		 * Light form used on every tick after the first: a new layout with current text, progress
		 * and icon but no visibility changes, built on the existing builder, so
		 * createNotificationLoading or createNotification must have run first, which onCreate
		 * ensures. The reused builder keeps its only-alert-once setting.
		 */
		public void progressUpdate(int progress, String currentDuration,
				String totalDuration) {

			RemoteViews contentView = new RemoteViews(
					mContext.getPackageName(), R.layout.notify_audio_player);

			contentView.setTextViewText(R.id.notify_status_text,
					FileDetailsNew.songTitle);
			contentView.setTextViewText(R.id.notify_text_percent, progress + "%");
			contentView.setTextViewText(R.id.notify_CurrentTextDuration, "" + currentDuration);
			contentView.setTextViewText(R.id.notify_TotalTextDuration, ""+ totalDuration);
			contentView.setProgressBar(R.id.notify_progressBar1, 100,
					progress, false);

			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {

				contentView.setInt(R.id.notify_Linear_Layout_player,
						"setBackgroundColor", Color.BLACK);
			}

			if (playTrueFalse_NotifyCheck()) {
				contentView.setImageViewResource(R.id.notify_PlayPauseImage,
						R.drawable.notify_pause);
				contentView.setContentDescription(R.id.notify_PlayPauseImage,
						mContext.getResources().getString(R.string.pause));
			} else {
				contentView.setImageViewResource(R.id.notify_PlayPauseImage,
						R.drawable.notify_play);
				contentView.setContentDescription(R.id.notify_PlayPauseImage,
						mContext.getResources().getString(R.string.play));
			}

			if (intProgVal != progress) {
				intProgVal = progress;
				Log.e(PROGTAG, LOGTAG
						+ " progressUpdate FileDetails.PlayPause "
						+ FileDetailsNew.PlayPause + " intProgVal " + intProgVal);
			}

			/** Button Click Listeners **/

			Intent ToggleWhatever = new Intent(mContext,
					MyMusicReceiver.class);
			ToggleWhatever.setAction(AppConstants.ActionPlayPause);
			PendingIntent PIToggleWhatever = PendingIntent.getBroadcast(
					mContext, 1, ToggleWhatever,
					PendingIntent.FLAG_UPDATE_CURRENT);
			contentView.setOnClickPendingIntent(R.id.notify_PlayPauseImage,
					PIToggleWhatever);

			Intent Rewind = new Intent(mContext, MyMusicReceiver.class);
			Rewind.setAction(AppConstants.ActionRewind);
			PendingIntent PIRewind = PendingIntent.getBroadcast(mContext, 5,
					Rewind, PendingIntent.FLAG_UPDATE_CURRENT);
			contentView.setOnClickPendingIntent(R.id.notify_RewindImage,
					PIRewind);

			Intent Forward = new Intent(mContext, MyMusicReceiver.class);
			Forward.setAction(AppConstants.ActionForward);
			PendingIntent PIForward = PendingIntent.getBroadcast(mContext, 3,
					Forward, PendingIntent.FLAG_UPDATE_CURRENT);
			contentView.setOnClickPendingIntent(R.id.notify_ForwardImage,
					PIForward);

			Intent n21Button = new Intent(mContext, MyMusicReceiver.class);
			n21Button.setAction(AppConstants.ActionN21Icon);
			PendingIntent PIn21Button = PendingIntent.getBroadcast(mContext, 4,
					n21Button, PendingIntent.FLAG_UPDATE_CURRENT);
			contentView.setOnClickPendingIntent(R.id.notify_imageView1,
					PIn21Button);

			Intent cancel = new Intent(mContext, MyMusicReceiver.class);
			cancel.setAction(AppConstants.ActionCancel);
			cancel.setData(Uri.parse("content://" + System.currentTimeMillis()));
			PendingIntent PIcancel = PendingIntent.getBroadcast(mContext, 6,
					cancel, PendingIntent.FLAG_UPDATE_CURRENT);
			contentView.setOnClickPendingIntent(R.id.notify_cross, PIcancel);

			mNotificationBuilder.setContent(contentView);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				int importance = NotificationManager.IMPORTANCE_HIGH;
				NotificationChannel notificationChannel = new NotificationChannel(
						AppConstants.Player_ChannelId,
						mContext.getResources().getString(
								R.string.playing_media), importance);
				if (mNotificationManager != null) {
					mNotificationBuilder
							.setChannelId(AppConstants.Player_ChannelId);
					mNotificationManager
							.createNotificationChannel(notificationChannel);
				}
			}

			startForeground(AppConstants.notifyId_player,
					mNotificationBuilder.build());
		}

		/**
		 * Removes the notification using the manager saved by the last draw; with none saved it
		 * only logs, and any exception is caught so callers in onStartCommand and StopService
		 * carry on.
		 */
		public void cancelled() {
			try {
				Log_E("mNotificationManager cancelled ");
				if (mNotificationManager != null) {
					mNotificationManager.cancel(AppConstants.notifyId_player);
				} else {

					Log_E(" cancelled mNotificationManager == null");
				}
			} catch (Exception ex) {
				Log_E(" cancelled Exception " + ex);
			}
		}
	}

	public static void updateCustomProgBar_notused(Context ctx,
			int progreshComplete, String currentDuration, String totalDuration) {
	}

	private static void setListeners_notused(Context ctx, RemoteViews view,
			int id, String title, String info) {
	}

	public static void updateProgBar_notuse(Context ctx, int progreshComplete,
			String currentDuration, String totalDuration) {
	}
}
