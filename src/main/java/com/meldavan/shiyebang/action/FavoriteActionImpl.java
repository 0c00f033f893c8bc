/*
 * Wraps each favorites request in its own AsyncTask. The call to the favorites service runs off
 * the UI thread, and its response handler is passed, together with the caller's listener, to the
 * inherited postExecuteWithQtoken. Two calls act on a stored link URL (check and remove). Five
 * list one category of favorites for a page, and five add an item of that category. The only state
 * the calls share is the single service instance made in the constructor.
 */
package com.meldavan.shiyebang.action;

import android.content.Context;
import android.os.AsyncTask;

import com.meldavan.shiyebang.action.base.BaseAction;
import com.meldavan.shiyebang.action.base.LoginCallBackListener;
import com.meldavan.shiyebang.entity.Park;
import com.meldavan.shiyebang.entity.Project;
import com.meldavan.shiyebang.entity.conference.Conference;
import com.meldavan.shiyebang.entity.news.News;
import com.meldavan.shiyebang.entity.publication.InvestmentPublication;
import com.meldavan.shiyebang.service.SimpleJsonResponseHandler;
import com.meldavan.shiyebang.service.favorite.FavoriteServiceImpl;
import com.meldavan.shiyebang.service.find.conference.ConferenceFavoriteJsonResponseHandler;
import com.meldavan.shiyebang.service.find.investment.InvestmentFavoriteJsonResponseHandler;
import com.meldavan.shiyebang.service.find.park.ParkFavoriteJsonResponseHandler;
import com.meldavan.shiyebang.service.find.project.ProjectFavoriteJsonResponseHandler;
import com.meldavan.shiyebang.service.news.NewsFavoriteJsonResponseHandler;

/**
 * Every public method returns at once, and its result arrives later only through the listener, so
 * the favorite state has not yet changed when the method returns.
 */
public class FavoriteActionImpl extends BaseAction{

    /**
     * The service is made once per action object and reused by every task, so overlapping tasks
     * started from one instance all call the same service object.
     */
    private FavoriteServiceImpl favoriteService;

    /**
     * The same context goes to the base action and to the service, and the service is built here,
     * so a constructed action is ready for any method.
     */
    public FavoriteActionImpl(Context context) {
        super(context);
        this.favoriteService = new FavoriteServiceImpl(context);
    }

    /**
     * 判断是否已收藏
     */
    public void judgeFavoriteExist(final String requestLinkUrl,
                                     final LoginCallBackListener<SimpleJsonResponseHandler> loginCallBackListener) {
        // A fresh task is built on each call because an AsyncTask can be executed only once;
        // Android expects it to be created and executed from the main thread.
        new AsyncTask<Void, Void, SimpleJsonResponseHandler>() {
            @Override
            protected SimpleJsonResponseHandler doInBackground(Void... params) {
                // This runs on a background thread, so the service call can take as long as it
                // needs without freezing the screen; requestLinkUrl is passed on exactly as given.
                return favoriteService.isFavoriteExist(requestLinkUrl);
            }

            @Override
            protected void onPostExecute(SimpleJsonResponseHandler simpleJsonResponseHandler) {
                super.onPostExecute(simpleJsonResponseHandler);
                // onPostExecute runs on the main thread, so the listener may touch views. The
                // handler is forwarded as the service returned it, null included, and any check of
                // it is left to postExecuteWithQtoken.
                postExecuteWithQtoken(loginCallBackListener,simpleJsonResponseHandler);
            }
        }.execute();
    }

    /**
     * 取消收藏
     *
     * @param requestLinkUrl        传过来的的标志，用于取消收藏，收藏表需要
     */
    public void removeFavorite(final String requestLinkUrl,
                               final LoginCallBackListener<SimpleJsonResponseHandler> loginCallBackListener) {
        // Tasks started with execute() run one at a time on API 11 and later, so a removeFavorite
        // followed at once by judgeFavoriteExist for the same URL removes first and checks second.
        new AsyncTask<Void, Void, SimpleJsonResponseHandler>() {
            @Override
            protected SimpleJsonResponseHandler doInBackground(Void... params) {
                return favoriteService.removeFavorite(requestLinkUrl);
            }

            @Override
            protected void onPostExecute(SimpleJsonResponseHandler simpleJsonResponseHandler) {
                super.onPostExecute(simpleJsonResponseHandler);
                postExecuteWithQtoken(loginCallBackListener,simpleJsonResponseHandler);
            }
        }.execute();
    }


