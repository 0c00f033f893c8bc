/*
 * Sets up process-wide services when the app starts: the service factory, image loader, local
 * database, device parameters and a push handler that opens the main screen when a notification is
 * clicked. It also picks the log file location. It keeps a static, name-keyed set of activities,
 * filled through addDestoryActivity(), which destoryActivity() finishes together.
 */
package com.meldavan.shiyebang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;

import com.selvovex.android.SelvovexApplication;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.meldavan.shiyebang.activity.MainActivity_;
import com.meldavan.shiyebang.common.Config_;
import com.meldavan.shiyebang.dataBase.DatabaseHelper;
import com.meldavan.shiyebang.service.ServiceFactory;
import com.meldavan.shiyebang.util.DeviceParamsHelper;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.update.UmengUpdateAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.androidannotations.annotations.EApplication;
import org.apache.log4j.Logger;

@EApplication
public class MerchantApplication extends SelvovexApplication {

    protected Config_ config;

    /**
     * Keyed by activity name. Adding a second activity under the same name replaces the first, and
     * destoryActivity() then never finishes the replaced one. destoryActivity() empties it.
     */
    private static Map<String, Activity> destoryMap = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        config = new Config_(this);
        Logger log = Logger.getLogger(MerchantApplication.class);
        // Each setup step runs in turn on the main thread before any activity is created, and the
        // closing log line is reached only if none of them throws.
        initService();
        initImageLoader();
        initDatabase();
        DeviceParamsHelper.init(this);//设备各种参数
        initUmengPush();
        UmengUpdateAgent.setUpdateCheckConfig(false);   //不集成内置的更新功能
        log.info("MerchantApplication onCreate ok!");
    }

    protected void initUmengPush() {
        //创建一个用户点击通知的处理句柄
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {

                //将通知中"u"参数传入到MainActivity中
                Intent intent = new Intent(context, MainActivity_.class);
                // The launch goes through the Application, not an Activity, and Android refuses to
                // start an activity from a non-activity context without FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // If the message carries no "u" entry, the extra is put as null.
                intent.putExtra("u", msg.extra.get("u"));

                startActivity(intent);
            }
        };

        PushAgent mPushAgent = PushAgent.getInstance(this);
        //设置用户自定义的通知点击处理句柄，在其中添加自定义动作
        mPushAgent.setNotificationClickHandler(notificationClickHandler);
    }


    private void initService() {
        ServiceFactory.init(this);
    }

    private void initImageLoader() {
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(this).build();
        ImageLoader.getInstance().init(configuration);
    }

    private void initDatabase() {
        DatabaseHelper dbHelper = new DatabaseHelper(this);
        // Opening the database once here makes its create or upgrade work happen during startup;
        // the returned handle is not kept.
        dbHelper.getWritableDatabase();
    }

    @Override
    protected boolean isShowSelvovexLog() {
        return false;
    }

    @Override
    protected String getLogFilePath() {
        // With emulated external storage the log goes to logs/app.log under the app's external
        // files directory; otherwise it goes to app.log directly in the internal files directory.
        return isExternalStorageEmulated() ? (getExternalFilesDir("logs").getAbsolutePath()
                + "/app.log") : (getFilesDir().getAbsolutePath() + "/app.log");
    }

    @Override
    public MerchantApplicationHelper getApplicationHelper() {
        // A new helper is built on every call; nothing is cached.
        return new MerchantApplicationHelper(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Secondary dex files are installed here so that classes in them can load before onCreate
        // runs.
        MultiDex.install(this);
    }

    /**
     * 存入需要关闭的Activity
     */
    public static void addDestoryActivity(Activity activity, String activityName) {
        destoryMap.put(activityName, activity);
    }

    /**
     * 关闭所有需要关闭的Activity
     */
    public static void destoryActivity() {
        // finish() is called on every stored activity, and the map then lets them go.
        Set<String> keySet = destoryMap.keySet();
        for (String key : keySet) {
            destoryMap.get(key).finish();
        }
        // Clearing after the loop, not inside it, avoids changing the map while its key set is
        // being iterated, which would throw ConcurrentModificationException.
        destoryMap.clear();
    }

    /**
     * Activity生命周期回调
     */
    public interface OnApplicationListener {
        void onCreate(Activity activity);

        void onStart(Activity activity);

        void onResume(Activity activity);

        void onPause(Activity activity);

        void onStop(Activity activity);

        void onDestroy(Activity activity);
    }
}
