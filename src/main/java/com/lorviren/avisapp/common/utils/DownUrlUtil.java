/*
 * Downloads a URL into a time-named file inside a given folder on a background thread and reports
 * the outcome through DownloadStateListener. startDownload creates the folder if it is missing and
 * queues downloadBitmap on DEFAULT_TASK_EXECUTOR. That executor is the shared single-thread
 * executor, so downloads from every instance run one at a time in queue order. downloadBitmap
 * copies the response body into the file and calls onFinish or onFailed from the worker thread.
 * Only a rejected queue call reports onFailed on the caller's thread.
 */
package com.lorviren.avisapp.common.utils;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * @Description: 文件下载
 */

public class DownUrlUtil {
    DownloadStateListener listener;
    private String downloadPath;

    public DownUrlUtil(String downloadPath, DownloadStateListener listener) {
        this.downloadPath = downloadPath;
        this.listener = listener;
    }

    public interface DownloadStateListener {
        public void onFinish();

        public void onFailed();
    }

    private int size = 0;
    public static final int IO_BUFFER_SIZE = 8 * 1024;
    private static final String CACHE_FILENAME_PREFIX = "cache_";
    private static ExecutorService SINGLE_TASK_EXECUTOR = null;
    private static ExecutorService LIMITED_TASK_EXECUTOR = null;
    private static final ExecutorService FULL_TASK_EXECUTOR = null;
    private static Object lock = new Object();

    static {
        // Static initialisers run in textual order, so this block assigns the executors before
        // DEFAULT_TASK_EXECUTOR copies SINGLE_TASK_EXECUTOR. Moving that declaration above this
        // block would leave the default null.
        SINGLE_TASK_EXECUTOR = Executors.newSingleThreadExecutor();
        LIMITED_TASK_EXECUTOR = Executors.newFixedThreadPool(3);
    }

    /**
     * 设置使用的ExecutorService
     */
    public static final ExecutorService DEFAULT_TASK_EXECUTOR = SINGLE_TASK_EXECUTOR;
    private static int total = 0;

    public void setDefaultExecutor() {
    }

    public void startDownload(final String url) {
        File file = new File(downloadPath);
        if (!file.exists()) {
            // 递归创建文件夹
            file.mkdirs();
        }
        try {
            DEFAULT_TASK_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    downloadBitmap(url);
                }
            });
        } catch (RejectedExecutionException e) {
            e.printStackTrace();
            // Rejection happens synchronously inside execute, so this onFailed runs on the calling
            // thread, unlike the callbacks from downloadBitmap.
            listener.onFailed();
        } catch (Exception e) {
            e.printStackTrace();
            listener.onFailed();
        }
    }


    /**
     * The method that downloads the content to the provided file
     *
     * @param urlString The url to be fetched
     */
    private File downloadBitmap(String urlString) {
        HttpURLConnection urlConnection = null;
        BufferedOutputStream out = null;
        File file = null;
        // A null or empty URL returns null without calling either listener method, so the caller
        // gets no callback in this case.
        if (TextUtils.isEmpty(urlString))
            return file;
        Calendar cal = new GregorianCalendar();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault());
        // The file name is the start time to the millisecond. A start at 09:05:07.250 gives a
        // 17-digit name ending in 090507250, so the next queued download gets a name of its own.
        String datetime = format.format(cal.getTime());
        try {
            file = new File(downloadPath, datetime);
            // A non-empty file from a download started in the same millisecond is returned without
            // fetching. An empty one is recreated.
            if (file.exists()) {
                if (file.length() == 0) {
                    file.delete();
                    file.createNewFile();
                } else {
                    return file;
                }
            } else {
                file.createNewFile();
            }
        } catch (IOException e) {
            // A failure to create the file is only logged, and the fetch still goes ahead. The
            // FileOutputStream below opens the same path on its own.
            e.printStackTrace();
        }
        try {
            URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();

            // Both streams use an 8 KB buffer, the same as IO_BUFFER_SIZE, so the byte-at-a-time
            // loop reads and writes mostly from memory.
            InputStream in = new BufferedInputStream(urlConnection.getInputStream(), 8 * 1024);
            out = new BufferedOutputStream(new FileOutputStream(file), 8 * 1024);
            int b;
            while ((b = in.read()) != -1) {
                out.write(b);
            }
            // Flushing before onFinish puts the whole body on disk before the listener is told.
            // The close in finally would flush too, but only after the callback.
            out.flush();
            listener.onFinish();
            return file;
        } catch (IOException e) {
            // Any IOException ends here and then returns null. That includes an HTTP error status,
            // which makes getInputStream throw.
            listener.onFailed();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            if (out != null) {
                try {
                    // Errors on close are ignored, so they never turn a success that was already
                    // reported into a failure.
                    out.close();
                } catch (final IOException e) {
                }
            }
        }
        return null;
    }

}
