/*
 * Shows a list of content nodes loaded from a server, styled with colors and a logo taken from an
 * interface configuration. onCreate chooses one of three start modes from the "inizio" extra: a
 * splash launch, a push-notification launch, or normal navigation that may carry a node index. Two
 * AsyncTasks do the network work. RichiesteServer logs the device in or registers it and stores
 * the outcome in the "autenticato" preference. RichiestaDati loads the interface, logo and nodes
 * in the background, then builds the list and its tap handling on the UI thread. The tasks and the
 * activity share intf, btmp, arrnodi, data and the flags primo, isBarcodeResult and fromNP; a tap
 * opens either another instance of this activity for a sub-list or a content screen.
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
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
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
import com.cyrilia.appidays.autosystem.pojo.Interfaccia;
import com.cyrilia.appidays.autosystem.pojo.Nodo;
import com.cyrilia.appidays.autosystem.utility.CommonUtilities;
import com.cyrilia.appidays.autosystem.utility.ConfigParser;
import com.cyrilia.appidays.autosystem.utility.crypto.MCrypt;
import com.cyrilia.appidays.autosystem.utility.network.ConnectionDetector;
import com.cyrilia.appidays.autosystem.utility.network.MyHttpClient;
import com.cyrilia.customView.Listviewadapter;
import com.cyrilia.customView.Simplelistviewadapter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MyMainActivity extends UtilActivity {
	
	// Attributi Dialog
	Dialog attendere;
	
	
	// Attributi globali
	protected String utente;
	Simplelistviewadapter adapter = null;
	Listviewadapter adaptericon = null;
	LinearLayout lnb;
	RelativeLayout splashIn;
	ListView ls;
	/**
	 * idx_history holds the node index received in the "idx" extra when the activity was opened
	 * for a sub-list.
	 */
	private String inizio,nome,cognome,idx_history;
	private ImageButton menuButton;
	Context context;
	Bitmap btmp;
	/**
	 * Static, so every instance of this activity shares one parser; RichiestaDati uses it to fetch
	 * the interface and the node lists.
	 */
	static ConfigParser conf = new ConfigParser();
	/**
	 * Starts from the copy kept in Globalsvars and is replaced in doInBackground; if it is still
	 * null or has no background color, onPostExecute closes the activity.
	 */
	Interfaccia intf;
	
	SharedPreferences pref;
	
	/**
	 * One map per node holding only "titolo"; the adapters receive arrnodi directly. It is
	 * assigned after the tasks start in onCreate, but onPostExecute runs on the main thread only
	 * after onCreate returns, so it is already set by then.
	 */
	ArrayList<HashMap<String,Object>> data;
	/**
	 * Filled only by doInBackground for parameters other than "-1", so after a "-1" load it keeps
	 * its previous value.
	 */
	ArrayList<Nodo> arrnodi;
	ConnectionDetector cd;
	
	// Attributi booleani
	private boolean isInternetPresent,isBarcodeResult;
	/**
	 * Set when the "fromNP" extra is present with any value; together with isBarcodeResult it lets
	 * a single content node open directly.
	 */
	public boolean fromNP;
	boolean menu=true,icone=false;
	/**
	 * While true, the next RichiestaDati skips the wait dialog and flips this flag to false;
	 * onCreate clears it when an "idx" extra exists, so sub-list loads show the dialog.
	 */
	boolean primo=true;
	/**
	 * When true, the next onPostExecute does not record its parameter through Globalsvars.addIdx,
	 * then resets the flag.
	 */
	boolean indietro=false;
	
	// Oggetti
	Nodo nod;
	
	int initialHeight;
	
	@Override
	public void onResume() {
		super.onResume();
		
		// The button is hidden when the menu opens, so it becomes visible again on return.
		if(menuButton!=null)
			menuButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_new);
		
		context = this;
		
		// This private store holds the user's name, the authentication flag, credentials, device
		// uuid and language id used across this activity.
		pref = getSharedPreferences("preferenze", MODE_PRIVATE);
		
		lnb = (LinearLayout)findViewById(R.id.mainview);
		splashIn = (RelativeLayout)findViewById(R.id.splashIniziale);
		
		//Recupero dall'intent la stringa se l'applicazione deve caricare la splashscreen
		inizio = getIntent().getExtras().getString("inizio");
		
		intf = Globalsvars.getinterfaccia();
		
		//IMPOSTO LE PREFERENZE DELL'INTERFACCIA DELLA PRIMA ATTIVITA'
		if(intf!=null){
			// Colors are stored as "r,g,b" strings, for example "255,128,0" splits into three
			// parts and gives the opaque color Color.argb(255, 255, 128, 0).
			String[]rgb = intf.getBgcolor().split("[,]");
			lnb.setBackgroundColor(Color.argb(255, Integer.parseInt(rgb[0]), Integer.parseInt(rgb[1]), Integer.parseInt(rgb[2])));
			ImageView img = (ImageView)findViewById(R.id.imglogo);
	    	img.setImageBitmap(Globalsvars.getLogo());
	    	LinearLayout ln = (LinearLayout)findViewById(R.id.vwmainseparator);
			rgb = intf.getTabbarcolor().split("[,]");
			ln.setBackgroundColor(Color.argb(255, Integer.parseInt(rgb[0]), Integer.parseInt(rgb[1]), Integer.parseInt(rgb[2])));
		}
		
		// utente stays "Anonimo" unless both name and surname are non-empty; a stored name with an
		// empty surname still gives "Anonimo".
		nome = pref.getString("nome", "");
		cognome = pref.getString("cognome", "");
		
		utente = "Anonimo";
		
		if(!nome.equals("") && !cognome.equals(""))
			utente = nome+" "+cognome;
		
		//GA
		
		Appidays.getGaTracker().set("&cd", null);
		//INSERISCO LA CUSTOM DIMENTION
		Appidays.getGaTracker().set("&cd", 
		    "L'utente "+utente+" \u00c3\u00a8 entrato in "+"Home Screen Auto System Go".toUpperCase());
		// Send a screen view. DINAMICO
		Appidays.getGaTracker().send(MapBuilder.createAppView().build());
		
		// Read before any task runs, so push mode sees the value saved by an earlier login.
		String autenticato = pref.getString("autenticato", "0");
	
		menuButton = (ImageButton) findViewById(R.id.button);
		// The menu is started with request code 0, and its result comes back to onActivityResult
		// as text that may contain a node marker.
		menuButton.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		  
				menuButton.setVisibility(View.INVISIBLE);
				Intent intent = new Intent(getApplicationContext(), MenuActivity.class);
				intent.putExtra("home", "0");
				startActivityForResult(intent, 0);
				
		    }
		});
		
		
		//RESETTA LE GLOBALVARS(INTERFACCIA,LINGUA E ETICHETTE)
		Globalsvars.start();
		
		
		// Splash mode shows an image from external storage over a hidden main view, starts login,
		// and loads with "-1". That load only fetches interface and logo, and its onPostExecute
		// then chains the root load "112".
		if(inizio.equals("si")){
			//MOSTRO LO SPLASH
			ImageView splash = (ImageView)findViewById(R.id.carini_splash);
			String filename,root;
	        File extstore = Environment.getExternalStorageDirectory();
	        root = extstore.toString();
	        // The path is the external storage root, then the appName string resource, then
	        // "splash.jpg". decodeFile returns null when the file is absent or unreadable, so the
	        // layout's default image stays.
	        filename = root + "/"+getString(R.string.appName)+"/splash.jpg";
	        Bitmap bitmap3 = BitmapFactory.decodeFile(filename);
	        if(bitmap3!=null)
	        	splash.setImageBitmap(bitmap3);
			lnb.setVisibility(View.GONE);
			splashIn.setVisibility(View.VISIBLE);
			
			RichiesteServer primo_login = new RichiesteServer();
			primo_login.execute();
			
			RichiestaDati esegui = new RichiestaDati();
			
			esegui.execute("-1");
			
			data = new ArrayList<HashMap<String,Object>>();
		}
		//CASISTICA DI NOTIFICA
		else if(inizio.equals("push")){
			
			
			// Push mode runs two RichiesteServer tasks built with codes 3 and 2, loads "-1", and
			// opens NotificheActivity on top of this screen.
			com.cyrilia.appidays.autosystem.utility.network.RichiesteServer rs = new com.cyrilia.appidays.autosystem.utility.network.RichiesteServer(pref,3);

	         rs.execute();
	                         
	         com.cyrilia.appidays.autosystem.utility.network.RichiesteServer rs2 = new com.cyrilia.appidays.autosystem.utility.network.RichiesteServer(pref,2);

	         rs2.execute();
	         
	    	RichiestaDati apriNotifiche = new RichiestaDati();
			apriNotifiche.execute("-1");
			data = new ArrayList<HashMap<String,Object>>();
	       
			Intent intent = new Intent(getApplicationContext(), NotificheActivity.class);

			startActivity(intent);
			
			// The splash stays behind the notification screen only when a previous session saved
			// "autenticato" as "1".
			if(autenticato.equals("1")){
				//MOSTRO LO SPLASH
				ImageView splash = (ImageView)findViewById(R.id.carini_splash);
				String filename,root;
		        File extstore = Environment.getExternalStorageDirectory();
		        root = extstore.toString();
		        filename = root + "/"+getString(R.string.appName)+"/splash.jpg";
		        Bitmap bitmap2 = BitmapFactory.decodeFile(filename);
		        if(bitmap2!=null)
		        	splash.setImageBitmap(bitmap2);
				lnb.setVisibility(View.GONE);
				splashIn.setVisibility(View.VISIBLE);
				
			}
		}
		//CASISTICA NORMALE DI INTENT DA ACTIVITY
		else{
			
			//IMPOSTO COLORE SFONDO (senza interfaccia lo fa RichiestaDati quando l'ha caricata)
			if(intf != null){
			String[]rgb = intf.getBgcolor().split("[,]");
			lnb.setBackgroundColor(Color.argb(255, Integer.parseInt(rgb[0]), Integer.parseInt(rgb[1]), Integer.parseInt(rgb[2])));
			}
			ImageView img = (ImageView)findViewById(R.id.imglogo);
	    	img.setImageBitmap(Globalsvars.getLogo());
	    	
	    	LinearLayout ln = (LinearLayout)findViewById(R.id.vwmainseparator);
	    	
			if(intf == null){
				RichiesteServer primo_login = new RichiesteServer();
				primo_login.execute();
			}else{
			
			//IMPOSTO COLORE SFONDO
			String[]rgb = intf.getTabbarcolor().split("[,]");
			ln.setBackgroundColor(Color.argb(255, Integer.parseInt(rgb[0]), Integer.parseInt(rgb[1]), Integer.parseInt(rgb[2])));
			}
			
			lnb.setVisibility(View.VISIBLE);
			splashIn.setVisibility(View.GONE);
			
			RichiestaDati esegui = new RichiestaDati();

			// An "idx" extra means a sub-list is opened, so primo becomes false and the wait
			// dialog shows. "isBarcode" and "fromNP" are presence checks only.
			Bundle extras = getIntent().getExtras(); 
			if (extras != null && extras.getString("idx") != null) {
				primo = false;
				//SE PROVIENE DAL QRCODE O DAL NODE PRINCIPALE
				if(extras.getString("isBarcode") != null){
					isBarcodeResult = true;
				}
				if(extras.getString("fromNP") != null){
					fromNP = true;
				}
				idx_history = extras.getString("idx"); 
				esegui.execute(idx_history);

			}else{
				// With no index the "-1" load runs, and its onPostExecute chains the root list
				// "112".
				esegui.execute("-1");
			}
			data = new ArrayList<HashMap<String,Object>>();
			
		}

	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		
		if (requestCode == 0) {
			// Avvio il codice di controllo
			String contenuto = null;
			try {
				Bundle extras = intent.getExtras();
				contenuto = extras.getString("RESULT");
				int i = contenuto.indexOf("nodo=");
				//Strip and return; a text without the node marker opens nothing
				if (i < 0)
					return;
				String idx = contenuto.substring(i+5);
				RichiestaDati indietro = new RichiestaDati();
				indietro.execute(idx);
				// Set right after execute, but it is still in place before onPostExecute reads it,
				// because that runs later on this same thread.
				isBarcodeResult = true;

			} catch (Exception e) {
				
			}

		}else if (requestCode == 1) {
			
			if(intf != null && intf.getTipo_visualizzazione() != null && 
					intf.getTipo_visualizzazione().equals("2"))
				finish();
			else{
				RichiestaDati indietro = new RichiestaDati();
				indietro.execute("112");
			}
			
		}
		
		// Reapplies the background color after every returned result, including request codes not
		// handled above.
		LinearLayout ln = (LinearLayout)findViewById(R.id.mainview);
		String[]rgb = intf.getBgcolor().split("[,]");
		ln.setBackgroundColor(Color.argb(255, Integer.parseInt(rgb[0]), Integer.parseInt(rgb[1]), Integer.parseInt(rgb[2])));
		
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Sends a screen view each time the activity becomes visible, in addition to the one sent
		// in onCreate.
		Appidays.getGaTracker().send(MapBuilder.createAppView().build());
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	// OTTENGO IN BACKGROUND L'INTERFACCIA DELL'APPLICAZIONE
	protected class RichiestaDati extends AsyncTask<String, Void, Void> {

		/**
		 * Written in doInBackground and read in onPostExecute, which the framework runs after the
		 * background step.
		 */
		String parametro;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if(!primo){
				//Mostro un dialog
				Log.d("STATO: ","dentro il pre-execute");
				attendere = new Dialog(context, android.R.style.Theme_Dialog);
		        attendere.requestWindowFeature(Window.FEATURE_NO_TITLE);
		        attendere.setContentView(R.layout.attendere);
		        // Without loaded language labels the dialog keeps the title text from its layout.
		        if( Globalsvars.getLanguage() == null || Globalsvars.getLanguage().getEtichette() == null ){
		        	
		        }else
		        	((TextView)attendere.findViewById(R.id.titolo_marker)).setText(Globalsvars.getLanguage().getEtichette().getLbl_loading());
		        attendere.setCancelable(false);
		        attendere.show();
			}else
				primo = false;
		}
		
		@Override
		protected void onPostExecute(Void v) {
			
			Log.d("STATO: ","dentro il post-execute");
			
			//SENZA INTERFACCIA (NESSUNA CONNESSIONE) SI AVVISA L'UTENTE E SI CHIUDE
			if(intf == null || intf.getBgcolor() == null){
				if(attendere!=null)
					attendere.dismiss();
				Toast.makeText(getApplicationContext(), Globalsvars.getLanguage().getEtichette().getLbl_no_connect(), Toast.LENGTH_LONG).show();
				finish();
				return;
			}
			
			//RESET DELLA GLOBAL VARS
			
			if(parametro.equals("112"))
				Globalsvars.start();
			
			// The "-1" path only applies colors and logo, then chains "112". The first load ran
			// with primo true and skipped the dialog, so the chained load shows it.
			if(parametro.equals("-1")){
				
				//Imposto l'interfaccia
				String[] rgb = intf.getBgcolor().split("[,]");
				lnb.setBackgroundColor(Color.argb(255, Integer.parseInt(rgb[0]), Integer.parseInt(rgb[1]), Integer.parseInt(rgb[2])));
				
				ImageView img = (ImageView)findViewById(R.id.imglogo);
		    	img.setImageBitmap(btmp);
		    	
		    	LinearLayout ln = (LinearLayout)findViewById(R.id.vwmainseparator);
				rgb = intf.getTabbarcolor().split("[,]");
				ln.setBackgroundColor(Color.argb(255, Integer.parseInt(rgb[0]), Integer.parseInt(rgb[1]), Integer.parseInt(rgb[2])));
				
				lnb.setVisibility(View.VISIBLE);
				splashIn.setVisibility(View.GONE);
					
				//Sommo i nuovi valori alle globalvars
				
				
				RichiestaDati esegui = new RichiestaDati();
				esegui.execute("112");
				
			}else{

				
				//Imposto l'interfaccia
				String[] rgb = intf.getBgcolor().split("[,]");
				lnb.setBackgroundColor(Color.argb(255, Integer.parseInt(rgb[0]), Integer.parseInt(rgb[1]), Integer.parseInt(rgb[2])));
				
				ImageView img = (ImageView)findViewById(R.id.imglogo);
		    	img.setImageBitmap(btmp);
		    	
		    	LinearLayout ln = (LinearLayout)findViewById(R.id.vwmainseparator);
				rgb = intf.getTabbarcolor().split("[,]");
				ln.setBackgroundColor(Color.argb(255, Integer.parseInt(rgb[0]), Integer.parseInt(rgb[1]), Integer.parseInt(rgb[2])));
				
				lnb.setVisibility(View.VISIBLE);
				splashIn.setVisibility(View.GONE);
				
				//Salvo l'interfaccia e il logo nelle globalvars
				if(parametro.equals("112")){
					// For "112", the interface and logo are stored again after the Globalsvars
					// reset above. Other indices clear icone so icons are recomputed for the new
					// nodes.
					Globalsvars.setInterfaccia(intf);
					Globalsvars.setLogo(btmp);
				}else{
					
					//Controllo quali sono gli elementi da inserire nella listview
					icone = false;
					
				}
				
				if(data!=null)
					data.clear();
				
				//Inserisco i titoli dei nodi
				if(arrnodi!=null){
					for (int i = 0; i < arrnodi.size(); i++) {
						
						Nodo p = arrnodi.get(i);
						
						String ico  = p.getIcona();
						
						// A node counts as having an icon when its value is longer than three
						// characters and is not the text "null"; "a.png" counts, while "" and
						// "null" do not.
						if(ico != null && ico.length()>3 && !ico.equals("null"))
							icone = true;
						
						HashMap<String,Object> map = new HashMap<String,Object>();
						map.put("titolo", p.getTitolo());
						data.add(map);
						
					}
				}		
				
				ls = (ListView)findViewById(R.id.listamenu);
				
				// The icon adapter is used only for non-root lists with at least one icon and not
				// reached by barcode. Root lists and other lists use the simple adapter, with the
				// boolean telling the root case apart.
				if(icone && !parametro.equals("112") && arrnodi != null && !isBarcodeResult){
					adaptericon = new Listviewadapter((Activity) context, arrnodi);
					ls.setAdapter(adaptericon);
			    }else{
			    	
			    	if(parametro.equals("112")){
			    		adapter = new Simplelistviewadapter((Activity) context, arrnodi,true);
			    	}else{
			    		
			    		// A list with exactly one node of type "1", reached by barcode or fromNP,
			    		// opens that content with request code 1. In that case adapter is not
			    		// rebuilt, so setAdapter below receives whatever adapter already holds.
			    		if(arrnodi!=null && arrnodi.size()==1 && arrnodi.get(0)!=null
			    				&& arrnodi.get(0).getTipo().equals("1") &&
			    				(isBarcodeResult || fromNP)){
			    			
			    			Intent intent = new Intent(getApplicationContext(), ContentViewActivity.class);
							intent.putExtra("idx", arrnodi.get(0).getIdx());
		
							startActivityForResult(intent,1);
							isBarcodeResult = false;
			    		}else
			    			adapter = new Simplelistviewadapter((Activity) context, arrnodi,false);
			    	}
			    	
			    	ls.setAdapter(adapter);
			    	
			    	
			    }
				// Connectivity is checked on every tap, and with no connection the screen closes.
				ls.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						
						cd = new ConnectionDetector(getApplicationContext());
						isInternetPresent = cd.isConnectingToInternet();
						if (!isInternetPresent) {
						    // Internet Connection is not present
							Toast.makeText(getApplicationContext(), Globalsvars.getLanguage().getEtichette().getLbl_no_connect(), Toast.LENGTH_LONG).show();
							finish();
						} else {
							
						nod = arrnodi.get(position);
						String tipo = nod.getTipo();
						
						//RECUPERO LE PREFERENZE DELL'UTENTE
						nome = pref.getString("nome", "");
						cognome = pref.getString("cognome", "");
						
						utente = "Anonimo";
						
						if(!nome.equals("") && !cognome.equals(""))
							utente = nome+" "+cognome;
						
						// Private nodes (is_private 1) need the authenticated flag in Appidays;
						// otherwise an info dialog is shown with the protected-content message and
						// "is_protetto" set to "1".
						if(nod.getIs_private()==1 && !Appidays.getAutenticato()){
				        	Intent intentInfo = new Intent(MyMainActivity.this,
		    	    				    InfoDialogActivity.class);
		    	    			intentInfo.putExtra("titolo", Globalsvars.getLanguage().getEtichette().getLbl_info());
		    	    			intentInfo.putExtra("corpo", Globalsvars.getLanguage().getEtichette().getLbl_msg_contenuto_protetto());
		    	    			intentInfo.putExtra("is_protetto", "1");
		    	    			MyMainActivity.this.startActivity(intentInfo);
				        }else{
				        	
				        //GA
						Appidays.getGaTracker().set("&cd", null);
						//INSERISCO LA CUSTOM DIMENTION
						Appidays.getGaTracker().set("&cd", 
						    "L'utente "+utente+" \u00c3\u00a8 entrato in "+nod.getTitolo().toUpperCase());
						// Send a screen view. DINAMICO
						Appidays.getGaTracker().send(MapBuilder.createAppView().build());
						
						// Type "0" opens a nested list as a new instance of this activity with
						// "inizio" set to "no". Types "1" and "" open content, and any other type
						// only sends the analytics event.
						if(tipo.equals("0")){
						
							Intent intent = new Intent(getApplicationContext(), MyMainActivity.class);
							intent.putExtra("idx", nod.getIdx());
							intent.putExtra("inizio", "no");
		
							startActivity(intent);
							
						}else if(tipo.equals("1") || tipo.equals("")){

							Intent intent = new Intent(getApplicationContext(), ContentViewActivity.class);
							intent.putExtra("idx", nod.getIdx());
		
							startActivity(intent);
						}
				        }
						}
						
					}
				});
				if(attendere!=null)
					attendere.dismiss();
			}
			
			// Each finished load records its parameter in the Globalsvars index history, for
			// example "-1" then "112" on a splash launch; failures there are ignored.
			if(!indietro){
				try {
					Globalsvars.addIdx(parametro);
					Log.d("Aggiunto: ",parametro);
				} catch (Exception e) {
					e.getMessage();
				}
				
			}else{
				indietro = false;
			}
		}

		@Override
		protected Void doInBackground(String... params) {
			
			try {
				
				// Both branches fetch interface and logo; only branches other than "-1" store them
				// in Globalsvars and fetch nodes. An exception midway leaves fields partly
				// updated, for example a new intf with the old btmp.
				parametro = params[0];
				
				if(params[0].equals("-1")){

					Log.d("STATO: ","background");
					
					// INSTANZIO L'OGGETTO interfaccia
					intf = conf.ritornaInterfacciaApp();
					// Recupero l'immagine di logo
					btmp = loadBitmap(intf.getImglogo());
					
				}else{
					
					// INSTANZIO L'OGGETTO interfaccia
					intf = conf.ritornaInterfacciaApp();
					// Recupero l'immagine di logo
					btmp = loadBitmap(intf.getImglogo());		
					//Setto l'interfaccia
					Globalsvars.setInterfaccia(intf);
					Globalsvars.setLogo(btmp);
					
					//Recupero l'elenco dei nodi
					arrnodi = conf.ritornanodi(parametro);
					
				}
				
				
			} catch (Exception ec) {
				 ec.getMessage();
			}
			return null;
		}
		
		//FUNZIONE CHE CARICA LE IMMAGINI DA SERVER
		public Bitmap loadBitmap(String src){
	        Bitmap bitmap = null;
	        try { 
	            URL url = new URL(src); 
	            HttpURLConnection connection = (HttpURLConnection)url.openConnection(); 
	            connection.setDoInput(true); 
	            connection.connect(); 
	            InputStream input = connection.getInputStream(); 
	            bitmap = BitmapFactory.decodeStream(input); 
	            input.close();
	            connection.disconnect();
	        } catch (IOException e) { 
	            return null; 
	        }  
	        return bitmap; 
	    }
		
	}
	
	/**
	 * Chooses registration or authentication from the stored preferences; the reply string is left
	 * in autenticazione for onPostExecute.
	 */
	protected class RichiesteServer extends AsyncTask<String, Void, String> {

		CommonUtilities cu = new CommonUtilities();
		String autenticazione,token;
		
		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
			Log.d("STATO: ","dentro il POST-execute");
			
			// Success is a case-insensitive check that the reply contains "authenticationsuccess";
			// any other reply stores "0". A reply that also contains "NO_REGISTRATION_SUCCESS"
			// (case-sensitive) marks "registrato".
			if(autenticazione!=null && autenticazione.toLowerCase().contains("AUTHENTICATIONSUCCESS".toLowerCase())){
				//Viene salvato attraverso le preferenze che è loggato
	    	    SharedPreferences.Editor editor = pref.edit();
	    	    editor.putString("autenticato", "1");
	    	    
	    	    editor.commit();
	    	    
	    	    Appidays.setAutenticato(true);
			}else{
				//Viene salvato attraverso le preferenze che non è loggato
	    	    SharedPreferences.Editor editor = pref.edit();
	    	    editor.putString("autenticato", "0");
	    	    if(autenticazione!=null && autenticazione.contains("NO_REGISTRATION_SUCCESS")){
			    	editor.putString("registrato", "1");
	    	    }
				
	    	    editor.commit();
			}
			
		}

		@Override
		protected String doInBackground(String... params) {
			
			// The registration path runs when the user is not marked authenticated and email or
			// password is empty; with "autenticato" at "1" the authentication path runs even with
			// empty credentials.
			if(!pref.getString("autenticato", "0").equals("1") &&
					(pref.getString("email", "").equals("") || pref.getString("password", "").equals(""))){
			
				MyHttpClient richiesta = new MyHttpClient(Appidays.getHttpClient());
				
				List<NameValuePair> parametri = new ArrayList<NameValuePair>();
				parametri.add(new BasicNameValuePair("task","GET_TOKEN"));
			
				try {
					// The same parametri list is reused, so the second request also carries the
					// first "task" pair, placed before the new one.
					token = richiesta.connetti(cu.SERVER_URL_BASE,parametri);
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
				
				try {
					String codice_device = pref.getString("uuid", "nessuno");
					parametri.add(new BasicNameValuePair("task","NO_REGISTRATION"));
					parametri.add(new BasicNameValuePair("dev_token",codice_device));
					parametri.add(new BasicNameValuePair("type_device","1"));
					parametri.add(new BasicNameValuePair("cod_device",codice_device));
					parametri.add(new BasicNameValuePair("lingua_device ",String.valueOf(pref.getInt("id_lingua",1))));
					autenticazione = richiesta.connetti(cu.SERVER_URL_BASE,parametri);
					Log.d("RISPOSTA AUTENTICAZIONE:", autenticazione);
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}else{
			
				MyHttpClient richiesta = new MyHttpClient(Appidays.getHttpClient());
				
				List<NameValuePair> parametri = new ArrayList<NameValuePair>();
				parametri.add(new BasicNameValuePair("task","GET_TOKEN"));
				parametri.add(new BasicNameValuePair("lingua_device ",String.valueOf(pref.getInt("id_lingua",1))));
				
				try {
					token = richiesta.connetti(cu.SERVER_URL_BASE,parametri);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				
				try {
	
					String codice_device = pref.getString("uuid", "nessuno");
					String username = pref.getString("email", "nessuno");
	
					String password = pref.getString("password", "nessuno");

					// The token returned by GET_TOKEN is the cipher key; the encrypted password is
					// sent as a hex string in "code".
					MCrypt cifrario = new MCrypt(token);
					
					Log.d("username:", username);
	
					String cod_password = MCrypt.bytesToHex(cifrario.encrypt(password)); 
					
					
					parametri.add(new BasicNameValuePair("task","AUTHENTICATION"));
					parametri.add(new BasicNameValuePair("email",username));
					parametri.add(new BasicNameValuePair("code",cod_password));
					parametri.add(new BasicNameValuePair("dev_token",codice_device));
					parametri.add(new BasicNameValuePair("type_device","1"));
					parametri.add(new BasicNameValuePair("cod_device",codice_device));
					parametri.add(new BasicNameValuePair("lingua_device ",String.valueOf(pref.getInt("id_lingua",1))));
					autenticazione = richiesta.connetti(cu.SERVER_URL_BASE,parametri);
					Log.d("RISPOSTA AUTENTICAZIONE:", autenticazione);
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
				
			// onPostExecute reads the autenticazione field rather than this returned value.
			return autenticazione;
		}

	}
	
	@Override
	public void onBackPressed() {
		// Both branches finish the activity; with a connection, the last index is first taken from
		// the Globalsvars history, and its return value is not used.
		cd = new ConnectionDetector(getApplicationContext());
		isInternetPresent = cd.isConnectingToInternet();
		if (!isInternetPresent) {
		    // Internet Connection is not present
			Toast.makeText(getApplicationContext(), Globalsvars.getLanguage().getEtichette().getLbl_no_connect(), Toast.LENGTH_LONG).show();
			finish();
		} else {
			
		Globalsvars.getLastIdx();
		finish();
		
		}

	}

}
