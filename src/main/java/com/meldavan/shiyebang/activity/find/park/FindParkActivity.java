/*
 * Lists parks filtered by region, industry and a further set of ids, all held in the selected*
 * fields and passed together to every live query, cache read and count fetch. The area and
 * industry dropdowns are built lazily on the first tap and then reused. Picking a value in either
 * one writes the field and the label, then calls refresh(). The mode button opens
 * ParkFilterActivity for a result with the full current state; on RESULT_OK, every field and both
 * labels are overwritten from its extras. Each label's color and arrow icon follow whether its
 * dropdown is showing, and are updated on open and on dismiss.
 */
package com.meldavan.shiyebang.activity.find.park;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.action.base.NoHintCallBackListener;
import com.meldavan.shiyebang.action.find.ParkActionImpl;
import com.meldavan.shiyebang.base.BaseSwipeRefreshActivity;
import com.meldavan.shiyebang.entity.Industry;
import com.meldavan.shiyebang.entity.Park;
import com.meldavan.shiyebang.entity.Region;
import com.meldavan.shiyebang.service.find.park.ParkJsonResponseHandler;
import com.meldavan.shiyebang.service.find.park.ParkServiceImpl;
import com.meldavan.shiyebang.wdigets.adapter.find.ParkAdapter;
import com.meldavan.shiyebang.wdigets.popupWindow.filter.FindProjectIndustryFilterPopupWindow;
import com.meldavan.shiyebang.wdigets.popupWindow.filter.RegionFilterPopUpWindow;

import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity
public class FindParkActivity extends BaseSwipeRefreshActivity<Park> {
    @ViewById(R.id.area_tv)
    protected TextView areaTv;
    @ViewById(R.id.area_folder_img)
    protected ImageView areaFolderImg;
    @ViewById(R.id.industry_tv)
    protected TextView industryTv;
    @ViewById(R.id.industry_folder_img)
    protected ImageView industryFolderImg;
    @ViewById(R.id.mode_tv)
    protected TextView modeTv;


    /**
     * Zero means no choice at that level: both the region listener and onActivityResult fall back
     * to 0, so picking only a province gives its id, with city 0 and district 0.
     */
    private int selectedProvinceId;
    private int selectedCityId;
    private int selectedDistrictId;
    /**
     * Null until an industry is chosen or the filter screen returns one; passed unchanged to the
     * service and the action.
     */
    private String selectedIndustryIds;
    /**
     * Set only from onActivityResult, and sent back out in openParkFilterActivity, so its value
     * survives each trip to the filter screen.
     */
    private String selectedTransIds;


