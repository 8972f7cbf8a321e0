/*
 * Shows an overlay menu on top of a content screen. onCreate applies the theme colours, enables
 * the photo, video, map and audio buttons only for the lists present in the passed Contenuto,
 * localises the labels and refreshes the client texts in preferences. onClick sends each button to
 * another screen, mostly after a connectivity check, logs a Google Analytics app view for the
 * tracked sections and often closes the menu. onActivityResult handles the language picker
 * (request 2) and QR scans (request 0). A plain scanned text goes back to the caller, a point code
 * opens an info dialog, and any other result closes the menu. State is shared through Globalsvars,
 * Appidays and the "preferenze" preferences.
 */
package com.cyrilia.appidays.autosystem.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.MapBuilder;
import com.google.zxing.client.android.CaptureActivity;
import com.cyrilia.appidays.autosystem.Appidays;
import com.cyrilia.appidays.autosystem.Globalsvars;
import com.cyrilia.appidays.autosystem.R;
import com.cyrilia.appidays.autosystem.pojo.AppiPoint;
import com.cyrilia.appidays.autosystem.pojo.Cliente;
import com.cyrilia.appidays.autosystem.pojo.Contenuto;
import com.cyrilia.appidays.autosystem.pojo.DynamicConfiguration;
import com.cyrilia.appidays.autosystem.pojo.Etichette;
import com.cyrilia.appidays.autosystem.pojo.Interfaccia;
import com.cyrilia.appidays.autosystem.pojo.Language;
import com.cyrilia.appidays.autosystem.pojo.Prenotazione;
import com.cyrilia.appidays.autosystem.utility.CommonUtilities;
import com.cyrilia.appidays.autosystem.utility.ConfigParser;
import com.cyrilia.appidays.autosystem.utility.ServerUtilities;
import com.cyrilia.appidays.autosystem.utility.network.ConnectionDetector;
import com.cyrilia.appidays.autosystem.utility.network.MyHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Every clickable view sets this activity as its listener, so onClick dispatches on the view id.
 */
public class MenuActivity extends UtilActivity implements View.OnClickListener {
	private ImageButton btn_audio;
	private ImageButton btn_foto;
	private ImageButton btn_mappa;
	private ImageButton btn_video;
	private ImageButton btn_home;
	private ConnectionDetector cd;
	/**
	 * Overwritten at the start of every onClick before any case reads it.
	 */
	private boolean isInternetPresent = false;
	private CommonUtilities cu;
	/**
	 * Shared by several onClick cases (home, share, VIP card, notifications, attachments), and
	 * each one assigns a fresh Intent before using it.
	 */
	private Intent intent;
	private SharedPreferences pref;
	/**
	 * Content from the "contenuto" extra. It stays null when that extra is absent, and then the
	 * four media buttons stay disabled.
	 */
	private Contenuto cont;
	private TextView txt_audio;
	private TextView txt_foto;
	private TextView txt_mappa;
	private TextView txt_video;
	private Cliente cliente;
	/**
	 * First reservation of cont, kept for the prenotabutton click, which reads its id and title.
	 */
	private Prenotazione prenotazione;
	private Button prenota;
	protected String utente;
	private String nome;
	private String cognome;
	private Context context; 
	/**
	 * Red, green and blue parts of the tab bar colour, so "12,34,56" becomes {"12","34","56"}.
	 * They are reused as the background of enabled buttons.
	 */
	private String[] rgb;
	/**
	 * Same format, used for the label colour of enabled buttons and the booking button text.
	 */
	private String[] rgbText;
	private DynamicConfiguration dc;
	private Interfaccia interfaccia;
	/**
	 * Filled only by the language button. onActivityResult indexes into it for request 2.
	 */
	private ArrayList<Language> listLanguage;
	private static final int ACTION_ZXING_SCANNER = 49374;
	
