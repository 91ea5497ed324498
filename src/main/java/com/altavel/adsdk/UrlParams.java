/*
 * Builds one key=value pair with the value URL-encoded as UTF-8; the key is not encoded, and a
 * null value becomes the text null. The catch would give an empty value.
 */
package com.altavel.adsdk;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class UrlParams {
    public static String param(String key, String value) {
        try {
            return key + "=" + URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return key + "=";
        }
    }
}
