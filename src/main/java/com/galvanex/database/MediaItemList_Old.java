/*
 * Empty support-library FragmentActivity subclass with no members or behavior of its own.
 */
package com.galvanex.database;

import android.support.v4.app.FragmentActivity;

public class MediaItemList_Old extends FragmentActivity {
}