	@Override
	protected void onResume() {
		super.onResume();
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before anything else so the colour branch below knows whether a theme exists.
		interfaccia = Globalsvars.getinterfaccia();
		setContentView(R.layout.activity_menu);
		
		// Same preferences file that every other step reads and writes: names, notification count,
		// client texts and language id.
		pref = getSharedPreferences("preferenze", MODE_PRIVATE);
		context = getApplicationContext();
		//La Mainbartop
        if(interfaccia != null){
			LinearLayout ln = (LinearLayout)findViewById(R.id.vwmainseparator);
			// Each part goes straight to Integer.parseInt, so the string must hold at least three
			// plain integers separated by commas and no spaces. "12,34,56" gives
			// argb(255,12,34,56), fully opaque.
			rgb  = interfaccia.getTabbarcolor().split("[,]");
			ln.setBackgroundColor(Color.argb(255,Integer.parseInt(rgb[0]),Integer.parseInt(rgb[1]),Integer.parseInt(rgb[2])));
			
			// rgbText is set only in this branch. With interfaccia null, rgb and rgbText stay
			// null, and the enable branches below leave the buttons' colours as they are.
			rgbText  = interfaccia.getTextcolor().split("[,]");
        }
        //busta l'intent che porta il parametro con il nome del contenuto e lo visualizza
		Bundle parameters = getIntent().getExtras();
		// With no extras, cont stays null and the menus keep the visibility set in the layout.
		if (parameters != null && parameters.size() > 0) {
			
			// Home mode shows the base menu but hides the home button and its label.
			if(parameters.getString("home") != null && parameters.getString("home").equals("1")){  // per adesso è solo home
				LinearLayout lhome = (LinearLayout)findViewById(R.id.menuBase); 
				(findViewById(R.id.buttoncontent4)).setVisibility(View.GONE);
				(findViewById(R.id.txt_button0)).setVisibility(View.GONE);
				lhome.setVisibility(View.VISIBLE);
			}
			if(parameters.getParcelable("contenuto") !=null) cont  = parameters.getParcelable("contenuto"); 	
			// Content mode shows both the base and the contextual menu. Both flags may be set at
			// once.
			if(parameters.getString("contentMenu") != null && parameters.getString("contentMenu").equals("1")){
				LinearLayout lhome = (LinearLayout)findViewById(R.id.menuBase); 
				lhome.setVisibility(View.VISIBLE);
				LinearLayout lcontestuale = (LinearLayout)findViewById(R.id.menuContestuale); 
				lcontestuale.setVisibility(View.VISIBLE);
			}
		}
		
		// Display name for analytics is "X Y" only when both name and surname are non-empty. Name
		// "X" with an empty surname gives "Anonimo". onClick repeats the same rule before each
		// tracked screen.
		nome = pref.getString("nome", "");
		cognome = pref.getString("cognome", "");
		utente = "Anonimo";
		if((!(nome.equals("")))&& !cognome.equals("")){
			utente = nome + " " + cognome;
		}
       	
// dc determina se mostrare la vipcard		
		ImageButton btnvipcard = (ImageButton) findViewById(R.id.btnVipCard);
		
		
		
// dc determina se mostrare la visualizzazione degli allegati riservati all'utente		
		ImageButton btnAttachement = (ImageButton) findViewById(R.id.btnAttachement);
	// Any exception here, such as a missing configuration, is swallowed, and the VIP card and
	// attachment views keep their layout visibility. A null ACTIVE_CARD throws before the
	// attachment check can run.
	try {	
			if (Appidays.getDc().getACTIVE_CARD().equals("0")) {
				btnvipcard.setVisibility(View.GONE);
			} 
			
			// A missing ACTIVE_USER_FILE hides the attachment group just as "0" does. Any other
			// value leaves it visible.
			if (Appidays.getDc().getACTIVE_USER_FILE() != null) {
					if (Appidays.getDc().getACTIVE_USER_FILE().equals("0")) {
						(findViewById(R.id.groupAttachement)).setVisibility(View.GONE);
					} 
			}else{
				(findViewById(R.id.groupAttachement)).setVisibility(View.GONE);
			}
	
		} catch (Exception ec) {
			ec.getMessage();
		}
		
		btnvipcard.setOnClickListener(this);

		ImageButton qrcode = (ImageButton) findViewById(R.id.btnQrCode);
		qrcode.setOnClickListener(this);
		
		ImageButton notifiche = (ImageButton) findViewById(R.id.btnNotification);
		notifiche.setOnClickListener(this);
		
		ImageButton allegati = (ImageButton) findViewById(R.id.btnAttachement);
		allegati.setOnClickListener(this);
		
		ImageButton chiudi = (ImageButton) findViewById(R.id.menubutton);
		chiudi.setOnClickListener(this);
		
		ImageButton btnshare = (ImageButton) findViewById(R.id.btnShare);
		btnshare.setOnClickListener(this);
		
		ImageView img_informazioni = (ImageView) findViewById(R.id.btn_info);
		img_informazioni.setOnClickListener(this);
		
		ImageView  img_language = (ImageView) findViewById(R.id.btnLanguage);
		img_language.setOnClickListener(this);
		
// Disabilito i bottoni dinamici e li abilito solo se ci sono contenuti		
		btn_foto = (ImageButton) findViewById(R.id.buttoncontent1);
		// All four media buttons start disabled, and only the cont checks below can enable them.
		// onClick depends on this: disabled buttons deliver no clicks, and their cases read
		// element 0 of the matching list.
		btn_foto.setEnabled(false);
		btn_video = (ImageButton) findViewById(R.id.buttoncontent5);
		btn_video.setEnabled(false);
		btn_mappa = (ImageButton) findViewById(R.id.buttoncontent3);
		btn_mappa.setEnabled(false);
		// Unlike the media buttons, home is not disabled here and is enabled unconditionally
		// further down.
		btn_home = (ImageButton) findViewById(R.id.buttoncontent4);
		btn_audio = (ImageButton) findViewById(R.id.buttoncontent2);
		btn_audio.setEnabled(false);
		
		txt_foto = (TextView) findViewById(R.id.txtcontent1);
		txt_video = (TextView) findViewById(R.id.txtcontent5);
		txt_mappa = (TextView) findViewById(R.id.txtcontent3);
		txt_audio = (TextView) findViewById(R.id.txtcontent2);
		
		
		
		if(cont!= null)		{	
			/******* controlla se esistono immagini della galleria */
			if(cont.getListaImage().size() <= 0){
				btn_foto.setEnabled(false);
				// ImageView.setAlpha(int) takes 0 to 255, so 100 draws the button at about 39%
				// opacity. The 255 below restores full opacity.
				btn_foto.setAlpha(100); //imposta l'opacità del bottone
			}
			else{
				btn_foto.setEnabled(true);
				btn_foto.setImageDrawable(getResources().getDrawable(R.drawable.iconeappidaysmenu_15));
				if(interfaccia != null){
				// rgb and rgbText are non-null whenever interfaccia is, because both were set in
				// the same branch above.
				btn_foto.setBackgroundColor(Color.argb(255,Integer.parseInt(rgb[0]),Integer.parseInt(rgb[1]),Integer.parseInt(rgb[2])));
				txt_foto.setTextColor(Color.argb(255,Integer.parseInt(rgbText[0]),Integer.parseInt(rgbText[1]),Integer.parseInt(rgbText[2])));
				}
				btn_foto.setAlpha(255);
			}
			/******* controlla se esistono video della galleria */
			if(cont.getListaVideo().size() <= 0){
				btn_video.setEnabled(false);
				btn_video.setAlpha(100); //imposta l'opacità del bottone
			}
			else{
				btn_video.setEnabled(true);
				btn_video.setImageDrawable(getResources().getDrawable(R.drawable.iconeappidaysmenu_16));
				if(interfaccia != null){
				btn_video.setBackgroundColor(Color.argb(255,Integer.parseInt(rgb[0]),Integer.parseInt(rgb[1]),Integer.parseInt(rgb[2])));
				txt_video.setTextColor(Color.argb(255,Integer.parseInt(rgbText[0]),Integer.parseInt(rgbText[1]),Integer.parseInt(rgbText[2])));
				}
				btn_video.setAlpha(255);
			}
			/*******controlla se esistono mappe */
			if(cont.getListamappe().size()<=0){
				btn_mappa.setEnabled(false);
				btn_mappa.setAlpha(100);
			}
			else
				{
				btn_mappa.setEnabled(true);	
				btn_mappa.setAlpha(255);
				if(interfaccia != null)
				btn_mappa.setBackgroundColor(Color.argb(255,Integer.parseInt(rgb[0]),Integer.parseInt(rgb[1]),Integer.parseInt(rgb[2])));
				btn_mappa.setImageDrawable(getResources().getDrawable(R.drawable.iconeappidaysmenu_17));
				if(interfaccia != null)
				txt_mappa.setTextColor(Color.argb(255,Integer.parseInt(rgbText[0]),Integer.parseInt(rgbText[1]),Integer.parseInt(rgbText[2])));
				Log.v("mappa", "presente");
				}	
			/******* controlla se ci sono allegati audio*/
			if(cont.getListaAudio().size() <= 0){
				btn_audio.setEnabled(false);
				btn_audio.setAlpha(100); //imposta l'opacità del bottone
			}
			else{
				btn_audio.setEnabled(true);
				btn_audio.setImageDrawable(getResources().getDrawable(R.drawable.iconeappidaysmenu_18));
				if(interfaccia != null){
				btn_audio.setBackgroundColor(Color.argb(255,Integer.parseInt(rgb[0]),Integer.parseInt(rgb[1]),Integer.parseInt(rgb[2])));
				txt_audio.setTextColor(Color.argb(255,Integer.parseInt(rgbText[0]),Integer.parseInt(rgbText[1]),Integer.parseInt(rgbText[2])));
				}
				btn_audio.setAlpha(255);
				Log.v("audio", "presente");}
			/**** controlla se esiste la prenotazione*****/
			if(cont.getListaprenotazione()!= null && cont.getListaprenotazione().size() > 0 ){
				 prenotazione = cont.getListaprenotazione().get(0); 
				 findViewById(R.id.menuPrenotazione).setVisibility(View.VISIBLE);
				 TextView text = (TextView) findViewById(R.id.titoloprenotazione);
				 text.setText(prenotazione.getTitolo());
				 prenota = (Button) findViewById(R.id.prenotabutton);    // la prenotazione è sotto il menù
				 
				 prenota.setText(prenotazione.getDescrizioneBottone());
				 if(interfaccia != null){
				 prenota.setTextColor(Color.argb(255,Integer.parseInt(rgbText[0]),Integer.parseInt(rgbText[1]),Integer.parseInt(rgbText[2])));
				 prenota.setBackgroundColor(Color.argb(255,Integer.parseInt(rgb[0]),Integer.parseInt(rgb[1]),Integer.parseInt(rgb[2])));
				 }
				 // prenota is assigned and wired only here, so the prenotabutton case in onClick
				 // runs only when a reservation exists.
				 prenota.setOnClickListener(this);
				 
			}
			
				
			
		}
		

		btn_home.setEnabled(true);
			btn_home.setOnClickListener(this);
		 
		
		
		
		btn_foto.setOnClickListener(this);

		btn_mappa.setOnClickListener(this);

		btn_audio.setOnClickListener(this);

		btn_video.setOnClickListener(this);
		final TextView notificheTxt = (TextView) findViewById(R.id.txtNotifiche);
		
		// Labels are only localised when a language is loaded. Otherwise the layout texts stay.
		if (Globalsvars.getLanguage() != null) {
			Etichette etichette = Globalsvars.getLanguage().getEtichette();
			TextView label = (TextView) findViewById(R.id.txt_button1);
			label.setText(etichette.getLbl_info());

			label = (TextView) findViewById(R.id.txt_button2);
			label.setText(etichette.getLbl_condividi());

			label = (TextView) findViewById(R.id.txt_button3);
			label.setText(etichette.getLbl_vipcard());

			label = (TextView) findViewById(R.id.txt_button4);
			label.setText(etichette.getLbl_qrcode());

			label = (TextView) findViewById(R.id.txt_button5);
			label.setText(etichette.getLbl_notifiche());
			
			label = (TextView) findViewById(R.id.txtcontent1);
			label.setText(etichette.getLbl_immagini());

			label = (TextView) findViewById(R.id.txtcontent5);
			label.setText(etichette.getLbl_video());

			label = (TextView) findViewById(R.id.txtcontent3);
			label.setText(etichette.getLbl_mappa());

			label = (TextView) findViewById(R.id.txtcontent2);
			label.setText(etichette.getLbl_audio());

			label = (TextView) findViewById(R.id.txt_button0);
			label.setText(etichette.getLbl_home());
			
			label = (TextView)findViewById(R.id.txt_button6);
			label.setText(etichette.getLbl_lingua());
		}
		// Shows the count saved under "notifiche_number", or an empty text when none is stored.
		notificheTxt.setText(pref.getString("notifiche_number",""));
		
		// Red highlight only for a count that is neither empty nor "0", such as "3".
		if(!(pref.getString("notifiche_number","") == null) && !(pref.getString("notifiche_number","").equals("0")) && !(pref.getString("notifiche_number","").equals("")))
			notificheTxt.setTextColor(Color.RED);
		// Runs last in onCreate and refreshes the client texts that the info and share buttons
		// later read from preferences.
		setClienteInfo();
	} 

