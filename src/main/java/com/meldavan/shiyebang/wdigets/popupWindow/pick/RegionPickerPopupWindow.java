/*
 * A bottom popup with three wheels for picking a province, a city and a district from RegionDao.
 * The province wheel's change calls refreshCity, which reloads the cities and then calls
 * refreshDistrict. The city wheel's change calls refreshDistrict alone, and the district wheel
 * only records its index. The three selected indexes and the current city and district lists are
 * the shared state that submit reads. Out-of-range or empty selections come out as null through
 * get, so the listener may receive a null city or district.
 */
package com.meldavan.shiyebang.wdigets.popupWindow.pick;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aigestudio.wheelpicker.core.AbstractWheelPicker;
import com.aigestudio.wheelpicker.view.WheelCurvedPicker;
import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.dataBase.RegionDao;
import com.meldavan.shiyebang.entity.Region;
import com.meldavan.shiyebang.wdigets.popupWindow.BasePopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区选择器窗口: three wheels; changing the province refills the cities, changing the city
 * refills the districts, each starting again at its first entry.
 */
public class RegionPickerPopupWindow extends BasePopupWindow {

    private TextView cancelTv;
    private TextView submitTv;
    private WheelCurvedPicker provincePicker;
    private WheelCurvedPicker cityPicker;
    private WheelCurvedPicker districtPicker;

    /**
     * Made in initComponent, which runs before initData queries it.
     */
    private RegionDao regionDao;

    /**
     * Holds the regions regionDao.query returns for 0, loaded once.
     */
    private List<Region> provinceList;
    // No initializers here: the base constructor fills these before they would run.
    private List<Region> cityList;
    private List<Region> districtList;

    /**
     * Set by refreshCity, so it always matches the province wheel's last selection.
     */
    private int selectedProvinceIndex;
    /**
     * Set by refreshDistrict, whether it was called from the city wheel or from a province change.
     */
    private int selectedCityIndex;
    private int selectedDistrictIndex;

    private OnSubmitTvClickListener onSubmitTvClickListener;

    public RegionPickerPopupWindow(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.popup_window_region_picker;
    }

    @Override
    protected void initComponent() {
        regionDao = new RegionDao(context);
    }

    @Override
    protected void initView() {
        cancelTv = (TextView) windowView.findViewById(R.id.cancel_tv);
        submitTv = (TextView) windowView.findViewById(R.id.submit_tv);
        provincePicker = (WheelCurvedPicker) windowView.findViewById(R.id.province_picker);
        cityPicker = (WheelCurvedPicker) windowView.findViewById(R.id.city_picker);
        districtPicker = (WheelCurvedPicker) windowView.findViewById(R.id.district_picker);
    }

    @Override
    protected void initData() {
        provinceList = regionDao.query(0);
        provincePicker.setData(getRegionNameList(provinceList));
        // Loads the cities and districts for the first province, so all three wheels have data
        // before the window is first shown.
        refreshCity(0);
    }

    @Override
    protected void initListener() {
        setExternalViewCanDismiss(cancelTv);
        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSubmitTvClickListener != null) {
                    // Each region comes from get, so an empty wheel gives null instead of an index
                    // error.
                    onSubmitTvClickListener.onSubmitTvClick(get(provinceList, selectedProvinceIndex),
                            get(cityList, selectedCityIndex), get(districtList, selectedDistrictIndex));
                }
                // The window closes on submit whether or not a listener is set.
                dismiss();
            }
        });
        provincePicker.setOnWheelChangeListener(new SelectedListener() {
            @Override
            public void onWheelSelected(int index, String data) {
                refreshCity(index);
            }
        });
        cityPicker.setOnWheelChangeListener(new SelectedListener() {
            @Override
            public void onWheelSelected(int index, String data) {
                refreshDistrict(index);
            }
        });
        districtPicker.setOnWheelChangeListener(new SelectedListener() {
            @Override
            public void onWheelSelected(int index, String data) {
                selectedDistrictIndex = index;
            }
        });
    }

    @Override
    protected void initLayoutParams() {
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Fills the city wheel with the children of the province at index, back at its first entry.
     */
    private void refreshCity(int index) {
        selectedProvinceIndex = index;
        Region province = get(provinceList, index);
        // A missing province gives an empty city list, which in turn empties the district wheel.
        cityList = province == null ? new ArrayList<Region>() : regionDao.queryChildren(province.getId());
        cityPicker.setData(getRegionNameList(cityList));
        // The wheel is moved back to its first entry so it agrees with the index 0 that
        // refreshDistrict stores next.
        cityPicker.setItemIndex(0);
        // Must come after cityList is set, because refreshDistrict reads from it.
        refreshDistrict(0);
    }

    /**
     * Fills the district wheel with the children of the city at index, back at its first entry,
     * and resets the district index to 0.
     */
    private void refreshDistrict(int index) {
        selectedCityIndex = index;
        Region city = get(cityList, index);
        districtList = city == null ? new ArrayList<Region>() : regionDao.queryChildren(city.getId());
        districtPicker.setData(getRegionNameList(districtList));
        districtPicker.setItemIndex(0);
        // Reset here because the district wheel's listener may not fire for the programmatic move
        // to index 0.
        selectedDistrictIndex = 0;
    }

    private static Region get(List<Region> list, int index) {
        // Returns null for a null list or an index outside it, such as 0 on an empty list.
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }

    /**
     * Names in list order, so a wheel position is the same index in the matching region list.
     */
    private List<String> getRegionNameList(List<Region> regionList) {
        List<String> stringList = new ArrayList<>();
        for (Region region : regionList) {
            stringList.add(region.getName());
        }
        return stringList;
    }

    public void setOnSubmitTvClickListener(OnSubmitTvClickListener onSubmitTvClickListener) {
        this.onSubmitTvClickListener = onSubmitTvClickListener;
    }

    /**
     * The full address, province, city and district names joined with nothing between, e.g.
     * "福建省厦门市思明区". A city named like its province (the municipalities) is given once:
     * "北京市东城区". A missing region is left out.
     */
    public static String getAddress(Region province, Region city, Region district) {
        StringBuilder address = new StringBuilder();
        if (province != null) {
            address.append(province.getName());
        }
        // For example, province "北京市", city "北京市" and district "东城区": the city name equals the
        // province name and is skipped, giving "北京市东城区".
        if (city != null && (province == null || !city.getName().equals(province.getName()))) {
            address.append(city.getName());
        }
        if (district != null) {
            address.append(district.getName());
        }
        return address.toString();
    }

    /**
     * Only the most specific name: the district, else the city, else the province.
     */
    public static String getShortAddress(Region province, Region city, Region district) {
        if (district != null) {
            return district.getName();
        } else if (city != null) {
            return city.getName();
        }
        // All three null gives the empty string.
        return province == null ? "" : province.getName();
    }

    /**
     * Called with the regions on the wheels when submit is tapped.
     */
    public interface OnSubmitTvClickListener {
        void onSubmitTvClick(Region province, Region city, Region district);
    }

    /**
     * Leaves the scroll callbacks empty, so each wheel's listener only has to override
     * onWheelSelected.
     */
    private abstract static class SelectedListener implements AbstractWheelPicker.OnWheelChangeListener {
        @Override
        public void onWheelScrolling(float deltaX, float deltaY) {
        }

        @Override
        public void onWheelScrollStateChanged(int state) {
        }
    }
}
