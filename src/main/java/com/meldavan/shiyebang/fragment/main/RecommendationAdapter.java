/*
 * Turns a list of BaseInfo entries into ListView rows that use eight layouts, chosen from each
 * entry's type and, for news, from how many covers it has. getItemViewType maps an entry to a view
 * type id, and getView passes the row to one builder per id. Each builder either inflates its
 * layout and caches the child views in a holder stored as the view's tag, or reuses the holder of
 * a recycled row. It then binds title, source, time and covers through ImageLoaderHelper. Project,
 * park, conference and feed rows also tint their type label and source text with two helpers keyed
 * on the entry type.
 */
package com.meldavan.shiyebang.fragment.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.entity.BaseInfo;
import com.meldavan.shiyebang.util.ImageLoaderHelper;

import java.util.List;

public class RecommendationAdapter extends BaseAdapter {
    /**
     * View type ids must stay within 0 to VIEW_TYPE_COUNT - 1, because ListView keeps one pool of
     * recycled rows per id and indexes the pools by these values.
     */
    private static final int VIEW_TYPE_NEWS_WITHOUT_COVER = 0;
    private static final int VIEW_TYPE_NEWS_WITH_SINGLE_COVER = 1;
    private static final int VIEW_TYPE_NEWS_WITH_COVERS = 2;
    private static final int VIEW_TYPE_PROJECT = 3;
    private static final int VIEW_TYPE_CONFERENCE = 4;
    private static final int VIEW_TYPE_FEED = 5;
    private static final int VIEW_TYPE_PARK = 6;
    private static final int VIEW_TYPE_INVESTMENT = 7;
    private int newsWithoutCoverRes = R.layout.item_recommended_news_without_cover;
    private int newsWithSingleCoverRes = R.layout.item_recommended_news_with_single_cover;
    private int newsWithCoversRes = R.layout.item_recommended_news_with_covers;
    private int conferenceRes = R.layout.item_recommended_conference;
    private int projectRes = R.layout.item_recommended_project;
    /**
     * Park rows inflate the same layout as project rows, so ParkHolder looks up the same view ids
     * as ProjectHolder.
     */
    private int parkRes = R.layout.item_recommended_project;
    private int feedRes = R.layout.item_recommended_feed;
    private int investmentRes = R.layout.item_recommended_investment;
    /**
     * Must stay one more than the highest VIEW_TYPE_ id, here 7 + 1, and is the value
     * getViewTypeCount reports.
     */
    private int VIEW_TYPE_COUNT = 8;
    protected LayoutInflater inflater;
    private Context context;
    /**
     * Holds the list object passed in, not a copy; getCount and getItem read it on each call, so
     * whoever changes it must notify the adapter afterwards.
     */
    private List<BaseInfo> data;

