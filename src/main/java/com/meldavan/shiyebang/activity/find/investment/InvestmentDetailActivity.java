/*
 * Shows one investment publication, received as an intent extra, on the shared detail layout. It
 * fills the base class's share fields and favorite hooks from that publication. The publication's
 * URL serves as both the share target and the favorite key. A successful add switches the share
 * window to its remove state. A successful remove switches it back and posts the publication on
 * the default EventBus under the "remove_favorite" tag.
 */
package com.meldavan.shiyebang.activity.find.investment;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.action.base.LoginCallBackListener;
import com.meldavan.shiyebang.base.BaseDetailActivity;
import com.meldavan.shiyebang.entity.publication.InvestmentPublication;
import com.meldavan.shiyebang.service.SimpleJsonResponseHandler;
import com.meldavan.shiyebang.service.find.investment.InvestmentFavoriteJsonResponseHandler;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.simple.eventbus.EventBus;

@EActivity(R.layout.activity_base_detail)
public class InvestmentDetailActivity extends BaseDetailActivity{
    /**
     * Filled from the intent by the generated subclass, and dereferenced without a null check in
     * initShareContent and both favorite methods, so every launch must supply it, as
     * FindInvestmentActivity does.
     */
    @Extra
    protected InvestmentPublication mPublication;

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.investment_detail_activity_title);
    }

    @Override
    protected void initShareContent() {
        shareTitle = mPublication.getProjectName();
        shareImgUrl = mPublication.getCover();
        shareImgResId = R.drawable.logo_rect_img;
        shareContent = " ";
        shareTargetUrl = mPublication.getUrl();
    }

    @Override
    protected String getFavoriteUrl() {
        // The URL is the favorite key: removeFavorite sends only this value, while addFavorite
        // sends the whole publication.
        return mPublication.getUrl();
    }

    @Override
    protected boolean isFavoritePlatformShow() {
        return true;
    }

    @Override
    protected void addFavorite() {
        // The toast and the switch to the remove state happen only in onSuccess, so a failed
        // request leaves the window offering "add" again.
        favoriteAction.addInvestment(mPublication, new LoginCallBackListener<InvestmentFavoriteJsonResponseHandler>(){

            @Override
            public void onSuccess(InvestmentFavoriteJsonResponseHandler responseHandler) {
                makeToast(R.string.add_favorite_succeed);
                shareWindow.switchToRemoveFavorite();
            }
        });
    }

    @Override
    protected void removeFavorite() {
        favoriteAction.removeFavorite(getFavoriteUrl(), new LoginCallBackListener<SimpleJsonResponseHandler>() {
            @Override
            public void onSuccess(SimpleJsonResponseHandler responseHandler) {
                makeToast(R.string.remove_favorite_succeed);
                // Posts the publication itself, so subscribers to the "remove_favorite" tag
                // receive an InvestmentPublication; the tag string must match theirs exactly.
                EventBus.getDefault().post(mPublication, "remove_favorite");
                shareWindow.switchToAddFavorite();
            }
        });
    }
}
