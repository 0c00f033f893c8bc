/*
 * Form for publishing an investment project. View text is copied into the string fields by
 * initFormData. Industry ids come back from the industry filter screen through onActivityResult,
 * and region ids come from the region picker popup. One shared TextWatcher reruns checkData after
 * each edit to pick the submit button's background. submit builds a fresh InvestmentPublication
 * from the fields, sends it through publishAction, and on success opens the result screen and
 * closes this one. The update subclass reuses the same fields and prepareRequestParams.
 */
package com.meldavan.shiyebang.activity.publish.invest;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.action.base.LoginCallBackListener;
import com.meldavan.shiyebang.action.publish.PublishActionImpl;
import com.meldavan.shiyebang.activity.tools.filter.IndustryFilterActivity_;
import com.meldavan.shiyebang.common.MerchantActivity;
import com.meldavan.shiyebang.entity.Region;
import com.meldavan.shiyebang.entity.publication.InvestmentPublication;
import com.meldavan.shiyebang.service.publish.PublicationResponseHandler;
import com.meldavan.shiyebang.util.textClick.OnTextViewClickListener;
import com.meldavan.shiyebang.util.textClick.TextClickHelper;
import com.meldavan.shiyebang.util.textClick.TextClickSpan;
import com.meldavan.shiyebang.wdigets.popupWindow.pick.RegionPickerPopupWindow;

import java.util.regex.Pattern;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 发布投资项目页面
 */
@EActivity(R.layout.activity_publish_investment)
public class PublishInvestmentActivity extends MerchantActivity {

    @ViewById(R.id.project_name_et)
    protected EditText projectNameEt;
    @ViewById(R.id.industry_tv)
    protected TextView industryTv;
    @ViewById(R.id.area_tv)
    protected TextView areaTv;
    @ViewById(R.id.company_et)
    protected EditText companyEt;
    @ViewById(R.id.duty_et)
    protected EditText dutyEt;
    @ViewById(R.id.contact_name_et)
    protected EditText contactNameEt;
    @ViewById(R.id.phone_et)
    protected EditText phoneEt;
    @ViewById(R.id.remark_et)
    protected EditText remarkEt;
    @ViewById(R.id.submit_btn)
    protected Button submitBtn;
    @ViewById(R.id.intro_tv)
    protected TextView introTv;

    /**
     * Created in onCreate and shared with the update subclass, which sends its update request
     * through it.
     */
    protected PublishActionImpl publishAction;

    /**
     * The string fields below are a snapshot of the form. They are only current right after
     * initFormData runs.
     */
    protected String projectName;
    protected String industry;
    /**
     * Not read from any view. It is set by the industry filter result or, in the update subclass,
     * taken from the existing publication.
     */
    protected String industryIds;
    protected String area;
    protected String company;
    protected String duty;
    protected String contactName;
    protected String phone;
    protected String remark;

    /**
     * The region ids stay 0 until the region picker is confirmed, and prepareRequestParams sends
     * whatever values they hold.
     */
    protected int provinceId;
    protected int cityId;
    protected int districtId;

    /**
     * Locates the address inside introTv so that only that part of the text is made clickable.
     */
    private static final Pattern mailPattern = Pattern.compile("service@company.example");
    /**
     * Only afterTextChanged does any work, so checkData sees the text after each edit is applied.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            checkData();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        publishAction = new PublishActionImpl(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked. Any OK result is read as the industry filter's, which
        // is the only screen this class starts for a result. Setting industryTv also fires the
        // watcher.
        if (resultCode == RESULT_OK) {
            industryTv.setText(data.getStringExtra("industry"));
            industryIds = data.getStringExtra("industryIds");
        }
    }

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.publish_investment_activity_title);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // remarkEt gets no watcher because the remark is not among the fields checkData requires.
        projectNameEt.addTextChangedListener(textWatcher);
        // These two are filled in code by the pickers, and setText still triggers the watcher, so
        // a selection updates the button.
        industryTv.addTextChangedListener(textWatcher);
        areaTv.addTextChangedListener(textWatcher);
        companyEt.addTextChangedListener(textWatcher);
        dutyEt.addTextChangedListener(textWatcher);
        contactNameEt.addTextChangedListener(textWatcher);
        phoneEt.addTextChangedListener(textWatcher);
    }

    @Override
    protected void initView() {
        //注册链接信息
        TextClickHelper.setKeywordClickable(introTv, mailPattern,
                new TextClickSpan(new OnTextViewClickListener() {
                    @Override
                    public void clickTextView() {
                        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        //将文本内容放到系统剪贴板里。
                        cmb.setText("service@company.example");
                        makeToast(R.string.umeng_share_platform_copy_hint);
                    }

                    @Override
                    public void setStyle(TextPaint ds) {
                        //设置文字颜色
                        ds.setColor(getResources().getColor(R.color.theme_color));
                        //不显示下划线
                        ds.setUnderlineText(false);
                    }
                }));
    }

    /**
     * 检查表单数据
     */
    protected void checkData() {
        initFormData();
        // Every field except the remark must be non-empty. TextUtils.isEmpty treats null and "" as
        // empty, so a field holding only a space counts as filled.
        if (!TextUtils.isEmpty(projectName) && !TextUtils.isEmpty(industry)
                && !TextUtils.isEmpty(area) && !TextUtils.isEmpty(duty)
                && !TextUtils.isEmpty(company) && !TextUtils.isEmpty(contactName)
                && !TextUtils.isEmpty(phone)) {
            submitBtn.setBackgroundResource(R.drawable.login_activity_login_btn_selector);
        } else {
            submitBtn.setBackgroundResource(R.drawable.login_activity_login_btn_off_bg);
        }
    }

