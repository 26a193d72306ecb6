/*
 * Shows the text of a push notification under an action bar styled with a tiled background, the
 * app icon and a notifications title. The text is read from the "message" extra of the launching
 * intent. Tapping the home icon returns to HomeScreenNew and closes this screen.
 */
package com.galvanex.pushnotification;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.galvanex.HomeScreenNew;
import com.galvanex.R;

public class PushNotify extends Activity
{
	private static final String LOGTAG = "PushNotify ";
	private static final String TAG = "Channel21";
	TextView textV;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.push_notification);

		// The top-bar bitmap repeats horizontally, so it fills the full action bar width.
		BitmapDrawable bd = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.bg_top_bar));
		bd.setTileModeX(Shader.TileMode.REPEAT);
		getActionBar().setBackgroundDrawable(bd);

		getActionBar().setDisplayShowHomeEnabled(true);
		getActionBar().setDisplayUseLogoEnabled(true);
		getActionBar().setDisplayShowCustomEnabled(true);

		getActionBar().setTitle(getResources().getString(R.string.notifications));
		getActionBar().setLogo(null);
		getActionBar().setIcon(R.drawable.app_icon);
		getActionBar().setDisplayShowTitleEnabled(true);

		// findViewById may return null for the home view, hence the check before adding the
		// listener.
		final View homeIcon = findViewById(android.R.id.home);

		if (homeIcon != null) homeIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Log.d(TAG, "homeIcon");
				Intent _notification = new Intent(PushNotify.this, HomeScreenNew.class);
				// With CLEAR_TOP, an existing HomeScreenNew in the task is brought forward and the
				// activities above it are closed, rather than a new copy being stacked.
				_notification.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(_notification);
				// Must follow startActivity to set the slide animation for this change of screen.
				overridePendingTransition(R.anim.right_in, R.anim.right_out);
				finish();

			}
		});

		// The launching intent must carry extras. A missing "message" key leaves the text null.
		String strMsg = (String) getIntent().getExtras().getString("message");
		Log.d(TAG, LOGTAG + "onCreate strMsg " + strMsg);

		textV = (TextView) findViewById(R.id.push_textView1);
		textV.setText(strMsg);
	}
}
