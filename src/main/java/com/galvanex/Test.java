/*
 * Testing screen that only inflates the test layout when created, with no further logic.
 */
package com.galvanex;

import android.app.Activity;
import android.os.Bundle;

//--- testing screen
public class Test extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test);
	}

}
