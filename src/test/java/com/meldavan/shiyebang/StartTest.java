/*
 * Checks app start-up under Robolectric. One test starts the stub server, runs StartApp.launch and
 * records the class of each activity it returns. The other sends a connectivity broadcast while no
 * mobile network info is set. The stub server is stopped after both tests, including the one that
 * never started it.
 */
package com.meldavan.shiyebang;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.meldavan.shiyebang.activity.GuideActivity_;
import com.meldavan.shiyebang.activity.SplashActivity_;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void stopServer() {
        StubServer.stop();
    }

    /** On a first run the launcher's splash leads to the guide, which waits for the user. */
    @Test
    public void launcherReachesGuideOnFirstRun() throws Exception {
        StartApp.startServer();
        List<Class<?>> reached = new ArrayList<>();
        // Only the classes are compared, in the order StartApp.launch yields them, so the state of
        // each screen plays no part in the result.
        for (Activity activity : StartApp.launch()) {
            reached.add(activity.getClass());
        }
        assertEquals(Arrays.asList(SplashActivity_.class, GuideActivity_.class), reached);
    }

    /** A connectivity change on a device without a mobile radio (a Wi-Fi-only tablet) is taken without a crash. */
    @Test
    public void connectivityChangeWithoutMobileRadio() {
        Application app = RuntimeEnvironment.getApplication();
        // Setting the mobile entry to null makes a lookup of mobile network info come back empty,
        // as on a device with no mobile radio.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The broadcast is only delivered once the main looper runs. Idling it runs the receivers,
        // and the test passes as long as none of them throws.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
