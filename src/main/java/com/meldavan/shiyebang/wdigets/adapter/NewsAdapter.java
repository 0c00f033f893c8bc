/*
 * Renders a list of News items in one of three row layouts, chosen by how many cover image URLs an
 * item has: none, exactly one, or two or more. getItemViewType makes that choice from
 * getCoverList, and getView switches on the result. For each layout a builder inflates the view
 * when no recycled one is passed in, keeps its child views in a holder tagged on the row, and then
 * sets the title, source and time plus any covers. The builders and the inflater are protected, so
 * a subclass can override how a single kind of row is built.
 */
package com.meldavan.shiyebang.wdigets.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.entity.news.News;
import com.meldavan.shiyebang.util.ImageLoaderHelper;

import java.util.List;

public class NewsAdapter extends BaseAdapter {
    private Context context;
    private List<News> data;
    protected LayoutInflater inflater;

    private static final int VIEW_TYPE_NEWS_WITHOUT_COVER = 0;
    private static final int VIEW_TYPE_NEWS_WITH_SINGLE_COVER = 1;
    private static final int VIEW_TYPE_NEWS_WITH_COVERS = 2;

    private int newsWithoutCoverRes = R.layout.item_news_without_cover;
    private int newsWithSingleCoverRes = R.layout.item_news_with_single_cover;
    private int newsWithCoversRes = R.layout.item_news_with_covers;

    /**
     * Must equal the number of distinct values getItemViewType can return: it returns 0, 1 or 2,
     * hence three.
     */
    private int VIEW_TYPE_COUNT = 3;

    public NewsAdapter(Context context, List<News> data) {
        this.context = context;
        this.data = data;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return this.data.size();
    }

    @Override
    public News getItem(int position) {
        return this.data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // A null cover list counts the same as an empty one. For example, null or [] gives type 0,
        // ["a"] gives type 1, and ["a","b","c"] gives type 2.
        int viewType = 0;

        News news = getItem(position);
        List<String> coverList = news.getCoverList();
        if (coverList == null || coverList.size() == 0) {
            viewType = VIEW_TYPE_NEWS_WITHOUT_COVER;
        } else if (coverList != null && coverList.size() == 1) {
            viewType = VIEW_TYPE_NEWS_WITH_SINGLE_COVER;
        } else {
            viewType = VIEW_TYPE_NEWS_WITH_COVERS;
        }

        return viewType;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);

        View view = null;
        // Every value getItemViewType returns has a case here, so view is null only if those
        // values and these cases fall out of step.
        switch (viewType) {
            case VIEW_TYPE_NEWS_WITHOUT_COVER:
                view = getNewsWithoutCoverView(position, convertView, parent);
                break;
            case VIEW_TYPE_NEWS_WITH_SINGLE_COVER:
                view = getNewsWithSingleCoverView(position, convertView, parent);
                break;
            case VIEW_TYPE_NEWS_WITH_COVERS:
                view = getNewsWithCoversView(position, convertView, parent);
                break;
        }
        return view;
    }

    /**
     * A non-null convertView comes from the no-cover type's pool, so its tag is a
     * NewsWithoutCoverHolder.
     */
    protected View getNewsWithoutCoverView(int position, View convertView, ViewGroup parent) {
        NewsWithoutCoverHolder holder = new NewsWithoutCoverHolder();

        News news = getItem(position);

        if (convertView == null) {
            convertView = this.inflater.inflate(this.newsWithoutCoverRes, parent, false);
            holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.sourceTv = (TextView) convertView.findViewById(R.id.source_tv);
            holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);

            convertView.setTag(holder);
        } else {
            holder = (NewsWithoutCoverHolder) convertView.getTag();
        }

        holder.titleTv.setText(news.getTitle());
        holder.sourceTv.setText(news.getSource());
        holder.timeTv.setText(news.getTime());

        return convertView;
    }

    /**
     * Caches the no-cover row's three text views so findViewById runs once per inflated row
     * instead of on every bind.
     */
    public class NewsWithoutCoverHolder {
        public TextView titleTv;
        public TextView sourceTv;
        public TextView timeTv;
    }

    /**
     * Same pattern as the no-cover builder, with one ImageView added for the single cover.
     */
    protected View getNewsWithSingleCoverView(int position, View convertView, ViewGroup parent) {
        NewsWithSingleCoverHolder holder = new NewsWithSingleCoverHolder();

        News news = getItem(position);

        if (convertView == null) {
            convertView = this.inflater.inflate(this.newsWithSingleCoverRes, parent, false);
            holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.coverImg = (ImageView) convertView.findViewById(R.id.cover_img);
            holder.sourceTv = (TextView) convertView.findViewById(R.id.source_tv);
            holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);

            convertView.setTag(holder);
        } else {
            holder = (NewsWithSingleCoverHolder) convertView.getTag();
        }

        holder.titleTv.setText(news.getTitle());

        // This builder is only reached when the cover list has exactly one entry, so index 0
        // exists.
        ImageLoaderHelper.loadMiniCover(news.getCoverList().get(0), holder.coverImg);

        holder.sourceTv.setText(news.getSource());
        holder.timeTv.setText(news.getTime());

        return convertView;
    }

    public class NewsWithSingleCoverHolder {
        public TextView titleTv;
        public ImageView coverImg;
        public TextView sourceTv;
        public TextView timeTv;
    }

    /**
     * Same pattern again, but the covers go into the children of the cover_ll container instead of
     * fixed image fields.
     */
    protected View getNewsWithCoversView(int position, View convertView, ViewGroup parent) {
        NewsWithCoversHolder holder = new NewsWithCoversHolder();

        News news = getItem(position);

        if (convertView == null) {
            convertView = this.inflater.inflate(this.newsWithCoversRes, parent, false);
            holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.coverLl = (LinearLayout) convertView.findViewById(R.id.cover_ll);
            holder.sourceTv = (TextView) convertView.findViewById(R.id.source_tv);
            holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);

            convertView.setTag(holder);
        } else {
            holder = (NewsWithCoversHolder) convertView.getTag();
        }

        holder.titleTv.setText(news.getTitle());

        // Covers are matched to cover_ll's children by index, and any URL with no child at that
        // index is skipped; for example, five URLs and three children load only the first three.
        // Each child found is cast to ImageView, so the container's children must be image views.
        List<String> coverList = news.getCoverList();
        for (int i=0; i<coverList.size(); i++) {
            if (holder.coverLl.getChildAt(i) != null) {
                ImageLoaderHelper.loadMiniCover(news.getCoverList().get(i), (ImageView)holder.coverLl.getChildAt(i));
            }
        }

        holder.sourceTv.setText(news.getSource());
        holder.timeTv.setText(news.getTime());

        return convertView;
    }

    /**
     * Holds the whole cover container instead of separate ImageViews, so the binding loop can
     * reach the covers by child index.
     */
    public class NewsWithCoversHolder {
        public TextView titleTv;
        public LinearLayout coverLl;
        public TextView sourceTv;
        public TextView timeTv;
    }
}
