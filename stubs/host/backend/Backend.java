// Replacement backend: a stand-in for the app's content server, which can't be had; it answers from the data in stubs/data.
package backend;

import com.cyrilia.appidays.autosystem.utility.crypto.MCrypt;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Il server HTTP che fa le veci del server dei contenuti: sta su 127.0.0.1:80 e
 * risponde ai nomi names.configserver.example e store.example (file hosts).
 * Ogni risposta e' calcolata dai dati e dallo stato (sessioni, token, letture,
 * punti, posta, registrazioni).
 */
public class Backend {

	private static final ExecutorService esecutore = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "backend");
		t.setDaemon(true);
		return t;
	});
	private static final SecureRandom caso = new SecureRandom();

	private static HttpServer server;
	private static JSONObject istanza, lingue, nodi, utenti, notifiche, prenotazioni, negozio;
	private static String radice, predefinita;

	private static final Map<String, String> valori = new HashMap<String, String>();
	private static final Map<String, Map<String, String>> sessioni = new HashMap<String, Map<String, String>>();
	private static final Map<String, Integer> punti = new HashMap<String, Integer>();
	private static final Set<String> codiciUsati = new HashSet<String>();
	private static final Map<String, String> letture = new HashMap<String, String>();
	private static final Set<String> eliminate = new HashSet<String>();
	private static final List<Map<String, String>> posta = new ArrayList<Map<String, String>>();
	private static final List<String> dispositivi = new ArrayList<String>();

	public static synchronized void start() {
		if (server != null)
			return;
		if (istanza == null)
			reset();
		try {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		server.createContext("/", Backend::rispondi);
		server.setExecutor(esecutore);
		// il thread del dispatcher eredita da chi lo avvia: lo avvia un thread demone
		Thread avvio = new Thread(server::start);
		avvio.setDaemon(true);
		avvio.start();
		try {
			avvio.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	public static synchronized void stop() {
		if (server != null)
			server.stop(0);
		server = null;
	}

	public static synchronized void reset() {
		try {
			istanza = leggi("istanza.json");
			lingue = leggi("lingue.json");
			nodi = leggi("nodi.json");
			utenti = leggi("utenti.json");
			notifiche = leggi("notifiche.json");
			prenotazioni = leggi("prenotazioni.json");
			negozio = leggi("negozio.json");
			JSONObject istanze = istanza.getJSONObject("istanze");
			radice = URI.create(istanze.getString(istanze.keys().next())).getPath();
			for (Object l : elenco(lingue.getJSONArray("lingue")))
				if (((JSONObject) l).getString("is_predefinita").equals("1"))
					predefinita = ((JSONObject) l).getString("id_lingua");
			valori.clear();
			sessioni.clear();
			punti.clear();
			for (Object u : elenco(utenti.getJSONArray("utenti")))
				punti.put(((JSONObject) u).getString("email"), ((JSONObject) u).getInt("punti"));
			codiciUsati.clear();
			letture.clear();
			eliminate.clear();
			posta.clear();
			dispositivi.clear();
		} catch (IOException | JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	public static synchronized void set(String key, String value) {
		valori.put(key, value);
	}

	public static synchronized List<Map<String, String>> mails() {
		return new ArrayList<Map<String, String>>(posta);
	}

	public static synchronized List<String> registrations() {
		return new ArrayList<String>(dispositivi);
	}

	public static void main(String[] args) throws InterruptedException {
		start();
		Thread.currentThread().join();
	}

	/** Una risposta: codice HTTP, tipo e corpo. */
	private static class Risposta {
		int codice = 200;
		String tipo;
		byte[] corpo;

		Risposta(String tipo, byte[] corpo) {
			this.tipo = tipo;
			this.corpo = corpo;
		}
	}

	private static Risposta testo(Object testo) {
		return new Risposta("text/html; charset=UTF-8", testo.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static Risposta nonTrovato() {
		Risposta r = testo("Pagina non trovata");
		r.codice = 404;
		return r;
	}

	private static void rispondi(HttpExchange s) throws IOException {
		Risposta r;
		try {
			byte[] corpo = s.getRequestBody().readAllBytes();
			synchronized (Backend.class) {
				r = instrada(s, s.getRequestURI().getPath(), corpo);
			}
		} catch (Exception e) {
			e.printStackTrace();
			r = testo("ERROR_" + e);
			r.codice = 500;
		}
		s.getResponseHeaders().set("Content-Type", r.tipo);
		s.sendResponseHeaders(r.codice, r.corpo.length == 0 ? -1 : r.corpo.length);
		try (OutputStream uscita = s.getResponseBody()) {
			uscita.write(r.corpo);
		}
	}

	private static Risposta instrada(HttpExchange s, String percorso, byte[] corpo) throws Exception {
		Map<String, String> p = parametri(s, corpo);
		if (percorso.equals("/names.php"))
			return testo(new JSONObject().putOpt("url", sovrascrivi(istanza.getJSONObject("istanze")).opt(p.getOrDefault("id_istanza", ""))));
		if (percorso.startsWith("/webservices/"))
			return negozio(percorso.substring("/webservices/".length()), p, corpo);
		if (!percorso.startsWith(radice + "/"))
			return nonTrovato();
		String r = percorso.substring(radice.length() + 1);
		if (r.startsWith("img/") || r.startsWith("file/"))
			return file(r);
		String callback = sovrascrivi(istanza.getJSONObject("versione")).getString("callback") + "/";
		if (r.equals(callback + "configurazione.php"))
			return testo(versione(p).put("configuration", sovrascrivi(istanza.getJSONObject("configuration"))));
		if (r.equals(callback + "nodo.php"))
			return testo(nodo(p.getOrDefault("idx", ""), p.getOrDefault("id_lingua", predefinita)));
		switch (r) {
		case "server.php":
			return server(sessione(s), p);
		case "versione.php":
			return testo(versioneXml(p));
		case "skin.php":
			return testo(sovrascrivi(istanza.getJSONObject("skin")));
		case "lingue.php":
			return testo(lingueJson());
		case "cliente.php":
			return new Risposta("application/json; charset=ISO-8859-1", istanza.getJSONObject("cliente").toString().getBytes(StandardCharsets.ISO_8859_1));
		case "punti.php":
			String email = sessione(s).get("utente");
			return testo(email == null ? new JSONArray() : new JSONArray().put(new JSONObject().put("punti_saldo", String.valueOf(punti.get(email)))));
		case "appipoints.php":
			return testo(appipoint(sessione(s).get("utente"), p.getOrDefault("code", ""), p.getOrDefault("lingua_device", predefinita)));
		case "prenotazione.php":
			JSONObject prenotazione = prenotazioni.optJSONObject(p.getOrDefault("id", ""));
			return testo(prenotazione != null ? prenotazione : new JSONObject().put("step", new JSONArray()));
		case "barcode.php":
			String tessera = p.get("code");
			if (tessera == null && sessione(s).get("utente") != null)
				tessera = utente(sessione(s).get("utente")).getString("tessera");
			return tessera != null ? new Risposta("image/png", codiceABarre(tessera)) : nonTrovato();
		default:
			return nonTrovato();
		}
	}

	/** I compiti di server.php: conta l'ultimo "task" della richiesta. */
	private static Risposta server(Map<String, String> sessione, Map<String, String> p) throws Exception {
		String lingua = p.getOrDefault("lingua_device", predefinita);
		String id = p.getOrDefault("id_push", "");
		switch (p.getOrDefault("task", "")) {
		case "GET_TOKEN":
			sessione.put("token", new BigInteger(130, caso).toString(32));
			return testo(sessione.get("token"));
		case "NO_REGISTRATION":
			// il dispositivo resta anonimo: nessun utente nella sessione
			sessione.remove("utente");
			return testo("NO_REGISTRATION_SUCCESS");
		case "AUTHENTICATION":
			sessione.remove("utente");
			JSONObject u = utente(p.get("email"));
			if (u == null)
				return testo("AUTHENTICATIONDENIED_Utente inesistente");
			String password;
			try {
				password = new String(new MCrypt(sessione.get("token")).decrypt(p.get("code")), StandardCharsets.UTF_8);
			} catch (Exception e) {
				password = null;
			}
			if (!u.getString("password").equals(password))
				return testo("AUTHENTICATIONDENIED_Utente o password non validi");
			sessione.put("utente", u.getString("email"));
			return testo("AUTHENTICATIONSUCCESS_" + u.getString("nome") + " " + u.getString("cognome"));
		case "GET_NOTIFICHE":
			JSONArray lista = new JSONArray();
			for (Object n : elenco(notifiche.getJSONArray("notifiche"))) {
				String idPush = ((JSONObject) n).getString("id_push");
				if (!eliminate.contains(idPush))
					lista.put(((JSONObject) traduci(n, lingua)).put("view_date", letture.getOrDefault(idPush, "0")));
			}
			return testo(new JSONObject().put("notifiche", lista));
		case "UPDATEVIEW_NOTIFICHE":
			if (!notificaEsiste(id))
				return testo("ERROR");
			letture.putIfAbsent(id, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			return testo("SUCCESS");
		case "DEL_NOTIFICHE":
			// una notifica gia' eliminata non c'e' piu' da eliminare
			if (!notificaEsiste(id) || !eliminate.add(id))
				return testo("ERROR");
			return testo("SUCCESS");
		case "GET_FILE":
			if (sessione.get("utente") == null)
				return testo("ACCESSDENIED_Utente non autenticato");
			return testo(new JSONObject().put("FILE", utente(sessione.get("utente")).getJSONArray("allegati")));
		case "SET_MAIL":
			posta.add(new LinkedHashMap<String, String>(p));
			return testo(p.getOrDefault("to", "").isEmpty() ? "KO" : "OK");
		case "REGISTER_DEVICE":
			if (p.get("regId") == null)
				return testo("ERROR");
			if (!dispositivi.contains(p.get("regId")))
				dispositivi.add(p.get("regId"));
			return testo("SUCCESS");
		case "UNREGISTER_DEVICE":
			return testo(dispositivi.remove(p.get("regId")) ? "SUCCESS" : "ERROR");
		default:
			return testo("ERROR_Task sconosciuto");
		}
	}

	/** Il controllo di versione: XML senza spazi fra i tag, come lo legge ConfigParser. */
	private static String versioneXml(Map<String, String> p) throws JSONException {
		JSONObject v = versione(p);
		JSONObject c = sovrascrivi(istanza.getJSONObject("configuration"));
		StringBuilder x = new StringBuilder("<config><version><item callback=\"").append(xml(v.getString("callback")))
				.append("\" messaggio_app=\"").append(xml(v.getString("messaggio_app")))
				.append("\" force_update=\"").append(xml(v.getString("force_update"))).append("\"/></version><configuration>");
		for (String nome : chiavi(c))
			x.append("<item name=\"").append(nome).append("\">").append(xml(c.getString(nome))).append("</item>");
		return x.append("</configuration></config>").toString();
	}

	/** La versione dell'istanza: force_update vale "1" quando la versione mandata dall'app e' sotto la minima. */
	private static JSONObject versione(Map<String, String> p) throws JSONException {
		JSONObject v = sovrascrivi(istanza.getJSONObject("versione"));
		String[] app = p.getOrDefault("versione", "").split("\\."), minima = ((String) v.remove("versione_minima")).split("\\.");
		int confronto = 0;
		for (int i = 0; confronto == 0 && i < Math.max(app.length, minima.length); i++)
			confronto = Integer.compare(numero(app, i), numero(minima, i));
		return v.put("force_update", confronto < 0 ? "1" : "0");
	}

	private static int numero(String[] parti, int i) {
		String cifre = i < parti.length ? parti[i].replaceAll("\\D", "") : "";
		return cifre.isEmpty() ? 0 : Integer.parseInt(cifre);
	}

	/** Un nodo: "item" sono i figli pubblicati nella lingua (una foglia elenca se stessa), "plugin" i contenuti. */
	private static JSONObject nodo(String idx, String lingua) throws JSONException {
		JSONObject n = nodi.optJSONObject(idx);
		JSONArray item = new JSONArray();
		if (n == null)
			return new JSONObject().put("item", item).put("plugin", new JSONArray());
		JSONArray figli = n.optJSONArray("figli");
		for (Object figlio : figli != null ? elenco(figli) : List.of((Object) idx)) {
			JSONObject f = nodi.getJSONObject((String) figlio);
			JSONArray pubblicato = f.optJSONArray("lingue");
			if (pubblicato == null || elenco(pubblicato).contains(lingua))
				item.put(new JSONObject().put("type", f.getString("type")).put("idx", figlio).put("icon", f.opt("icon"))
						.put("description", traduci(f.get("titolo"), lingua)).put("is_protetto", f.getString("is_protetto")));
		}
		return new JSONObject().put("item", item).put("plugin", traduci(n.optJSONArray("plugin") != null ? n.getJSONArray("plugin") : new JSONArray(), lingua));
	}

	private static JSONObject lingueJson() throws JSONException {
		JSONArray lista = new JSONArray();
		JSONObject etichette = lingue.getJSONObject("etichette");
		for (Object l : elenco(lingue.getJSONArray("lingue"))) {
			JSONObject lingua = new JSONObject(l.toString());
			JSONArray pulsanti = new JSONArray();
			for (String nome : chiavi(etichette))
				pulsanti.put(new JSONObject().put("nome_pulsante", nome).put("etichetta_pulsante", traduci(etichette.get(nome), lingua.getString("id_lingua"))));
			lista.put(lingua.put("pulsante", pulsanti));
		}
		return new JSONObject().put("lingue", lista);
	}

	/** Un codice punti vale una volta per utente e solo con una sessione autenticata. */
	private static JSONObject appipoint(String email, String codice, String lingua) throws JSONException {
		JSONObject messaggi = utenti.getJSONObject("messaggi");
		JSONObject codici = utenti.getJSONObject("codici_punti");
		String msg;
		boolean esito = false;
		if (email == null)
			msg = (String) traduci(messaggi.get("non_autenticato"), lingua);
		else if (!codici.has(codice))
			msg = (String) traduci(messaggi.get("punti_sconosciuto"), lingua);
		else if (!codiciUsati.add(email + " " + codice))
			msg = (String) traduci(messaggi.get("punti_usato"), lingua);
		else {
			punti.merge(email, codici.getInt(codice), Integer::sum);
			msg = String.format((String) traduci(messaggi.get("punti_ok"), lingua), codici.getInt(codice), punti.get(email));
			esito = true;
		}
		return new JSONObject().put("esito", esito ? "OK" : "KO").put("msg", msg);
	}

	/** Il negozio sotto /webservices/: JSON come lo legge RichiesteServer, e SOAP per ServicesInvoker. */
	private static Risposta negozio(String percorso, Map<String, String> p, byte[] corpo) throws Exception {
		int barra = percorso.indexOf('/');
		String comando = barra < 0 ? percorso : percorso.substring(0, barra);
		String argomento = barra < 0 ? "" : percorso.substring(barra + 1);
		if (argomento.isEmpty())
			argomento = p.getOrDefault("categoryID", "0");
		JSONArray risultato = new JSONArray();
		switch (comando) {
		case "soap":
			return soap(corpo);
		case "getCategoryById":
			for (Object c : elenco(negozio.getJSONArray("categorie")))
				if (((JSONObject) c).getString("parent").equals(argomento))
					risultato.put(c);
			return testo(risultato);
		case "getproductbycategory":
			for (Object pr : elenco(negozio.getJSONArray("prodotti")))
				if (((JSONObject) pr).getString("categoryID").equals(argomento))
					risultato.put(prodotto((JSONObject) pr));
			return testo(risultato);
		case "search":
			for (Object pr : elenco(negozio.getJSONArray("prodotti")))
				if (((JSONObject) pr).getString("name").toLowerCase().contains(argomento.toLowerCase())) {
					// la ricerca da' prezzo e anno in un solo elemento di custom
					JSONObject risposta = prodotto((JSONObject) pr), custom = new JSONObject();
					for (Object c : elenco(risposta.getJSONArray("custom")))
						custom.put(((JSONObject) c).getString("parameterName"), ((JSONObject) c).getString("parameterValue"));
					risultato.put(risposta.put("custom", new JSONArray().put(custom)));
				}
			return testo(risultato);
		case "getProduct":
			for (Object pr : elenco(negozio.getJSONArray("prodotti")))
				if (((JSONObject) pr).getString("sku").equals(argomento)) {
					JSONObject risposta = prodotto((JSONObject) pr);
					for (String galleria : new String[] { "audioGallery", "imageGallery", "videoGallery", "maps" })
						if (!risposta.has(galleria))
							risposta.put(galleria, new JSONArray());
					risultato.put(risposta);
				}
			return testo(risultato);
		default:
			return nonTrovato();
		}
	}

	private static JSONObject prodotto(JSONObject dati) throws JSONException {
		JSONObject prodotto = new JSONObject(dati.toString());
		for (Object c : elenco(negozio.getJSONArray("categorie")))
			if (((JSONObject) c).getString("categoryID").equals(dati.getString("categoryID")))
				prodotto.put("category", ((JSONObject) c).getString("name"));
		return prodotto;
	}

	/** getProductByCategory in SOAP 1.1: categoria 0 da' le categorie, le altre i loro prodotti, ciascuno in un "return". */
	private static Risposta soap(byte[] corpo) throws Exception {
		Element busta = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(corpo)).getDocumentElement();
		Element operazione = primoFiglio(primoFiglio(busta, "Body"), null);
		StringBuilder x = new StringBuilder("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\""
				+ " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body>");
		if (operazione == null || !locale(operazione).equals("getProductByCategory")) {
			Risposta r = new Risposta("text/xml; charset=utf-8", x.append("<soap:Fault><faultcode>soap:Client</faultcode><faultstring>Operazione sconosciuta</faultstring></soap:Fault></soap:Body></soap:Envelope>")
					.toString().getBytes(StandardCharsets.UTF_8));
			r.codice = 500;
			return r;
		}
		Element parametro = primoFiglio(operazione, "categoria");
		String categoria = parametro != null ? parametro.getTextContent().trim() : "0";
		// la lista e' un array SOAP: "return" con un "item" per voce, anche quando ce n'e' una sola
		StringBuilder voci = new StringBuilder();
		int n = 0;
		for (Object o : elenco(negozio.getJSONArray(categoria.equals("0") ? "categorie" : "prodotti"))) {
			JSONObject voce = (JSONObject) o;
			if (categoria.equals(voce.getString(categoria.equals("0") ? "parent" : "categoryID"))) {
				n++;
				voci.append("<item>");
				for (String nome : chiavi(voce))
					if (!(voce.get(nome) instanceof JSONArray))
						voci.append('<').append(nome).append('>').append(xml(voce.getString(nome))).append("</").append(nome).append('>');
				voci.append("</item>");
			}
		}
		x.append("<getProductByCategoryResponse><return soapenc:arrayType=\"xsd:anyType[").append(n).append("]\">").append(voci)
				.append("</return></getProductByCategoryResponse></soap:Body></soap:Envelope>");
		return new Risposta("text/xml; charset=utf-8", x.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static Element primoFiglio(Element padre, String nome) {
		for (Node n = padre == null ? null : padre.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element && (nome == null || nome.equals(locale(n))))
				return (Element) n;
		return null;
	}

	/** Il nome di un elemento senza prefisso. */
	private static String locale(Node n) {
		return n.getNodeName().substring(n.getNodeName().indexOf(':') + 1);
	}

	/** Le barre del codice della tessera: un modulo nero per ogni bit a 1 dei suoi caratteri. */
	private static byte[] codiceABarre(String codice) throws IOException {
		byte[] bit = codice.getBytes(StandardCharsets.UTF_8);
		BufferedImage immagine = new BufferedImage(bit.length * 16 + 20, 60, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < immagine.getWidth(); x++) {
			int modulo = (x - 10) / 2;
			boolean nero = x >= 10 && modulo < bit.length * 8 && ((bit[modulo / 8] >> (7 - modulo % 8)) & 1) == 1;
			for (int y = 0; y < immagine.getHeight(); y++)
				immagine.setRGB(x, y, nero ? 0x000000 : 0xffffff);
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(immagine, "png", png);
		return png.toByteArray();
	}

	private static Risposta file(String nome) throws IOException {
		try (InputStream in = Backend.class.getResourceAsStream("/backend/" + nome)) {
			if (in == null)
				return nonTrovato();
			return new Risposta(nome.endsWith(".pdf") ? "application/pdf" : "image/png", in.readAllBytes());
		}
	}

	/** La sessione del cookie "sessione"; una nuova, col suo cookie, se manca o non e' piu' valida. */
	private static Map<String, String> sessione(HttpExchange s) {
		String id = null;
		for (String cookie : s.getRequestHeaders().getOrDefault("Cookie", List.of()))
			for (String parte : cookie.split(";"))
				if (parte.trim().startsWith("sessione="))
					id = parte.trim().substring("sessione=".length());
		if (id == null || !sessioni.containsKey(id)) {
			id = new BigInteger(130, caso).toString(32);
			sessioni.put(id, new HashMap<String, String>());
			s.getResponseHeaders().add("Set-Cookie", "sessione=" + id + "; Path=/");
		}
		return sessioni.get(id);
	}

	/** I parametri della query e del form; le chiavi senza spazi ai lati, vale l'ultimo valore. */
	private static Map<String, String> parametri(HttpExchange s, byte[] corpo) {
		Map<String, String> p = new LinkedHashMap<String, String>();
		String tipo = s.getRequestHeaders().getFirst("Content-Type");
		String query = s.getRequestURI().getRawQuery();
		String tutti = (query == null ? "" : query) + "&"
				+ (tipo != null && tipo.startsWith("application/x-www-form-urlencoded") ? new String(corpo, StandardCharsets.UTF_8) : "");
		for (String coppia : tutti.split("&")) {
			int uguale = coppia.indexOf('=');
			if (uguale > 0)
				p.put(URLDecoder.decode(coppia.substring(0, uguale), StandardCharsets.UTF_8).trim(),
						URLDecoder.decode(coppia.substring(uguale + 1), StandardCharsets.UTF_8));
		}
		return p;
	}

	private static JSONObject utente(String email) throws JSONException {
		for (Object u : elenco(utenti.getJSONArray("utenti")))
			if (((JSONObject) u).getString("email").equals(email))
				return (JSONObject) u;
		return null;
	}

	private static boolean notificaEsiste(String id) throws JSONException {
		for (Object n : elenco(notifiche.getJSONArray("notifiche")))
			if (((JSONObject) n).getString("id_push").equals(id))
				return true;
		return false;
	}

	/** Un testo in piu' lingue e' un oggetto con la chiave della lingua predefinita: ne da' quella chiesta, o la predefinita. */
	private static Object traduci(Object valore, String lingua) throws JSONException {
		if (valore instanceof JSONArray) {
			JSONArray tradotto = new JSONArray();
			for (Object v : elenco((JSONArray) valore))
				tradotto.put(traduci(v, lingua));
			return tradotto;
		}
		if (!(valore instanceof JSONObject))
			return valore;
		JSONObject o = (JSONObject) valore;
		if (o.has(predefinita))
			return o.has(lingua) ? o.get(lingua) : o.get(predefinita);
		JSONObject tradotto = new JSONObject();
		for (String nome : chiavi(o))
			tradotto.put(nome, traduci(o.get(nome), lingua));
		return tradotto;
	}

	/** Una copia dei dati con i valori impostati da set() per le chiavi che ha. */
	private static JSONObject sovrascrivi(JSONObject dati) throws JSONException {
		JSONObject copia = new JSONObject(dati.toString());
		for (Map.Entry<String, String> v : valori.entrySet())
			if (copia.has(v.getKey()))
				copia.put(v.getKey(), v.getValue());
		return copia;
	}

	private static JSONObject leggi(String nome) throws IOException, JSONException {
		try (InputStream in = Backend.class.getResourceAsStream("/backend/" + nome)) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	private static List<String> chiavi(JSONObject o) {
		List<String> chiavi = new ArrayList<String>();
		for (Iterator<String> i = o.keys(); i.hasNext();)
			chiavi.add(i.next());
		return chiavi;
	}

	private static List<Object> elenco(JSONArray a) throws JSONException {
		List<Object> elenco = new ArrayList<Object>();
		for (int i = 0; i < a.length(); i++)
			elenco.add(a.get(i));
		return elenco;
	}

	private static String xml(String testo) {
		return testo.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
