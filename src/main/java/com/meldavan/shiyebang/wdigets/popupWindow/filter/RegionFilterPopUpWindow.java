/*
 * Drives a three-column region picker (province, city, district) backed by RegionDao and reports
 * the final choice through OnRegionSelectedCompleteListener. The province column is loaded once in
 * initData with a leading "全国" row. Tapping a province fills the city column with a leading "全省"
 * row, tapping a city fills the district column, and each column is shown or hidden as the user
 * drills down. Four fixed province ids skip the city column and open the districts of that
 * province's first child directly. The chosen Region objects are kept in fields between taps, and
 * the leading rows of the first two columns end the selection early, passing null for the deeper
 * levels.
 */
package com.meldavan.shiyebang.wdigets.popupWindow.filter;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.dataBase.RegionDao;
import com.meldavan.shiyebang.entity.Region;
import com.meldavan.shiyebang.wdigets.adapter.find.RegionFilterAdapter;
import com.meldavan.shiyebang.wdigets.popupWindow.BasePopupWindow;

import java.util.ArrayList;
import java.util.List;

public class RegionFilterPopUpWindow extends BasePopupWindow {

    private ListView provinceListView;
    private ListView cityListView;
    private ListView districtListView;
    private RegionFilterAdapter provinceAdapter;
    private RegionFilterAdapter cityAdapter;
    private RegionFilterAdapter districtAdapter;
    private List<Region> provinceList;
    private List<Region> cityList;
    private List<Region> districtList;
    private RegionDao regionDao;
    private LinearLayout listViewGroup;
    private FrameLayout provinceFl;
    private FrameLayout cityFl;
    private FrameLayout districtFl;
    private View externalView;
    private OnRegionSelectedCompleteListener onRegionSelectedCompleteListener;

    /**
     * Current drill-down selection. Each is overwritten by the next tap at its level and none is
     * reset, so a value may be left over from an earlier path; the callbacks pass explicit nulls
     * for levels the user did not reach.
     */
    private Region selectedProvince;
    private Region selectedCity;
    private Region selectedDistrict;

    /**
     * Ids copied from the selected regions. selectedProvinceId picks the fixed-id branch and is
     * the id passed to the DAO child queries.
     */
    private int selectedProvinceId;
    private int selectedCityId;
    private int selectedDistrictId;


    public RegionFilterPopUpWindow(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.popup_window_region_filter;
    }

    @Override
    protected void initComponent() {
        regionDao = new RegionDao(context);
    }

    @Override
    protected void initView() {
        listViewGroup = (LinearLayout) windowView.findViewById(R.id.list_view_group);
        provinceFl = (FrameLayout) windowView.findViewById(R.id.province_fl);
        cityFl = (FrameLayout) windowView.findViewById(R.id.city_fl);
        districtFl = (FrameLayout) windowView.findViewById(R.id.district_fl);
        provinceListView = (ListView) windowView.findViewById(R.id.province_lv);
        cityListView = (ListView) windowView.findViewById(R.id.city_lv);
        districtListView = (ListView) windowView.findViewById(R.id.district_lv);
        externalView = windowView.findViewById(R.id.external_view);
    }

