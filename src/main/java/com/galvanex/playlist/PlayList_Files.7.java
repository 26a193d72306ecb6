package com.galvanex.playlist;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import com.galvanex.MyAppInfo;
import com.galvanex.R;
import com.galvanex.database.DbHelper;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@SuppressLint({ "HandlerLeak", "ValidFragment" })
public class PlayList_Files extends FragmentActivity {

	static Context context;
	static DbHelper dbHelper;
	// One player shared by every fragment and adapter instance, so starting any file replaces the
	// one already playing.
	private static MediaPlayer mediaplayer;

	public static class PlayListFiles_Frag extends Fragment {

		String strPlayListId = "", strPlayVal = "";
		ListView listV;
		TextView textvCurrentNew, textvTotalNew;
		ProgressBar progBar_New;
		SeekBar seekBarNew;

		AlertDialog alertDialog = null;
		ArrayList<HashMap<String, String>> arrList_Files = new ArrayList<HashMap<String, String>>();

		boolean start = true;
		boolean isPause = false;
		boolean clickState = false;
		/**
		 * -1 means no row is playing yet.
		 */
		int playPosition = -1;

		/**
		 * PlayListAdapter Adapter
		 * */
		public class PlayListAdapter extends BaseAdapter {

			private ArrayList<HashMap<String, String>> data;
			private Context context;

			@SuppressLint("HandlerLeak")
			private void playSong(String filepath) {

				final String filepath1 = filepath;

				// Starts playback on the UI thread once the player has been prepared
				final Handler handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						String msgString = (String) msg.obj;
						try {
							mediaplayer.start();
							isPause = false;

							seekBarNew.setProgress(0);
							// Progress values passed to updateAudioControls are on this 0 to 100
							// scale.
							seekBarNew.setMax(100);
							textvCurrentNew.setText("0.00");

							updateProgressBar();

						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (IllegalStateException e) {
							e.printStackTrace();
						}

					}
				};

				Thread mythread = new Thread() {
					public void run() {

						try {

							// The shared player must be back in the idle state before
							// setDataSource, or setDataSource throws IllegalStateException. This
							// reset also stops whatever file was playing.
							mediaplayer.reset();

							String UserPassword = MyAppInfo.UserName + ":" + MyAppInfo.PassWord;

							// NO_WRAP keeps the encoded credentials on one line, since a line
							// break inside a header value would corrupt the request.
							String base64EncodedCredentials = "Basic " + Base64.encodeToString(UserPassword.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE);
							Map<String, String> headers = new HashMap<String, String>();
							headers.put("Authorization", base64EncodedCredentials);

							Uri myUri = Uri.parse(filepath1);

							// A path counts as remote when it contains "www" or "http" anywhere,
							// not only as a prefix. Remote paths get the Authorization header, and
							// everything else is opened as a local file path.
							if (filepath1.contains("www") || filepath1.contains("http") || filepath1.contains("https")) {

								mediaplayer.setDataSource(getActivity(), myUri, headers);

								Log.i("Channel21", "PlayList_Files url file");
							} else {
								FileInputStream fileInputStream = new FileInputStream(filepath1);

								mediaplayer.setDataSource(fileInputStream.getFD());
								Log.i("Channel21", "PlayList_Files internal file");
							}

							// prepare() blocks until the source is ready, including network
							// buffering, which is why it runs on this worker thread and start()
							// waits for the handler.
							mediaplayer.prepare();
						} catch (IllegalArgumentException e) {
							e.printStackTrace();

						} catch (IllegalStateException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}

						// This message is sent even when setDataSource or prepare threw above, so
						// start() in handleMessage can fail with IllegalStateException, which is
						// caught there.
						Message msg = handler.obtainMessage(1, "");
						handler.sendMessage(msg);

					}
				};

				mythread.start();

			}

