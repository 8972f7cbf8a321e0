/*
 * Shows the push notifications stored on the server for this device or user, colours the screen
 * from saved preferences, and logs the visit to Google Analytics. onCreate checks the connection
 * and starts RichiestaServer, which requests a token, authenticates with the stored e-mail and the
 * password encrypted by MCrypt, downloads the notification list and parses it. Its onPostExecute
 * marks unread items as read through FlaggaLetta, clears system notifications, fills the list and
 * may open one notification straight away. The detail dialog from notificaDialog can open a linked
 * node or share screen, or delete the notification through EliminaNotifica, which reloads the list
 * when the server answers "SUCCESS". The background tasks share the activity fields
 * autenticazione, token and notifica_attuale.
 */
package com.cyrilia.appidays.autosystem.activity;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.MapBuilder;
import com.cyrilia.appidays.autosystem.Appidays;
import com.cyrilia.appidays.autosystem.Globalsvars;
import com.cyrilia.appidays.autosystem.R;
import com.cyrilia.appidays.autosystem.pojo.Interfaccia;
import com.cyrilia.appidays.autosystem.pojo.Notifica;
import com.cyrilia.appidays.autosystem.utility.CommonUtilities;
import com.cyrilia.appidays.autosystem.utility.crypto.MCrypt;
import com.cyrilia.appidays.autosystem.utility.network.ConnectionDetector;
import com.cyrilia.appidays.autosystem.utility.network.MyHttpClient;
import com.cyrilia.appidays.autosystem.utility.parsing.ParserNotifiche;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Every server call in the inner tasks sends its parameters to cu.SERVER_URL_BASE through
 * MyHttpClient, and the tasks read the same pref instance set in onCreate.
 */
public class  NotificheActivity extends UtilActivity{
	
	ListView lista;
	SharedPreferences pref;
	Context context;
	private ConnectionDetector cd ;
	private boolean isInternetPresent = false;
	private String codice_device;
	/**
	 * Last server reply, written by whichever task ran most recently. EliminaNotifica reads it to
	 * decide whether to reload the list.
	 */
	String autenticazione;
	/**
	 * Reply to GET_TOKEN, used as the MCrypt key for the password.
	 */
	String token;
//	google analytics
	private String nome;
	private String cognome;
	private String utente;
	
	private Interfaccia intf;
	
	/**
	 * Id of the notification now shown in the dialog. The delete button sends this id.
	 */
	int notifica_attuale=0;
	
	/**
	 * Styling and analytics run first. The download starts only if a connection is present;
	 * otherwise the activity closes.
	 */
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notifiche);	
		pref=getSharedPreferences("preferenze",MODE_PRIVATE);
		context = getApplicationContext();
		lista = (ListView) findViewById(R.id.lista_notifiche);
	    
	    
		TextView titolo= (TextView) findViewById(R.id.titolo_marker);
		
		nome = pref.getString("nome", "");
		cognome= pref.getString("cognome","");	
		
		// The analytics label is "Anonimo" unless both first and last name are stored, e.g. nome
		// "Anna" with an empty cognome still gives "Anonimo".
		utente="Anonimo";
		if (!nome.equals(""))
			if (!cognome.equals(""))
				utente=nome+" "+cognome;
		
		// Clears the screen name before setting the new one, so the app view sent next carries
		// this screen's label.
		Appidays.getGaTracker().set("&cd", null);	
		Appidays.getGaTracker().set("&cd", "L'utente "+ utente +" è entrato in NOTIFICHE");
		Appidays.getGaTracker().send(MapBuilder.createAppView().build());
		
		
		try 
		{
			// Colours are stored as "r,g,b" strings, e.g. "255,128,0" becomes
			// Color.argb(255,255,128,0). An empty or malformed value makes parseInt or the array
			// index throw, and the catch below skips the remaining styling.
			String[] rgb = (pref.getString("color", "")).split("[,]");
			titolo.setText(Globalsvars.getLanguage().getEtichette().getLbl_centro_notifiche());	
			
			LinearLayout ln = (LinearLayout) findViewById(R.id.container);
			ln.setBackgroundColor(Color.argb(255, Integer.parseInt(rgb[0]), Integer.parseInt(rgb[1]),Integer.parseInt(rgb[2])));
			
			rgb=((pref.getString("colorText", "")).split("[,]"));
				
			// LBL VIEW
			titolo.setTextColor(Color.argb(255, Integer.parseInt(rgb[0]), Integer.parseInt(rgb[1]),Integer.parseInt(rgb[2])));
			
			// The divider fades from transparent to the text colour and back, drawn 2 pixels high
			// between rows.
			int[] colors={Color.TRANSPARENT,Color.argb(255, Integer.parseInt(rgb[0]), Integer.parseInt(rgb[1]),Integer.parseInt(rgb[2])),Color.TRANSPARENT};
            GradientDrawable b = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,colors);
            lista.setDivider(b);
            lista.setDividerHeight(2);
			
            Log.d("APP chiusa:","3");
			}
		
		catch( Exception rx)
		{
			// Any styling failure is ignored, so the screen still loads with its layout's default
			// colours.
			rx.getMessage();
		}
		
		// A second app view is sent with a differently cased label, after the styling block, so it
		// is sent even if the styling threw.
		Appidays.getGaTracker().set("&cd", null);	
		Appidays.getGaTracker().set("&cd", "L'utente "+ utente +" è entrato in Notifiche");
		Appidays.getGaTracker().send(MapBuilder.createAppView().build());
	
