/*
 * Lets the user pick one top-level industry from a grid, or all of them through a checkbox, and
 * returns the chosen names and ids as the result when the back button is pressed. onCreate builds
 * the DAO, the industry list and the adapter over that same list, which initView and initData then
 * use. initData loads the level-1 industries and restores an earlier choice from the
 * selectedIndustryIds extra. The listeners keep the checkbox and the grid highlight apart.
 * onBackBtnClick reads whichever of the two is active and packs it into the result intent.
 */
package com.meldavan.shiyebang.activity.tools.filter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.common.MerchantActivity;
import com.meldavan.shiyebang.dataBase.IndustryDao;
import com.meldavan.shiyebang.entity.Industry;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_industry_filter_single_selection)
public class IndustryFilterSingleSelectionActivity extends MerchantActivity {
    /**
     * Either one numeric id, or a comma-separated list that is read as "all selected", such as
     * "3,5".
     */
    @Extra
    protected String selectedIndustryIds;

    public static final String TAG_INDUSTRY_NAMES = "industryNames";
    public static final String TAG_INDUSTRY_IDS = "industryIds";

    @ViewById(R.id.all_selected_checkbox)
    protected CheckBox allSelectedCheckBox;
    @ViewById(R.id.industry_gv)
    protected GridView industryGv;

    /**
     * The same list object is given to the adapter and is used by the click listener to map a grid
     * position to an industry.
     */
    private List<Industry> industryList;
    private IndustryFilterSingleSelectionAdapter adapter;
    private IndustryDao industryDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        industryDao = new IndustryDao(this);
        industryList = new ArrayList<Industry>();
        adapter = new IndustryFilterSingleSelectionAdapter(this, industryList);
    }

    @Override
    protected void initView() {
        super.initView();
        industryGv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.industry_filter_activity_title);

        // Only industries of level 1 are offered.
        industryList.addAll(industryDao.queryByLevel(1));

        // A null or empty extra leaves the adapter at its default selection, so no cell is
        // highlighted unless an industry has that id.
        if (!TextUtils.isEmpty(selectedIndustryIds)) {
            // 全选
            if (selectedIndustryIds.contains(",")) {
                allSelectedCheckBox.setChecked(true);
                adapter.setSelectedIndustryId(IndustryFilterSingleSelectionAdapter.NULL_SELECTION);
            } else {
                // Integer.valueOf throws NumberFormatException if a single id is not numeric. The
                // name is restored with the id, so going back untouched returns both.
                adapter.setSelectedIndustryId(Integer.valueOf(selectedIndustryIds));
                // Looks up the restored id in the loaded list to find its name; if no industry
                // matches, the adapter's name stays unset.
                for (Industry industry : industryList) {
                    if (industry.getId() == adapter.getSelectedIndustryId()) {
                        adapter.setSelectedIndustryName(industry.getName());
                    }
                }
            }
        }

        // The list was filled after the adapter was created, so the grid must be told to redraw.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initListener() {
        super.initListener();

        allSelectedCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only checking is handled. Unchecking leaves the adapter's selection untouched,
                // which is why the grid click below can uncheck it without clearing its own
                // choice.
                if (isChecked) {
                    adapter.setSelectedIndustryId(IndustryFilterSingleSelectionAdapter.NULL_SELECTION);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        industryGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Unchecks "all" first; the checked-change listener ignores false, so the id set
                // next is not overwritten.
                allSelectedCheckBox.setChecked(false);
                adapter.setSelectedIndustryId(industryList.get(position).getId());
                adapter.setSelectedIndustryName(industryList.get(position).getName());
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Click(R.id.backBtn)
    protected void onBackBtnClick() {

        String selectedIndustryName;
        String selectedIndustryId;
        // "All" returns every loaded industry, joined by getSelectedIndustryName and
        // getSelectedIndustryIds.
        if (allSelectedCheckBox.isChecked()) {
            selectedIndustryName = getSelectedIndustryName(industryList);
            selectedIndustryId = getSelectedIndustryIds(industryList);
        } else {
            selectedIndustryName = adapter.getSelectedIndustryName();
            selectedIndustryId = String.valueOf(adapter.getSelectedIndustryId());
        }

        // Reuses the launching intent as the result, so its original extras are returned along
        // with the two new ones.
        Intent intent = getIntent();
        intent.putExtra(TAG_INDUSTRY_NAMES, selectedIndustryName);
        intent.putExtra(TAG_INDUSTRY_IDS, selectedIndustryId);
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * Joins names with single spaces, e.g. ["A", "B", "C"] gives "A B C"; an empty list gives "".
     */
    private String getSelectedIndustryName(List<Industry> industryList) {
        String result = "";
        for (int i = 0; i < industryList.size(); i++) {
            if (i == 0) {
                result = industryList.get(i).getName();
            } else {
                result = result + " " + industryList.get(i).getName();
            }
        }
        return result;
    }

    /**
     * Appends each id followed by a comma and then drops the last comma, e.g. ids 1 and 2 give
     * "1,2," and then "1,2"; an empty list gives "".
     */
    private String getSelectedIndustryIds(List<Industry> industryList) {
        StringBuffer stringBuffer = new StringBuffer();

        for (Industry industry : industryList) {
            stringBuffer.append(industry.getId()).append(",");
        }

        if (industryList != null && industryList.size() > 0) {
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        }

        return stringBuffer.toString();
    }

}
