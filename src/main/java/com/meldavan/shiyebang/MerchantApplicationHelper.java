/*
 * Application helper for MerchantApplication whose added methods return log4j loggers named after
 * a class or a string.
 */
package com.meldavan.shiyebang;

import com.selvovex.android.lang.ApplicationHelper;

import org.apache.log4j.Logger;

public class MerchantApplicationHelper extends ApplicationHelper {

    MerchantApplicationHelper(MerchantApplication application) {
        super(application);
    }

    public Logger getLog(Class clazz) {
        return Logger.getLogger(clazz);
    }

    public Logger getLog(String name) {
        return Logger.getLogger(name);
    }
}
