/*
 * Checks the interstitial flow. loadedAd builds an InterstitialAd on a host activity, counts
 * listener callbacks in clicks and closes, loads the ad, and waits for the front web view. It then
 * finishes the web view's page through BannerTest.pageFinished, which is the step that sets
 * isLoaded. show() queues InterstitialAdActivity, and the built activity takes over the ad's web
 * view. The tests cover sizing in both orientations, the close button, a click, and the
 * switched-off case, where nothing is requested or shown.
 */
package com.altavel.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest extends StubTestBase {
    /**
     * These count callbacks and are read after a click or close to prove that each callback fired
     * exactly once.
     */
    int clicks;
    int closes;

    InterstitialAd loadedAd() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialAd ad = new InterstitialAd(host, "app1");
        ad.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialAdClick() {
                clicks++;
            }

            @Override
            public void onInterstitialAdClose() {
                closes++;
            }
        });
        ad.loadAd();
        // waitFor polls until the ad answer has produced frontWebView. isLoaded must still be
        // false at that point, as the next lines check.
        waitFor(() -> ad.frontWebView != null);
        // An interstitial request is expected to carry adt=2 and a 300x250 size, in that order of
        // parameters.
        assertTrue(stub.requests.stream().anyMatch(r -> r.contains("adt=2&adw=300&adh=250")));
        assertFalse(ad.isLoaded);
        // The ad counts as loaded only after its page finishes, so isLoaded turns true here and
        // not when the server answers.
        BannerTest.pageFinished(ad.frontWebView);
        assertTrue(ad.isLoaded);
        return ad;
    }

    @Test
    public void loadShowAndClose() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        InterstitialAd ad = loadedAd();
        ad.show();
        // show is expected to start InterstitialAdActivity, and getNextStartedActivity also
        // removes that start from the queue.
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(InterstitialAdActivity.class.getName(), shown.getComponent().getClassName());
        InterstitialAdActivity activity = Robolectric.buildActivity(InterstitialAdActivity.class, shown).setup().get();
        ViewGroup root = (ViewGroup) ad.frontWebView.getParent();
        // The web view's parent must be the first child of the activity's content, which shows
        // that the ad view itself was moved into the activity.
        assertSame(root, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        float density = app.getResources().getDisplayMetrics().density;
        // The portrait size is 300x250 dp scaled by density and truncated. At density 2.0 that is
        // 600x500 px.
        assertEquals((int) (300 * density), ad.frontWebView.getLayoutParams().width);
        assertEquals((int) (250 * density), ad.frontWebView.getLayoutParams().height);

        // +land turns the screen to landscape, so heightPixels read after the change is the short
        // side.
        RuntimeEnvironment.setQualifiers("+land");
        int shortSide = app.getResources().getDisplayMetrics().heightPixels;
        ViewGroup.LayoutParams land = activity.contentWrapper.getLayoutParams();
        // In landscape the wrapper is the short side minus 55 px wide and keeps the 300:250 ratio.
        // With a 480 px short side that gives a width of 425 px and a height of (int)(250 * 425 /
        // 300) = 354 px.
        assertEquals(shortSide - 55, land.width);
        assertEquals((int) (250f * (shortSide - 55) / 300), land.height);

        ((Button) root.getChildAt(1)).performClick();
        assertEquals(1, closes);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void clickCallsBackAndSendsTheClickUrl() throws Exception {
        InterstitialAd ad = loadedAd();
        // Following the landing URL must call the listener once, hit click.php and start an
        // activity whose url extra is that URL.
        ClickTest.follow(ad.frontWebView, ClickTest.LANDING);
        assertEquals(1, clicks);
        waitFor(() -> stub.count("/phone/click.php") == 1);
        assertEquals(ClickTest.LANDING, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void notLoadedOrSwitchedOffShowsNothing() throws Exception {
        // adswitch 0 on the interst slot switches it off. saveConfig stores the config and clears
        // the request log, so get.php counts only this test's calls.
        saveConfig("{\"res\":0,\"slots\":{\"interst\":{\"adswitch\":0}}}");
        InterstitialAd ad = new InterstitialAd(RuntimeEnvironment.getApplication(), "app1");
        ad.loadAd();
        // The sleep gives any request the load sent time to reach the server before the zero count
        // is checked.
        Thread.sleep(300);
        // show on an ad that never loaded must start no activity.
        ad.show();
        assertEquals(0, stub.count("/phone/get.php"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
