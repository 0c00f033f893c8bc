/*
 * An abstract list screen that loads pages of items off the main thread and shows them in a
 * ListView under a pull-to-refresh layout. onCreate builds the views, attaches the list, shows any
 * cached items and then starts the first request. requestData runs the subclass's getData in an
 * AsyncTask and passes the result through onRequestStart, onRequestSuccess or the failure branch,
 * loadDataSuccess and onRequestFinish, which together keep mState, dataState and mCurrentPage in
 * step. A pull goes back to page 1, while reaching or tapping the footer asks for the next page
 * unless a load is running or the last page came back short. A tip layout covers the list with
 * loading, empty or network-error views, each of which retries on tap.
 */
package com.meldavan.shiyebang.base;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;
import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.common.MerchantActivity;
import com.meldavan.shiyebang.util.ToastHelper;
import com.meldavan.shiyebang.wdigets.defaultview.EmptyView;
import com.meldavan.shiyebang.wdigets.defaultview.NetErrorView;
import com.meldavan.shiyebang.wdigets.swiperefresh.TipInfoLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseSwipeRefreshActivity<T extends Serializable> extends MerchantActivity
        implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    static final int STATE_NONE = -1;
    static final int STATE_LOADING = 0;
    static final int STATE_LOADED = 1;
    /**
     * LOADING only between onRequestStart and onRequestFinish; while set, scroll and footer
     * requests for the next page are blocked.
     */
    private int mState = STATE_NONE;

    public static final int LISTVIEW_ACTION_NONE = -1;
    public static final int LISTVIEW_ACTION_INIT = 1;
    public static final int LISTVIEW_ACTION_REFRESH = 2;
    public static final int LISTVIEW_ACTION_SCROLL = 3;
    private int mListViewAction = LISTVIEW_ACTION_NONE;

    public static final int MESSAGE_STATE_ERROR = -1;
    public static final int MESSAGE_STATE_EMPTY = 0;
    public static final int MESSAGE_STATE_MORE = 1;
    public static final int MESSAGE_STATE_FULL = 2;
    /**
     * FULL after a page shorter than 20 items and MORE after a longer one; the starting value
     * ERROR lets next-page loads through, just as MORE does.
     */
    private int dataState = MESSAGE_STATE_ERROR;

    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected ListView mListView;
    protected List<T> mDataList;

    protected BaseAdapter mAdapter;
    protected FrameLayout containerFl;
    private View mFooterView;
    private View mFooterProgressBar;
    private TextView mFooterTextView;

    protected TipInfoLayout mTipInfo;

    private TextView addedCountTv;

    /**
     * 1-based number of the page being requested; page 1 replaces the list instead of appending to
     * it, and the number goes back by one when a later page fails.
     */
    protected int mCurrentPage = 1;

    /**
     * Stays true until the first successful request; until then every request start shows the
     * loading tip, even over cached items.
     */
    private boolean isFirst = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        mDataList = new ArrayList<T>();
        mAdapter = getAdapter();
        initService();
        initView();
        setupListView();
        if (mListViewAction == LISTVIEW_ACTION_REFRESH) {
            setSwipeRefreshLoadingState();
        }
        // The cache read and the network request run as separate tasks; cached items are appended,
        // and a page-1 network result that arrives after them clears them in loadDataSuccess.
        loadCache();
        requestData();
    }

    @Override
    protected void initView() {
        super.initView();
        containerFl = (FrameLayout) findViewById(R.id.container_fl);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);
        mListView = (ListView) findViewById(R.id.listView);
        addedCountTv = (TextView) findViewById(R.id.added_count_tv);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.brick_red);

        mTipInfo = (TipInfoLayout) findViewById(R.id.tip_info);
        mTipInfo.setOnClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                requestData();
            }
        });

        // Inflated without a parent, because addFooterView in setupListView attaches it.
        mFooterView = LayoutInflater.from(this).inflate(R.layout.listview_footer, null);
        mFooterProgressBar = mFooterView.findViewById(R.id.listview_foot_progress);
        mFooterTextView = (TextView) mFooterView.findViewById(R.id.listview_foot_more);

        initFooterView();
        initTipInfoNetErrorContainer();
        initTipInfoEmptyViewContainer();
    }

    protected void initFooterView() {
        mFooterView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // As a scroll to the end: the next page, unless all is loaded or a load runs.
                if (dataState != MESSAGE_STATE_FULL && dataState != MESSAGE_STATE_EMPTY && mState != STATE_LOADING) {
                    mCurrentPage++;
                    requestData();
                }
            }
        });
    }

    protected void initTipInfoNetErrorContainer() {
        NetErrorView netErrorView = new NetErrorView(this);
        netErrorView.setRootViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData();
            }
        });
        mTipInfo.setNetErrorContainer(netErrorView);
    }

    protected void initTipInfoEmptyViewContainer() {
        EmptyView emptyView = new EmptyView(this);
        emptyView.setEmptyImg(getEmptyViewImgId());
        emptyView.setHint(getEmptyViewHint());
        emptyView.setRootViewOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                requestData();
            }
        });
        mTipInfo.setEmptyViewContainer(emptyView);
    }
    protected String getEmptyViewHint(){
        return getString(R.string.empty_view_layout_hint);
    }
    protected int getEmptyViewImgId(){
        return R.drawable.empty_img;
    }
    protected abstract void initService();

    protected abstract int getLayoutResId();

    protected void setupListView() {
        mListView.setOnScrollListener(this);
        mListView.setOnItemClickListener(this);
        // The footer is added before setAdapter, which older ListView versions require for a
        // footer to appear.
        mListView.addFooterView(mFooterView);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onRefresh() {
        // A pull starts again from page 1, so the result replaces the whole list.
        mCurrentPage = 1;
        requestData();
    }

    void setSwipeRefreshLoadingState() {
        if (null != mSwipeRefreshLayout) {
            mSwipeRefreshLayout.setRefreshing(true);
            // Disabling the layout blocks another pull until setSwipeRefreshLoadedState runs in
            // onRequestFinish.
            mSwipeRefreshLayout.setEnabled(false);
        }
    }

    void setSwipeRefreshLoadedState() {
        if (null != mSwipeRefreshLayout) {
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    void setFooterFullState() {
        if (mFooterView != null) {
            mFooterProgressBar.setVisibility(View.GONE);
            mFooterTextView.setText(R.string.load_full);
        }
    }

    void setFooterLoadingState() {
        if (mFooterView != null) {
            mFooterProgressBar.setVisibility(View.VISIBLE);
            mFooterTextView.setText(R.string.load_ing);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Footer taps also arrive as item clicks; they are excluded here and handled by the
        // footer's own listener.
        if (view != mFooterView) {
            Object item = mAdapter.getItem(position);
            if (item != null) {
                onListItemClick(position);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // With nothing listed there is nothing to page through, so the load is left to
        // requestData.
        if (null == mAdapter || mAdapter.getCount() == 0) {
            return;
        }
        if (dataState == MESSAGE_STATE_FULL || dataState == MESSAGE_STATE_EMPTY || mState == STATE_LOADING) {
            return;
        }
        boolean scrollEnd = false;
        try {
            // The end is reached when the footer is the last visible row; with the footer off
            // screen, getPositionForView gives an invalid position and the test fails.
            if (view.getPositionForView(mFooterView) == view.getLastVisiblePosition())
                scrollEnd = true;
        } catch (Exception e) {
            scrollEnd = false;
        }

        if (scrollEnd) {
            mCurrentPage++;
            requestData();
        }
    }

    protected void onRequestSuccess() {
        // Hides the tip layout and shows the list again, undoing an earlier empty or error state.
        mTipInfo.setHiden();
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        isFirst = false;
    }

    public void onRequestFailure() {
        mTipInfo.showNetErrorContainer();
        makeToast("网络错误");
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public void onRequestStart() {
        // The full-screen loading tip appears only on the first load or when nothing is listed;
        // later loads show only the footer spinner.
        if (isFirst || mAdapter.getCount() == 0) {
            mTipInfo.setLoading();
        }
        mState = STATE_LOADING;
        setFooterLoadingState();
    }

    public void onRequestFinish() {
        setSwipeRefreshLoadedState();
        mState = STATE_LOADED;
        // fetchAddedCount is empty here and runs after every page-1 result, success or failure; a
        // subclass can override it and call showAddedCount.
        if (mCurrentPage == 1) {
            fetchAddedCount();
        }
    }
    public void loadDataSuccess(List<T> dataList){
        if (dataList != null) {
            // A page shorter than 20 items counts as the last one: 20 items set MORE and allow
            // another page, while 7 set FULL and stop further loads. A final page of exactly 20
            // therefore takes one more request, whose short or empty result sets FULL.
            if (dataList.size() < 20) {
                dataState = MESSAGE_STATE_FULL;
                setFooterFullState();
            } else {
                dataState = MESSAGE_STATE_MORE;
                setFooterLoadingState();
            }
            if (mCurrentPage == 1) {
                // Page 1 drops cached or older items before the new page is appended.
                mDataList.clear();
            }
            mDataList.addAll(dataList);
            mAdapter.notifyDataSetChanged();
            // An empty list at this point swaps the list for the empty view; a later empty page
            // cannot reach it, since earlier items remain.
            if(mAdapter.getCount() == 0){
                mSwipeRefreshLayout.setVisibility(View.GONE);
                mTipInfo.showEmptyViewContainer();
            }
        }
    }
    public void requestData() {
        new AsyncTask<Void, Void, List<T>>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                onRequestStart();

            }

            @Override
            protected List<T> doInBackground(Void... params) {
                List<T> dataList = null;
                try {
                    // getData runs on the background thread, and any exception leaves the result
                    // null, which onPostExecute handles as a failure.
                    dataList = getData();
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastHelper.show(R.string.net_unavailable_hint);
                }
                return dataList;
            }

            @Override
            protected void onPostExecute(List<T> dataList) {
                // Any non-null list, even an empty one, counts as success.
                if (dataList != null) {
                    onRequestSuccess();
                    loadDataSuccess(dataList);
                } else {
                    // On failure with nothing shown, the error view replaces the list. If items
                    // are already shown, they stay and the footer is set to "full". The page
                    // number goes back, so the next scroll to the end asks for the failed page.
                    if(mAdapter.getCount() == 0){
                        mSwipeRefreshLayout.setVisibility(View.GONE);
                        mTipInfo.showNetErrorContainer();
                    }else{
                        mTipInfo.setHiden();
                        setFooterFullState();
                    }
                    if (mCurrentPage > 1) {
                        mCurrentPage--;
                    }
                }
                // Runs on both paths, which re-enables the pull gesture and clears the loading
                // state.
                onRequestFinish();
            }
        }.execute();
    }

    protected void refresh() {
        if (mListViewAction == LISTVIEW_ACTION_REFRESH) {
            setSwipeRefreshLoadingState();
        }
        mCurrentPage = 1;
        requestData();
    }

    protected void loadCache(){
        // The cache is read off the main thread and its items are appended as they come, without
        // changing the page or data state.
        new AsyncTask<Void, Void, List<T>>() {
            @Override
            protected List<T> doInBackground(Void... params) {
                List<T> dataList = null;
                try {
                    dataList = getDataFromCache();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return dataList;
            }
            @Override
            protected void onPostExecute(List<T> dataList) {
                super.onPostExecute(dataList);
                if(dataList!=null){
                    mDataList.addAll(dataList);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }.execute();
    }
    protected List<T> getDataFromCache(){
        // By default there is no cache, so loadCache adds nothing.
        return null;
    }
    public abstract BaseAdapter getAdapter();

    public abstract List<T> getData();

    protected void fetchAddedCount(){
    }
    protected void showAddedCount(final int addedCount){
        // A count of zero or less shows nothing, and a layout without the text view is skipped.
        if(addedCount > 0 && addedCountTv != null){
            addedCountTv.setText("发现" + addedCount + "条更新");
            // An 800 ms fade-in, then hideAddedCount waits 1000 ms and fades out over 800 ms, so
            // the note stays fully visible for about one second.
            YoYo.with(Techniques.FadeIn)
                    .duration(800)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            addedCountTv.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            hideAddedCount();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).playOn(addedCountTv);
        }
    }

    protected void hideAddedCount() {
        YoYo.with(Techniques.FadeOut)
                .delay(1000)
                .duration(800)
                .interpolate(new AccelerateDecelerateInterpolator())
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Set to GONE after the fade so the note takes no space until the next
                        // count.
                        addedCountTv.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).playOn(addedCountTv);
    }

    /**
     * Called only for rows other than the footer whose adapter item is not null.
     */
    public abstract void onListItemClick(int position);
}
