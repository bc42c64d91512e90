/*
 * Runs one file download as a WorkManager ListenableWorker. startWork turns the work into a future
 * whose completer is settled by a local Callback, and beginDownload reads the URL, path, flags,
 * notification icon, ids and task id from the input Data. downloadFile then sends an asynchronous
 * OkHttp request. When a file already exists at the target path, its length becomes a resume
 * offset that goes into a request header, and the response body is written from that position with
 * RandomAccessFile. Progress, completion and failure go to DownloadNotifier when notifications are
 * on, and always to EventBus as DownloadEvent objects.
 */
package app.download.task;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;
import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;
import app.asset.cipher.Logger;
import app.asset.cipher.AnalyticsUtils;
import app.asset.cipher.FileOpener;
import app.notify.download.ui.DownloadNotifier;

public class DownloadWorker extends ListenableWorker {

    /**
     * The request in flight, set by downloadFile before enqueue so that onStopped can cancel it.
     */
    public Call currentCall;
    public OkHttpClient httpClient;
    /**
     * Bytes already on disk when the download starts, or zero when there is no file. It is sent in
     * the request header and used as the write position for a 206 reply.
     */
    public long resumeOffset;
    /**
     * Opened early when a partial file exists, so its length can be read; otherwise opened in
     * onResponse. Closed in the finally block after writing.
     */
    public RandomAccessFile outputFile;
    /**
     * Highest percent already reported. The loop posts progress only when a new integer percent is
     * larger, so there are at most about 100 updates. It starts at 0, so the loop never posts 0%.
     */
    public int lastPercent;

    public DownloadWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    
    /**
     * The future is settled only through the local callback. It succeeds when downloadFile calls
     * onResponse after the body is written, and fails with the exception on any error. The
     * returned object becomes the debug tag that CallbackToFutureAdapter attaches to the future.
     */
    private Object beginDownload(Completer completer) {
        Callback callback =
            new Callback() {
              @Override
              public void onFailure(Call call, IOException e) {
                completer.setException(e);
              }

              @Override
              public void onResponse(Call call, Response response) {
                completer.set(Result.success());
              }
            };
        Data inputData = getInputData();
        String url = inputData.getString(StringDecoder.decode(new byte[]{}, 187));
        String savePath = inputData.getString(StringDecoder.decode(new byte[]{}, 162));
        // Defaults: notifications off, icon and id 1, task id -1.
        boolean sendNotification = inputData.getBoolean(StringDecoder.decode(new byte[]{}, 133), false);
        int icon = inputData.getInt(StringDecoder2.decode(new byte[]{}, 211), 1);
        int id = inputData.getInt(StringDecoder2.decode(new byte[]{}, 34), 1);
        long taskId = inputData.getLong(StringDecoder2.decode(new byte[]{}, 2), -1);
        // Passed to downloadFile as openApk, so the finished file is opened unless the input sets
        // this to false.
        boolean value = inputData.getBoolean(StringDecoder.decode(new byte[]{}, 200), true);
        String shortTaskTitle = inputData.getString(StringDecoder2.decode(new byte[]{}, 15));
        String taskTitle = inputData.getString(StringDecoder2.decode(new byte[]{}, 135));
        downloadFile(
            url,
            savePath,
            taskId,
            shortTaskTitle,
            taskTitle,
            sendNotification,
            value,
            icon,
            id,
            callback);
        return callback;
    }
    @SuppressLint("RestrictedApi")
    @Override
    public void onStopped() {
        // Cancelling makes OkHttp report the call through onFailure, or makes the body read throw,
        // so a failure event is posted and the future fails.
        super.onStopped();
        Logger.log(StringDecoder2.decode(new byte[]{}, 182), StringDecoder2.decode(new byte[]{}, 157));
        if (currentCall != null) {
            currentCall.cancel();
        }
    }

