/*
 * Collects a new project publication through a form and sends it to the server. Each watched text
 * field and the mode radio group call checkData on every change. checkData re-reads the whole form
 * and switches the submit button's background to show whether all required fields are filled.
 * Industry and region come from other screens and set their display text and their ids separately.
 * Submitting runs initFormData, then prepareRequestParams on a fresh publication, then the publish
 * call. On success it opens the result screen with the returned publication and closes this one.
 */
package com.meldavan.shiyebang.activity.publish.project;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.action.base.LoginCallBackListener;
import com.meldavan.shiyebang.action.publish.PublishActionImpl;
import com.meldavan.shiyebang.activity.tools.filter.IndustryFilterActivity_;
import com.meldavan.shiyebang.common.MerchantActivity;
import com.meldavan.shiyebang.entity.Project;
import com.meldavan.shiyebang.entity.Region;
import com.meldavan.shiyebang.entity.publication.ProjectPublication;
import com.meldavan.shiyebang.service.publish.PublicationResponseHandler;
import com.meldavan.shiyebang.wdigets.popupWindow.pick.RegionPickerPopupWindow;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_publish_project)
public class PublishProjectActivity extends MerchantActivity {

    @ViewById(R.id.project_name_et)
    protected EditText projectNameEt;

    @ViewById(R.id.industry_tv)
    protected TextView industryTv;

    @ViewById(R.id.area_tv)
    protected TextView areaTv;

    @ViewById(R.id.mode_rg)
    protected RadioGroup modeRg;

    @ViewById(R.id.company_et)
    protected EditText companyEt;

    @ViewById(R.id.contact_name_et)
    protected EditText contactNameEt;

    @ViewById(R.id.phone_et)
    protected EditText phoneEt;

    @ViewById(R.id.remark_et)
    protected EditText remarkEt;

    @ViewById(R.id.submit_btn)
    protected Button submitBtn;

    protected String projectName;

    protected String industry;

    /**
     * Comma-separated industry ids from the industry filter. initFormData never touches this
     * field, so re-reading the form keeps it; only onActivityResult or a subclass sets it.
     */
    protected String industryIds;

    protected String area;

    /**
     * Holds Project.MODE_PPP, Project.MODE_BUSINESS or 100, as set by initFormData.
     */
    protected int mode;

    protected String company;

    protected String contactName;

    protected String phone;

    protected String remark;

    // -------------- 地区选择时需要的数据
    protected int provinceId;

    protected int cityId;

    protected int districtId;
    // --------------

