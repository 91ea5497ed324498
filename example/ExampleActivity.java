/*
 * Builds the host screen in two stages on one FrameLayout. onCreate fills it with a SplashAdView,
 * and that view's listener calls onSplashDone. onSplashDone clears the splash and adds a bottom
 * banner, an interstitial that starts loading at once, and a centred button that asks the
 * interstitial to show. The interstitial and the button are kept in fields so that the click
 * lambda and the test can reach them.
 */
package example;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;

import com.altavel.adsdk.BannerView;
import com.altavel.adsdk.InterstitialAd;
import com.altavel.adsdk.InterstitialAdListener;
import com.altavel.adsdk.SplashAdView;

/**
 * A host app's screen: a splash ad first, then a banner at the bottom and an interstitial
 * that the button shows once it has loaded.
 */
public class ExampleActivity extends Activity {
    /**
     * One app id is passed to every ad object, so the splash, banner and interstitial all ask the
     * server under the same id.
     */
    static final String APP_ID = "example-app";

    FrameLayout layout;
    Button showButton;
    InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = new FrameLayout(this);
        setContentView(layout);
        layout.addView(new SplashAdView(this, APP_ID, this::onSplashDone));
    }

    void onSplashDone() {
        Log.d("Example", "splash dismissed");
        layout.removeAllViews();
        // Converts 50 dp to pixels: at a density of 2.0 this is 100 px, and the cast drops any
        // fraction.
        int bannerHeight = (int) (50 * getResources().getDisplayMetrics().density);
        // -1 is MATCH_PARENT, so the banner spans the full width at the fixed height and is pinned
        // to the bottom.
        layout.addView(new BannerView(this, APP_ID), new FrameLayout.LayoutParams(-1, bannerHeight, Gravity.BOTTOM));

        interstitial = new InterstitialAd(this, APP_ID);
        interstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialAdClick() {
                Log.d("Example", "interstitial clicked");
            }

            @Override
            public void onInterstitialAdClose() {
                Log.d("Example", "interstitial closed");
            }
        });
        // show() returns at once while isLoaded is false, so a click before the load has finished
        // does nothing.
        interstitial.loadAd();
        showButton = new Button(this);
        showButton.setText("Show ad");
        showButton.setOnClickListener(v -> interstitial.show());
        // -2 is WRAP_CONTENT, so the button keeps its own size and sits centred in the layout.
        layout.addView(showButton, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
    }
}
