/*
 * Lets the user pick the app language from a list of flags and names, stores the choice, and then
 * leaves for either the profile screen or the login screen. onCreate reads the stored language
 * code and id, applies the code as the locale before inflating the layout, and shows the current
 * choice in the header. ImageAdapter builds one row per language and reads the stored id again on
 * each row to decide which radio button is checked. A row tap or a radio tap writes the name, id
 * and code through MyAppInfo, updates the header and navigates away. Flags, codes and highlight
 * are all chosen by list position 0 to 18, so the name list and the id list must come back from
 * MyAppInfo in that fixed order.
 */
package com.galvanex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvanex.database.DbHelper;
import com.galvanex.fragments.MyProfile;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Activity for the language picker; the adapter below is an inner class, so its listeners write
 * straight into this activity's fields and views.
 */
public class LanguageSelect extends Activity {

    protected static final String LOGTAG = "LanguageSelect ";
    /**
     * Tag used by every Log call here, including those in the adapter, the loader thread and its
     * handler.
     */
    protected static final String TAG = "Channel21";
    /**
     * Progress overlay that LoadListAdapter shows when its worker starts and hides when the
     * handler gets a non-empty result.
     */
    RelativeLayout relayProgress;

    /**
     * Header views: TextLang and imageV show the current language's name and flag; textvDone
     * leaves the screen without changing the choice.
     */
    TextView TextLang, textvDone;
    ImageView imageV;
    ListView listV;
    DbHelper dbHelper;

    /**
     * Language names and ids in parallel: index i in one list matches index i in the other, and
     * the same index picks the flag drawable and the language code.
     */
    private ArrayList<String> arrLanguageList = new ArrayList<>();
    private ArrayList<String> arrIdList = new ArrayList<>();

    /**
     * Becomes 1 once the header has been filled from the stored id, so onCreate and
     * LoadListAdapter fill it at most once per instance.
     */
    int start = 0;

    boolean check = true;
    /**
     * Name and id of the last tapped row, written by both click listeners in the adapter.
     */
    String result = null, id;

