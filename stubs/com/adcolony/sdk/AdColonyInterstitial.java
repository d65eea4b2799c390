/* Stand-in for the AdColony ad SDK, which no registry here serves: only what the app calls. */
package com.adcolony.sdk;

/**
 * An interstitial shows once: after show it is expired.
 */
public class AdColonyInterstitial {
    private final AdColonyInterstitialListener listener;
    private boolean expired;

    AdColonyInterstitial(AdColonyInterstitialListener listener) {
        this.listener = listener;
    }

    public boolean isExpired() {
        return expired;
    }

    public void show() {
        expired = true;
        listener.onOpened(this);
    }
}
