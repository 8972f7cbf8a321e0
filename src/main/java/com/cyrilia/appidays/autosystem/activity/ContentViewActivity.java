/*
 * Shows one content node and, depending on the "idx" extra, fills the screen in one of four ways:
 * "-1" shows one product's details, "0" lists products of a category or of a search, other ids
 * whose node has carts list categories, and other ids without carts show the node's text in a
 * WebView. onCreate reads the extras and theme colours, then setContenuto checks the connection
 * and starts a RichiestaDati task. That task's doInBackground fills the shared fields categorie,
 * prodotti, cont and the product image, and its onPostExecute builds the list or the detail view
 * from whichever of them is set. Tapping a row starts a new instance of this activity with extras
 * for the next level. The menu button opens MenuActivity for a result that may jump to another
 * node.
 */
package com.cyrilia.appidays.autosystem.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.MapBuilder;
import com.cyrilia.appidays.autosystem.Appidays;
import com.cyrilia.appidays.autosystem.Globalsvars;
import com.cyrilia.appidays.autosystem.R;
import com.cyrilia.appidays.autosystem.pojo.Cart;
import com.cyrilia.appidays.autosystem.pojo.Categoria;
import com.cyrilia.appidays.autosystem.pojo.Contenuto;
import com.cyrilia.appidays.autosystem.pojo.Custom;
import com.cyrilia.appidays.autosystem.pojo.Interfaccia;
import com.cyrilia.appidays.autosystem.pojo.Nodo;
import com.cyrilia.appidays.autosystem.pojo.Prodotto;
import com.cyrilia.appidays.autosystem.utility.ConfigParser;
import com.cyrilia.appidays.autosystem.utility.network.ConnectionDetector;
import com.cyrilia.appidays.autosystem.utility.network.RichiesteServer;
import com.cyrilia.customView.Listviewadapter;
import com.cyrilia.customView.Simplelistviewadapter;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class ContentViewActivity extends UtilActivity implements
		View.OnClickListener {

	public static final int IO_BUFFER_SIZE = 8 * 1024;

	/**
	 * Set to 1 once the menu has been opened automatically, so setContenuto, which runs again
	 * after a language change, opens it at most once per activity instance.
	 */
	private int menuOpen = 0;

	private ConnectionDetector cd;

	private boolean isInternetPresent = false;

	private Context context;

	/**
	 * idx, webservice, categoriaID and searchValue come from the intent extras in onCreate, and
	 * searchValue stays null unless the launching intent carried a "search" extra; utente, nome
	 * and cognome are filled from preferences when a row is tapped.
	 */
	private String idx, webservice, categoriaID, utente, nome, cognome,
			searchValue;

	private ArrayList<Categoria> categorie;

	private ArrayList<Prodotto> prodotti;

	/**
	 * Products in the order of the rows currently on screen: it equals prodotti after loading and
	 * the filtered subset after a local search, so a row position indexes the matching product.
	 */
	private ArrayList<Prodotto> prodottiMostrati;

	private SharedPreferences pref;

	private ImageButton menuButton;

	private LinearLayout lnc;

	private Interfaccia intf;
	public InputMethodManager imm;

	/**
	 * Reused for two "r,g,b" strings in turn, first the background and then the tab bar; for
	 * example "240,240,240" splits into three parts that each go through Integer.parseInt, and
	 * fewer than three parts would throw.
	 */
	private String[] rgb;

	/**
	 * Text colour components, kept for the product detail view, which applies them to each of its
	 * labels.
	 */
	private String[] rgbText;

	private Contenuto cont;

	boolean primo = true;

	/**
	 * While false, each finished task records its idx through Globalsvars.addIdx; when true, the
	 * next finished task only resets it to false.
	 */
	boolean indietro = false;

	private Listviewadapter adaptericon;

	/**
	 * The product from the "product" extra, used in idx "-1" mode for the request URL, the image
	 * download and every detail field.
	 */
	private Prodotto selectedProduct;

	private Simplelistviewadapter adapter;

	/**
	 * If the language-change flag is set, it is cleared before reloading so the reload happens
	 * once per change; the menu button, hidden when the menu was opened, is shown again here.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		if (menuButton != null) {
			menuButton.setVisibility(View.VISIBLE);
		}

		if (pref.getInt("id_lingua_changed", 0) == 1) {

			pref.edit().putInt("id_lingua_changed", 0).commit();

			setContenuto();
		}
	}

	/**
	 * Finishing returns to the previous instance, since each tapped level was started as a new
	 * instance of this activity.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		pref = getSharedPreferences("preferenze", Context.MODE_PRIVATE);

		setContentView(R.layout.contentview);

		context = this;

		lnc = (LinearLayout) findViewById(R.id.contentview);

		menuButton = (ImageButton) findViewById(R.id.button);

		menuButton.setOnClickListener(this);

		// Permitting everything on the UI thread lets network work run there, such as the content
		// lookups of setContenuto and of the menu button.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();

		StrictMode.setThreadPolicy(policy);

		// getExtras() must be non-null, so every launch has to pass extras; a string extra that is
		// absent comes back as null, which doInBackground checks for searchValue before searching.
		idx = getIntent().getExtras().getString("idx");

		webservice = getIntent().getExtras().getString("webservice");

		categoriaID = getIntent().getExtras().getString("categoriaID");

		searchValue = getIntent().getExtras().getString("search");

		selectedProduct = (Prodotto) getIntent().getExtras().getParcelable(
				"product");

		intf = Globalsvars.getinterfaccia();

		rgb = intf.getBgcolor().split("[,]");

		lnc.setBackgroundColor(Color.argb(255, Integer.parseInt(rgb[0]),
				Integer.parseInt(rgb[1]), Integer.parseInt(rgb[2])));

		ImageView img = (ImageView) findViewById(R.id.contentimglogo);

		img.setImageBitmap(Globalsvars.getLogo());

		LinearLayout ln = (LinearLayout) findViewById(R.id.contentvwmainseparator);

		rgb = intf.getTabbarcolor().split("[,]");

		ln.setBackgroundColor(Color.argb(255, Integer.parseInt(rgb[0]),
				Integer.parseInt(rgb[1]), Integer.parseInt(rgb[2])));

		rgbText = intf.getTextcolor().split("[,]");

		// search
		EditText search = (EditText) findViewById(R.id.search);

		search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

		// Runs search when the keyboard's search key is pressed; returning false for any other
		// action leaves it to the system.
		search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {

				boolean handled = false;

				if (actionId == EditorInfo.IME_ACTION_SEARCH) {

					search(v);

					handled = true;
				}

				return handled;
			}
		});

		setContenuto();

	}

	/**
	 * Works in two ways: when categories are loaded it starts a new instance that queries the
	 * server, and when products are loaded it filters them locally. The filter lower-cases both
	 * sides before contains, so "bra" matches "Brake Pad". With neither list loaded, nothing
	 * happens.
	 */
	protected void search(TextView v) {

		if (categorie != null && categorie.size() > 0) { // dato categorie

			Intent intent = new Intent(getApplicationContext(),
					ContentViewActivity.class);

			intent.putExtra("idx", "0");

			// Reads the web service of the first cart of cont, so cont must hold at least one cart
			// at this point.
			intent.putExtra("webservice",
					cont.getListaCart().get(0).getWebserver());

			intent.putExtra("categoriaID", "-1");

			intent.putExtra("search", v.getText().toString());

			startActivity(intent);

		} else if (prodotti != null && prodotti.size() > 0) {

			ArrayList<Nodo> nodi = new ArrayList<Nodo>();

			ArrayList<Prodotto> prodottiSearch = new ArrayList<Prodotto>();

			for (int i = 0; i < prodotti.size(); i++) {

				if (prodotti.get(i).getName().toLowerCase()
						.contains(v.getText().toString().toLowerCase())) {

					Nodo nodo = new Nodo();

					Prodotto p = prodotti.get(i);

					nodo.setIcona(p.getUrlImage());

					nodo.setIdx(String.valueOf(p.getProductNumber()));

					nodo.setTitolo(p.getName());

					nodo.setTipo("");

					nodi.add(nodo);

					prodottiSearch.add(prodotti.get(i));

				}

			}

			// Row clicks read prodottiMostrati, so replacing it here keeps row positions matched
			// to the filtered rows, while prodotti keeps the full list for the next search.
			prodottiMostrati = prodottiSearch;

			this.imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

			this.imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);

			ListView view = (ListView) findViewById(R.id.listamenu);

			// A non-null icon adapter means the loaded list used icons, so the filtered list keeps
			// the same kind of adapter.
			if (adaptericon != null) {

				adaptericon = new Listviewadapter((Activity) context, nodi);

				view.setAdapter(adaptericon);

			} else {

				adapter = new Simplelistviewadapter(
						(Activity) context, nodi, false);

				view.setAdapter(adapter);

			}

			view.invalidate();

		}

	}

	/**
	 * Chooses the mode from idx and starts the loading; it runs from onCreate and again from
	 * onResume after a language change. When offline it shows a toast and finishes, and any
	 * exception along the way is printed while the screen stays as it is.
	 */
	private void setContenuto() {

		try {

			// controllo connessione
			cd = new ConnectionDetector(getApplicationContext());

			isInternetPresent = cd.isConnectingToInternet();

			if (!isInternetPresent) {

				Toast.makeText(getApplicationContext(),
						Globalsvars.getLanguage().getEtichette()
								.getLbl_no_connect(), Toast.LENGTH_LONG).show();

				finish();

			} else {

				try {

					// Only ids other than "-1" and "0" name a configured content node; a failed
					// lookup falls back to an empty Contenuto so the checks below still have an
					// object to read.
					if (!idx.equals("-1") && !idx.equals("0")) {

						cont = conf.ritornacontenuto(idx);

					}

				} catch (Exception e) {

					cont = new Contenuto();

				}

				// For "-1" and "0" the data come from the server instead of the configuration.
				if (idx.equals("-1")) { // se è un prodotto

					RichiestaDati dati = new RichiestaDati();

					dati.execute();

				} else if (idx.equals("0")) { // richiedo tutte le categorie

					RichiestaDati dati = new RichiestaDati();

					dati.execute();

				}

				// A cart carries the web-service base that doInBackground uses to fetch
				// categories, so a node with carts is loaded from the server, while a node without
				// carts has its text shown directly.
				if (cont.getListaCart().size() != 0 || idx.equals("-1")) {

					// RICHIEDE I DETTAGLI DEL PRODOTTO

					RichiestaDati dati = new RichiestaDati();

					dati.execute();

				} else {

					WebView web = (WebView) findViewById(R.id.webview);

					web.setBackgroundColor(Color.TRANSPARENT);

					web.setVisibility(View.VISIBLE);

					// Fallback shown when the node's text is null, empty or the literal string
					// "null".
					String value_contenuto_testo = "Contenuto non disponibile";

					if (cont.getTesto() != null && !cont.getTesto().equals("")
							&& !cont.getTesto().equals("null")) {

						value_contenuto_testo = cont.getTesto();

					}

					// The text is wrapped in a minimal page whose body colour is the interface's
					// content text colour.
					web.loadDataWithBaseURL(
							"",
							String.format(
									"<html><head><style type='text/css'>body { color:%s;} span{clear:both;}</style></head><body>%s</body></html>",
									intf.getContenttextcolor(),
									value_contenuto_testo), "text/html",
							"UTF-8", "");

					web.setWebViewClient(new WebViewClient() {
						@Override
						public boolean shouldOverrideUrlLoading(
								WebView view, String url) {

							// mailto links are handed to a mail app; every other URL is
							// opened externally.
							if (url.startsWith("mailto:")) {

								try {

									Intent intent = new Intent(
											Intent.ACTION_VIEW, Uri.parse(url));

									view.getContext().startActivity(intent);

								} catch (Exception e) {

									e.printStackTrace();

								}

								// Returning true on both paths keeps the WebView itself from
								// loading the tapped URL.
								return true;

							}

							Intent i = new Intent(Intent.ACTION_VIEW, Uri
									.parse(url));

							startActivity(i);

							return true;

						}

						@Override
						public void onPageFinished(WebView view, String url) {
							view.setVisibility(View.VISIBLE);
						};
					});

				}

			}

			// Nodes flagged with menuActive open their menu by simulating a tap on the menu
			// button, and menuOpen stops this from repeating when setContenuto runs again.
			if (cont.getMenuActive() == 1 && menuOpen == 0) {

				menuButton.performClick();

				menuOpen = 1;

			}

		} catch (Exception e) {

			e.printStackTrace();

		}

	}

	/**
	 * Sends an app-view hit each time the screen starts, including when the user returns to it
	 * from another screen.
	 */
	@Override
	protected void onStart() {
		super.onStart();

		Appidays.getGaTracker().send(
				MapBuilder.createAppView().build());
	}

	// scarica l'immagine in modo sincrono; null in caso di errore
	public static Bitmap loadBitmap(String src) {

		// Called from RichiestaDati.doInBackground, off the UI thread; a malformed URL is also an
		// IOException, so it yields null too.
		Bitmap bitmap = null;

		try {

			URL url = new URL(src);

			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();

			connection.setDoInput(true);

			connection.connect();

			InputStream input = connection.getInputStream();

			// decodeStream gives null when the downloaded bytes are not a decodable image, so the
			// result can be null even without an exception.
			bitmap = BitmapFactory.decodeStream(input);

			input.close();

			connection.disconnect();

		} catch (IOException e) {

		}

		return bitmap;

	}

	/**
	 * Static, so every instance of this activity shares one parser for node lookups.
	 */
	static ConfigParser conf = new ConfigParser();

	ArrayList<Nodo> arrnodi;

	Bitmap btmp;

	Nodo nod;

	/**
	 * Handles the answer of MenuActivity, started with request code 0 from onClick. The part of
	 * the result after "nodo=" becomes the node id: for "scan:nodo=42", indexOf gives 5, plus 5 is
	 * 10, and substring(10) is "42". This screen then hands over to MyMainActivity and finishes. A
	 * missing intent or extras throws and is ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {

		if (requestCode == 0) {

			try {

				String result = intent.getExtras().getString("RESULT");

				// A text without the node marker opens nothing.
				if (!result.contains("nodo="))
					return;

				int i = result.indexOf("nodo=") + 5;

				String idx = result.substring(i);

				Intent in = new Intent(this, MyMainActivity.class);

				in.putExtra("idx", idx);

				in.putExtra("inizio", "no");

				in.putExtra("isBarcode", "si");

				startActivity(in);

				finish();

			} catch (Exception err) {

			}

		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.button:

			// Hidden while the menu is open; onResume shows it again.
			menuButton.setVisibility(View.INVISIBLE);

			Intent i = new Intent(getApplicationContext(),
					MenuActivity.class);

			i.putExtra("home", "0");

			// Re-reads the node from the parser with the current idx, replacing whatever the task
			// stored in cont.
			cont = conf.ritornacontenuto(idx);

			// contentMenu is "" when no node is found or when it has no audio, images, maps or
			// videos, and "1" when at least one of those lists is non-empty.
			if (cont == null
					|| (((cont.getListaAudio() == null || cont.getListaAudio()
							.size() == 0)
							&& (cont.getListaImage() == null || cont
									.getListaImage().size() == 0)
							&& (cont.getListamappe() == null || cont
									.getListamappe().size() == 0) && (cont
							.getListaVideo() == null || cont.getListaVideo()
							.size() == 0)))) {

				i.putExtra("contentMenu", "");

			} else if (cont == null) {

				i.putExtra("contentMenu", "");

			} else {

				i.putExtra("contentMenu", "1");

			}

			// The node is passed even when it is null, and request code 0 ties the answer to
			// onActivityResult.
			i.putExtra("contenuto", cont);

			startActivityForResult(i, 0);

			break;

		default:

			Intent i2 = new Intent(Intent.ACTION_VIEW, Uri.parse("www.google.it"));

			startActivity(i2);

			break;
		}

	}

	/**
	 * Fetches the data for the current mode off the UI thread and builds the screen from it. It
	 * writes straight into the activity's fields, so onPostExecute chooses the view by which of
	 * categorie and prodotti ended up non-null. The execute parameters are not read.
	 */
	protected class RichiestaDati extends AsyncTask<String, Void, Void> {

		/**
		 * Non-cancelable loading dialog, shown in onPreExecute and dismissed near the end of
		 * onPostExecute.
		 */
		private Dialog attendere;

		private LinearLayout lnb;

		private RelativeLayout splashIn;

		private ListView ls;

		/**
		 * Shadows the activity's adapter field, so the simple adapter built here is stored only on
		 * the task; search checks the activity's adaptericon instead.
		 */
		private Simplelistviewadapter adapter;

		/**
		 * Becomes true once any item has an image URL longer than three characters, such as
		 * "a.png", and a single such item makes the whole list use the icon adapter.
		 */
		private boolean icone;

		private SharedPreferences ref;

		/**
		 * The idx this task loaded, recorded through Globalsvars once the view is built.
		 */
		String parametro;

		// the product's image, downloaded in doInBackground
		private Bitmap immagineProdotto;

		/**
		 * Puts the list and search field on screen and hides the WebView before any data arrive;
		 * the product-detail branch later hides them again.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			Log.d("STATO: ", "dentro il pre-execute");

			attendere = new Dialog(context,
					android.R.style.Theme_Dialog);

			attendere.requestWindowFeature(Window.FEATURE_NO_TITLE);

			attendere.setContentView(R.layout.attendere);

			// The loading label is set only when language labels are loaded; otherwise the
			// layout's own text stays.
			if (Globalsvars.getLanguage() != null
					&& Globalsvars.getLanguage().getEtichette() != null) {

				((TextView) attendere.findViewById(R.id.titolo_marker))
						.setText(Globalsvars.getLanguage().getEtichette()
								.getLbl_loading());

			}

			attendere.setCancelable(false);

			attendere.show();

			findViewById(R.id.search).setVisibility(View.VISIBLE);

			ls = (ListView) findViewById(R.id.listamenu);

			ls.setVisibility(View.VISIBLE);

			ls.setTextFilterEnabled(true);

			findViewById(R.id.webview).setVisibility(View.GONE);

		}

		/**
		 * The checks run in order: categories only when no product list exists, then products,
		 * then product detail for "-1". In "-1" mode both lists are still null, because
		 * doInBackground sets neither, so the detail branch is reached.
		 */
		@Override
		protected void onPostExecute(Void v) {

			Log.d("STATO: ", "dentro il post-execute");

			ArrayList<Nodo> pseudonodi = new ArrayList<Nodo>();

			if (categorie != null && prodotti == null) {

				if (categorie != null && categorie.size() > 0) {

					for (int i = 0; i < categorie.size(); i++) {

						Nodo nodo = new Nodo();

						Categoria p = categorie.get(i);

						nodo.setIcona(p.getUrlImage());

						nodo.setIdx(String.valueOf(p.getCategoryID()));

						nodo.setTitolo(p.getName());

						nodo.setTipo(String.valueOf(p.getType()));

						String ico = p.getUrlImage();

						if (ico != null && ico.length() > 3) {

							icone = true;

						}

						pseudonodi.add(nodo);

					}

				}

				findViewById(R.id.search).setVisibility(View.VISIBLE);

				ls = (ListView) findViewById(R.id.listamenu);

				ls.setVisibility(View.VISIBLE);

				ls.setTextFilterEnabled(true);

				findViewById(R.id.webview).setVisibility(View.GONE);

				// guardo se la lista ha icone per caricare l'adapter giusto

				if (icone) {
					adaptericon = new Listviewadapter((Activity) context,
							pseudonodi);

					ls.setAdapter(adaptericon);

				} else {
					adapter = new Simplelistviewadapter(
							(Activity) context, pseudonodi, false);

					ls.setAdapter(adapter);

				}

				// Rechecks the connection, logs an analytics screen naming the user and the
				// category, then opens a new instance listing that category's products.
				ls.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@SuppressWarnings("unchecked")
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// controllo connessione
						cd = new ConnectionDetector(getApplicationContext());

						isInternetPresent = cd.isConnectingToInternet();

						if (!isInternetPresent) {

							Toast.makeText(
									getApplicationContext(),
									Globalsvars.getLanguage().getEtichette()
											.getLbl_no_connect(),
									Toast.LENGTH_LONG).show();

							finish();

						} else {

							// The row position matches the categorie index because rows were built in
							// list order.
							Categoria categoriaSelected = categorie.get(position);

							// GOOGLE ANALYTICS - qualcuno entra in un
							// luogho

							nome = pref.getString("nome", "");

							cognome = pref.getString("cognome", "");

							// "Anonimo" is kept unless both first and last name are saved in
							// preferences.
							utente = "Anonimo";

							if (!nome.equals("") && !cognome.equals("")) {

								utente = nome + " " + cognome;

							}

							// occorre resettare il campo cd prima di rimetterlo
							Appidays.getGaTracker()
									.set("&cd", null);

							Appidays.getGaTracker().set(
									"&cd",
									"L'utente " + utente + " è entrato in "
											+ categoriaSelected.getName().toUpperCase());

							Appidays.getGaTracker().send(
									MapBuilder.createAppView().build());

							// idx "0" with a category id makes the new instance fetch that
							// category's products, using the web service of the current node's
							// first cart.
							Intent intent = new Intent(getApplicationContext(),
									ContentViewActivity.class);

							intent.putExtra("idx", "0");

							intent.putExtra("webservice",
									cont.getListaCart().get(0).getWebserver());

							intent.putExtra("categoriaID",
									categoriaSelected.getCategoryID());

							startActivity(intent);

						}

					}

				});

			} else if (prodotti != null) {

				// Starts equal to prodotti, so row positions index the full list until a local
				// search replaces it.
				prodottiMostrati = prodotti;

				if (prodotti != null && prodotti.size() > 0) {

					for (int i = 0; i < prodotti.size(); i++) {

						Nodo nodo = new Nodo();

						Prodotto p = prodotti.get(i);

						nodo.setIcona(p.getUrlImage());

						// Rows built here use the SKU as id and "8" as type, while rows built by a
						// local search use the product number and an empty type.
						nodo.setIdx(String.valueOf(p.getSku()));

						nodo.setTitolo(p.getName());

						nodo.setTipo("8");

						String ico = p.getUrlImage();

						if (ico != null && ico.length() > 3) {

							icone = true;

						}

						pseudonodi.add(nodo);

					}

				}

				findViewById(R.id.search).setVisibility(View.VISIBLE);

				ls = (ListView) findViewById(R.id.listamenu);

				ls.setVisibility(View.VISIBLE);

				findViewById(R.id.webview).setVisibility(View.GONE);

				if (icone) {
					adaptericon = new Listviewadapter((Activity) context,
							pseudonodi);

					ls.setAdapter(adaptericon);

				} else {
					adapter = new Simplelistviewadapter(
							(Activity) context, pseudonodi, false);

					ls.setAdapter(adapter);

				}

				ls.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@SuppressWarnings("unchecked")
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// controllo connessione
						cd = new ConnectionDetector(getApplicationContext());

						isInternetPresent = cd.isConnectingToInternet();

						if (!isInternetPresent) {

							Toast.makeText(
									getApplicationContext(),
									Globalsvars.getLanguage().getEtichette()
											.getLbl_no_connect(),
									Toast.LENGTH_LONG).show();

							finish();

						} else {

							// Reads prodottiMostrati, not prodotti, so after a local search the
							// position maps into the filtered list.
							Prodotto productSelected = prodottiMostrati.get(position);

							// GOOGLE ANALYTICS - qualcuno entra in un
							// luogho

							nome = pref.getString("nome", "");

							cognome = pref.getString("cognome", "");

							utente = "Anonimo";

							if (!nome.equals("") && !cognome.equals("")) {

								utente = nome + " " + cognome;

							}

							// occorre resettare il campo cd prima di rimetterlo
							Appidays.getGaTracker()
									.set("&cd", null);

							Appidays.getGaTracker().set(
									"&cd",
									"L'utente " + utente + " è entrato in "
											+ productSelected.getName().toUpperCase());

							Appidays.getGaTracker().send(
									MapBuilder.createAppView().build());

							Intent intent = new Intent(getApplicationContext(),
									ContentViewActivity.class);

							// idx "-1" with the product parcel makes the new instance fetch and
							// show this product's details from a fixed web-service base.
							intent.putExtra("idx", "-1");

							intent.putExtra("product", productSelected);

							intent.putExtra("keyboard", "1");

							intent.putExtra("webservice",
									"http://store.example/webservices/");

							startActivity(intent);

						}

					}

				});

			} else

			if (idx.equals("-1")) { // PRODOTTO RICHIESTO

				// Shows the product panel and scroll area and hides the list, search field and
				// WebView.
				findViewById(R.id.prodotto).setVisibility(View.VISIBLE);

				findViewById(R.id.webview).setVisibility(View.GONE);

				findViewById(R.id.search).setVisibility(View.GONE);

				findViewById(R.id.scroll).setVisibility(View.VISIBLE);

				findViewById(R.id.listamenu).setVisibility(View.GONE);

				ImageView image = (ImageView) findViewById(R.id.imageProdotto);

				// The image was downloaded in the background; if the download failed, a null bitmap
				// leaves the view empty.
				image.setImageBitmap(immagineProdotto);

				// ABSTRACT DEL PRODOTTO

				TextView descrizione = (TextView) findViewById(R.id.descrizione);

				descrizione.setText(selectedProduct.getAbstracts());

				descrizione.setTextColor(Color.argb(255,
						Integer.parseInt(rgbText[0]),
						Integer.parseInt(rgbText[1]),
						Integer.parseInt(rgbText[2])));

				// WEIGHT

				TextView weightLabel = (TextView) findViewById(R.id.weightLabel);

				weightLabel.setTextColor(Color.argb(255,
						Integer.parseInt(rgbText[0]),
						Integer.parseInt(rgbText[1]),
						Integer.parseInt(rgbText[2])));

				TextView weight = (TextView) findViewById(R.id.weight);

				weight.setTextColor(Color.argb(255, Integer.parseInt(rgbText[0]),
						Integer.parseInt(rgbText[1]),
						Integer.parseInt(rgbText[2])));

				weight.setText(String.valueOf(selectedProduct.getWeight()));

				// AVAILABILITY

				TextView availability = (TextView) findViewById(R.id.availability);

				availability.setText(String.valueOf(selectedProduct
						.getAvailability()));

				availability.setTextColor(Color.argb(255,
						Integer.parseInt(rgbText[0]),
						Integer.parseInt(rgbText[1]),
						Integer.parseInt(rgbText[2])));

				TextView availabilityLabel = (TextView) findViewById(R.id.availabilityLabel);

				availabilityLabel.setTextColor(Color.argb(255,
						Integer.parseInt(rgbText[0]),
						Integer.parseInt(rgbText[1]),
						Integer.parseInt(rgbText[2])));

				// CATEGORY

				TextView categoryLabel = (TextView) findViewById(R.id.categoryLabel);

				categoryLabel.setTextColor(Color.argb(255,
						Integer.parseInt(rgbText[0]),
						Integer.parseInt(rgbText[1]),
						Integer.parseInt(rgbText[2])));

				TextView category = (TextView) findViewById(R.id.category);

				category.setText(selectedProduct.getCategory());

				category.setTextColor(Color.argb(255,
						Integer.parseInt(rgbText[0]),
						Integer.parseInt(rgbText[1]),
						Integer.parseInt(rgbText[2])));

				// CUSTOM PRODOTTO

				String valuesCustom = "";

				// Each custom parameter becomes one line: name "color" with value "red" adds
				// "COLOR: red\n".
				for (int i = 0; i < selectedProduct.getCustom().size(); i++) {

					Custom custom = selectedProduct.getCustom().get(i);

					valuesCustom = valuesCustom
							+ custom.getParameterName().toUpperCase() + ": "
							+ custom.getParameterValue() + "\n";

				}

				TextView custom = (TextView) findViewById(R.id.custom);

				custom.setText(valuesCustom);

				custom.setTextColor(Color.argb(255,
						Integer.parseInt(rgbText[0]),
						Integer.parseInt(rgbText[1]),
						Integer.parseInt(rgbText[2])));

				// BOTT0NE CON ICONA DA CUI E POSSIBILE COMPRARE IL PRODOTTO

				ImageView buttonAcquisto = (ImageView) findViewById(R.id.imageAcquisto);

				// The buy button and its row appear only for a non-empty buy URL, and the click
				// handler opens that URL in an external app.
				if (selectedProduct.getByurl() != null
						&& !selectedProduct.getByurl().equals("")) {

					buttonAcquisto.setVisibility(View.VISIBLE);

				}

				buttonAcquisto.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						Uri uri = Uri.parse(selectedProduct.getByurl());

						Intent intent = new Intent(Intent.ACTION_VIEW, uri);

						startActivity(intent);

					}

				});

				if (selectedProduct.getByurl() != null
						&& !selectedProduct.getByurl().equals("")) {

					findViewById(R.id.buyurl_ll).setVisibility(View.VISIBLE);

				}

			}

			if (attendere != null) {

				attendere.dismiss();

			}

			// Records the loaded idx only on forward loads; a set indietro is consumed here
			// instead.
			if (indietro == false) {

				try {

					Globalsvars.addIdx(parametro);

					Log.d("Aggiunto: ", parametro);

				} catch (Exception e) {

					e.getMessage();

				}

			} else {

				indietro = false;

			}

		}

		/**
		 * For "-1" it fetches the product and downloads its image; for "0" it fetches products by
		 * search or by category; for other ids it fetches categories from the first cart's web
		 * service. Any exception is swallowed and leaves the fields as they were. For example, a
		 * failing category request leaves prodotti as the empty list set just before, and an empty
		 * product list is then shown.
		 */
		@Override
		protected Void doInBackground(String... params) {

			try {

				// Captured here for onPostExecute, which records it in Globalsvars.
				parametro = idx;

				// PRENDO LA LISTA DI CATEGORIE/PRODOTTI

				if (idx.equals("0") || idx.equals("-1")) {

					// idx -1: singolo prodotto, idx 0: lista di prodotti

					if (idx.equals("-1")) {

						// RICHIESTA PRODOTTO

						cont = RichiesteServer.getProdotto(webservice
								+ "getProduct/" + selectedProduct.getSku(),
								selectedProduct, cont);

						immagineProdotto = loadBitmap(selectedProduct.getUrlImage());

					} else {

						// cont is cleared in list mode, so the node read earlier is no longer
						// held.
						cont = null;

						prodotti = new ArrayList<Prodotto>();

						// A search is recognised by categoriaID "-1" together with a non-null
						// searchValue, which is exactly what search() sends.
						if (searchValue != null
								&& categoriaID.equals("-1")) { // RICHIESTA DI
																// UNA RICERCA

							prodotti = RichiesteServer
									.getProductSearch(
											webservice
													+ "search/"
													+ Uri.encode(searchValue.toLowerCase()),
											searchValue);

							// Up to three attempts, stopping at the first non-empty result: lower
							// case, upper case, then as typed. For example, "Brake" is tried as
							// "brake", "BRAKE" and "Brake", each URL-encoded.
							if (prodotti == null || prodotti.size() == 0) {

								prodotti = RichiesteServer
										.getProductSearch(
												webservice
														+ "search/"
														+ Uri.encode(searchValue
																.toUpperCase()),
												searchValue);

							}

							if (prodotti == null || prodotti.size() == 0) {

								prodotti = RichiesteServer.getProductSearch(
										webservice + "search/" + Uri.encode(searchValue),
										searchValue);

							}

							// Hides the keyboard after the search request returns.
							imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

							imm.toggleSoftInput(
									InputMethodManager.HIDE_NOT_ALWAYS, 0);

						} else { // RICHIESTA CON CATEGORIA INTERNA

							prodotti = RichiesteServer.getProductByCategory(
									webservice + "getproductbycategory/"
											+ categoriaID, categoriaID);

						}

					}

				} else {

					// The categories come from the first cart's web service with the argument "0";
					// if the request throws, the empty list stays and onPostExecute shows an empty
					// category list.
					categorie = new ArrayList<Categoria>();

					categorie = RichiesteServer
							.getCategorie(cont.getListaCart().get(0)
									.getWebserver()
									+ "getCategoryById/", "0");

				}

			} catch (Exception ec) {

				ec.getMessage();

			}

			return null;
		}

	}

}
