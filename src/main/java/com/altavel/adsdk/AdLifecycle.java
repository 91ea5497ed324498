/*
 * Start/stop contract for ad components, plus shared timeout constants.
 */
package com.altavel.adsdk;

public interface AdLifecycle {
    public static final int REQUEST_TIMEOUT = 15000;
    public static final int CONNECT_TIMEOUT = 15000;
    public static final long LONG_TIMEOUT = 15000L;

    public void start();

    public void stop();
}
