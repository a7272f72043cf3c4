/*
 * Keeps one shared instance, and each download call starts its own thread. That thread makes the
 * folder, opens the connection, copies the body into the file in 8 KB chunks and reports progress
 * as it goes. It then reports either success with the file's absolute path or failure. Calls share
 * no state, so several downloads can run at once, each with its own listener.
 */
package com.dranerel.basemode.activity.meitu;

import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file on a background thread to external storage + dir + name, where the name "-1"
 * keeps the URL's own file name; the listener is called on that thread.
 */
public class DownloadImage {

    private static final DownloadImage INSTANCE = new DownloadImage();

    public static DownloadImage get() {
        return INSTANCE;
    }

    /**
     * @throws IOException when url is not a valid URL
     */
    public void download(final String url, final String dir, final String name, final OnDownloadListener listener) throws IOException {
        // The URL is parsed on the caller's thread, so a malformed url throws here and no thread
        // is started.
        final URL address = new URL(url);
        new Thread(() -> {
            HttpURLConnection conn = null;
            try {
                File folder = new File(Environment.getExternalStorageDirectory(), dir);
                // mkdirs returns false when the folder already exists, so the isDirectory check is
                // what lets an existing folder pass.
                if (!folder.mkdirs() && !folder.isDirectory()) {
                    throw new IOException("cannot create " + folder);
                }
                File file = new File(folder, "-1".equals(name) ? Uri.parse(url).getLastPathSegment() : name);
                conn = (HttpURLConnection) address.openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                // Any status other than 200 is sent to the failure path.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + conn.getResponseCode());
                }
                // getContentLength is -1 when the length is unknown, and then onDownloading is
                // never called. With a total of 20000, the first 8192 bytes report 8192*100/20000
                // = 40. done is a long so done * 100 cannot overflow on large files.
                long total = conn.getContentLength();
                long done = 0;
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                        done += len;
                        if (total > 0) listener.onDownloading(url, (int) (done * 100 / total));
                    }
                }
                listener.onDownloadSuccess(url, file.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
                listener.onDownloadFailed(url);
            } finally {
                // Runs on every outcome once a connection has been opened.
                if (conn != null) conn.disconnect();
            }
        }).start();
    }

    public interface OnDownloadListener {
        void onDownloadSuccess(String url, String path);

        void onDownloading(String url, int progress);

        void onDownloadFailed(String url);
    }
}
