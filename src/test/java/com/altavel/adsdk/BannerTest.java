/*
 * Robolectric tests for the banner and AdParser, run against the server that StubTestBase provides
 * and counts requests for. The first test follows one refresh cycle: the first ad is attached
 * after onPageFinished and an impression is sent. After requestInterval seconds the second ad
 * loads in the back view and replaces the first. The second test shows that a switched-off slot
 * never calls get.php, and the third checks AdParser's fields and defaults.
 */
package com.altavel.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BannerTest extends StubTestBase {

    static void pageFinished(WebView webView) {
        // Robolectric never finishes pages itself, so the tests call the client's onPageFinished
        // by hand to trigger the SDK's reaction to a loaded ad.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "");
    }

    @Test
    public void bannerShowsAnAdAndSwapsInTheNextAfterTheInterval() throws Exception {
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        BannerView banner = new BannerView(host.get(), "app1");
        host.get().setContentView(banner);
        host.windowFocusChanged(true);
        AdView state = banner.state;
        // The reply comes through a background thread, so the test waits for it instead of
        // asserting at once.
        waitFor(() -> state.frontWebView != null);
        WZAdWebView first = state.frontWebView;
        assertTrue(shadowOf(first).getLastLoadDataWithBaseURL().data.contains("Ad 1"));
        pageFinished(first);
        assertSame(first, banner.getChildAt(0));
        // imp.php is expected exactly once after the first page finishes.
        waitFor(() -> stub.count("/phone/imp.php") == 1);

        // Only looper time passes, so requestInterval seconds elapse at once and the refresh timer
        // can fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(state.requestInterval));
        waitFor(() -> state.backWebView != null);
        WZAdWebView second = state.backWebView;
        assertTrue(shadowOf(second).getLastLoadDataWithBaseURL().data.contains("Ad 2"));
        pageFinished(second);
        // One second covers the 500 ms fade, after which the views have swapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertSame(second, state.frontWebView);
        assertEquals(1, banner.getChildCount());
        assertSame(second, banner.getChildAt(0));
        assertNull(first.getParent());
    }

    @Test
    public void bannerSwitchedOffAsksForNoAd() throws Exception {
        // The config is written before the banner is built, so the constructor reads adswitch 0.
        saveConfig("{\"res\":0,\"slots\":{\"banner\":{\"intervaltime\":30,\"adswitch\":0}}}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(new BannerView(activity, "app1"));
        // Two minutes of looper time would cover several refreshes if any were scheduled. The real
        // sleep gives any stray request time to reach the server before the count is taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        Thread.sleep(300);
        assertEquals(0, stub.count("/phone/get.php"));
    }

    @Test
    public void adParserRules() {
        AdEntity ad = (AdEntity) new AdParser().parse("{\"res\":0,\"ad\":{\"adt\":1,\"adext\":{\"pkg\":\"p\","
                + "\"downstart\":[\"d\"],\"downsucc\":[\"s\"],\"installstart\":[\"i\"],\"installsucc\":[\"o\"],\"appactive\":[\"a\"]}}}");
        assertEquals(0, ad.resultCode);
        assertEquals("p", ad.packageName);
        assertEquals("[d]", ad.downloadStartUrls.toString());
        assertEquals("[s]", ad.downloadSuccUrls.toString());
        assertEquals("[i]", ad.installStartUrls.toString());
        assertEquals("[o]", ad.installSuccUrls.toString());
        assertEquals("[a]", ad.appActiveUrls.toString());
        // Missing fields fall back to defaults: width -1, empty html and no click URLs.
        assertEquals(-1, ad.adWidth);
        assertEquals("", ad.html);
        assertTrue(ad.clickUrls.isEmpty());

        // Input that is not JSON still gives an AdEntity, with resultCode -1.
        assertEquals(-1, ((AdEntity) new AdParser().parse("not json")).resultCode);
    }
}
