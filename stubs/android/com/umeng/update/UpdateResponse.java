// Plain stand-in for Umeng update's com.umeng.update.UpdateResponse: a found update (never found here).
package com.umeng.update;

public class UpdateResponse {
}
