/*
 * Shows a province wheel and a city wheel in a popup and hands the chosen Region pair to a
 * listener. Provinces are loaded from RegionDao with parent id 0, and each province selection
 * reloads the city wheel from that province's children, with DEFAULT_VALUE at position 0. The
 * wheel listeners keep selectedProvinceIndex and selectedCityIndex current. The submit handler
 * maps the city index back into cityList, where position 0 can mean no city (null). getAddress
 * joins a submitted pair into one display string.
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
 * 省市选择器窗口
 */
public class CityPickerPopupWindow extends BasePopupWindow {

    /**
     * Placeholder shown as the first city entry. Choosing it submits a null city, except for the
     * four province ids the submit handler treats apart.
     */
    public static final String DEFAULT_VALUE = "----";

    private TextView cancelTv;
    private TextView submitTv;
    private WheelCurvedPicker provincePicker;
    private WheelCurvedPicker cityPicker;

    private RegionDao regionDao;

    private List<Region> provinceList;
    private List<String> provinceNameList;
    private List<Region> cityList;
    private List<String> cityNameList;

    /**
     * Indexes last reported by the wheels, read only by the submit handler. selectedCityIndex
     * counts the placeholder, so it runs one ahead of cityList unless the first child's label was
     * replaced.
     */
    private int selectedProvinceIndex;
    private int selectedCityIndex;

    private OnSubmitTvClickListener onSubmitTvClickListener;

    public CityPickerPopupWindow(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.popup_window_city_picker;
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
    }

    @Override
    protected void initData() {
        // Parent id 0 gives the top level. The first province's cities are loaded at once because
        // no wheel event has fired yet; an empty provinceList makes get(0) throw.
        provinceList = regionDao.query(0);
        provinceNameList = getRegionNameList(provinceList);
        provincePicker.setData(provinceNameList);
        refreshCity(0, provinceNameList.get(0));
    }

    @Override
    protected void initListener() {
        setExternalViewCanDismiss(cancelTv);
        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Region province = provinceList.get(selectedProvinceIndex);
                Region city;
                int provinceId = province.getId();
                // for these provinces the first child's name was replaced by DEFAULT_VALUE, so indexes match directly
                if (provinceId == 2 || provinceId == 19 || provinceId == 857 || provinceId == 2459) {
                    city = cityList.get(selectedCityIndex);
                } else {
                    // Here the placeholder was put in front of cityList, so wheel index i maps to
                    // cityList entry i-1 and index 0 means no city. Example: cityList [X, Y] shows
                    // [DEFAULT_VALUE, X, Y], and wheel index 2 submits Y.
                    if (selectedCityIndex == 0) {
                        city = null;
                    } else {
                        city = cityList.get(selectedCityIndex - 1);
                    }
                }

                // The listener is optional; the window dismisses whether or not one is set.
                if (onSubmitTvClickListener != null) {
                    onSubmitTvClickListener.onSubmitTvClick(province, city);
                }

                dismiss();
            }
        });
        provincePicker.setOnWheelChangeListener(new AbstractWheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolling(float deltaX, float deltaY) {

            }

            @Override
            public void onWheelSelected(int index, String data) {
                selectedProvinceIndex = index;
                refreshCity(index, data);
            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }
        });
        cityPicker.setOnWheelChangeListener(new AbstractWheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolling(float deltaX, float deltaY) {

            }

            @Override
            public void onWheelSelected(int index, String data) {
                selectedCityIndex = index;
            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Reloads the children of the province at index and rebuilds the city wheel. data is that
     * province's name. When the first child has the same name, that child's label is swapped for
     * DEFAULT_VALUE, so the wheel and cityList stay the same length. Otherwise the placeholder is
     * prepended and the wheel is one entry longer than cityList. Each province needs at least one
     * child, since get(0) on an empty list throws IndexOutOfBoundsException.
     */
    private void refreshCity(int index, String data) {
        cityList = regionDao.queryChildren(provinceList.get(index).getId());
        cityNameList = getRegionNameList(cityList);
        if (cityNameList.get(0).equals(data)) {
            cityNameList.remove(0);
            cityNameList.add(0, DEFAULT_VALUE);
        } else {
            cityNameList.add(0, DEFAULT_VALUE);
        }
        cityPicker.setData(cityNameList);
        // Moves the wheel, and the index submit reads, back to the placeholder whenever the
        // province changes.
        cityPicker.setItemIndex(0);
        selectedCityIndex = 0;
    }

    @Override
    protected void initLayoutParams() {
        setWidth(LinearLayout.LayoutParams.FILL_PARENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
    }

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
     * Uses the province name alone when city is null or has the same name. Otherwise it joins both
     * names with no separator, so "A" and "B" give "AB". province must not be null.
     */
    public static String getAddress(Region province, Region city) {
        String address;
        if (city == null || city.getName().equals(province.getName())) {
            address = province.getName();
        } else {
            address = province.getName() + city.getName();
        }
        return address;
    }


    /**
     * city is null when the placeholder was submitted for a province outside the four special ids.
     */
    public interface OnSubmitTvClickListener {
        public void onSubmitTvClick(Region province, Region city);
    }

}
