/*
 * Robolectric tests for what happens when an ad or a landing page follows a link. A banner click
 * on an http link sends click.php and starts AdActivity with that URL, and a tel: link starts
 * ACTION_VIEW. In AdActivity the page's title becomes the activity title and geolocation is
 * refused. A tel: link there is opened as a view intent and an .apk link starts DownloadService
 * with type b. Close finishes the activity.
 */
package com.altavel.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClickTest extends StubTestBase {
    static final String LANDING = "http://api.adserver.example/phone/landing.html?ad=1";

    /** A banner in an Activity with its first ad shown. */
    static WZAdWebView shownBanner() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BannerView banner = new BannerView(activity, "app1");
        activity.setContentView(banner);
        waitFor(() -> banner.state.frontWebView != null);
        // onPageFinished makes the banner attach its view before the test clicks it.
        BannerTest.pageFinished(banner.state.frontWebView);
        return banner.state.frontWebView;
    }

    static boolean follow(WebView webView, String url) {
        // Calls the client as the WebView would for a navigation; true means the client handled
        // the URL itself.
        return shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
    }

    @Test
    public void clickSendsTheClickUrlAndOpensTheLandingPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WZAdWebView ad = shownBanner();
        // The click is consumed, so the banner's web view stays on the ad.
        assertTrue(follow(ad, LANDING));
        waitFor(() -> stub.count("/phone/click.php") == 1);
        Intent landing = shadowOf(app).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), landing.getComponent().getClassName());
        assertEquals(LANDING, landing.getStringExtra("url"));

        follow(ad, "tel:10086");
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, call.getAction());
        assertEquals("tel:10086", call.getDataString());
    }

    @Test
    public void landingPageLoadsTakesItsTitleAndCloses() {
        Application app = RuntimeEnvironment.getApplication();
        AdActivity activity = Robolectric.buildActivity(AdActivity.class,
                new Intent(app, AdActivity.class).putExtra("url", LANDING)).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        WebView page = (WebView) root.getChildAt(0);
        assertEquals(LANDING, shadowOf(page).getLastLoadedUrl());
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "Landing 1");
        assertEquals("Landing 1", activity.getTitle());
        // The flag starts true, so the assertion proves the callback was called with false.
        boolean[] located = {true};
        shadowOf(page).getWebChromeClient().onGeolocationPermissionsShowPrompt(LANDING,
                (origin, allow, retain) -> located[0] = allow);
        assertFalse(located[0]);

        follow(page, "tel:10086");
        assertEquals("tel:10086", shadowOf(app).getNextStartedActivity().getDataString());
        // A link to an APK is not shown as a page but passed to the service.
        follow(page, "http://api.adserver.example/phone/app.apk");
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        assertEquals("b", download.getStringExtra("type"));

        ((Button) root.getChildAt(1)).performClick();
        // isFinishing shows that the close listener called finish().
        assertTrue(activity.isFinishing());
    }
}
