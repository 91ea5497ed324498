/*
 * HttpClient's main-thread callbacks: onResult receives a Response and onError the exception.
 */
package com.altavel.adsdk.net;

public interface ResultCallback {
    public void onResult(Object response);

    public void onError(Object errResult);
}