	@Override
	 public void onActivityResult(int requestCode, int resultCode, Intent intent) {
	    	// Stays empty when no intent comes back and becomes null when the intent has no
	    	// SCAN_RESULT. Both cases fall through to the final finish.
	    	String contents = "";
	    	
	    	// Request 2 is the language picker. The chosen id is committed together with a changed
	    	// flag, and new labels are loaded straight away.
	    	if (requestCode == 2 && resultCode == RESULT_OK && intent != null
	    			&& "ok".equals(intent.getStringExtra("result"))) {
	    		// "selected" counts the picker's "Select language" entry at position 0.
	    		Language scelta = listLanguage.get(intent.getIntExtra("selected", 0) - 1);
	    		pref.edit().putInt("id_lingua", scelta.getId_lingua()).putInt("id_lingua_changed", 1).commit();
	    		Globalsvars.setLanguage(ServerUtilities.getLabel(pref));
	    	}
	        // The language branch does not return, and with no SCAN_RESULT it ends in the final
	        // finish, so picking a language also closes the menu.
	        if (intent != null) 
	        	contents = intent.getStringExtra("SCAN_RESULT");
	       // A scanned text that contains "appidays" and no "pnt" anywhere goes back to the caller
	       // under "RESULT" with RESULT_OK.
	       if(contents != null && contents.contains("appidays") && !contents.contains("pnt"))
				{
					
					Intent resultIntent = new Intent();
			        resultIntent.putExtra("RESULT", contents);
			        setResult(RESULT_OK, resultIntent);
			        finish(); 		//chiudo activity
				}
		/***** Inizio gestione appidays che portano qrcode (parametro pnt=)
		 * ******* da splash screen
		 *
		 */
		
	       else if(contents != null && contents.contains("pnt=")){
	    	   // Reached by any text containing "pnt=", including texts that also contain
	    	   // "appidays". Only authenticated users get the server's message. Everyone else gets
	    	   // the protected-content label.
	    	   String value_msg="";
	    	   if(Appidays.getAutenticato()){
	    		    // The id is whatever follows the last "=" after the last "pnt=". For example,
	    		    // "a?x=1&pnt=42" gives "pnt=42" and then "42".
	    		    String pnt = contents.substring(contents.lastIndexOf("pnt="));
	    		    AppiPoint appipoint = verifyAppipoint(pnt.substring(pnt.lastIndexOf("=")+1));
	    		    // A null or empty message leaves value_msg empty, so the dialog opens with an
	    		    // empty body.
	    		    if (appipoint.getMsg() != null && !appipoint.getMsg().equals("")) {
						value_msg += appipoint.getMsg();
					}
				}else{
					// TESTO Qrcode Protetto!
					value_msg = Globalsvars.getLanguage().getEtichette().getLbl_msg_contenuto_protetto();
				}
	    	   
	    	   // The dialog is flagged with is_appipoint, and the menu closes whether or not the
	    	   // user is authenticated.
	    	   Intent intentAppiPoint = new Intent(this, InfoDialogActivity.class);
	    	   intentAppiPoint.putExtra("titolo", Globalsvars.getLanguage().getEtichette().getLbl_info());
	    	   intentAppiPoint.putExtra("corpo", value_msg);
	    	   intentAppiPoint.putExtra("is_appipoint", "1");
	    	   startActivity(intentAppiPoint);
	    	   finish();		//chiudo activity
	        }else
	        	finish();
	        
	  }
	
