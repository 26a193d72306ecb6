/*
 * Runs the settings screen. On start it applies the stored language to the resources, loads the
 * user's installation id, nickname and saved preferences into the views, and then attaches
 * listeners. The stream and download switches and the download limit are written back to
 * SharedPreferences. The device nickname is renamed through an HTTP call on a worker thread, and
 * its reply comes back through a Handler. The reset flow runs resetMethod, then checkPlayer, then
 * clearData: it restores the preference defaults, stops the download and music services if they
 * are running, wipes the tables, media files and notifications, and relaunches the splash screen
 * in a fresh process. The download-limit dialog and its inner adapter share listVDialog and
 * newDownLimitVal.
 */
package com.galvanex.fragments;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.InputType;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.galvanex.ApiConstants;
import com.galvanex.DownloadService;
import com.galvanex.LanguageSelect;
import com.galvanex.MyAppInfo;
import com.galvanex.Places;
import com.galvanex.R;
import com.galvanex.SplashScreen;
import com.galvanex.http.MyHttpClient;
import com.galvanex.musicplayer.MyMediaPlayerService;
import com.evlazo.layout.TickerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

public class SettingsFragments extends Fragment {
    /**
     * Every log call uses TAG as the log tag and puts LOGTAG at the start of the message.
     */
    private static final String LOGTAG = "SettingsFragments ";
    private static final String TAG = "Channel21";
    TextView textvBandwidth, textvLanguage, textvReset, textvVersionVal, textvVersionVal2;
    TickerView textvCurrentDown, textvDeviceVal;
    Switch switchBtnStream, switchBtnDown;
    /**
     * Assigned in onActivityCreated and read by every listener and dialog below, so none of them
     * may run before that method has.
     */
    SharedPreferences sharedPref;
    RelativeLayout relayLang, relayReset, relayDownMax;
    ImageView imagevStreamInfo, imagevDownInfo, imagevDeviceEdit;

    private ArrayList<String> LanguageList = new ArrayList<String>();
    private ArrayList<String> idList = new ArrayList<String>();

    /**
     * Defaults used when the preference keys are absent, for example on a fresh install.
     */
    boolean boolBandWidStream = true, boolBandWidDown = true;
    /**
     * intDownLimitVal is the saved limit. newDownLimitVal is the choice pending in the limit
     * dialog: adapter row clicks set it, and the OK button commits it.
     */
    int intDownLimitVal = 3, newDownLimitVal = 3;
    boolean switchStreamEnable = true, switchDownEnable = true;
    /**
     * Holds the download-limit dialog so its button handlers can cancel it; the locals of the same
     * name in editDialog and resetMethod shadow this field.
     */
    AlertDialog alertDialog = null;

