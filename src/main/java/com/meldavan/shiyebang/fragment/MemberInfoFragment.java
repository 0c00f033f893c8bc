/*
 * Shows a Member's profile in read-only text views and lets the user expand or collapse the list
 * of industries they follow. onCreate reads the Member from the serializable "member" argument.
 * The overridden initData then writes each field into its injected view and shows the placeholder
 * "未填写" for any empty value. Tapping the industry row switches between the raw single-line string
 * and a layout of three industries per line. The current state is tracked in
 * isIndustryFolderCollapsed, which the toggle and the folder icon both follow.
 */
package com.meldavan.shiyebang.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.common.MerchantFragment;
import com.meldavan.shiyebang.entity.Member;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_member_info)
public class MemberInfoFragment extends MerchantFragment {

    @ViewById(R.id.nickname_value_tv)
    protected TextView nicknameTv;

    @ViewById(R.id.name_value_tv)
    protected TextView nameTv;

    @ViewById(R.id.gender_value_tv)
    protected TextView genderTv;

    @ViewById(R.id.address_value_tv)
    protected TextView addressTv;

    @ViewById(R.id.company_value_tv)
    protected TextView companyTv;

    @ViewById(R.id.department_value_tv)
    protected TextView departmentTv;

    @ViewById(R.id.duty_value_tv)
    protected TextView dutyTv;

    @ViewById(R.id.scroll_view)
    protected ScrollView scrollView;

    @ViewById(R.id.identity_value_tv)
    protected TextView identityTv;

    @ViewById(R.id.industry_value_tv)
    protected TextView industryTv;
    @ViewById(R.id.industry_folder_img)
    protected ImageView industryFolderImg;

    /**
     * This fragment owns the Member it displays. It is read once in onCreate and never replaced.
     */
    protected Member member;

    /**
     * When true, the industry text shows as one line. showIndustry flips this flag on every tap
     * that finds industries.
     */
    private boolean isIndustryFolderCollapsed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must carry a Serializable Member under "member". Without one, member is
        // null and initData throws NullPointerException on its first getter.
        member = (Member) getArguments().getSerializable("member");
        // Starts collapsed, which matches the single-line text that initData sets.
        isIndustryFolderCollapsed = true;
    }

    @Override
    protected void initData() {
        super.initData();
        if (!TextUtils.isEmpty(member.getNickname())) {
            nicknameTv.setText(member.getNickname());
        }
        initMemberData(member.getNickname(), nicknameTv);
        initMemberData(member.getRealName(), nameTv);
        initMemberData(member.getGender(), genderTv);
        initMemberData(member.getAddress(), addressTv);
        initMemberData(member.getCompany(), companyTv);
        initMemberData(member.getDepartment(), departmentTv);
        initMemberData(member.getJob(), dutyTv);
        initMemberData(member.getIdentity(), identityTv);
        // The industries appear here as the raw joined string. showIndustry reformats them only
        // when the row is expanded.
        initMemberData(member.getAttentionIndustries(), industryTv);
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either one shows the placeholder.
     */
    private void initMemberData(String data, TextView view) {
        if (TextUtils.isEmpty(data)) {
            view.setText("未填写");
        } else {
            view.setText(data);
        }
    }

    @Click(R.id.industry_rl)
    protected void showIndustry() {
        // With no industries, a tap does nothing and leaves both the flag and the icon unchanged.
        if (!TextUtils.isEmpty(member.getAttentionIndustries())) {
            String industries = member.getAttentionIndustries();
            if (isIndustryFolderCollapsed) {
                isIndustryFolderCollapsed = false;
                String[] industryArray;
                // The separator is chosen in order: "/" first, then ",", and otherwise a space. A
                // string that mixes separators is split only on the first one found, so "A/B,C"
                // gives ["A", "B,C"].
                if (industries.contains("/")) {
                    industryArray = industries.split("/");
                } else if (industries.contains(",")) {
                    industryArray = industries.split(",");
                } else {
                    industryArray = industries.split(" ");
                }
                // three industries per line
                StringBuffer sb = new StringBuffer();
                // Every third item ends its line with a newline unless it is the last item, and
                // every other item is followed by two spaces. For five items A to E the result is
                // "A  B  C\nD  E  ", where the last item keeps its trailing spaces.
                for (int i = 0; i < industryArray.length; i++) {
                    if ((i + 1) % 3 == 0) {
                        if (i != industryArray.length - 1) {
                            sb = sb.append(industryArray[i] + "\n");
                        } else {
                            sb = sb.append(industryArray[i]);
                        }
                    } else {
                        sb = sb.append(industryArray[i] + "  ");
                    }
                }
                industryTv.setText(sb);
                // Turning off single-line mode lets the inserted newlines break the text across
                // lines.
                industryTv.setSingleLine(false);
                // Scrolls the ScrollView to its bottom after the text has grown.
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                industryFolderImg.setImageResource(R.drawable.folder_expanded_img);
            } else {
                // Collapsing puts back the unformatted string, the single-line display and the
                // collapsed icon.
                isIndustryFolderCollapsed = true;
                industryTv.setText(member.getAttentionIndustries());
                industryTv.setSingleLine(true);
                industryFolderImg.setImageResource(R.drawable.folder_collapsed_img);
            }

        }
    }
}
