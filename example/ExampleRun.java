/*
 * Drives the whole example under Robolectric. It creates ExampleActivity and lets five seconds of
 * main-looper time pass, so the splash ends and the interstitial loads. It then clicks the show
 * button, builds the InterstitialAdActivity from the started intent, waits again and clicks the
 * close button. PageLoadingWebView is installed through @Config, so every loadDataWithBaseURL is
 * followed by onPageFinished, the callback the ad clients react to.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.altavel.adsdk.InterstitialAdActivity;
import com.altavel.adsdk.StubTestBase;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

/**
 * Runs ExampleActivity under Robolectric, the SDK's host here, against the ad server's stand-in
 * (StubTestBase starts it and gives the device a Wi-Fi network):
 * mvn -q test -Dtest=ExampleRun -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ExampleRun.PageLoadingWebView.class)
public class ExampleRun extends StubTestBase {

    /** Robolectric's WebView loads nothing: this one tells its client that the page has finished, as a device's does. */
    @Implements(WebView.class)
    public static class PageLoadingWebView extends ShadowWebView {
        @RealObject
        WebView webView;

        @Implementation
        protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
            // The callback is posted rather than called directly, so the client hears of the page
            // only after the caller has returned and the looper runs next, as on a device.
            new Handler(Looper.getMainLooper()).post(() -> getWebViewClient().onPageFinished(webView, baseUrl));
        }
    }

    /**
     * Advances the paused main looper by the given time in 100 ms steps. The short real sleep
     * between steps gives HttpClient's background threads time to answer and post back. Five
     * seconds is 50 steps, or about one second of wall time.
     */
    static void pass(Duration time) throws InterruptedException {
        for (long ms = 0; ms < time.toMillis(); ms += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void run() throws Exception {
        // setup() runs onCreate through onResume, so the splash request is already on its way when
        // this returns.
        ExampleActivity host = Robolectric.buildActivity(ExampleActivity.class).setup().windowFocusChanged(true).get();
        pass(Duration.ofSeconds(5));
        host.showButton.performClick();
        // Robolectric records the started activity instead of launching it, so it is built by hand
        // from the recorded intent. InterstitialAdActivity still picks up its view through the
        // static nextWrapper.
        Intent shown = shadowOf(host).getNextStartedActivity();
        InterstitialAdActivity interstitial = Robolectric.buildActivity(InterstitialAdActivity.class, shown).setup().get();
        pass(Duration.ofSeconds(35));
        // This is the root FrameLayout that onCreate passed to setContentView. Its child 0 is the
        // ad's web view and child 1 is the close button.
        ViewGroup root = (ViewGroup) ((ViewGroup) interstitial.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(1).performClick();
    }
}
