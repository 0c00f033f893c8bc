/*
 * Lets the member view and edit the industries they follow, kept as one delimited string in config
 * and mirrored in attentionIndustryList, which the grid adapter shows. initData fills the list
 * from an extra or by splitting the stored string. Deleting an entry or returning from the
 * industry picker rejoins or replaces the list, stores the string and sends it to the server
 * through updateMemberInfoAction. When no industry remains, a default view takes the place of the
 * grid and opens the picker when tapped.
 */
package com.meldavan.shiyebang.activity.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvovex.android.lang.Strings;
import com.selvovex.android.rpc.handler.JsonResponseHandler;
import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.action.base.LoginCallBackListener;
import com.meldavan.shiyebang.action.member.UpdateMemberInfoAction;
import com.meldavan.shiyebang.action.member.UpdateMemberInfoActionImpl;
import com.meldavan.shiyebang.activity.tools.filter.GradingIndustryFilterActivity_;
import com.meldavan.shiyebang.common.MerchantActivity;
import com.meldavan.shiyebang.util.LogHelper;
import com.meldavan.shiyebang.wdigets.adapter.MyAttentionIndustryAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_my_attention_industry)
public class MyAttentionIndustryActivity extends MerchantActivity {


    @ViewById(R.id.default_view)
    protected LinearLayout defaultView;

    @ViewById(R.id.hint_tv)
    protected TextView hintTv;

    @ViewById(R.id.industry_gv)
    protected GridView industryGv;

    /**
     * Optional; when it is not passed, initData builds the list from config. The adapter holds
     * this same list object, so it is changed in place rather than replaced.
     */
    @Extra
    protected ArrayList<String> attentionIndustryList;

    private MyAttentionIndustryAdapter adapter;

    private UpdateMemberInfoAction updateMemberInfoAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateMemberInfoAction = new UpdateMemberInfoActionImpl(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked; the one request this screen starts uses 1. An empty
        // selection switches back to the default view and clears the list below.
        if (resultCode == Activity.RESULT_OK) {
            String industry = data.getStringExtra("selected_industry");
            if (TextUtils.isEmpty(industry)) {
                showDefaultView();
            } else {
                showIndustryGridView();
            }

            refreshDataByActivityResult(industry);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        String configIndustry = config.attentionIndustries().get();
        // Empty or the placeholder string means nothing is followed; otherwise only the default
        // view is hidden and the grid keeps its layout visibility.
        if (TextUtils.isEmpty(configIndustry) || configIndustry.equals(getString(R.string.member_info_default_value))){
            showDefaultView();
        }else {
            defaultView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.my_attention_industry_activity_title);

        if (attentionIndustryList == null) {
            attentionIndustryList = new ArrayList<>();

            String attentionIndustry = config.attentionIndustries().get();
            // The placeholder value counts as no industries followed, as in initView.
            if (attentionIndustry.equals(getString(R.string.member_info_default_value))) {
                attentionIndustry = "";
            }
            String symbol = " ";
            // Picks the separator by first match: space, then comma, then slash. For example,
            // "A/B" has neither space nor comma and splits on "/" into A and B. With no separator,
            // the default space leaves the whole string as one item.
            if (attentionIndustry.contains(" ")) {
                symbol = " ";
            } else if (attentionIndustry.contains(",")) {
                symbol = ",";
            } else if (attentionIndustry.contains("/")) {
                symbol = "/";
            }
            String[] attentionIndustryArray = attentionIndustry.split(symbol);

            // Empty pieces are dropped, so an empty string, which split returns as one empty
            // element, yields an empty list.
            for (int i = 0; i < attentionIndustryArray.length; i++) {
                if (!TextUtils.isEmpty(attentionIndustryArray[i])) {
                    attentionIndustryList.add(attentionIndustryArray[i]);
                }
            }
        }
        adapter = new MyAttentionIndustryAdapter(this, attentionIndustryList);
        adapter.setOnDeleteListener(new MyAttentionIndustryAdapter.OnDeleteListener() {
            @Override
            public void onDelete(String industryName) {
                // Removes the first entry equal to the name, then sends the rejoined list; the
                // stored string changes only once the server call succeeds.
                attentionIndustryList.remove(industryName);

                String industry = initIndustryForParams();

                updateAttentionIndustry(industry);

                if (TextUtils.isEmpty(industry)) {
                    showDefaultView();
                }
            }
        });
        industryGv.setAdapter(adapter);
    }

    @Click(R.id.default_view)
    protected void openGradingIndustryFilterActivity() {
        // The current list is passed so the picker can show it as already selected.
        GradingIndustryFilterActivity_.intent(this).selectedIndustryNameList(attentionIndustryList).startForResult(1);

    }

    /**
     * 向服务器提交更改的行业列表
     */
    private void updateAttentionIndustry(final String industry) {
        updateMemberInfoAction.updateAttentionIndustry(industry, new LoginCallBackListener<JsonResponseHandler>() {
            @Override
            public void onSuccess(JsonResponseHandler jsonHandler)

            {
                // Config is written only on success, so a failed call leaves the stored string as
                // it was.
                config.edit().attentionIndustries().put(industry).apply();
            }
        });
    }

    /**
     * 将list<String>拼接成一个字符串，字符串以 ","
     * 做分隔符
     */
    private String initIndustryForParams() {
        StringBuffer stringBuffer = new StringBuffer();
        for (String industryName : attentionIndustryList) {
            stringBuffer.append(industryName).append(",");
        }
        if (attentionIndustryList.size() > 0) {
            // Drops the trailing comma: ["A","B"] gives "A,B," then "A,B"; an empty list returns
            // "".
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        }
        return stringBuffer.toString();
    }

    private void refreshDataByActivityResult(String industry) {
        LogHelper.e(industry);
        // Unlike a delete, the picker's result is stored before the server call, and stored again
        // if that call succeeds.
        config.edit().attentionIndustries().put(industry).apply();
        List<String> newData = Strings.stringToList(industry, ",");
        attentionIndustryList.clear();
        // A null result leaves the list empty after the clear.
        if (newData != null) {
            attentionIndustryList.addAll(newData);
        }
        adapter.notifyDataSetChanged();
        updateAttentionIndustry(industry);
    }

    private void showIndustryGridView() {
        // INVISIBLE rather than GONE keeps each view's space in the layout while it is hidden.
        defaultView.setVisibility(View.INVISIBLE);

        hintTv.setVisibility(View.VISIBLE);
        industryGv.setVisibility(View.VISIBLE);
    }

    private void showDefaultView() {
        defaultView.setVisibility(View.VISIBLE);

        hintTv.setVisibility(View.INVISIBLE);
        industryGv.setVisibility(View.INVISIBLE);
    }
}