	    /**
	     * Appends the point id to the verification URL and sends the user's language id, which
	     * defaults to 1. It returns a fresh AppiPoint when the response is "no_connection" or the
	     * encoding fails. Otherwise it returns what ConfigParser builds from the response.
	     */
	    private AppiPoint  verifyAppipoint(String appipoint){
	    	
	    	AppiPoint result = new AppiPoint();
			MyHttpClient richiesta = new MyHttpClient(Appidays.getHttpClient());
			
			try {
				cu = new CommonUtilities();
				final List<NameValuePair> parametri = new ArrayList<NameValuePair>();
				// Passare lingua utente
				parametri.add(new BasicNameValuePair("lingua_device ", String.valueOf(pref.getInt("id_lingua",1))));
				
				final String configuration;
				configuration = richiesta.connetti(cu.URL_VERIFICA_APPIPOINTS + appipoint, parametri);
				
				if(!(configuration.equals("no_connection"))){
					final ConfigParser cp = new ConfigParser();			
					result = cp.getAppipoint(configuration);
				}							
			} catch (final UnsupportedEncodingException e1) {
			    e1.printStackTrace();
			}
			return result;
	    	
	    }

	@Override	
	public void onClick(View v) {
		
		// Connectivity is checked on every click, even for cases that never use it, such as close,
		// info and share.
		cd = new ConnectionDetector(getApplicationContext());
		isInternetPresent = cd.isConnectingToInternet();
		final CommonUtilities cu = new CommonUtilities();
		switch (v.getId()) {
		// No result is set, so the caller receives RESULT_CANCELED.
		case R.id.menubutton:
			
			finish();
			break;
		case R.id.prenotabutton:     //la prenotazione è sotto il menù
			
			// The button turns grey at once as press feedback. When online, protection is judged
			// by the first reservation only. A protected reservation with no authenticated user
			// opens an info dialog flagged is_protetto and closes the menu.
			prenota.setBackgroundColor(Color.GRAY);
			// An offline click shows the no-connection label and closes the menu. The same pattern
			// repeats in each later network case.
			if (!isInternetPresent) 
			{
			Toast.makeText(getApplicationContext(),Globalsvars.getLanguage().getEtichette().getLbl_no_connect(),Toast.LENGTH_LONG).show();
			finish(); 
			break;
			}
			
			/******* Se il contenuto di prenotazione è protetto, visualizza popup di accesso. */
			if((cont.getListaprenotazione().get(0).getContenuto_protetto() == 1) && !Appidays.getAutenticato() ){
				Intent intentPrenotazione = new Intent(this, InfoDialogActivity.class);
				intentPrenotazione.putExtra("titolo", Globalsvars.getLanguage().getEtichette().getLbl_info());
				intentPrenotazione.putExtra("corpo", Globalsvars.getLanguage().getEtichette().getLbl_msg_contenuto_protetto());
				intentPrenotazione.putExtra("is_protetto", "1");
				
				startActivity(intentPrenotazione);
				finish();
			}else{
				final MyHttpClient richiesta;
				
				richiesta = new MyHttpClient(Appidays.getHttpClient());
				
				try {										
						final String prenota;
						// The raw server response is passed on unparsed in the "prenotazione"
						// extra, together with the id, the title and index 0.
						prenota = richiesta.connetti(cu.URL_PRENOTAZIONE+prenotazione.getId(), new ArrayList<NameValuePair>());
						
						try {
							final Intent intent = new Intent(getApplicationContext(),PrenotazioneActivity.class);
							intent.putExtra("prenotazione", prenota);
							intent.putExtra("idx", prenotazione.getId());
							intent.putExtra("titolo", prenotazione.getTitolo());
							intent.putExtra("indice", 0);
							nome = pref.getString("nome", "");
							cognome = pref.getString("cognome", "");
							utente = "Anonimo";
							if((!(nome.equals(""))) && !cognome.equals("")){
								utente = nome + " " + cognome;
							}
							// In the Google Analytics v3 API "&cd" is the screen name. It is
							// cleared, then set to a sentence naming the user and the section, and
							// an app view hit carries it. Each tracked case repeats these calls.
							Appidays.getGaTracker().set("&cd", null);
							Appidays.getGaTracker().set("&cd", "L'utente " + utente + " è entrato in PRENOTAZIONE " + prenotazione.getTitolo().toUpperCase());

							Appidays.getGaTracker().send(MapBuilder
								    .createAppView()
								    .build());
							// Started with request 1, and the menu stays open. When the child
							// returns, onActivityResult finishes the menu unless the result
							// carries a SCAN_RESULT.
							startActivityForResult(intent, 1);
						} catch (final Exception e) {
							e.printStackTrace();
						}
				} catch (final UnsupportedEncodingException e) {
						e.printStackTrace();
				}
				}
			break;
		case R.id.buttoncontent1:
			
			// Swaps in the pressed icon first. When online, the first image alone decides
			// protection for the whole gallery. Element 0 exists because the button is enabled
			// only for a non-empty list.
			btn_foto.setImageDrawable(getResources().getDrawable(R.drawable.iconeappidaysmenu_08));
			
			
			if (!isInternetPresent) 
			{
			Toast.makeText(getApplicationContext(),Globalsvars.getLanguage().getEtichette().getLbl_no_connect(),Toast.LENGTH_LONG).show();
			finish(); 
			break;
			}
			
			/******* Se il contenuto di galleria immagini è protetto, visualizza popup di accesso. */
			if((cont.getListaImage().get(0).getContenuto_protetto() == 1) && !Appidays.getAutenticato() ){
				Intent intentImg = new Intent(this, InfoDialogActivity.class);
				intentImg.putExtra("titolo", Globalsvars.getLanguage().getEtichette().getLbl_info());
				intentImg.putExtra("corpo", Globalsvars.getLanguage().getEtichette().getLbl_msg_contenuto_protetto());
				intentImg.putExtra("is_protetto", "1");
				
				startActivity(intentImg);
				finish();
			}else{
				
				final Intent intent = new Intent(getApplicationContext(),ImgGalleryActivity.class);
				// The content is handed over through Globalsvars, and no extra is put on the
				// intent.
				Globalsvars.setContenutoselezionato(cont);
				nome = pref.getString("nome", "");
				cognome = pref.getString("cognome", "");
				utente = "Anonimo";
				if((!(nome.equals(""))) && !cognome.equals("")){
					utente = nome + " " + cognome;
				}
				Appidays.getGaTracker().set("&cd", null);
				Appidays.getGaTracker().set("&cd", "L'utente " + utente + " è entrato in IMAGE GALLERY");

				Appidays.getGaTracker().send(MapBuilder
					    .createAppView()
					    .build());
				startActivityForResult(intent, 1);  
				}
			break; 
		case R.id.buttoncontent5:
			
			// Same flow as the image case, with the first video deciding protection and
			// VideoActivity as the target.
			btn_video.setImageDrawable(getResources().getDrawable(R.drawable.iconeappidaysmenu_09));
			
			if (!isInternetPresent) 
			{
			Toast.makeText(getApplicationContext(),Globalsvars.getLanguage().getEtichette().getLbl_no_connect(),Toast.LENGTH_LONG).show();
			finish(); 
			break;
			}
			/******* Se la galleria video è protetto, visualizza popup di accesso. */
			if((cont.getListaVideo().get(0).getContenuto_protetto() == 1) && !Appidays.getAutenticato() ){
				Intent intentVideo = new Intent(this, InfoDialogActivity.class);
				intentVideo.putExtra("titolo", Globalsvars.getLanguage().getEtichette().getLbl_info());
				intentVideo.putExtra("corpo", Globalsvars.getLanguage().getEtichette().getLbl_msg_contenuto_protetto());
				intentVideo.putExtra("is_protetto", "1");
				
				startActivity(intentVideo);
				finish();
			}else{
				
				final Intent intent = new Intent(getApplicationContext(),VideoActivity.class);
				Globalsvars.setContenutoselezionato(cont);
				nome = pref.getString("nome", "");
				cognome = pref.getString("cognome", "");
				utente = "Anonimo";
				if((!(nome.equals(""))) && !cognome.equals("")){
					utente = nome + " " + cognome;
				}
				Appidays.getGaTracker().set("&cd", null);
				Appidays.getGaTracker().set("&cd", "L'utente " + utente + " è entrato in VIDEO GALLERY");
				
				Appidays.getGaTracker().send(MapBuilder
					    .createAppView()
					    .build());
				startActivityForResult(intent, 1);
			}
			break;
		case R.id.buttoncontent3:
		// Same flow again, with the first map deciding protection. The open path goes through
		// aprimappa instead of a direct start.
		btn_mappa.setImageDrawable(getResources().getDrawable(R.drawable.iconeappidaysmenu_10));
			
			if (!isInternetPresent) 
			{
			Toast.makeText(getApplicationContext(),Globalsvars.getLanguage().getEtichette().getLbl_no_connect(),Toast.LENGTH_LONG).show();
			finish(); 
			break;
			}
			/******* Se la galleria mappe è protetta, visualizza popup di accesso. */
			if((cont.getListamappe().get(0).getContenuto_protetto() == 1) && !Appidays.getAutenticato() ){
				Intent intentMappa = new Intent(this, InfoDialogActivity.class);
				intentMappa.putExtra("titolo", Globalsvars.getLanguage().getEtichette().getLbl_info());
				intentMappa.putExtra("corpo", Globalsvars.getLanguage().getEtichette().getLbl_msg_contenuto_protetto());
				intentMappa.putExtra("is_protetto", "1");
				
				startActivity(intentMappa);
				finish();
			}else{
				Globalsvars.setContenutoselezionato(cont);
				nome = pref.getString("nome", "");
				cognome = pref.getString("cognome", "");
				utente = "Anonimo";
				if((!(nome.equals(""))) && !cognome.equals("")){
					utente = nome + " " + cognome;
				}
				Appidays.getGaTracker().set("&cd", null);
				Appidays.getGaTracker().set("&cd", "L'utente " + utente + " è entrato in MAPPA");
				
				Appidays.getGaTracker().send(MapBuilder
					    .createAppView()
					    .build());
				aprimappa();
			}
			break;
		case R.id.buttoncontent2:
			
			// Same flow, with the first audio entry deciding protection. Audio reuses
			// VideoActivity and is told apart by the "audio" extra set to 1.
			btn_audio.setImageDrawable(getResources().getDrawable(R.drawable.iconeappidaysmenu_11));
			
			if (!isInternetPresent) 
			{
			Toast.makeText(getApplicationContext(),Globalsvars.getLanguage().getEtichette().getLbl_no_connect(),Toast.LENGTH_LONG).show();
			finish(); 
			break;
			}
			/******* Se la galleria audio è protetto, visualizza popup di accesso. */
			if((cont.getListaAudio().get(0).getContenuto_protetto() == 1) && !Appidays.getAutenticato() ){
				Intent intentAudio = new Intent(this, InfoDialogActivity.class);
				intentAudio.putExtra("titolo", Globalsvars.getLanguage().getEtichette().getLbl_info());
				intentAudio.putExtra("corpo", Globalsvars.getLanguage().getEtichette().getLbl_msg_contenuto_protetto());
				intentAudio.putExtra("is_protetto", "1");
				
				startActivity(intentAudio);
				finish();
			}else{
				
				final Intent intent = new Intent(getApplicationContext(),VideoActivity.class);
				intent.putExtra("audio", 1);
				Globalsvars.setContenutoselezionato(cont);
				nome = pref.getString("nome", "");
				cognome = pref.getString("cognome", "");
				utente = "Anonimo";
				if((!(nome.equals(""))) && !cognome.equals("")){
					utente = nome + " " + cognome;
				}
				Appidays.getGaTracker().set("&cd", null);
				Appidays.getGaTracker().set("&cd", "L'utente " + utente + " è entrato in AUDIO GALLERY");
				
				Appidays.getGaTracker().send(MapBuilder
					    .createAppView()
					    .build());
				startActivityForResult(intent, 1); 
			}
			break;
		case R.id.buttoncontent4: //home splashscreen
			
			if (!isInternetPresent) 
			{
			Toast.makeText(getApplicationContext(),Globalsvars.getLanguage().getEtichette().getLbl_no_connect(),Toast.LENGTH_LONG).show();
			finish(); 
			break;
			}
			
			dc = Appidays.getDc();
			intent = new Intent(this, SplashScreen.class);
			
			// CLEAR_TOP returns to an existing SplashScreen in the task and removes the activities
			// above it. "inizio" is sent as "no", and the menu finishes right away.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("inizio", "no");
			startActivityForResult(intent,1);
			finish();
		
			break;
		// Info needs no connection. Its title and body come from preferences written by
		// setClienteInfo, with "CLIENTE" and "TESTO" as fallbacks.
		case R.id.btn_info:
			nome = pref.getString("nome", "");
			cognome = pref.getString("cognome", "");
			utente = "Anonimo";
			if((!(nome.equals(""))) && !cognome.equals("")){
				utente = nome + " " + cognome;
			}
			Appidays.getGaTracker().set("&cd", null);
			Appidays.getGaTracker().set("&cd", "L'utente " + utente + " è entrato in INFORMAZIONI");
			
			Appidays.getGaTracker().send(MapBuilder
				    .createAppView()
				    .build());
			Intent intentInfo = new Intent(this, InfoDialogActivity.class);
			intentInfo.putExtra("titolo", pref.getString("ragionesociale",  "CLIENTE"));
			intentInfo.putExtra("corpo", pref.getString("testoinfo", "TESTO"));
			startActivity(intentInfo);															
			finish();
			
			break;
		case R.id.btnShare:
					// Loads the landing image whose URL setClienteInfo saved and writes it as
					// landing.jpg at JPEG quality 90. The file goes in a folder on external
					// storage named after the app, and any earlier file is deleted first. A write
					// failure is printed and sharing continues.
					Bitmap btmp = CommonUtilities.loadBitmap(pref.getString("landing",""));
					String root = Environment.getExternalStorageDirectory().getAbsolutePath();
					File myDir = new File(root +"/"+getString(R.string.appName));
				    String fname = "landing"+".jpg";
				    File file  = new File (myDir, fname);
				    if (file.exists ()) {
			            file.delete ();
			    	}
				    try (FileOutputStream out = new FileOutputStream(file)) {
				           btmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
				           out.flush();

				    }catch (Exception e) {
				           e.printStackTrace();
				    } 
				    
				    Uri uri = Uri.parse(root +"/"+getString(R.string.appName)+"/"+ "landing" + ".jpeg");
				    
					intent = new Intent(android.content.Intent.ACTION_SEND);
					intent.setType("image/*");
					

					// The shared text is the "testofb" text, four newlines, then the store URL, so
					// T and U give "T\n\n\n\nU".
					intent.putExtra(android.content.Intent.EXTRA_TEXT,pref.getString("testofb", "")
							+ "\n\n" + "" + "\n\n"
							+ pref.getString("urlstoreandroid", ""));
					intent.putExtra(android.content.Intent.EXTRA_SUBJECT, pref
							.getString("ragionesociale", "RAGIONE SOCIALE"));
					
					intent.setType("text/plain");
					
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					
					nome = pref.getString("nome", "");
					cognome = pref.getString("cognome", "");
					utente = "Anonimo";
					if((!(nome.equals("")))&& !cognome.equals("")){
						utente = nome + " " + cognome;
					}
					Appidays.getGaTracker().set("&cd", null);
					Appidays.getGaTracker().set("&cd", "L'utente " + utente + " è entrato in CONDIVIDI");
					
					Appidays.getGaTracker().send(MapBuilder
						    .createAppView()
						    .build());
					// The "testofb" text also serves as the chooser title.
					startActivity(Intent.createChooser(intent, pref.getString("testofb", "")));
					finish();
			break;
		// The VIP card screen starts without a request code, and the menu closes immediately.
		case R.id.btnVipCard: // BTN VIP CARD
			if (!isInternetPresent) 
			{
			Toast.makeText(getApplicationContext(),Globalsvars.getLanguage().getEtichette().getLbl_no_connect(),Toast.LENGTH_LONG).show();
			finish(); 
			break;
			}
			
			intent = new Intent(getApplicationContext(), VipCardActivity.class);

			startActivity(intent);
			finish();
			break;
		case R.id.btnQrCode:
			if (!isInternetPresent) 
			{
			Toast.makeText(getApplicationContext(),Globalsvars.getLanguage().getEtichette().getLbl_no_connect(),Toast.LENGTH_LONG).show();
			finish(); 
			break;
			}
			// The menu does not finish here, because it waits for the scan result handled in
			// onActivityResult.
			startZxingScanner();
			break;
		case R.id.btnNotification:
			if (!isInternetPresent) 
			{
			Toast.makeText(getApplicationContext(),Globalsvars.getLanguage().getEtichette().getLbl_no_connect(),Toast.LENGTH_LONG).show();
			finish(); 
			break;
			}
			// Started with request 1, but the menu finishes right after starting it. The
			// attachments case below behaves the same way.
			intent = new Intent(getApplicationContext(), NotificheActivity.class);
			startActivityForResult(intent,1);
			finish();
			break;
		case R.id.btnAttachement:
			if (!isInternetPresent) 
			{
			Toast.makeText(getApplicationContext(),Globalsvars.getLanguage().getEtichette().getLbl_no_connect(),Toast.LENGTH_LONG).show();
			finish(); 
			break;
			}
			intent = new Intent(getApplicationContext(), AllegatiActivity.class);
			startActivityForResult(intent,1);
			finish();
			break;
		case R.id.btnLanguage:
			if (!isInternetPresent) 
			{
			Toast.makeText(getApplicationContext(),Globalsvars.getLanguage().getEtichette().getLbl_no_connect(),Toast.LENGTH_LONG).show();
			finish(); 
			break;
			}
			
			// The list is kept in listLanguage so the picker's answer for request 2 can be mapped
			// back. The menu stays open meanwhile.
			listLanguage = ServerUtilities.getLanguages();
			ServerUtilities.showLanguageScreen(listLanguage, this,2);
			
			break;
		}
		
		
	}




