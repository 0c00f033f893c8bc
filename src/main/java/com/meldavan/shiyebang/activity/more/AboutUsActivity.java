/*
 * Shows the about screen. initData sets the title and the version label. The three rows start a
 * phone call through TelHelper, open the WeChat QR code screen, or load the official site in the
 * in-app web view.
 */
package com.meldavan.shiyebang.activity.more;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldavan.shiyebang.BuildConfig;
import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.activity.web.WebViewActivity_;
import com.meldavan.shiyebang.common.MerchantActivity;
import com.meldavan.shiyebang.util.TelHelper;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_about_us)
public class AboutUsActivity extends MerchantActivity {
    @ViewById(R.id.tel_ll)
    protected LinearLayout telLl;
    @ViewById(R.id.wechat_ll)
    protected LinearLayout weChatLl;
    @ViewById(R.id.web_ll)
    protected LinearLayout webLl;
    @ViewById(R.id.version_tv)
    protected TextView versionTv;


    @Override
    protected void initData() {
        titleTv.setText(R.string.about_us_activity_title);
        // The version name is appended to the layout's own label text, so the label must
        // already end with its separator. The installed package version is not read here.
        versionTv.setText(versionTv.getText() + BuildConfig.VERSION_NAME);
    }


    @Click(R.id.tel_ll)
    protected void onTelTxtClick() {
        TelHelper.call(this);
    }

    @Click(R.id.wechat_ll)
    protected void onWeChatTxtClick() {
        // AttentionWeChatActivity_ is the AndroidAnnotations-generated subclass. Starting it
        // through its intent builder is what makes its annotated views and clicks work.
        AttentionWeChatActivity_.intent(this).start();
    }

    @Click(R.id.web_ll)
    protected void onWebTxtClick() {
        // The page title is the app name and the address comes from a string resource, so changing
        // the site needs no code change.
        String title = getString(R.string.app_name);
        String url = getString(R.string.official_website);
        WebViewActivity_.intent(this).title(title).url(url).start();
    }
}
