/*
 * Feeds a list of Park entries into a list view. The entry at position 0 uses its own first-row
 * layout and every later entry uses the normal row layout. getView asks getItemViewType which kind
 * a position is and hands off to one of two builders. Each builder inflates its layout only when
 * no recycled view is passed in, keeps the looked-up child views in a holder stored as the row's
 * tag, and then fills in the cover, name and leading industry. Because two view types are
 * declared, the list never hands a first-row view to a normal row or the other way round, so each
 * tag cast matches.
 */
package com.meldavan.shiyebang.wdigets.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.entity.Park;
import com.meldavan.shiyebang.util.ImageLoaderHelper;

import java.util.List;

public class LocalParkAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept by reference, not copied, so changes the caller makes to this list show up once
     * notifyDataSetChanged is called.
     */
    private List<Park> dataList;
    private LayoutInflater layoutInflater;

    private static final int VIEW_TYPE_FIRST = 0;
    private static final int VIEW_TYPE_NORMAL = 1;
    private static final int VIEW_TYPE_COUNT = 2;

    public LocalParkAdapter(Context context, List<Park> dataList) {
        this.context = context;
        this.dataList = dataList;
        this.layoutInflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // An empty list yields zero rows, so the first-row layout is simply not used.
        return dataList.size();
    }

    @Override
    public Park getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it moves with the entry whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);

        View view = null;
        if (viewType == VIEW_TYPE_FIRST) {
            view = getFirstParkView(position, convertView, parent);
        } else {
            view = getNormalParkView(position, convertView, parent);
        }

        return view;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 gets the first-row type; for example, a list of three parks gives the
        // types 0, 1, 1.
        return position == 0 ? VIEW_TYPE_FIRST : VIEW_TYPE_NORMAL;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns (two here), because the
        // list view keeps a separate pool of recycled views for each type.
        return VIEW_TYPE_COUNT;
    }

    private View getFirstParkView(int position, View convertView, ViewGroup parent) {
        Park park = getItem(position);

        LocalParkFirstHolder holder = new LocalParkFirstHolder();
        // A non-null convertView comes from this type's recycle pool, so its tag is the
        // LocalParkFirstHolder stored when it was first inflated.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_local_fragment_park_first, parent, false);
            holder.coverImg = (ImageView) convertView.findViewById(R.id.cover_img);
            holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.industryTv = (TextView) convertView.findViewById(R.id.industry_value_tv);

            convertView.setTag(holder);
        } else {
            holder = (LocalParkFirstHolder) convertView.getTag();
        }

        // 设置封面
        ImageLoaderHelper.loadCover(park.getCover(), holder.coverImg);

        // 设置产业园名称
        holder.titleTv.setText(park.getName());

        // 设置支柱产业
        holder.industryTv.setText(park.getLeadingIndustry());

        // The recycled or new view is returned with every field rewritten, so nothing from the
        // park it showed before remains.
        return convertView;
    }

    public class LocalParkFirstHolder {
        public ImageView coverImg;
        public TextView titleTv;
        public TextView industryTv;
    }

    /**
     * Follows the same steps as the first-row builder but with the normal row layout and
     * LocalParkNormalHolder; keeping the two holder classes separate means each tag cast matches
     * its own layout.
     */
    private View getNormalParkView(int position, View convertView, ViewGroup parent) {
        Park park = getItem(position);

        LocalParkNormalHolder holder = new LocalParkNormalHolder();
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_local_fragment_park, parent, false);
            holder.coverImg = (ImageView) convertView.findViewById(R.id.cover_img);
            holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.industryTv = (TextView) convertView.findViewById(R.id.industry_value_tv);

            convertView.setTag(holder);
        } else {
            holder = (LocalParkNormalHolder) convertView.getTag();
        }

        // 设置封面
        ImageLoaderHelper.loadCover(park.getCover(), holder.coverImg);

        // 设置产业园名称
        holder.titleTv.setText(park.getName());

        // 设置支柱产业
        holder.industryTv.setText(park.getLeadingIndustry());

        return convertView;
    }

    public class LocalParkNormalHolder {
        public ImageView coverImg;
        public TextView titleTv;
        public TextView industryTv;
    }

}
