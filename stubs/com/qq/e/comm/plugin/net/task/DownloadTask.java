package com.qq.e.comm.plugin.net.task;

import com.qq.e.comm.plugin.net.DownloadConfig;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the GDT SDK's file download (outside code): it fetches the URL into the file, again once on failure when the settings allow.
 */
public class DownloadTask {

    public static final int ERROR_HTTP = 1;
    public static final int ERROR_IO = 2;

    private final String url;
    private final File file;
    private final DownloadConfig config;
    private int errorCode;
    private String errorMessage;

    public DownloadTask(String url, File file, int threads, DownloadConfig config) {
        this.url = url;
        this.file = file;
        this.config = config;
    }

    /** True when the file was written whole. */
    public boolean execute() {
        return fetch() || (config.isRetryEnabled() && fetch());
    }

    private boolean fetch() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(config.getConnectTimeout());
            connection.setReadTimeout(config.getReadTimeout());
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                errorCode = ERROR_HTTP;
                errorMessage = "HTTP " + code;
                return false;
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return true;
        } catch (Exception e) {
            errorCode = ERROR_IO;
            errorMessage = String.valueOf(e.getMessage());
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
