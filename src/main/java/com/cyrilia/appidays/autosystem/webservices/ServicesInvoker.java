/*
 * Sends SOAP 1.1 requests through ksoap2's HttpTransportSE and returns the response body, or null
 * on failure. getCategory uses the static SOAP_URL, so setUrl must be called before it, while
 * getSoapObject takes its endpoint per call. Both methods also pass the endpoint URL as the
 * SOAPAction, and both log failures and return null instead of throwing.
 */
package com.cyrilia.appidays.autosystem.webservices;

import android.util.Log;

import java.io.IOException;
import java.util.Vector;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ServicesInvoker {

	/**
	 * Shared by every caller of getCategory; it stays empty until setUrl runs.
	 */
	private static String SOAP_URL = "";

	// Namespace of the Webservice - can be found in WSDL
	private static final String NAMESPACE = "";

	private static final String TAG = "ServicesInvoker";

	public static void setUrl(String webservices) {
		SOAP_URL = webservices;
	}

	public static Vector getCategory() {
		SoapObject Request = new SoapObject(NAMESPACE, "getProductByCategory");
		// The category sent is always 0.
		Request.addProperty("categoria", 0);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		System.out.println("Request: " + Request);
		envelope.setOutputSoapObject(Request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_URL);
		androidHttpTransport.debug = true;
		Vector response = null;
		try {
			androidHttpTransport.call(SOAP_URL, envelope);
			SoapObject body = (SoapObject) envelope.bodyIn;
			// If "return" holds something other than a Vector, the ClassCastException is caught
			// below and null is returned.
			response = (Vector) body.getProperty("return");
		} catch (Exception e) {
			Log.e(TAG, "Error invoking method [getProductByCategory]: "
					+ e.getMessage());
			response = null;
		}
		return response;
	}

	public static SoapObject getSoapObject(SoapObject SoapRequest,
			String soap_url) {
		SoapObject Response = null;

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		System.out.println("Request: " + SoapRequest);
		envelope.setOutputSoapObject(SoapRequest);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(soap_url);
		androidHttpTransport.debug = true;
		try {
			androidHttpTransport.call(soap_url, envelope);
			SoapObject body = (SoapObject) envelope.bodyIn;
			Response = body;
		} catch (IOException e) {
			e.printStackTrace();
			android.util.Log.d("IOEx: ", "" + e.getMessage());
			Response = null;
		} catch (Exception e1) {
			// getMessage can be null, and Log.e with a null message would throw from this catch.
			Log.e(TAG, "" + e1.getMessage());
			Response = null;

		}
		return Response;
	}
}
