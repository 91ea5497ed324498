/*
 * Checks the download path. An ad link to an .apk, or a direct DownloadService.startDownload,
 * queues a service start on the shadow application. runStartedService builds DownloadService from
 * that intent and runs one start command. Each test then waits on the main looper for the install
 * prompt, the server's request counts or the service's log. The bytes compared are the archive
 * that the AdServerStub started by StubTestBase serves as app.apk.
 */
package com.altavel.adsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest extends StubTestBase {
    static final String APK = "http://api.adserver.example/phone/app.apk";

    /** Runs the service that the SDK started, as Android would. */
    static void runStartedService() {
        // getNextStartedService removes the oldest queued start, so a test that starts two
        // downloads must call this once for each, in the same order.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // create must run before startCommand, as the system calls them. The flags 0 and start id
        // 1 are fixed values.
        Robolectric.buildService(DownloadService.class, started).create().startCommand(0, 1);
    }

    @Test
    public void apkLinkDownloadsAndAsksToInstall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Following the .apk link from a shown banner is expected to queue the DownloadService
        // start that the next line runs.
        ClickTest.follow(ClickTest.shownBanner(), APK);
        runStartedService();
        // The prompt can only come after the HTTP fetch ends, so waitFor keeps idling the main
        // looper until an activity is queued.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The prompt's data URI names the saved file. Its bytes must equal the server's archive,
        // so a cut-short download fails here.
        File file = new File(install.getData().getPath());
        assertArrayEquals(stub.apk, Files.readAllBytes(file.toPath()));
        // Exactly one downstart.php tracking hit is expected for one download.
        assertEquals(1, stub.count("/phone/downstart.php"));
    }

    @Test
    public void noInstallForWhatIsNoApk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The server answers landing.apk with HTML, since its path starts with /phone/landing, and
        // it answers missing.apk with 404. Neither should give an install prompt.
        DownloadService.startDownload(app, "b", "http://api.adserver.example/phone/landing.apk");
        runStartedService();
        DownloadService.startDownload(app, "b", "http://api.adserver.example/phone/missing.apk");
        runStartedService();
        // Waiting on the second fetch alone is not enough. The sleep and idle that follow give a
        // late result of either download time to post an activity before the null check.
        waitFor(() -> stub.count("/phone/missing.apk") == 1);
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // landing.apk was fetched exactly once, so the missing prompt comes from its content and
        // not from a skipped request.
        assertEquals(1, stub.count("/phone/landing.apk"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void failedInstallPromptIsReported() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With checkActivities(true), startActivity throws ActivityNotFoundException when no
        // activity resolves the intent, and here nothing handles the install intent.
        shadowOf(app).checkActivities(true);
        DownloadService.startDownload(app, "b", APK);
        runStartedService();
        // The test expects exactly one log entry under the DownloadService tag, naming the
        // exception, instead of a crash.
        waitFor(() -> ShadowLog.getLogsForTag("DownloadService").size() == 1);
        assertTrue(ShadowLog.getLogsForTag("DownloadService").get(0).msg.contains("ActivityNotFoundException"));
    }
}
