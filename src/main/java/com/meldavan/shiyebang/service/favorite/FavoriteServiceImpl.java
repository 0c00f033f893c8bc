/*
 * Wraps the server's favorites endpoints: it lists favorites by category and page, checks or
 * removes one by url, and adds an item from one of five categories. Each request carries the
 * stored qtoken. Each method returns the handler it passed to sendPostRequest, typed for the
 * category, so the caller reads parsed items or a simple result from it. The type codes tie a
 * request to a category, and each add method reuses the handler type of the matching query.
 */
package com.meldavan.shiyebang.service.favorite;

import android.content.Context;

import com.selvovex.android.lang.Strings;
import com.meldavan.shiyebang.entity.Park;
import com.meldavan.shiyebang.entity.Project;
import com.meldavan.shiyebang.entity.conference.Conference;
import com.meldavan.shiyebang.entity.news.News;
import com.meldavan.shiyebang.entity.publication.InvestmentPublication;
import com.meldavan.shiyebang.service.MerchantServiceImpl;
import com.meldavan.shiyebang.service.SimpleJsonResponseHandler;
import com.meldavan.shiyebang.service.Urls;
import com.meldavan.shiyebang.service.find.conference.ConferenceFavoriteJsonResponseHandler;
import com.meldavan.shiyebang.service.find.investment.InvestmentFavoriteJsonResponseHandler;
import com.meldavan.shiyebang.service.find.park.ParkFavoriteJsonResponseHandler;
import com.meldavan.shiyebang.service.find.project.ProjectFavoriteJsonResponseHandler;
import com.meldavan.shiyebang.service.news.NewsFavoriteJsonResponseHandler;

import java.util.HashMap;
import java.util.Map;

public class FavoriteServiceImpl extends MerchantServiceImpl {
    /**
     * These category codes are sent as the type parameter, and the query and add methods for a
     * category use the same code; parks, for example, send "3" both when listing and when adding.
     */
    public static final String TYPE_NEWS = "1";
    public static final String TYPE_PROJECT = "2";
    public static final String TYPE_PARK = "3";
    public static final String TYPE_CONFERENCE = "4";
    public static final String TYPE_INVESTMENT = "5";

    public FavoriteServiceImpl(Context context){
        super(context);
    }
    /**
     * All five query methods post to the same list url and differ only in type code and handler
     * class, so page 2 of projects sends type "2" and currentPage "2".
     */
    public NewsFavoriteJsonResponseHandler queryNews(int page){
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", TYPE_NEWS);
        params.put("currentPage", String.valueOf(page));
        // The token is read from config on every call, so a changed token applies to the next
        // request.
        params.put("qtoken", config.qToken().get());

        // A fresh handler per call keeps each request's results separate, unlike the shared
        // handler in InvestorDirectoryServiceImpl.
        NewsFavoriteJsonResponseHandler handler = new NewsFavoriteJsonResponseHandler();
        sendPostRequest(Urls.getFavoriteListUrl(), params, handler);

        return handler;
    }

    public ProjectFavoriteJsonResponseHandler queryProject(int page){
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", TYPE_PROJECT);
        params.put("currentPage", String.valueOf(page));
        params.put("qtoken", config.qToken().get());

        ProjectFavoriteJsonResponseHandler handler = new ProjectFavoriteJsonResponseHandler();
        sendPostRequest(Urls.getFavoriteListUrl(), params, handler);

        return handler;
    }

    public ParkFavoriteJsonResponseHandler queryPark(int page){
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", TYPE_PARK);
        params.put("currentPage", String.valueOf(page));
        params.put("qtoken", config.qToken().get());

        ParkFavoriteJsonResponseHandler handler = new ParkFavoriteJsonResponseHandler();
        sendPostRequest(Urls.getFavoriteListUrl(), params, handler);

        return handler;
    }

    public ConferenceFavoriteJsonResponseHandler queryConference(int page){
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", TYPE_CONFERENCE);
        params.put("currentPage", String.valueOf(page));
        params.put("qtoken", config.qToken().get());

        ConferenceFavoriteJsonResponseHandler handler = new ConferenceFavoriteJsonResponseHandler();
        sendPostRequest(Urls.getFavoriteListUrl(), params, handler);

        return handler;
    }

    public InvestmentFavoriteJsonResponseHandler queryInvestment(int page){
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", TYPE_INVESTMENT);
        params.put("currentPage", String.valueOf(page));
        params.put("qtoken", config.qToken().get());

        InvestmentFavoriteJsonResponseHandler handler = new InvestmentFavoriteJsonResponseHandler();
        sendPostRequest(Urls.getFavoriteListUrl(), params, handler);

        return handler;
    }

