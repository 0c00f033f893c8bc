/*
 * Shows the detail page for one social organisation passed in as mAssociation, with favourites
 * turned off and the share fields filled from the organisation's name, cover image and URL.
 */
package com.meldavan.shiyebang.activity.find.partner;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.base.BaseDetailActivity;
import com.meldavan.shiyebang.entity.Association;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

/**
 * 社会组织详情
 */
@EActivity(R.layout.activity_base_detail)
public class AssociationDetailActivity extends BaseDetailActivity {

    @Extra
    protected Association mAssociation;

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.association_detail_activity_title);
    }

    /**
     * Favourites are off for organisations: this does nothing, no favourite URL is given, and the
     * favourite platform is hidden.
     */
    @Override
    protected void addFavorite() {
    }

    @Override
    protected String getFavoriteUrl() {
        return null;
    }

    @Override
    protected boolean isFavoritePlatformShow() {
        return false;
    }

    @Override
    protected void initShareContent() {
        shareTitle = mAssociation.getName();
        shareContent = " ";
        shareImgUrl = mAssociation.getCover();
        shareImgResId = R.drawable.logo_rect_img;
        shareTargetUrl = mAssociation.getUrl();
    }
}
