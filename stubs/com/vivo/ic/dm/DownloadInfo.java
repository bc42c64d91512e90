package com.vivo.ic.dm;

/** Stand-in for the download manager library's record of one download. */
public final class DownloadInfo {

    private final long id;
    private final String url;
    private final String fileName;
    private final String hint;
    private final long lastMod;

    DownloadInfo(long id, String url, String fileName, String hint, long lastMod) {
        this.id = id;
        this.url = url;
        this.fileName = fileName;
        this.hint = hint;
        this.lastMod = lastMod;
    }

    public long getId() {
        return id;
    }

    String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public String getHint() {
        return hint;
    }

    public long getLastMod() {
        return lastMod;
    }
}
