/*
 * Hands the title, content and link given at construction to other apps. share builds one
 * plain-text ACTION_SEND intent aimed at a package, shareToMessage opens an SMS draft, and
 * copyLink puts only the link on the clipboard. The platform shares and the SMS both take their
 * body from getShareText, so they carry the same joined text.
 */
package com.meldavan.shiyebang.service.share;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.meldavan.shiyebang.R;

/**
 * 分享服务：把标题、内容和链接交给微信、朋友圈、微博、QQ（未安装时交给系统分享）、短信或剪贴板。
 * The values are fixed at construction, so a page whose share content changes builds a new one.
 */
public class ShareServiceImpl {

    private static final String PACKAGE_WECHAT = "com.tencent.mm";
    private static final String PACKAGE_SINA = "com.sina.weibo";
    private static final String PACKAGE_QQ = "com.tencent.mobileqq";

    private Activity activity;
    private String shareTitle;
    private String shareContent;
    private String shareTargetUrl;

    /**
     * The image arguments are accepted for the platforms' cards; a text share carries none.
     */
    public ShareServiceImpl(Activity activity, String shareTitle, String shareContent, int shareImgResId,
                            String shareImgUrl, String shareTargetUrl) {
        this.activity = activity;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.shareTargetUrl = shareTargetUrl;
    }

    public void shareToWeChat() {
        share(PACKAGE_WECHAT);
    }

    /**
     * Uses the same package as shareToWeChat, so it sends an identical intent.
     */
    public void shareToCircle() {
        share(PACKAGE_WECHAT);
    }

    public void shareToSina() {
        share(PACKAGE_SINA);
    }

    public void shareToQQ() {
        share(PACKAGE_QQ);
    }

    /**
     * 打开短信编辑界面，正文为 标题。内容。链接
     */
    public void shareToMessage() {
        // The bare smsto: uri leaves the recipient empty, so the user picks one in the SMS app.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", getShareText());
        activity.startActivity(intent);
    }

    /**
     * 复制链接到剪贴板
     */
    public void copyLink() {
        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the link is copied, without the title or content.
        cmb.setText(shareTargetUrl);
        Toast.makeText(activity, R.string.umeng_share_platform_copy_hint, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends the text to the platform's app, or to the system chooser when that app is not
     * installed.
     */
    private void share(String packageName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
        intent.putExtra(Intent.EXTRA_TEXT, getShareText());
        // Limiting the intent to one package makes resolveActivity return null when that app is
        // not installed, which is what the next test checks.
        intent.setPackage(packageName);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            // The package is cleared before wrapping, so the chooser lists every app that accepts
            // plain text.
            intent.setPackage(null);
            intent = Intent.createChooser(intent, shareTitle);
        }
        activity.startActivity(intent);
    }

    private String getShareText() {
        // Java string concatenation writes a null part as the text null, e.g. a null content gives
        // "title。null。link".
        return shareTitle + "。" + shareContent + "。" + shareTargetUrl;
    }
}
