/*
 * Implements OkHttp's Callback for downloads: on OkHttp's thread onResponse checks the status,
 * creates the folder, copies the body in 8 KB chunks, then posts the file to the main-thread
 * handler. Network failures from onFailure take the same handler path, so subclasses see both
 * results on the main thread.
 */
package com.melveto.zszd.net;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 文件下载回调
 * <p>
 * Streams the reply body to destFileDir/destFileName (creating the folder) and reports the
 * file, or any failure, on the main thread. id is always 0.
 */
public abstract class FileCallBack implements Callback {

    /**
     * Bound to the main looper so the abstract callbacks may touch views even though OkHttp
     * invokes this class on its own threads.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(File response, int id);

    @Override
    public void onFailure(final Call call, final IOException e) {
        handler.post(() -> onError(call, e, 0));
    }

    @Override
    public void onResponse(final Call call, Response response) {
        File dir = new File(destFileDir);
        final File file = new File(dir, destFileName);
        try {
            // A non-2xx status is turned into an exception so it reaches onError through the same
            // catch as write failures.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            // Both streams close before the result is posted, so the file is complete when
            // onResponse(File) sees it.
            try (InputStream in = response.body().byteStream();
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            }
            handler.post(() -> onResponse(file, 0));
        } catch (final Exception e) {
            // Any failure, including a bad status, removes the partly written file.
            file.delete();
            handler.post(() -> onError(call, e, 0));
        } finally {
            response.close();
        }
    }
}
