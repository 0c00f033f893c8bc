/*
 * Binds each published item to a row showing its name, a type label and colour bar, and a
 * cooperation status with an icon. Clicks on the row, the status text, the update text and the
 * delete text are passed to one PublishedAdapterListener, which the owner sets separately. Each
 * bind attaches new click handlers that capture the item at that position, so a recycled row
 * always reports the item it is showing now.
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

public class PublishedAdapter extends ViewHolderArrayAdapter<PublishedAdapter.PublishedHolder, Publication> {

    /**
     * Optional; it stays null until setPublishedAdapterListener is called, and every click handler
     * checks it first.
     */
    private PublishedAdapterListener listener;

    public PublishedAdapter(Context context, List<Publication> data) {
        super(context, R.layout.item_publiccation_published, data);
    }

    @Override
    protected PublishedHolder initViewHolder(View view) {
        // Views are looked up once per inflated row and kept in the holder, so fillViewHolder only
        // sets values when a row is reused.
        PublishedHolder holder = new PublishedHolder();

        holder.rootView = view.findViewById(R.id.root_view);
        holder.nameTv = (TextView) view.findViewById(R.id.name_tv);
        holder.typeImg = (ImageView) view.findViewById(R.id.type_img);
        holder.typeTv = (TextView) view.findViewById(R.id.type_tv);
        holder.cooperationTv = (TextView) view.findViewById(R.id.cooperation_tv);
        holder.updateTv = (TextView) view.findViewById(R.id.update_tv);
        holder.deleteTv = (TextView) view.findViewById(R.id.delete_tv);

        return holder;
    }

    @Override
    protected void fillViewHolder(PublishedHolder holder, int position) {
        // Declared final so the anonymous click handlers below can capture it for this position.
        final Publication publication = getItem(position);

        holder.nameTv.setText(publication.getProjectName());

        // type 1: project publication, otherwise investment intention
        if (publication.getType() == 1) {
            holder.typeTv.setText("招商项目");
            // Text and colour bar share one colour, blue here and peach in the other branch, so a
            // type can be told apart by colour alone.
            holder.typeTv.setTextColor(getContext().getResources().getColor(R.color.blue));
            holder.typeImg.setBackgroundColor(getContext().getResources().getColor(R.color.blue));
        } else {
            holder.typeTv.setText("投资意向");
            holder.typeTv.setTextColor(getContext().getResources().getColor(R.color.peach));
            holder.typeImg.setBackgroundColor(getContext().getResources().getColor(R.color.peach));
        }

        // cooperation status 1: not yet cooperated
        if (publication.getCooperationStatus() == 1) {
            holder.cooperationTv.setText("未对接");
            // The drawable goes on the left; the zeros mean no top, right or bottom drawable.
            holder.cooperationTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.publication_cooperation_false_img, 0, 0, 0);
        } else {
            holder.cooperationTv.setText("已对接");
            holder.cooperationTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.publication_cooperation_true_img, 0, 0, 0);
        }

        // The whole row opens the item; PublishedFragment leaves onListItemClick empty, so this is
        // the only row tap handler.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the click is dropped rather than throwing.
                if (listener != null) {
                    listener.onPublicationGroupClick(publication);
                }
            }
        });

        holder.cooperationTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCooperationBtnClick(publication);
                }
            }
        });

        holder.updateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onUpdateBtnClick(publication);
                }
            }
        });

        holder.deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDeleteBtnClick(publication);
                }
            }
        });
    }

    /**
     * Can be called at any time, since the listener is read only when a click happens.
     */
    public void setPublishedAdapterListener(PublishedAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Each method receives the Publication bound to the clicked row.
     */
    public interface PublishedAdapterListener {

        void onPublicationGroupClick(Publication publication);

        void onCooperationBtnClick(Publication publication);

        void onUpdateBtnClick(Publication publication);

        void onDeleteBtnClick(Publication publication);
    }

    public class PublishedHolder extends ViewHolder {

        public View rootView;
        public TextView nameTv;
        public ImageView typeImg;
        public TextView typeTv;
        public TextView cooperationTv;
        public TextView updateTv;
        public TextView deleteTv;
    }
}
