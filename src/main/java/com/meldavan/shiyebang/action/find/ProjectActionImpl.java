/*
 * Runs project list queries off the main thread and returns each result through a caller-supplied
 * listener. One entry point sends paging, region, industry, model and keyword filters to the
 * remote project service; the other sends only a page and a region id to the local project
 * service. Both services are built in the constructor from the same Context. In each method the
 * service call runs in an AsyncTask's doInBackground, and on the UI thread the returned handler
 * and the listener go to the inherited postExecute.
 */
package com.meldavan.shiyebang.action.find;

import android.content.Context;
import android.os.AsyncTask;

import com.meldavan.shiyebang.action.base.BaseAction;
import com.meldavan.shiyebang.action.base.NoHintCallBackListener;
import com.meldavan.shiyebang.service.find.project.ProjectJsonResponseHandler;
import com.meldavan.shiyebang.service.find.project.ProjectServiceImpl;
import com.meldavan.shiyebang.service.local.LocalProjectServiceImpl;

public class ProjectActionImpl extends BaseAction {

    private ProjectServiceImpl projectService;
    private LocalProjectServiceImpl localProjectService;

    public ProjectActionImpl(Context context) {
        super(context);
        projectService = new ProjectServiceImpl(context);
        localProjectService = new LocalProjectServiceImpl(context);
    }

    /**
     * Every argument is forwarded unchanged to the service, with no validation here. Each call
     * creates and executes a new AsyncTask that is not kept, so it cannot be cancelled through
     * this class.
     */
    public void fetchProject(final int page, final int provinceId, final int cityId, final int countyId,
                             final String industryIds, final int model, final String keyword,
                             final NoHintCallBackListener<ProjectJsonResponseHandler> listener) {
        new AsyncTask<Void, Void, ProjectJsonResponseHandler>() {
            @Override
            protected ProjectJsonResponseHandler doInBackground(Void... params) {
                // Exceptions thrown by fetch are not caught here, unlike the catch-and-replace
                // pattern in IndustryActionImpl.fetchIndustry.
                return projectService.fetch(page,provinceId,cityId,countyId,industryIds,model,keyword);
            }

            @Override
            protected void onPostExecute(ProjectJsonResponseHandler projectJsonResponseHandler) {
                super.onPostExecute(projectJsonResponseHandler);
                postExecute(listener,projectJsonResponseHandler);
            }
        }.execute();
    }

    /**
     * Same flow as fetchProject, but only the page and one region id reach the local service.
     */
    public void fetchLocalProject(final int page, final int regionId,
                                  final NoHintCallBackListener<ProjectJsonResponseHandler> listener) {
        new AsyncTask<Void, Void, ProjectJsonResponseHandler>() {
            @Override
            protected ProjectJsonResponseHandler doInBackground(Void... params) {
                return localProjectService.fetch(page, regionId);
            }

            @Override
            protected void onPostExecute(ProjectJsonResponseHandler projectJsonResponseHandler) {
                super.onPostExecute(projectJsonResponseHandler);
                postExecute(listener,projectJsonResponseHandler);
            }
        }.execute();
    }
}
