/*
 * Fills the detail rows of a member's profile (nickname, gender, company, department, job,
 * identity and followed industries) and shows certification badges. onCreateView resolves the
 * member, inflates the layout and runs initView, the optional hideOptions, initData and
 * initListener in that order. initView must come first because the other three use the view fields
 * it assigns. The industry row toggles between the raw one-line string and a wrapped list of three
 * items per line, and isIndustrySlideOn records which form is shown.
 */
package com.meldavan.shiyebang.activity.member.account;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.entity.Member;
import com.meldavan.shiyebang.util.LogHelper;

/**
 * The member arrives through newInstance, which also keeps it in the arguments. The public no-arg
 * constructor lets the system recreate the fragment, which then takes the member from there.
 */
@SuppressLint("ValidFragment")
public class MerchantUserInfoFragment extends Fragment {
	private Member member;
	private View fragmentView;
	private TextView nicknameValue;
	private TextView genderValue;
	private TextView companyValue;
	private TextView departmentValue;
	private TextView dutyValue;
	private TextView identityValue;
	private RelativeLayout industryGroup;
	private TextView industryValue;
	private RelativeLayout departmentGroup;
	private RelativeLayout dutyGroup;
	private RelativeLayout identityGroup;
	private ImageView industryFolderImg;
	/**
	 * Starts collapsed and is changed only by clicks on the industry row.
	 */
	private boolean isIndustrySlideOn = false;
    private ImageView certificationPhoneImg;
    private ImageView certificationThirdPlatformImg;
	private ScrollView	scrollView;
	
	public MerchantUserInfoFragment() {
	}

	private MerchantUserInfoFragment(Member member) {
		this.member = member;

	}
	
	public static MerchantUserInfoFragment newInstance(Member member) {
		MerchantUserInfoFragment fragment = new MerchantUserInfoFragment(member);
		Bundle args = new Bundle();
		args.putSerializable("member", member);
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The member is null when the system recreated the fragment through the no-arg
		// constructor, so it is taken from the "member" argument.
		if (member == null) {
			member = (Member) getArguments().getSerializable("member");
		}
		// With a null parent, layout params from a container are not applied to the inflated root.
		fragmentView = inflater.inflate(R.layout.fragment_merchant_user_info, null);
		initView();
		// An exact match on this nickname hides the department, duty and identity rows.
		if ("社区管理员".equals(member.getNickname())) {
			hideOptions();
		}
		initData();
		initListener();
		return fragmentView;
	}

	protected void initView() {
		nicknameValue = (TextView) fragmentView.findViewById(R.id.nickname_value);
		genderValue = (TextView)fragmentView.findViewById(R.id.gender_value);
		companyValue = (TextView)fragmentView.findViewById(R.id.company_value);
		departmentValue = (TextView)fragmentView.findViewById(R.id.department_value);
		dutyValue = (TextView)fragmentView.findViewById(R.id.duty_value);
		identityValue = (TextView)fragmentView.findViewById(R.id.identity_value);
		industryGroup = (RelativeLayout)fragmentView.findViewById(R.id.industry_group);
		industryValue = (TextView)fragmentView.findViewById(R.id.industry_value);
		departmentGroup = (RelativeLayout)fragmentView.findViewById(R.id.department_group);
		dutyGroup = (RelativeLayout)fragmentView.findViewById(R.id.duty_group);
		identityGroup = (RelativeLayout)fragmentView.findViewById(R.id.identity_group);
		scrollView = (ScrollView)fragmentView.findViewById(R.id.scroll_view);
		industryFolderImg = (ImageView)fragmentView.findViewById(R.id.industry_folder_img);
		certificationPhoneImg = (ImageView)fragmentView.findViewById(R.id.certification_phone_img);
        certificationThirdPlatformImg = (ImageView)fragmentView.findViewById(R.id.certification_third_platform_img);
	}

	protected void hideOptions() {
		departmentGroup.setVisibility(View.GONE);
		dutyGroup.setVisibility(View.GONE);
		identityGroup.setVisibility(View.GONE);
	}

	protected void initData() {
        nicknameValue.setText(member.getNickname());
        genderValue.setText(member.getGender());
		// trim() is called on company, department, job and identity, so these four must be
		// non-null. A whitespace-only value counts as unset and shows "未设置".
		if (TextUtils.isEmpty(member.getCompany().trim())) {
			companyValue.setText("未设置");
		} else {
			companyValue.setText(member.getCompany());
		}
		if (TextUtils.isEmpty(member.getDepartment().trim())) {
			departmentValue.setText("未设置");
		} else {
			departmentValue.setText(member.getDepartment());
		}
		if (TextUtils.isEmpty(member.getJob().trim())) {
			dutyValue.setText("未设置");
		} else {
			dutyValue.setText(member.getJob());
		}
		if (TextUtils.isEmpty(member.getIdentity().trim())) {
			identityValue.setText("未设置");
		} else {
			identityValue.setText(member.getIdentity());
		}
        // Industries are checked without trim: null or empty shows the "未关注任何领域" text, while
        // whitespace-only is shown as it is.
        if (TextUtils.isEmpty(member.getAttentionIndustries())) {
            industryValue.setText("未关注任何领域");
        } else {
            industryValue.setText(member.getAttentionIndustries());
        }

        setCertificationImg();
	}

