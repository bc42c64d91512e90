/*
 * Reads an XML configuration text from the app's private file storage, falling back to the assets
 * folder, and parses it with a pull parser into two collections. Tags outside entries become
 * name-to-text pairs in a map, and each entry element becomes an Item built from its child tags.
 * The lookup methods only read the item list, so parseXml must run first. Results build up across
 * calls, because neither collection is ever cleared.
 */
package app.pay.order;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * XML配置加载器
 * 负责：读取和解析本地/assets中的XML配置
 */
public class XmlConfigLoader {
    /**
     * Keys are tag names and values are trimmed text. A repeated tag name keeps the last value
     * read.
     */
    public HashMap<String, String> productCounts = new HashMap<String, String>();
    /**
     * Items are stored in document order, and duplicates are kept.
     */
    public List<Item> items = new ArrayList<Item>();

    /**
     * Holds one parsed entry. Only child tags with a matching fixed name set a field.
     */
    public static class Item {
        public int row;
        public int id;
        public String name;
        public String value;
        public float weight;

        /**
         * Fields left unset by the XML keep these defaults, with id and row at 0.
         */
        public Item() {
            this.name = "";
            this.value = "";
            this.weight = 0.0f;
        }
        public int getRow() {
            return row;
        }

        public void setRow(int row) {
            this.row = row;
        }
        public String getName() {
            return name;
        }
        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setWeight(float weight) {
            this.weight = weight;
        }

        /**
         * Joins every field, each behind a fixed label, into one line of text.
         */
        public String toDisplayString() {
            return stringguard.runtime.core.codec.impl.u6b1au6b1au8070u6b1au8070_2.欚襵欚聰欚(new byte[]{}, 156) + id
                    + stringguard.runtime.core.codec.impl.u6b1au8975u6b1au8070u6b1a_2.欚襵欚聰欚(new byte[]{}, 60) + row
                    + stringguard.runtime.core.codec.impl.u6b1au8975u6b1au8070u6b1a_2.欚襵欚聰欚(new byte[]{}, 239) + name
                    + stringguard.runtime.core.codec.impl.u6b1au6b1au8070u6b1au8070_2.欚襵欚聰欚(new byte[]{}, 64) + value
                    + stringguard.runtime.core.codec.impl.u6b1au6b1au8070u6b1au8070_2.欚襵欚聰欚(new byte[]{}, 85) + weight
                    + stringguard.runtime.core.codec.impl.u6b1au6b1au8070u6b1au8070_2.欚襵欚聰欚(new byte[]{}, 119);
        }
    }

