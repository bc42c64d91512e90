/*
 * Holds a flat set of order and paging settings and converts them to and from a map of string keys
 * to string values. The map constructor matches each key against key names decoded at runtime,
 * parses numeric values and sends unknown keys to the extras map. toMap writes every fixed field
 * back under decoded keys and then adds the extras. The setters for path, message and link turn
 * null into an empty string, and setErrorCode can also overwrite message. loadFrom copies two
 * values from a plugin and is the only method that changes maxItems.
 */
package app.pay.order;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;
import com.uf.plugin.BasePlugin;

import java.util.HashMap;
import java.util.Map;

/**
 * 可与字符串键值表互相转换的设置对象
 */
public class ConfigSettings {
    public int pages = 1;
    public int pageIndex = 0;
    /**
     * maxItems has no setter. Apart from direct field access, only loadFrom assigns it, so a map
     * passed to the constructor never changes it.
     */
    public int maxItems = -1;
    public int offset = -1;
    public int count = 0;
    public String title = "";
    public String author = "";
    /**
     * The default -4 is not one of the codes setErrorCode maps to a message, so a new object keeps
     * an empty message until one is set.
     */
    public int errorCode = -4;
    public String link = "";
    public String message = "";
    public String path = "";
    public int retryCount = 0;
    public float ratio = 0;
    public float scale = 1;
    public String summary = "";
    public String body = "";
    /**
     * Holds the entries the constructor does not recognise, plus anything added with putExtra.
     * toMap copies them in after the fixed fields.
     */
    public HashMap<String, String> extras = new HashMap<String, String>();

    public ConfigSettings() {
    }

    public ConfigSettings(HashMap<String, String> hashmap) {
        // HashMap iteration order is unspecified. When both the error-code key and the message key
        // are present, the message from the map survives only if it is visited after the code,
        // because setErrorCode with -1, -2 or -3 replaces message.
        for (Map.Entry<String, String> kv : hashmap.entrySet()) {
            String key = kv.getKey();
            String value = kv.getValue();

            // Null keys and null values are dropped here, so nothing reaches the setters or extras
            // as null from this constructor.
            if (key == null || value == null) {
                continue;
            }

            if (key.equals(StringDecoder.decode(new byte[]{}, 198))) {
                this.setBody(value);
            } else if (key.equals(StringDecoder2.decode(new byte[]{}, 171))) {
                this.setLink(value);
            } else if (key.equals(StringDecoder2.decode(new byte[]{}, 37))) {
                this.setMessage(value);
            } else if (key.equals(StringDecoder.decode(new byte[]{}, 113))) {
                // Integer.parseInt throws NumberFormatException on a malformed value such as
                // "12a", and that aborts the whole construction. The same holds for the other
                // numeric keys and for Float.parseFloat.
                this.setErrorCode(Integer.parseInt(value));
            } else if (key.equals(StringDecoder.decode(new byte[]{}, 251))) {
                this.setTitle(value);
            } else if (key.equals(StringDecoder.decode(new byte[]{}, 13))) {
                this.setAuthor(value);
            } else if (key.equals(StringDecoder.decode(new byte[]{}, 241))) {
                this.setPageIndex(Integer.parseInt(value));
            } else if (key.equals(StringDecoder2.decode(new byte[]{}, 206))) {
                this.setRetryCount(Integer.parseInt(value));
            } else if (key.equals(StringDecoder.decode(new byte[]{}, 191))) {
                this.setRatio(Float.parseFloat(value));
            } else if (key.equals(StringDecoder.decode(new byte[]{}, 107))) {
                this.setSummary(value);
            } else if (key.equals(StringDecoder.decode(new byte[]{}, 232))) {
                this.setOffset(Integer.parseInt(value));
            } else if (key.equals(StringDecoder.decode(new byte[]{}, 124))) {
                this.setScale(Float.parseFloat(value));
            } else if (key.equals(StringDecoder.decode(new byte[]{}, 248))) {
                this.setPath(value);
            } else if (key.equals(StringDecoder2.decode(new byte[]{}, 167))) {
                this.setCount(Integer.parseInt(value));
            } else if (key.equals(StringDecoder2.decode(new byte[]{}, 26))) {
                this.setPages(Integer.parseInt(value));
            } else {
                // A key that matches none of the names above is kept unchanged in extras, so it
                // comes back out of toMap.
                this.putExtra(key, value);
            }
        }
    }