    @Override
    protected void initData() {
        // Lists and adapters are created here rather than in initView, so the adapters exist only
        // after initData has run. Each adapter is bound to its own list instance, which the click
        // handlers later clear and refill in place.
        provinceList = new ArrayList<>();
        cityList = new ArrayList<>();
        districtList = new ArrayList<>();
        provinceAdapter = new RegionFilterAdapter(context, provinceList);
        cityAdapter = new RegionFilterAdapter(context, cityList);
        districtAdapter = new RegionFilterAdapter(context, districtList);

        provinceListView.setAdapter(provinceAdapter);
        cityListView.setAdapter(cityAdapter);
        districtListView.setAdapter(districtAdapter);

        provinceListView.setDividerHeight(0);
        cityListView.setDividerHeight(0);
        districtListView.setDividerHeight(0);

        //表示全国
        Region totalCountry = new Region();
        // The "全国" row has no id set and sits at position 0, which the province click handler
        // treats as the whole-country choice.
        totalCountry.setName("全国");
        provinceList.add(totalCountry);

        // Rows returned by query(0) follow the "全国" row, so DAO row n appears at list position
        // n+1.
        provinceList.addAll(regionDao.query(0));
        provinceAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initListener() {
        //选中一个省份,需要将下面的市，县级全部清空
        provinceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the "全国" row: the window starts closing and the listener gets null
                // for all three levels. The callback runs while the slide-out is still playing,
                // because dismiss only defers the base close.
                if (position == 0) {//选择全国
                    dismiss();
                    if(onRegionSelectedCompleteListener != null) {
                        onRegionSelectedCompleteListener.onRegionSelectedComplete(null, null, null);
                    }

                } else {
                    selectedProvince = provinceList.get(position);
                    selectedProvinceId = selectedProvince.getId();
                    provinceAdapter.setSelectedIndex(position);
                    provinceAdapter.notifyDataSetChanged();
                    //比较特殊的4个直辖市，直接查询县级列表
                    if(selectedProvinceId == 2 || selectedProvinceId == 19
                            || selectedProvinceId == 857 || selectedProvinceId == 2459) {
                        // For the four fixed ids, the city column is hidden and districts come
                        // straight from the province's first child. Any other id fills the city
                        // column instead.
                        showMunicipality();
                    } else {
                        updateCityList(selectedProvinceId);
                    }
                }
            }
        });

        //选中一个市，则更新区县列表
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the "全省" row added by updateCityList. The selection ends at the
                // province level, with city and district passed as null even if selectedCity still
                // holds an earlier value.
                if (position == 0) {//选择全省
                    dismiss();
                    if(onRegionSelectedCompleteListener != null)
                    onRegionSelectedCompleteListener.onRegionSelectedComplete(selectedProvince, null, null);
                } else {
                    selectedCity = cityList.get(position);
                    selectedCityId = selectedCity.getId();
                    cityAdapter.setSelectedIndex(position);
                    cityAdapter.notifyDataSetChanged();
                    updateDistrictList(selectedCityId);
                }
            }
        });

        districtListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // District rows have no leading summary row, so every position is a real region
                // and the full triple is reported. In the fixed-id branch, selectedCity is the
                // child chosen by showMunicipality.
                selectedDistrict = districtList.get(position);
                selectedDistrictId = selectedDistrict.getId();
                dismiss();
                if(onRegionSelectedCompleteListener != null) {
                    onRegionSelectedCompleteListener.onRegionSelectedComplete(selectedProvince, selectedCity, selectedDistrict);

                }
            }
        });

        setExternalViewCanDismiss(externalView);
    }

    private void updateCityList(int provinceId) {
        // Reveals the city column and hides the district column. A district list from a previously
        // chosen province or city then cannot be tapped until a new city is picked.
        if(cityFl.getVisibility() == View.GONE || cityFl.getVisibility() == View.INVISIBLE) {
            cityFl.setVisibility(View.VISIBLE);
        }
        districtFl.setVisibility(View.GONE);

        cityList.clear();
        // Synthetic "全省" row with level 1 and no id, placed at position 0 for the city click
        // handler. The rows from queryChildren follow it.
        Region wholeProvince = new Region();
        wholeProvince.setName("全省");
        wholeProvince.setLevel(1);
        cityList.add(wholeProvince);
        cityList.addAll(regionDao.queryChildren(provinceId));
        cityAdapter.notifyDataSetChanged();
        if(districtFl.getVisibility() == View.VISIBLE) {
            districtFl.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the city column, no summary row is added here. An empty child query leaves the
     * district column visible but empty.
     */
    private void updateDistrictList(int cityId) {
        if(districtFl.getVisibility() == View.GONE || districtFl.getVisibility() == View.INVISIBLE) {
            districtFl.setVisibility(View.VISIBLE);
        }
        districtList.clear();
        districtList.addAll(regionDao.queryChildren(cityId));
        districtAdapter.notifyDataSetChanged();
    }

    /**
     * 若选中四个直辖市，则不用显示二级列表，直接查询三级列表
     */
    private void showMunicipality() {
        // Takes the first child of the selected province as the city. The query must return at
        // least one row, since get(0) on an empty list throws.
        selectedCity = regionDao.queryChildren(selectedProvinceId).get(0);
        selectedCityId = selectedCity.getId();
        cityFl.setVisibility(View.GONE);
        updateDistrictList(selectedCityId);
    }

    public void setOnRegionSelectedCompleteListener(OnRegionSelectedCompleteListener listener) {
        onRegionSelectedCompleteListener = listener;
    }

    /**
     * Picks the most specific name present: the district wins unless its name is "全市", then the
     * city, then the province, and "全国" when all are null. For example, (province P, city C,
     * district named "全市") gives C's name, and (P, null, null) gives P's name.
     */
    public static String getAddress(Region province, Region city, Region district) {
        String result = "全国";
        if(district != null && !district.getName().equals("全市")) result = district.getName();
        else if(city != null) result = city.getName();
        else if(province != null) result = province.getName();
        return result;
    }

    @Override
    public void showAsDropDown(View anchor) {
        // The base window is shown first, then the whole column group slides in.
        super.showAsDropDown(anchor);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.filter_popup_window_slide_in);
        listViewGroup.startAnimation(animation);

    }

    @Override
    public void dismiss() {
        // Every close, including those triggered by row taps, animates listViewGroup out and calls
        // the base dismiss only from onAnimationEnd.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.filter_popup_window_slide_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                RegionFilterPopUpWindow.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        listViewGroup.startAnimation(animation);
    }

    public interface OnRegionSelectedCompleteListener {
        public void onRegionSelectedComplete(Region selectedProvince, Region selectedCity, Region selectedDistrict);
    }
}
