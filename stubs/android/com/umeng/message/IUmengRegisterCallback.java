// Plain stand-in for Umeng push's com.umeng.message.IUmengRegisterCallback: told the device token.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onRegistered(String registrationId);
}
