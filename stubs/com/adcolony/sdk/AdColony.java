/* Stand-in for the AdColony ad SDK, which no registry here serves: only what the app calls. */
package com.adcolony.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.List;

/**
 * Answers each request later on the main thread: a zone given to configure fills, any other zone
 * is not filled.
 */
public class AdColony {
    private static Activity activity;
    private static List<String> zones = Arrays.asList();

    public static void configure(Activity activity, String appId, String... zoneIds) {
        AdColony.activity = activity;
        zones = Arrays.asList(zoneIds);
    }

    public static void requestAdView(final String zoneId, final AdColonyAdViewListener listener, final AdColonyAdSize size) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (zones.contains(zoneId)) {
                    listener.onRequestFilled(new AdColonyAdView(activity, size));
                } else {
                    listener.onRequestNotFilled(new AdColonyZone());
                }
            }
        });
    }

    public static void requestInterstitial(final String zoneId, final AdColonyInterstitialListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (zones.contains(zoneId)) {
                    listener.onRequestFilled(new AdColonyInterstitial(listener));
                } else {
                    listener.onRequestNotFilled(new AdColonyZone());
                }
            }
        });
    }
}
