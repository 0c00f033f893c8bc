/*
 * Shows the user's favorited investment publications as a paged swipe-refresh list. requestData
 * asks FavoriteActionImpl for page mCurrentPage and passes the parsed items to loadDataSuccess. A
 * tap stores the chosen publication in mSelectedPublication and opens InvestmentDetailActivity
 * with it. A "remove_favorite" event from the EventBus removes that stored publication from
 * mDataList and refreshes the adapter.
 */
package com.meldavan.shiyebang.fragment.favorite;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.action.FavoriteActionImpl;
import com.meldavan.shiyebang.action.base.LoginCallBackListener;
import com.meldavan.shiyebang.activity.find.investment.InvestmentDetailActivity_;
import com.meldavan.shiyebang.base.BaseSwipeRefreshFragment;
import com.meldavan.shiyebang.entity.publication.InvestmentPublication;
import com.meldavan.shiyebang.service.find.investment.InvestmentFavoriteJsonResponseHandler;
import com.meldavan.shiyebang.wdigets.adapter.find.FindInvestmentAdapter;

import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@EFragment
public class InvestmentFavoriteFragment extends BaseSwipeRefreshFragment<InvestmentPublication> {

    /**
     * Shared by onListItemClick, which sets it, and removeFavorite, which reads it. It holds only
     * the most recent tap.
     */
    private InvestmentPublication mSelectedPublication;

    private FavoriteActionImpl favoriteAction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, so events posted while the detail screen
        // is open are delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected BaseAdapter getAdapter() {
        return new FindInvestmentAdapter(getActivity(), mDataList);
    }

    @Override
    protected List<InvestmentPublication> getData() {
        // Returns null, because the list is filled asynchronously through requestData.
        return null;
    }

    @Override
    protected void requestData() {
        onRequestStart();
        // Both start and success are signalled before the query is sent. onRequestFinish is called
        // only from onSuccess, the only callback overridden here.
        onRequestSuccess();
        //查询收藏的投资圈
        favoriteAction.queryInvestment(mCurrentPage, new LoginCallBackListener<InvestmentFavoriteJsonResponseHandler>() {
            @Override
            public void onSuccess(InvestmentFavoriteJsonResponseHandler handler) {
                loadDataSuccess(handler.getParsedItems());
                onRequestFinish();
            }
        });
    }

    @Override
    protected void onListItemClick(int position) {
        InvestmentPublication publication = mDataList.get(position);
        mSelectedPublication = publication;
        // Passes the field just set, which is the same object as publication.
        InvestmentDetailActivity_.intent(this).mPublication(mSelectedPublication).start();
    }

    @Override
    protected void initService() {
        // Must run before requestData, which dereferences favoriteAction.
        favoriteAction = new FavoriteActionImpl(getActivity());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.base_swiperefresh;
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
     * The publication passed with the event is ignored. List.remove uses equals to drop the last
     * tapped item. If no tap has happened, mSelectedPublication is null and normally nothing is
     * removed.
     */
    @Subscriber(tag = "remove_favorite")
    protected void removeFavorite(InvestmentPublication publication) {
        mDataList.remove(mSelectedPublication);
        mAdapter.notifyDataSetChanged();
    }

}
