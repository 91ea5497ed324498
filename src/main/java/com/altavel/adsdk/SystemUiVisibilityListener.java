/*
 * Listens for changes in system UI visibility and, when the bars become fully visible, posts the
 * given runnable on the given handler to run after 2000 ms.
 */
package com.altavel.adsdk;

import android.os.Handler;
import android.view.View;

final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    private final Handler handler;
    private AdActivity activity;
    private final Runnable runnable;

    SystemUiVisibilityListener(AdActivity adActivity, Handler handler, Runnable runnable) {
        this.handler = handler;
        this.runnable = runnable;
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
            this.handler.postDelayed(this.runnable, 2000);
        }
    }
}
