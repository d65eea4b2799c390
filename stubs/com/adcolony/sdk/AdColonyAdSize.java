/* Stand-in for the AdColony ad SDK, which no registry here serves: only what the app calls. */
package com.adcolony.sdk;

/**
 * A banner's size in dp.
 */
public class AdColonyAdSize {
    public static final AdColonyAdSize BANNER = new AdColonyAdSize(320, 50);
    final int width;
    final int height;

    AdColonyAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
