/*
 * Reads a settings map from XML text with the platform pull parser. fromXml fills a private
 * HashMap, and getValue reads it with a default. Any parse failure throws the whole result away,
 * so a caller sees either a complete map or null.
 */
package app.ui.splash;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.HashMap;

/**
 * A settings map read from map XML: each child of the root is an entry named by its
 * {@code name} attribute, holding its text, or its {@code value} attribute when it has one.
 */
public class XmlMapParser {

    /**
     * Filled only inside fromXml, so a returned map never changes.
     */
    private final HashMap<String, String> values = new HashMap<>();

    /** The map in the XML, or null when the text is no such XML. */
    public static XmlMapParser fromXml(String xml) {
        XmlMapParser map = new XmlMapParser();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                // Depth 2 means direct children of the root; deeper elements are skipped. From
                // <map><string name="a">x</string><int name="b" value="3"/></map>, a maps to x and
                // b to 3.
                if (event == XmlPullParser.START_TAG && parser.getDepth() == 2) {
                    String name = parser.getAttributeValue(null, "name");
                    String value = parser.getAttributeValue(null, "value");
                    if (value == null) {
                        // nextText moves the parser to the element's end tag, and the loop's next
                        // call carries on from there. An entry with child elements makes nextText
                        // throw, so fromXml returns null.
                        value = parser.nextText();
                    }
                    // Entries without a name are dropped; a repeated name keeps its last value.
                    if (name != null) {
                        map.values.put(name, value);
                    }
                }
                event = parser.next();
            }
        } catch (Exception e) {
            return null;
        }
        return map;
    }

    public String getValue(String key, String defaultValue) {
        String value = values.get(key);
        // An entry that maps to null can't occur from fromXml, so the default is used only for
        // absent keys.
        return value != null ? value : defaultValue;
    }
}
