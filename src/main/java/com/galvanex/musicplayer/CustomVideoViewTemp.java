/*
 * An activity with no members.
 */
package com.galvanex.musicplayer;

import android.app.Activity;

public class CustomVideoViewTemp extends Activity {
}
