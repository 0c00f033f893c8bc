/*
 * Shows the user's favorited parks as a paged swipe-refresh list. requestData calls
 * FavoriteActionImpl.queryPark for page mCurrentPage and passes the parsed items to
 * loadDataSuccess. A tap stores the tapped Park and opens ParkDetailActivity with it. A
 * "remove_favorite" event on the EventBus then removes that stored Park from mDataList and
 * refreshes the adapter.
 */
package com.meldavan.shiyebang.fragment.favorite;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.action.FavoriteActionImpl;
import com.meldavan.shiyebang.action.base.LoginCallBackListener;
import com.meldavan.shiyebang.activity.find.park.ParkDetailActivity_;
import com.meldavan.shiyebang.base.BaseSwipeRefreshFragment;
import com.meldavan.shiyebang.entity.Park;
import com.meldavan.shiyebang.service.find.park.ParkFavoriteJsonResponseHandler;
import com.meldavan.shiyebang.wdigets.adapter.find.ParkAdapter;

import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@EFragment
public class ParkFavoriteFragment extends BaseSwipeRefreshFragment<Park> {

    /**
     * Written by onListItemClick and read by removeFavorite. Only the last tapped park is kept.
     */
    private Park mSelectedPark;

    private FavoriteActionImpl favoriteAction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life, so events sent while the detail screen is
        // showing still arrive. onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected BaseAdapter getAdapter() {
        return new ParkAdapter(getActivity(), mDataList);
    }

    @Override
    protected List<Park> getData() {
        // Returns null, because items are loaded only through requestData's callback.
        return null;
    }

    @Override
    protected void requestData() {
        onRequestStart();
        // Start and success run before the query is issued. onRequestFinish is reached only inside
        // onSuccess, the only callback overridden here.
        onRequestSuccess();
        //查询收藏的园区
        favoriteAction.queryPark(mCurrentPage, new LoginCallBackListener<ParkFavoriteJsonResponseHandler>() {
            @Override
            public void onSuccess(ParkFavoriteJsonResponseHandler handler) {
                loadDataSuccess(handler.getParsedItems());
                onRequestFinish();
            }
        });
    }

    @Override
    protected void onListItemClick(int position) {
        Park park = mDataList.get(position);
        mSelectedPark = park;
        ParkDetailActivity_.intent(this).park(park).start();
    }

    @Override
    protected void initService() {
        // requestData dereferences favoriteAction, so this method must run before any request is
        // made.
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
     * The Park passed with the event is ignored. mSelectedPark is removed using equals, and if no
     * park has been tapped it is null and normally nothing is removed.
     */
    @Subscriber(tag = "remove_favorite")
    protected void removeFavorite(Park park) {
        mDataList.remove(mSelectedPark);
        mAdapter.notifyDataSetChanged();
    }

}
