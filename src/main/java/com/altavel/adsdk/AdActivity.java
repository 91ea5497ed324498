/*
 * Opens the landing page named by the "url" extra in a full-screen web view, with a Close button
 * in the top end corner. The web client, chrome client, close listener and system-UI helpers all
 * receive this activity. The hide runnable is posted once at start, and the visibility listener
 * shares the same Handler and runnable.
 */
package com.altavel.adsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;

/**
 * Shows an ad's landing page, the "url" extra, with a close button.
 */
public class AdActivity extends Activity {
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        FrameLayout root = new FrameLayout(this);
        ConfiguredWebView webView = new ConfiguredWebView(this);
        webView.setWebViewClient(new AdWebViewClient(this));
        webView.setWebChromeClient(new AdWebChromeClient(this));
        root.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(new AdActivityCloseListener(this));
        root.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);
        Handler handler = new Handler();
        Runnable hideSystemUi = new HideSystemUiRunnable(this);
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this, handler, hideSystemUi));
        // The runnable is posted, so it runs after onCreate returns and the content view is in
        // place.
        handler.post(hideSystemUi);
        // ClickTest checks that this URL is the one the page loads.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
