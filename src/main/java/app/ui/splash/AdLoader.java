/*
 * Loads a JSON configuration, first from a bundled asset and otherwise from text held in an XML
 * file in the app's files directory. load calls readAsset and parseConfig, which runs parseJson.
 * It keeps the asset result only when its enabled flag is set; otherwise it tries readXmlFile.
 * parseJson refills three lists (groups, payTypeDefault entries and extras) through parseGroups,
 * parseEntries and parseExtras, each of which clears its list first. Lookups go through findItem,
 * which matches a Group by its payTypeDefault and then an Item inside that group.
 */
package app.ui.splash;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;
import app.asset.cipher.JsonUtils;

public class AdLoader {

    /**
     * Filled by parseGroups and searched by findItem; each parse empties it first, so it never
     * mixes results from two parses.
     */
    public final GroupList groups = new GroupList();
    /**
     * Holds Entry objects from parseEntries; EntryList is a non-static inner class, so each list
     * belongs to its AdLoader instance.
     */
    public final EntryList payTypeDefault = new EntryList();
    public final ExtraList extras = new ExtraList();

    /**
     * Becomes true only when parseJson finds its key with an integer value of exactly 1; load uses
     * it to decide whether the asset config wins.
     */
    public boolean enabled = false;
    /**
     * Raw JSON text stored by parseConfig only after parseJson succeeds, and returned by
     * getContent; it stays null otherwise.
     */
    public String modules;

    public AdLoader() {
        StringDecoder2.decode(new byte[]{}, 74);
    }

    /**
     * Returns null for null or empty text and whenever parseJson reports failure, so callers get
     * either a populated instance or nothing. Success needs all three of the group, entry and
     * extra arrays to be present and non-empty.
     */
    public static AdLoader parseConfig(String configJson) {
        if (TextUtils.isEmpty(configJson)) {
            return null;
        }
        AdLoader config = new AdLoader();
        if (config.parseJson(configJson)) {
            config.modules = configJson;
            return config;
        }
        return null;
    }

