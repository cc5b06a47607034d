// Stand-in written for this project (plain stand-in for a third-party sign-in service): the SinaWeibo sign-in platform, authorized locally.
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
    public static final String NAME = "SinaWeibo";

    public SinaWeibo() {
        super(NAME);
    }
}
