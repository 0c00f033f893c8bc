/*
 * Shows a tree of opened regions as a flat list that expands and collapses in place, and lets the
 * user pick a city that is then stored in config. The adapter and the click handler share
 * regionList. Expanding a folder inserts its children right after it, and collapsing removes the
 * following rows that sit at a deeper level. Choosing a city row writes its name and ids to
 * config, posts an update event if the id changed, and finishes with RESULT_OK. A touch listener
 * tracks the vertical drag direction to hide the phone bar or slide it back in.
 */
package com.meldavan.shiyebang.activity.local;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.common.Constants;
import com.meldavan.shiyebang.common.MerchantActivity;
import com.meldavan.shiyebang.dataBase.RegionDao;
import com.meldavan.shiyebang.entity.Region;
import com.meldavan.shiyebang.util.TelHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.EventBus;

@EActivity(R.layout.activity_region_tree)
public class RegionTreeActivity extends MerchantActivity {

    public static final int REFRESH_BANNER = 11;
    private static final int SCROLL_TO_DOWN = 1;// 滚动到底部
    private static final int SCROLL_TO_UP = 0; // 滚动到顶部

    @ViewById(R.id.region_lv)
    protected ListView regionLv;

    @ViewById(R.id.selected_city_tv)
    protected TextView selectedCityTv;

    @ViewById(R.id.tel_ll)
    protected LinearLayout telLl;

    /**
     * Holds the Y coordinate of the previous touch event, which each move event is compared
     * against to find the drag direction.
     */
    private float y_old;
    /**
     * Slide-in animation for telLl. Its listener makes the bar VISIBLE when the animation starts,
     * which is how the bar returns from GONE.
     */
    protected Animation slideInAnim;

    private RegionTreeAdapter adapter;
    private List<Region> regionList;

    private RegionDao regionDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        regionDao = new RegionDao(this);

        // The initial list comes from the DAO queried with argument 0. The adapter is built on
        // this same list object, so later in-place edits to regionList are what the rows show.
        regionList = regionDao.queryOpenedRegion(0);
        adapter = new RegionTreeAdapter(RegionTreeActivity.this, regionList);

        slideInAnim = AnimationUtils.loadAnimation(this,
                R.anim.tel_group_slide_in);
        slideInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                telLl.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        // Depends on onCreate having already created the adapter.
        regionLv.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        regionLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Region selectedRegion = regionList.get(position);
                // A row with getHasChild() == 1 is treated as a selectable city (the adapter also
                // hides its folder icon). Every other row is a folder to expand or collapse.
                if (selectedRegion.getHasChild() == 1) {
                    String name = selectedRegion.getName();
                    // The row directly above supplies a fallback name for the stored city.
                    Region parentRegion = regionList.get(position - 1);
                    int cityId = selectedRegion.getId();
                    // When the row's name equals this literal, the name of the row above is stored
                    // instead.
                    if ("全市".equals(name)) {
                        name = parentRegion.getName();
                    }
                    // The update event is posted only when the chosen id differs from the stored
                    // one, so picking the current city again sends nothing.
                    if (cityId != config.selectedCityId().get()) {
                        EventBus.getDefault().post(new Region(), "update_local_fragment");
                    }

                    // Both selectedCity and lastLocatedCity get the same name. apply() writes the
                    // preferences in the background.
                    config.edit()
                            .selectedCity().put(name)
                            .lastLocatedCity().put(name)
                            .selectedCityId().put(cityId)
                            .selectedCityParentId().put(selectedRegion.getParentId())
                            .apply();

                    MobclickAgent.onEvent(RegionTreeActivity.this, "switch_city_click");

                    Intent intent = new Intent();
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    if (selectedRegion.getFolderStatus() == Constants.FOLDER_STATUS_EXPANDED) {
                        selectedRegion.setFolderStatus(Constants.FOLDER_STATUS_COLLAPSED);
                        List<Region> closedRegionList = new ArrayList<Region>();

                        // Walks forward from the next row while each row is deeper than the
                        // folder. Example: a level-0 folder at position 2, followed by levels 1,
                        // 2, 1, 0, collects rows 3 to 5 and stops at the level-0 row at position
                        // 6.
                        for (int i = position + 1; i < regionList.size() && selectedRegion.getLevel() < regionList.get(i).getLevel(); i++) {
                            closedRegionList.add(regionList.get(i));
                        }
                        regionList.removeAll(closedRegionList);
                    } else {
                        selectedRegion.setFolderStatus(Constants.FOLDER_STATUS_EXPANDED);
                        // Children are queried from the database on every expand, then inserted
                        // right after the folder so the flat list keeps tree order.
                        List<Region> openedRegionList = regionDao.queryOpenedChildren(selectedRegion.getId());

                        if (selectedRegion.getLevel() == 1) {
                            regionList.addAll(position + 1, openedRegionList);
                        } else {
                            regionList.addAll(position + 1, openedRegionList);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }

            }
        });
        regionLv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only down and move events are handled. y_old is updated after each move, so
                // direction is measured between consecutive events.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:                            //有手指触屏时
                        y_old = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Moving the finger up (smaller y) hides the bar, and moving it down shows
                        // the bar again.
                        if (y_old > event.getY()) {
                            setTelGroupVisibility(SCROLL_TO_UP);
                        } else if (y_old < event.getY()) {
                            setTelGroupVisibility(SCROLL_TO_DOWN);
                        }
                        y_old = event.getY();
                }
                // Returning false leaves the event to the ListView, so scrolling and item clicks
                // keep working.
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.park_tree_activity_title);

        // Shows the city name stored in config when the screen opens.
        selectedCityTv.setText(config.selectedCity().get());
    }

    @UiThread
    protected void setTelGroupVisibility(int direction) {

        switch (direction) {
            case SCROLL_TO_UP:
                if (telLl.getVisibility() == View.VISIBLE) {
                    telLl.setVisibility(View.GONE);
                }
                break;
            case SCROLL_TO_DOWN:
                if (telLl.getVisibility() == View.GONE) {
                    telLl.startAnimation(slideInAnim);
                }
                break;
        }
    }

    @Click(R.id.tel_ll)
    protected void onTelGroup() {
        MobclickAgent.onEvent(RegionTreeActivity.this, "switch_city_call_click");
        TelHelper.call(this);
    }
}
