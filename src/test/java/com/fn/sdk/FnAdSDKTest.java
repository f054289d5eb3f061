/*
 * Checks SDK start-up as its callers trigger it: the Application's onCreate and the page's
 * fnAds.initAD call through Page. It also checks location capture by LocationHelper and the
 * logging of an empty app id. setUp starts an SdkServer and resets the static FnConfig.deviceInfo,
 * FnConfig.initializeSkd and LocationHelper.instance; otherwise these statics would carry one
 * test's state into the next. Requests are counted by path from server.received, and
 * server.lastBody holds the last JSON body sent to each path.
 */
package com.fn.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.fn.sdk.config.FnConfig;
import com.fn.sdk.library.DeviceInfo;
import com.fn.sdk.library.LocationHelper;
import com.fn.sdk.library.SdkInitializer;
import com.fn.sdk.server.SdkServer;
import com.torvolio.ad.MainActivity;
import com.torvolio.ad.R;
import com.torvolio.ad.host.Page;
import com.torvolio.ad.host.PageShadow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;

/** The SDK's start through its callers: the app's FnApplication and the page's fnAds.initAD. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
public class FnAdSDKTest {
    private SdkServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server = SdkServer.start();
        FnConfig.deviceInfo = null;
        FnConfig.initializeSkd = false;
        LocationHelper.instance = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Counts how many requests went to path, with each repeat counted, so a test can tell whether
     * a request was sent more than once.
     */
    private int count(String path) {
        return Collections.frequency(server.received, path);
    }

    @Test
    public void appStartPushesDeviceInfoOnceAndBothInitsTakeTheInitCheckAnswer() throws Exception {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.23);
        here.setLongitude(121.47);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Enables GPS with a last known fix, so the device info pushed at start carries latitude
        // 31.23 and longitude 121.47.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        app.onCreate(); // as Android starts the app, now that the server stand-in runs
        // Waits until the init-check answer has set version "v7" and the device push has arrived
        // exactly once.
        MainLoop.until(() -> "v7".equals(FnConfig.config().getVersion()) && count("/device/push") == 1);
        DeviceInfo info = FnConfig.deviceInfo;
        assertEquals(String.valueOf(app.getResources().getDisplayMetrics().widthPixels), info.screenWidth);
        assertEquals(info.screenWidth, server.lastBody.get("/device/push").getString("screenWidth"));
        assertEquals("31.23", server.lastBody.get("/device/push").getString("latitude"));
        assertEquals("121.47", server.lastBody.get("/device/push").getString("longitude"));
        // The app's onCreate inits with YOUR_FN_APP_ID, while the page's initAD below sends
        // YOUR_APP_ID; this tells the two init-check bodies apart.
        assertEquals("YOUR_FN_APP_ID", server.lastBody.get("/check/init_jc").getString("appId"));
        assertTrue(SdkInitializer.channelMap.containsKey("1"));

        // The page's initAD inits again once the app's flag is gone.
        app.getSharedPreferences("FNADAPI", Context.MODE_PRIVATE).edit().remove("init").commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Page.loaded(activity.findViewById(R.id.webView)).call("fnAds.initAD", null);
        // A second /check/init_jc request shows that the page's init reached the server.
        MainLoop.until(() -> "v7".equals(FnConfig.config().getVersion()) && count("/check/init_jc") == 2);
        assertEquals("YOUR_APP_ID", server.lastBody.get("/check/init_jc").getString("appId"));
        MainLoop.runFor(200);
        // After 200 ms more, deviceInfo must be the same object and /device/push must still be
        // counted once, so the second init neither rebuilt nor re-pushed device info.
        assertSame(info, FnConfig.deviceInfo);
        assertEquals(1, count("/device/push"));
    }

    @Test
    public void updatesModeKeepsTheFixThatArrives() {
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        LocationHelper helper = LocationHelper.getInstance().setContext(app).setLogEnabled(false);
        helper.requestLocation();
        // The fix is built on the helper's bestProvider, which is read after requestLocation, so
        // it comes from the provider that call picked.
        Location fix = new Location(helper.bestProvider);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        shadowOf(locations).simulateLocation(fix);
        MainLoop.runFor(10);
        // getLocationData must now report the simulated fix.
        assertEquals(List.of(31.23, 121.47), List.of(helper.getLocationData().getLatitude(), helper.getLocationData().getLongitude()));
    }

    @Test
    public void emptyAppIdIsLoggedAndRefusedByTheInitCheck() {
        FnAdSDK.initFnSDK(app, new FnConfig.Builder().appId("").debug(true).test(false).build());
        // Waits for exactly three log lines under that tag, then checks them in order: the bad
        // appId, the init error, and the init check's refusal.
        MainLoop.until(() -> ShadowLog.getLogsForTag("5.4.1350103").size() == 3);
        assertEquals("appId was error", ShadowLog.getLogsForTag("5.4.1350103").get(0).msg);
        assertEquals("init error appId empty", ShadowLog.getLogsForTag("5.4.1350103").get(1).msg);
        assertEquals("init check refused: appId was error", ShadowLog.getLogsForTag("5.4.1350103").get(2).msg);
        // A refused check leaves the version null, unlike the "v7" a successful check sets.
        assertNull(FnConfig.config().getVersion());
    }
}
