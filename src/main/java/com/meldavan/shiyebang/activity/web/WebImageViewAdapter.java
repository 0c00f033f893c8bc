/*
 * Pager adapter that shows one zoomable PhotoView per image URL and reports taps on an image by
 * its URL. The constructor builds and starts loading every view at once. The pager then only adds
 * and removes those prebuilt views, and each view's tag carries its URL to the shared click
 * handler.
 */
package com.meldavan.shiyebang.activity.web;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.meldavan.shiyebang.util.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class WebImageViewAdapter extends PagerAdapter {
    /**
     * Index i holds the view for imageUrls[i]; getCount, instantiateItem and destroyItem all index
     * into this list.
     */
    protected List<PhotoView> photoViews;
    protected String[] imageUrls;
    protected OnImageClickListener listener;

    public WebImageViewAdapter(Context context, String[] imageUrls, OnImageClickListener listener) {
        this.imageUrls=imageUrls;
        this.listener=listener;
        photoViews=new ArrayList<PhotoView>();
        initImageViews(context);
    }

    /**
     * Creates views for all URLs up front, not on demand, so every image is requested as soon as
     * the adapter is built.
     */
    protected void initImageViews(Context context) {
        for (String url : imageUrls) {
            PhotoView imageView=new PhotoView(context);
            ImageLoaderHelper.loadImage(url, imageView);
            // onClickListener is already set here even though it is declared below, because field
            // initializers run before the constructor body.
            imageView.setOnClickListener(onClickListener);
            // The tag is how the shared click handler learns which URL was tapped.
            imageView.setTag(url);

            photoViews.add(imageView);
        }
    }

    @Override
    public int getCount() {
        return photoViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ((ViewPager) container).addView(photoViews.get(position), 0);
        // The view itself is returned as the page key, which is what lets isViewFromObject compare
        // by identity.
        return photoViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView(photoViews.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds because instantiateItem returns the very view it added.
        return view == object;
    }

    //========================================
    // Inner classes
    //========================================
    public interface OnImageClickListener {
        /**
         * Receives the URL stored in the tapped view's tag.
         */
        void onImageClick(String imageUrl);
    }

    //========================================
    // Fields
    //========================================
    private View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With no listener, taps are ignored.
            if (null != listener) {
                String url=(String)v.getTag();
                listener.onImageClick(url);
            }
        }
    };
}
