/*
 * Declares an Activity subclass that adds no behavior of its own.
 */
package com.galvanex;

import android.app.Activity;

public class AppDownloads extends Activity {

}
