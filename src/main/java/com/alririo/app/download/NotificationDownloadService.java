/*
 * Each start command downloads on its own thread. OkHttp writes the url extra into the files
 * folder while an ongoing notification with the given id shows the percentage. That same id is
 * then replaced by a finished or failed notification, and the matching start id is stopped. Starts
 * sharing one id share one notification.
 */
package com.alririo.app.download;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载更新包：把 url 下载到应用的 files 目录，在通知（id 由 intent 传入，渠道 "1"，App 里创建）
 * 里显示进度和结果，然后停止自己。
 */
public class NotificationDownloadService extends Service {

    private static final String CHANNEL_ID = "1";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // A null intent or missing extras give a null url and id 0, which ends in the failure
        // notification.
        final String url = intent == null ? null : intent.getStringExtra("url");
        final int id = intent == null ? 0 : intent.getIntExtra("id", 0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = download(url, id);
                if (file != null) {
                    showNotification(id, builder().setSmallIcon(android.R.drawable.stat_sys_download_done)
                            .setContentTitle("下载完成").setContentText(file.getName()).setAutoCancel(true));
                } else {
                    showNotification(id, builder().setSmallIcon(android.R.drawable.stat_notify_error)
                            .setContentTitle("下载失败").setAutoCancel(true));
                }
                // stopSelf(startId) stops the service only if no later start has arrived, so
                // parallel downloads keep it running.
                stopSelf(startId);
            }
        }).start();
        // If the process is killed, the download is not restarted.
        return START_NOT_STICKY;
    }

    /**
     * 下载到 files 目录，返回文件；地址为空或下载出错返回 null
     */
    private File download(String url, int id) {
        // An empty or unparsable url returns before any progress notification is shown.
        HttpUrl httpUrl = TextUtils.isEmpty(url) ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            return null;
        }
        // An existing file with the same name is overwritten once FileOutputStream opens it.
        File file = new File(getFilesDir(), fileName(httpUrl));
        notifyProgress(id, 0, 0);
        Request request = new Request.Builder().url(httpUrl).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return null;
            }
            // contentLength is -1 when the server sends no length; percent then stays 0 and the
            // bar is indeterminate.
            long total = body.contentLength();
            long done = 0;
            int lastPercent = -1;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    done += len;
                    // 百分比变化时才更新通知
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        notifyProgress(id, percent, total);
                    }
                }
            }
            return file;
        } catch (Exception e) {
            // Any error removes the partial file; a non-success response returns before the file
            // is created.
            file.delete();
            return null;
        }
    }

    //文件名取地址的最后一段
    private String fileName(HttpUrl url) {
        List<String> segments = url.pathSegments();
        // For a path /app/v2.apk this gives v2.apk; a path ending in / has an empty last segment,
        // so update.apk is used.
        String name = segments.get(segments.size() - 1);
        return TextUtils.isEmpty(name) ? "update.apk" : name;
    }

    private void notifyProgress(int id, int percent, long total) {
        // setOnlyAlertOnce keeps repeated percent updates from alerting again, and the bar is
        // indeterminate when total is unknown.
        showNotification(id, builder().setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle("正在下载").setContentText(percent + "%")
                .setOngoing(true).setOnlyAlertOnce(true)
                .setProgress(100, percent, total <= 0));
    }

    private NotificationCompat.Builder builder() {
        return new NotificationCompat.Builder(this, CHANNEL_ID);
    }

    private void showNotification(int id, NotificationCompat.Builder builder) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.notify(id, builder.build());
        }
    }
}
