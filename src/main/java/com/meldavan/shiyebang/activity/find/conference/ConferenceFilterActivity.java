/*
 * Advanced filter screen for conferences, with a keyword field, a year-month picker and a
 * province-city picker. Picked values are shown in the value text views, and the date is also kept
 * in the format the server needs. The submit button puts the keyword, date and address into the
 * launching intent and returns it with RESULT_OK to the activity that started this one for a
 * result.
 */
package com.meldavan.shiyebang.activity.find.conference;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.common.MerchantActivity;
import com.meldavan.shiyebang.entity.Region;
import com.meldavan.shiyebang.util.text.FontHelper;
import com.meldavan.shiyebang.wdigets.popupWindow.pick.CityPickerPopupWindow;
import com.meldavan.shiyebang.wdigets.popupWindow.pick.DatePickerPopupWindow;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 高级筛选窗口
 */
@EActivity(R.layout.activity_conference_filter)
public class ConferenceFilterActivity extends MerchantActivity {
    @ViewById(R.id.date_key_tv)
    protected TextView dateKeyTv;
    @ViewById(R.id.address_key_tv)
    protected TextView addressKeyTv;
    @ViewById(R.id.date_value_tv)
    protected TextView dateValueTv;
    @ViewById(R.id.address_value_tv)
    protected TextView addressValueTv;
    @ViewById(R.id.keyword_et)
    protected EditText keywordEt;

    /**
     * Result extra keys: the date key is upper case while the other two are lower case, so callers
     * should read extras through these constants.
     */
    public static final String TAG_DATE = "DATE";
    public static final String TAG_ADDRESS = "address";
    public static final String TAG_KEYWORD = "keyword";

    /**
     * Date in the server's format; it stays null until a date is submitted in the picker, and then
     * the returned TAG_DATE extra is null.
     */
    private String date;
    private DatePickerPopupWindow dateWindow;
    private CityPickerPopupWindow cityWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both pickers are created once here and reused; initListener attaches their submit
        // callbacks.
        dateWindow = new DatePickerPopupWindow(this);
        cityWindow = new CityPickerPopupWindow(this);
    }

    @Override
    protected void initView() {
        super.initView();
        FontHelper.setBold(dateKeyTv);
        FontHelper.setBold(addressKeyTv);
    }

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.conference_filter_activity_title);
    }

    @Override
    protected void initListener() {
        super.initListener();
        dateWindow.setOnSubmitBtnClickListener(new DatePickerPopupWindow.OnSubmitBtnClickListener() {
            @Override
            public void onSubmitBtnClick(String year, String month) {
                //需要用户选择的时间格式需不用format
                dateValueTv.setText(year + month);
                //转化成服务端需要的时间参数
                date = dateWindow.getDateForFormat(year, month);
            }
        });

        cityWindow.setOnSubmitTvClickListener(new CityPickerPopupWindow.OnSubmitTvClickListener() {
            @Override
            public void onSubmitTvClick(Region province, Region city) {
                // Only the display text of the chosen province and city is kept, and that text is
                // what the result returns.
                addressValueTv.setText(CityPickerPopupWindow.getAddress(province, city));
            }
        });
    }

    @Click(R.id.filter_date_rl)
    protected void openDatePickerWindow() {
        dateWindow.show();
    }

    @Click(R.id.filter_city_rl)
    protected void openCityPickerWindow() {
        cityWindow.show();
    }

    @Click(R.id.submit_tv)
    protected void setResultForPreActivity() {
        // Reuses the intent that started this activity, so any extras it already carried go back
        // with the result too.
        Intent intent = getIntent();
        intent.putExtra(TAG_KEYWORD, keywordEt.getText().toString());
        intent.putExtra(TAG_DATE, date);
        // getText returns a CharSequence, so the address is stored through the CharSequence
        // overload of putExtra.
        intent.putExtra(TAG_ADDRESS, addressValueTv.getText());
        //不要使用finishActivityForResult，只finish就回调原activity的onActivityResult了
        setResult(RESULT_OK, intent);
        finish();
    }

}
