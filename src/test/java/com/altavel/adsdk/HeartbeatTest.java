/*
 * Checks the heartbeat cycle. A start-up broadcast, sent through broadcast() so that manifest
 * receivers run on the main looper, is expected to queue a service start.
 * DownloadTest.runStartedService runs that start as DownloadService, which sends heart.php. The
 * broadcast is also expected to arm an alarm about 20 minutes out that delivers the same action to
 * PackageReceiver again. The second test switches the heartbeat off by the NR preference, by
 * having no network and by sending ACTION_PACKAGE_ADDED, and expects no service start in each case
 * while the alarm stays armed.
 */
package com.altavel.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class HeartbeatTest extends StubTestBase {
    /**
     * This must match the action PackageReceiver reacts to, and assertAlarmArmed checks the
     * alarm's intent against it.
     */
    static final String START_UP = "altavel_action_start_up";

    Application app = RuntimeEnvironment.getApplication();

    void broadcast(String action) {
        // setPackage limits delivery to this app's receivers. Idling the main looper delivers the
        // broadcast before the method returns, so callers can check the results at once.
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The alarm stands about 20 minutes ahead, for PackageReceiver. */
    ShadowAlarmManager.ScheduledAlarm assertAlarmArmed() {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        // The alarm must fire 20 * 60 * 1000 = 1,200,000 ms after the current elapsed realtime,
        // with a 1000 ms delta, so an alarm more than a second off fails.
        assertEquals(SystemClock.elapsedRealtime() + 20 * 60 * 1000, alarm.getTriggerAtMs(), 1000);
        // getSavedIntent reads the intent wrapped in the alarm's PendingIntent, so its component
        // and action show what firing the alarm delivers.
        Intent fires = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(PackageReceiver.class.getName(), fires.getComponent().getClassName());
        assertEquals(START_UP, fires.getAction());
        return alarm;
    }

    @Test
    public void startUpSendsAHeartbeatAndArmsTheAlarm() throws Exception {
        broadcast(START_UP);
        DownloadTest.runStartedService();
        waitFor(() -> stub.count("/phone/heart.php") == 1);
        String did = DeviceUtils.getDeviceId(app);
        // requests holds the raw path and query, so the order did then pkg must match exactly. The
        // package is the test app's own.
        assertTrue(stub.requests.contains("/phone/heart.php?did=" + did + "&pkg=com.altavel.adsdk"));

        // Sending the alarm's PendingIntent by hand plays the alarm going off. After idling
        // delivers it, a second heart.php must follow.
        assertAlarmArmed().operation.send();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DownloadTest.runStartedService();
        waitFor(() -> stub.count("/phone/heart.php") == 2);
    }

    @Test
    public void noHeartbeatWhenSwitchedOffOrOfflineOrOnPackageAdded() {
        // NR set true in the Altavel preferences is expected to switch the heartbeat off. commit
        // writes synchronously, so the value is in place before the broadcast.
        app.getSharedPreferences("Altavel", Context.MODE_PRIVATE).edit().putBoolean("NR", true).commit();
        broadcast(START_UP);
        assertNull(shadowOf(app).getNextStartedService());
        // The alarm is still armed while the heartbeat is switched off, so the cycle goes on once
        // NR is cleared.
        assertAlarmArmed();
        app.getSharedPreferences("Altavel", Context.MODE_PRIVATE).edit().putBoolean("NR", false).commit();

        // With no active network, the start-up broadcast must not start a service.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        broadcast(START_UP);
        assertNull(shadowOf(app).getNextStartedService());

        // Cleared as resetState does before each test, so the package-added check begins from the
        // same NetworkHelper state as a fresh test.
        NetworkHelper.instance = null;
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Cancelling the armed alarm lets the final assertAlarmArmed prove that the package-added
        // broadcast arms a new one by itself.
        alarms.cancel(shadowOf(alarms).peekNextScheduledAlarm().operation);
        // Robolectric files manifest receivers by their actions alone, so the broadcast carries no package: uri
        broadcast(Intent.ACTION_PACKAGE_ADDED);
        assertNull(shadowOf(app).getNextStartedService());
        assertAlarmArmed();
    }
}
