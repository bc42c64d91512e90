/*
 * Reads a manifest-style XML stream with an XmlPullParser and builds a ManifestData from it. Each
 * start tag is compared against a set of decoded constant names, and the matching branch builds an
 * ActivityEntry, ComponentInfo, MetaDataEntry or IntentFilter, or records a bare name. Two locals
 * carry state between tags: the component built most recently, and the IntentFilter that later
 * action, category and data tags fill in. Any exception stops parsing and is logged, the stream is
 * closed in every case, and whatever was gathered is returned.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Xml;

import com.vivo.unionsdk.utils.CheckUtils;
import com.vivo.unionsdk.utils.Logger;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class ManifestParser {
    /**
     * Returns null only for a null stream; otherwise it returns a ManifestData, which may be
     * partial if parsing failed midway. The context supplies the package name used in
     * substitutions and the resources used to resolve theme ids.
     */
    public static ManifestData parse(Context context, InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }
        ManifestData manifestData = new ManifestData();
        try {
            XmlPullParser newPullParser = Xml.newPullParser();
            newPullParser.setInput(inputStream, StringDecoder.decode(new byte[]{}, 247));
            // Event codes follow XmlPullParser: 1 is END_DOCUMENT and 2 is START_TAG, so the loop
            // visits every event until the document ends but acts only on start tags.
            int eventType = newPullParser.getEventType();
            // End tags never clear these two locals, so a child tag attaches to whichever
            // component or filter was opened most recently, even if that one was a sibling.
            ComponentInfo component = null;
            IntentFilter intentFilter = null;
            while (eventType != 1) {
                String name = newPullParser.getName();
                if (eventType == 2) {
                    if (StringDecoder2.decode(new byte[]{}, 97).equals(name)) {
                        name = newPullParser.getAttributeValue(null, StringDecoder2.decode(new byte[]{}, 220));
                        if (!TextUtils.isEmpty(name)) {
                            // The placeholder constant is replaced with the host package name,
                            // which binds a relative name to the running app.
                            name = name.replace(StringDecoder2.decode(new byte[]{}, 8), context.getPackageName());
                        }
                        ActivityEntry activityEntry = new ActivityEntry(name);
                        component = activityEntry;
                        // When CheckUtils.parseBoolean returns false (true is passed as its second
                        // argument), the entry is registered without a theme; otherwise it is
                        // added and given a theme id resolved below.
                        if (!CheckUtils.parseBoolean(newPullParser.getAttributeValue(null, StringDecoder2.decode(new byte[]{}, 70)), true)) {
                            manifestData.registerComponent(activityEntry);
                        } else {
                            manifestData.addComponent(activityEntry);
                            String theme = newPullParser.getAttributeValue(null, StringDecoder2.decode(new byte[]{}, 70));
                            // Keeps the text after the last separator; if the separator is absent,
                            // lastIndexOf gives -1, the start index becomes 0, and the whole
                            // string is kept.
                            String themeName = TextUtils.isEmpty(theme) ? null : theme.substring(theme.lastIndexOf(StringDecoder.decode(new byte[]{}, 120)) + 1, theme.length());
                            // getIdentifier returns 0 when no resource matches, so an unknown
                            // theme name and an empty one both end as theme 0.
                            int themeId = TextUtils.isEmpty(themeName) ? 0 : context.getResources().getIdentifier(themeName, StringDecoder2.decode(new byte[]{}, 251), StringDecoder2.decode(new byte[]{}, 134));
                            activityEntry.setTheme(themeId);
                        }
                    } else if (StringDecoder.decode(new byte[]{}, 189).equals(name)) {
                        name = newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 6));
                        ActivityEntry activityEntry = new ActivityEntry(name);
                        // This entry is stored only on a false result, yet it becomes the current
                        // component either way, so the filter tags that follow attach to it even
                        // when it is not stored.
                        if (!CheckUtils.parseBoolean(newPullParser.getAttributeValue(null, StringDecoder2.decode(new byte[]{}, 148)), true)) {
                            manifestData.addActivity(activityEntry);
                        }
                        component = activityEntry;
                    } else if (StringDecoder2.decode(new byte[]{}, 90).equals(name)) {
                        name = newPullParser.getAttributeValue(null, StringDecoder2.decode(new byte[]{}, 21));
                        // A plain ComponentInfo is not an ActivityEntry, so a filter tag after it
                        // creates a filter that is attached to nothing; its action, category and
                        // data tags still fill that detached filter.
                        component = new ComponentInfo(name);
                        if (!CheckUtils.parseBoolean(newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 220)), true)) {
                            manifestData.addComponent(component);
                        }
                    } else if (StringDecoder.decode(new byte[]{}, 143).equals(name)) {
                        IntentFilter newFilter = new IntentFilter();
                        if (component instanceof ActivityEntry) {
                            ((ActivityEntry) component).addFilter(newFilter);
                        }
                        intentFilter = newFilter;
                    } else if (StringDecoder2.decode(new byte[]{}, 131).equals(name)) {
                        // Action, category and data tags write into the most recent filter, so a
                        // filter tag must already have appeared in the stream before them.
                        intentFilter.addAction(newPullParser.getAttributeValue(null, StringDecoder2.decode(new byte[]{}, 116)));
                    } else if (StringDecoder.decode(new byte[]{}, 194).equals(name)) {
                        intentFilter.addCategory(newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 71)));
                    } else if (StringDecoder2.decode(new byte[]{}, 103).equals(name)) {
                        name = newPullParser.getAttributeValue(null, StringDecoder2.decode(new byte[]{}, 224));
                        if (!TextUtils.isEmpty(name)) {
                            // The scheme gets the same package-name substitution as component
                            // names. The authority is added with a null port, and the path with
                            // type 0, which is PatternMatcher.PATTERN_LITERAL, so the path must
                            // match exactly.
                            intentFilter.addDataScheme(name.replace(StringDecoder2.decode(new byte[]{}, 166), context.getPackageName()));
                        }
                        name = newPullParser.getAttributeValue(null, StringDecoder2.decode(new byte[]{}, 76));
                        if (!TextUtils.isEmpty(name)) {
                            intentFilter.addDataAuthority(name, null);
                        }
                        name = newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 16));
                        if (!TextUtils.isEmpty(name)) {
                            intentFilter.addDataPath(name, 0);
                        }
                    } else if (StringDecoder.decode(new byte[]{}, 11).equals(name)) {
                        name = newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 59));
                        ComponentInfo componentInfo = new ComponentInfo(name);
                        manifestData.registerComponent(componentInfo);
                        component = componentInfo;
                    } else if (StringDecoder2.decode(new byte[]{}, 72).equals(name)) {
                        name = newPullParser.getAttributeValue(null, StringDecoder2.decode(new byte[]{}, 155));
                        String attributeValue = newPullParser.getAttributeValue(null, StringDecoder2.decode(new byte[]{}, 115));
                        // When the key equals one particular constant, the value read from the
                        // stream is discarded and a fixed decoded value is stored instead.
                        if (StringDecoder.decode(new byte[]{}, 210).equals(name)) {
                            attributeValue = StringDecoder2.decode(new byte[]{}, 54);
                        }
                        MetaDataEntry metaDataEntry = new MetaDataEntry(name, attributeValue);
                        component = metaDataEntry;
                        manifestData.addComponent(metaDataEntry);
                    } else if (StringDecoder.decode(new byte[]{}, 43).equals(name)) {
                        // These last three branches record only a name attribute, and only when
                        // parseBoolean returns false for their flag attribute; they leave the
                        // current component unchanged.
                        if (!CheckUtils.parseBoolean(newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 129)), true)) {
                            manifestData.addDeclaredName(newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 199)));
                        }
                    } else if (StringDecoder.decode(new byte[]{}, 47).equals(name)) {
                        if (!CheckUtils.parseBoolean(newPullParser.getAttributeValue(null, StringDecoder2.decode(new byte[]{}, 84)), true)) {
                            manifestData.addRegisteredName(newPullParser.getAttributeValue(null, StringDecoder2.decode(new byte[]{}, 95)));
                        }
                    } else if (StringDecoder.decode(new byte[]{}, 191).equals(name)
                            && !CheckUtils.parseBoolean(newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 80)), true)) {
                        manifestData.addListedName(newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 221)));
                    }
                }
                // next() advances to the following event; end tags, text and any other events
                // reach this line without effect.
                eventType = newPullParser.next();
            }
        } catch (Exception e) {
            // Any exception, including one from a malformed stream, ends the loop; entries added
            // before it remain in manifestData.
            Logger.error(StringDecoder2.decode(new byte[]{}, 71), StringDecoder.decode(new byte[]{}, 34), e);
        } finally {
            if (inputStream != null) {
                try {
                    // Closing here means the caller never has to; a failure while closing is
                    // ignored.
                    inputStream.close();
                } catch (IOException unused) {
                }
            }
        }
        return manifestData;
    }
}