    public RecommendationAdapter(Context context, List<BaseInfo> data) {
        this.context = context;
        this.data = data;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public BaseInfo getItem(int position) {
        return data.get(position);
    }

    /**
     * Uses the position as the id, so an id belongs to a slot in the list, not to an entry, and
     * changes when entries move.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Type 1 is news and is split by cover count: a null or empty list gives 0, one cover gives 1,
     * and two or more give 2. Types 2 to 6 map to fixed ids. For example, a type 1 entry with
     * three URLs returns VIEW_TYPE_NEWS_WITH_COVERS, and a type 3 entry returns
     * VIEW_TYPE_CONFERENCE.
     */
    @Override
    public int getItemViewType(int position) {
        BaseInfo baseInfo = getItem(position);
        List<String> coverList = baseInfo.getCoverList();
        // Stays 0 for any type outside 1 to 6, so such entries are drawn with the coverless news
        // layout.
        int viewTypeFlag = 0;
        switch (baseInfo.getType()) {
            case 1:
                if (coverList == null || coverList.size() == 0) {
                    viewTypeFlag = VIEW_TYPE_NEWS_WITHOUT_COVER;
                } else if (coverList != null && coverList.size() == 1) {
                    viewTypeFlag = VIEW_TYPE_NEWS_WITH_SINGLE_COVER;
                } else {
                    viewTypeFlag = VIEW_TYPE_NEWS_WITH_COVERS;
                }
                break;
            case 2:
                viewTypeFlag = VIEW_TYPE_PROJECT;
                break;
            case 3:
                viewTypeFlag = VIEW_TYPE_CONFERENCE;
                break;
            case 4:
                viewTypeFlag = VIEW_TYPE_FEED;
                break;
            case 5:
                viewTypeFlag = VIEW_TYPE_PARK;
                break;
            case 6:
                viewTypeFlag = VIEW_TYPE_INVESTMENT;
                break;
            default:
                break;
        }
        return viewTypeFlag;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    /**
     * ListView only hands back a recycled view that was built for the same view type, which is why
     * each builder can cast the tag to its own holder class. Every id that getItemViewType returns
     * has a case here.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        int type = getItemViewType(position);
        View convertView = null;
        switch (type) {
            case VIEW_TYPE_NEWS_WITHOUT_COVER:
                convertView = getNewsWithoutCoverView(position, view, parent);
                break;
            case VIEW_TYPE_NEWS_WITH_SINGLE_COVER:
                convertView = getNewsWithSingleCoverView(position, view, parent);
                break;
            case VIEW_TYPE_NEWS_WITH_COVERS:
                convertView = getNewsWithCoversView(position, view, parent);
                break;
            case VIEW_TYPE_PROJECT:
                convertView = getProjectView(position, view, parent);
                break;
            case VIEW_TYPE_FEED:
                convertView = getFeedView(position, view, parent);
                break;
            case VIEW_TYPE_CONFERENCE:
                convertView = getConferenceView(position, view, parent);
                break;
            case VIEW_TYPE_PARK:
                convertView = getParkView(position, view, parent);
                break;
            case VIEW_TYPE_INVESTMENT:
                convertView = getInvestmentView(position, view, parent);
                break;
            default:
                break;
        }
        return convertView;
    }

    /**
     * On a null convertView, inflates the layout without attaching it to parent (ListView adds the
     * row itself), looks up the child views once and stores the holder as the tag; otherwise it
     * reuses that tag. Every field is rebound on each call because a recycled row still shows the
     * entry it held before.
     */
    protected View getNewsWithoutCoverView(int position, View convertView, ViewGroup parent) {
        NewsWithoutCoverHolder holder = new NewsWithoutCoverHolder();
        BaseInfo baseInfo = getItem(position);
        if (convertView == null) {
            convertView = inflater.inflate(newsWithoutCoverRes, parent, false);
            holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.sourceTv = (TextView) convertView.findViewById(R.id.source_tv);
            holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
            holder.tagTv = (TextView) convertView.findViewById(R.id.tag_tv);
            convertView.setTag(holder);
        } else {
            holder = (NewsWithoutCoverHolder) convertView.getTag();
        }
        // Records which list position this row now shows.
        holder.setPosition(position);
        holder.titleTv.setText(baseInfo.getTitle());
        holder.sourceTv.setText(baseInfo.getSource());
        holder.timeTv.setText(baseInfo.getTime());
        // A tag of 0 hides the label and frees its space; any other value shows it.
        holder.tagTv.setVisibility(baseInfo.getTag() == 0 ? View.GONE : View.VISIBLE);
        return convertView;
    }

    protected View getNewsWithSingleCoverView(int position, View convertView, ViewGroup parent) {
        NewsWithSingleCoverHolder holder = new NewsWithSingleCoverHolder();
        BaseInfo baseInfo = getItem(position);
        if (convertView == null) {
            convertView = inflater.inflate(newsWithSingleCoverRes, parent, false);
            holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.coverImg = (ImageView) convertView.findViewById(R.id.cover_img);
            holder.sourceTv = (TextView) convertView.findViewById(R.id.source_tv);
            holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
            holder.tagTv = (TextView) convertView.findViewById(R.id.tag_tv);
            convertView.setTag(holder);
        } else {
            holder = (NewsWithSingleCoverHolder) convertView.getTag();
        }
        holder.setPosition(position);
        holder.titleTv.setText(baseInfo.getTitle());
        // getItemViewType sends only news entries with exactly one cover here, so index 0 exists.
        ImageLoaderHelper.loadMiniCover(baseInfo.getCoverList().get(0), holder.coverImg);
        holder.sourceTv.setText(baseInfo.getSource());
        holder.timeTv.setText(baseInfo.getTime());
        holder.tagTv.setVisibility(baseInfo.getTag() == 0 ? View.GONE : View.VISIBLE);
        return convertView;
    }

    /**
     * Handles news with two or more covers, so coverList here is non-null. The cover images are
     * children of coverLl rather than fields of the holder, which lets one layout show a varying
     * number of them.
     */
    protected View getNewsWithCoversView(int position, View convertView, ViewGroup parent) {
        NewsWithCoversHolder holder = new NewsWithCoversHolder();
        BaseInfo baseInfo = getItem(position);
        if (convertView == null) {
            convertView = inflater.inflate(newsWithCoversRes, parent, false);
            holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.coverLl = (LinearLayout) convertView.findViewById(R.id.cover_ll);
            holder.sourceTv = (TextView) convertView.findViewById(R.id.source_tv);
            holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
            holder.tagTv = (TextView) convertView.findViewById(R.id.tag_tv);
            convertView.setTag(holder);
        } else {
            holder = (NewsWithCoversHolder) convertView.getTag();
        }
        holder.setPosition(position);
        holder.titleTv.setText(baseInfo.getTitle());
        List<String> coverList = baseInfo.getCoverList();
        // Loads as many covers as both the list and coverLl's children allow, and skips any URL
        // past the last child. Every child of coverLl is cast to ImageView, so that container may
        // hold only ImageViews. Children past the last cover are hidden, so a recycled row shows
        // none of the covers it held before.
        for (int i = 0; i < coverList.size(); i++) {
            if (holder.coverLl.getChildAt(i) != null) {
                holder.coverLl.getChildAt(i).setVisibility(View.VISIBLE);
                ImageLoaderHelper.loadMiniCover(baseInfo.getCoverList().get(i), (ImageView) holder.coverLl.getChildAt(i));
            }
        }
        for (int i = coverList.size(); i < holder.coverLl.getChildCount(); i++) {
            holder.coverLl.getChildAt(i).setVisibility(View.INVISIBLE);
        }
        holder.sourceTv.setText(baseInfo.getSource());
        holder.timeTv.setText(baseInfo.getTime());
        holder.tagTv.setVisibility(baseInfo.getTag() == 0 ? View.GONE : View.VISIBLE);
        return convertView;
    }

    /**
     * Reads the first cover with no check, so project entries need a non-empty cover list; the
     * entry type, 2 here, picks the tint of the type label and the source text.
     */
    protected View getProjectView(int position, View convertView, ViewGroup parent) {
        ProjectHolder holder = new ProjectHolder();
        BaseInfo baseInfo = getItem(position);
        if (convertView == null) {
            convertView = inflater.inflate(projectRes, parent, false);
            holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.coverImg = (ImageView) convertView.findViewById(R.id.cover_img);
            holder.typeTv = (TextView) convertView.findViewById(R.id.type_tv);
            holder.sourceTv = (TextView) convertView.findViewById(R.id.source_tv);
            holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
            convertView.setTag(holder);
        } else {
            holder = (ProjectHolder) convertView.getTag();
        }
        holder.setPosition(position);
        holder.titleTv.setText(baseInfo.getTitle());
        ImageLoaderHelper.loadMiniCover(baseInfo.getCoverList().get(0), holder.coverImg);
        // The type label background and the source text get the same color, so both change
        // together for recycled rows.
        setTypeTvBg(holder.typeTv, baseInfo.getType());
        setSourceTvColor(holder.sourceTv, baseInfo.getType());
        holder.sourceTv.setText(baseInfo.getSource());
        holder.timeTv.setText(baseInfo.getTime());
        return convertView;
    }

    /**
     * Works like getProjectView but with parkRes and ParkHolder; type 5 selects the tints, and the
     * entry needs at least one cover.
     */
    protected View getParkView(int position, View convertView, ViewGroup parent) {
        ParkHolder holder = new ParkHolder();
        BaseInfo baseInfo = getItem(position);
        if (convertView == null) {
            convertView = inflater.inflate(parkRes, parent, false);
            holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.coverImg = (ImageView) convertView.findViewById(R.id.cover_img);
            holder.typeTv = (TextView) convertView.findViewById(R.id.type_tv);
            holder.sourceTv = (TextView) convertView.findViewById(R.id.source_tv);
            holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
            convertView.setTag(holder);
        } else {
            holder = (ParkHolder) convertView.getTag();
        }
        holder.setPosition(position);
        holder.titleTv.setText(baseInfo.getTitle());
        ImageLoaderHelper.loadMiniCover(baseInfo.getCoverList().get(0), holder.coverImg);
        setTypeTvBg(holder.typeTv, baseInfo.getType());
        setSourceTvColor(holder.sourceTv, baseInfo.getType());
        holder.sourceTv.setText(baseInfo.getSource());
        holder.timeTv.setText(baseInfo.getTime());
        return convertView;
    }

    /**
     * Loads its cover with loadCover instead of loadMiniCover, as getInvestmentView also does;
     * type 3 selects the tints, and the entry needs at least one cover.
     */
    protected View getConferenceView(int position, View convertView, ViewGroup parent) {
        ConferenceHolder holder = new ConferenceHolder();
        BaseInfo baseInfo = getItem(position);
        if (convertView == null) {
            convertView = inflater.inflate(conferenceRes, parent, false);
            holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.coverImg = (ImageView) convertView.findViewById(R.id.cover_img);
            holder.typeTv = (TextView) convertView.findViewById(R.id.type_tv);
            holder.sourceTv = (TextView) convertView.findViewById(R.id.source_tv);
            holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
            convertView.setTag(holder);
        } else {
            holder = (ConferenceHolder) convertView.getTag();
        }
        holder.setPosition(position);
        holder.titleTv.setText(baseInfo.getTitle());
        ImageLoaderHelper.loadCover(baseInfo.getCoverList().get(0), holder.coverImg);
        setTypeTvBg(holder.typeTv, baseInfo.getType());
        setSourceTvColor(holder.sourceTv, baseInfo.getType());
        holder.sourceTv.setText(baseInfo.getSource());
        holder.timeTv.setText(baseInfo.getTime());
        return convertView;
    }

    /**
     * Binds covers into coverLl like getNewsWithCoversView. It does not check the cover list
     * first, so it expects a non-null list; an empty list leaves every child of coverLl hidden.
     */
    protected View getFeedView(int position, View convertView, ViewGroup parent) {
        FeedHolder holder = new FeedHolder();
        BaseInfo baseInfo = getItem(position);
        if (convertView == null) {
            convertView = inflater.inflate(feedRes, parent, false);
            holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.coverLl = (LinearLayout) convertView.findViewById(R.id.cover_ll);
            holder.typeTv = (TextView) convertView.findViewById(R.id.type_tv);
            holder.sourceTv = (TextView) convertView.findViewById(R.id.source_tv);
            holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
            convertView.setTag(holder);
        } else {
            holder = (FeedHolder) convertView.getTag();
        }
        holder.setPosition(position);
        holder.titleTv.setText(baseInfo.getTitle());
        List<String> coverList = baseInfo.getCoverList();
        // Covers past coverLl's child count are skipped. Each child is cast to ImageView, so the
        // container must hold only ImageViews.
        for (int i = 0; i < coverList.size(); i++) {
            if (holder.coverLl.getChildAt(i) != null) {
                holder.coverLl.getChildAt(i).setVisibility(View.VISIBLE);
                ImageLoaderHelper.loadMiniCover(baseInfo.getCoverList().get(i), (ImageView) holder.coverLl.getChildAt(i));
            }
        }
        // As for news rows, children past the last cover are hidden.
        for (int i = coverList.size(); i < holder.coverLl.getChildCount(); i++) {
            holder.coverLl.getChildAt(i).setVisibility(View.INVISIBLE);
        }
        setTypeTvBg(holder.typeTv, baseInfo.getType());
        setSourceTvColor(holder.sourceTv, baseInfo.getType());
        holder.sourceTv.setText(baseInfo.getSource());
        holder.timeTv.setText(baseInfo.getTime());
        return convertView;
    }

    /**
     * Looks up typeTv but neither sets its background nor tints the source text, so both keep what
     * the investment layout defines. Needs at least one cover.
     */
    protected View getInvestmentView(int position, View convertView, ViewGroup parent) {
        InvestmentHolder holder = new InvestmentHolder();
        BaseInfo baseInfo = getItem(position);
        if (convertView == null) {
            convertView = inflater.inflate(investmentRes, parent, false);
            holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.coverImg = (ImageView) convertView.findViewById(R.id.cover_img);
            holder.typeTv = (TextView) convertView.findViewById(R.id.type_tv);
            holder.sourceTv = (TextView) convertView.findViewById(R.id.source_tv);
            holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
            convertView.setTag(holder);
        } else {
            holder = (InvestmentHolder) convertView.getTag();
        }
        holder.setPosition(position);
        holder.titleTv.setText(baseInfo.getTitle());
        ImageLoaderHelper.loadCover(baseInfo.getCoverList().get(0), holder.coverImg);
        holder.sourceTv.setText(baseInfo.getSource());
        holder.timeTv.setText(baseInfo.getTime());
        return convertView;
    }

    /**
     * Sets one background color for each of the types 2 to 5 and leaves the current background
     * unchanged for any other type. Each color equals the text color setSourceTvColor gives the
     * same type.
     */
    private void setTypeTvBg(TextView typeTv, int type) {
        switch (type) {
            case 2:
                typeTv.setBackgroundColor(0xFF47618D);
                break;
            case 3:
                typeTv.setBackgroundColor(0xFFFDB8AE);
                break;
            case 4:
                typeTv.setBackgroundColor(0xFFF6A1BB);
                break;
            case 5:
                typeTv.setBackgroundColor(0xFF7FC465);
                break;
        }
    }

    /**
     * Uses the same type-to-color table as setTypeTvBg, applied to the text color; the two
     * switches must be changed together or labels and sources stop matching.
     */
    private void setSourceTvColor(TextView sourceTv, int type) {
        switch (type) {
            case 2:
                sourceTv.setTextColor(0xFF47618D);
                break;
            case 3:
                sourceTv.setTextColor(0xFFFDB8AE);
                break;
            case 4:
                sourceTv.setTextColor(0xFFF6A1BB);
                break;
            case 5:
                sourceTv.setTextColor(0xFF7FC465);
                break;
        }
    }

    /**
     * Base of every row holder; each bind sets position, so the holder reports the entry that its
     * row shows.
     */
    public static class ViewHolder {
        private int position;

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    /**
     * The holders are inner, non-static classes, so each instance keeps a reference to the adapter
     * that made it.
     */
    public class NewsWithoutCoverHolder extends ViewHolder {
        public TextView titleTv;
        public TextView sourceTv;
        public TextView timeTv;
        public TextView tagTv;


    }

    public class NewsWithSingleCoverHolder extends ViewHolder {
        public TextView titleTv;
        public ImageView coverImg;
        public TextView sourceTv;
        public TextView timeTv;
        public TextView tagTv;
    }

    public class NewsWithCoversHolder extends ViewHolder {
        public TextView titleTv;
        public LinearLayout coverLl;
        public TextView sourceTv;
        public TextView timeTv;
        public TextView tagTv;
    }

    public class ProjectHolder extends ViewHolder {
        public TextView titleTv;
        public ImageView coverImg;
        public TextView typeTv;
        public TextView sourceTv;
        public TextView timeTv;
    }

    public class ParkHolder extends ViewHolder {
        public TextView titleTv;
        public ImageView coverImg;
        public TextView typeTv;
        public TextView sourceTv;
        public TextView timeTv;
    }

    public class ConferenceHolder extends ViewHolder {
        public TextView titleTv;
        public ImageView coverImg;
        public TextView typeTv;
        public TextView sourceTv;
        public TextView timeTv;
    }

    public class FeedHolder extends ViewHolder {
        public TextView titleTv;
        public LinearLayout coverLl;
        public TextView typeTv;
        public TextView sourceTv;
        public TextView timeTv;
    }

    public class InvestmentHolder extends ViewHolder {
        public TextView titleTv;
        public ImageView coverImg;
        public TextView typeTv;
        public TextView sourceTv;
        public TextView timeTv;
    }


}
