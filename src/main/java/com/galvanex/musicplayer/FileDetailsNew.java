package com.galvanex.musicplayer;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.galvanex.database.DbHelper;
import com.evlazo.layout.SlidingUpPanelLayoutCustom;
import java.util.Timer;

/**
 * Activity that also acts as its own seek bar listener. Most of its state is static, so it is
 * shared by every instance and survives a recreated activity.
 */
public class FileDetailsNew  extends FragmentActivity implements SeekBar.OnSeekBarChangeListener
{
	private static final String LOGTAG = "FileDetails ";
	private static final String TAG_TIMER = "timer";
	private static final String TAG = "Channel21";
	private static final String TAG_ImageTest = "ImageTest";
	SharedPreferences sharedPref;

	String strMemSupportEmail = "";
	int notifyCount = 0;

	static int seekProgress;
	static final String PROGTAG = "progressupdate";

	static boolean bStartPlay;

	static String strCepFileID_or_Path = "";
	static String strCepID_or_ItemId = "";
	static String tempStaticCepStr = "";
	static String strFileUrlResponse = "";

	String strParentTitleENActivity = "";
	static String strLanguage = "";
	static String strPlayVal = "";
	static boolean booleanVal;

	static Timer timer;

	static SeekBar seekBar;

	static DbHelper dbHelper;

	static String songTitle;
	static String songAuthor;
	static String songPath;

	static String strImgContentDescPlay = "";
	static String strImgContentDescPause = "";

	/**
	 * Static, so it lives as long as the process rather than one activity instance.
	 */
	static Context context;

	static TextView textAuthor;
	static TextView textCurrent;
	static TextView textTotal;

	static LinearLayout linPlayer;
	static RelativeLayout relayPlayControl;
	static RelativeLayout relayPlayer;
	static RelativeLayout relayProgress;
	static RelativeLayout relaytimerDisplay;

	private static ImageView imageVplayPause;
	private ImageView imageVClose;
	private ImageView imageVForward;
	private ImageView imageVRewind;

	private ActionBarDrawerToggle mDrawerToggle;
	private DrawerLayout mDrawerLayout;

	RelativeLayout relayHome, relaySettings, relayMyAcc, relayNotification,relayContactUs;
	TextView textvCount;
	LinearLayout linLay;
	private static SlidingUpPanelLayoutCustom slideLayout;
	/**
	 * Starts as "Play", the state before any playback has begun.
	 */
	static String PlayPause = "Play";

	@Override
	protected void onCreate(Bundle bundle)
	{
		// Must run first: Android requires onCreate to call through to super, and FragmentActivity
		// restores saved fragment state from the bundle here. The bundle is null on a fresh
		// launch.
		super.onCreate(bundle);
		initializeControls();
	}
}
