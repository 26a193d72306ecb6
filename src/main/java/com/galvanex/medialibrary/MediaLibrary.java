/*
 * Builds the media library screen: it applies the language saved in the login table to the app's
 * resources, inflates a drawer layout, styles the action bar and wires the drawer rows to other
 * screens or an email intent. It then places a Media_Library_Frag into the content frame.
 * initializeControls holds all of this and runs from onCreate. It runs again from onResume
 * whenever MyAppInfo.settingsTrue is set, and each run rebuilds the views, toggle and listeners
 * from scratch. onPostCreate relies on onCreate having already assigned mDrawerToggle.
 */
package com.galvanex.medialibrary;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvanex.AppConstants;
import com.galvanex.HomeScreenNew;
import com.galvanex.MyAppInfo;
import com.galvanex.R;
import com.galvanex.database.DbHelper;
import com.galvanex.fragments.MyProfile;
import com.evlazo.layout.BadgeViewCenter;

import java.util.List;
import java.util.Locale;

public class MediaLibrary extends FragmentActivity {
    /**
     * TAG and LOGTAG are joined in every log call, so each message carries both the shared tag and
     * this screen's prefix.
     */
    private static final String TAG = "Channel21";
    private static final String LOGTAG = "MediaLibrary ";
    DbHelper dbHelper;
    RelativeLayout relayHome, relayMyAcc, relaySettings, relayNotification,
            relayContactUs;
    LinearLayout linLay;
    /**
     * Unread-count view in the notification row; it is hidden when there is nothing unread.
     */
    TextView textvCount;
    int notifyCount = 0;
    /**
     * Holds the toggle built by the latest initializeControls run of this instance;
     * onPostCreate syncs that one.
     */
    ActionBarDrawerToggle mDrawerToggle;
    /**
     * Filled from the local database on each initializeControls run; strMemSupportEmail becomes
     * the only recipient of the Contact Us email.
     */
    String lastSyncDate = "", cepStatus = "", strMemSupportEmail = "";
    private DrawerLayout mDrawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeControls();
    }

    private void initializeControls() {
        Log.e(TAG, LOGTAG + "locale  " + Locale.getDefault().getDisplayName());
        try {
            // If construction throws NullPointerException, the exception is logged and dbHelper
            // keeps its earlier value, which is null on the first run.
            dbHelper = new DbHelper(getApplicationContext());
        } catch (NullPointerException nullPointer) {
            Log.e(TAG, LOGTAG + "dbHelper NullPointerException " + nullPointer);
        }
        // The language code stored under LoginData; an empty result leaves the current locale
        // untouched.
        String str_language = MyAppInfo.getLoginDataDB(
                getApplicationContext(), "LoginStatusTable", "Language",
                "LoginData", "Key");
        Log.d(TAG, LOGTAG + "str language " + str_language);

        // latest sync date
        lastSyncDate = MyAppInfo.getLoginDataDB(getApplicationContext(),
                "SyncTable", MyAppInfo.Sync_MediaLibrary, "SyncData", "SyncKey");
        Log.d(TAG, LOGTAG + "str lastSyncDate " + lastSyncDate);
        
        MyAppInfo.userDataList = MyAppInfo.getUserCredentials(getApplicationContext());
        cepStatus = MyAppInfo.getCEPCountryInfo(getApplicationContext(), "CEP");
        strMemSupportEmail = MyAppInfo.getCEPCountryInfo(getApplicationContext(),"MemSupportEmail");
        Log.d(TAG, LOGTAG + "cepStatus " + cepStatus + " strMemSupportEmail "
                + strMemSupportEmail);
        // The empty case skips the locale switch, so the layout below inflates with whatever
        // locale is already active.
        if (str_language.equalsIgnoreCase("") || str_language.equalsIgnoreCase(null)) {
            Log.e(TAG, LOGTAG + "str language is null");

        } else {
            Locale myLocale = new Locale(str_language);
            
            // The change is made both to the JVM default and to the application resources, so
            // later getString calls and the layout inflated next resolve strings in the saved
            // language.
            Locale.setDefault(myLocale);
            Configuration config = new Configuration();
            config.locale = myLocale;
            getApplicationContext().getResources().updateConfiguration(config,
                    getApplicationContext().getResources().getDisplayMetrics());
            setContentView(R.layout.mydownloads_new);
        }

        // Inflating here replaces any earlier view hierarchy, which is why every findViewById and
        // listener below has to be redone on each run.
        setContentView(R.layout.mydownloads_new);
        linLay = (LinearLayout) findViewById(R.id.mydown_Linlay_main_left);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.mydown_drawer_layout);

        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setHomeButtonEnabled(true);
        // The toggle swaps the bar title: R.string.app_name while the drawer is open and
        // R.string.media_library once it closes. invalidateOptionsMenu makes the menu rebuild for
        // each state.
        mDrawerToggle = new ActionBarDrawerToggle(this,
                mDrawerLayout, R.drawable.ic_drawer_new,
                AppConstants.Navigation_drawer_open,
                AppConstants.Navigation_drawer_close) {

            /** Called when a drawer has settled in a completely closed state. */
            @Override
            public void onDrawerClosed(View view) {
                getActionBar().setTitle(getResources().getString(R.string.media_library));
                invalidateOptionsMenu();
            }

            /** Called when a drawer has settled in a completely open state. */
            @Override
            public void onDrawerOpened(View drawerView) {
                getActionBar().setTitle(getResources().getString(R.string.app_name));
                invalidateOptionsMenu();
            }
        };
        // Without this registration the toggle would get no drawer events, so neither the title
        // swap nor the indicator animation would happen.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // for load tile background image for actionbar
        BitmapDrawable abBackground = new BitmapDrawable(
                BitmapFactory.decodeResource(getResources(),
                        R.drawable.bg_top_bar));
        // The top-bar bitmap repeats horizontally, so it covers the full bar width at any screen
        // size.
        abBackground.setTileModeX(Shader.TileMode.REPEAT);
        getActionBar().setBackgroundDrawable(abBackground);
        getActionBar().setDisplayShowHomeEnabled(true);
        getActionBar().setDisplayUseLogoEnabled(true);
        getActionBar().setDisplayShowCustomEnabled(true);
        getActionBar().setTitle(getResources().getString(R.string.media_library));
        getActionBar().setLogo(null);
        getActionBar().setIcon(R.drawable.app_icon);
        getActionBar().setDisplayShowTitleEnabled(true);

        View homeIcon = findViewById(android.R.id.home);
        // The home view may not exist as a findable view, hence the null check; with no listener,
        // the toggle's default behavior stays in effect.
        if (homeIcon != null) homeIcon.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d(TAG, LOGTAG + "homeIcon");
                        if (mDrawerLayout.isDrawerOpen(linLay)) {
                            mDrawerLayout.closeDrawers();
                        }
                        Intent go_homePage = new Intent(
                                MediaLibrary.this,
                                HomeScreenNew.class);
                        // CLEAR_TOP removes any activities above an existing HomeScreenNew, and
                        // finish() also removes this screen, so Back from home does not return
                        // here.
                        go_homePage
                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(go_homePage);
                        overridePendingTransition(R.anim.right_in,
                                R.anim.right_out);
                        finish();
                    }
                });
        relayHome = (RelativeLayout) findViewById(R.id.mydown_RelayHome);
        relayMyAcc = (RelativeLayout) findViewById(R.id.mydown_RelayMyAccount);
        relaySettings = (RelativeLayout) findViewById(R.id.mydown_RelaySettings);
        relayNotification = (RelativeLayout) findViewById(R.id.mydown_RelayNotification);
        relayContactUs = (RelativeLayout) findViewById(R.id.mydown_RelayContactUs);
        textvCount = (TextView) findViewById(R.id.mydown_RelayNotificationTextvCount);

        notifyCount = MyAppInfo.getUnReadNotification(getApplicationContext());
        Log.d(TAG, LOGTAG + "unread notifyCount " + notifyCount);
        // The badge is drawn only for a positive count. Otherwise the count view is made
        // INVISIBLE, which keeps its space in the row instead of collapsing it.
        if (notifyCount > 0) {

            BadgeViewCenter calc;
            View vv = findViewById(R.id.mydown_RelayNotificationTextvCount);
            calc = new BadgeViewCenter(MediaLibrary.this, vv);
            calc.setText(notifyCount + "");
            calc.show();

        } else {
            textvCount.setVisibility(View.INVISIBLE);
        }
        relayHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // drawerBackMethodMain toggles the drawer, so it closes here when it is open;
                // finish() then returns to the previous screen.
                drawerBackMethodMain();
                finish();
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
            }
        });
        relayMyAcc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerBackMethodMain();
                Intent myProfile = new Intent(
                        MediaLibrary.this,
                        MyProfile.class);

                // The My Account, Settings and Notification rows start MyProfile in the same way
                // and differ only in the "position" extra: 0, 1 and 3.
                myProfile.putExtra("position", 0);
                startActivity(myProfile);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
            }
        });
        relaySettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerBackMethodMain();
                Intent myProfile = new Intent(
                        MediaLibrary.this,
                        MyProfile.class);

                myProfile.putExtra("position", 1);
                startActivity(myProfile);

                overridePendingTransition(R.anim.left_in, R.anim.left_out);
            }
        });
        relayNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerBackMethodMain();
                Intent myProfile = new Intent(
                        MediaLibrary.this,
                        MyProfile.class);
                myProfile.putExtra("position", 3);
                startActivity(myProfile);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
            }
        });
        relayContactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerBackMethodMain();

                String[] email_id = new String[]{strMemSupportEmail};
                // Reads the first entry of MyAppInfo.userDataList, so the list must hold at least
                // one map. For example, CCode "IN" and IBO "123" give a subject of the string
                // resource followed by " - IN-123".
                String CCode = MyAppInfo.userDataList.get(0).get("CCode");
                String IBO = MyAppInfo.userDataList.get(0).get("IBO");

                String gmailSubject = getResources().getString(
                        R.string.Share_gmail_Subject) + " - " + CCode + "-" + IBO;
                Intent email = new Intent(android.content.Intent.ACTION_SEND);
                email.putExtra(android.content.Intent.EXTRA_EMAIL, email_id);
                email.putExtra(android.content.Intent.EXTRA_SUBJECT,
                        gmailSubject);
                email.setType("text/plain");
                String text_gmail = "";
                email.putExtra(android.content.Intent.EXTRA_TEXT, text_gmail);
                List<ResolveInfo> emailMatches = getApplicationContext()
                        .getPackageManager()
                        .queryIntentActivities(email, 0);

                // Find gmail app
                ResolveInfo emailMatch = null;
                // The loop has no break, so if several activities match, the last one in the list
                // is used.
                for (ResolveInfo info : emailMatches) {
                    if (info.activityInfo.packageName.endsWith(".gm")
                            || info.activityInfo.name.toLowerCase().contains("gmail")) {
                        emailMatch = info;
                    }
                }
                // A match makes the intent explicit for that activity. With no match, the intent
                // stays implicit and the system resolves it among all text/plain senders.
                if (emailMatch != null) {
                    email.setClassName(emailMatch.activityInfo.packageName,
                            emailMatch.activityInfo.name);
                }

                // Start mail editor activity
                startActivity(email);

            }
        });
        // Loads the library fragment on every run, including each re-run from onResume.
        selectItem(0);

    }

    @Override
    protected void onResume() {

        super.onResume();
        Log.d(TAG, LOGTAG + "onResume " );
        // onResume also runs right after onCreate, so when the flag is set on first launch,
        // initialization happens twice. The flag is not cleared here.
        if (MyAppInfo.settingsTrue) {
        	Log.d(TAG, LOGTAG + "onResume initializeControls");
            initializeControls();
        }

    }

    // toggle the drawer menu
    protected void drawerBackMethodMain() {
        // linLay is the drawer panel itself, so both the open check and openDrawer work on that
        // view.
        if (mDrawerLayout.isDrawerOpen(linLay)) {
            mDrawerLayout.closeDrawers();
        } else {
            mDrawerLayout.openDrawer(linLay);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }

    private void selectItem(int position) {
        Fragment fragment = null;
        Log.d(TAG, LOGTAG + "selectItem position " + position);
        // Only position 0 builds a fragment; any other value falls through to the error log and
        // leaves the current content in place.
        switch (position) {
            case 0:
                fragment = new Media_Library_Frag();
                break;

        }
        if (fragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // replace removes whatever fragment is in mydown_FrameLay before adding the new one.
            fragmentManager.beginTransaction()
                    .replace(R.id.mydown_FrameLay, fragment)
                    .commit();
            // close the drawer
            mDrawerLayout.closeDrawer(linLay);
        } else {
            Log.e(TAG, LOGTAG + "Error in creating fragment");
        }
    }


    public void DisplayNotice(String strMessage) {
        // Any exception from building or showing the toast is swallowed, so a failure shows no
        // message and raises nothing.
        try {
            Toast.makeText(MediaLibrary.this, strMessage, Toast.LENGTH_SHORT)
                    .show();
        } catch (Exception e) {
            // do nothing.
        }
    }

    @Override
    public void onBackPressed() {
        // After super.onBackPressed has begun finishing, finish() is called as well so that the
        // right-slide transition can be applied after it.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    @Override
    protected void onDestroy() {
        // Only a request to the runtime to collect garbage before teardown; it does not guarantee
        // a collection.
        System.gc();
        super.onDestroy();
    }

}
