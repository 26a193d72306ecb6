/*
 * Downloads one queued media file to the app's media folder, shows its progress in a custom
 * notification and records it in the local database. The constructor reads entry downPosVal of
 * MyAppInfo.downList and posts the first notice. doInBackground writes a "false" row, streams the
 * body to disk and publishes whole-percent progress; onPostExecute rewrites the row as "true" if
 * it still exists and is still listed. Tasks share static state: DownloadService.cancelNotifyVal
 * and cancelFileId cancel one file, MyAppInfo.cancelAllDownloads stops all, and
 * MyAppInfo.downTrueList holds a finished flag per slot. Once no false flag remains, the shared
 * lists are cleared and DownloadService is asked to stop.
 */
package com.galvanex;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.galvanex.database.DbHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class DownloadTask extends AsyncTask<String, Integer, Void> {
	private static final String TAG = "DownloadTask";
	/**
	 * Log tag used only for the per-percent progress lines in doInBackground.
	 */
	private static final String PROGTAG = "progressupdate";
	Context context;
	/**
	 * strDownVal holds the last published percentage as text. It starts empty, so the first whole
	 * percent reached, even 0, is always published. strFileName is the notification title and
	 * stays empty for a category other than the two handled in the constructor.
	 */
	String strDownVal = "", strFileName = "";
	/**
	 * Index of this task's entry in MyAppInfo.downList and of its finished flag in
	 * MyAppInfo.downTrueList; every read of the queue entry in this class goes through it.
	 */
	int downPosVal = 0;
	/**
	 * Notification id of this task, 101 plus the queue index once the constructor has run. It is
	 * also the value that DownloadService.cancelNotifyVal is compared with to cancel this one
	 * download.
	 */
	int notifyPos = 100 + 1;
	private NotificationHelperCustom mNotificationHelper;
	SharedPreferences settings;
	SharedPreferences.Editor editor;
	DbHelper dbHelper;
	/**
	 * Offset added to the progress notification id for the completed, cancelled and error notices,
	 * so the final notice gets its own id: for notifyPos 104 it is posted as 204.
	 */
	int cancelId = 100;
	/**
	 * Last path segment of the download URL. It is also the file's name inside the media folder,
	 * and the cancel and failure paths find the partial file to delete by this name.
	 */
	String fileNameWithExt = "";
	boolean cancelTask = false;

	/**
	 * The index must be valid for MyAppInfo.downList, since the entry is read right away, and the
	 * first notification is posted here, before the task is executed.
	 */
	public DownloadTask(Context context, int position, String fileId) {
		this.context = context;
		this.downPosVal = position;
		// Example: position 3 gives 101 + 3 = 104.
		notifyPos = notifyPos + downPosVal;
		Log.d(TAG, " DownloadTask " + downPosVal  + "  position notifyPos "
						+ notifyPos);

		// CEP entries are titled by FileTitle and media library entries by ItemTitleEN; the
		// category match ignores case.
		if (MyAppInfo.downList.get(downPosVal).get("FileCategory").equalsIgnoreCase(MyAppInfo.DownCategory_CEP)) {
			strFileName = MyAppInfo.downList.get(downPosVal).get("FileTitle");
		} else if (MyAppInfo.downList.get(downPosVal).get("FileCategory").equalsIgnoreCase(MyAppInfo.DownCategory_MediaLib)) {
			strFileName = MyAppInfo.downList.get(downPosVal).get("ItemTitleEN");
		}
		// The helper is an inner class, so it shares this task's context and cancelId; it must be
		// created here because onPreExecute and every later step use it.
		mNotificationHelper = new NotificationHelperCustom(strFileName,	context);
		mNotificationHelper.createNotification(notifyPos, downPosVal, MyAppInfo.downList.get(downPosVal).get("FileID"));

		// A NullPointerException from DbHelper is only logged and leaves dbHelper null; the later
		// database steps assign a fresh DbHelper before they use it.
		try {
			dbHelper = new DbHelper(this.context);
		} catch (NullPointerException e) {
			Log.e(TAG, "dbHelper NullPointerException " + e);
		}
	}

	/**
	 * Posts the notification again on the UI thread with the same id, file id and position, so it
	 * replaces the one posted by the constructor.
	 */
	@Override
	protected void onPreExecute() {
		mNotificationHelper.createNotification(notifyPos, downPosVal, MyAppInfo.downList.get(downPosVal).get("FileID"));
	}

	/**
	 * Expects the download URL in args[0]. Any exception, including a non-200 status, removes the
	 * row and partial file, marks the slot finished and shows the error notice. Every path returns
	 * null, so onPostExecute runs unless cancel was called.
	 */
	@Override
	protected Void doInBackground(String... args) {
		try {
			URL url = new URL(args[0]);
			// For a URL ending in /media/clip.mp4 this gives clip.mp4, and the extension below is
			// mp4.
			fileNameWithExt = new File(url.getPath()).getName();
			// Takes the piece after the first dot: a.b.mp4 yields b. A name with no dot has no
			// second piece, so the index throws and control goes straight to the catch block
			// before anything is inserted.
			String extension = fileNameWithExt.split("\\.")[1];
			// The row is written with the last flag "false" before any bytes are fetched.
			// onPostExecute rewrites it with "true" on success, and the per-file cancel and
			// failure paths delete it, so onPostExecute can judge the outcome from whether the row
			// still exists.
			MyAppInfo.InsertOrUpdateDownDBNew(context,
					MyAppInfo.downList.get(downPosVal).get("DownParentName"),
					MyAppInfo.downList.get(downPosVal).get("FileID"),
					MyAppInfo.downList.get(downPosVal).get("FileCategory"),
					fileNameWithExt,
					MyAppInfo.downList.get(downPosVal).get("FileTitle"),
					MyAppInfo.downList.get(downPosVal).get("FileWidth"),
					MyAppInfo.downList.get(downPosVal).get("FileAuthor"),
					MyAppInfo.downList.get(downPosVal).get("FileDesc"),
					MyAppInfo.downList.get(downPosVal).get("FileKey"),
					MyAppInfo.downList.get(downPosVal).get("FileHeight"),
					MyAppInfo.downList.get(downPosVal).get("FileDuration"),
					MyAppInfo.downList.get(downPosVal).get("FileExt"),
					MyAppInfo.downList.get(downPosVal).get("CepFileID"),
					MyAppInfo.downList.get(downPosVal).get("CepMonthID"),
					MyAppInfo.downList.get(downPosVal).get("CepMonth"),
					MyAppInfo.downList.get(downPosVal).get("CepMonthValue"),
					MyAppInfo.downList.get(downPosVal).get("BioName"),
					MyAppInfo.downList.get(downPosVal).get("MediaWidth"),
					MyAppInfo.downList.get(downPosVal).get("WebCatID"),
					MyAppInfo.downList.get(downPosVal).get("CustCatID"),
					MyAppInfo.downList.get(downPosVal).get("Generic"),
					MyAppInfo.downList.get(downPosVal).get("ItemCode"),
					MyAppInfo.downList.get(downPosVal).get("ItemType"),
					MyAppInfo.downList.get(downPosVal).get("BioID"),
					MyAppInfo.downList.get(downPosVal).get("Duration"),
					MyAppInfo.downList.get(downPosVal).get("ItemTitleEN"),
					MyAppInfo.downList.get(downPosVal).get("DateCreated"),
					MyAppInfo.downList.get(downPosVal).get("ItemExt"),
					MyAppInfo.downList.get(downPosVal).get("ItemTitleLO"),
					MyAppInfo.downList.get(downPosVal).get("ItemId"),
					MyAppInfo.downList.get(downPosVal).get("ExcCatRanking"),
					MyAppInfo.downList.get(downPosVal).get("Expiry"),
					MyAppInfo.downList.get(downPosVal).get("MediaHeight"),
					MyAppInfo.downList.get(downPosVal).get("MediaKey"),
					MyAppInfo.downList.get(downPosVal).get("AppDownload"),
					"false");

			Log.e(TAG, " DownloadTask " + downPosVal + " doInBackground inserted in db at " + downPosVal
							+ " fileName " + fileNameWithExt);
			// Blocks until the server answers or a timeout set in makeRequest fires; a timeout
			// throws into the catch block like any other failure.
			HttpResponse response = makeRequest(args[0]);
			int statusCode = response.getStatusLine().getStatusCode();

			// Any status other than 200 is a failed fetch and takes the exception path below.
			if (statusCode == 200) {
				HttpEntity entity = response.getEntity();
				InputStream inputStream = entity.getContent();
				// getContentLength is negative when the server sends no length; then the guard
				// below never publishes progress and the notification keeps its initial layout
				// with the progress bar showing.
				long totalSize = entity.getContentLength();
				Log.v(TAG, TAG + " " + downPosVal + " doInBackground statusCode " + statusCode
								+ "\n MyAppInfo.downCepIdList"
								+ MyAppInfo.downCepIdList);
				// If the folder cannot be created, opening the file below throws and the failure
				// path runs.
				File folder = Places.getMediaFolder(context);
				if (!folder.exists()) {
					folder.mkdirs();
				}

				// The name comes only from the URL, so two queue entries whose URLs end in the
				// same segment write to the same file.
				File mediaFile = new File(folder, fileNameWithExt);
				OutputStream outputStream;
				// Both branches open the file for writing, replacing any earlier file of that
				// name.
				if (extension.equalsIgnoreCase("mp4")
						|| extension.equalsIgnoreCase("3gp")
						|| extension.equalsIgnoreCase("mov")
						|| extension.equalsIgnoreCase("avi")) {
					outputStream = new FileOutputStream(mediaFile);
				} else {
					outputStream = new FileOutputStream(mediaFile);
				}

				// Data is copied in 2048-byte chunks. totalBytesRead is a long, so the product
				// totalBytesRead * 100 in the percentage below is computed in long arithmetic.
				int bytesRead = -1;
				byte[] buffer = new byte[2048];
				long totalBytesRead = 0;

				try {
				// For each chunk the order is: per-file cancel check, progress publish, write,
				// then the cancel-all check.
				while ((bytesRead = inputStream.read(buffer)) != -1) {

					totalBytesRead += bytesRead;
					// A cancel request for this notification id is consumed here: the id is copied
					// to tempNotifyVal and cancelNotifyVal is reset to -1, so it is handled once.
					// The chunk just read is not written.
					if (DownloadService.cancelNotifyVal == notifyPos) {
						Log.e(TAG, TAG + " " + downPosVal + " isCancelled true notify no. " + notifyPos + " "
								+ DownloadService.cancelNotifyVal);
						DownloadService.tempNotifyVal = DownloadService.cancelNotifyVal;
						DownloadService.cancelNotifyVal = -1;
						// The row, partial file and finished flag are handled only when
						// cancelFileId also matches this entry's FileID. If it does not, the
						// notice still switches to cancelled and the task stops, but those three
						// are left as they are.
						if (DownloadService.cancelFileId
								.equalsIgnoreCase(MyAppInfo.downList.get(downPosVal).get("FileID"))) {
							Log.e(TAG, " DownloadTask " + downPosVal + " doInBackground MyAppInfo.downTrueList before update  "
											+ MyAppInfo.downTrueList);
							// A separate DbHelper is opened and closed just for this delete of the
							// row written before the transfer.
							dbHelper = new DbHelper(context);
							int value = dbHelper.deleteField("DownFilesTable","downfileid",
									MyAppInfo.downList.get(downPosVal).get("FileID"));
							dbHelper.Close_Database("MyAppInfo doInBackground");
							Log.i(TAG, " DownloadTask " + downPosVal + " doInBackground to delete file id "
											+ MyAppInfo.downList.get(downPosVal).get("FileID"));
							Log.e(TAG, " DownloadTask " + downPosVal + " doInBackground Deleted: val " + value);
							Log.e(TAG, TAG + " " + downPosVal
									+ " strfileNameWithExt " + fileNameWithExt);
							// The partial file is deleted while outputStream is still open; the
							// stream is closed afterwards in the finally block.
							String filePath = Places.getMediaFolder(context).toString() + "/" + fileNameWithExt;
							File f1 = new File(filePath);
							if (f1.exists()) {
								boolean deletedFile = f1.delete();
								Log.e(TAG, TAG + " " + downPosVal + " doInBackground file exists " + filePath
										+ " del status " + deletedFile);
							} else {
								Log.e(TAG, TAG + " " + downPosVal + " doInBackground file not exists " + filePath);
							}
							// Marking the slot finished before cancelled() runs lets cancelled()
							// count this entry as done when it checks whether any download is
							// still pending.
							MyAppInfo.downTrueList.set(downPosVal, true);
							Log.i(TAG, " DownloadTask " + downPosVal + " doInBackground " + " MyAppInfo.downTrueList after update  "
											+ MyAppInfo.downTrueList);
						}
						mNotificationHelper.cancelled();
						// cancel(true) makes AsyncTask call onCancelled instead of onPostExecute
						// when doInBackground returns; break then leads to flush and close.
						cancel(true);
						break;
					}

					// publish only when the whole percentage changes
					if (totalSize > 0 && strDownVal.equalsIgnoreCase("" + (int) (totalBytesRead * 100
							/ totalSize)) == false) {
						strDownVal = "" + (int) (totalBytesRead * 100 / totalSize);
						publishProgress((int) (totalBytesRead * 100 / totalSize));
						Log.e(PROGTAG, TAG + " " + downPosVal + " notify no. " + notifyPos + " total download : "
										+ (int) (totalBytesRead * 100	/ totalSize)	+ " DownloadService.cancelNotify "
										+ DownloadService.cancelNotifyVal);
					}
					outputStream.write(buffer, 0, bytesRead);
					// Checked after the chunk is written. This path stops the task and removes
					// every notification posted by the app, but it leaves the row, the file and
					// the finished flag as they are and posts no final notice.
					if (MyAppInfo.cancelAllDownloads) {
						Log.e(TAG, TAG +  " " + downPosVal + " MyAppInfo.cancelAllDownloads "
								+ MyAppInfo.cancelAllDownloads);
						this.cancel(true);

						NotificationManager notifManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
						notifManager.cancelAll();

						break;
					}
				}
				// Reached on both the normal end of the stream and each break; the finally block
				// closes the output and then the input in every case, including when a write
				// throws.
				outputStream.flush();
				} finally {
					outputStream.close();
					inputStream.close();
				}

				return null;

			} else {
				Log.e(TAG, "DownloadTask  " + downPosVal + " doInBackground Failed to download file");
				throw new Exception("HTTP status " + statusCode);
			}
		} catch (Exception e) {
			// The queue can be null here once an all-finished step in this file has run; then
			// nothing is cleaned up and no notice is shown.
			if (MyAppInfo.downList != null && downPosVal < MyAppInfo.downList.size()) {
				Log.e(TAG, "DownloadTask  " + downPosVal + " doInBackground Exception: " + e);
				// A new DbHelper is opened and closed just for this delete. When the failure came
				// before the insert, such as a URL with no dot, there is no row to remove.
				dbHelper = new DbHelper(context);
				int deleted = dbHelper.deleteField("DownFilesTable","downfileid",
								MyAppInfo.downList.get(downPosVal).get("FileID"));
				dbHelper.Close_Database("MyAppInfo doInBackground Exception");
				Log.e(TAG, " DownloadTask " + downPosVal + " doInBackground Exception to delete file id "
						+ MyAppInfo.downList.get(downPosVal).get("FileID"));
				Log.e(TAG, " DownloadTask " + downPosVal + " doInBackground Exception Deleted: val " + deleted);
				Log.e(TAG, TAG + " " + downPosVal + " Exception strfileNameWithExt " + fileNameWithExt);
				String filePath = Places.getMediaFolder(context).toString() + "/" + fileNameWithExt;
				File f1 = new File(filePath);
				if (f1.exists()) {
					boolean deletedFile = f1.delete();
					Log.e(TAG, TAG + " " + downPosVal + " doInBackground Exception file exists "
									+ filePath + " del status " + deletedFile);
				} else {
					Log.e(TAG, TAG + " " + downPosVal
							+ " doInBackground Exception file not exists " + filePath);
				}
				// The slot is marked finished before error() so error()'s pending check counts
				// this entry as done. If it was the last pending one, error() clears the queue,
				// and onPostExecute then finds it null and does nothing.
				MyAppInfo.downTrueList.set(downPosVal, true);
				mNotificationHelper.error();
			}
		}
		return null;
	}

	/**
	 * Runs on the UI thread with the percentage sent by publishProgress; the title is the one
	 * chosen in the constructor.
	 */
	@Override
	protected void onProgressUpdate(Integer... progress) {
		Log.e(TAG, " DownloadTask onProgressUpdate progress[0] " + progress[0]);
		mNotificationHelper.progressUpdate(strFileName, progress[0]);
	}

	/**
	 * Only logs. For a per-file cancel the notice, row, file and finished flag were already
	 * handled in doInBackground, and onPostExecute does not run for a cancelled task.
	 */
	@Override
	protected void onCancelled() {
		Log.d(TAG, "DownloadTask - onCancelled:::::::::::::::::::: " + downPosVal);
		super.onCancelled();

	}

	/**
	 * Runs on the UI thread after doInBackground returns without a cancel, which includes the
	 * failure path. Success is judged from the database row and MyAppInfo.downCepIdList, not from
	 * the result, which is always null.
	 */
	@Override
	protected void onPostExecute(Void result) {
		if (MyAppInfo.downList != null) {
			if (downPosVal < MyAppInfo.downList.size()) {
				// Reads the downfileid column of the row keyed by this entry's FileID. The failure
				// and per-file cancel paths delete that row, so an empty result is shown as an
				// error.
				String strFileId = MyAppInfo.getLoginDataDB(context,
						"DownFilesTable",
						MyAppInfo.downList.get(downPosVal).get("FileID"),
						"downfileid", "downfileid");
				Log.d(TAG, "onPostExecute  " + downPosVal + " downfileid in db " + strFileId);
				if (strFileId.equalsIgnoreCase("")
						|| strFileId.equalsIgnoreCase(null)) {
					Log.e(TAG, "onPostExecute  " + downPosVal + " not updated in db at " + downPosVal);
					mNotificationHelper.error();
				} else if (MyAppInfo.downCepIdList
						.indexOf(strFileId) == -1) {
					Log.d(TAG, "onPostExecute  "
							+ downPosVal
							+ " strFileId not present in MyAppInfo.downCepIdList not updating db "
							+ strFileId);
					mNotificationHelper.error();
				} else {

					// Rewrites the row with the last flag "true", using the same fields as the
					// insert in doInBackground, and then swaps the progress notice for the
					// completed notice.
					MyAppInfo.InsertOrUpdateDownDBNew(
							context,
							MyAppInfo.downList.get(downPosVal).get("DownParentName"),
							MyAppInfo.downList.get(downPosVal).get("FileID"),
							MyAppInfo.downList.get(downPosVal).get("FileCategory"),
							fileNameWithExt,
							MyAppInfo.downList.get(downPosVal).get("FileTitle"),
							MyAppInfo.downList.get(downPosVal).get("FileWidth"),
							MyAppInfo.downList.get(downPosVal).get("FileAuthor"),
							MyAppInfo.downList.get(downPosVal).get("FileDesc"),
							MyAppInfo.downList.get(downPosVal).get("FileKey"),
							MyAppInfo.downList.get(downPosVal).get("FileHeight"),
							MyAppInfo.downList.get(downPosVal).get("FileDuration"),
							MyAppInfo.downList.get(downPosVal).get("FileExt"),
							MyAppInfo.downList.get(downPosVal).get("CepFileID"),
							MyAppInfo.downList.get(downPosVal).get("CepMonthID"),
							MyAppInfo.downList.get(downPosVal).get("CepMonth"),
							MyAppInfo.downList.get(downPosVal).get("CepMonthValue"),
							MyAppInfo.downList.get(downPosVal).get("BioName"),
							MyAppInfo.downList.get(downPosVal).get("MediaWidth"),
							MyAppInfo.downList.get(downPosVal).get("WebCatID"),
							MyAppInfo.downList.get(downPosVal).get("CustCatID"),
							MyAppInfo.downList.get(downPosVal).get("Generic"),
							MyAppInfo.downList.get(downPosVal).get("ItemCode"),
							MyAppInfo.downList.get(downPosVal).get("ItemType"),
							MyAppInfo.downList.get(downPosVal).get("BioID"),
							MyAppInfo.downList.get(downPosVal).get("Duration"),
							MyAppInfo.downList.get(downPosVal).get("ItemTitleEN"),
							MyAppInfo.downList.get(downPosVal).get("DateCreated"),
							MyAppInfo.downList.get(downPosVal).get("ItemExt"),
							MyAppInfo.downList.get(downPosVal).get("ItemTitleLO"),
							MyAppInfo.downList.get(downPosVal).get("ItemId"),
							MyAppInfo.downList.get(downPosVal).get("ExcCatRanking"),
							MyAppInfo.downList.get(downPosVal).get("Expiry"),
							MyAppInfo.downList.get(downPosVal).get("MediaHeight"),
							MyAppInfo.downList.get(downPosVal).get("MediaKey"),
							MyAppInfo.downList.get(downPosVal).get("AppDownload"),
							"true");

						Log.e(TAG, "onPostExecute  " + downPosVal + " notifyPos " + notifyPos
										+ " DownloadService.tempNotifyVal "
										+ DownloadService.tempNotifyVal
										+ " DownloadService.cancelNotifyVal "
										+ DownloadService.cancelNotifyVal);
						Log.e(TAG, "onPostExecute  " + downPosVal + " updated in db at " + downPosVal);
						mNotificationHelper.completed();
					}
				// completed() runs before this slot is set, so its own pending check still sees
				// this entry's flag as it was; the check at the end of this method covers the case
				// where this was the last pending entry. Errors here, such as a list already set
				// to null, are only logged.
				try {
					Log.e(TAG, "onPostExecute  " + downPosVal + " MyAppInfo.downTrueList before update  " + MyAppInfo.downTrueList + " size " + MyAppInfo.downTrueList.size());
					MyAppInfo.downTrueList.set(downPosVal, true);
					Log.i(TAG, "onPostExecute  " + downPosVal + " MyAppInfo.downTrueList after update  " + MyAppInfo.downTrueList + " size " + MyAppInfo.downTrueList.size());

					// Created on demand because the all-finished step below sets the list to null.
					if (MyAppInfo.downCompletedIdList == null) {
						MyAppInfo.downCompletedIdList = new ArrayList<>();
					}
					// The FileID is added on every path through the branch above, including the
					// error ones, and duplicates are not filtered.
					MyAppInfo.downCompletedIdList.add(MyAppInfo.downList.get(downPosVal).get("FileID"));
					Log.i(TAG, "onPostExecute  " + downPosVal + " MyAppInfo.downCompletedIdList  " + MyAppInfo.downCompletedIdList.size() + " " + MyAppInfo.downCompletedIdList);
				} catch (Exception e) {
					Log.e(TAG, "onPostExecute  Exception " + e);
				}

			} else {
				Log.e(TAG, "onPostExecute  " + downPosVal + " downPosVal greater or equal to MyAppInfo.downList.size()");
			}
            try {
                // indexOf(false) returns -1 only when every slot is true, meaning each queued
                // download has ended. If downTrueList is already null, the NullPointerException is
                // caught and logged.
                int indexVal = MyAppInfo.downTrueList.indexOf(false);
                if (indexVal != -1) {
                    Log.d(TAG, "onPostExecute  " + downPosVal + " false value is present at " + indexVal);
                    System.gc();
                } else {
                    Log.d(TAG, "onPostExecute  " + downPosVal + " false value is not present at " + indexVal + " stop download service");
                    // Unlike the all-finished steps in the helper, this one also clears
                    // downCompletedIdList and tempDownCepIdList.
                    MyAppInfo.downList = null;
                    MyAppInfo.downCepIdList = null;
                    MyAppInfo.downTrueList = null;
                    MyAppInfo.downComplete = 2;
                    MyAppInfo.downCompletedIdList = null;
                    MyAppInfo.tempDownCepIdList = null;
                    // The stop is requested through startService with a boolean extra rather than
                    // through stopService.
                    Intent mDownIntent = new Intent(context, DownloadService.class);
                    mDownIntent.putExtra("com.galvanex.DownloadService.ACTION_STOP", true);
                    context.startService(mDownIntent);
                    System.gc();
                }
            } catch (NullPointerException e) {
                Log.e(TAG, "onPostExecute  NullPointerException " + e);
            } catch (Exception e) {
                Log.e(TAG, "onPostExecute  Exception " + e);
            }

        }
    }

	/**
	 * Builds a new Apache HttpClient for each call, with both the connect timeout and the socket
	 * read timeout at 250000 ms, which is 4 minutes 10 seconds, and runs a plain GET. Any status
	 * is returned as is; I/O errors and timeouts are thrown to doInBackground.
	 */
	private HttpResponse makeRequest(String uri) throws Exception {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, 250000);
		HttpConnectionParams.setSoTimeout(params, 250000);
		HttpClient client = new DefaultHttpClient(params);
		HttpGet get = new HttpGet(uri);
		return client.execute(get);
	}

	/**
	 * Inner class, so it reads the task's context and cancelId. createNotification must run first:
	 * it sets the id, file id, position, manager and builder that progressUpdate reuses and that
	 * completed, cancelled and error use to remove the progress notice. Each final notice is
	 * posted at NOTIFICATION_ID plus cancelId and then checks MyAppInfo.downTrueList for pending
	 * entries.
	 */
	public class NotificationHelperCustom {

		private NotificationManager mNotificationManager;
		private NotificationCompat.Builder mNotificationBuilder;
		private NotificationManager mNotificationManagerNew;
		private NotificationCompat.Builder mNotificationBuilderNew;
		private CharSequence mContentTitle;
		/**
		 * Id of the progress notice, equal to the task's notifyPos.
		 */
		private int NOTIFICATION_ID;
		/**
		 * Id of the completed notice, set in completed() to NOTIFICATION_ID plus cancelId; the
		 * initial 1 is never used to post a notice.
		 */
		int notify_comp_id = 1;
		private Context mContext;
		private PendingIntent mContentIntent;

		/**
		 * Title shown in every notice; the task passes its own strFileName.
		 */
		String strFileName = "";
		private String str_FileId;
		private int downVal;

		public NotificationHelperCustom(String filename, Context context) {
			mContext = context;
			strFileName = filename;
		}

		/**
		 * Posts the first notice: title and progress bar shown, percentage text and cancel button
		 * hidden, and not auto-cancelled. The task at index 3 posts it under id 104.
		 */
		public void createNotification(int notify_id, int position, String fileid) {
			Log.d(TAG, "createNotification " + notify_id);
			NOTIFICATION_ID = notify_id;
			str_FileId = fileid;
			downVal = position;
			mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
			mNotificationBuilder = new NotificationCompat.Builder(mContext).setSmallIcon(R.drawable.app_icon)
							.setTicker(mContext.getResources().getString(R.string.downloading) + "...")
							.setAutoCancel(false);

			mContentTitle = notify_id + "";

			RemoteViews notificationView = new RemoteViews(mContext.getPackageName(),
							R.layout.custom_notification);
			notificationView.setTextViewText(R.id.cus_notify_title, strFileName);
			notificationView.setTextViewText(R.id.cus_notify_text, "0" + "%" + " complete");
			notificationView.setViewVisibility(R.id.cus_notify_image_cancel,View.INVISIBLE);
			notificationView.setViewVisibility(R.id.cus_notify_text, View.INVISIBLE);
			notificationView.setViewVisibility(R.id.cus_notify_progressBar1, View.VISIBLE);

			// Each of the three click targets broadcasts to DownReceiver with the notification id,
			// file id and queue position; the app image and the text area send myDownload, and the
			// cancel button sends downCancel.
			final Intent cancelFileIntent = new Intent(mContext, DownReceiver.class);
			cancelFileIntent.setAction(AppConstants.myDownload);
			// The time-based data URI gives each intent different data, so PendingIntents built at
			// different times are kept apart even though every task uses request codes 20, 21 and
			// 22, and FLAG_UPDATE_CURRENT does not overwrite another task's extras.
			cancelFileIntent.setData(Uri.parse("content://" + System.currentTimeMillis()));
			cancelFileIntent.putExtra("key", NOTIFICATION_ID);
			cancelFileIntent.putExtra("FileId", str_FileId);
			cancelFileIntent.putExtra("downPosVal", downVal);
			notificationView.setOnClickPendingIntent(R.id.cus_notify_image_app,PendingIntent.getBroadcast(mContext,20, cancelFileIntent,PendingIntent.FLAG_UPDATE_CURRENT));

			final Intent pauseBroadcast = new Intent(mContext, DownReceiver.class);
			pauseBroadcast.setAction(AppConstants.downCancel);
			pauseBroadcast.setData(Uri.parse("content://" + System.currentTimeMillis()));
			pauseBroadcast.putExtra("key", NOTIFICATION_ID);
			pauseBroadcast.putExtra("FileId", str_FileId);
			pauseBroadcast.putExtra("downPosVal", downVal);
			notificationView.setOnClickPendingIntent(R.id.cus_notify_image_cancel, PendingIntent.getBroadcast(mContext,21, pauseBroadcast,PendingIntent.FLAG_UPDATE_CURRENT));

			final Intent playIntentNew = new Intent(mContext, DownReceiver.class);
			playIntentNew.setAction(AppConstants.myDownload);
			playIntentNew.setData(Uri.parse("content://" + System.currentTimeMillis()));
			playIntentNew.putExtra("key", NOTIFICATION_ID);
			playIntentNew.putExtra("FileId", str_FileId);
			playIntentNew.putExtra("downPosVal", downVal);
			notificationView.setOnClickPendingIntent(R.id.cus_notify_text_layout,PendingIntent.getBroadcast(mContext,22, playIntentNew,PendingIntent.FLAG_UPDATE_CURRENT));

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				notificationView.setTextColor(R.id.cus_notify_title, Color.BLACK);
				notificationView.setTextColor(R.id.cus_notify_text, Color.BLACK);
			}

			mNotificationBuilder.setContent(notificationView);

			// On Android 8.0 and later a channel is required. Creating a channel that already
			// exists only updates its name, so it is recreated on every call.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				int importance = NotificationManager.IMPORTANCE_HIGH;
				NotificationChannel mChannel = new NotificationChannel(AppConstants.Downloading_ChannelId, mContext.getResources().getString(R.string.downloading), importance);
				if (mNotificationManager != null) {
					mNotificationBuilder.setChannelId(AppConstants.Downloading_ChannelId);
					mNotificationManager.createNotificationChannel(mChannel);
				}
			}
			// Later notify calls with this builder update the notice without alerting again.
			mNotificationBuilder.setOnlyAlertOnce(true);
			mNotificationManager.notify(NOTIFICATION_ID, mNotificationBuilder.build());
		}

		/**
		 * Rebuilds the whole custom view for each percentage, because a new RemoteViews carries
		 * none of the earlier settings. The progress bar is replaced by the percentage text and
		 * the cancel button becomes visible. It reuses mNotificationBuilder, so createNotification
		 * must have run.
		 */
		public void progressUpdate(String filename, int percentageComplete) {
			String text = percentageComplete + "% " + "complete";
			RemoteViews notificationView = new RemoteViews(mContext.getPackageName(),
							R.layout.custom_notification);
			// The app image gets download_app_animation as its background, with the trans drawable
			// set as its image.
			notificationView.setInt(R.id.cus_notify_image_app, "setBackgroundResource", R.drawable.download_app_animation);
			notificationView.setImageViewResource(R.id.cus_notify_image_app, R.drawable.trans);
			notificationView.setTextViewText(R.id.cus_notify_title, filename);
			notificationView.setTextViewText(R.id.cus_notify_text, text);
			notificationView.setViewVisibility(R.id.cus_notify_text, View.VISIBLE);
			notificationView.setViewVisibility(R.id.cus_notify_image_cancel, View.VISIBLE);
			notificationView.setViewVisibility(R.id.cus_notify_progressBar1, View.INVISIBLE);

			Intent playIntent = new Intent(mContext, DownReceiver.class);
			playIntent.setAction(AppConstants.myDownload);
			playIntent.setData(Uri.parse("content://"+System.currentTimeMillis()));
			playIntent.putExtra("key", NOTIFICATION_ID);
			playIntent.putExtra("FileId", str_FileId);
			playIntent.putExtra("downPosVal", downVal);
			notificationView.setOnClickPendingIntent(R.id.cus_notify_image_app,PendingIntent.getBroadcast(mContext,20, playIntent,PendingIntent.FLAG_UPDATE_CURRENT));

			Intent pauseBroadcast = new Intent(mContext, DownReceiver.class);
			pauseBroadcast.setAction(AppConstants.downCancel);
			pauseBroadcast.setData(Uri.parse("content://"+System.currentTimeMillis()));
			pauseBroadcast.putExtra("key", NOTIFICATION_ID);
			pauseBroadcast.putExtra("FileId", str_FileId);
			pauseBroadcast.putExtra("downPosVal", downVal);
			notificationView.setOnClickPendingIntent(R.id.cus_notify_image_cancel,PendingIntent.getBroadcast(mContext,21, pauseBroadcast,PendingIntent.FLAG_UPDATE_CURRENT));

			Intent playIntentNew = new Intent(mContext, DownReceiver.class);
			playIntentNew.setAction(AppConstants.myDownload);
			playIntentNew.setData(Uri.parse("content://"+System.currentTimeMillis()));
			playIntentNew.putExtra("key", NOTIFICATION_ID);
			playIntentNew.putExtra("FileId", str_FileId);
			playIntentNew.putExtra("downPosVal", downVal);
			notificationView.setOnClickPendingIntent(R.id.cus_notify_text_layout,
							PendingIntent.getBroadcast(mContext, 22, playIntentNew,
											PendingIntent.FLAG_UPDATE_CURRENT));
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				notificationView.setTextColor(R.id.cus_notify_title, Color.BLACK);
				notificationView.setTextColor(R.id.cus_notify_text, Color.BLACK);
			}

			mNotificationBuilder.setContent(notificationView);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				int importance = NotificationManager.IMPORTANCE_HIGH;
				NotificationChannel mChannel = new NotificationChannel(AppConstants.Downloading_ChannelId, mContext.getResources().getString(R.string.downloading), importance);
				if (mNotificationManager != null) {
					mNotificationBuilder.setChannelId(AppConstants.Downloading_ChannelId);
					mNotificationManager.createNotificationChannel(mChannel);
				}
			}
			mNotificationManager.notify(NOTIFICATION_ID, mNotificationBuilder.build());
		}

		/**
		 * Removes the progress notice and posts an auto-cancelling completed notice at
		 * NOTIFICATION_ID plus cancelId, for example 104 + 100 = 204, on its own channel.
		 */
		public void completed() {
			mNotificationManager.cancel(NOTIFICATION_ID);
			mNotificationManagerNew = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
			mNotificationBuilderNew = new NotificationCompat.Builder(mContext)
					.setSmallIcon(R.drawable.app_icon)
					.setTicker(mContext.getResources().getString(R.string.download_completed) + "...")
					.setAutoCancel(true);

			RemoteViews notificationViewNew = new RemoteViews(mContext.getPackageName(), R.layout.custom_notification);
			notificationViewNew.setImageViewResource(R.id.cus_notify_image_app, R.drawable.app_icon);
			notificationViewNew.setTextViewText(R.id.cus_notify_title, strFileName);
			notificationViewNew.setTextViewText(R.id.cus_notify_text,context.getResources().getString(R.string.download_completed));
			notificationViewNew.setImageViewResource(R.id.cus_notify_image_app, R.drawable.app_icon);
			notificationViewNew.setViewVisibility(R.id.cus_notify_text, View.VISIBLE);
			notificationViewNew.setViewVisibility(R.id.cus_notify_image_cancel, View.INVISIBLE);
			notificationViewNew.setViewVisibility(R.id.cus_notify_progressBar1, View.INVISIBLE);

			mNotificationBuilderNew.setContent(notificationViewNew);

			notify_comp_id = NOTIFICATION_ID + cancelId;

			// Both click targets broadcast myDownloadCompleted carrying the completed id, the
			// progress id and the offset.
			Intent pauseBroadcast = new Intent(mContext, DownReceiver.class);
			pauseBroadcast.setAction(AppConstants.myDownloadCompleted);
			pauseBroadcast.setData(Uri.parse("content://"+System.currentTimeMillis()));
			pauseBroadcast.putExtra("notify_id", notify_comp_id);
			pauseBroadcast.putExtra("NOTIFICATION_ID", NOTIFICATION_ID);
			pauseBroadcast.putExtra("cancelId", cancelId);
			// Both targets use request code 22 and differ only through the time-based data URI.
			notificationViewNew.setOnClickPendingIntent(R.id.cus_notify_image_app,PendingIntent.getBroadcast(mContext,22, pauseBroadcast,PendingIntent.FLAG_UPDATE_CURRENT));

			final Intent pauseBroadcastText = new Intent(mContext, DownReceiver.class);
			pauseBroadcastText.setAction(AppConstants.myDownloadCompleted);
			pauseBroadcastText.setData(Uri.parse("content://"+System.currentTimeMillis()));
			pauseBroadcastText.putExtra("notify_id", notify_comp_id);
			pauseBroadcastText.putExtra("NOTIFICATION_ID", NOTIFICATION_ID);
			pauseBroadcastText.putExtra("cancelId", cancelId);
			notificationViewNew.setOnClickPendingIntent(R.id.cus_notify_text_layout,PendingIntent.getBroadcast(mContext,22, pauseBroadcastText,PendingIntent.FLAG_UPDATE_CURRENT));

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				notificationViewNew.setTextColor(R.id.cus_notify_title, Color.BLACK);
				notificationViewNew.setTextColor(R.id.cus_notify_text, Color.BLACK);
			}

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				int importance = NotificationManager.IMPORTANCE_HIGH;
				NotificationChannel mChannel = new NotificationChannel(AppConstants.Down_Completed_ChannelId,mContext.getResources().getString(R.string.download_completed), importance);
				if (mNotificationManagerNew != null) {
					mNotificationBuilderNew.setChannelId(AppConstants.Down_Completed_ChannelId);
					mNotificationManagerNew.createNotificationChannel(mChannel);
				}
			}
			mNotificationManagerNew.notify(notify_comp_id, mNotificationBuilderNew.build());

			Log.d(TAG, "NotificationHelperCustom completed()... cancel after completed " + NOTIFICATION_ID + " notify_comp_id  "
							+ notify_comp_id);


			// Shares the all-finished step with cancelled() and error(). When called from
			// onPostExecute, this task's own slot has not yet been set true there, so this check
			// alone does not end the queue for that task.
			if (MyAppInfo.downTrueList != null) {
				int indexVal = MyAppInfo.downTrueList.indexOf(false);
				if (indexVal != -1) {
					Log.d(TAG, "NotificationHelperCustom completed()... false value is present at " + indexVal);
				} else {
					Log.d(TAG, "NotificationHelperCustom completed()... false value is not present at " + indexVal + " stop download service");
					MyAppInfo.downList = null;
					MyAppInfo.downCepIdList = null;
					MyAppInfo.downTrueList = null;
					MyAppInfo.downComplete = 2;
					// stop the download service
					Intent mDownIntent = new Intent(context, DownloadService.class);
					mDownIntent.putExtra("com.galvanex.DownloadService.ACTION_STOP", true);
					context.startService(mDownIntent);
				}
			}
		}

		/**
		 * Called from doInBackground's per-file cancel path, off the UI thread. It removes the
		 * progress notice and posts an auto-cancelling cancelled notice at NOTIFICATION_ID plus
		 * cancelId on its own channel, with no click targets.
		 */
		public void cancelled() {
			mNotificationManager.cancel(NOTIFICATION_ID);
			RemoteViews notificationViewNew = new RemoteViews(mContext.getPackageName(), R.layout.custom_notification);
			notificationViewNew.setImageViewResource(R.id.cus_notify_image_app, R.drawable.app_icon);
			notificationViewNew.setTextViewText(R.id.cus_notify_title, strFileName);
			notificationViewNew.setTextViewText(R.id.cus_notify_text,context.getResources().getString(R.string.download_cancelled));
			notificationViewNew.setImageViewResource(R.id.cus_notify_image_app, R.drawable.app_icon);
			notificationViewNew.setViewVisibility(R.id.cus_notify_text, View.VISIBLE);
			notificationViewNew.setViewVisibility(R.id.cus_notify_image_cancel, View.INVISIBLE);
			notificationViewNew.setViewVisibility(R.id.cus_notify_progressBar1, View.INVISIBLE);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				notificationViewNew.setTextColor(R.id.cus_notify_title, Color.BLACK);
				notificationViewNew.setTextColor(R.id.cus_notify_text, Color.BLACK);
			}

			mNotificationBuilderNew = new NotificationCompat.Builder(mContext)
					.setSmallIcon(R.drawable.app_icon)
					.setTicker(mContext.getResources().getString(R.string.download_cancelled) + "...")
					.setAutoCancel(true);

			mNotificationBuilderNew.setContent(notificationViewNew);

			mNotificationManagerNew = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				int importance = NotificationManager.IMPORTANCE_HIGH;
				NotificationChannel mChannel = new NotificationChannel(AppConstants.Down_Cancelled_ChannelId,mContext.getResources().getString(R.string.download_cancelled), importance);
				if (mNotificationManagerNew != null) {
					mNotificationBuilderNew.setChannelId(AppConstants.Down_Cancelled_ChannelId);
					mNotificationManagerNew.createNotificationChannel(mChannel);
				}
			}

			mNotificationManagerNew.notify(NOTIFICATION_ID + cancelId, mNotificationBuilderNew.build());
			Log.e(TAG, "NotificationHelperCustom cancelled()... cancel after completed " + NOTIFICATION_ID);

			// When doInBackground set this slot first and no other slot is pending, the task's own
			// cancel clears the shared lists and asks the service to stop.
			if (MyAppInfo.downTrueList != null) {
				int indexVal = MyAppInfo.downTrueList.indexOf(false);
				if (indexVal != -1) {
					Log.e(TAG, "NotificationHelperCustom cancelled()... false value is present at " + indexVal);
				} else {
					Log.e(TAG, "NotificationHelperCustom cancelled()... false value is not present at " + indexVal + " stop download service");
					MyAppInfo.downList = null;
					MyAppInfo.downCepIdList = null;
					MyAppInfo.downTrueList = null;
					MyAppInfo.downComplete = 2;
					// stop the download service
					Intent mDownIntent = new Intent(context, DownloadService.class);
					mDownIntent.putExtra("com.galvanex.DownloadService.ACTION_STOP", true);
					context.startService(mDownIntent);
				}
			}

		}


		/**
		 * Called from the failure path of doInBackground and from onPostExecute. It builds the
		 * error notice like cancelled(), on its own channel and without click targets. Any
		 * exception inside is caught and logged, so a notice failure does not end either caller
		 * with an exception.
		 */
		public void error() {
			try {
				mNotificationManager.cancel(NOTIFICATION_ID);
				RemoteViews notificationViewNew = new RemoteViews(mContext.getPackageName(), R.layout.custom_notification);
				notificationViewNew.setImageViewResource(R.id.cus_notify_image_app, R.drawable.app_icon);
				notificationViewNew.setTextViewText(R.id.cus_notify_title, strFileName);
				notificationViewNew.setTextViewText(R.id.cus_notify_text, context.getResources().getString(R.string.download_error));
				notificationViewNew.setImageViewResource(R.id.cus_notify_image_app, R.drawable.app_icon);
				notificationViewNew.setViewVisibility(R.id.cus_notify_text,View.VISIBLE);
				notificationViewNew.setViewVisibility(R.id.cus_notify_image_cancel, View.INVISIBLE);
				notificationViewNew.setViewVisibility(R.id.cus_notify_progressBar1, View.INVISIBLE);

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					notificationViewNew.setTextColor(R.id.cus_notify_title, Color.BLACK);
					notificationViewNew.setTextColor(R.id.cus_notify_text, Color.BLACK);
				}

				mNotificationBuilderNew = new NotificationCompat.Builder(mContext)
						.setSmallIcon(R.drawable.app_icon)
						.setTicker(mContext.getResources().getString(R.string.download_error) + "...")
						.setAutoCancel(true);

				mNotificationBuilderNew.setContent(notificationViewNew);

				mNotificationManagerNew = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					int importance = NotificationManager.IMPORTANCE_HIGH;
					NotificationChannel mChannel = new NotificationChannel(AppConstants.Down_Error_ChannelId, mContext.getResources().getString(R.string.download_error), importance);
					if (mNotificationManagerNew != null) {
						mNotificationBuilderNew.setChannelId(AppConstants.Down_Error_ChannelId);
						mNotificationManagerNew.createNotificationChannel(mChannel);
					}
				}

				mNotificationManagerNew.notify(NOTIFICATION_ID + cancelId, mNotificationBuilderNew.build());
				Log.e(TAG, "NotificationHelperCustom error()... cancel after completed " + NOTIFICATION_ID);

				// The same all-finished step as in completed() and cancelled(); when the queue has
				// already been reset, downTrueList is null and the step is skipped.
				if (MyAppInfo.downTrueList != null) {
					int indexVal = MyAppInfo.downTrueList.indexOf(false);
					if (indexVal != -1) {
						Log.e(TAG, "NotificationHelperCustom error()... false value is present at " + indexVal);
					} else {
						Log.e(TAG, "NotificationHelperCustom error()... false value is not present at " + indexVal + " stop download service");
						MyAppInfo.downList = null;
						MyAppInfo.downCepIdList = null;
						MyAppInfo.downTrueList = null;
						MyAppInfo.downComplete = 2;
						// stop the download service
						Intent mDownIntent = new Intent(context, DownloadService.class);
						mDownIntent.putExtra("com.galvanex.DownloadService.ACTION_STOP", true);
						context.startService(mDownIntent);
					}
				}

			} catch (Exception e) {
				Log.e(TAG, "NotificationHelperCustom error()... Exception " + e);
			}

		}
	}

}
