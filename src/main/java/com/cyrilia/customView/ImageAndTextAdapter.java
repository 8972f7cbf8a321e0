/*
 * Feeds a list with rows built from a caller-given layout. Each row shows one text option and,
 * when an icon exists at the same position, that drawable resource. Options set the row count and
 * the items; icons are matched by position and may be null or shorter than the options.
 */
package com.cyrilia.customView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrilia.appidays.autosystem.R;

import java.util.ArrayList;

public class ImageAndTextAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private int layoutRes;
	private ArrayList<String> options;
	private ArrayList<Integer> icons;

	public ImageAndTextAdapter(Context ctx, int layoutRes, ArrayList<String> options, ArrayList<Integer> icons) {
		inflater = LayoutInflater.from(ctx);
		this.layoutRes = layoutRes;
		// A null options list becomes empty, so getCount returns 0 instead of failing.
		this.options = options != null ? options : new ArrayList<String>();
		this.icons = icons;
	}

	public int getCount() {
		return options.size();
	}

	public Object getItem(int position) {
		return options.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (convertView == null)
			vi = inflater.inflate(layoutRes, parent, false);

		((TextView) vi.findViewById(R.id.vocemenu)).setText(options.get(position));
		// Icona dalla risorsa indicata; nessuna se mancano le icone
		ImageView img = (ImageView) vi.findViewById(R.id.icona);
		// Clearing the image matters for recycled rows, which would otherwise keep an earlier
		// row's icon.
		if (icons != null && position < icons.size())
			img.setImageResource(icons.get(position));
		else
			img.setImageDrawable(null);
		return vi;
	}
}
