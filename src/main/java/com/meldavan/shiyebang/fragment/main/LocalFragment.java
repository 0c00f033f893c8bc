/*
 * Shows the local screen for the selected city: a paged list of parks with a header that holds a
 * banner carousel and four shortcut links. The header is inflated and attached in setupListView,
 * which also starts a banner request. A failed network banner load falls back to banners bundled
 * in assets. A city change arrives as an event tagged "update_local_fragment" and reloads the park
 * list, the region label and the banners shown in the header, the empty view and the error view.
 * Because of the header, list positions are one ahead of indexes in mDataList.
 */
package com.meldavan.shiyebang.fragment.main;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.OnItemClickListener;
import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.action.banner.BannerActionCallBackListener;
import com.meldavan.shiyebang.action.banner.BannerActionImpl;
import com.meldavan.shiyebang.activity.find.park.ParkDetailActivity_;
import com.meldavan.shiyebang.activity.local.LocalContactsDetailActivity_;
import com.meldavan.shiyebang.activity.local.LocalProjectActivity_;
import com.meldavan.shiyebang.activity.local.RegionTreeActivity_;
import com.meldavan.shiyebang.base.BaseSwipeRefreshFragment;
import com.meldavan.shiyebang.base.SimpleDetailActivity_;
import com.meldavan.shiyebang.entity.Banner;
import com.meldavan.shiyebang.entity.Park;
import com.meldavan.shiyebang.entity.Region;
import com.meldavan.shiyebang.service.Urls;
import com.meldavan.shiyebang.service.banner.BannerJsonResponseHandler;
import com.meldavan.shiyebang.service.find.park.ParkServiceImpl;
import com.meldavan.shiyebang.util.LogHelper;
import com.meldavan.shiyebang.util.UriHelper;
import com.meldavan.shiyebang.wdigets.BannerViewHolder;
import com.meldavan.shiyebang.wdigets.adapter.LocalParkAdapter;
import com.meldavan.shiyebang.wdigets.defaultview.LocalFragmentDefaultView;
import com.meldavan.shiyebang.wdigets.defaultview.LocalFragmentNetErrorView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 本地Fragment
 */
@EFragment
public class LocalFragment extends BaseSwipeRefreshFragment<Park> {

    private ParkServiceImpl parkService;
    private BannerActionImpl bannerAction;

    @ViewById(R.id.region_tv)
    protected TextView regionTv;

    private View headerView;
    private ConvenientBanner convenientBanner;

    private TextView situationTv;
    private TextView projectTv;
    private TextView investmentTv;
    private TextView contactTv;

    /**
     * Holds the same banners that were handed to the carousel, so a click position can be mapped
     * back to its Banner. It is created in initData.
     */
    private List<Banner> bannerList;

    private LocalFragmentDefaultView emptyView;
    private LocalFragmentNetErrorView errorView;

