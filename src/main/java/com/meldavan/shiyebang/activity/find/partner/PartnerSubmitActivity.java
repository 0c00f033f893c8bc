/*
 * Collects a partner application form and submits it. initData fills the fields from a partner
 * passed in for resubmission, or otherwise from the member's stored profile in config. A form
 * watcher swaps the submit button's background between on and off as the fields and the terms box
 * become complete. Submitting first asks for confirmation, then sends the form and the terms flag
 * through PartnerActionImpl. On success, the returned partner is shown in a result dialog whose
 * button broadcasts it, opens the approval status screen and closes this one. The terms text
 * carries a link that opens the terms page.
 */
package com.meldavan.shiyebang.activity.find.partner;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.action.base.LoginCallBackListener;
import com.meldavan.shiyebang.action.find.PartnerActionImpl;
import com.meldavan.shiyebang.activity.web.WebViewActivity_;
import com.meldavan.shiyebang.common.MerchantActivity;
import com.meldavan.shiyebang.entity.Partner;
import com.meldavan.shiyebang.service.Urls;
import com.meldavan.shiyebang.service.find.partner.PartnerJsonResponseHandler;
import com.meldavan.shiyebang.util.VerifyHelper;
import com.meldavan.shiyebang.wdigets.dialog.MerchantDialog;
import com.meldavan.shiyebang.wdigets.dialog.SingleBtnDialog;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.EventBus;

/**
 * 申请合伙人
 */
@EActivity(R.layout.activity_partner_apply)
public class PartnerSubmitActivity extends MerchantActivity {

    @ViewById(R.id.real_name_et)
    protected EditText realNameEt;
    @ViewById(R.id.phone_et)
    protected EditText phoneEt;
    @ViewById(R.id.mail_et)
    protected EditText mailEt;
    @ViewById(R.id.company_et)
    protected EditText companyEt;
    @ViewById(R.id.duty_et)
    protected EditText dutyEt;

    @ViewById(R.id.terms_check_box)
    protected CheckBox termsCheckBox;
    @ViewById(R.id.terms_tv)
    protected TextView termsTv;

    @ViewById(R.id.submit_btn)
    protected Button submitBtn;

    @Extra
    protected Partner mPartner;

    private String duty;
    private String company;
    private String phone;
    private String name;

    private PartnerActionImpl partnerAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        partnerAction = new PartnerActionImpl(this);
    }

    @Override
    protected void initView() {
        super.initView();
        setTermsTvSpan();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The watcher only swaps the background resource and does not disable the button.
        VerifyHelper.addFormDataWatcher(new VerifyHelper.CheckDataListener() {
            @Override
            public void onComplete() {
                submitBtn.setBackgroundResource(R.drawable.login_activity_login_btn_selector);
            }

            @Override
            public void onUnComplete() {
                submitBtn.setBackgroundResource(R.drawable.login_activity_login_btn_off_bg);
            }
        }, realNameEt, phoneEt, mailEt, companyEt, dutyEt, termsCheckBox);
    }

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.partner_guide_activity_title);
        // A null mPartner means a first application, so the fields come from the saved profile. A
        // partner passed from the status screen prefills what was submitted before.
        if (mPartner == null) {
            realNameEt.setText(config.memberRealName().get());
            phoneEt.setText(config.phone().get());
            mailEt.setText(config.memberMail().get());
            companyEt.setText(config.company().get());
            dutyEt.setText(config.duty().get());
        } else {
            realNameEt.setText(mPartner.getMemberName());
            phoneEt.setText(mPartner.getPhone());
            mailEt.setText(mPartner.getMail());
            companyEt.setText(mPartner.getCompany());
            dutyEt.setText(mPartner.getDuty());
        }
    }

    /**
     * 点击提交按钮，弹出提示对话框，告知注意事项；点击确定进行接口申请。
     */
    @Click(R.id.submit_btn)
    protected void showConfirmDialog() {
        // Only the positive button gets a listener here, and it triggers submitPartnerInfo.
        new MerchantDialog.Builder(this)
                .setTitle(R.string.partner_submit_activity_confirm_dialog_title)
                .setContent(R.string.partner_submit_activity_confirm_dialog_content)
                .setPositiveBtnTxt(R.string.partner_submit_activity_confirm_dialog_positive_btn)
                .setNegativeBtnTxt(R.string.partner_submit_activity_confirm_dialog_negative_btn)
                .setPositiveBtnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        submitPartnerInfo();
                    }
                }).create().show();
    }

    /**
     * 提交合伙人信息,等待审核
     */
    protected void submitPartnerInfo() {
        // The terms checkbox state travels alongside the form rather than inside the Partner
        // object. Only onSuccess is overridden in the listener.
        final Partner partner = getFormData();
        partnerAction.submitPartnerInfo(partner, termsCheckBox.isChecked(),
                new LoginCallBackListener<PartnerJsonResponseHandler>() {
                    @Override
                    public void onSuccess(PartnerJsonResponseHandler handler) {
                        // Uses the partner parsed from the server's reply, not the form copy, so
                        // the status screen gets what the server returned.
                        showResultDialog(handler.getParsedItem());
                    }
                });
    }

    private void showResultDialog(final Partner partner) {
        new SingleBtnDialog.Builder(this)
                .setTitle(R.string.partner_submit_activity_result_dialog_title)
                .setContent(R.string.partner_submit_activity_result_dialog_content)
                .setConfirmTxt(R.string.partner_submit_activity_result_dialog_confirm_btn)
                .setCancelBtnVisibility(false)
                .setPositiveBtnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Subscribers registered for the "update_partner_submit_btn" tag get the
                        // partner returned by the server, whose status page then replaces this
                        // screen.
                        EventBus.getDefault().post(partner, "update_partner_submit_btn");
                        PartnerApprovalStatusActivity_.intent(PartnerSubmitActivity.this)
                                .partner(partner).start();
                        finish();
                    }
                }).create().show();
    }

    /**
     * 收集填写的表单信息，形成一个合伙人{@link Partner}
     */
    private Partner getFormData() {
        Partner partner = new Partner();
        // The id is copied only when the earlier partner has a non-empty one, so a resubmission
        // carries its id while a first application sends none. For example, a passed partner with
        // id "42" yields a new Partner with id "42".
        if (mPartner != null && !TextUtils.isEmpty(mPartner.getId())) {
            partner.setId(mPartner.getId());
        }
        // The field values are read as typed, without trimming.
        partner.setMemberName(realNameEt.getText().toString());
        partner.setMail(mailEt.getText().toString());
        partner.setPhone(phoneEt.getText().toString());
        partner.setCompany(companyEt.getText().toString());
        partner.setDuty(dutyEt.getText().toString());
        return partner;
    }

    /**
     * 设置TextView的Span，可以跳转
     */
    private void setTermsTvSpan() {
        String terms = getString(R.string.partner_submit_activity_terms);
        final String toEdit = getString(R.string.partner_submit_activity_terms_span);
        final String url = Urls.getPartnerTermsUrl();
        int start = terms.indexOf(toEdit);
        int end = start + toEdit.length();

        SpannableString spanText = new SpannableString(terms);
        spanText.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the link underlined in brick red instead of the default link colour.
                ds.setUnderlineText(true);
                ds.setColor(getResources().getColor(R.color.brick_red));
            }

            @Override
            public void onClick(View widget) {
                WebViewActivity_.intent(PartnerSubmitActivity.this).title(toEdit).url(url).start();
            }
        }, start, end,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        termsTv.setText(spanText);
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan, so
        // the link would not open.
        termsTv.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
