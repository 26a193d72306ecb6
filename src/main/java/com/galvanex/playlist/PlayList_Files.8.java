package com.galvanex.playlist;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import com.galvanex.MyAppInfo;
import com.galvanex.R;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class PlayList_Files extends FragmentActivity {	
    
	public static class PlayListFiles_Frag extends Fragment
	{  
		String strPlayListId = "";
		ArrayList<HashMap<String, String>> arrList_Files = new ArrayList<HashMap<String, String>>();

		// adapter for playlists	 
		public class PlayListAdapter extends BaseAdapter { 
	
			private ArrayList<HashMap<String, String>> data;  
			  
			protected void createDialog(final int parent_position)
			{
				AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

				alert.setTitle(getResources().getString(R.string.Create_New_PlayList));
				alert.setMessage(getResources().getString(R.string.Enter_Playlist_Name));

				// Set an EditText view to get user input 
				final EditText eInput = new EditText(getActivity());
				eInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
				alert.setView(eInput);

				// The null listener is replaced once the dialog is shown, so the positive button
				// never closes the dialog by itself.
				alert.setPositiveButton(getResources().getString(R.string.OK), null);
				alert.setNegativeButton(getResources().getString(R.string.CANCEL),
						new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int whichButton) 
						{ dialog.cancel();
						} }); 
			      
				final AlertDialog alertDialog = alert.create(); 
				alertDialog.show();

				// Over-ride positive button to stop it from closing
				Button b = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE); 

				// The listener is attached to the button itself, after show(), because getButton
				// returns null until the dialog is shown. Replacing the click handler keeps the
				// dialog open on a bad name; it closes only through dismiss() after a successful
				// insert.
				b.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view)
					{ 
						// Trimming makes a name of only spaces count as empty, so it gets the
						// enter-name notice.
						String strName =  eInput.getEditableText().toString().trim(); 
						
						if(strName.length()>0)
						{		
							// CHECK NEW PLAYLIST IS NOT DUPLICATE
							MyAppInfo.getPLaylist(getActivity());
							Log.d("Channel21", "PlayList_Files strName "+strName+" MyAppInfo.playListName "+MyAppInfo.playListName);
							// True here means the name is free to use; false leads to the
							// already-exists notice.
							boolean bCheckPlayListName = MyAppInfo.checkDuplicatePlayList(strName, MyAppInfo.playListName);
						
							if(bCheckPlayListName)
							{
								MyAppInfo.createPlayList = true;	
						    	long newPlayListId = MyAppInfo.createDeletePlayList(getActivity(), strName); 

						    	Log.d("Channel21", "PlayList_Files new playlist id "+newPlayListId);
						    	// The playlist list is loaded again so it includes the playlist
						    	// just created.
						    	MyAppInfo.getPLaylist(getActivity());
								
								// COPY DATA FROM POSITION TO NEW PLAYLIST
								String sFileTitle=(String) PlayListAdapter.this.data.get(parent_position).get("FileTitle");
								// Each field is copied from the row that opened the dialog; a key
								// missing from that row is passed on as null.
								String sFileWidth=(String) PlayListAdapter.this.data.get(parent_position).get("FileWidth");
								String sFileAuthor=(String) PlayListAdapter.this.data.get(parent_position).get("FileAuthor");
								String sFileDesc=(String) PlayListAdapter.this.data.get(parent_position).get("FileDesc");
								String sFileKey=(String) PlayListAdapter.this.data.get(parent_position).get("FileKey");
								String sFileHeight=(String) PlayListAdapter.this.data.get(parent_position).get("FileHeight");
								String sFileDuration=(String) PlayListAdapter.this.data.get(parent_position).get("FileDuration");
								String sFileExt=(String) PlayListAdapter.this.data.get(parent_position).get("FileExt");	
							
								String sCepFileID=(String) PlayListAdapter.this.data.get(parent_position).get("CepFileID");
								String sCepMonthID=(String) PlayListAdapter.this.data.get(parent_position).get("CepMonthID");
								String sCepMonth=(String) PlayListAdapter.this.data.get(parent_position).get("CepMonth");
								String sCepMonthValue=(String) PlayListAdapter.this.data.get(parent_position).get("CepMonthValue");
						
								String sBioName=(String) PlayListAdapter.this.data.get(parent_position).get("BioName");
								String sMediaWidth=(String) PlayListAdapter.this.data.get(parent_position).get("MediaWidth");
								
								String sWebCatID=(String) PlayListAdapter.this.data.get(parent_position).get("WebCatID");
								String sCustCatID=(String) PlayListAdapter.this.data.get(parent_position).get("CustCatID");
								String sGeneric=(String) PlayListAdapter.this.data.get(parent_position).get("Generic");
								String sItemCode=(String) PlayListAdapter.this.data.get(parent_position).get("ItemCode");
								String sItemType=(String) PlayListAdapter.this.data.get(parent_position).get("ItemType");
								String sBioID=(String) PlayListAdapter.this.data.get(parent_position).get("BioID");
								String sDuration=(String) PlayListAdapter.this.data.get(parent_position).get("Duration");
								String sItemTitleEN=(String) PlayListAdapter.this.data.get(parent_position).get("ItemTitleEN");
								String sDateCreated=(String) PlayListAdapter.this.data.get(parent_position).get("DateCreated");
								String sItemExt=(String) PlayListAdapter.this.data.get(parent_position).get("ItemExt");
								String sItemTitleLO=(String) PlayListAdapter.this.data.get(parent_position).get("ItemTitleLO");
								String sItemId=(String) PlayListAdapter.this.data.get(parent_position).get("ItemId");
								String sExcCatRanking=(String) PlayListAdapter.this.data.get(parent_position).get("ExcCatRanking");
								String sExpiry =(String) PlayListAdapter.this.data.get(parent_position).get("Expiry");
								String sMediaHeight=(String) PlayListAdapter.this.data.get(parent_position).get("MediaHeight");
								
								String sMediaKey=(String) PlayListAdapter.this.data.get(parent_position).get("MediaKey");
								String sAppDownload=(String) PlayListAdapter.this.data.get(parent_position).get("AppDownload");
								String sCep_0_Media_1=(String) PlayListAdapter.this.data.get(parent_position).get("Cep_0_Media_1");
								
								SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
								String currentDateandTime = formatter.format(new Date());
								SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
								// Only this value, with a literal T between date and time, is
								// stored with the copied row.
								String mCurrentDateandTime = format.format(new Date());
								Log.d("Channel21", "PlayList_Files  mCurrentDateandTime "+mCurrentDateandTime);
								
								// The new id is passed as a string, so a returned id of 42 is
								// stored as "42".
								MyAppInfo.InsertPlayListCepMediaTable(getActivity(), ""+newPlayListId, sCep_0_Media_1, sFileTitle, sFileWidth, 
										sFileAuthor, sFileDesc, sFileKey, sFileHeight, sFileDuration, sFileExt, sCepFileID, sCepMonthID, 
										sCepMonth, sCepMonthValue, sBioName, sMediaWidth, sWebCatID, sCustCatID, sGeneric, sItemCode, 
										sItemType, sBioID, sDuration, sItemTitleEN, sDateCreated, sItemExt, sItemTitleLO, sItemId, sExcCatRanking, 
										sExpiry, sMediaHeight,  sMediaKey, sAppDownload, mCurrentDateandTime);

								Log.d("Channel21", "PlayList_Files createDialog "+PlayListAdapter.this.data.get(parent_position));
						    	
						    	// RELOAD PLAYLIST FILES FROM DATABASE
								arrList_Files = getPlayDataDB(strPlayListId);
								
								PlayListAdapter.this.notifyDataSetChanged();
								
								alertDialog.dismiss();
							}
							else
							{ 
								Log.d("Channel21", "PlayList_Files playlistname already exists checkDuplicatePlayList bVal "+bCheckPlayListName);

								DisplayNotice(getActivity().getResources().getString(R.string.playlist_already_exists));
							}
						}
						else
						{   
							DisplayNotice(getActivity().getResources().getString(R.string.playlist_enter_name));
						}
					}
				}); 
			}

			private Dialog ShowDialog(int position)
			{
				return null;
			}

			private Dialog ShowDialogNew(int position, String value)
			{
				return null;
			}

			@Override
			public long getItemId(int position)
			{
				// Row ids are positions, so they change whenever rows move.
				return position;
			}
	
			// referencing class for check box creation
			private class ItemsCepMediaAdapter extends BaseAdapter
			{
				/**
				 * Rows of playlists shown as checkable entries; each row needs "playlistid" and
				 * "playlistname".
				 */
				ArrayList<HashMap<String, String>> playItems;
				/**
				 * The id of the file or item that this adapter matches against each playlist.
				 */
				String itemDataIndex;
				int adapter_position;
		
				public ItemsCepMediaAdapter(PlayListAdapter playListAdapter,
				ArrayList<HashMap<String, String>> playItems, String itemDataIndex,
				int adapter_position)
				{
					this.playItems = playItems;
					this.itemDataIndex = itemDataIndex;
					this.adapter_position = adapter_position;
				}
		
		
				@Override
				public int getCount()
				{
					return	playItems.size();
				}
		
				@Override
				public Object getItem(int position)
				{
					// Returns the position as an Integer, not the row map.
					return position;
				}
		
				@Override
				public long getItemId(int position)
				{
					return position;
				}
		
				@Override
				public View getView(final int position, View convertView, ViewGroup parent)
				{  
					View vi=convertView;
					// A recycled row is reused; a new one is inflated only when none is given.
					if(convertView==null)
					{
						LayoutInflater inflater = (LayoutInflater) getActivity()
								.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						vi=inflater.inflate(R.layout.playlist_checklayout, null); 
					} 
					
					CheckedTextView checkBoxView = (CheckedTextView) vi.findViewById(R.id.playlist_checkTextV);

					checkBoxView.setText(playItems.get(position).get("playlistname"));
					
					int valCount=0;
					// "0" marks a CEP file, which is matched on CepFileID; any other value is
					// matched on ItemId. A row without this key throws here.
					String csAndroid = data.get(adapter_position).get("Cep_0_Media_1");
					String cepfieldRef = "CepFileID";
					
					if (csAndroid.equalsIgnoreCase("0"))
					{ 
						//IF ITS CEP
						cepfieldRef="CepFileID";					
					}
					else
					{
						//IF ITS MEDIA
						cepfieldRef="ItemId";					
					}
					
					// The check state comes from the database on every bind, so scrolling always
					// shows the stored membership.
					valCount = MyAppInfo.getPlayListFromData(getActivity(), "playlistid", playItems.get(position).get("playlistid"), cepfieldRef, itemDataIndex);
	
					// Only counts of exactly 1 or 0 are handled; any other count changes neither
					// the view nor playListData.
					if(valCount==1)
					{
						checkBoxView.setChecked(true);
						Log.i("Channel21", "PlayList_Files  checked at position "+position+" valCount  "+valCount+" "+playItems.get(position).get("playlistname"));
						
						HashMap<String, String> map1 = new HashMap<String, String>();
						map1.put("playlistid", playItems.get(position).get("playlistid"));
						map1.put("playlistname", playItems.get(position).get("playlistname"));
						map1.put("check", "true");
						
						// MyAppInfo.playListData is indexed by the same positions as playItems, so
						// it must hold at least as many entries. Each bind replaces the entry with
						// a fresh map holding the check flag as "true" or "false".
						MyAppInfo.playListData.set(position, map1);
					}
					else if(valCount==0)
					{
						HashMap<String, String> map1 = new HashMap<String, String>();
						map1.put("playlistid", playItems.get(position).get("playlistid"));
						map1.put("playlistname", playItems.get(position).get("playlistname"));
						map1.put("check", "false");
						
						MyAppInfo.playListData.set(position, map1);
	
						checkBoxView.setChecked(false);
						Log.d("Channel21", "PlayList_Files  not checked at position "+position+" valCount  "+valCount+" "+playItems.get(position).get("playlistname"));
					}
	
					return vi;
				} 
			}
		}
	}
}
