// Stand-in for ksoap2 (outside code not served): a small working replacement that writes a SoapObject's
// properties as elements and reads the response body back into SoapObjects.
package org.ksoap2.serialization;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope extends SoapEnvelope {

	/** Only SOAP 1.1 (VER11) is written. */
	public SoapSerializationEnvelope(int version) {
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	@Override
	public void write(XmlSerializer writer) throws IOException {
		SoapObject request = (SoapObject) bodyOut;
		writer.startDocument("UTF-8", null);
		writer.setPrefix("soap", ENV);
		writer.startTag(ENV, "Envelope");
		writer.startTag(ENV, "Body");
		if (request.namespace.length() > 0)
			writer.setPrefix("n0", request.namespace);
		writeElement(writer, request.namespace, request.name, request);
		writer.endTag(ENV, "Body");
		writer.endTag(ENV, "Envelope");
		writer.endDocument();
	}

	// A SoapObject value becomes child elements, anything else the element's text.
	private static void writeElement(XmlSerializer writer, String namespace, String name, Object value)
			throws IOException {
		writer.startTag(namespace, name);
		if (value instanceof SoapObject) {
			for (Map.Entry<String, Object> p : ((SoapObject) value).properties.entrySet())
				writeElement(writer, "", p.getKey(), p.getValue());
		} else if (value != null)
			writer.text(String.valueOf(value));
		writer.endTag(namespace, name);
	}

	@Override
	public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
		while (parser.next() != XmlPullParser.END_DOCUMENT) {
			if (parser.getEventType() != XmlPullParser.START_TAG || !"Body".equals(parser.getName()))
				continue;
			if (parser.nextTag() != XmlPullParser.START_TAG) {
				bodyIn = null;
				return;
			}
			String namespace = parser.getNamespace();
			String name = parser.getName();
			Object body = readElement(parser);
			if ("Fault".equals(name))
				throw new IOException(String.valueOf(((SoapObject) body).getProperty("faultstring")));
			bodyIn = body instanceof String ? new SoapObject(namespace, name) : body;
			return;
		}
		throw new IOException("no SOAP Body in the response");
	}

	// Reads the element at its start tag up to its end tag: text if it holds no elements, a Vector of its
	// children if it is a SOAP-encoded array, else a SoapObject whose repeated names hold a Vector of values.
	private static Object readElement(XmlPullParser parser) throws IOException, XmlPullParserException {
		SoapObject object = new SoapObject(parser.getNamespace(), parser.getName());
		boolean array = false;
		for (int i = 0; i < parser.getAttributeCount(); i++)
			array |= "arrayType".equals(parser.getAttributeName(i));
		StringBuilder text = new StringBuilder();
		Vector<Object> children = new Vector<Object>();
		Map<String, Vector<Object>> byName = new LinkedHashMap<String, Vector<Object>>();
		for (int event = parser.next(); event != XmlPullParser.END_TAG; event = parser.next()) {
			if (event == XmlPullParser.TEXT)
				text.append(parser.getText());
			else if (event == XmlPullParser.START_TAG) {
				String name = parser.getName();
				Object value = readElement(parser);
				children.add(value);
				if (!byName.containsKey(name))
					byName.put(name, new Vector<Object>());
				byName.get(name).add(value);
			}
		}
		if (array)
			return children;
		if (children.isEmpty())
			return text.toString();
		for (Map.Entry<String, Vector<Object>> c : byName.entrySet())
			object.addProperty(c.getKey(), c.getValue().size() == 1 ? c.getValue().get(0) : c.getValue());
		return object;
	}
}
