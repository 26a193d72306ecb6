/*
 * Reads the stored language code from the login data table when the screen is created. If the code
 * is non-empty, it becomes the default locale and is applied to the resources, and only then is
 * the layout inflated so its strings resolve in that language.
 */
package com.galvanex;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.galvanex.database.DbHelper;

import java.util.Locale;

//--- testing screen
public class LangTestActivity extends Activity {
	
	private static final String TAG = "Channel21"; 
	private static final String LOGTAG = "LangTestActivity "; 
	
	DbHelper dbHelper = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		try {
			dbHelper = new DbHelper(getApplicationContext());		
		}catch (NullPointerException e) {
			Log.e(TAG, LOGTAG + "dbHelper NullPointerException " + e);
		}
		
		String language = MyAppInfo.getLoginDataDB(getApplicationContext(), "LoginStatusTable", "Language", "LoginData", "Key");
		Log.d(TAG, LOGTAG + "str language " + language);
		if(!language.equalsIgnoreCase("") && !language.equalsIgnoreCase(null)) {
			Log.e(TAG, LOGTAG + "str language is not null");
			
			// A language-only code such as "fr" gives a locale with no country, so region-specific
			// resources are not selected.
			Locale locale = new Locale(language);
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			// From API 17, a localized configuration is built through a configuration context and
			// copied into the activity's resources; older versions set the locale field directly
			// on the application resources.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				Log.e(TAG, LOGTAG + " SDK_INT >= 17");
				config.setLocale(locale);
				Configuration localized = getApplicationContext().createConfigurationContext(config).getResources().getConfiguration();
				getResources().updateConfiguration(localized, getResources().getDisplayMetrics());
			}else{
				config.locale = locale;
				getApplicationContext().getResources().updateConfiguration(config, getApplicationContext().getResources().getDisplayMetrics());
			}
		}else{
			Log.e(TAG, LOGTAG + "str language is null");
		}
		
		// This stays after the locale update, because the layout inflated earlier would keep the
		// previous language.
		setContentView(R.layout.activity_lang_test);
	}

}
