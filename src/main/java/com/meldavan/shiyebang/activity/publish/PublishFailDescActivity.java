/*
 * Shows why a submitted publication was refused, by putting the refused reason from the
 * publication extra into reasonTv under the screen title.
 */
package com.meldavan.shiyebang.activity.publish;

import android.widget.TextView;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.common.MerchantActivity;
import com.meldavan.shiyebang.entity.publication.Publication;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 信息发布审核失败原因页面
 */
@EActivity(R.layout.activity_publish_fail_desc)
public class PublishFailDescActivity extends MerchantActivity {

    @ViewById(R.id.reason_tv)
    protected TextView reasonTv;
    @Extra
    protected Publication publication;

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.publish_fail_desc_activity_title);
        // The publication extra must be supplied; it is dereferenced with no null check.
        reasonTv.setText(publication.getRefusedReason());
    }
}
