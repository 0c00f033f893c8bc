// Plain stand-in for Baidu's update SDK com.baidu.autoupdatesdk.UICheckUpdateCallback: told a check ended.
package com.baidu.autoupdatesdk;

public interface UICheckUpdateCallback {
    void onCheckComplete();
}
