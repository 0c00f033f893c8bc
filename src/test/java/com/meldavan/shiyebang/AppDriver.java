/*
 * Static helpers that the app's Robolectric tests share. start prepares a test by starting the
 * stub server, setting the proxy properties, and clearing singletons and registries through
 * reflection. stop first drains the app's background work so nothing answers into the next test.
 * In between, tests drive screens through real views, build each started activity from its intent,
 * and poll the main looper until a condition holds; clicks, logins and lookups end in idle or
 * waitUntil, so results posted to the main thread arrive before a test checks them.
 */
package com.meldavan.shiyebang;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.meldavan.shiyebang.activity.MainActivity_;
import com.meldavan.shiyebang.activity.login.MerchantLoginActivity_;
import com.meldavan.shiyebang.common.Config_;
import com.meldavan.shiyebang.dataBase.DatabaseHelper;
import com.meldavan.shiyebang.dataBase.DatabaseManager;
import com.meldavan.shiyebang.fragment.main.UserCenterFragment;
import com.meldavan.shiyebang.listener.InterceptFastClickHelper;
import com.meldavan.shiyebang.util.AppManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvovex.android.rpc.SelvovexServiceImpl;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.androidannotations.api.BackgroundExecutor;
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

    /**
     * loginAsMember asserts that PHONE with PASSWORD logs in, so the stub server's seed must
     * accept them; OTHER_PHONE is a second number for tests that need one.
     */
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
        // Nulling these static fields drops objects that an earlier test's application created, so
        // this test starts without them.
        setStatic(DatabaseHelper.class, "instance", null);
        setStatic(DatabaseManager.class, "manager", null);
        setStatic(AppManager.class, "instance", null);
        // The cache folder is recomputed from the current Environment. destoryMap and the default
        // EventBus's subscriber list are then emptied, so screens from earlier tests leave no
        // entries and get no events.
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
        // Cleared first so that a toast from an earlier step can't end the wait below.
        ShadowToast.reset();
        MerchantLoginActivity_ login = Robolectric.buildActivity(MerchantLoginActivity_.class).setup().get();
        type(login, R.id.phone_et, phone);
        type(login, R.id.password_et, password);
        click(login.findViewById(R.id.login_btn));
        // The wait ends on success, when the screen finishes, or on a failure toast; the caller
        // tells which from the returned activity.
        waitUntil(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
        return login;
    }

    /** Logs in as the first seed member and forgets the toasts and screens the login left. */
    public static void loginAsMember() {
        // After the asserted success, the toast and the queued started activities are cleared, so
        // next and toast see only what the test does afterwards.
        assertTrue(login(PHONE, PASSWORD).isFinishing());
        ShadowToast.reset();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /**
     * Sets the text directly, with no key events; any TextView, such as an EditText, works.
     */
    public static void type(Activity activity, int id, CharSequence text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A tap long after the last one, so the app's fast-click guard lets it through. */
    public static void click(View view) {
        try {
            // Zeroing the guard's last click time makes every tap here look far apart from the one
            // before.
            setStatic(InterceptFastClickHelper.class, "lastClickTime", 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // performClick returns false when the view has no click listener, which fails the test.
        assertTrue("not clickable: " + view, view.performClick());
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (background tasks post their results there), at most 10 s. */
    public static void waitUntil(BooleanSupplier condition) {
        // Example: the first idle may already make the condition true, and then there is no sleep;
        // otherwise the loop polls every 20 ms and fails once 10 s have passed.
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
        // getNextStartedActivity takes the intent off Robolectric's queue, so each call moves on
        // to the next start; the array lets the lambda keep that intent.
        waitUntil(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertTrue("started " + intent[0].getComponent(), intent[0].getComponent().getClassName().equals(expected.getName()));
        return Robolectric.buildActivity(expected, intent[0]).setup().get();
    }

    /** The text of the newest toast, waiting for one to show. */
    public static String toast() {
        // Any toast ends the wait, including one left from before, unless it was reset.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Reads the stand-in's state back: a request through the same proxy the app uses. */
    public static String http(String url, String form) throws Exception {
        // The connection opens like the app's own connections, so the proxy properties set by
        // startServer route this URL to the stub server.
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
        // getDeclaredField sees only fields declared on the class itself, not inherited ones;
        // setAccessible lets private ones be read and set.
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

    /** Ends a test: lets the app's queued work finish, then stops the stand-in. */
    public static void stop() {
        // Draining first means no request reaches the server after it stops.
        settle();
        StubServer.stop();
    }

    /** Lets the app's queued background work (AsyncTasks, @Background, image loads) finish and deliver, so none answers into the next test. */
    public static void settle() {
        // The pools to drain are AsyncTask's shared pool and the AndroidAnnotations @Background
        // executor, plus ImageLoader's engine pools found by reflection.
        java.util.List<ThreadPoolExecutor> pools = new java.util.ArrayList<>(java.util.Arrays.asList(
                (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR, (ThreadPoolExecutor) BackgroundExecutor.DEFAULT_EXECUTOR));
        try {
            Object engine = field(ImageLoader.class, "engine").get(ImageLoader.getInstance());
            for (String name : new String[] {"taskExecutor", "taskExecutorForCachedImages", "taskDistributor"}) {
                // The engine is null before ImageLoader is set up, and only pools that are
                // ThreadPoolExecutors are added.
                Object pool = engine == null ? null : field(engine.getClass(), name).get(engine);
                if (pool instanceof ThreadPoolExecutor) {
                    pools.add((ThreadPoolExecutor) pool);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Each round waits for a marker to run on AsyncTask's serial executor, which happens only
        // after the serial tasks queued before it. It then waits for every pool to be idle and
        // empty. The second round catches work that the first round's deliveries queued.
        for (int round = 0; round < 2; round++) {
            AtomicBoolean done = new AtomicBoolean();
            AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
            waitUntil(() -> done.get() && pools.stream().allMatch(pool -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty()));
        }
    }

    /** Main, built as Android would after the login, with its 我的 tab shown: the tab's root view. */
    public static View userTab() {
        // Each call builds a fresh Main screen; clicking user_btn shows the tab whose fragment
        // view is returned.
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        click(main.findViewById(R.id.user_btn));
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UserCenterFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no 我的 tab");
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The view under root that shows exactly this text (a popup's option, a button in a row), or null. */
    public static View find(View root, String text) {
        // The search goes depth first in child order, so the first exact match wins; text that
        // merely contains the string does not match.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The content of the popup window shown last. */
    public static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Row i of a list, as its adapter draws it. */
    public static View row(AdapterView<?> list, int i) {
        // A null convertView asks the adapter for a new row each time, and that row is not
        // attached to the list.
        return list.getAdapter().getView(i, null, list);
    }

    /** Waits until a row of the list shows the text, and gives its position. */
    public static int rowOf(AdapterView<?> list, String text) {
        int[] at = {-1};
        waitUntil(() -> {
            // Rows are rebuilt and searched on every poll; the loop stops at the first match,
            // whose position the array keeps for the lambda.
            for (int i = 0; at[0] < 0 && i < list.getAdapter().getCount(); i++) {
                at[0] = find(row(list, i), text) != null ? i : -1;
            }
            return at[0] >= 0;
        });
        return at[0];
    }

    public static void tapRow(AdapterView<?> list, int i) {
        list.performItemClick(row(list, i), i, i);
        idle();
    }

    /** Hands the result a finished screen set back to the screen that started it for a result. */
    public static void returnTo(Activity caller, Activity finished) {
        assertTrue(finished.isFinishing());
        // Robolectric matches the finished activity's intent to the caller's request, so finished
        // must have been built from the intent the caller started for a result.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        idle();
    }
}
