/*
 * Checks SplashAdView. showSplash places a splash on a host activity, with a dismiss callback that
 * counts into dismissed. The tests move the main looper's clock past SplashAdView.displayTime and
 * expect exactly one dismissal. Dismissal is also expected when no ad can be fetched and when the
 * splash slot is switched off.
 */
package com.altavel.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest extends StubTestBase {
    int dismissed;

    SplashAdView showSplash() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SplashAdView splash = new SplashAdView(host, "app1", () -> dismissed++);
        host.setContentView(splash);
        return splash;
    }

    @Test
    public void splashShowsTheAdThenIsDismissedOnce() throws Exception {
        SplashAdView splash = showSplash();
        // The ad web view is expected to become the only child once the adt=4 request is answered.
        waitFor(() -> splash.getChildCount() == 1);
        assertTrue(stub.requests.stream().anyMatch(r -> r.contains("adt=4")));
        WZAdWebView ad = (WZAdWebView) splash.getChildAt(0);
        assertTrue(shadowOf(ad).getLastLoadDataWithBaseURL().data.contains("Ad 1"));
        assertEquals(0, dismissed);
        // Moving the looper clock by displayTime must dismiss the splash once. Another minute must
        // not call the callback again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashAdView.displayTime));
        assertEquals(1, dismissed);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(1, dismissed);
    }

    @Test
    public void splashIsDismissedWhenThereIsNoAd() throws Exception {
        String port = System.getProperty("http.proxyPort");
        // Pointing the proxy at port 1 keeps the ad request from reaching the local server.
        // finally restores the port so that later tests still reach it.
        System.setProperty("http.proxyPort", "1");
        try {
            SplashAdView unreachable = showSplash();
            // The sleep lets the failed request end before the clock moves, so the dismissal is
            // checked after the failure is known.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashAdView.displayTime));
            assertEquals(0, unreachable.getChildCount());
            assertEquals(1, dismissed);
        } finally {
            System.setProperty("http.proxyPort", port);
        }

        // With adswitch 0 on the splash slot, dismissal must come on the next idle, with no
        // get.php request at all.
        saveConfig("{\"res\":0,\"slots\":{\"splash\":{\"adswitch\":0}}}");
        showSplash();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, dismissed);
        assertEquals(0, stub.count("/phone/get.php"));
    }
}
