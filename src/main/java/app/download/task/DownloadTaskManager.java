/*
 * Queues file downloads as WorkManager jobs and routes their progress events back to per-task
 * listeners. addTask records per-URL resume and overwrite flags, fills in a download path when
 * none is set, and hands the request to enqueueTask. enqueueTask works out the target file,
 * derives a task id from a hash of the URL and enqueues unique work named and tagged with that id.
 * DownloadEvent objects posted on the default EventBus reach the listener registered under their
 * task id on the main thread, so a caller registers its listener with the id that addTask returns.
 */
package app.download.task;

import android.content.Context;
import android.text.TextUtils;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.asset.cipher.Logger;
import app.asset.cipher.AnalyticsUtils;
import app.notify.download.ui.DownloadNotifier;
import stringguard.runtime.core.codec.impl.TextDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder;

public class DownloadTaskManager {
    public Context context;
    /**
     * Requests keyed by the task id that enqueueTask derives from the URL; a second request for
     * the same URL replaces the first.
     */
    public HashMap<Long, DownloadRequest> requests;
    /**
     * Resume and overwrite flags are keyed by URL and set by addTask; removeTask drops both
     * entries, and an overwrite flag of true also makes it cancel that URL's notification.
     */
    public HashMap<String, Boolean> resumeFlags;
    public HashMap<String, Boolean> overwriteFlags;
    public HashMap<Long, DownloadListener2> listeners;

    /**
     * Single shared instance, created on the first getInstance call with the Context passed then;
     * later calls ignore their argument.
     */
    public static DownloadTaskManager instance;

    public DownloadTaskManager(Context context) {
        this.context = context;
        requests = new HashMap<>();
        resumeFlags = new HashMap<>();
        overwriteFlags = new HashMap<>();
        listeners = new HashMap<>();
        // Registration lets onMessageEvent receive DownloadEvents from the default EventBus for as
        // long as this object lives.
        EventBus.getDefault().register(this);
    }

