// Plain stand-in for Umeng social's com.umeng.socialize.bean.SocializeConfig: no platform sign-in
// (SSO) is set up, so no request code has a handler.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }
}
