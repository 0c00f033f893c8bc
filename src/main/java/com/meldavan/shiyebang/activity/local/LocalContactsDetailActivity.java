package com.meldavan.shiyebang.activity.local;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.base.SimpleDetailActivity;

import org.androidannotations.annotations.EActivity;

/**
 * 本地联系方式页: a detail screen set up by the same extras as SimpleDetailActivity; the page's
 * tel: links open the dialer.
 */
@EActivity(R.layout.activity_base_detail)
public class LocalContactsDetailActivity extends SimpleDetailActivity {
}
