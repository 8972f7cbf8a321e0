package com.cyrilia.customView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrilia.appidays.autosystem.Globalsvars;
import com.cyrilia.appidays.autosystem.R;
import com.cyrilia.appidays.autosystem.pojo.Interfaccia;
import com.cyrilia.appidays.autosystem.pojo.Nodo;

import java.util.ArrayList;

public class Simplelistviewadapter extends BaseAdapter {

	private ArrayList<Nodo> data;
	private LayoutInflater inflater;
	// true per il menu principale (nodo "112"); le righe sono le stesse
	private boolean principale;

	public Simplelistviewadapter(Activity a, ArrayList<Nodo> d, boolean principale) {
		data = d != null ? d : new ArrayList<Nodo>();
		this.principale = principale;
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
		if (convertView == null) {
			vi = inflater.inflate(R.layout.listview_menu, null);
			vi.findViewById(R.id.icona).setVisibility(View.GONE);
		}

		TextView text = (TextView) vi.findViewById(R.id.vocemenu);
		text.setText(data.get(position).getTitolo());
		Interfaccia intf = Globalsvars.getinterfaccia();
		if (intf != null) {
			String rgb[] = intf.getTextcolor().split("[,]");
			text.setTextColor(Color.argb(255, Integer.parseInt(rgb[0]),
					Integer.parseInt(rgb[1]), Integer.parseInt(rgb[2])));
		}
		return vi;
	}
}
