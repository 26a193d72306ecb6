/*
 * Plays one video, whose path or URL arrives in the starting intent, under overlay controls that
 * hide themselves: a seek bar, skip and play buttons, a vertical volume slider and, for streamed
 * videos, a high/low quality switch. onCreate reads the extras and stored login data, stops the
 * background music service if it is running, wires every listener and hands the path to the
 * VideoView. When the video is prepared, onPrepared sizes the view, either starts playback or
 * holds it, and posts onEverySecond. That runnable reposts itself every 200 ms to refresh the seek
 * bar and time labels and to act on shared flags in MyAppInfo. The pause state is spread over
 * isPause, activityPause and the static resumePosition, and lifecycle callbacks, audio focus
 * changes, the headset flags and the play/pause controls all write to it. Switching quality stops
 * playback, fetches a signed URL on a worker thread and restarts the view with that address on the
 * main thread.
 */
package com.galvanex.musicplayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.AudioManager.OnAudioFocusChangeListener;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnSystemUiVisibilityChangeListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import android.widget.VideoView;

import com.galvanex.ApiConstants;
import com.galvanex.MyAppInfo;
import com.galvanex.R;
import com.galvanex.SplashScreen;
import com.galvanex.http.MyHttpClient;
import com.evlazo.layout.VerticalSeekBar;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnAudioFocusChangeListener so that onResume can register this activity for
 * STREAM_MUSIC focus, and so that a lost focus pauses the video through onAudioFocusChange.
 */
