/*
 * Static helpers: one copies one stream into another through a fixed buffer, and one reports
 * whether a network connection is active. The connectivity check gets its Context from
 * MyAppInfo.getContext(), so that context must already be set when it is called.
 */
package com.galvanex.musicplayer;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galvanex.MyAppInfo;

import java.io.InputStream;
import java.io.OutputStream;

public class Utils_Bitmap {

	/**
	 * Copies in 1024-byte chunks until end of stream; any exception is rethrown unchecked, and
	 * neither stream is closed here.
	 */
	public static void CopyStream(InputStream is, OutputStream os) {

		try {
			final int buffer_size = 1024;
			byte[] bytes = new byte[buffer_size];
			for (;;) {
				int count = is.read(bytes, 0, buffer_size);
				if (count == -1)
					break;
				os.write(bytes, 0, count);
			}
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	public static boolean IsInternetAvailable() {

		 ConnectivityManager connectivityManager = (ConnectivityManager) MyAppInfo
		 .getContext().getSystemService(
		 Context.CONNECTIVITY_SERVICE);
		 // Returns true only when an active network exists and is connected or in the middle of
		 // connecting; no active network gives false.
		 NetworkInfo activeNetworkInfo = connectivityManager
		 .getActiveNetworkInfo();
		 if (activeNetworkInfo != null
		 && activeNetworkInfo.isConnectedOrConnecting()) {
		 return true;
		 }

		return false;
	}
}
