package com.github.stkent.amplify.tracking;

import com.github.stkent.amplify.prompt.DefaultLayoutPromptView;

/**
 * Stand-in for the Amplify review-prompt library, which can't be had here: it is always ready,
 * so each call shows the prompt.
 */
public class Amplify {

    private static Amplify sSharedInstance;

    public static synchronized Amplify getSharedInstance() {
        if (sSharedInstance == null) {
            sSharedInstance = new Amplify();
        }
        return sSharedInstance;
    }

    public void promptIfReady(DefaultLayoutPromptView promptView) {
        promptView.show();
    }
}
