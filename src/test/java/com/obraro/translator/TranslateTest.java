/*
 * Translates through the TranslationServer, or with none running, and checks the shown result, the
 * history list for each direction, the translation counter and the messages shown. The
 * interstitial and review-prompt tests count translations: the interstitial comes on the third Try
 * another, the prompt when the counter reaches 5.
 */
package com.obraro.translator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.obraro.translator.Activities.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TranslateTest extends TestSupport {

    private static String lastPair(MainActivity activity, boolean state) {
        // get(0) reads the first stored entry, joined as source=target.
        TranslationModel model = SharedPreferenceHelper.getInstance(activity).getLocalHistory(state).get(0);
        return model.source + "=" + model.target;
    }

    @Test
    public void translatesIndonesianIntoNormalHistoryAndCounts() throws Exception {
        startServer();
        MainActivity activity = startMain();

        // The server's answer for "Halo dunia!" is "Hello world!".
        assertEquals("Hello world!", translate(activity, "Halo dunia!"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.try_another_button).getVisibility());
        assertEquals("Halo dunia!=Hello world!", lastPair(activity, true));
        // One successful translation raises the counter to 1.
        assertEquals(1, SharedPreferenceHelper.getInstance(activity).getCounter());
    }

    @Test
    public void switchedTranslatesEnglishIntoReversedHistory() throws Exception {
        startServer();
        MainActivity activity = startMain();
        click(activity, R.id.language_switch);

        assertEquals("selamat pagi, teman", translate(activity, "good morning, friend"));
        assertEquals("good morning, friend=selamat pagi, teman", lastPair(activity, false));
        // The switched translation goes to the reversed list only.
        assertTrue(SharedPreferenceHelper.getInstance(activity).getLocalHistory(true).isEmpty());
    }

    @Test
    public void emptyInputShowsSnackbarAndSendsNothing() {
        MainActivity activity = startMain();
        click(activity, R.id.translate_button);

        assertEquals("You haven't typed anything", text(activity, R.id.snackbar_text));
        // With empty input no request starts, so the button stays enabled.
        assertFalse(activity.isTranslating());
        assertTrue(activity.findViewById(R.id.translate_button).isEnabled());
    }

    @Test
    public void unreachableServerShowsToastAndEnablesButton() throws Exception {
        // No server is started, so the request fails and the callback gets null.
        MainActivity activity = startMain();

        assertEquals("", translate(activity, "halo"));
        assertEquals("Unable to process input", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.translate_button).isEnabled());
        // A failed translation does not raise the counter.
        assertEquals(0, SharedPreferenceHelper.getInstance(activity).getCounter());
    }

    @Test
    public void tryAnotherShowsInterstitialEveryThirdCount() throws Exception {
        startServer();
        MainActivity activity = startMain();
        for (int count = 1; count <= 3; count++) {
            // No dialog before each round, so it appears only after the third Try another.
            assertNull(ShadowDialog.getLatestDialog());
            translate(activity, "buku " + count);
            click(activity, R.id.try_another_button);
        }

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Try another shows the input card again and hides the result card.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.translate_card).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.translated_card).getVisibility());
        assertTrue(activity.findViewById(R.id.translate_button).isEnabled());
    }

    @Test
    public void favoriteStoresTranslatedPair() throws Exception {
        startServer();
        MainActivity activity = startMain();
        translate(activity, "kucing besar");
        click(activity, R.id.favorite_button);

        TranslationModel favorite = SharedPreferenceHelper.getInstance(activity).getLocalFavorites().get(0);
        assertEquals("kucing besar", favorite.source);
        // "cat big" is the server's answer for "kucing besar".
        assertEquals("cat big", favorite.target);
        assertEquals("Added to favorites", text(activity, R.id.snackbar_text));
    }

    @Test
    public void reviewPromptShowsOnFifthTranslation() throws Exception {
        startServer();
        for (int i = 0; i < 3; i++) {
            // Presetting the counter to 3 makes the first translation 4, prompt hidden, and the
            // second 5, prompt shown.
            SharedPreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).incrementCounter();
        }
        MainActivity activity = startMain();
        View prompt = activity.findViewById(R.id.prompt_view);

        translate(activity, "air");
        assertEquals(View.GONE, prompt.getVisibility());
        click(activity, R.id.try_another_button);
        translate(activity, "minum");
        assertEquals(View.VISIBLE, prompt.getVisibility());
        assertEquals("Enjoying this app?", text(activity, R.id.prompt_view));
    }
}
