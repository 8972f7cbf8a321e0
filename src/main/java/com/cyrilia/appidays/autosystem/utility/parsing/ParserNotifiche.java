/*
 * Builds a list of Notifica objects from a notifications payload and can then list their contents.
 * mappaRisultati passes the string through CommonUtilities.parseStringToJSon, reads the
 * "notifiche" array and maps each element's fields onto one Notifica. The result is kept in a
 * field that elencoTitoli reads, so mappaRisultati must run first.
 */
package com.cyrilia.appidays.autosystem.utility.parsing;

import com.cyrilia.appidays.autosystem.pojo.Notifica;
import com.cyrilia.appidays.autosystem.utility.CommonUtilities;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ParserNotifiche {
	XmlPullParser parser;
	ArrayList<Notifica> elenco_notifiche;
	private static final String ns = null;

	public ArrayList<Notifica> mappaRisultati(String dati) throws IOException {
		// Each call starts a new list, so elencoTitoli only sees the results of the latest call.
		elenco_notifiche = new ArrayList<Notifica>();
		try {
			try {
				JSONObject json = new JSONObject(
						CommonUtilities.parseStringToJSon(dati));

				JSONArray json_nodi = json.getJSONArray("notifiche");
				// A missing key stops the loop through the JSONException catch, and a non-numeric
				// id_push stops it through the outer catch; either way the items added so far are
				// returned.
				for (int i = 0; i < json_nodi.length(); i++) {
					JSONObject json_nododel = json_nodi.getJSONObject(i);
					Notifica notifica = new Notifica();
					notifica.setContenuto(json_nododel.getString("description"));
					notifica.setData_creazione(json_nododel
							.getString("date_create"));
					notifica.setData_invio(json_nododel
							.getString("send_date"));
					notifica.setData_visualizzazione(json_nododel
							.getString("view_date"));
					notifica.setId_push(Integer.parseInt(json_nododel
							.getString("id_push")));
					notifica.setImmagine(json_nododel.getString("image"));
					notifica.setNodo(json_nododel.getString("nodo"));
					notifica.setTitolo(json_nododel.getString("title"));
					elenco_notifiche.add(notifica);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} catch (Throwable t) {
			;
		}
		return elenco_notifiche;
	}
	public ArrayList<String> elencoTitoli() throws XmlPullParserException, IOException {
		ArrayList<String> elenco_titoli = new ArrayList<String>();
		// Collects each notification's content (its description), not its title, in list order.
		for (int i=0;i<elenco_notifiche.size();i++){
			elenco_titoli.add(elenco_notifiche.get(i).getContenuto());
		}
		return elenco_titoli;
	}
}