    protected void setCertificationImg() {
        LogHelper.e("认证类型："+member.getCertificationType());
        // Types 1 and 5–7 show the phone badge, and types 2–7 show the third-party badge with the
        // matching image. Any other value leaves both badges as the layout inflated them.
        switch (member.getCertificationType()) {
            case 1: // phone
                certificationPhoneImg.setVisibility(View.VISIBLE);
                certificationThirdPlatformImg.setVisibility(View.GONE);
                break;
            case 2: // Sina
                certificationPhoneImg.setVisibility(View.GONE);
                certificationThirdPlatformImg.setVisibility(View.VISIBLE);
                certificationThirdPlatformImg.setImageResource(R.drawable.certification_sina_img);
                break;
            case 3: // QQ
                certificationPhoneImg.setVisibility(View.GONE);
                certificationThirdPlatformImg.setVisibility(View.VISIBLE);
                certificationThirdPlatformImg.setImageResource(R.drawable.certification_qq_img);
                break;
            case 4: // WeChat
                certificationPhoneImg.setVisibility(View.GONE);
                certificationThirdPlatformImg.setVisibility(View.VISIBLE);
                certificationThirdPlatformImg.setImageResource(R.drawable.certification_we_chat_img);
                break;
            case 5: // phone and Sina
                certificationPhoneImg.setVisibility(View.VISIBLE);
                certificationThirdPlatformImg.setVisibility(View.VISIBLE);
                certificationThirdPlatformImg.setImageResource(R.drawable.certification_sina_img);
                break;
            case 6: // phone and QQ
                certificationPhoneImg.setVisibility(View.VISIBLE);
                certificationThirdPlatformImg.setVisibility(View.VISIBLE);
                certificationThirdPlatformImg.setImageResource(R.drawable.certification_qq_img);
                break;
            case 7: // phone and WeChat
                certificationPhoneImg.setVisibility(View.VISIBLE);
                certificationThirdPlatformImg.setVisibility(View.VISIBLE);
                certificationThirdPlatformImg.setImageResource(R.drawable.certification_we_chat_img);
                break;
            default:
                break;
        }
    }

    protected void initListener() {
		industryGroup.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A click does nothing when the member has no followed industries.
				if (!TextUtils.isEmpty(member.getAttentionIndustries())) {
					if (isIndustrySlideOn) {
						isIndustrySlideOn = false;
						// Collapsing restores the raw string from member, which undoes the line
						// formatting.
						industryValue.setText(member.getAttentionIndustries());
						industryValue.setSingleLine(true);
                        industryFolderImg.setImageResource(R.drawable.folder_collapsed_img);
					} else {
						isIndustrySlideOn = true;
						String[] industryArray;
						// Expansion starts only from the collapsed state, so the displayed text is
						// the raw string. The separator is chosen in order ("/", then ",", then a
						// space) and only one is used: "a/b,c" splits into "a" and "b,c".
						String industries = industryValue.getText().toString();
						if(industries.contains("/")){
							industryArray = industries.split("/");
						}else if(industries.contains(",")){
							industryArray = industries.split(",");
						}else{
							industryArray = industries.split(" ");
						}
                        StringBuffer sb = new StringBuffer();
						for (int i = 0; i < industryArray.length; i++) {
                            LogHelper.e(industryArray[i]);
                            // Every third item ends a line unless it is the last; other items get
                            // two trailing spaces. Five items a–e give "a  b  c\nd  e  ", and
                            // three items give "a  b  c".
                            if ((i+1)%3 == 0) {
                                if (i != industryArray.length - 1) {
                                    sb = sb.append(industryArray[i] + "\n");
                                } else {
                                    sb = sb.append(industryArray[i]);
                                }
                            } else {
                                sb = sb.append(industryArray[i] + "  ");
                            }
						}
						industryValue.setText(sb);
						industryValue.setSingleLine(false);
						// Scrolls to the bottom so that the expanded rows at the end of the form
						// come into view.
						scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        industryFolderImg.setImageResource(R.drawable.folder_expanded_img);
					}
				}
			}
		});
	}


}