//		SE CONNESSIONE ASSENTE
		cd = new ConnectionDetector(getApplicationContext());
		isInternetPresent = cd.isConnectingToInternet();
        
		// With no connection the activity finishes before any task is started.
		if (!isInternetPresent)
        	{
        		// Internet Connection is not present
        		Toast.makeText(getApplicationContext(), "Nessuna connessione presente! App chiusa per assenza di connessione", Toast.LENGTH_LONG).show();
        		finish();
        	}	
    		else		
           {//CHIAMO IL SERVER PER scaricare info...
	         	RichiestaServer richiesta = new RichiestaServer();
	         	richiesta.execute();
	       }
	}
	
	/**
	 * Back simply closes this activity, with any exception from finish ignored.
	 */
	public void onBackPressed() 
	{
		  try
			{
				finish();
			}
			catch(Exception cx)
			{
				
			}
	}
	
	 @Override
	    protected void onStart() 
	    {
	        super.onStart();
	        // Sends another app view each time the activity becomes visible.
	        Appidays.getGaTracker().send(MapBuilder.createAppView().build());
	    }
	
	
	  /**
	   * Downloads and decodes an image for the dialog. It returns null if the connection or stream
	   * throws IOException, and also when BitmapFactory cannot decode the data.
	   */
	  public Bitmap loadBitmap(String src) {
	    Bitmap bitmap = null;
	    // called on the UI thread, where network calls are allowed as in MyHttpClient
	    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
	    try{
		    URL url = new URL(src);
		    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		    connection.setDoInput(true);
		    connection.connect();
		    InputStream input = connection.getInputStream();
		     bitmap = BitmapFactory.decodeStream(input);
		     input.close();
		     connection.disconnect();
		}
		catch(IOException io){}
		
		return bitmap;
	}	  
    
	/**
	 * Loads the notifications: doInBackground makes three requests in order, and onPostExecute
	 * then uses risultato and elenco_not on the UI thread. It is created again by EliminaNotifica
	 * to reload after a deletion.
	 */
	protected class RichiestaServer extends AsyncTask<Void, Void, Void>
{
	/**
	 * Kept after parsing so onPostExecute can ask it for the title list shown in the rows.
	 */
	ParserNotifiche risultato;
	ArrayList<String> risposta=new ArrayList<String>();
	/**
	 * Parsed notifications. The click handler and notificaDialog index this list.
	 */
	ArrayList<Notifica> elenco_not;
	private CommonUtilities cu=new CommonUtilities();
	private Notifica item;
	
