// Plain stand-in for Umeng social's com.umeng.socialize.controller.UMServiceFactory: hands out the
// share service.
package com.umeng.socialize.controller;

public class UMServiceFactory {

    public static UMSocialService getUMSocialService(String descriptor) {
        return new UMSocialService();
    }
}
