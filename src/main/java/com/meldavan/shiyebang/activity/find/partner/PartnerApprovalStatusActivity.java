/*
 * Shows the review state of a submitted partner application: the partner extra's approval status
 * picks an image, a title and a description. The screen also lets the user fill in the form again
 * or phone for help.
 */
package com.meldavan.shiyebang.activity.find.partner;

import android.widget.ImageView;
import android.widget.TextView;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.common.MerchantActivity;
import com.meldavan.shiyebang.entity.Partner;
import com.meldavan.shiyebang.util.TelHelper;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 合伙人审核界面，有不同等待、通过、失败三种状态，主要用于显示，申请合伙人成功后的状态显示。
 */
@EActivity(R.layout.activity_partner_approval_status)
public class PartnerApprovalStatusActivity extends MerchantActivity {

    @ViewById(R.id.approval_status_img)
    protected ImageView approvalStatusImg;

    @ViewById(R.id.desc_title_tv)
    protected TextView descTitleTv;
    @ViewById(R.id.desc_content_tv)
    protected TextView descContentTv;

    @Extra
    protected Partner partner;

    @Override
    protected void initView() {
        super.initView();
        // With no partner, or a status other than 1, 2 or 3, the layout's own image and texts stay
        // as they are. Status 1 shows the verifying set, 2 the approval set and 3 the refused set.
        if (partner != null) {
            switch (partner.getApprovalStatus()) {
                case 1:
                    approvalStatusImg.setImageResource(R.drawable.approval_status_verifying_img);
                    descTitleTv.setText(R.string.partner_approval_status_activity_verifying_desc_title);
                    descContentTv.setText(R.string.partner_approval_status_activity_verifying_desc_content);
                    break;
                case 2:
                    approvalStatusImg.setImageResource(R.drawable.approval_status_approval_img);
                    descTitleTv.setText(R.string.partner_approval_status_activity_approval_desc_title);
                    descContentTv.setText(R.string.partner_approval_status_activity_approval_desc_content);
                    break;
                case 3:
                    approvalStatusImg.setImageResource(R.drawable.approval_status_refused_img);
                    descTitleTv.setText(R.string.partner_approval_status_activity_refused_desc_title);
                    descContentTv.setText(R.string.partner_approval_status_activity_refused_desc_content);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.partner_approval_status_activity_title);
    }

    /**
     * 重新填写申请表
     */
    @Click(R.id.reapply_btn)
    protected void updatePartnerInfo() {
        // Passes the current partner so the form is prefilled from it and keeps its id for
        // resubmission. This screen then closes, so going back does not return to the old status.
        PartnerSubmitActivity_.intent(this).mPartner(partner).start();
        finish();
    }

    @Click(R.id.tel_tv)
    protected void onTelTvClick() {
        // Dialling is handed to TelHelper with only this activity passed, so the number comes from
        // there.
        TelHelper.call(this);
    }
}
