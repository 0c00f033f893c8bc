/*
 * Shows the local page in its network-error state: a frame layout, inflated from the error layout,
 * with a banner, four shortcut texts for the selected city and a tappable error block. The
 * constructor looks up the views, then attaches click handlers, then starts loading banners.
 * Loading tries the network for the selected city and falls back to bundled assets. The loaded
 * items are copied into bannerList and shown as banner pages. A tap on a page looks the item up by
 * position and acts on its action string.
 */
package com.meldavan.shiyebang.wdigets.defaultview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.OnItemClickListener;
import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.action.banner.BannerActionCallBackListener;
import com.meldavan.shiyebang.action.banner.BannerActionImpl;
import com.meldavan.shiyebang.activity.local.LocalContactsDetailActivity_;
import com.meldavan.shiyebang.activity.local.LocalProjectActivity_;
import com.meldavan.shiyebang.base.SimpleDetailActivity_;
import com.meldavan.shiyebang.common.Config_;
import com.meldavan.shiyebang.entity.Banner;
import com.meldavan.shiyebang.service.Urls;
import com.meldavan.shiyebang.service.banner.BannerJsonResponseHandler;
import com.meldavan.shiyebang.util.LogHelper;
import com.meldavan.shiyebang.util.ToastHelper;
import com.meldavan.shiyebang.util.UriHelper;
import com.meldavan.shiyebang.wdigets.BannerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class LocalFragmentNetErrorView extends FrameLayout {

    private View rootView;
    private ConvenientBanner convenientBanner;
    private BannerActionImpl bannerAction;
    /**
     * Holds the items shown as banner pages, in page order, so a tapped page can be looked up.
     */
    private List<Banner> bannerList;
    private Context context;
    private Config_ config;
    private TextView situationTv;
    private TextView projectTv;
    private TextView investmentTv;
    private TextView contactTv;
    private LinearLayout errorView;

    /**
     * Fields used by later steps are assigned first: initData needs config and bannerAction, and
     * initListener needs the views found by initView.
     */
    public LocalFragmentNetErrorView(Context context) {
        super(context);
        this.context = context;
        config = new Config_(context);
        bannerAction = new BannerActionImpl(context);
        initView();
        initListener();
        initData();
    }


    private void initView() {
        // The error layout is inflated with no parent and attached with addView, so it takes this
        // frame's default layout params.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_local_fragment_error_view, null);
        convenientBanner = (ConvenientBanner) rootView.findViewById(R.id.convenient_banner);
        situationTv = (TextView) rootView.findViewById(R.id.situation_tv);
        projectTv = (TextView) rootView.findViewById(R.id.project_tv);
        investmentTv = (TextView) rootView.findViewById(R.id.investment_tv);
        contactTv = (TextView) rootView.findViewById(R.id.contact_tv);
        errorView = (LinearLayout) rootView.findViewById(R.id.error_view);
        addView(rootView);
    }

    private void initListener() {
        situationTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each shortcut reads the selected city id from config on every tap, so its URL
                // follows the current selection.
                SimpleDetailActivity_.intent(context).title(context.getString(R.string.local_fragment_situation_btn))
                        .extraShareTitle("本地概况")
                        .extraShareTargetUrl(Urls.getLocalSituationUrl(config.selectedCityId().get()))
                        .start();
            }
        });
        projectTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The project shortcut starts its screen with no title or share extras.
                LocalProjectActivity_.intent(context)
                        .start();
            }
        });
        investmentTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleDetailActivity_.intent(context).title(context.getString(R.string.local_fragment_investment_btn))
                        .extraShareTitle("投资环境")
                        .extraShareTargetUrl(Urls.getLocalInvestmentUrl(config.selectedCityId().get()))
                        .start();
            }
        });
        contactTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalContactsDetailActivity_.intent(context)
                        .title(context.getString(R.string.local_fragment_contact_btn))
                        .extraShareTitle("联系方式")
                        .extraShareTargetUrl(Urls.getLocalContactsUrl(config.selectedCityId().get()))
                        .start();
            }
        });
    }

    private void initData() {
        // The field list must exist before any banner callback clears it.
        bannerList = new ArrayList<>();
        loadBannerDataFromNet();
    }

    public void loadBannerDataFromNet() {
        LogHelper.d("loadBannerDataFromNet");
        // The city id is read once, when the request is made. On failure the bundled assets are
        // tried instead.
        bannerAction.queryFromNet(config.selectedCityId().get(), new BannerActionCallBackListener<BannerJsonResponseHandler>() {
            @Override
            public void onSuccess(BannerJsonResponseHandler data) {
                initBannerData(data.getParsedItems());
            }

            @Override
            public void onFailure(int errorCode, String message) {
                loadBannerDataFromAssets();
            }
        });
    }

    protected void loadBannerDataFromAssets() {
        LogHelper.d("loadBannerDataFromAssets");
        bannerAction.queryFromAssets(new BannerActionCallBackListener<BannerJsonResponseHandler>() {
            @Override
            public void onSuccess(BannerJsonResponseHandler data) {
                initBannerData(data.getParsedItems());
            }

            @Override
            public void onFailure(int errorCode, String message) {

            }
        });
    }

    protected void initBannerData(List<Banner> bannerList) {
        LogHelper.d("initBannerData");
        // clear followed by addAll keeps the same list object. If the incoming list is empty,
        // bannerList ends up empty too.
        this.bannerList.clear();
        this.bannerList.addAll(bannerList);
        // setPages gets the parameter list, which holds the same items as the field after the
        // copy. Each page gets its own BannerViewHolder, and the pages turn every 4000 ms.
        convenientBanner.setPages(
                new CBViewHolderCreator<BannerViewHolder>() {
                    @Override
                    public BannerViewHolder createHolder() {
                        return new BannerViewHolder();
                    }
                }, bannerList)
                .setPageIndicator(new int[]{R.drawable.banner_indicator_normal_img,
                        R.drawable.banner_indicator_selected_img})
                .setPageTransformer(ConvenientBanner.Transformer.DepthPageTransformer)
                .setOnItemClickListener(onBannerItemClickListener)
                .startTurning(4000);

    }

    /**
     * This is assigned by an instance initializer, which runs before the constructor body, so it
     * is ready when initBannerData attaches it.
     */
    private OnItemClickListener onBannerItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            Banner banner = bannerList.get(position);
            String bannerAction = banner.getAction();
            ToastHelper.show("bannerAction:" + bannerAction + ",url:" + banner.getUrl());
            // TextUtils.isEmpty also covers null, which a string switch would reject with
            // NullPointerException. Unmatched actions fall through with no effect.
            if (!TextUtils.isEmpty(bannerAction)) {
                switch (banner.getAction()) {
                    case "app":
                        break;
                    case "web":
                        // Casting context to Activity assumes the view was built from an Activity.
                        // The browser case relies on the same.
                        UriHelper.openBannerByWebView((Activity) context, banner);
                        break;
                    case "self":
                        // Only the self action goes through the custom URI parsing below.
                        parserBannerSelfUri(banner.getUrl());
                        break;
                    case "browser":
                        UriHelper.openUrlByBrowser((Activity) context, banner.getUrl());
                        break;
                }
            }
        }
    };

    /**
     * 解析 banner 的自定义链接
     */
    protected void parserBannerSelfUri(String uri) {
        if (uri == null || TextUtils.isEmpty(uri.trim())) {
            return;
        }
        // lastIndexOf picks the last "merchant/" if it appears more than once. For "m/merchant/9"
        // it returns 2, so the start is 2 + 9 = 11 and the id is "9".
        int moduleIdStart = uri.contains("merchant/") ? uri.lastIndexOf("merchant/") + 9 : 0;
        String moduleId = null;
        // With a query string, the id ends just before the first '?'. Without one, it runs to the
        // end of the uri.
        if (uri.contains("?")) {
            int moduleIdEnd = uri.indexOf("?");
            moduleId = uri.substring(moduleIdStart, moduleIdEnd);
        } else {
            moduleId = uri.substring(moduleIdStart);
        }

    }

    /**
     * Lets the owner handle taps on the error_view block inside the inflated layout.
     */
    public void setErrorViewClickListener(OnClickListener l){
        errorView.setOnClickListener(l);
    }
}
