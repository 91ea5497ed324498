/*
 * Single-method callback that receives a list once it is ready.
 */
package com.altavel.adsdk;

import java.util.ArrayList;

public interface ListCallback {
    public void onListReady(ArrayList arrayList);
}
