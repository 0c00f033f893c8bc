/*
 * Shows a paged list with pull-to-refresh, a "load more" footer, and overlay views for the
 * loading, empty and network-error states. The data source, adapter and layout come from
 * subclasses. onCreate creates the row list and adapter; onViewCreated wires the views, loads any
 * cached rows and then requests page 1. requestData runs getData on a worker thread through an
 * AsyncTask and, back on the UI thread, hands the rows to loadDataSuccess or handles the failure,
 * then calls onRequestFinish. The footer click, the scroll listener and pull-to-refresh all share
 * mCurrentPage, mState and dataState, which together decide whether another page may be fetched.
 */
package com.meldavan.shiyebang.base;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;
import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.common.MerchantFragment;
import com.meldavan.shiyebang.util.GitViewUtils;
import com.meldavan.shiyebang.wdigets.defaultview.EmptyView;
import com.meldavan.shiyebang.wdigets.defaultview.NetErrorView;
import com.meldavan.shiyebang.wdigets.swiperefresh.TipInfoLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseSwipeRefreshFragment<T extends Serializable> extends MerchantFragment implements SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    /**
     * Overlay switched between loading, empty, network-error and hidden; the swipe layout is set
     * to GONE while the empty or error view shows, and back to VISIBLE on success.
     */
    protected TipInfoLayout mTipInfo;
    protected ListView mListView;
    /**
     * Inflated in onCreateView, given its click listener in initFooterView and added in
     * setupListView; its position is compared with the last visible one to detect a scroll to the
     * end.
     */
    protected View mFooterView;
    private TextView mFooterTextView;
    private View mFooterProgressBar;
    protected BaseAdapter mAdapter;
    protected List<T> mDataList;
    protected SwipeRefreshLayout mSwipeRefreshLayout;

    public static final int LISTVIEW_ACTION_NONE = -1;
    public static final int LISTVIEW_ACTION_INIT = 1;
    public static final int LISTVIEW_ACTION_REFRESH = 2;
    public static final int LISTVIEW_ACTION_SCROLL = 3;

    /**
     * mState is STATE_LOADING from onRequestStart until onRequestFinish, which blocks a second
     * load-more from the footer or the scroll listener while a page is in flight.
     */
    protected static final int STATE_NONE = -1;
    protected static final int STATE_LOADING = 0;
    protected static final int STATE_LOADED = 1;

    public static final int MESSAGE_STATE_ERROR = -1;
    public static final int MESSAGE_STATE_EMPTY = 0;
    public static final int MESSAGE_STATE_MORE = 1;
    public static final int MESSAGE_STATE_FULL = 2;

    protected int mState = STATE_NONE;

    private int mListViewAction = LISTVIEW_ACTION_NONE;
    /**
     * Starts at MESSAGE_STATE_ERROR. Only FULL and EMPTY stop load-more, so
     * the first scroll to the end can still fetch page 2.
     */
    private int dataState = MESSAGE_STATE_ERROR;

    /**
     * One-based page index that getData is expected to read; reset to 1 by refresh, raised before
     * each load-more and lowered again when that page fails.
     */
    protected int mCurrentPage = 1;

    /**
     * True until the first successful response, so onRequestStart shows the full-screen loading
     * view for the first request even when cached rows are already in the adapter.
     */
    protected boolean isFirst = true;
    private TextView addedCountTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list exists before getAdapter runs, so an adapter built there can hold a reference
        // to it; loadDataSuccess and loadCache only change this same list and then notify the
        // adapter.
        mDataList = new ArrayList<T>();
        mAdapter = getAdapter();
        initService();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // Inflated before the content view because initView, run from onViewCreated, attaches its
        // click listener and setupListView adds it to the list.
        mFooterView = inflater.inflate(R.layout.listview_footer, null);
        mFooterProgressBar = mFooterView.findViewById(R.id.listview_foot_progress);
        mFooterTextView = (TextView) mFooterView.findViewById(R.id.listview_foot_more);
        return inflater.inflate(getLayoutResId(), null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initView(view);
        setupListView();
        if (mListViewAction == LISTVIEW_ACTION_REFRESH) {
            setSwipeRefreshLoadingState();
        }
        // Both start AsyncTasks; if the cache result lands first, its rows show until page 1
        // arrives, and then loadDataSuccess clears mDataList so they are replaced rather than
        // duplicated.
        loadCache();
        requestData();
    }

    private void initView(View view) {
        mSwipeRefreshLayout = (SwipeRefreshLayout)GitViewUtils.findViewById(view, R.id.swiperefreshlayout);
        addedCountTv = (TextView) view.findViewById(R.id.added_count_tv);
        mListView = (ListView)GitViewUtils.findViewById(view, R.id.listView);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.brick_red);
        mTipInfo = (TipInfoLayout)GitViewUtils.findViewById(view, R.id.tip_info);
        // These run after mTipInfo is found because the two containers are installed into it.
        initFooterView();
        initTipInfoNetErrorContainer();
        initTipInfoEmptyViewContainer();
    }

    protected void initFooterView() {
        mFooterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // As a scroll to the end: the next page, unless all is loaded or a load runs.
                if (dataState != MESSAGE_STATE_FULL && dataState != MESSAGE_STATE_EMPTY && mState != STATE_LOADING) {
                    mCurrentPage++;
                    requestData();
                }
            }
        });
    }

    protected void initTipInfoNetErrorContainer() {
        NetErrorView netErrorView = new NetErrorView(getActivity());
        netErrorView.setRootViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries with the current mCurrentPage, which has already been rolled back if a
                // later page failed.
                requestData();
            }
        });
        mTipInfo.setNetErrorContainer(netErrorView);
    }

    protected void initTipInfoEmptyViewContainer() {
        EmptyView emptyView = new EmptyView(getActivity());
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

    /**
     * Override hooks that let a subclass change the empty view's hint text and image.
     */
    protected String getEmptyViewHint() {
        return getString(R.string.empty_view_layout_hint);
    }

    protected int getEmptyViewImgId() {
        return R.drawable.empty_img;
    }

    protected abstract void initService();

    protected abstract int getLayoutResId();

    protected abstract BaseAdapter getAdapter();

    protected abstract List<T> getData();

    protected void setupListView(){
        mListView.setOnScrollListener(this);
        mListView.setOnItemClickListener(this);
        // The footer is added before setAdapter because older ListView versions reject
        // addFooterView once an adapter is set.
        mListView.addFooterView(mFooterView);
        mListView.setAdapter(mAdapter);
    }

    /**
     * Runs before loadDataSuccess, which may hide the list again if the adapter ends up with no
     * rows.
     */
    protected void onRequestSuccess() {
        mTipInfo.setHiden();
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        isFirst = false;
    }

    public void onRequestFailure() {
        mTipInfo.showNetErrorContainer();
        makeToast("网络错误");
    }

    public void onRequestStart() {
        // The overlay loading view is used only when nothing is on screen yet; with rows present,
        // only the footer switches to its loading text.
        if (isFirst || mAdapter.getCount() == 0) {
            mTipInfo.setLoading();
        }
        mState = STATE_LOADING;
        setFooterLoadingState();
    }

    public void onRequestFinish() {
        // Runs after success and failure alike; the page-1 check means fetchAddedCount fires for
        // the initial load and for each refresh, even when that request failed.
        setSwipeRefreshLoadedState();
        mState = STATE_LOADED;
        if (mCurrentPage == 1) {
            fetchAddedCount();
        }
    }

    @Override
    public void onRefresh() {
        mCurrentPage = 1;
        requestData();
    }

    void setSwipeRefreshLoadingState() {
        // The null check covers calls made before initView has found the layout; disabling it
        // stops a second pull while the spinner shows.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
            mSwipeRefreshLayout.setEnabled(false);
        }
    }

    void setSwipeRefreshLoadedState() {
        if (mSwipeRefreshLayout != null) {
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
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Footer taps go to the footer's own click listener; its position is one past the
        // adapter's last item, so it must not reach getItem.
        if (view == mFooterView) return;
        Object object = mAdapter.getItem(position);
        if (object != null) {
            onListItemClick(position);
        }
    }

    protected abstract void onListItemClick(int position);

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if (mAdapter == null || mAdapter.getCount() == 0) return;
        if (dataState == MESSAGE_STATE_FULL || dataState == MESSAGE_STATE_EMPTY || mState == STATE_LOADING) {
            return;
        }
        boolean scrollEnd = false;
        try {
            // getPositionForView gives an invalid position when the footer is off screen, so this
            // holds only when the footer is the last visible row; any exception leaves scrollEnd
            // false and nothing is requested.
            if (absListView.getPositionForView(mFooterView) == absListView.getLastVisiblePosition())
                scrollEnd = true;
        } catch (Exception e) {
        }

        if (scrollEnd) {
            // Raised before the request so getData sees the next page; a failure rolls it back in
            // requestData.
            mCurrentPage++;
            requestData();
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
    /**
     * Example: page 1 returns 20 rows, so dataState becomes MORE and the footer shows loading
     * text. Page 2 returns 7, so dataState becomes FULL and scroll-ends are ignored until page 1
     * is reloaded. An empty page 1 also sets FULL, clears the list and shows the empty view.
     */
    protected void loadDataSuccess(List<T> data) {
        if (data != null) {
            // fewer than a full page of 20 means there is nothing more to load
            if (data.size() < 20) {
                dataState = MESSAGE_STATE_FULL;
                setFooterFullState();
            } else {
                dataState = MESSAGE_STATE_MORE;
                setFooterLoadingState();
            }
            // Page 1 means an initial load or a refresh, so earlier rows, cached ones included,
            // are dropped before the new ones are added.
            if (mCurrentPage == 1) {
                mDataList.clear();
            }
            mDataList.addAll(data);
            mAdapter.notifyDataSetChanged();
            if (mAdapter.getCount() == 0) {
                showEmptyView();
            } else {
                mTipInfo.setHiden();
                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    protected void requestData() {
        // onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker
        // thread, so getData must not touch views.
        new AsyncTask<Void, Void, List<T>>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                onRequestStart();
            }

            @Override
            protected List<T> doInBackground(Void... params) {
                List<T> ts = null;
                // An exception from getData is logged and becomes null, taking the same failure
                // path as a null result.
                try {
                    ts = getData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return ts;
            }

            @Override
            protected void onPostExecute(List<T> ts) {
                if (ts != null) {
                    onRequestSuccess();
                    loadDataSuccess(ts);
                } else {
                    // With no rows, the whole list is replaced by the error view. Otherwise only
                    // the footer changes, dataState stays as it was and the page number goes
                    // back, so a later scroll to the end retries the failed page.
                    if (mAdapter.getCount() == 0) {
                        showNetErrorView();
                    } else {
                        mTipInfo.setHiden();
                        setFooterFullState();
                    }
                    if (mCurrentPage > 1) {
                        mCurrentPage--;
                    }
                }
                // Placed after both branches so the spinner stops and mState leaves STATE_LOADING
                // whatever the outcome.
                onRequestFinish();
            }
        }.execute();
    }

    protected void refresh() {
        // Same reset to page 1 as onRefresh, but callable from code rather than from a swipe.
        if (mListViewAction == LISTVIEW_ACTION_REFRESH) {
            setSwipeRefreshLoadingState();
        }
        mCurrentPage = 1;
        requestData();
    }

    /**
     * Reads getDataFromCache off the UI thread and appends the rows without touching mState, the
     * footer or the overlay; with a null result nothing changes.
     */
    protected void loadCache() {
        new AsyncTask<Void, Void, List<T>>() {
            @Override
            protected List<T> doInBackground(Void... params) {
                List<T> ts = null;
                try {
                    ts = getDataFromCache();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return ts;
            }

            @Override
            protected void onPostExecute(List<T> ts) {
                super.onPostExecute(ts);
                if (ts != null) {
                    mDataList.addAll(ts);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }.execute();
    }

    /**
     * Returns no cache by default; a subclass can return rows to show before the network result.
     */
    protected List<T> getDataFromCache() {
        return null;
    }

    protected void showEmptyView() {
        mSwipeRefreshLayout.setVisibility(View.GONE);
        mTipInfo.showEmptyViewContainer();
    }

    protected void showNetErrorView() {
        mSwipeRefreshLayout.setVisibility(View.GONE);
        mTipInfo.showNetErrorContainer();
    }

    /**
     * Empty hook run after each page-1 request finishes; a subclass can find the number of new
     * rows and pass it to showAddedCount.
     */
    protected void fetchAddedCount() {

    }

    /**
     * Does nothing for counts of zero or less or when the layout has no banner. Otherwise the
     * banner fades in over 800 ms, then hideAddedCount fades it out, about 2.8 s in all.
     */
    protected void showAddedCount(int count) {
        if (count > 0 && addedCountTv != null) {
            addedCountTv.setText("发现" + count + "条更新");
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
                    })
                    .playOn(addedCountTv);
        }
    }

    /**
     * Waits 1000 ms, fades out over 1000 ms, then sets the banner to GONE so it no longer takes
     * space.
     */
    protected void hideAddedCount() {
        YoYo.with(Techniques.FadeOut)
                .delay(1000)
                .duration(1000)
                .interpolate(new AccelerateDecelerateInterpolator())
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        addedCountTv.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .playOn(addedCountTv);
    }
}
