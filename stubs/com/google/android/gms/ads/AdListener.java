package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's listener, which can't be had here: InterstitialAd calls onAdClosed
 * when its ad is closed.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
