/*
 * Lists other members as a paged, swipe-refreshable list filtered by region, industry and identity
 * type. The criteria are chosen on FriendFilterActivity and returned as extras under its TAG_
 * constants. Each time the screen resumes, it checks whether the current member's info is
 * complete. If not, it shows a dialog that either opens the merchant info editor or closes this
 * screen. Query and cache reads share the three criteria fields, and tapping a row hands the
 * member to GetMemberInfoActionImpl to open its info screen.
 */
package com.meldavan.shiyebang.activity.find.friend;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.BaseAdapter;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.action.member.GetMemberInfoActionImpl;
import com.meldavan.shiyebang.activity.member.edit.EditMerchantInfoActivity_;
import com.meldavan.shiyebang.base.BaseSwipeRefreshActivity;
import com.meldavan.shiyebang.common.MemberHelper;
import com.meldavan.shiyebang.entity.Member;
import com.meldavan.shiyebang.service.find.friend.FindFriendServiceImpl;
import com.meldavan.shiyebang.wdigets.adapter.find.FindFriendAdapter;
import com.meldavan.shiyebang.wdigets.dialog.SingleBtnDialog;

import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

@EActivity
public class FindFriendActivity extends BaseSwipeRefreshActivity<Member> {

    protected FindFriendServiceImpl findFriendService;

    private GetMemberInfoActionImpl getMemberInfoAction;

    /**
     * Null until the filter screen returns; null values are passed to the service as they are.
     */
    private String address;//所在地区
    private String attentionIndustries;//行业
    private String identityType;//商家类型

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Used only by onListItemClick.
        getMemberInfoAction = new GetMemberInfoActionImpl(this);
    }

    /**
     * 从筛选画面返回筛选条件
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK result is read as filters, whatever the request code; criteria the user
        // never chose arrive as null.
        if (resultCode == RESULT_OK) {
            address = data.getStringExtra(FriendFilterActivity.TAG_ADDRESS);
            attentionIndustries = data.getStringExtra(FriendFilterActivity.TAG_ATTENTION_INDUSTRIES);
            identityType = data.getStringExtra(FriendFilterActivity.TAG_IDENTITY_TYPE);

            // Reloads with the new criteria now stored in the fields.
            refresh();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        //检测会员信息是否完善
        if(!MemberHelper.isMemberInfoCompletion(FindFriendActivity.this)){
            showImproveInfoDialog();
        }
    }

    @Override
    protected void initService() {
        findFriendService = new FindFriendServiceImpl(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_find_friend;
    }

    @Override
    public BaseAdapter getAdapter() {
        return new FindFriendAdapter(this, mDataList);
    }

    @Override
    protected void setupListView() {
        super.setupListView();
        mListView.setDividerHeight(0);
    }

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.find_friend_activity_title);
    }

    @Override
    public List<Member> getData() {
        // Page and all three criteria go to the service together; getDataFromCache uses the same
        // arguments.
        return findFriendService.query(mCurrentPage, address, attentionIndustries, identityType);
    }

    @Override
    protected List<Member> getDataFromCache() {
        return findFriendService.queryFromCache(mCurrentPage, address, attentionIndustries, identityType);
    }

    @Override
    public void onListItemClick(int position) {
        // position indexes mDataList directly and must fall within the rows already loaded.
        Member selectedMember = mDataList.get(position);
        getMemberInfoAction.openMemberInfoActivity(selectedMember);
    }

    @Click(R.id.searchBtn)
    protected void openFriendFilterActivity() {
        FriendFilterActivity_.intent(this).startForResult(1);
    }

    /**
     * 显示完善信息对话框
     */
    private void showImproveInfoDialog() {
        // Only the confirm button opens the editor and leaves this screen open; cancelling the
        // dialog closes the activity.
        SingleBtnDialog improveInfoDialog = new SingleBtnDialog.Builder(this)
                .setTitle(R.string.improve_info_dialog_title)
                .setContent(R.string.improve_info_dialog_content)
                .setConfirmTxt(R.string.improve_info_dialog_confirm_txt)
                .setPositiveBtnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opening the editor does not finish this screen, so the completeness
                        // check in onResume runs again on return.
                        EditMerchantInfoActivity_.intent(FindFriendActivity.this).start();
                    }
                })
                .setCancelBtnClickListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        //关闭页面
                        finish();
                    }
                })
                .create();
        improveInfoDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The back key closes both the dialog and this screen, not just the dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    finish();
                }
                // Returning false leaves the key event unconsumed, so the dialog's default
                // handling still receives it.
                return false;
            }
        });
        improveInfoDialog.show();
    }

    /**
     * 获取嵌入布局的空视图的文字提示
     *
     * @return 空视图的文字提示
     */
    @Override
    protected String getEmptyViewHint() {
        return getString(R.string.find_friend_activity_empty_view_layout_hint);
    }

    /**
     * 获取嵌入布局的空视图的图片
     *
     * @return 空视图的图片
     */
    @Override
    protected int getEmptyViewImgId() {
        return R.drawable.empty_search_img;
    }
}
