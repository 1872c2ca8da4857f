/*
 * Implements an Android input method that shows Arabic, English, symbol and number keyboards,
 * builds the word being typed, offers dictionary suggestions and, in an Arabic fast-type mode,
 * fetches transliteration suggestions over the network. Platform callbacks drive it: onCreate
 * loads preferences and the shared dictionary, onInitializeInterface builds the keyboards,
 * onCreateInputView inflates the theme layout and wires the listeners, and onStartInput and
 * onStartInputView pick the keyboard and reset state for each field. A key press passes through
 * onPress, which tracks the fast-type word, and then onKey, which routes separators, editor
 * actions, control codes and characters. Characters collect in composingWord, which is shown as
 * composing text and committed by commitSuggestion. Web suggestions come from SuggestionFetchTask,
 * which downloads and parses off the UI thread into webSuggestions and fills the suggestion row
 * back on the UI thread.
 */
package com.aldavik.arabickeybaord.keyboard;

import app.keyboard.input.ActionClickListener;
import app.keyboard.input.CandidateSpaceListener;
import app.keyboard.input.CandidateView;
import app.keyboard.input.CommitListener;
import app.keyboard.input.ComposeSpaceListener;
import app.keyboard.input.CompletionClickListener;
import app.keyboard.input.DelayedImeRunnable;
import app.keyboard.input.Dictionary;
import app.keyboard.input.DoubleSpaceListener;
import app.keyboard.input.FirstCandidateClickListener;
import app.keyboard.input.ImeCallbackAdapter;
import app.keyboard.input.LanguageToggleClickListener;
import app.keyboard.input.LanguageToggleListener;
import app.keyboard.input.CustomKeyboard;
import app.keyboard.input.OpenSettingsListener;
import app.keyboard.input.OpenThemeListener;
import app.keyboard.input.OpenTranslationClickListener;
import app.keyboard.input.PrimarySuggestionClickListener;
import app.keyboard.input.QuaternarySuggestionClickListener;
import app.keyboard.input.QuinarySuggestionClickListener;
import app.keyboard.input.ReplaceSpaceListener;
import app.keyboard.input.SecondarySuggestionClickListener;
import app.keyboard.input.SenarySuggestionClickListener;
import app.keyboard.input.SpaceCommitListener;
import app.keyboard.input.TertiarySuggestionClickListener;
import app.keyboard.input.ToggleKeyboardClickListener;

import app.core.prefs.PrefsHelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.MetaKeyKeyListener;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arabickeyboard.arabiclanguage.keyboard.easytyping.R;
import com.aldavik.arabickeybaord.ArabicKeyboardApp;
import com.aldavik.arabickeybaord.activities.SettingActivity;
import com.aldavik.arabickeybaord.activities.ThemeActivity;

import art.text.popup.ArtTextAdapter;
import art.text.popup.GlobalLayoutListener;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import pl.droidsonroids.gif.GifImageView;

/**
 * Acts as the listener for every key on the keyboard view, set in onCreateInputView, and as a
 * listener on the default shared preferences, registered in onCreate, so a settings change reaches
 * the running keyboard at once. Many fields are public or static because the listener classes in
 * app.keyboard.input receive this instance and read or write its state directly.
 */
