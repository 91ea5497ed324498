/*
 * Maps the three size constants to fixed dp dimensions. Each constant is a row index into SIZES,
 * so INTERSTITIAL gives 300 by 250.
 */
package com.altavel.adsdk;

/**
 * The ad sizes, in dp, that the ad requests ask for.
 */
public final class AdSize {
    public static final int BANNER = 0;
    public static final int INTERSTITIAL = 1;
    public static final int SPLASH = 2;

    private static final int[][] SIZES = {{320, 50}, {300, 250}, {320, 480}};

    /**
     * Any value outside 0 to 2 throws ArrayIndexOutOfBoundsException.
     */
    public static int getAdWidth(int adSize) {
        return SIZES[adSize][0];
    }

    public static int getAdHeight(int adSize) {
        return SIZES[adSize][1];
    }
}
