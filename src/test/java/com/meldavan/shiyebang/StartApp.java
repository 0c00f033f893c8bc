/*
 * A Robolectric test run as the start command. It starts the stub server and routes the JVM's HTTP
 * and HTTPS traffic to it, then follows the app from its launcher intent through every activity
 * the app starts. Finally it draws the last screen into a PNG. startServer is also what
 * AppDriver.start calls before each test.
 */
package com.meldavan.shiyebang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/**
 * The start command (README): starts the backend stand-in on a free loopback port, then runs the app
 * in Robolectric as Android launches it: the application, the manifest's launcher activity, then each
 * activity the app itself starts. It prints each activity it reaches and saves a PNG of the last one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    /** Points the app's unchanged URLs at the stand-in through the JVM's proxy settings, and trusts its certificate. */
    static void startServer() throws Exception {
        // Port 0 lets the server pick a free port, which the proxy settings then carry.
        int port = StubServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.setProperty("https.proxyHost", "127.0.0.1");
        // HTTPS goes to the port connectPort reports, and the server's key store becomes the JVM's
        // trust store so the TLS handshake with it succeeds; these properties stay set for the
        // rest of the JVM.
        System.setProperty("https.proxyPort", String.valueOf(StubServer.connectPort()));
        System.setProperty("javax.net.ssl.trustStore", StubServer.keyStore());
        System.setProperty("javax.net.ssl.trustStorePassword", StubServer.KEYSTORE_PASSWORD);
    }

    /**
     * Launches the manifest's launcher activity and follows the activities the app starts, until none
     * is started for 4 s (the splash stays 3 s).
     */
    static List<Activity> launch() throws Exception {
        List<Activity> reached = new ArrayList<>();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        long quietSince = System.currentTimeMillis();
        // Example: the splash starts the next screen about 3 s after launch, which resets
        // quietSince; the loop ends once 4 s pass with no new start.
        while (intent != null || System.currentTimeMillis() - quietSince < 4000) {
            if (intent != null) {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                // Built from the started intent, so its extras arrive as they would on a device.
                Activity activity = Robolectric.buildActivity(type, intent).setup().get();
                System.out.println("reached activity: " + type.getSimpleName());
                reached.add(activity);
                quietSince = System.currentTimeMillis();
            } else {
                Thread.sleep(50);
            }
            // Idling runs the main-thread work the current screens posted, so their startActivity
            // calls reach the queue that is read next.
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return reached;
    }

    @Test
    public void start() throws Exception {
        startServer();
        List<Activity> reached = launch();
        View screen = reached.get(reached.size() - 1).getWindow().getDecorView();
        // The last screen's decor view has the 360 by 640 dp size from the qualifiers, and native
        // graphics mode makes drawing produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: " + png.getAbsolutePath());
        StubServer.stop();
    }
}
