/*
 * Drives MainActivity through TestSupport's helpers, starting it blank or with a pair intent that
 * reopens a stored translation in one direction. Each test clicks views by id and then checks
 * labels, language tags, hints, the clipboard, started intents, dialogs and Robolectric's
 * text-to-speech shadow. Only the voice-input translation test needs the TranslationServer, since
 * it waits for a real answer through HttpHelper.
 */
package com.obraro.translator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obraro.translator.Activities.MainActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class MainActivityTest extends TestSupport {

    /**
     * These are the locales each side is expected to be spoken in; the shadow treats a locale as
     * available only once it is added, as the speech test does first.
     */
    private static final Locale INDONESIAN = new Locale("id", "ID");
    private static final Locale ENGLISH = new Locale("en", "US");

    @Test
    public void startsWithBannerAndRemoteConfigDefaults() {
        MainActivity activity = startMain();

        assertEquals("Indonesian", text(activity, R.id.language_from));
        assertEquals("Type your Indonesian text here", ((EditText) activity.findViewById(R.id.translate_text)).getHint().toString());
        assertEquals("Ad", text(activity, R.id.banner_ad));
        // 3 is the interval TranslateTest relies on when it expects the interstitial after the
        // third Try another.
        assertEquals(3, FirebaseRemoteConfig.getInstance().getLong("ad_interval"));
        // No dialog at start, which the interstitial test also needs as its starting point.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void switchSwapsLabelsTagsAndHintAndClearsResult() {
        // A pair intent with state true reopens an Indonesian-to-English result, so there is
        // output for the switch to clear.
        MainActivity activity = startMain(pair("halo", "hello", true));
        click(activity, R.id.language_switch);

        TextView from = activity.findViewById(R.id.language_from);
        TextView to = activity.findViewById(R.id.language_to);
        assertEquals("English", from.getText().toString());
        // The tags hold the language codes, so after the switch the source carries en and the
        // target id.
        assertEquals("en", from.getTag().toString());
        assertEquals("Indonesian", to.getText().toString());
        assertEquals("id", to.getTag().toString());
        assertEquals("Type your English text here", ((EditText) activity.findViewById(R.id.translate_text)).getHint().toString());
        assertEquals("", text(activity, R.id.translated_text));
        // get(0) is the first analytics log, so the switch must be the first event logged here;
        // its name joins the new source and target codes.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.contains("switchTo_en_id"));
    }

    @Test
    public void pasteAppendsClipboardText() {
        MainActivity activity = startMain();
        ((EditText) activity.findViewById(R.id.translate_text)).setText("halo ");
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(null, "dunia"));
        click(activity, R.id.paste_input);

        assertEquals("halo dunia", text(activity, R.id.translate_text));
    }

    @Test
    public void deleteClearsInputAndResultAndTypingShowsSpeakInputAgain() {
        MainActivity activity = startMain(pair("halo", "hello", true));
        click(activity, R.id.delete_input);

        assertEquals("", text(activity, R.id.translate_text));
        assertEquals("", text(activity, R.id.translated_text));
        assertEquals(View.GONE, activity.findViewById(R.id.translated_options_layout).getVisibility());
        // The input speak button hides once the input is empty.
        assertEquals(View.GONE, activity.findViewById(R.id.speak_button_input).getVisibility());

        ((EditText) activity.findViewById(R.id.translate_text)).setText("buku");
        // setText alone, with no click, brings the button back, so the screen follows text
        // changes.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.speak_button_input).getVisibility());
    }

    @Test
    public void copyAndShareTheReopenedReversedPair() {
        // state false reopens the pair reversed, so English is the source and "hello" the input.
        MainActivity activity = startMain(pair("hello", "halo", false));
        assertEquals("English", text(activity, R.id.language_from));
        assertEquals("hello", text(activity, R.id.translate_text));

        click(activity, R.id.copy_button);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy takes the translated text, "halo", not the input.
        assertEquals("halo", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Text copied", text(activity, R.id.snackbar_text));

        click(activity, R.id.share_button);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("halo", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void voiceInputFillsInputAndTranslates() throws Exception {
        startServer();
        // A fake recognizer is registered after start but before the click, so the activity checks
        // for a recognizer when the button is clicked.
        ResolveInfo recognizer = new ResolveInfo();
        recognizer.activityInfo = new ActivityInfo();
        recognizer.activityInfo.packageName = "speech.recognizer";
        recognizer.activityInfo.name = "Recognizer";
        MainActivity activity = startMain();
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recognizer);
        click(activity, R.id.voice_input);

        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.getAction());
        // Of two results only the first, "halo dunia", fills the input.
        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("halo dunia", "hal dun")));
        shadowOf(activity).receiveResult(request, MainActivity.RESULT_OK, result);
        assertEquals("halo dunia", text(activity, R.id.translate_text));
        // The translation runs on HttpHelper's thread and reaches the screen by a main-thread
        // post, so it must be awaited.
        awaitTranslation(activity);
        assertEquals("hello world", text(activity, R.id.translated_text));
    }

    @Test
    public void voiceInputWithoutRecognizerOffersInstall() {
        // No recognizer is registered here, so the click gives the install dialog instead of the
        // speech request.
        MainActivity activity = startMain();
        click(activity, R.id.voice_input);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the button click posted before reading started intents.
        idle();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.google.android.voicesearch", market.getDataString());
    }

    /**
     * Each click makes a new TextToSpeech; the shadow never calls onInit by itself, so it is
     * called with SUCCESS here before checking the spoken text and locale.
     */
    private static void assertSpeaks(MainActivity activity, int button, String text, Locale locale) {
        click(activity, button);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(text, shadowOf(tts).getLastSpokenText());
        assertEquals(locale, shadowOf(tts).getCurrentLanguage());
    }

    @Test
    public void speaksEachTextInItsLanguageInBothOrders() {
        ShadowTextToSpeech.addLanguageAvailability(INDONESIAN);
        ShadowTextToSpeech.addLanguageAvailability(ENGLISH);

        MainActivity normal = startMain(pair("halo", "hello", true));
        assertSpeaks(normal, R.id.speak_button, "hello", ENGLISH);
        TextToSpeech first = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertSpeaks(normal, R.id.speak_button_input, "halo", INDONESIAN);
        // The engine made for the first button is shut down once the second button makes another.
        assertTrue(shadowOf(first).isShutdown());

        // Built with a controller rather than startMain so the activity can be destroyed
        // afterwards.
        ActivityController<MainActivity> switched = Robolectric.buildActivity(MainActivity.class, pair("hello", "halo", false)).setup();
        assertSpeaks(switched.get(), R.id.speak_button, "halo", INDONESIAN);
        assertSpeaks(switched.get(), R.id.speak_button_input, "hello", ENGLISH);
        switched.destroy();
        // Destroying the activity shuts down the last engine it made.
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isShutdown());
    }
}
