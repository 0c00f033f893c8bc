/*
 * Reuses the investment publish form to edit an existing publication. initData pre-fills the views
 * and the stored industry and region ids from the publication extra. The submit button then writes
 * the form back into that same object and sends it as an update. On success the display strings
 * are copied onto it, and it is posted on EventBus under the tag of the list that opened this
 * screen, chosen by the requestCode extra.
 */
package com.meldavan.shiyebang.activity.publish.invest;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.action.base.LoginCallBackListener;
import com.meldavan.shiyebang.entity.publication.InvestmentPublication;
import com.meldavan.shiyebang.fragment.publication.PublishedFragment;
import com.meldavan.shiyebang.fragment.publication.VerifyingFragment;
import com.meldavan.shiyebang.service.publish.PublicationResponseHandler;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.simple.eventbus.EventBus;

/**
 * 修改投资信息页面
 */
@EActivity(R.layout.activity_publish_investment)
public class InvestmentPublicationUpdateActivity extends PublishInvestmentActivity {

    @Extra
    protected InvestmentPublication publication;
    /**
     * Tells which list opened the editor. update() matches it against the PublishedFragment and
     * VerifyingFragment request codes.
     */
    @Extra
    protected int requestCode;

    @Override
    protected void initData() {
        super.initData();
        // Without a publication the form stays empty and behaves like a new publish form, but the
        // update submit still hands this null object to prepareRequestParams.
        if (publication != null) {
            projectNameEt.setText(publication.getProjectName());
            String industry = publication.getProjectIndustries();
            // Industries are stored comma-separated and shown space-separated, for example
            // "Finance,Retail" becomes "Finance Retail".
            if (industry.contains(",")) industry = industry.replaceAll(",", " ");
            industryTv.setText(industry);
            areaTv.setText(publication.getProjectArea());
            companyEt.setText(publication.getCompany());
            dutyEt.setText(publication.getDuty());
            contactNameEt.setText(publication.getContact());
            phoneEt.setText(publication.getPhone());
            remarkEt.setText(publication.getRemark());
            // Restoring the ids lets a submit send the original industries and region even if the
            // user never reopens the pickers, since the request uses ids and not the displayed
            // text.
            industryIds = publication.getProjectIndustryIds();
            provinceId = publication.getProvinceId();
            cityId = publication.getCityId();
            districtId = publication.getDistrictId();
        }
    }

    @Click(R.id.submit_btn)
    protected void updateInvestmentPublication() {
        // prepareRequestParams reads the string fields and not the views, so they have to be
        // refreshed from the form first.
        initFormData();
        prepareRequestParams(publication);  // 注意这里的对象是publication，不再是临时对象
        publishAction.updateInvestmentPublication(publication, new LoginCallBackListener<PublicationResponseHandler>() {
            @Override
            public void onSuccess(PublicationResponseHandler responseHandler) {
                makeToast("修改成功");
                // The request carried only ids for industry and area, so the display text is
                // copied from the form before the edited object is posted to subscribers.
                publication.setProjectArea(areaTv.getText().toString());
                publication.setProjectIndustries(industryTv.getText().toString());
                update();
            }
        });
    }

    /**
     * 更新信息
     */
    private void update() {
        // When the request code matches neither list, nothing is posted and no list refreshes the
        // edited item.
        if (requestCode == PublishedFragment.requestCode) {
            EventBus.getDefault().post(publication, PublishedFragment.TAG);

        } else if (requestCode == VerifyingFragment.requestCode) {
            EventBus.getDefault().post(publication, VerifyingFragment.TAG);

        }
    }
}
