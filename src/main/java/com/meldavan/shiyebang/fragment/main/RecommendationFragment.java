/*
 * Shows the recommendation feed as a swipe-refresh list of BaseInfo entries drawn by
 * RecommendationAdapter. Pages come from RecommendationServiceImpl, either from a query or from
 * its cache, keyed by mCurrentPage. A RecommendationActionImpl call fetches the number of newly
 * added items to display. initService must run before any data or count call, since both fields
 * are set only there. A tap copies the entry into the model its detail screen expects and starts
 * that screen according to the entry type.
 */
package com.meldavan.shiyebang.fragment.main;

import android.widget.BaseAdapter;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.action.base.NoHintCallBackListener;
import com.meldavan.shiyebang.action.find.RecommendationActionImpl;
import com.meldavan.shiyebang.activity.find.conference.ConferenceDetailActivity_;
import com.meldavan.shiyebang.activity.find.investment.InvestmentDetailActivity_;
import com.meldavan.shiyebang.activity.find.park.ParkDetailActivity_;
import com.meldavan.shiyebang.activity.find.project.ProjectDetailActivity_;
import com.meldavan.shiyebang.activity.news.NewsDetailActivity_;
import com.meldavan.shiyebang.base.BaseSwipeRefreshFragment;
import com.meldavan.shiyebang.entity.BaseInfo;
import com.meldavan.shiyebang.entity.Park;
import com.meldavan.shiyebang.entity.Project;
import com.meldavan.shiyebang.entity.conference.Conference;
import com.meldavan.shiyebang.entity.news.News;
import com.meldavan.shiyebang.entity.publication.InvestmentPublication;
import com.meldavan.shiyebang.service.recommendation.RecommendationJsonResponseHandler;
import com.meldavan.shiyebang.service.recommendation.RecommendationServiceImpl;
import com.meldavan.shiyebang.util.LogHelper;

import java.util.List;

import org.androidannotations.annotations.EFragment;

/**
 * 推荐
 */
@EFragment
public class RecommendationFragment extends BaseSwipeRefreshFragment<BaseInfo> {
    private RecommendationServiceImpl recommendationService;
    private RecommendationActionImpl recommendationAction;

    @Override
    public void onResume() {
        super.onResume();
        // Loads only when nothing is loaded yet, so coming back to the fragment keeps the list and
        // its position.
        if (mDataList == null || mDataList.size() == 0) {
            refresh();
        }
    }

    @Override
    protected BaseAdapter getAdapter() {
        // Passes mDataList itself, so changes to that list reach the adapter once it is notified.
        return new RecommendationAdapter(getActivity(), mDataList);
    }

    @Override
    protected List<BaseInfo> getData() {
        return recommendationService.query(mCurrentPage);

    }

    @Override
    protected void onListItemClick(int position) {
        // Type 4 (feed) and unknown types have no case, so tapping them opens nothing.
        BaseInfo baseInfo = mDataList.get(position);
        switch (baseInfo.getType()) {
            case 1:
                openNewsDetailActivity(baseInfo);
                break;
            case 2:
                openProjectDetailActivity(baseInfo);
                break;
            case 3:
                openConferenceDetailActivity(baseInfo);
                break;
            case 5:
                openParkDetailActivity(baseInfo);
                break;
            case 6:
                openInvestmentDetailActivity(baseInfo);
                break;
        }

    }

    @Override
    protected void initService() {
        recommendationService = new RecommendationServiceImpl(getActivity(), config);
        recommendationAction = new RecommendationActionImpl(getActivity());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_recommendation;
    }

    @Override
    protected List<BaseInfo> getDataFromCache() {
        return recommendationService.queryFromCache(mCurrentPage);
    }

    /**
     * Copies the title, first cover and URL into a new Park; needs a non-empty cover list.
     */
    private void openParkDetailActivity(BaseInfo baseInfo) {
        Park park = new Park();
        park.setName(baseInfo.getTitle());
        park.setCover(baseInfo.getCoverList().get(0));
        park.setUrl(baseInfo.getUrl());
        ParkDetailActivity_.intent(this).park(park).start();
    }

    private void openProjectDetailActivity(BaseInfo baseInfo) {
        Project project = new Project();
        project.setName(baseInfo.getTitle());
        project.setCover(baseInfo.getCoverList().get(0));
        project.setUrl(baseInfo.getUrl());
        ProjectDetailActivity_.intent(this).project(project).start();
    }

    /**
     * Unlike the other openers, also carries the entry id.
     */
    private void openConferenceDetailActivity(BaseInfo baseInfo) {
        Conference conference = new Conference();
        conference.setId(baseInfo.getId());
        conference.setName(baseInfo.getTitle());
        conference.setCover(baseInfo.getCoverList().get(0));
        conference.setUrl(baseInfo.getUrl());
        ConferenceDetailActivity_.intent(this).conference(conference).start();
    }

    private void openNewsDetailActivity(BaseInfo baseInfo) {
        LogHelper.d("openNewsDetailActivity");
        News news = new News();
        news.setTitle(baseInfo.getTitle());
        // Only news checks the cover list, because news rows can have no cover; the cover fields
        // stay unset then.
        if (baseInfo.getCoverList() != null && baseInfo.getCoverList().size() > 0) {
            news.setCover(baseInfo.getCoverList().get(0));
            news.setCoverList(baseInfo.getCoverList());
        }
        news.setUrl(baseInfo.getUrl());
        news.setSource(baseInfo.getSource());
        NewsDetailActivity_.intent(this).news(news).start();
    }

    /**
     * Needs a non-empty cover list; the title becomes the project name of the publication.
     */
    private void openInvestmentDetailActivity(BaseInfo baseInfo) {
        InvestmentPublication mPublication = new InvestmentPublication();
        mPublication.setProjectName(baseInfo.getTitle());
        mPublication.setCover(baseInfo.getCoverList().get(0));
        mPublication.setUrl(baseInfo.getUrl());
        InvestmentDetailActivity_.intent(this).mPublication(mPublication).start();
    }

    @Override
    protected void fetchAddedCount() {
        // Shows the count from a successful fetch for the current page; only onSuccess is
        // overridden, so a failed fetch is handled by whatever NoHintCallBackListener does.
        recommendationAction.fetch(mCurrentPage, new NoHintCallBackListener<RecommendationJsonResponseHandler>() {
            @Override
            public void onSuccess(RecommendationJsonResponseHandler msg) {
                showAddedCount(msg.getCount());
            }
        });
    }
}