    @Override
    public ListenableFuture<Result> startWork() {
        // The download itself runs on OkHttp's dispatcher, so the future completes from a network
        // thread, not from the thread that called startWork.
        return CallbackToFutureAdapter.getFuture(completer -> beginDownload(completer));
    }

    /**
     * Only updates the notification; the caller posts the matching EventBus progress event itself.
     */
    public final void notifyProgress(int progress, String url, boolean sendNotification) {
        if (sendNotification) {
            DownloadNotifier.getInstance(getApplicationContext()).updateProgress(progress, url);
        }
    }


    /**
     * Runs after the whole body has been written. It updates the notification, reports an
     * analytics event with the URL and path, and passes the file to FileOpener when openApk is
     * true.
     */
    public final void finishDownload(String newPath, String url, boolean sendNotification, boolean openApk) {
        File file = new File(newPath);
        if (sendNotification) {
            DownloadNotifier.getInstance(getApplicationContext()).finishDownload(file, url);
        }
        AnalyticsUtils.report(StringDecoder.decode(new byte[]{}, 21), url, newPath);
        if (openApk)
        FileOpener.openFile(getApplicationContext(), file);
    }

    /**
     * Called as soon as a 200 or 206 reply arrives, before any bytes are read, to show the task's
     * notification with its titles, icon and id.
     */
    public final void notifyFinished(boolean sendNotification, String shortTaskTitle, String taskTitle, int icon, int id, String url) {
        if (sendNotification) {
            DownloadNotifier.getInstance(getApplicationContext()).showNotification(shortTaskTitle, taskTitle, url, icon, id);
        }
    }