    public static HashMap<String, String> toMap(final ConfigSettings hashmap) {
        // Double-brace initialisation builds an anonymous HashMap subclass, and the parameter is
        // final so the initializer block can read it.
        HashMap<String, String> result = new HashMap<String, String>() {{
            put(StringDecoder.decode(new byte[]{}, 160), String.valueOf(hashmap.getPages()));
            put(StringDecoder2.decode(new byte[]{}, 240), String.valueOf(hashmap.getPageIndex()));
            put(StringDecoder2.decode(new byte[]{}, 252), String.valueOf(hashmap.getMaxItems()));
            put(StringDecoder2.decode(new byte[]{}, 254), String.valueOf(hashmap.getOffset()));
            put(StringDecoder2.decode(new byte[]{}, 252), String.valueOf(hashmap.getCount()));
            // String.valueOf turns a null title into the text "null", whereas author, link, path,
            // summary and body are put as they are, null included.
            put(StringDecoder2.decode(new byte[]{}, 52), String.valueOf(hashmap.getTitle()));
            put(StringDecoder.decode(new byte[]{}, 99), hashmap.getAuthor());
            put(StringDecoder2.decode(new byte[]{}, 206), String.valueOf(hashmap.getErrorCode()));
            put(StringDecoder.decode(new byte[]{}, 38), hashmap.getLink());
            put(StringDecoder2.decode(new byte[]{}, 248), String.valueOf(hashmap.getMessage()));
            put(StringDecoder2.decode(new byte[]{}, 10), hashmap.getPath());
            put(StringDecoder.decode(new byte[]{}, 200), String.valueOf(hashmap.getRetryCount()));
            put(StringDecoder.decode(new byte[]{}, 251), String.valueOf(hashmap.getRatio()));
            put(StringDecoder.decode(new byte[]{}, 168), String.valueOf(hashmap.getScale()));
            put(StringDecoder.decode(new byte[]{}, 210), hashmap.getSummary());
            put(StringDecoder2.decode(new byte[]{}, 127), hashmap.getBody());
        }};
        // Extras are written after the fixed fields, so an extra whose key equals one of the
        // decoded field keys replaces that field's value in the result.
        for (Map.Entry<String, String> kv : hashmap.getExtras().entrySet()) {
            String key = kv.getKey();
            String value = kv.getValue();

            // Unlike the constructor, this loop also skips empty-string keys, along with null keys
            // and null values.
            if (key == null || key.equals("") || value == null) {
                continue;
            }

            result.put(key, value);
        }
        return result;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getMaxItems() {
        return maxItems;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        // Null becomes an empty string, so getPath does not return null after this call.
        // setMessage and setLink do the same, while the other String setters store null as given.
        this.path = path == null ? "" : path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
        // Only -1, -2 and -3 replace message with a fixed decoded text, and any other code, such
        // as -4, leaves the current message. A later setMessage call overrides the text set here.
        switch (errorCode) {
            case -1:
                this.message = StringDecoder.decode(new byte[]{}, 168);
                break;
            case -2:
                this.message = StringDecoder.decode(new byte[]{}, 39);
                break;
            case -3:
                this.message = StringDecoder.decode(new byte[]{}, 198);
                break;
            default:
                break;
        }
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message == null ? "" : message;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link == null ? "" : link;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /** The secondary text of the order: its summary. */
    public String getSubtitle() {
        return summary;
    }

    /** The order's trade number: its link. */
    public String getTag() {
        return link;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public HashMap<String, String> getExtras() {
        // Returns the field itself, so changes a caller makes show up in this object and in later
        // toMap output.
        return extras;
    }

    public void putExtra(String key, String value) {
        // There is no null check here, so a null key or value is stored, but toMap later leaves
        // such entries out.
        extras.put(key, value);
    }

    public void loadFrom(BasePlugin plugin) {
        // pageIndex goes through its setter, while maxItems is assigned directly since it has no
        // setter.
        this.setPageIndex(plugin.getPriority());
        this.maxItems = plugin.getLoadTimeout();
    }
}
