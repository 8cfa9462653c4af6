package com.obraro.translator;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obraro.translator.Activities.MainActivity;

import org.junit.Test;

/**
 * Starts the app in its host, Robolectric, beside the translation server stand-in, and prints
 * what MainActivity's screen shows. Kept out of the default test run: see the README.
 */
public class Launcher extends TestSupport {

    @Test
    public void start() throws Exception {
        startServer();
        MainActivity activity = startMain();
        System.out.println("MainActivity shows:");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            System.out.println("  " + view.getClass().getSimpleName() + ": " + textView.getText()
                    + (textView.getHint() == null ? "" : " [" + textView.getHint() + "]"));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
