/*
 * Runs one of three server requests in the background, chosen by the type passed to the
 * constructor: 1 logs in, 2 counts unread notifications and 3 fetches points. doInBackground
 * stores its results in fields, and onPostExecute copies them into SharedPreferences and, for type
 * 3, into the given TextView. Logging in takes two posts: a GET_TOKEN reply keys MCrypt, which
 * encrypts the stored password, and the password is then sent hex-encoded with AUTHENTICATION.
 * Static helpers post to a given URL and map JSON arrays into Categoria, Prodotto and Contenuto
 * objects, returning what was parsed before any failure.
 */
package com.cyrilia.appidays.autosystem.utility.network;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.cyrilia.appidays.autosystem.Appidays;
import com.cyrilia.appidays.autosystem.pojo.Categoria;
import com.cyrilia.appidays.autosystem.pojo.Contenuto;
import com.cyrilia.appidays.autosystem.pojo.Custom;
import com.cyrilia.appidays.autosystem.pojo.Notifica;
import com.cyrilia.appidays.autosystem.pojo.Prodotto;
import com.cyrilia.appidays.autosystem.utility.CommonUtilities;
import com.cyrilia.appidays.autosystem.utility.ConfigParser;
import com.cyrilia.appidays.autosystem.utility.crypto.MCrypt;
import com.cyrilia.appidays.autosystem.utility.parsing.ParserNotifiche;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RichiesteServer extends AsyncTask<String, Void, String>
{
    /**
     * 1, 2 and 3 select login, notification count and points. Any other value, such as the default
     * 0 from the no-argument constructor, makes doInBackground return "" and onPostExecute write
     * nothing.
     */
    private int typeRequest = 0;
    /**
     * Raw GET_TOKEN reply body, used as the MCrypt key for the password.
     */
    private String token;
    public String getAutenticazione() {
        return autenticazione;
    }

    /**
     * Server reply to the AUTHENTICATION request, set by both login and getNumberNotifiche.
     * onPostExecute checks it for type 1.
     */
    private String autenticazione;
    private CommonUtilities cu;
    private SharedPreferences.Editor editor;
    private SharedPreferences pref;
    /**
     * Points text extracted by ConfigParser. It keeps its earlier value, null at first, when the
     * request throws.
     */
    private String punti;
    /**
     * Count of unread notifications as a decimal string, for example "2".
     */
    private String numberNotificheNonLette;

    public String getCounterNotifiche() {
        return numberNotificheNonLette;
    }

    /**
     * Only type 3 uses this, and it must be a TextView. The two-argument constructor leaves it
     * null, so type 3 needs the three-argument constructor.
     */
    private View view;
    public RichiesteServer(SharedPreferences pref, int type)
    {
        this.pref=pref;
        typeRequest = type;
        cu = new CommonUtilities();

    }

    /**
     * Leaves pref null and the type at 0. That suits sendMail and the static helpers, none of
     * which read pref.
     */
    public RichiesteServer() {
        cu = new CommonUtilities();
    }

    public RichiesteServer(SharedPreferences pref, int type, View view) {
        this.pref=pref;
        typeRequest = type;
        this.view = view;
        cu = new CommonUtilities();
    }

    /**
     * Runs on the UI thread after doInBackground and reads the fields that method set, not the
     * result s.
     */
    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        Log.d("STATO: ","dentro il POST-execute");
        switch (typeRequest)
        {
            case 1:
                // A null reply, as when no authentication reply was received, leaves the stored
                // "autenticato" flag unchanged. Otherwise a reply containing authenticationsuccess
                // in any letter case stores "1", and every other reply, including "error", stores
                // "0".
                if(autenticazione!=null){
                    if(autenticazione.toLowerCase().contains("AUTHENTICATIONSUCCESS".toLowerCase())){
                        editor=pref.edit();
                        editor.putString("autenticato", "1");
                        editor.commit();
                    }
                    else{
                        editor=pref.edit();
                        editor.putString("autenticato", "0");
                        editor.commit();
                    }
                }

                break;
            case 2:
                // The count can still be null here if getNumberNotifiche threw before computing
                // it.
                editor=pref.edit();
                editor.putString("notifiche_number",numberNotificheNonLette);
                editor.commit();
                break;
            case 3:
                ((TextView)view).setText(punti);
                editor=pref.edit();
                editor.putString("punti",punti);
                editor.commit();
                break;


        }
    }

    @Override
    protected String doInBackground(String... params) {
        String result="";
            // Create a new HttpClient and Post Header
            MyHttpClient richiesta=new MyHttpClient(Appidays.getHttpClient());
            List<NameValuePair> parametri = new ArrayList<NameValuePair>();
            switch (typeRequest)
            {
                case 1:
                    //chiedo il token e lo salvo
                    result = login(richiesta, parametri);
                    break;
                case 2:
                    result=getNumberNotifiche();
                    break;
                case 3: result = getPunti();

                break;
            }

        return result;
    }

    /**
     * Posts an empty parameter list to URL_PUNTI and extracts the points with ConfigParser. The
     * same value is stored in the field and returned.
     */
    private String getPunti()
    {
        MyHttpClient richiesta_punti;
        richiesta_punti=new MyHttpClient(Appidays.getHttpClient());
        List<NameValuePair> parametri = new ArrayList<NameValuePair>();

        try {
            String value=richiesta_punti.connetti(cu.URL_PUNTI,parametri);
            ConfigParser cp = new ConfigParser();
            punti=cp.getPunti(value);

        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return  punti;

    }

    /**
     * Repeats the token and authentication exchange, then requests the notification list with the
     * same credentials; all three calls share one MyHttpClient. It counts notifications whose
     * data_visualizzazione is exactly "0": for the values "0", null and "0" the result is "2". Any
     * exception leaves the count at its earlier value, which is null on first use.
     */
    private String getNumberNotifiche ()
    {
        MyHttpClient richiesta=new MyHttpClient(Appidays.getHttpClient());
        List<NameValuePair> parametri = new ArrayList<NameValuePair>();
        parametri.add(new BasicNameValuePair("task", "GET_TOKEN"));
        parametri.add(new BasicNameValuePair("lingua_device ", String.valueOf(pref.getInt("id_lingua", 1))));


        try {
            token= richiesta.connetti(cu.SERVER_URL_BASE, parametri);
            String codice_device=pref.getString("uuid","nessuno");
            String username=pref.getString("email","nessuno");
            String password=pref.getString("password","nessuno");
            // The token reply is passed unchanged as the cipher key, so an "error" or
            // "no_connection" reply from connetti becomes the key as well.
            MCrypt cifrario=new MCrypt(token);
            Log.d("username:",username);
            //salvo la password criptata

            String cod_password= MCrypt.bytesToHex(cifrario.encrypt(password));


            // These pairs are appended to the list that already holds the GET_TOKEN pairs, so the
            // AUTHENTICATION request also carries the earlier task and language entries.
            parametri.add(new BasicNameValuePair("task", "AUTHENTICATION"));
            parametri.add(new BasicNameValuePair("email", username));
            parametri.add(new BasicNameValuePair("code", cod_password));
            parametri.add(new BasicNameValuePair("dev_token", codice_device+""));
            parametri.add(new BasicNameValuePair("type_device", "1"));
            parametri.add(new BasicNameValuePair("cod_device", codice_device));
            parametri.add(new BasicNameValuePair("lingua_device ", String.valueOf(pref.getInt("id_lingua", 1))));

            autenticazione = richiesta.connetti(cu.SERVER_URL_BASE, parametri);

            // A fresh list, so the notification request carries only its own pairs.
            List<NameValuePair> parametri1 = new ArrayList<NameValuePair>();
            parametri1.add(new BasicNameValuePair("task", "GET_NOTIFICHE"));
            parametri1.add(new BasicNameValuePair("email", username));
            parametri1.add(new BasicNameValuePair("code", cod_password));
            parametri1.add(new BasicNameValuePair("devtoken", codice_device));
            parametri1.add(new BasicNameValuePair("type_device", "1"));
            parametri1.add(new BasicNameValuePair("cod_device", codice_device));
            parametri1.add(new BasicNameValuePair("lingua_device ", String.valueOf(pref.getInt("id_lingua", 1))));

            String elenco= richiesta.connetti(cu.SERVER_URL_BASE, parametri1);
            ArrayList<Notifica> elenco_not;
            ParserNotifiche pa=new ParserNotifiche();
            elenco_not =pa.mappaRisultati(elenco);

            int counter=0;
            // A null or empty list gives a count of 0, which is stored as "0".
            if(elenco_not!=null && elenco_not.size()>0)
            {

                for(int i=0;i<elenco_not.size();i++)
                {
                    Notifica n=elenco_not.get(i);
                    if(n.getData_visualizzazione()!=null && n.getData_visualizzazione().equals("0"))
                    {
                        counter++;
                    }
                }
            }
           numberNotificheNonLette=String.valueOf(counter);

        }
        catch (Exception e) {
             e.printStackTrace();

        }
        return   numberNotificheNonLette;
    }

    /**
     * Adds the GET_TOKEN pairs to the caller's list and posts them to get the token. It then
     * appends the AUTHENTICATION pairs to that same list and posts again. Returns the reply, or
     * the field's earlier value if an exception stops the sequence.
     */
    private String login(MyHttpClient richiesta, List<NameValuePair> parametri)
    {
        //chiedo il token e lo salvo
        parametri.add(new BasicNameValuePair("task", "GET_TOKEN"));
        parametri.add(new BasicNameValuePair("lingua_device ", String.valueOf(pref.getInt("id_lingua", 1))));

        try {
            token=richiesta.connetti(cu.SERVER_URL_BASE, parametri);
            String codice_device=pref.getString("uuid","nessuno");
            String username=pref.getString("email","nessuno");
            String password=pref.getString("password","nessuno");
            MCrypt cifrario=new MCrypt(token);
            Log.d("username:",username);
            //salvo la password criptata

            String cod_password= MCrypt.bytesToHex(cifrario.encrypt(password));
            parametri.add(new BasicNameValuePair("task", "AUTHENTICATION"));
            parametri.add(new BasicNameValuePair("email", username));
            parametri.add(new BasicNameValuePair("code", cod_password));
            parametri.add(new BasicNameValuePair("dev_token", codice_device));
            parametri.add(new BasicNameValuePair("type_device", "1"));
            parametri.add(new BasicNameValuePair("cod_device", codice_device));
            parametri.add(new BasicNameValuePair("lingua_device ", String.valueOf(pref.getInt("id_lingua", 1))));

            autenticazione = richiesta.connetti(cu.SERVER_URL_BASE, parametri);
            Log.d("RISPOSTA AUTENTICAZIONE:", autenticazione);

        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        } catch (Exception e)
        {
           e.printStackTrace();
        }
        return autenticazione;

    }
    /**
     * Appends task SET_MAIL to the caller's list, so the list passed in is changed. Returns the
     * reply text from connetti, which reports failures as "error" or "no_connection", or "" if an
     * exception is thrown.
     */
    public String sendMail(List<NameValuePair> parametri)
    {
        String result="";
        try {
            parametri.add(new BasicNameValuePair("task", "SET_MAIL"));
            MyHttpClient richiesta=new MyHttpClient(Appidays.getHttpClient());
             result= richiesta.connetti(cu.SERVER_URL_BASE, parametri);
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return   result;
    }

    /**
     * Posts categoryID to url and expects a JSON array of objects, each with name, categoryID, an
     * integer type and urlImage. A reply that is not a JSON array, such as "no_connection", gives
     * an empty list. A missing key in, say, the third object stops parsing there and returns the
     * first two categories.
     */
    public static ArrayList<Categoria> getCategorie(String url, String input)
    {
        MyHttpClient richiesta=new MyHttpClient(Appidays.getHttpClient());
        List<NameValuePair> parametri = new ArrayList<NameValuePair>();
        parametri.add(new BasicNameValuePair("categoryID", input));
        ArrayList<Categoria> categoriaList = new ArrayList<Categoria>();

        try {
            String value=richiesta.connetti(url,parametri);

            try {
                JSONArray objArray = new JSONArray(value);
                if(objArray!=null &&objArray.length()>0)
                {
                    for (int i = 0; i < objArray.length(); i++)
                    {

                        JSONObject obj = objArray.getJSONObject(i);
                        Categoria categoria = new Categoria();
                        categoria.setName(obj.getString("name"));
                        categoria.setCategoryID(obj.getString("categoryID"));
                        categoria.setType(obj.getInt("type"));
                        categoria.setUrlImage(obj.getString("urlImage"));
                        categoriaList.add(categoria);

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        catch(Exception e)
        {
            e.printStackTrace();
        }
        return categoriaList;
    }

    /**
     * Expects the same reply shape as getCategorie, with each object holding description, sku,
     * availability, category and a custom array. Each product also gets categoria parsed as an
     * int.
     */
    public static ArrayList<Prodotto> getProductByCategory(String url, String categoria)
    {
        MyHttpClient richiesta=new MyHttpClient(Appidays.getHttpClient());
        List<NameValuePair> parametri = new ArrayList<NameValuePair>();
        parametri.add(new BasicNameValuePair("categoryID", categoria));
        ArrayList<Prodotto> prodottiList = new ArrayList<Prodotto>();

        try {
            String value=richiesta.connetti(url,parametri);
            try {
                JSONArray objArray = new JSONArray(value);
                if(objArray!=null &&objArray.length()>0)
                {
                    for (int i = 0; i < objArray.length(); i++)
                    {

                        JSONObject obj = objArray.getJSONObject(i);
                        Prodotto prodotto = new Prodotto();
                        prodotto.setName(obj.getString("name"));
                        prodotto.setAbstracts(obj.getString("description"));
                        prodotto.setSku(obj.getString("sku"));
                        prodotto.setUrlImage(obj.getString("urlImage"));
                        prodotto.setAvailability(obj.getInt("availability"));
                        prodotto.setCategory(obj.getString("category"));
                            // A non-numeric categoria, such as "abc", throws NumberFormatException
                            // on the first product. The outer catch takes it, so the list comes
                            // back empty.
                            prodotto.setCategoryID(Integer.parseInt((categoria)));

                        //mappo i parametri del custom
                        JSONArray customs = obj.getJSONArray("custom");
                        // Each custom entry has its own try, so an entry missing parameterName or
                        // parameterValue is skipped and the rest are kept. A missing custom array,
                        // though, throws outside that try and stops the whole loop.
                        prodotto.setCustom(new ArrayList<Custom>());
                            for (int j = 0; j < customs.length(); j++) {
                                try{
                                Custom customObj = new Custom();
                                JSONObject custom = customs.getJSONObject(j);
                                customObj.setParameterName(custom.getString("parameterName"));
                                customObj.setParameterValue(custom.getString("parameterValue"));
                                prodotto.getCustom().add(customObj);
                                }
                                catch (Exception ec)
                                {
                                    ec.getMessage();
                                }

                            }
                        prodottiList.add(prodotto);

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        catch(Exception e)
        {
            e.printStackTrace();
        }
        return prodottiList;
    }

    /**
     * Fills the given Prodotto in place from the first element of the JSON array reply and returns
     * a new Contenuto holding its galleries. The cont argument is replaced once connetti returns,
     * so it only comes back if connetti throws. An empty array throws at getJSONObject(0), which
     * leaves the product untouched and returns a Contenuto with no gallery entries added.
     */
    public static Contenuto getProdotto(String url, Prodotto prodotto, Contenuto cont)
    {
        MyHttpClient richiesta=new MyHttpClient(Appidays.getHttpClient());
        List<NameValuePair> parametri = new ArrayList<NameValuePair>();

        try {
            String value=richiesta.connetti(url,parametri);
            cont=new Contenuto();
            cont.create();
            try {
                JSONArray obj_ = new JSONArray(value);
                JSONObject obj=obj_.getJSONObject(0);

                if(obj!=null && obj.length()>0)
                {

                        prodotto.setName(obj.getString("name"));
                        prodotto.setAbstracts(obj.getString("description"));
                        prodotto.setSku(obj.getString("sku"));
                        prodotto.setUrlImage(obj.getString("urlImage"));
                        prodotto.setAvailability(obj.getInt("availability"));
                        prodotto.setCategory(obj.getString("category"));
                        prodotto.setByurl(obj.getString("buyUrl"));

                        //mappo i parametri del custom
                        JSONArray customs = obj.getJSONArray("custom");
                        prodotto.setCustom(new ArrayList<Custom>());
                        for (int j = 0; j < customs.length(); j++) {
                            try{
                            Custom customObj = new Custom();
                            JSONObject custom = customs.getJSONObject(j);
                            customObj.setParameterName(custom.getString("parameterName"));
                            customObj.setParameterValue(custom.getString("parameterValue"));
                            prodotto.getCustom().add(customObj);
                            }
                            catch (Exception e)
                            {
                                e.getMessage();
                            }

                        }

                        // The four galleries share one try, in the order audio, image, video,
                        // maps. A missing or malformed audioGallery, for example, also skips the
                        // image, video and maps entries.
                        try {
                            JSONArray audioGallery = obj.getJSONArray("audioGallery");
                            for (int j = 0; j < audioGallery.length(); j++) {

                                JSONObject audio = audioGallery.getJSONObject(j);
                                //aggiungo l'elemento al ArrayList
                                cont.addaudiotolist(audio.getString("imageDescription"), audio.getString("audioUrl"), 0);

                            }
                        JSONArray imageGallery = obj.getJSONArray("imageGallery");
                            for (int j = 0; j < imageGallery.length(); j++) {

                                JSONObject image = imageGallery.getJSONObject(j);
                                //aggiungo l'elemento al ArrayList
                                cont.addimagetolist(image.getString("imageDescription"), image.getString("imageUrl"), 0);

                            }
                        JSONArray videoGallery = obj.getJSONArray("videoGallery");
                            for (int j = 0; j < videoGallery.length(); j++) {

                                JSONObject video = videoGallery.getJSONObject(j);
                                //aggiungo l'elemento al ArrayList
                                cont.addvideotolist(video.getString("videoDescription"), video.getString("videoUrl"), 0);

                            }
                        JSONArray mapsGallery = obj.getJSONArray("maps");
                            for (int j = 0; j < mapsGallery.length(); j++) {

                                // Coordinates are read as double and narrowed to float, which
                                // keeps only about seven significant digits.
                                JSONObject mappa = mapsGallery.getJSONObject(j);
                                //aggiungo l'elemento al ArrayList
                                cont.addmappatolist(mappa.getString("pickerName"), (float) mappa.getDouble("lat"), (float) mappa.getDouble("lng"), 0);

                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }


                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        catch(Exception e)
        {
            e.printStackTrace();
        }
        return cont;
    }
        /**
         * Posts an empty parameter list and maps the same product fields as getProductByCategory,
         * except categoryID.
         */
        public static ArrayList<Prodotto> getProductSearch(String url, String search)
        {
            MyHttpClient richiesta=new MyHttpClient(Appidays.getHttpClient());
            List<NameValuePair> parametri = new ArrayList<NameValuePair>();
            ArrayList<Prodotto> prodottiList = new ArrayList<Prodotto>();

            try {
                String value=richiesta.connetti(url,parametri);
                try {
                    JSONArray objArray = new JSONArray(value);
                    if(objArray!=null &&objArray.length()>0)
                    {
                        for (int i = 0; i < objArray.length(); i++)
                        {

                            JSONObject obj = objArray.getJSONObject(i);
                            Prodotto prodotto = new Prodotto();
                            prodotto.setName(obj.getString("name"));
                            prodotto.setAbstracts(obj.getString("description"));
                            prodotto.setSku(obj.getString("sku"));
                            prodotto.setUrlImage(obj.getString("urlImage"));
                            prodotto.setAvailability(obj.getInt("availability"));
                            prodotto.setCategory(obj.getString("category"));

                            //mappo i parametri del custom
                            JSONArray customs = obj.getJSONArray("custom");
                            prodotto.setCustom(new ArrayList<Custom>());
                            // Custom entries here read the keys prezzo and anno into name and
                            // value, with no per-entry try. One bad entry therefore raises a
                            // JSONException that ends the whole parse, returning only the products
                            // already added.
                            for (int j = 0; j < customs.length(); j++) {

                                Custom customObj = new Custom();
                                JSONObject custom = customs.getJSONObject(j);
                                customObj.setParameterName(custom.getString("prezzo"));
                                customObj.setParameterValue(custom.getString("anno"));
                                prodotto.getCustom().add(customObj);

                            }
                            prodottiList.add(prodotto);

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            catch(Exception e)
            {
                e.printStackTrace();
            }
            return prodottiList;
        }
}
