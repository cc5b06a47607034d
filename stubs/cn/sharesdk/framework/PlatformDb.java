// Stand-in written for this project (plain stand-in for a third-party sign-in service): the locally authorized account of one platform.
package cn.sharesdk.framework;

import android.content.SharedPreferences;

public class PlatformDb {
    private final Platform platform;

    PlatformDb(Platform platform) {
        this.platform = platform;
    }

    /** The account id, null while the platform is not authorized. */
    public String getUserId() {
        SharedPreferences prefs = platform.prefs();
        return prefs == null ? null : prefs.getString(platform.getName() + ".userId", null);
    }

    public String getUserName() {
        String userId = getUserId();
        return userId == null ? null : platform.getName() + " user " + userId.substring(userId.length() - 6);
    }

    /** No icon is known locally. */
    public String getUserIcon() {
        return "";
    }

    /** No gender is known locally. */
    public String getUserGender() {
        return "";
    }
}
