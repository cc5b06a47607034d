// Stand-in written for this project: downloads the update file from the configured URL with Android's DownloadManager.
package com.chiclam.android.updater;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

public class Updater {
    private static final String TAG = "Updater";
    private static final Updater INSTANCE = new Updater();
    private boolean showLog;

    private Updater() {
    }

    public static Updater get() {
        return INSTANCE;
    }

    /** Whether to log the download. */
    public Updater showLog(boolean showLog) {
        this.showLog = showLog;
        return this;
    }

    /** Queues the download into the app's external Downloads folder; a URL DownloadManager refuses is only logged. */
    public void download(UpdaterConfig config) {
        Context context = config.context;
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null || config.fileUrl == null) {
            return;
        }
        Uri uri = Uri.parse(config.fileUrl);
        String name = uri.getLastPathSegment();
        if (name == null || name.isEmpty()) {
            name = "update.apk";
        }
        try {
            DownloadManager.Request request = new DownloadManager.Request(uri);
            if (config.title != null) {
                request.setTitle(config.title);
            }
            if (config.description != null) {
                request.setDescription(config.description);
            }
            request.setVisibleInDownloadsUi(config.visibleInDownloadsUi);
            request.setNotificationVisibility(config.notificationVisibility);
            request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, name);
            long id = manager.enqueue(request);
            if (showLog) {
                Log.d(TAG, "download " + id + ": " + config.fileUrl);
            }
        } catch (RuntimeException ex) {
            if (showLog) {
                Log.w(TAG, "download not queued: " + config.fileUrl, ex);
            }
        }
    }
}
