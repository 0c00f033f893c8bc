/*
 * Shows a detail screen whose title, share title and share link come from intent extras, which
 * AndroidAnnotations injects into the @Extra fields.
 */
package com.meldavan.shiyebang.base;

import com.meldavan.shiyebang.R;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

@EActivity(R.layout.activity_base_detail)
public class SimpleDetailActivity extends BaseDetailActivity {

    @Extra
    protected String title;

    @Extra
    protected String extraShareTitle;

    @Extra
    protected String extraShareTargetUrl;

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(title);
    }

    @Override
    protected void initShareContent() {
        shareTitle = extraShareTitle;
        shareContent = " ";
        shareImgResId = R.drawable.logo_rect_img;
        shareImgUrl = "";
        shareTargetUrl = extraShareTargetUrl;
    }

    @Override
    protected void addFavorite() {

    }

    @Override
    protected String getFavoriteUrl() {
        return extraShareTargetUrl;
    }

    @Override
    protected boolean isFavoritePlatformShow() {
        return false;
    }
}
