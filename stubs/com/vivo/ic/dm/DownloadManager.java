package com.vivo.ic.dm;

import android.content.Context;

import com.vivo.ic.dm.config.ConfigStore;

/**
 * Stand-in for the vendor's download manager library: only its start is here. Its start loads the
 * download settings (ConfigStore); until then it is not initialised and its network probe answers
 * offline.
 */
public final class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    private boolean init;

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
}
