/*
 * Shows the user's favorited news items as a paged swipe-refresh list on top of
 * BaseSwipeRefreshFragment. requestData fetches page mCurrentPage through
 * FavoriteActionImpl.queryNews and feeds the parsed items to loadDataSuccess. A tap records the
 * tapped News and opens NewsDetailActivity with it. A "remove_favorite" EventBus event then drops
 * the recorded item from mDataList and tells the adapter to redraw.
 */
package com.meldavan.shiyebang.fragment.favorite;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.action.FavoriteActionImpl;
import com.meldavan.shiyebang.action.base.LoginCallBackListener;
import com.meldavan.shiyebang.activity.news.NewsDetailActivity_;
import com.meldavan.shiyebang.base.BaseSwipeRefreshFragment;
import com.meldavan.shiyebang.entity.news.News;
import com.meldavan.shiyebang.service.news.NewsFavoriteJsonResponseHandler;
import com.meldavan.shiyebang.wdigets.adapter.NewsAdapter;

import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@EFragment
public class NewsFavoriteFragment extends BaseSwipeRefreshFragment<News> {

    /**
     * Set by onListItemClick and read by removeFavorite. Only the latest tap is kept.
     */
    private News mSelectedNews;

    private FavoriteActionImpl favoriteAction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays registered until onDestroy, so removal events posted from the detail screen reach
        // this fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initService() {
        // queryNews in requestData needs this object, so initService has to run first.
        favoriteAction = new FavoriteActionImpl(getActivity());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.base_swiperefresh;
    }

    @Override
    protected BaseAdapter getAdapter() {
        return new NewsAdapter(getActivity(), mDataList);
    }

    @Override
    protected List<News> getData() {
        // Returns null, because items come from the asynchronous query instead.
        return null;
    }

    @Override
    protected void requestData() {
        onRequestStart();
        // Start and success are both signalled before the request goes out. onRequestFinish
        // follows only on success, since onSuccess is the only callback overridden.
        onRequestSuccess();
        //查询收藏的新闻
        favoriteAction.queryNews(mCurrentPage, new LoginCallBackListener<NewsFavoriteJsonResponseHandler>() {
            @Override
            public void onSuccess(NewsFavoriteJsonResponseHandler handler) {
                loadDataSuccess(handler.getParsedItems());
                onRequestFinish();
            }
        });
    }

    @Override
    protected void onListItemClick(int position) {
        News news = mDataList.get(position);
        mSelectedNews = news;
        NewsDetailActivity_.intent(this).news(news).start();
    }

    @Override
    protected String getEmptyViewHint() {
        return getString(R.string.favorite_fragment_empty_view_layout_hint);
    }

    @Override
    protected int getEmptyViewImgId() {
        return R.drawable.empty_favorite_img;
    }

    /**
     * The News argument from the event is not used. The removal targets mSelectedNews through
     * equals, and it removes nothing when no item has been tapped yet.
     */
    @Subscriber(tag = "remove_favorite")
    protected void removeFavorite(News news) {
        mDataList.remove(mSelectedNews);
        mAdapter.notifyDataSetChanged();
    }

}
