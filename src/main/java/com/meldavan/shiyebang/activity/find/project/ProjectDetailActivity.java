/*
 * Shows the details of a Project received as an intent extra, using the shared detail layout and
 * filling in the base class's share and favorite hooks. The project's URL serves as both the share
 * target and the favorite key. A successful add or remove switches the share window's favorite
 * button. A removal also posts the project on the default EventBus under the "remove_favorite"
 * tag, so subscribers to that tag receive it.
 */
package com.meldavan.shiyebang.activity.find.project;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.action.base.LoginCallBackListener;
import com.meldavan.shiyebang.base.BaseDetailActivity;
import com.meldavan.shiyebang.entity.Project;
import com.meldavan.shiyebang.service.SimpleJsonResponseHandler;
import com.meldavan.shiyebang.service.find.project.ProjectFavoriteJsonResponseHandler;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.simple.eventbus.EventBus;

@EActivity(R.layout.activity_base_detail)
public class ProjectDetailActivity extends BaseDetailActivity {

    /**
     * Must be supplied when the activity is started, because initShareContent and getFavoriteUrl
     * dereference it without a null check.
     */
    @Extra
    protected Project project;

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.project_detail_activity_title);
    }

    @Override
    protected void initShareContent() {
        shareTitle = project.getName();
        shareContent = " ";
        shareImgResId = R.drawable.logo_rect_img;
        shareImgUrl = project.getCover();
        shareTargetUrl = project.getUrl();
    }

    @Override
    protected String getFavoriteUrl() {
        return project.getUrl();
    }

    @Override
    protected boolean isFavoritePlatformShow() {
        return true;
    }

    @Override
    protected void addFavorite() {
        // Adding a favorite sends the whole project object, while removal sends only its URL.
        favoriteAction.addProject(project, new LoginCallBackListener<ProjectFavoriteJsonResponseHandler>() {
            @Override
            public void onSuccess(ProjectFavoriteJsonResponseHandler entity) {
                makeToast(R.string.add_favorite_succeed);
                shareWindow.switchToRemoveFavorite();
            }
        });
    }

    @Override
    protected void removeFavorite() {
        // Removal is keyed by getFavoriteUrl, which is the project URL, so it must match the URL
        // stored when the favorite was added.
        favoriteAction.removeFavorite(getFavoriteUrl(), new LoginCallBackListener<SimpleJsonResponseHandler>() {
            @Override
            public void onSuccess(SimpleJsonResponseHandler entity) {
                makeToast(R.string.remove_favorite_succeed);
                EventBus.getDefault().post(project, "remove_favorite");
                shareWindow.switchToAddFavorite();
            }
        });
    }
}
