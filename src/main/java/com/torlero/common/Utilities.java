/*
 * Shows interstitial ads only every so many calls and blocks outdated versions through remote
 * config values. init loads defaults, fetches and activates values, then may raise an update
 * dialog. initAds loads an ad and reloads it after each close. displayAd counts calls in a
 * persisted counter and shows the ad once the count reaches the remote interval, unless
 * InAppPurchase reports the product owned.
 */
package com.torlero.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class Utilities {

    private static Utilities mInstance = null;

    /**
     * Seconds that fetched values stay cached before fetch asks the server again.
     */
    private static final int CACHE_DURATION = 3600;
    private static final String AD_INTERVAL_KEY = "interstitial_ad_interval";
    private static final String COMMON_SHARED_PREFERENCE = "common_shared_preference";
    private static final String COUNTER_PREF = "counter_pref";
    private static final String FORCE_UPDATE = "force_update";
    private static final String PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=" ;

    private Context mContext;
    private int mCounter;
    private SharedPreferences mCommonPreference;
    private InterstitialAd mInterstitialAd;

    public static synchronized Utilities getInstance(Context context) {
        if (mInstance == null)
            mInstance = new Utilities(context.getApplicationContext());
        return mInstance;
    }

    private Utilities(Context context){
        mContext = context;
        mCommonPreference = mContext.getSharedPreferences(COMMON_SHARED_PREFERENCE, Context.MODE_PRIVATE);
        // Restores the count across restarts, so the interval spans app sessions; 0 on first run.
        mCounter = mCommonPreference.getInt(COUNTER_PREF, 0);
    }

    /**
     * Returns the singleton so calls can chain into initAds; resId is an XML defaults resource
     * used until a fetch is activated.
     */
    public Utilities init(final Activity activity, int resId) {
        FirebaseRemoteConfig.getInstance().setDefaults(resId);
        FirebaseRemoteConfig.getInstance().fetch(CACHE_DURATION)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if(task.isSuccessful()){
                            // Activation must come first, because getBoolean in checkUpdate reads
                            // only activated or default values.
                            FirebaseRemoteConfig.getInstance().activateFetched();
                            checkUpdate(activity);
                        }
                    }
                });
        return mInstance;
    }

    public void initAds(String adUnitId) {
        mInterstitialAd = new InterstitialAd(mContext);
        mInterstitialAd.setAdUnitId(adUnitId);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Reloads after each close so the next qualifying displayAd finds a loaded ad.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    private void incrementCounter() {
        mCounter++;
        mCommonPreference.edit().putInt(COUNTER_PREF, mCounter).apply();
    }

    private boolean shouldDisplayAd() {
        // Example: with interval 3 the third call after a reset qualifies; a key absent from both
        // defaults and fetched values reads as 0, so every call qualifies.
        return mCounter >= FirebaseRemoteConfig.getInstance().getLong(AD_INTERVAL_KEY);
    }

    public void displayAd() {
        if (InAppPurchase.getInstance(mContext).isPurchased()) {
            return;
        }
        // Counts even when nothing can be shown, so a missed show carries over: with interval 3
        // and no loaded ad on call 3, the ad appears on the first later call that finds one
        // loaded.
        incrementCounter();
        if(shouldDisplayAd() && mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            mCounter = 0;
            // The reset is persisted, so the interval restarts cleanly after the app restarts.
            mCommonPreference.edit().putInt(COUNTER_PREF, mCounter).apply();
        }
    }

    private void checkUpdate(final Activity activity) {
        if (FirebaseRemoteConfig.getInstance().getBoolean(FORCE_UPDATE)) {
            try {
                // With setCancelable(false) and a single button, the user can leave only by
                // opening the store listing, which also finishes the activity.
                new AlertDialog.Builder(activity)
                        .setTitle("Sorry!")
                        .setMessage("This version of the app is no longer supported. Please update from Play Store.")
                        .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(PLAY_STORE_URL + activity.getPackageName()));
                                activity.startActivity(intent);
                                activity.finish();
                            }
                        })
                        .setCancelable(false)
                        .show();
            } catch (Exception e)
            {}
        }
    }
}
