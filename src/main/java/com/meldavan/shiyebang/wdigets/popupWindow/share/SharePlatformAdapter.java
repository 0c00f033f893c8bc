/*
 * Grid adapter that binds each SharePlatForm to an icon-and-name cell inflated from
 * item_share_platform. Taps on a cell are passed by platform name to an optional listener.
 * initViewHolder looks up the cell's views for a holder, and fillViewHolder fills them for a
 * position. The listener can come through the constructor or be set later.
 */
package com.meldavan.shiyebang.wdigets.popupWindow.share;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvovex.android.widgets.ViewHolderArrayAdapter;
import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.entity.SharePlatForm;

import java.util.List;

public class SharePlatformAdapter extends ViewHolderArrayAdapter<SharePlatformAdapter.PlatformHolder, SharePlatForm> {

    /**
     * Null until set; until then, taps do nothing.
     */
    private OnSharePlatformClickListener onSharePlatformClickListener;

    public SharePlatformAdapter(Context context, List<SharePlatForm> data) {
        super(context, R.layout.item_share_platform, data);
    }

    public SharePlatformAdapter(Context context, List<SharePlatForm> data, OnSharePlatformClickListener onSharePlatformClickListener) {
        super(context, R.layout.item_share_platform, data);
        this.onSharePlatformClickListener = onSharePlatformClickListener;
    }

    @Override
    protected PlatformHolder initViewHolder(View view) {
        PlatformHolder holder = new PlatformHolder();
        holder.platformGroup = (LinearLayout) view.findViewById(R.id.platform_group);
        holder.platformImg = (ImageView) view.findViewById(R.id.platform_img);
        holder.platformNameValue = (TextView) view.findViewById(R.id.platform_name_value);
        return holder;
    }

    @Override
    protected void fillViewHolder(PlatformHolder holder, int position) {
        final SharePlatForm platForm = getItem(position);
        // A new click listener is attached on every bind, so a reused cell reports the item it
        // shows now. platForm is final so the anonymous class can capture it.
        holder.platformGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSharePlatformClickListener != null) {
                    // Passes the name, not the id, so renaming an item, as the favorite toggle
                    // does, changes what the listener receives.
                    onSharePlatformClickListener.onSharePlatformClick(platForm.getName());
                }
            }
        });
        holder.platformImg.setImageResource(platForm.getImgRes());
        holder.platformNameValue.setText(platForm.getName());
    }

    public class PlatformHolder extends ViewHolderArrayAdapter.ViewHolder {
        public LinearLayout platformGroup;
        public ImageView platformImg;
        public TextView platformNameValue;
    }

    public interface OnSharePlatformClickListener {
        /**
         * name is the platform's display text at the moment of the tap.
         */
        void onSharePlatformClick(String name);
    }

    public void setOnSharePlatformClickListener(OnSharePlatformClickListener onSharePlatformClickListener) {
        this.onSharePlatformClickListener = onSharePlatformClickListener;
    }

}
