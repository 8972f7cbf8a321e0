// Stand-in for ksoap2 (outside code not served): a small working replacement, the SOAP 1.1 envelope.
package org.ksoap2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public abstract class SoapEnvelope {
	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public Object bodyIn;
	public Object bodyOut;

	/** Writes bodyOut as a whole envelope. */
	public abstract void write(XmlSerializer writer) throws IOException;

	/** Reads a response envelope into bodyIn; a Fault is thrown as an IOException with its faultstring. */
	public abstract void parse(XmlPullParser parser) throws IOException, XmlPullParserException;
}
