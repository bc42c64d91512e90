/*
 * Looks up string configuration values per package from two ordered sources: shared preferences,
 * then a JSON file. getStringFromPackage builds and caches a PrefsSource and a FileSource for each
 * package, and findInSources returns the first non-empty value. On its first availability check,
 * PrefsSource copies a checksummed JSON file into preferences before it reads them, so its
 * snapshot includes the migrated entries. init must be called with a context first; until then
 * every lookup returns the default value.
 */
package com.vivo.ic.dm.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

/**
 * <pre>
 * 外部可通过 {@link #init(Context)} 注入 application {@link Context}，以便使用其中的 sp 等数据；
 * 外部可调用 {@link #getString(String, String)} 来获取本模块配置的信息；
 * </pre>
 */
public class ConfigStore {

    private static final String SOURCE_KEY = StringDecoder.decode(new byte[]{}, 66);
    private static final String EMPTY_TAG = null;
    private static final String PREFS_NAME = StringDecoder.decode(new byte[]{}, 208);
    private Context appContext;

    private static final String DATA_FILE_NAME = StringDecoder2.decode(new byte[]{}, 229);
    private static final String PREFS_KEY_PREFIX = StringDecoder2.decode(new byte[]{}, 98);
    private static final String FILE_SUFFIX = StringDecoder2.decode(new byte[]{}, 198);
    private static final String VERSION_KEY = StringDecoder.decode(new byte[]{}, 72);
    private static final String CHECKSUM_FORMAT = StringDecoder.decode(new byte[]{}, 175);
    private static final String TAG = StringDecoder2.decode(new byte[]{}, 123);

    /**
     * Singleton created lazily by getInstance, with a second null check inside a lock on the
     * class.
     */
    private static ConfigStore instance;

    /**
     * Per-package source lists, created on first lookup and kept for the life of the singleton;
     * they are only touched inside the synchronized getStringFromPackage.
     */
    private Map<String, List<Source>> sourcesByPackage;

    private ConfigStore() {
        // Nothing to do.
    }