	/**
	 * If the download failed, elenco_not is null, the loop throws, and the outer catch ends the
	 * method before the adapter is set.
	 */
	protected void onPostExecute(Void v)
	{	
		super.onPostExecute(v);
		try{
		try {
			// risposta keeps its empty list unless the parser returned at least one title.
			if (risultato!=null)
				if( risultato.elencoTitoli().size()>0)
				risposta=risultato.elencoTitoli();
			for (int i=0;i<elenco_not.size();i++){
				
				// A view date of "0" marks an unread notification, and each one gets its own
				// FlaggaLetta request with its push id.
				if (elenco_not.get(i).getData_visualizzazione().equals("0")){
					
					FlaggaLetta notify= new FlaggaLetta();
					 notify.execute(String.valueOf(elenco_not.get(i).getId_push()));
				}
				
				// Cancelling system notifications and zeroing the stored "notifiche_number" count
				// happen inside the loop, so they run only when at least one notification was
				// downloaded.
				NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				nm.cancelAll();
				
				SharedPreferences.Editor editor = pref.edit();
				editor.putString("notifiche_number",  "0");
				editor.commit();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}		 
		
	
		// Rows show only the titles, and StableArrayAdapter gives each row its position as id.
		StableArrayAdapter nuovi= new StableArrayAdapter(getApplicationContext(),android.R.layout.simple_list_item_1, risposta);
        lista.setAdapter(nuovi);
        lista.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            // Passes the row position and no id, so notificaDialog takes the item at that index.
            public void onItemClick(AdapterView parent, View v, int position, long id)
            {
            	notificaDialog(position,null);
            	Log.d("DATA VISUALIZZAZIONE: ", elenco_not.get(position).getData_visualizzazione());
            }
        });
		
        
	// A stored "idnotifica" other than "0" opens that notification's dialog directly. The key is
	// then removed so the dialog opens only once.
	if(pref.getString("idnotifica","0")!=null)
		if(!pref.getString("idnotifica","0").equals("0")){
		notificaDialog(-1, pref.getString("idnotifica","0"));
				pref.edit().remove("idnotifica").commit();
		}
	}
	catch(Exception e)
	{
		e.getMessage();
	}
	}
	 
	/**
	 * Pass a row position with a null id, or -1 with a push id to search for. All colours come
	 * from Globalsvars.getinterfaccia() as "r,g,b" strings.
	 */
	protected void notificaDialog(int position,String id_not)
	{
		intf=Globalsvars.getinterfaccia();
		String[] rgb = intf.getVipcardtextcolor().split("[,]");
		final int coloretesto= Color.argb(255, Integer.parseInt(rgb[0]), Integer.parseInt(rgb[1]),Integer.parseInt(rgb[2]));

		final Dialog notifica = new Dialog(NotificheActivity.this,android.R.style.Theme_Dialog);
		notifica.requestWindowFeature(Window.FEATURE_NO_TITLE);
		notifica.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		notifica.setContentView(R.layout.dettaglio_notifica);
		
		rgb = intf.getTabbarcolor().split("[,]");
		String[] rgbBackgroud = intf.getVipcardbgcolor().split("[,]");
		// The dialog container's background must be a GradientDrawable so its fill and 2-pixel
		// border can be recoloured.
		GradientDrawable shape =  (GradientDrawable)notifica.findViewById(R.id.container).getBackground();
		shape.setColor(Color.argb(255, Integer.parseInt(rgbBackgroud[0]), Integer.parseInt(rgbBackgroud[1]), Integer.parseInt(rgbBackgroud[2])));
		shape.setStroke(2, Color.argb(255, Integer.parseInt(rgb[0]), Integer.parseInt(rgb[1]), Integer.parseInt(rgb[2])));
		
		TextView titolo= (TextView) notifica.findViewById(R.id.titolo_notifica);
		
		TextView corpo= (TextView) notifica.findViewById(R.id.corpo_notifica);
		TextView nodo= (TextView) notifica.findViewById(R.id.link_nodo);
		TextView share= (TextView) notifica.findViewById(R.id.link_share);
		ImageView cestina = (ImageView) notifica.findViewById(R.id.img_elimina);
		ImageView img_notifica = (ImageView) notifica.findViewById(R.id.img_notifica);
		
		
				// When searching by id and nothing matches, item stays this blank Notifica. The
				// last match wins if ids repeat.
				item=new Notifica();

		if(id_not!=null&&position==-1){
			for(int i=0; i<elenco_not.size(); i++){
				if(String.valueOf(elenco_not.get(i).getId_push()).equals(id_not))
					item=elenco_not.get(i);
			}
				
			
		}else
			item=elenco_not.get(position);
		
	// A node of "0" means no linked content, so the link and share labels keep their layout
	// visibility.
	if(!item.getNodo().equals("0"))
		{
			nodo.setVisibility(View.VISIBLE);
			share.setVisibility(View.VISIBLE);
		}
		
		titolo.setText(item.getTitolo());
		titolo.setTextColor(coloretesto);
		share.setTextColor(coloretesto);
		// Share dismisses the dialog and opens InfoDialogActivity with the share label, an empty
		// body and share flag "1".
		share.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v)
			{
				Intent intent = new Intent(NotificheActivity.this,InfoDialogActivity.class);
				notifica.dismiss();
				intent.putExtra("titolo",Globalsvars.getLanguage().getEtichette().getLbl_condividi());
				intent.putExtra("corpo","");
				intent.putExtra("share","1");
				startActivity(intent);
			}
		});
		
		// Opens MyMainActivity on the notification's node, with "inizio" "no" and "fromNP" "1",
		// and closes this screen.
		nodo.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v)
			{
				notifica.dismiss();
				Intent intent = new Intent(NotificheActivity.this,MyMainActivity.class);
				intent.putExtra("inizio","no");
				intent.putExtra("fromNP","1");
				intent.putExtra("idx",item.getNodo());
				startActivity(intent);
				finish();
				
			}
		});

		corpo.setText(item.getContenuto());
		corpo.setTextColor(coloretesto);
		
		
		// An empty image address leaves the image view untouched. Otherwise the picture is
		// downloaded on this thread before the dialog is shown.
		if(!item.getImmagine().equals("")){	
			img_notifica.setImageBitmap(loadBitmap(item.getImmagine()));
			img_notifica.setVisibility(View.VISIBLE);
			}
			
		nodo.setTextColor(coloretesto);
		// Stored so the delete listener sends the id of the notification this dialog shows.
		notifica_attuale=item.getId_push();
		
	
		
		cestina.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v)
			{
				// The connection is checked again at click time. Without it the whole activity
				// closes, not just the dialog.
				cd = new ConnectionDetector(getApplicationContext());
		        isInternetPresent = cd.isConnectingToInternet();		        
		        if (!isInternetPresent)
		        	{
		        		// Internet Connection is not present
		        		
		        		Toast.makeText(getApplicationContext(),  Globalsvars.getLanguage().getEtichette().getLbl_no_connect(),Toast.LENGTH_LONG).show();
		        		finish();
		        	}	
		    		else		
		           {//CHIAMO IL SERVER
		        		// The dialog is dismissed right away, and the list reloads only after
		        		// EliminaNotifica sees "SUCCESS".
		        		EliminaNotifica eliminazione = new EliminaNotifica();
		        		eliminazione.execute(""+notifica_attuale);
		        		notifica.dismiss();
		        		//NEL POST EXECUTE faccio partire la richiesta dei contenuti
		           }
		        }
		});
		notifica.show();
	}
	
	/**
	 * Tells the server one notification was viewed. The reply goes into autenticazione and is only
	 * logged.
	 */
	protected class FlaggaLetta extends AsyncTask<String, Void, Void>	
	{
		@Override	
		protected Void doInBackground(String... params) 
		{
			String notifica=params[0];	
			Log.d("NOTIFICA DA AGGIORNARE:",notifica);
			String codice_device =  pref.getString("uuid","nessuno");
		
			MyHttpClient richiesta = new MyHttpClient (Appidays.getHttpClient());
			List<NameValuePair> parametri = new ArrayList<NameValuePair>();	
			
			parametri.add(new BasicNameValuePair("task", "UPDATEVIEW_NOTIFICHE"));	
			parametri.add(new BasicNameValuePair("id_push", notifica));	
			
			// Users not marked as authenticated ("autenticato" not "1") are identified by their
			// stored device uuid instead.
			if (!pref.getString("autenticato","0").equals("1"))	
				parametri.add(new BasicNameValuePair("devtoken", codice_device));	
			
			try 
			{			
				autenticazione=richiesta.connetti(cu.SERVER_URL_BASE, parametri);	
				Log.d("NOTIFICA:",autenticazione);
			} 
			catch (Exception e) 
			{		
				e.printStackTrace();
			}
	 
			return null;
		}
		
	}
	
	/**
	 * Deletes one notification on the server, then reloads the list on success.
	 */
	protected class EliminaNotifica extends AsyncTask<String, Void, Void>	
	{
		@Override	
		protected void onPostExecute(Void v)
		{	
			super.onPostExecute(v);
			// The check reads the shared autenticazione field, which holds whichever reply was
			// written last.
			if("SUCCESS".equals(autenticazione))
			{
				RichiestaServer richiesta = new RichiestaServer();
				richiesta.execute();
				
			}
			
		}
	
		@Override	
		protected Void doInBackground(String... params) 
		{
			String notifica=params[0];	
			Log.d("NOTIFICA DA AGGIORNARE:",notifica);
			
			String codice_device =  pref.getString("uuid","nessuno");
			MyHttpClient richiesta = new MyHttpClient (Appidays.getHttpClient());
			
			List<NameValuePair> parametri = new ArrayList<NameValuePair>();	
			
			// Same parameters as FlaggaLetta except for the task name.
			parametri.add(new BasicNameValuePair("task", "DEL_NOTIFICHE"));	
			parametri.add(new BasicNameValuePair("id_push", notifica));	
			
			if (!pref.getString("autenticato","0").equals("1"))	
				parametri.add(new BasicNameValuePair("devtoken", codice_device));	
			
			try 
			{			
				autenticazione=richiesta.connetti(cu.SERVER_URL_BASE, parametri);	
				Log.d("NOTIFICA:",autenticazione);
			} 
			catch (Exception e) 
			{		
				e.printStackTrace();
			}
			
			return null;
		}
	
	}
		/**
		 * Each step needs the reply of the one before. An exception at any point leaves risultato
		 * and elenco_not unset, and the steps after it are skipped.
		 */
		@Override	
		protected Void doInBackground(Void... args) 
		{
			try
			{
				MyHttpClient richiesta = new MyHttpClient (Appidays.getHttpClient());
				
				List<NameValuePair> parametri = new ArrayList<NameValuePair>();	
				// The language id defaults to 1 when none is stored.
				parametri.add(new BasicNameValuePair("task", "GET_TOKEN"));	
				parametri.add(new BasicNameValuePair("lingua_device ",String.valueOf(pref.getInt("id_lingua",1))));
				
				try 
				{	
					token=richiesta.connetti(cu.SERVER_URL_BASE, parametri);
					
					String codice_device =  pref.getString("uuid", "nessuno");
				
					String username = pref.getString("email", "nessuno");
					String password = pref.getString("password", "qwas"); 
					
					// The server token is the key for encrypting the stored password. The result
					// is hex-encoded before it is sent as "code".
					MCrypt cifrario = new MCrypt(token);
					Log.d("username:",username);
					
					String cod_password= MCrypt.bytesToHex(cifrario.encrypt(password));	
					
					// These pairs are appended to the list already holding the GET_TOKEN pairs, so
					// that request carries both sets.
					parametri.add(new BasicNameValuePair("task", "AUTHENTICATION"));	
					parametri.add(new BasicNameValuePair("email", username));	
					parametri.add(new BasicNameValuePair("code", cod_password));	
					parametri.add(new BasicNameValuePair("dev_token", "" + codice_device));	
					parametri.add(new BasicNameValuePair("type_device", "1"));	
					parametri.add(new BasicNameValuePair("cod_device", codice_device));	
					parametri.add(new BasicNameValuePair("lingua_device ",String.valueOf(pref.getInt("id_lingua",1))));
				
				
					// The authentication reply is stored in autenticazione but not checked before
					// the list is requested.
					autenticazione=richiesta.connetti(cu.SERVER_URL_BASE, parametri);	
			
		
			
					// A fresh list, so the notification request carries only its own pairs, with
					// the same credentials as authentication.
					List<NameValuePair> parametri1 = new ArrayList<NameValuePair>();	
					
					parametri1.add(new BasicNameValuePair("task", "GET_NOTIFICHE"));	
					parametri1.add(new BasicNameValuePair("email", username));	
					parametri1.add(new BasicNameValuePair("code", cod_password));	
					parametri1.add(new BasicNameValuePair("devtoken", codice_device));	
					parametri1.add(new BasicNameValuePair("type_device", "1"));	
					parametri1.add(new BasicNameValuePair("cod_device", codice_device));	
					parametri1.add(new BasicNameValuePair("lingua_device ",String.valueOf(pref.getInt("id_lingua",1))));
				
					String elenco = richiesta.connetti(cu.SERVER_URL_BASE, parametri1);
			
					risultato= new ParserNotifiche();		    		
					// Turns the XML reply into Notifica objects. The parser keeps the titles used
					// by onPostExecute.
					elenco_not=risultato.mappaRisultati(elenco);
					
					
				
				}
				catch (Exception e) 
				{		
					e.printStackTrace();
				}
				
				
			
				
			}
			catch (Exception e)
			{
				e.getMessage();
			}
			
			return null;
		}
		
	}

	/**
	 * A String adapter whose row ids are the row positions.
	 */
	private class StableArrayAdapter extends ArrayAdapter<String> {

	    public StableArrayAdapter(Context context, int textViewResourceId,
	        List<String> objects) {
	      super(context, textViewResourceId, objects);
	    }

	    @Override
	    public long getItemId(int position) {
	      // two notifications may share a title: the row's own position is its id
	      return position;
	    }

	    @Override
	    public boolean hasStableIds() {
	      // Declares ids stable, since each position keeps the same id.
	      return true;
	    }

	  }



}