    protected PublishActionImpl publishAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        publishAction = new PublishActionImpl(this);
        // 100 marks that no mode has been chosen yet, as initFormData also yields then.
        mode = 100;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK carries data; a cancelled filter keeps the previous industry text and
        // ids. The request code is not checked, so any successful result is read as an industry
        // choice.
        if (resultCode == RESULT_OK) {
            // Setting the text fires the text watcher, so checkData runs again without an explicit
            // call.
            industryTv.setText(data.getStringExtra(IndustryFilterActivity_.TAG_INDUSTRY));
            industryIds = data.getStringExtra(IndustryFilterActivity_.TAG_INDUSTRY_IDS);
        }
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.publish_project_activity_title);
    }

    /**
     * 设置监听器
     */
    @Override
    protected void initListener() {
        super.initListener();
        // Remark gets no watcher because checkData does not require it.
        projectNameEt.addTextChangedListener(textWatcher);
        industryTv.addTextChangedListener(textWatcher);
        areaTv.addTextChangedListener(textWatcher);
        companyEt.addTextChangedListener(textWatcher);
        contactNameEt.addTextChangedListener(textWatcher);
        phoneEt.addTextChangedListener(textWatcher);

        // A RadioGroup has no text to watch, so mode changes reach checkData through this listener
        // instead.
        modeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                checkData();
            }
        });
    }

    @Click(R.id.industry_tv)
    protected void openIndustryFilterActivity() {
        // The filter's answer arrives in onActivityResult as a names string and an ids string.
        IndustryFilterActivity_.intent(this).startForResult(1);
    }

    @Click(R.id.area_tv)
    protected void openRegionPickerWindow() {
        RegionPickerPopupWindow pickerWindow = new RegionPickerPopupWindow(this);
        pickerWindow.setOnSubmitTvClickListener(new RegionPickerPopupWindow.OnSubmitTvClickListener() {
            @Override
            public void onSubmitTvClick(Region province, Region city, Region district) {
                // The three names are joined with no separator. Setting the text also triggers
                // checkData through the watcher.
                areaTv.setText(province.getName() + city.getName() + district.getName());
                // The ids are kept here because initFormData only reads text, while
                // prepareRequestParams sends these ids.
                provinceId = province.getId();
                cityId = city.getId();
                districtId = district.getId();
            }
        });
        pickerWindow.show();
    }

    @Click(R.id.submit_btn)
    protected void publishProject() {
        // Fields must be refreshed first, since prepareRequestParams copies the fields, not the
        // views; otherwise stale or empty values would be sent.
        initFormData();

        ProjectPublication temp = new ProjectPublication();
        prepareRequestParams(temp);

        publishAction.publishProject(temp,
                new LoginCallBackListener<PublicationResponseHandler>() {
                    @Override
                    public void onSuccess(PublicationResponseHandler handler) {
                        // 更新发布结果
                        ProjectPublication publication = (ProjectPublication) handler.getParsedItem();
                        // The returned item gets this form's area and industry display texts. The
                        // result screen passes it on, and the update screen fills its form from
                        // those texts.
                        publication.setProjectArea(areaTv.getText().toString());
                        publication.setProjectIndustries(industryTv.getText().toString());

                        // 打开发布结果页面
                        PublishProjectResultActivity_.intent(PublishProjectActivity.this)
                                .publication(publication)
                                .start();
                        // Closing the form takes it off the back stack, so going back from the
                        // result screen does not land on the submitted form.
                        finish();
                    }
                });
    }

    protected void checkData() {
        initFormData();

        // Every text field except remark is required, and a mode must be chosen.
        if (!TextUtils.isEmpty(projectName) && !TextUtils.isEmpty(industry) && !TextUtils.isEmpty(area)
                && mode != 100 && !TextUtils.isEmpty(company) && !TextUtils.isEmpty(contactName)
                && !TextUtils.isEmpty(phone)) {
            submitBtn.setBackgroundResource(R.drawable.login_activity_login_btn_selector);
        } else {
            submitBtn.setBackgroundResource(R.drawable.login_activity_login_btn_off_bg);
        }
    }

    protected void initFormData() {
        projectName = projectNameEt.getText().toString();
        industry = industryTv.getText().toString();
        area = areaTv.getText().toString();
        // ppp_btn maps to 1 and business_btn to 2; no selection keeps 100, which the checks refuse.
        int checkedModeId = modeRg.getCheckedRadioButtonId();
        mode = checkedModeId == R.id.ppp_btn ? Project.MODE_PPP : checkedModeId == R.id.business_btn ? Project.MODE_BUSINESS : 100;
        company = companyEt.getText().toString();
        contactName = contactNameEt.getText().toString();
        phone = phoneEt.getText().toString();
        remark = remarkEt.getText().toString();
    }

    /**
     * Copies the field values onto the given publication and returns that same object. Industry
     * and area are sent only as ids; their display texts are not set here.
     */
    protected ProjectPublication prepareRequestParams(ProjectPublication publication) {
        publication.setProjectName(projectName);
        publication.setProjectIndustryIds(industryIds);
        publication.setProvinceId(provinceId);
        publication.setCityId(cityId);
        publication.setDistrictId(districtId);
        publication.setMode(mode);
        publication.setCompany(company);
        publication.setContact(contactName);
        publication.setPhone(phone);
        publication.setRemark(remark);

        return publication;
    }

    /**
     * One watcher is shared by all watched fields, and only the after-change callback does work.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            checkData();
        }
    };
}
