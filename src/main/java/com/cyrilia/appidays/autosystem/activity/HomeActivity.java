/*
 * Home screen that loads the app's interface settings and its top-level menu nodes through
 * ConfigParser and lays the nodes out as a grid of 4 to 9 tappable tiles. It also authenticates or
 * registers the device with the server. onCreate starts RichiestaDati with "-1", which loads the
 * interface and logo in the background. Its onPostExecute then starts a second RichiestaDati with
 * "112", which loads the nodes and their icons and fills the matching grid layout. The activity
 * and its tasks share the fields intf, arrnodi, btmp, data, attendere, primo and indietro, so tile
 * taps only work once the "112" task has set arrnodi and the tile tags. onResume and the node
 * loader hand off to MyMainActivity when the interface display type is "1" or unset, or when there
 * are fewer than 4 nodes.
 */
package com.cyrilia.appidays.autosystem.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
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

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Tiles are the ImageViews buttonvalue1..buttonvalue39, grouped into layouts schema4..schema9;
 * only the group whose size matches the node count is made visible and tagged.
 */
public class HomeActivity extends UtilActivity implements View.OnClickListener{
	Context context;
	/**
	 * Nodes of the current level, written by RichiestaDati.doInBackground on a worker thread and
	 * read by onPostExecute and onClick; stays null until the "112" load finishes.
	 */
	ArrayList<Nodo> arrnodi;
	Nodo nod;
	boolean menu=true;
	boolean icone=false;
	LinearLayout lnb;
	int initialHeight;
	/**
	 * Container of the last tapped tile; onClick gives it the hover background and onResume
	 * restores the normal one.
	 */
	private LinearLayout parent;
	private ImageView splashView;
	protected String utente;
	private String inizio;
	/**
	 * Interface settings loaded once from conf; RichiestaDati reloads them only while this is
	 * null, and onResume, onPostExecute and onBackPressed read it.
	 */
	Interfaccia intf=null;
	SharedPreferences pref;
	private String nome;
	private String cognome;
	RelativeLayout splashIn;
	private ConnectionDetector cd; // Connection detector
	private boolean isInternetPresent =false;
	/**
	 * Single parser shared by every instance of this activity and by both background loaders.
	 */
	static ConfigParser conf = new ConfigParser();
	private ImageButton menuButton;
	/**
	 * One map per node holding only its "titolo"; rebuilt by each non-"-1" RichiestaDati run and
	 * cleared first so no stale entries remain.
	 */
	ArrayList<HashMap<String,Object>> data;
	ListView ls;
	//semplice
	Simplelistviewadapter adapter = null;
	//icona
	Listviewadapter adaptericon = null;
	//open waiting
	Dialog attendere;
	/**
	 * Lets the first RichiestaDati skip the waiting dialog; every later run shows it. The startup
	 * "-1" load therefore runs silently and the chained "112" load shows the dialog.
	 */
	boolean primo = true;
	//back pressed
	boolean indietro = false;
	/**
	 * Logo downloaded by the "-1" load and published again through Globalsvars once the "112" load
	 * finishes.
	 */
	Bitmap btmp;
	@Override
	public void onResume() {
		// The menu button is hidden when MenuActivity opens and is shown again here when this
		// screen comes back.
		super.onResume();
		menuButton.setVisibility(View.VISIBLE);
		// Undo the hover background left on the tile tapped before leaving this screen.
		if (parent!=null)parent.setBackgroundResource(R.drawable.menu_6_01);
		//visualizzazione di tipo "1" o non definita: si passa a MyMainActivity
		if (intf!=null)if (intf.getTipo_visualizzazione()!=null&&intf.getTipo_visualizzazione().equals("1")||intf.getTipo_visualizzazione()==null){
			Log.d("MyMainActivity: ", "3");
			Intent intents= new Intent(HomeActivity.this, MyMainActivity.class);
			intents.putExtra("inizio", "si");
			startActivity(intents);
			// Finishing keeps this grid screen out of the back stack once MyMainActivity takes
			// over.
			this.finish();
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		context=this;
		menuButton= (ImageButton)findViewById(R.id.button);
		menuButton.setOnClickListener(this);
		findViewById(R.id.buttonvalue1).setOnClickListener(this);
		findViewById(R.id.buttonvalue2).setOnClickListener(this);
		findViewById(R.id.buttonvalue3).setOnClickListener(this);
		findViewById(R.id.buttonvalue4).setOnClickListener(this);
		findViewById(R.id.buttonvalue5).setOnClickListener(this);
		findViewById(R.id.buttonvalue6).setOnClickListener(this);
		findViewById(R.id.buttonvalue7).setOnClickListener(this);
		findViewById(R.id.buttonvalue8).setOnClickListener(this);
		findViewById(R.id.buttonvalue9).setOnClickListener(this);		
		findViewById(R.id.buttonvalue10).setOnClickListener(this);
		findViewById(R.id.buttonvalue11).setOnClickListener(this);
		findViewById(R.id.buttonvalue12).setOnClickListener(this);
		findViewById(R.id.buttonvalue13).setOnClickListener(this);
		findViewById(R.id.buttonvalue14).setOnClickListener(this);
		findViewById(R.id.buttonvalue15).setOnClickListener(this);	
		findViewById(R.id.buttonvalue16).setOnClickListener(this);	
		findViewById(R.id.buttonvalue17).setOnClickListener(this);	
		findViewById(R.id.buttonvalue18).setOnClickListener(this);	
		findViewById(R.id.buttonvalue19).setOnClickListener(this);	
		findViewById(R.id.buttonvalue20).setOnClickListener(this);
		findViewById(R.id.buttonvalue21).setOnClickListener(this);	
		findViewById(R.id.buttonvalue22).setOnClickListener(this);	
		findViewById(R.id.buttonvalue23).setOnClickListener(this);	
		findViewById(R.id.buttonvalue24).setOnClickListener(this);
		findViewById(R.id.buttonvalue25).setOnClickListener(this);
		findViewById(R.id.buttonvalue26).setOnClickListener(this);
		findViewById(R.id.buttonvalue27).setOnClickListener(this);
		findViewById(R.id.buttonvalue28).setOnClickListener(this);
		findViewById(R.id.buttonvalue29).setOnClickListener(this);
		findViewById(R.id.buttonvalue30).setOnClickListener(this);	
		findViewById(R.id.buttonvalue31).setOnClickListener(this);
		findViewById(R.id.buttonvalue32).setOnClickListener(this);
		findViewById(R.id.buttonvalue33).setOnClickListener(this);
		findViewById(R.id.buttonvalue34).setOnClickListener(this);
		findViewById(R.id.buttonvalue35).setOnClickListener(this);
		findViewById(R.id.buttonvalue36).setOnClickListener(this);
		findViewById(R.id.buttonvalue37).setOnClickListener(this);
		findViewById(R.id.buttonvalue38).setOnClickListener(this);
		findViewById(R.id.buttonvalue39).setOnClickListener(this);
		splashView=((ImageView)findViewById(R.id.splash));
		// Shows a splash image cached on external storage under a folder named after the app
		// before any network data arrives; if the file is missing, decodeFile yields null and the
		// view stays empty.
		splashView.setImageBitmap(BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().toString()+"/"+getString(R.string.appName)+"/splash.jpg"));
		//android support per dati salvati
		pref = getSharedPreferences("preferenze", MODE_PRIVATE);
		splashIn = (RelativeLayout)findViewById(R.id.splashIniziale);
		/*** GET INTENT */
		Bundle extras = getIntent().getExtras();
		// The "inizio" extra chooses the start-up path: "si" for a normal launch, "push" when
		// opened from a notification, anything else for a plain reload.
		inizio=extras.getString("inizio");
		nome = pref.getString("nome", "");
		cognome = pref.getString("cognome", "");
		utente= "Anonimo";
		// The user label for analytics is "nome cognome" only when both stored values are
		// non-empty; otherwise it stays "Anonimo".
		if (!nome.equals("") && !cognome.equals(""))utente=nome+" "+cognome;
		/*** analytics */		
		Appidays.getGaTracker().set("&cd", null);
		Appidays.getGaTracker().set("&cd", "L'utente "+utente+" è entrato in "+"Home Screen Auto System Go".toUpperCase());
		Appidays.getGaTracker().send(MapBuilder.createAppView().build());
		Globalsvars.start();
		if (inizio.equals("si")){
			// Restores the session flag saved by RichiesteServer.onPostExecute on an earlier run,
			// before the server check below confirms it again.
			if (pref.getString("autenticato","0").equals("1")){
				Appidays.setAutenticato(true);
			}
			RichiestaDati esegui= new RichiestaDati();
			//con questo parametro estraggo l'interfaccia
			esegui.execute("-1");
			// Device registration or login runs only until the server has answered
			// NO_REGISTRATION_SUCCESS once, which stores "registrato" = "1".
			if (pref.getString("registrato","0")==null||!pref.getString("registrato","0").equals("1")){
				RichiesteServer primo_login  = new RichiesteServer();
				primo_login.execute();
			}
			data = new ArrayList<HashMap<String,Object>>();
			
		} else if (inizio.equals("push")){			
			// Two network jobs from the utility package run with modes 3 and 2 before the
			// interface loads; with the final job below, mode 2 runs twice on this path.
			com.cyrilia.appidays.autosystem.utility.network.RichiesteServer rs = new com.cyrilia.appidays.autosystem.utility.network.RichiesteServer(pref, 3);
			rs.execute();
			com.cyrilia.appidays.autosystem.utility.network.RichiesteServer rs2 = new com.cyrilia.appidays.autosystem.utility.network.RichiesteServer(pref, 2);
			rs2.execute();
			RichiestaDati apriNotifiche= new RichiestaDati();
			//con questo parametro estraggo l'interfaccia
			apriNotifiche.execute("-1");
			//svuoto il menu dalla precedenti voci
			data = new ArrayList<HashMap<String,Object>>();
			//apro la nuova vista con le notifiche
			Intent intent = new Intent(getApplicationContext(), NotificheActivity.class);
			// The notification list opens on top of this activity while the interface and nodes
			// keep loading underneath.
			startActivity(intent);
			// An authenticated user only gets the splash file decoded again. Otherwise a second
			// interface load starts, so this path can run two "-1" loads plus their chained "112"
			// loads.
			if (pref.getString("autenticato","0").equals("1")){
				String root = Environment.getExternalStorageDirectory().toString();
				BitmapFactory.decodeFile(root+"/"+getString(R.string.appName)+"/splash.jpg");
			} else {
				RichiestaDati esegui= new RichiestaDati();
				esegui.execute("-1");
				data = new ArrayList<HashMap<String,Object>>();
				
			}
		} else {
			//con questo parametro estraggo l'interfaccia
			RichiestaDati esegui= new RichiestaDati();
			esegui.execute("-1");
			data = new ArrayList<HashMap<String,Object>>();
		}
		// Runs on every start-up path, after the path-specific work above.
		com.cyrilia.appidays.autosystem.utility.network.RichiesteServer rs = new com.cyrilia.appidays.autosystem.utility.network.RichiesteServer(pref, 2);
		rs.execute();
	}

