/*
 * A callback that a banner host registers through BannerView.setAdListener; it receives a Handler
 * when an ad is shown.
 */
package com.altavel.adsdk;

import android.os.Handler;

public interface BannerListener {
    public void onAdShow(Handler handler);
}
