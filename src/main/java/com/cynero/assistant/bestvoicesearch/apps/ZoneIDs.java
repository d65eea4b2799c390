package com.cynero.assistant.bestvoicesearch.apps;

/**
 * AdColony app and zone ids. Placeholders: the real ids are not part of this source.
 */
public class ZoneIDs {
    public static final String AppId = "app-voice-search";
    public static final String banner = "zone-banner";
    public static final String interstitial = "zone-interstitial";
    public static final String interstitial2 = "zone-interstitial2";
}
