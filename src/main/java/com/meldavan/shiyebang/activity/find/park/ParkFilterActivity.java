/*
 * Holds the filter choices for a park search (a region, an industry and checked transport options
 * in four grids) and returns them to the screen that opened it. onCreate makes the four lists and
 * adapters, initView binds them to the grids, and initData fills them from the database and shows
 * any names passed in. A region comes from the popup picker and an industry from a separate
 * activity's result. The confirm button joins the checked transport ids into one string and
 * finishes with every selection put on the result intent.
 */
package com.meldavan.shiyebang.activity.find.park;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.GridView;
import android.widget.TextView;

import com.selvovex.android.lang.Strings;
import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.activity.tools.filter.IndustryFilterSingleSelectionActivity_;
import com.meldavan.shiyebang.common.MerchantActivity;
import com.meldavan.shiyebang.dataBase.TransportationDao;
import com.meldavan.shiyebang.entity.Region;
import com.meldavan.shiyebang.entity.Transportation;
import com.meldavan.shiyebang.util.text.FontHelper;
import com.meldavan.shiyebang.wdigets.adapter.TransportationAdapter;
import com.meldavan.shiyebang.wdigets.popupWindow.pick.RegionPickerPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_park_filter)
public class ParkFilterActivity extends MerchantActivity {

    private RegionPickerPopupWindow regionPickerPopupWindow;

    @ViewById(R.id.area_key_tv)
    protected TextView areaKeyTv;
    @ViewById(R.id.area_value_tv)
    protected TextView areaValueTv;

    @ViewById(R.id.industry_key_tv)
    protected TextView industryKeyTv;
    @ViewById(R.id.industry_value_tv)
    protected TextView industryValueTv;

    @ViewById(R.id.sea_trans_key_tv)
    protected TextView seaTransKeyTv;
    @ViewById(R.id.sea_trans_gv)
    protected GridView seaTransGv;
    /**
     * Each category has its own list, and its adapter is built around that list. Rows are added to
     * the list in place and the adapter is then notified, so the list object must not be replaced.
     */
    private TransportationAdapter seaAdapter;
    private List<Transportation> seaTransList;

    @ViewById(R.id.land_trans_key_tv)
    protected TextView landTransKeyTv;
    @ViewById(R.id.land_trans_gv)
    protected GridView landTransGv;
    private TransportationAdapter landAdapter;
    private List<Transportation> landTransList;

    @ViewById(R.id.air_trans_key_tv)
    protected TextView airTransKeyTv;
    @ViewById(R.id.air_trans_gv)
    protected GridView airTransGv;
    private TransportationAdapter airAdapter;
    private List<Transportation> airTransList;

    @ViewById(R.id.river_trans_key_tv)
    protected TextView riverTransKeyTv;
    @ViewById(R.id.river_trans_gv)
    protected GridView riverTransGv;
    private TransportationAdapter riverAdapter;
    private List<Transportation> riverTransList;

    private TransportationDao transportationDao;

    /**
     * The caller sets these through the generated intent builder. Picks on this screen overwrite
     * them, and setResultToPreActivity sends the final values back.
     */
    @Extra
    protected int selectedProvinceId;
    @Extra
    protected int selectedCityId;
    @Extra
    protected int selectedDistrictId;
    @Extra
    protected String selectedIndustryIds;
    @Extra
    protected String selectedTransIds;
    @Extra
    protected String mAddress;
    @Extra
    protected String mIndustryName;

    /**
     * These are the result extra keys that setResultToPreActivity writes, and the caller reads the
     * result with these names.
     */
    public static final String TAG_SELECTED_PROVINCE_ID = "selectedProvinceId";
    public static final String TAG_SELECTED_CITY_ID = "selectedCityId";
    public static final String TAG_SELECTED_DISTRICT_ID = "selectedDistrictId";
    public static final String TAG_SELECTED_INDUSTRY_IDS = "selectedIndustryIds";
    public static final String TAG_SELECTED_TRANS_IDS = "selectedTransIds";
    public static final String TAG_ADDRESS_NAME = "addressName";
    public static final String TAG_INDUSTRY_NAME = "industryName";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lists and adapters are created here because initView binds them to the grids and
        // initTransportationList fills them.
        seaTransList = new ArrayList<>();
        seaAdapter = new TransportationAdapter(this, seaTransList);
        landTransList = new ArrayList<>();
        landAdapter = new TransportationAdapter(this, landTransList);
        airTransList = new ArrayList<>();
        airAdapter = new TransportationAdapter(this, airTransList);
        riverTransList = new ArrayList<>();
        riverAdapter = new TransportationAdapter(this, riverTransList);

