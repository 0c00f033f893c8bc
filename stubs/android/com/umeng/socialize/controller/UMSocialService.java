// Plain stand-in for Umeng social's com.umeng.socialize.controller.UMSocialService: the share service,
// whose config holds no sign-in (SSO) handlers.
package com.umeng.socialize.controller;

import com.umeng.socialize.bean.SocializeConfig;

public class UMSocialService {

    private final SocializeConfig config = new SocializeConfig();

    public SocializeConfig getConfig() {
        return config;
    }
}
