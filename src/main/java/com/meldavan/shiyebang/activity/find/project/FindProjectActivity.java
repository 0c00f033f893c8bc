/*
 * Shows a paged list of projects that the user can filter by region, industry and cooperation mode
 * through drop-down popups, and narrow by a keyword in a search bar that slides in. Each filter or
 * search action writes its choice into fields of this activity and then calls refresh(). getData,
 * getDataFromCache and fetchAddedCount all pass the same page number and filter fields, so the
 * network list, the cached list and the added-count query describe the same result set. Tapping a
 * row opens ProjectDetailActivity with that project.
 */
package com.meldavan.shiyebang.activity.find.project;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;
import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.action.base.NoHintCallBackListener;
import com.meldavan.shiyebang.action.find.ProjectActionImpl;
import com.meldavan.shiyebang.base.BaseSwipeRefreshActivity;
import com.meldavan.shiyebang.entity.CooperationMode;
import com.meldavan.shiyebang.entity.Industry;
import com.meldavan.shiyebang.entity.Project;
import com.meldavan.shiyebang.entity.Region;
import com.meldavan.shiyebang.service.find.project.ProjectJsonResponseHandler;
import com.meldavan.shiyebang.service.find.project.ProjectServiceImpl;
import com.meldavan.shiyebang.wdigets.adapter.ProjectAdapter;
import com.meldavan.shiyebang.wdigets.popupWindow.filter.CooperationModeFilterPopupWindow;
import com.meldavan.shiyebang.wdigets.popupWindow.filter.FindProjectIndustryFilterPopupWindow;
import com.meldavan.shiyebang.wdigets.popupWindow.filter.RegionFilterPopUpWindow;

import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity
public class FindProjectActivity extends BaseSwipeRefreshActivity<Project> {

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
    @ViewById(R.id.mode_folder_img)
    protected ImageView modeFolderImg;

    @ViewById(R.id.search_rl)
    protected RelativeLayout searchRl;

    @ViewById(R.id.keyword_et)
    protected EditText keywordEt;

    /**
     * Each popup is created on its first tap and then kept. Its listeners are therefore registered
     * only once, and the same instance is shown again on later taps.
     */
    private RegionFilterPopUpWindow regionFilterPopUpWindow;
    private FindProjectIndustryFilterPopupWindow industryFilterPopupWindow;
    private CooperationModeFilterPopupWindow cooperationModeFilterPopupWindow;

    private ProjectServiceImpl projectService;
    private ProjectActionImpl projectAction;

    /**
     * Filter state read by every query. A region id of 0 means that level was not chosen, because
     * the region listener stores 0 for a null region. selectedIndustryIds and keyword stay null
     * until the user picks an industry or runs a search.
     */
    private int selectedProvinceId;
    private int selectedCityId;
    private int selectedDistrictId;
    private String selectedIndustryIds;
    private int selectedModeId;
    private String keyword;

