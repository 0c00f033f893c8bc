/*
 * Lets the user pick level-1 industries from a grid, or all of them, and returns their names and
 * ids to the caller. Each tap flips the item's attention flag, which IndustryFilterAdapter draws
 * as a highlight, and mirrors the change in selectedIndustryList. A tap unchecks the all box, and
 * checking the all box clears the single picks. On submit, the whole list or the picks become a
 * space-joined name string and a comma-joined id string.
 */
package com.meldavan.shiyebang.activity.tools.filter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.action.industry.IndustryActionImpl;
import com.meldavan.shiyebang.common.MerchantActivity;
import com.meldavan.shiyebang.dataBase.IndustryDao;
import com.meldavan.shiyebang.entity.Industry;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_industry_filter)
public class IndustryFilterActivity extends MerchantActivity {

    /**
     * Both result keys are read by PublishProjectActivity.onActivityResult.
     */
    public static final String TAG_INDUSTRY = "industry";

    public static final String TAG_INDUSTRY_IDS = "industryIds";

    @ViewById(R.id.industry_gv)
    protected GridView industryGv;

    @ViewById(R.id.all_selected_checkbox)
    protected CheckBox allSelectedCheckBox;

    protected IndustryActionImpl industryAction;

    protected List<Industry> industryList;

    /**
     * Tapped industries in tap order; submit keeps this order for both names and ids.
     */
    protected List<Industry> selectedIndustryList;

    private IndustryDao industryDao;

    private IndustryFilterAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        industryAction = new IndustryActionImpl(this);
        industryDao = new IndustryDao(this);
        industryList = new ArrayList<Industry>();
        selectedIndustryList = new ArrayList<Industry>();
        adapter = new IndustryFilterAdapter(this, industryList);
    }

    @Override
    protected void initView() {
        super.initView();
        industryGv.setAdapter(adapter);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.industry_filter_activity_title);
        // Only level-1 industries are offered in the grid.
        industryList.addAll(industryDao.queryByLevel(1));
        adapter.notifyDataSetChanged();
    }

    /**
     * 初始化监听事件
     */
    @Override
    protected void initListener() {
        super.initListener();

        allSelectedCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking "all" clears the item highlights and the picked items with them, so a
                // later single tap starts a new selection.
                if (isChecked) {
                    for (Industry industry : industryList) {
                        industry.setAttention(false);
                    }
                    selectedIndustryList.clear();

                    adapter.notifyDataSetChanged();
                }
            }
        });

        industryGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Unchecking fires the checkbox listener with false, which does nothing, so only
                // the all state is dropped.
                allSelectedCheckBox.setChecked(false);

                Industry industry = industryList.get(position);
                // The flag flips first, so the check below sees the new state. An item newly on
                // and not yet listed is added; anything else is removed.
                industry.setAttention(!industry.isAttention());

                if (industry.isAttention() && !selectedIndustryList.contains(industry)) {
                    selectedIndustryList.add(industry);
                } else {
                    selectedIndustryList.remove(industry);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 处理提交点击事件
     */
    @Click(R.id.submit_tv)
    protected void onSubmitTvClick() {
        String industry;
        String industryIds;

        // With the all box checked, the full list is sent in grid order.
        if (allSelectedCheckBox.isChecked()) {
            industry = getSelectedIndustry(industryList);
            industryIds = getSelectedIndustryIds(industryList);
        } else {
            industry = getSelectedIndustry(selectedIndustryList);
            industryIds = getSelectedIndustryIds(selectedIndustryList);
        }

        // The starting intent is reused as the result, so the caller's own extras come back with
        // it.
        Intent intent = getIntent();
        intent.putExtra(TAG_INDUSTRY, industry);
        intent.putExtra(TAG_INDUSTRY_IDS, industryIds);

        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Joins names with single spaces, so [A, B, C] gives "A B C". An empty list gives an empty
     * string.
     */
    private String getSelectedIndustry(List<Industry> selectedIndustryList) {
        String selectedIndustry = "";
        for (int i = 0; i < selectedIndustryList.size(); i++) {
            if (i == 0) {
                selectedIndustry = selectedIndustryList.get(i).getName();
            } else {
                selectedIndustry += " " + selectedIndustryList.get(i).getName();
            }
        }

        return selectedIndustry;
    }

    /**
     * Joins ids with commas, so ids 3 and 7 give "3,7,". The trailing comma is then removed only
     * if something was appended.
     */
    private String getSelectedIndustryIds(List<Industry> selectedIndustryList) {
        StringBuffer stringBuffer = new StringBuffer();
        for (Industry industry : selectedIndustryList) {
            stringBuffer.append(industry.getId()).append(",");
        }

        if (selectedIndustryList != null && selectedIndustryList.size() > 0) {
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        }

        return stringBuffer.toString();
    }
}
