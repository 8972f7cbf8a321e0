// Stand-in for ksoap2 (outside code not served): a small working replacement, a named element with its
// properties in order.
package org.ksoap2.serialization;

import java.util.LinkedHashMap;
import java.util.Map;

public class SoapObject {
	final String namespace;
	final String name;
	final Map<String, Object> properties = new LinkedHashMap<String, Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace == null ? "" : namespace;
		this.name = name;
	}

	public SoapObject addProperty(String name, Object value) {
		// A repeated name replaces the earlier value, unlike ksoap2, which adds a second property.
		properties.put(name, value);
		return this;
	}

	public Object getProperty(String name) {
		if (!properties.containsKey(name))
			throw new RuntimeException("illegal property: " + name);
		return properties.get(name);
	}

	@Override
	public String toString() {
		StringBuilder s = new StringBuilder(name).append('{');
		for (Map.Entry<String, Object> p : properties.entrySet())
			s.append(p.getKey()).append('=').append(p.getValue()).append("; ");
		return s.append('}').toString();
	}
}
