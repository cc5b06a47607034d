// Stand-in written for this project (plain stand-in for a third-party sign-in service): the Wechat sign-in platform, authorized locally.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME);
    }
}
