/*
 * Builds and fills one banner page for the carousel. createView makes a centre-cropped ImageView
 * and keeps it. UpdateUI loads the banner's cover into that same view, so createView must have run
 * on this holder first.
 */
package com.meldavan.shiyebang.wdigets;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.Holder;
import com.meldavan.shiyebang.entity.Banner;
import com.meldavan.shiyebang.util.ImageLoaderHelper;

/**
 * One banner page: the banner's cover image filling the page.
 */
public class BannerViewHolder implements Holder<Banner> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        // CENTER_CROP fills the page and trims the edges of a cover whose shape differs, instead
        // of leaving empty bands.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, Banner data) {
        ImageLoaderHelper.loadCover(data.getCover(), imageView);
    }
}
