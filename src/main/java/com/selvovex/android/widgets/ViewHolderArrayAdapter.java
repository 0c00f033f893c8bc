/*
 * A list adapter that inflates a row only when no recycled view is offered, keeps the row's
 * looked-up views in its tag, and on every call lets the subclass bind the item at that position.
 */
package com.selvovex.android.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * An ArrayAdapter over the given list whose rows are inflated from one layout. Each new row gets a
 * holder from initViewHolder, kept as the row's tag; fillViewHolder binds the item at a position.
 */
public abstract class ViewHolderArrayAdapter<H extends ViewHolderArrayAdapter.ViewHolder, T> extends ArrayAdapter<T> {

	/**
	 * The row layout; a subclass may set another before the rows are made.
	 */
	protected int viewRes;

	private final LayoutInflater inflater;

	public ViewHolderArrayAdapter(Context context, int resource, List<T> data) {
		super(context, resource, data);
		this.viewRes = resource;
		this.inflater = LayoutInflater.from(context);
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		H holder;
		if (convertView == null) {
			// Inflating with the parent but without attaching gives the row the parent's layout
			// parameters; AdapterView itself does not accept added children.
			convertView = inflater.inflate(viewRes, parent, false);
			holder = initViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			// The cast relies on recycled rows coming from this adapter's getView, whose tag is
			// the holder made for them.
			holder = (H) convertView.getTag();
		}
		fillViewHolder(holder, position);
		return convertView;
	}

	/**
	 * Looks up the views of a newly inflated row.
	 */
	protected abstract H initViewHolder(View convertView);

	/**
	 * Binds the item at position to the row's views.
	 */
	protected abstract void fillViewHolder(H holder, int position);

	/**
	 * Base of the holders; subclasses add the views of their rows.
	 */
	public static class ViewHolder {
	}

}
