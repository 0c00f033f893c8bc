package com.meldavan.shiyebang.activity.news;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.action.base.LoginCallBackListener;
import com.meldavan.shiyebang.base.BaseDetailActivity;
import com.meldavan.shiyebang.entity.news.News;
import com.meldavan.shiyebang.service.SimpleJsonResponseHandler;
import com.meldavan.shiyebang.service.news.NewsFavoriteJsonResponseHandler;
import com.meldavan.shiyebang.util.ShareContentBuilder;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.simple.eventbus.EventBus;

/**
 * 时业邦资讯详情页面
 */
@EActivity(R.layout.activity_base_detail)
public class NewsDetailActivity extends BaseDetailActivity {

    /**
     * This extra is required. initShareContent(), getFavoriteUrl() and the favorite callbacks
     * dereference it without a null check.
     */
    @Extra
    protected News news;        // 当前资讯信息

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.news_detail_activity_title);
    }

    @Override
    protected void initShareContent() {
        shareTitle = news.getTitle();
        shareContent = ShareContentBuilder.getNewsShareContent(news);
        shareImgResId = R.drawable.logo_rect_img;
        shareImgUrl = news.getCover();
        shareTargetUrl = news.getUrl();
    }

    /**
     * The news URL serves as the favorite key, and removeFavorite() passes this same value.
     */
    @Override
    protected String getFavoriteUrl() {
        return news.getUrl();
    }

    @Override
    protected boolean isFavoritePlatformShow() {
        return true;
    }

    @Override
    protected void addFavorite() {
        favoriteAction.addNews(news, new LoginCallBackListener<NewsFavoriteJsonResponseHandler>() {
            @Override
            public void onSuccess(NewsFavoriteJsonResponseHandler responseHandler) {
                makeToast(R.string.add_favorite_succeed);
                // After a successful add, the share window offers removal, so the next tap undoes
                // the favorite.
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
                // Posting the removed news under the "remove_favorite" tag lets subscribers to
                // that tag drop it from their lists.
                EventBus.getDefault().post(news, "remove_favorite");
                shareWindow.switchToAddFavorite();
            }
        });
    }
}
