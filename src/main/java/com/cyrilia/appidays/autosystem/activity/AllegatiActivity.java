/*
 * Lists the user's attachments in paged form. onCreate applies the interface colours, sends
 * Analytics screen views and, if a connection exists, starts RichiestaServer. That task fetches a
 * token, authenticates with the stored email and an encrypted password, then downloads the whole
 * attachment list into elenco_allegati. onPostExecute shows only the first index entries. A finger
 * lift on the screen raises index by one and runs the whole request again.
 */
package com.cyrilia.appidays.autosystem.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;
import com.cyrilia.appidays.autosystem.Appidays;
import com.cyrilia.appidays.autosystem.Globalsvars;
import com.cyrilia.appidays.autosystem.R;
import com.cyrilia.appidays.autosystem.pojo.Allegato;
import com.cyrilia.appidays.autosystem.pojo.Interfaccia;
import com.cyrilia.appidays.autosystem.utility.CommonUtilities;
import com.cyrilia.appidays.autosystem.utility.ConfigParser;
import com.cyrilia.appidays.autosystem.utility.crypto.MCrypt;
import com.cyrilia.appidays.autosystem.utility.network.ConnectionDetector;
import com.cyrilia.appidays.autosystem.utility.network.MyHttpClient;
import com.cyrilia.customView.GestureListener;
import com.cyrilia.customView.ListviewadapterAllegati;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AllegatiActivity extends UtilActivity {
	
	SharedPreferences pref;
    String autenticazione;
    String token;
    private int coloretesto;
    private int coloretestoClick;
    ListView lista;
    private String nome;
    private String cognome;
    private String utente;
    private ConnectionDetector cd;
    private boolean isInternetPresent;
    Context context;
    private ProgressBar pb;
    private GestureListener gestureListener;
    private GestureDetector gestureDetector;
    private Interfaccia intf;
    private TextView carica_precedenti;
    private String codice_device;
    int notifica_attuale=0;
    /**
     * Number of attachments shown; each load-more tap adds one, so with 20 attachments the list
     * grows 8, 9, 10 and so on.
     */
    public int index=8;
    public ArrayList<Allegato> elenco_allegati;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.allegati);
		gestureListener =new GestureListener(getApplicationContext());
		gestureDetector =new GestureDetector(this.getApplicationContext(),gestureListener);
		pref=this.getSharedPreferences("preferenze", MODE_PRIVATE);
		context = getApplicationContext();
		lista = (ListView) findViewById(R.id.lista_allegati);
		Interfaccia intf = Globalsvars.getinterfaccia();
		// Colours arrive as "r,g,b" strings; "255,128,0" becomes opaque argb(255, 255, 128, 0).
		// Fewer than three parts or a non-number throws here and ends onCreate.
		String rgb[] = intf.getVipcardbgcolor().split("[,]");
    	LinearLayout ln = (LinearLayout) findViewById(R.id.vwsfondovipcard);
		ln.setBackgroundColor(Color.argb(255,
				Integer.parseInt(rgb[0]),
				Integer.parseInt(rgb[1]),
				Integer.parseInt(rgb[2])));
		rgb = intf.getVipcardtextcolor().split("[,]");
		coloretesto = Color.argb(255,
				Integer.parseInt(rgb[0]),
				Integer.parseInt(rgb[1]),
				Integer.parseInt(rgb[2]));
		// Same text colour at alpha 50 of 255, a faded version for the pressed state.
		coloretestoClick = Color.argb(50,
				Integer.parseInt(rgb[0]),
				Integer.parseInt(rgb[1]),
				Integer.parseInt(rgb[2]));
		
		TextView titolo = (TextView) findViewById(R.id.titolo_marker);
		titolo.setTextColor(coloretesto);
		
		carica_precedenti = (TextView) findViewById(R.id.carica_precedenti);
		carica_precedenti.setTextColor(coloretesto);
		
		nome = pref.getString("nome", "");
		cognome = pref.getString("cognome", "");
		utente="Anonimo";
		// The name reported to Analytics is "Anonimo" unless both first and last name are stored.
		if(!this.nome.equals("") && !this.cognome.equals("")){
        	utente= nome +" "+cognome;
        }
		
		// Set the screen name on the tracker so that it is used in all hits sent
		// from this screen.
		Appidays.getGaTracker().set(Fields.SCREEN_NAME,
				null);
		Appidays.getGaTracker().set(Fields.SCREEN_NAME,
		"L'utente "+utente+" è entrato in ALLEGATI");	

		
		// Send a screen view.
		Appidays.getGaTracker().send(MapBuilder.createAppView().build());
		
		try {
			lista.setDivider(new ColorDrawable(coloretesto));
			lista.setDividerHeight(1);
			Log.d("APP chiusa:","3");
		} catch (Exception rx) {
				rx.getMessage();
			}
		
		Appidays.getGaTracker().set(Fields.SCREEN_NAME,
				null);
				Appidays.getGaTracker().set(Fields.SCREEN_NAME,
				"L'utente "+utente+" è entrato in ALLEGATI");	

				
				// Send a screen view.
				Appidays.getGaTracker().send(MapBuilder.createAppView().build());
		
			cd = new ConnectionDetector(getApplicationContext());
			isInternetPresent = cd.isConnectingToInternet();
			// Without a connection the screen closes at once, before any request is made.
			if (!isInternetPresent) {
				Toast.makeText(getApplicationContext(),
						"Nessuna connessione presente! App chiusa per assenza di connessione", Toast.LENGTH_LONG).show();
				finish();
			} else {
				RichiestaServer richiesta = new RichiestaServer();
				richiesta.execute();
			}
	}
	
	//Gesione tocco alla  fine della scrollview

	@Override
	public boolean onTouchEvent(MotionEvent event) {
			
		boolean consumed =true;
		pb = (ProgressBar) this.findViewById(R.id.progressBar1);
		
		// only the lifting of a finger that did not fling or scroll loads the next page
		if(gestureDetector.onTouchEvent(event) || event.getAction()!=MotionEvent.ACTION_UP){
			consumed=false;
		}else
		{
		
			// More pages exist only when the downloaded list is longer than what is shown. The
			// task downloads everything again rather than fetching just the next item.
			if(elenco_allegati!=null && elenco_allegati.size()>index){
				//Scarico la pagina successiva
				pb.setVisibility(View.VISIBLE);
				this.findViewById(R.id.carica_precedenti).setVisibility(View.GONE);
				index=index+1;

				RichiestaServer rs = new RichiestaServer();
				rs.execute();
			}
		}		
		return consumed;
	}
	
	
	// BACK BUTTON
	@Override
	public void onBackPressed() {
		try {
			this.finish();
		} catch (Exception nn) {
		}
	}
	
	
	@Override
	protected void onStart() {
		super.onStart();

		// Send a screen view.
		Appidays.getGaTracker().send(MapBuilder.createAppView().build());
	}
	
	
	// classe locale per il download in background dei file.
		protected class RichiestaServer extends AsyncTask<Void, Void, Void> {
			ConfigParser risultato;
			ArrayList<String> risposta = new ArrayList<String>();
			private Dialog attendere;
			private Allegato item;
			private CommonUtilities cu = new CommonUtilities();
			
			
			
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				//Apro un dialog dove avvisare l'utents di attendere
		        Log.d("STATO: ", "dentro il pre-execute");
		        // A non-cancelable dialog blocks the screen until onPostExecute cancels it.
		        attendere = new Dialog(AllegatiActivity.this,
			            android.R.style.Theme_Dialog);
			      attendere.requestWindowFeature(Window.FEATURE_NO_TITLE);
			      attendere.setContentView(R.layout.attendere);
			      if(Globalsvars.getLanguage()!=null && Globalsvars.getLanguage().getEtichette()!=null){
			    	 TextView loading=(TextView)attendere.findViewById(R.id.titolo_marker);
				     loading.setText(Globalsvars.getLanguage().getEtichette().getLbl_loading());
			      }
				      attendere.setCancelable(false);
				      attendere.show();
				      
			}

			@Override
			protected void onPostExecute(Void v) {
				super.onPostExecute(v);
				try{
		    	ArrayList<Allegato>elenco_filtrati=new ArrayList<Allegato>();
		    	// Access is refused when authentication returned null or one of the server's
		    	// denial strings. In that case the info dialog is shown and the activity closes.
		    	if(autenticazione!=null && !autenticazione.equals("ACCESSDENIED_Utente non autenticato") && !autenticazione.contains("AUTHENTICATIONDENIED_Utente")){
					if(elenco_allegati!=null){
						// The shown list is a prefix of elenco_allegati: with index 8 and 5
						// attachments, all 5 are shown.
						for(int i=0;i< index;i++){
							if(i<elenco_allegati.size())
								elenco_filtrati.add(elenco_allegati.get(i));
						}
					}
					
					
					// With more left the label keeps its text. Otherwise it says no older
					// attachments exist.
					if(elenco_allegati!=null && elenco_allegati.size()>index){
						//Attivo la scritta per "Carica  i Precedenti"
						carica_precedenti.setVisibility(View.VISIBLE);
					}else
					{
						carica_precedenti.setVisibility(View.VISIBLE);
						carica_precedenti.setText("Nessun altro allegato precedente");
					}
					
					ListviewadapterAllegati nuovi=new ListviewadapterAllegati(AllegatiActivity.this,elenco_filtrati);
					lista.setAdapter(nuovi);
					
		    	lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
					    // Indexing the full list by the clicked position works because the shown
					    // items are its first entries in the same order.
					    item = elenco_allegati.get(position);
		               
						Intent intent = new Intent(AllegatiActivity.this, WebViewActivity.class);
						intent.putExtra("url",item.getPath());
						intent.putExtra("type",item.getType());
						startActivity(intent);
					}
				});
		    } else {
		    	String value_msg=Globalsvars.getLanguage().getEtichette().getLbl_msg_contenuto_protetto();
		        Intent intent = new Intent(AllegatiActivity.this, InfoDialogActivity.class);
		    	intent.putExtra("titolo", Globalsvars.getLanguage().getEtichette().getLbl_info());
		    	intent.putExtra("corpo", value_msg);
		    	startActivity(intent);
		    	finish();
		    }
		    
		    
		    // The dialog is cancelled in both branches, and again in the catch, so it never stays
		    // open after the task.
		    attendere.cancel();
		    if(pb!=null){
		    	pb.setVisibility(View.GONE);
		    }
				}catch(Exception ex){
					ex.getMessage();
					attendere.cancel();
				}
			}

			@Override
			protected Void doInBackground(Void... params) {
				try {
					MyHttpClient richiesta= new MyHttpClient(Appidays.getHttpClient());
					List<NameValuePair> parametri = new ArrayList<NameValuePair>();
					
					//Prendo il TOKEN DI CRITTOGRAFIA
					parametri.add(new BasicNameValuePair("task", "GET_TOKEN"));
					// aggiungo parametro lingua
					parametri.add(new BasicNameValuePair("lingua_device ",String.valueOf(pref.getInt("id_lingua", 1))));
					try {
					// The first request returns the token that keys the password encryption below.
					token = richiesta.connetti(cu.SERVER_URL_BASE, parametri);
    	        		
					String codice_device=pref.getString("uuid", "nessuno");
					String username=pref.getString("email", "nessuno");
        			String password = pref.getString("password", "qwas");
        			MCrypt cifrario =new MCrypt(token);
        	        Log.d("username:", username);
        	        // The password travels only as the hex of its MCrypt encryption under the
        	        // token just received.
        	        String cod_password= MCrypt.bytesToHex(cifrario.encrypt(password));
	    	        //Provo ad autenticarmi
	    	        parametri.add(new BasicNameValuePair("task", "AUTHENTICATION"));
					parametri.add(new BasicNameValuePair("email", username));
				    parametri.add(new BasicNameValuePair("code", cod_password));
				    parametri.add(new BasicNameValuePair("dev_token", ""+codice_device));
				    parametri.add(new BasicNameValuePair("type_device", "1"));
				    parametri.add(new BasicNameValuePair("cod_device", codice_device));
				    // aggiungo parametro lingua
					parametri.add(new BasicNameValuePair("lingua_device ",String.valueOf(pref.getInt("id_lingua", 1))));
				    autenticazione = richiesta.connetti(cu.SERVER_URL_BASE,parametri);
				    
					
					//Genero una nuova lista parametri visto che questa era stata già usata
					List<NameValuePair>parametri1= new ArrayList<NameValuePair>();
					// A new list so the file request carries only its own pairs.
					parametri1.add(new BasicNameValuePair("task", "GET_FILE"));
					parametri1.add(new BasicNameValuePair("email",username));
					parametri1.add(new BasicNameValuePair("code",cod_password));
					parametri1.add(new BasicNameValuePair("devtoken", codice_device));
					parametri1.add(new BasicNameValuePair("type_device", "1"));
					parametri1.add(new BasicNameValuePair("cod_device", codice_device));
					parametri1.add(new BasicNameValuePair("lingua_device ",String.valueOf(pref.getInt("id_lingua", 1))));
					String elenco = richiesta.connetti(cu.SERVER_URL_BASE,parametri1);
					 
					//eseguo il parsing del risultato
					
					risultato =new ConfigParser();
				    // On any failure above, the catch leaves elenco_allegati as it was, so a
				    // failed reload keeps the previous list.
				    elenco_allegati = risultato.getFile(elenco);
				    
					
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				} catch (Exception ex) {
					ex.getMessage();
				}
				return null;
			}
		}



}
