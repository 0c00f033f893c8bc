/*
 * Shows a partner-program guide with the number of partners and an apply button whose text, colour
 * and action follow the user's application status. onCreate builds the action helper and registers
 * on the event bus. initView then requests the user's partner record and initData requests the
 * partner count, and each callback updates one view. One routine picks the button state from the
 * record, and it runs again whenever an event tagged for the submit button delivers a new record.
 * Registration is undone in onDestroy.
 */
package com.meldavan.shiyebang.fragment.find.partner;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.action.base.LoginCallBackListener;
import com.meldavan.shiyebang.action.base.SimpleCallBackListener;
import com.meldavan.shiyebang.action.find.PartnerActionImpl;
import com.meldavan.shiyebang.activity.find.partner.PartnerSubmitActivity_;
import com.meldavan.shiyebang.common.MerchantFragment;
import com.meldavan.shiyebang.entity.Partner;
import com.meldavan.shiyebang.service.find.partner.PartnerJsonResponseHandler;
import com.meldavan.shiyebang.util.text.FontHelper;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@EFragment(R.layout.fragment_partner_guide)
public class PartnerGuideFragment extends MerchantFragment {

    /**
     * Created in onCreate and shared by both the partner-record request and the count request.
     */
    private PartnerActionImpl partnerAction;

    @ViewById(R.id.submit_btn)
    protected Button submitBtn;

    @ViewById(R.id.partner_count_tv)
    protected TextView partnerCountTv;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        partnerAction = new PartnerActionImpl(getActivity());
        // Paired with the unregister in onDestroy so the tagged subscriber below stops receiving
        // events once the fragment is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        super.initView();

        partnerAction.getPartnerInfo(new LoginCallBackListener<PartnerJsonResponseHandler>() {
            @Override
            public void onSuccess(PartnerJsonResponseHandler responseHandler) {
                // The parsed record may be null when no application exists, and
                // switchSubmitBtnStatus treats that case as the refused state.
                Partner partner = responseHandler.getParsedItem();
                switchSubmitBtnStatus(partner);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        partnerAction.getPartnerCount(new SimpleCallBackListener<PartnerJsonResponseHandler>() {
            @Override
            public void onSuccess(PartnerJsonResponseHandler responseHandler) {
                // The count is turned into a string before display.
                partnerCountTv.setText(String.valueOf(responseHandler.getCount()));
            }
        });
    }

    /**
     * Maps the approval status to a button state. For example, status 1 gives the grey,
     * non-clickable verifying button, and 2 gives the approved button. Status 3, any other value,
     * or no record at all gives the refused state, which keeps the button tappable.
     */
    private void switchSubmitBtnStatus(final Partner partner) {
        // Every call makes the button bold and visible, so it shows only once a status, or an
        // event, has been applied.
        FontHelper.setBold(submitBtn);
        submitBtn.setVisibility(View.VISIBLE);

        if (partner == null) { // 没有提交过申请时的按钮状态
            setApplyBtnRefused(partner);
        } else {
            switch (partner.getApprovalStatus()) {
                case 1: // 审核中
                    setApplyBtnVerifying();
                    break;
                case 2: // 审核通过
                    setApplyBtnApproval();
                    break;
                case 3:
                    setApplyBtnRefused(partner);
                    break;
                default:
                    setApplyBtnRefused(partner);
                    break;
            }
        }

    }

    /**
     * 审核通过状态的Apply Btn
     */
    private void setApplyBtnApproval() {
        submitBtn.setText(R.string.partner_guide_fragment_submit_btn_approval_status);
        submitBtn.setBackgroundColor(getResources().getColor(R.color.brick_red));
        // Disabling clicks stops a listener attached by an earlier refused state from firing while
        // the approved state is shown.
        submitBtn.setClickable(false);
    }

    /**
     * 审核中状态的Apply Btn
     */
    private void setApplyBtnVerifying() {
        submitBtn.setText(R.string.partner_guide_fragment_submit_btn_verifying_status);
        submitBtn.setBackgroundColor(getResources().getColor(R.color.gray_text));
        submitBtn.setClickable(false);
    }


    /**
     * 审核拒绝状态的Apply Btn
     */
    private void setApplyBtnRefused(final Partner partner) {
        submitBtn.setText(R.string.partner_guide_fragment_submit_btn_refused_status);
        submitBtn.setBackgroundColor(getResources().getColor(R.color.brick_red));
        // Setting a click listener on an Android view also makes it clickable again, so a button
        // disabled by an earlier status becomes tappable in this state.
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the record that was shown, which is null when the user has never applied,
                // to the submit screen.
                PartnerSubmitActivity_
                        .intent(PartnerGuideFragment.this)
                        .mPartner(partner)
                        .start();
            }
        });
    }

    /**
     * Receives a Partner posted with this tag and redraws the button from it.
     */
    @Subscriber(tag = "update_partner_submit_btn")
    protected void updateSubmitBtnStatus(Partner partner) {
        switchSubmitBtnStatus(partner);
    }
}