    private RegionFilterPopUpWindow regionFilterPopUpWindow;
    private FindProjectIndustryFilterPopupWindow industryFilterPopupWindow;
    private ParkServiceImpl parkService;
    private ParkActionImpl parkAction;
    /**
     * Kept so the filter screen can be reopened showing the current labels.
     */
    private String mAddress;
    private String mIndustryName;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked; requestCode is ignored, and any other result leaves every
        // filter as it was.
        switch (resultCode){
            case Activity.RESULT_OK:
                // A missing int extra becomes 0, the no-choice value; a missing string extra
                // becomes null.
                selectedProvinceId = data.getIntExtra("selectedProvinceId", 0);
                selectedCityId = data.getIntExtra("selectedCityId", 0);
                selectedDistrictId = data.getIntExtra("selectedDistrictId", 0);
                selectedIndustryIds = data.getStringExtra("selectedIndustryIds");
                selectedTransIds = data.getStringExtra("selectedTransIds");
                mAddress = data.getStringExtra("addressName");
                // An empty or null name falls back to the default labels "全国" and "主导产业".
                areaTv.setText(TextUtils.isEmpty(mAddress) ? "全国" : mAddress);
                mIndustryName = data.getStringExtra("industryName");
                industryTv.setText(TextUtils.isEmpty(mIndustryName) ? "主导产业" : mIndustryName);
                // Called after all fields are written, so the reload uses the complete new filter
                // set.
                refresh();
                break;
        }
    }

    @Override
    protected void initService() {
        parkService = new ParkServiceImpl(this);
        parkAction = new ParkActionImpl(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_find_park;
    }

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.find_park_activity_title);
    }
    @Override
    public BaseAdapter getAdapter() {
        return new ParkAdapter(this, mDataList);
    }

    @Override
    public List<Park> getData() {
        // The same six values go to queryFromCache, to parkAction.fetch and into the filter screen
        // intent, so a new filter must be added to all of these and to onActivityResult.
        return parkService.query(mCurrentPage, selectedProvinceId, selectedCityId,
                selectedDistrictId, selectedIndustryIds, selectedTransIds);
    }

    @Override
    protected List<Park> getDataFromCache() {
        return parkService.queryFromCache(mCurrentPage, selectedProvinceId, selectedCityId,
                selectedDistrictId, selectedIndustryIds, selectedTransIds);
    }

    @Override
    protected void setupListView() {
        super.setupListView();
        mListView.setDividerHeight(0);
    }

    @Override
    public void onListItemClick(int position) {
        Park park = mDataList.get(position);
        ParkDetailActivity_.intent(this).park(park).start();
    }

    @Click(R.id.area_layout)
    protected void openAreaPickerWindow(){
        // Listeners are attached only here, at creation, and they refer to this field, so the
        // single instance is reused on later taps.
        if (regionFilterPopUpWindow == null){
            regionFilterPopUpWindow = new RegionFilterPopUpWindow(this);
            regionFilterPopUpWindow.setOnRegionSelectedCompleteListener(new RegionFilterPopUpWindow.OnRegionSelectedCompleteListener() {
                @Override
                public void onRegionSelectedComplete(Region selectedProvince, Region selectedCity, Region selectedDistrict) {
                    // A null level maps to 0. For example, choosing a province and a city but no
                    // district gives districtId 0.
                    selectedProvinceId = selectedProvince != null ? selectedProvince.getId() : 0;
                    selectedCityId = selectedCity != null ? selectedCity.getId() : 0;
                    selectedDistrictId = selectedDistrict != null ? selectedDistrict.getId() : 0;
                    mAddress = regionFilterPopUpWindow.getAddress(selectedProvince, selectedCity, selectedDistrict);
                    // The label takes getAddress's text directly, without the "全国" fallback used
                    // in onActivityResult.
                    areaTv.setText(mAddress);
                    refresh();
                }
            });
            regionFilterPopUpWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    switchTextColorAndFolderImg(regionFilterPopUpWindow, areaTv, areaFolderImg);
                }
            });
        }
        regionFilterPopUpWindow.showAsDropDown(areaTv);
        // Runs after showAsDropDown, so isShowing is true and the label switches to the expanded
        // style; the dismiss listener calls the same method to switch it back.
        switchTextColorAndFolderImg(regionFilterPopUpWindow, areaTv, areaFolderImg);
    }

    @Click(R.id.industry_layout)
    protected void openIndustryPickerWindow(){
        if (industryFilterPopupWindow == null){
            industryFilterPopupWindow = new FindProjectIndustryFilterPopupWindow(this);
            industryFilterPopupWindow.setOnIndustrySelectedListener(new FindProjectIndustryFilterPopupWindow.OnIndustrySelectedListener() {
                @Override
                public void onIndustrySelected(Industry industry){
                    // Either id 0 or the name "全部" counts as all, and the field then holds
                    // getAllIds(). Otherwise it holds one id as text, so id 12 gives "12".
                    if (industry.getId() == 0 || industry.getName().equals("全部")){
                        selectedIndustryIds = industryFilterPopupWindow.getAllIds();

                    }else{
                        selectedIndustryIds = String.valueOf(industry.getId());
                    }
                    mIndustryName = industry.getName();
                    industryTv.setText(mIndustryName);
                    refresh();
                }
            });
            industryFilterPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    switchTextColorAndFolderImg(industryFilterPopupWindow, industryTv, industryFolderImg);
                }
            });
        }
        industryFilterPopupWindow.showAsDropDown(industryTv);
        switchTextColorAndFolderImg(industryFilterPopupWindow, industryTv, industryFolderImg);
    }

    @Click(R.id.mode_layout)
    protected void openParkFilterActivity(){
        // The request code 1 is not checked in onActivityResult, which reads the extras whenever
        // the result is RESULT_OK.
        ParkFilterActivity_.intent(this)
                .selectedProvinceId(selectedProvinceId)
                .selectedCityId(selectedCityId)
                .selectedDistrictId(selectedDistrictId)
                .selectedIndustryIds(selectedIndustryIds)
                .selectedTransIds(selectedTransIds)
                .mAddress(mAddress)
                .mIndustryName(mIndustryName)
                .startForResult(1);
    }



    /**
     * Reads the popup's current showing state: while it is showing, the label turns opaque
     * 0xffe69b02 with the expanded icon; otherwise it is opaque black with the collapsed icon.
     */
    private void switchTextColorAndFolderImg(PopupWindow popupWindow, TextView textView, ImageView folderImg){
        if (popupWindow.isShowing()){
            textView.setTextColor(0xffe69b02);
            folderImg.setImageResource(R.drawable.folder_expanded_img);
        }else{
            textView.setTextColor(0xff000000);
            folderImg.setImageResource(R.drawable.folder_collapsed_img);
        }
    }

    @Override
    protected String getEmptyViewHint() {
        return getString(R.string.find_park_activity_empty_view_layout_hint);
    }

    @Override
    protected int getEmptyViewImgId() {
        return R.drawable.empty_search_img;
    }

    @Override
    protected void fetchAddedCount() {
        super.fetchAddedCount();
        // Passes the same filters as getData, so the count shown matches the active filters.
        parkAction.fetch(mCurrentPage,selectedProvinceId,selectedCityId,selectedDistrictId,
                selectedIndustryIds,selectedTransIds,new NoHintCallBackListener<ParkJsonResponseHandler>(){

                    @Override
                    public void onSuccess(ParkJsonResponseHandler responseHandler) {
                        showAddedCount(responseHandler.getCount());
                    }
                });
    }
}