    /**
     * Lists the asset root and opens the named asset only if it appears there, so a missing asset
     * returns null without an open attempt. Any IOException while listing or reading also returns
     * null.
     */
    public static String readAsset(Context context) {
        String assetFile = StringDecoder2.decode(new byte[]{}, 241);
        try {
            String[] list = context.getAssets().list("");
            boolean find = false;
            if (list != null) {
                for (String fileName : list) {
                    if (fileName.equals(assetFile)) {
                        find = true;
                        break;
                    }
                }
            }
            if (find) {
                InputStream in = context.getAssets().open(assetFile);
                // The buffer is sized from available() and filled by a single read call before the
                // bytes are decoded as UTF-8.
                int size = in.available();
                byte[] buf = new byte[size];
                in.read(buf);
                in.close();
                return new String(buf, StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each section is read only when its presence check passes. A JSONException stops the
     * remaining sections but keeps anything already set, such as enabled. The result is false
     * unless all three list parsers returned true, and those return true for any non-empty array.
     * For example, a groups array holding two rejected objects still counts as success, with
     * groups left empty.
     */
    public final boolean parseJson(String configJson) {

        boolean parseGroup = false;
        boolean parseEntries = false;
        boolean parseExtra = false;

        try {
            JSONObject parser = new JSONObject(configJson);

            if (parser.has(StringDecoder2.decode(new byte[]{}, 85))) {
                parseGroup = parseGroups(parser.getJSONArray(StringDecoder.decode(new byte[]{}, 213)));
            }
            if (parser.has(StringDecoder.decode(new byte[]{}, 104))) {
                parseEntries = parseEntries(parser.getJSONArray(StringDecoder.decode(new byte[]{}, 174)));
            }
            if (parser.has(StringDecoder.decode(new byte[]{}, 13))) {
                parseExtra = parseExtras(parser.getJSONArray(StringDecoder.decode(new byte[]{}, 85)));
            }
            if (parser.has(StringDecoder2.decode(new byte[]{}, 177))) {
                // Any value other than 1, such as 0 or 2, leaves enabled false. A non-integer
                // value throws and skips every section after this one.
                enabled = (parser.getInt(StringDecoder2.decode(new byte[]{}, 151)) == 1);
            }
            if (parser.has(StringDecoder2.decode(new byte[]{}, 240))) {
                parser.getString(StringDecoder.decode(new byte[]{}, 184));
            }
            if (parser.has(StringDecoder.decode(new byte[]{}, 205))) {
                parser.getString(StringDecoder2.decode(new byte[]{}, 69));
            }
            if (parser.has(StringDecoder.decode(new byte[]{}, 88))) {
                parser.getString(StringDecoder.decode(new byte[]{}, 47));
            }
            if (parser.has(StringDecoder.decode(new byte[]{}, 0))) {
                // The value is itself JSON text. An empty string skips the nested parse, while
                // invalid nested JSON throws and ends parseJson at this point.
                String dailyLastTime = parser.getString(StringDecoder.decode(new byte[]{}, 27));
                if (!TextUtils.isEmpty(dailyLastTime)) {
                    JSONObject anObject = new JSONObject(dailyLastTime);

                    anObject.optString(StringDecoder2.decode(new byte[]{}, 175));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return parseGroup && parseEntries && parseExtra;
    }

    /**
     * Builds a path under getFilesDir and parses that file with DOM. It returns the text of the
     * first element, at any depth under the root, whose tag matches the decoded name. A missing
     * file, a parse error or an absent element all give null because every exception is swallowed.
     */
    public static String readXmlFile(Context context) {
        String path = context.getFilesDir().getAbsolutePath() + File.separator + StringDecoder.decode(new byte[]{}, 117);
        File xmlFile = new File(path);
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // Refuse DOCTYPE declarations where the parser supports that feature
        try {
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
        }
        try {
            FileInputStream fis = new FileInputStream(xmlFile);
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(fis);
            Element root = doc.getDocumentElement();
            NodeList nodeList = root.getElementsByTagName(StringDecoder.decode(new byte[]{}, 108));
            Element node = (Element) nodeList.item(0);
            if (node != null) {
                return node.getTextContent();
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    // Prefers the asset config when it is enabled, else the config from the files directory.
    public static AdLoader load(Context context) {
        AdLoader adLoader = null;
        String configJson = readAsset(context);
        AdLoader config = parseConfig(configJson);
        if (config != null && config.enabled) {
            adLoader = config;
        }
        // Reached when the asset is missing, fails to parse, or parses with enabled false; the XML
        // text is then parsed the same way, without any enabled check.
        if (adLoader == null) {
            configJson = readXmlFile(context);
            adLoader = parseConfig(configJson);
        }

        // Case trace: if the asset parsed but was disabled and the XML path gave null, the
        // disabled asset config is still returned. Null comes back only when both sources fail to
        // parse.
        return adLoader != null ? adLoader : config;
    }

    /**
     * Elements that are not objects, or whose Group.parse returns false, are skipped one at a
     * time, so a bad element does not stop the rest. The result depends only on the array length:
     * three rejected elements return true with groups empty, and an empty array returns false.
     */
    public final boolean parseGroups(JSONArray jsonArray) {
        groups.clear();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                Group group = new Group();
                if (group.parse(jsonArray.getJSONObject(i))) {
                    groups.add(group);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray.length() > 0;
    }

    /**
     * Follows the parseGroups pattern. Entry.fromJson always returns true, so only elements that
     * are not JSON objects are dropped.
     */
    public final boolean parseEntries(JSONArray jsonArray) {
        payTypeDefault.clear();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                Entry entry = new Entry();
                if (entry.fromJson(jsonArray.getJSONObject(i))) {
                    payTypeDefault.add(entry);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray.length() > 0;
    }

    /**
     * Follows the same pattern. Extra.fromJson always returns true, so every object element is
     * added, even one whose own arrays failed to read.
     */
    public final boolean parseExtras(JSONArray jsonArray) {
        extras.clear();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                Extra exportOptions = new Extra();
                if (exportOptions.fromJson(jsonArray.getJSONObject(i))) {
                    extras.add(exportOptions);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray.length() > 0;
    }

    @SuppressWarnings("unused")
    public static class Extra {
        public final ArrayList<Integer> productCounts = new ArrayList<>();
        public final ArrayList<String> payTypeDefault = new ArrayList<>();

        /**
         * Reads a required string array into payTypeDefault and, when its key is present, an
         * integer array into productCounts. A JSONException stops at the point reached and keeps
         * values already appended, and the method still returns true.
         */
        public boolean fromJson(JSONObject jsonObject) {
            JsonUtils.optString(jsonObject, StringDecoder.decode(new byte[]{}, 175), "");
            try {
                JSONArray jsonArray = jsonObject.getJSONArray(StringDecoder.decode(new byte[]{-117, -30, -122, -11}, 248));
                for (int i = 0; i < jsonArray.length(); i++) {
                    payTypeDefault.add(jsonArray.getString(i));
                }
                if (jsonObject.has(StringDecoder2.decode(new byte[]{}, 110))) {
                    jsonArray = jsonObject.getJSONArray(StringDecoder.decode(new byte[]{}, 132));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        productCounts.add((Integer) jsonArray.getInt(i));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        }
    }

    /**
     * Non-null only for instances that parseConfig built and accepted.
     */
    public String getContent() {
        return modules;
    }

    /**
     * Lowercases both sides to compare group keys. It returns the item search of the first
     * matching group even when that search gives null, so later groups with the same key are never
     * checked. No groups, or an empty or null argument, gives null.
     */
    public Item findItem(String payType, String desireType) {
        if (groups.size() > 0 && !TextUtils.isEmpty(payType) && !TextUtils.isEmpty(desireType)) {
            for (int i = 0; i < groups.size(); i++) {
                if (groups.get(i) != null && Group.getPayTypeDefault(groups.get(i)).toLowerCase().equals(payType.toLowerCase())) {
                    return groups.get(i).findItem(desireType);
                }
            }
        }
        return null;
    }
    @SuppressWarnings("unused")
    public static class Group {
        public final ArrayList<Item> productCounts = new ArrayList<>();
        public String payTypeDefault;

        /**
         * Linear scan returning the first item whose payTypeDefault equals desireType, ignoring
         * case; null when nothing matches or the list is empty.
         */
        public Item findItem(String desireType) {
            if (productCounts.size() > 0) {
                for (int i = 0; i < productCounts.size(); i++) {
                    Item item = productCounts.get(i);
                    if (Item.getPayTypeDefault(item).equalsIgnoreCase(desireType)) {
                        return item;
                    }
                }
            }
            return null;
        }

        /**
         * Each Item gets this group's payTypeDefault copied into its productCounts field before
         * parsing, so parse must set payTypeDefault before calling this method. Elements that are
         * not objects are skipped.
         */
        public void parseItems(JSONArray items) {
            for (int i = 0; i < items.length(); i++) {
                try {
                    Item item = new Item();
                    Item.setProductCounts(item, payTypeDefault);
                    if (item.fromJson(items.getJSONObject(i))) {
                        productCounts.add(item);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        public static String getPayTypeDefault(Group group) {
            return group.payTypeDefault;
        }

        /**
         * Returns true whenever the items key is present, even if reading that array throws.
         * Without that key the group is rejected and parseGroups leaves it out.
         */
        public boolean parse(JSONObject jsonObject) {
            payTypeDefault = JsonUtils.optString(jsonObject, StringDecoder.decode(new byte[]{}, 134), "");
            JsonUtils.optString(jsonObject, StringDecoder.decode(new byte[]{}, 82), "");
            JsonUtils.optString(jsonObject, StringDecoder2.decode(new byte[]{}, 190), "");
            if (jsonObject.has(StringDecoder.decode(new byte[]{}, 221))) {
                try {
                    parseItems(jsonObject.getJSONArray(StringDecoder2.decode(new byte[]{}, 251)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return true;
            }
            return false;
        }
    }

    @SuppressWarnings("unused")
    public static class GroupList extends ArrayList<Group> {
    }

    @SuppressWarnings("unused")
    public class EntryList extends ArrayList<Entry> {
    }
    @SuppressWarnings("unused")
    public static class ExtraList extends ArrayList<Extra> {
    }

    @SuppressWarnings("unused")
    public static class Item {
        /**
         * Set by fromJson through optInt, with -1 passed as the default.
         */
        public int modules;
        public String productCounts;
        public String payTypeDefault;
        public String TextHelper;
        public String marketType;

        public String getPayTypeDefault() {
            return payTypeDefault;
        }

        public String getProductCounts() {
            return productCounts;
        }

        public String getType() {
            return marketType;
        }

        public String getPendingOrders() {
            return TextHelper;
        }

        public int getModules() {
            return modules;
        }

        /**
         * Stores the group key on the item and returns it unchanged. Group.parseItems calls this
         * before fromJson, which does not touch this field.
         */
        public static String setProductCounts(Item item, String platformGroup) {
            item.productCounts = platformGroup;
            return platformGroup;
        }

        public static String getPayTypeDefault(Item item) {
            return item.payTypeDefault;
        }

        /**
         * Fills payTypeDefault, marketType and TextHelper with empty-string defaults and modules
         * with a -1 default. It always returns true, so parseItems never rejects a parsed object.
         */
        public boolean fromJson(JSONObject jsonObject) {
            payTypeDefault = JsonUtils.optString(jsonObject, StringDecoder2.decode(new byte[]{}, 18), "");
            marketType = JsonUtils.optString(jsonObject, StringDecoder.decode(new byte[]{}, 156), "");
            JsonUtils.optString(jsonObject, StringDecoder.decode(new byte[]{}, 115), "");
            TextHelper = JsonUtils.optString(jsonObject, StringDecoder2.decode(new byte[]{}, 222), "");

            JsonUtils.optInt(jsonObject, StringDecoder.decode(new byte[]{}, 94), -1);
            modules = JsonUtils.optInt(jsonObject, StringDecoder2.decode(new byte[]{}, 146), -1);

            return true;
        }
    }

    @SuppressWarnings("unused")
    public static class Entry {
        /**
         * Flat string map of the fixed fields, the joined tags and every pair from the nested
         * object. Nested pairs are put last, so a nested key equal to a fixed key overwrites it.
         */
        public final HashMap<String, String> params = new HashMap<>();
        public String id;
        public String type;
        public String value;
        public int priority;
        public HashMap<String, String> extraMap = null;
        public String[] tags = null;

        /**
         * Reads the fixed fields with empty-string defaults and passes 100 as the priority
         * default. It copies them into params as strings, so a priority of 100 is stored as "100".
         * It always returns true.
         */
        public boolean fromJson(JSONObject jsonObject) {

            this.id = JsonUtils.optString(jsonObject, StringDecoder.decode(new byte[]{}, 60), "");
            this.type = JsonUtils.optString(jsonObject, StringDecoder.decode(new byte[]{}, 202), "");
            this.value = JsonUtils.optString(jsonObject, StringDecoder.decode(new byte[]{}, 186), "");
            this.priority = JsonUtils.optInt(jsonObject, StringDecoder.decode(new byte[]{}, 87), 100);
            String tags = JsonUtils.optString(jsonObject, StringDecoder2.decode(new byte[]{}, 108), "");
            if (!TextUtils.isEmpty(tags)) {
                // String.split treats the separator as a regular expression, and trailing empty
                // pieces are dropped from the resulting array.
                this.tags = tags.split(StringDecoder.decode(new byte[]{}, 183));
            }

            params.put(StringDecoder.decode(new byte[]{}, 81), this.id);
            params.put(StringDecoder.decode(new byte[]{}, 213), this.type);
            params.put(StringDecoder2.decode(new byte[]{}, 201), this.value);
            params.put(StringDecoder2.decode(new byte[]{}, 70), "" + this.priority);

            if (this.tags != null) {
                // Rejoins the tags with a separator after each one and then removes the final
                // character. For tags x and y with a one-character separator s, the loop builds
                // xsys and the substring leaves xsy.
                String alt = "";
                for (String item : this.tags) {
                    alt += item;
                    alt += StringDecoder.decode(new byte[]{}, 137);
                }
                alt = alt.substring(0, alt.length() - 1);
                params.put(StringDecoder2.decode(new byte[]{}, 235), alt);
            }

            // extraMap is created as soon as the key is present. It is non-null but may be partly
            // filled if reading the nested object throws, and it stays null when the key is
            // absent.
            if (jsonObject.has(StringDecoder.decode(new byte[]{}, 227))) {
                try {
                    extraMap = new HashMap<>();
                    JSONObject input = jsonObject.getJSONObject(StringDecoder.decode(new byte[]{}, 104));
                    JSONArray input1 = input.names();
                    if (input1 != null) {
                        for (int i = 0; i < input1.length(); i++) {
                            // Every nested pair goes into both extraMap and params, so extraMap
                            // keeps only the nested values while params also holds the fixed
                            // fields.
                            extraMap.put(input1.getString(i), input.getString(input1.getString(i)));
                            params.put(input1.getString(i), input.getString(input1.getString(i)));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }

        public String getType() {
            return type;
        }
    }
}