	//onActivity Result cattura gli eventi lanciati da altre Activity
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent){

		// See which child activity is calling us back.
		switch (requestCode) {
		// Request code 0 is the one used when onClick opens MenuActivity for a result.
		case 0:
			try{
				// A cancelled or empty result can give a null intent or extras; the catch below
				// swallows that, and nothing opens.
				String contenuto = intent.getExtras().getString("RESULT");

				//un testo senza il nodo non apre nulla
				if (!contenuto.contains("nodo=")) break;
				// Only the text after the first "nodo=" is kept. For example "...?nodo=42" gives
				// idx "42", and any text after the value stays in idx.
				int i= contenuto.indexOf("nodo=") + "nodo=".length();
				String idx= contenuto.substring(i);
				Log.d("MyMainActivity: ", "4");
				Intent in= new Intent(HomeActivity.this, MyMainActivity.class);
				in.putExtra("idx", idx);
				in.putExtra("inizio", "no");
				// isBarcode "1" tells MyMainActivity that the node was picked from the menu
				// result, not from a tile.
				in.putExtra("isBarcode", "1");
				startActivity(in);
			} catch (Exception e){
				//funzione annullata
			}
			break;
		}
	}
	@Override
	protected void onStart() {
		super.onStart();
		Appidays.getGaTracker().send(MapBuilder.createAppView().build());
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	public void onBackPressed() {
		// A ConnectionDetector is built on each back press, so connectivity is checked at the
		// moment of leaving.
		cd = new ConnectionDetector(getApplicationContext());
		isInternetPresent = cd.isConnectingToInternet();
		if (!isInternetPresent){
			// Without a connection the user sees the no-connection label in a toast before the
			// screen closes.
			Toast.makeText(getApplicationContext(), Globalsvars.getLanguage().getEtichette().getLbl_no_connect(), Toast.LENGTH_LONG).show();
			this.finish();
		} else {
			// With a connection intf is reloaded from the parser before finishing; both branches
			// end the activity.
			intf=conf.ritornaInterfacciaApp();
			this.finish();
		}
	}
	//listener sul pulsante del menu e sulle voci della home
	@Override
	public void onClick(View v) {
		Intent intents;
		switch (v.getId()){
		case R.id.button:
			// Hidden while MenuActivity is open; onResume shows it again.
			menuButton.setVisibility(View.INVISIBLE);
			intents = new Intent(HomeActivity.this, MenuActivity.class);
			intents.putExtra("home", "1");
			// Request code 0 sends the menu result to onActivityResult.
			startActivityForResult(intents, 0);
			break;
		default:
			// Any other clicked view is a tile, and its tag holds the idx of the node set in
			// RichiestaDati.onPostExecute.
			parent =  (LinearLayout)v.getParent();
			parent.setBackgroundResource(R.drawable.menu_6_hover);
			// Looks up the node whose idx equals the tile's tag; the loop depends on arrnodi
			// already being filled by the "112" load.
			for (int i=0;i<arrnodi.size();i++){
				if (arrnodi.get(i).getIdx().equals(v.getTag().toString())){
					String idx = arrnodi.get(i).getIdx();
					// A private node (is_private == 1) opens only for an authenticated user;
					// otherwise an info dialog with the protected-content message is shown and the
					// loop keeps scanning.
					if (arrnodi.get(i).getIs_private()==1&&Appidays.getAutenticato()==false){
						Intent intentInfo = new Intent(HomeActivity.this, InfoDialogActivity.class);
						intentInfo.putExtra("titolo", Globalsvars.getLanguage().getEtichette().getLbl_info());
						intentInfo.putExtra("corpo", Globalsvars.getLanguage().getEtichette().getLbl_msg_contenuto_protetto());
						intentInfo.putExtra("is_protetto", "1");
						startActivity(intentInfo);
					} else {
						// Node type "1" is a content page opened in ContentViewActivity; any other
						// type opens MyMainActivity as a sub-menu rooted at that node.
						if (arrnodi.get(i).getTipo().equals("1")){
							intents = new Intent(HomeActivity.this, ContentViewActivity.class);
							intents.putExtra("idx", arrnodi.get(i).getIdx());
						} else {
							Log.d("MyMainActivity: ", "2");
							intents= new Intent(HomeActivity.this, MyMainActivity.class);
							intents.putExtra("inizio", "no");
							intents.putExtra("idx", v.getTag().toString());
						}
						startActivity(intents);
						// Leaves the for loop once the first matching node has been opened.
						break;
					}
				}
			}
			break;
		}

	}
	/**
	 * Background loader driven by one string argument: "-1" loads the interface settings, logo and
	 * optional home image, and any other value loads the child nodes of that parent id. The "-1"
	 * run starts a "112" run when it finishes. Each run's onPostExecute updates the shared fields
	 * and the screen.
	 */
	protected class RichiestaDati extends AsyncTask<String, Void, Void> {
		/**
		 * Home image, downloaded only when the interface display type is "2"; it replaces the
		 * local splash image.
		 */
		private Bitmap home;
		/**
		 * Argument of this run, saved in doInBackground so onPostExecute can branch on it and
		 * record it in Globalsvars.
		 */
		String parametro;
		/**Relativo alla modifica layout */
		//layout
		private LinearLayout ll;
		//immagini
		private ImageView image;
		//titolo
		private TextView titolo;
		//icone delle voci, scaricate in background
		private ArrayList<Bitmap> icone_nodi = new ArrayList<Bitmap>();
		@Override 
		protected void onPreExecute() {
			// Only runs after the first one show a non-cancelable waiting dialog; a failure while
			// building it is ignored and the load goes on without a dialog.
			if (!primo){
				try {
					Log.d("STATO: ","dentro il pre-execute");
					attendere = new Dialog(context, android.R.style.Theme_Dialog);
					attendere.requestWindowFeature(Window.FEATURE_NO_TITLE);
					attendere.setContentView(R.layout.attendere);
					TextView titolo_marker = (TextView)attendere.findViewById(R.id.titolo_marker);
					titolo_marker.setText(Globalsvars.getLanguage().getEtichette().getLbl_loading());
					attendere.setCancelable(false);
					attendere.show();
				}  catch (Exception ex){
				}	
			} else primo=false;

		}
		@Override 
		protected void onPostExecute(Void  v){
			Log.d("STATO: ","dentro il post-execute");
			// without the interface or the nodes (no connection) the user is told and the screen closes
			if (intf==null || intf.getBgcolor()==null || (!parametro.equals("-1") && arrnodi==null)){
				if (attendere!=null)attendere.dismiss();
				Toast.makeText(getApplicationContext(), Globalsvars.getLanguage().getEtichette().getLbl_no_connect(), Toast.LENGTH_LONG).show();
				HomeActivity.this.finish();
				return;
			}
			if (home!=null) splashView.setImageBitmap(home);
			// A "112" run calls Globalsvars.start() again before the interface and logo are stored
			// below.
			if (parametro.equals("112"))Globalsvars.start();
		
			if (!parametro.equals("-1")){
				//per ogni nodo imposto l'elemento in base a nodi
				if (parametro.equals("112")){
					//salvo i dati nell'oggetto globale
					Globalsvars.setInterfaccia(intf);
					Globalsvars.setLogo(btmp);
					/*** modifica layout */
					//con meno di 4 nodi si apre MyMainActivity
					if (arrnodi.size()<4){
						Intent i = new Intent(HomeActivity.this, MyMainActivity.class);
						i.putExtra("inizio", "no");
						startActivity(i);
						HomeActivity.this.finish();
					} else {
					// Each count from 4 to 9 has its own layout, with title and tile ids numbered
					// on from the previous layout. For example, 6 nodes use schema6 with
					// titolo10..titolo15 and buttonvalue10..buttonvalue15 for nodes 0..5. No case
					// matches more than 9 nodes, so no grid is shown for them.
					switch (arrnodi.size()){
					case 4:
						ll = (LinearLayout) findViewById(R.id.schema4);
						ll.setVisibility(View.VISIBLE);
						titolo = (TextView)findViewById(R.id.titolo1);
						titolo.setText(arrnodi.get(0).getTitolo());
						titolo = (TextView)findViewById(R.id.titolo2);
						titolo.setText(arrnodi.get(1).getTitolo());
						titolo = (TextView)findViewById(R.id.titolo3);
						titolo.setText(arrnodi.get(2).getTitolo());
						titolo = (TextView)findViewById(R.id.titolo4);
						titolo.setText(arrnodi.get(3).getTitolo());
						//immagini
						image = (ImageView) findViewById(R.id.buttonvalue1);
						image.setTag(arrnodi.get(0).getIdx());
						// A tile gets its downloaded icon only when the node has a non-empty icon
						// address; otherwise it keeps the image from the layout.
						if (arrnodi.get(0).getIcona()!=null && !arrnodi.get(0).getIcona().equals(""))image.setImageBitmap(icone_nodi.get(0));
						image = (ImageView) findViewById(R.id.buttonvalue2);
						image.setTag(arrnodi.get(1).getIdx());
						if (arrnodi.get(1).getIcona()!=null && !arrnodi.get(1).getIcona().equals(""))image.setImageBitmap(icone_nodi.get(1));
						image = (ImageView) findViewById(R.id.buttonvalue3);
						image.setTag(arrnodi.get(2).getIdx());
						if (arrnodi.get(2).getIcona()!=null && !arrnodi.get(2).getIcona().equals(""))image.setImageBitmap(icone_nodi.get(2));
						image = (ImageView) findViewById(R.id.buttonvalue4);
						image.setTag(arrnodi.get(3).getIdx());
						if (arrnodi.get(3).getIcona()!=null && !arrnodi.get(3).getIcona().equals(""))image.setImageBitmap(icone_nodi.get(3));
						break;
					case 5:
						ll = (LinearLayout) findViewById(R.id.schema5);
						ll.setVisibility(View.VISIBLE);
						titolo = (TextView)findViewById(R.id.titolo5);
						titolo.setText(arrnodi.get(0).getTitolo());
						titolo = (TextView)findViewById(R.id.titolo6);
						titolo.setText(arrnodi.get(1).getTitolo());
						titolo = (TextView)findViewById(R.id.titolo7);
						titolo.setText(arrnodi.get(2).getTitolo());
						titolo = (TextView)findViewById(R.id.titolo8);
						titolo.setText(arrnodi.get(3).getTitolo());
						titolo = (TextView)findViewById(R.id.titolo9);
						titolo.setText(arrnodi.get(4).getTitolo());
						//immagini
						image = (ImageView) findViewById(R.id.buttonvalue5);
						image.setTag(arrnodi.get(0).getIdx());
						if (arrnodi.get(0).getIcona()!=null && !arrnodi.get(0).getIcona().equals(""))image.setImageBitmap(icone_nodi.get(0));
						image = (ImageView) findViewById(R.id.buttonvalue6);
						image.setTag(arrnodi.get(1).getIdx());
						if (arrnodi.get(1).getIcona()!=null && !arrnodi.get(1).getIcona().equals(""))image.setImageBitmap(icone_nodi.get(1));
						image = (ImageView) findViewById(R.id.buttonvalue7);
						image.setTag(arrnodi.get(2).getIdx());
						if (arrnodi.get(2).getIcona()!=null && !arrnodi.get(2).getIcona().equals(""))image.setImageBitmap(icone_nodi.get(2));
						image = (ImageView) findViewById(R.id.buttonvalue8);
						image.setTag(arrnodi.get(3).getIdx());
						if (arrnodi.get(3).getIcona()!=null && !arrnodi.get(3).getIcona().equals(""))image.setImageBitmap(icone_nodi.get(3));
						image = (ImageView) findViewById(R.id.buttonvalue9);
						image.setTag(arrnodi.get(4).getIdx());
						if (arrnodi.get(4).getIcona()!=null && !arrnodi.get(4).getIcona().equals(""))image.setImageBitmap(icone_nodi.get(4));
						break;
					case 6:
						ll = (LinearLayout) findViewById(R.id.schema6);
						ll.setVisibility(View.VISIBLE);
						titolo = (TextView)findViewById(R.id.titolo10);
						titolo.setText(arrnodi.get(0).getTitolo());
						titolo = (TextView)findViewById(R.id.titolo11);
						titolo.setText(arrnodi.get(1).getTitolo());
						titolo = (TextView)findViewById(R.id.titolo12);
						titolo.setText(arrnodi.get(2).getTitolo());
						titolo = (TextView)findViewById(R.id.titolo13);
						titolo.setText(arrnodi.get(3).getTitolo());
						titolo = (TextView)findViewById(R.id.titolo14);
						titolo.setText(arrnodi.get(4).getTitolo());
						titolo = (TextView)findViewById(R.id.titolo15);
						titolo.setText(arrnodi.get(5).getTitolo());
						//immagini
						image = (ImageView) findViewById(R.id.buttonvalue10);
						image.setTag(arrnodi.get(0).getIdx());
						if (arrnodi.get(0).getIcona()!=null && !arrnodi.get(0).getIcona().equals(""))image.setImageBitmap(icone_nodi.get(0));
						image = (ImageView) findViewById(R.id.buttonvalue11);
						image.setTag(arrnodi.get(1).getIdx());
						if (arrnodi.get(1).getIcona()!=null && !arrnodi.get(1).getIcona().equals(""))image.setImageBitmap(icone_nodi.get(1));
						image = (ImageView) findViewById(R.id.buttonvalue12);
						image.setTag(arrnodi.get(2).getIdx());
						if (arrnodi.get(2).getIcona()!=null && !arrnodi.get(2).getIcona().equals(""))image.setImageBitmap(icone_nodi.get(2));
						image = (ImageView) findViewById(R.id.buttonvalue13);
						image.setTag(arrnodi.get(3).getIdx());
						if (arrnodi.get(3).getIcona()!=null && !arrnodi.get(3).getIcona().equals(""))image.setImageBitmap(icone_nodi.get(3));
						image = (ImageView) findViewById(R.id.buttonvalue14);
						image.setTag(arrnodi.get(4).getIdx());
						if (arrnodi.get(4).getIcona()!=null && !arrnodi.get(4).getIcona().equals(""))image.setImageBitmap(icone_nodi.get(4));
						image = (ImageView) findViewById(R.id.buttonvalue15);
						image.setTag(arrnodi.get(5).getIdx());
						if (arrnodi.get(5).getIcona()!=null && !arrnodi.get(5).getIcona().equals(""))image.setImageBitmap(icone_nodi.get(5));
						break;
					case 7:
						ll = (LinearLayout) findViewById(R.id.schema7);
						ll.setVisibility(View.VISIBLE);
						titolo = (TextView)findViewById(R.id.titolo16);
						titolo.setText(arrnodi.get(0).getTitolo());
						titolo = (TextView)findViewById(R.id.titolo17);
						titolo.setText(arrnodi.get(1).getTitolo());
						titolo = (TextView)findViewById(R.id.titolo18);
						titolo.setText(arrnodi.get(2).getTitolo());
						titolo = (TextView)findViewById(R.id.titolo19);
						titolo.setText(arrnodi.get(3).getTitolo());
						titolo = (TextView)findViewById(R.id.titolo20);
						titolo.setText(arrnodi.get(4).getTitolo());
						titolo = (TextView)findViewById(R.id.titolo21);
						titolo.setText(arrnodi.get(5).getTitolo());
						titolo = (TextView)findViewById(R.id.titolo22);
						titolo.setText(arrnodi.get(6).getTitolo());
						//immagini
						image = (ImageView) findViewById(R.id.buttonvalue16);
						image.setTag(arrnodi.get(0).getIdx());
						if (arrnodi.get(0).getIcona()!=null && !arrnodi.get(0).getIcona().equals(""))image.setImageBitmap(icone_nodi.get(0));
						image = (ImageView) findViewById(R.id.buttonvalue17);
						image.setTag(arrnodi.get(1).getIdx());
						if (arrnodi.get(1).getIcona()!=null && !arrnodi.get(1).getIcona().equals(""))image.setImageBitmap(icone_nodi.get(1));
						image = (ImageView) findViewById(R.id.buttonvalue18);
						image.setTag(arrnodi.get(2).getIdx());
						if (arrnodi.get(2).getIcona()!=null && !arrnodi.get(2).getIcona().equals(""))image.setImageBitmap(icone_nodi.get(2));
						image = (ImageView) findViewById(R.id.buttonvalue19);
						image.setTag(arrnodi.get(3).getIdx());
						if (arrnodi.get(3).getIcona()!=null && !arrnodi.get(3).getIcona().equals(""))image.setImageBitmap(icone_nodi.get(3));
						image = (ImageView) findViewById(R.id.buttonvalue20);
						image.setTag(arrnodi.get(4).getIdx());
						if (arrnodi.get(4).getIcona()!=null && !arrnodi.get(4).getIcona().equals(""))image.setImageBitmap(icone_nodi.get(4));
						image = (ImageView) findViewById(R.id.buttonvalue21);
						image.setTag(arrnodi.get(5).getIdx());
						if (arrnodi.get(5).getIcona()!=null && !arrnodi.get(5).getIcona().equals(""))image.setImageBitmap(icone_nodi.get(5));
						image = (ImageView) findViewById(R.id.buttonvalue22);
						image.setTag(arrnodi.get(6).getIdx());
						if (arrnodi.get(6).getIcona()!=null && !arrnodi.get(6).getIcona().equals(""))image.setImageBitmap(icone_nodi.get(6));
						break;
					case 8:
						ll = (LinearLayout) findViewById(R.id.schema8);
						ll.setVisibility(View.VISIBLE);
						titolo = (TextView)findViewById(R.id.titolo23);
						titolo.setText(arrnodi.get(0).getTitolo());
						titolo = (TextView)findViewById(R.id.titolo24);
						titolo.setText(arrnodi.get(1).getTitolo());
						titolo = (TextView)findViewById(R.id.titolo25);
						titolo.setText(arrnodi.get(2).getTitolo());
						titolo = (TextView)findViewById(R.id.titolo26);
						titolo.setText(arrnodi.get(3).getTitolo());
						titolo = (TextView)findViewById(R.id.titolo27);
						titolo.setText(arrnodi.get(4).getTitolo());
						titolo = (TextView)findViewById(R.id.titolo28);
						titolo.setText(arrnodi.get(5).getTitolo());
						titolo = (TextView)findViewById(R.id.titolo29);
						titolo.setText(arrnodi.get(6).getTitolo());
						titolo = (TextView)findViewById(R.id.titolo30);
						titolo.setText(arrnodi.get(7).getTitolo());
						//immagini
						image = (ImageView) findViewById(R.id.buttonvalue23);
						image.setTag(arrnodi.get(0).getIdx());
						if (arrnodi.get(0).getIcona()!=null && !arrnodi.get(0).getIcona().equals(""))image.setImageBitmap(icone_nodi.get(0));
						image = (ImageView) findViewById(R.id.buttonvalue24);
						image.setTag(arrnodi.get(1).getIdx());
						if (arrnodi.get(1).getIcona()!=null && !arrnodi.get(1).getIcona().equals(""))image.setImageBitmap(icone_nodi.get(1));
						image = (ImageView) findViewById(R.id.buttonvalue25);
						image.setTag(arrnodi.get(2).getIdx());
						if (arrnodi.get(2).getIcona()!=null && !arrnodi.get(2).getIcona().equals(""))image.setImageBitmap(icone_nodi.get(2));
						image = (ImageView) findViewById(R.id.buttonvalue26);
						image.setTag(arrnodi.get(3).getIdx());
						if (arrnodi.get(3).getIcona()!=null && !arrnodi.get(3).getIcona().equals(""))image.setImageBitmap(icone_nodi.get(3));
						image = (ImageView) findViewById(R.id.buttonvalue27);
						image.setTag(arrnodi.get(4).getIdx());
						if (arrnodi.get(4).getIcona()!=null && !arrnodi.get(4).getIcona().equals(""))image.setImageBitmap(icone_nodi.get(4));
						image = (ImageView) findViewById(R.id.buttonvalue28);
						image.setTag(arrnodi.get(5).getIdx());
						if (arrnodi.get(5).getIcona()!=null && !arrnodi.get(5).getIcona().equals(""))image.setImageBitmap(icone_nodi.get(5));
						image = (ImageView) findViewById(R.id.buttonvalue29);
						image.setTag(arrnodi.get(6).getIdx());
						if (arrnodi.get(6).getIcona()!=null && !arrnodi.get(6).getIcona().equals(""))image.setImageBitmap(icone_nodi.get(6));
						image = (ImageView) findViewById(R.id.buttonvalue30);
						image.setTag(arrnodi.get(7).getIdx());
						if (arrnodi.get(7).getIcona()!=null && !arrnodi.get(7).getIcona().equals(""))image.setImageBitmap(icone_nodi.get(7));
						break;
					case 9:
						ll = (LinearLayout) findViewById(R.id.schema9);
						ll.setVisibility(View.VISIBLE);
						titolo = (TextView)findViewById(R.id.titolo31);
						titolo.setText(arrnodi.get(0).getTitolo());
						titolo = (TextView)findViewById(R.id.titolo32);
						titolo.setText(arrnodi.get(1).getTitolo());
						titolo = (TextView)findViewById(R.id.titolo33);
						titolo.setText(arrnodi.get(2).getTitolo());
						titolo = (TextView)findViewById(R.id.titolo34);
						titolo.setText(arrnodi.get(3).getTitolo());
						titolo = (TextView)findViewById(R.id.titolo35);
						titolo.setText(arrnodi.get(4).getTitolo());
						titolo = (TextView)findViewById(R.id.titolo36);
						titolo.setText(arrnodi.get(5).getTitolo());
						titolo = (TextView)findViewById(R.id.titolo37);
						titolo.setText(arrnodi.get(6).getTitolo());
						titolo = (TextView)findViewById(R.id.titolo38);
						titolo.setText(arrnodi.get(7).getTitolo());
						titolo = (TextView)findViewById(R.id.titolo39);
						titolo.setText(arrnodi.get(8).getTitolo());
						//immagini
						image = (ImageView) findViewById(R.id.buttonvalue31);
						image.setTag(arrnodi.get(0).getIdx());
						if (arrnodi.get(0).getIcona()!=null && !arrnodi.get(0).getIcona().equals(""))image.setImageBitmap(icone_nodi.get(0));
						image = (ImageView) findViewById(R.id.buttonvalue32);
						image.setTag(arrnodi.get(1).getIdx());
						if (arrnodi.get(1).getIcona()!=null && !arrnodi.get(1).getIcona().equals(""))image.setImageBitmap(icone_nodi.get(1));
						image = (ImageView) findViewById(R.id.buttonvalue33);
						image.setTag(arrnodi.get(2).getIdx());
						if (arrnodi.get(2).getIcona()!=null && !arrnodi.get(2).getIcona().equals(""))image.setImageBitmap(icone_nodi.get(2));
						image = (ImageView) findViewById(R.id.buttonvalue34);
						image.setTag(arrnodi.get(3).getIdx());
						if (arrnodi.get(3).getIcona()!=null && !arrnodi.get(3).getIcona().equals(""))image.setImageBitmap(icone_nodi.get(3));
						image = (ImageView) findViewById(R.id.buttonvalue35);
						image.setTag(arrnodi.get(4).getIdx());
						if (arrnodi.get(4).getIcona()!=null && !arrnodi.get(4).getIcona().equals(""))image.setImageBitmap(icone_nodi.get(4));
						image = (ImageView) findViewById(R.id.buttonvalue36);
						image.setTag(arrnodi.get(5).getIdx());
						if (arrnodi.get(5).getIcona()!=null && !arrnodi.get(5).getIcona().equals(""))image.setImageBitmap(icone_nodi.get(5));
						image = (ImageView) findViewById(R.id.buttonvalue37);
						image.setTag(arrnodi.get(6).getIdx());
						if (arrnodi.get(6).getIcona()!=null && !arrnodi.get(6).getIcona().equals(""))image.setImageBitmap(icone_nodi.get(6));
						image = (ImageView) findViewById(R.id.buttonvalue38);
						image.setTag(arrnodi.get(7).getIdx());
						if (arrnodi.get(7).getIcona()!=null && !arrnodi.get(7).getIcona().equals(""))image.setImageBitmap(icone_nodi.get(7));
						image = (ImageView) findViewById(R.id.buttonvalue39);
						image.setTag(arrnodi.get(8).getIdx());
						if (arrnodi.get(8).getIcona()!=null && !arrnodi.get(8).getIcona().equals(""))image.setImageBitmap(icone_nodi.get(8));
						break;
					}
					}
				} else {
					// Node loads other than "112" start with the icon flag off; the loop below
					// turns it on if any node has an icon.
					icone=false;
				}
				if (data!=null)data.clear();
				for (int i=0;i<arrnodi.size();i++){
					Nodo p= arrnodi.get(i);
					String ico=p.getIcona();
					// An icon value longer than 3 characters counts as a real icon and sets the
					// activity-wide flag.
					if (ico!=null && ico.length()>3)icone=true;
					HashMap<String, Object> nodoMap;
					nodoMap = new HashMap<String, Object>();
					nodoMap.put("titolo", p.getTitolo());
					data.add(nodoMap);
				}
				// Node loads usually run after the first load and so have shown the dialog, which
				// is closed here once the screen is filled.
				if (attendere!=null)attendere.dismiss();
			} else {
				//interfaccia caricata: ora richiedo i nodi
				RichiestaDati elenco = new RichiestaDati();
				elenco.execute("112");
			}
			//se non stiamo eseguendo il ritorno indietro allora aggiungiamo ad arraylist
			if (!indietro){
				Globalsvars.addIdx(parametro);
				Log.d("Aggiunto: ", parametro);
			}else indietro=false;
		}
		@Override 
		protected Void doInBackground(String... params) { 			
			try{
				// Stored first so onPostExecute can branch on it even if a later step throws.
				parametro= params[0];
				//se params è uguale -1 allora è l'interfaccia base
				if (params[0].equals("-1")){
					//leggiamo il file di configurazione per l'interfaccia			
					Log.d("STATO: ","background");
					// The interface is read from the parser only once per activity; later "-1"
					// runs reuse the loaded intf and only refetch the images.
					if (intf==null){
						intf=conf.ritornaInterfacciaApp();
						Globalsvars.setInterfaccia(intf);
					}	
					// The constant comes first in equals, so a null display type is just a
					// non-match here.
					if ("2".equals(intf.getTipo_visualizzazione())) home = loadBitmap(intf.getImgVisualHome());
					//imposto il logo
					btmp = loadBitmap(intf.getImglogo());
					Globalsvars.setLogo(btmp);
				} else {
					//salvo le info per poterle recuperare in modo veloce
					Globalsvars.setInterfaccia(intf);
					// Loads the child nodes of the given parent id; any exception leaves arrnodi
					// as it was and onPostExecute handles the null case.
					arrnodi=conf.ritornanodi(parametro);
					// le icone della griglia si scaricano qui, fuori dal thread dell'interfaccia
					if (arrnodi.size()>=4)
						for (Nodo n : arrnodi)
							icone_nodi.add(CommonUtilities.loadBitmapFromUrl(n.getIcona()));
				}
			} catch (Exception ec){
			}
			return null; 
		}
		/**
		 * Downloads an image over an HttpURLConnection and decodes it; any failure, including a
		 * bad address or a stream that cannot be decoded, is logged and gives null.
		 */
		public Bitmap loadBitmap(String src) {
			Bitmap bitmap;
		    try
		    {
		    	URL url = new URL(src);
		        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		        connection.setDoInput(true);
		        connection.connect();
		        InputStream input = connection.getInputStream();
		        bitmap = BitmapFactory.decodeStream(input);
		        input.close();
		        connection.disconnect();
		    } 
		    catch (Exception e) 
		    {
		    	Log.d("ex",e.getMessage());
		    	bitmap =null;
		    }
		    return bitmap;
		}
	}
	/**
	 * Authenticates the device with the server, or registers it anonymously, on a worker thread,
	 * then saves the outcome in the preferences shared with onCreate.
	 */
	protected class RichiesteServer extends AsyncTask<String, Void, String> {
		/**
		 * Token returned by the GET_TOKEN request; it is used as the MCrypt key that encrypts the
		 * password.
		 */
		String token;
		/**
		 * Raw server reply to the AUTHENTICATION or NO_REGISTRATION request; it stays null if that
		 * request throws.
		 */
		String autenticazione;
		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
			Log.d("STATO: ", "dentro il POST-execute");
			// The success marker is matched case-insensitively anywhere in the reply; a match
			// stores "autenticato" = "1" and sets the app-wide flag.
			if (autenticazione!=null &&  autenticazione.toLowerCase().contains("AUTHENTICATIONSUCCESS".toLowerCase())){
				SharedPreferences.Editor editor = pref.edit();
				editor.putString("autenticato", "1");
				editor.commit();
				Appidays.setAutenticato(true);
			} else {
				//non è stato effettuato l'accesso
				SharedPreferences.Editor editor = pref.edit();
				editor.putString("autenticato", "0");
				// The registration marker is matched case-sensitively. Storing "registrato" = "1"
				// keeps onCreate from starting this task on later launches.
				if (autenticazione!=null && autenticazione.contains("NO_REGISTRATION_SUCCESS"))editor.putString("registrato", "1");
				editor.commit();
			}
		}	
		@Override
		protected String doInBackground(String... params) {
			CommonUtilities cu = new CommonUtilities();
			//CONTROLLO AUTENTICAZIONE 
			if (pref.getString("autenticato","0").equals("1")||(!pref.getString("email","").equals("")&&!pref.getString("password","").equals(""))){
				//ESTRAGGO IL TOKEN
				MyHttpClient richiesta = new MyHttpClient(Appidays.getHttpClient());  // Ottengo la sessione
				List<NameValuePair> parametri = new ArrayList<NameValuePair>();
				parametri.add(new BasicNameValuePair("task", "GET_TOKEN"));
				parametri.add(new BasicNameValuePair("lingua_device ", String.valueOf(pref.getInt("id_lingua", 1))));
				try {
					// Only UnsupportedEncodingException is caught here, so other failures of this
					// call reach the caller of doInBackground.
					token =  richiesta.connetti(cu.SERVER_URL_BASE, parametri);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				//ADESSO EFFETTUO L'AUTENTICAZIONE UTILIZZANDO EMAIL E PASSWORD
				try {
					// Missing preferences fall back to "nessuno" for the device code, email and
					// password.
					String codice_device = pref.getString("uuid", "nessuno");
					String username = pref.getString("email", "nessuno");
					String password = pref.getString("password", "nessuno");
					//la password viene cifrata con il token
					MCrypt cifrario = new MCrypt(token);
					Log.d("username:",username);
					// The password is encrypted with MCrypt keyed by the token just received, then
					// sent as a hex string in the "code" field.
					String cod_password = MCrypt.bytesToHex(cifrario.encrypt(password));
					// The pairs are appended to the same list used for GET_TOKEN, so this request
					// also carries the earlier "task" and "lingua_device " pairs.
					parametri.add(new BasicNameValuePair("task", "AUTHENTICATION"));
					parametri.add(new BasicNameValuePair("email", username));
					parametri.add(new BasicNameValuePair("code", cod_password));
					parametri.add(new BasicNameValuePair("dev_token", codice_device));
					parametri.add(new BasicNameValuePair("type_device", "1"));
					parametri.add(new BasicNameValuePair("cod_device", codice_device));
					parametri.add(new BasicNameValuePair("lingua_device ", String.valueOf(pref.getInt("id_lingua", 1))));
					// Any exception from encryption or the request is printed, and autenticazione
					// stays null, which onPostExecute treats as not authenticated.
					autenticazione = richiesta.connetti(cu.SERVER_URL_BASE, parametri);
					Log.d("RISPOSTA AUTENTICAZIONE:",autenticazione);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
			    //non abbiamo nessuna email, ne devo aggiungere una a prescindere
				MyHttpClient richiesta = new MyHttpClient(Appidays.getHttpClient());  // Ottengo la sessione
				List<NameValuePair> parametri = new ArrayList<NameValuePair>();
				parametri.add(new BasicNameValuePair("task", "GET_TOKEN"));
				try {
					// Here every exception from the token request is caught; the token is fetched,
					// but the registration request below does not send it.
					token =  richiesta.connetti(cu.SERVER_URL_BASE, parametri);
				} catch (Exception e) {
					e.printStackTrace();
				}
				//ADESSO EFFETTUO LA REGISTRAZIONE DEL DEVICE
				try {
					String codice_device = pref.getString("uuid", "nessuno");
					// As on the login path, these pairs are added to the GET_TOKEN list, so the
					// request also carries the earlier task pair.
					parametri.add(new BasicNameValuePair("task", "NO_REGISTRATION"));
					parametri.add(new BasicNameValuePair("dev_token", codice_device));
					parametri.add(new BasicNameValuePair("type_device", "1"));
					parametri.add(new BasicNameValuePair("cod_device", codice_device));
					parametri.add(new BasicNameValuePair("lingua_device ", String.valueOf(pref.getInt("id_lingua", 1))));
					autenticazione = richiesta.connetti(cu.SERVER_URL_BASE, parametri);
					Log.d("RISPOSTA AUTENTICAZIONE:",autenticazione);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The same reply is returned and kept in the field; onPostExecute reads the field and
			// does not use its parameter.
			return autenticazione;		
		}
			
	}
}
