/*
 * Abstract base for content shown in an ad screen: subclasses supply the web view and the show
 * behaviour, while layout defaults to wrap-content centered and close does nothing.
 */
package com.altavel.adsdk;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class AdContentWrapper {

    private static void reset() {
    }

    private static boolean isSupported() {
        return true;
    }

    public abstract View getWebView();

    public ViewGroup.LayoutParams getLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
    }

    public abstract void onShow();

    public void onClose() {
    }
}
