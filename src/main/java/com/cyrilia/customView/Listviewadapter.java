/*
 * Shows Nodo items as menu rows. Each row has the node's title, tinted with the global interface's
 * text color when one is set, and optionally an icon loaded from the node's URL. Loaded bitmaps
 * are kept per URL for the adapter's lifetime: a URL is requested only the first time a row needs
 * it, and the stored result, null included, is reused afterwards. The protected constructor lets a
 * subclass turn icons off.
 */
package com.cyrilia.customView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrilia.appidays.autosystem.Globalsvars;
import com.cyrilia.appidays.autosystem.R;
import com.cyrilia.appidays.autosystem.pojo.Interfaccia;
import com.cyrilia.appidays.autosystem.pojo.Nodo;
import com.cyrilia.appidays.autosystem.utility.CommonUtilities;

import java.util.ArrayList;
import java.util.HashMap;

public class Listviewadapter extends BaseAdapter {

	private ArrayList<Nodo> data;
	private LayoutInflater inflater;
	// Icone gia' scaricate, per url
	private HashMap<String, Bitmap> icone = new HashMap<String, Bitmap>();

	// false per le righe di solo titolo (Simplelistviewadapter)
	private boolean conIcone;

	public Listviewadapter(Activity a, ArrayList<Nodo> d) {
		this(a, d, true);
	}

	protected Listviewadapter(Activity a, ArrayList<Nodo> d, boolean conIcone) {
		data = d != null ? d : new ArrayList<Nodo>();
		this.conIcone = conIcone;
		inflater = (LayoutInflater) a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (convertView == null)
			vi = inflater.inflate(R.layout.listview_menu, null);

		Nodo nod = data.get(position);
		TextView text = (TextView) vi.findViewById(R.id.vocemenu);
		text.setText(nod.getTitolo());
		Interfaccia intf = Globalsvars.getinterfaccia();
		if (intf != null) {
			// The color string holds three comma-separated decimals. For example, "190,30,45"
			// becomes argb(255,190,30,45), fully opaque.
			String rgb[] = intf.getTextcolor().split("[,]");
			text.setTextColor(Color.argb(255, Integer.parseInt(rgb[0]),
					Integer.parseInt(rgb[1]), Integer.parseInt(rgb[2])));
		}

		ImageView icona = (ImageView) vi.findViewById(R.id.icona);
		// Title-only rows hide the icon view and skip any loading.
		if (!conIcone) {
			icona.setVisibility(View.GONE);
			return vi;
		}

		// L'icona del nodo: "null" o stringa vuota vuol dire nessuna icona
		String ico = nod.getIcona();
		Bitmap btm = null;
		// Values of three characters or fewer, the empty string included, count as no icon, as
		// does the literal "null"; the view then gets a null bitmap.
		if (ico != null && ico.length() > 3 && !ico.equals("null")) {
			if (!icone.containsKey(ico))
				icone.put(ico, CommonUtilities.loadBitmapFromUrl(ico));
			btm = icone.get(ico);
		}
		icona.setImageBitmap(btm);

		return vi;
	}
}
