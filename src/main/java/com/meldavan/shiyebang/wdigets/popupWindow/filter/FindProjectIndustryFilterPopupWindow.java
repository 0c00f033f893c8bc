/*
 * Shows a drop-down list of industries and reports the tapped one to a listener: a synthetic "全部"
 * row first, then the level-1 industries read from IndustryDao. initComponent creates the DAO and
 * initView binds the adapter to an empty industryList. initData then fills that list, so it needs
 * both the DAO and the list to exist already. getAllIds turns an industry list into a
 * comma-separated id string. Showing slides the list in, and closing waits for the slide-out
 * animation to end before the real dismiss.
 */
package com.meldavan.shiyebang.wdigets.popupWindow.filter;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.dataBase.IndustryDao;
import com.meldavan.shiyebang.entity.Industry;
import com.meldavan.shiyebang.wdigets.adapter.find.FindProjectIndustryFilterAdapter;
import com.meldavan.shiyebang.wdigets.popupWindow.BasePopupWindow;

import java.util.ArrayList;
import java.util.List;

public class FindProjectIndustryFilterPopupWindow extends BasePopupWindow {
    private ListView listView;
    private View externalView;
    private IndustryDao industryDao;
    private FindProjectIndustryFilterAdapter adapter;
    private List<Industry> industryList;
    /**
     * Holds only the level-1 rows returned by the DAO, without the "全部" entry that industryList
     * puts in front of them.
     */
    private List<Industry> firstLevelIndustryList;
    private OnIndustrySelectedListener listener;

    public FindProjectIndustryFilterPopupWindow(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.popup_window_find_project_industry_filter;
    }

    @Override
    protected void initComponent() {
        industryDao = new IndustryDao(context);
    }

    @Override
    protected void initView() {
        listView = (ListView) windowView.findViewById(R.id.list_view);
        externalView = windowView.findViewById(R.id.external_view);
        industryList = new ArrayList<>();
        adapter = new FindProjectIndustryFilterAdapter(context, industryList);
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
    }

    @Override
    protected void initData() {
        // Synthetic first row with id 0. When tapped it goes to the listener like any other
        // industry, so receivers see id 0 for this choice.
        Industry allIndustry = new Industry();
        allIndustry.setName("全部");
        allIndustry.setId(0);
        industryList.add(allIndustry);
        firstLevelIndustryList = industryDao.queryByLevel(1);
        industryList.addAll(firstLevelIndustryList);
        adapter.notifyDataSetChanged();
    }


    @Override
    protected void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // The position maps straight into industryList because the adapter is bound to
                    // that same list, with "全部" at position 0.
                    Industry industry = industryList.get(position);
                    listener.onIndustrySelected(industry);
                }
                dismiss();
            }
        });

        setExternalViewCanDismiss(externalView);
    }

    /**
     * Joins the ids of the given list, not the field, with commas. For example, ids 3 and 8 build
     * "3,8,", and the trailing comma is then removed to give "3,8". Returns null for a null or
     * empty list, which also keeps deleteCharAt from running on an empty buffer.
     */
    public String getAllIds(List<Industry> industryList) {
        if (industryList == null || industryList.size() == 0) return null;
        StringBuffer sb = new StringBuffer();
        for (Industry i : industryList) {
            sb.append(i.getId()).append(",");
        }
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * Same join over the field industryList, so the result starts with the "全部" row's 0; two
     * level-1 industries with ids 3 and 8 give "0,3,8". It returns null before initView has
     * created the list, and once initData has run the list is never empty.
     */
    public String getAllIds() {
        if (industryList == null || industryList.size() == 0) return null;
        StringBuffer sb = new StringBuffer();
        for (Industry i : industryList) {
            sb.append(i.getId()).append(",");
        }
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    public void setOnIndustrySelectedListener (OnIndustrySelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.filter_popup_window_slide_in);
        listView.startAnimation(animation);

    }

    /**
     * The base dismiss runs from onAnimationEnd, so item taps and outside taps both leave the
     * window visible while the list slides out.
     */
    @Override
    public void dismiss() {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.filter_popup_window_slide_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                FindProjectIndustryFilterPopupWindow.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        listView.startAnimation(animation);
    }

    public interface OnIndustrySelectedListener {
        public void onIndustrySelected(Industry industry);
    }
}
