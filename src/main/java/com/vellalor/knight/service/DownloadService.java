/*
 * Each bind starts a download on a worker thread unless one is already running, streams the body
 * to a file in the app's files directory, and posts progress and the result to the main thread.
 * The result is also kept in fields, so a listener set after the download ended still receives
 * onComplete once. On success the path is saved under Constants.SP_DOWNLOAD_PATH and the system
 * installer is opened; on failure the partial file is deleted.
 */
package com.vellalor.knight.service;

import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.vellalor.knight.tools.Constants;
import com.vellalor.knight.tools.FutileUtils;
import com.vellalor.knight.tools.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载新版本 APK（绑定式服务）：onBind 时按 extra "download_url" 开始下载，保存到应用自己的存储，
 * 通过 OnProgressListener 在主线程报告进度和结果，成功后记下文件路径并打开安装。
 */
public class DownloadService extends Service {

    private static final String TAG = "DownloadService";

    private final DownloadBinder binder = new DownloadBinder();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnProgressListener onProgressListener;

    /**
     * Blocks a second start while a download runs. It is set in startDownload and cleared in
     * postComplete on the main thread.
     */
    private boolean downloading = false;
    private boolean finished = false;
    private boolean finishedOk = false;
    /**
     * Holds the last result, which is replayed to a listener registered after completion.
     */
    private String finishedMsg = null;

    public class DownloadBinder extends Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    public interface OnProgressListener {
        void onProgress(float fraction);

        void onComplete(boolean isown, String resString);
    }

    public void setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
        // Replays the stored result on the main thread. The listener field is read again when the
        // Runnable runs, so a listener removed in between gets nothing.
        if (finished && onProgressListener != null) {
            final boolean ok = finishedOk;
            final String msg = finishedMsg;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (DownloadService.this.onProgressListener != null) {
                        DownloadService.this.onProgressListener.onComplete(ok, msg);
                    }
                }
            });
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        String downloadUrl = intent == null ? null : intent.getStringExtra("download_url");
        String appName = intent == null ? null : intent.getStringExtra("app_name");
        // Runs on every bind; while a download is in progress, the URL in the new intent is
        // ignored.
        startDownload(downloadUrl, appName);
        return binder;
    }

    @Override
    public void onDestroy() {
        // Callbacks still queued on the main handler then see null and do nothing.
        onProgressListener = null;
        super.onDestroy();
    }

    private void startDownload(final String downloadUrl, String appName) {
        if (downloading) {
            return;
        }
        downloading = true;
        finished = false;
        // getExternalFilesDir returns null when external storage is unavailable, and internal
        // storage is used instead.
        File dir = getExternalFilesDir(null);
        if (dir == null) {
            dir = getFilesDir();
        }
        // For app name "demo" the file is demo.apk; without a name it is update.apk. An earlier
        // file of the same name is overwritten.
        final File apkFile = new File(dir, (TextUtils.isEmpty(appName) ? "update" : appName) + ".apk");
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(downloadUrl, apkFile);
            }
        }, "DownloadService").start();
    }

    private void download(String downloadUrl, File apkFile) {
        Response response = null;
        InputStream is = null;
        OutputStream os = null;
        boolean ok = false;
        try {
            if (TextUtils.isEmpty(downloadUrl)) {
                throw new IOException("下载地址为空");
            }
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(downloadUrl).build();
            response = client.newCall(request).execute();
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            // contentLength is -1 when the server sends no length, and then no progress is posted
            // until the end.
            long total = body.contentLength();
            File parent = apkFile.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            is = body.byteStream();
            os = new FileOutputStream(apkFile);
            byte[] buf = new byte[8192];
            long sum = 0;
            int lastPercent = -1;
            int len;
            while ((len = is.read(buf)) != -1) {
                os.write(buf, 0, len);
                sum += len;
                // Posts only when the whole percent changes. With 200000 bytes in total, a first
                // read of 8192 bytes gives 0.04096, which is percent 4 and one post. Later reads
                // still at 4 post nothing, so at most 101 posts reach the main thread.
                if (total > 0) {
                    float fraction = Math.min(1f, (float) sum / total);
                    int percent = (int) (fraction * 100);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        postProgress(fraction);
                    }
                }
            }
            os.flush();
            // With an unknown length, the only progress is a single 1.0 after the last byte.
            if (total <= 0) {
                postProgress(1f);
            }
            ok = true;
        } catch (Exception e) {
            // Any failure ends here and leads to the failure branch below, including an empty URL
            // or a status outside 2xx.
            LogUtil.showELog(TAG, "下载失败:" + e);
        } finally {
            closeQuietly(is);
            closeQuietly(os);
            if (response != null) {
                response.close();
            }
        }
        if (ok) {
            String path = apkFile.getAbsolutePath();
            FutileUtils.saveValue(this, Constants.SP_DOWNLOAD_PATH, path);
            LogUtil.showELog(TAG, "下载完成:" + path);
            postComplete(true, "下载完成", apkFile);
        } else {
            // Removes a partly written file so that no truncated APK is left behind.
            apkFile.delete();
            postComplete(false, "下载失败", null);
        }
    }

    private void postProgress(final float fraction) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (onProgressListener != null) {
                    onProgressListener.onProgress(fraction);
                }
            }
        });
    }

    private void postComplete(final boolean ok, final String msg, final File apkFile) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // State is written on the main thread together with the listener call, before the
                // installer is opened.
                downloading = false;
                finished = true;
                finishedOk = ok;
                finishedMsg = msg;
                if (onProgressListener != null) {
                    onProgressListener.onComplete(ok, msg);
                }
                if (ok && apkFile != null) {
                    installApk(apkFile);
                }
            }
        });
    }

    private void installApk(File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The intent carries a file URI. The RuntimeException branch below logs any refusal to
        // open it instead of crashing.
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.showELog(TAG, "没有可以安装 APK 的应用");
        } catch (RuntimeException e) {
            LogUtil.showELog(TAG, "无法打开安装界面:" + e);
        }
    }

    /**
     * Close failures are ignored. In download, the streams are closed before the response.
     */
    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
