/*
 * Binds each refused publication to a row with its name, a type label and colour bar, and a reason
 * text. Tapping the reason calls the listener set through setRefusedAdapterListener with the item
 * bound to that row, and each bind replaces the handler so recycled rows report their current
 * item.
 */
package com.meldavan.shiyebang.fragment.publication;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvovex.android.widgets.ViewHolderArrayAdapter;
import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.entity.publication.Publication;

import java.util.List;

public class RefusedAdapter extends ViewHolderArrayAdapter<RefusedAdapter.RefusedHolder, Publication> {

    /**
     * Stays null until set; clicks on the reason text are ignored without it.
     */
    private RefusedAdapterListener listener;

    public RefusedAdapter(Context context, List<Publication> data) {
        super(context, R.layout.item_publiccation_refused, data);
    }

    @Override
    protected RefusedHolder initViewHolder(View view) {
        // The four views are looked up once per inflated row and reused on each bind.
        RefusedHolder holder = new RefusedHolder();

        holder.nameTv = (TextView) view.findViewById(R.id.name_tv);
        holder.typeImg = (ImageView) view.findViewById(R.id.type_img);
        holder.typeTv = (TextView) view.findViewById(R.id.type_tv);
        holder.reasonTv = (TextView) view.findViewById(R.id.reason_tv);

        return holder;
    }

    @Override
    protected void fillViewHolder(RefusedHolder holder, int position) {
        // Final so the click handler below captures this position's item.
        final Publication publication = getItem(position);

        holder.nameTv.setText(publication.getProjectName());

        // type 1: project publication, otherwise investment intention
        if (publication.getType() == 1) {
            holder.typeTv.setText("招商项目");
            holder.typeTv.setTextColor(getContext().getResources().getColor(R.color.blue));
            holder.typeImg.setBackgroundColor(getContext().getResources().getColor(R.color.blue));
        } else {
            holder.typeTv.setText("投资意向");
            holder.typeTv.setTextColor(getContext().getResources().getColor(R.color.peach));
            holder.typeImg.setBackgroundColor(getContext().getResources().getColor(R.color.peach));
        }

        // Only the reason text is clickable; the rest of the row has no handler here.
        holder.reasonTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDescBtnClick(publication);
                }
            }
        });
    }

    /**
     * Read only when a click happens, so it can be set after rows are already shown.
     */
    public void setRefusedAdapterListener(RefusedAdapterListener listener) {
        this.listener = listener;
    }

    public interface RefusedAdapterListener {
        void onDescBtnClick(Publication publication);
    }

    public class RefusedHolder extends ViewHolder {

        public TextView nameTv;
        public ImageView typeImg;
        public TextView typeTv;
        public TextView reasonTv;
    }
}
