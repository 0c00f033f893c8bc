/*
 * Confirmation shown after an investment project is submitted. It bolds the status texts and
 * underlines the edit link. Tapping the link opens the update screen with the publication that
 * PublishInvestmentActivity passed in after a successful publish.
 */
package com.meldavan.shiyebang.activity.publish.invest;

import android.graphics.Paint;
import android.widget.TextView;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.common.MerchantActivity;
import com.meldavan.shiyebang.entity.publication.InvestmentPublication;
import com.meldavan.shiyebang.util.text.FontHelper;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 投资提交后的（审核）状态界面
 */
@EActivity(R.layout.activity_publish_invest_result)
public class PublishInvestmentResultActivity extends MerchantActivity {

    @ViewById(R.id.result_tv)
    protected TextView resultTv;
    @ViewById(R.id.desc_tv)
    protected TextView descTv;
    @ViewById(R.id.update_tv)
    protected TextView updateTv;
    @Extra
    protected InvestmentPublication publication;

    @Override
    protected void initView() {
        super.initView();
        // 设置粗体
        FontHelper.setBold(resultTv);
        FontHelper.setBold(descTv);
        // The underline flag is OR-ed into the existing paint flags so that any flags already set
        // are kept.
        FontHelper.setBold(updateTv);
        // 设置下划线
        updateTv.getPaint().setFlags(updateTv.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.publish_invest_result_activity_title);
    }

    @Click(R.id.update_tv)
    protected void onModifyBtnClick() {
        // No requestCode extra is passed, so the update screen's field keeps its default value of
        // 0 when update() compares it.
        InvestmentPublicationUpdateActivity_.intent(this)
                .publication(publication)
                .start();
    }
}