    public void downloadFile(String url, String savePath, long taskId, String shortTaskTitle, String taskTitle, boolean sendNotification, boolean openApk, int icon, int id, final Callback callback) {
        // The target is savePath plus a fixed suffix. An existing regular file of that name counts
        // as a partial download.
        File file = new File(savePath + StringDecoder2.decode(new byte[]{}, 216));
        Logger.log(StringDecoder2.decode(new byte[]{}, 120), StringDecoder2.decode(new byte[]{}, 189) + file.getPath());
        if (file.exists() && !file.isDirectory()) {
            try {
                outputFile = new RandomAccessFile(file, StringDecoder.decode(new byte[]{}, 100));
                // For example, a 3,000-byte partial file gives a resumeOffset of 3000.
                resumeOffset = outputFile.length();
            } catch (FileNotFoundException e) {
                callback.onFailure(null, e);
            } catch (IOException e) {
                callback.onFailure(null, e);
            }
        } else {
            resumeOffset = 0;
        }
        String log = StringDecoder.decode(new byte[]{}, 65) + resumeOffset;
        Logger.trace(StringDecoder2.decode(new byte[]{}, 39), log);

        // A new client is created for each download and kept in httpClient.
        httpClient = new OkHttpClient();
        Request.Builder builder = new Request.Builder().url(url);
        // 从已下载的位置继续请求
        builder.header(StringDecoder.decode(new byte[]{}, 142), StringDecoder.decode(new byte[]{}, 2) + resumeOffset + StringDecoder2.decode(new byte[]{}, 10));

        Request request = builder.build();
        currentCall = httpClient.newCall(request);
        // enqueue returns at once, and the callbacks below run on an OkHttp thread.
        currentCall.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // State 3 marks failure. The task id is also passed as an int, together with the
                // error message.
                postEvent(new DownloadEvent(taskId, 3, (int) taskId, e.getMessage()));
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                int code = response.code();
                String log = StringDecoder2.decode(new byte[]{}, 125) + code;
                Logger.log(StringDecoder.decode(new byte[]{}, 105), log);
                // 206 means the server sent only the remaining part; 200 means it sent the whole
                // body.
                if (code == 206 || code == 200) {
                    final byte[] buffer = new byte[2048];
                    int len;
                    long bytesRead = 0;
                    InputStream inputStream = null;
                    try {
                        // contentLength is the size of this response only, not of the whole file,
                        // and is -1 when unknown.
                        long length = response.body().contentLength();
                        Logger.log(StringDecoder2.decode(new byte[]{}, 109), StringDecoder.decode(new byte[]{}, 247) + length);
                        notifyFinished(sendNotification, shortTaskTitle, taskTitle, icon, id, url);
                        postEvent(new DownloadEvent(taskId, 0, 0, (int) (1f * length / length * 100f)));
                        inputStream = response.body().byteStream();
                        int percent;
                        if (outputFile == null) {
                            outputFile = new RandomAccessFile(file, StringDecoder.decode(new byte[]{}, 211));
                        }
                        // a full answer (200) starts the file again from its first byte
                        bytesRead = code == 200 ? 0 : resumeOffset;
                        // 计算文件完整的大小（不是此次下载的大小）
                        long allFileSize = length + bytesRead;
                        //跳过已下载的字节数，也就是跳过bytesRead，表示忽略 前段资源文件
                        outputFile.seek(bytesRead);
                        // Example: with a resumeOffset of 3000 and a 206 reply of length 7000,
                        // allFileSize is 10000 and writing starts at byte 3000. After one
                        // 2048-byte read, bytesRead is 5048, which gives 50 percent. With a 200
                        // reply, bytesRead starts at 0 and allFileSize equals length.
                        while ((len = inputStream.read(buffer)) != -1) {
                            bytesRead += len;
                            outputFile.write(buffer, 0, len);
                            percent = (int) (bytesRead * 1f / allFileSize * 100f);
                            if (percent > lastPercent) {
                                lastPercent = percent;
                                long filePointer = outputFile.getFilePointer();
                                Logger.log(StringDecoder2.decode(new byte[]{}, 177), StringDecoder.decode(new byte[]{}, 66) + percent);
                                Logger.log(StringDecoder.decode(new byte[]{}, 7), StringDecoder.decode(new byte[]{}, 136) + filePointer);
                                notifyProgress(percent, url, sendNotification);
                                // State 1 carries the percent and the file pointer, which is the
                                // number of bytes now on disk.
                                postEvent(new DownloadEvent(taskId, 1, percent, filePointer));
                            }
                        }
                        // Completion order: notifier and analytics, then the state 2 event with
                        // the path, then success for the worker's future.
                        finishDownload(file.getPath(), url, sendNotification, openApk);
                        postEvent(new DownloadEvent(taskId, 2, file.getPath()));
                        callback.onResponse(call, response);
                    } catch (IOException e) {
                        // Read or write errors post state 3 and fail the future. A cancel from
                        // onStopped that interrupts reading ends here too.
                        postEvent(new DownloadEvent(taskId, 3, (int) taskId, e.getMessage()));
                        callback.onFailure(call, e);
                    } finally {
                        // 关闭资源
                        try {
                            // Both streams are closed whether or not the copy succeeded. Close
                            // errors are ignored, so they cannot change a result that has already
                            // been reported.
                            if (inputStream != null) {
                                inputStream.close();
                            }
                            if (outputFile != null) {
                                outputFile.close();
                            }
                        } catch (IOException e) {
                            // 忽略关闭异常
                        }
                    }
                } else {
                    // Any other status logs the body and fails with the HTTP reason phrase as the
                    // message.
                    ResponseBody body = response.body();
                    if (body != null) {
                        String log1 = StringDecoder.decode(new byte[]{}, 62) + body.toString();
                        Logger.log(StringDecoder.decode(new byte[]{}, 231), log1);
                    }
                    IOException exception = new IOException(response.message());
                    postEvent(new DownloadEvent(taskId, 3, (int) taskId, exception.getMessage()));
                    callback.onFailure(call, exception);
                }
            }
        });
    }

    /**
     * Every DownloadEvent goes to the default EventBus. It is posted from whichever thread calls
     * this, most often OkHttp's callback thread.
     */
    public void postEvent(DownloadEvent downloadEvent) {
        EventBus.getDefault().post(downloadEvent);
    }
}
