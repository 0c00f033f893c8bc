/*
 * Shows a paged, pull-to-refresh list of associations by filling in the hooks of the swipe-refresh
 * base class. initService creates the query service, getData fetches the page in mCurrentPage
 * through it, and getAdapter binds mDataList to the list. Tapping a row opens a detail screen that
 * carries that association.
 */
package com.meldavan.shiyebang.fragment.find.partner;

import android.widget.BaseAdapter;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.activity.find.partner.AssociationDetailActivity_;
import com.meldavan.shiyebang.base.BaseSwipeRefreshFragment;
import com.meldavan.shiyebang.entity.Association;
import com.meldavan.shiyebang.service.find.partner.AssociationServiceImpl;
import com.meldavan.shiyebang.wdigets.adapter.find.AssociationAdapter;

import java.util.List;

import org.androidannotations.annotations.EFragment;

@EFragment
public class AssociationListFragment extends BaseSwipeRefreshFragment<Association> {

    private AssociationServiceImpl associationService;


    @Override
    protected BaseAdapter getAdapter() {
        return new AssociationAdapter(getActivity(), mDataList);
    }

    @Override
    protected List<Association> getData() {
        // Runs the query for the current page and returns only the parsed items from the service's
        // result.
        return associationService.query(mCurrentPage).getParsedItems();
    }

    @Override
    protected void onListItemClick(int position) {
        // No header is added to this list, so the position indexes mDataList directly.
        Association association = mDataList.get(position);
        AssociationDetailActivity_
                .intent(this)
                .mAssociation(association)
                .start();
    }

    @Override
    protected void initService() {
        associationService = new AssociationServiceImpl(getActivity());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.base_swiperefresh;
    }
}