    /**
     * 查询资讯相关收藏
     */

    public void queryNews(final int page,
                          final LoginCallBackListener<NewsFavoriteJsonResponseHandler> loginCallBackListener) {
        // The five query methods differ only in the service call and the handler type. The page
        // number is passed through unchanged, so what counts as the first page is up to the
        // service.
        new AsyncTask<Void, Void, NewsFavoriteJsonResponseHandler>() {
            @Override
            protected NewsFavoriteJsonResponseHandler doInBackground(Void... params) {
                return favoriteService.queryNews(page);
            }

            @Override
            protected void onPostExecute(NewsFavoriteJsonResponseHandler newsFavoriteJsonResponseHandler) {
                super.onPostExecute(newsFavoriteJsonResponseHandler);
                // Each listener is typed to the handler it receives, so a news query compiles only
                // with a listener that expects NewsFavoriteJsonResponseHandler.
                postExecuteWithQtoken(loginCallBackListener,newsFavoriteJsonResponseHandler);
            }
        }.execute();
    }

    /**
     * 查询项目收藏
     */
    public void queryProject(final int page,
                             final LoginCallBackListener<ProjectFavoriteJsonResponseHandler> loginCallBackListener) {
        // The task object is not kept, so a query cannot be cancelled through this class, and the
        // listener is called whenever the response arrives.
        new AsyncTask<Void, Void, ProjectFavoriteJsonResponseHandler>() {
            @Override
            protected ProjectFavoriteJsonResponseHandler doInBackground(Void... params) {
                return favoriteService.queryProject(page);
            }

            @Override
            protected void onPostExecute(ProjectFavoriteJsonResponseHandler projectFavoriteJsonResponseHandler) {
                super.onPostExecute(projectFavoriteJsonResponseHandler);
                postExecuteWithQtoken(loginCallBackListener,projectFavoriteJsonResponseHandler);
            }
        }.execute();
    }

    /**
     * 查询园区收藏
     */
    public void queryPark(final int page,
                          final LoginCallBackListener<ParkFavoriteJsonResponseHandler> loginCallBackListener) {
        new AsyncTask<Void, Void, ParkFavoriteJsonResponseHandler>() {
            @Override
            protected ParkFavoriteJsonResponseHandler doInBackground(Void... params) {
                // queryPark(page) runs synchronously on the service, which is why it is called
                // only inside doInBackground and never from the calling thread.
                return favoriteService.queryPark(page);
            }

            @Override
            protected void onPostExecute(ParkFavoriteJsonResponseHandler parkFavoriteJsonResponseHandler) {
                super.onPostExecute(parkFavoriteJsonResponseHandler);
                postExecuteWithQtoken(loginCallBackListener,parkFavoriteJsonResponseHandler);
            }
        }.execute();
    }

    /**
     * 查询会议收藏
     */
    public void queryConference(final int page,
                                final LoginCallBackListener<ConferenceFavoriteJsonResponseHandler> loginCallBackListener) {
        new AsyncTask<Void, Void, ConferenceFavoriteJsonResponseHandler>() {
            @Override
            protected ConferenceFavoriteJsonResponseHandler doInBackground(Void... params) {
                // Two conference pages requested together are fetched in start order by the
                // one-at-a-time executor, so page 2's listener runs after page 1's.
                return favoriteService.queryConference(page);
            }

            @Override
            protected void onPostExecute(ConferenceFavoriteJsonResponseHandler conferenceFavoriteJsonResponseHandler) {
                super.onPostExecute(conferenceFavoriteJsonResponseHandler);
                postExecuteWithQtoken(loginCallBackListener,conferenceFavoriteJsonResponseHandler);
            }
        }.execute();
    }


    /**
     * 查询投资收藏
     */
    public void queryInvestment(final int page,
                                final LoginCallBackListener<InvestmentFavoriteJsonResponseHandler> loginCallBackListener) {
        new AsyncTask<Void, Void, InvestmentFavoriteJsonResponseHandler>() {
            @Override
            protected InvestmentFavoriteJsonResponseHandler doInBackground(Void... params) {
                // Investment favorites use InvestmentPublication on the add side, and both the add
                // and the query side reply with this same handler type.
                return favoriteService.queryInvestment(page);
            }

            @Override
            protected void onPostExecute(InvestmentFavoriteJsonResponseHandler investmentFavoriteJsonResponseHandler) {
                super.onPostExecute(investmentFavoriteJsonResponseHandler);
                postExecuteWithQtoken(loginCallBackListener,investmentFavoriteJsonResponseHandler);
            }
        }.execute();
    }

