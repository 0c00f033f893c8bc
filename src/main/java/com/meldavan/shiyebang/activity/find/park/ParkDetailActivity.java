/*
 * Shows one Park, received as an intent extra, on its own detail layout. It fills the base class's
 * share fields and favorite hooks the same way the investment detail page does. The park's URL is
 * both the share target and the favorite key. A successful add or remove toggles the share window,
 * and a removal also posts the park on the default EventBus under "remove_favorite". Unlike the
 * investment page, it creates its own FavoriteActionImpl in onCreate.
 */
package com.meldavan.shiyebang.activity.find.park;

import android.os.Bundle;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.action.FavoriteActionImpl;
import com.meldavan.shiyebang.action.base.LoginCallBackListener;
import com.meldavan.shiyebang.base.BaseDetailActivity;
import com.meldavan.shiyebang.entity.Park;
import com.meldavan.shiyebang.service.SimpleJsonResponseHandler;
import com.meldavan.shiyebang.service.find.park.ParkFavoriteJsonResponseHandler;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.simple.eventbus.EventBus;

@EActivity(R.layout.activity_park_detail)
public class ParkDetailActivity extends BaseDetailActivity {
    @Extra
    protected Park park;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned after super.onCreate returns, so this is the instance that addFavorite and
        // removeFavorite use, replacing any value the base set in that field.
        favoriteAction = new FavoriteActionImpl(this);
    }

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.park_detail_activity_title);
    }

    @Override
    protected void initShareContent() {
        shareTitle = park.getName();
        shareContent = " ";
        shareImgResId = R.drawable.logo_rect_img;
        shareImgUrl = park.getCover();
        shareTargetUrl = park.getUrl();
    }

    @Override
    protected String getFavoriteUrl() {
        // removeFavorite sends only this URL, while addPark sends the whole park.
        return park.getUrl();
    }

    @Override
    protected boolean isFavoritePlatformShow() {
        return true;
    }

    @Override
    protected void addFavorite() {
        // The toast and the window switch run only on success, so a failed request leaves the
        // window offering "add" again.
        favoriteAction.addPark(park, new LoginCallBackListener<ParkFavoriteJsonResponseHandler>() {
            @Override
            public void onSuccess(ParkFavoriteJsonResponseHandler responseHandler) {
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
                // Uses the same tag as InvestmentDetailActivity, but with a Park as the payload,
                // so subscribers receive a Park object.
                EventBus.getDefault().post(park, "remove_favorite");
                shareWindow.switchToAddFavorite();
            }
        });
    }
}
