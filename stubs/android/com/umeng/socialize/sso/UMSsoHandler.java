// Plain stand-in for Umeng social's com.umeng.socialize.sso.UMSsoHandler: takes a platform sign-in's
// activity result.
package com.umeng.socialize.sso;

import android.content.Intent;

public interface UMSsoHandler {
    void authorizeCallBack(int requestCode, int resultCode, Intent data);
}