			/** Update timer on seekbar */
			protected void updateAudioControls(long start, final int progress, String strTime, String strTotal) {
				// The position is compared as text against the previous call. Because strPlayVal
				// starts empty, the first update always counts as playing.
				if (!strPlayVal.equalsIgnoreCase(start + "")) {
					strPlayVal = start + "";
					progBar_New.setVisibility(View.INVISIBLE);
					Log.d("progressupdate", "PlayList_Files playing currentPosition " + start + " seek  " + progress + " current " + strTime
							+ " total " + strTotal);

				} else {
					// Position has not moved since the last update: still buffering
					if (!isPause) {
						progBar_New.setVisibility(View.VISIBLE);
					}
					strPlayVal = start + "";
					Log.i("progressupdate",
							"PlayList_Files buffering currentPosition " + start + " seek  " + progress + " current " + strTime + " total " + strTotal);

				}

				textvCurrentNew.setText(strTime);
				textvTotalNew.setText(strTotal);

				// This runs only on the first update after the seek bar was hidden. It reveals the
				// controls and marks the playPosition row with "1" once.
				if (seekBarNew.getVisibility() == View.INVISIBLE) {
					seekBarNew.setVisibility(View.VISIBLE);
					progBar_New.setVisibility(View.INVISIBLE);
					textvCurrentNew.setVisibility(View.VISIBLE);
					textvTotalNew.setVisibility(View.VISIBLE);
					updateNotifyList(playPosition, "1");
					Log.e("progressupdate", "PlayList_Files updateNotifyList when seekbar is visible ");

				}

				seekBarNew.setProgress(progress);
				// Set once at least one progress update has arrived.
				clickState = true;

			}