    /**
     * strNickname is refreshed after a successful rename, so the next edit dialog is prefilled
     * with the stored name.
     */
    String strNickname = "", strInstallationID = "";
    /**
     * Set by showProgressBar; the handler in updateNickName dismisses it on every reply path,
     * including a null reply and a parse failure.
     */
    private ProgressDialog loadingProgress;
    /**
     * Points at the list in the most recently opened limit dialog; the adapter's click handler
     * walks its children.
     */
    ListView listVDialog;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.settings, container, false);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Views are looked up through the activity because by this point the fragment's view is
        // attached to it.
        super.onActivityCreated(savedInstanceState);

        //applying the stored language
        String str = MyAppInfo.getLoginDataDB(getActivity(), "LoginStatusTable", "Language", "LoginData", "Key");
        Log.d(TAG, LOGTAG + "str language " + str);
        // With an empty stored code the current locale is left alone. Otherwise a Locale is built
        // from the code, made the default, and pushed into the resources, so every getString call
        // below returns text in that language.
        if (str.equalsIgnoreCase("") || str.equalsIgnoreCase(null)) Log.e(TAG, LOGTAG + "str language is null");
        else {
            Locale locale = new Locale(str);
            locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getActivity().getResources().updateConfiguration(config, getActivity().getResources().getDisplayMetrics());
        }


        //userData
        MyAppInfo.userDataList = MyAppInfo.getUserCredentials(getActivity());
        // Reads from the first credentials row only; get(0) throws if the credentials list is
        // empty.
        strInstallationID = MyAppInfo.userDataList.get(0).get("InstallationID");


        //views
        textvBandwidth = (TextView) getActivity().findViewById(R.id.settings_textvBandwidthValue);
        textvLanguage = (TextView) getActivity().findViewById(R.id.settings_textvLanguageValue);
        textvReset = (TextView) getActivity().findViewById(R.id.settings_textvReset);

        switchBtnStream = (Switch) getActivity().findViewById(R.id.settings_ToggleButton);
        switchBtnDown = (Switch) getActivity().findViewById(R.id.settings_ToggleButton2);

        relayLang = (RelativeLayout) getActivity().findViewById(R.id.settings_relayLanguage);
        relayReset = (RelativeLayout) getActivity().findViewById(R.id.settings_relayOthersReset);
        relayDownMax = (RelativeLayout) getActivity().findViewById(R.id.settings_relayOthersMaxDown);

        imagevStreamInfo = (ImageView) getActivity().findViewById(R.id.settings_imagevStreamInfo);
        imagevDownInfo = (ImageView) getActivity().findViewById(R.id.settings_imagevDownInfo);

        textvCurrentDown = (TickerView) getActivity().findViewById(R.id.settings_textvResetValue2Current);

        textvVersionVal = (TextView) getActivity().findViewById(R.id.settings_textvOthersVersionValue);
        textvVersionVal2 = (TextView) getActivity().findViewById(R.id.settings_textvOthersVersionValue2);

        textvDeviceVal = (TickerView) getActivity().findViewById(R.id.settings_textvDeviceValue);
        imagevDeviceEdit = (ImageView) getActivity().findViewById(R.id.settings_imagevDeviceEdit);

        // Falls back to the MyAppInfo version name if the package lookup fails; only the success
        // path adds the "v" prefix, so versionName "2.1" is shown as "v2.1".
        String strVersion = MyAppInfo.Api_App_VersionName;
        try {
            strVersion = "v" + getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        textvVersionVal.setText(strVersion);


        sharedPref = getActivity().getSharedPreferences("Channel21Prefs", Context.MODE_PRIVATE);

        // Each preference is read only when present; otherwise the switch keeps the checked state
        // from the layout and the field keeps its default.
        if (sharedPref.contains("BandWidth_Stream")) {
            boolBandWidStream = sharedPref.getBoolean("BandWidth_Stream", true);
            Log.d(TAG, LOGTAG + "onActivityCreated sharedPref contains BandWidth Stream " + boolBandWidStream);
            // This runs before the change listener is attached further down, so restoring the
            // saved state does not write it back.
            switchBtnStream.setChecked(boolBandWidStream);

        }

        if (sharedPref.contains("BandWidth_Download")) {
            boolBandWidDown = sharedPref.getBoolean("BandWidth_Download", true);
            Log.d(TAG, LOGTAG + "onActivityCreated sharedPref contains BandWidth Download " + boolBandWidDown);
            switchBtnDown.setChecked(boolBandWidDown);

        }

        if (sharedPref.contains("Download_Limit")) {
            intDownLimitVal = sharedPref.getInt("Download_Limit", 3);
            // Keeps the pending dialog value in step with the saved value.
            newDownLimitVal = intDownLimitVal;
            Log.d(TAG, LOGTAG + "onActivityCreated sharedPref contains intDownLimitVal " + intDownLimitVal);

        }
        // With a saved limit of 3 the label reads Max_Current1, then " 3 ", then Max_Current2.
        textvCurrentDown.setText(getResources().getString(R.string.Max_Current1) + " " + intDownLimitVal + " " + getResources().getString(R.string.Max_Current2));


        // The two lists are parallel: the index of a language id in idList gives that language's
        // display name at the same index in LanguageList.
        LanguageList = MyAppInfo.getLangList(getActivity());
        idList = MyAppInfo.getLangId();

        String languageIdSelect = MyAppInfo.getLoginDataDB(getActivity(), "LoginStatusTable", "LanguageId", "LoginData", "Key");
        Log.d(TAG, LOGTAG + "onActivityCreated language " + languageIdSelect);

        strNickname = MyAppInfo.getLoginDataDB(getActivity(), "LoginStatusTable", "NickName", "LoginData", "Key");
        Log.d(TAG, LOGTAG + "onActivityCreated strNickname " + strNickname);
        textvDeviceVal.setText(strNickname);

        MyAppInfo.languageIdSelect = languageIdSelect;


        // indexOf returns -1 when the stored id is not in idList; the language label then keeps
        // its layout text.
        if (MyAppInfo.languageIdSelect != "") {
            int temp = idList.indexOf(MyAppInfo.languageIdSelect);
            Log.d(TAG, LOGTAG + "onActivityCreated language temp " + temp + " " + idList.size() + " " + languageIdSelect);

            if (temp != -1) {
                String Language = LanguageList.get(temp);
                Log.d(TAG, LOGTAG + "onActivityCreated language value " + Language);
                textvLanguage.setText(Language);
                Log.e(TAG, LOGTAG + "onActivityCreated present in temp list " + temp);
            }

        }

        // Each toggle commits at once; commit writes to disk synchronously before returning.
        switchBtnStream.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor editor = sharedPref.edit();
                if (isChecked) {
                    Log.d(TAG, LOGTAG + "Stream Switch is currently ON");
                    editor.putBoolean("BandWidth_Stream", true);
                } else {
                    Log.d(TAG, LOGTAG + "Stream Switch is currently OFF");
                    editor.putBoolean("BandWidth_Stream", false);
                }
                editor.commit();
            }
        });

        switchBtnDown.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor editor = sharedPref.edit();
                if (isChecked) {
                    Log.d(TAG, LOGTAG + "Download Switch is currently ON");
                    editor.putBoolean("BandWidth_Download", true);
                } else {
                    Log.d(TAG, LOGTAG + "Download Switch is currently OFF");
                    editor.putBoolean("BandWidth_Download", false);
                }
                editor.commit();

            }
        });

        relayLang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() only schedules the close, so getActivity() still returns the activity
                // for the intent and transition below. The "settings" extra is passed to
                // LanguageSelect with the launch.
                getActivity().finish();

                Intent intent = new Intent(getActivity(), LanguageSelect.class);
                intent.putExtra("settings", true);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
            }
        });

        imagevStreamInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog shows the high- and low-quality labels in bold, each followed by its
                // explanation. It is not cancelable, so only OK closes it.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                alertDialog.setTitle(getResources().getString(R.string.Streaming_Quality));
                alertDialog.setMessage(Html.fromHtml("<b>"
                        + getResources().getString(R.string.High_Quality) + "</b> - "
                        + getResources().getString(R.string.Streaming_High_Quality_Info) + "<br> <br> <b>"
                        + getResources().getString(R.string.Low_Quality) + "</b> - "
                        + getResources().getString(R.string.Streaming_Low_Quality_Info)));

                alertDialog.setCancelable(false);
                alertDialog.setNeutralButton(getResources().getString(R.string.OK), new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();

            }
        });

        imagevDownInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same layout as the streaming info dialog, but with the download-quality texts.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                alertDialog.setTitle(getResources().getString(R.string.Download_Quality));
                alertDialog.setMessage(Html.fromHtml("<b>"
                        + getResources().getString(R.string.High_Quality) + "</b> - "
                        + getResources().getString(R.string.Download_High_Quality_Info) + "<br> <br> <b>"
                        + getResources().getString(R.string.Low_Quality) + "</b> - "
                        + getResources().getString(R.string.Download_Low_Quality_Info)));

                alertDialog.setCancelable(false);
                alertDialog.setNeutralButton(getResources().getString(R.string.OK), new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();

            }
        });

        imagevDeviceEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editDialog(strNickname, strInstallationID);
            }
        });


        relayReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetMethod();

            }
        });

        relayDownMax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                maxDownLimit();

            }
        });
    }

    /**
     * The strNickname parameter shadows the field of the same name; the dialog is prefilled from
     * the parameter.
     */
    protected void editDialog(String strNickname, final String strInstallID) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        // Setting Dialog Title
        alertDialogBuilder.setTitle(getResources().getString(R.string.login_device_nick_name));

        final EditText eInput = new EditText(getActivity());
        // Capitalises the first letter of each word as the user types.
        eInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        eInput.setText(strNickname);
        alertDialogBuilder.setView(eInput);

        // Setting Negative "NO" Button
        alertDialogBuilder.setNegativeButton(getResources().getString(R.string.CANCEL), new android.content.DialogInterface.OnClickListener() {
            public void onClick(android.content.DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        // Positive button gets its listener after show() so the dialog stays open on empty input
        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.OK), (android.content.DialogInterface.OnClickListener) null);

        // Showing Alert Message
        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

        // getButton is called after show() because the button only exists once the dialog is
        // shown. Replacing its listener stops the dialog from closing automatically, so an empty
        // name can be rejected while the dialog stays open.
        alertDialog.getButton(alertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed first, so a name made only of spaces counts as empty and
                // shows the enter-nickname toast.
                String strNickName = eInput.getEditableText().toString().trim();
                if (strNickName.length() > 0) {
                    // The spinner goes up before the dialog closes and the request starts; the
                    // Handler in updateNickName takes it down.
                    showProgressBar();
                    String strUrl = ApiConstants.mainURL + ApiConstants.updateNickName;
                    alertDialog.cancel();
                    updateNickName(strUrl, strInstallID, strNickName);
                } else {
                    DisplayNotice(getResources().getString(R.string.login_enter_nickname));
                }

            }
        });
    }


    /**
     * The dialog is indeterminate and not cancelable, so the user cannot close it; only the reply
     * handler does.
     */
    protected void showProgressBar() {
        loadingProgress = ProgressDialog.show(getActivity(), "", getResources().getString(R.string.loading) + "..", true, false);
    }

    /**
     * Sends the rename request on a new thread and hands the raw response string back through a
     * Handler, so the Toast and view updates run on the thread that called this method.
     */
    protected void updateNickName(final String strUrl, final String installationid, String strNickName) {
        final String strNickName2 = strNickName;
        // The no-argument Handler binds to the Looper of the current thread, which here is the UI
        // thread that ran the OK click.
        final Handler handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                String msgString = (String) msg.obj;
                // A null or empty reply only takes down the spinner and shows no message.
                if (msgString == null) {
                    loadingProgress.dismiss();
                } else if (msgString.length() < 1) {
                    loadingProgress.dismiss();
                } else {

                    try {
                        Log.d(TAG, "updateNickName msg string " + msgString);
                        JSONObject mainObj = new JSONObject(msgString);
                        // A reply without a Status key, or with a status other than the five
                        // handled, shows nothing and just dismisses the spinner.
                        if (mainObj.has("Status")) {
                            String strStatus = mainObj.getString("Status");
                            if (strStatus.equalsIgnoreCase("AM01")) {
                                // On AM01 the new name is saved to the login table and then read
                                // back, so the label shows exactly what was stored.
                                MyAppInfo.InsertOrUpdateLoginDB(getActivity(), strNickName2, "NickName");
                                strNickname = MyAppInfo.getLoginDataDB(getActivity(), "LoginStatusTable", "NickName", "LoginData", "Key");
                                textvDeviceVal.setText(strNickname);
                                DisplayNotice(getResources().getString(R.string.login_device_updated));
                            } else if (strStatus.equalsIgnoreCase("AM02")) {
                                // AM02 to AM05 each show a different error toast and leave the
                                // stored nickname unchanged.
                                DisplayNotice(getResources().getString(R.string.cep_invalid_input));
                            } else if (strStatus.equalsIgnoreCase("AM03")) {
                                DisplayNotice(getResources().getString(R.string.cep_invalid_installationid));
                            } else if (strStatus.equalsIgnoreCase("AM04")) {
                                DisplayNotice(getResources().getString(R.string.some_error_occurred));
                            } else if (strStatus.equalsIgnoreCase("AM05")) {
                                DisplayNotice(getResources().getString(R.string.login_device_name_alert));
                            }
                        }
                        loadingProgress.dismiss();
                    } catch (Exception e) {

                        // A JSON parse failure is logged, and the spinner is still dismissed so
                        // the screen does not stay blocked.
                        Log.e(TAG, "updateNickName Exception " + e);
                        loadingProgress.dismiss();
                    }
                }
            }
        };
        new Thread() {
            public void run() {
                MyHttpClient MyClient = new MyHttpClient(getActivity());
                // The trimmed name captured from the dialog is what gets sent.
                String response = MyClient.updateNickName(strUrl, installationid, strNickName2);

                // The handler reads only obj; the what value 1 is not checked.
                Message msg = handler.obtainMessage(1, response);
                handler.sendMessage(msg);
            }
        }.start();
    }


    /**
     * Any exception thrown while building or showing the toast is ignored.
     */
    protected void DisplayNotice(String strMsg) {
        try {
            Toast.makeText(getActivity(), strMsg, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }


    /**
     * Builds and shows a single-choice dialog offering download limits 1 to 5, with the saved
     * limit pre-checked.
     */
    private void maxDownLimit() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        final View view = inflater.inflate(R.layout.dialog_list_downlimit, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);

        listVDialog = (ListView) view.findViewById(R.id.dialog_listvDownLimit);
        // MyAppInfo.downLimitList is rebuilt with the same five values every time the dialog
        // opens.
        MyAppInfo.downLimitList = new ArrayList<Integer>();
        MyAppInfo.downLimitList.add(1);
        MyAppInfo.downLimitList.add(2);
        MyAppInfo.downLimitList.add(3);
        MyAppInfo.downLimitList.add(4);
        MyAppInfo.downLimitList.add(5);

        // The limit is read back from preferences, which picks up any value changeDownLimit saved
        // since this screen opened.
        if (sharedPref.contains("Download_Limit")) {
            intDownLimitVal = sharedPref.getInt("Download_Limit", 3);
            Log.d(TAG, LOGTAG + "maxDownLimit sharedPref contains intDownLimitVal " + intDownLimitVal);

        }
        // Resetting the pending value here means a selection made before a Cancel does not carry
        // into this dialog.
        newDownLimitVal = intDownLimitVal;

        ItemsCepAdapter adapter = new ItemsCepAdapter(getActivity(), MyAppInfo.downLimitList, intDownLimitVal);

        listVDialog.setAdapter(adapter);
        builder.setTitle(getResources().getString(R.string.Max_Simultaneous_Downloads));

        // Example: the saved limit is 3, the user taps row "5", so newDownLimitVal becomes 5; OK
        // saves 5 and relabels the screen. Cancel leaves the preference unchanged.
        builder.setCancelable(false).
                setPositiveButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        changeDownLimit(newDownLimitVal);
                        // The field is assigned below, before the dialog is shown, so it refers to
                        // this dialog by the time either button is pressed.
                        if (alertDialog != null) {
                            alertDialog.cancel();
                        }
                    }
                })
                .setNegativeButton(getResources().getString(R.string.CANCEL), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (alertDialog != null) {
                            alertDialog.cancel();
                        }
                    }
                });
        // The list's item-click listener does nothing; selection is handled by the click listener
        // each row sets on its CheckedTextView in the adapter.
        listVDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Updates the label and the stored preference only; intDownLimitVal is not changed here, and
     * maxDownLimit reads the preference again on its next open.
     */
    private void changeDownLimit(int val) {
        Log.e(TAG, " changeDownLimit as " + val);

        textvCurrentDown.setText(getResources().getString(R.string.Max_Current1) + " " + val + " " + getResources().getString(R.string.Max_Current2));

        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("Download_Limit", val);
        editor.commit();
    }


    /**
     * Asks for confirmation in red text. On RESET it restores the preference defaults, stops the
     * download service if it is running, and then always passes to checkPlayer.
     */
    protected void resetMethod() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        // Setting Dialog Title
        alertDialogBuilder.setTitle(getResources().getString(R.string.Reset_Account));

        Spanned strAlert = Html.fromHtml("<font color='#ff0000'>" + getResources().getString(R.string.Reset_alert) + "</font>");
        Spanned strReset = Html.fromHtml("<font color='#ff0000'>" + getResources().getString(R.string.RESET) + "</font>");

        // Setting Dialog Message
        alertDialogBuilder.setMessage(strAlert).setCancelable(false)
                .setPositiveButton(strReset, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        boolean val = true;

                        // Restores the same defaults the fields start with: both switches true and
                        // a limit of 3.
                        SharedPreferences.Editor editor = sharedPref.edit();
                        editor.putBoolean("BandWidth_Stream", val);
                        editor.putBoolean("BandWidth_Download", val);
                        editor.putInt("Download_Limit", 3);
                        editor.commit();

                        // If the download service is not running there is nothing to cancel, so
                        // the flow goes straight to checkPlayer.
                        boolean status = SplashScreen.isDownloadServiceRunning(getActivity());
                        if (!status) {
                            Log.e(TAG, LOGTAG + "relayReset down service " + status + " ........delete download file uncompleted ");
                            checkPlayer();

                        } else {
                            Log.e(TAG, LOGTAG + "relayReset down service " + status + "...... downloading  files  ");

                            // Sets the global cancel flag and sends the service an intent whose
                            // stop extra is true. It then nulls the download tracking lists and
                            // sets downComplete to 2 before moving on.
                            MyAppInfo.cancelAllDownloads = true;
                            Log.e(TAG, LOGTAG + " stop download service MyAppInfo.cancelAllDownloads " + MyAppInfo.cancelAllDownloads);
                            // Stop & Cancel downloads (from Download Service)
                            Intent downloadService = new Intent(getActivity(), DownloadService.class);
                            downloadService.putExtra("com.galvanex.DownloadService.ACTION_STOP", true);
                            getActivity().startService(downloadService);

                            MyAppInfo.downList = null;
                            MyAppInfo.downCepIdList = null;
                            MyAppInfo.downTrueList = null;
                            MyAppInfo.downComplete = 2;

                            MyAppInfo.downCompletedIdList = null;
                            MyAppInfo.tempDownCepIdList = null;

                            checkPlayer();
                        }


                    }
                })

                .setNegativeButton(getResources().getString(R.string.CANCEL), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // if this button is clicked, just close
                        dialog.cancel();
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    /**
     * Both branches end in clearData. When the music service is running, it is first sent an
     * intent with MUSIC_STOP set to true.
     */
    protected void checkPlayer() {

        boolean isMediaRunning = SplashScreen.isMusicServiceRunning(getActivity());
        if (!isMediaRunning) {
            Log.e(TAG, LOGTAG + "checkPlayer relayReset service player is not playing " + isMediaRunning);
            clearData();
        } else {
            Log.e(TAG, LOGTAG + "checkPlayer relayReset service player is playing " + isMediaRunning);
            // ask the MyMediaPlayerService to stop playback
            Intent mediaPlayerService = new Intent(getActivity(), MyMediaPlayerService.class);

            mediaPlayerService.putExtra("MUSIC_STOP", true);
            // From Android O on, a service started while the app may be in the background has to
            // be started with startForegroundService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getActivity().startForegroundService(mediaPlayerService);
            } else {
                getActivity().startService(mediaPlayerService);
            }
            clearData();

        }
    }

    /**
     * Lists the media folder first and then drops all table data. After that it deletes each
     * entry, clears the notifications and restarts the app, so this method never returns to its
     * caller normally.
     */
    protected void clearData() {
        // clear media folder
        File mediaFolder = Places.getMediaFolder(getActivity());
        Log.d(TAG, LOGTAG + "relayReset  " + mediaFolder.toString());
        File[] fileArray = mediaFolder.listFiles();
        Log.d(TAG, LOGTAG + "relayReset " + fileArray.length + " " + fileArray);
        MyAppInfo.DropAllTableData(getActivity());

        // Each top-level entry is deleted with File.delete. A non-empty subdirectory is not
        // removed that way, and the outcome is only logged.
        for (int i = 0; i < fileArray.length; i++) {
            String strFile = fileArray[i].toString();
            Log.d(TAG, LOGTAG + " strFile " + i + " " + strFile);
            File file = new File(strFile);
            boolean boolDelete = file.delete();
            Log.d(TAG, LOGTAG + " boolDelete status " + i + " " + boolDelete);
        }

        //delete all notifications
        NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes every notification this app has posted.
        notificationManager.cancelAll();
        Log.d(TAG, LOGTAG + " remove all notifications ");

        // restart the app from the splash screen
        Intent intent = new Intent(getActivity(), SplashScreen.class);
        // NEW_TASK with CLEAR_TASK starts the splash screen as the root of a fresh task with the
        // old activities cleared. Killing the process afterwards discards static fields such as
        // those in MyAppInfo, so the app starts again with empty in-memory state.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        getActivity().finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }


    /**
     * The parent of the cache directory is the app's data directory. Every entry in it except
     * "lib" is removed recursively with deleteDir.
     */
    public void clearApplicationData() {

        File cacheDirectory = getActivity().getCacheDir();
        File applicationDirectory = new File(cacheDirectory.getParent());
        if (applicationDirectory.exists()) {
            String[] fileNames = applicationDirectory.list();
            for (String fileName : fileNames) {
                if (!fileName.equals("lib")) {
                    deleteDir(new File(applicationDirectory, fileName));
                    Log.e(TAG, LOGTAG + "clearApplicationData File /data/data/APP_PACKAGE/" + fileName + " DELETED");
                }
            }
        }
    }

    /**
     * Works depth first: a directory's children are deleted before the directory itself, since
     * File.delete fails on a non-empty directory. It returns false at the first failure and leaves
     * the remaining entries in place.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * Same as DisplayNotice but with the long toast duration.
     */
    public void DisplayNoticeLong(String strMsg) {
        try {
            Toast.makeText(getActivity(), strMsg, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
        }
    }

    /**
     * Reopens the preferences and sets both status flags to false in one commit.
     */
    private void clearSharedPref() {
        Log.e(TAG, LOGTAG + " clearSharedPref ");
        sharedPref = getActivity().getSharedPreferences("Channel21Prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("CEP_Status", false);
        editor.putBoolean("Media_Status", false);
        editor.commit();
    }

    /**
     * Renders each limit value as a CheckedTextView and checks the row whose value equals setData,
     * the limit passed in when the dialog opened. A row tap checks only that row and records its
     * value in newDownLimitVal.
     */
    private class ItemsCepAdapter extends BaseAdapter {

        ArrayList<Integer> listItems;
        int setData;

        public ItemsCepAdapter(FragmentActivity activity, ArrayList<Integer> listItems, int setData) {
            this.listItems = listItems;
            this.setData = setData;
        }

        public int getCount() {
            return listItems.size();
        }

        /**
         * Returns the position itself, not the limit value; nothing shown here uses it.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView,
                            ViewGroup parent) {

            // A recycled row view is reused, and a new one is inflated only when none is supplied.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getActivity()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.downlimit_checklayout,
                        null);
            }
            final CheckedTextView checkedTextItem = (CheckedTextView) convertView
                    .findViewById(R.id.downlimit_checkTextV);
            checkedTextItem.setText("" + String.valueOf(listItems.get(position)));

            // listItems.get returns an Integer that is unboxed here, so the comparison is by
            // value; a saved limit of 3 checks the row at position 2.
            if (setData == listItems.get(position)) {
                checkedTextItem.setChecked(true);

                Log.d(TAG, LOGTAG + " setData " + setData + " position " + position + " listItems val " + String.valueOf(listItems.get(position)));
            } else {
                checkedTextItem.setChecked(false);
                Log.e(TAG, LOGTAG + " setData " + setData + " position "
                        + position);
            }

            checkedTextItem.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View clickedView) {

                    // check one item at a time
                    for (int i = 0; i < listVDialog.getAdapter().getCount(); i++) {
                        View v = listVDialog.getChildAt(i);
                        if (v == null)
                            continue;

                        CheckedTextView cktextV = (CheckedTextView) v
                                .findViewById(R.id.downlimit_checkTextV);
                        if (i == position) {
                            cktextV.setChecked(true);
                            Log.d(TAG, "check position " + position + " val " + String.valueOf(listItems.get(position)));
                            // The list holds 1 to 5 in order, so tapping position 4 sets the
                            // pending limit to 5.
                            newDownLimitVal = (int) listItems.get(position);
                        } else {
                            cktextV.setChecked(false);
                        }
                    }

                }

            });

            return convertView;
        }

    }


}
