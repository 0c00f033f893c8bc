/*
 * Lists the member's refused publications in a swipe-to-refresh list, loading pages through
 * PublishServiceImpl.queryRefused or its cache variant. Tapping a row's reason text opens the
 * failure-description screen with that publication. Unlike PublishedFragment it neither reloads on
 * resume nor registers on EventBus, so new data appears only through the base class's own
 * refreshes.
 */
package com.meldavan.shiyebang.fragment.publication;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.activity.publish.PublishFailDescActivity_;
import com.meldavan.shiyebang.base.BaseSwipeRefreshFragment;
import com.meldavan.shiyebang.entity.publication.Publication;
import com.meldavan.shiyebang.service.publish.PublishServiceImpl;

import java.util.List;

import org.androidannotations.annotations.EFragment;

@EFragment
public class RefusedFragment extends BaseSwipeRefreshFragment<Publication> {

    private PublishServiceImpl publishService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initService() {
        // Must run before getData or getDataFromCache, which are the only users of publishService.
        publishService = new PublishServiceImpl(getActivity());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.base_swiperefresh;
    }

    @Override
    protected BaseAdapter getAdapter() {
        RefusedAdapter adapter = new RefusedAdapter(getActivity(), mDataList);

        adapter.setRefusedAdapterListener(new RefusedAdapter.RefusedAdapterListener() {
            @Override
            public void onDescBtnClick(Publication publication) {
                // RefusedFragment.this is needed because inside the anonymous listener plain this
                // refers to the listener, not the fragment.
                PublishFailDescActivity_.intent(RefusedFragment.this)
                        .publication(publication)
                        .start();
            }
        });

        return adapter;
    }

    @Override
    protected List<Publication> getData() {
        // Pages follow mCurrentPage, which the base class advances.
        return publishService.queryRefused(mCurrentPage);
    }

    @Override
    protected List<Publication> getDataFromCache() {
        return publishService.queryRefusedFromCache(mCurrentPage);
    }

    /**
     * Empty because the only action in a row is the reason text's click handler.
     */
    @Override
    protected void onListItemClick(int position) {

    }

    @Override
    protected void setupListView() {
        super.setupListView();

        mListView.setDividerHeight(0);
    }

    @Override
    protected String getEmptyViewHint() {
        return getString(R.string.refused_fragment_empty_view_layout_hint);
    }

    @Override
    protected int getEmptyViewImgId() {
        return R.drawable.publication_empty_img;
    }
}
