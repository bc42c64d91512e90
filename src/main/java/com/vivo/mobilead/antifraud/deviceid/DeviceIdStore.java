/*
 * Keeps one identifier in several redundant stores and reads it back from them. Each store is an
 * IdSource, and LockedSource wraps every read and write in a fair read-write lock.
 * PrefsBackedSource keeps the value under a name and key in private SharedPreferences, while
 * FileBackedSource keeps it in files below external storage, trying a list of relative paths in
 * order. The DeviceIdStore singleton needs init before populate, because populate calls the six
 * sources without null checks. persist writes only the named and private-file stores, getAnyId
 * returns the first non-empty value from the named, package and settings stores, and
 * clearLocalData blanks or deletes every store.
 */
package com.vivo.mobilead.antifraud.deviceid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.dfp.SMSDK;
import com.vivo.mobilead.antifraud.report.AppContextHolder;
import com.vivo.mobilead.antifraud.util.ListResolver;
import com.vivo.mobilead.antifraud.util.StringUtils2;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class DeviceIdStore {
    /**
     * Created lazily by getInstance and shared by all callers.
     */
    private static DeviceIdStore instance = null;
    /**
     * Returned by getAnyId when none of its three stores holds a non-empty value.
     */
    private static String emptyValue = "";
    private IdSource namedSource;
    private IdSource privateFileSource;
    private IdSource settingsSource;
    private IdSource filePathSource;
    private IdSource packageSource;
    private IdSource externalSource;

    /**
     * Uses one SharedPreferences entry whose file name and key are both a digest of the app's
     * package name plus a fixed suffix, so the entry differs per installed app.
     */
    public static final class PackageIdSource extends PrefsBackedSource {
        private static final String suffix = StringUtils2.decodeHexString(StringDecoder.decode(new byte[]{}, 255));

        private PackageIdSource() {
            super((byte) 0);
        }

        /**
         * The byte argument only selects this public constructor; its value is ignored.
         */
        public PackageIdSource(byte b) {
            this();
        }

        @Override
        public final String getPrefsName() {
            Context context = AppContextHolder.context;
            if (context == null) {
                // Returning null makes the base readValue return null and writeValue do nothing
                // until an application context is set.
                return null;
            }
            return ListResolver.digest(context.getPackageName() + suffix);
        }

        @Override
        public final String getPrefsKey() {
            return this.getPrefsName();
        }

        @Override
        public final String readValue() {
            String stored = super.readValue();
            // Covers both null (no context) and an empty or missing entry, so callers get ""
            // rather than null.
            if (TextUtils.isEmpty(stored)) {
                return "";
            }

            // The stored text is passed through SMSDK.xx6 together with the same preferences name
            // before it is returned.
            return SMSDK.xx6(stored, this.getPrefsName());
        }
    }
    /**
     * Uses one fixed preferences file name and key, both built from decoded constants, so it does
     * not depend on the package.
     */
    public static final class SettingsIdSource extends PrefsBackedSource {
        private SettingsIdSource() {
            super((byte) 0);
        }

        public SettingsIdSource(byte b) {
            this();
        }

        @Override
        public final String getPrefsName() {
            return StringUtils2.decodeHexString(StringDecoder.decode(new byte[]{}, 137));
        }

        @Override
        public final String getPrefsKey() {
            return StringUtils2.decodeHexString(StringDecoder.decode(new byte[]{},  147));
        }
    }
    /**
     * Subclasses supply a preferences file name and key; reads and writes go to that entry in the
     * app's private SharedPreferences.
     */
    public static abstract class PrefsBackedSource extends LockedSource {
        private PrefsBackedSource() {
            super((byte) 0);
        }

        public PrefsBackedSource(byte b) {
            this();
        }

        /**
         * Returns null when AppContextHolder has no context yet, which readValue and writeValue
         * treat as having no store.
         */
        private static SharedPreferences getPreferences(String name) {
            Context context = AppContextHolder.context;
            if (context == null) {
                return null;
            }

            return context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }

        public abstract String getPrefsName();
        public abstract String getPrefsKey();

        /**
         * Results: null when the name or key is empty or there is no context, "" when the key is
         * absent or anything throws, otherwise the stored string.
         */
        @Override
        public String readValue() {
            try {
                String prefsName = this.getPrefsName();
                String prefsKey = this.getPrefsKey();
                if (!TextUtils.isEmpty(prefsName) && !TextUtils.isEmpty(prefsKey)) {
                    SharedPreferences preferences = PrefsBackedSource.getPreferences(prefsName);
                    if (preferences == null) {
                        return null;
                    }
                    return preferences.getString(prefsKey, "");
                }

                return null;
            } catch (Exception ignored) {
                return "";
            }
        }

        /**
         * Silently does nothing when the name or key is empty or there is no context; apply()
         * commits asynchronously, so a read right after may still see the old value. Writing "" is
         * how clearLocalData blanks the entry.
         */
        @Override
        public final void writeValue(String value) {
            try {
                String prefsName = this.getPrefsName();
                String prefsKey = this.getPrefsKey();
                if (!TextUtils.isEmpty(prefsName) && !TextUtils.isEmpty(prefsKey)) {
                    SharedPreferences preferences = PrefsBackedSource.getPreferences(prefsName);
                    if (preferences == null) {
                        return;
                    }
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString(prefsKey, value);
                    editor.apply();
                    return;
                }

            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Walks the sources in list order and returns the first non-empty id, skipping any source
     * whose getId throws; gives "" for an empty list or when every source is empty.
     */
    private static String firstNonEmpty(List<IdSource> sources) {
        String empty = "";
        for (IdSource source : sources) {
            try {
                String id = source.getId();
                if (!TextUtils.isEmpty(id)) {
                    return id;
                }
            } catch (Throwable ignored) {
            }
        }
        return empty;
    }
    /**
     * Subclasses supply paths relative to Environment.getExternalStorageDirectory(); earlier paths
     * take priority.
     */
    public static abstract class FileBackedSource extends LockedSource {
        private FileBackedSource() {
            super((byte) 0);
        }

        public FileBackedSource(byte b) {
            this();
        }

        public abstract List<String> getPaths();

        private static String getExternalRoot() {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        @Override
        public String readValue() {
            String value = "";
            try {
                // When ListResolver.checkState rejects the decoded argument, reading stops and
                // null is returned.
                if (!ListResolver.checkState(StringDecoder2.decode(new byte[]{77, 108, 119, 52, 83, 105, 86, 77, 75, 65,
                        90, 50, 69, 50, 69, 77, 90, 82, 90, 108, 68, 71, 77, 78, 73, 51, 69, 48, 100, 84, 70, 117, 75, 51,
                        77, 110, 89, 106, 66, 43, 80, 51, 77, 115, 102, 121, 116, 107, 78, 110, 99, 119, 100, 81, 61, 61,
                        10}, 83))) {
                    return null;
                }
                // A matching entry in the configured excluded items turns file reading off and
                // yields "".
                Set<String> excluded = VivoAntiFraud.option.getExcludedItems();
                if (excluded != null
                        && excluded.contains(StringUtils2.decodeHexString(StringDecoder.decode(new byte[]{},  252)))) {
                    return "";
                }
                List<String> paths = this.getPaths();
                // A null or empty path list yields null rather than "".
                if (paths != null && paths.size() != 0) {
                    String root = Environment.getExternalStorageDirectory().getAbsolutePath();
                    // The first path whose file exists wins; if reading it throws, the loop moves
                    // on to the next path. If no file exists, value stays "".
                    for (String path : paths) {
                        File file = new File(root + File.separator + path);
                        try {
                            if (!file.exists()) {
                                continue;
                            }
                            value = ListResolver.readFile(file);
                            break;
                        } catch (Exception ignored) {
                        }
                    }
                } else {
                    value = null;
                }
            } catch (Exception ignored) {
            }
            return value;
        }

        /**
         * Only creates files that do not yet exist; a file already present at a path is left
         * untouched, so a later id never replaces an earlier one.
         */
        @Override
        public final void writeValue(String value) {
            try {
                // Same checkState gate and exclusion check as readValue, so a store that cannot be
                // read is also not written.
                if (!ListResolver.checkState(StringDecoder.decode(new byte[]{}, 30))) {
                    return;
                }

                Set<String> excluded = VivoAntiFraud.option.getExcludedItems();
                String excludedEntry = StringUtils2.decodeHexString(StringDecoder.decode(new byte[]{}, 169));
                if (excluded != null && excluded.contains(excludedEntry)) {
                    return;
                }

                List<String> paths = this.getPaths();
                if (paths == null) {
                    return;
                }
                if (paths.size() != 0) {
                    String root = Environment.getExternalStorageDirectory().getAbsolutePath();
                    for (String path : paths) {
                        String location = root + File.separator + path;
                        File file = new File(location);
                        try {
                            if (!file.exists()) {
                                // Parent directories are created before the write, even when the
                                // value later turns out to be empty.
                                file.getParentFile().mkdirs();
                                // Written to a temporary file first, then moved into place.
                                String tempFileLocation = file.getPath() + StringDecoder.decode(new byte[]{},  25);
                                File tempFile = new File(tempFileLocation);
                                // An empty value throws an IOException that the per-path catch
                                // swallows, so nothing is written there and the loop continues;
                                // for example writeValue("") may create directories but no files.
                                if (!StringUtils2.isEmpty(value)) {
                                    FileWriter writer = null;
                                    try{
                                        writer = new FileWriter(tempFile);
                                        writer.write(value);
                                    } finally {
                                        if (writer != null) {
                                            writer.close();
                                        }
                                    }
                                    // The temporary file is moved to the final path only after the
                                    // writer has been closed.
                                    tempFile.renameTo(file);
                                } else {
                                    throw new IOException(StringDecoder.decode(new byte[]{93, 52, 88, 61, 29, 114, 0, 32, 66, 59, 79, 42, 89, 121, 28, 113, 1, 117, 12},  59));
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }
    /**
     * Reads and writes a single fixed relative path built from a decoded constant.
     */
    public static final class FilePathSource extends FileBackedSource {
        private static final String path = StringUtils2.decodeHexString(StringDecoder2.decode(new byte[]{}, 67));
        private List<String> paths = new ArrayList<>();

        public FilePathSource() {
            super((byte) 0);
            paths.add(path);
        }

        @Override
        public List<String> getPaths() {
            return this.paths;
        }
    }
    /**
     * Each entry of dirs is joined with the prefixed file location to form one candidate path.
     */
    public static final class PrivateFileSource extends FileBackedSource {
        private static final String prefix = StringUtils2.decodeHexString(StringDecoder.decode(new byte[]{}, 179));
        private static final String[] dirs = {};

        private String rootDir;
        private List<String> paths;
        public PrivateFileSource(String rootDir, String fileLocation) {
            super((byte) 0);
            this.rootDir = rootDir;
            fileLocation = prefix + fileLocation;
            paths = new ArrayList<String>();
            String[] dirArray = dirs;
            for (int i = 0; i < dirArray.length; ++i) {
                paths.add(dirArray[i] + File.separator + fileLocation);
            }

        }

        @Override
        public List<String> getPaths() {
            return this.paths;
        }

        /**
         * Stores the encoded bytes of rootDir, a decoded separator and the id instead of the raw
         * id, so getId returns that encoded form; for id "abc" and rootDir "app1" the stored text
         * encodes "app1", the separator and "abc". An IOException drops the write.
         */
        @Override
        public final void setId(String id) {
            try {
                super.setId(ListResolver.encodeBytes((this.rootDir + StringDecoder2.decode(new byte[]{},  79) + id).getBytes()));
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Tries the prefixed file name in five directories; the empty first entry places the file
     * directly in the storage root.
     */
    public static final class ExternalFileSource extends FileBackedSource {
        private static final String prefix = StringUtils2.decodeHexString(StringDecoder.decode(new byte[]{}, 239));
        private static final String[] dirs = {"",
                StringUtils2.decodeHexString( StringDecoder2.decode(new byte[]{},  95)),
                StringUtils2.decodeHexString( StringDecoder2.decode(new byte[]{},  28)),
                StringUtils2.decodeHexString( StringDecoder2.decode(new byte[]{},  81)),
                StringUtils2.decodeHexString( StringDecoder2.decode(new byte[]{},  35))};

        private List<String> paths;
        private String fileName;

        public ExternalFileSource(String name) {
            super((byte) 0);
            this.fileName = prefix + name;
            this.paths = new ArrayList<>();
            String[] dirArray = dirs;
            for (int i = 0; i < dirs.length; ++i) {
                this.paths.add(dirArray[i] + File.separator + this.fileName);
            }

        }

        @Override
        public List<String> getPaths() {
            return this.paths;
        }

        @Override
        public String readValue() {
            String stored = super.readValue();
            if (TextUtils.isEmpty(stored)) {
                return "";
            }
            // As in PackageIdSource, the stored text is passed through SMSDK.xx6, here with the
            // prefixed file name as second argument.
            return SMSDK.xx6(stored, this.fileName);
        }
    }
    /**
     * File name and key are both a digest of the given name, a decoded separator and the package
     * name; without a context, or if the digest throws, hashedName stays null, so reads return
     * null and writes are ignored.
     */
    public static final class NamedIdSource extends PrefsBackedSource {
        private String hashedName;
        public NamedIdSource(String name) {
            super((byte) 0);
            Context context = AppContextHolder.context;
            if (context == null) {
                return;
            }

            try {
                this.hashedName = ListResolver.digest(name + StringDecoder2.decode(new byte[]{}, 155)  + context.getPackageName());
            } catch (Exception ignored) {
            }
        }

        @Override
        public final String getPrefsName() {
            return this.hashedName;
        }

        @Override
        public final String getPrefsKey() {
            return this.hashedName;
        }
    }

    /**
     * Reads share the lock and writes take it exclusively; the fair lock grants waiting threads in
     * arrival order.
     */
    public static abstract class LockedSource implements IdSource {
        private ReadWriteLock lock = new ReentrantReadWriteLock(true);

        public abstract String readValue();

        public abstract void writeValue(String value);

        private LockedSource() {
        }

        public LockedSource(byte b) {
            this();
        }

        @Override
        public final String getId() {
            try {
                // A read waits at most 50 ms; on timeout or interruption the method returns "", so
                // a slow concurrent write looks like a missing id.
                if (this.lock.readLock().tryLock(50, TimeUnit.MILLISECONDS)) {
                    try {
                        String result = this.readValue();
                        return result;
                    } finally {
                        this.lock.readLock().unlock();
                    }
                }

                return "";
            } catch (Exception ignored) {
            }

            return "";
        }

        @Override
        public void setId(String id) {
            // Null or empty ids are ignored, so setId can never blank a store; clearing goes
            // through writeValue directly.
            if (TextUtils.isEmpty(id)){
                return;
            }
            try {
                this.lock.writeLock().lock();
                this.writeValue(id);
            } catch (Exception ignored) {
            } finally {
                // The unlock sits in finally so a throwing writeValue cannot leave the write lock
                // held.
                this.lock.writeLock().unlock();
            }
        }
    }

    /**
     * Reads and writes one fixed preferences name and key from decoded constants.
     */
    public static final class StaticIdSource extends PrefsBackedSource {
        private static final String prefsNameValue = StringUtils2.decodeHexString(StringDecoder.decode(new byte[]{}, 172));
        private static final String prefsKeyValue = StringUtils2.decodeHexString(StringDecoder.decode(new byte[]{} , 2));

        public StaticIdSource() {
            super((byte) 0);
        }

        @Override
        public final String getPrefsName() {
            return prefsNameValue;
        }

        @Override
        public final String getPrefsKey() { return prefsKeyValue; }
    }

    private DeviceIdStore() {
    }

    /**
     * Double-checked creation under the class lock so concurrent first calls still build one
     * instance.
     */
    public static DeviceIdStore getInstance() {
        if (DeviceIdStore.instance == null) {
            Class lock = DeviceIdStore.class;
            synchronized (lock) {
                if (DeviceIdStore.instance == null) {
                    DeviceIdStore.instance = new DeviceIdStore();
                }
            }
        }

        return DeviceIdStore.instance;
    }

    /**
     * Fills the callback with each store's own value plus getAnyId; if init has not run or stopped
     * early, a null source throws NullPointerException here.
     */
    public final void populate(IdCallback callback) {
        callback.setNamedId(this.namedSource.getId());
        callback.setPrivateId(this.privateFileSource.getId());
        callback.setSettingsId(this.settingsSource.getId());
        callback.setFilePathId(this.filePathSource.getId());
        callback.setPackageId(this.packageSource.getId());
        callback.setExternalId(this.externalSource.getId());
        callback.setAnyId(this.getAnyId());
    }

    /**
     * Writes only the named and private-file stores, skipping whichever is still null.
     */
    public final void persist(String id) {
        IdSource source = this.namedSource;
        if (source != null) {
            source.setId(id);
        }

        source = this.privateFileSource;
        if (source != null) {
            source.setId(id);
        }
    }

    /**
     * appId names the preferences store and is the rootDir for PrivateFileSource; id becomes the
     * private and external file names. If a constructor throws, the fields assigned before it keep
     * their new sources and the rest keep their old values; calling init again replaces all six.
     */
    public final synchronized void init( String id, String appId) {
        try {
            this.namedSource = new NamedIdSource(appId);
            this.privateFileSource = new PrivateFileSource(appId, id);
            this.settingsSource = new SettingsIdSource((byte) 0);
            this.filePathSource = new FilePathSource();
            this.packageSource = new PackageIdSource((byte) 0);
            this.externalSource = new ExternalFileSource(id);
        }
        catch (Exception ignored) {
        }
    }

    /**
     * Preference stores get "" written directly, bypassing the lock and setId's empty check; file
     * stores have each candidate file deleted without the checkState or exclusion gate. Null
     * sources match neither branch and are skipped.
     */
    public final synchronized void clearLocalData() {
        for (IdSource source : new IdSource[]{namedSource, privateFileSource, settingsSource, filePathSource,
                packageSource, externalSource}) {
            if (source instanceof PrefsBackedSource) {
                ((PrefsBackedSource) source).writeValue("");
            } else if (source instanceof FileBackedSource) {
                for (String path : ((FileBackedSource) source).getPaths()) {
                    File file = new File(Environment.getExternalStorageDirectory(), path);
                    if (file.isFile()) {
                        file.delete();
                    }
                }
            }
        }
    }

    /**
     * Returns "" before init, otherwise whatever the private-file source returns, which may be
     * null.
     */
    public final synchronized String getPrivateId() {
        return this.privateFileSource == null ? "" : this.privateFileSource.getId();
    }

    /**
     * Fixed priority: named, then package, then settings. For example, an empty named store and a
     * package store holding "x" give "x"; null results count as empty.
     */
    public final synchronized String getAnyId() {
        List<IdSource> values = new ArrayList<>();
        IdSource source = this.namedSource;
        if (source != null) {
            values.add(source);
        }

        source = this.packageSource;
        if (source != null) {
            values.add(source);
        }

        source = this.settingsSource;
        if (source != null) {
            values.add(source);
        }

        for (IdSource candidate : values) {
            String id = candidate.getId();
            if (!TextUtils.isEmpty(id)) {
                return id;
            }
        }

        return emptyValue;
    }

    public final synchronized String getNamedId() {
        return this.namedSource == null ? "" : this.namedSource.getId();
    }

    /**
     * getId returns the stored value, possibly null or ""; setId stores a new one.
     */
    public interface IdSource {
        String getId();

        void setId(String value);
    }
}
