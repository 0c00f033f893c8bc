// Plain stand-in for Umeng update's com.umeng.update.UmengDownloadListener: told an update download's
// progress.
package com.umeng.update;

public interface UmengDownloadListener {
    void OnDownloadStart();

    void OnDownloadUpdate(int progress);

    void OnDownloadEnd(int result, String file);
}
