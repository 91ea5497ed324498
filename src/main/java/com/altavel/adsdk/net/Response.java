/*
 * Wraps the parsed result that HttpClient passes to ResultCallback.onResult; only code in this
 * package can create one.
 */
package com.altavel.adsdk.net;

public final class Response {
    public Object body;

    Response(Object body) {
        this.body = body;
    }
}
