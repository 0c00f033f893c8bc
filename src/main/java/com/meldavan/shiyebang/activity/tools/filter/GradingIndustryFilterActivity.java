/*
 * Lets the user pick industries from a two-level list and returns their names as one comma-joined
 * string. The left list holds level-1 industries from the local IndustryDao, and picking one
 * refills the right list with that industry's children. Tapping a child toggles its name in
 * selectedIndustryNameList, which the second-level adapter shares, so notifyDataSetChanged is
 * enough to redraw the marks. Choices are kept by name across switches of the left list, so a name
 * picked under one parent stays picked while another parent is shown.
 */
package com.meldavan.shiyebang.activity.tools.filter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.common.MerchantActivity;
import com.meldavan.shiyebang.dataBase.IndustryDao;
import com.meldavan.shiyebang.entity.Industry;
import com.meldavan.shiyebang.wdigets.adapter.find.GradingIndustryFilterFirstLvAdapter;
import com.meldavan.shiyebang.wdigets.adapter.find.GradingIndustryFilterSecondLvAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_grading_industry_filter)
public class GradingIndustryFilterActivity extends MerchantActivity {

    /**
     * Result extra key under which the joined names are returned.
     */
    public static final String TAG = "selected_industry";

    @ViewById(R.id.submit_tv)
    protected TextView submitTv;

    @ViewById(R.id.first_lv_list_view)
    protected ListView firstLvListView;

    @ViewById(R.id.second_lv_list_view)
    protected ListView secondLvListView;

    /**
     * Names picked before, passed in by the caller; initData replaces null with an empty list.
     */
    @Extra
    protected ArrayList<String> selectedIndustryNameList;

    private IndustryDao industryDao;

    private List<Industry> firstLvIndustryList;

    private List<Industry> secondLvIndustryList;

    private GradingIndustryFilterFirstLvAdapter firstLvAdapter;

    private GradingIndustryFilterSecondLvAdapter secondLvAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        industryDao = new IndustryDao(this);

        // The adapters keep these same list instances. Later code fills them in place with clear
        // and addAll rather than reassigning them, so the adapters always see the current data.
        firstLvIndustryList = new ArrayList<Industry>();
        secondLvIndustryList = new ArrayList<Industry>();
        firstLvAdapter = new GradingIndustryFilterFirstLvAdapter(this, firstLvIndustryList);
        secondLvAdapter = new GradingIndustryFilterSecondLvAdapter(this, secondLvIndustryList);
    }

    @Override
    protected void initView() {
        super.initView();
        firstLvListView.setAdapter(firstLvAdapter);
        secondLvListView.setAdapter(secondLvAdapter);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.grading_industry_filter_activity);

        firstLvIndustryList.addAll(industryDao.queryByLevel(1));
        // The first entry starts selected, and its children fill the right list below, so both
        // lists match when the screen opens.
        firstLvAdapter.setSelectedIndex(0);
        firstLvAdapter.notifyDataSetChanged();

        if (selectedIndustryNameList == null) {
            selectedIndustryNameList = new ArrayList<String>();
        }
        // The adapter keeps this list, and the item click below edits it in place.
        secondLvAdapter.setSelectedIndustryNameList(selectedIndustryNameList);

        // Reads index 0, so at least one level-1 industry is expected here.
        int selectedFirstLvIndustryId = firstLvIndustryList.get(0).getId();
        secondLvIndustryList.addAll(industryDao.queryChildren(selectedFirstLvIndustryId));
        secondLvAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化监听事件
     */
    @Override
    protected void initListener() {
        super.initListener();

        firstLvListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                int selectedFirstLvIndustryId = firstLvIndustryList.get(position).getId();
                firstLvAdapter.setSelectedIndex(position);
                firstLvAdapter.notifyDataSetChanged();

                updateSecondLvIndustryList(selectedFirstLvIndustryId);
            }
        });

        secondLvListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String industryName = secondLvIndustryList.get(position).getName();

                // Names are the key, so children that share a name are toggled together.
                if (selectedIndustryNameList.contains(industryName)) {
                    selectedIndustryNameList.remove(industryName);
                } else {
                    selectedIndustryNameList.add(industryName);
                }

                secondLvAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 处理提交点击事件
     */
    @Click(R.id.submit_tv)
    protected void setResultToPreActivity() {
        // For example, [A, B] becomes "A,": "A,B," and then "A,B" once the last comma is dropped.
        // With no names the result is an empty string.
        StringBuffer selected = new StringBuffer();
        for (String industryName : selectedIndustryNameList) {
            selected.append(industryName).append(",");
        }
        // The size check keeps deleteCharAt off an empty buffer, where it would throw.
        if (selectedIndustryNameList.size() > 0) {
            selected.deleteCharAt(selected.length() - 1);
        }

        // The starting intent is reused as the result, so the caller also gets back its own extras
        // beside TAG.
        Intent intent = getIntent();
        intent.putExtra(TAG, selected.toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 更新第二个ListView的显示内容
     * @param selectedFirstLvIndustryId
     */
    private void updateSecondLvIndustryList(int selectedFirstLvIndustryId) {
        // Clearing first stops the previous parent's children from piling up in the shared list.
        secondLvIndustryList.clear();
        secondLvIndustryList.addAll(industryDao.queryChildren(selectedFirstLvIndustryId));
        secondLvAdapter.notifyDataSetChanged();
    }
}
