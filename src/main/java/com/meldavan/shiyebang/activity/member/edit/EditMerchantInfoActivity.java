/*
 * Edits several member fields on one screen: real name, address, company, identity and industries.
 * Each view is filled from config, and a placeholder hint is shown where there is no real value.
 * The region picker fills the address, and the industry picker returns a selection through
 * onActivityResult. On submit, initRequestParams copies the views into fields, and one
 * updateMerchantInfo call sends all five. Its success callback writes them to config, posts
 * EventBus events (some chosen by requestCode), sets result code 22 and finishes.
 */
package com.meldavan.shiyebang.activity.member.edit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selvovex.android.lang.Strings;
import com.selvovex.android.rpc.handler.JsonResponseHandler;
import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.action.base.LoginCallBackListener;
import com.meldavan.shiyebang.action.member.UpdateMemberInfoAction;
import com.meldavan.shiyebang.action.member.UpdateMemberInfoActionImpl;
import com.meldavan.shiyebang.activity.tools.filter.GradingIndustryFilterActivity_;
import com.meldavan.shiyebang.common.Constants;
import com.meldavan.shiyebang.common.MerchantActivity;
import com.meldavan.shiyebang.entity.Member;
import com.meldavan.shiyebang.entity.Region;
import com.meldavan.shiyebang.wdigets.popupWindow.pick.RegionPickerPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.EventBus;

@EActivity(R.layout.activity_edit_merchant_info)
public class EditMerchantInfoActivity extends MerchantActivity {

	@ViewById(R.id.real_name_et)
	protected EditText realNameEt;

	@ViewById(R.id.address_tv)
	protected TextView addressTv;

	@ViewById(R.id.company_et)
	protected EditText companyEt;

	@ViewById(R.id.identity_rg)
	protected RadioGroup identityRg;

	@ViewById(R.id.merchant_btn)
	protected RadioButton merchantBtn;

	@ViewById(R.id.investor_btn)
	protected RadioButton investorBtn;

	@ViewById(R.id.third_party_btn)
	protected RadioButton thirdPartyBtn;

	@ViewById(R.id.industry_tv)
	protected TextView industryTv;

	@ViewById(R.id.error_hint_tv)
	protected TextView errorHintTv;

	/**
	 * Passed in by the caller; after a successful save it decides which extra EventBus event is
	 * posted.
	 */
	@Extra
	protected int requestCode;

	private RegionPickerPopupWindow regionPickerPopupWindow;

