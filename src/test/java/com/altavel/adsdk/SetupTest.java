/*
 * Checks the SDK's setup. Constructing a BannerView starts the config.php fetch, which is saved to
 * Altavel/config.cfg under AppInfo.filesDirPath and read through ConfigLoader. A second BannerView
 * on the same day reuses the saved config. A saved file that can't be parsed forces a new fetch.
 * Collecting device info must record the screen size and a device id that stays the same across
 * calls.
 */
package com.altavel.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SetupTest extends StubTestBase {

    @Test
    public void remoteConfigIsFetchedOnceADayAndSaved() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Only the constructor runs here, with no load call, yet it is expected to start both the
        // config fetch and, later, a get.php request.
        new BannerView(context, "app1");
        File config = new File(AppInfo.filesDirPath, "Altavel/config.cfg");
        waitFor(() -> config.isFile());
        assertEquals(1, stub.count("/phone/config.php"));
        // The exact query is checked, including c=wzhl and ext=none, so any change to the
        // parameters or their order breaks this line.
        assertTrue(stub.requests.contains("/phone/config.php?c=wzhl&appid=app1&pkg=com.altavel.adsdk&ext=none"));
        // The value 30 must come from the fetched config, read through getSlotValue.
        assertEquals(30, ConfigLoader.getSlotValue("banner", "intervaltime"));

        new BannerView(context, "app1");
        // Two get.php calls but still a single config.php call show that the saved config served
        // the second banner.
        waitFor(() -> stub.count("/phone/get.php") == 2);
        assertEquals(1, stub.count("/phone/config.php"));
        // Both sides go through JSONObject, so the file's whitespace doesn't matter. Only content
        // that differs from the in-memory config fails.
        assertEquals(new JSONObject(DeviceUtils.readFile(config)).toString(), ConfigLoader.configJson.toString());
    }

    @Test
    public void unreadableSavedConfigIsFetchedAgain() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppInfo.initAppInfo(context);
        File config = new File(AppInfo.filesDirPath, "Altavel/config.cfg");
        config.getParentFile().mkdirs();
        // Text that is not JSON, together with a cleared configJson, forces the next banner to
        // read the bad file. The single config.php call then proves that it fetched again.
        Files.writeString(config.toPath(), "not json");
        ConfigLoader.configJson = null;
        new BannerView(context, "app1");
        waitFor(() -> stub.count("/phone/get.php") == 1);
        assertEquals(1, stub.count("/phone/config.php"));
    }

    @Test
    public void deviceInfoHasWidthAndHeightAndAStableId() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        DeviceUtils.collectDeviceInfo(context);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        assertEquals(metrics.widthPixels, DeviceUtils.deviceJson.getInt("swidth"));
        assertEquals(metrics.heightPixels, DeviceUtils.deviceJson.getInt("sheight"));
        // The id must be non-empty and equal the did field. A second collectDeviceInfo must keep
        // the same id rather than make a new one.
        String id = DeviceUtils.getDeviceId(context);
        assertFalse(id.isEmpty());
        assertEquals(id, DeviceUtils.deviceJson.getString("did"));
        DeviceUtils.collectDeviceInfo(context);
        assertEquals(id, DeviceUtils.getDeviceId(context));
    }
}
