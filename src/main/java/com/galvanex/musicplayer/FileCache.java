package com.galvanex.musicplayer;

import android.content.Context;

import java.io.File;

/**
 * Image files cached in the app's cache folder, one file per URL, named by the URL's hash code.
 */
public class FileCache {

	private File cacheDir;

	public FileCache(Context context) {
		cacheDir = context.getCacheDir();
		if (!cacheDir.exists())
			cacheDir.mkdirs();
	}

	/** The file may not exist yet; the caller downloads into it. */
	public File getFile(String url) {
		String filename = String.valueOf(url.hashCode());
		return new File(cacheDir, filename);
	}
}