        transportationDao = new TransportationDao(this);
        regionPickerPopupWindow = new RegionPickerPopupWindow(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result is read as the industry picker's reply, since that picker is the only
        // activity started for a result here. A cancel keeps the previous industry selection.
        if (resultCode == RESULT_OK) {
            selectedIndustryIds = data.getStringExtra("industryIds");
            mIndustryName = data.getStringExtra("industryNames");
            industryValueTv.setText(mIndustryName);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        FontHelper.setBold(areaKeyTv);
        FontHelper.setBold(industryKeyTv);
        FontHelper.setBold(seaTransKeyTv);
        FontHelper.setBold(landTransKeyTv);
        FontHelper.setBold(airTransKeyTv);
        FontHelper.setBold(riverTransKeyTv);

        seaTransGv.setAdapter(seaAdapter);
        landTransGv.setAdapter(landAdapter);
        airTransGv.setAdapter(airAdapter);
        riverTransGv.setAdapter(riverAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.park_filter_activity_title);
        initTransportationList();
        // Shows the names that were passed in, so reopening the filter with earlier choices
        // restores the labels. Empty extras leave the layout's default text.
        if (!TextUtils.isEmpty(mAddress)) {
            areaValueTv.setText(mAddress);
        }
        if (!TextUtils.isEmpty(mIndustryName)) {
            industryValueTv.setText(mIndustryName);
        }

    }

    /**
     * 初始化交通列表
     */
    protected void initTransportationList() {
        // selectedTransIds is a comma-separated id string. When it is absent or yields no list, an
        // empty list is used instead, so the adapters get no null and nothing starts checked.
        List<String> checkedTransIdList = Strings.stringToList(selectedTransIds, ",");
        if (checkedTransIdList == null) {
            checkedTransIdList = new ArrayList<>();
        }

        // Categories 1 to 4 fill the sea, land, air and river grids in that order. The same
        // checked-id list instance is handed to all four adapters. addAll appends, so the lists
        // are expected to start empty.
        seaTransList.addAll(transportationDao.queryByCategory(1));
        seaAdapter.setCheckedTransIdList(checkedTransIdList);
        seaAdapter.notifyDataSetChanged();

        landTransList.addAll(transportationDao.queryByCategory(2));
        landAdapter.setCheckedTransIdList(checkedTransIdList);
        landAdapter.notifyDataSetChanged();

        airTransList.addAll(transportationDao.queryByCategory(3));
        airAdapter.setCheckedTransIdList(checkedTransIdList);
        airAdapter.notifyDataSetChanged();

        riverTransList.addAll(transportationDao.queryByCategory(4));
        riverAdapter.setCheckedTransIdList(checkedTransIdList);
        riverAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initListener() {
        super.initListener();
        regionPickerPopupWindow
                .setOnSubmitTvClickListener(new RegionPickerPopupWindow.OnSubmitTvClickListener() {

                    @Override
                    public void onSubmitTvClick(Region province, Region city, Region district) {
                        // Stores the three picked ids and a short address label. These replace any
                        // region that was passed in, and they are what the confirm button returns.
                        selectedProvinceId = province.getId();
                        selectedCityId = city.getId();
                        selectedDistrictId = district.getId();
                        mAddress = RegionPickerPopupWindow.getShortAddress(province, city, district);
                        areaValueTv.setText(mAddress);
                    }
                });
    }

    /**
     * 点击区域地址，打开选择器
     */
    @Click(R.id.area)
    protected void openRegionPickerWindow() {

        regionPickerPopupWindow.show();

    }

    @Click(R.id.industry)
    protected void openIndustryFilterSingleSelectionActivity() {
        // Uses request code 1, and the reply arrives in onActivityResult. The current ids are
        // passed so the picker can show them as selected.
        IndustryFilterSingleSelectionActivity_.intent(this)
                .selectedIndustryIds(selectedIndustryIds).startForResult(1);
    }

    /**
     * 确定，并设置结果返回到上一界面
     */
    @Click(R.id.filter_confirm_tv)
    protected void setResultToPreActivity() {
        // This must run first so that selectedTransIds reflects the grid checks before it is put
        // on the result.
        getCheckedTransId();
        // Reuses the launching intent, so the result also carries whatever extras the caller sent,
        // with the keys below added.
        Intent intent = getIntent();
        intent.putExtra(TAG_SELECTED_PROVINCE_ID, selectedProvinceId);
        intent.putExtra(TAG_SELECTED_CITY_ID, selectedCityId);
        intent.putExtra(TAG_SELECTED_DISTRICT_ID, selectedDistrictId);
        intent.putExtra(TAG_SELECTED_INDUSTRY_IDS, selectedIndustryIds);
        intent.putExtra(TAG_SELECTED_TRANS_IDS, selectedTransIds);
        intent.putExtra(TAG_ADDRESS_NAME, mAddress);
        intent.putExtra(TAG_INDUSTRY_NAME, mIndustryName);
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * 获取选中的交通条件
     */
    private void getCheckedTransId() {
        // Reads the checked ids through the sea adapter. In initTransportationList one list
        // instance was given to all four adapters.
        List<String> allCheckedTransList = seaAdapter.getCheckedTransIdList();
        StringBuffer stringBuffer = new StringBuffer();
        // Joins the ids with commas and no trailing separator: ["3", "7", "9"] gives "3,7,9". An
        // empty list gives an empty string, which replaces the incoming selection.
        for (int i = 0; i < allCheckedTransList.size(); i++) {
            if (i == allCheckedTransList.size() - 1) {
                stringBuffer = stringBuffer.append(allCheckedTransList.get(i));
            } else {
                stringBuffer = stringBuffer.append(allCheckedTransList.get(i)).append(",");
            }
        }
        selectedTransIds = stringBuffer.toString();
    }
}