    @Override
    protected void initService() {
        // getData, getDataFromCache and fetchAddedCount dereference these objects, so initService
        // must run before any of those methods are called.
        projectService = new ProjectServiceImpl(this);
        projectAction = new ProjectActionImpl(this);
    }

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.find_project_activity_title);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_find_project;
    }

    @Override
    public BaseAdapter getAdapter() {
        return new ProjectAdapter(this, mDataList);
    }

    @Override
    public List<Project> getData() {
        // Network query for the current page. It reads the filter fields at call time, so a filter
        // change affects only the loads that follow it.
        return projectService.query(mCurrentPage, selectedProvinceId, selectedCityId, selectedDistrictId, selectedIndustryIds, selectedModeId, keyword);
    }

    @Override
    protected List<Project> getDataFromCache() {
        // Uses the same arguments as getData, so the cache is looked up under the same page and
        // filter combination.
        return projectService.queryFromCache(mCurrentPage, selectedProvinceId, selectedCityId, selectedDistrictId, selectedIndustryIds, selectedModeId, keyword);
    }

    @Override
    protected void setupListView() {
        super.setupListView();
        // Replaces the default divider with a padded drawable, drawn at a height of 1 pixel.
        mListView.setDivider(ContextCompat.getDrawable(this, R.drawable.divider_horizontal_padding_layer_list));
        mListView.setDividerHeight(1);
    }

    @Override
    public void onListItemClick(int index) {
        // index is used as a position in mDataList. The Project object goes to the detail screen
        // as an intent extra through the generated intent builder.
        Project project = mDataList.get(index);
        ProjectDetailActivity_.intent(this).project(project).start();
    }

    @Click(R.id.area_ll)
    protected void openAreaPickerWindow() {
        if (regionFilterPopUpWindow == null){
            regionFilterPopUpWindow = new RegionFilterPopUpWindow(this);
            regionFilterPopUpWindow.setOnRegionSelectedCompleteListener(new RegionFilterPopUpWindow.OnRegionSelectedCompleteListener() {
                @Override
                public void onRegionSelectedComplete(Region selectedProvince, Region selectedCity, Region selectedDistrict) {
                    // A missing level maps to 0. For example, choosing only a province stores that
                    // province's id, with 0 for both city and district.
                    selectedProvinceId = (selectedProvince != null) ? selectedProvince.getId() : 0;
                    selectedCityId = (selectedCity != null) ? selectedCity.getId() : 0;
                    selectedDistrictId = (selectedDistrict != null) ? selectedDistrict.getId() : 0;
                    // The label is built from the same three regions, including any that are null.
                    areaTv.setText(RegionFilterPopUpWindow.getAddress(selectedProvince, selectedCity, selectedDistrict));
                    // refresh() is called after all three ids are stored, so the reload sees the
                    // complete new region.
                    refresh();
                }
            });
            regionFilterPopUpWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Any dismissal, whether by selection or by a tap outside, restores the
                    // collapsed look.
                    switchTextColorAndFolderImg(false, areaTv, areaFolderImg);
                }
            });
        }
        // isShowing is read after showAsDropDown, so the header is highlighted only if the popup
        // is actually showing.
        regionFilterPopUpWindow.showAsDropDown(areaTv);
        switchTextColorAndFolderImg(regionFilterPopUpWindow.isShowing(), areaTv, areaFolderImg);
    }

    @Click(R.id.industry_ll)
    protected void openIndustryPickerWindow() {
        if (industryFilterPopupWindow == null) {
            industryFilterPopupWindow = new FindProjectIndustryFilterPopupWindow(this);
            industryFilterPopupWindow.setOnIndustrySelectedListener(new FindProjectIndustryFilterPopupWindow.OnIndustrySelectedListener() {
                @Override
                public void onIndustrySelected(Industry selectedIndustry) {
                    // Either id 0 or the name 全部 selects the whole set, and selectedIndustryIds
                    // becomes the popup's getAllIds string. Any other choice stores its single id
                    // as text, so id 12 becomes "12".
                    if (selectedIndustry.getId() == 0 || selectedIndustry.getName().equals("全部")){
                        selectedIndustryIds = industryFilterPopupWindow.getAllIds();
                    } else {
                        selectedIndustryIds = String.valueOf(selectedIndustry.getId());
                    }
                    industryTv.setText(selectedIndustry.getName());
                    refresh();
                }
            });
            industryFilterPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    switchTextColorAndFolderImg(industryFilterPopupWindow.isShowing(), industryTv, industryFolderImg);
                }
            });
        }
        industryFilterPopupWindow.showAsDropDown(industryTv);
        switchTextColorAndFolderImg(industryFilterPopupWindow.isShowing(),  industryTv, industryFolderImg);
    }

    @Click(R.id.mode_ll)
    protected void openModePickerWindow() {
        if (cooperationModeFilterPopupWindow == null){
            cooperationModeFilterPopupWindow = new CooperationModeFilterPopupWindow(this);
            cooperationModeFilterPopupWindow.setOnModeSelectedListener(new CooperationModeFilterPopupWindow.OnModeSelectedListener() {
                @Override
                public void onModeSelected(CooperationMode cooperationMode) {
                    // Stores the mode's getMode value, which is sent as the mode filter with every
                    // later query.
                    selectedModeId = cooperationMode.getMode();
                    modeTv.setText(cooperationMode.getName());
                    refresh();
                }
            });
            cooperationModeFilterPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    switchTextColorAndFolderImg(false, modeTv, modeFolderImg);
                }
            });
        }
        cooperationModeFilterPopupWindow.showAsDropDown(modeTv);
        switchTextColorAndFolderImg(cooperationModeFilterPopupWindow.isShowing(),  modeTv, modeFolderImg);
    }

    @Click(R.id.show_search_tv)
    protected void showSearchGroup() {
        YoYo.with(Techniques.SlideInRight)
                .duration(300)
                .interpolate(new AccelerateDecelerateInterpolator())
                .playOn(searchRl);
        // Set to visible here because hideSearchGroup leaves the bar INVISIBLE after its
        // slide-out.
        searchRl.setVisibility(View.VISIBLE);
    }

    @Click(R.id.close_search_img)
    protected void hideSearchGroup() {
        YoYo.with(Techniques.SlideOutRight)
                .duration(300)
                .interpolate(new AccelerateDecelerateInterpolator())
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // The bar is hidden only when the slide-out ends, so the animation stays
                        // visible. INVISIBLE keeps the bar's layout space reserved.
                        searchRl.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                })
                .playOn(searchRl);
    }

    @Click(R.id.search_img)
    protected void search() {
        // Stored in a field so that later pages and cache lookups reuse the same keyword. An empty
        // box gives an empty string, not null.
        keyword = keywordEt.getText().toString();
        refresh();
    }

    /**
     * When isPopUp is true, the header gets the highlight colour and the expanded arrow. When it
     * is false, it gets opaque black and the collapsed arrow. The colours are ARGB ints.
     */
    private void switchTextColorAndFolderImg(boolean isPopUp, TextView textView, ImageView imageView) {
        if (isPopUp) {
            textView.setTextColor(0xffe69b02);
            imageView.setImageResource(R.drawable.folder_expanded_img);
        } else {
            textView.setTextColor(0xff000000);
            imageView.setImageResource(R.drawable.folder_collapsed_img);
        }
    }

    @Override
    protected String getEmptyViewHint() {
        return getString(R.string.find_project_activity_empty_view_layout_hint);
    }

    @Override
    protected int getEmptyViewImgId() {
        return R.drawable.empty_search_img;
    }

    @Override
    protected void fetchAddedCount() {
        super.fetchAddedCount();
        // Calls the base method first. It then asks the action for the count under the same page
        // and filters, and shows that count only on success.
        projectAction.fetchProject(mCurrentPage, selectedProvinceId, selectedCityId, selectedDistrictId, selectedIndustryIds, selectedModeId, keyword, new NoHintCallBackListener<ProjectJsonResponseHandler>() {

            @Override
            public void onSuccess(ProjectJsonResponseHandler projectJsonResponseHandler) {
                showAddedCount(projectJsonResponseHandler.getCount());
            }
        });
    }
}
