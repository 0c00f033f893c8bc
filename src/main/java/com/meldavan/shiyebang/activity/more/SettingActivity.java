/*
 * Runs the settings screen. It shows the cache size, toggles push notifications, clears caches,
 * and opens the update check, the app market page, the about and feedback screens, and a phone
 * call. The size is summed from two fixed external-storage folders. Clearing also empties the
 * image loader's caches, WebView files under the app's cache and files folders, and the WebView
 * databases. The push toggle starts from PushAgent's state, and each change is applied to the
 * agent and also stored in config.
 */
package com.meldavan.shiyebang.activity.more;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.action.update.AutoUpdateActionImpl;
import com.meldavan.shiyebang.common.MerchantActivity;
import com.meldavan.shiyebang.util.TelHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.File;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_setting)
public class SettingActivity extends MerchantActivity {
    @ViewById(R.id.cache_size_tv)
    protected TextView cacheSizeTv;
    @ViewById(R.id.push_btn)
    protected ToggleButton pushBtn;

    /**
     * Appended to the files directory path in deleteWebViewDB.
     */
    private static final String APP_CACAHE_DIRNAME = "/webcache";
    /**
     * Both paths are built from the external storage root when the class loads. getCacheSize looks
     * only at the direct children of these folders.
     */
    private static String merchantCacheFileFolder = Environment
            .getExternalStorageDirectory() + "/Android/com/selvovex/android/cache";
    private static String imageLoaderCacheFileFolder = Environment
            .getExternalStorageDirectory() + "/Android/data/com.hequ.merchant/cache";
    private File merchantCacheFile;
    private File imageLoaderCacheFile;
    private PushAgent mPushAgent;
    private AutoUpdateActionImpl autoUpdateAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        merchantCacheFile = new File(merchantCacheFileFolder);
        imageLoaderCacheFile = new File(imageLoaderCacheFileFolder);
        mPushAgent = PushAgent.getInstance(this);
        autoUpdateAction = new AutoUpdateActionImpl(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // The toggle shows the agent's current state, not the value stored in config.
        pushBtn.setChecked(mPushAgent.isEnabled());
    }

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.setting_activity_title);
        // getCacheSize returns megabytes, so the unit is added here as text.
        cacheSizeTv.setText(getCacheSize() + "M");
    }

    @Click(R.id.clear_cache_group)
    protected void onClearCacheGroupClick() {
        // Clearing runs synchronously on the UI thread, then the size is read again for display.
        clearCache();
        makeToast(R.string.more_activity_clear_cache_succeed_hint);
        cacheSizeTv.setText(getCacheSize() + "M");
    }

    @Click(R.id.push_btn)
    protected void onPushBtnClick() {
        // By the time the click handler runs, the tap has already flipped the toggle, so checked
        // means the user just turned push on.
        if (pushBtn.isChecked()) {
            mPushAgent.enable();
            makeToast("已开启推送通知");
            config.edit().isPushEnable().put(true).apply();
        } else {
            mPushAgent.disable();
            makeToast("已关闭推送通知");
            config.edit().isPushEnable().put(false).apply();
        }
    }

    @Click(R.id.check_version_group)
    protected void onCheckVersionGroup() {
        MobclickAgent.onEvent(this, "more_update_click");
        setUmengUpdate();
    }

    @Click(R.id.open_app_store_group)
    protected void openAppStore() {
        MobclickAgent.onEvent(this, "more_support_click");
        try {
            // The market prefix and the package name both come from string resources. If no app
            // handles the URI, startActivity throws ActivityNotFoundException and the fixed web
            // page below opens instead.
            String url = getString(R.string.url_of_app_market) + getString(R.string.merchant_package);
            Uri content_url = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, content_url);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            //没找到应用市场
            String url= "http://android.myapp.com/myapp/detail.htm?apkName=com.hequ.merchant";
            Uri content_url = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, content_url);
            startActivity(intent);
        } catch (Exception e) {
            // Any other error is only logged, and the tap then has no visible effect.
            e.printStackTrace();
        }
    }


    @Click(R.id.about_developer_group)
    protected void onAboutDeveloperGroup() {
        MobclickAgent.onEvent(SettingActivity.this, "more_about_click");
        AboutUsActivity_.intent(this).start();
    }

    /**
     * 打开反馈Activity
     */
    @Click(R.id.feedback_group)
    protected void onFeedbackGroup() {
        MobclickAgent.onEvent(SettingActivity.this, "more_recomm_click");
        FeedbackActivity_.intent(this).start();
    }

    @Click(R.id.tel_btn)
    protected void onTelGroup() {
        TelHelper.call(this);
    }

    /**
     * 清除缓存
     */
    protected void clearCache() {
        // 清除和商家相关的缓存
        if (merchantCacheFile != null && merchantCacheFile.exists() && merchantCacheFile.isDirectory()) {
            // Only direct children are deleted, and File.delete does not remove a folder that
            // still has contents.
            for (File item : merchantCacheFile.listFiles()) {
                item.delete();
            }
        }
        // 清除imageLoader缓存
        ImageLoader imageLoader = ImageLoader.getInstance();
        // Both the disk and memory caches of the shared ImageLoader instance are emptied.
        imageLoader.clearDiskCache();
        imageLoader.clearMemoryCache();

        // 清除WebView在cache目录创建的文件夹
        clearWebViewCacheFolder(getCacheDir(), System.currentTimeMillis());
        // 清除WebView的数据库和缓存文件夹
        deleteWebViewDB();
    }

    /**
     * 删除dir下最后修改时间早于cutoffTime的文件
     */
    private int clearWebViewCacheFolder(File dir, long cutoffTime) {
        // cutoffTime is compared with lastModified, so it is an epoch-millisecond time.
        // Subfolders are cleared first so they are empty when their own delete is tried.
        // The result counts only entries whose delete succeeded.
        int deletedFiles = 0;
        if (dir != null && dir.isDirectory()) {
            try {
                for (File child : dir.listFiles()) {
                    if (child.isDirectory()) {
                        deletedFiles += clearWebViewCacheFolder(child, cutoffTime);
                    }
                    // clearCache passes the current time as the cutoff, so nearly every entry
                    // qualifies for deletion.
                    if (child.lastModified() < cutoffTime) {
                        if (child.delete()) {
                            deletedFiles++;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return deletedFiles;
    }

    protected void deleteWebViewDB() {
        try {
            // Context.deleteDatabase returns false when the named database does not exist, so a
            // missing file is simply skipped.
            deleteDatabase("webview.db");
            deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 应用files目录下的webcache
        File appCacheDir = new File(getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME);

        // 应用cache目录下的webviewCache
        File webviewCacheDir = new File(getCacheDir().getAbsolutePath() + "/webviewCache");

        // Each folder is removed recursively through deleteFile, and only if it exists.
        if (webviewCacheDir.exists()) {
            deleteFile(webviewCacheDir);
        }
        if (appCacheDir.exists()) {
            deleteFile(appCacheDir);
        }
    }

    /**
     * Deletes depth first: a folder's children are removed before the folder itself. The final
     * delete handles both plain files and folders that are now empty.
     */
    public void deleteFile(File file) {
        if (file.exists()) { // 判断文件是否存在
            if (file.isFile()) { // 判断是否是文件
                file.delete(); // 删除文件
            } else if (file.isDirectory()) { // 否则如果它是一个目录
                File[] files = file.listFiles(); // 声明目录下所有的文件 files[];
                for (int i = 0; i < files.length; i++) { // 遍历目录下所有的文件
                    this.deleteFile(files[i]); // 把每个文件用这个方法进行迭代
                }
            }
            file.delete();
        }
    }


    /**
     * 获取两个目录总的缓存大小
     */
    protected float getCacheSize() {
        // Sizes are summed as bytes into a float.
        float size = 0;
        // 获取自己app缓存文件夹下的所有文件
        if (merchantCacheFile != null && merchantCacheFile.exists() && merchantCacheFile.isDirectory()) {
            for (File item : merchantCacheFile.listFiles()) {
                size += item.length();
            }
        }
        // 获取ImageLoader缓存文件夹下的所有文件
        if (imageLoaderCacheFile != null && imageLoaderCacheFile.exists() && imageLoaderCacheFile.isDirectory()) {
            for (File item : imageLoaderCacheFile.listFiles()) {
                size += item.length();
            }
        }
        // 四舍五入保留两位小数
        size = Math.round(size / (1024 * 1024) * 100) / 100f;
        return size;
    }


    /**
     * Starts a manual update check through AutoUpdateActionImpl; the version row triggers it.
     */
    protected void setUmengUpdate() {
        autoUpdateAction.manualUpdate();
    }


}
