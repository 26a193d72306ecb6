/*
 * Returns the app-private MediaFiles directory, creating it when it does not exist.
 */
package com.galvanex;

import android.content.Context;

import java.io.File;

public class Places {
	public static File getMediaFolder(Context context){
		File parent = context.getDir("MediaFiles", Context.MODE_PRIVATE);
		if(!parent.exists()) {
			parent.mkdirs();
		}
		return parent;
	}
}
