/*
 * Shows remote images in ImageViews through the shared ImageLoader, with one option set per kind
 * of image. Each option set is built on the first call of its load method and then kept in a
 * static field for reuse. buildOptions uses one default drawable for loading, an empty url and a
 * failure alike, and every option set caches both in memory and on disk.
 */
package com.meldavan.shiyebang.util;

import android.widget.ImageView;

import com.meldavan.shiyebang.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 图片加载 (Universal Image Loader, set up in MerchantApplication). Each kind of image shows its
 * default while loading and when the url is empty or fails.
 */
public class ImageLoaderHelper {

    /**
     * Null until the matching load method first runs.
     */
    private static DisplayImageOptions avatarGrayOptions;
    private static DisplayImageOptions avatarWhiteOptions;
    private static DisplayImageOptions coverOptions;
    private static DisplayImageOptions miniCoverOptions;
    private static DisplayImageOptions imageOptions;

    /**
     * 头像，默认灰色头像
     */
    public static void loadAvatarDefaultGray(String url, ImageView imageView) {
        if (avatarGrayOptions == null) {
            avatarGrayOptions = buildOptions(R.drawable.default_avatar_gray_img);
        }
        ImageLoader.getInstance().displayImage(url, imageView, avatarGrayOptions);
    }

    /**
     * 头像，默认白色头像（深色背景上）
     */
    public static void loadAvatarDefaultWhite(String url, ImageView imageView) {
        if (avatarWhiteOptions == null) {
            avatarWhiteOptions = buildOptions(R.drawable.default_avatar_white_img);
        }
        ImageLoader.getInstance().displayImage(url, imageView, avatarWhiteOptions);
    }

    /**
     * 大封面图
     */
    public static void loadCover(String url, ImageView imageView) {
        if (coverOptions == null) {
            coverOptions = buildOptions(R.drawable.default_cover_img);
        }
        ImageLoader.getInstance().displayImage(url, imageView, coverOptions);
    }

    /**
     * 列表中的小封面图
     */
    public static void loadMiniCover(String url, ImageView imageView) {
        if (miniCoverOptions == null) {
            miniCoverOptions = buildOptions(R.drawable.default_mini_cover_img);
        }
        ImageLoader.getInstance().displayImage(url, imageView, miniCoverOptions);
    }

    /**
     * 普通图片，没有默认图
     */
    public static void loadImage(String url, ImageView imageView) {
        if (imageOptions == null) {
            // Unlike buildOptions, this sets no drawable for loading, an empty url or a failure.
            imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        }
        ImageLoader.getInstance().displayImage(url, imageView, imageOptions);
    }

    private static DisplayImageOptions buildOptions(int defaultImgRes) {
        // Shared by the four kinds that have a default, e.g. loadCover passes default_cover_img.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultImgRes)
                .showImageForEmptyUri(defaultImgRes)
                .showImageOnFail(defaultImgRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }
}
