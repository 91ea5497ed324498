/*
 * Turns a response body, which HttpClient passes as a String, into the object delivered to
 * handlers and callbacks.
 */
package com.altavel.adsdk.net;

public interface ResponseListener {
    public Object parse(Object obj);
}