    public static ConfigStore getInstance() {
        if (instance == null) {
            synchronized (ConfigStore.class) {
                if (instance == null) {
                    instance = new ConfigStore();
                }
            }
        }
        return instance;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Static accessors let the inner source classes reach the store's context, file reader and
     * JSON parser.
     */
    public static Context contextOf(ConfigStore configStore) {
        return configStore.appContext;
    }

    public static byte[] readFile(ConfigStore configStore, File file) {
        return configStore.readBytes(file);
    }

    public static Map parseJson(ConfigStore configStore, byte[] byteArray) throws UnsupportedEncodingException, JSONException {
        return configStore.parseEntries(byteArray);
    }

    /**
     * 注入全局 context，内部保存其 getApplicationContext()。
     */
    public void init(Context context) {
        if (context == null) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, 14));
            return;
        }
        // Only the application context is kept, so the singleton holds no reference to the
        // component that was passed in.
        appContext = context.getApplicationContext();
    }

    /**
     * 根据所配置的 key，取 string 类型的数据。由数据 source 的顺序决定优先级。
     *
     * @return 获取到的 string value，读取不到时返回 defaultValue。
     */
    public String getString(String key, String defaultValue) {
        return getStringFromPackage(key, defaultValue, StringDecoder.decode(new byte[]{}, 55));
    }

    /**
     * 根据包名取信息。
     */
    public synchronized String getStringFromPackage(String key, String defaultValue, String pkg) {
        if (appContext == null) {
            Log.e(TAG, StringDecoder2.decode(new byte[]{}, 75));
            return defaultValue;
        }
        if (TextUtils.isEmpty(key)) {
            Log.e(TAG, StringDecoder2.decode(new byte[]{}, 50));
            return defaultValue;
        }
        // A null package means the app's own package.
        if (pkg == null) {
            pkg = appContext.getPackageName();
        }
        if (sourcesByPackage == null) {
            sourcesByPackage = new HashMap<String, List<Source>>();
        }
        Log.d(TAG, StringDecoder2.decode(new byte[]{}, 56) + sourcesByPackage.size());

        /*
         * 按包名缓存数据源。
         */
        List<Source> sources = sourcesByPackage.get(pkg);
        // List order sets priority, with preferences ahead of the file. The list is built once per
        // package, so each source's cache persists across calls.
        if (sources == null) {
            sources = new ArrayList<Source>();
            sources.add(new PrefsSource(pkg));
            sources.add(new FileSource(pkg));
            sourcesByPackage.put(pkg, sources);
        }
        String result = findInSources(key, sources);
        // An empty result from every source, including keys stored with empty values, yields
        // defaultValue.
        if (TextUtils.isEmpty(result) || "".equals(result)) {
            result = defaultValue;
        }

        return result;
    }

    /**
     * Skips sources whose isAvailable is false and stops at the first non-empty value. Calling
     * isAvailable first matters because PrefsSource migrates there, before get takes its snapshot.
     */
    private String findInSources(String key, List<Source> sources) {
        String result = null;

        for (Source source : sources) {
            if (!source.isAvailable()) {
                continue;
            }
            result = source.get(key);
            if (!TextUtils.isEmpty(result)) {
                break;
            }
        }

        if (TextUtils.isEmpty(result)) {
            result = "";
        }
        return result;
    }

    public interface Source {

        boolean isAvailable();

        String get(String key);

    }

    public abstract class BaseSource implements Source {

        public String name;

        public BaseSource(String name) {
            this.name = name;
        }
    }

    public class PrefsSource extends BaseSource implements Source {

        private Map<String, ?> prefsCache;

        public PrefsSource(String name) {
            super(name);
        }

        private boolean loaded = false;

        /**
         * 从文件迁移数据到 SharedPreferences 中。
         */
        private void migrateFromFile() {
            // The flag limits migration to one attempt per PrefsSource, even when that attempt
            // returns early or fails.
            if (loaded) {
                return;
            }
            loaded = true;
            File folder = new File(StringDecoder2.decode(new byte[]{}, 46));
            File fileToUse = null;
            if (folder.exists()) {
                File[] files = folder.listFiles(new FileFilter() {

                    @Override
                    public boolean accept(File file) {
                        if (file == null) {
                            return false;
                        }
                        String path = file.getPath();
                        if (TextUtils.isEmpty(path)) {
                            return false;
                        }
                        // Keeps files whose path ends with the package name; only the first listed
                        // match is used.
                        return path.endsWith(name);
                    }
                });
                if (files != null && files.length > 0) {
                    fileToUse = files[0];
                }
            }

            // 只处理文件存在的情况，但不删除文件。
            if (fileToUse == null || !fileToUse.exists()) {
                return;
            }

            String fullFileName = fileToUse.getName();
            // The part of the file name before the package name is the expected checksum; with no
            // prefix (index 0) or no match, migration stops.
            int index = fullFileName.lastIndexOf(name);
            if (index <= 0) {
                return;
            }
            SharedPreferences prefs;
            String existingChecksum;
            String checksum;
            try {
                prefs = ConfigStore.contextOf(ConfigStore.this).getSharedPreferences(StringDecoder.decode(new byte[]{}, 232), Context.MODE_PRIVATE);
                String checksumInFile = fullFileName.substring(0, index);
                String existingChecksumKey = StringDecoder.decode(new byte[]{}, 192) + name;
                existingChecksum = prefs.getString(existingChecksumKey, "");
                // A matching recorded checksum means this file was already migrated, so nothing is
                // rewritten.
                if (existingChecksum.equals(checksumInFile)) {
                    Log.i(TAG, StringDecoder2.decode(new byte[]{}, 241));
                    return;
                }

                byte[] bytes = readFile(ConfigStore.this, fileToUse);
                if (bytes == null) {
                    Log.e(TAG, StringDecoder.decode(new byte[]{}, 192));
                    return;
                }
                CRC32 crc32 = new CRC32();
                crc32.update(bytes);
                String formatedChecksum = StringDecoder.decode(new byte[]{}, 200);
                // The CRC32 of the whole file, formatted with a fixed pattern, must equal the name
                // prefix; otherwise the file is ignored.
                checksum = String.format(formatedChecksum, crc32.getValue());
                if (!checksumInFile.equals(checksum)) {
                    Log.e(TAG, StringDecoder2.decode(new byte[]{}, 169));
                    return;
                }
                Map map = ConfigStore.parseJson(ConfigStore.this, bytes);
                if (map == null || map.size() <= 0) {
                    return;
                }
                // The checksum and all entries are written in one commit. If the commit fails, the
                // old checksum stays, so a later migration run still sees a difference.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(StringDecoder2.decode(new byte[]{}, 57) + name, checksum);
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    editor.putString((String) entry.getKey(), (String) entry.getValue());
                }
                if (!editor.commit()) {
                    Log.e(TAG, StringDecoder2.decode(new byte[]{}, 198));
                    return;
                }
            } catch (Exception e) {
                Log.e(TAG, StringDecoder2.decode(new byte[]{}, 43), e);
                return;
            }
        }

        @Override
        public boolean isAvailable() {
            this.migrateFromFile();
            // Always reports available, so preferences are always consulted first.
            return true;
        }

        @Override
        public String get(String key) {
            SharedPreferences prefs = ConfigStore.contextOf(ConfigStore.this).getSharedPreferences(StringDecoder2.decode(new byte[]{}, 79), Context.MODE_PRIVATE);
            // getAll is read once per source, so values written to preferences later are not seen
            // here.
            if (prefsCache == null) {
                prefsCache = prefs.getAll();
            }
            Object value = prefsCache.get(key);
            if (value == null) {
                return "";
            }
            // Stored values that are not strings are treated as absent.
            if (value instanceof String) {
                return (String) value;
            }
            return "";
        }
    }

    public class FileSource extends BaseSource implements Source {

        private Map<String, String> cache;

        public FileSource(String name) {
            super(name);
        }

        @Override
        public boolean isAvailable() {
            // Available once loaded, or when a file for this package name exists.
            return cache != null || new File(StringDecoder2.decode(new byte[]{}, 104) + name).exists();
        }

        private void loadFile() {
            // The cache exists before the read, so a missing or unparsable file leaves an empty
            // map that is never reloaded for this source.
            if (cache == null) {
                cache = new HashMap<String, String>();
                File source = new File(StringDecoder.decode(new byte[]{}, 229) + name);
                byte[] bytes = readFile(ConfigStore.this, source);
                if (bytes == null) {
                    Log.e(ConfigStore.getTag(), StringDecoder.decode(new byte[]{}, 106));
                    return;
                }
                try {
                    Map map = ConfigStore.parseJson(ConfigStore.this, bytes);
                    if (map != null) {
                        cache.putAll(map);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public String get(String key) {
            loadFile();
            // A missing key gives an empty string, which findInSources treats as not found.
            String result = cache.get(key);
            if (TextUtils.isEmpty(result)) {
                result = "";
            }
            return result;
        }
    }

    private Map<String, String> parseEntries(byte[] data) throws UnsupportedEncodingException, JSONException {
        // The bytes are decoded with a named charset and trimmed before parsing. Without the
        // expected top-level key the result is null, which callers treat as no entries.
        JSONObject json = new JSONObject(new String(data, StringDecoder.decode(new byte[]{}, 116)).trim());
        if (!json.has(StringDecoder.decode(new byte[]{}, 32))) {
            return null;
        }
        JSONArray metas = json.getJSONArray(StringDecoder.decode(new byte[]{}, 227));
        Map<String, String> entries = new HashMap<String, String>();
        // Each element must hold both fields, or JSONException rejects the whole file. Pairs with
        // an empty key or value are dropped, and a repeated key keeps its last value.
        for (int i = 0; i < metas.length(); i ++) {
            JSONObject meta = metas.getJSONObject(i);
            String key = meta.getString(StringDecoder.decode(new byte[]{}, 111));
            String value = meta.getString(StringDecoder.decode(new byte[]{}, 63));
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                entries.put(key, value);
            }
        }
        return entries;
    }

    /**
     * Reads the whole file into memory in 1024-byte chunks. Any exception is logged and yields
     * null, and both streams are closed in finally.
     */
    private byte[] readBytes(File file) {
        FileInputStream in = null;
        ByteArrayOutputStream os = null;
        try {
            in = new FileInputStream(file);
            byte[] temp = new byte[1024];
            int len;
            os = new ByteArrayOutputStream(1024);
            while((len = in.read(temp)) != -1) {
                os.write(temp, 0, len);
            }
            return os.toByteArray();
        } catch (Exception e) {
            Log.e(ConfigStore.getTag(), StringDecoder.decode(new byte[]{}, 110), e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

}