    /**
     * Dispatches on the banner's action. "web" opens an in-app web view, "browser" hands the url
     * to an external browser, and "self" goes to parserBannerSelfUri. "app", any other value, or
     * an empty action does nothing.
     */
    private OnItemClickListener onBannerItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            Banner banner = bannerList.get(position);
            String action = banner.getAction();
            if (!TextUtils.isEmpty(action)) {
                switch (banner.getAction()) {
                    case "web":
                        UriHelper.openBannerByWebView(getActivity(), banner);
                        break;
                    case "browser":
                        UriHelper.openUrlByBrowser(getActivity(), banner.getUrl());
                        break;
                    case "self":
                        parserBannerSelfUri(banner.getUrl());
                        break;
                    case "app":
                        break;
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initService() {
        parkService = new ParkServiceImpl(getActivity());
        // config is the shared settings object from the base class; the selected city id and name
        // are read from it.
        bannerAction = new BannerActionImpl(getActivity(), config);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_local;
    }

    @Override
    protected void setupListView() {
        // Builds a new header and rebinds the header fields to its views each time the list is set
        // up.
        initHeaderView();

        mListView.setDividerHeight(0);
        mListView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        // 防止headerview 添加2次
        if (mListView.getHeaderViewsCount() <= 1) {
            mListView.addHeaderView(headerView);
        }
        // The banner load starts here, so every list setup also requests banners for the current
        // city.
        loadBannerDataFromNet();

        // The header is attached before the base setup runs. On older Android versions, ListView
        // accepts header views only before an adapter is set.
        super.setupListView();
    }

    @Override
    protected void initData() {
        super.initData();

        titleTv.setText(R.string.main_activity_local_btn);

        // Shows the selected city's name; updateLocalDate sets it again after a city change.
        regionTv.setText(config.selectedCity().get());

        bannerList = new ArrayList<>();
    }

    @Override
    protected void initListener() {
        super.initListener();

        // The city id is read when the link is clicked, not when the listener is attached, so the
        // links follow a later city change.
        situationTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleDetailActivity_
                        .intent(LocalFragment.this)
                        .title(getString(R.string.local_fragment_situation_btn))
                        .extraShareTitle("本地概况")
                        .extraShareTargetUrl(Urls.getLocalSituationUrl(config.selectedCityId().get()))
                        .start();
            }
        });
        projectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalProjectActivity_.intent(LocalFragment.this).start();
            }
        });
        investmentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleDetailActivity_
                        .intent(LocalFragment.this)
                        .title(getString(R.string.local_fragment_investment_btn))
                        .extraShareTitle("投资环境")
                        .extraShareTargetUrl(Urls.getLocalInvestmentUrl(config.selectedCityId().get()))
                        .start();
            }
        });
        contactTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalContactsDetailActivity_
                        .intent(LocalFragment.this)
                        .title(getString(R.string.local_fragment_contact_btn))
                        .extraShareTitle("联系方式")
                        .extraShareTargetUrl(Urls.getLocalContactsUrl(config.selectedCityId().get()))
                        .start();
            }
        });
    }

    @Click(R.id.title_tv)
    protected void openCityTreeActivity() {
        // Request code 1 identifies the region picker's result.
        RegionTreeActivity_.intent(this).startForResult(1);
    }

    @Override
    protected BaseAdapter getAdapter() {
        return new LocalParkAdapter(getActivity(), mDataList);
    }

    @Override
    protected List<Park> getData() {
        // Queries the current page of parks for the selected city id; getDataFromCache does the
        // same query against cached data.
        return parkService.queryLocalPark(mCurrentPage, config.selectedCityId().get());
    }

    @Override
    protected List<Park> getDataFromCache() {
        return parkService.queryLocalParkFromCache(mCurrentPage, config.selectedCityId().get());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps on the footer view are ignored.
        if (view != mFooterView) {
            // The header occupies list position 0, so the adapter item for a row is at position -
            // 1. A tap on the header itself would ask for index -1 here.
            Object data = mAdapter.getItem(position - 1);// 去掉头部view
            if (data != null) {
                // The raw list position is passed on, and onListItemClick makes its own one-step
                // shift.
                onListItemClick(position);
            }

        }
    }

    @Override
    protected void onListItemClick(int position) {
        // Example: the first park sits at list position 1 and is read from mDataList index 0.
        Park park = mDataList.get(position - 1);// 去掉头部view
        ParkDetailActivity_.intent(this).park(park).start();
    }

    private void initHeaderView() {
        // Inflating with no parent means the root's layout parameters from XML are not applied.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_local_fragment_header_view, null);

        convenientBanner = (ConvenientBanner) headerView.findViewById(R.id.convenient_banner);
        situationTv = (TextView) headerView.findViewById(R.id.situation_tv);
        projectTv = (TextView) headerView.findViewById(R.id.project_tv);
        investmentTv = (TextView) headerView.findViewById(R.id.investment_tv);
        contactTv = (TextView) headerView.findViewById(R.id.contact_tv);
    }

    /**
     * 从服务器上加载banner数据
     */
    protected void loadBannerDataFromNet() {
        LogHelper.d("loadBannerDataFromNet");
        // A successful response replaces the carousel pages; any failure switches to the bundled
        // asset banners.
        bannerAction.queryFromNet(config.selectedCityId().get(), new BannerActionCallBackListener<BannerJsonResponseHandler>() {
            @Override
            public void onSuccess(BannerJsonResponseHandler responseHandler) {
                initBannerData(responseHandler.getParsedItems());
            }

            @Override
            public void onFailure(int errorCode, String error) {
                loadBannerDataFromAssets();
            }
        });
    }

    /**
     * 从本地数据加载banner数据
     */
    protected void loadBannerDataFromAssets() {
        LogHelper.d("loadBannerDataFromAssets");

        bannerAction.queryFromAssets(new BannerActionCallBackListener<BannerJsonResponseHandler>() {

            @Override
            public void onSuccess(BannerJsonResponseHandler responseHandler) {
                initBannerData(responseHandler.getParsedItems());
            }

            // An asset load failure is ignored, and the carousel keeps whatever pages it already
            // had.
            @Override
            public void onFailure(int errorCode, String error) {

            }
        });
    }

    protected void initBannerData(List<Banner> list) {
        LogHelper.d("initBannerData");

        // The list is cleared before copying so click positions match the new pages rather than
        // appending to the old ones.
        bannerList.clear();
        bannerList.addAll(list);

        convenientBanner.setPages(
                new CBViewHolderCreator<BannerViewHolder>() {
                    @Override
                    public BannerViewHolder createHolder() {
                        return new BannerViewHolder();
                    }
                }, list)
                .setPageIndicator(new int[]{R.drawable.banner_indicator_normal_img, R.drawable.banner_indicator_selected_img})
                .setPageTransformer(ConvenientBanner.Transformer.DepthPageTransformer)
                .setOnItemClickListener(onBannerItemClickListener)
                .startTurning(4000);
    }

    protected void parserBannerSelfUri(String urlStr) {
        // A null url, or one that is empty after trimming, is skipped.
        if (urlStr != null && !TextUtils.isEmpty(urlStr.trim())) {

            // 9 is the length of "merchant/". Example: "merchant/park?id=3" gives start 9, end 13
            // and moduleId "park". Without "?", the rest of the string is taken. If "merchant/" is
            // absent, the id starts at 0.
            int moduleIdStart = urlStr.contains("merchant/") ? urlStr.lastIndexOf("merchant/") + 9 : 0;// 获取 urlstr 中的 moduleid
            String moduleId;
            if (urlStr.contains("?")) {// 有参数
                int moduleIdEnd = urlStr.indexOf("?");
                moduleId = urlStr.substring(moduleIdStart, moduleIdEnd);

            } else { // 没有参数
                moduleId = urlStr.substring(moduleIdStart);
            }

        }

    }

    @Subscriber(tag = "update_local_fragment")
    protected void updateLocalDate(Region region) {
        refresh();

        regionTv.setText(config.selectedCity().get());

        loadBannerDataFromNet();
        // The empty and error views keep their own banners, so they are told to reload them for
        // the new city as well.
        emptyView.loadBannerDataFromNet();
        errorView.loadBannerDataFromNet();
    }


    @Override
    protected void initTipInfoEmptyViewContainer() {
        // Tapping the empty-state view retries through refresh, which also reloads the banners.
        emptyView = new LocalFragmentDefaultView(getActivity());
        emptyView.setDefaultViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        mTipInfo.setEmptyViewContainer(emptyView);
    }

    @Override
    protected void initTipInfoNetErrorContainer() {
        // The network-error view retries the same way as the empty view.
        errorView = new LocalFragmentNetErrorView(getActivity());
        errorView.setErrorViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        mTipInfo.setNetErrorContainer(errorView);
    }

    @Override
    protected void refresh() {
        // Besides the base refresh of the park list, this also requests fresh banners.
        super.refresh();
        loadBannerDataFromNet();
    }


    protected void onRequestSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // The first successful response clears the base class's isFirst flag.
        isFirst = false;
    }

    @Override
    public void onRequestStart() {
        // Sets the loading state directly and does not call the base onRequestStart, so whatever
        // that method does is skipped here.
        mState = STATE_LOADING;
    }

    @Override
    public void onRequestFinish() {
        super.onRequestFinish();
    }


}