    public static DownloadTaskManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadTaskManager(context);
        }
        return instance;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DownloadEvent downloadEvent) {
        if (downloadEvent != null) {
            // Events whose task id has no listener, for example after cancelTask removed it, are
            // dropped.
            DownloadListener2 listener = listeners.get(downloadEvent.getTaskId());
            if (listener != null) {
                listener.onEvent(downloadEvent);
            }
        }
    }

    public final String getCacheDirectory(Context context) {
        File externalCacheDir = context.getExternalCacheDir();
        // Prefers external cache storage and falls back to the internal cache directory when
        // getExternalCacheDir returns null.
        String cacheDir = externalCacheDir == null ? context.getCacheDir().getPath() : externalCacheDir.getPath();
        return cacheDir + StringDecoder.decode(new byte[]{}, 189);
    }

    /**
     * Finds the first stored request whose URL equals the argument; if none matches, taskId stays
     * 0, so the work cancelled is the one tagged "0" and no request or listener entry is removed.
     */
    public void removeTask(String url) {
        try {
            long taskId = 0;
            if (requests != null) {
                for (long k : requests.keySet()) {
                    String key = DownloadRequest.getUrl(requests.get(k));
                    if (!TextUtils.isEmpty(key) && url.equals(key)) {
                        taskId = k;
                        break;
                    }
                }
            }

            if (overwriteFlags != null && overwriteFlags.containsKey(url)) {
                if (overwriteFlags.get(url)) {
                    DownloadNotifier.getInstance(context).cancelByKey(url);
                }
            }

            // The tag is the task id as text, the same tag enqueueTask put on the work request.
            WorkManager.getInstance(context).cancelAllWorkByTag(String.valueOf(taskId));
            if (listeners != null && listeners.containsKey(taskId)) {
                listeners.remove(taskId);
            }

            if (requests != null && requests.containsKey(taskId)) {
                requests.remove(taskId);
            }

            if (resumeFlags != null && resumeFlags.containsKey(url)) {
                resumeFlags.remove(url);
            }

            if (overwriteFlags != null && overwriteFlags.containsKey(url)) {
                overwriteFlags.remove(url);
            }
        } catch (IllegalArgumentException e) {
        }
    }

    /**
     * Cancels the work and drops the listener but keeps the stored request and the URL flags,
     * unlike removeTask.
     */
    public final void cancelTask(long taskId) {
        WorkManager.getInstance(context).cancelAllWorkByTag(String.valueOf(taskId));
        if (listeners != null && listeners.containsKey(taskId)) {
            listeners.remove(taskId);
        }
    }

    public final long enqueueTask(DownloadRequest request) {
        String path = DownloadRequest.getPath2(request);
        String dir = DownloadRequest.getDirectory(request);
        String url = DownloadRequest.getUrl(request);
        String fileName = "";
        // fileName stays empty unless the URL contains the first decoded string; it then becomes
        // everything after the last occurrence of the second one.
        if (url.indexOf(StringDecoder.decode(new byte[]{}, 59)) != -1) {
            fileName = url.substring(url.lastIndexOf(TextDecoder.decode(new byte[]{}, 127)) + 1);
        }

        if (fileName.contains(TextDecoder.decode(new byte[]{}, 96))) {
            // replaceAll treats its first argument as a regular expression and deletes every match
            // from the name.
            fileName = fileName.replaceAll(TextDecoder.decode(new byte[]{}, 76), "");
        }

        Logger.log(StringDecoder.decode(new byte[]{}, 73), StringDecoder.decode(new byte[]{}, 197) + fileName);

        File targetFile;
        // A non-empty directory wins; otherwise the file goes under getCacheDirectory, which is
        // where downloads land with the default empty directory.
        if (!TextUtils.isEmpty(dir)) {
            targetFile = new File(dir, fileName);
        } else {
            targetFile = new File(getCacheDirectory(context), fileName);
        }

        // Parent folders are created here, before the work is enqueued.
        if (!targetFile.getParentFile().exists()) {
            targetFile.getParentFile().mkdirs();
        }
        // taskId只取低32位
        long taskId = (int) DownloadNotifier.getInstance(context).hashBytes(url.getBytes());
        // Re-adding a URL cancels its work and drops its listener before the new request replaces
        // the old one, so listeners should be registered after addTask returns.
        if (requests.containsKey(taskId)) {
            cancelTask(taskId);
        }
        requests.put(taskId, request);
        // Input for DownloadWorker: URL, target path, task id, overwrite, thread count, priority,
        // resume flag, download path and tag, each under its own key.
        Data workData = new Data.Builder()
                .putString(TextDecoder.decode(new byte[]{}, 25), url)
                .putString(StringDecoder.decode(new byte[]{}, 85), targetFile.getPath())
                .putLong(StringDecoder.decode(new byte[]{}, 144), taskId)
                .putBoolean(TextDecoder.decode(new byte[]{}, 73), DownloadRequest.isOverwrite(request))
                .putInt(StringDecoder.decode(new byte[]{}, 76), DownloadRequest.getThreadCount(request))
                .putInt(TextDecoder.decode(new byte[]{}, 234), DownloadRequest.getPriority(request))
                .putBoolean(StringDecoder.decode(new byte[]{}, 188), DownloadRequest.isAllowResume(request))
                .putString(StringDecoder.decode(new byte[]{}, 77), path)
                .putString(TextDecoder.decode(new byte[]{}, 155), DownloadRequest.getTag(request))
                .build();
        OneTimeWorkRequest downloadWorkRequest = new OneTimeWorkRequest.Builder(DownloadWorker.class)
                .addTag(String.valueOf(taskId))
                .setInputData(workData)
                .build();
        // With KEEP, the new request is ignored while unfinished work under this unique name still
        // exists.
        WorkManager.getInstance(context).enqueueUniqueWork(String.valueOf(taskId), ExistingWorkPolicy.KEEP, downloadWorkRequest);

        AnalyticsUtils.report(TextDecoder.decode(new byte[]{}, 213), StringDecoder.decode(new byte[]{}, 217), String.valueOf(taskId));

        return taskId;
    }

    /**
     * A later call with the same key replaces the earlier listener.
     */
    public void registerListener(long key, DownloadListener2 downloadListener2) {
        listeners.put(key, downloadListener2);
    }

    /**
     * Returns 0 for a null request, otherwise the id from enqueueTask; each call overwrites the
     * flags stored for the same URL.
     */
    public long addTask(DownloadRequest downloadRequest) {
        long taskId;
        if (downloadRequest != null) {
            String url = DownloadRequest.getUrl(downloadRequest);
            resumeFlags.put(url, DownloadRequest.isAllowResume(downloadRequest));
            overwriteFlags.put(url, DownloadRequest.isOverwrite(downloadRequest));

            if (TextUtils.isEmpty(DownloadRequest.getPath2(downloadRequest))) {
                // Ensures every queued request carries a non-empty path value.
                downloadRequest.setDownloadPath(String.valueOf(System.currentTimeMillis()));
            }

            taskId = enqueueTask(downloadRequest);
        } else {
            taskId = 0;
        }
        return taskId;
    }

    public interface DownloadListener2 {
        void onEvent(DownloadEvent downloadEvent);
    }


    /**
     * Built with chained setters that return this; enqueueTask reads it back through the static
     * getters.
     */
    public static class DownloadRequest {
        public String url;              // download url, default is null
        /**
         * No setter exists for this field, so it keeps its empty default unless assigned directly.
         */
        public String directory = ""; // 下载文件存储的路径
        public boolean allowResume; // 支持断点续传
        public boolean overwrite; // 是否覆盖, default is false
        public int threadCount = 1;      // 下载线程数
        public int priority = 1;// 下载线程优先级
        public String tag = ""; // default is "", 下载线程标记
        public String path;

        public DownloadRequest(String url) {
            this.url = url;
        }

        public DownloadRequest setDownloadPath(String path) {
            this.path = path;
            return this;
        }

        public DownloadRequest setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public DownloadRequest setAllowResume(boolean allowResume) {
            this.allowResume = allowResume;
            return this;
        }

        public DownloadRequest setDownloadTag(String tag) {
            this.tag = tag;
            return this;
        }

        public DownloadRequest setOverwrite(boolean overwrite) {
            this.overwrite = overwrite;
            return this;
        }

        public DownloadRequest setThreadNum(int num) {
            this.threadCount = num;
            return this;
        }

        public static boolean isAllowResume(DownloadRequest request) {
            return request.allowResume;
        }

        public static int getPriority(DownloadRequest request) {
            return request.priority;
        }

        public static boolean isOverwrite(DownloadRequest request) {
            return request.overwrite;
        }

        public static String getDirectory(DownloadRequest downloadRequest) {
            return downloadRequest.directory;
        }

        public static String getUrl(DownloadRequest downloadRequest) {
            return downloadRequest.url;
        }

        public static int getThreadCount(DownloadRequest request) {
            return request.threadCount;
        }

        public static String getPath2(DownloadRequest request) {
            return request.path;
        }

        public static String getTag(DownloadRequest request) {
            return request.tag;
        }
    }
}
