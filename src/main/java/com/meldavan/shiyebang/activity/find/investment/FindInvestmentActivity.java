/*
 * Lists investment publications in a swipe-refresh list whose paging and loading are driven by the
 * inherited base class, with this subclass supplying the layout, the adapter and the data. Data
 * comes from InvestmentServiceImpl, either live or from its cache, for the inherited page number
 * mCurrentPage. Tapping a row opens InvestmentDetailActivity with that publication.
 * fetchAddedCount asks InvestmentActionImpl for a count for the same page and shows it.
 * initService must run before any data call, since those calls use the objects it creates.
 */
package com.meldavan.shiyebang.activity.find.investment;

import android.support.v4.content.ContextCompat;
import android.widget.BaseAdapter;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.action.base.NoHintCallBackListener;
import com.meldavan.shiyebang.action.find.InvestmentActionImpl;
import com.meldavan.shiyebang.base.BaseSwipeRefreshActivity;
import com.meldavan.shiyebang.entity.publication.InvestmentPublication;
import com.meldavan.shiyebang.service.find.investment.InvestmentJsonResponseHandler;
import com.meldavan.shiyebang.service.find.investment.InvestmentServiceImpl;
import com.meldavan.shiyebang.wdigets.adapter.find.FindInvestmentAdapter;

import java.util.List;

import org.androidannotations.annotations.EActivity;

@EActivity
public class FindInvestmentActivity extends BaseSwipeRefreshActivity<InvestmentPublication>{
    /**
     * Both are created in initService, and getData, getDataFromCache and fetchAddedCount use them
     * without a null check, so they must not run before that.
     */
    private InvestmentServiceImpl investmentService;
    private InvestmentActionImpl investmentAction;

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.find_investment_activity_title);
    }

    @Override
    protected void initService() {
        investmentService = new InvestmentServiceImpl(this);
        investmentAction = new InvestmentActionImpl(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_base_swipe_refresh;
    }

    @Override
    public BaseAdapter getAdapter() {
        return new FindInvestmentAdapter(this, mDataList);
    }

    @Override
    public List<InvestmentPublication> getData() {
        // Takes the inherited mCurrentPage, the same value getDataFromCache passes to
        // queryFromCache.
        return investmentService.query(mCurrentPage);
    }

    @Override
    protected List<InvestmentPublication> getDataFromCache() {
        return investmentService.queryFromCache(mCurrentPage);
    }

    @Override
    public void onListItemClick(int position) {
        // The position indexes mDataList directly, the same list handed to the adapter in
        // getAdapter, so list rows map one to one onto its entries.
        InvestmentPublication investmentPublication = mDataList.get(position);
        // The generated subclass carries the publication as the mPublication extra that
        // InvestmentDetailActivity reads.
        InvestmentDetailActivity_.intent(this).mPublication(investmentPublication).start();
    }

    @Override
    protected void setupListView() {
        super.setupListView();
        mListView.setDivider(ContextCompat.getDrawable(this, R.drawable.divider_horizontal_padding_layer_list));
        // Must follow setDivider, because ListView.setDivider resets the height to the drawable's
        // intrinsic height.
        mListView.setDividerHeight(1);
    }

    @Override
    protected void fetchAddedCount() {
        super.fetchAddedCount();
        // Only onSuccess is overridden, so failures fall to NoHintCallBackListener's default
        // handling.
        investmentAction.fetch(mCurrentPage,new NoHintCallBackListener<InvestmentJsonResponseHandler>(){

            @Override
            public void onSuccess(InvestmentJsonResponseHandler responseHandler) {
                showAddedCount(responseHandler.getCount());
            }
        });
    }
}
