// Plain stand-in for Umeng update's com.umeng.update.UmengUpdateListener: told an update check's result.
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
