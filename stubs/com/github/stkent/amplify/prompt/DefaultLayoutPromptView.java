package com.github.stkent.amplify.prompt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for Amplify's prompt view, which can't be had here: it asks whether the user enjoys
 * the app.
 */
public class DefaultLayoutPromptView extends TextView {

    public DefaultLayoutPromptView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        setText("Enjoying this app?");
    }
}
