/*
 * Screen that inflates the activity_attention_list_refused layout through @EActivity and, after
 * the inherited data setup, sets its title to the attention-list title string.
 */
package com.meldavan.shiyebang.activity.member.account.fans;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.common.MerchantActivity;

import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_attention_list_refused)
public class AttentionListRefusedActivity extends MerchantActivity {
    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.attention_list_activity_title);
    }
}
