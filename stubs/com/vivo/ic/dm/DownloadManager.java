package com.vivo.ic.dm;

import android.content.ContentValues;
import android.content.Context;

import com.vivo.ic.dm.config.ConfigStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the vendor's download manager library: its start and its record of downloads. Its
 * start loads the download settings (ConfigStore); until then it is not initialised and its
 * network probe answers offline. A started download is recorded as pending under the values it
 * is given (url "uri", file "hint"); this stand-in fetches nothing.
 */
public final class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    private boolean init;
    private final List<DownloadInfo> downloads = new ArrayList<>();
    private long lastId;

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        ConfigStore.getInstance().init(context);
        init = true;
    }

    public boolean isInit() {
        return init;
    }

    /** The recorded downloads, of the URL given first in {@code urls} when there is one. */
    public synchronized List<DownloadInfo> queryDownloads(String selection, String[] urls, String order) {
        List<DownloadInfo> found = new ArrayList<>();
        for (DownloadInfo info : downloads) {
            if (urls == null || urls.length == 0 || urls[0].equals(info.getUrl())) {
                found.add(info);
            }
        }
        return found;
    }

    public synchronized long start(ContentValues values) {
        long id = ++lastId;
        downloads.add(new DownloadInfo(id, values.getAsString("uri"), values.getAsString("hint"),
                values.getAsString("hint"), System.currentTimeMillis()));
        return id;
    }

    /** No download runs here, so there is nothing to resume. */
    public void resume(long id) {
    }

    /** No download runs here, so there is nothing to pause. */
    public void pause(long id) {
    }

    public synchronized void cancel(long id) {
        downloads.removeIf(info -> info.getId() == id);
    }
}
