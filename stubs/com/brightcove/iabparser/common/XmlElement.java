/* Stand-in for the Brightcove IAB (VAST/VMAP) parser (not served by any registry): only the members the SSAI sources call. */
package com.brightcove.iabparser.common;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One parsed XML element (namespace prefixes dropped): attributes, text and children. */
public class XmlElement {
    public final String name;
    public final Map<String, String> attributes;
    public final List<XmlElement> children;
    public final String text;

    protected XmlElement(XmlElement source) {
        this(source.name, source.attributes, source.children, source.text);
    }

    private XmlElement(String name, Map<String, String> attributes, List<XmlElement> children, String text) {
        this.name = name;
        this.attributes = attributes;
        this.children = children;
        this.text = text;
    }

    public static XmlElement empty(String name) {
        return new XmlElement(name, Collections.emptyMap(), Collections.emptyList(), null);
    }

    public static XmlElement parse(String xml) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml.substring(Math.max(0, xml.indexOf('<')))));
        int event = parser.getEventType();
        while (event != XmlPullParser.START_TAG) {
            if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("No root element");
            }
            event = parser.next();
        }
        return read(parser);
    }

    private static XmlElement read(XmlPullParser parser) throws XmlPullParserException, IOException {
        String name = localName(parser.getName());
        Map<String, String> attributes = new LinkedHashMap<>();
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            attributes.put(localName(parser.getAttributeName(i)), parser.getAttributeValue(i));
        }
        List<XmlElement> children = new ArrayList<>();
        StringBuilder text = new StringBuilder();
        int event;
        while ((event = parser.next()) != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.START_TAG) {
                children.add(read(parser));
            } else if (event == XmlPullParser.TEXT || event == XmlPullParser.CDSECT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("Unexpected end of document in " + name);
            }
        }
        String value = text.toString().trim();
        return new XmlElement(name, attributes, children, value.isEmpty() ? null : value);
    }

    private static String localName(String name) {
        int colon = name.indexOf(':');
        return colon >= 0 ? name.substring(colon + 1) : name;
    }

    public String attr(String key) {
        return attributes.get(key);
    }

    public XmlElement child(String childName) {
        for (XmlElement child : children) {
            if (child.name.equals(childName)) {
                return child;
            }
        }
        return null;
    }

    public List<XmlElement> childList(String childName) {
        List<XmlElement> found = new ArrayList<>();
        for (XmlElement child : children) {
            if (child.name.equals(childName)) {
                found.add(child);
            }
        }
        return found;
    }

    public XmlElement descendant(String descendantName) {
        for (XmlElement child : children) {
            if (child.name.equals(descendantName)) {
                return child;
            }
            XmlElement found = child.descendant(descendantName);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public String childText(String childName) {
        XmlElement child = child(childName);
        return child != null ? child.text : null;
    }

    public String getText() {
        return text;
    }

    public URI getTextAsUri() {
        return toUri(text);
    }

    public static URI toUri(String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        try {
            return new URI(value.trim());
        } catch (Exception e) {
            return null;
        }
    }

    /** "HH:MM:SS(.mmm)" as microseconds, or -1 when absent or not a clock time. */
    public static long clockToUs(String value) {
        if (value == null) {
            return -1L;
        }
        String[] parts = value.trim().split(":");
        if (parts.length != 3) {
            return -1L;
        }
        try {
            double seconds = Integer.parseInt(parts[0]) * 3600d + Integer.parseInt(parts[1]) * 60d + Double.parseDouble(parts[2]);
            return Math.round(seconds * 1_000_000d);
        } catch (NumberFormatException e) {
            return -1L;
        }
    }

    public static long toLong(String value, long defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return Math.round(Double.parseDouble(value.trim()));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
