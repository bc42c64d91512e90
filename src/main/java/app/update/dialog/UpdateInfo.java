/*
 * Holds one update's settings, read from a string map in the constructor, plus download state that
 * the dialog code sets later. Each field falls back to a default when its key is absent.
 * versionCode, level and progress go through Integer.parseInt, so a non-numeric value throws
 * NumberFormatException. A null map leaves the strings null, the ints zero and the flags false.
 */
package app.update.dialog;

import java.util.HashMap;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class UpdateInfo {
    public String downloadUrl;
    public String url;
    public int level;
    public String path;
    public String title;
    public String type;
    public int versionCode;
    public boolean downloaded;
    public int progress;
    public boolean pending;

    public UpdateInfo(HashMap<String, String> extraMap) {
        if (extraMap != null) {
            this.title = readString(extraMap, StringDecoder2.decode(new byte[] {}, 133), "");
            this.url = readString(extraMap, StringDecoder.decode(new byte[] {}, 33), "");
            this.path = readString(extraMap, StringDecoder.decode(new byte[] {}, 147), "");
            this.type = readString(extraMap, StringDecoder.decode(new byte[] {}, 49), "");
            this.downloadUrl = readString(extraMap, StringDecoder.decode(new byte[] {}, 177), "");
            this.versionCode = Integer.parseInt(readString(extraMap, StringDecoder.decode(new byte[] {}, 169), StringDecoder.decode(new byte[] {}, 156)));
            this.level = Integer.parseInt(readString(extraMap, StringDecoder.decode(new byte[] {}, 47), StringDecoder2.decode(new byte[] {}, 161)));
            this.progress = Integer.parseInt(readString(extraMap, StringDecoder.decode(new byte[] {}, 196), StringDecoder2.decode(new byte[] {}, 37)));
        }
    }

    public void setTimeout(long timeout) {
    }

    /**
     * Only containsKey is checked, so a key present but mapped to null returns null rather than
     * the default; for example, {key: null} yields null.
     */
    public final String readString(HashMap<String, String> nt_extraMap, String nt_key, String defaultVal) {
        if (nt_extraMap.containsKey(nt_key)) {
            defaultVal = nt_extraMap.get(nt_key);
        }
        return defaultVal;
    }

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    /**
     * Read from its own key; the dialog code derives its level from type instead, so the two may
     * differ.
     */
    public int getLevel() {
        return this.level;
    }

    public String getPath() {
        return this.path;
    }

    public String getType() {
        return this.type;
    }

    public int getVersionCode() {
        return this.versionCode;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * Not set inside this class; the dialog uses it only to pick a different left-button label
     * while no finished file exists.
     */
    public void setPending(boolean pending) {
        this.pending = pending;
    }

    /** A forced update (level type 1) lets the player only update or leave the game. */
    public boolean isForced() {
        return "1".equals(this.type);
    }

    public boolean isPending() {
        return this.pending;
    }

    public String getUrl() {
        return this.url;
    }

    public int getProgress() {
        return this.progress;
    }

    public boolean isDownloaded() {
        return this.downloaded;
    }

    /**
     * Set by ShowUpdateDialogTask from whether the stored file path exists, overwriting any
     * earlier value.
     */
    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }
}
