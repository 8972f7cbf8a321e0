/*
 * Turns server responses into the app's model objects. Three methods fetch JSON themselves through
 * MyHttpClient and hand the body to private readers, while the public get methods take a response
 * string that has already been fetched. Most readers build a fresh object and copy fields key by
 * key with org.json. When parsing fails they return, depending on the method, what was built so
 * far, an empty default or null. Configuration comes in two formats: a JSON reader for
 * DynamicConfiguration, and an XML path where getConfiguration first runs
 * getConfigurationParameters on the same text and then scans named items into the same object. The
 * only shared state is the intf field, which each interface read rewrites.
 */
package com.cyrilia.appidays.autosystem.utility;

import android.util.Xml;

import com.cyrilia.appidays.autosystem.Appidays;
import com.cyrilia.appidays.autosystem.Globalsvars;
import com.cyrilia.appidays.autosystem.pojo.Allegato;
import com.cyrilia.appidays.autosystem.pojo.AppiPoint;
import com.cyrilia.appidays.autosystem.pojo.Cliente;
import com.cyrilia.appidays.autosystem.pojo.Contenuto;
import com.cyrilia.appidays.autosystem.pojo.DynamicConfiguration;
import com.cyrilia.appidays.autosystem.pojo.Etichette;
import com.cyrilia.appidays.autosystem.pojo.Formato;
import com.cyrilia.appidays.autosystem.pojo.Interfaccia;
import com.cyrilia.appidays.autosystem.pojo.Language;
import com.cyrilia.appidays.autosystem.pojo.Nodo;
import com.cyrilia.appidays.autosystem.pojo.Prenotazione;
import com.cyrilia.appidays.autosystem.pojo.StepFormato;
import com.cyrilia.appidays.autosystem.utility.network.MyHttpClient;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * La classe ConfigParser, appoggiandosi a CommonUtilities,
 * amplifica le funzioni di parsing di tutti i file XML e JSON
 * che arrivano dal server.
 * In ogni metodo le stringhe passate come parametro sono le varie
 * risposte dei callback contattati.
 */
 public class ConfigParser {
	
	
/**
 * Holds the Interfaccia built by the latest leggiConfigurazione call, even a partially filled one,
 * and is replaced by a new object on every call.
 */
public Interfaccia intf;

	/**
	 * Il metodo ritornaContenuto, contiene la stringa del 
	 * parametro per comporre l'Url statico di richiesta del 
	 * servizio.<br/>
	 * Restituisce un Contenuto che e' la lista degli oggeti 
	 * specifiici di una determinata lingua e pacchetto.
	 */
	public Contenuto ritornacontenuto (String idx) {
		CommonUtilities cu = new CommonUtilities();
		Contenuto contenuto = null;
		// The URL joins URL_EILACALLBACK, idx, URL_LINGUA and the current language id from
		// Globalsvars, so content comes in the selected language; idx "12" with language id 3
		// gives URL_EILACALLBACK + "12" + URL_LINGUA + "3".
		String url1 = cu.URL_EILACALLBACK.concat(idx) + cu.URL_LINGUA + Globalsvars.getLanguage().getId_lingua();
	 	MyHttpClient richiesta;
		try {
			richiesta = new MyHttpClient(Appidays.getHttpClient());
		    String ritorno = richiesta.connetti(url1, new ArrayList<>());
			// If connetti throws IOException the empty catch leaves contenuto null, so callers
			// must handle null as well as a filled Contenuto.
			contenuto = leggicontenuto(ritorno);
		} catch (IOException e) {
			
		}
		return contenuto;
	 }
	
	/**
	 * Il metodo ritornaNodi, returna una lista di oggetti del 
	 * onject Nodo, in base all'url di partenza generale e 
	 * alla lingua di partenza.
	 */
	public ArrayList<Nodo> ritornanodi (String idx) {
		CommonUtilities cu = new CommonUtilities();
		  ArrayList<Nodo> ritorno = null;
		  // Same URL scheme as ritornacontenuto: callback base, idx, then the language id.
		  String url1 = cu.URL_EILACALLBACK.concat(idx) + cu.URL_LINGUA + Globalsvars.getLanguage().getId_lingua();
			try {
				MyHttpClient richiesta = new MyHttpClient(Appidays.getHttpClient());
				String response = richiesta.connetti(url1, new ArrayList<>());
				ritorno = legginodo(response);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		// Null only when the request throws or legginodo lets an exception escape; malformed JSON
		// alone gives an empty list instead.
		return ritorno;
	 }
	
	/**
	 * Il metodo ritornaInterfacciaApp, returna un oggetto del 
	 * type Interfaccia, che contiente tutte le informazioni
	 * utilizzate per la skin dell'applicazione.
	 */
	public Interfaccia ritornaInterfacciaApp(){
		Interfaccia interfaccia = null;
		try {
					
			MyHttpClient richiesta = new MyHttpClient(Appidays.getHttpClient());
			CommonUtilities cu = new CommonUtilities();
		    // The configuration URL takes neither idx nor a language, so every language gets the
		    // same skin.
		    String ritorno = richiesta.connetti(cu.URL_CONFIGURATION_PARSER, new ArrayList<>());
			interfaccia =  leggiConfigurazione(ritorno);
		} catch (IOException e) {
			
		}
		return interfaccia;
	}
	
	/**
	 * Il metodo leggiConfigurazione analizza il file Json
	 * di risposta dal connect, e ricava solamente le 
	 * componenti strettamente collegate alla grafica
	 * dell'applicazione.
	 */
	private Interfaccia leggiConfigurazione(String response) throws IOException{
		
		// The field is reassigned before parsing, so code reading intf sees this new object even
		// if parsing fails right after.
		intf = new Interfaccia();
		
		try {
		    
	        try {
	        	
	            // The body goes through CommonUtilities.parseStringToJSon before JSONObject,
	            // unlike leggicontenuto and legginodo, which parse the raw response.
	            JSONObject jsonObj = new JSONObject(CommonUtilities.parseStringToJSon(response));
	            
	            // getString throws on the first missing key, so setters before it keep their
	            // values and the rest are skipped; without "splash", bgcolor through vipcardlogo
	            // are set, the last four stay at their defaults, and the partial object is still
	            // returned.
	            intf.setBgcolor(jsonObj.getString("bgcolor"));
	            intf.setTabbarcolor(jsonObj.getString("tabbarcolor"));
	            intf.setImglogo(jsonObj.getString("imglogo"));
	            intf.setTextcolor(jsonObj.getString("textcolor"));
	            intf.setVipcardtextcolor(jsonObj.getString("vipcardtext"));
	            intf.setContenttextcolor(jsonObj.getString("htmltextcolor"));
	            intf.setVipcardbgcolor(jsonObj.getString("vipcardbg"));
	            intf.setVipcardbarcolor(jsonObj.getString("vipcardbar"));
	            intf.setVipcardlogo(jsonObj.getString("vipcardlogo"));
	            intf.setSplash(jsonObj.getString("splash"));
	            intf.setTipo_visualizzazione(jsonObj.getString("tipo_visualizzazione"));
	            intf.setImgVisualHome(jsonObj.getString("imgsfondo"));
	            intf.setTextColorSelected(jsonObj.getString("selcolor"));
	                
	           } catch (JSONException e) {
	            e.printStackTrace();
	        }       
		    
	    } catch (Throwable t) {
	        
	    }
		
		
		return intf;
	}
	
	/**
	 * Il metodo leggicontenuto ritorna un oggetto del type
	 * Contenuto che contiene una lista di tutti gli elementi
	 * che compongono un Categoria o sottocategoria di un 
	 * applicazione.
	 */
	private Contenuto leggicontenuto (String response) throws IOException {
		Contenuto cont = new Contenuto();
		cont.create();
		try {
		
		JSONObject jsonObj = new JSONObject(response);
		
		 // A missing "plugin" array or invalid JSON ends up in the outer catches, and the empty
		 // Contenuto is returned rather than null.
		 JSONArray array = jsonObj.getJSONArray("plugin");
		 
		 for(int i=0; i < array.length(); i++){
		        
            JSONObject obj = array.getJSONObject(i);  
            // Each item has its own try, so a bad item is skipped and the loop goes on; setters
            // already called for that item keep their effect.
            try
            {
            	// The type arrives as a numeric string; "type":"4" takes case 4 and adds a video.
            	// A non-numeric type throws and the item is skipped, and numbers outside 2 to 8
            	// fall to default and are dropped.
            	int tipocontenuto = Integer.parseInt(obj.getString("type"));
            switch (tipocontenuto) {
			case 2:
				// is_protetto is also a numeric string, e.g. "1" becomes 1; a non-numeric value
				// makes the whole item skipped.
				cont.addimagetolist(obj.getString("description"), obj.getString("link"), Integer.parseInt(obj.getString("is_protetto")));
				break;
			case 3:
				// Type 3 sets single fields instead of appending, so a later type 3 item
				// overwrites an earlier one; org.json getInt accepts a number or a numeric string.
				cont.setMenuActive(obj.getInt("menu_active"));
				cont.setTitolo(obj.getString("title"));
				cont.setTesto(obj.getString("description"));
				break;
			case 4:
				cont.addvideotolist(obj.getString("description"), obj.getString("link"),  Integer.parseInt(obj.getString("is_protetto")));
				break;
			case 5:
				// Latitude and longitude come as strings parsed to float, e.g. "45.46" becomes
				// 45.46f.
				cont.addmappatolist(obj.getString("title"),  Float.parseFloat(obj.getString("latitude")), Float.parseFloat(obj.getString("longitude")),  Integer.parseInt(obj.getString("is_protetto")));
				break;
			case 6:
				cont.addaudiotolist(obj.getString("description"), obj.getString("link"),  Integer.parseInt(obj.getString("is_protetto")));
				break;
			case 7:
				// Types 7 and 8 read the title from the key "titolo", while types 3 and 5 read
				// "title".
				cont.addprenotazionetolist(obj.getString("titolo"), obj.getString("id_prenotazione"), obj.getString("descrizionebottone"), Integer.parseInt(obj.getString("is_protetto")));
				break;
			case 8:
				cont.addcartlist(obj.getString("titolo"), obj.getString("webserver"), obj.getString("categoria"),  Integer.parseInt(obj.getString("is_protetto")));
				break;
			default:
				break;
			}
            } catch(Exception e ){}
		 }
		}catch (JSONException e) {
			
		} catch(Exception ec ) {
		}
		return cont;
	}
	
	/**
	 * Il metodo legginodo, ritorna una liste di oggetti del 
	 * type Nodo, con tutte le informazioni relative agli elementi
	 * che dovranno essere disegnati sul devide..
	 */
	private ArrayList<Nodo> legginodo(String response) throws IOException {
			        
	        // The result is always a list, never null, and is empty when the "item" array is
	        // missing or the JSON is invalid.
	        ArrayList<Nodo> arrnodi = new ArrayList<Nodo> ();
	        try {
	        	JSONObject jsonObj = new JSONObject(response);
				
				 JSONArray array = jsonObj.getJSONArray("item");
				 
				 // No try per item: the first item missing a key stops the loop, so if the third
				 // item lacks "icon" only the first two nodes are returned.
				 for(int i=0; i < array.length(); i++){
				        
		            JSONObject obj = array.getJSONObject(i);
		            
		            Nodo nod = new Nodo();
		            nod.setTipo(obj.getString("type"));
		            nod.setIdx(obj.getString("idx"));
		            nod.setIcona(obj.getString("icon"));
		            nod.setTitolo(obj.getString("description"));
		            // A non-numeric is_protetto throws NumberFormatException, which is not a
		            // JSONException; it leaves legginodo, and ritornanodi's catch returns null.
		            nod.setIs_private(Integer.parseInt(obj.getString("is_protetto")));
		            arrnodi.add(nod);
				 }
			
			} catch (JSONException e) {
				e.printStackTrace();
			}
	        return arrnodi;
	}
			
	/**
	 * Builds one Language for each entry of the "lingue" array; the id and the three flags arrive
	 * as numeric strings and are parsed to int.
	 */
	public ArrayList<Language> getLanguage(String response) {
		
		ArrayList<Language> languageList = new ArrayList<Language>();
		try {
			JSONObject jsonObj = new JSONObject(response);
			JSONArray array = jsonObj.getJSONArray("lingue");
			for (int index = 0; index < array.length(); index++) {
				Language language = new Language();
				JSONObject object = array.getJSONObject(index);
				language.setId_lingua(Integer.parseInt(object
						.getString("id_lingua")));
				language.setCodice_lingua(object.getString("codice_lingua"));
				language.setEtichetta(object.getString("etichetta"));
				language.setIs_abilitata(Integer.parseInt(object
						.getString("is_abilitata")));
				language.setIs_attiva(Integer.parseInt(object
						.getString("is_attiva")));
				language.setIs_predefinita(Integer.parseInt(object
						.getString("is_predefinita")));
				JSONArray pulsante;
				pulsante = object.getJSONArray("pulsante");
				// One Etichette per language, filled from the "pulsante" entries by their
				// nome_pulsante; unknown names are ignored, and when a name repeats the last label
				// wins.
				Etichette etichette = new Etichette();
				JSONObject object1;
				for (int j = 0; j < pulsante.length(); j++) {
					object1 = pulsante.getJSONObject(j);
					// Each branch compares nome_pulsante again, and the first match stores
					// etichetta_pulsante; a missing key in an entry throws and ends the whole
					// read.
					if (object1.getString("nome_pulsante").equals("LBL_INFO")) {
						etichette.setLbl_info(object1.getString("etichetta_pulsante"));
					} else if (object1.getString("nome_pulsante").equals("LBL_CONDIVIDI")) {
						etichette.setLbl_condividi(object1.getString("etichetta_pulsante"));
					} else if (object1.getString("nome_pulsante").equals("LBL_VIPCARD")) {
						etichette.setLbl_vipcard(object1.getString("etichetta_pulsante"));
					} else if (object1.getString("nome_pulsante").equals("LBL_QRCODE")) {
						etichette.setLbl_qrcode(object1.getString("etichetta_pulsante"));
					} else if (object1.getString("nome_pulsante").equals("LBL_NOTIFICHE")) {
						etichette.setLbl_notifiche(object1.getString("etichetta_pulsante"));
					} else if (object1.getString("nome_pulsante").equals("LBL_ALLEGATI")) {
						etichette.setLbl_allegati(object1.getString("etichetta_pulsante"));
					} else if (object1.getString("nome_pulsante").equals("LBL_INDIETRO")) {
						etichette.setLbl_indietro(object1.getString("etichetta_pulsante"));
					} else if (object1.getString("nome_pulsante").equals("LBL_CENTRO_NOT")) {
						etichette.setLbl_centro_notifiche(object1.getString("etichetta_pulsante"));
					} else if (object1.getString("nome_pulsante").equals("LBL_MAIL")) {
						// The name LBL_MAIL is stored with setLbl_username.
						etichette.setLbl_username(object1.getString("etichetta_pulsante"));
					} else if (object1.getString("nome_pulsante").equals("LBL_PASSWORD")) {
						etichette.setLbl_password(object1.getString("etichetta_pulsante"));
					} else if (object1.getString("nome_pulsante").equals("LBL_LOGIN")) {
						etichette.setLbl_login(object1.getString("etichetta_pulsante"));
					} else if (object1.getString("nome_pulsante").equals("LBL_REG")) {
						etichette.setLbl_reg(object1.getString("etichetta_pulsante"));
					} else if (object1.getString("nome_pulsante").equals("LBL_TUONOME")) {
						etichette.setLbl_tuo_nome(object1.getString("etichetta_pulsante"));
					} else if (object1.getString("nome_pulsante").equals("LBL_TUOCOGNOME")) {
						etichette.setLbl_tuo_cognome(object1.getString("etichetta_pulsante"));
					} else if (object1.getString("nome_pulsante").equals("LBL_TUAMAIL")) {
						etichette.setLbl_tua_mail(object1.getString("etichetta_pulsante"));
					} else if (object1.getString("nome_pulsante").equals("LBL_CONFMAIL")) {
						etichette.setLbl_conferma_mail(object1.getString("etichetta_pulsante"));
					} else if (object1.getString("nome_pulsante").equals("LBL_SELPASS")) {
						etichette.setLbl_sel_password(object1.getString("etichetta_pulsante"));
					} else if (object1.getString("nome_pulsante").equals("LBL_SCATTAFOTO")) {
						etichette.setLbl_scatta_foto(object1.getString("etichetta_pulsante"));
					} else if (object1.getString("nome_pulsante").equals("LBL_VAI")) {
						etichette.setLbl_vai(object1.getString("etichetta_pulsante"));
					} else if (object1.getString("nome_pulsante").equals("LBL_SALVA")) {
						etichette.setLbl_salva(object1.getString("etichetta_pulsante"));
					} else if (object1.getString("nome_pulsante").equals("LBL_CAMPIOBBLIG")) {
						etichette.setLbl_campi_obbligatori(object1.getString("etichetta_pulsante"));
					} else if (object1.getString("nome_pulsante").equals("LBL_MAILNONCOIN")) {
						etichette.setLbl_mail_non_coincidenti(object1.getString("etichetta_pulsante"));
					} else if (object1.getString("nome_pulsante").equals("LBL_PUNTIFEDELTA")) {
						etichette.setLbl_punti_fedelta(object1.getString("etichetta_pulsante"));
					} else if (object1.getString("nome_pulsante").equals("LBL_CODICEBARRE")) {
						etichette.setLbl_codice_barre(object1.getString("etichetta_pulsante"));
					} else if (object1.getString("nome_pulsante").equals("LBL_IMPOSTAZIONI")) {
						etichette.setLbl_impostazioni(object1.getString("etichetta_pulsante"));
					} else if (object1.getString("nome_pulsante").equals("LBL_COGNOME")) {
						etichette.setLbl_cognome(object1.getString("etichetta_pulsante"));
					} else if (object1.getString("nome_pulsante").equals("LBL_NOME")) {
						etichette.setLbl_nome(object1.getString("etichetta_pulsante"));
					} else if (object1.getString("nome_pulsante").equals("LBL_AVANTI")) {
						etichette.setLbl_avanti(object1.getString("etichetta_pulsante"));
					} else if (object1.getString("nome_pulsante").equals("LBL_AUDIO")) {
						etichette.setLbl_audio(object1.getString("etichetta_pulsante"));
					} else if (object1.getString("nome_pulsante").equals("LBL_VIDEO")) {
						etichette.setLbl_video(object1.getString("etichetta_pulsante"));
					} else if (object1.getString("nome_pulsante").equals("LBL_MAPPA")) {
						etichette.setLbl_mappa(object1.getString("etichetta_pulsante"));
					} else if (object1.getString("nome_pulsante").equals("LBL_IMMAGINI")) {
						etichette.setLbl_immagini(object1.getString("etichetta_pulsante"));
					} else if (object1.getString("nome_pulsante").equals("LBL_TITOLO")) {
						etichette.setLbl_titolo(object1.getString("etichetta_pulsante"));
					} else if (object1.getString("nome_pulsante").equals("LBL_RECUPERA_PASS")) {
						etichette.setLbl_recupera_password(object1.getString("etichetta_pulsante"));
					} else if (object1.getString("nome_pulsante").equals("LBL_ERROR_UTENTE_INESISTENTE")) {
						etichette.setLbl_utente_inesistente(object1.getString("etichetta_pulsante"));
					} else if (object1.getString("nome_pulsante").equals("LBL_AUTORIZZA_TRATTA_DATI")) {
						etichette.setLbl_autorizza_tratta_dati(object1.getString("etichetta_pulsante"));
					} else if (object1.getString("nome_pulsante").equals("LBL_SELEZIONA_FOTO")) {
						etichette.setLbl_seleziona_foto(object1.getString("etichetta_pulsante"));
					} else if (object1.getString("nome_pulsante").equals("LBL_GALLERIA_IMG")) {
						etichette.setLbl_galleria_img(object1.getString("etichetta_pulsante"));
					} else if (object1.getString("nome_pulsante").equals("LBL_MAPPA_STRADALE")) {
						etichette.setLbl_stradale(object1.getString("etichetta_pulsante"));
					} else if (object1.getString("nome_pulsante").equals("LBL_MAPPA_IBRIDA")) {
						etichette.setLbl_ibrida(object1.getString("etichetta_pulsante"));
					} else if (object1.getString("nome_pulsante").equals("LBL_MAPPA_SATELLITE")) {
						etichette.setLbl_satellite(object1.getString("etichetta_pulsante"));
					} else if (object1.getString("nome_pulsante").equals("LBL_ERROR_CHECK_PASSWORD")) {
						etichette.setLbl_check_password(object1.getString("etichetta_pulsante"));
					} else if (object1.getString("nome_pulsante").equals("LBL_ERROR_ENABLE_LOC")) {
						etichette.setLbl_enable_loc(object1.getString("etichetta_pulsante"));
					} else if (object1.getString("nome_pulsante").equals("LBL_ERROR_NO_CONNECT")) {
						etichette.setLbl_no_connect(object1.getString("etichetta_pulsante"));
					} else if (object1.getString("nome_pulsante").equals("LBL_HOME")) {
						etichette.setLbl_home(object1.getString("etichetta_pulsante"));
					} else if (object1.getString("nome_pulsante").equals("LBL_LINGUA")) {
						etichette.setLbl_lingua(object1.getString("etichetta_pulsante"));
					} else if (object1.getString("nome_pulsante").equals("LBL_CARICAMENTO")) {
						etichette.setLbl_loading(object1.getString("etichetta_pulsante"));
					} else if (object1.getString("nome_pulsante").equals("LBL_MODIFICA_OK")) {
						etichette.setLbl_modifica_ok(object1.getString("etichetta_pulsante"));
					} else if (object1.getString("nome_pulsante").equals("LBL_MSG_RECUPERA_PASSWORD")) {
						etichette.setLbl_msg_recupera_password(object1.getString("etichetta_pulsante"));
					} else if (object1.getString("nome_pulsante").equals("LBL_MSG_CONTENUTO_PROTETTO")) {
						etichette.setLbl_msg_contenuto_protetto(object1.getString("etichetta_pulsante"));
					} else if (object1.getString("nome_pulsante").equals("LBL_MSG_SEND_MAIL_OK")) {
						etichette.setLbl_msg_send_mail_ok(object1.getString("etichetta_pulsante"));
					} else if (object1.getString("nome_pulsante").equals("LBL_MSG_SEND_MAIL_KO")) {
						etichette.setLbl_msg_send_mail_ko(object1.getString("etichetta_pulsante"));
					}
					// The same Etichette is set on each pass, which has the same result as setting
					// it once; with an empty "pulsante" array it is never set and the language
					// keeps its default.
					language.setEtichette(etichette);
				}
				// A language is added only after all of its labels are read, so a failure midway
				// drops it and every later language while keeping the earlier ones.
				languageList.add(language);
			}
			return languageList;
	
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// After an exception, the languages completed before it are returned.
		return languageList;
	}
	/**
	 * ritorna i file allegati di ogni elemento..
	 */
	public ArrayList<Allegato>	getFile(String response) {
		
		ArrayList<Allegato> result = new ArrayList<Allegato>();

		try {
			// Reads the uppercase "FILE" array after passing the body through parseStringToJSon; a
			// failure keeps the attachments added before it.
			JSONObject jsonObj = new JSONObject(CommonUtilities.parseStringToJSon(response));
			JSONArray jsonArray = jsonObj.getJSONArray("FILE");
			for(int i = 0 ; i < jsonArray.length(); i++) {
				JSONObject file = jsonArray.getJSONObject(i);
				Allegato allegato = new Allegato();
				allegato.setNome(file.getString("name"));
				allegato.setDescrizione(file.getString("description"));
				allegato.setPath(file.getString("path"));
				// The "mime" key goes into the attachment type.
				allegato.setType(file.getString("mime"));
				result.add(allegato);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
		
		return result;
	}
	
	
	/**
	 *  Ritorna i parametri generali dell'applicazione,
	 *  come la tessera vip,il force update, l'update callback, il
	 *  testo per il push....
	 */
	public DynamicConfiguration getConfigurationParameters(String response){
		
		// Unlike most readers here, any missing key or bad JSON makes this return null rather than
		// a partial object; VIEW_TESTO_TESSERA and VIEW_TESTO_NOTIFICA are filled only by the XML
		// path.
		DynamicConfiguration dc = new DynamicConfiguration();
		
		try {
			JSONObject jsonObj = new JSONObject(CommonUtilities.parseStringToJSon(response));
			// The update fields sit at the top level, e.g.
			// {"force_update":"0","callback":"...","messaggio_app":"...","configuration":{...}},
			// while the card and point settings are read from the nested "configuration" object.
			dc.setFORCE_UPDATE(jsonObj.getString("force_update"));
			dc.setUPDATE_CALLBACK(jsonObj.getString("callback"));
			dc.setUPDATE_MESSAGE(jsonObj.getString("messaggio_app"));
			
			JSONObject configuration = jsonObj.getJSONObject("configuration");
			dc.setACTIVE_CARD(configuration.getString("ACTIVE_CARD"));
			dc.setACTIVE_POINT_VIPCARD(configuration.getString("ACTIVE_POINT_VIPCARD"));
			dc.setNOTIFY_REGISTRATION(configuration.getString("NOTIFY_REGISTRATION"));
			dc.setPAY_CARD(configuration.getString("PAY_CARD"));
			dc.setPAY_CARD_VALUE(configuration.getString("PAY_CARD_VALUE"));
			dc.setPOINTS_REGISTRATION(configuration.getString("POINTS_REGISTRATION"));
			dc.setPOINTS_VIP_CARD_REGISTRATION(configuration.getString("POINTS_VIP_CARD_REGISTRATION"));
			dc.setRICHIESTA_TESSERA_VIP(configuration.getString("RICHIESTA_TESSERA_VIP"));
			dc.setTEXT_NOTIFY_REGISTRATION(configuration.getString("TEXT_NOTIFY_REGISTRATION"));
			dc.setACTIVE_USER_FILE(configuration.getString("ACTIVE_USER_FILE"));

		} catch(Exception e){
			dc = null;
		}
	
		return dc;
	}
	
	/**
	 *  Ritorna i parametri generali dell'applicazione,
	 *  come la tessera vip,il force update, l'update callback, il
	 *  testo per il push....
	 */
	public DynamicConfiguration getConfiguration(DynamicConfiguration dc, String response){
		
		try


		{

			// dc is filled in place and returned, so the caller must pass a non-null object; with
			// null, the first setter throws, the catch swallows it and null comes back.
			XmlPullParser parser = Xml.newPullParser();

			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES,

			false);

			parser.setInput(new StringReader(response));
			// The overload parses the same string with its own parser to read the version item and
			// catches its own errors, so this parser is still at the start and the scan below runs
			// even when that read failed.
			getConfigurationParameters(dc, response);
			while (parser!=null && parser.next() != XmlPullParser.END_DOCUMENT)

			{

			// Only start tags named item that carry a name attribute are read; every other event,
			// text and whitespace included, is stepped over by the loop's next().
			if ("item".equals(parser.getName())  && parser.getAttributeValue(null, "name") != null)
			{
				String cc = parser.getAttributeValue(null, "name");
				
					if (cc != null && cc.equals("ACTIVE_CARD"))
					{
							// A value is stored only when the next event is text: <item
							// name="PAY_CARD_VALUE">10</item> gives setPAY_CARD_VALUE("10"), while
							// an empty item reaches its end tag directly and the field keeps its
							// earlier value.
							if(parser.next() == XmlPullParser.TEXT){
	
								dc.setACTIVE_CARD(parser.getText());
								// nextTag moves past the text to the item's end tag; if anything
								// other than whitespace and a tag follows, it throws and the scan
								// stops, keeping the fields set so far.
								parser.nextTag();
							}
					} else if (cc != null && cc.equals("VIEW_TESTO_TESSERA"))
					{
						if(parser.next() == XmlPullParser.TEXT){
							dc.setVIEW_TESTO_TESSERA(parser.getText());
							parser.nextTag();
						}
					} else if (cc != null && cc.equals("VIEW_TESTO_NOTIFICA"))
					{
						if(parser.next() == XmlPullParser.TEXT){
							dc.setVIEW_TESTO_NOTIFICA(parser.getText());
							parser.nextTag();
						}
					} else if (cc != null && cc.equals("PAY_CARD"))
					{
						if(parser.next() == XmlPullParser.TEXT){
							dc.setPAY_CARD(parser.getText());
							parser.nextTag();
						}
					} else if (cc != null && cc.equals("RICHIESTA_TESSERA_VIP"))
					{
						if(parser.next() == XmlPullParser.TEXT){
							dc.setRICHIESTA_TESSERA_VIP(parser.getText());
							parser.nextTag();
						}
					} else if (cc != null && cc.equals("PAY_CARD_VALUE"))
					{
						if(parser.next() == XmlPullParser.TEXT){
							dc.setPAY_CARD_VALUE(parser.getText());
							parser.nextTag();
						}
					} else if (cc != null && cc.equals("POINTS_VIP_CARD_REGISTRATION"))
					{
						if(parser.next() == XmlPullParser.TEXT){
							dc.setPOINTS_VIP_CARD_REGISTRATION(parser.getText());
							parser.nextTag();
						}
					} else if (cc != null && cc.equals("POINTS_REGISTRATION"))
					{
						if(parser.next() == XmlPullParser.TEXT){
							dc.setPOINTS_REGISTRATION(parser.getText());
							parser.nextTag();
						}
					} else if (cc != null && cc.equals("NOTIFY_REGISTRATION"))
					{
						if(parser.next() == XmlPullParser.TEXT){
							dc.setNOTIFY_REGISTRATION(parser.getText());
							parser.nextTag();
						}
					} else if (cc != null && cc.equals("TEXT_NOTIFY_REGISTRATION"))
					{
						if(parser.next() == XmlPullParser.TEXT){
							dc.setTEXT_NOTIFY_REGISTRATION(parser.getText());
							parser.nextTag();
						}
					} else if (cc != null && cc.equals("ACTIVE_POINT_VIPCARD"))
					{
						if(parser.next() == XmlPullParser.TEXT){
							dc.setACTIVE_POINT_VIPCARD(parser.getText());
							parser.nextTag();
						}
					} else if (cc != null && cc.equals("ACTIVE_USER_FILE"))
					{
						if(parser.next() == XmlPullParser.TEXT){
							dc.setACTIVE_USER_FILE(parser.getText());
							parser.nextTag();
						}
					}
					
				}
			}
				
			} catch (XmlPullParserException ex)

			{
			} catch(IOException ex){
			} catch(Exception ex){
			}
			// Any parse error ends the scan, and dc is returned with whatever was set before it.
			return dc;
	}
	
	/**
	 *  Ritorna i parametri generali dell'applicazione,
	 *  come la tessera vip,il force update, l'update callback, il
	 *  testo per il push....
	 */
	public DynamicConfiguration getConfigurationParameters(DynamicConfiguration dc, String response){
		
		try


		{

			XmlPullParser parser = Xml.newPullParser();

			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES,

			false);

			parser.setInput(new StringReader(response));
			String ns = null;
			// The two nextTag() calls step, over any whitespace, from the start of the document to the
			// second tag, which must be the version start tag or require throws and every field keeps
			// its earlier value.
			parser.nextTag();
			parser.nextTag();
			// If the second tag is not version, require throws, the catch swallows it and dc comes
			// back unchanged.
			parser.require(XmlPullParser.START_TAG, ns, "version");

			// The loop stops at the first end tag; since an empty element is reported as a start
			// tag then an end tag, <version><item callback="c" messaggio_app="m"
			// force_update="1"/></version> sets the three fields from that first item and then
			// stops.
			while (parser.next() != XmlPullParser.END_TAG)

			{

				// whitespace between the tags is a text event, with no name
				if ("item".equals(parser.getName()))
				{
					// A missing attribute gives null, which overwrites any earlier value of that
					// field.
					dc.setUPDATE_CALLBACK(parser.getAttributeValue(null, "callback"));
					dc.setUPDATE_MESSAGE(parser.getAttributeValue(null, "messaggio_app"));
					dc.setFORCE_UPDATE(parser.getAttributeValue(null, "force_update"));

				}
				

			}
			} catch (XmlPullParserException ex)

			{
			} catch(IOException ex){
			} catch(Exception ex){
			}
			return dc;
	}
	/**
	 * prenotazione : questo e' un metodo particolare utilizzato in frangente
	 * di correlazione con il concept di Prenotazioni, il quale ritorna solo
	 * il set di attributi necessari alla prenotazione.
	 */
	public Prenotazione getPrenotazione(String result, Prenotazione inputPren ) throws IOException {
		// inputPren must be non-null; its nodi become null when getStep finds no steps.
		inputPren.setNodi(getStep(result));				

		return inputPren;
	}	
	/**
	 * getStep : get di dettaglio utilizzato in frangente 
	 * con il concept di Step.
	 */
	public static ArrayList<StepFormato> getStep(String response) throws IOException {
		
	    // Each entry of "step" becomes a StepFormato with its own list of Formato fields.
	    ArrayList<StepFormato> result = new  ArrayList<StepFormato>();
		try {
							
			JSONObject obj = new JSONObject(response);
			
			JSONArray array = obj.getJSONArray("step");	
			for (int i = 0; i < array.length(); i++){
							
				JSONObject jobj = array.getJSONObject(i);	
				StepFormato step = new StepFormato ();
				step.setFormato(jobj.getString("formato"));
				step.setTipo(jobj.getString("tipo"));
				step.setTitolo(jobj.getString("titolo"));
				JSONArray objformato;
				try {
					// "value" is optional: when it is missing the step gets an empty field list
					// instead of failing.
					objformato = jobj.getJSONArray("value");
				} catch ( Exception e ) {
					objformato = new JSONArray ();
				}
				ArrayList<Formato> resultFormato = new  ArrayList<Formato>();
				for (int j = 0; j < objformato.length(); j++) {
					Formato format = new Formato ();
					JSONObject formatoJson = objformato.getJSONObject(j);
					format.setFormato(formatoJson.getString("formato"));
					format.setLabel(formatoJson.getString("label"));
					// The required flag is read from the key spelled "obligatorio".
					format.setObbligatorio(formatoJson.getString("obligatorio"));
					resultFormato.add(format);
					
				}
				step.setNodi(resultFormato);
				result.add(step);
			}
						
		} catch (Exception e) {
			// A failure stops the loop, keeping the steps completed before it.
			e.printStackTrace();
			
		}
		// Returns null instead of an empty list when no step was parsed, bad JSON included, so
		// callers must check for null.
		if (result!= null && result.size() > 0)
			return result;
		else return null;
	}	
	/**
	 * getCliente : restituisce le informazioni di branding sul sito
	 * che si sta sviluppando
	 * ad esempio del branding fanno parte : il testo facebook dell'app,
	 * l'url dello store android, la ragione sociale e il testo info..
	 */
	public Cliente getCliente(String response){
		
		// The Cliente is always returned; a missing key leaves it and all later fields at their
		// defaults, e.g. without "ragionesociale" only testoFb and urlStoreAndroid are set.
		Cliente result = new Cliente();
		       	        
	    try {

	        try {

	            JSONObject jsonObj = new JSONObject(response);
	           
	            result.setTestoFb(jsonObj.getString("testofacebook"));
	            result.setUrlStoreAndroid(jsonObj.getString("urlstoreandroid"));
	            result.setRagioneSociale(jsonObj.getString("ragionesociale"));
	            result.setTestoInfo(jsonObj.getString("testoinfo"));
	            result.setLanding(jsonObj.getString("landing"));
	        
	           } catch (JSONException e) {
	            e.printStackTrace();
	        }       
	    
	    } catch (Throwable t) {
	        
	    }
		
		return result;
	}
	
	/**
	 * getUrl : ritorna solamente l'url necessario
	 * alla chiamata del webservice
	 * di dettaglio utilizzato in frangente 
	 * con il concept di LoadUrl esterni.
	 */
	public String getUrl(String response){
		
	    // An empty string is returned when the JSON is invalid or has no "url".
	    String result = "";
		       	        
	    try {

	        try {

	            JSONObject jsonObj = new JSONObject(response);
	                        
	            result = jsonObj.getString("url");
	        
	           } catch (Exception e) {
	            e.printStackTrace();
	        }       
	    
	    } catch (Throwable t) {
	        
	    }
		
		return result;
	}
	/**
	 * getPunti: ritorna i punti fedeltà utilizzati e
	 * validi per il programma punti dell'applicazione.
	 */
	public String getPunti(String response){
		
	    // "0" is the result whenever the balance cannot be read.
	    String result = "0";
		
		try {

	        try {

	            // Expects a top-level array after parseStringToJSon and reads only its first
	            // element's punti_saldo.
	            JSONArray jsonArray = new JSONArray(CommonUtilities.parseStringToJSon(response));
	           // An empty array makes get(0) throw JSONException, and a first element that is not
	           // an object throws ClassCastException, which the outer Throwable catch takes;
	           // either way "0" is returned.
	           JSONObject jsonObject = (JSONObject) jsonArray.get(0);	
	           result = jsonObject.getString("punti_saldo");
			} catch (JSONException e) {
				e.printStackTrace();
			}
	
		} catch (Throwable t) {
	        
	    }
		return result;
	}
	
	/**
	 * getAppipoint: ritorna solamente i log del webservice di
	 * caricamento punti fedeltà
	 */
	public AppiPoint getAppipoint(String response){
		AppiPoint result = new AppiPoint();
		try {
			try {

				JSONObject jsonObj = new JSONObject(response);

				// esito is read before msg, so a missing esito leaves both fields unset, while a
				// missing msg keeps esito.
				result.setEsito(jsonObj.getString("esito"));
				result.setMsg(jsonObj.getString("msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
	
		} catch (Throwable t) {
	        
	    }
		return result;
	}
	
}