@SuppressLint("NewApi")
public class SimpleIME extends InputMethodService implements
        KeyboardView.OnKeyboardActionListener, SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Static, so it is shared across instances and reachable without a reference. It is reassigned
     * whenever onCreateInputView or a theme change in onStartInputView inflates a new layout, and
     * most methods below use it without a null check, so they rely on the input view having been
     * created first.
     */
    public static LatinKeyboardView keyboardView;
    public static RelativeLayout headerLayout;
    public static GifImageView animatedLayout;
    public static LinearLayout menuLayout;
    /**
     * Set in onCreate from getPackageName. showArabicSuggestions and fillSuggestionViews pass it
     * to getIdentifier to find the views named tvArabicSuggestion_1 to tvArabicSuggestion_11, so
     * those ids must exist under this package in every input layout.
     */
    public static String packageName = null;
    /**
     * Letters typed since the last space while the Arabic suggestion row is in use. onPress
     * appends each key, a delete recomputes it from the field text, and space, enter and a new
     * input view reset it to empty; requestTransliteration sends its trimmed value as the text to
     * look up.
     */
    public static String currentWord = "";
    /**
     * When true and the fast-type toggle is visible, onKey commits each character straight to the
     * editor instead of composing it, and onPress and deletes start network lookups.
     * onCreateInputView and onStartInputView set it from the toggle and from network state.
     */
    public static boolean fastTypeEnabled = false;
    /**
     * Marks that a space has already replaced the last word with the first web suggestion, so a
     * second space in a row does not replace again. onPress clears it on any key other than space,
     * and a delete that leaves the cursor right after a space sets it.
     */
    public static boolean spaceSuggestionUsed = false;

    public Vibrator vibrator;
    public SharedPreferences prefs;

    public CustomKeyboard arabicCapsKeyboard;
    public CustomKeyboard arabicKeyboard;
    /**
     * The keyboard onStartInput chose for the current field's input class. It is also the keyboard
     * whose enter key receives the editor action label, which need not be the keyboard on screen.
     */
    public CustomKeyboard currentKeyboard;
    /**
     * Completions reported by the editor, kept only in fullscreen mode; pickSuggestion indexes
     * into this array, and onStartInput resets it to null for every new field.
     */
    public CompletionInfo[] completionInfos;
    /**
     * Characters that end a word in onKey, loaded from resources in onCreate. A character that
     * also appears in specialSeparators goes through handleCharacter instead of being committed as
     * a separator.
     */
    public String wordSeparators;
    public String specialSeparators;
    public ArtTextAdapter popupWindow;

    /**
     * Case-matched dictionary suggestions for composingWord. commitSuggestion commits the entry at
     * the index it is given, so entry 0 is what a separator, the cancel key or a swipe commits.
     */
    public List<String> suggestions;
    public CustomKeyboard symbolsArabic1;
    public CustomKeyboard symbolsArabic2;
    public CustomKeyboard symbolsEnglish1;
    public CustomKeyboard symbolsEnglish2;
    public CustomKeyboard symbolsArabic2Alt;
    public CustomKeyboard numberKeyboard;
    public CustomKeyboard englishKeyboard;
    public CustomKeyboard englishCapsKeyboard;
    public CustomKeyboard englishShiftKeyboard;
    public Dictionary dictionary;

    public CandidateView wordsBar;
    /**
     * 0 selects the Arabic letter keyboard and any other value the English one. The value is
     * persisted under INPUT_LANGUAGE, and updateShiftState and the delete handling apply automatic
     * shift only when it is exactly 1.
     */
    public int inputLanguage = 0;
    /**
     * True for password and visible-password variations, set in onStartInput. While it is true the
     * suggestion bar stays hidden, automatic shift is skipped and most keyboard switches leave the
     * current keyboard in place.
     */
    public Boolean passwordMode = Boolean.FALSE;
    /**
     * True for number, phone and date-time editors; shift and mode keys then lead to
     * numberKeyboard instead of the symbol pages. onFinishInput also sets it.
     */
    public Boolean numericMode = Boolean.FALSE;
    /**
     * Starts from the prefPrediction preference in onStartInput and is then forced off for
     * password, email, URI, filter, web edit and auto-complete fields. When false, characters are
     * committed at once instead of being composed.
     */
    public boolean predictionEnabled;
    /**
     * True only when the editor sets the auto-complete flag and the service is in fullscreen mode;
     * the editor's own completions are then shown, and swipeRight or pickSuggestion commit them.
     */
    public boolean fullscreenMode;
    /**
     * Set in onCreateCandidatesView from the theme's key drawable and also used as the language
     * button's background, so it stays null until the candidates view exists.
     */
    public Drawable keyBackground;
    /**
     * Selects one of fourteen layouts and drawables, values 0 to 13. For any other value
     * onCreateInputView leaves inputView null and onCreateCandidatesView throws
     * IllegalStateException.
     */
    public int themeIndex = 0;

    public RelativeLayout inputView;
    public RelativeLayout englishSuggestionBar;
    public ImageView suggestionLine;
    public HorizontalScrollView suggestionScroll;
    /**
     * Slot 0 shows the first web suggestion, and slots 1 to 11 show the rest, filled by
     * showArabicSuggestions and fillSuggestionViews.
     */
    public TextView arabicSuggestion0;
    public TextView arabicSuggestion1;
    public TextView arabicSuggestion2;
    public TextView arabicSuggestion3;
    public TextView arabicSuggestion4;
    public TextView arabicSuggestion5;
    public TextView arabicSuggestion6;
    public TextView arabicSuggestion7;
    public TextView arabicSuggestion8;
    public TextView arabicSuggestion9;
    public TextView arabicSuggestion10;
    public TextView arabicSuggestion11;

    /**
     * Time of the last handleDelete call. A delete that follows within 80 ms plays no vibration or
     * click, so a held key that repeats quickly stays quiet after the first press.
     */
    public long lastKeyTime = 0L;
    /**
     * Set when toggleSymbolsKeyboard moves from the Arabic keyboard to its caps page. The next
     * ordinary key in onKey then restores the Arabic keyboard, so that page lasts one character.
     */
    public boolean symbolsPending = false;
    /**
     * Hardware meta-key state carried between key events through MetaKeyKeyListener; it is zeroed
     * only when onStartInput is not a restart.
     */
    public long metaState;

    /**
     * Written by fetchWebSuggestions on the background thread and read on the UI thread, hence
     * volatile. Null means there is no usable response. Any list stored here has at least one
     * entry, because String.split always returns at least one element.
     */
    public volatile ArrayList<String> webSuggestions;
    /**
     * Last character typed, as set by onPress; requestTransliteration does nothing while it is
     * empty.
     */
    public String lastWord = "";

    public ToggleButton fastTypeToggle;
    public Button switchLanguageButton;
    /**
     * Captured at the start of every onKey call and used by the fast-type branch to commit
     * characters.
     */
    public InputConnection currentConnection;

    /**
     * Read from the langId preference, default 2, in onStartInputView. With a network, 2 turns
     * fast type on; 1, or having no network, turns it off; any other value leaves the toggle as it
     * was.
     */
    public int langId;

    /**
     * From the prefAutoComplate preference. When true, a word-ending key commits suggestion 0
     * instead of the word as typed.
     */
    public boolean autoComplete;
    /**
     * Width the keyboards were last built for; onInitializeInterface rebuilds them only when the
     * reported maximum width differs.
     */
    public int maxKeyboardWidth;
    public boolean keyPreviewEnabled;
    /**
     * The value "ADD_SPACE" makes the next commitSuggestion that finds a suggestion append a
     * space. That call resets it to empty; it stays set if no suggestion gets committed.
     */
    public String pendingAction = "";

    public int inputType = 0;
    public EditorInfo editorInfo;
    /**
     * True when the editor's cursor caps mode asks for a capital. While it is true, a key code
     * from 65 to 90 in onKey does not switch the view back to englishKeyboard.
     */
    public boolean autoCapsPending;

    public boolean vibrateEnabled;
    public boolean soundEnabled;

    /**
     * Tracked shift state of the English keyboard. handleShiftKey, updateShiftState and
     * refreshLanguageKeyboard keep it in step with keyboardView.setShifted.
     */
    public boolean shifted;

    /**
     * Horizontal list of dictionary suggestions. updateCandidates and pickSuggestion install a new
     * SuggestionAdapter each time instead of updating the old one.
     */
    public RecyclerView suggestionList;
    public SuggestionAdapter suggestionAdapter;
    public int suggestionTextColor;

    /**
     * The word being typed. It is shown in the editor as composing text and committed by
     * commitSuggestion or by a separator, and its length decides whether the suggestion bar is
     * shown.
     */
    public final StringBuilder composingWord = new StringBuilder();

    // popup commit state (CommitListener): no mode is active by default, nothing is prepended
    public boolean primaryModeActive;
    public boolean secondaryModeActive;
    public String commitPrefix = "";

    public void exitPrimaryMode() {
        primaryModeActive = false;
    }

    public void exitSecondaryMode() {
        secondaryModeActive = false;
    }

    /**
     * In fullscreen mode with an index inside completionInfos, commits the editor's own completion
     * and rebuilds the list from suggestions. Otherwise it flags a trailing space and commits the
     * suggestion at that index: with suggestions ["Cat", "Car"], composing "Ca" and index 1, the
     * editor receives "Car ". The two branches after the fullscreen case do the same thing, and
     * commitSuggestion commits nothing when composingWord is empty.
     */
    public void pickSuggestion(int index) {
        if (fullscreenMode && completionInfos != null && index >= 0 && index < completionInfos.length) {
            CompletionInfo ci = completionInfos[index];
            System.out.println("ci ->->->> " + ci);
            this.getCurrentInputConnection().commitCompletion(ci);
            // Empties the list the old adapter holds and notifies it before a new adapter replaces
            // it. clear acts on the very list object that adapter was given.
            if (suggestionAdapter != null) {
                this.suggestionAdapter.items.clear();
                this.suggestionAdapter.notifyDataSetChanged();
            }
            suggestionAdapter = new SuggestionAdapter(suggestions, this, keyBackground, suggestionTextColor);
            suggestionList.setAdapter(suggestionAdapter);
            // Reapplies automatic shift for the text now in front of the cursor.
            updateShiftState(getCurrentInputEditorInfo());
            return;
        }
        if (composingWord.length() > 0) {
            System.out.println("index " + index);
            pendingAction = "ADD_SPACE";
            commitSuggestion(getCurrentInputConnection(), index);
        } else if (composingWord.length() == 0) {
            System.out.println("index " + index);
            pendingAction = "ADD_SPACE";
            commitSuggestion(getCurrentInputConnection(), index);
        }
    }

    /**
     * Writes a single space into slots 1 to 11 so stale words disappear, and puts firstSuggestion
     * into slot 0. fillSuggestionViews then writes list entries from index 1 onward into slots 1
     * and up, so list element 0 appears only through firstSuggestion.
     */
    public void showArabicSuggestions(ArrayList<String> list, String typedWord, CharSequence firstSuggestion) {
        for (int i = 1; i < 12; i++) {
            Resources resources = getResources();
            ((TextView) inputView.findViewById(resources.getIdentifier("tvArabicSuggestion_" + i, "id", packageName)))
                    .setText(" ");
        }
        ((TextView) inputView.findViewById(R.id.tvArabicSuggestion_0)).setText(firstSuggestion);
        // Slots past the end of the list keep the blank written above.
        fillSuggestionViews(list);
    }

    /**
     * A non-empty completion list shows the suggestion bar with a new adapter, except in password
     * mode, where the bar is hidden instead. A null or empty list hides the bar. Only completions
     * decides the outcome; the other three arguments are only printed.
     */
    public void updateCandidates(List<String> completions, String[][] wordChoices, boolean typedWordValid, boolean haveMinimalSuggestion) {
        System.out.println("completions>> " + completions);
        System.out.println("wordChoices>> " + Arrays.deepToString(null));
        System.out.println("completions>> " + typedWordValid);
        System.out.println("typedWordValid>> " + haveMinimalSuggestion);
        if (completions != null && completions.size() > 0) {
            if (passwordMode) {
                hideSuggestionBar();
                return;
            }
            showSuggestionBar();
            if (suggestionAdapter != null) {
                suggestionAdapter.items.clear();
                suggestionAdapter.notifyDataSetChanged();
            }
            // Built with suggestionTextColor from onCreateCandidatesView, so the theme colour
            // applies only after the candidates view has been created; before that the field is 0.
            suggestionAdapter = new SuggestionAdapter(completions, this, keyBackground, suggestionTextColor);
            try {
                suggestionList.setAdapter(suggestionAdapter);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            try {
                hideSuggestionBar();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Called for key code -999. Sizes the popup to the current input view and shows it at the
     * bottom of its anchor. The commit, callback and state listeners are attached after the window
     * is shown and replace any left from an earlier opening.
     */
    public final void showPopupWindow() {
        popupWindow.anchor.getViewTreeObserver()
                .addOnGlobalLayoutListener(new GlobalLayoutListener(popupWindow));
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setWidth(inputView.getWidth());
        popupWindow.setHeight(inputView.getHeight());
        popupWindow.showAtLocation(popupWindow.anchor, Gravity.BOTTOM, 0, 0);
        popupWindow.commitListener = new CommitListener(this);
        popupWindow.callbackAdapter = new ImeCallbackAdapter(this);
        popupWindow.stateListener = new ArtTextAdapter.StateListener() {};
    }

    // Downloads the response into a cache file, then reads the suggested words from it
    public void fetchWebSuggestions(String url) {
        // Relaxes StrictMode for the thread that runs this method, so the network and file work
        // below is not flagged there. SuggestionFetchTask calls it from its background thread.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        boolean downloaded;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.connect();
            connection.setReadTimeout(5000);
            connection.setConnectTimeout(10000);
            // The response is read in 5120-byte blocks and written unchanged to the cache file.
            BufferedInputStream input = new BufferedInputStream(connection.getInputStream(), 5120);
            // text.txt lives in a private app directory named filesdir. Deleting and recreating it
            // means each response fully replaces the previous one; readCachedResponse reads the
            // same path.
            File file = new File(getDir("filesdir", Context.MODE_PRIVATE) + "/text.txt");
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            FileOutputStream output = new FileOutputStream(file);
            byte[] buffer = new byte[5120];
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            output.flush();
            output.close();
            input.close();
            connection.disconnect();
            downloaded = true;
        } catch (Exception e) {
            e.printStackTrace();
            downloaded = false;
            webSuggestions = null;
        }
        if (downloaded) {
            try {
                // The response must be a JSON array whose element 1 is an array, whose element 0
                // is again an array. In that inner array, element 0 is read and ignored and
                // element 1 holds the candidate words.
                JSONArray response = new JSONArray(readCachedResponse());
                if (response.length() > 0) {
                    JSONArray entry = response.getJSONArray(1).getJSONArray(0);
                    for (int i = 0; i < entry.length(); i++) {
                        if (i == 0) {
                            entry.getString(i);
                        } else {
                            if (i != 1) {
                                // Index 2 or higher returns at once, after index 1 has already
                                // published its list.
                                return;
                            }
                            // Element 1 is read as text, square brackets and double quotes are
                            // stripped, and the rest is split on commas. Worked example: the
                            // element ["a","b"] is read as the text ["a","b"], becomes a,b once
                            // stripped, and splits into [a, b]. A word that itself contains a
                            // comma ends up as two entries.
                            String[] words = entry.getString(i).replaceAll("\\[", "").replaceAll("\\]", "")
                                    .replaceAll("\"", "").replaceAll("\"", "").split(",");
                            // Filled before it is published, so the UI thread never sees a half-filled list
                            ArrayList<String> fetched = new ArrayList<>();
                            Collections.addAll(fetched, words);
                            webSuggestions = fetched;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onInitializeInterface() {
        // The first call always builds, since arabicKeyboard is null; later calls rebuild only
        // when getMaxWidth changes. maxKeyboardWidth stays 0 after the first build, so the next
        // call with a positive width, say 1080, rebuilds once more and records 1080.
        if (arabicKeyboard != null) {
            // Rebuild the keyboards only when the available width has changed.
            int displayWidth = getMaxWidth();
            if (displayWidth == maxKeyboardWidth) return;
            maxKeyboardWidth = displayWidth;
        }
        arabicKeyboard = new CustomKeyboard(this, R.xml.qwerty_arabic);
        arabicCapsKeyboard = new CustomKeyboard(this, R.xml.qwerty_arabic_cap);
        symbolsArabic1 = new CustomKeyboard(this, R.xml.symbols_arabic_1);
        symbolsArabic2 = new CustomKeyboard(this, R.xml.symbols_arabic_2);
        symbolsEnglish1 = new CustomKeyboard(this, R.xml.symbols_english_1);
        symbolsEnglish2 = new CustomKeyboard(this, R.xml.symbols_english_2);
        numberKeyboard = new CustomKeyboard(this, R.xml.keypad_number);
        englishKeyboard = new CustomKeyboard(this, R.xml.qwerty_english);
        englishCapsKeyboard = new CustomKeyboard(this, R.xml.qwerty_english_cap);
        englishShiftKeyboard = new CustomKeyboard(this, R.xml.qwerty_english_shift);
        // A separate instance loaded from the same XML as symbolsArabic2. The identity checks in
        // toggleSymbolsKeyboard and in onKey's -402 and -301 cases can therefore tell the two
        // pages apart.
        symbolsArabic2Alt = new CustomKeyboard(this, R.xml.symbols_arabic_2);
    }

    @SuppressLint({"NewApi", "WrongConstant"})
    @Override
    public void onCreate() {
        super.onCreate();
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Registration makes onSharedPreferenceChanged re-read the vibration, sound, preview,
        // auto-complete and prediction settings whenever any preference changes.
        prefs.registerOnSharedPreferenceChangeListener(this);
        // The default is 1, so the English keyboard is used until a language has been saved.
        // onStartInput and refreshLanguageKeyboard treat 0 as Arabic.
        inputLanguage = prefs.getInt("INPUT_LANGUAGE", 1);

        wordSeparators = this.getResources().getString(R.string.word_separators);
        specialSeparators = this.getResources().getString(R.string.special_separators);

        // The dictionary is held in a static field and parsed from the raw resource only once per
        // process; later service instances reuse it.
        if (Dictionary.instance == null) {
            InputStream dict = this.getResources().openRawResource(R.raw.dict);
            Dictionary.instance = new Dictionary(dict);
        }
        this.dictionary = Dictionary.instance;
        packageName = getPackageName();
    }

    @SuppressLint({"InflateParams", "WrongConstant"})
    @Override
    public View onCreateInputView() {

        Intent voicerecoIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

        voicerecoIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, "en");
        voicerecoIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,
                this.getPackageName());
        voicerecoIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        voicerecoIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 3);

        inputView = null;
        keyboardView = null;
        // The stored index picks both the layout here and the key drawable and text colour in
        // onCreateCandidatesView.
        themeIndex = prefs.getInt(getResources().getString(R.string.theme_pref), 0);

        currentWord = "";
        // Every layout must contain the same view ids, since all the lookups below run whichever
        // case was taken.
        switch (themeIndex) {
            case 0:
                inputView = (RelativeLayout) getLayoutInflater().inflate(R.layout.input_01, null);
                keyboardView = inputView.findViewById(R.id.lkvArabicKeyboard);
                break;
            case 1:
                inputView = (RelativeLayout) getLayoutInflater().inflate(R.layout.input_02, null);
                keyboardView = inputView.findViewById(R.id.lkvArabicKeyboard);
                break;
            case 2:
                inputView = (RelativeLayout) getLayoutInflater().inflate(R.layout.input_03, null);
                keyboardView = inputView.findViewById(R.id.lkvArabicKeyboard);
                break;
            case 3:
                inputView = (RelativeLayout) getLayoutInflater().inflate(R.layout.input_04, null);
                keyboardView = inputView.findViewById(R.id.lkvArabicKeyboard);
                break;
            case 4:
                inputView = (RelativeLayout) getLayoutInflater().inflate(R.layout.input_05, null);
                keyboardView = inputView.findViewById(R.id.lkvArabicKeyboard);
                break;
            case 5:
                inputView = (RelativeLayout) getLayoutInflater().inflate(R.layout.input_06, null);
                keyboardView = inputView.findViewById(R.id.lkvArabicKeyboard);
                break;
            case 6:
                inputView = (RelativeLayout) getLayoutInflater().inflate(R.layout.input_07, null);
                keyboardView = inputView.findViewById(R.id.lkvArabicKeyboard);
                break;
            case 7:
                inputView = (RelativeLayout) getLayoutInflater().inflate(R.layout.input_08, null);
                keyboardView = inputView.findViewById(R.id.lkvArabicKeyboard);
                break;
            case 8:
                inputView = (RelativeLayout) getLayoutInflater().inflate(R.layout.input_09, null);
                keyboardView = inputView.findViewById(R.id.lkvArabicKeyboard);
                break;
            case 9:
                inputView = (RelativeLayout) getLayoutInflater().inflate(R.layout.input_10, null);
                keyboardView = inputView.findViewById(R.id.lkvArabicKeyboard);
                break;
            case 10:
                inputView = (RelativeLayout) getLayoutInflater().inflate(R.layout.input_11, null);
                keyboardView = inputView.findViewById(R.id.lkvArabicKeyboard);
                break;
            case 11:
                inputView = (RelativeLayout) getLayoutInflater().inflate(R.layout.input_12, null);
                keyboardView = inputView.findViewById(R.id.lkvArabicKeyboard);
                break;
            case 12:
                inputView = (RelativeLayout) getLayoutInflater().inflate(R.layout.input_13, null);
                keyboardView = inputView.findViewById(R.id.lkvArabicKeyboard);
                break;
            case 13:
                inputView = (RelativeLayout) getLayoutInflater().inflate(R.layout.input_14, null);
                keyboardView = inputView.findViewById(R.id.lkvArabicKeyboard);
                break;
        }
        headerLayout = inputView.findViewById(R.id.rlHeaderLayoutMain);
        animatedLayout = inputView.findViewById(R.id.givAnimatedLayout);
        menuLayout = inputView.findViewById(R.id.llMenuLayoutInside);
        fastTypeToggle = inputView.findViewById(R.id.tbFastType);
        // The fast-type toggle starts checked only when a connected network is available.
        fastTypeToggle.setChecked(isNetworkAvailable());

        fastTypeToggle = inputView.findViewById(R.id.tbFastType);

        ImageView menuOption = inputView.findViewById(R.id.ivMenuOption);
        menuLayout = inputView.findViewById(R.id.llMenuLayoutInside);
        LinearLayout setting = inputView.findViewById(R.id.llMenuInsideSetting);
        LinearLayout translation = inputView.findViewById(R.id.llMenuInsideTranslate);
        LinearLayout theme = inputView.findViewById(R.id.llMenuInsideTheme);

        suggestionScroll = inputView.findViewById(R.id.hcArabicSuggestion);
        englishSuggestionBar = inputView.findViewById(R.id.rlEnglishSuggestion);
        suggestionLine = inputView.findViewById(R.id.ivArabicSuggestionLine);
        arabicSuggestion0 = inputView.findViewById(R.id.tvArabicSuggestion_0);
        arabicSuggestion1 = inputView.findViewById(R.id.tvArabicSuggestion_1);
        arabicSuggestion2 = inputView.findViewById(R.id.tvArabicSuggestion_2);
        arabicSuggestion3 = inputView.findViewById(R.id.tvArabicSuggestion_3);
        arabicSuggestion4 = inputView.findViewById(R.id.tvArabicSuggestion_4);
        arabicSuggestion5 = inputView.findViewById(R.id.tvArabicSuggestion_5);
        arabicSuggestion6 = inputView.findViewById(R.id.tvArabicSuggestion_6);
        arabicSuggestion7 = inputView.findViewById(R.id.tvArabicSuggestion_7);
        arabicSuggestion8 = inputView.findViewById(R.id.tvArabicSuggestion_8);
        arabicSuggestion9 = inputView.findViewById(R.id.tvArabicSuggestion_9);
        arabicSuggestion10 = inputView.findViewById(R.id.tvArabicSuggestion_10);
        arabicSuggestion11 = inputView.findViewById(R.id.tvArabicSuggestion_11);
        // Collapses the menu so a freshly created view opens on the keyboard.
        if (menuLayout.getVisibility() == View.VISIBLE) {
            menuLayout.setVisibility(View.GONE);
            keyboardView.setVisibility(View.VISIBLE);
        }

        menuOption.setOnClickListener(ToggleKeyboardClickListener.INSTANCE);
        setting.setOnClickListener(new OpenSettingsListener(this));
        translation.setOnClickListener(new OpenTranslationClickListener(this));
        theme.setOnClickListener(new OpenThemeListener(this));

        // Each of the twelve slots gets its own listener instance bound to this service. The
        // listener class for a slot does not follow the slot number, so moving a slot means moving
        // its listener with it.
        arabicSuggestion0.setOnClickListener(new FirstCandidateClickListener(this));
        arabicSuggestion1.setOnClickListener(new ReplaceSpaceListener(this));
        arabicSuggestion2.setOnClickListener(new TertiarySuggestionClickListener(this));
        arabicSuggestion3.setOnClickListener(new DoubleSpaceListener(this));
        arabicSuggestion4.setOnClickListener(new QuinarySuggestionClickListener(this));
        arabicSuggestion5.setOnClickListener(new PrimarySuggestionClickListener(this));
        arabicSuggestion6.setOnClickListener(new SpaceCommitListener(this));
        arabicSuggestion7.setOnClickListener(new QuaternarySuggestionClickListener(this));
        arabicSuggestion8.setOnClickListener(new ComposeSpaceListener(this));
        arabicSuggestion9.setOnClickListener(new SenarySuggestionClickListener(this));
        arabicSuggestion10.setOnClickListener(new CandidateSpaceListener(this));
        arabicSuggestion11.setOnClickListener(new SecondarySuggestionClickListener(this));
        keyboardView.setOnKeyboardActionListener(this);
        // Reads the feedback and suggestion preferences before any key is pressed;
        // onSharedPreferenceChanged keeps them current afterwards.
        applyVibrateSoundPrefs(prefs);
        keyPreviewEnabled = prefs.getBoolean("prefKeyPreview", true);

        autoComplete = prefs.getBoolean("prefAutoComplate", false);
        applyPredictionPref(prefs);

        switchLanguageButton = inputView.findViewById(R.id.btnSwitchLanguage);
        suggestionList = inputView.findViewById(R.id.rvPrediction);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        suggestionList.setLayoutManager(linearLayoutManager);
        suggestions = new ArrayList<>();
        // Needs switchLanguageButton and the keyboards. It sets the button label and the visible
        // keyboard, and that label decides the branch below.
        refreshLanguageKeyboard();

        // Compares the button text with a literal, so which branch runs depends on the text of the
        // string resource refreshLanguageKeyboard put on the button. On a match, fast type is
        // turned off and its toggle and the suggestion bar are hidden; otherwise fast type follows
        // the toggle.
        if (switchLanguageButton.getText().equals("English")) {
            if (fastTypeEnabled)
                fastTypeEnabled = false;
            fastTypeToggle.setVisibility(View.GONE);
            englishSuggestionBar.setVisibility(View.GONE);
        } else {
            fastTypeEnabled = fastTypeToggle.isChecked();
            fastTypeToggle.setVisibility(View.VISIBLE);
            englishSuggestionBar.setVisibility(View.VISIBLE);
        }
        // onCreateCandidatesView sets the language button's background and reads composingWord, so
        // it has to run after switchLanguageButton is found above.
        this.setCandidatesView(onCreateCandidatesView());
        // Previews start off; onPress turns them on for each key when keyPreviewEnabled is set,
        // and onRelease turns them off again.
        keyboardView.setPreviewEnabled(false);
        // The popup is anchored to the keyboard view. Its height is taken from inputView here, and
        // showPopupWindow sizes it again from the measured view when it is opened.
        popupWindow = new ArtTextAdapter(keyboardView, this);
        popupWindow.anchor.getViewTreeObserver()
                .addOnGlobalLayoutListener(new GlobalLayoutListener(popupWindow));
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(inputView.getHeight());
        EditorInfo editorInfo1 = this.getCurrentInputEditorInfo();
        String packageName = editorInfo1.packageName;
        ImageView voiceInput = inputView.findViewById(R.id.ivMenuVoiceType);
        voiceInput.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("LongLogTag")
            @Override
            public void onClick(View view) {

                // Sends an ordered broadcast for speech language details; LanguageDetailsReceiver
                // collects the supported languages from the result extras.
                sendOrderedBroadcast(new Intent("android.speech.action.GET_LANGUAGE_DETAILS"), null, new LanguageDetailsReceiver(), null, Activity.RESULT_OK, null, null);
                InputMethodManager imeManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Look for the Google voice typing input method
                String id = null;
                for (InputMethodInfo info : imeManager.getInputMethodList()) {
                    String infoId = info.getId();
                    if (infoId.contains("com.google.android.voicesearch")) {
                        id = infoId;
                        break;
                    }
                }
                // On a match, InputMethodManager is asked to switch to that input method using
                // this window's token; otherwise a short toast reports that voice input is not
                // supported.
                if (id != null) {
                    imeManager.setInputMethod(getWindow().getWindow().getAttributes().token, id);
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.not_support_voice), Toast.LENGTH_SHORT).show();
                }
            }
        });

        ImageView emojiInput = inputView.findViewById(R.id.ivMenuEmoji);
        emojiInput.setOnClickListener(new ActionClickListener(this));
        // LanguageToggleListener receives this service and handles the language button.
        switchLanguageButton.setOnClickListener(new LanguageToggleListener(this));

        return inputView;
    }

    /**
     * Central handler for soft-key codes, called after onPress for the same key. Word separators
     * commit the pending word and then emit themselves; code 10, when it is not a separator, runs
     * the editor action; negative codes switch keyboards or open screens; anything else becomes a
     * character through handleCharacter or, in fast type, a direct commit.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onKey(int primaryCode, int[] keyCodes) {

        if (vibrateEnabled) {
            vibrate();
        }
        if (soundEnabled) {
            playKeySound();
        }
        currentConnection = getCurrentInputConnection();

        // Special separators go through handleCharacter, so isWordCharacter decides whether they
        // join the composed word; every other separator commits suggestion 0 first.
        if (wordSeparators.contains(String.valueOf((char) primaryCode))) {

            if (specialSeparators.contains(String.valueOf((char) primaryCode))) {
                handleCharacter(primaryCode);
                keyboardView.getKeyboard();
                return;
            }
            commitSuggestion(getCurrentInputConnection(), 0);
            // A newline becomes an enter key event, and digits 48 to 57 become key events for
            // KEYCODE_0 to KEYCODE_9. For '5', code 53, the key is 53 - 48 + KEYCODE_0, which is
            // KEYCODE_5. Any other separator is committed as text.
            if (primaryCode == 10) {
                sendKeyCodePair(KeyEvent.KEYCODE_ENTER);
            } else if (primaryCode < 48 || primaryCode > 57) {
                getCurrentInputConnection().commitText(
                        String.valueOf((char) primaryCode), 1);
            } else {
                sendKeyCodePair(primaryCode - 48 + KeyEvent.KEYCODE_0);
            }
            updateShiftState(getCurrentInputEditorInfo());

        } else {
            KeyEvent ev;
            switch (primaryCode) {

                // Reached only when code 10 is not listed in wordSeparators. The mask keeps the
                // action bits plus IME_FLAG_NO_ENTER_ACTION, so a field that sets that flag
                // matches none of the action cases and takes the default branch, which inserts a
                // newline.
                case 10:
                    InputConnection ic = getCurrentInputConnection();
                    switch (this.getCurrentInputEditorInfo().imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
                        case EditorInfo.IME_ACTION_GO:
                            if (predictionEnabled) {
                                // isWordCharacter(10) is false, so with prediction on the else
                                // branch runs: the composed word is committed, as suggestion 0
                                // when autoComplete is set or as typed otherwise, before the
                                // editor action is performed.
                                if (isWordCharacter(primaryCode)) {
                                    composingWord.append((char) primaryCode);
                                    updateComposingSuggestions();
                                } else {
                                    if (!autoComplete)
                                        getCurrentInputConnection().commitText(composingWord, 1);
                                    else
                                        commitSuggestion(getCurrentInputConnection(), 0);
                                }
                            }
                            ic.performEditorAction(EditorInfo.IME_ACTION_GO);
                            break;

                        case EditorInfo.IME_ACTION_SEARCH:
                            if (predictionEnabled) {
                                if (isWordCharacter(primaryCode)) {
                                    composingWord.append((char) primaryCode);
                                    updateComposingSuggestions();
                                } else {
                                    if (autoComplete) {
                                        commitSuggestion(getCurrentInputConnection(), 0);
                                    } else {
                                        getCurrentInputConnection().commitText(composingWord, 1);
                                    }
                                }
                            }
                            ic.performEditorAction(EditorInfo.IME_ACTION_SEARCH);
                            break;
                        case EditorInfo.IME_ACTION_SEND:
                            if (predictionEnabled) {
                                if (isWordCharacter(primaryCode)) {
                                    composingWord.append((char) primaryCode);
                                    updateComposingSuggestions();
                                } else {
                                    if (autoComplete) {
                                        commitSuggestion(getCurrentInputConnection(), 0);
                                    } else {
                                        getCurrentInputConnection().commitText(composingWord, 1);
                                    }
                                }
                            }
                            ic.performEditorAction(EditorInfo.IME_ACTION_SEND);
                            break;

                        case EditorInfo.IME_ACTION_NEXT:
                            if (predictionEnabled) {
                                if (isWordCharacter(primaryCode)) {
                                    composingWord.append((char) primaryCode);
                                    updateComposingSuggestions();
                                } else {
                                    if (autoComplete) {
                                        commitSuggestion(getCurrentInputConnection(), 0);
                                    } else {
                                        getCurrentInputConnection().commitText(composingWord, 1);
                                    }
                                }
                            }
                            ic.performEditorAction(EditorInfo.IME_ACTION_NEXT);
                            break;

                        // Only this case wraps its work in a try, so if committing the word
                        // throws, the DONE action is skipped and the exception is logged.
                        case EditorInfo.IME_ACTION_DONE:
                            if (predictionEnabled) {
                                try {
                                    if (isWordCharacter(primaryCode)) {
                                        composingWord.append((char) primaryCode);
                                        updateComposingSuggestions();
                                    } else {
                                        if (autoComplete) {
                                            commitSuggestion(getCurrentInputConnection(), 0);
                                        } else {
                                            getCurrentInputConnection().commitText(composingWord, 1);
                                        }

                                    }
                                    ic.performEditorAction(EditorInfo.IME_ACTION_DONE);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            } else {
                                ic.performEditorAction(EditorInfo.IME_ACTION_DONE);
                            }
                            break;
                        default:
                            // The default branch first clears the fast-type word and the web
                            // suggestions and hides the web row. It then commits the composed word
                            // followed by the newline character through commitCodePoint.
                            currentWord = "";
                            webSuggestions = null;
                            setSuggestionVisible(false);
                            if (predictionEnabled) {
                                try {
                                    if (isWordCharacter(primaryCode)) {
                                        composingWord.append((char) primaryCode);
                                        ev = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER);
                                        ic.sendKeyEvent(ev);
                                        updateComposingSuggestions();
                                    } else {
                                        getCurrentInputConnection().commitText(composingWord, 1);
                                        commitCodePoint(primaryCode);
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            } else {
                                getCurrentInputConnection().commitText(composingWord, 1);
                                commitCodePoint(primaryCode);
                            }
                            break;

                    }
                    return;
                case Keyboard.KEYCODE_DELETE:
                    try {
                        int length;
                        // Reads the whole field through getExtractedText. A missing connection or
                        // extracted text throws, and the outer catch then deletes anyway.
                        String completeWord = getCurrentInputConnection().
                                getExtractedText(new ExtractedTextRequest(), 0).text.toString();

                        if (switchLanguageButton.getText().equals("English")) {
                            Log.w("msg", "suggestion off");
                        } else {
                            // Fast type only. A tracked word of four characters or fewer is
                            // dropped together with its web row, while a longer one is recomputed
                            // from the field. Example: the field "hello world" becomes "hello
                            // worl" once the last character is removed, and the word after the
                            // last space, "worl", is looked up again. If the text ends in a space,
                            // the word is empty and spaceSuggestionUsed is set.
                            if (fastTypeEnabled) {
                                if (currentWord.length() <= 4) {
                                    currentWord = "";
                                    webSuggestions = null;
                                    setSuggestionVisible(false);
                                } else {
                                    String remaining = completeWord.substring(0, completeWord.length() - 1);
                                    currentWord = remaining.substring(remaining.lastIndexOf(" ") + 1);
                                    if (TextUtils.isEmpty(currentWord)) {
                                        spaceSuggestionUsed = true;
                                        currentWord = "";
                                    } else {
                                        if (isNetworkAvailable())
                                            requestTransliteration();
                                    }
                                }
                            }
                        }
                        length = completeWord.length();
                        // English and not a password field: a field of one character or none turns
                        // shift on and longer text turns it off, and the fallback in the catch
                        // turns shift on.
                        if (inputLanguage == 1 && !passwordMode) {
                            // shift goes back on when this delete empties the field
                            if (length > 1) {
                                try {
                                    keyboardView.setShifted(false);
                                } catch (Exception ex) {
                                    keyboardView.setShifted(true);
                                }
                            } else {
                                keyboardView.setShifted(true);
                            }
                        }
                        // An empty field returns here without handleDelete, so no delete key event
                        // reaches the editor.
                        if (!completeWord.equals("")) {
                            handleDelete(primaryCode);
                        } else {
                            if (passwordMode)
                                keyboardView.setShifted(false);
                            return;
                        }
                    } catch (Exception e) {
                        handleDelete(primaryCode);
                    }
                    break;
                // -101 leaves the Arabic caps page and has no effect on any other keyboard.
                case -101:
                    unshiftArabicKeyboard();
                    break;
                case Keyboard.KEYCODE_SHIFT:
                    handleShiftKey();
                    break;
                // Commits suggestion 0 or the composed word before the keyboard hides, then
                // closing dismisses the keyboard view's popups.
                case Keyboard.KEYCODE_CANCEL:
                    commitSuggestion(getCurrentInputConnection(), 0);
                    requestHideSelf(0);
                    keyboardView.closing();
                    break;
                case Keyboard.KEYCODE_MODE_CHANGE:
                    cycleSymbolsKeyboard();
                    break;
                case -11:
                    showSymbolsKeyboard();
                    break;
                case -12:
                    showEnglishKeyboard();
                    break;
                // -15 and -14 save the chosen language and switch keyboards, then pass the label
                // of the other language to LanguageToggleListener.showLanguage.
                case -15:
                    switchToEnglish(primaryCode);
                    new LanguageToggleListener(this).showLanguage(R.string.label_arabic);
                    break;
                case -14:
                    switchToArabic(primaryCode);
                    new LanguageToggleListener(this).showLanguage(R.string.label_english);
                    break;
                case -100:
                    toggleSymbolsKeyboard();
                    break;
                case -200:
                    toggleNumericKeyboard();
                    break;
                case -800:
                    toggleNumberPad();
                    break;
                // -402 and -301 both show symbolsArabic2Alt.
                case -402:
                    if (keyboardView == null) {
                        break;
                    }
                    keyboardView.getKeyboard();
                    keyboardView.setKeyboard(symbolsArabic2Alt);
                    break;
                case -301:
                    if (keyboardView == null) {
                        break;
                    }
                    keyboardView.getKeyboard();
                    keyboardView.setKeyboard(symbolsArabic2Alt);
                    break;
                // A service context can start an activity only in a new task, hence
                // FLAG_ACTIVITY_NEW_TASK.
                case -16:
                    Intent prefsActivity = new Intent(SimpleIME.this, SettingActivity.class);
                    prefsActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(prefsActivity);
                    break;
                case -999:
                    showPopupWindow();
                    break;
                case -17:
                    // The theme screen is opened with isFromMain set to false.
                    Intent theme = new Intent(getApplicationContext(), ThemeActivity.class);
                    theme.putExtra("isFromMain", false);
                    theme.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(theme);
                    break;

                default:
                    // Codes 65 to 90 are the ASCII capitals. Unless the editor asked for a
                    // capital, typing one switches the view back to the plain English keyboard for
                    // the keys that follow.
                    if (primaryCode >= 65 && primaryCode <= 90) {
                        if (!autoCapsPending) {
                            showEnglishKeyboard();
                        }
                    }
                    // Ends the one-character stay on the Arabic caps page that
                    // toggleSymbolsKeyboard began; in password mode only the flag is cleared.
                    if (this.symbolsPending) {
                        if (!this.passwordMode) {
                            keyboardView.setKeyboard(this.arabicKeyboard);
                        }
                        this.symbolsPending = false;
                    }

                    // With the toggle visible, a character is typed only when the button text
                    // equals "Arabic": fast type then commits the absolute value of the code as a
                    // character, bypassing composing, and otherwise handleCharacter composes it.
                    // With any other text neither branch runs. With the toggle hidden,
                    // handleCharacter always runs.
                    if (fastTypeToggle.getVisibility() == View.VISIBLE) {
                        if (switchLanguageButton.getText().equals("Arabic")) {
                            if (fastTypeEnabled) {
                                currentConnection.commitText(
                                        String.valueOf((char) Math.abs(primaryCode)), 1);
                                return;
                            } else {
                                handleCharacter(primaryCode);
                            }
                        }
                    } else {
                        handleCharacter(primaryCode);
                    }
                    break;

            }
        }
    }

    /**
     * Text keys: the pending word and the new text are committed inside one batch edit, so the
     * editor applies them as a single change. Without a connection it returns after the feedback,
     * changing nothing.
     */
    @Override
    public void onText(CharSequence text) {

        if (vibrateEnabled) {
            vibrate();
        }
        if (soundEnabled) {
            playKeySound();
        }
        InputConnection ic = getCurrentInputConnection();
        if (ic == null) return;
        ic.beginBatchEdit();
        commitSuggestion(ic, 0);
        ic.commitText(text, 1);
        ic.endBatchEdit();
        updateShiftState(getCurrentInputEditorInfo());
    }

    /**
     * Same effect as the cancel key: commit the pending word, hide the keyboard and dismiss its
     * popups.
     */
    @Override
    public void swipeDown() {

        commitSuggestion(getCurrentInputConnection(), 0);
        requestHideSelf(0);
        keyboardView.closing();

    }

    /**
     * A left swipe acts as one delete, with the same 80 ms feedback rule.
     */
    @Override
    public void swipeLeft() {

        handleDelete(Keyboard.KEYCODE_DELETE);

    }

    @Override
    public void swipeUp() {

    }

    /**
     * Outside fullscreen mode a right swipe does nothing.
     */
    @Override
    public void swipeRight() {
        if (fullscreenMode)
            pickSuggestion(0);
    }

    /**
     * Upper-cases each position of word where composing has a capital, up to the shorter of the
     * two lengths. Example: composing "HeL" and word "hello" give "HeLlo"; letters beyond the
     * composing length keep the case word already had.
     */
    public static String matchCase(String composing, String word) {
        StringBuilder suggestion = new StringBuilder(word);
        for (int i = 0; i < word.length() && i < composing.length(); ++i) {
            if (Character.isUpperCase(composing.charAt(i)))
                suggestion.setCharAt(i, Character.toUpperCase(suggestion.charAt(i)));
        }
        return suggestion.toString();
    }

    /**
     * Joins all lines of the text.txt file written by fetchWebSuggestions into one string,
     * dropping the line breaks, for the JSON parser.
     */
    public String readCachedResponse() {

        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bufferedReader;

        try {
            bufferedReader = new BufferedReader(
                    new FileReader(new File(this.getDir("filesdir", Context.MODE_PRIVATE) + "/text.txt")));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            bufferedReader = null;
        }
        while (true) {
            try {
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line);
                }
                bufferedReader.close();
                return stringBuilder.toString();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The web suggestion row and the language button share one place, so showing one always hides
     * the other.
     */
    @SuppressLint("WrongConstant")
    public void setSuggestionVisible(boolean visible) {
        if (visible) {
            suggestionScroll.setVisibility(View.VISIBLE);
            switchLanguageButton.setVisibility(View.GONE);
        } else {
            suggestionScroll.setVisibility(View.GONE);
            switchLanguageButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Outside fullscreen mode the content top is set to the visible top, so the application treats
     * the whole visible keyboard window, candidate area included, as covered.
     */
    @Override
    public void onComputeInsets(InputMethodService.Insets outInsets) {
        super.onComputeInsets(outInsets);
        if (!isFullscreenMode()) {
            outInsets.contentTopInsets = outInsets.visibleTopInsets;
        }
    }

    /**
     * Dismisses the popup, then acts on composingWord: an empty word or a password field hides the
     * suggestion bar; otherwise the bar is shown and the composed word is committed to the editor.
     * The superclass runs last.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            // popupWindow is null until onCreateInputView has run; the NullPointerException that
            // causes is caught here.
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        } catch (NullPointerException ex) {
            ex.getStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        InputConnection inputConnection = getCurrentInputConnection();
        int length = this.composingWord.length();
        if (length <= 0) {
            try {
                this.hideSuggestionBar();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (!this.passwordMode) {
            this.showSuggestionBar();
            if (inputConnection != null) {
                inputConnection.commitText(this.composingWord, 1);
            }
        } else {
            this.hideSuggestionBar();
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Builds the platform candidates area: a CandidateView inside llWordsBar, plus the theme's key
     * drawable and text colour. It sets switchLanguageButton's background, so it must run after
     * onCreateInputView has found the button; onCreateInputView calls it itself.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public View onCreateCandidatesView() {
        Context applicationContext = this.getApplicationContext();

        View view = LayoutInflater.from(applicationContext).inflate(R.layout.candidate_layout, null);
        LinearLayout candidateContainer = view.findViewById(R.id.llWordsBar);
        // setService gives the CandidateView a reference to this service.
        this.wordsBar = new CandidateView(this);
        this.wordsBar.setService(this);

        int length = this.composingWord.length();
        if (length > 0 && !this.passwordMode) {
            this.showSuggestionBar();
        } else {
            this.hideSuggestionBar();
        }
        int textColorId = R.color.colorWhite;
        Resources resources;
        // Only themes 0, 1 and 8 change the text colour from colorWhite. For example, index 8
        // gives keyboard_btn9 with colorBlack, and index 5 gives keyboard_btn6 with colorWhite.
        switch (this.themeIndex) {

            case 0:
                this.keyBackground = this.getResources().getDrawable(R.drawable.keyboard_btn1);
                resources = this.getResources();
                textColorId = R.color.key_bg_c1;
                break;
            case 1:
                this.keyBackground = this.getResources().getDrawable(R.drawable.keyboard_btn2);
                resources = this.getResources();
                textColorId = R.color.text_color2;
                break;
            case 2:
                this.keyBackground = this.getResources().getDrawable(R.drawable.keyboard_btn3);
                resources = this.getResources();
                break;
            case 3:
                this.keyBackground = this.getResources().getDrawable(R.drawable.keyboard_btn4);
                resources = this.getResources();
                break;
            case 4:
                this.keyBackground = this.getResources().getDrawable(R.drawable.keyboard_btn5);
                resources = this.getResources();
                break;
            case 5:
                this.keyBackground = this.getResources().getDrawable(R.drawable.keyboard_btn6);
                resources = this.getResources();
                break;
            case 6:
                this.keyBackground = this.getResources().getDrawable(R.drawable.keyboard_btn7);
                resources = this.getResources();
                break;
            case 7:
                this.keyBackground = this.getResources().getDrawable(R.drawable.keyboard_btn8);
                resources = this.getResources();
                break;
            case 8:
                this.keyBackground = this.getResources().getDrawable(R.drawable.keyboard_btn9);
                resources = this.getResources();
                textColorId = R.color.colorBlack;
                break;
            case 9:
                this.keyBackground = this.getResources().getDrawable(R.drawable.keyboard_btn10);
                resources = this.getResources();
                break;
            case 10:
                this.keyBackground = this.getResources().getDrawable(R.drawable.keyboard_btn11);
                resources = this.getResources();
                break;
            case 11:
                this.keyBackground = this.getResources().getDrawable(R.drawable.keyboard_btn12);
                resources = this.getResources();
                break;
            case 12:
                this.keyBackground = this.getResources().getDrawable(R.drawable.keyboard_btn13);
                resources = this.getResources();
                break;
            case 13:
                this.keyBackground = this.getResources().getDrawable(R.drawable.keyboard_btn14);
                resources = this.getResources();
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + this.themeIndex);
        }
        this.suggestionTextColor = resources.getColor(textColorId);
        this.switchLanguageButton.setBackground(this.keyBackground);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The container takes half the weight across the full width, with height sized to its
        // content.
        param.weight = 0.5f;
        candidateContainer.setLayoutParams(param);
        candidateContainer.addView(wordsBar);
        // Returns the inner container, not the inflated root.
        return candidateContainer;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The suggestion list and the language button share one place. INVISIBLE keeps the button's
     * space in the layout, and nothing happens before suggestionList has been found.
     */
    @SuppressLint("WrongConstant")
    public final void showSuggestionBar() {
        try {
            if (suggestionList != null) {
                suggestionList.setVisibility(View.VISIBLE);
                switchLanguageButton.setVisibility(View.INVISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reverse of showSuggestionBar; it also does nothing until suggestionList exists.
     */
    @SuppressLint("WrongConstant")
    public final void hideSuggestionBar() {
        try {
            if (suggestionList != null) {
                suggestionList.setVisibility(View.INVISIBLE);
                switchLanguageButton.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * This tells us about completions that the editor has determined based on the current text in
     * it. We want to use this in fullscreen mode to show the completions ourself, since the editor
     * can not be seen in fullscreen mode.
     */
    @Override
    public void onDisplayCompletions(CompletionInfo[] completions) {
        // Acted on only in fullscreen mode. A null array clears the bar; otherwise the text of
        // each non-null completion becomes one entry passed to updateCandidates.
        if (fullscreenMode) {
            completionInfos = completions;
            if (completions == null) {
                updateCandidates(null, null, false, false);
                return;
            }

            List<String> stringList = new ArrayList<String>();
            for (CompletionInfo ci : completions) {
                if (ci != null) stringList.add(ci.getText().toString());
            }

            updateCandidates(stringList, null, true, true);
        }
    }

    /**
     * Plays the standard key click at half volume.
     */
    @SuppressLint("WrongConstant")
    public final void playKeySound() {
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        am.playSoundEffect(AudioManager.FX_KEY_CLICK, 0.5f);
    }

    /**
     * Tests code points, so any Unicode letter, Arabic ones included, counts. Example: 53 ('5') is
     * true and 44 (',') is false.
     */
    public final boolean isWordCharacter(int primaryCode) {
        return Character.isLetter(primaryCode) || Character.isDigit(primaryCode);
    }

    /**
     * Vibration defaults to off and sound to on.
     */
    public final void applyVibrateSoundPrefs(SharedPreferences preferences) {
        vibrateEnabled = preferences.getBoolean("prefVibrate", false);
        soundEnabled = prefs.getBoolean("prefSound", true);
    }

    /**
     * A 70 ms pulse; API 26 and later use VibrationEffect with the default amplitude.
     */
    public final void vibrate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(70, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(70);
        }
    }

    /**
     * Pushes composingWord into the editor as composing text, queries the dictionary with the
     * lower-cased word and reapplies the typed case. Example: "Ca" is looked up as "ca", and
     * ["cat", "car"] becomes ["Cat", "Car"] before the bar is updated. A failure is logged, and
     * suggestions then keeps whatever was last assigned to it.
     */
    public final void refreshSuggestions() {
        try {
            suggestions = new ArrayList<>();
            getCurrentInputConnection().setComposingText(composingWord, 1);
            suggestions = (List<String>) dictionary.suggest(composingWord.toString().toLowerCase());
            for (int i = 0; i < suggestions.size(); i++)
                suggestions.set(i, matchCase(composingWord.toString(), suggestions.get(i)));
            updateCandidates(suggestions, null, true, true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Outside fullscreen, shows the platform candidates view only while a word is being composed
     * and resets suggestions to that single word. In fullscreen it changes nothing.
     */
    public final void updateCandidatesView() {
        try {
            if (!fullscreenMode) {
                if (composingWord.length() > 0) {
                    setCandidatesViewShown(true);
                    suggestions = new ArrayList<>();
                    suggestions.add(composingWord.toString());
                    updateCandidatesVisibility(suggestions, null, true, true);
                    return;
                }
                setCandidatesViewShown(false);
                updateCandidatesVisibility(null, null, false, false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same lookup as refreshSuggestions, but it only toggles the candidates view and does not
     * rebuild the suggestion list; no exception is caught here.
     */
    public final void updateComposingSuggestions() {
        getCurrentInputConnection().setComposingText(composingWord, 1);
        suggestions = (List<String>) dictionary.suggest(composingWord.toString().toLowerCase());

        for (int i = 0; i < suggestions.size(); i++)
            suggestions.set(i, matchCase(composingWord.toString(), suggestions.get(i)));

        updateCandidatesVisibility(suggestions, null, true, true);
    }

    /**
     * Like updateCandidatesView, but it drives the suggestion bar: an empty word or a password
     * field hides it; otherwise the bar shows the composed word as its only entry.
     */
    public final void refreshComposingCandidates() {
        try {
            if (!fullscreenMode) {
                if (composingWord.length() <= 0) {
                    hideSuggestionBar();
                    updateCandidates(null, null, false, false);
                } else if (!passwordMode) {
                    showSuggestionBar();
                    suggestions = new ArrayList<>();
                    suggestions.add(composingWord.toString());
                    updateCandidates(suggestions, null, true, true);
                } else {
                    hideSuggestionBar();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only whether completions is non-empty has an effect; the rest is printed.
     */
    public void updateCandidatesVisibility(List<String> completions, String[][] wordChoices, boolean typedWordValid, boolean haveMinimalSuggestion) {
        System.out.println("completions>> " + completions);
        System.out.println("wordChoices>> " + Arrays.deepToString(wordChoices));
        System.out.println("completions>> " + typedWordValid);
        System.out.println("typedWordValid>> " + haveMinimalSuggestion);
        setCandidatesViewShown(completions != null && completions.size() > 0);
    }

    /**
     * Runs each time the keyboard is shown for a field. It relies on popupWindow and the views
     * from onCreateInputView, which the platform calls before the first onStartInputView.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        editorInfo = info;
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        EditorInfo editorInfo1 = this.getCurrentInputEditorInfo();
        String packageName = editorInfo1.packageName;
        // Clears the list, then refreshSuggestions runs with the composingWord that onStartInput
        // has just emptied.
        updateCandidates(null, null, false, false);
        refreshSuggestions();

        suggestionScroll.setVisibility(View.GONE);
        currentWord = "";
        // See langId for how each value sets fast type.
        langId = prefs.getInt("langId", 2);
        if (isNetworkAvailable() && langId != 1) {
            if (langId == 2) {
                fastTypeEnabled = true;
                fastTypeToggle.setChecked(true);
            }

        } else {
            fastTypeEnabled = false;
            fastTypeToggle.setChecked(false);
        }

        if (menuLayout.getVisibility() == View.VISIBLE) {
            menuLayout.setVisibility(View.GONE);
            keyboardView.setVisibility(View.VISIBLE);
        }
        /* ================= fastType Toggle Listener ======================*/
        fastTypeToggle.setOnClickListener(new LanguageToggleClickListener(this));

        // Re-read here because the language keys may have saved a new value since the view was
        // created.
        inputLanguage = this.prefs.getInt("INPUT_LANGUAGE", 1);
        refreshLanguageKeyboard();

        // Same branch rule as in onCreateInputView, decided by the text refreshLanguageKeyboard
        // just set.
        if (switchLanguageButton.getText().equals("English")) {
            if (fastTypeEnabled)
                fastTypeEnabled = false;
            fastTypeToggle.setVisibility(View.GONE);
            englishSuggestionBar.setVisibility(View.GONE);
        } else {
            fastTypeEnabled = fastTypeToggle.isChecked();
            fastTypeToggle.setVisibility(View.VISIBLE);
            englishSuggestionBar.setVisibility(View.VISIBLE);
        }

        /*######################################## THEME ###################################################*/
        PrefsHelper prefsHelper = PrefsHelper.INSTANCE;

        // A flag in the app's own preference file, set when a theme is selected, triggers a
        // one-time rebuild; the end of this block resets it to false.
        String isThemeChanged = getResources().getString(R.string.theme_selected_pref);
        Context appContext = getApplicationContext();
        // The helper's preference file is opened lazily on first use.
        if (prefsHelper.preferences == null) {
            prefsHelper.preferences = appContext.getSharedPreferences(appContext.getString(R.string.app_pref_name),
                    Context.MODE_PRIVATE);
        }
        if (prefsHelper.preferences.getBoolean(isThemeChanged, false)) {
            inputView.removeAllViews();
            prefs.getInt(getResources().getString(R.string.theme_pref), 0);
            View inflatedView = null;
            // Theme type 3 reads anim_pref, 2 reads pic_pref, 1 reads color_pref and any other
            // type reads theme_pref. In each case an index from 0 to 13 picks input_01 to
            // input_14.
            if (ArabicKeyboardApp.themePrefs.getThemeType() == 3) {
                switch (prefsHelper.getInt(getResources().getString(R.string.anim_pref), 0, getApplicationContext())) {
                    case 0:
                        inflatedView = getLayoutInflater().inflate(R.layout.input_01, null);
                        break;
                    case 1:
                        inflatedView = getLayoutInflater().inflate(R.layout.input_02, null);
                        break;
                    case 2:
                        inflatedView = getLayoutInflater().inflate(R.layout.input_03, null);
                        break;
                    case 3:
                        inflatedView = getLayoutInflater().inflate(R.layout.input_04, null);
                        break;
                    case 4:
                        inflatedView = getLayoutInflater().inflate(R.layout.input_05, null);
                        break;
                    case 5:
                        inflatedView = getLayoutInflater().inflate(R.layout.input_06, null);
                        break;
                    case 6:
                        inflatedView = getLayoutInflater().inflate(R.layout.input_07, null);
                        break;
                    case 7:
                        inflatedView = getLayoutInflater().inflate(R.layout.input_08, null);
                        break;
                    case 8:
                        inflatedView = getLayoutInflater().inflate(R.layout.input_09, null);
                        break;
                    case 9:
                        inflatedView = getLayoutInflater().inflate(R.layout.input_10, null);
                        break;
                    case 10:
                        inflatedView = getLayoutInflater().inflate(R.layout.input_11, null);
                        break;
                    case 11:
                        inflatedView = getLayoutInflater().inflate(R.layout.input_12, null);
                        break;
                    case 12:
                        inflatedView = getLayoutInflater().inflate(R.layout.input_13, null);
                        break;
                    case 13:
                        inflatedView = getLayoutInflater().inflate(R.layout.input_14, null);
                        break;
                }
            } else if (ArabicKeyboardApp.themePrefs.getThemeType() == 2) {
                switch (prefsHelper.getInt(getResources().getString(R.string.pic_pref), 0, getApplicationContext())) {
                    case 0:
                        inflatedView = getLayoutInflater().inflate(R.layout.input_01, null);
                        break;
                    case 1:
                        inflatedView = getLayoutInflater().inflate(R.layout.input_02, null);
                        break;
                    case 2:
                        inflatedView = getLayoutInflater().inflate(R.layout.input_03, null);
                        break;
                    case 3:
                        inflatedView = getLayoutInflater().inflate(R.layout.input_04, null);
                        break;
                    case 4:
                        inflatedView = getLayoutInflater().inflate(R.layout.input_05, null);
                        break;
                    case 5:
                        inflatedView = getLayoutInflater().inflate(R.layout.input_06, null);
                        break;
                    case 6:
                        inflatedView = getLayoutInflater().inflate(R.layout.input_07, null);
                        break;
                    case 7:
                        inflatedView = getLayoutInflater().inflate(R.layout.input_08, null);
                        break;
                    case 8:
                        inflatedView = getLayoutInflater().inflate(R.layout.input_09, null);
                        break;
                    case 9:
                        inflatedView = getLayoutInflater().inflate(R.layout.input_10, null);
                        break;
                    case 10:
                        inflatedView = getLayoutInflater().inflate(R.layout.input_11, null);
                        break;
                    case 11:
                        inflatedView = getLayoutInflater().inflate(R.layout.input_12, null);
                        break;
                    case 12:
                        inflatedView = getLayoutInflater().inflate(R.layout.input_13, null);
                        break;
                    case 13:
                        inflatedView = getLayoutInflater().inflate(R.layout.input_14, null);
                        break;
                }
            } else if (ArabicKeyboardApp.themePrefs.getThemeType() == 1) {
                switch (prefsHelper.getInt(getResources().getString(R.string.color_pref), 0, getApplicationContext())) {
                    case 0:
                        inflatedView = getLayoutInflater().inflate(R.layout.input_01, null);
                        break;
                    case 1:
                        inflatedView = getLayoutInflater().inflate(R.layout.input_02, null);
                        break;
                    case 2:
                        inflatedView = getLayoutInflater().inflate(R.layout.input_03, null);
                        break;
                    case 3:
                        inflatedView = getLayoutInflater().inflate(R.layout.input_04, null);
                        break;
                    case 4:
                        inflatedView = getLayoutInflater().inflate(R.layout.input_05, null);
                        break;
                    case 5:
                        inflatedView = getLayoutInflater().inflate(R.layout.input_06, null);
                        break;
                    case 6:
                        inflatedView = getLayoutInflater().inflate(R.layout.input_07, null);
                        break;
                    case 7:
                        inflatedView = getLayoutInflater().inflate(R.layout.input_08, null);
                        break;
                    case 8:
                        inflatedView = getLayoutInflater().inflate(R.layout.input_09, null);
                        break;
                    case 9:
                        inflatedView = getLayoutInflater().inflate(R.layout.input_10, null);
                        break;
                    case 10:
                        inflatedView = getLayoutInflater().inflate(R.layout.input_11, null);
                        break;
                    case 11:
                        inflatedView = getLayoutInflater().inflate(R.layout.input_12, null);
                        break;
                    case 12:
                        inflatedView = getLayoutInflater().inflate(R.layout.input_13, null);
                        break;
                    case 13:
                        inflatedView = getLayoutInflater().inflate(R.layout.input_14, null);
                        break;
                }
            } else {
                prefs.getInt(getResources().getString(R.string.theme_pref), 0);
                switch (prefsHelper.getInt(getResources().getString(R.string.theme_pref), 0, getApplicationContext())) {
                    case 0:
                        inflatedView = getLayoutInflater().inflate(R.layout.input_01, null);
                        break;
                    case 1:
                        inflatedView = getLayoutInflater().inflate(R.layout.input_02, null);
                        break;
                    case 2:
                        inflatedView = getLayoutInflater().inflate(R.layout.input_03, null);
                        break;
                    case 3:
                        inflatedView = getLayoutInflater().inflate(R.layout.input_04, null);
                        break;
                    case 4:
                        inflatedView = getLayoutInflater().inflate(R.layout.input_05, null);
                        break;
                    case 5:
                        inflatedView = getLayoutInflater().inflate(R.layout.input_06, null);
                        break;
                    case 6:
                        inflatedView = getLayoutInflater().inflate(R.layout.input_07, null);
                        break;
                    case 7:
                        inflatedView = getLayoutInflater().inflate(R.layout.input_08, null);
                        break;
                    case 8:
                        inflatedView = getLayoutInflater().inflate(R.layout.input_09, null);
                        break;
                    case 9:
                        inflatedView = getLayoutInflater().inflate(R.layout.input_10, null);
                        break;
                    case 10:
                        inflatedView = getLayoutInflater().inflate(R.layout.input_11, null);
                        break;
                    case 11:
                        inflatedView = getLayoutInflater().inflate(R.layout.input_12, null);
                        break;
                    case 12:
                        inflatedView = getLayoutInflater().inflate(R.layout.input_13, null);
                        break;
                    case 13:
                        inflatedView = getLayoutInflater().inflate(R.layout.input_14, null);
                        break;
                }
            }
            // An unknown theme index keeps the current views
            if (inflatedView != null) {
                // Skipped when the index was outside 0 to 13, so the existing views stay.
                inputView = (RelativeLayout) inflatedView;
                keyboardView = inputView.findViewById(R.id.lkvArabicKeyboard);
            }
            headerLayout = inputView.findViewById(R.id.rlHeaderLayoutMain);
            animatedLayout = inputView.findViewById(R.id.givAnimatedLayout);
            // setInputView installs the view returned by onCreateInputView, which inflates again
            // from theme_pref and reassigns inputView, keyboardView and the other view fields. The
            // layout on screen therefore follows theme_pref.
            setInputView(onCreateInputView());
            // Dismisses any popups on the newly installed keyboard view.
            keyboardView.closing();

            // Clearing the flag keeps later calls from rebuilding until another theme is selected.
            prefsHelper.putBoolean2(getResources().getString(R.string.theme_selected_pref), false, getApplicationContext());

        }
        /*######################################## THEME ###################################################*/
    }

    /**
     * Runs for each new field, before onStartInputView. It clears the composed word, zeroes meta
     * state unless restarting, and from the input class picks currentKeyboard and the prediction,
     * password and numeric flags. Example: TYPE_CLASS_TEXT with TYPE_TEXT_VARIATION_PASSWORD sets
     * passwordMode and turns prediction off; TYPE_CLASS_PHONE sets numericMode and selects
     * numberKeyboard.
     */
    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting) {
        super.onStartInput(attribute, restarting);
        this.editorInfo = attribute;
        this.composingWord.setLength(0);
        this.updateCandidatesView();
        if (!restarting) {
            this.metaState = 0;
        }
        this.predictionEnabled = true;
        this.fullscreenMode = false;
        this.completionInfos = null;
        int inputClass = this.editorInfo.inputType & InputType.TYPE_MASK_CLASS;
        if (inputClass == InputType.TYPE_CLASS_TEXT) {
            this.numericMode = false;
            this.currentKeyboard = this.inputLanguage == 0 ? this.arabicKeyboard : this.englishKeyboard;
            // The preference is read before the field checks below, so that they can override it.
            this.applyPredictionPref(this.prefs);
            this.inputType = this.editorInfo.inputType & InputType.TYPE_MASK_VARIATION;
            if (this.inputType == InputType.TYPE_TEXT_VARIATION_PASSWORD
                    || this.inputType == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                this.predictionEnabled = false;
            }
            if (this.inputType == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                    || this.inputType == InputType.TYPE_TEXT_VARIATION_URI
                    || this.inputType == InputType.TYPE_TEXT_VARIATION_FILTER) {
                this.predictionEnabled = false;
            }
            this.passwordMode = this.inputType == InputType.TYPE_TEXT_VARIATION_PASSWORD
                    || this.inputType == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
            // With the auto-complete flag the editor supplies its own completions; fullscreenMode
            // then follows isFullscreenMode, so onDisplayCompletions shows them only in
            // fullscreen.
            if ((this.editorInfo.inputType & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0) {
                this.predictionEnabled = false;
                this.fullscreenMode = this.isFullscreenMode();
            }
            // For web edit fields with the English keyboard on screen, autoCapsPending is set from
            // the cursor caps mode and the keyboard is unshifted outside password mode. Every
            // other text variation uses updateShiftState.
            if (this.inputType == InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT) {
                this.predictionEnabled = false;
                EditorInfo editorInfo = this.editorInfo;
                if (editorInfo != null && keyboardView != null && this.englishKeyboard == keyboardView.getKeyboard()) {
                    EditorInfo editorInfo2 = this.getCurrentInputEditorInfo();
                    int capsMode = editorInfo2 != null && editorInfo2.inputType != 0
                            ? this.getCurrentInputConnection().getCursorCapsMode(editorInfo.inputType) : 0;
                    autoCapsPending = capsMode != 0;
                    if (editorInfo.inputType == InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT) {
                        autoCapsPending = false;
                    }
                    if (!this.passwordMode) {
                        keyboardView.setShifted(false);
                    }
                }
            } else {
                this.updateShiftState(this.editorInfo);
            }
        } else if (inputClass == InputType.TYPE_CLASS_NUMBER
                || inputClass == InputType.TYPE_CLASS_PHONE
                || inputClass == InputType.TYPE_CLASS_DATETIME) {
            this.numericMode = true;
            this.currentKeyboard = this.numberKeyboard;
        } else {
            this.numericMode = false;
            // Other input classes keep the previous currentKeyboard in password mode and otherwise
            // choose by inputLanguage.
            this.currentKeyboard = this.inputLanguage == 0 ? (this.passwordMode ? this.currentKeyboard : this.arabicKeyboard) : (this.passwordMode ? this.currentKeyboard : this.englishKeyboard);
            try {
                this.updateShiftState(this.editorInfo);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Show the editor's action on the enter key
        CustomKeyboard keyboard = currentKeyboard;
        Resources resources = getResources();
        int imeOptions = editorInfo.imeOptions;
        Keyboard.Key enterKey = keyboard.enterKey;
        // enterKey is null when the keyboard has no such key, and then nothing changes.
        if (enterKey != null) {
            int labelId;
            // Search and the default case set an icon, clear the label and return. GO, SEND, NEXT
            // and DONE clear the icon and its preview and show a text label instead. Only
            // currentKeyboard's key is changed, not those of the other keyboards.
            switch (imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
                case EditorInfo.IME_ACTION_GO:
                    enterKey.iconPreview = null;
                    enterKey.icon = null;
                    labelId = R.string.label_go_key;
                    break;
                case EditorInfo.IME_ACTION_SEARCH:
                    enterKey.icon = resources.getDrawable(R.mipmap.search);
                    if (keyboard.enterKey != null) {
                        keyboard.enterKey.label = null;
                    }
                    return;
                case EditorInfo.IME_ACTION_SEND:
                    enterKey.iconPreview = null;
                    enterKey.icon = null;
                    labelId = R.string.label_send_key;
                    break;
                case EditorInfo.IME_ACTION_NEXT:
                    enterKey.iconPreview = null;
                    enterKey.icon = null;
                    labelId = R.string.label_next_key;
                    break;
                case EditorInfo.IME_ACTION_DONE:
                    enterKey.iconPreview = null;
                    enterKey.icon = null;
                    labelId = R.string.label_done_key;
                    break;
                default:
                    enterKey.icon = resources.getDrawable(R.mipmap.img_enter);
                    if (keyboard.enterKey != null) {
                        keyboard.enterKey.label = null;
                    }
                    return;
            }
            enterKey.label = resources.getText(labelId);
        }
    }

    /**
     * Works only for the English language with the English keyboard on screen. If the cursor caps
     * mode asks for capitals, shift goes on. Otherwise a non-empty field unshifts and an empty
     * field alternates: the first call shifts and sets shifted, and a second call with the field
     * still empty unshifts. Password fields return before any change when no capital is requested.
     */
    public final void updateShiftState(EditorInfo attribute) {
        if (inputLanguage == 1 && attribute != null) {
            if (keyboardView != null && englishKeyboard == keyboardView.getKeyboard()) {
                EditorInfo currentEditorInfo = this.getCurrentInputEditorInfo();
                boolean caps = (currentEditorInfo != null && currentEditorInfo.inputType != 0
                        ? this.getCurrentInputConnection().getCursorCapsMode(attribute.inputType) : 0) != 0;
                this.autoCapsPending = caps;
                if (!caps) {
                    try {
                        if (this.passwordMode) {
                            return;
                        }
                        String text = this.getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0).text.toString();
                        if (text.length() > 0) {
                            keyboardView.setShifted(false);
                        } else {
                            if (!this.shifted && !this.passwordMode) {
                                keyboardView.setShifted(true);
                                this.shifted = true;
                                return;
                            }
                            keyboardView.setShifted(false);
                        }
                        this.shifted = false;
                    } catch (Exception ex) {
                        // When the field text cannot be read, shift flips opposite to the tracked
                        // state, and password mode always unshifts.
                        if (this.shifted || this.passwordMode) {
                            keyboardView.setShifted(false);
                            this.shifted = false;
                            return;
                        }
                        keyboardView.setShifted(true);
                        this.shifted = true;
                    }
                } else if (!this.shifted && !this.passwordMode) {
                    // The editor asked for a capital and shift was off, so shift goes on and the
                    // tracked state follows autoCapsPending.
                    keyboardView.setShifted(true);
                    this.shifted = this.autoCapsPending;
                }
            }
        }
    }

    /**
     * Puts the other language's label on the language button and shows the matching keyboard.
     * Numeric mode keeps numberKeyboard and updates only the label. The English keyboard starts
     * shifted in an empty non-password field, and the length counts as 0 when the field cannot be
     * read.
     */
    public final void refreshLanguageKeyboard() {
        int length = 0;
        try {
            String text = this.getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0).text.toString();
            length = text.length();
        } catch (Exception ex) {
        }
        if (!this.numericMode) {
            if (this.inputLanguage == 0) {
                this.switchLanguageButton.setText(R.string.label_english);
                keyboardView.setKeyboard(this.arabicKeyboard);
            } else {
                this.switchLanguageButton.setText(R.string.label_arabic);
                keyboardView.setKeyboard(this.englishKeyboard);
                // a password field gets no automatic capital, as in updateShiftState
                if (length > 0 || this.passwordMode) {
                    // Text already present, or a password field, starts English unshifted.
                    keyboardView.setShifted(false);
                    this.shifted = false;
                } else {
                    keyboardView.setShifted(true);
                    this.shifted = true;
                }
            }
        } else {
            if (this.inputLanguage == 0) {
                this.switchLanguageButton.setText(R.string.label_english);
            } else {
                this.switchLanguageButton.setText(R.string.label_arabic);
            }
            keyboardView.setKeyboard(this.numberKeyboard);
        }
    }

    /**
     * apply writes the value in the background and returns at once; the in-memory preferences
     * already hold the new value.
     */
    public void saveInputLanguage(int language) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putInt("INPUT_LANGUAGE", language);
        editor.apply();
    }

    /**
     * Runs before onKey for the same key. The listed codes are shift, mode change, enter and the
     * custom keyboard-switching keys; they get no preview and no word tracking. Space may replace
     * the last word with the first web suggestion, while other keys extend currentWord and may
     * start a lookup.
     */
    @Override
    public void onPress(int keyCode) {

        if (keyCode != -1 && keyCode != -2 && keyCode != -11 && keyCode != -12 && keyCode != -14 && keyCode != -17 && keyCode != -15 && keyCode != 10 && keyCode != -100 && keyCode != -200 && keyCode != -16) {
            if (keyCode != 32) {
                spaceSuggestionUsed = false;
            }
            if (keyCode == 32) {
                keyboardView.setPreviewEnabled(false);
                if (!spaceSuggestionUsed && webSuggestions != null && fastTypeEnabled) {
                    // Replace the last typed word with the first web suggestion
                    String oldString = getCurrentInputConnection().getTextBeforeCursor(1024, 0).toString();
                    // oldString.replace(oldString, x) yields x, so the new text is just the first
                    // web suggestion. Example: with "one two" before the cursor, the three
                    // characters of "two" are deleted and webSuggestions.get(0) is committed in
                    // their place.
                    replaceWord(oldString.replace(oldString, "" + webSuggestions.get(0)),
                            oldString.substring(oldString.lastIndexOf(" ") + 1));
                    currentWord = "";
                    setSuggestionVisible(false);
                    spaceSuggestionUsed = true;
                }
                // Space always starts a new word, and returning here skips the key preview.
                currentWord = "";
                return;
            }
            if (switchLanguageButton.getText().equals("English")) {
                Log.w("msg", "suggestion off");
            } else {
                // Math.abs turns a negative custom code into a positive character value.
                lastWord = String.valueOf((char) Math.abs(keyCode));
                currentWord = currentWord + (char) Math.abs(keyCode);
                if (spaceSuggestionUsed) {
                    setSuggestionVisible(false);
                } else {
                    // Each letter starts a new lookup while fast type is on and a network is
                    // available.
                    if (fastTypeEnabled && isNetworkAvailable()) {
                        requestTransliteration();
                    }
                }
            }

            try {
                if (keyPreviewEnabled) {
                    keyboardView.setPreviewEnabled(true);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            keyboardView.setPreviewEnabled(false);
        }
    }

    /**
     * Turning previews off on release means a preview shows only while a key is held.
     */
    @Override
    public void onRelease(int primaryCode) {
        keyboardView.setPreviewEnabled(false);
    }

    /**
     * When the cursor or selection no longer sits at the end of the composing region, the composed
     * word is abandoned: the text stays in the editor as typed and composing ends. Example: with
     * the composing region at 10 to 13 and the cursor moved to 5, 5 differs from 13 and the word
     * is dropped. With no composed word the bar is hidden, and password fields also fall through
     * to hiding it.
     */
    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd,
                                  int candidatesStart, int candidatesEnd) {
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
        try {
            // With both prediction and auto-complete off, selection changes are ignored.
            if (!predictionEnabled && !autoComplete) {
                return;
            }
            // The cursor moved away from the word being composed
            if (composingWord.length() > 0 && (newSelStart != candidatesEnd || newSelEnd != candidatesEnd)) {
                // Only non-password fields abandon the word here; password fields go on to hide
                // the bar.
                if (!passwordMode) {
                    showSuggestionBar();
                    composingWord.setLength(0);
                    refreshComposingCandidates();
                    InputConnection ic = getCurrentInputConnection();
                    if (ic != null) {
                        ic.finishComposingText();
                    }
                    return;
                }
            } else if (composingWord.length() != 0) {
                return;
            }
            hideSuggestionBar();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * composingWord has just been emptied, so the second branch runs: the candidates view is
     * hidden and numericMode set to true. currentKeyboard goes back to Arabic and the view
     * dismisses its popups.
     */
    @Override
    public void onFinishInput() {

        super.onFinishInput();
        composingWord.setLength(0);
        updateCandidatesView();
        if (composingWord.length() > 0) {
            setCandidatesViewShown(true);
            numericMode = false;
        } else {
            setCandidatesViewShown(false);
            numericMode = true;
        }
        currentKeyboard = arabicKeyboard;

        if (keyboardView != null) {
            keyboardView.closing();
        }
    }

    /**
     * Hardware keys. Back first lets the keyboard view handle it on the first press; DEL with a
     * composed word goes through onKey's delete path; ENTER returns false so it is not consumed
     * here. Then comes Alt+Space, and finally handleUnicodeKey while prediction is on.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getRepeatCount() == 0 && keyboardView != null) {
                    if (keyboardView.handleBack()) {
                        return true;
                    }
                }
                return super.onKeyDown(keyCode, event);

            case KeyEvent.KEYCODE_DEL:
                if (composingWord.length() > 0 && !passwordMode) {
                    showSuggestionBar();
                    onKey(Keyboard.KEYCODE_DELETE, null);
                    return true;
                }
                hideSuggestionBar();
                return super.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_ENTER:
                return false;

        }

        // Alt+Space types the word "android" as key events
        if (keyCode == KeyEvent.KEYCODE_SPACE && (event.getMetaState() & KeyEvent.META_ALT_ON) != 0) {
            // Obtained inside a try so that a failure just leaves the key to the checks below.
            InputConnection ic = null;
            try {
                ic = getCurrentInputConnection();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            if (ic != null) {
                // The Alt state is cleared first so the seven letters arrive without it.
                ic.clearMetaKeyStates(KeyEvent.META_ALT_ON);
                sendKeyCodePair(KeyEvent.KEYCODE_A);
                sendKeyCodePair(KeyEvent.KEYCODE_N);
                sendKeyCodePair(KeyEvent.KEYCODE_D);
                sendKeyCodePair(KeyEvent.KEYCODE_R);
                sendKeyCodePair(KeyEvent.KEYCODE_O);
                sendKeyCodePair(KeyEvent.KEYCODE_I);
                sendKeyCodePair(KeyEvent.KEYCODE_D);
                return true;
            }
        }

        if (predictionEnabled) {
            if (handleUnicodeKey(keyCode, event)) {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);

    }

    /**
     * Mirrors onKeyDown for long presses, with the same order of checks.
     */
    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:
                if (event.getRepeatCount() == 0 && keyboardView != null) {
                    if (keyboardView.handleBack()) {
                        return true;
                    }
                }
                return super.onKeyLongPress(keyCode, event);

            case KeyEvent.KEYCODE_DEL:
                if (composingWord.length() > 0 && !passwordMode) {
                    showSuggestionBar();
                    onKey(Keyboard.KEYCODE_DELETE, null);
                    return true;
                }
                hideSuggestionBar();
                return super.onKeyLongPress(keyCode, event);
            case KeyEvent.KEYCODE_ENTER:
                return false;

        }

        if (keyCode == KeyEvent.KEYCODE_SPACE && (event.getMetaState() & KeyEvent.META_ALT_ON) != 0) {
            InputConnection ic = this.getCurrentInputConnection();
            if (ic != null) {
                ic.clearMetaKeyStates(KeyEvent.META_ALT_ON);
                sendKeyCodePair(KeyEvent.KEYCODE_A);
                sendKeyCodePair(KeyEvent.KEYCODE_N);
                sendKeyCodePair(KeyEvent.KEYCODE_D);
                sendKeyCodePair(KeyEvent.KEYCODE_R);
                sendKeyCodePair(KeyEvent.KEYCODE_O);
                sendKeyCodePair(KeyEvent.KEYCODE_I);
                sendKeyCodePair(KeyEvent.KEYCODE_D);
                return true;
            }
        }

        if (predictionEnabled) {
            if (handleUnicodeKey(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyLongPress(keyCode, event);
    }

    /**
     * Keeps metaState in step with released modifier keys, but only while prediction is on,
     * matching when handleUnicodeKey updates it.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (predictionEnabled) {
            metaState = MetaKeyKeyListener.handleKeyUp(metaState, keyCode, event);
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Turns a hardware key into a character using the tracked meta state and feeds it to onKey. It
     * returns false when there is no character or no connection, so the platform handles the key.
     * A combining accent has its flag bit stripped; when getDeadChar combines the last composed
     * character with the new one, the last character is dropped and the combined one is used
     * instead.
     */
    public final boolean handleUnicodeKey(int keyCode, KeyEvent event) {
        try {
            this.metaState = MetaKeyKeyListener.handleKeyDown(this.metaState, keyCode, event);
            int c = event.getUnicodeChar(MetaKeyKeyListener.getMetaState(this.metaState));
            // Adjusting after the key press makes one-shot modifiers apply to this key only.
            this.metaState = MetaKeyKeyListener.adjustMetaAfterKeypress(this.metaState);
            InputConnection ic = this.getCurrentInputConnection();
            if (c == 0) {
                return false;
            } else if (ic == null) {
                return false;
            } else {
                if ((c & KeyCharacterMap.COMBINING_ACCENT) != 0) {
                    c &= KeyCharacterMap.COMBINING_ACCENT_MASK;
                }
                if (composingWord.length() > 0 && !passwordMode) {
                    this.showSuggestionBar();
                    int dead = KeyEvent.getDeadChar(composingWord.charAt(composingWord.length() - 1), c);
                    if (dead != 0) {
                        composingWord.setLength(composingWord.length() - 1);
                        c = dead;
                    }
                } else {
                    hideSuggestionBar();
                }
                onKey(c, null);
            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Commits the suggestion at index when one exists, otherwise the composed word as typed, then
     * empties composingWord and updates the candidates view. Example: with suggestions ["Cat"],
     * index 0 and "ADD_SPACE" pending, the editor gets "Cat "; with index 2 it gets the raw word.
     * An empty word or a password field commits nothing and hides the bar.
     */
    public final void commitSuggestion(InputConnection ic, int index) {
        CharSequence currentWord;
        if (composingWord.length() > 0 && !passwordMode) {
            showSuggestionBar();
            if (suggestions != null && suggestions.size() > index) {
                currentWord = suggestions.get(index);
                if (pendingAction.equals("ADD_SPACE")) {
                    ic.commitText(currentWord + " ", 1);
                    pendingAction = "";
                } else
                    ic.commitText(currentWord, 1);
            } else {
                ic.commitText(currentWord = composingWord, 1);
            }
            composingWord.setLength(0);
            updateCandidatesView();
        } else {
            hideSuggestionBar();
        }
    }

    /**
     * Deletes as many characters before the cursor as oldWord has, so oldWord must sit directly
     * before the cursor for the right text to go.
     */
    public void replaceWord(String newWord, String oldWord) {
        getCurrentInputConnection().deleteSurroundingText(oldWord.length(), 0);
        getCurrentInputConnection().commitText("" + newWord, 1);
    }

    /**
     * Numeric mode changes nothing. In password mode the keyboard stays, but symbolsPending is
     * still cleared.
     */
    public final void showEnglishKeyboard() {
        if (!this.numericMode) {
            if (!this.passwordMode) {
                keyboardView.setKeyboard(this.englishKeyboard);
            }
            this.symbolsPending = false;
        }
    }

    /**
     * Shows englishShiftKeyboard and sets autoCapsPending, so the capital codes it produces do not
     * switch back to the plain English keyboard in onKey.
     */
    public final void showSymbolsKeyboard() {
        if (!this.passwordMode) {
            keyboardView.setKeyboard(this.englishShiftKeyboard);
        }
        this.autoCapsPending = true;
    }

    /**
     * Switches only from the Arabic caps page; any other keyboard stays.
     */
    public final void unshiftArabicKeyboard() {
        if (keyboardView != null) {
            if (keyboardView.getKeyboard() == arabicCapsKeyboard) {
                keyboardView.setKeyboard(arabicKeyboard);
                symbolsPending = false;
            }
        }
    }

    /**
     * When the view exists, saves language 1 and shows English unless in password mode, and clears
     * symbolsPending either way.
     */
    public final void switchToEnglish(int primaryCode) {
        if (vibrateEnabled) {
            vibrate();
        }
        if (soundEnabled) {
            playKeySound();
        }

        if (keyboardView != null) {
            if (!this.passwordMode) {
                keyboardView.setKeyboard(englishKeyboard);
                saveInputLanguage(1);
                inputLanguage = 1;
            }
            symbolsPending = false;
        }
    }

    /**
     * When the view exists, always saves language 0, but shows the Arabic keyboard only outside
     * password mode.
     */
    public final void switchToArabic(int primaryCode) {
        if (vibrateEnabled) {
            vibrate();
        }
        if (soundEnabled) {
            playKeySound();
        }
        if (keyboardView != null) {
            if (!this.passwordMode) {
                keyboardView.setKeyboard(arabicKeyboard);
                saveInputLanguage(0);
                inputLanguage = 0;
            } else {
                saveInputLanguage(0);
                inputLanguage = 0;
            }
        }
    }

    /**
     * Numeric fields get the number keyboard and all others the first English symbol page.
     */
    public final void toggleNumericKeyboard() {
        if (keyboardView != null) {
            keyboardView.getKeyboard();
            if (this.numericMode) {
                keyboardView.setKeyboard(this.numberKeyboard);
            } else {
                keyboardView.setKeyboard(symbolsEnglish1);
            }
        }
    }

    /**
     * From the Arabic keyboard it opens the caps page with symbolsPending set, so the page lasts
     * one key. From symbolsArabic2Alt it opens the caps page to stay. Both checks use the keyboard
     * read before the switch, and other keyboards stay unchanged.
     */
    public final void toggleSymbolsKeyboard() {
        if (keyboardView != null) {
            CustomKeyboard current = keyboardView.getKeyboard();
            if (current == arabicKeyboard) {
                keyboardView.setKeyboard(arabicCapsKeyboard);
                symbolsPending = true;
            }
            if (current == symbolsArabic2Alt) {
                keyboardView.setKeyboard(arabicCapsKeyboard);
                symbolsPending = false;
            }
        }
    }

    /**
     * Changes the keyboard only in numeric mode.
     */
    public final void toggleNumberPad() {
        if (keyboardView != null) {
            keyboardView.getKeyboard();
            if (this.numericMode) {
                keyboardView.setKeyboard(this.numberKeyboard);
            }
        }
    }

    /**
     * From either Arabic symbol page it returns to the Arabic letters. From anything else it goes
     * to the number keyboard in numeric mode, or otherwise to Arabic symbol page 1, unshifted.
     */
    public final void cycleSymbolsKeyboard() {
        if (keyboardView != null) {
            CustomKeyboard prevKeyboard = keyboardView.getKeyboard();
            CustomKeyboard nextKeyboard = prevKeyboard == symbolsArabic1 || prevKeyboard == symbolsArabic2 ? arabicKeyboard : (numericMode ? numberKeyboard : symbolsArabic1);
            if (nextKeyboard == symbolsArabic1) {
                nextKeyboard.setShifted(false);
            }
            keyboardView.setKeyboard(nextKeyboard);
            if (symbolsPending) {
                symbolsPending = false;
            }
        }
    }

    /**
     * Shift moves within pairs: English and English caps, English symbol pages 1 and 2, Arabic
     * symbol pages 1 and 2, Arabic and Arabic caps. Symbol pages go to the number keyboard in
     * numeric mode, and other keyboards ignore shift.
     */
    public final void handleShiftKey() {
        if (keyboardView != null) {

            CustomKeyboard currentKeyboard = keyboardView.getKeyboard();
            CustomKeyboard nextKeyboard;

            if (currentKeyboard == englishKeyboard) {
                // When already shifted, the same English keyboard is set again and unshifted
                // instead of moving to caps.
                if (shifted) {
                    keyboardView.setKeyboard(englishKeyboard);
                    keyboardView.setShifted(false);
                    autoCapsPending = false;
                    shifted = false;

                } else {
                    nextKeyboard = englishCapsKeyboard;
                    keyboardView.setKeyboard(nextKeyboard);
                    autoCapsPending = false;
                }
            } else if (currentKeyboard == englishCapsKeyboard) {

                nextKeyboard = englishKeyboard;
                keyboardView.setKeyboard(nextKeyboard);
                autoCapsPending = false;

            } else if (currentKeyboard == symbolsEnglish1) {
                nextKeyboard = numericMode ? numberKeyboard : symbolsEnglish2;
                keyboardView.setKeyboard(nextKeyboard);

            } else if (currentKeyboard == symbolsEnglish2) {
                nextKeyboard = numericMode ? numberKeyboard : symbolsEnglish1;
                keyboardView.setKeyboard(nextKeyboard);

            } else if (currentKeyboard == symbolsArabic1) {
                nextKeyboard = numericMode ? numberKeyboard : symbolsArabic2;
                keyboardView.setKeyboard(nextKeyboard);

            } else if (currentKeyboard == symbolsArabic2) {
                nextKeyboard = numericMode ? numberKeyboard : symbolsArabic1;
                keyboardView.setKeyboard(nextKeyboard);

            } else if (currentKeyboard == arabicKeyboard) {
                nextKeyboard = arabicCapsKeyboard;
                keyboardView.setKeyboard(nextKeyboard);

            } else if (currentKeyboard == arabicCapsKeyboard) {
                nextKeyboard = arabicKeyboard;
                keyboardView.setKeyboard(nextKeyboard);

            } else {
                return;
            }

        }
    }

    /**
     * Removes the last composed character and refreshes suggestions. A one-character word is
     * cleared and its composing text replaced by nothing, and with no composed word a DEL key
     * event goes to the editor. Example: "abc" becomes "ab", and suggestions are fetched for "ab".
     */
    public final void handleDelete(int primaryCode) {

        // Feedback plays only when more than 80 ms have passed since the previous delete.
        if (System.currentTimeMillis() - lastKeyTime > 80) {

            if (vibrateEnabled) {
                vibrate();
            }
            if (soundEnabled) {
                playKeySound();
            }
        }
        int length = composingWord.length();
        if (length > 1) {
            if (!passwordMode) {
                showSuggestionBar();
                composingWord.delete(length - 1, length);
                refreshSuggestions();
            } else {
                hideSuggestionBar();
                composingWord.delete(length - 1, length);
            }

        } else if (length > 0) {
            composingWord.setLength(0);
            hideSuggestionBar();
            // Committing empty text replaces the composing region with nothing, removing the
            // single character shown there.
            getCurrentInputConnection().commitText("", 0);
            refreshComposingCandidates();
        } else {

            sendKeyCodePair(KeyEvent.KEYCODE_DEL);

        }
        if (!passwordMode)
            updateShiftState(getCurrentInputEditorInfo());
        lastKeyTime = System.currentTimeMillis();
    }

    /**
     * Upper-cases the code when the view is shown and shifted. Numeric or password fields, and
     * prediction off, commit at once. Otherwise letters and digits extend the word and refresh
     * suggestions, and any other character commits the word, as suggestion 0 with autoComplete or
     * as typed, then itself. Example: composing "ca" and typing ',' with autoComplete off commits
     * "ca" and then ",".
     */
    public final void handleCharacter(int primaryCode) {

        if (isInputViewShown()) {
            if (keyboardView.isShifted()) {
                primaryCode = Character.toUpperCase(primaryCode);
            }
        }
        if (predictionEnabled) {

            try {
                if (numericMode || passwordMode) {
                    commitCodePoint(primaryCode);
                } else {
                    if (composingWord.length() > 0 && !passwordMode) {
                        showSuggestionBar();
                    } else {
                        hideSuggestionBar();
                    }
                    if (isWordCharacter(primaryCode)) {
                        composingWord.append((char) primaryCode);
                        try {
                            refreshSuggestions();
                        } catch (NullPointerException ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        if (autoComplete)
                            commitSuggestion(getCurrentInputConnection(), 0);
                        else
                            getCurrentInputConnection().commitText(composingWord, 1);
                        commitCodePoint(primaryCode);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            commitCodePoint(primaryCode);
        }
        if (!passwordMode)
            updateShiftState(getCurrentInputEditorInfo());
    }

    /**
     * Character.toChars gives a surrogate pair for code points above 0xFFFF, so these are
     * committed whole.
     */
    public final void commitCodePoint(int primaryCode) {
        getCurrentInputConnection().commitText(String.valueOf(Character.toChars(primaryCode)), 1);
    }

    /**
     * A down event followed by an up event forms one complete key press for the editor.
     */
    public final void sendKeyCodePair(int keyCode) {
        getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    /**
     * Turning prediction off also hides the suggestion bar at once.
     */
    public final void applyPredictionPref(SharedPreferences preferences) {
        this.predictionEnabled = preferences.getBoolean("prefPrediction", true);

        if (!predictionEnabled) {
            hideSuggestionBar();
        }
    }

    /**
     * Any change, whatever its key, re-reads all the settings this service uses.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        applyVibrateSoundPrefs(preferences);
        keyPreviewEnabled = preferences.getBoolean("prefKeyPreview", true);
        autoComplete = preferences.getBoolean("prefAutoComplate", false);
        applyPredictionPref(preferences);
    }

    /**
     * Requires an active network that reports itself both connected and available.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null &&
                activeNetwork.isConnected() && activeNetwork.isAvailable();
    }

    /**
     * Starts one SuggestionFetchTask per call while fast type is on, sending the trimmed
     * currentWord, URI-encoded, as the text parameter. The base address can be replaced through
     * the transliteration.url system property. With fast type off the web row is hidden, and with
     * an empty lastWord nothing happens.
     */
    public void requestTransliteration() {
        if (!lastWord.isEmpty()) {
            while (!isNetworkAvailable()) {
                Toast.makeText(this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
            }
            if (fastTypeEnabled) {
                new SuggestionFetchTask().execute(System.getProperty("transliteration.url", "https://www.google.com/inputtools/request") + "?ime=transliteration%5Fen%5Far&text="
                        + Uri.encode(currentWord.trim())
                        + "&num=10&cp=0&cs=0&ie=utf-8&oe=utf-8&nocache=1355671585459");
                return;
            }
            setSuggestionVisible(false);
        }
    }

    /**
     * Copies list entries 1 onward into slots 1 onward, eleven at most. A list of five fills slots
     * 1 to 4, and slots past that keep what showArabicSuggestions wrote.
     */
    @SuppressLint("WrongConstant")
    public final void fillSuggestionViews(ArrayList<String> suggestionList) {
        int size = suggestionList.size();
        int index = 1;

        for (int i = 1; i < 11; i++) {
            TextView textView;
            textView = inputView.findViewById(getResources().getIdentifier(
                    "tvArabicSuggestion_" + i, "id", packageName));
        }
        for (int i = 1; i < 12 && index < size; i++, index++) {
            TextView textView;
            textView = inputView.findViewById(getResources().getIdentifier(
                    "tvArabicSuggestion_" + i, "id", packageName));
            textView.setText(suggestionList.get(index));
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One lookup: onPreExecute blanks the row on the UI thread, doInBackground downloads and
     * parses away from it, and onPostExecute shows the outcome back on the UI thread.
     */
    @SuppressLint("StaticFieldLeak")
    public class SuggestionFetchTask extends AsyncTask<String, ArrayList<String>, String> {
        public final SimpleIME ime = SimpleIME.this;

        /**
         * Stays empty; onPreExecute passes it so that every suggestion slot is blanked.
         */
        public ArrayList<String> results = new ArrayList<>();

        @Override
        protected String doInBackground(String... urls) {
            try {
                // Exceptions are dropped here; webSuggestions stays as fetchWebSuggestions left
                // it.
                fetchWebSuggestions(urls[0]);
            } catch (Exception e) {

            }
            return null;
        }

        /**
         * Reads the volatile field once into a local so the check and the use see the same list; a
         * non-null list always has an entry at index 0.
         */
        @SuppressLint("WrongConstant")
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            ArrayList<String> list = webSuggestions;
            if (list != null) {
                showArabicSuggestions(list, lastWord, list.get(0));

                // Created in onPostExecute, so it binds to the main looper and DelayedImeRunnable
                // runs on the UI thread 20 ms later.
                Handler mHandler = new Handler();

                DelayedImeRunnable imeRunnable = new DelayedImeRunnable(this);

                mHandler.postDelayed(imeRunnable, 20);
                suggestionLine.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Blanks slots 0 to 11 and hides the divider line until results arrive.
         */
        @SuppressLint("WrongConstant")
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showArabicSuggestions(results, lastWord, "");
            suggestionLine.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Result receiver for the ordered language-details broadcast. getResultExtras(true) creates an
     * empty bundle when there is none, so the key checks never see null.
     */
    public static class LanguageDetailsReceiver extends BroadcastReceiver {

        private ArrayList<String> languages = new ArrayList<>();

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = getResultExtras(true);
            if (extras.containsKey("android.speech.extra.LANGUAGE_PREFERENCE")) {
                String lp = extras.getString("android.speech.extra.LANGUAGE_PREFERENCE");
            }
            if (extras.containsKey("android.speech.extra.SUPPORTED_LANGUAGES")) {
                languages = extras.getStringArrayList("android.speech.extra.SUPPORTED_LANGUAGES");
            }
        }

    }

    /**
     * Shows each word in items as one row. items is the list passed in, not a copy, so clearing
     * it, as updateCandidates and pickSuggestion do, empties this adapter too.
     */
    public class SuggestionAdapter extends RecyclerView.Adapter {
        public final List<String> items;
        public final int textColor;
        public final SimpleIME ime = SimpleIME.this;

        public class SuggestionHolder extends RecyclerView.ViewHolder {

            public final TextView textView;
            public final SuggestionAdapter adapter = SuggestionAdapter.this;

            /**
             * Each holder's text view gets a CompletionClickListener bound to that holder.
             */
            public SuggestionHolder(View itemView) {

                super(itemView);
                textView = itemView.findViewById(R.id.tvSuggestionWords);
                textView.setOnClickListener(new CompletionClickListener(this));
            }
        }

        public SuggestionAdapter(List<String> list, Context context, Drawable keyBackground, int suggestionTextColor) {
            items = list;
            textColor = suggestionTextColor;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Inflated against the parent for layout parameters but not attached, since
            // RecyclerView adds the view itself.
            View view = inflater.inflate(R.layout.suggestion_word_textview, parent, false);
            return new SuggestionHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Applies the theme text colour on every bind, because holders are reused across
            // positions.
            if (holder instanceof SuggestionHolder) {
                SuggestionHolder suggestionHolder = (SuggestionHolder) holder;
                suggestionHolder.textView.setTextColor(textColor);
                suggestionHolder.textView.setText(items.get(position));
            }
        }

    }

}
