package com.cynero.assistant.bestvoicesearch.apps;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * AdMob interstitial loaded once at the splash and shown on a back press when it has loaded.
 */
public class MyAdvertisment {
    // Google's published test unit for interstitials
    private static final String INTERSTITIAL_UNIT = "ca-app-pub-3940256099942544/1033173712";
    private static InterstitialAd mInterstitialAd;

    public static void LoadFullAd(Activity activity) {
        mInterstitialAd = new InterstitialAd(activity);
        mInterstitialAd.setAdUnitId(INTERSTITIAL_UNIT);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static void displayInterstitialadmob() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
}
