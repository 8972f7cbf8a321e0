/*
 * Renders a list of Allegato attachments as rows showing name, description and a type icon,
 * coloured from the global Interfaccia settings. getView reuses recycled rows and parses "r,g,b"
 * strings for the text colour and the pressed-state background. loadBitmap downloads and decodes
 * an image synchronously. The inner RichiestaImmagine task looks bitmaps up by name in img and
 * name_img, which the constructor creates empty.
 */
package com.cyrilia.customView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.analytics.tracking.android.Log;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrilia.appidays.autosystem.Globalsvars;
import com.cyrilia.appidays.autosystem.R;
import com.cyrilia.appidays.autosystem.pojo.Allegato;
import com.cyrilia.appidays.autosystem.pojo.Interfaccia;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class ListviewadapterAllegati extends BaseAdapter {

	public int position = 0;
	private Activity activity;
	private ArrayList<Allegato> data;
	private LayoutInflater inflater = null;
	public ImageLoader imageLoader;
	/**
	 * img and name_img are parallel: the bitmap at index i belongs to the name at index i.
	 */
	private ArrayList<Bitmap> img;
	private ArrayList<String> name_img;
	private int coloretesto, coloretestoClick;

	/**
	 * Each adapter inflates its rows with its own activity's inflater.
	 */
	public ListviewadapterAllegati(Activity a, ArrayList<Allegato> d) {

		activity = a;
		this.data = d;

		img = new ArrayList<Bitmap>();
		name_img = new ArrayList<String>();

		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public int getCount() {
		return data.size();
	}

	/**
	 * Returns the index itself, not the Allegato, so callers must read data to get the item.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		Interfaccia intf = Globalsvars.getinterfaccia();
		// A recycled row is reused and only re-bound below; a new row is inflated only when the
		// ListView has none to offer.
		if (convertView == null)
			vi = inflater.inflate(R.layout.listview_allegati, null);

		Allegato nod = data.get(position);
		TextView text = (TextView) vi.findViewById(R.id.txtvocemenuic);
		TextView textdescription = (TextView) vi
				.findViewById(R.id.txtdescription);
		// The setting must be decimal "r,g,b": for example, "255,128,0" splits into three parts
		// and gives opaque argb(255,255,128,0). Fewer parts throw ArrayIndexOutOfBoundsException,
		// and non-numbers throw NumberFormatException.
		String alphaRGBPulsanti[] = intf.getVipcardtextcolor().split("[,]");

		text.setTextColor(Color.argb(255, Integer.parseInt(alphaRGBPulsanti[0]),
				Integer.parseInt(alphaRGBPulsanti[1]),
				Integer.parseInt(alphaRGBPulsanti[2])));

		textdescription.setTextColor(Color.argb(255, Integer.parseInt(alphaRGBPulsanti[0]),
				Integer.parseInt(alphaRGBPulsanti[1]),
				Integer.parseInt(alphaRGBPulsanti[2])));

		ImageView image = (ImageView) vi.findViewById(R.id.iconlist);
		// Types other than IMAGE or PDF show no icon.
		if (nod.getType().equals("IMAGE")) {
			// The comparison is case-sensitive, so "image" or "pdf" would get no icon.
			image.setImageDrawable(activity.getResources().getDrawable(
					R.drawable.jpeg));
		} else if (nod.getType().equals("PDF")) {
			image.setImageDrawable(activity.getResources().getDrawable(
					R.drawable.image));
		} else
			image.setImageDrawable(null);

		text.setText(nod.getNome());
		textdescription.setText(nod.getDescrizione());

		String alphaRGB[] = intf.getTextColorSelected().split("[,]");

		// Sfondo all'elemento della lista quando viene cliccato
		StateListDrawable selector = new StateListDrawable();
		// Only the pressed state has a drawable, so an unpressed row gets no background from this
		// selector.
		selector.addState(
				new int[] { android.R.attr.state_pressed },
				new ColorDrawable(Color.argb(255, Integer.parseInt(alphaRGB[0]),
						Integer.parseInt(alphaRGB[1]),
						Integer.parseInt(alphaRGB[2]))));
		vi.setBackgroundDrawable(selector);

		return vi;
	}

	/**
	 * load a bitmap from a url
	 * 
	 * @param src
	 *            The link to the image
	 * @return the bitmap
	 */
	public static Bitmap loadBitmap(String src) {
		try {
			URL url = new URL(src);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection.setDoInput(true);
			// This is blocking network I/O, so it must run off the main thread. A bad URL or a
			// failed read returns null, as does data that BitmapFactory cannot decode.
			connection.connect();
			InputStream input = connection.getInputStream();
			Bitmap myBitmap = BitmapFactory.decodeStream(input);
			input.close();
			connection.disconnect();
			return myBitmap;
		} catch (IOException e) {
			return null;
		}
	}

	protected class RichiestaImmagine extends AsyncTask<String, Void, Bitmap> {

		@Override
		protected Bitmap doInBackground(String... param) {

			try {
				if (img.size() == 0) {
					for (int i = 0; i < data.size(); i++) {
						Allegato nod = ListviewadapterAllegati.this.data.get(i);
					}
				}
			}
			catch (Exception e) {
				Log.e(e.getMessage());
			}

			Bitmap mIcon11 = null;
			try {
				// A null, empty or literal "null" name skips the lookup and gives a null bitmap.
				if (param[0] != null && !param[0].equals("")
						&& !param[0].equals("null")) {
					// For an uncached name, indexOf returns -1; img.get(-1) then throws, the catch
					// below discards the exception, and null is returned.
					mIcon11 = img.get(name_img.indexOf(param[0]));
				}
			} catch (Exception e) {

			}
			return mIcon11;
		}

	}
}
