package com.galvanex.musicplayer;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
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
import java.util.Locale;

public class FileDetailsNew extends FragmentActivity implements SeekBar.OnSeekBarChangeListener{

	public static class File_Fragment extends Fragment {

		/**
		 * Compared against the playlist id list to choose the favourite icon.
		 */
		String strCepFileID_or_ItemId = "";
		ImageView imageFav;

		ArrayList<String> play_List_Id;

		/** ONLY FOR CEP FILES**/
		ArrayList<HashMap<String, String>> arr_cep_list_received = new ArrayList<HashMap<String, String>>();
		AlertDialog alertDialog = null;

		/**
		 * Shows a list of all playlists with a checkbox each. On OK, every playlist's current
		 * "check" flag is written for the file at parent_position of arr_cep_list_received: a
		 * checked playlist gets an insert, an unchecked one gets a delete.
		 */
		private void ShowAlertDialogNew_Cep(final int parent_position,
				String strFileId) {
			LayoutInflater factory = LayoutInflater.from(getActivity());
			final View view = factory.inflate(R.layout.dialog_list_new, null);

			AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
			dialog.setView(view);

			ImageView imageAdd = (ImageView) view
					.findViewById(R.id.dialog_new_imagevAdd);
			ListView list = (ListView) view.findViewById(R.id.dialog_new_listView1);

			// With no playlist data the list stays empty. The click handlers below also index
			// playListData, so they need it too.
			if (MyAppInfo.playListData != null)
				list.setAdapter(new ItemsCepAdapter(this, MyAppInfo.playListData, strFileId));

			imageAdd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					// Cancelling does not run the OK handler, so toggled checks are not written to
					// the database. They do remain in MyAppInfo.playListData.
					if (alertDialog != null)
						alertDialog.cancel();

					createDialog_Cep(parent_position);

				}
			});

			dialog.setCancelable(false)
					.setPositiveButton(getResources().getString(R.string.OK),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {

									String main = arr_cep_list_received.get(
											parent_position).get("FileTitle");
									String mainDur = arr_cep_list_received.get(
											parent_position).get("FileWidth");
									String rd2 = arr_cep_list_received.get(
											parent_position).get("FileAuthor");
									String rd2Dur = arr_cep_list_received.get(
											parent_position).get("FileDesc");
									String poi = arr_cep_list_received.get(
											parent_position).get("FileKey");
									String poiDur = arr_cep_list_received.get(
											parent_position).get("FileHeight");
									String announcement = arr_cep_list_received
											.get(parent_position).get(
													"FileDuration");
									String crossFade = arr_cep_list_received
											.get(parent_position).get("FileExt");
									String strPlaylistId;

									String mCepFileID = arr_cep_list_received
											.get(parent_position).get("CepFileID");

									String mCepMonthID = arr_cep_list_received
											.get(parent_position).get(
													"CepMonthID");
									String mCepMonth = arr_cep_list_received
											.get(parent_position).get("CepMonth");
									String mCepMonthValue = arr_cep_list_received
											.get(parent_position).get(
													"CepMonthValue");
									String dateadded = arr_cep_list_received
											.get(parent_position).get("DateAdded");

									for (int pos = 0; pos < MyAppInfo.playListData
											.size(); pos++) {
										strPlaylistId = MyAppInfo.playListData
												.get(pos).get("playlistid");

										Log.d("Channel21","File_Fragment ShowAlertDialogNew_Cep "
														+ pos
														+ " check value "
														+ MyAppInfo.playListData
																.get(pos).get(
																		"check"));

										// Every entry of playListData must carry a non-null
										// "check" value here, or this call throws.
										if (MyAppInfo.playListData.get(pos)
												.get("check")
												.equalsIgnoreCase("true")) {
											Log.d("Channel21","File_Fragment ShowAlertDialogNew_Cep update true value "
															+ pos);

											// *** INSERT PLAYLIST DATA - START
											// ***
											SimpleDateFormat timeFormat = new SimpleDateFormat(
													"yyyy-MM-dd'T'HH:mm:ss");
											// get your current time
											Date date = new Date();
											// Literal 'T' between date and time, in the default
											// time zone. No locale is given, so the default one
											// formats the digits.
											String mCurrentDateandTime = timeFormat
													.format(date);

											Log.d("Channel21","File_Fragment  mCurrentDateandTime "
															+ mCurrentDateandTime);

											// The argument order must match
											// InsertPlayListCepMediaTable's parameters. The 19
											// empty strings fill the columns these files don't
											// use, and the last value is the time added.
											MyAppInfo.InsertPlayListCepMediaTable(
													getActivity(),
													strPlaylistId, "0", main,
													mainDur, rd2, rd2Dur, poi,
													poiDur, announcement,
													crossFade, mCepFileID,
													mCepMonthID, mCepMonth,
													mCepMonthValue,
													"", "", "", "", "", "", "", "", "", "",
													"", "", "", "", "", "", "", "", "",
													mCurrentDateandTime);
											// *** INSERT PLAYLIST DATA - END
											// ***
										} else {
											Log.d("Channel21","File_Fragment ShowAlertDialogNew_Cep not update false value "
															+ pos);

											// Relies on the static context being set before OK is
											// pressed. A new DbHelper is built for each unchecked
											// playlist.
											dbHelper = new DbHelper(context);
											Cursor cr = dbHelper
													.getPlayListAllData(
															"PlayListCepMediaDateTable",
															"playlistid",
															strPlaylistId,
															"CepFileID",
															mCepFileID,
															"ItemId",
															"");

											// A delete is issued only when this file already has a
											// row for this playlist. Unchecking a playlist it was
											// never in does nothing.
											if (cr.getCount() > 0) {
												Log.e("Channel21","File_Fragment ShowAlertDialogNew_Cep delete playlist false value cr.getCount() "
																+ cr.getCount()
																+ " pos " + pos);

												// Passes the row's original DateAdded, not the
												// current time, in the same argument order as the
												// insert.
												MyAppInfo
														.DeletePlayListCepMediaTable(
																getActivity(),
																strPlaylistId,
																"0",
																main, mainDur,
																rd2, rd2Dur,
																poi, poiDur,
																announcement,
																crossFade,
																mCepFileID,
																mCepMonthID,
																mCepMonth,
																mCepMonthValue,
																"", "", "", "", "", "", "", "", "", "",
																"", "", "", "", "", "", "", "", "",
																dateadded);
											}
										}

										// The favourite icon is recomputed after each playlist is
										// processed. It is highlighted while the id list contains
										// this file's id.
										play_List_Id = getPlayListData_Cep();
										int favPos = play_List_Id
												.indexOf(strCepFileID_or_ItemId);
										if (favPos != -1) {
											Log.d("Channel21","File_Fragment ShowAlertDialogNew_Cep matched favPos "
															+ favPos
															+ " value "
															+ play_List_Id
																	.get(favPos));
											imageFav.setImageResource(R.drawable.detail_favourite_highlight);
										} else {
											Log.i("Channel21","File_Fragment ShowAlertDialogNew_Cep not matched favPos "
															+ favPos);
											imageFav.setImageResource(R.drawable.detail_favourite);
										}

									}

									if (alertDialog != null)
										alertDialog.cancel();

								}
							})
					.setNegativeButton(
							getResources().getString(R.string.CANCEL),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int id) {
									if (alertDialog != null)
										alertDialog.cancel();

								}
							});

			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						final int position, long id) {

					CheckedTextView v = (CheckedTextView) view
							.findViewById(R.id.playlist_checkTextV);
					boolean bVal = toggle(v);

					HashMap<String, String> objNew;
					objNew = new HashMap<String, String>();
					// The entry at position is replaced by a new map that holds only playlistid,
					// playlistname and check. Any other key the old map had is dropped.
					objNew.put("playlistid", MyAppInfo.playListData.get(position).get(
							"playlistid"));
					objNew.put("playlistname", MyAppInfo.playListData.get(position)
							.get("playlistname"));

					if (bVal) {
						objNew.put("check", "true");
						MyAppInfo.playListData.set(position, objNew);
						Log.d("Channel21","File_Fragment ShowAlertDialogNew_Cep true "
										+ position);
					} else {
						objNew.put("check", "false");
						MyAppInfo.playListData.set(position, objNew);
						Log.d("Channel21","File_Fragment ShowAlertDialogNew_Cep false "
										+ position);
					}
				}
			});

			// Kept in the field so the add image and both buttons can close this dialog. It is
			// read only at click time, after this assignment.
			alertDialog = dialog.create();
			alertDialog.show();

		}

		/**
		 * Removes the file at parent_position from the one playlist at position, with no check
		 * that a row exists.
		 */
		protected void RemovePlaylistDialog_Cep_notuse(final int parent_position, final int position) {

			// prompt
			final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

			alertDialogBuilder.setTitle(getResources().getString(R.string.remove));

			alertDialogBuilder
					.setMessage(getResources().getString(R.string.remove_confirm_text))
					.setCancelable(false)
					.setPositiveButton(getResources().getString(R.string.remove),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int id) {

									String main = arr_cep_list_received.get(
											parent_position).get("FileTitle");
									String mainDur = arr_cep_list_received.get(
											parent_position).get("FileWidth");
									String rd2 = arr_cep_list_received.get(
											parent_position).get("FileAuthor");
									String rd2Dur = arr_cep_list_received.get(
											parent_position).get("FileDesc");
									String poi = arr_cep_list_received.get(
											parent_position).get("FileKey");
									String poiDur = arr_cep_list_received.get(
											parent_position).get("FileHeight");
									String announcement = arr_cep_list_received
											.get(parent_position).get(
													"FileDuration");
									String crossFade = arr_cep_list_received
											.get(parent_position).get("FileExt");
									String strPlaylistId;

									String mCepFileID = arr_cep_list_received
											.get(parent_position).get("CepFileID");
									String mCepMonthID = arr_cep_list_received
											.get(parent_position).get(
													"CepMonthID");
									String mCepMonth = arr_cep_list_received
											.get(parent_position).get("CepMonth");
									String mCepMonthValue = arr_cep_list_received
											.get(parent_position).get(
													"CepMonthValue");
									String dateadded = arr_cep_list_received
											.get(parent_position).get("DateAdded");

									strPlaylistId = MyAppInfo.playListData.get(
											position).get("playlistid");
									MyAppInfo.DeletePlayListCepMediaTable(getActivity(),
											strPlaylistId, "0", main, mainDur, rd2, rd2Dur, poi, poiDur, announcement, crossFade, mCepFileID,
											mCepMonthID, mCepMonth, mCepMonthValue,
											"", "", "", "", "", "", "", "", "", "",
											"", "", "", "", "", "", "", "", "",
											dateadded);

									Log.e("Channel21","File_Fragment RemovePlaylistDialog_Cep deleted ");

									play_List_Id = getPlayListData_Cep();
									int favPos = play_List_Id
											.indexOf(strCepFileID_or_ItemId);
									if (favPos != -1) {
										Log.d("Channel21","File_Fragment RemovePlaylistDialog_Cep matched favPos "
														+ favPos
														+ " value "
														+ play_List_Id
																.get(favPos));
										imageFav.setImageResource(R.drawable.detail_favourite_highlight);
									} else {
										Log.i("Channel21","File_Fragment RemovePlaylistDialog_Cep not matched favPos "
														+ favPos);
										imageFav.setImageResource(R.drawable.detail_favourite);
									}

								}
							})
					.setNegativeButton(getResources().getString(R.string.CANCEL),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();
								}
							});

			// create alert dialog
			AlertDialog alertDialog = alertDialogBuilder.create();

			// show it
			alertDialog.show();

		}

		/**
		 * Asks for a name, creates that playlist and adds the file at parent_position to it in one
		 * step.
		 */
		protected void createDialog_Cep(final int parent_position) {

			AlertDialog.Builder prompts = new AlertDialog.Builder(getActivity());
			prompts.setTitle(getResources().getString(R.string.Create_New_PlayList));
			prompts.setMessage(getResources().getString(R.string.Enter_Playlist_Name));

			final EditText eInput = new EditText(getActivity());
			eInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
			prompts.setView(eInput);

			prompts.setPositiveButton(
					getResources().getString(R.string.OK),
					null); // Setting to null. We override the onclick

			prompts.setNegativeButton(
					getResources().getString(R.string.CANCEL),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.cancel();
						}
					});

			// Submit and Cancel button
			final AlertDialog alertDialog = prompts.create();
			alertDialog.show();
			Button theButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
			// The OK listener is set only after show(), because getButton returns null before the
			// dialog is shown. Because the listener is set on the button itself, the dialog stays
			// open on an empty or duplicate name and closes only through the dismiss below.
			theButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Names are trimmed, so whitespace-only input counts as empty.
					String strName = eInput.getEditableText().toString().trim();

					if (strName.length() > 0) {

						// Check PlayList exists or not

						MyAppInfo.getPLaylist(getActivity());

						Log.d("Channel21","File_Fragment strName "
								+ strName
								+ " MyAppInfo.playListName "
								+ MyAppInfo.playListName);

						boolean bVal = MyAppInfo.checkDuplicatePlayList(strName,
								MyAppInfo.playListName);

						// A true result means the name is free. Only then is a playlist created.
						if (bVal) {
							long id = MyAppInfo.createDeletePlayList(getActivity(), strName);

							Log.d("Channel21","File_Fragment createDialog_Cep new playlist id " + id);

							// Reloads again so playListData includes the new playlist.
							MyAppInfo.getPLaylist(getActivity());

							String main = arr_cep_list_received.get(parent_position)
									.get("FileTitle");
							String mainDur = arr_cep_list_received.get(
									parent_position).get("FileWidth");
							String rd2 = arr_cep_list_received.get(parent_position)
									.get("FileAuthor");
							String rd2Dur = arr_cep_list_received.get(
									parent_position).get("FileDesc");
							String poi = arr_cep_list_received.get(parent_position)
									.get("FileKey");
							String poiDur = arr_cep_list_received.get(
									parent_position).get("FileHeight");
							String announcement = arr_cep_list_received.get(
									parent_position).get("FileDuration");
							String crossFade = arr_cep_list_received.get(
									parent_position).get("FileExt");

							String mCepFileID = arr_cep_list_received.get(
									parent_position).get("CepFileID");
							String mCepMonthID = arr_cep_list_received.get(
									parent_position).get("CepMonthID");
							String mCepMonth = arr_cep_list_received.get(
									parent_position).get("CepMonth");
							String mCepMonthValue = arr_cep_list_received.get(
									parent_position).get("CepMonthValue");

							String currentDateandTime = new SimpleDateFormat(
									"yyyy-MM-dd HH:mm:ss", Locale.getDefault())
									.format(new Date());

							// *** INSERT PLAYLIST DATA - START ***
							SimpleDateFormat timeFormat = new SimpleDateFormat(
									"yyyy-MM-dd'T'HH:mm:ss");
							// get your current time
							Date date = new Date();
							String mCurrentDateandTime = timeFormat.format(date);

							Log.d("Channel21","File_Fragment  mCurrentDateandTime "
									+ mCurrentDateandTime);

							MyAppInfo.InsertPlayListCepMediaTable(getActivity(),
									id + "", "0", main, mainDur, rd2, rd2Dur, poi,
									poiDur, announcement, crossFade, mCepFileID,
									mCepMonthID, mCepMonth, mCepMonthValue,
									"", "", "", "", "", "", "", "", "", "",
									"", "", "", "", "", "", "", "", "",
									mCurrentDateandTime);
							// *** INSERT PLAYLIST DATA - END ***
							Log.d("Channel21","File_Fragment createDialog_Cep createDialog "
											+ arr_cep_list_received
													.get(parent_position));

							/** CHECK THE FAV ICON */
							play_List_Id = getPlayListData_Cep();
							int favPos = play_List_Id
									.indexOf(strCepFileID_or_ItemId);
							if (favPos != -1) {
								Log.d("Channel21","File_Fragment matched favPos "
										+ favPos + " value "
										+ play_List_Id.get(favPos));
								imageFav.setImageResource(R.drawable.detail_favourite_highlight);
							} else {
								Log.i("Channel21","File_Fragment not matched favPos "
										+ favPos);
								imageFav.setImageResource(R.drawable.detail_favourite);
							}

							// Reached only on success; the failure branches show a notice and
							// leave the dialog open.
							alertDialog.dismiss();
						} else {
							Log.d("Channel21",
									"File_Fragment playlistname already exists checkDuplicatePlayList bVal "
											+ bVal);
							DisplayNotice(getResources().getString(
									R.string.playlist_already_exists));
						}
					} else {
						DisplayNotice(getResources().getString(
								R.string.playlist_enter_name));
					}

				}// End onClick
			});// End theButton.setOnClickListener
		}// End createDialog_Cep()

	} // end of class File_Fragment

	/**
	 * Static and shared by all fragments. The OK handler above reads both.
	 */
	static DbHelper dbHelper;
	static Context context;

} // end of class FileDetailsNew
