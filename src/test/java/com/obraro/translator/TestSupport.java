/*
 * Sets each test apart: the app's singletons are cleared before it and the server, if one was
 * started, stopped after it. The static helpers start MainActivity, click views and read text,
 * idling the main Looper after each step so posted work has run before a test checks the screen.
 */
package com.obraro.translator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obraro.translator.Activities.MainActivity;
import com.torlero.common.InAppPurchase;
import com.torlero.common.Utilities;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import translationserver.TranslationServer;

/** Runs the app's screens under Robolectric; the app's singletons start anew for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class TestSupport {

    /**
     * Null unless startServer was called; tests that never start it leave requests to fail, as the
     * unreachable-server test needs.
     */
    private TranslationServer server;

    @Before
    public void forgetSingletons() throws Exception {
        // Each class listed must declare a static field named mInstance, or getDeclaredField
        // throws and every test fails before it starts.
        for (Class<?> type : new Class<?>[]{SharedPreferenceHelper.class, HttpHelper.class, InAppPurchase.class, Utilities.class}) {
            Field instance = type.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    void startServer() throws Exception {
        // The port comes from the app's translate_url, so the server listens where HttpHelper
        // sends requests.
        server = TranslationServer.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.translate_url)).getPort());
    }

    static void idle() {
        // Runs every task queued on the main Looper, including HttpHelper's posted callback.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static MainActivity startMain(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    static MainActivity startMain() {
        return startMain(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /**
     * state true stands for the Indonesian-to-English direction, false for the reverse, as the
     * tests use them.
     */
    static Intent pair(String source, String target, boolean state) {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("source", source).putExtra("target", target).putExtra("state", state);
    }

    static void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Waits for HttpHelper's answer to reach MainActivity on the main thread. */
    static void awaitTranslation(MainActivity activity) throws InterruptedException {
        // At most 500 rounds of 10 ms, about 5 seconds; if the answer never comes the loop just
        // ends and the test's own assertion fails.
        for (int i = 0; i < 500 && activity.isTranslating(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    static String translate(MainActivity activity, String input) throws InterruptedException {
        ((TextView) activity.findViewById(R.id.translate_text)).setText(input);
        click(activity, R.id.translate_button);
        awaitTranslation(activity);
        return text(activity, R.id.translated_text);
    }

    static View firstItem(View list) {
        idle();
        // The favorites and history holders each contain a list with this id; getChildAt(0) is the
        // first laid-out row, null when the list is empty.
        return ((RecyclerView) list.findViewById(R.id.history_list)).getChildAt(0);
    }
}
