/*
 * Binds Region rows of the flat tree list to item views. It indents each row by level, picks the
 * folder and level icons, and marks the city stored as selected in config. It is handed the
 * activity's list, so row order and expand/collapse state come from whoever edits that list.
 * initViewHolder looks up the four views; fillViewHolder sets every one of them on each bind, so
 * no value carries over from a previous row.
 */
package com.meldavan.shiyebang.activity.local;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvovex.android.widgets.ViewHolderArrayAdapter;
import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.common.Config_;
import com.meldavan.shiyebang.common.Constants;
import com.meldavan.shiyebang.entity.Region;

import java.util.List;

public class RegionTreeAdapter extends ViewHolderArrayAdapter<RegionTreeAdapter.RegionTreeHolder, Region> {
    private Config_ config;

    public RegionTreeAdapter(Context context, List<Region> data) {
        super(context, R.layout.item_region_tree, data);
        // Config is read again on every bind, so a change of selected city shows up on the next
        // redraw.
        config = new Config_(context);
    }

    @Override
    protected RegionTreeHolder initViewHolder(View convertView) {
        RegionTreeHolder holder = new RegionTreeHolder();

        holder.folderImg = (ImageView) convertView.findViewById(R.id.folder_img);
        holder.levelImg = (ImageView) convertView.findViewById(R.id.level_img);
        holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
        holder.indicatorImg = (ImageView) convertView.findViewById(R.id.indicator_img);
        return holder;
    }

    @Override
    protected void fillViewHolder(RegionTreeHolder holder, int position) {
        final Region region = getItem(position);

        if (region.getHasChild() == 1) {
            // City rows use INVISIBLE rather than GONE, so the icon keeps its space and names stay
            // aligned with folder rows.
            holder.folderImg.setVisibility(View.INVISIBLE);
        } else {
            holder.folderImg.setVisibility(View.VISIBLE);
        }

        // The folder image follows the status that the activity toggles on click.
        if (region.getFolderStatus() == Constants.FOLDER_STATUS_COLLAPSED) {
            holder.folderImg.setImageResource(R.drawable.collapse_img);
        } else {
            holder.folderImg.setImageResource(R.drawable.expanded_img);
        }

        int level = region.getLevel();
        // Left padding grows by 25 px per level, starting at 25: level 0 gets 25, level 2 gets 75.
        // Right padding is cleared, and top and bottom padding are kept.
        holder.folderImg.setPadding((level + 1) * 25, holder.folderImg.getPaddingTop(), 0, holder
                .folderImg.getPaddingBottom());
        setLevelImage(holder.levelImg, level);

        holder.nameTv.setText(region.getName());

        // The indicator appears only on the row whose id matches the stored selected city id.
        if (region.getId() == config.selectedCityId().get()) {
            holder.indicatorImg.setVisibility(View.VISIBLE);
        } else {
            holder.indicatorImg.setVisibility(View.GONE);
        }
    }

    protected void setLevelImage(ImageView view, int level) {
        switch (level) {
            case 0:
                view.setImageResource(R.drawable.city_tree_province_img);
                break;
            case 1:
                view.setImageResource(R.drawable.city_tree_city_img);
                break;
            case 2:
                view.setImageResource(R.drawable.city_tree_country_img);
                break;
            // Levels deeper than 2 reuse the county image.
            default:
                view.setImageResource(R.drawable.city_tree_country_img);
                break;
        }
    }

    public static class RegionTreeHolder extends ViewHolder {
        public ImageView folderImg;
        public ImageView levelImg;
        public TextView nameTv;
        public ImageView indicatorImg;
    }
}
