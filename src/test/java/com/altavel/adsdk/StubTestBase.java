/*
 * Shared base for the tests. Once per class it starts AdServerStub on a free port and routes the
 * JVM's HTTP proxy to it. Before each test, resetState clears the request records, the cached
 * network and the SDK's saved files, so tests don't see each other's state. saveConfig preloads a
 * config, and waitFor waits for asynchronous results while driving the main looper.
 */
package com.altavel.adsdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import adserver.AdServerStub;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the ad server's stand-in and points the SDK's HTTP at it through the JVM's proxy settings.
 */
public abstract class StubTestBase {
    /**
     * This is static, so it lives across all tests of a class, which is why resetState clears its
     * request list before each one.
     */
    static AdServerStub stub;

    @BeforeClass
    public static void startStub() throws Exception {
        // Port 0 lets the system pick a free port, and port() reads the chosen one for the proxy
        // setting.
        stub = new AdServerStub(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(stub.port()));
    }

    @AfterClass
    public static void stopStub() {
        stub.stop();
    }

    @Before
    public void resetState() {
        ShadowLog.stream = System.out;
        // requests is cleared rather than replaced, because the server's handler adds to this same
        // list.
        stub.requests.clear();
        // This puts back the default config, undoing any saveConfig from an earlier test.
        stub.configFile = new File("stubs/config.json").toPath();
        NetworkHelper.instance = null;
        // Each test starts on a connected Wi-Fi network. mTypeName is set by reflection so that
        // getTypeName returns WIFI.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        // This step is skipped while filesDirPath is null. Otherwise the whole Altavel folder,
        // config.cfg included, is removed so that each test fetches its config afresh.
        if (AppInfo.filesDirPath != null)
            deleteAll(new File(AppInfo.filesDirPath, "Altavel"));
    }

    /**
     * Children are deleted first, since File.delete fails on a folder that still has entries.
     * listFiles gives null for a plain file or a missing path, which ends the recursion.
     */
    private static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null)
            for (File child : children)
                deleteAll(child);
        file.delete();
    }

    /** Has the SDK fetch and save this config from the stand-in, as on the day's first start. */
    static void saveConfig(String json) throws Exception {
        // config.php serves this temp file. fetchConfig is awaited until config.cfg exists, and
        // then the request log is cleared so that tests count only their own calls.
        File file = File.createTempFile("config", ".json");
        Files.writeString(file.toPath(), json);
        stub.configFile = file.toPath();
        AppInfo.initAppInfo(RuntimeEnvironment.getApplication());
        ConfigLoader.fetchConfig(RuntimeEnvironment.getApplication(), "app1");
        waitFor(() -> new File(AppInfo.filesDirPath, "Altavel/config.cfg").isFile());
        stub.requests.clear();
    }

    /** Runs the main looper until the condition holds, as the SDK's requests come back. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds with a 20 ms sleep allow about 10 s before failing. Each round idles the main
        // looper first, so posted callbacks can make the condition true before it is checked.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            Thread.sleep(20);
        }
        fail("timed out");
    }
}
