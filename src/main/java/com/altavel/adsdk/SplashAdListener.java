/*
 * Called once the splash should go away; ExampleActivity uses it to swap in its main content.
 */
package com.altavel.adsdk;

public interface SplashAdListener {
    public void onSplashAdDismiss();
}
