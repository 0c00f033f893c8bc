package com.meldavan.shiyebang;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.meldavan.shiyebang.activity.MainActivity_;
import com.meldavan.shiyebang.activity.SplashActivity_;
import com.meldavan.shiyebang.activity.login.MerchantLoginActivity_;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void stopServer() {
        StubServer.stop();
    }

    /** The launcher's splash leads to the main screen, which opens the login screen when logged out. */
    @Test
    public void launcherReachesMainThenLoginWhenLoggedOut() throws Exception {
        StartApp.startServer();
        List<Class<?>> reached = new ArrayList<>();
        for (Activity activity : StartApp.launch()) {
            reached.add(activity.getClass());
        }
        assertEquals(Arrays.asList(SplashActivity_.class, MainActivity_.class, MerchantLoginActivity_.class), reached);
    }
}
