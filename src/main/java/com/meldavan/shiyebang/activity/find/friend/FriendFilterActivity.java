/*
 * Collects friend-search criteria (region, industries and identity type) and returns them to the
 * caller as extras under the TAG_ keys. Region comes from a popup picker, industries from
 * GradingIndustryFilterActivity via request code 1, and identity type from three buttons. Each
 * source updates its own field as it is chosen. Pressing save puts all three fields on the
 * starting intent, sets RESULT_OK and finishes, so criteria never chosen travel as null.
 */
package com.meldavan.shiyebang.activity.find.friend;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.selvovex.android.lang.Strings;
import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.activity.tools.filter.GradingIndustryFilterActivity_;
import com.meldavan.shiyebang.common.MerchantActivity;
import com.meldavan.shiyebang.entity.Region;
import com.meldavan.shiyebang.util.text.FontHelper;
import com.meldavan.shiyebang.wdigets.popupWindow.pick.RegionPickerPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_friend_filter)
public class FriendFilterActivity extends MerchantActivity {

    /**
     * Created in onCreate and given its submit listener in initListener, which dereferences it.
     */
    private RegionPickerPopupWindow regionPickerPopupWindow;

    @ViewById(R.id.area_key_tv)
    protected TextView areaKeyTv;

    @ViewById(R.id.area_value_tv)
    protected TextView areaValueTv;

    @ViewById(R.id.industry_key_tv)
    protected TextView industryKeyTv;

    @ViewById(R.id.industry_value_tv)
    protected TextView industryValueTv;

    @ViewById(R.id.identity_key_tv)
    protected TextView identity_key_tv;

    private String address;//所在地区
    private String attentionIndustries;//行业
    private String identityType;//商家类型

    /**
     * Extra keys read back by FindFriendActivity; both sides must use these names.
     */
    public static final String TAG_ADDRESS = "address";
    public static final String TAG_ATTENTION_INDUSTRIES = "attentionIndustries";
    public static final String TAG_IDENTITY_TYPE = "identityType";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        regionPickerPopupWindow = new RegionPickerPopupWindow(this);
    }

    /**
     * 从GradingIndustryFilterActivity中返回选中的筛选项
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any RESULT_OK result is taken as the industry choice.
        if (resultCode == RESULT_OK) {
            attentionIndustries = data.getStringExtra("selected_industry");
            // An empty or null selection means no industry filter: the label shows "全部" while the
            // field keeps the returned value.
            if (TextUtils.isEmpty(attentionIndustries)) {
                industryValueTv.setText("全部");
            } else {
                industryValueTv.setText(attentionIndustries);
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();

        FontHelper.setBold(areaKeyTv);
        FontHelper.setBold(industryKeyTv);
        FontHelper.setBold(identity_key_tv);
    }

    @Override
    protected void initListener() {
        super.initListener();
        regionPickerPopupWindow.setOnSubmitTvClickListener(new RegionPickerPopupWindow.OnSubmitTvClickListener() {
            @Override
            public void onSubmitTvClick(Region province, Region city, Region district) {
                // Builds the address text from the three picked levels and shows it; this same
                // string is returned as the region criterion.
                address = RegionPickerPopupWindow.getAddress(province, city, district);
                areaValueTv.setText(address);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.friend_filter_activity_title);
    }

    @Click(R.id.saveTv)
    protected void setResultToPreActivity() {
        // Reuses the intent that started this screen as the result intent, adding the three
        // criteria to it.
        Intent intent = getIntent();
        intent.putExtra(TAG_ADDRESS, address);
        intent.putExtra(TAG_ATTENTION_INDUSTRIES, attentionIndustries);
        intent.putExtra(TAG_IDENTITY_TYPE, identityType);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Click(R.id.area_rl)
    protected void openRegionPickerWindow() {
        regionPickerPopupWindow.show();
    }

    @Click(R.id.industry_rl)
    protected void openGradingIndustryFilterActivity() {
        // Passes the current comma-joined industries, split into a list, as the selected industry
        // name list.
        List<String> industryNameList = Strings.stringToList(attentionIndustries, ",");
        GradingIndustryFilterActivity_.intent(this)
                .selectedIndustryNameList((ArrayList<String>) industryNameList)
                .startForResult(1);
    }

    @Click(R.id.merchant_btn)
    protected void onMerchantBtnClick() {
        // Each identity button overwrites the previous choice; the last one tapped is returned,
        // and none of them clears it back to null.
        identityType = getString(R.string.member_identity_merchant);
    }

    @Click(R.id.investor_btn)
    protected void onInvestorBtnClick() {
        identityType = getString(R.string.member_identity_investor);
    }

    @Click(R.id.third_party_btn)
    protected void onThirdPartyBtnClick() {
        identityType = getString(R.string.member_identity_third_party);
    }

}