    /**
     * Checks and removals send the url with no type code, so the url is the only item key these
     * requests carry.
     */
    public SimpleJsonResponseHandler isFavoriteExist(String url){
        Map<String, String> params = new HashMap<String, String>();
        params.put("url", url);
        params.put("qtoken", config.qToken().get());

        SimpleJsonResponseHandler handler = new SimpleJsonResponseHandler();
        sendPostRequest(Urls.getJudgeFavoriteUrl(), params, handler);

        return handler;
    }

    /**
     * This takes the same parameters as isFavoriteExist but posts to the remove url, and the
     * outcome is read from a SimpleJsonResponseHandler.
     */
    public SimpleJsonResponseHandler removeFavorite(String url){
        Map<String, String> params = new HashMap<String, String>();
        params.put("url", url);
        params.put("qtoken", config.qToken().get());

        SimpleJsonResponseHandler handler = new SimpleJsonResponseHandler();
        sendPostRequest(Urls.getRemoveFavoriteUrl(), params, handler);

        return handler;
    }

    public NewsFavoriteJsonResponseHandler addNewsFavorite(News news){
        Map<String, String> params = new HashMap<String, String>();
        params.put("title", news.getTitle());
        params.put("url", news.getUrl());
        // Strings.listToString joins the cover list into one string because the parameter map
        // holds only strings; the other categories send a single cover value.
        params.put("cover", Strings.listToString(news.getCoverList()));
        params.put("source", news.getSource());
        params.put("type", TYPE_NEWS);
        params.put("qtoken", config.qToken().get());

        NewsFavoriteJsonResponseHandler handler = new NewsFavoriteJsonResponseHandler();
        sendPostRequest(Urls.getAddFavoriteUrl(), params, handler);

        return handler;
    }

    /**
     * Parks send their name as the title and their leading industry as industry.
     */
    public ParkFavoriteJsonResponseHandler addParkFavorite(Park park){
        Map<String, String> params = new HashMap<String, String>();
        params.put("title", park.getName());
        params.put("url", park.getUrl());
        params.put("cover", park.getCover());
        params.put("industry", park.getLeadingIndustry());
        params.put("type", TYPE_PARK);
        params.put("qtoken", config.qToken().get());

        ParkFavoriteJsonResponseHandler handler = new ParkFavoriteJsonResponseHandler();
        sendPostRequest(Urls.getAddFavoriteUrl(), params, handler);

        return handler;
    }

    /**
     * Projects fill the same shared title and industry keys from their name and industry.
     */
    public ProjectFavoriteJsonResponseHandler addProjectFavorite(Project project){
        Map<String, String> params = new HashMap<String, String>();
        params.put("title", project.getName());
        params.put("url", project.getUrl());
        params.put("cover", project.getCover());
        params.put("industry", project.getIndustry());
        params.put("type", TYPE_PROJECT);
        params.put("qtoken", config.qToken().get());

        ProjectFavoriteJsonResponseHandler handler = new ProjectFavoriteJsonResponseHandler();
        sendPostRequest(Urls.getAddFavoriteUrl(), params, handler);

        return handler;
    }

    public ConferenceFavoriteJsonResponseHandler addConferenceFavorite(Conference conference){
        Map<String, String> params = new HashMap<String, String>();
        params.put("title", conference.getName());
        params.put("url", conference.getUrl());
        params.put("cover", conference.getCover());
        // Conferences send begin and end time, address and venue in place of an industry, and the
        // time strings are put into the map as they are.
        params.put("beginTime", conference.getBeginTime());
        params.put("endTime", conference.getEndTime());
        params.put("address", conference.getAddress());
        params.put("venue", conference.getVenue());
        params.put("type", TYPE_CONFERENCE);
        params.put("qtoken", config.qToken().get());

        ConferenceFavoriteJsonResponseHandler handler = new ConferenceFavoriteJsonResponseHandler();
        sendPostRequest(Urls.getAddFavoriteUrl(), params, handler);

        return handler;
    }

    public InvestmentFavoriteJsonResponseHandler addInvestmentFavorite(InvestmentPublication publication){
        Map<String, String> params = new HashMap<String, String>();
        // Investment favorites use the project name as the title and the project industries string
        // as industry.
        params.put("title", publication.getProjectName());
        params.put("url", publication.getUrl());
        params.put("cover", publication.getCover());
        params.put("industry", publication.getProjectIndustries());
        params.put("type", TYPE_INVESTMENT);
        params.put("qtoken", config.qToken().get());

        // The reply is parsed with the same handler type that queryInvestment uses.
        InvestmentFavoriteJsonResponseHandler handler = new InvestmentFavoriteJsonResponseHandler();
        sendPostRequest(Urls.getAddFavoriteUrl(), params, handler);

        return handler;
    }
}
