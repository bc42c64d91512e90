package com.vivo.ic.dm;

import android.content.Context;

import com.vivo.ic.dm.config.ConfigStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the vendor's download manager library: its start and its record of downloads. Its
 * start loads the download settings (ConfigStore); until then it is not initialised and its
 * network probe answers offline. Nothing starts a download here, so the record holds none.
 */
public final class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    private boolean init;
    private final List<DownloadInfo> downloads = new ArrayList<>();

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

    /** No download runs here, so there is nothing to pause. */
    public void pause(long id) {
    }

    public synchronized void cancel(long id) {
        downloads.removeIf(info -> info.getId() == id);
    }
}
