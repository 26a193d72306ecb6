/*
 * Empty Activity subclass; it declares no members and adds no behavior.
 */
package com.galvanex.database;

import android.app.Activity;

public class FileDetails_Old extends Activity {
}