	/**
	 * Shows a short "attendere..." toast, then opens the map screen with request 1, so the menu
	 * closes only when that screen returns.
	 */
	private void aprimappa() {
		
		Toast.makeText(this, "attendere...", Toast.LENGTH_SHORT).show();
		Intent intent = new Intent(getApplicationContext(), MapViewActivity.class);
		startActivityForResult(intent,1);
	}

	/**
	 * Fetches the client info decoded as ISO-8859-1 and parses it with ConfigParser. When a
	 * Cliente comes back, its five fields are stored in preferences with one commit. On an
	 * encoding error nothing is written and the earlier values remain.
	 */
	private void setClienteInfo() {
		cliente = new Cliente();
		MyHttpClient richiesta = new MyHttpClient(Appidays.getHttpClient());
		final CommonUtilities cu = new CommonUtilities();
		try {
				richiesta.setCodifica("ISO-8859-1");
				String data = richiesta.connetti(cu.URL_INFO_CLIENTE,new ArrayList<NameValuePair>());
				final ConfigParser cp = new ConfigParser();	
				cliente = cp.getCliente(data);
				if (cliente != null) {
					SharedPreferences.Editor editor = pref.edit();
					editor.putString("testofb", cliente.getTestoFb());
					editor.putString("testoinfo", cliente.getTestoInfo());
					editor.putString("ragionesociale", cliente.getRagioneSociale());
					editor.putString("urlstoreandroid", cliente.getUrlStoreAndroid());
					editor.putString("landing", cliente.getLanding());
					editor.commit();

				}
		} catch (final UnsupportedEncodingException e1) {
				e1.printStackTrace();
		}
	}

	
	
	
	/**
	 * Opens the bundled ZXing capture screen in QR-only mode with request 0. The decoded text
	 * arrives in the SCAN_RESULT extra that onActivityResult reads.
	 */
	private void startZxingScanner() {
		Intent intent = new Intent(this,  CaptureActivity.class);
		intent.setAction("com.google.zxing.client.android.SCAN");
		intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
		startActivityForResult(intent, 0);
	}
	
}
