// Stand-in written for this project (plain stand-in for a third-party sign-in service): hands out the local sign-in platforms by name.
package cn.sharesdk.framework;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

public class ShareSDK {
    private static final Map<String, Platform> PLATFORMS = new HashMap<String, Platform>();
    private static Context context;

    static {
        PLATFORMS.put(QQ.NAME, new QQ());
        PLATFORMS.put(Wechat.NAME, new Wechat());
        PLATFORMS.put(SinaWeibo.NAME, new SinaWeibo());
    }

    /** The platform of that name, or null for an unknown name. */
    public static Platform getPlatform(String name) {
        return PLATFORMS.get(name);
    }

    /** The activity the next sign-in runs for; its application context keeps the local accounts. */
    public static void setActivity(Activity activity) {
        context = activity.getApplicationContext();
    }

    static Context context() {
        return context;
    }
}