    /**
     * The add methods hand the whole entity to the service and reply with the same handler type as
     * the matching query, so one listener type serves both listing and adding in a category.
     */
    public void addNews(final News news,
                        final LoginCallBackListener<NewsFavoriteJsonResponseHandler> loginCallBackListener) {
        new AsyncTask<Void, Void, NewsFavoriteJsonResponseHandler>() {
            @Override
            protected NewsFavoriteJsonResponseHandler doInBackground(Void... params) {
                // news is captured as a final reference and read on the background thread, so
                // fields changed on the UI thread before the task runs change what is sent.
                return favoriteService.addNewsFavorite(news);
            }

            @Override
            protected void onPostExecute(NewsFavoriteJsonResponseHandler newsFavoriteJsonResponseHandler) {
                super.onPostExecute(newsFavoriteJsonResponseHandler);
                postExecuteWithQtoken(loginCallBackListener,newsFavoriteJsonResponseHandler);
            }
        }.execute();
    }

    public void addProject(final Project project, final LoginCallBackListener<ProjectFavoriteJsonResponseHandler> loginCallBackListener) {
        new AsyncTask<Void, Void, ProjectFavoriteJsonResponseHandler>() {
            @Override
            protected ProjectFavoriteJsonResponseHandler doInBackground(Void... params) {
                // A second addProject for the same project starts a second request; nothing here
                // checks judgeFavoriteExist first or drops repeats.
                return favoriteService.addProjectFavorite(project);
            }

            @Override
            protected void onPostExecute(ProjectFavoriteJsonResponseHandler projectFavoriteJsonResponseHandler) {
                super.onPostExecute(projectFavoriteJsonResponseHandler);
                postExecuteWithQtoken(loginCallBackListener,projectFavoriteJsonResponseHandler);
            }
        }.execute();
    }

    public void addPark(final Park park,
                        final LoginCallBackListener<ParkFavoriteJsonResponseHandler> loginCallBackListener) {
        new AsyncTask<Void, Void, ParkFavoriteJsonResponseHandler>() {
            @Override
            protected ParkFavoriteJsonResponseHandler doInBackground(Void... params) {
                // How a park favorite is keyed and stored is decided by the service; this method
                // only moves the call off the UI thread.
                return favoriteService.addParkFavorite(park);
            }

            @Override
            protected void onPostExecute(ParkFavoriteJsonResponseHandler parkFavoriteJsonResponseHandler) {
                super.onPostExecute(parkFavoriteJsonResponseHandler);
                postExecuteWithQtoken(loginCallBackListener,parkFavoriteJsonResponseHandler);
            }
        }.execute();
    }

    public void addConference(final Conference conference,
                              final LoginCallBackListener<ConferenceFavoriteJsonResponseHandler> loginCallBackListener) {
        new AsyncTask<Void, Void, ConferenceFavoriteJsonResponseHandler>() {
            @Override
            protected ConferenceFavoriteJsonResponseHandler doInBackground(Void... params) {
                // Whatever the service returns for the conference, null included, reaches
                // postExecuteWithQtoken unchanged on the main thread.
                return favoriteService.addConferenceFavorite(conference);
            }

            @Override
            protected void onPostExecute(ConferenceFavoriteJsonResponseHandler conferenceFavoriteJsonResponseHandler) {
                super.onPostExecute(conferenceFavoriteJsonResponseHandler);
                postExecuteWithQtoken(loginCallBackListener,conferenceFavoriteJsonResponseHandler);
            }
        }.execute();
    }

    public void addInvestment(final InvestmentPublication investmentPublication,
                              final LoginCallBackListener<InvestmentFavoriteJsonResponseHandler> loginCallBackListener){
        new AsyncTask<Void, Void, InvestmentFavoriteJsonResponseHandler>() {
            @Override
            protected InvestmentFavoriteJsonResponseHandler doInBackground(Void... params) {
                return favoriteService.addInvestmentFavorite(investmentPublication);
            }

            @Override
            protected void onPostExecute(InvestmentFavoriteJsonResponseHandler investmentFavoriteJsonResponseHandler) {
                super.onPostExecute(investmentFavoriteJsonResponseHandler);
                // As in every method here, the listener is reached only through
                // postExecuteWithQtoken, never called directly.
                postExecuteWithQtoken(loginCallBackListener,investmentFavoriteJsonResponseHandler);
            }
        }.execute();
    }
}