			private void ShowAlertDialogNew(final int parent_position, String playListId) {

				LayoutInflater inflater = LayoutInflater.from(getActivity());
				View alert = inflater.inflate(R.layout.dialog_list_new, null);

				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

				builder.setView(alert);

				ImageView imagev_add_layout = (ImageView) alert.findViewById(R.id.dialog_new_imagevAdd);

				ListView lv = (ListView) alert.findViewById(R.id.dialog_new_listView1);

				// Create adapter
				ItemsCepMediaAdapter cepAdapter = new ItemsCepMediaAdapter(MyAppInfo.playListData, playListId, parent_position);
				lv.setAdapter(cepAdapter);

				// The add icon closes this dialog and opens createDialog for the same item.
				imagev_add_layout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						if (alertDialog != null) {
							alertDialog.cancel();
						}
						createDialog(parent_position);

					}
				});

				builder.setCancelable(false).setPositiveButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						// parent_position indexes this adapter's data list, not arrList_Files.
						String FileTitle = data.get(parent_position).get("FileTitle");
						String FileWidth = data.get(parent_position).get("FileWidth");

						String FileAuthor = data.get(parent_position).get("FileAuthor");
						String FileDesc = data.get(parent_position).get("FileDesc");
						String FileKey = data.get(parent_position).get("FileKey");
						String FileHeight = data.get(parent_position).get("FileHeight");
						String FileDuration = data.get(parent_position).get("FileDuration");
						String FileExt = data.get(parent_position).get("FileExt");
						String CepFileID = data.get(parent_position).get("CepFileID");
						String CepMonthID = data.get(parent_position).get("CepMonthID");
						String CepMonth = data.get(parent_position).get("CepMonth");
						String CepMonthValue = data.get(parent_position).get("CepMonthValue");
						String BioName = data.get(parent_position).get("BioName");
						String MediaWidth = data.get(parent_position).get("MediaWidth");

						String WebCatID = data.get(parent_position).get("WebCatID");
						String CustCatID = data.get(parent_position).get("CustCatID");
						String Generic = data.get(parent_position).get("Generic");
						String ItemCode = data.get(parent_position).get("ItemCode");
						String ItemType = data.get(parent_position).get("ItemType");
						String BioID = data.get(parent_position).get("BioID");
						String Duration = data.get(parent_position).get("Duration");
						String ItemTitleEN = data.get(parent_position).get("ItemTitleEN");
						String DateCreated = data.get(parent_position).get("DateCreated");
						String ItemExt = data.get(parent_position).get("ItemExt");
						String ItemTitleLO = data.get(parent_position).get("ItemTitleLO");
						String ItemId = data.get(parent_position).get("ItemId");
						String ExcCatRanking = data.get(parent_position).get("ExcCatRanking");
						String Expiry = data.get(parent_position).get("Expiry");
						String MediaHeight = data.get(parent_position).get("MediaHeight");
						String MediaKey = data.get(parent_position).get("MediaKey");
						String AppDownload = data.get(parent_position).get("AppDownload");
						String DateAdded = data.get(parent_position).get("DateAdded");
						String Cep_0_Media_1 = data.get(parent_position).get("Cep_0_Media_1");

						for (int i = 0; i < MyAppInfo.playListData.size(); i++) {

							String playlistid = MyAppInfo.playListData.get(i).get("playlistid");

							Log.d("Channel21", "PlayList_Files " + i + " check value " + MyAppInfo.playListData.get(i).get("check"));

							// Every entry in MyAppInfo.playListData needs a "check" value, or this
							// throws NullPointerException.
							if (MyAppInfo.playListData.get(i).get("check").equalsIgnoreCase("true")) {
								Log.d("Channel21", "PlayList_Files  update true value " + i);

								// Uses the device's default time zone and locale, with no offset
								// or milliseconds. This becomes the stored add time, whereas
								// deletes pass the item's existing DateAdded.
								String mCurrentDateandTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());

								Log.d("Channel21", "PlayList_Files  mCurrentDateandTime " + mCurrentDateandTime);

								MyAppInfo.InsertPlayListCepMediaTable(getActivity(), playlistid, Cep_0_Media_1, FileTitle, FileWidth, FileAuthor, FileDesc,
										FileKey, FileHeight, FileDuration, FileExt, CepFileID, CepMonthID, CepMonth, CepMonthValue, BioName, MediaWidth, WebCatID,
										CustCatID, Generic, ItemCode, ItemType, BioID, Duration, ItemTitleEN, DateCreated, ItemExt, ItemTitleLO, ItemId, ExcCatRanking,
										Expiry, MediaHeight, MediaKey, AppDownload, mCurrentDateandTime);

								//Display playlist files

								arrList_Files = getPlayDataDB(playlistid);

								PlayListAdapter.this.notifyDataSetChanged();

							} else {
								Log.d("Channel21", "PlayList_Files  not update false value " + i);
								dbHelper = new DbHelper(context);

								Cursor cr = dbHelper.getPlayListAllData("PlayListCepMediaDateTable",

								"playlistid", playlistid,

								"CepFileID", CepFileID,

								"ItemId", ItemId);

								// Deletes only when this playlist already holds a row with the
								// same CepFileID and ItemId. Unchecked playlists that never had
								// the item are left untouched.
								if (cr.getCount() > 0) {
									// remove actual items
									Log.e("Channel21",
											"PlayList_Files delete playlist false value cr.getCount() " + cr.getCount() + " pos " + i);

									MyAppInfo.DeletePlayListCepMediaTable(getActivity(), playlistid, Cep_0_Media_1, FileTitle, FileWidth, FileAuthor, FileDesc,
											FileKey, FileHeight, FileDuration, FileExt, CepFileID, CepMonthID, CepMonth, CepMonthValue, BioName, MediaWidth, WebCatID,
											CustCatID, Generic, ItemCode, ItemType, BioID, Duration, ItemTitleEN, DateCreated, ItemExt, ItemTitleLO, ItemId, ExcCatRanking,
											Expiry, MediaHeight, MediaKey, AppDownload, DateAdded);

								}

							}

						}

						// The list is reloaded from the fragment's own playlist after the loop,
						// whatever playlists were written above, and a new adapter replaces this
						// one.
						arrList_Files = getPlayDataDB(strPlayListId);
						Log.d("Channel21", "PlayList_Files arrList_Files " + arrList_Files.size() + " " + arrList_Files);

						PlayListAdapter adapter = new PlayListAdapter(arrList_Files, PlayListFiles_Frag.this.getActivity());
						listV.setAdapter(adapter);

						if (alertDialog != null) {
							alertDialog.cancel();
						}

					}
				}).setNegativeButton(getResources().getString(R.string.CANCEL), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						if (alertDialog != null) {
							alertDialog.cancel();
						}
					}
				});

				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

						CheckedTextView ctv = (CheckedTextView) view.findViewById(R.id.playlist_checkTextV);

						boolean isChecked = toggle(ctv);

						HashMap<String, String> map = new HashMap<String, String>();

						map.put("playlistid", MyAppInfo.playListData.get(position).get("playlistid"));

						map.put("playlistname", MyAppInfo.playListData.get(position).get("playlistname"));

						if (isChecked) {

							map.put("check", "true");
							Log.d("Channel21", "PlayList_Files  true " + position);

						} else {

							map.put("check", "false");
							Log.d("Channel21", "PlayList_Files  false " + position);
						}
						// The map at this index is replaced by a new one holding only playlistid,
						// playlistname and check, so any other keys on that entry are dropped.
						MyAppInfo.playListData.set(position, map);
					}
				});

				alertDialog = builder.create();
				alertDialog.show();

			}

			protected void RemovePlaylistDialog_notuse(final int parent_position, final int position) {

				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle(getResources().getString(R.string.remove));

				builder.setMessage(getResources().getString(R.string.remove_confirm_text)).setCancelable(false)
						.setPositiveButton(getResources().getString(R.string.remove), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						String FileTitle = data.get(parent_position).get("FileTitle");
						String FileWidth = data.get(parent_position).get("FileWidth");

						String FileAuthor = data.get(parent_position).get("FileAuthor");
						String FileDesc = data.get(parent_position).get("FileDesc");
						String FileKey = data.get(parent_position).get("FileKey");
						String FileHeight = data.get(parent_position).get("FileHeight");
						String FileDuration = data.get(parent_position).get("FileDuration");
						String FileExt = data.get(parent_position).get("FileExt");
						String CepFileID = data.get(parent_position).get("CepFileID");
						String CepMonthID = data.get(parent_position).get("CepMonthID");
						String CepMonth = data.get(parent_position).get("CepMonth");
						String CepMonthValue = data.get(parent_position).get("CepMonthValue");
						String BioName = data.get(parent_position).get("BioName");
						String MediaWidth = data.get(parent_position).get("MediaWidth");

						String WebCatID = data.get(parent_position).get("WebCatID");
						String CustCatID = data.get(parent_position).get("CustCatID");
						String Generic = data.get(parent_position).get("Generic");
						String ItemCode = data.get(parent_position).get("ItemCode");
						String ItemType = data.get(parent_position).get("ItemType");
						String BioID = data.get(parent_position).get("BioID");
						String Duration = data.get(parent_position).get("Duration");
						String ItemTitleEN = data.get(parent_position).get("ItemTitleEN");
						String DateCreated = data.get(parent_position).get("DateCreated");
						String ItemExt = data.get(parent_position).get("ItemExt");
						String ItemTitleLO = data.get(parent_position).get("ItemTitleLO");
						String ItemId = data.get(parent_position).get("ItemId");
						String ExcCatRanking = data.get(parent_position).get("ExcCatRanking");
						String Expiry = data.get(parent_position).get("Expiry");
						String MediaHeight = data.get(parent_position).get("MediaHeight");
						String MediaKey = data.get(parent_position).get("MediaKey");
						String AppDownload = data.get(parent_position).get("AppDownload");
						String DateAdded = data.get(parent_position).get("DateAdded");
						String Cep_0_Media_1 = data.get(parent_position).get("Cep_0_Media_1");

						String playlistid = MyAppInfo.playListData.get(position).get("playlistid");

						MyAppInfo.DeletePlayListCepMediaTable(getActivity(), playlistid, Cep_0_Media_1, FileTitle, FileWidth, FileAuthor, FileDesc,
								FileKey, FileHeight, FileDuration, FileExt, CepFileID, CepMonthID, CepMonth, CepMonthValue, BioName, MediaWidth, WebCatID,
								CustCatID, Generic, ItemCode, ItemType, BioID, Duration, ItemTitleEN, DateCreated, ItemExt, ItemTitleLO, ItemId, ExcCatRanking,
								Expiry, MediaHeight, MediaKey, AppDownload, DateAdded);

						Log.e("Channel21", "PlayList_Files RemovePlaylistDialog deleted ");

						arrList_Files = getPlayDataDB(playlistid);

						PlayListAdapter adapter = new PlayListAdapter(arrList_Files, PlayListFiles_Frag.this.getActivity());
						listV.setAdapter(adapter);
						PlayListAdapter.this.notifyDataSetChanged();

						Log.e("Channel21", "PlayList_Files RemovePlaylistDialog set listview ");
					}
				}).setNegativeButton(getResources().getString(R.string.CANCEL), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

				builder.create().show();
			}

			/**
			 * Flips the check mark and returns the new state.
			 */
			public boolean toggle(CheckedTextView mCheckedTextView) {
				if (mCheckedTextView.isChecked()) {
					mCheckedTextView.setChecked(false);
					return false;
				} else {
					mCheckedTextView.setChecked(true);
					return true;
				}
			}

		}// End of PlayListAdapter Class

	}
}
