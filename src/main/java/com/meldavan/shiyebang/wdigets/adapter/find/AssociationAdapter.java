/*
 * Shows each Association as a row built from the item_association layout. initViewHolder looks up
 * the cover image and name views once and keeps them in a holder. fillViewHolder then reads the
 * item at the given position and writes its cover and name into that holder, so rows are bound
 * without repeating view lookups.
 */
package com.meldavan.shiyebang.wdigets.adapter.find;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvovex.android.widgets.ViewHolderArrayAdapter;
import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.entity.Association;
import com.meldavan.shiyebang.util.ImageLoaderHelper;

import java.util.List;

/**
 * 找商会
 */
public class AssociationAdapter extends ViewHolderArrayAdapter<AssociationAdapter.AssociationViewHolder, Association> {

    public class AssociationViewHolder extends ViewHolderArrayAdapter.ViewHolder {
        private ImageView coverImg;
        private TextView nameTv;
    }

    public AssociationAdapter(Context context, List<Association> data) {
        super(context, R.layout.item_association, data);
    }

    @Override
    protected AssociationViewHolder initViewHolder(final View view) {
        AssociationViewHolder holder = new AssociationViewHolder();
        holder.coverImg = (ImageView) view.findViewById(R.id.cover_img);
        holder.nameTv = (TextView) view.findViewById(R.id.name_tv);
        return holder;
    }

    @Override
    protected void fillViewHolder(AssociationViewHolder holder, int position) {
        Association association = this.getItem(position);
        // The cover goes through ImageLoaderHelper.loadImage, while the other adapters here use
        // the cover-specific loaders.
        ImageLoaderHelper.loadImage(association.getCover(), holder.coverImg);
        holder.nameTv.setText(association.getName());
    }

}
