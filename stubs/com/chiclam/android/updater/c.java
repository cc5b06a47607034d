// Stand-in written for this project: what to download for an update (title, description, file URL, downloads-UI and notification settings).
package com.chiclam.android.updater;

import android.content.Context;

public class c {

    public static class a {
        private final c config;

        public a(Context context) {
            config = new c(context);
        }

        public a a(String title) {
            config.title = title;
            return this;
        }

        public a b(String description) {
            config.description = description;
            return this;
        }

        public a c(String fileUrl) {
            config.fileUrl = fileUrl;
            return this;
        }

        /** Whether the download shows in the system downloads list. */
        public a a(boolean visibleInDownloadsUi) {
            config.visibleInDownloadsUi = visibleInDownloadsUi;
            return this;
        }

        /** DownloadManager.Request notification visibility (e.g. 3, shown only when complete). */
        public a a(int notificationVisibility) {
            config.notificationVisibility = notificationVisibility;
            return this;
        }

        public c a() {
            return config;
        }
    }

    final Context context;
    String title;
    String description;
    String fileUrl;
    boolean visibleInDownloadsUi = true;
    int notificationVisibility = 0;

    c(Context context) {
        this.context = context;
    }
}
