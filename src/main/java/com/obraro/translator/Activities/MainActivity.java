/*
 * Runs the main translation screen: the user types, pastes or dictates text, and the translate
 * button sends it with the language tags to HttpHelper, which reports back through onTranslated. A
 * successful result is shown, saved to history, and counted. That shared counter decides when the
 * review prompt appears in onTranslated and when an interstitial ad appears on "try another". The
 * language pair lives in the text and tag of languageFrom and languageTo and is swapped by
 * switchLanguages. The speak buttons store the text and its source, then build a new TextToSpeech
 * engine, whose onInit callback picks the locale and speaks.
 */
package com.obraro.translator.Activities;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.torlero.common.InAppPurchase;
import com.torlero.common.Utilities;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.dd.processbutton.iml.ActionProcessButton;
import com.obraro.translator.DataModel;
import com.obraro.translator.HttpHelper;
import com.obraro.translator.R;
import com.obraro.translator.SharedPreferenceHelper;
import com.obraro.translator.TranslationCallback;
import com.github.stkent.amplify.prompt.DefaultLayoutPromptView;
import com.github.stkent.amplify.tracking.Amplify;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MainActivity extends BaseActivity implements TextToSpeech.OnInitListener, TranslationCallback {

    /**
     * The %s is filled with the source label's displayed text, so a label "English" gives "Type
     * your English text here". It is reapplied after every language switch.
     */
    private static final String TRANSLATE_HINT = "Type your %s text here";
    private TextView languageFrom;
    private TextView languageTo;
    private EditText translateEditText;
    private TextView translatedTextView;
    /**
     * Snapshot of the input taken when translate is tapped. onTranslated and the favorite button
     * read this, not the live edit text, so edits made after the tap do not change what is saved.
     */
    private String mTextToTranslate;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Set true when a request is sent and reset at the end of onTranslated on both the success and
     * the failure branch. It is read through isTranslating().
     */
    private boolean isTranslating = false;

    private TextToSpeech tts;
    /**
     * Handoff to onInit, which runs later on the engine's initialization, so both fields must hold
     * the values of the latest tap.
     */
    private String textToSpeak;
    /**
     * True when the input text is spoken, false when the translated text is spoken. onInit
     * compares it with checkTranslation() to choose a locale.
     */
    private boolean speakButtonSource;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);

        super.onCreate(savedInstanceState);

        getSupportActionBar().setTitle("");

        languageFrom = findViewById(R.id.language_from);
        languageTo = findViewById(R.id.language_to);
        translateEditText = findViewById(R.id.translate_text);
        translatedTextView = findViewById(R.id.translated_text);
        translateEditText.setHint(String.format(TRANSLATE_HINT, languageFrom.getText()));

        // Needed before switchLanguages(), which logs an analytics event
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        translateEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Once the input gains focus, the window asks for the soft keyboard to stay
                    // visible.
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });

        translateEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A non-empty input swaps the paste button for delete and speak. Emptying the
                // input also clears the result and hides its options, so no stale translation
                // stays on screen.
                if (s.length() > 0) {
                    findViewById(R.id.paste_input).setVisibility(View.GONE);
                    findViewById(R.id.delete_input).setVisibility(View.VISIBLE);
                    findViewById(R.id.speak_button_input).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.paste_input).setVisibility(View.VISIBLE);
                    findViewById(R.id.delete_input).setVisibility(View.GONE);
                    findViewById(R.id.speak_button_input).setVisibility(View.GONE);
                    findViewById(R.id.translated_options_layout).setVisibility(View.GONE);
                    translatedTextView.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        Intent intent = getIntent();
        // All three extras must be present. When state is false the languages are swapped first,
        // so the texts land under the matching labels. Setting the input text fires the watcher
        // above and shows the delete and speak buttons.
        if (intent.hasExtra("source") && intent.hasExtra("target") && intent.hasExtra("state")) {

            boolean state = intent.getBooleanExtra("state", true);

            if (!state)
                switchLanguages();

            translateEditText.setText(intent.getStringExtra("source"));
            translatedTextView.setText(intent.getStringExtra("target"));
            findViewById(R.id.translated_card).setVisibility(View.VISIBLE);
            findViewById(R.id.translated_options_layout).setVisibility(View.VISIBLE);
        }

        findViewById(R.id.language_switch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchLanguages();
            }
        });

        // Sets up the remote config defaults and the interstitial unit that displayAd uses later
        // in the "try another" handler.
        Utilities.getInstance(this)
                .init(this, R.xml.firebase_defaults)
                .initAds(getString(R.string.interstitial_ad_unit_id));

        // Initialized with the remove-ads SKU before isPurchased() is checked further down.
        InAppPurchase.getInstance(this).init(getString(R.string.remove_ad_sku));

        findViewById(R.id.translate_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden only if some view has focus. The button's window token is
                // used because it shares the window with the input.
                View focusView = getCurrentFocus();
                if (focusView != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

                // The old result is cleared before validation, so an empty input also blanks it.
                clearExistingTranslations();
                mTextToTranslate = translateEditText.getText().toString();
                if (mTextToTranslate.equals("")) {
                    Snackbar.make(view, "You haven't typed anything", Snackbar.LENGTH_LONG).setAction("Action", null).show();
                } else {
                    // The request is asynchronous. The button shows endless progress and stays
                    // disabled until onTranslated re-enables it on failure, or hides it on
                    // success.
                    isTranslating = true;
                    HttpHelper.getInstance(MainActivity.this).translate(mTextToTranslate, languageFrom.getTag().toString(), languageTo.getTag().toString(), MainActivity.this);
                    ((ActionProcessButton) view).setMode(ActionProcessButton.Mode.ENDLESS);
                    ((ActionProcessButton) view).setProgress(1);
                    view.setEnabled(false);
                }
            }
        });

        findViewById(R.id.try_another_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                findViewById(R.id.translate_card).setVisibility(View.VISIBLE);
                findViewById(R.id.translated_card).setVisibility(View.GONE);

                activateTranslatorButton();
                view.setVisibility(View.GONE);

                // The counter is only read here; onTranslated increments it. With ad_interval 3,
                // counts 3, 6, 9 show an ad, and only if show_ads is true. An ad_interval of 0
                // makes the long modulo throw ArithmeticException.
                int count = SharedPreferenceHelper.getInstance(getApplicationContext()).getCounter();
                FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
                long adInterval = firebaseRemoteConfig.getLong("ad_interval");

                if (count % adInterval == 0 && getResources().getBoolean(R.bool.show_ads)) {
                    Utilities.getInstance(MainActivity.this).displayAd();
                }

                Bundle bundle = new Bundle();
                bundle.putInt("count", count);
                // The "translate" event is logged when the user returns to the input, carrying the
                // current counter value.
                mFirebaseAnalytics.logEvent("translate", bundle);

                focusOnInput();
            }
        });

        findViewById(R.id.copy_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event is logged even when there is nothing to copy.
                mFirebaseAnalytics.logEvent("copy_translated", new Bundle());
                String translated = translatedTextView.getText().toString();
                if (!translated.equals("")) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText(null, translated);
                    clipboard.setPrimaryClip(clip);
                    Snackbar.make(view, "Text copied", Snackbar.LENGTH_SHORT).show();
                }
            }
        });

        findViewById(R.id.share_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String translated = translatedTextView.getText().toString();

                mFirebaseAnalytics.logEvent("share_translated", new Bundle());

                if (!translated.equals("")) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, translated);
                    sendIntent.setType("text/plain");
                    // The plain-text ACTION_SEND goes straight to startActivity, without a
                    // chooser.
                    startActivity(sendIntent);
                }
            }
        });

        findViewById(R.id.voice_input).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mFirebaseAnalytics.logEvent("voice_input_clicked", new Bundle());
                // Speech recognition is launched only if some activity handles it. Otherwise a
                // dialog offers to open the voice search app in the store.
                if (isSpeechRecognitionActivityPresented()) {
                    // Start a Speech Recognition Intent
                    mFirebaseAnalytics.logEvent("voice_input_supported", new Bundle());
                    Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                    // Indicate that the speech recognition should be based on free-from language
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                    // Start the Speech Recognition Activity
                    startActivityForResult(intent, SPEECH_REQUEST_CODE);
                } else {

                    mFirebaseAnalytics.logEvent("voice_input_not_supported", new Bundle());
                    // The Intent could not be handled, let's ask the user to install Google Voice Search
                    Dialog dialog = new AlertDialog.Builder(MainActivity.this)
                            .setMessage("For voice recognition it’s necessary to install \"Google Voice Search\"")
                            .setTitle("Install Voice Search from Google Play?")
                            .setPositiveButton("Install",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            try {
                                                Intent intent = new Intent(
                                                        Intent.ACTION_VIEW,
                                                        Uri.parse("market://details?id=com.google.android.voicesearch"));
                                                // NO_HISTORY keeps the store page out of the back
                                                // stack once the user leaves it.
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                                                        | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                                                startActivity(intent);
                                            } catch (Exception ex) {
                                                // if there are no play store application
                                            }
                                        }
                                    })
                            .setNegativeButton("Cancel", null)
                            .create();
                    dialog.show();


                }
            }
        });


        findViewById(R.id.paste_input).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mFirebaseAnalytics.logEvent("paste_input", new Bundle());
                ClipboardManager myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = myClipboard.getPrimaryClip();

                if (clip != null) {
                    // Only the first clip item is used. Appending fires the text watcher, which
                    // updates the buttons.
                    ClipData.Item item = clip.getItemAt(0);
                    if (item != null && item.getText() != null) {
                        String text = item.getText().toString();
                        translateEditText.append(text);
                    }
                }
            }
        });

        findViewById(R.id.favorite_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFirebaseAnalytics.logEvent("favorite", new Bundle());
                String translatedText = translatedTextView.getText().toString();
                // A favorite is stored, and the snackbar shown, only when both the source text and
                // the result are non-empty.
                if (mTextToTranslate != null && !mTextToTranslate.equals("") && (translatedText != null && !translatedText.equals(""))) {
                    // The favorite pairs the snapshot from the last translate tap with the
                    // currently displayed result.
                    SharedPreferenceHelper.getInstance(MainActivity.this).addFavorite(mTextToTranslate, translatedText);
                    Snackbar.make(v, "Added to favorites", Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                }
            }
        });


        findViewById(R.id.delete_input).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires the watcher's empty branch, which also blanks and hides the
                // result.
                translateEditText.getText().clear();
                mFirebaseAnalytics.logEvent("delete_input", new Bundle());
            }
        });

        findViewById(R.id.speak_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mFirebaseAnalytics.logEvent("speak_button", new Bundle());
                textToSpeak = translatedTextView.getText().toString();
                speakButtonSource = false;
                // Each tap builds a new engine and shuts the previous one down, and speaking happens
                // later in onInit. textToSpeak and speakButtonSource must be set before this line,
                // because onInit reads them.
                if (tts != null)
                    tts.shutdown();
                tts = new TextToSpeech(MainActivity.this, MainActivity.this);
            }
        });

        findViewById(R.id.speak_button_input).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This event name differs in spelling from the other speak event, so it shows up
                // separately in analytics.
                mFirebaseAnalytics.logEvent("speak_buton_input", new Bundle());
                textToSpeak = translateEditText.getText().toString();
                speakButtonSource = true;
                if (tts != null)
                    tts.shutdown();
                tts = new TextToSpeech(MainActivity.this, MainActivity.this);
            }
        });

        // The banner loads only for users who have not bought ad removal. Buyers get the container
        // hidden and the buy option removed through BaseActivity.
        if (!InAppPurchase.getInstance(this).isPurchased()) {
            AdView adView = findViewById(R.id.banner_ad);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adView.loadAd(adRequest);

        } else {
            findViewById(R.id.banner_ad_container).setVisibility(View.GONE);
            super.removeBuyOption();
        }

        // With show_ads false the container is hidden even after the ad load above was requested.
        if (!getResources().getBoolean(R.bool.show_ads)) {
            findViewById(R.id.banner_ad_container).setVisibility(View.GONE);
        }
    }


    /**
     * Setting progress to 0 returns the ActionProcessButton from its endless state to its normal
     * look. It is used after a failed translation and on "try another".
     */
    private void activateTranslatorButton() {
        findViewById(R.id.translate_button).setVisibility(View.VISIBLE);
        findViewById(R.id.translate_button).setEnabled(true);
        ((ActionProcessButton) findViewById(R.id.translate_button)).setProgress(0);
    }

    private void focusOnInput() {

        translateEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT asks for the keyboard without forcing it.
        imm.showSoftInput(translateEditText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Only the result text is cleared; the visibility of the cards is left as it is.
     */
    private void clearExistingTranslations() {
        translatedTextView.setText("");
    }

//--------------------------------------------------------------------------------------------------Speech Helper---------------------------------------------------------

    private static final int SPEECH_REQUEST_CODE = 0;

    /**
     * Returns true when at least one activity resolves ACTION_RECOGNIZE_SPEECH. Any exception from
     * the package query counts as unsupported.
     */
    private boolean isSpeechRecognitionActivityPresented() {
        try {
            PackageManager pm = getPackageManager();
            List<ResolveInfo> speakActivities = pm.queryIntentActivities(new Intent(
                    RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
            if (speakActivities.size() != 0) {
                return true; // Speech recognizer supported
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful speech result is used. Its first entry fills the input, and
        // performClick sends it through the same path as tapping translate.
        if (requestCode == SPEECH_REQUEST_CODE && resultCode == RESULT_OK) {
            ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            String spokenText = results.get(0);
            translateEditText.setText(spokenText);

            findViewById(R.id.translate_button).performClick();

        }
        super.onActivityResult(requestCode, resultCode, data);
    }


//--------------------------------------------------------------------------------------------------Translation, UI and Animation Functions---------------------------------------------------------

    private void switchLanguages() {
        // The text is the shown language name and the tag is the code that HttpHelper receives.
        // Both are swapped so the two stay paired.
        String langFrom = languageFrom.getText().toString();
        String langTo = languageTo.getText().toString();
        String langFromCode = languageFrom.getTag().toString();
        String langToCode = languageTo.getTag().toString();

        // The event name follows the new direction, target code first. Tags "en" and "fr" give
        // "switchTo_fr_en".
        mFirebaseAnalytics.logEvent("switchTo_" + langToCode + "_" + langFromCode, new Bundle());

        // The fade-outs and fade-ins are started back to back, while the text is swapped in
        // between without waiting for the animation.
        YoYo.with(Techniques.FadeOutRight).duration(300).playOn(languageFrom);
        YoYo.with(Techniques.FadeOutLeft).duration(300).playOn(languageTo);

        languageFrom.setText(langTo);
        languageFrom.setTag(langToCode);
        languageTo.setText(langFrom);
        languageTo.setTag(langFromCode);

        YoYo.with(Techniques.FadeInLeft).duration(300).playOn(languageFrom);
        YoYo.with(Techniques.FadeInRight).duration(300).playOn(languageTo);

        // The hint follows the new source language, and any old result is cleared because it
        // belongs to the previous direction.
        translateEditText.setHint(String.format(TRANSLATE_HINT, languageFrom.getText()));

        clearExistingTranslations();
    }

    private boolean checkTranslation() {
        // True while the source label still shows R.string.from, which is the default direction.
        // It is false after an odd number of switches, and false if the views are not bound yet.
        return languageFrom != null && (languageFrom.getText().toString().equals(getString(R.string.from)));
    }

    public boolean isTranslating() {
        return isTranslating;
    }

    @Override
    public void onTranslated(DataModel translation) {
        Log.d("onTranslated", "here");
        // Any missing level of the response, or an empty list, counts as a failure. The button is
        // re-enabled so the user can retry, and the input card stays visible.
        if (translation == null || translation.data == null || translation.data.translations == null || translation.data.translations.size() <= 0) {
            Toast.makeText(this, "Unable to process input", Toast.LENGTH_SHORT).show();
            activateTranslatorButton();
        } else {
            // On success the input card and the translate button are hidden, so "try another"
            // becomes the only way back to the input.
            findViewById(R.id.translated_card).setVisibility(View.VISIBLE);
            findViewById(R.id.translate_card).setVisibility(View.GONE);
            findViewById(R.id.try_another_button).setVisibility(View.VISIBLE);
            findViewById(R.id.translate_button).setVisibility(View.GONE);
            findViewById(R.id.translated_options_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.translated_card).setVisibility(View.VISIBLE);

            // Only the first translation in the list is shown and saved.
            String translatedText = translation.data.translations.get(0).translatedText;
            translatedTextView.setText(translatedText);
            if (mTextToTranslate != null && !mTextToTranslate.equals("")) {
                // History stores the direction flag from checkTranslation(), so the entry can be
                // reopened later in the same order through the state extra.
                SharedPreferenceHelper.getInstance(MainActivity.this).addHistory(mTextToTranslate, translatedText, checkTranslation());
            }

            // Increment the counter for when to show prompt
            int count = SharedPreferenceHelper.getInstance(this).incrementCounter();

            FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            long promptFirstCount = firebaseRemoteConfig.getLong("review_prompt_first_value");
            long promptCount = firebaseRemoteConfig.getLong("review_prompt_interval");

            // With a first value of 2 and an interval of 5, the prompt shows at counts 2, 5, 10,
            // 15. An interval of 0 makes the modulo throw ArithmeticException.
            if (count == promptFirstCount || count % promptCount == 0) {
                DefaultLayoutPromptView myPromptView = findViewById(R.id.prompt_view);
                myPromptView.setVisibility(View.VISIBLE);
                // Amplify decides whether the prompt actually appears; the view is only made
                // visible here.
                Amplify.getSharedInstance().promptIfReady(myPromptView);
            }
        }

        // This is reset on both branches, so a failed request does not leave the flag stuck.
        isTranslating = false;
    }

    @Override
    public void onPurchaseSuccess() {
        findViewById(R.id.banner_ad_container).setVisibility(View.GONE);
        super.removeBuyOption();
    }

    @Override
    protected void onDestroy() {
        // Releases the last engine built by either speak button.
        if (tts != null)
            tts.shutdown();
        super.onDestroy();
    }

    @Override
    public void onInit(int status) {

        // Nothing is spoken if the engine fails to initialize; only a log line is written.
        if (status == TextToSpeech.SUCCESS) {

            int result;
            // The to_ locale belongs to the translated text in the default order and to the input
            // text in the switched order. Every other case uses the from_ locale.
            if (checkTranslation() != speakButtonSource) {
                result = tts.setLanguage(new Locale(getString(R.string.to_code), getString(R.string.to_country)));
            } else {
                result = tts.setLanguage(new Locale(getString(R.string.from_code), getString(R.string.from_country)));
            }

            // Missing voice data or an unsupported language shows a toast instead of speaking.
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "This Language is not supported");
                Toast.makeText(this, "This language is not supported", Toast.LENGTH_SHORT).show();
            } else {
                // QUEUE_FLUSH drops anything already queued on this engine before speaking the
                // stored text.
                tts.speak(textToSpeak, TextToSpeech.QUEUE_FLUSH, null);
            }

        } else {
            Log.e("TTS", "Initilization Failed!");
        }
    }
}