    /**
     * Holds the raw text from the last successful read. A failed read leaves the previous value in
     * place.
     */
    public String content = null;
    /**
     * 解析 XML 配置文件
     * @param context 应用上下文
     * @param filePath XML 文件路径（本地文件或 assets 目录）
     */
    public void parseXml(Context context, String filePath) {
        XmlPullParser parser;
        try {
            parser = Xml.newPullParser();
            // 先尝试从本地文件读取，失败再从 assets 读取
            String fileContent = readFileOrAsset(context, filePath);
            // When neither source can be opened, the method returns without touching either
            // collection.
            if (fileContent == null) {
                return;
            }
            content = fileContent;
            parser.setInput(new StringReader(content));

            int eventType = parser.getEventType();

            String tagName = null;
            String text;
            // 读取 xml 数据

            Item item = null;

            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    tagName = parser.getName();
                    // The parser advances before branching. Each continue below re-checks this
                    // already-advanced event without calling next() again, so a start tag that
                    // follows directly is not skipped.
                    eventType = parser.next();
                    // This one fixed tag records nothing. Its children are handled as ordinary
                    // events of this loop.
                    if (stringguard.runtime.core.codec.impl.u6b1au6b1au8070u6b1au8070_2.欚襵欚聰欚(new byte[]{}, 164).equals(tagName)) {
                        // 该标签本身不记录，继续解析后续事件
                        continue;
                    } else if (!stringguard.runtime.core.codec.impl.u6b1au8975u6b1au8070u6b1a_2.欚襵欚聰欚(new byte[]{}, 155).equals(tagName)) {
                        // 普通标签：文本内容按标签名存入表中
                        if (eventType == XmlPullParser.TEXT) {
                            // A tag whose first content is whitespace before nested elements, such
                            // as a newline and indent, trims to "" and stores an empty string. A
                            // self-closing tag stores nothing.
                            text = parser.getText();
                            if (text != null) {
                                text = text.trim();
                                productCounts.put(tagName, text);
                            }
                        }
                        continue;
                    }
                    // 进入一个条目，逐个读取其子标签直到该条目结束
                    item = null;
                } else {
                    eventType = parser.next();
                    continue;
                }
                // The loop starts on the event that follows the entry's start tag and reads child
                // tags until the closing tag.
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        tagName = parser.getName();
                        eventType = parser.next();
                        if (eventType == XmlPullParser.TEXT) {
                            text = parser.getText();
                            if (text != null) {
                                text = text.trim();
                                if (item == null) {
                                    // The Item is created lazily. An entry with no text-bearing
                                    // child adds nothing to the list. A child with an unmatched
                                    // name still creates an Item that keeps its defaults.
                                    item = new Item();
                                }
                                if (stringguard.runtime.core.codec.impl.u6b1au8975u6b1au8070u6b1a_2.欚襵欚聰欚(new byte[]{}, 254).equals(tagName)) {
                                    // Text "12" becomes id 12. Empty or non-numeric text throws
                                    // NumberFormatException, which the outer catch handles, ending
                                    // the parse with the items added so far kept.
                                    item.setId(Integer.parseInt(text));
                                } else if (stringguard.runtime.core.codec.impl.u6b1au6b1au8070u6b1au8070_2.欚襵欚聰欚(new byte[]{}, 105).equals(tagName)) {
                                    item.setRow(Integer.parseInt(text));
                                } else if (stringguard.runtime.core.codec.impl.u6b1au8975u6b1au8070u6b1a_2.欚襵欚聰欚(new byte[]{}, 227).equals(tagName)) {
                                    item.setName(text);
                                } else if (stringguard.runtime.core.codec.impl.u6b1au8975u6b1au8070u6b1a_2.欚襵欚聰欚(new byte[]{}, 209).equals(tagName)) {
                                    item.setValue(text);
                                } else if (stringguard.runtime.core.codec.impl.u6b1au6b1au8070u6b1au8070_2.欚襵欚聰欚(new byte[]{}, 82).equals(tagName)) {
                                    item.setWeight(Float.parseFloat(text));
                                }
                            }
                        }
                    } else if (eventType == XmlPullParser.END_TAG) {
                        // A closing tag with this fixed name ends the entry. If it never appears,
                        // the loop runs to the end of the document and the pending item is
                        // dropped.
                        if (stringguard.runtime.core.codec.impl.u6b1au6b1au8070u6b1au8070_2.欚襵欚聰欚(new byte[]{}, 51).equals(parser.getName())) {
                            // 条目结束，加入列表
                            if (item != null) {
                                items.add(item);
                            }
                            item = null;
                            // After the break, eventType is still this END_TAG. The outer loop's
                            // else branch then advances past it.
                            break;
                        }
                    }
                    eventType = parser.next();
                }
            }
        } catch (Exception e) {
            // Any exception is logged here and the method returns normally. The map and list keep
            // whatever was added before the failure.
            Log.e(stringguard.runtime.core.codec.impl.u6b1au6b1au8070u6b1au8070_2.欚襵欚聰欚(new byte[0], 56), e.toString());
        }
    }

    /**
     * 从本地文件或 assets 目录读取文件内容
     */
    public final String readFileOrAsset(Context context, String filePath) {
        try {
            // 先尝试本地文件
            FileInputStream fis = context.openFileInput(filePath);
            // The buffer is sized from available() and filled by a single read. The bytes are
            // decoded with the platform default charset.
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            fis.close();
            return new String(buffer);
        } catch (IOException | IllegalArgumentException e) {
            // 本地文件不存在（或路径含目录，本地文件不可用），尝试从 assets 读取
            try {
                // The assets fallback reads the file with the same single-buffer approach.
                InputStream is = context.getAssets().open(filePath);
                byte[] buffer = new byte[is.available()];
                is.read(buffer);
                is.close();
                return new String(buffer);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        // Returned when both sources fail to open, which parseXml treats as nothing to parse.
        return null;
    }

    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns the first match in document order, so a duplicated id resolves to its earliest
     * entry.
     */
    public Item findItemById(int id) {
        for (Item item : items) {
            if (item != null && item.getId() == id) {
                return item;
            }
        }
        return null;
    }

    /**
     * Both id and row must match. This lets entries that share an id be told apart.
     */
    public Item findItemByIdAndRow(int id, int row) {
        for (Item item : items) {
            if (item != null && item.getId() == id && item.getRow() == row) {
                return item;
            }
        }
        return null;
    }

    public String getContent() {
        return content;
    }

    /**
     * 根据 ID 查找所有匹配的 Item，没有匹配时返回 null
     */
    public List<Item> findItemsById(int id) {
        // The list is created only on the first match. Callers must check for null before
        // iterating, and matches keep document order.
        List<Item> list = null;
        for (Item item: items) {
            if (item != null && item.getId() == id) {
                if (list == null) {
                    list = new ArrayList<Item>();
                }
                list.add(item);
            }
        }
        return list;
    }

    /**
     * Returns the live list, so changes made by a caller affect every later lookup.
     */
    public List<Item> getItems() {
        return items;
    }
}
