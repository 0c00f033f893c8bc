// Plain stand-in for Umeng push's com.umeng.message.entity.UMessage: a push message's extra key/values.
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {
    public Map<String, String> extra = new HashMap<>();
}
