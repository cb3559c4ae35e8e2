/*
 * Interstitial ad contract: preload an ad, show it, and say whether one is due.
 */
package net.brividex.ad;

public interface AdService {
    void preloadAd();
    void showAd();

    boolean shouldShow();
}