	private UpdateMemberInfoAction updateMemberInfoAction;
	/**
	 * These five fields are filled by initRequestParams just before submitting. The success
	 * callback reads them again through saveMemberInfoToConfig, so they must not change in
	 * between.
	 */
	private String realName;
	private String address;
	private String company;
	private String identity;
	private String industry;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		regionPickerPopupWindow = new RegionPickerPopupWindow(this);
		updateMemberInfoAction = new UpdateMemberInfoActionImpl(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			String industry = data.getStringExtra("selected_industry");
			// The picker returns a comma-joined list, shown with spaces: "A,B" displays as "A B".
			// initRequestParams turns it back into "A,B".
			industryTv.setText(industry.replace(",", " "));
		}

	}

	@Override
	protected void initData() {
		super.initData();
		titleTv.setText(R.string.edit_merchant_info_activity_title);

		setMemberInfo(realNameEt, config.memberRealName().get(), getString(R.string.edit_merchant_info_activity_real_name_hint));
		
		setMemberInfo(addressTv, config.address().get(), getString(R.string.edit_merchant_info_activity_address_hint));

		setMemberInfo(companyEt, config.company().get(), getString(R.string.edit_merchant_info_activity_company_hint));

		// 设置身份RadioGroup
		switch (config.memberIdentity().get()) {
			// Only these three stored labels restore a checked button. Any other value leaves none
			// checked, and then the submitted identity is empty. The submitted identity is the
			// checked button's text, so the button labels must match these strings to round-trip.
			case "招商人员":
				merchantBtn.setChecked(true);
				break;
			case "投资人":
				investorBtn.setChecked(true);
				break;
			case "第三方机构":
				thirdPartyBtn.setChecked(true);
				break;
		}

		setMemberInfo(industryTv, config.attentionIndustries().get(), getString(R.string.member_attention_industry_default_value));

	}
	
	@Override
	protected void initListener(){
		super.initListener();
		regionPickerPopupWindow.setOnSubmitTvClickListener(new RegionPickerPopupWindow.OnSubmitTvClickListener() {
			@Override
			public void onSubmitTvClick(Region province, Region city, Region district) {
				// The address field stores the picker's combined text; initRequestParams later
				// rereads the same text from addressTv.
				address = RegionPickerPopupWindow.getAddress(province, city, district);
				addressTv.setText(address);
			}
		});
	}

	@Click(R.id.region_picker_ll)
	protected void showRegionPickerWindow() {
		regionPickerPopupWindow.show();
	}

	@Click(R.id.industry_ll)
	protected void onIndustryBtn() {
		industry = industryTv.getText().toString();
		// The default hint text, or an empty field, means nothing is selected, so the picker opens
		// with an empty list.
		if (industry.equals(getString(R.string.member_attention_industry_default_value)) || TextUtils.isEmpty(industry)) {
			industry = "";
		}

		List<String> industryNameList = Strings.stringToList(industry, " ");
		// Opens the picker with request code 1 and the current names split on spaces as the
		// preselection.
		GradingIndustryFilterActivity_.intent(this).selectedIndustryNameList((ArrayList<String>) industryNameList).startForResult(1);
	}

	/**
	 * 完成
	 */
	@Click(R.id.submit_tv)
	protected void onSubmitBtn() {
		// Must run first: the request and the later config write both read the fields it fills.
		initRequestParams();
			updateMemberInfoAction.updateMerchantInfo(realName, address, company, identity, industry,
					new LoginCallBackListener<JsonResponseHandler>() {
						@Override
						public void onSuccess(final JsonResponseHandler handler) {
							saveMemberInfoToConfig();

							makeToast(R.string.update_member_info_succeed_hint);

							Intent intent = getIntent();
							// Result code 22 rather than RESULT_OK, so callers must check for 22.
							setResult(22, intent);

							EventBus.getDefault().post(new Member(), "update_identity");
							EventBus.getDefault().post(new Member(), "update_address");

							// IMPROVE_DIALOG_FOR_POST_FEED posts an untagged Member event, and
							// IMPROVE_DIALOG_FOR_SEND_MSG posts one tagged "SEND_MSG". Other codes
							// post nothing more.
							switch (requestCode) {
								case Constants.IMPROVE_DIALOG_FOR_POST_FEED:
									EventBus.getDefault().post(new Member());
									break;

								case Constants.IMPROVE_DIALOG_FOR_SEND_MSG:
									EventBus.getDefault().post(new Member(), "SEND_MSG");
									break;
							}

							finish();
						}
					});

	}

	protected void saveMemberInfoToConfig() {
		EventBus.getDefault().post(new Member(), "update_address");
		EventBus.getDefault().post(new Member(), "update_identity");
		// Writes all five submitted values in one editor with a single apply.
		config.edit().memberRealName().put(realName)
				.address().put(address)
				.company().put(company)
				.memberIdentity().put(identity)
				.attentionIndustries().put(industry)
				.apply();
	}

	/**
	 * 设置错误提示文本
	 */
	protected void setErrorHintTxt(final String hint) {
		// Shows the message both inline and as a toast.
		errorHintTv.setVisibility(View.VISIBLE);
		errorHintTv.setText(hint);
		makeToast(hint);
	}

	protected void setErrorHintTxt(final int stringRes) {
		errorHintTv.setVisibility(View.VISIBLE);
		errorHintTv.setText(stringRes);
		makeToast(stringRes);
	}

	/**
	 * Fills a view from a stored value and falls back to defaultContent as a hint.
	 */
	private void setMemberInfo(TextView view, String content, String defaultContent) {
		// An empty field, the unset marker or the default text itself leaves the field empty with
		// the default text as its hint, so none of them is submitted as a value.
		if (TextUtils.isEmpty(content) || getString(R.string.member_info_default_value).equals(content)
				|| defaultContent.equals(content)) {
			view.setText("");
			view.setHint(defaultContent);
		}else{
			view.setText(content);
		}
		// EditTexts always get the hint, even when filled, so it shows again if the user clears
		// them. Plain TextViews get it only through the empty branch.
		if(view instanceof EditText){
			view.setHint(defaultContent);
		}
		
	}

	/**
	 * 初始化请求参数
	 */
	private void initRequestParams() {
		realName = realNameEt.getText().toString();
		address = addressTv.getText().toString();
		company = companyEt.getText().toString();
		// findViewById with the group's checked id returns null when no button is checked, and
		// that case gives an empty identity.
		RadioButton selectedButton = (RadioButton) findViewById(identityRg.getCheckedRadioButtonId());
		if (selectedButton != null) {
			identity = selectedButton.getText().toString();
		} else {
			identity = "";
		}
		// Spaces back to commas: a display of "A B" is sent and saved as "A,B".
		industry = industryTv.getText().toString().replace(" ", ",");
	}

}