    /**
     * 初始化表单数据
     */
    protected void initFormData() {
        projectName = projectNameEt.getText().toString();
        industry = industryTv.getText().toString();
        area = areaTv.getText().toString();
        company = companyEt.getText().toString();
        duty = dutyEt.getText().toString();
        contactName = contactNameEt.getText().toString();
        phone = phoneEt.getText().toString();
        remark = remarkEt.getText().toString();
    }

    /**
     * 打开项目行业筛选跳转页
     */
    @Click(R.id.industry_layout)
    protected void openIndustryFilterActivity() {
        // Request code 1. The chosen names and ids come back in onActivityResult as the extras
        // "industry" and "industryIds".
        IndustryFilterActivity_.intent(this).startForResult(1);
    }

    /**
     * 打开项目地区选择器
     */
    @Click(R.id.area_layout)
    protected void openRegionPickerWindow() {
        RegionPickerPopupWindow pickerPopupWindow = new RegionPickerPopupWindow(this);
        pickerPopupWindow.setOnSubmitTvClickListener(new RegionPickerPopupWindow.OnSubmitTvClickListener() {
            @Override
            public void onSubmitTvClick(Region province, Region city, Region district) {
                // The text is only for display. The ids stored below are what the request carries.
                areaTv.setText(RegionPickerPopupWindow.getAddress(province, city, district));
                // 记录地区Id
                provinceId = province.getId();
                cityId = city.getId();
                districtId = district.getId();
            }
        });
        pickerPopupWindow.show();
    }

    /**
     * 提交信息
     */
    @Click(R.id.submit_btn)
    protected void submit() {
        // The fields are refreshed just before building the request, so the latest view text is
        // sent even if no watcher has fired since.
        initFormData();
        InvestmentPublication publication = new InvestmentPublication();
        prepareRequestParams(publication);
        publishAction.publishInvestment(publication, new LoginCallBackListener<PublicationResponseHandler>() {
            @Override
            public void onSuccess(PublicationResponseHandler responseHandler) {
                // The parsed item is cast to InvestmentPublication. Its area and industry text is
                // filled from the form, because the request sent those only as ids and the result
                // screen shows the text.
                InvestmentPublication investmentPublication = (InvestmentPublication) responseHandler.getParsedItem();
                investmentPublication.setProjectArea(areaTv.getText().toString());
                investmentPublication.setProjectIndustries(industryTv.getText().toString());
                PublishInvestmentResultActivity_.intent(PublishInvestmentActivity.this)
                        .publication(investmentPublication)
                        .start();
                // The form screen closes, so leaving the result screen does not return to a filled
                // form.
                finish();
            }
        });
    }

    /**
     * 将表单数据填入请求对象
     *
     * @param publication 待填充的投资信息
     * @return 填充后的投资信息
     */
    protected InvestmentPublication prepareRequestParams(InvestmentPublication publication) {
        // The fields are written into the given object and that same object is returned. Only ids
        // are sent for industry and region, and their display text is not set here.
        publication.setProjectName(projectName);
        publication.setProjectIndustryIds(industryIds);
        publication.setProvinceId(provinceId);
        publication.setCityId(cityId);
        publication.setDistrictId(districtId);
        publication.setCompany(company);
        publication.setDuty(duty);
        publication.setContact(contactName);
        publication.setPhone(phone);
        publication.setRemark(remark);
        return publication;
    }
}
