// Stand-in for ksoap2 (outside code not served): a small working replacement that POSTs the envelope over HTTP
// and reads the response envelope.
package org.ksoap2.transport;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public class HttpTransportSE {
	private static final String TAG = "HttpTransportSE";
	private final String url;
	/** When set, the request and response are written to the log. */
	public boolean debug;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		ByteArrayOutputStream request = new ByteArrayOutputStream();
		XmlSerializer writer = factory.newSerializer();
		writer.setOutput(request, "UTF-8");
		envelope.write(writer);
		writer.flush();
		// With debug set, this writes to the log, unlike ksoap2, which keeps requestDump and
		// responseDump instead.
		if (debug)
			Log.d(TAG, "request: " + request.toString("UTF-8"));

		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
			connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			OutputStream out = connection.getOutputStream();
			out.write(request.toByteArray());
			out.close();
			// A SOAP Fault comes with HTTP 500, its envelope in the error stream.
			int code = connection.getResponseCode();
			InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
			if (in == null)
				throw new IOException("HTTP " + code + " " + connection.getResponseMessage());
			byte[] response;
			try {
				response = in.readAllBytes();
			} finally {
				in.close();
			}
			if (debug)
				Log.d(TAG, "response: " + new String(response, "UTF-8"));
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(new ByteArrayInputStream(response), null);
			envelope.parse(parser);
		} finally {
			connection.disconnect();
		}
	}
}