    /**
     * Taken from the "settings" extra: true returns to MyProfile, false goes on to LoginNew.
     */
    boolean bSettings = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            // If the constructor throws a NullPointerException, it is logged and dbHelper stays
            // null.
            dbHelper= new DbHelper(getApplicationContext());
        }catch(NullPointerException nullPointer){
            Log.e(TAG, "LanguageSelect dbHelper NullPointerException "+nullPointer);
        }
        // Stored language id under "LanguageId"; its index in arrIdList selects the header text
        // and flag further down.
        String strLanguageDef = MyAppInfo.getLoginDataDB(getApplicationContext(), "LoginStatusTable", "LanguageId", "LoginData", "Key");
        // Stored language code under "Language", the value the click handlers write strLangCode
        // into; an empty value means no locale is forced.
        String str = MyAppInfo.getLoginDataDB(getApplicationContext(), "LoginStatusTable", "Language", "LoginData", "Key");

        Log.e(TAG, "LanguageSelect onCreate str language "+str);

        // With no stored code, the layout is inflated under the locale the app already has.
        if (str.equalsIgnoreCase("") || str.equalsIgnoreCase(null)) {
            Log.e(TAG, "LanguageSelect onCreate str language is null");
            setContentView(R.layout.language);
        } else {
            // Apply the stored language code before inflating the layout
            Locale locale = new Locale(str);
            // The locale has to be set before setContentView, so the strings in the inflated
            // layout resolve in the stored language; setDefault also changes the JVM default used
            // for formatting.
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getApplicationContext().getResources().updateConfiguration(config, getApplicationContext().getResources().getDisplayMetrics());
            setContentView(R.layout.language);
        }

        Intent intent = getIntent();
        // Defaults to false when the launching intent has no "settings" extra.
        bSettings = intent.getBooleanExtra("settings", false);
        Log.d(TAG, "LanguageSelect onCreate bSettings "+bSettings);

        // Replaces this thread's StrictMode policy with one that permits everything, so disk and
        // network access here raise no StrictMode violation.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        TextLang = findViewById(R.id.Language_SlideBottom_TitleText);
        imageV = findViewById(R.id.Language_SlideBottom_TitleImg);
        textvDone = findViewById(R.id.Language_SlideBottom_TitleClose);

        relayProgress = findViewById(R.id.Languageselect_relayProgress);

        // Done keeps the current choice and uses the same navigation as a row pick.
        textvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bSettings) {
                    // Settings path: opens MyProfile with position 1 and sets
                    // MyAppInfo.settingsTrue after this activity finishes.
                    Intent intent = new Intent(LanguageSelect.this, MyProfile.class);
                    intent.putExtra("position", 1);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.right_in, R.anim.right_out);
                    MyAppInfo.settingsTrue = true;
                }else{
                    Intent intent = new Intent(LanguageSelect.this, LoginNew.class);
                    intent.putExtra("dialog", false);
                    // CLEAR_TOP brings an existing LoginNew forward and removes the activities
                    // above it, rather than stacking a second copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.left_in, R.anim.left_out);
                }

            }
        });
        // The two lists must be the same length and order; getView and the click handlers use one
        // position to index both.
        arrLanguageList = MyAppInfo.getLangList(getApplicationContext());
        arrIdList = MyAppInfo.getLangId();
        listV = findViewById(R.id.LanguageselectlistView);

        // The adapter keeps these same list objects, not copies.
        ImageAdapter adapter = new ImageAdapter(LanguageSelect.this, arrLanguageList,
                arrIdList);
        listV.setAdapter(adapter);

        // Publishes the stored id through the shared static; getView sets it again from the
        // database for every row it binds.
        MyAppInfo.languageIdSelect = strLanguageDef;
        if (MyAppInfo.languageIdSelect != "") {
            // indexOf gives -1 when the stored id is empty or not in the list, and then the header
            // keeps its layout defaults.
            int temp = arrIdList.indexOf(MyAppInfo.languageIdSelect);
            Log.d(TAG, "LanguageSelect onCreate language temp " + temp + " " + arrIdList.size()+" "+strLanguageDef);

            // Example: if the stored id sits at index 2, the header shows arrLanguageList.get(2)
            // and the lang_english flag, and start becomes 1.
            if (start == 0 && temp != -1) {
                String value = arrLanguageList.get(temp);

                Log.d(TAG, "LanguageSelect onCreate language value " + value);
                TextLang.setText(value);
                Log.e(TAG, "LanguageSelect onCreate present in temp list " + temp);
                start = 1;

                // Index to flag mapping; it matches the order used by getView and the click
                // handlers, and an index above 18 leaves the header image unchanged.
                if (temp == 0) {
                    imageV.setImageResource(R.drawable.lang_bulgarian);
                } else if (temp == 1) {
                    imageV.setImageResource(R.drawable.lang_chinese);
                } else if (temp == 2) {
                    imageV.setImageResource(R.drawable.lang_english);
                } else if (temp == 3) {
                    imageV.setImageResource(R.drawable.lang_estonian);
                } else if (temp == 4) {
                    imageV.setImageResource(R.drawable.lang_finnish);
                } else if (temp == 5) {
                    imageV.setImageResource(R.drawable.lang_german);
                } else if (temp == 6) {
                    imageV.setImageResource(R.drawable.lang_greek);
                } else if (temp == 7) {
                    imageV.setImageResource(R.drawable.lang_hungarian);
                } else if (temp == 8) {
                    imageV.setImageResource(R.drawable.lang_italian);
                } else if (temp == 9) {
                    imageV.setImageResource(R.drawable.lang_korean);
                } else if (temp == 10) {
                    imageV.setImageResource(R.drawable.lang_polish);
                } else if (temp == 11) {
                    imageV.setImageResource(R.drawable.lang_romanian);
                } else if (temp == 12) {
                    imageV.setImageResource(R.drawable.lang_russian);
                } else if (temp == 13) {
                    imageV.setImageResource(R.drawable.lang_slovenian);
                } else if (temp == 14) {
                    imageV.setImageResource(R.drawable.lang_spanish);
                } else if (temp == 15) {
                    imageV.setImageResource(R.drawable.lang_swedish);
                } else if (temp == 16) {
                    imageV.setImageResource(R.drawable.lang_turkish);
                } else if (temp == 17) {
                    imageV.setImageResource(R.drawable.lang_ukranian);
                } else if (temp == 18) {
                    imageV.setImageResource(R.drawable.lang_vietnamese);
                }
            }
        }

    }

    /**
     * Reloads both lists on a new thread, fills the header if it is still empty, installs a fresh
     * adapter, then posts "success", or null after an exception, to a handler that hides the
     * progress overlay.
     */
    private void LoadListAdapter(String strLanguageId) {
        // A Handler made with the no-argument constructor binds to the calling thread's Looper, so
        // this method has to be called from a thread that has one, such as the main thread.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String msgString = (String) msg.obj;
                // A null result, sent after the worker caught an exception, returns here and
                // leaves relayProgress as it is.
                if (msgString == null)
                    return;
                if (msgString.length() < 1)
                    return;
                else {
                    try {
                        Log.d(TAG, "LoadListAdapter  msgString " + msgString);
                        relayProgress.setVisibility(View.GONE);
                        Log.e(TAG, "LoadListAdapter  end ");
                    } catch (Exception ex) {
                        Log.e(TAG, "LoadListAdapter handleMessage Exception " + ex);
                        relayProgress.setVisibility(View.GONE);
                    }
                }
            }
        };

        Thread thread = new Thread() {
            @Override
            public void run() {
                Log.d(TAG, "LoadListAdapter  thread ");
                String resultString = null;
                try {
                    // Set before the work starts; only the catch block resets it to null.
                    resultString = "success";
                    Log.d(TAG, "LoadListAdapter  try ");
                    // Overlay shown for the length of the reload and hidden by handleMessage.
                    relayProgress.setVisibility(View.VISIBLE);
                    arrLanguageList = MyAppInfo.getLangList(getApplicationContext());
                    arrIdList = MyAppInfo.getLangId();

                    Log.d(TAG, "LoadListAdapter  try complete ");
                    // The argument becomes the shared selection that the header lookup below uses.
                    MyAppInfo.languageIdSelect = strLanguageId;

                    if (MyAppInfo.languageIdSelect != "") {
                        int temp = arrIdList.indexOf(MyAppInfo.languageIdSelect);
                        Log.d(TAG, "LanguageSelect LoadListAdapter language temp " + temp + " " + arrIdList.size() + " " + strLanguageId);

                        // Skipped when onCreate has already found the stored id, because start is
                        // then 1.
                        if (start == 0 && temp != -1) {
                            String value = arrLanguageList.get(temp);

                            Log.d(TAG, "LanguageSelect LoadListAdapter language value " + value);
                            TextLang.setText(value);
                            Log.e(TAG, "LanguageSelect LoadListAdapter present in temp list " + temp);
                            start = 1;

                            if (temp == 0) {
                                imageV.setImageResource(R.drawable.lang_bulgarian);
                            } else if (temp == 1) {
                                imageV.setImageResource(R.drawable.lang_chinese);
                            } else if (temp == 2) {
                                imageV.setImageResource(R.drawable.lang_english);
                            } else if (temp == 3) {
                                imageV.setImageResource(R.drawable.lang_estonian);
                            } else if (temp == 4) {
                                imageV.setImageResource(R.drawable.lang_finnish);
                            } else if (temp == 5) {
                                imageV.setImageResource(R.drawable.lang_german);
                            } else if (temp == 6) {
                                imageV.setImageResource(R.drawable.lang_greek);
                            } else if (temp == 7) {
                                imageV.setImageResource(R.drawable.lang_hungarian);
                            } else if (temp == 8) {
                                imageV.setImageResource(R.drawable.lang_italian);
                            } else if (temp == 9) {
                                imageV.setImageResource(R.drawable.lang_korean);
                            } else if (temp == 10) {
                                imageV.setImageResource(R.drawable.lang_polish);
                            } else if (temp == 11) {
                                imageV.setImageResource(R.drawable.lang_romanian);
                            } else if (temp == 12) {
                                imageV.setImageResource(R.drawable.lang_russian);
                            } else if (temp == 13) {
                                imageV.setImageResource(R.drawable.lang_slovenian);
                            } else if (temp == 14) {
                                imageV.setImageResource(R.drawable.lang_spanish);
                            } else if (temp == 15) {
                                imageV.setImageResource(R.drawable.lang_swedish);
                            } else if (temp == 16) {
                                imageV.setImageResource(R.drawable.lang_turkish);
                            } else if (temp == 17) {
                                imageV.setImageResource(R.drawable.lang_ukranian);
                            } else if (temp == 18) {
                                imageV.setImageResource(R.drawable.lang_vietnamese);
                            }
                        }
                    }

                    // Replaces the adapter with one built on the reloaded lists, so the rows
                    // reflect any new order or content.
                    ImageAdapter adapter = new ImageAdapter(LanguageSelect.this, arrLanguageList,
                            arrIdList);
                    listV.setAdapter(adapter);
                } catch (Exception ex) {
                    Log.e(TAG, "LoadListAdapter thread Exception " + ex);
                    resultString = null;
                }
                // what is 1 and obj is the result string; handleMessage only looks at obj.
                Message msg = handler.obtainMessage(1, resultString);
                handler.sendMessage(msg);
            }
        };
        thread.start();
    }

    /**
     * Shows message as a short toast; any exception from building or showing it is ignored.
     */
    public void DisplayNotice(String message) {
        try {
            Toast toast = Toast.makeText(LanguageSelect.this, message, Toast.LENGTH_SHORT);
            toast.show();

        } catch (Exception ex) {

        }
    }

    /**
     * Styles one row against the selected index: the match gets blue text and a checked radio,
     * every other row gets black text and an unchecked radio. Both branches set both properties,
     * because recycled rows carry the previous row's state.
     */
    public void updateText(int position, int tempPos, TextView textView, RadioButton checkBox) {
        if (tempPos == position) {
            textView.setTextColor(getResources().getColor(R.color.blue_views));
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
            textView.setTextColor(getResources().getColor(R.color.default_textcolor_black));
        }

    }


    /**
     * Counts getView calls for the log only; it starts at 1 and grows by one for each row bound.
     */
    int getCountVal = 1;

    /**
     * Row adapter for the language list; the row position is the language index and picks the
     * flag, the highlight and the code to store.
     */
    class ImageAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private ArrayList<String> arrLanguageListTemp = new ArrayList<>();
        private ArrayList<String> arrIdListTemp = new ArrayList<>();

        /**
         * Index of the selected row; it starts at 2 and getView replaces it with the stored id's
         * index, which is -1 when the id is not listed, so no row is checked.
         */
        int tempPos = 2;

        public ImageAdapter(Context mainActivity, ArrayList<String> arrLanguageList, ArrayList<String> arrIdList) {
            inflater = (LayoutInflater) mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Keeps the caller's list objects, so the row count and names follow whatever those
            // lists hold.
            this.arrLanguageListTemp = arrLanguageList;
            this.arrIdListTemp = arrIdList;
        }

        public int getCount() {
            // Count comes from the names; the click handlers read the id list at the same
            // position, so it must be at least as long.
            return arrLanguageListTemp.size();
        }

        /**
         * Returns the position itself as an Integer, not the language name or id.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;
            // Inflates a new row only when no recycled view is offered.
            if (convertView == null) {
                view = inflater.inflate(R.layout.language_list, null);
            } else
                view = convertView;

            TextView textView = view.findViewById(R.id.CountrySelecttextView1);
            ImageView img = view.findViewById(R.id.CountrySelectimgView1);

            RadioButton checkBox = view.findViewById(R.id.CountrySelectcheckBox1);
            // Radio and text color are reset first, because a recycled row still shows the
            // previous row's selection.
            checkBox.setChecked(false);

            textView.setTextColor(getResources().getColor(R.color.default_textcolor_black));

            Log.d(TAG, "LanguageSelect getView getCountVal............ " + getCountVal);
            getCountVal++;

            // The stored id is read from the database on every bind, so the checked row follows
            // what is stored; after a click writes a new id, notifyDataSetChanged redraws the rows
            // with it.
            String languageId = MyAppInfo.getLoginDataDB(getApplicationContext(), "LoginStatusTable", "LanguageId", "LoginData", "Key");
            Log.d(TAG, "LanguageSelect language id " + languageId);
            MyAppInfo.languageIdSelect = languageId;

            if (MyAppInfo.languageIdSelect != "") {
                // Example: if the stored id is at index 5, tempPos is 5 and only the row at
                // position 5 (lang_german) is checked and blue.
                tempPos = arrIdListTemp.indexOf(MyAppInfo.languageIdSelect);
                Log.d(TAG, "LanguageSelect language temp " + tempPos + " " + arrIdListTemp.size() + " " + languageId);
            } else
                Log.d(TAG, "LanguageSelect language temp position default value" + tempPos);

            // Positions 0 to 18 set a flag and apply the highlight; any higher position gets no
            // flag and keeps the reset unchecked, black look.
            switch (position) {
                case 0:
                    img.setImageResource(R.drawable.lang_bulgarian);

                    updateText(position, tempPos, textView, checkBox);
                    break;
                case 1:
                    img.setImageResource(R.drawable.lang_chinese);

                    updateText(position, tempPos, textView, checkBox);
                    break;
                case 2:
                    img.setImageResource(R.drawable.lang_english);

                    updateText(position, tempPos, textView, checkBox);
                    break;
                case 3:
                    img.setImageResource(R.drawable.lang_estonian);

                    updateText(position, tempPos, textView, checkBox);
                    break;
                case 4:
                    img.setImageResource(R.drawable.lang_finnish);

                    updateText(position, tempPos, textView, checkBox);
                    break;
                case 5:
                    img.setImageResource(R.drawable.lang_german);

                    updateText(position, tempPos, textView, checkBox);
                    break;
                case 6:
                    img.setImageResource(R.drawable.lang_greek);

                    updateText(position, tempPos, textView, checkBox);
                    break;
                case 7:
                    img.setImageResource(R.drawable.lang_hungarian);

                    updateText(position, tempPos, textView, checkBox);
                    break;
                case 8:
                    img.setImageResource(R.drawable.lang_italian);

                    updateText(position, tempPos, textView, checkBox);
                    break;
                case 9:
                    img.setImageResource(R.drawable.lang_korean);

                    updateText(position, tempPos, textView, checkBox);
                    break;
                case 10:
                    img.setImageResource(R.drawable.lang_polish);

                    updateText(position, tempPos, textView, checkBox);
                    break;
                case 11:
                    img.setImageResource(R.drawable.lang_romanian);

                    updateText(position, tempPos, textView, checkBox);
                    break;
                case 12:
                    img.setImageResource(R.drawable.lang_russian);

                    updateText(position, tempPos, textView, checkBox);
                    break;
                case 13:
                    img.setImageResource(R.drawable.lang_slovenian);

                    updateText(position, tempPos, textView, checkBox);
                    break;
                case 14:
                    img.setImageResource(R.drawable.lang_spanish);

                    updateText(position, tempPos, textView, checkBox);
                    break;
                case 15:
                    img.setImageResource(R.drawable.lang_swedish);

                    updateText(position, tempPos, textView, checkBox);
                    break;
                case 16:
                    img.setImageResource(R.drawable.lang_turkish);

                    updateText(position, tempPos, textView, checkBox);
                    break;
                case 17:
                    img.setImageResource(R.drawable.lang_ukranian);

                    updateText(position, tempPos, textView, checkBox);
                    break;
                case 18:
                    img.setImageResource(R.drawable.lang_vietnamese);

                    updateText(position, tempPos, textView, checkBox);
                    break;

            }

            // The name is set for every position, including those the switch does not cover.
            textView.setText(arrLanguageListTemp.get(position));

            RelativeLayout relativeLayoutLangName = (RelativeLayout) view.findViewById(R.id.CountrylayId);
            // A tap on the row body selects that language. Unlike the radio handler, this path
            // does not change the running locale; the stored code is applied when onCreate next
            // reads it.
            relativeLayoutLangName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String strLangCode;
                    // Saved in the activity fields so the selection outlives this listener.
                    id = arrIdListTemp.get(position);
                    result = arrLanguageListTemp.get(position);
                    Log.d(TAG, "LanguageSelect Result " + result+" at position "+position);
                    // An empty language name is ignored: nothing is stored and the screen stays
                    // open.
                    if (!result.equalsIgnoreCase("")) {

                        // lval is the result of the name write and is only used for the log line
                        // at the end.
                        long lval = MyAppInfo.InsertOrUpdateLoginDB(getApplicationContext(), result, "LanguageName");
                        MyAppInfo.InsertOrUpdateLoginDB(getApplicationContext(), id, "LanguageId");
                        TextLang.setText(result);
                        // Stays empty for positions above 18, and that empty code is then stored,
                        // which onCreate treats as no forced locale.
                        strLangCode = "";
                        // Position to flag and code mapping, in the same order as getView and the
                        // header lookup in onCreate.
                        if (position == 0) {
                            imageV.setImageResource(R.drawable.lang_bulgarian);
                            strLangCode = MyAppInfo.strLangBulgarian;
                        } else if (position == 1) {
                            imageV.setImageResource(R.drawable.lang_chinese);
                            strLangCode = MyAppInfo.strLangChinese;
                        } else if (position == 2) {
                            imageV.setImageResource(R.drawable.lang_english);
                            strLangCode = MyAppInfo.strLangEnglish;
                        } else if (position == 3) {
                            imageV.setImageResource(R.drawable.lang_estonian);
                            strLangCode = MyAppInfo.strLangEstonian;
                        } else if (position == 4) {
                            imageV.setImageResource(R.drawable.lang_finnish);
                            strLangCode = MyAppInfo.strLangFinnish;
                        } else if (position == 5) {
                            imageV.setImageResource(R.drawable.lang_german);
                            strLangCode = MyAppInfo.strLangGerman;
                        } else if (position == 6) {
                            imageV.setImageResource(R.drawable.lang_greek);
                            strLangCode = MyAppInfo.strLangGreek;
                        } else if (position == 7) {
                            imageV.setImageResource(R.drawable.lang_hungarian);
                            strLangCode = MyAppInfo.strLangHungarian;
                        } else if (position == 8) {
                            imageV.setImageResource(R.drawable.lang_italian);
                            strLangCode = MyAppInfo.strLangItalian;
                        } else if (position == 9) {
                            imageV.setImageResource(R.drawable.lang_korean);
                            strLangCode = MyAppInfo.strLangKorean;
                        } else if (position == 10) {
                            imageV.setImageResource(R.drawable.lang_polish);
                            strLangCode = MyAppInfo.strLangPolish;
                        } else if (position == 11) {
                            imageV.setImageResource(R.drawable.lang_romanian);
                            strLangCode = MyAppInfo.strLangRomanian;
                        } else if (position == 12) {
                            imageV.setImageResource(R.drawable.lang_russian);
                            strLangCode = MyAppInfo.strLangRussian;
                        } else if (position == 13) {
                            imageV.setImageResource(R.drawable.lang_slovenian);
                            strLangCode = MyAppInfo.strLangSlovenian;
                        } else if (position == 14) {
                            imageV.setImageResource(R.drawable.lang_spanish);
                            strLangCode = MyAppInfo.strLangSpanish;
                        } else if (position == 15) {
                            imageV.setImageResource(R.drawable.lang_swedish);
                            strLangCode = MyAppInfo.strLangSwedish;
                        } else if (position == 16) {
                            imageV.setImageResource(R.drawable.lang_turkish);
                            strLangCode = MyAppInfo.strLangTurkish;
                        } else if (position == 17) {
                            imageV.setImageResource(R.drawable.lang_ukranian);
                            strLangCode = MyAppInfo.strLangUkrainian;
                        } else if (position == 18) {
                            imageV.setImageResource(R.drawable.lang_vietnamese);
                            strLangCode = MyAppInfo.strLangVietnamese;
                        }

                        // Stores the code that onCreate reads back as the "Language" value and
                        // passes to new Locale.
                        MyAppInfo.InsertOrUpdateLoginDB(getApplicationContext(), strLangCode, "Language");
                        Log.d(TAG, "LanguageSelect selected strLangCode " + strLangCode + " at position " + position+" listV count "+listV.getAdapter().getCount());
                        // Reads the id back from the database so the shared static matches what
                        // getView will read.
                        String language = MyAppInfo.getLoginDataDB(getApplicationContext(), "LoginStatusTable", "LanguageId", "LoginData", "Key");
                        Log.d(TAG, "LanguageSelect language " + language);
                        MyAppInfo.languageIdSelect = language;

                        // Redraws the rows with the new checked position before the activity
                        // leaves.
                        notifyDataSetChanged();

                        // Same navigation as Done: MyProfile for the settings path, otherwise
                        // LoginNew.
                        if (bSettings) {
                            Intent intent = new Intent(LanguageSelect.this, MyProfile.class);
                            intent.putExtra("position", 1);
                            startActivity(intent);
                            finish();
                            overridePendingTransition(R.anim.right_in, R.anim.right_out);
                            MyAppInfo.settingsTrue = true;
                        } else {
                            Intent intent = new Intent(LanguageSelect.this, LoginNew.class);
                            intent.putExtra("dialog", false);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                            overridePendingTransition(R.anim.left_in, R.anim.left_out);
                        }
                        // Logs only when the name write returned a positive value.
                        if (lval > 0) {
                            Log.d(TAG, "LanguageSelect inserted " + lval);
                        }
                    }
                }
            });

            // A tap on the radio button stores the choice like a row tap, and on Android 8.0 and
            // later it also applies the new locale at once.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String strLangCode;
                    id = arrIdListTemp.get(position);
                    result = arrLanguageListTemp.get(position);
                    Log.d(TAG, "LanguageSelect Result " + result+" at position "+position);
                    // An empty language name is ignored here as well.
                    if (!result.equalsIgnoreCase("")) {

                        long lval = MyAppInfo.InsertOrUpdateLoginDB(getApplicationContext(), result, "LanguageName");
                        MyAppInfo.InsertOrUpdateLoginDB(getApplicationContext(), id, "LanguageId");
                        TextLang.setText(result);
                        // Stays empty for positions above 18; new Locale("") is then used below on
                        // Android 8.0 and later.
                        strLangCode = "";
                        if (position == 0) {
                            imageV.setImageResource(R.drawable.lang_bulgarian);
                            strLangCode = MyAppInfo.strLangBulgarian;
                        } else if (position == 1) {
                            imageV.setImageResource(R.drawable.lang_chinese);
                            strLangCode = MyAppInfo.strLangChinese;
                        } else if (position == 2) {
                            imageV.setImageResource(R.drawable.lang_english);
                            strLangCode = MyAppInfo.strLangEnglish;
                        } else if (position == 3) {
                            imageV.setImageResource(R.drawable.lang_estonian);
                            strLangCode = MyAppInfo.strLangEstonian;
                        } else if (position == 4) {
                            imageV.setImageResource(R.drawable.lang_finnish);
                            strLangCode = MyAppInfo.strLangFinnish;
                        } else if (position == 5) {
                            imageV.setImageResource(R.drawable.lang_german);
                            strLangCode = MyAppInfo.strLangGerman;
                        } else if (position == 6) {
                            imageV.setImageResource(R.drawable.lang_greek);
                            strLangCode = MyAppInfo.strLangGreek;
                        } else if (position == 7) {
                            imageV.setImageResource(R.drawable.lang_hungarian);
                            strLangCode = MyAppInfo.strLangHungarian;
                        } else if (position == 8) {
                            imageV.setImageResource(R.drawable.lang_italian);
                            strLangCode = MyAppInfo.strLangItalian;
                        } else if (position == 9) {
                            imageV.setImageResource(R.drawable.lang_korean);
                            strLangCode = MyAppInfo.strLangKorean;
                        } else if (position == 10) {
                            imageV.setImageResource(R.drawable.lang_polish);
                            strLangCode = MyAppInfo.strLangPolish;
                        } else if (position == 11) {
                            imageV.setImageResource(R.drawable.lang_romanian);
                            strLangCode = MyAppInfo.strLangRomanian;
                        } else if (position == 12) {
                            imageV.setImageResource(R.drawable.lang_russian);
                            strLangCode = MyAppInfo.strLangRussian;
                        } else if (position == 13) {
                            imageV.setImageResource(R.drawable.lang_slovenian);
                            strLangCode = MyAppInfo.strLangSlovenian;
                        } else if (position == 14) {
                            imageV.setImageResource(R.drawable.lang_spanish);
                            strLangCode = MyAppInfo.strLangSpanish;
                        } else if (position == 15) {
                            imageV.setImageResource(R.drawable.lang_swedish);
                            strLangCode = MyAppInfo.strLangSwedish;
                        } else if (position == 16) {
                            imageV.setImageResource(R.drawable.lang_turkish);
                            strLangCode = MyAppInfo.strLangTurkish;
                        } else if (position == 17) {
                            imageV.setImageResource(R.drawable.lang_ukranian);
                            strLangCode = MyAppInfo.strLangUkrainian;
                        } else if (position == 18) {
                            imageV.setImageResource(R.drawable.lang_vietnamese);
                            strLangCode = MyAppInfo.strLangVietnamese;
                        }

                        MyAppInfo.InsertOrUpdateLoginDB(getApplicationContext(), strLangCode, "Language");
                        Log.d(TAG, "LanguageSelect selected strLangCode " + strLangCode + " at position " + position+" listV count "+listV.getAdapter().getCount());
                        String language = MyAppInfo.getLoginDataDB(getApplicationContext(), "LoginStatusTable", "LanguageId", "LoginData", "Key");
                        Log.d(TAG, "LanguageSelect language " + language);
                        MyAppInfo.languageIdSelect = language;

                      // Only on API 26 (O) and above is the chosen code applied to the application
                      // resources here; on older versions only the stored code changes, and
                      // onCreate applies it when it next runs.
                      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            Locale locale = new Locale(strLangCode);
                            Locale.setDefault(locale);
                            Configuration config = new Configuration();
                            config.locale = locale;
                            getApplicationContext().getResources().updateConfiguration(config, getApplicationContext().getResources().getDisplayMetrics());
                        }

                        // Redraws the rows so the new choice is checked before the activity
                        // finishes.
                        notifyDataSetChanged();

                        // Same navigation as the row tap.
                        if (bSettings) {
                            Intent intent = new Intent(LanguageSelect.this, MyProfile.class);
                            intent.putExtra("position", 1);
                            startActivity(intent);
                            finish();
                            overridePendingTransition(R.anim.right_in, R.anim.right_out);
                            MyAppInfo.settingsTrue = true;
                        } else {
                            Intent intent = new Intent(LanguageSelect.this, LoginNew.class);
                            intent.putExtra("dialog", false);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                            overridePendingTransition(R.anim.left_in, R.anim.left_out);
                        }
                        // Logs only when the name write returned a positive value.
                        if (lval > 0) {
                            Log.d(TAG, "LanguageSelect inserted " + lval);
                        }
                    }
                }
            });
            return view;
        }
    }

    /**
     * Back first runs the default handling, which finishes the activity, and then in settings mode
     * opens MyProfile at position 1 and sets settingsTrue; otherwise it calls finish again.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (bSettings) {
            Intent intent = new Intent(LanguageSelect.this, MyProfile.class);
            intent.putExtra("position", 1);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.right_in, R.anim.right_out);
            MyAppInfo.settingsTrue = true;
        } else
            finish();
    }

    @Override
    protected void onDestroy() {
        // Asks the JVM for a garbage collection before the activity is destroyed; the JVM may
        // ignore the request.
        System.gc();
        super.onDestroy();
    }
}
