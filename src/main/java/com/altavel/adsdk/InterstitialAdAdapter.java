package com.altavel.adsdk;

public class InterstitialAdAdapter implements AdLifecycle{
    private static String configUrl = "http://api.adserver.example/phone/config.php?";
    private static String heartUrl = "http://api.adserver.example/phone/heart.php?";

    private static int requestCount = 0;
    private static int retryInterval = 1000;
    private static String platformCode = "mi";
    private static String sdkName = "Altavel";
    private static long heartbeatInterval = 1200000;
    private static String startUpAction = "altavel_action_start_up";
    private static String publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAytPGbwp33vhhfpVngiFS\nT9Pi7Z3y6gKHo2hpvaE1W6qHUyXIla8JRZe+hPY96rsVZOc0e4uZCIDVDceifWYS\n1xhQ/KcRfouBMCwTnJCz5jMLfnRBZICpAemRdOpnK4eSQFxPHn9brMAPvFxgFMeT\nqAhi5HhRJuC5IectlJvqCldUeUsnQNW2dMJCr1yL/XxsEaQCQt5iRZ5AXbAydt3Q\nIG9nk4tOtLwh3ST61A2ABTRel1CsFZlxqXJP04absi6GuHpWpUCC18Sxb4acH57R\nDA7VmC0h2A93X1JXcDX3r71oiOjyotKoyVO/eeSM2Uhwvxy3DQcymPkrg2yMxIm4\nCQIDAQAB";
    private static String protocolVersion = "4";

    private static int defaultType = 1;
    private static String platformId = "1";

    private static String slotIdKey = "slotid";
    private static String appIdKey = "appid";
    private static String adTypeKey = "adt";
    private static String adWidthKey = "adw";
    private static String adHeightKey = "adh";
    private static String channelKey = "chn";
    private static String deviceKey = "device";

    private static int lastErrorCode = 0;
    private static int successCode = 1;
    private static int typeSplash = 4;

    private static String appSecret = "YOUR_APP_SECRET";

    private static int flagCache = 0x100;
    private static int flagDownload = 0x100 + 1;
    private static int flagReport = 0x100 + 2;
    private static int flagClick = 0x100 + 3;
    private static String appKey = "app";
    private static String geoKey = "geo";
    private static long requestTimeout = 5000;

    private static String getUrl = "http://api.adserver.example/phone/get.php";

    InterstitialAd ad;

    public InterstitialAdAdapter() {

    }

    InterstitialAdAdapter(InterstitialAd interstitialAd) {
        this.ad = interstitialAd;
    }
    /**
     * interstitial Ad was already loaded.
     */
    @Override
    public void start() {
        ad.isLoaded = true;
    }

    @Override
    public void stop() {
        if(ad.interstitialAdListener !=null){
            ad.interstitialAdListener.onInterstitialAdClick();
        }

    }

}
