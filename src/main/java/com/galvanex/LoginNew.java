/*
 * Runs the login screen. It applies the stored language, fills and locks a stored user name, wires
 * the buttons, and loads the language list in the background. Login, forgot-password and language
 * loading share one pattern: showProgressBar sets the shared loadingProgress dialog, a worker
 * Thread does the slow call and sends a String (or null) to a Handler built on the main thread,
 * and that handler parses the reply, reacts and dismisses the dialog. A successful login stores
 * credentials and profile data through MyAppInfo and opens HomeScreenNew. Some status codes wipe
 * local data and restart the app. When no push registration id is stored, a login click also
 * starts device registration and listens for its result on a local broadcast receiver, which
 * onPause unregisters.
 */
package com.galvanex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.TransformationMethod;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvanex.database.DbHelper;
import com.galvanex.http.MyHttpClient;
import com.galvanex.musicplayer.MyMediaPlayerService;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Activity for the login form. Its fields are the shared state between setup in
 * initializeControls, the click listeners and the Handler callbacks, which all run on the main
 * thread. Only the lists filled in LoadLangList are written by a worker thread, and they are read
 * only after that thread's message arrives.
 */
public class LoginNew extends Activity {
    /**
     * Nickname, user name and password inputs. The login click reads all three after trimming.
     * Forgot-password reads only editUser.
     */
    EditText editNick, editUser, editPass;
    ImageView imagevInfo, imagevffLeft;
    ImageView imageV;
    int screenWidth;
    int screenHeight;
    Button bLogin;
    /**
     * Taken from the launching intent's "dialog" extra. When true, the licence dialog opens as
     * soon as setup ends.
     */
    boolean bDialog;
    TextView textvLabel;
    RelativeLayout relayBottom;
    SharedPreferences sharedPref;
    TextView textvRegister, loginforgotpwd;
    /**
     * Tag used by every log call in this activity.
     */
    protected static final String TAG = "Channel21", LOGTAG = "Login ";
    /**
     * Display names of the languages. Each entry has the same index as its id in idList, so a
     * position found in idList picks the name here. The worker thread in LoadLangList replaces the
     * whole list instead of adding to it.
     */
    private ArrayList<String> LanguageList = new ArrayList<String>();
    /**
     * Language ids, searched with indexOf to find the position of the stored language id.
     */
    private ArrayList<String> idList = new ArrayList<String>();
    private ArrayList<String> tempList = new ArrayList<String>();
    /**
     * Holds only the dialog from the most recent showProgressBar call. Every handler dismisses
     * whatever dialog this field points to when its message arrives.
     */
    private ProgressDialog loadingProgress;
    String result, id;
    TextView TextLang;
    /**
     * Set to 1 once the stored language id is found in idList and its name is shown.
     */
    int start = 0;
    DbHelper dbHelper;
    /**
     * Main-thread handler that delays uiRunnable, which hides the info label.
     */
    private Handler mHandler = new Handler();
    /**
     * Keeps the licence dialog that licenceDialog created last.
     */
    AlertDialog alertDialog = null;
    /**
     * Push registration id. It is loaded from the login table during setup, replaced by the
     * receiver when registration reports success, and sent with every login request. An empty
     * value makes the login click start registration.
     */
    String strRegistrationId = "";
    /**
     * WebsiteURL extra from the launching intent. It is passed to licenceDialog when bDialog is
     * set.
     */
    String strWebsiteURL_Splash = "";
    /**
     * Becomes true the first time the receiver is registered, so onPause unregisters only a
     * receiver that was registered.
     */
    boolean broadcastStatus = false;
    private BroadcastReceiver mRegistrationBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All setup is delegated to initializeControls. No state is restored from
        // savedInstanceState.
        super.onCreate(savedInstanceState);
        initializeControls();

    }


    /**
     * Builds the whole screen in a fixed order. The locale goes first so the inflated layout and
     * later getString calls use the stored language. The layout must be set before any
     * findViewById call. Listeners are attached next, and the language-list load with its progress
     * dialog starts last.
     */
    private void initializeControls() {
        try {
            // The helper is created and kept here. A NullPointerException while building it is
            // logged, and setup carries on without it.
            dbHelper = new DbHelper(getApplicationContext());
        } catch (NullPointerException e) {
            Log.e(TAG, "dbHelper NullPointerException " + e);
        }

        // Reads the stored language code, which differs from the language id read further down.
        // The code builds the Locale, and the id is matched against idList.
        String str_language = MyAppInfo.getLoginDataDB(getApplicationContext(),
                "LoginStatusTable", "Language",
                "LoginData", "Key");

        Log.d(TAG, "initializeControls str language " + str_language);
        // Only a non-empty stored code changes the locale. With an empty one, the device's default
        // resources stay in effect.
        if (!str_language.equalsIgnoreCase("")
                && !str_language.equalsIgnoreCase(null)) {

            // The Locale becomes the JVM default, and it is also written into a fresh
            // Configuration applied to the application resources. Strings fetched later through
            // getResources then come from the matching localized resource set.
            Locale locale = new Locale(str_language);
            Locale.setDefault(locale);

            Configuration config = new Configuration();
            config.locale = locale;

            getApplicationContext().getResources().updateConfiguration(config,
                    getApplicationContext().getResources().getDisplayMetrics());
            setContentView(R.layout.login_new);
        } else {
            Log.e(TAG, "initializeControls str language is null");
        }
        // Inflates the login layout on both branches. This has to come before the findViewById
        // calls below, which would otherwise return null.
        setContentView(R.layout.login_new);

        // Replaces this thread's StrictMode policy with one that permits everything, so no
        // StrictMode thread checks are reported for the main thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // When the keyboard opens, the window pans instead of resizing, so the focused field stays
        // visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Both extras come from whoever launched this screen. A false default means the licence
        // dialog is not shown unless the caller asks for it.
        bDialog = getIntent().getBooleanExtra("dialog", false);
        strWebsiteURL_Splash = getIntent().getStringExtra("WebsiteURL");

        Log.d(TAG, "initializeControls bDialog " + bDialog);
        // Reads the saved registration id. An empty value makes the login click start registration
        // before sending the request.
        strRegistrationId
                = MyAppInfo.getLoginDataDB(getApplicationContext(), "LoginStatusTable", MyAppInfo.RegistrationId, "LoginData", "Key");
        Log.d(TAG, "Login initializeControls strRegistrationId " + strRegistrationId);
        // The screen height fixes where DisplayNotice places its toast, one fifth of the height
        // below the top.
        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();

        // The language id handed to LoadLangList, which looks for it in idList to show the current
        // language's name and flag.
        String language = MyAppInfo.getLoginDataDB(getApplicationContext(),
                "LoginStatusTable", "LanguageId",
                "LoginData", "Key");
        Log.d(TAG, "initializeControls language " + language);

        // Label and flag in the bottom bar that show the current language. LoadLangList fills
        // them.
        TextLang = (TextView) findViewById(R.id.login_SlideBottom_Tilte1);
        imageV = (ImageView) findViewById(R.id.login_SlideBottom_TilteImg1);

        editNick = (EditText) findViewById(R.id.logineditText1);
        editUser = (EditText) findViewById(R.id.logineditText2);
        editPass = (EditText) findViewById(R.id.logineditText3);
        // Masks the password with bullets through the inner transformation class, in place of the
        // standard one.
        editPass.setTransformationMethod(new HiddenPassTransformationMethod());

        textvRegister = (TextView) findViewById(R.id.loginregister);
        textvLabel = (TextView) findViewById(R.id.logintextView1);
        imagevInfo = (ImageView) findViewById(R.id.login_imagev_info);
        loginforgotpwd = (TextView) findViewById(R.id.loginforgotpassword);
        relayBottom = (RelativeLayout) findViewById(R.id.login_SlideBottom_Lay);


        // Container around the user-name field. Its background turns grey when the field is
        // locked.
        LinearLayout linLayoutPlayer = (LinearLayout) findViewById(R.id.loginLinLay2);
        // A user name saved by an earlier successful login. It decides whether the field can be
        // edited.
        String strOldUserName = MyAppInfo.getLoginDataDB(
                getApplicationContext(), "LoginStatusTable",
                "UserName", "LoginData", "Key");
        Log.e(TAG, " strOldUserName value " + strOldUserName);

        String strOldNickName = MyAppInfo.getLoginDataDB(
                getApplicationContext(), "LoginStatusTable",
                "NickName", "LoginData", "Key");
        Log.e(TAG, " strOldNickName value " + strOldNickName);

        // With a saved user name, the nickname and user name are restored and the user-name field
        // is locked. Removing the key listener stops typing, and disabling the field stops focus,
        // so a login can only use the stored name. With no saved name, both fields stay empty and
        // editable.
        if (!strOldUserName.equalsIgnoreCase("")
                && !strOldUserName.equalsIgnoreCase(null)) {
            Log.e(TAG, " strOldUserName is not null editext should not be editable");
            editNick.setText(strOldNickName);
            editUser.setText(strOldUserName);
            editUser.setKeyListener(null);
            editUser.setEnabled(false);
            editUser.setTextColor(getResources().getColor(R.color.grey_medium));
            linLayoutPlayer.setBackgroundResource(R.drawable.relative_border_transparent_grey);
        } else {
            Log.e(TAG, " strOldUserName is null editext should be editable");
        }

        // The three touch listeners work the same way. Touching a field clears its own hint and
        // puts back the hint of each other field that is empty after trimming. Returning false
        // lets the EditText still handle the touch, so it gains focus and places the cursor.
        editNick.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The nickname hint comes back later from login_my_android_phone, not from a
                // username or password string.
                editNick.setHint("");
                String strUser = editUser.getText().toString().trim();
                String strPass = editPass.getText().toString().trim();
                if (strUser.length() <= 0) {
                    editUser.setHint(getResources().getString(
                            R.string.login_hint_username));
                }
                if (strPass.length() <= 0) {
                    editPass.setHint(getResources().getString(
                            R.string.login_hint_password));
                }
                return false;
            }

        });
        editUser.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                editUser.setHint("");
                String strNick = editNick.getText().toString().trim();
                String strPass = editPass.getText().toString().trim();
                if (strNick.length() <= 0) {
                    editNick.setHint(getResources().getString(
                            R.string.login_my_android_phone));
                }
                if (strPass.length() <= 0) {
                    editPass.setHint(getResources().getString(
                            R.string.login_hint_password));
                }
                return false;
            }
        });
        editPass.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                editPass.setHint("");
                String strNick = editNick.getText().toString().trim();
                String strUser = editUser.getText().toString().trim();
                if (strNick.length() <= 0) {
                    editNick.setHint(getResources().getString(
                            R.string.login_my_android_phone));
                }
                if (strUser.length() <= 0) {
                    editUser.setHint(getResources().getString(
                            R.string.login_hint_username));
                }
                return false;
            }
        });

        // Forgot-password needs only the user name. The progress dialog is shown before the
        // request starts, and forgetPassword's handler dismisses it.
        loginforgotpwd.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // The endpoint is the main API URL with the forgot-password path appended.
                String strURL = ApiConstants.mainURL + ApiConstants.forgotPassURL;
                if (ValidateUserForgotPass()) {
                    showProgressBar();
                    String strUsername = editUser.getText().toString().trim();

                    forgetPassword(strURL, strUsername);
                }
            }
        });
        // Opens ApiConstants.imageURL in whatever app handles ACTION_VIEW. A failure such as
        // having no handler is logged instead of crashing the screen.
        textvRegister.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    String url = ApiConstants.imageURL;
                    Log.d(TAG, "textvRegister url " + url);
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);

                } catch (Exception e) {
                    Log.e(TAG, "Exception textvRegister onClick " + e);
                }
            }
        });
        // Shows the info label and restarts its hide timer. Removing any pending uiRunnable before
        // reposting means repeated taps always give a full 6000 ms from the last tap.
        imagevInfo.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                textvLabel.setVisibility(View.VISIBLE);
                // Clears the fade from an earlier hide, whose fill-after would otherwise keep the
                // label transparent.
                textvLabel.clearAnimation();
                mHandler.removeCallbacks(uiRunnable);
                mHandler.postDelayed(uiRunnable, 6000);
                Log.e(TAG, " imagevInfo onclick");

            }

        });
        // Asks for the keyboard to stay hidden when the screen first appears.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        bLogin = (Button) findViewById(R.id.loginbutton1);
        // Login runs in this order: validate the fields, check the network, hide the keyboard,
        // collect the inputs and device data, show progress, start registration if needed, then
        // send the request. A failed validation or network check shows a toast and sends nothing.
        bLogin.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (ValidateUser()) {
                    if (isOnline()) {
                        // The keyboard is hidden through the focused view's window token. With no
                        // focused view there is nothing to hide.
                        View view = getCurrentFocus();
                        if (view != null) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(view.getWindowToken(),
                                    0);
                        }

                        String strUser = editUser.getText().toString().trim();
                        String strPass = editPass.getText().toString().trim();
                        String strNick = editNick.getText().toString().trim();
                        String strOS = "android";
                        // Falls back to MyAppInfo.Api_App_VersionName if the package lookup fails.
                        // Otherwise the installed version name gets a "v" prefix, so a versionName
                        // of 2.3 is sent as "v2.3".
                        String str_Version = MyAppInfo.Api_App_VersionName;
                        try {
                            PackageInfo pinfo = getPackageManager()
                                    .getPackageInfo(getPackageName(), 0);

                            str_Version = "v" + pinfo.versionName;

                        } catch (PackageManager.NameNotFoundException e1) {
                            e1.printStackTrace();
                        }

                        // The Settings.Secure ANDROID_ID is sent as the static device id with the
                        // login.
                        String str_android_DeviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                        Log.d(TAG, "strNick " + strNick + " str_deviceId " + str_android_DeviceId);

                        // Shown before the request. The authTestNew handler dismisses it whatever
                        // the outcome.
                        showProgressBar();
                        String strURL = ApiConstants.mainURL
                                + ApiConstants.loginURL;
                        // Registration starts only when no id is stored. Its result comes back
                        // later through the receiver, so the request below carries the id held at
                        // click time, and a newly delivered id is sent on a later attempt.
                        if (strRegistrationId.equalsIgnoreCase("") || strRegistrationId.equalsIgnoreCase(null)) {
                            initializeBroadcastReceiver();
                            registerDeviceGcm();
                        }

                        // Sends the login on a worker thread. The reply is handled in
                        // authTestNew's handler on the main thread.
                        authTestNew(strURL, strUser, strPass,
                                str_android_DeviceId, strOS, strNick, strRegistrationId, str_Version);

                    } else {

                        DisplayNotice(getResources().getString(
                                R.string.check_internet));
                    }
                }
            }
        });

        // Opening language selection finishes this screen first and starts LanguageSelect with
        // settings set to false. CLEAR_TOP removes any activities stacked above an existing
        // LanguageSelect.
        relayBottom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                Intent i = new Intent(LoginNew.this,
                        LanguageSelect.class);
                i.putExtra("settings", false);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
            }
        });

        // Runs after all views are wired, so the dialog appears over a complete screen.
        if (bDialog) {
            Log.e(TAG, "initializeControls if " + bDialog);
            licenceDialog(strWebsiteURL_Splash);
        } else {
            Log.e(TAG, "initializeControls else " + bDialog);
        }

        // The progress dialog created here belongs to the language load, and LoadLangList's
        // handler dismisses it.
        showProgressBar();
        LoadLangList(language);

    }

    /**
     * Loads the language names and ids on a worker thread, then shows the stored language's name
     * and flag on the main thread. The Handler is built here, on the thread that runs
     * initializeControls, so handleMessage runs there too. A null message means loading failed,
     * and only the progress dialog is dismissed.
     */
    protected void LoadLangList(final String language) {
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                String msgString = (String) msg.obj;
                if (msgString == null) {
                    loadingProgress.dismiss();
                } else {
                    // An empty message is treated like a failure and only dismisses the dialog.
                    if (msgString.length() < 1) {
                        loadingProgress.dismiss();

                    } else {
                        try {
                            Log.d(TAG, "LoadLangList  msgString " + msgString);
                            // Records the given language id in MyAppInfo as the selected one.
                            MyAppInfo.languageIdSelect = language;
                            if (MyAppInfo.languageIdSelect != "") {
                                // Finds the position of the stored id. For -1 (not found), the
                                // label and flag stay as the layout defined them.
                                int s = idList
                                        .indexOf(MyAppInfo.languageIdSelect);
                                Log.d(TAG, "LoadLangList language temp " + s
                                        + " " + idList.size() + " " + language);
                                if (s != -1) {

                                    String temp = LanguageList.get(s);
                                    Log.d(TAG, "LoadLangList language value "
                                            + temp);
                                    TextLang.setText(temp);
                                    Log.e(TAG,
                                            "LoadLangList present in temp list "
                                                    + s);
                                    start = 1;

                                    // The flag depends only on the position, not on the id, so it
                                    // is correct only while the list order matches this chain. For
                                    // example, position 2 shows lang_english. Positions past 18
                                    // keep the previous image.
                                    if (s == 0) {
                                        imageV.setImageResource(R.drawable.lang_bulgarian);
                                    } else if (s == 1) {
                                        imageV.setImageResource(R.drawable.lang_chinese);
                                    } else if (s == 2) {
                                        imageV.setImageResource(R.drawable.lang_english);
                                    } else if (s == 3) {
                                        imageV.setImageResource(R.drawable.lang_estonian);
                                    } else if (s == 4) {
                                        imageV.setImageResource(R.drawable.lang_finnish);
                                    } else if (s == 5) {
                                        imageV.setImageResource(R.drawable.lang_german);
                                    } else if (s == 6) {
                                        imageV.setImageResource(R.drawable.lang_greek);
                                    } else if (s == 7) {
                                        imageV.setImageResource(R.drawable.lang_hungarian);
                                    } else if (s == 8) {
                                        imageV.setImageResource(R.drawable.lang_italian);
                                    } else if (s == 9) {
                                        imageV.setImageResource(R.drawable.lang_korean);
                                    } else if (s == 10) {
                                        imageV.setImageResource(R.drawable.lang_polish);
                                    } else if (s == 11) {
                                        imageV.setImageResource(R.drawable.lang_romanian);
                                    } else if (s == 12) {
                                        imageV.setImageResource(R.drawable.lang_russian);
                                    } else if (s == 13) {
                                        imageV.setImageResource(R.drawable.lang_slovenian);
                                    } else if (s == 14) {
                                        imageV.setImageResource(R.drawable.lang_spanish);
                                    } else if (s == 15) {
                                        imageV.setImageResource(R.drawable.lang_swedish);
                                    } else if (s == 16) {
                                        imageV.setImageResource(R.drawable.lang_turkish);
                                    } else if (s == 17) {
                                        imageV.setImageResource(R.drawable.lang_ukranian);
                                    } else if (s == 18) {
                                        imageV.setImageResource(R.drawable.lang_vietnamese);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "LoadLangList Exception " + e);
                        }

                        // Dismisses only a dialog that is still showing, so an earlier dismissal
                        // does nothing harmful here.
                        if (loadingProgress != null && loadingProgress.isShowing())
                            loadingProgress.dismiss();
                    }
                }
            }
        };

        // Any exception from the MyAppInfo calls makes the message null, which the handler reads
        // as failure. The lists are handed over through the message, so the handler reads them
        // only after both are assigned.
        Thread loadThread = new Thread() {
            @Override
            public void run() {
                String msg = null;
                try {
                    Log.e(TAG, "LoadLangList try ");
                    msg = "success";
                    LanguageList = MyAppInfo.getLangList(getApplicationContext());
                    idList = MyAppInfo.getLangId();

                } catch (Exception e) {
                    Log.e(TAG, "LoadLangList thread Exception " + e);
                    msg = null;
                }
                // The message object carries the status string. The "what" code 1 is not checked
                // by the handler.
                Message message = handler.obtainMessage(1, msg);
                handler.sendMessage(message);
            }
        };
        loadThread.start();

    }

    /**
     * Creates the receiver for the registration result and registers it at once. On success the
     * token in the "token" extra replaces strRegistrationId. An error, or any other action, is
     * only logged. Every call builds a new receiver and stores it in the same field.
     */
    private void initializeBroadcastReceiver() {
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("RegistrationSuccess")) {
                    strRegistrationId = intent.getStringExtra("token");
                    Log.d(TAG, "initializeBroadcastReceiver Registration token: "
                            + intent.getStringExtra("token"));

                } else if (intent.getAction().equals("RegistrationError")) {
                    Log.e(TAG, "initializeBroadcastReceiver GCM registration error! ");


                } else {
                    Log.e(TAG, "initializeBroadcastReceiver Error occurred");
                }
            }

        };
        registerBroadcastReceiver();

    }
    /**
     * Starts the registration service only when Google Play services report SUCCESS. If the
     * problem is one the user can fix, a system notification offers the fix. Otherwise the device
     * is only logged as unsupported, and login still goes ahead with an empty id.
     */
    private void registerDeviceGcm() {

        int retval = GooglePlayServicesUtil
                .isGooglePlayServicesAvailable(getApplicationContext());

        if (retval != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(retval)) {
                GooglePlayServicesUtil.showErrorNotification(retval, getApplicationContext());
                Log.d(TAG, "registerDeviceGcm Google Play Service is not install/enabled in this device!");
            } else {
                Log.d(TAG, "registerDeviceGcm This device does not support for Google Play Service!");

            }
        } else {

            Log.d(TAG,
                    "registerDeviceGcm Google Play Service! available Starting intent to register device");
            // GCMRegistrationIntentService does the registration off this activity. The receiver
            // registered just before listens for the "RegistrationSuccess" and "RegistrationError"
            // actions.
            Intent itent = new Intent(this, GCMRegistrationIntentService.class);
            startService(itent);
        }
    }

    /**
     * Registers one receiver under two filters, one per action, so it gets both outcomes. The flag
     * is set so onPause knows to unregister.
     */
    private void registerBroadcastReceiver() {
        Log.w(TAG, "registerBroadcastReceiver");
        broadcastStatus = true;
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("RegistrationSuccess"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("RegistrationError"));

    }

    /**
     * LocalBroadcastManager drops every registration of this receiver with one call, so both
     * filters are removed together.
     */
    private void unRegisterBroadcastReceiver() {
        Log.w(TAG, "unRegisterBroadcastReceiver");
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
    }

    /**
     * Returns true only when a network is active and connected or connecting. With no active
     * network, getActiveNetworkInfo gives null and the result is false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Checks nickname, user name and password in that order, after trimming. The first empty one
     * shows its toast and returns false. For example, a blank nickname and a blank password show
     * only the nickname message. The boxed Boolean unboxes in the caller's if.
     */
    private Boolean ValidateUser() {

        if (editNick.getText().toString().trim().length() == 0) {
            DisplayNotice(getResources()
                    .getString(R.string.login_enter_nickname));
            return false;
        } else if (editUser.getText().toString().trim().length() == 0) {
            DisplayNotice(getResources()
                    .getString(R.string.login_enter_username));
            return false;
        } else if (editPass.getText().toString().trim().length() == 0) {
            DisplayNotice(getResources()
                    .getString(R.string.login_enter_password));
            return false;
        }
        return true;
    }

    /**
     * Forgot-password needs only a non-empty trimmed user name.
     */
    private Boolean ValidateUserForgotPass() {

        if (editUser.getText().toString().trim().length() == 0) {
            DisplayNotice(getResources()
                    .getString(R.string.login_enter_username));
            return false;
        }
        return true;
    }

    /**
     * Short toast at the top centre, pushed down by a fifth of the screen height. On a
     * 1920-pixel-high screen it sits 384 pixels from the top. Any exception while showing it is
     * dropped, so a failed toast never interrupts the caller.
     */
    public void DisplayNotice(String msg) {
        try {
            Toast toast = Toast.makeText(LoginNew.this, msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL,
                    0, screenHeight / 5);
            toast.show();
        } catch (Exception e) {

        }
    }


    /**
     * Older login flow without device, OS, registration or version data. Its handler parses the
     * same reply as authTestNew's handler, except that it stores the typed username and shows a
     * toast for AA03. The worker posts an empty string, so the handler always takes the branch
     * that only dismisses the dialog.
     */
    protected void authTest_notuse(final String strURL,
                                   final String username, final String password, final String strNickName) {
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                String msgString = (String) msg.obj;
                if (msgString == null) {
                    loadingProgress.dismiss();

                } else {
                    if (msgString.length() < 1) {
                        loadingProgress.dismiss();

                    } else {
                        try {

                            JSONObject json = new JSONObject(msgString);
                            if (json.has("Status")) {
                                String strStatus = json.getString("Status");
                                Log.d(TAG, "status " + strStatus);

                                if (strStatus.equalsIgnoreCase("AA01")) {

                                    String strInstallationID = json
                                            .getString("InstallationID");

                                    JSONObject jLogin = json
                                            .getJSONObject("UserInfo");

                                    String strDUplineIBO = jLogin
                                            .getString("DUplineIBO");
                                    String strLOSStatus = jLogin
                                            .getString("LOSStatus");
                                    String strAltEmailId = jLogin
                                            .getString("AltEmailId");
                                    String strPinlevel = jLogin
                                            .getString("Pinlevel");
                                    String strPUplineIBO = jLogin
                                            .getString("PUplineIBO");
                                    String strUserId = jLogin
                                            .getString("UserId");
                                    String strFName = jLogin.getString("FName");
                                    String strExpiryDate = jLogin
                                            .getString("ExpiryDate");
                                    String strIBO = jLogin.getString("IBO");
                                    String strOrigCCode = jLogin
                                            .getString("OrigCCode");
                                    String strLastLoginDate = jLogin
                                            .getString("LastLoginDate");
                                    String strLName = jLogin.getString("LName");
                                    String strUplineValidated = jLogin
                                            .getString("UplineValidated");
                                    String strPUplineName = jLogin
                                            .getString("PUplineName");
                                    String strEmailId = jLogin
                                            .getString("EmailId");
                                    String strDateRegistered = jLogin
                                            .getString("DateRegistered");
                                    String strPhone = jLogin.getString("Phone");
                                    String strCCode = jLogin.getString("CCode");
                                    String strUserType = jLogin
                                            .getString("UserType");
                                    String strDUplineName = jLogin
                                            .getString("DUplineName");
                                    String strUserName = jLogin
                                            .getString("Username");

                                    JSONObject jCountry = jLogin
                                            .getJSONObject("CountryInfo");

                                    String strMemSupportEmail = jCountry
                                            .getString("MemSupportEmail");
                                    String strCepCurrency = jCountry
                                            .getString("CepCurrency");
                                    String strCountryName = jCountry
                                            .getString("CountryName");
                                    String strMediaShare = jCountry
                                            .getString("MediaShare");
                                    String strMemCCReg = jCountry
                                            .getString("MemCCReg");
                                    String strCEP = jCountry.getString("CEP");
                                    String strMemCurrency = jCountry
                                            .getString("MemCurrency");
                                    String strWebsiteURL = jCountry
                                            .getString("WebsiteURL");
                                    String strCEPSupportEmail = jCountry
                                            .getString("CEPSupportEmail");
                                    String strLangCode = jCountry
                                            .getString("LangCode");
                                    String strAffiliateURL = jCountry
                                            .getString("AffiliateURL");
                                    String strActive = jCountry
                                            .getString("Active");

                                    Log.d(TAG, "user data strInstallationID "
                                            + strInstallationID
                                            + "\n strDUplineIBO "
                                            + strDUplineIBO
                                            + "\n strLOSStatus " + strLOSStatus
                                            + "\n strAltEmailId "
                                            + strAltEmailId
                                            + "\n strPUplineIBO "
                                            + strPUplineIBO + "\n strUserId "
                                            + strUserId + "\n strFName "
                                            + strFName + "\n strExpiryDate "
                                            + strExpiryDate + "\n strIBO  "
                                            + strIBO + "\n strOrigCCode "
                                            + strOrigCCode
                                            + "\n strLastLoginDate "
                                            + strLastLoginDate
                                            + "\n strLName  " + strLName
                                            + "\n strUplineValidated "
                                            + strUplineValidated
                                            + "\n strPUplineName "
                                            + strPUplineName + "\n strEmailId "
                                            + strEmailId
                                            + "\n strDateRegistered "
                                            + strDateRegistered + "\n strPhone "
                                            + strPhone + "\n strCCode "
                                            + strCCode + "\n strUserType "
                                            + strUserType
                                            + "\n strDUplineName  "
                                            + strDUplineName);
                                    Log.d(TAG, "country data strMemSupportEmail "
                                            + strMemSupportEmail
                                            + "\n strCepCurrency  "
                                            + strCepCurrency
                                            + "\n strCountryName  "
                                            + strCountryName
                                            + "\n strMediaShare  "
                                            + strMediaShare
                                            + "\n strMemCCReg  "
                                            + strMemCCReg + "\n strCEP  "
                                            + strCEP
                                            + "\n strMemCurrency  "
                                            + strMemCurrency
                                            + "\n  strWebsiteURL "
                                            + strWebsiteURL
                                            + "\n strCEPSupportEmail  "
                                            + strCEPSupportEmail
                                            + "\n strLangCode  "
                                            + strLangCode + " strAffiliateURL "
                                            + strAffiliateURL + " strActive "
                                            + strActive);

                                    MyAppInfo.InsertOrUpdateLoginDB(
                                            getApplicationContext(), username,
                                            "UserName");
                                    MyAppInfo.InsertOrUpdateLoginDB(
                                            getApplicationContext(), password,
                                            "Password");
                                    MyAppInfo.InsertOrUpdateLoginDB(
                                            getApplicationContext(),
                                            strNickName, "NickName");
                                    MyAppInfo.InsertOrUpdateLoginDB(
                                            getApplicationContext(),
                                            strWebsiteURL, "WebsiteURL");

                                    long inserted = MyAppInfo
                                            .InsertUserValues(
                                                    getApplicationContext(),
                                                    strInstallationID,
                                                    strDUplineIBO,
                                                    strLOSStatus,
                                                    strAltEmailId,
                                                    strPinlevel,
                                                    strPUplineIBO,
                                                    strUserId,
                                                    strFName,
                                                    strExpiryDate,
                                                    strIBO,
                                                    strOrigCCode,
                                                    strLastLoginDate,
                                                    strLName,
                                                    strUplineValidated,
                                                    strPUplineName,
                                                    strEmailId,
                                                    strDateRegistered,
                                                    strPhone,
                                                    strCCode,
                                                    strUserType,
                                                    strDUplineName,
                                                    strUserName);
                                    long insertedCountry = MyAppInfo
                                            .InsertCountryValues(
                                                    getApplicationContext(),
                                                    strMemSupportEmail,
                                                    strCepCurrency,
                                                    strCountryName,
                                                    strMediaShare,
                                                    strMemCCReg,
                                                    strCEP,
                                                    strMemCurrency,
                                                    strWebsiteURL,
                                                    strCEPSupportEmail,
                                                    strLangCode,
                                                    strAffiliateURL, strActive);

                                    Log.d(TAG,
                                            " inserted status user "
                                                    + inserted
                                                    + " country "
                                                    + insertedCountry);

                                    MyAppInfo.UserName = username;
                                    MyAppInfo.PassWord = password;

                                    String strReqURL = ApiConstants.mainURL
                                            + ApiConstants.autoLoginURL;
                                    String strMobAppSigID = MyAppInfo
                                            .getMobAppSigID(
                                                    getApplicationContext(),
                                                    strReqURL, strInstallationID);
                                    Log.d(TAG, "strMobAppSigID "
                                            + strMobAppSigID);

                                    Intent i = new Intent(LoginNew.this,
                                            HomeScreenNew.class);
                                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                    startActivity(i);
                                    LoginNew.this.finish();
                                    overridePendingTransition(R.anim.left_in,
                                            R.anim.left_out);

                                } else if (strStatus.equalsIgnoreCase("AA02")) {

                                    DisplayNotice(getResources().getString(
                                            R.string.login_not_found));
                                } else if (strStatus.equalsIgnoreCase("AA03")) {

                                    DisplayNotice(getResources().getString(
                                            R.string.login_exceeds_limit));
                                } else if (strStatus.equalsIgnoreCase("AA04")) {

                                    DisplayNotice(getResources().getString(
                                            R.string.login_restricted));
                                } else if (strStatus.equalsIgnoreCase("AA05")) {

                                    DisplayNotice(getResources().getString(
                                            R.string.login_invalid_password));
                                } else if (strStatus.equalsIgnoreCase("AA06")) {

                                    DisplayNotice(getResources().getString(
                                            R.string.some_error_occurred));
                                } else if (strStatus.equalsIgnoreCase("AA07")) {

                                    DisplayNotice(getResources().getString(
                                            R.string.cep_invalid_input));
                                }
                            }

                        } catch (Exception e) {
                            Log.e(TAG, "Exception " + e);
                        }

                        loadingProgress.dismiss();
                    }
                }
            }
        };
        Thread loadThread = new Thread() {
            @Override
            public void run() {
                // An empty string routes the handler to its dismiss-only branch.
                String msg = "";
                new MyHttpClient(getApplicationContext());
                Message message = handler.obtainMessage(1, msg);
                handler.sendMessage(message);
            }
        };
        loadThread.start();
    }

    /**
     * Sends the full login request on a worker thread and reacts to the returned "Status" code on
     * the main thread. A null or empty reply only dismisses the progress dialog, with no message.
     * A reply without "Status", or with an unknown code, also ends with the dialog dismissed and
     * no message. A JSON error anywhere shows some_error_occurred.
     */
    protected void authTestNew(final String strURL,
                               final String username, final String password, final String strStaticId,
                               final String strOS, final String strNickName, final String strRegistrationId, final String strVersionname) {
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                String msgString = (String) msg.obj;
                if (msgString == null) {
                    loadingProgress.dismiss();

                } else {
                    if (msgString.length() < 1) {
                        loadingProgress.dismiss();

                    } else {
                        try {

                            Log.d(TAG, "msgString " + msgString);
                            // Every field on the success path is read before anything is stored. A
                            // missing key throws JSONException before the first write, so nothing
                            // is saved and the generic error toast appears.
                            JSONObject json = new JSONObject(msgString);
                            if (json.has("Status")) {
                                String strStatus = json.getString("Status");
                                Log.d(TAG, "authTestNew status " + strStatus);

                                // AA01 is the only code that logs the user in. The others show a
                                // toast, a licence dialog, a closing dialog or the
                                // revoke-and-reset dialog.
                                if (strStatus.equalsIgnoreCase("AA01")) {

                                    String strInstallationID = json
                                            .getString("InstallationID");

                                    // The profile fields sit under "UserInfo", and the country
                                    // fields sit one level deeper, under "CountryInfo". The
                                    // installation id sits at the top level.
                                    JSONObject jLogin = json
                                            .getJSONObject("UserInfo");

                                    String strDUplineIBO = jLogin
                                            .getString("DUplineIBO");
                                    String strLOSStatus = jLogin
                                            .getString("LOSStatus");
                                    String strAltEmailId = jLogin
                                            .getString("AltEmailId");
                                    String strPinlevel = jLogin
                                            .getString("Pinlevel");
                                    String strPUplineIBO = jLogin
                                            .getString("PUplineIBO");
                                    String strUserId = jLogin
                                            .getString("UserId");
                                    String strFName = jLogin.getString("FName");
                                    String strExpiryDate = jLogin
                                            .getString("ExpiryDate");
                                    String strIBO = jLogin.getString("IBO");
                                    String strOrigCCode = jLogin
                                            .getString("OrigCCode");
                                    String strLastLoginDate = jLogin
                                            .getString("LastLoginDate");
                                    String strLName = jLogin.getString("LName");
                                    String strUplineValidated = jLogin
                                            .getString("UplineValidated");
                                    String strPUplineName = jLogin
                                            .getString("PUplineName");
                                    String strEmailId = jLogin
                                            .getString("EmailId");
                                    String strDateRegistered = jLogin
                                            .getString("DateRegistered");
                                    String strPhone = jLogin.getString("Phone");
                                    String strCCode = jLogin.getString("CCode");
                                    String strUserType = jLogin
                                            .getString("UserType");
                                    String strDUplineName = jLogin
                                            .getString("DUplineName");
                                    String strUserName = jLogin
                                            .getString("Username");

                                    JSONObject jCountry = jLogin
                                            .getJSONObject("CountryInfo");

                                    String strMemSupportEmail = jCountry
                                            .getString("MemSupportEmail");
                                    String strCepCurrency = jCountry
                                            .getString("CepCurrency");
                                    String strCountryName = jCountry
                                            .getString("CountryName");
                                    String strMediaShare = jCountry
                                            .getString("MediaShare");
                                    String strMemCCReg = jCountry
                                            .getString("MemCCReg");
                                    String strCEP = jCountry.getString("CEP");
                                    String strMemCurrency = jCountry
                                            .getString("MemCurrency");
                                    String strWebsiteURL = jCountry
                                            .getString("WebsiteURL");
                                    String strCEPSupportEmail = jCountry
                                            .getString("CEPSupportEmail");
                                    String strLangCode = jCountry
                                            .getString("LangCode");
                                    String strAffiliateURL = jCountry
                                            .getString("AffiliateURL");
                                    String strActive = jCountry
                                            .getString("Active");

                                    Log.d(TAG, "authTestNew user data strInstallationID "
                                            + strInstallationID
                                            + "\n strDUplineIBO "
                                            + strDUplineIBO
                                            + "\n strLOSStatus " + strLOSStatus
                                            + "\n strAltEmailId "
                                            + strAltEmailId
                                            + "\n strPUplineIBO "
                                            + strPUplineIBO + "\n strUserId "
                                            + strUserId + "\n strFName "
                                            + strFName + "\n strExpiryDate "
                                            + strExpiryDate + "\n strIBO  "
                                            + strIBO + "\n strOrigCCode "
                                            + strOrigCCode
                                            + "\n strLastLoginDate "
                                            + strLastLoginDate
                                            + "\n strLName  " + strLName
                                            + "\n strUplineValidated "
                                            + strUplineValidated
                                            + "\n strPUplineName "
                                            + strPUplineName + "\n strEmailId "
                                            + strEmailId
                                            + "\n strDateRegistered "
                                            + strDateRegistered + "\n strPhone "
                                            + strPhone + "\n strCCode "
                                            + strCCode + "\n strUserType "
                                            + strUserType
                                            + "\n strDUplineName  "
                                            + strDUplineName + "\n strUserName  "
                                            + strUserName);
                                    Log.d(TAG, "authTestNew country data strMemSupportEmail "
                                            + strMemSupportEmail
                                            + "\n strCepCurrency  "
                                            + strCepCurrency
                                            + "\n strCountryName  "
                                            + strCountryName
                                            + "\n strMediaShare  "
                                            + strMediaShare
                                            + "\n strMemCCReg  "
                                            + strMemCCReg + "\n strCEP  "
                                            + strCEP
                                            + "\n strMemCurrency  "
                                            + strMemCurrency
                                            + "\n  strWebsiteURL "
                                            + strWebsiteURL
                                            + "\n strCEPSupportEmail  "
                                            + strCEPSupportEmail
                                            + "\n strLangCode  "
                                            + strLangCode + " strAffiliateURL "
                                            + strAffiliateURL + " strActive "
                                            + strActive);

                                    // Saves the user name the server returned, which can differ
                                    // from what was typed, along with the typed password, the
                                    // nickname and the country WebsiteURL. On the next launch
                                    // initializeControls uses the stored name to lock the field.
                                    MyAppInfo.InsertOrUpdateLoginDB(
                                            getApplicationContext(), strUserName,
                                            "UserName");
                                    MyAppInfo.InsertOrUpdateLoginDB(
                                            getApplicationContext(), password,
                                            "Password");
                                    MyAppInfo.InsertOrUpdateLoginDB(
                                            getApplicationContext(),
                                            strNickName, "NickName");
                                    MyAppInfo.InsertOrUpdateLoginDB(
                                            getApplicationContext(),
                                            strWebsiteURL, "WebsiteURL");

                                    // The row-insert results are only logged. A failed insert does
                                    // not stop the move to the home screen.
                                    long inserted = MyAppInfo
                                            .InsertUserValues(
                                                    getApplicationContext(),
                                                    strInstallationID,
                                                    strDUplineIBO,
                                                    strLOSStatus,
                                                    strAltEmailId,
                                                    strPinlevel,
                                                    strPUplineIBO,
                                                    strUserId,
                                                    strFName,
                                                    strExpiryDate,
                                                    strIBO,
                                                    strOrigCCode,
                                                    strLastLoginDate,
                                                    strLName,
                                                    strUplineValidated,
                                                    strPUplineName,
                                                    strEmailId,
                                                    strDateRegistered,
                                                    strPhone,
                                                    strCCode,
                                                    strUserType,
                                                    strDUplineName,
                                                    strUserName);
                                    long insertedCountry = MyAppInfo
                                            .InsertCountryValues(
                                                    getApplicationContext(),
                                                    strMemSupportEmail,
                                                    strCepCurrency,
                                                    strCountryName,
                                                    strMediaShare,
                                                    strMemCCReg,
                                                    strCEP,
                                                    strMemCurrency,
                                                    strWebsiteURL,
                                                    strCEPSupportEmail,
                                                    strLangCode,
                                                    strAffiliateURL, strActive);

                                    Log.d(TAG,
                                            "authTestNew inserted status user "
                                                    + inserted
                                                    + " country "
                                                    + insertedCountry);

                                    // Keeps the credentials in MyAppInfo's static fields for the
                                    // rest of the process.
                                    MyAppInfo.UserName = strUserName;
                                    MyAppInfo.PassWord = password;

                                    String strReqURL = ApiConstants.mainURL
                                            + ApiConstants.autoLoginURL;
                                    // Fetches a signature id for the auto-login URL with the new
                                    // installation id. Here the result is only logged.
                                    String strMobAppSigID = MyAppInfo
                                            .getMobAppSigID(
                                                    getApplicationContext(),
                                                    strReqURL, strInstallationID);
                                    Log.d(TAG, "authTestNew strMobAppSigID "
                                            + strMobAppSigID);

                                    // CLEAR_TOP removes any activities above an existing
                                    // HomeScreenNew. The login screen then finishes, so Back does
                                    // not return to it.
                                    Intent i = new Intent(LoginNew.this,
                                            HomeScreenNew.class);
                                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                    startActivity(i);
                                    LoginNew.this.finish();
                                    overridePendingTransition(R.anim.left_in,
                                            R.anim.left_out);

                                } else if (strStatus.equalsIgnoreCase("AA02")) {

                                    DisplayNotice(getResources().getString(
                                            R.string.login_not_found));
                                } else if (strStatus.equalsIgnoreCase("AA03")) {
                                    // AA03 reads its own top-level WebsiteURL and opens the
                                    // licence dialog with it, instead of showing a toast.
                                    String strWebsiteURL = json.getString("WebsiteURL");
                                    Log.d(TAG, "strStatus  " + strStatus + " strWebsiteURL " + strWebsiteURL);
                                    licenceDialog(strWebsiteURL);

                                } else if (strStatus.equalsIgnoreCase("AA04")) {

                                    DisplayNotice(getResources().getString(
                                            R.string.login_restricted));
                                } else if (strStatus.equalsIgnoreCase("AA05")) {

                                    DisplayNotice(getResources().getString(
                                            R.string.login_invalid_password));
                                } else if (strStatus.equalsIgnoreCase("AA06")) {

                                    DisplayNotice(getResources().getString(
                                            R.string.some_error_occurred));
                                } else if (strStatus.equalsIgnoreCase("AA07")) {

                                    DisplayNotice(getResources().getString(
                                            R.string.cep_invalid_input));
                                } else if (strStatus.equalsIgnoreCase("AA08")) {
                                    // AA08, AA10, AA12 and AA13 use closeDialog, which cannot be
                                    // cancelled and finishes this screen when its button is
                                    // pressed.
                                    String strMsg = getResources()
                                            .getString(R.string.channel21_not_available);
                                    String strBtn = getResources().getString(R.string.OK);
                                    closeDialog(strMsg, strBtn);
                                } else if (strStatus.equalsIgnoreCase("AA09")) {

                                    DisplayNotice(getResources().getString(
                                            R.string.login_device_name_alert));
                                } else if (strStatus.equalsIgnoreCase("AA10")) {
                                    String strMsg = getResources()
                                            .getString(R.string.login_license_delete_alert);
                                    String strBtn = getResources().getString(R.string.close);
                                    closeDialog(strMsg, strBtn);
                                } else if (strStatus.equalsIgnoreCase("AA11")) {

                                    // AA11 opens the revoke dialog. Choosing reset there wipes
                                    // local data and restarts the app, and cancelling finishes
                                    // this screen.
                                    LicenseRevokeDialog();

                                } else if (strStatus.equalsIgnoreCase("AA12")) {
                                    String strMsg = getResources()
                                            .getString(R.string.login_server_maintenance);
                                    String strBtn = getResources().getString(R.string.close);
                                    closeDialog(strMsg, strBtn);
                                } else if (strStatus.equalsIgnoreCase("AA13")) {
                                    String strMsg = getResources()
                                            .getString(R.string.login_version_conflict);
                                    String strBtn = getResources().getString(R.string.close);
                                    closeDialog(strMsg, strBtn);
                                }
                            }

                        } catch (Exception e) {
                            Log.e(TAG, "authTestNew Exception " + e);
                            DisplayNotice(getResources().getString(
                                    R.string.some_error_occurred));
                        }
                        // Runs after the success path has already called finish, so the dialog is
                        // dismissed in every outcome that reaches this point.
                        if (loadingProgress != null && loadingProgress.isShowing())
                            loadingProgress.dismiss();

                    }
                }
            }
        };
        Thread loadThread = new Thread() {
            @Override
            public void run() {
                String msg = null;
                try {
                    // A failed request leaves msg null, which the handler treats as a silent
                    // failure.
                    MyHttpClient h = new MyHttpClient(getApplicationContext());
                    // Arguments go in this order: URL, username, password, device id, OS,
                    // nickname, registration id, an empty string, then the version.
                    msg = h.getLoginPostNew(strURL, username, password, strStaticId, strOS, strNickName, strRegistrationId, "", strVersionname);
                } catch (IOException e) {
                    Log.e(TAG, "authTestNew IOException " + e);
                }
                Message message = handler.obtainMessage(1, msg);
                handler.sendMessage(message);
            }
        };
        loadThread.start();
    }


    /**
     * Fades the info label from fully opaque to fully transparent over 2000 ms. Fill-after keeps
     * it transparent once the fade ends, and the view is also set INVISIBLE. The info icon's click
     * clears the animation before showing the label again.
     */
    Runnable uiRunnable = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, " INVISIBLE after 5 seconds ");
            AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
            textvLabel.startAnimation(fadeOut);
            fadeOut.setDuration(2000);
            fadeOut.setFillAfter(true);
            textvLabel.setVisibility(View.INVISIBLE);

        }
    };


    /**
     * Shows a non-cancellable licence dialog with an underlined line that opens a web page. OK
     * only dismisses the dialog and leaves the screen as it was. The same method serves the
     * start-up case and the AA03 login status.
     */
    protected void licenceDialog(final String strWebsiteURL) {
        View personView = LayoutInflater.from(LoginNew.this).inflate(
                R.layout.login_dialog, null);
        AlertDialog.Builder dialog = new AlertDialog.Builder(LoginNew.this);
        dialog.setView(personView);
        dialog.setTitle(getResources().getString(R.string.licence_alert));
        TextView textV = (TextView) personView
                .findViewById(R.id.login_textViewLicenceContent);
        TextView textClick = (TextView) personView
                .findViewById(R.id.login_textViewLicenceClick);
        textV.setText(getResources().getString(R.string.licence_content));

        // An UnderlineSpan across the whole string makes the text look like a link.
        final String strLicenceClick = getResources().getString(R.string.licence_manage_click);
        SpannableString content = new SpannableString(strLicenceClick);
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);

        textClick.setText(content);
        textClick.setOnClickListener(new OnClickListener() {

            public void onClick(View view) {

                String strURL = ApiConstants.imageURL;
                String strURLLink = "";
                if (!strWebsiteURL.equalsIgnoreCase("")
                        && !strWebsiteURL.equalsIgnoreCase(null)) {
                    strURLLink = "http://" + strWebsiteURL;
                } else {
                    strURLLink = "" + strURL + "/" + ApiConstants.web_link2 + "&" + ApiConstants.web_Pcode + ApiConstants.login_Pcode + "&" + "P1=";
                }
                Log.d(TAG, "textClick url " + strWebsiteURL + " strURLLink " + strURLLink);

                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(strURLLink));
                startActivity(i);

            }
        });
        // Not cancellable, so Back or an outside touch cannot close it. Only OK closes it.
        dialog.setCancelable(false).setPositiveButton(
                getResources().getString(R.string.OK),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        // Kept in alertDialog as well as shown.
        alertDialog = dialog.create();
        alertDialog.show();

    }

    /**
     * Creates a new indeterminate, non-cancellable dialog on every call and stores it in
     * loadingProgress. Every caller relies on its handler to dismiss it.
     */
    protected void showProgressBar() {
        // Show Progressbar
        loadingProgress = new ProgressDialog(LoginNew.this,
                ProgressDialog.THEME_HOLO_LIGHT);
        loadingProgress.setTitle("");
        // The message is the localized "loading" string followed by two dots.
        loadingProgress.setMessage(getResources().getString(R.string.loading) + "..");
        loadingProgress.setCancelable(false);
        loadingProgress.setIndeterminate(true);
        loadingProgress.show();
    }

    /**
     * Sends the forgot-password request on a worker thread and shows the result in a dialog that
     * stays until OK is pressed. AB01 adds the returned email on a new line after the sent-message
     * text. AB02 to AB06 each map to one fixed message. A null, empty or unreadable reply, or an
     * unknown code, only dismisses the progress dialog.
     */
    protected void forgetPassword(final String strUrl, final String strUsername) {
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                String msgString = (String) msg.obj;
                if (msgString == null) {
                    if (loadingProgress != null && loadingProgress.isShowing())
                        loadingProgress.dismiss();
                } else {
                    if (msgString.length() < 1) {
                        if (loadingProgress != null && loadingProgress.isShowing())
                            loadingProgress.dismiss();
                    } else {
                        try {

                            JSONObject json = new JSONObject(msgString);
                            if (json.has("Status")) {
                                String strStatus = json.getString("Status");
                                Log.d(TAG, "status " + strStatus);

                                if (strStatus.equalsIgnoreCase("AB01")) {
                                    String strEmail = json.getString("Email");
                                    dialogBox(getResources().getString(R.string.email_has_sent_to_email) + " \n " + strEmail);
                                } else if (strStatus.equalsIgnoreCase("AB02")) {

                                    dialogBox(getResources().getString(R.string.login_not_found));
                                } else if (strStatus.equalsIgnoreCase("AB03")) {

                                    dialogBox(getResources().getString(R.string.cep_invalid_input));
                                } else if (strStatus.equalsIgnoreCase("AB04")) {

                                    dialogBox(getResources().getString(R.string.login_user_inactive));
                                } else if (strStatus.equalsIgnoreCase("AB05")) {

                                    dialogBox(getResources().getString(R.string.login_unable_to_send_email));
                                } else if (strStatus.equalsIgnoreCase("AB06")) {

                                    dialogBox(getResources().getString(
                                            R.string.some_error_occurred));
                                }

                            }

                        } catch (Exception e) {

                            Log.e(TAG, "Exception " + e);
                        }
                        if (loadingProgress != null && loadingProgress.isShowing())
                            loadingProgress.dismiss();

                    }
                }
            }
        };
        Thread loadThread = new Thread() {
            @Override
            public void run() {
                MyHttpClient h = new MyHttpClient(getApplicationContext());

                // This call is not wrapped in a try, so the worker has no fallback of its own.
                // Whatever string it returns goes straight to the handler.
                String msg = h.getForgetPasswordUrl(strUrl, strUsername);
                Message message = handler.obtainMessage(1, msg);
                handler.sendMessage(message);
            }
        };
        loadThread.start();

    }

    /**
     * The OK listener is empty because an AlertDialog button dismisses the dialog on its own. This
     * dialog can also be cancelled with Back.
     */
    protected void dialogBox(final String strMsg) {
        AlertDialog.Builder alertDialogbuilder = new AlertDialog.Builder(LoginNew.this);
        alertDialogbuilder.setMessage(strMsg);

        alertDialogbuilder.setNeutralButton(
                getResources().getString(R.string.OK),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                    }
                });
        alertDialogbuilder.show();
    }

    /**
     * Not cancellable, so pressing its single button is the only way out. That button finishes
     * this screen.
     */
    protected void closeDialog(final String strMsg, final String strPosBtn) {
        AlertDialog.Builder alertDialogbuilder = new AlertDialog.Builder(LoginNew.this);
        alertDialogbuilder.setMessage(strMsg);
        alertDialogbuilder.setCancelable(false);
        alertDialogbuilder.setNeutralButton(strPosBtn,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        finish();
                    }
                });
        alertDialogbuilder.show();
    }

    /**
     * Asks the user to reset after a revoked licence, with a red RESET button made from an HTML
     * font tag. Reset restores the default preferences, stops downloads if the download service is
     * running, and then goes through checkPlayer to clearData, which restarts the app. Cancel just
     * finishes this screen.
     */
    public void LicenseRevokeDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(LoginNew.this);

        final Spanned text = Html.fromHtml("<font color='#ff0000'>"
                + getResources().getString(R.string.RESET) + "</font>");

        builder.setMessage(
                getResources().getString(R.string.login_license_revoke_reset))
                .setCancelable(false)
                .setPositiveButton(text,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                dialog.dismiss();

                                // Writes the default preferences: both bandwidth flags true and a
                                // download limit of 3. commit writes synchronously, so the values
                                // are on disk before the process is killed later in clearData.
                                sharedPref = getSharedPreferences("Channel21Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPref.edit();
                                editor.putBoolean("BandWidth_Stream", true);
                                editor.putBoolean("BandWidth_Download", true);
                                editor.putInt("Download_Limit",
                                        3);
                                editor.commit();
                                boolean service = SplashScreen.isDownloadServiceRunning(getApplicationContext());
                                if (!service) {
                                    Log.e(TAG, "Login relayReset down service " + service + " ........delete download file uncompleted ");
                                    checkPlayer();
                                } else {
                                    Log.e(TAG, "Login relayReset down service " + service + "...... downloading  files  ");
                                    // The static cancel flag and the stop extra both go to the
                                    // download service, which is told to stop through startService
                                    // with that extra.
                                    MyAppInfo.cancelAllDownloads = true;
                                    Log.e(TAG,
                                            "Login  stop download service MyAppInfo.cancelAllDownloads "
                                                    + MyAppInfo.cancelAllDownloads);
                                    Intent stopDownloads = new Intent(
                                            LoginNew.this,
                                            DownloadService.class);
                                    stopDownloads
                                            .putExtra(
                                                    "com.galvanex.DownloadService.ACTION_STOP",
                                                    true);
                                    startService(stopDownloads);

                                    // finishing current download
                                    MyAppInfo.downList = null;
                                    MyAppInfo.downCepIdList = null;
                                    MyAppInfo.downTrueList = null;
                                    // Sets the completion marker to 2 after the download lists are
                                    // cleared.
                                    MyAppInfo.downComplete = 2;
                                    MyAppInfo.downCompletedIdList = null;
                                    MyAppInfo.tempDownCepIdList = null;
                                    // Both branches end in checkPlayer, so the reset always goes
                                    // on to clearData.
                                    checkPlayer();
                                }

                            }
                        }).setNegativeButton(getResources().getString(R.string.CANCEL),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                dialog.dismiss();
                                finish();
                            }
                        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Stops music playback before clearing data if the music service is running. Both branches
     * call clearData.
     */
    protected void checkPlayer() {
        boolean serviceRunning = SplashScreen.isMusicServiceRunning(getApplicationContext());

        if (!serviceRunning) {
            Log.e(TAG, "Login checkPlayer relayReset service player is not playing " + serviceRunning);
            clearData();

        } else {
            Log.e(TAG, "Login checkPlayer relayReset service player is playing " + serviceRunning);
            Intent stopMusic = new Intent(getApplicationContext(), MyMediaPlayerService.class);
            stopMusic.putExtra("MUSIC_STOP", true);
            // From API 26 on, starting a service may need startForegroundService, so the stop
            // request uses it there and plain startService below that level.
            if (Build.VERSION.SDK_INT >= 26) {
                startForegroundService(stopMusic);
            } else {
                startService(stopMusic);
            }
            clearData();

        }

    }

    /**
     * Wipes local state and restarts the app from SplashScreen. It empties the database tables,
     * deletes the media folder's entries, and cancels all notifications. It then starts
     * SplashScreen in a fresh task, finishes this screen and kills the process, so no static
     * MyAppInfo state carries over.
     */
    protected void clearData() {
        File dir = Places.getMediaFolder(getApplicationContext());
        Log.d(TAG, "Login relayReset  " + dir.toString());
        File[] filelist = dir.listFiles();
        boolean boolDelete = true;
        Log.d(TAG, "Login relayReset " + filelist.length + " " + filelist);
        MyAppInfo.DropAllTableData(getApplicationContext());

        for (int i = 0; i < filelist.length; i++) {
            String strFile = filelist[i].toString();
            Log.d(TAG, "Login  strFile " + i + " " + strFile);
            // File.delete removes files and empty folders only. Subfolders that still hold files
            // stay, and their false result is only logged.
            boolDelete = new File(strFile).delete();
            Log.d(TAG, "Login  boolDelete status " + i + " " + boolDelete);
        }

        // deleteNotifications
        NotificationManager notificationManager = (NotificationManager) getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        Log.d(TAG, "Login  remove all notifications ");

        Intent i = new Intent(getApplicationContext(), SplashScreen.class);
        // CLEAR_TASK with NEW_TASK throws away the existing back stack, so SplashScreen becomes
        // the root of a new task.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        finish();
        // The start request reaches the system before the process ends, so the restart does not
        // depend on this process.
        android.os.Process.killProcess(android.os.Process.myPid());

    }

    @Override
    public void onBackPressed() {
        // The default handling finishes the screen, and the static slideOpen flag is set to true
        // afterwards.
        super.onBackPressed();

        MyAppInfo.slideOpen = true;

    }

    /**
     * Unregisters the receiver whenever this screen leaves the foreground. A registration result
     * that arrives while the screen is paused is not received.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, " onPause ");
        if (broadcastStatus) {
            unRegisterBroadcastReceiver();
        }

    }

    @Override
    protected void onDestroy() {

        // Only asks the runtime to collect garbage before normal teardown. It has no effect on
        // this activity's state.
        System.gc();
        super.onDestroy();
    }
    private String getRegistrationId_notuse() {

        String registrationId = null;

        return registrationId;
    }

    // Shows every character of the password as a bullet.
    private class HiddenPassTransformationMethod implements
            TransformationMethod {
        /**
         * The bullet character shown in place of every password character.
         */
        private char DOT = '\u2022';

        @Override
        public CharSequence getTransformation(CharSequence source, View view) {
            // Wraps the real text instead of copying it, so the shown text has the same length and
            // every character reads as a bullet. "abc" shows as three bullets.
            return new PassCharSequence(source);
        }

        /**
         * Empty because the mask looks the same whether or not the field has focus.
         */
        @Override
        public void onFocusChanged(View view, CharSequence sourceText,
                                   boolean focused, int direction, Rect previouslyFocusedRect) {
        }

        /**
         * CharSequence view over the real password. Length comes from the wrapped text, so cursor
         * positions match, but every character read returns the bullet.
         */
        private class PassCharSequence implements CharSequence {
            private final CharSequence charSequence;

            public PassCharSequence(final CharSequence charSequence) {
                this.charSequence = charSequence;
            }

            @Override
            public char charAt(int index) {
                // Ignores the index, so every position, including the last one typed, shows the
                // bullet.
                return DOT;
            }

            @Override
            public int length() {
                return charSequence.length();
            }

            @Override
            public CharSequence subSequence(int start, int end) {
                // Wraps the sub-range again, so any slice taken for display stays masked.
                return new PassCharSequence(charSequence
                        .subSequence(start, end));
            }
        }
    }
}
