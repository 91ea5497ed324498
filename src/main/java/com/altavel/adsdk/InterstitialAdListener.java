/*
 * Host callbacks for an interstitial: one when the ad is clicked and one when it is closed.
 */
package com.altavel.adsdk;

public interface InterstitialAdListener {
    public void onInterstitialAdClick();

    public void onInterstitialAdClose();
}
