/*
 * Binds Project entries to item_project rows. initViewHolder finds the cover, name, industry and
 * cooperation views once per row. fillViewHolder loads the cover thumbnail, sets the name and
 * industry, and shows the cooperation mark only for finished cooperations.
 */
package com.meldavan.shiyebang.wdigets.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvovex.android.widgets.ViewHolderArrayAdapter;
import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.entity.Project;
import com.meldavan.shiyebang.util.ImageLoaderHelper;

import java.util.List;

public class ProjectAdapter extends ViewHolderArrayAdapter<ProjectAdapter.ProjectHolder, Project> {

    public ProjectAdapter(Context context, List<Project> data) {
        super(context, R.layout.item_project, data);
    }

    @Override
    protected ProjectHolder initViewHolder(View view) {
        ProjectHolder holder = new ProjectHolder();
        holder.coverImg = (ImageView) view.findViewById(R.id.cover_img);
        holder.nameTv = (TextView) view.findViewById(R.id.name_tv);
        holder.industryTv = (TextView) view.findViewById(R.id.industry_tv);
        holder.cooperationImg = (ImageView) view.findViewById(R.id.cooperation_img);
        return holder;
    }

    @Override
    protected void fillViewHolder(ProjectHolder holder, int position) {
        Project project = getItem(position);

        ImageLoaderHelper.loadMiniCover(project.getCover(), holder.coverImg);
        holder.nameTv.setText(project.getName());

        // Commas in the industry string are shown as spaces, so "IT,Finance" becomes "IT Finance".
        // A null or empty value sets empty text, so a reused row shows no leftover industry.
        if (!TextUtils.isEmpty(project.getIndustry())) {
            holder.industryTv.setText(project.getIndustry().replace(",", " "));
        } else {
            holder.industryTv.setText("");
        }

        // Any value other than Project.COOPERATION_FINISHED hides the mark; INVISIBLE keeps its
        // space, so the row layout stays the same either way.
        if (project.getCooperation() == Project.COOPERATION_FINISHED) {
            holder.cooperationImg.setVisibility(View.VISIBLE);
        } else {
            holder.cooperationImg.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Adds the four looked-up views to the base ViewHolder, so fillViewHolder can reach them
     * without searching the row again.
     */
    public class ProjectHolder extends ViewHolder {
        public ImageView coverImg;
        public TextView nameTv;
        public TextView industryTv;
        public ImageView cooperationImg;
    }

}
