package com.galvanex.musicplayer;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import com.galvanex.MyAppInfo;
import com.galvanex.R;
import com.galvanex.database.DbHelper;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Activity that owns the playlist fragment below. It also serves as the seek bar listener. Its
 * static fields are shared with that nested static fragment.
 */
public class FileDetailsNew extends FragmentActivity implements
		SeekBar.OnSeekBarChangeListener {

	/**
	 * Recreated from the static context on every OK press, once for each unchecked playlist.
	 */
	static DbHelper dbHelper;
	/**
	 * Must be non-null before the OK button of the new dialog is pressed, because a DbHelper is
	 * built from it there.
	 */
	static Context context;

	public static class File_Fragment extends Fragment {

		ImageView imageFav;
		Dialog playListDialog;
		AlertDialog alertDialog = null;
		ArrayList<String> play_List_Id;
		/**
		 * The fav icon is highlighted only while this id appears in the list returned by
		 * getPlayListData_Media.
		 */
		String strCepFileID_or_ItemId = "";

		/**
		 * One map per media item, keyed by field names such as "ItemId" and "BioName". Every
		 * dialog below indexes it with parent_position, so that index must be in range.
		 */
		ArrayList<HashMap<String, String>> arr_media_list_received = new ArrayList<HashMap<String, String>>();

		/**
		 * Shows a multi-select playlist dialog. Taps only change the "check" flags in
		 * MyAppInfo.playListData. OK then adds the item to every checked playlist and removes it
		 * from every unchecked one that holds it.
		 */
		private void ShowAlertDialogNew_Media(final int parent_position,
				String positionAsString) {
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			View view = inflater.inflate(R.layout.dialog_list_new, null);
			AlertDialog.Builder builder = null;
			builder = new AlertDialog.Builder(getActivity());
			builder.setView(view);
			ImageView imageAdd = (ImageView) view
					.findViewById(R.id.dialog_new_imagevAdd);

			ListView listV = (ListView) view
					.findViewById(R.id.dialog_new_listView1);

			// With no playlist data the list stays empty, and the OK handler skips its loop as
			// well.
			if (MyAppInfo.playListData != null) {
				BaseAdapter adaptr = new ItemsMediaAdapter(this,
						MyAppInfo.playListData, positionAsString);
				listV.setAdapter(adaptr);
			}

			// Cancels this dialog first, so the create-playlist dialog does not open on top of it.
			imageAdd.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (alertDialog != null)
						alertDialog.cancel();
					createDialog_Media(parent_position);
				}
			});

			// Back and outside taps do not close the dialog. Only OK, Cancel or the add image do.
			builder.setCancelable(false)
					.setPositiveButton(
							getResources().getString(R.string.OK),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									// The fields are read once, before the loop, so every playlist
									// gets the same values. A key that is absent yields null.
									String strBioName = arr_media_list_received
											.get(parent_position).get(
													"BioName");
									String strMediaWidth = arr_media_list_received
											.get(parent_position).get(
													"MediaWidth");
									String strWebCatID = arr_media_list_received
											.get(parent_position).get(
													"WebCatID");
									String strCustCatID = arr_media_list_received
											.get(parent_position).get(
													"CustCatID");
									String strGeneric = arr_media_list_received
											.get(parent_position).get(
													"Generic");
									String strItemCode = arr_media_list_received
											.get(parent_position).get(
													"ItemCode");
									String strItemType = arr_media_list_received
											.get(parent_position).get(
													"ItemType");
									String strBioID = arr_media_list_received
											.get(parent_position).get(
													"BioID");
									String strDuration = arr_media_list_received
											.get(parent_position).get(
													"Duration");
									String strItemTitleEN = arr_media_list_received
											.get(parent_position).get(
													"ItemTitleEN");
									String strDateCreated = arr_media_list_received
											.get(parent_position).get(
													"DateCreated");
									String strItemExt = arr_media_list_received
											.get(parent_position).get(
													"ItemExt");
									String strItemTitleLO = arr_media_list_received
											.get(parent_position).get(
													"ItemTitleLO");
									String strItemID = arr_media_list_received
											.get(parent_position).get(
													"ItemId");
									String strExcCatRanking = arr_media_list_received
											.get(parent_position).get(
													"ExcCatRanking");
									String strExpiry = arr_media_list_received
											.get(parent_position).get(
													"Expiry");
									String strMediaHeight = arr_media_list_received
											.get(parent_position).get(
													"MediaHeight");
									String strMediaKey = arr_media_list_received
											.get(parent_position).get(
													"MediaKey");
									String strAppDownload = arr_media_list_received
											.get(parent_position).get(
													"AppDownload");
									String strDateAdded = arr_media_list_received
											.get(parent_position).get(
													"DateAdded");

									if (MyAppInfo.playListData != null) {
										// Every playlist is visited, so a single OK both adds and
										// removes in one pass.
										for (int pos = 0; pos < MyAppInfo.playListData
												.size(); pos++) {
											String strPlayListId = MyAppInfo.playListData
													.get(pos).get("playlistid");
											Log.d("Channel21", "File_Fragment "
													+ pos
													+ " check value "
													+ String.valueOf(MyAppInfo.playListData
															.get(pos)
															.get("check")));
											// The flags are written as "true"/"false" by the list
											// click listener. Case is ignored here.
											if (MyAppInfo.playListData.get(pos)
													.get("check")
													.equalsIgnoreCase("true")) {

												Log.d("Channel21",
														"File_Fragment  update true value "
																+ pos);
												// The pattern gives 19 characters in the device's
												// default time zone, with seconds precision and no
												// offset.
												SimpleDateFormat formatter = new SimpleDateFormat(
														"yyyy-MM-dd'T'HH:mm:ss");

												String mCurrentDateandTime = formatter
														.format(new Date());

												Log.d("Channel21",
														"File_Fragment  mCurrentDateandTime "
																+ String.valueOf(mCurrentDateandTime));

												// An insert runs for every checked playlist on each
												// OK, whether or not the item is already there. The
												// added date is the current time.
												MyAppInfo
														.InsertPlayListCepMediaTable(
																getActivity(),
																strPlayListId,
																"1",
																"",
																"",
																"",
																"",
																"",
																"",
																"",
																"",
																"",
																"",
																"",
																"",
																strBioName,
																strMediaWidth,
																strWebCatID,
																strCustCatID,
																strGeneric,
																strItemCode,
																strItemType,
																strBioID,
																strDuration,
																strItemTitleEN,
																strDateCreated,
																strItemExt,
																strItemTitleLO,
																strItemID,
																strExcCatRanking,
																strExpiry,
																strMediaHeight,
																strMediaKey,
																strAppDownload,
																mCurrentDateandTime);

											} else {

												Log.d("Channel21",
														"File_Fragment ShowAlertDialogNew not update false value "
																+ pos);
												dbHelper = new DbHelper(context);
												// remove the item only from playlists that already hold it
												Cursor cr = dbHelper.getPlayListAllData("PlayListCepMediaDateTable",
														"playlistid",
														strPlayListId,
														"CepFileID",
														"",
														"ItemId",strItemID);
												int cur_cnt = cr.getCount();
												if (cur_cnt > 0) {
													Log.e("Channel21",
															"File_Fragment ShowAlertDialogNew delete playlist false value cr.getCount() "
																	+ cr.getCount()
																	+ " pos "
																	+ pos);

													// Deletion passes the item's stored DateAdded, not a
													// new timestamp.
													MyAppInfo
															.DeletePlayListCepMediaTable(
																	getActivity(),
																	strPlayListId,
																	"1",
																	"",
																	"",
																	"",
																	"",
																	"",
																	"",
																	"",
																	"",
																	"",
																	"",
																	"",
																	"",
																	strBioName,
																	strMediaWidth,
																	strWebCatID,
																	strCustCatID,
																	strGeneric,
																	strItemCode,
																	strItemType,
																	strBioID,
																	strDuration,
																	strItemTitleEN,
																	strDateCreated,
																	strItemExt,
																	strItemTitleLO,
																	strItemID,
																	strExcCatRanking,
																	strExpiry,
																	strMediaHeight,
																	strMediaKey,
																	strAppDownload,
																	strDateAdded);
												}

											}
											// The icon is recomputed after each playlist, so it
											// ends up matching the database after the last one.
											play_List_Id = getPlayListData_Media();
											int favPos = play_List_Id
													.indexOf(strCepFileID_or_ItemId);

											// indexOf gives -1 when the id is absent.
											if (favPos != -1) {

												Log.d("Channel21",
														"File_Fragment ShowAlertDialogNew matched favPos "
																+ favPos
																+ " value "
																+ play_List_Id
																		.get(favPos));
												imageFav.setImageResource(R.drawable.detail_favourite_highlight);

											} else {
												Log.i("Channel21",
														"File_Fragment ShowAlertDialogNew not matched favPos "
																+ favPos);
												imageFav.setImageResource(R.drawable.detail_favourite);
											}

										}

									}

									if (alertDialog != null)
										alertDialog.cancel();
								}
							})
					.setNegativeButton(
							getResources().getString(R.string.CANCEL),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									if (alertDialog != null)
										alertDialog.cancel();
								}
							});

			// Toggles only change memory. Cancel does not revert the flags, so they carry over
			// into the next dialog that reads MyAppInfo.playListData.
			listV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// In this layout the CheckedTextView sits inside the row, not as the row
					// itself.
					CheckedTextView check = (CheckedTextView) view
							.findViewById(R.id.playlist_checkTextV);
					// The returned state becomes the stored "check" flag.
					boolean val = toggle(check);

					HashMap<String, String> mapData = new HashMap<String, String>();
					mapData.put("playlistid",
							MyAppInfo.playListData.get(position).get(
									"playlistid"));
					mapData.put("playlistname",
							MyAppInfo.playListData.get(position).get(
									"playlistname"));
					if (val) {
						mapData.put("check", "true");
						Log.d("Channel21", "File_Fragment ShowAlertDialogNew true "
								+ position);

					} else {
						mapData.put("check", "false");
						Log.d("Channel21", "File_Fragment ShowAlertDialogNew false "
								+ position);
					}

					// The entry is replaced by a fresh map holding only playlistid, playlistname
					// and check. Any other keys in the old entry are dropped.
					MyAppInfo.playListData.set(position, mapData);

				}
			});

			// Listeners read the alertDialog field at click time, so it must be assigned here
			// before any click can happen.
			alertDialog = builder.create();
			alertDialog.show();

		}

		/**
		 * Builds, but does not show, a single-choice playlist dialog. Each tap acts at once and
		 * then closes the dialog. The buttons and the tap handler dismiss the playListDialog
		 * field, so the caller must store the returned dialog there before it is shown.
		 */
		private Dialog ShowDialog_Media(final int parent_position,
				String positionAsString) {

			Dialog dialog = new Dialog(getActivity());
			LayoutInflater infl = LayoutInflater.from(getActivity());
			View view = infl.inflate(R.layout.dialog_list, null);
			dialog.setContentView(view);
			dialog.setTitle(getResources().getString(
					R.string.add_to_playlist));

			Button btnCreate = (Button) view
					.findViewById(R.id.dialog_buttonCreate);
			Button btnCancel = (Button) view
					.findViewById(R.id.dialog_buttonCancel);
			ListView listV = (ListView) view
					.findViewById(R.id.dialog_listView1);

			if (MyAppInfo.playListData != null) {
				BaseAdapter adaptr = new ItemsMediaAdapter(this,
						MyAppInfo.playListData, positionAsString);
				listV.setAdapter(adaptr);
			}

			btnCreate.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					playListDialog.dismiss();
					createDialog_Media(parent_position);

				}
			});

			btnCancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					playListDialog.dismiss();
				}
			});

			listV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					// Here the row view itself is the CheckedTextView.
					CheckedTextView check = (CheckedTextView) view;
					toggle(check);

					String strBioName = arr_media_list_received
							.get(parent_position).get("BioName");
					String strMediaWidth = arr_media_list_received
							.get(parent_position).get("MediaWidth");
					String strWebCatID = arr_media_list_received
							.get(parent_position).get("WebCatID");
					String strCustCatID = arr_media_list_received
							.get(parent_position).get("CustCatID");
					String strGeneric = arr_media_list_received
							.get(parent_position).get("Generic");
					String strItemCode = arr_media_list_received
							.get(parent_position).get("ItemCode");
					String strItemType = arr_media_list_received
							.get(parent_position).get("ItemType");
					String strBioID = arr_media_list_received
							.get(parent_position).get("BioID");
					String strDuration = arr_media_list_received
							.get(parent_position).get("Duration");
					String strItemTitleEN = arr_media_list_received
							.get(parent_position).get("ItemTitleEN");
					String strDateCreated = arr_media_list_received
							.get(parent_position).get("DateCreated");
					String strItemExt = arr_media_list_received
							.get(parent_position).get("ItemExt");
					String strItemTitleLO = arr_media_list_received
							.get(parent_position).get("ItemTitleLO");
					String strItemID = arr_media_list_received
							.get(parent_position).get("ItemId");
					String strExcCatRanking = arr_media_list_received
							.get(parent_position).get("ExcCatRanking");
					String strExpiry = arr_media_list_received
							.get(parent_position).get("Expiry");
					String strMediaHeight = arr_media_list_received
							.get(parent_position).get("MediaHeight");
					String strMediaKey = arr_media_list_received
							.get(parent_position).get("MediaKey");
					String strAppDownload = arr_media_list_received
							.get(parent_position).get("AppDownload");

					// position indexes the playlists; parent_position indexes the media items.
					String strPlayListId = MyAppInfo.playListData.get(position)
							.get("playlistid");
					Log.e("Channel21",
							"File_Fragment MyAppInfo.playListData "
									+ MyAppInfo.playListData);
					Log.d("Channel21", "File_Fragment  current position "
							+ position + " MyAppInfo.playListData "
							+ String.valueOf(MyAppInfo.playListData
									.get(position)));
					// The stored flag is read, not the toggled view, and this handler never writes
					// the flag back. A "false" entry therefore inserts on every tap, and a "true"
					// entry neither adds nor removes.
					if (MyAppInfo.playListData.get(position).get("check")
							.equalsIgnoreCase("false")) {

						Log.d("Channel21", "File_Fragment  update ");
						SimpleDateFormat formatter = new SimpleDateFormat(
								"yyyy-MM-dd'T'HH:mm:ss");

						String mCurrentDateandTime = formatter.format(new Date());

						Log.d("Channel21", "File_Fragment  mCurrentDateandTime "
								+ String.valueOf(mCurrentDateandTime));

						MyAppInfo.InsertPlayListCepMediaTable(getActivity(),
								strPlayListId, "1", "", "", "", "", "", "", "",
								"", "", "", "", "", strBioName, strMediaWidth,
								strWebCatID, strCustCatID, strGeneric,
								strItemCode, strItemType, strBioID,
								strDuration, strItemTitleEN, strDateCreated,
								strItemExt, strItemTitleLO, strItemID,
								strExcCatRanking, strExpiry, strMediaHeight,
								strMediaKey, strAppDownload, mCurrentDateandTime);

						play_List_Id = getPlayListData_Media();
						int favPos = play_List_Id
								.indexOf(strCepFileID_or_ItemId);

						if (favPos != -1) {

							Log.d("Channel21",
									"File_Fragment matched favPos "
											+ favPos
											+ " value "
											+ play_List_Id
													.get(favPos));
							imageFav.setImageResource(R.drawable.detail_favourite_highlight);

						} else {
							Log.i("Channel21",
									"File_Fragment not matched favPos "
											+ favPos);
							imageFav.setImageResource(R.drawable.detail_favourite);
						}

					} else {

						Log.d("Channel21", "File_Fragment  not update ");

					}

					Log.d("Channel21",
							"File_Fragment ShowDialog_Media "
									+ String.valueOf(arr_media_list_received
											.get(parent_position)));

					// Any tap closes the dialog, so only one playlist changes per opening.
					playListDialog.dismiss();
				}
			});

			return dialog;
		}

		/**
		 * Asks for confirmation, then removes the media item at parent_position from the playlist
		 * at position, and refreshes the fav icon. Both indexes must be valid when Remove is
		 * pressed.
		 */
		protected void RemovePlaylistDialog_Media_notuse(
				final int parent_position, final int position) {

			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

			builder.setTitle(getResources().getString(R.string.remove));

			builder.setMessage(
					getResources().getString(R.string.remove_confirm_text))
					.setCancelable(false)
					.setPositiveButton(
							getResources().getString(R.string.remove),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {

									String strBioName = arr_media_list_received
											.get(parent_position).get("BioName");
									String strMediaWidth = arr_media_list_received
											.get(parent_position).get(
													"MediaWidth");
									String strWebCatID = arr_media_list_received
											.get(parent_position).get("WebCatID");
									String strCustCatID = arr_media_list_received
											.get(parent_position).get(
													"CustCatID");
									String strGeneric = arr_media_list_received
											.get(parent_position).get("Generic");
									String strItemCode = arr_media_list_received
											.get(parent_position).get("ItemCode");
									String strItemType = arr_media_list_received
											.get(parent_position).get("ItemType");
									String strBioID = arr_media_list_received
											.get(parent_position).get("BioID");
									String strDuration = arr_media_list_received
											.get(parent_position).get("Duration");
									String strItemTitleEN = arr_media_list_received
											.get(parent_position).get(
													"ItemTitleEN");
									String strDateCreated = arr_media_list_received
											.get(parent_position).get(
													"DateCreated");
									String strItemExt = arr_media_list_received
											.get(parent_position).get("ItemExt");
									String strItemTitleLO = arr_media_list_received
											.get(parent_position).get(
													"ItemTitleLO");
									String strItemID = arr_media_list_received
											.get(parent_position).get("ItemId");
									String strExcCatRanking = arr_media_list_received
											.get(parent_position).get(
													"ExcCatRanking");
									String strExpiry = arr_media_list_received
											.get(parent_position).get("Expiry");
									String strMediaHeight = arr_media_list_received
											.get(parent_position).get(
													"MediaHeight");
									String strMediaKey = arr_media_list_received
											.get(parent_position).get("MediaKey");
									String strAppDownload = arr_media_list_received
											.get(parent_position).get(
													"AppDownload");
									String strDateAdded = arr_media_list_received
											.get(parent_position).get("DateAdded");

									String strPlayListId = MyAppInfo.playListData
											.get(position).get("playlistid");

									// Deletes unconditionally, without first checking that the
									// playlist holds the item.
									MyAppInfo
											.DeletePlayListCepMediaTable(
													getActivity(),
													strPlayListId,
													"1",
													"",
													"",
													"",
													"",
													"",
													"",
													"",
													"",
													"",
													"",
													"",
													"",
													strBioName,
													strMediaWidth,
													strWebCatID,
													strCustCatID,
													strGeneric,
													strItemCode,
													strItemType,
													strBioID,
													strDuration,
													strItemTitleEN,
													strDateCreated,
													strItemExt,
													strItemTitleLO,
													strItemID,
													strExcCatRanking,
													strExpiry,
													strMediaHeight,
													strMediaKey,
													strAppDownload,
													strDateAdded);

									Log.e("Channel21",
											"File_Fragment RemovePlaylistDialog_Media deleted ");

									play_List_Id = getPlayListData_Media();
									int favPos = play_List_Id
											.indexOf(strCepFileID_or_ItemId);

									if (favPos != -1) {

										Log.d("Channel21",
												"File_Fragment RemovePlaylistDialog_Media matched favPos "
														+ favPos
														+ " value "
														+ play_List_Id
																.get(favPos));
										imageFav.setImageResource(R.drawable.detail_favourite_highlight);

									} else {
										Log.i("Channel21",
												"File_Fragment RemovePlaylistDialog_Media not matched favPos "
														+ favPos);
										imageFav.setImageResource(R.drawable.detail_favourite);
									}

								}
							}).setNegativeButton(
							getResources().getString(R.string.CANCEL),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});

			AlertDialog alert = builder.create();
			alert.show();
		}
	}
}
