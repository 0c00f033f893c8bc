package com.meldavan.shiyebang;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.meldavan.shiyebang.activity.login.MerchantLoginActivity_;
import com.meldavan.shiyebang.common.Config_;
import com.meldavan.shiyebang.dataBase.DatabaseHelper;
import com.meldavan.shiyebang.dataBase.DatabaseManager;
import com.meldavan.shiyebang.listener.InterceptFastClickHelper;
import com.meldavan.shiyebang.util.AppManager;
import com.selvovex.android.rpc.SelvovexServiceImpl;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import stubserver.StubServer;

/**
 * Shared by the job tests: a fresh stand-in and a fresh process's statics per test, the login screen,
 * the activities the app starts, and waits for the app's background work.
 */
public final class AppDriver {

    public static final String PHONE = "13800000001", OTHER_PHONE = "13800000002", PASSWORD = "123456";

    private AppDriver() {
    }

    /** Restarts the stand-in with its seed, points the app at it, and clears what a new process would not hold. */
    public static void start() throws Exception {
        StartApp.startServer();
        resetStatics();
    }

    /** Forgets the app's single instances that an earlier test left, as a new process would. */
    public static void resetStatics() throws Exception {
        setStatic(DatabaseHelper.class, "instance", null);
        setStatic(DatabaseManager.class, "manager", null);
        setStatic(AppManager.class, "instance", null);
        setStatic(SelvovexServiceImpl.class, "cacheFileFolder",
                Environment.getExternalStorageDirectory() + "/Android/com/selvovex/android/cache");
        ((Map<?, ?>) getStatic(MerchantApplication.class, "destoryMap")).clear();
        ((java.util.List<?>) field(EventBus.class, "subscribers").get(EventBus.getDefault())).clear();
    }

    public static Config_ config() {
        return new Config_(RuntimeEnvironment.getApplication());
    }

    /** Logs in through the login screen's own fields and button, and waits for its answer. */
    public static MerchantLoginActivity_ login(String phone, String password) {
        ShadowToast.reset();
        MerchantLoginActivity_ login = Robolectric.buildActivity(MerchantLoginActivity_.class).setup().get();
        type(login, R.id.phone_et, phone);
        type(login, R.id.password_et, password);
        click(login.findViewById(R.id.login_btn));
        waitUntil(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
        return login;
    }

    /** Logs in as the first seed member and forgets the toasts and screens the login left. */
    public static void loginAsMember() {
        assertTrue(login(PHONE, PASSWORD).isFinishing());
        ShadowToast.reset();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    public static void type(Activity activity, int id, CharSequence text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A tap long after the last one, so the app's fast-click guard lets it through. */
    public static void click(View view) {
        try {
            setStatic(InterceptFastClickHelper.class, "lastClickTime", 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        assertTrue("not clickable: " + view, view.performClick());
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (background tasks post their results there), at most 10 s. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        idle();
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            idle();
        }
    }

    /** Waits for the next activity the app starts and builds it from that intent, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Class<T> expected) {
        Intent[] intent = new Intent[1];
        waitUntil(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertTrue("started " + intent[0].getComponent(), intent[0].getComponent().getClassName().equals(expected.getName()));
        return Robolectric.buildActivity(expected, intent[0]).setup().get();
    }

    /** The text of the newest toast, waiting for one to show. */
    public static String toast() {
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Reads the stand-in's state back: a request through the same proxy the app uses. */
    public static String http(String url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static Field field(Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static Object getStatic(Class<?> type, String name) throws ReflectiveOperationException {
        return field(type, name).get(null);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        field(type, name).set(null, value);
    }

    /** Lets the app's queued AsyncTasks finish against this test's stand-in and deliver, so none answers into the next test. */
    public static void settle() {
        for (int round = 0; round < 2; round++) {
            java.util.concurrent.atomic.AtomicBoolean done = new java.util.concurrent.atomic.AtomicBoolean();
            android.os.AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
            waitUntil(done::get);
        }
    }
}