public class CustomVideoView extends Activity implements
		OnAudioFocusChangeListener {
	Timer timer = null;
	private static final String TAG = "Channel21";
	private static final String LOGTAG = "CustomVideoView ";
	/**
	 * This separate log tag carries the 200 ms progress messages, so they can be filtered apart
	 * from the messages logged under TAG.
	 */
	static final String PROGTAG = "progressupdate";
	private VideoView video_view;
	private SeekBar seekBar;
	private ImageView image_play, image_replay, image_stop;
	ProgressBar progressBar;
	/**
	 * Holds the "videopath" extra, which is the first path played whatever state the quality
	 * switch shows.
	 */
	String strFileTitle, strFileUrl_High = "";
	/**
	 * Receives the FileUrl returned by a successful signed URL request, for either quality choice,
	 * because downUrlHandler writes here for both true and false.
	 */
	String strFileUrl_Low = "";
	private Utilities utils;
	/**
	 * This is only a starting value; forward() and rewind() overwrite both step sizes from the
	 * video length on every press.
	 */
	private int seekForwardTime = 10000; // milliseconds
	private int seekBackwardTime = 10000; // milliseconds
	/**
	 * Chooses which signed URL endpoint and which set of status codes downUrlHandler uses.
	 */
	boolean booleanCep;
	/**
	 * True whenever playback is held by the user, the lifecycle, an audio focus loss, a quality
	 * dialog or completion; onPrepared and onResume read it to decide whether to start or to seek
	 * and hold.
	 */
	boolean isPause = false;
	private Handler mHandler = new Handler();
	String userName, password = "";
	ToggleButton toggleSwitchHL;
	boolean fullscreen = false;

	RelativeLayout relayVolume, relayTopwe, relayPlffayer;
	VerticalSeekBar volControl;
	AudioManager audioManager;
	TextView textvVolume;
	/**
	 * Flipped by the system UI visibility listener so that successive visibility changes alternate
	 * between hiding and showing the overlay.
	 */
	boolean bool_visible = false;
	/**
	 * Stays false until the first onPrepared, so touches on the video do nothing and a system UI
	 * change shows the system bars again instead of touching the overlay.
	 */
	boolean bool_video_start = false;
	/**
	 * booleanVal marks a video streamed online; activityPause is true when the activity was paused
	 * while the video was already held, and false when onPause or a focus loss had to stop a
	 * playing video.
	 */
	boolean booleanVal, activityPause = false;
	/**
	 * Static, so a later instance of this activity starts from the same value; backMethod and the
	 * quality dialogs reset it to 0.
	 */
	static int resumePosition;
	ImageView imageVolume;
	View viewTop;
	View view;
	boolean bool_navi_bar = false;
	String strFileSize, strFileAuthor, strFileDesc;
	TextView textvCurrent, textvTotal;
	TextView textvTitle;
	String strCepFileID_or_Path, strInstallationID, strTitleEn;
	/**
	 * Set to false just before the dialogs revert the switch, so the change listener skips that
	 * one programmatic change and sets this back to true.
	 */
	boolean switchEnable = true;
	ImageView imagevClose;
	/**
	 * Last playback position seen by updateVideoControls, kept as a string; an unchanged value on
	 * the next tick is read as a stall.
	 */
	String strPlayVal = "";
	private View mMainView;
	/**
	 * The starting flags lay the content out behind the status and navigation bars without hiding
	 * them; hideSystemUi and showSystemUi then add and remove bits on this shared value.
	 */
	private int mSystemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
			| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
			| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
	private Handler uiHandler = new Handler();
	int videoWidth = 0, videoHeight = 0;
	SharedPreferences sharedPref;
	/**
	 * Counter for the timer task in startTimer_notuse, which cancels the timer once it reaches 3.
	 */
	int val = 0;
	String strLanguage = "";
	String strFileType = "";
	String strThumbUrl = "";
	/**
	 * Makes onPrepared show the overlay only the first time, not again when a quality switch
	 * prepares a new path.
	 */
	boolean playFirst = true;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView below; the framework throws if a
		// feature is requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// When the stored language code is not empty it becomes the default locale and the app's
		// resource configuration, so the toast and dialog strings loaded later use it; an empty
		// code leaves the locale unchanged.
		strLanguage = MyAppInfo.getLoginDataDB(getApplicationContext(),
				"LoginStatusTable", "Language",
				"LoginData", "Key");
		Log_D("onCreate str language " + strLanguage);

		if (!(strLanguage.equalsIgnoreCase("")
				|| strLanguage.equalsIgnoreCase(null))) {
			Locale myLocale = new Locale(strLanguage);
			Locale.setDefault(myLocale);
			Configuration config = new Configuration();
			config.locale = myLocale;
			getApplicationContext().getResources().updateConfiguration(config,
					getApplicationContext().getResources().getDisplayMetrics());
		} else {
			// language blank do nothing
			Log_E("onCreate str language is null");
		}

		setContentView(R.layout.custom_videoview);
		strPlayVal = "";

		mMainView = findViewById(R.id.custom_VideoMain);
		// Applies the layout flags at once so the content already fills the screen before
		// hideSystemUi hides the bars.
		mMainView.setSystemUiVisibility(mSystemUiVisibility);

		// Checking for music player service playing in background
		boolean bool_check_service = SplashScreen
				.isMusicServiceRunning(getApplicationContext());
		// When the music service is running it gets an intent carrying MUSIC_STOP, so the
		// background audio and the video do not play together; from Android O on, such a start has
		// to go through startForegroundService.
		if (!bool_check_service) {
			Log_E("onCreate service is not playing " + bool_check_service);
			// no music service running right now
		} else {
			Log_E("onCreate service is playing " + bool_check_service);
			// music service running right now
			// ask the service to stop
			Intent intent = new Intent(CustomVideoView.this,
					MyMediaPlayerService.class);
			intent.putExtra("MUSIC_STOP", true);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				// Oreo and above need a foreground service start
				startForegroundService(intent);
			} else {
				startService(intent);
			}

		}

		// Without a bundle every extra keeps its field default, so strFileUrl_High stays "" and
		// the title stays null.
		Bundle bd = this.getIntent().getExtras();
		if (bd != null) {
			strFileUrl_High = bd.getString("videopath");
			strFileTitle = bd.getString("FileTitle");
			strFileAuthor = bd.getString("FileAuthor");
			booleanCep = bd.getBoolean("ceptrue");
			booleanVal = bd.getBoolean("boolean");
			strFileSize = bd.getString("FileDuration");
			strFileDesc = bd.getString("FileDesc");
			strCepFileID_or_Path = bd.getString("CepFileID");
			strInstallationID = bd.getString("InstallationID");
			strTitleEn = bd.getString("TitleEN");
			// add thumbnail url to pass on
			strThumbUrl = bd.getString("StrThumbUrl");
		}
		Log_D("received video file path " + strFileTitle + " strFileUrl "
				+ strFileUrl_High + " " + strFileAuthor + " booleanCep "
				+ booleanCep);

		Log_D("received bundles booleanVal " + booleanVal + " strFileSize "
				+ strFileSize + " strCepFileID_or_Path " + strCepFileID_or_Path
				+ " strInstallationID " + strInstallationID + " strTitleEn "
				+ strTitleEn + " strThumbUrl" + strThumbUrl + " strFileDesc"
				+ strFileDesc);

		userName = MyAppInfo.getLoginDataDB(getApplicationContext(),
				"LoginStatusTable", "UserName",
				"LoginData", "Key");

		password = MyAppInfo.getLoginDataDB(getApplicationContext(),
				"LoginStatusTable", "Password",
				"LoginData", "Key");
		Log_D("username " + userName);

		// Routes media button events to MyMusicReceiver while the video is open; backMethod
		// unregisters the same component.
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		audioManager.registerMediaButtonEventReceiver(new ComponentName(this,
				MyMusicReceiver.class.getName()));

		// Enables the receiver component for the life of this screen; disableBroadcastReceiver in
		// backMethod turns it off again.
		enableBroadcastReceiver();

		MyAppInfo.videoPlaying = true; // video playing so that music receiver
		// receive data.
		MyAppInfo.videoPause = false; // video always start with play option

		// The slider's maximum is the stream's maximum index, so slider progress is the volume
		// index itself; with a maximum of 15 the slider has positions 0 through 15.
		int maxVolume = audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

		textvVolume = (TextView) findViewById(R.id.custom_volumeTextv);
		volControl = (VerticalSeekBar) findViewById(R.id.custom_volbar);
		volControl.setMax(maxVolume);
		volControl.setProgress(curVolume);
		textvVolume.setText("" + curVolume);
		Log_D(" maxVolume " + maxVolume + " curVolume " + curVolume);

		/****************************** vertical ******************************/
		volControl
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onStopTrackingTouch(SeekBar arg0) {
					}

					@Override
					public void onStartTrackingTouch(SeekBar arg0) {
					}

					@Override
					public void onProgressChanged(SeekBar arg0, int progress,
							boolean arg2) {

						// Fires for drags and also for the setProgress calls made by
						// dispatchKeyEvent, so each change shows the slider and the overlay again,
						// restarts their timers and writes the index back to the stream with no
						// system volume UI.
						try {
							visibleSeekVolume();
							visiblePlayer();
							audioManager.setStreamVolume(
									AudioManager.STREAM_MUSIC, progress, 0);
							textvVolume.setText("" + progress);
						} catch (SecurityException e) {
							Log_E(" dispatchKeyEvent KEYCODE_VOLUME_UP SecurityException "
									+ e);
						}
					}
				});

		// Returns false so the long click is not consumed and the seek bar still gets the touch.
		volControl.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				visibleSeekVolume();
				visiblePlayer();
				return false;
			}
		});

		seekBar = (SeekBar) findViewById(R.id.custom_video_seekBar1);
		video_view = (VideoView) findViewById(R.id.custom_videoView);
		image_play = (ImageView) findViewById(R.id.custom_video_PlayPauseImage);
		image_replay = (ImageView) findViewById(R.id.custom_video_RewindImage);
		image_stop = (ImageView) findViewById(R.id.custom_video_ForwardImage);
		textvTotal = (TextView) findViewById(R.id.custom_video_TotalTextDuration);
		textvCurrent = (TextView) findViewById(R.id.custom_video_CurrentTextDuration);
		textvTitle = (TextView) findViewById(R.id.custom_textFileTitle);
		progressBar = (ProgressBar) findViewById(R.id.custom_progressBar1);
		imageVolume = (ImageView) findViewById(R.id.custom_volume);
		imagevClose = (ImageView) findViewById(R.id.custom_imagevClose);
		toggleSwitchHL = (ToggleButton) findViewById(R.id.custom_video_Switch);

		sharedPref = getSharedPreferences("Channel21Prefs",
				Context.MODE_PRIVATE);

		boolean epmty = false;
		// The stored quality choice sets the switch before its listener is attached further down,
		// so this setChecked does not open the confirm dialog; an absent key means high.
		if (sharedPref.contains("BandWidth_Stream")) {
			epmty = sharedPref.getBoolean("BandWidth_Stream", true);
			Log_D(" sharedPref contains BandWidth " + epmty);
			toggleSwitchHL.setChecked(epmty);
		} else {
			Log_D(" sharedPref not contains BandWidth set as default");
			// set default as high
			toggleSwitchHL.setChecked(true);
		}

		// hide the quality switch unless the video is streamed online
		if (!booleanVal) {
			// INVISIBLE hides the switch for local files while keeping its space in the layout.
			toggleSwitchHL.setVisibility(View.INVISIBLE);

		} else {
			// streamed online, check for internet here

			if (!isOnline()) {
				// finish only schedules the close, so the rest of onCreate still runs and wires
				// the views after the toast.
				DisplayNotice(getResources().getString(R.string.check_internet));
				// stop all functionality and complete activity
				finish();

			}
		}

		toggleSwitchHL
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Real user changes open a dialog; the one change made by a dialog's
						// cancel button arrives with switchEnable false and only turns it back on.
						if (switchEnable) {

							// Both branches pause first, storing resumePosition, so the video is
							// held while the confirm dialog is open.
							if (isChecked) {
								Log_D("Switch is currently ON");

								visiblePlayer();
								pauseVideoDialog();
								dialogHighMethod();
								// high

							} else {
								Log_D("Switch is currently OFF");
								visiblePlayer();
								pauseVideoDialog();
								dialogLowMethod();

							}

						} else {

							switchEnable = true;

						}
					}
				});

		viewTop = (RelativeLayout) findViewById(R.id.custom_videoRelayTop);
		view = (RelativeLayout) findViewById(R.id.custom_video_RelayPlayer);

		// set background alpha to image view
		view.getBackground().setAlpha(200);
		// An alpha of 200 out of 255 keeps both control bars slightly see-through over the video.
		viewTop.getBackground().setAlpha(200);

		relayVolume = (RelativeLayout) findViewById(R.id.custom_volbar_relayBG);

		utils = new Utilities();

		// Listeners
		image_play.setOnClickListener(click);
		image_replay.setOnClickListener(click);
		image_stop.setOnClickListener(click);
		textvTitle.setText(strFileTitle);
		seekBar.setOnSeekBarChangeListener(change); // Important
		// setVideoPath prepares asynchronously; playback begins in the onPrepared listener
		// registered below.
		video_view.setVideoPath(strFileUrl_High);

		// on completion
		video_view.setOnCompletionListener(new OnCompletionListener() {
			// Completion shows the play icon, clears the labels and marks the video paused, so the
			// next press of play goes through the start branch of playpause.
			@Override
			public void onCompletion(MediaPlayer mp) {
				image_play.setImageResource(R.drawable.video_play);
				image_play.setContentDescription(getResources().getString(
						R.string.play));
				textvCurrent.setText("00.00.00");
				Log_D("setOnCompletionListener");
				isPause = true;
				seekBar.setProgress(0);
			}
		});

		// on error
		video_view.setOnErrorListener(new OnErrorListener() {
			// Returning false leaves the error to VideoView's own handling.
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				return false;
			}
		});

		// on prepared calling
		video_view.setOnPreparedListener(new OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// The video's own size picks the alignment rules: 1920 by 1080 is wider than tall
				// and gets left and right alignment, while 720 by 720 is not strictly wider and
				// gets top and bottom alignment.
				videoWidth = mp.getVideoWidth();
				videoHeight = mp.getVideoHeight();
				Log_D("onPrepared videoWidth " + videoWidth + " videoHeight "
						+ videoHeight);

				// change video size
				RelativeLayout.LayoutParams lp;
				if (videoWidth > videoHeight) {
					Log_D("onPrepared set full width videoWidth "
							+ videoWidth);

					lp = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT,
							RelativeLayout.LayoutParams.MATCH_PARENT);
					lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
							RelativeLayout.TRUE);
					lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
							RelativeLayout.TRUE);
					lp.addRule(RelativeLayout.CENTER_VERTICAL,
							RelativeLayout.TRUE);
					lp.addRule(RelativeLayout.CENTER_HORIZONTAL,
							RelativeLayout.TRUE);
					video_view.setLayoutParams(lp);

				} else {
					Log_D("onPrepared set full height videoHeight "
							+ videoHeight);
					lp = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT,
							RelativeLayout.LayoutParams.MATCH_PARENT);
					lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
							RelativeLayout.TRUE);
					lp.addRule(RelativeLayout.ALIGN_PARENT_TOP,
							RelativeLayout.TRUE);
					lp.addRule(RelativeLayout.CENTER_VERTICAL,
							RelativeLayout.TRUE);
					lp.addRule(RelativeLayout.CENTER_HORIZONTAL,
							RelativeLayout.TRUE);
					video_view.setLayoutParams(lp);

				}

				// check for last pause value
				if (isPause) {

					isPause = true;

					Log_D("onPrepared isPause activityPause false  make player play but paused");
					// A held state from onResume or a quality dialog is restored by seeking to the
					// saved position and staying paused, so a resumed activity does not start
					// playing by itself.
					video_view.seekTo(resumePosition);
					video_view.pause();
					image_play.setImageResource(R.drawable.video_play);
					image_play.setContentDescription(getResources().getString(
							R.string.play));
					// The post at the end of this method queues onEverySecond again, so the labels
					// still refresh while the video is held.
					mHandler.removeCallbacks(onEverySecond);

				} else {
					video_view.start();
					MyAppInfo.previewPause = false;
					// change to pause
					image_play.setImageResource(R.drawable.video_pause);
					image_play.setContentDescription(getResources().getString(
							R.string.pause));
				}

				bool_video_start = true; // video has started, so the
				// onSystemUiVisibility change will show the view
				// and play button

				progressBar.setVisibility(View.INVISIBLE);

				// Shows the overlay, and with it the 3 second hide timer, only after the first
				// preparation.
				if (playFirst) {
					visiblePlayer();
					playFirst = false;
				}

				// The seek bar's range is the duration in milliseconds, so progress is the
				// position in ms; a 90 second video gives a maximum of 90000.
				seekBar.setMax(video_view.getDuration());
				// A 1 ms delay runs the first tick on the next pass of the message loop instead of
				// inside this callback.
				mHandler.postDelayed(onEverySecond, 1);

			}
		});

		// on touch listner for lower relative layout
		view.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				visiblePlayer();
				return false;
			}
		});

		viewTop.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				visiblePlayer();
				return false;
			}
		});// on touch listner for upper relative layout

		relayVolume.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				visibleSeekVolume();
				visiblePlayer();
			}
		});

		video_view.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				// Touches on the video show the controls only after the first preparation, because
				// before that there is nothing to control.
				if (bool_video_start) {
					// visible after first start
					Log_D(" vv_video  onTouch bool_video_start true");
					visiblePlayer();

				} else {
					// unable to touch
					Log_D(" vv_video  onTouch  bool_video_start false");
				}
				return false;
			}
		});

		imageVolume.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				visiblePlayer();
				visibleSeekVolume();

			}
		});

		imagevClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		// Once the video has started, each system UI visibility change flips the overlay: when
		// bool_visible is false it hides the overlay and sets the flag, and on the next change it
		// shows the overlay and clears the flag; before the start, showSystemUi brings the system
		// bars back.
		getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(

				new OnSystemUiVisibilityChangeListener() {

					@Override
					public void onSystemUiVisibilityChange(int arg0) {
						if (bool_visible) {
							if (bool_video_start) {
								visiblePlayer();
								bool_visible = false;
								Log_D("rootView setOnSystemUiVisibilityChangeListener if start");
							} else {
								Log_D("rootView setOnSystemUiVisibilityChangeListener if not start");
								// navigation bar is still visible not allow to
								// close
							}

						} else {
							if (bool_video_start) {
								hidePlayer();
								bool_visible = true;
								Log_E("rootView setOnSystemUiVisibilityChangeListener else bool_video_start true ");

							} else {
								Log_E("rootView setOnSystemUiVisibilityChangeListener else bool_video_start false hideSystemUi");
								showSystemUi();
							}

						}
					}
				}

		);

	}

	/**
	 * Called before a quality dialog opens; saves the position so the video can be resumed later,
	 * and does nothing when the video is already held.
	 */
	protected void pauseVideoDialog() {
		if (!isPause) {

			resumePosition = video_view.getCurrentPosition();
			Log_D(" playpause  pause at " + resumePosition);
			video_view.pause();
			isPause = true;

			// change to play
			image_play.setImageResource(R.drawable.video_play);
			image_play.setContentDescription(getResources().getString(
					R.string.play));
		}
	}

	protected void playVideoDialog() {
		if (isPause) {
			Log_D(" playpause  play at " + resumePosition);
			video_view.start();
			MyAppInfo.previewPause = false;
			isPause = false;
			// change to pause
			image_play.setImageResource(R.drawable.video_pause);
			image_play.setContentDescription(getResources().getString(
					R.string.pause));

			// Removing before posting keeps a single copy of onEverySecond in the queue; two
			// copies would each repost and double the refresh rate.
			mHandler.removeCallbacks(onEverySecond);
			// calling progess handler after play for updating the controls
			mHandler.postDelayed(onEverySecond, 1);
		}
	}

	/**
	 * Handles the volume keys for the whole activity and returns true for both down and up events,
	 * so the default handler does not adjust the volume a second time.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int action = event.getAction();
		int keyCode = event.getKeyCode();
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			if (action == KeyEvent.ACTION_DOWN) {
				try {
					// The flag 0 suppresses the system volume panel; the index is read back
					// afterwards because adjustStreamVolume stops at the ends, so raising at 15 of
					// 15 stays 15.
					audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
							AudioManager.ADJUST_RAISE, 0);
					visibleSeekVolume();
					int curVolume = audioManager
							.getStreamVolume(AudioManager.STREAM_MUSIC);
					volControl.setProgress(curVolume);
					textvVolume.setText("" + curVolume);
					Log_D(" dispatchKeyEvent KEYCODE_VOLUME_UP curVolume "
							+ curVolume);

				} catch (SecurityException e) {
					Log_E(" dispatchKeyEvent KEYCODE_VOLUME_UP SecurityException "
							+ e);
				}
			}
			return true;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			if (action == KeyEvent.ACTION_DOWN) {
				try {
					audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
							AudioManager.ADJUST_LOWER, 0);
					visibleSeekVolume();
					int curVolume = audioManager
							.getStreamVolume(AudioManager.STREAM_MUSIC);
					volControl.setProgress(curVolume);
					textvVolume.setText("" + curVolume);
					Log_D(" dispatchKeyEvent KEYCODE_VOLUME_DOWN curVolume "
							+ curVolume);
				} catch (SecurityException e) {
					Log_E(" dispatchKeyEvent KEYCODE_VOLUME_DOWN SecurityException "
							+ e);
				}

			}
			return true;
		default:
			return super.dispatchKeyEvent(event);
		}

	}

	/**
	 * Shows both control bars and the volume icon, and restarts the 3 second countdown to
	 * uiRunnable; removing first means repeated touches extend the countdown instead of stacking
	 * hides.
	 */
	protected void visiblePlayer() {
		view.setVisibility(View.VISIBLE);
		viewTop.setVisibility(View.VISIBLE);
		imageVolume.setVisibility(View.VISIBLE);
		mHandler.removeCallbacks(uiRunnable);
		mHandler.postDelayed(uiRunnable, 3000);

	}

	/**
	 * Drives the seek bar, whose progress is in milliseconds because onPrepared set its maximum to
	 * the duration.
	 */
	private OnSeekBarChangeListener change = new OnSeekBarChangeListener() {

		public void onStopTrackingTouch(SeekBar bar) {
			// The start and stop callbacks only act while the video plays; the stop callback
			// records the new position and restarts the refresh tick.
			if (video_view != null && video_view.isPlaying()) {
				visiblePlayer();
				long totalDuration = video_view.getDuration();
				long currentDuration = video_view.getCurrentPosition();

				textvCurrent.setText(utils.milliSecondsToTimer(currentDuration));
				textvTotal.setText(utils.milliSecondsToTimer(totalDuration));
				resumePosition = video_view.getCurrentPosition();
				Log_D("onStopTrackingTouch currentDuration " + utils.milliSecondsToTimer(currentDuration) + " resumePosition " + resumePosition);

				mHandler.removeCallbacks(onEverySecond);
				// calling progess handler after play for updating the controls
				mHandler.postDelayed(onEverySecond, 1);
			}
		}

		public void onStartTrackingTouch(SeekBar bar) {
			if (video_view != null && video_view.isPlaying()) {
				visiblePlayer();
				long totalDuration = video_view.getDuration();
				long currentDuration = video_view.getCurrentPosition();

				textvCurrent.setText(utils.milliSecondsToTimer(currentDuration));
				textvTotal.setText(utils.milliSecondsToTimer(totalDuration));

				Log_D("onProgressChanged currentDuration " + utils.milliSecondsToTimer(currentDuration) + " resumePosition " + resumePosition);

			}
		}

		@Override
		public void onProgressChanged(SeekBar bar, int progress,
				boolean fromUser) {
			// The fromUser check keeps the tick's own setProgress calls from seeking, so only
			// drags move playback.
			if (fromUser && video_view != null) {
				visiblePlayer();
				video_view.seekTo(progress);
				bar.setProgress(progress);
				long totalDuration = video_view.getDuration();
				long currentDuration = video_view.getCurrentPosition();

				textvCurrent.setText(utils.milliSecondsToTimer(currentDuration));
				textvTotal.setText(utils.milliSecondsToTimer(totalDuration));
				resumePosition = video_view.getCurrentPosition();

				Log_D("onProgressChanged currentDuration " + utils.milliSecondsToTimer(currentDuration) + " resumePosition " + resumePosition);

			}
		}
	};

	/**
	 * Dispatches by view id; image_stop is bound to the forward image id, so it calls forward().
	 */
	private View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.custom_video_RewindImage:
				visiblePlayer();
				rewind();
				break;

			// Each button first shows the overlay, so pressing it also resets the hide timer.
			case R.id.custom_video_ForwardImage:
				visiblePlayer();
				forward();
				break;

			case R.id.custom_video_PlayPauseImage:
				visiblePlayer();
				playpause();

				break;

			}
		}
	};

	/**
	 * Despite its name this runs every 200 ms, and it posts itself again unconditionally at the
	 * end, so it keeps running until a removeCallbacks on mHandler takes it out.
	 */
	private Runnable onEverySecond = new Runnable() {

		@Override
		public void run() {

			if (video_view != null) {

				long totalDuration = video_view.getDuration();
				long currentDuration = video_view.getCurrentPosition();

				// previewPause only pauses playback; every start path in this class sets it back
				// to false.
				if (MyAppInfo.previewPause) {
					Log_EProgress("onEverySecond MyAppInfo.previewPause true call pauseOnCall() ");
					pauseOnCall();

				}

				// Headset input arrives through MyAppInfo flags: when videoPause is set the video
				// is paused, otherwise playback toggles.
				if (MyAppInfo.videoHeadPhoneControl) {
					Log_EProgress("onEverySecond MyAppInfo.videoHeadPhoneControl true call pause or play ");

					// The flag is cleared on each headset event, so pauseOnCall runs once and
					// playpause toggles exactly once.
					if (MyAppInfo.videoPause) {
						MyAppInfo.videoHeadPhoneControl = false;
						pauseOnCall();
					} else {
						MyAppInfo.videoHeadPhoneControl = false;
						playpause();

					}
				}

				// Displaying total duration and time completed playing
				updateVideoControls((int) video_view.getCurrentPosition(),
						utils.milliSecondsToTimer(currentDuration),
						utils.milliSecondsToTimer(totalDuration));

			}

			// The 200 ms period sets how fast a stall is noticed: the position has to stay the
			// same across one period to count as buffering.
			mHandler.postDelayed(onEverySecond, 200);

		}

	};

	/******************* checking code ****************************/
	private void startTimer_notuse() {
		if (timer == null) {
			timer = new Timer();
			Log_E("startTimer timer is null creating new timer");
		}

		// The task runs at 100, 1100 and 2100 ms, counting val up to 3, and on the run at 3100 ms
		// hands uiRunnable to uiHandler, because TimerTask runs off the main thread, then cancels
		// the timer.
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				if (val == 3) {
					Log_E("timer cancel matched value " + val);
					UpdateTimerUI_notuse();
					timer.cancel();
				} else {
					Log_D("value " + val);
					val++;
				}
			}
		};
		timer.schedule(task, 100, 1000);

	}

	private void UpdateTimerUI_notuse() {
		uiHandler.post(uiRunnable);
	}

	/**
	 * Posted 3000 ms after the last visiblePlayer call; hides both bars, the volume icon and the
	 * system bars together.
	 */
	Runnable uiRunnable = new Runnable() {

		@Override
		public void run() {
			Log_D(" INVISIBLE after 3 seconds ");
			view.setVisibility(View.INVISIBLE);
			viewTop.setVisibility(View.INVISIBLE);
			imageVolume.setVisibility(View.INVISIBLE);
			hideSystemUi();
		}
	};

	/**
	 * Hides the volume panel on its own 3 second timer, separate from the overlay's, so a volume
	 * change keeps the slider up without resetting the control bars.
	 */
	Runnable uiVolumeRunnable = new Runnable() {

		@Override
		public void run() {
			Log_D(" INVISIBLE volume after after 3 seconds ");
			relayVolume.setVisibility(View.INVISIBLE);
			volControl.setVisibility(View.INVISIBLE);
		}
	};

	/**
	 * The local view shadows the field of the same name, but both refer to the same player layout
	 * found by its id.
	 */
	private void uiHandlerUpdate_notuse() {
		final View view = (RelativeLayout) findViewById(R.id.custom_video_RelayPlayer);
		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				Log_D(" INVISIBLE after 3 seconds ");
				view.setVisibility(View.INVISIBLE);
				viewTop.setVisibility(View.INVISIBLE);
				hideSystemUi();
			}
		}, 3000);
	}

	/**
	 * Unlike uiRunnable this leaves the volume icon as it is, hiding only the two bars and the
	 * system bars.
	 */
	protected void hidePlayer() {
		view.setVisibility(View.INVISIBLE);
		viewTop.setVisibility(View.INVISIBLE);
		hideSystemUi();

	}

	protected void visibleSeekVolume() {
		relayVolume.setVisibility(View.VISIBLE);
		volControl.setVisibility(View.VISIBLE);
		RelativeLayout view = (RelativeLayout) findViewById(R.id.custom_volbar_relayBG);
		// The timer is posted on the panel view's own queue, so removeCallbacks has to go through
		// the same view to cancel it.
		view.removeCallbacks(uiVolumeRunnable);
		view.postDelayed(uiVolumeRunnable, 3000);
	}

	/**
	 * Toggles playback; the play branch clears previewPause and restarts the refresh tick, while
	 * the pause branch saves the position first so a later prepare or resume can seek back to it.
	 */
	protected void playpause() {

		Log_D(" playpause");
		if (isPause) {
			Log_D(" playpause  play at " + resumePosition);
			video_view.start();
			MyAppInfo.previewPause = false;
			isPause = false;
			// change to pause
			image_play.setImageResource(R.drawable.video_pause);
			image_play.setContentDescription(getResources().getString(
					R.string.pause));
			// calling progess handler after play for updating the controls

			mHandler.removeCallbacks(onEverySecond);

			mHandler.postDelayed(onEverySecond, 1);
		} else {
			resumePosition = video_view.getCurrentPosition();
			Log_D(" playpause  pause at " + resumePosition);
			video_view.pause();
			isPause = true;
			// change to play
			image_play.setImageResource(R.drawable.video_play);
			image_play.setContentDescription(getResources().getString(
					R.string.play));
		}
	}

	/**
	 * A one-way pause used by the tick for previewPause and for the headset pause flag; a second
	 * call while the video is held changes nothing.
	 */
	protected void pauseOnCall() {

		Log_D(" pauseOnCall   ");

		if (isPause) {
			Log_D("pauseOnCall if already pause ");
		} else {
			resumePosition = video_view.getCurrentPosition();
			Log_D("pauseOnCall else  pause at " + resumePosition);
			video_view.pause();
			isPause = true;
			// change to play
			image_play.setImageResource(R.drawable.video_play);
			image_play.setContentDescription(getResources().getString(
					R.string.play));
		}

	}

	private void forward() {
		// get current video position
		int currentPosition = video_view.getCurrentPosition();

		// The step grows with the video's length as counted by utils in minutes: above 30 the step
		// is 30 s, from 11 to 30 it is 20 s, otherwise 10 s; for a 25-minute video (1,500,000 ms)
		// at 1,490,000 ms, adding 20,000 would pass the end, so it seeks to 1,500,000.
		int minutes = utils.milliSecondsToMinutes(video_view.getDuration());
		if (minutes > 30) {
			seekForwardTime = 30000; // 30 seconds
		} else if (minutes > 10 && minutes <= 30) {
			seekForwardTime = 20000; // 20 seconds
		} else {
			seekForwardTime = 10000; // 10 seconds
		}

		// check if the forward position stays within the duration
		if (currentPosition + seekForwardTime <= video_view.getDuration()) {
			// forward video
			video_view.seekTo(currentPosition + seekForwardTime);
		} else {
			// forward to end position
			video_view.seekTo(video_view.getDuration());
		}
		// The position is saved after the seek so that a later resume or prepare restores the
		// skipped-to point.
		long currentDuration = video_view.getCurrentPosition();
		resumePosition = video_view.getCurrentPosition();
		Log_D("forward  position "
				+ utils.milliSecondsToTimer(currentDuration)
				+ " resumePosition " + resumePosition);

	}

	/**
	 * Uses the same length-based step as forward(), clamped at 0; at 5,000 ms with a 10 s step it
	 * seeks to 0.
	 */
	private void rewind() {

		// get current video position
		int currentPosition = video_view.getCurrentPosition();

		int minutes = utils.milliSecondsToMinutes(video_view.getDuration());
		if (minutes > 30) {
			seekBackwardTime = 30000; // 30 seconds
		} else if (minutes > 10 && minutes <= 30) {
			seekBackwardTime = 20000; // 20 seconds
		} else {
			seekBackwardTime = 10000; // 10 seconds
		}

		// check if the rewind position is not below 0 sec
		if (currentPosition - seekBackwardTime >= 0) {
			// rewind video
			video_view.seekTo(currentPosition - seekBackwardTime);
		} else {
			// backward to starting position
			video_view.seekTo(0);
		}
		long currentDuration = video_view.getCurrentPosition();
		resumePosition = video_view.getCurrentPosition();
		Log_D("rewind position " + utils.milliSecondsToTimer(currentDuration)
				+ " resumePosition " + resumePosition);
	}

	/**
	 * Only acts while the video plays; after stopPlayback the view needs a new setVideoPath before
	 * it can play again.
	 */
	protected void stop() {
		if (video_view != null && video_view.isPlaying()) {
			video_view.stopPlayback();

			image_play.setImageResource(R.drawable.video_pause);
			image_play.setContentDescription(getResources().getString(
					R.string.pause));

		}
	}

	/**
	 * The first argument is the current position in milliseconds, not seconds, and becomes the
	 * seek bar progress directly.
	 */
	protected void updateVideoControls(int totalSeconds, String currDuration,
			String totalDuration) {
		String val = strPlayVal;
		// Equal positions on two ticks mean playback did not advance: for a streamed video that is
		// the moment to check the network and close if offline, and unless the user paused, the
		// spinner is shown as buffering.
		if (strPlayVal.equalsIgnoreCase("" + totalSeconds)) {
			if (booleanVal) {

				if (!isOnline()) {
					DisplayNotice(getResources().getString(R.string.check_internet));
					// stop all functionality and complete activity
					finish();
				}

			}
			// position unchanged since the last tick: buffering unless paused
			if (!isPause) {
				// With ticks reading 5000 and then 5000 the spinner shows; a following 5200
				// differs, so the else branch hides it.
				progressBar.setVisibility(View.VISIBLE);
				Log_DProgress("updateVideoControls last seek " + val
						+ " buffer seek " + totalSeconds + " current "
						+ currDuration + " progress visible");
			} else {
				progressBar.setVisibility(View.INVISIBLE);
				Log_DProgress("updateVideoControls last seek " + val
						+ " buffer seek " + totalSeconds + " current "
						+ currDuration + " progress gone");
			}

			strPlayVal = "" + totalSeconds;

		} else {
			progressBar.setVisibility(View.INVISIBLE);
			Log_DProgress("updateVideoControls last seek " + val
					+ " playing seek " + totalSeconds + " current "
					+ currDuration);
			strPlayVal = "" + totalSeconds;
		}

		// updating progress seekbar
		seekBar.setProgress(totalSeconds);

		// updating duration
		textvCurrent.setText(currDuration);

		textvTotal.setText(totalDuration);
	}

	@Override
	protected void onResume() {
		super.onResume();

		Log_D("onResume activityPause " + activityPause);
		try {
			// Focus is requested on every resume because onPause, and a permanent loss, give it
			// up.
			audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			audioManager.requestAudioFocus(this,
					AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
		} catch (Exception e) {
			Log_E("onResume Exception " + e);
		}

		// set state according to last state
		if (isPause) {
			// Runs only when the video was held; on the first launch isPause is false and
			// onPrepared starts playback instead.
			Log_D("onResume pausing resumePosition " + resumePosition);

			if (booleanVal) {

				if (!isOnline()) {
					DisplayNotice(getResources().getString(
							R.string.check_internet));
					// stop all functionality and complete activity

					finish();

				}

			}

			// Both branches seek to the saved position and stay paused, so returning to the
			// activity never resumes playback by itself.
			if (activityPause) {
				Log_D("onResume activityPause true  make player pause ");
				// change to play
				isPause = true;

				video_view.seekTo(resumePosition);
				video_view.pause();

				image_play.setImageResource(R.drawable.video_play);
				image_play.setContentDescription(getResources().getString(
						R.string.play));

			} else {
				isPause = true;

				Log_D("onResume activityPause false  make player play but paused");
				video_view.seekTo(resumePosition);
				video_view.pause();
				image_play.setImageResource(R.drawable.video_play);
				image_play.setContentDescription(getResources().getString(
						R.string.play));

			}

			// calling progess handler after play for updating the controls
			mHandler.removeCallbacks(onEverySecond);
			// Restarts the tick so the labels show the restored position even though the video
			// stays paused.
			mHandler.postDelayed(onEverySecond, 1);

		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log_E("onPause");
		Log_D("onPause check pause value " + isPause);

		// activityPause records which case applied: false means this callback had to pause a
		// playing video, true means it was already held.
		if (video_view.isPlaying()) {
			activityPause = false;
			isPause = true;
			video_view.pause();
			// change progress
			progressBar.setVisibility(View.VISIBLE);
			resumePosition = video_view.getCurrentPosition();
			mHandler.removeCallbacks(onEverySecond);
			Log_E("onPause isPlaying resumePosition " + resumePosition);

		} else {
			activityPause = true;
			isPause = true;
			Log_D("onPause last pause position " + resumePosition);

			mHandler.removeCallbacks(onEverySecond);

		}

		// Focus is given up while the activity is in the background; onResume asks for it again.
		try {
			audioManager.abandonAudioFocus(this);
		} catch (Exception e) {
			Log_E("onPause e " + e);
		}
	}

	@Override
	protected void onDestroy() {
		// backMethod also runs after onBackPressed has already called it, so its steps run twice
		// on that path.
		System.gc();
		super.onDestroy();
		Log_D("onDestroy");
		backMethod();
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes the activity; the tick is then removed so it stops updating
		// the closing views.
		super.onBackPressed();
		// removing handlers
		mHandler.removeCallbacks(onEverySecond);
		backMethod();
		Log_D(" onBackPressed");
	}

	/**
	 * Undoes what onCreate set up for media buttons and the receiver, clears the shared MyAppInfo
	 * flags and resets the static position, so the next video opened here starts at 0.
	 */
	private void backMethod() {
		activityPause = false;

		resumePosition = 0; // reset to start position
		audioManager.unregisterMediaButtonEventReceiver(new ComponentName(this,
				MyMusicReceiver.class.getName()));

		disableBroadcastReceiver();

		MyAppInfo.videoPlaying = false;
		MyAppInfo.videoPause = false;
		finish();

	}

	public void enableBroadcastReceiver() {

		ComponentName receiver = new ComponentName(this, MyMusicReceiver.class);
		PackageManager pm = this.getPackageManager();

		// The enabled state is set on the manifest component itself, and DONT_KILL_APP keeps the
		// process alive while the state changes.
		pm.setComponentEnabledSetting(receiver,
				PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
				PackageManager.DONT_KILL_APP);
		Log_E(" Enabled MyMusicReceiver receiver");
	}

	public void disableBroadcastReceiver() {

		ComponentName receiver = new ComponentName(this, MyMusicReceiver.class);
		PackageManager pm = this.getPackageManager();

		pm.setComponentEnabledSetting(receiver,
				PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
				PackageManager.DONT_KILL_APP);
		Log_E(" Disabled MyMusicReceiver receiver");
	}

	/**
	 * Each call flips the fullscreen field; both branches centre a video that fills its parent.
	 */
	@SuppressLint("InlinedApi")
	protected void setVideoSize_notuse() {
		if (fullscreen) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);

			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			video_view.setLayoutParams(lp);
			fullscreen = false;
		} else {

			// hide navigation bar here also
			hideSystemUi();

			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			video_view.setLayoutParams(lp);
			fullscreen = true;
		}
	}

	private void hideSystemUi() {
		// Bits are added to mSystemUiVisibility here; only showSystemUi clears the navigation
		// bit, so each call reapplies every other flag set so far.
		mSystemUiVisibility |= View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
				| View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
		mMainView.setSystemUiVisibility(mSystemUiVisibility);
	}

	/**
	 * Clears only the navigation bar bit, so the navigation bar can come back while the status bar
	 * stays hidden.
	 */
	private void showSystemUi() {
		mSystemUiVisibility &= ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		mSystemUiVisibility |= View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
		mMainView.setSystemUiVisibility(mSystemUiVisibility);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Centres a video that fills its parent; the string argument does not change the result.
	 */
	protected void setVideoSizeConfig(String fullscreen_method) {

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		video_view.setLayoutParams(lp);
	}

	/**
	 * Any exception from building or showing the toast is swallowed, so a notice never interrupts
	 * the caller.
	 */
	public void DisplayNotice(String text) {
		try {
			Context context = this;
			CharSequence text1 = text;
			int duration = Toast.LENGTH_SHORT;

			Toast toast = Toast.makeText(context, text1, duration);
			toast.show();
		} catch (Exception e) {
		}
	}

	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// A missing active network gives null, and a network that is still connecting already
		// counts as online.
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	/**
	 * The Handler is created on the calling thread, the main thread when called from the dialogs,
	 * so handleMessage can touch the views while the worker thread does the network call; val
	 * passes the quality choice, true from the high dialog and false from the low one.
	 */
	protected void downUrlHandler(final boolean val) {

		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				String signedUrlFile = (String) msg.obj;
				String AE01, AE02, AE03, AE04, AE05;
				// CEP videos and media library videos answer with different status prefixes, and
				// the same five slots are compared against whichever set applies.
				if (booleanCep) {
					// CEP
					AE01 = "AE01";
					AE02 = "AE02";
					AE03 = "AE03";
					AE04 = "AE04";
					AE05 = "AE05";
				} else {
					// media library
					AE01 = "AH01";
					AE02 = "AH02";
					AE03 = "AH03";
					AE04 = "AH04";
					AE05 = "AH05";
				}

				// Parse failures, including the null sent when the request threw, show an error
				// and close the screen.
				// A missing Status or an unknown code also does nothing.
				try {
					JSONObject response = new JSONObject(signedUrlFile);
					if (response.has("Status")) {

						String strStatus = response.getString("Status");
						Log_D("downUrlHandler status " + strStatus);

						if (strStatus.equalsIgnoreCase(AE01)) {
							// success
							strFileUrl_Low = response.getString("FileUrl");
							Log_D("downUrlHandler strFileUrl_Low "
									+ strFileUrl_Low);

							// On success the new URL plays with isPause cleared, so the onPrepared
							// this triggers takes its start branch and sizes the view for the new
							// video.
							isPause = false;
							video_view.setVideoPath(strFileUrl_Low);
							video_view.start();
							MyAppInfo.previewPause = false;
							video_view.setVisibility(View.VISIBLE);

						} else if (strStatus.equalsIgnoreCase(AE02)) {
							// invalid input
							DisplayNotice(getResources().getString(
									R.string.cep_invalid_input));
						} else if (strStatus.equalsIgnoreCase(AE03)) {
							// invalid installation id
							DisplayNotice(getResources().getString(
									R.string.cep_invalid_installationid));
						} else if (strStatus.equalsIgnoreCase(AE04)) {
							// some error
							DisplayNotice(getResources().getString(
									R.string.some_error_occurred));
						} else if (strStatus.equalsIgnoreCase(AE05)) {
							// fileId not exist
							DisplayNotice(getResources().getString(
									R.string.cep_fileid_not_exist));
						}

					}
				} catch (JSONException e) {
					Log_D("downUrlHandler JSONException " + e);
					DisplayNotice(getResources().getString(
							R.string.some_error_occurred));
					finish();
				} catch (NullPointerException e) {
					Log_D("downUrlHandler NullPointerException " + e);
					DisplayNotice(getResources().getString(
							R.string.some_error_occurred));
					finish();
				}

			}
		};
		// The request runs on a plain thread; any exception becomes a null result, which the
		// handler reports as an error.
		new Thread() {
			public void run() {
				String signedUrlFile = null;
				try {
					MyHttpClient conn = new MyHttpClient(
							getApplicationContext());
					// Both endpoints take the installation id, the file id or path and the quality
					// flag, and differ only in the API path.
					if (booleanCep) {

						Log_D("downUrlHandler strCepFileID  "
								+ strCepFileID_or_Path);
						signedUrlFile = conn.getSignedUrlVideo(
								ApiConstants.mainURL + ApiConstants.cepSignedURL,
								strInstallationID, strCepFileID_or_Path, val);
					} else {

						Log_D("downUrlHandler str mediaLib FileID  "
								+ strCepFileID_or_Path);
						signedUrlFile = conn.mediaMLSignedUrlVideo(
								ApiConstants.mainURL + ApiConstants.media_itemSignedUrl,
								strInstallationID, strCepFileID_or_Path, val);
					}

				} catch (Exception e) {
					Log_E("downUrlHandler thread Exception " + e);
					signedUrlFile = null;
				}
				// Message code 1 carries the raw response string as its object.
				Message msg = handler.obtainMessage(1, signedUrlFile);
				handler.sendMessage(msg);

			}
		}.start();
	}

	/**
	 * The dialog cannot be dismissed without a choice; the positive button stops playback, resets
	 * the position, hides the controls and shows the spinner while the high quality URL is
	 * fetched.
	 */
	public void dialogHighMethod() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.confirm));
		builder.setMessage(
				getResources().getString(R.string.play_high_confirm))
				.setCancelable(false)
				.setPositiveButton(
						getResources().getString(R.string.play_switch),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
								// Playback is stopped and the tick removed before the new URL
								// arrives, and resumePosition is reset, so the new stream starts
								// from the beginning.
								if (video_view != null) {
									video_view.stopPlayback();
									video_view.clearFocus();
									mHandler.removeCallbacks(onEverySecond);
									activityPause = false;
									resumePosition = 0; // reset to start
									// position
									Log_D("dialogMethod stop video player");
								}
								video_view.setVisibility(View.INVISIBLE);
								view.setVisibility(View.INVISIBLE);
								viewTop.setVisibility(View.INVISIBLE);
								imageVolume.setVisibility(View.INVISIBLE);
								progressBar.setVisibility(View.VISIBLE);
								// fetch the high quality url
								downUrlHandler(true);
							}
						})
				.setNegativeButton(getResources().getString(R.string.CANCEL),
						new DialogInterface.OnClickListener() {
							// Cancel puts the switch back to off with switchEnable false, so the
							// listener skips that change, then resumes the video held when the
							// dialog opened.
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								// revert the switch without reopening the dialog
								switchEnable = false;
								toggleSwitchHL.setChecked(false);
								playVideoDialog();
							}
						});
		builder.create().show();

	}

	/**
	 * Mirrors dialogHighMethod with the low quality request, and on cancel puts the switch back to
	 * on.
	 */
	public void dialogLowMethod() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.confirm));
		builder.setMessage(getResources().getString(R.string.play_low_confirm))
				.setCancelable(false)
				.setPositiveButton(
						getResources().getString(R.string.play_switch),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
								if (video_view != null) {
									video_view.stopPlayback();
									video_view.clearFocus();
									mHandler.removeCallbacks(onEverySecond);
									activityPause = false;
									resumePosition = 0;
									Log_D("dialogMethod stop video player");
								}
								video_view.setVisibility(View.INVISIBLE);
								view.setVisibility(View.INVISIBLE);
								viewTop.setVisibility(View.INVISIBLE);
								imageVolume.setVisibility(View.INVISIBLE);
								progressBar.setVisibility(View.VISIBLE);
								downUrlHandler(false);
							}
						})
				.setNegativeButton(getResources().getString(R.string.CANCEL),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								// revert the switch without reopening the dialog
								switchEnable = false;
								toggleSwitchHL.setChecked(true);
								playVideoDialog();
							}
						});

		builder.create().show();

	}

	/**
	 * All four helpers prefix LOGTAG so every message from this screen can be picked out under
	 * either tag.
	 */
	public void Log_D(String strMessage) {
		Log.d(TAG, LOGTAG + strMessage);
	}

	public void Log_E(String strMessage) {
		Log.e(TAG, LOGTAG + strMessage);
	}

	public void Log_DProgress(String strMessage) {
		Log.d(PROGTAG, LOGTAG + strMessage);
	}

	public void Log_EProgress(String strMessage) {
		Log.e(PROGTAG, LOGTAG + strMessage);
	}

	/**
	 * A transient loss and a permanent loss both pause a playing video and save its position; a
	 * regained focus only logs, so playback waits for the user to press play.
	 */
	@Override
	public void onAudioFocusChange(int focusChange) {
		Log_E("onAudioFocusChange focusChange " + focusChange);

		// activityPause is set false here just as in onPause, so onResume treats the video as one
		// that had been playing.
		if (focusChange == (AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)) {
			// Pause playback
			Log_E("onAudioFocusChange AUDIOFOCUS_LOSS_TRANSIENT " + focusChange);

			if (video_view.isPlaying()) {
				activityPause = false;
				isPause = true;
				video_view.pause();
				image_play.setImageResource(R.drawable.video_play);
				image_play.setContentDescription(getResources().getString(
						R.string.play));
				resumePosition = video_view.getCurrentPosition();
				mHandler.removeCallbacks(onEverySecond);
				Log_E("onAudioFocusChange AUDIOFOCUS_LOSS_TRANSIENT isPlaying resumePosition "
						+ resumePosition);

			} else {
				Log_E("onAudioFocusChange AUDIOFOCUS_LOSS_TRANSIENT not playing ");
			}

		} else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
			Log_E("onAudioFocusChange AUDIOFOCUS_GAIN " + focusChange);

		} else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
			Log_E("onAudioFocusChange AUDIOFOCUS_LOSS " + focusChange);
			if (video_view.isPlaying()) {
				activityPause = false;
				isPause = true;
				video_view.pause();
				image_play.setImageResource(R.drawable.video_play);
				image_play.setContentDescription(getResources().getString(
						R.string.play));
				resumePosition = video_view.getCurrentPosition();
				mHandler.removeCallbacks(onEverySecond);
				Log_E("onAudioFocusChange AUDIOFOCUS_LOSS isPlaying resumePosition "
						+ resumePosition);

			} else {
				Log_E("onAudioFocusChange AUDIOFOCUS_LOSS not playing ");
			}

			// After a permanent loss, focus is given up; onResume requests it again.
			try {
				audioManager.abandonAudioFocus(this);
			} catch (Exception e) {
				Log_E("onPause e " + e);
			}

		}
	}
}
