/*
 * Looks up a member by nickname in the background and can open the member-info screen with the
 * result. openMemberInfoActivity supplies getMerchantMember with a listener whose onSuccess builds
 * and starts the Intent. The screen therefore opens only when that onSuccess is invoked for the
 * lookup.
 */
package com.meldavan.shiyebang.action.member;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.meldavan.shiyebang.action.base.BaseAction;
import com.meldavan.shiyebang.action.base.LoginCallBackListener;
import com.meldavan.shiyebang.activity.member.account.MemberInfoActivity_;
import com.meldavan.shiyebang.entity.Member;
import com.meldavan.shiyebang.service.login.GetMemberInfoServiceImpl;
import com.meldavan.shiyebang.service.login.MemberJsonHandler;

public class GetMemberInfoActionImpl extends BaseAction {
    
    private GetMemberInfoServiceImpl getMemberInfoService;

    public GetMemberInfoActionImpl(Context context){
        super(context);
        getMemberInfoService=new GetMemberInfoServiceImpl(context);
    }



    /**
     * nickname-获取商家用户的信息
     * @param nickname
     * @param listener
     */
    public void getMerchantMember(final String nickname,final LoginCallBackListener<MemberJsonHandler> listener){
        // A null or empty nickname returns before any task starts, so the listener is never called
        // and no screen opens.
        if (TextUtils.isEmpty(nickname)) {
            return;
        }
        new AsyncTask<Void, Void, MemberJsonHandler>() {
            @Override
            protected MemberJsonHandler doInBackground(Void... params) {
                return getMemberInfoService.getMerchantMember(nickname);
            }

            @Override
            protected void onPostExecute(MemberJsonHandler memberJsonHandler) {
                super.onPostExecute(memberJsonHandler);
                postExecuteWithQtoken(listener,memberJsonHandler);
            }
        }.execute();


    }


    public void openMemberInfoActivity(Member member){
        // member must be non-null, because its nickname is read directly.
        openMemberInfoActivity(member.getNickname());
    }

    public void openMemberInfoActivity(String nickname){
        getMerchantMember(nickname, new LoginCallBackListener<MemberJsonHandler>() {
            @Override
            public void onSuccess(MemberJsonHandler memberJsonHandler) {
                // context is the field inherited from BaseAction. The parsed member is stored
                // under the key "member", the name the receiving activity must use to read it.
                Intent intent = new Intent(context, MemberInfoActivity_.class);
                intent.putExtra("member", memberJsonHandler.getParsedItem());
                context.startActivity(intent);
            }
        });
    }

}
