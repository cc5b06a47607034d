// Stand-in written for this project: what to download for an update (title, description, file URL, downloads-UI and notification settings).
package com.chiclam.android.updater;

import android.content.Context;

public class UpdaterConfig {

    public static class Builder {
        private final UpdaterConfig config;

        public Builder(Context context) {
            config = new UpdaterConfig(context);
        }

        public Builder setTitle(String title) {
            config.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            config.description = description;
            return this;
        }

        public Builder setFileUrl(String fileUrl) {
            config.fileUrl = fileUrl;
            return this;
        }

        /** Whether the download shows in the system downloads list. */
        public Builder setIsShowDownloadUI(boolean visibleInDownloadsUi) {
            config.visibleInDownloadsUi = visibleInDownloadsUi;
            return this;
        }

        /** DownloadManager.Request notification visibility (e.g. 3, shown only when complete). */
        public Builder setNotificationVisibility(int notificationVisibility) {
            config.notificationVisibility = notificationVisibility;
            return this;
        }

        public UpdaterConfig build() {
            return config;
        }
    }

    final Context context;
    String title;
    String description;
    String fileUrl;
    boolean visibleInDownloadsUi = true;
    int notificationVisibility = 0;

    UpdaterConfig(Context context) {
        this.context = context;
    }
}
